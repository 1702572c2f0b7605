package vrts.vxvm.util.objects2;

import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISObject;
import vrts.vxvm.util.Codes;

/**  Has methods for accessing the properties of a volume and for creating
the operations to be called on it.
 <pre>
 The constructor throws:

	 InvalidTypeException when the data considered is not a volume.

 </pre>
 */
public class VmVolume extends VmVolumeAbs
{

    /**
     * Single-bit masks for the value from getBits(); test them with &. For example, bits 0x6 has
     * BITS_SANVM and BITS_INSTANT set and BITS_ALLOCATOR clear. VmVolumeAcPt keeps its own
     * BITS_SANVM with the same value 0x2.
     */
    public static final int BITS_ALLOCATOR = 0x1;
    public static final int BITS_SANVM = 0x2;
    public static final int BITS_INSTANT = 0x4;
    public static final int BITS_INCOMPLETE = 0x8;

    /**
     * Shows the volume by its name, so lists and logs display the same text as getName().
     */
    public String toString()
    {
	return getName();
    }

    /**
    * returns name property
    */
    public String getName()
    {
	// The instance getters below read getIData() through the static getters of the same name, so
	// both forms give the same defaults when a property is missing.
	return getName(getIData());
    }

    /**
    * returns the cache name
    */
    public String getCachename()
    {
	return getCachename(getIData());
    }

    public int getAlertflags()
    {

	return getAlertflags(getIData());
    }

    public boolean getHasdco()
    {
	return getHasdco(getIData());
    }

    public boolean getHaslog()
    {
	return getHaslog(getIData());
    }

    public int getNummirrors()
    {
	return getNummirrors(getIData());
    }

    public long getSize()
    {
	return getSize(getIData());
    }

    public int getStripe_size()
    {
	return getStripe_size(getIData());
    }

    public int getType()
    {
	return getType(getIData());
    }

    public GUID getVolguid()
    {
	return getVolguid(getIData());
    }

    public int getVxvmstate()
    {
	return getVxvmstate(getIData());
    }

    public long getBits()
    {
	return getBits(getIData());
    }

    public boolean getExported()
    {
	return getExported(getIData());
    }

    /**
    * creates a new Operation of type Addlog
    * @return a new instance of an operation to be called on this volume
    */
    public VmVolumeAddlog addlogOp()
    {
	return new VmVolumeAddlog(this);
    }

    /**
    * creates a new Operation of type Addmirror
    * @return a new instance of an operation to be called on this volume
    */
    public VmVolumeAddmirror addmirrorOp()
    {
	return new VmVolumeAddmirror(this);
    }

    /**
    * creates a new Operation of type Changelayout
    * @return a new instance of an operation to be called on this volume
    */
    public VmVolumeChangelayout changelayoutOp()
    {
	return new VmVolumeChangelayout(this);
    }

    /**
    * creates a new Operation of type  Prepforrestore
    * @return a new instance of an operation to be called on this volume
    */
    public VmVolumePrepforrestore prepforrestoreOp()
    {
	return new VmVolumePrepforrestore(this);
    }

    /**
    * creates a new Operation of type Removelog
    * @return a new instance of an operation to be called on this volume
    */
    public VmVolumeRemovelog removelogOp()
    {
	return new VmVolumeRemovelog(this);
    }

    /**
    * creates a new Operation of type Removemirror
    * @return a new instance of an operation to be called on this volume
    */
    public VmVolumeRemovemirror removemirrorOp()
    {
	return new VmVolumeRemovemirror(this);
    }

    /**
    * creates a new Operation of type  Rename
    * @return a new instance of an operation to be called on this volume
    */
    public VmVolumeRename renameOp()
    {
	return new VmVolumeRename(this);
    }

    /**
    * creates a new Operation of type Resize
    * @return a new instance of an operation to be called on this volume
    */
    public VmVolumeResize resizeOp()
    {
	return new VmVolumeResize(this);
    }

    /**
    * creates a new Operation of type Reverserelayout
    * @return a new instance of an operation to be called on this volume
    */
    public VmVolumeReverserelayout reverserelayoutOp()
    {
	return new VmVolumeReverserelayout(this);
    }

    /**
    * creates a new Operation of type  Setcomment
    * @return a new instance of an operation to be called on this volume
    */
    public VmVolumeSetcomment setcommentOp()
    {
	return new VmVolumeSetcomment(this);
    }

    /**
    * creates a new Operation of type Setrdpol
    * @return a new instance of an operation to be called on this volume
    */
    public VmVolumeSetrdpol setrdpolOp()
    {
	return new VmVolumeSetrdpol(this);
    }

    /**
    * creates a new Operation of type  Snapabort
    * @return a new instance of an operation to be called on this volume
    */
    public VmVolumeSnapabort snapabortOp()
    {
	return new VmVolumeSnapabort(this);
    }

    /**
    * creates a new Operation of type Snapback
    * @return a new instance of an operation to be called on this volume
    */
    public VmVolumeSnapback snapbackOp()
    {
	return new VmVolumeSnapback(this);
    }

    /**
    * creates a new Operation of type  Snapclear
    * @return a new instance of an operation to be called on this volume
    */
    public VmVolumeSnapclear snapclearOp()
    {
	return new VmVolumeSnapclear(this);
    }

    /**
    * creates a new Operation of type Snapshot
    * @return a new instance of an operation to be called on this volume
    */
    public VmVolumeSnapshot snapshotOp()
    {
	return new VmVolumeSnapshot(this);
    }

    /**
    * creates a new Operation of type  Snapstart
    * @return a new instance of an operation to be called on this volume
    */
    public VmVolumeSnapstart snapstartOp()
    {
	return new VmVolumeSnapstart(this);
    }

    /**
    * creates a new Operation of type Start
    * @return a new instance of an operation to be called on this volume
    */
    public VmVolumeStart startOp()
    {
	return new VmVolumeStart(this);
    }

    /**
    * creates a new Operation of type  Startrelayout
    * @return a new instance of an operation to be called on this volume
    */
    public VmVolumeStartrelayout startrelayoutOp()
    {
	return new VmVolumeStartrelayout(this);
    }

    /**
    * creates a new Operation of type Stop
    * @return a new instance of an operation to be called on this volume
    */
    public VmVolumeStop stopOp()
    {
	return new VmVolumeStop(this);
    }

    /**
    * creates a new Operation of type Getdevpaths
    * @return a new instance of an operation to be called on this volume
    */
    public VmVolumeGetdevpaths getdevpathsOp()
    {
	return new VmVolumeGetdevpaths(this);
    }

    /**
    * creates a new Operation of type Getfields
    * @return a new instance of an operation to be called on this volume
    */
    public VmVolumeGetfields getfieldsOp()
    {
	return new VmVolumeGetfields(this);
    }

    /**
    * creates a new Operation of type Getstructure
    * @return a new instance of an operation to be called on this volume
    */
    public VmVolumeGetstructure getstructureOp()
    {
	return new VmVolumeGetstructure(this);
    }

    /**
    * creates a new Operation of type Isopen
    * @return a new instance of an operation to be called on this volume
    */
    public VmVolumeIsopen isopenOp()
    {
	return new VmVolumeIsopen(this);
    }

    /**
    * creates a new Operation of type Maxgrow
    * @return a new instance of an operation to be called on this volume
    */
    public VmVolumeMaxgrow maxgrowOp()
    {
	return new VmVolumeMaxgrow(this);
    }

    /**
    * creates a new Operation of type  Relayoutstatus
    * @return a new instance of an operation to be called on this volume
    */
    public VmVolumeRelayoutstatus relayoutstatusOp()
    {
	return new VmVolumeRelayoutstatus(this);
    }

    /**
     * returns name property
     */
    public static String getName(IData d)
    {
	return VISISObject.getName(d);

    }

    /**
    * returns the cache name
    */
    public static String getCachename(IData d)
    {
	// An absent cachename gives "" rather than null, so callers cannot tell an absent name from an
	// empty one.
	String value = "";
	Property ps = (Property) d.getProperty("cachename");
	if(ps!=null) value = ps.getValue().toString();
	return value;
    }

    /**
    * returns the alertflags of the volume
     */
    public static int getAlertflags(IData d)
    {
	// Missing alertflags reads as 0. A stored value that is not an Int32 fails the cast with
	// ClassCastException.
	Int32 value;
	Property ps = (Property) d.getProperty("alertflags");
	if(ps!=null)
	{
	    value = (Int32)ps.getValue();
	    return value.intValue();
	}
	return 0;
    }

    /**
    * returns true if volume has a dco
    */
    public static boolean getHasdco(IData d)
    {
	// Absent hasdco reads as false, the same as a volume with no dco.
	Bool value;
	Property ps = (Property) d.getProperty("hasdco");
	if(ps!=null)
	{
	    value = (Bool)ps.getValue();
	    return value.booleanValue();
	}
	return false;
    }

    /**
    * returns true if volume has a snap
    */
    public boolean getHassnap()
    {
	return getHassnap(getIData());
    }

    /**
    * returns number of columns
    */
    public int getNcol()
    {
	return getNcol(getIData());
    }

    /**
    * returns true if volume has a log
    */
    public static boolean getHaslog(IData d)
    {	Bool value;
	Property ps = (Property) d.getProperty("haslog");
	if(ps!=null)
	{
	    value = (Bool)ps.getValue();
	    return value.booleanValue();
	}
	return false;
    }

    /**
    * returns true if volume has a snap
    */
    public static boolean getHassnap(IData d)
    {
	Bool value;
	Property ps = (Property) d.getProperty("hassnap");
	if(ps!=null)
	{
	    value = (Bool)ps.getValue();
	    return value.booleanValue();
	}
	return false;
    }

    /**
    * returns number of columns
    */
    public static int getNcol(IData d)
    {
	Int32 value;
	Property ps = (Property) d.getProperty("ncol");
	if(ps!=null)
	{
	    value = (Int32)ps.getValue();
	    return value.intValue();
	}
	return 0;
    }

    // number of mirrors
    public static int getNummirrors(IData d)
    {
	Int32 value;
	Property ps = (Property) d.getProperty("nummirrors");
	if(ps!=null)
	{
	    value = (Int32)ps.getValue();
	    return value.intValue();
	}
	return 0;
    }

    // get size of the volume
    public static long getSize(IData d)
    {
	// Stored as Uint64 and returned as long. An absent size reads as 0.
	Uint64 value;
	Property ps = (Property) d.getProperty("size");
	if(ps!=null)
	{
	    value = (Uint64)ps.getValue();
	    return value.longValue();
	}
	return 0;
    }

    // get stripe size
    public static int getStripe_size(IData d)
    {
	Int32 value;
	Property ps = (Property) d.getProperty("stripe_size");
	if(ps!=null)
	{
	    value = (Int32)ps.getValue();
	    return value.intValue();
	}
	return 0;
    }

    public static int getType(IData d)
    {
	Int32 value;
	Property ps = (Property) d.getProperty("type");
	if(ps!=null)
	{
	    value = (Int32)ps.getValue();
	    return value.intValue();
	}
	return 0;
    }

    public static GUID getVolguid(IData d)
    {
	// Unlike the other getters, this one returns null when volguid is absent, so callers must
	// check before use.
	GUID value;
	Property ps = (Property) d.getProperty("volguid");
	if(ps!=null)
	{
	    value = (GUID)ps.getValue();
	    return value;
	}
	return null;
    }

    public static int getVxvmstate(IData d)
    {
	Int32 value;
	Property ps = (Property) d.getProperty("vxvmstate");
	if(ps!=null)
	{
	    value = (Int32)ps.getValue();
	    return value.intValue();
	}
	return 0;
    }

    public static long getBits(IData d)
    {
	// Absent bits read as 0, so every BITS_ flag test on it is false.
	Uint64 value;
	Property ps = (Property) d.getProperty("bits");
	if(ps!=null)
	{
	    value = (Uint64)ps.getValue();
	    return value.longValue();
	}
	return 0;
    }

    public static boolean getExported(IData d)
    {
	Bool value;
	Property ps = (Property) d.getProperty("exported");
	if(ps!=null)
	{
	    value = (Bool)ps.getValue();
	    return value.booleanValue();
	}
	return false;
    }

    /**
     *
     * Checks the autogrow property first and, if it is not found,
     * the older AutoGrow property
     * @return boolean
     */
    public boolean isAutogrowEnable()
    {
	// autogrow is tried first and AutoGrow only when it is absent, so autogrow wins when both
	// exist. If neither is present the result is false.
	boolean autoGrow=false;
        Property ps = (Property) data.getProperty("autogrow");
	if(ps==null)
	{
	    ps = data.getProperty("AutoGrow");
	}
	if(ps!=null)
	{
	    Bool value = (Bool)ps.getValue();
	    autoGrow = value.booleanValue();
	}
        return autoGrow;
    }

    /**
     *	Return the value of autogrowby
     * @return Object
     */
    public Object getAutogrowby()
    {
	// Same order, autogrowby before GrowBy. The value is untyped and is null when neither exists,
	// so callers must check for null and then cast.
	Object growBy = null;
	Property ps = (Property) data.getProperty("autogrowby");
	if(ps==null)
	{
	    ps = data.getProperty("GrowBy");
	}
	if(ps!=null)
	{
	    growBy =  ps.getValue();
	}
	return growBy;
    }

    /**
     *	Return the value of max_autogrow_size
     * @return Object
     */
    public Object getMaxAutogrow()
    {
	// max_autogrow_size is tried first, then MaxGrow. The result is null when neither is present.
	Object maxAutoGrow = null;
        Property ps = (Property) data.getProperty("max_autogrow_size");
	if(ps==null)
	{
	    ps = data.getProperty("MaxGrow");
	}
	if(ps!=null)
	{
	    maxAutoGrow = ps.getValue();
	}
	return maxAutoGrow;
    }

    /**
     *	Return the value of high water mark
     * @return Object
     */
    public Object getHighwatermark()
    {
	// high_watermark is tried first, then HighWaterMark. The result is null when neither is
	// present.
	Object highWaterMark = null;
        Property ps = (Property) data.getProperty("high_watermark");
	if(ps==null)
	{
	    ps = data.getProperty("HighWaterMark");
	}
	if(ps!=null)
	{
	    highWaterMark = ps.getValue();
	}
	return highWaterMark;
    }
    /**
     * return true if the volume has volumelinks otherwise it returns false
     * @return boolean
     */
    public boolean hasLinks()
    {
	// An XError while reading children is swallowed and reported as false. False therefore means
	// either no volumelink children or a failed lookup.
	try
	{
	    Vector volumelinks = getIData().getChildren(Codes.vrts_vxvm_volumelink);
	    if(volumelinks!=null && volumelinks.size()>0)
		return true;
	    else
		return false;
	}
	catch(XError e)
	{
	    return false;
	}
    }
    /**
     * return vector of volumes which are part of volumelinks
     * @return vector
     */
    public Vector getVolumeLinks()
    {
	// Each link needs three lookups: the links named after this volume, the link whose link_guid
	// equals its sibling_guid, then the volume named in that sibling link. Never returns null.
	Vector links = new Vector();
	IData dataVolume = null;
	String otherVolName = null;

	try
	{
	    UnicodeString linkQuery = new UnicodeString("SELECT FROM vrts_vxvm_volumelink WHERE volume_name == "+getName());
	    Vector volumeLinks = container.getObjectsByQuery(linkQuery);
	    if(volumeLinks!=null && volumeLinks.size()>0)
	    {
		// Sibling and volume lookups use the parent container of this volume's data, not the
		// container used for the first query.
		IContainer iContainer = getIData().getParentContainer();
		for(int j=0; j<volumeLinks.size(); j++)
		{
		    Property ps = ((IData)volumeLinks.elementAt(j)).getProperty("sibling_guid");
		    if(ps!=null)
		    {
			GUID siblingGuid = (GUID)ps.getValue();
			try
			{
			    // Only the first match of this query and of the next one is used; further matches
			    // are ignored.
			    UnicodeString siblingQuery = new UnicodeString("SELECT FROM vrts_vxvm_volumelink WHERE link_guid == "+siblingGuid);
			    Vector siblingLinks = iContainer.getObjectsByQuery(siblingQuery);
			    if(siblingLinks.size()>0)
			    {
				Property nameProp = ((IData)siblingLinks.elementAt(0)).getProperty("volume_name");
				if(nameProp!=null)
				{
				    otherVolName = nameProp.getValue().toString();
				    //get volume from volume name
				    UnicodeString volumeQuery = new UnicodeString("SELECT FROM vrts_vxvm_volume WHERE Name == "+otherVolName);
				    Vector dataVolArr = iContainer.getObjectsByQuery(volumeQuery);
				    if(dataVolArr.size()>0)
				    {
					dataVolume = (IData)dataVolArr.elementAt(0);
					if(dataVolume!=null)
					{
					    try
					    {
						VmVolume vol = new VmVolume(dataVolume);
						// A volume reached through several links is added once per link, so the
						// Vector can hold duplicates.
						links.add(vol);
					    }
					    catch(vrts.util.exceptions.InvalidTypeException ite)
					    {
						// A result that fails the base volume check is logged and skipped; the
						// remaining links are still processed.
						vrts.util.Bug.log("Error while converting volumedata to volume "+ite);
					    }
					}
				    }
				}
			    }
			}
			catch(XError xe)
			{
			    // A failed sibling lookup is logged and only that link is skipped.
			    vrts.util.Bug.log("Error while getting sibling volumelink");
			}
		    }
		}
	    }
	}
	catch(XError e)
	{
	    // An XError here ends the scan; links found before it are still returned.
	    vrts.util.Bug.log("Error while getting volumelink");
	}
	return links;
    }

    public boolean isSiteConsitencyOn()
    {
        // Absent site_consistency reads as false.
        Property ps = (Property) getIData().getProperty("site_consistency");
        if(ps!=null)
        {
            Bool value = (Bool)ps.getValue();
            return value.booleanValue();
        }
        return false;
    }

    /**
    * To get user defined tags for this volume.
    */
    public Vector getTags()
    {
	Vector ret = null;
	Property ps;
	// The __TAG value must be a Vector; any other type fails the cast.
	ps = data.getProperty("__TAG");
	if(ps!=null)
	    ret = (Vector)ps.getValue();
	else
	    ret = new Vector(); // don't return null.
	return ret;
    }

    /**
     * constructor
     * @param data data of Volume to represent
     */
    public VmVolume(IData data) throws vrts.util.exceptions.InvalidTypeException
    {
	super(data);
	// Java requires super(data) to run first, so the base class is already built before data that
	// fails isA(Codes.vrts_vxvm_base_volume) is rejected.
	if (!data.isA(Codes.vrts_vxvm_base_volume))
	{
	    throw new vrts.util.exceptions.InvalidTypeException();
	}
    }
}
