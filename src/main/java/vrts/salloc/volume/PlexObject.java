/*
 * Describes one plex to be placed: its size and log type, where it belongs, and which storage it
 * should use or avoid. Every constructor funnels into the eight-argument one, which fills in
 * defaults. fromPropertySet builds an instance from a property set read through the one-argument
 * constructor. getStorageRules turns the selected and excluded LUNObject lists into one rule
 * string for the allocator.
 */
package vrts.salloc.volume;

import java.util.ArrayList;
import java.util.ListIterator;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.rule.RuleModel;

/**
 * Plex placement class. An object of this class
 * basically contains info on the plex and the storage
 * objects on which this plex should preferably
 * be placed.
 *
 */
public class PlexObject
{
    // DRL values are as follows:
    //  0 - default
    //  1 - enable drl logging
    //  2 - disable drl logging
    //  3 - sequential drl logging
    public static final int DRL_DEFAULT = 0;
    public static final int DRL_YES = 1;
    public static final int DRL_NO = 2;
    public static final int DRL_SEQ = 3;

    /**
     * preferred storage objects, a list of LUNObject
     */
    private ArrayList selectedDisks;
    /**
     * List of LUNObject to avoid. No constructor sets it, so it stays null until setExcludedDisks
     * is called; getStorageRules treats null as empty.
     */
    private ArrayList excludedDisks;
    private RuleModel ruleModel;
    private String plexName;
    private long plexSize;
    private EnumPlexType plexType;
    private String diskGroupName;
    private String volumeName;
    private long regionSize;
    /**
     * Meant to hold one of the DRL_* constants. Constructors without a drl argument pass 0
     * (DRL_DEFAULT), and setDrl does no range check.
     */
    private int drl;

    public String getPlexName()
    {
        return plexName;
    }

    public void setPlexName(String name)
    {
        plexName = name;
    }

    public long getPlexSize()
    {
        return plexSize;
    }

    public void setPlexSize(long s)
    {
        plexSize = s;
    }

    public ArrayList getSelectedDisks()
    {
        return selectedDisks;
    }

    public void setSelectedDisks(ArrayList disks)
    {
        selectedDisks = disks;
    }

    public RuleModel getRuleModel()
    {
        return ruleModel;
    }

    public void setRuleModel(RuleModel model)
    {
        ruleModel = model;
    }

    /**
     * Returns null when Length is absent or has a null value. Otherwise the plex starts from the
     * one-argument defaults: null name, NO_LOG, an empty selected list and a new RuleModel.
     * PlexName and LogType then override the name and type only if present and non-null. Length
     * must hold a Uint64 and LogType a Uint32, or the cast throws ClassCastException.
     */
    public static PlexObject fromPropertySet(PropertySet ps)
    {
        PlexObject retVal = null;

        Property prop = ps.getProperty("Length");
        if (prop == null)
            return retVal;

        Object val = prop.getValue();
        if (val == null)
            return retVal;

        long pSize = ((Uint64)val).longValue();

        retVal = new PlexObject(pSize);

        prop = ps.getProperty("PlexName");
        if (prop != null)
        {
            val = prop.getValue();
            if (val != null)
                retVal.setPlexName(val.toString());
        }

        prop = ps.getProperty("LogType");
        if (prop != null)
        {
            val = prop.getValue();
            if (val != null)
                retVal.setPlexType(EnumPlexType.getObject(((Uint32)val).
                                                             intValue()));
        }

        return retVal;
    }

    public EnumPlexType getPlexType()
    {
        return plexType;
    }

    public void setPlexType(EnumPlexType type)
    {
        plexType = type;
    }

    public String getDiskGroupName()
    {
        return diskGroupName;
    }

    public void setDiskGroupName(String name)
    {
        diskGroupName = name;
    }

    public String getVolumeName()
    {
        return volumeName;
    }

    public void setVolumeName(String name)
    {
        volumeName = name;
    }

    /**
     * Can return null, for example for a plex built by fromPropertySet when PlexName was absent.
     */
    public String toString()
    {
        return plexName;
    }

    public ArrayList getExcludedDisks()
    {
        return excludedDisks;
    }

    public void setExcludedDisks(ArrayList disks)
    {
        excludedDisks = disks;
    }

    /**
     * Gathers the getDmName of each LUNObject in both lists and asks AllocatorHelper for a use
     * rule and an exclude rule. When both come back non-null they are joined with a comma.
     * Example: use rule "U" and exclude rule "E" give "U,E"; if only "E" comes back, the result is
     * "E".
     */
    public String getStorageRules()
    {
        ArrayList selDisks = new ArrayList();
        ArrayList exDisks = new ArrayList();

        if (selectedDisks != null)
        {
            ListIterator li = selectedDisks.listIterator();
            while (li.hasNext())
            {
                // Every element must be a LUNObject, or this cast throws ClassCastException; the
                // same holds for the excluded list.
                LUNObject sob = (LUNObject)li.next();
                String devName = sob.getDmName();
                selDisks.add(devName);
            }
        }

        if (excludedDisks != null)
        {
            ListIterator li = excludedDisks.listIterator();
            while (li.hasNext())
            {
                LUNObject sob = (LUNObject)li.next();
                String devName = sob.getDmName();
                exDisks.add(devName);
            }
        }

        String usestore = AllocatorHelper.generateUseStorageRule(selDisks);
        String exstore = AllocatorHelper.generateExcludeStorageRule(exDisks);
        StringBuffer sbuf = new StringBuffer();

        String retval = null;

        if (usestore != null)
        {
            sbuf.append(usestore);
            if (exstore != null)
                sbuf.append(",");
        }

        if (exstore != null)
            sbuf.append(exstore);

        // An empty buffer means neither rule came back, so the method returns null rather than an
        // empty string.
        if (sbuf.length() > 0)
            retval = sbuf.toString();

        return retval;
    }

    public long getRegionSize()
    {
        return regionSize;
    }

    public void setRegionSize(long l)
    {
        regionSize = l;
    }

    public int getDrl()
    {
        return drl;
    }

    public void setDrl(int i)
    {
        drl = i;
    }

    /**
     * Each constructor in the chain adds one default: null name, then a null disk list (replaced
     * below by an empty one), then NO_LOG, then a new RuleModel, then empty disk group and volume
     * names, then a drl of 0.
     */
    public PlexObject()
    {
        this(0L);
    }

    public PlexObject(long size)
    {
        this(null, size);
    }

    public PlexObject(String name, long size)
    {
        this(name, size, null);
    }

    public PlexObject(String name, long size, ArrayList disks)
    {
        this(name, size, disks, EnumPlexType.NO_LOG);
    }

    public PlexObject(String name, long size, ArrayList disks, EnumPlexType ptype)
    {
        this(name, size, disks, ptype, null);
    }

    public PlexObject(String name, long size, ArrayList disks, EnumPlexType ptype,
                                                                RuleModel rm)
    {
        // The disk group and volume names default to empty strings, not null.
        this("", "", name, size, disks, ptype, rm);
    }

    public PlexObject(String diskGroupName, String volumeName, String name, long size,
                       ArrayList disks, EnumPlexType ptype, RuleModel rm)
    {
        this(diskGroupName, volumeName, name, size, disks, ptype, rm, 0);
    }

    public PlexObject(String diskGroupName, String volumeName, String name, long size,
                    ArrayList disks, EnumPlexType ptype, RuleModel rm, int drl)
    {
        plexName = name;
        this.diskGroupName = diskGroupName;
        this.volumeName = volumeName;
        // Negative sizes are rejected before any other field is set, while zero is accepted; the
        // no-argument constructor relies on this.
        if (size < 0)
            throw new IllegalArgumentException("Size cannot be less than zero");
        plexSize = size;
        // A null list is replaced with a new empty list, so getSelectedDisks returns null only
        // after setSelectedDisks(null). A non-null list is kept by reference, so later changes the
        // caller makes to it show up here.
        if (disks == null)
        {
            selectedDisks = new ArrayList();
        }
        else
        {
            selectedDisks = disks;
        }
        plexType = ptype;

        // A null rule model is replaced with a new RuleModel, so getRuleModel returns non-null
        // until setRuleModel(null) is called.
        if (rm == null)
            ruleModel = new RuleModel();
        else
            ruleModel = rm;

        this.drl = drl;
    }
}
