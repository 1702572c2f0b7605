/*
 * Loads, through AllocatorRequestHandler, the disk group names, storage pool definitions and, for
 * each disk group, its free disks, templates and pools, and stores one DiskGroupObject per group
 * name in dgDetails. The constructor runs the load, which may drop groups from the name list, then
 * registers for all container events, although the change callbacks do nothing. The per-group
 * getters and setters look a group up by name and return null or do nothing when the name is
 * unknown. changeStoragePool turns an old and a new pool description into remove and add requests
 * for disks and templates.
 */
package vrts.salloc.storagepool;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;

import javax.swing.tree.DefaultMutableTreeNode;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.utils.XError;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class StoragePoolModel
    implements IDatabaseListener
{

    private HashMap dgDetails;
    private ArrayList diskGroupNames;
    private ArrayList poolDefinitions;
    private IContainer container;
    private AllocatorRequestHandler spReqHandler;
    private long eventId;
    private AllocatorResource bundle;
    private final void initBundle()
    {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * diskGroupName narrows the load to one group; the flags decide whether disks, pool
     * definitions and templates are fetched, and whether groups without pools are kept.
     */
    private final void init(String diskGroupName, boolean getDisks, boolean getPoolDef, boolean getTemplates, boolean getOnlyDGWithPool)
        throws XError, Exception
    {
        dgDetails = new HashMap();
        poolDefinitions = new ArrayList();
        // Detailed definitions are fetched only when getPoolDef is set and the plain definition
        // query returns non-null; otherwise the list stays empty.
        if(getPoolDef && spReqHandler.getStoragePoolDefinitions() != null)
            poolDefinitions = spReqHandler.getStoragePoolDefinitionDetail();
        diskGroupNames = spReqHandler.getDiskGroupNames();
        // Narrowing removes the other names from the fetched list itself, so diskGroupNames later
        // holds only the requested group.
        if(diskGroupName != null && diskGroupNames != null)
        {
            for(Iterator it = diskGroupNames.iterator(); it.hasNext();)
                if(!it.next().toString().equals(diskGroupName))
                    it.remove();

        }
        // The flag starts true when any pool definition exists and becomes true again for each
        // group stored below.
        boolean atleastOnePoolFound = false;
        if(poolDefinitions.size() > 0)
            atleastOnePoolFound = true;
        // The loop needs a non-null name list; names removed inside it also disappear from
        // diskGroupNames.
        for(Iterator it = diskGroupNames.iterator(); it.hasNext();)
        {
            String dgName = it.next().toString();
            ArrayList disks = null;
            ArrayList storagePools = null;
            ArrayList freeDiskDetails = null;
            DefaultMutableTreeNode templates = null;
            try
            {
                storagePools = spReqHandler.getStoragePools(dgName);
            }
            catch(XError e)
            {
                // A group whose pool query fails is dropped from the names and gets no entry in
                // dgDetails.
                it.remove();
                continue;
            }
            if(storagePools == null)
                storagePools = new ArrayList();
            freeDiskDetails = null;
            if(getDisks)
                freeDiskDetails = spReqHandler.getFreeDiskDetails(dgName);
            else
                freeDiskDetails = new ArrayList();
            templates = null;
            if(getTemplates)
                templates = spReqHandler.getTemplateNames(dgName);
            // Each pool gets its own template names and disks attached, or empty lists when the
            // flags are off.
            for(Iterator it1 = storagePools.iterator(); it1.hasNext();)
            {
                StoragePoolObject sp = (StoragePoolObject)it1.next();
                ArrayList spTemplates = null;
                if(getTemplates)
                    spTemplates = spReqHandler.getTemplateNames(dgName, sp.getSpName());
                else
                    spTemplates = new ArrayList();
                disks = null;
                if(getDisks)
                {
                    disks = spReqHandler.getDiskDetails(dgName, sp.getSpName(), false);
                } else
                {
                    disks = new ArrayList();
                }
                sp.setTemplates(spTemplates);
                sp.setDisks(disks);
            }

            // Disk groups without pools are dropped when only pool-bearing groups are wanted
            if(getOnlyDGWithPool)
            {
                // For example, with no pool definitions and two groups that both have zero pools,
                // both names are removed and the exception below is thrown.
                if(storagePools.size() > 0)
                {
                    DiskGroupObject dgObj = new DiskGroupObject(dgName, freeDiskDetails, templates, storagePools);
                    dgDetails.put(dgName, dgObj);
                    atleastOnePoolFound = true;
                } else
                {
                    it.remove();
                }
            } else
            {
                // Without the pool filter every loaded group is stored and sets the flag, so the
                // exception needs both no definitions and no groups left.
                DiskGroupObject dgObj = new DiskGroupObject(dgName, freeDiskDetails, templates, storagePools);
                dgDetails.put(dgName, dgObj);
                atleastOnePoolFound = true;
            }
        }

        if(atleastOnePoolFound == false)
            throw new Exception(bundle.getString("NO_STORAGE_POOL_EXISTS"));
        else
            return;
    }

    public ArrayList getDiskGroupNames()
    {
        return diskGroupNames;
    }

    public void setDiskGroupNames(ArrayList diskGroupNames)
    {
        this.diskGroupNames = diskGroupNames;
    }

    public HashMap getDgDetails()
    {
        return dgDetails;
    }

    public void setDgDetails(HashMap dgDetails)
    {
        this.dgDetails = dgDetails;
    }

    public ArrayList getDisks(String diskGroupName)
    {
        DiskGroupObject dgObj = (DiskGroupObject)dgDetails.get(diskGroupName);
        if(dgObj != null)
            return dgObj.getDisks();
        else
            return null;
    }

    public void setDisks(String diskGroupName, ArrayList disks)
    {
        DiskGroupObject dgObj = (DiskGroupObject)dgDetails.get(diskGroupName);
        if(dgObj != null)
            dgObj.setDisks(disks);
    }

    public ArrayList getStoragePools(String diskGroupName)
    {
        DiskGroupObject dgObj = (DiskGroupObject)dgDetails.get(diskGroupName);
        if(dgObj != null)
            return dgObj.getStoragePools();
        else
            return null;
    }

    public void setStoragePools(String diskGroupName, ArrayList sps)
    {
        DiskGroupObject dgObj = (DiskGroupObject)dgDetails.get(diskGroupName);
        if(dgObj != null)
            dgObj.setStoragePools(sps);
    }

    public DefaultMutableTreeNode getTemplates(String diskGroupName)
    {
        DiskGroupObject dgObj = (DiskGroupObject)dgDetails.get(diskGroupName);
        if(dgObj != null)
            return dgObj.getTemplates();
        else
            return null;
    }

    public void setTemplates(String diskGroupName, DefaultMutableTreeNode templates)
    {
        DiskGroupObject dgObj = (DiskGroupObject)dgDetails.get(diskGroupName);
        if(dgObj != null)
            dgObj.setTemplates(templates);
    }

    public DiskGroupObject getDiskGroupObject(String diskGroupName)
    {
        return (DiskGroupObject)dgDetails.get(diskGroupName);
    }

    /**
     * Only replaces an existing entry; an unknown name is ignored.
     */
    public void setDiskGroupObject(String diskGroupName, DiskGroupObject dgObj)
    {
        if(dgDetails.containsKey(diskGroupName))
            dgDetails.put(diskGroupName, dgObj);
    }

    public long createStoragePool(StoragePoolObject spObj)
        throws XError
    {
        return spReqHandler.createStoragePool(spObj);
    }

    public long deleteStoragePool(String diskGroup, String poolName)
        throws XError
    {
        return spReqHandler.deleteStoragePool(diskGroup, poolName);
    }

    /**
     * Requests run in order: remove disks, add disks, delete templates, add templates, and the
     * first non-zero code is returned without running the rest; the group and pool names come from
     * newSP.
     */
    public long changeStoragePool(StoragePoolObject oldSP, StoragePoolObject newSP)
        throws XError
    {
        String diskGroup = newSP.getDgName();
        String spName = newSP.getSpName();
        ArrayList disks = oldSP.getDisks();
        ArrayList newDisks = newSP.getDisks();
        // Old disks minus new ones are removed; with old {a, b} and new {b, c}, this sends [a],
        // and the next step adds [c]. An empty difference is still sent as an empty list.
        HashSet tempHS = new HashSet(disks);
        HashSet newHS = new HashSet(newDisks);
        tempHS.removeAll(newHS);
        ArrayList tempAL = new ArrayList(tempHS);
        long ret = spReqHandler.removeDisks(diskGroup, spName, tempAL);
        if(ret != 0L)
            return ret;
        tempHS = new HashSet(newDisks);
        tempHS.removeAll(new HashSet(disks));
        tempAL = new ArrayList(tempHS);
        ret = spReqHandler.addDisks(diskGroup, spName, tempAL);
        if(ret != 0L)
            return ret;
        ArrayList templates = oldSP.getTemplates();
        ArrayList newTemplates = newSP.getTemplates();
        HashSet tempTS = new HashSet(templates);
        HashSet newTS = new HashSet(newTemplates);
        tempTS.removeAll(newTS);
        ArrayList tempTTempAL = new ArrayList(tempTS);
        ret = spReqHandler.deleteTemplates(diskGroup, spName, tempTTempAL);
        if(ret != 0L)
            return ret;
        // newTS becomes new templates minus old ones, the set to add.
        newTS.removeAll(new HashSet(templates));
        tempTTempAL = new ArrayList(newTS);
        ret = spReqHandler.addTemplates(diskGroup, spName, tempTTempAL);
        return ret;
    }

    public void onConnectionBreak(IContainer iccontainer)
    {
    }

    public void onEvent(EventNotification en)
    {
    }

    public long getId()
    {
        return eventId;
    }

    public void onChange(ChangeNotification cn)
    {
    }

    public ArrayList getPoolDefinitions()
    {
        return poolDefinitions;
    }

    public void setPoolDefinitions(ArrayList poolDefinitions)
    {
        this.poolDefinitions = poolDefinitions;
    }

    public StoragePoolModel(IContainer container)
        throws XError, Exception
    {
        // Loads every disk group with disks, pool definitions and templates, keeping only groups
        // that have pools.
        this(container, null, true, true, true, true);
    }

    public StoragePoolModel(IContainer container, String diskGroupName, boolean getDisks, boolean getPoolDef, boolean getTemplates, boolean getOnlyDGWithPool)
        throws XError, Exception
    {
        initBundle();
        this.container = container;
        spReqHandler = new AllocatorRequestHandler(this.container);
        Date date = new Date();
        // The id comes from a Random seeded with the current time in milliseconds.
        eventId = (new Random(date.getTime())).nextLong();
        init(diskGroupName, getDisks, getPoolDef, getTemplates, getOnlyDGWithPool);
        // Registration follows init, so when init throws, no listener is registered.
        this.container.registerForEvent(this, "*");
    }
}
