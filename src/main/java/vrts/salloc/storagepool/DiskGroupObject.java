/*
 * Holds what is known about one disk group: its name, a list of disks, a tree of templates and a
 * list of StoragePoolObject entries. The template tree has a root label node whose descendants
 * carry the templates as user objects; the name and validity helpers walk every level below the
 * root depth first. Pool lookups scan the list for a matching pool name. The constructor swaps
 * each null argument for an empty default, so a freshly built object has no null fields.
 */
package vrts.salloc.storagepool;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.tree.DefaultMutableTreeNode;

import vrts.salloc.capability.TemplateObject;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class DiskGroupObject
{

    private String dgName;
    private ArrayList disks;
    private DefaultMutableTreeNode templates;
    private ArrayList storagePools;
    /**
     * Used only in the constructor, for the label of a default template root.
     */
    private AllocatorResource bundle;
    private final void initBundle()
    {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    public String getDgName()
    {
        return dgName;
    }

    public void setDgName(String dgName)
    {
        this.dgName = dgName;
    }

    public ArrayList getDisks()
    {
        return disks;
    }

    public void setDisks(ArrayList disks)
    {
        this.disks = disks;
    }

    /**
     * True only when an element of the disk list equals the given string.
     */
    public boolean isValidDisk(String disk)
    {
        return disks.contains(disk);
    }

    public DefaultMutableTreeNode getTemplates()
    {
        return templates;
    }

    /**
     * The root itself is skipped; names are gathered depth first, each parent before its children,
     * so root→A(→B), C yields [A, B, C].
     */
    public ArrayList getTemplateNames()
    {
        ArrayList templateNamesList = new ArrayList();
        int i = 0;
        for(int total = templates.getChildCount(); i < total; i++)
        {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode)templates.getChildAt(i);
            getTemplateNames(child, templateNamesList);
        }

        return templateNamesList;
    }

    private final void getTemplateNames(DefaultMutableTreeNode templateNode, ArrayList templateNames)
    {
        // Every node below the root must hold a TemplateObject, or the cast throws
        // ClassCastException.
        TemplateObject templateObj = (TemplateObject)templateNode.getUserObject();
        templateNames.add(templateObj.getTemplateName());
        int i = 0;
        for(int total = templateNode.getChildCount(); i < total; i++)
        {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode)templateNode.getChildAt(i);
            getTemplateNames(child, templateNames);
        }

    }

    public void setTemplates(DefaultMutableTreeNode templates)
    {
        this.templates = templates;
    }

    /**
     * Searches every node below the root; the root label never matches.
     */
    public boolean isValidTemplate(String templateName)
    {
        int i = 0;
        for(int total = templates.getChildCount(); i < total; i++)
        {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode)templates.getChildAt(i);
            if(getTemplate(child, templateName) != null)
                return true;
        }

        return false;
    }

    private final String getTemplate(DefaultMutableTreeNode templateNode, String templateName)
    {
        Object o = templateNode.getUserObject();
        // Compares the node's user object with the name using the user object's equals, and
        // returns its toString on a match.
        if(o.equals(templateName))
            return o.toString();
        int total = templateNode.getChildCount();
        if(total == 0)
        {
            return null;
        }
        for(int i = 0; i < total; i++)
        {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode)templateNode.getChildAt(i);
            String template = getTemplate(child, templateName);
            if(template != null)
                return template;
        }

        return null;
    }

    public ArrayList getStoragePools()
    {
        return storagePools;
    }

    /**
     * Returns the first pool whose name equals spName, or null when none does.
     */
    public StoragePoolObject getStoragePool(String spName)
    {
        StoragePoolObject spObj = null;
        StoragePoolObject tempSPObj;
        for(Iterator iterator = storagePools.iterator(); iterator.hasNext();)
        {
            tempSPObj = (StoragePoolObject)iterator.next();
            if(tempSPObj.getSpName().equals(spName))
            {
                spObj = tempSPObj;
                break;
            }
        }

        return spObj;
    }

    public void setStoragePools(ArrayList storagePools)
    {
        this.storagePools = storagePools;
    }

    /**
     * A null pool list yields false; a null spName throws NullPointerException once a pool is
     * checked.
     */
    public boolean isValidStoragePool(String spName)
    {
        if(storagePools != null)
        {
            StoragePoolObject tempSp;
            for(Iterator iterator = storagePools.iterator(); iterator.hasNext();)
            {
                tempSp = (StoragePoolObject)iterator.next();
                if(spName.equals(tempSp.getSpName()))
                    return true;
            }

        }
        return false;
    }

    /**
     * Name, disks and pools are compared by value through String and List equals; templates go
     * through DefaultMutableTreeNode equals, which is identity, so both objects must share the
     * same template root node.
     */
    public boolean equals(Object o)
    {
        if(o instanceof DiskGroupObject)
        {
            DiskGroupObject tempDgObj = (DiskGroupObject)o;
            if(!dgName.equals(tempDgObj.getDgName()))
                return false;
            if(!disks.equals(tempDgObj.getDisks()))
                return false;
            if(!storagePools.equals(tempDgObj.getStoragePools()))
                return false;
            if(!templates.equals(tempDgObj.getTemplates()))
                return false;
        } else
        {
            return false;
        }
        return true;
    }

    /**
     * Null arguments become an empty name, empty lists and a new template root, so the getters
     * return non-null values until a setter stores null.
     */
    public DiskGroupObject(String dgName, ArrayList disks, DefaultMutableTreeNode templates, ArrayList storagePools)
    {
        initBundle();
        if(dgName == null)
            this.dgName = new String();
        else
            this.dgName = dgName;
        if(disks == null)
            this.disks = new ArrayList();
        else
            this.disks = disks;
        if(templates == null)
            this.templates = new DefaultMutableTreeNode(bundle.getString("TEMPLATE"));
        else
            this.templates = templates;
        if(storagePools == null)
            this.storagePools = new ArrayList();
        else
            this.storagePools = storagePools;
    }
}
