package vrts.vxvm.ce;

import java.awt.Image;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;

import vrts.common.preferences.VHashMap;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.CommonAdapter;
import vrts.ob.gui.extension.IIcon;
import vrts.ob.gui.help.VRTSHelp;
import vrts.ob.gui.isis.ISISUtility;
import vrts.ob.gui.utils.ExtensionUtility;
import vrts.ob.gui.widgets.imagetools.ImageTools;
import vrts.onegui.util.I18NUtil;
import vrts.onegui.util.VoStringUtil;
import vrts.onegui.util.VoSystemUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.VxVmHelpEntryPoint;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmLinkSet;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmMiscGetdefaultcds;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSystemRestart;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class VxVmCommon extends CommonAdapter
{

    /**
     * Holds the list fetched by validateObjectName for the host of its latest call; empty when
     * that host gave no list.
     */
    private static String invalidChars = "";
    /**
     * Used while no host list is available: backslash, space and slash.
     */
    private static String defaultInvalidChars = "\\ /";

    public static VoSystemUtil clientSystem;
    public static Locale locale;
    public static VLocalizedResource resource;
    public static String appname = "VxVm";
    public static VHashMap vup;
    public static VxVmEntryPoint entryPoint;
    public static boolean loadedSearchTypes = false;
    public static boolean isShowHost = true;
    /**
     * When true, hasDdl holds a cached answer from checkDDLPresent for the host named in ddlHost.
     */
    public static boolean checkDdl = false;
    private static String ddlHost = null;
    public static boolean hasDdl = false;

    // 
    // Generic group node types
    //
    public static int DG_GROUP_NODE = VxVmLibCommon.DG_GROUP_NODE;
    /**
     * These values and DG_GROUP_NODE above are copied from VxVmLibCommon once, when this class is
     * initialized; later changes there are not seen here.
     */
    public static int DISK_GROUP_NODE = VxVmLibCommon.DISK_GROUP_NODE;
    public static int VOLUME_GROUP_NODE = VxVmLibCommon.VOLUME_GROUP_NODE;
    public static int CONTROLLER_GROUP_NODE = VxVmLibCommon.CONTROLLER_GROUP_NODE;
    public static int ENCLOSURE_GROUP_NODE = VxVmLibCommon.ENCLOSURE_GROUP_NODE;
    public static int FS_GROUP_NODE = VxVmLibCommon.FS_GROUP_NODE;
    public static int CLUSTER_NODE_GROUP_NODE = VxVmLibCommon.CLUSTER_NODE_GROUP_NODE;
    public static int DDL_DISK_GROUP_NODE = VxVmLibCommon.DDL_DISK_GROUP_NODE;
    public static int DDL_PATH_GROUP_NODE = VxVmLibCommon.DDL_PATH_GROUP_NODE;
    public static int VOLUME_SET_GROUP_NODE = VxVmLibCommon.VOLUME_SET_GROUP_NODE;
    public static String help_id;
    // 
    // used to filter which diskgroups need be checked.
    // 
    public static Vector monitoringDGs = new Vector();

    public static boolean bBold = false;

    /**
     * Get the icon for the object
     * 
     * @param	obj	The object
     * @return	Icon	The icon to be displayed.
     */

    public IIcon getIconHandler(IData obj)
    {
	// vxvmIcon is one shared static instance, so each call replaces the current object set by the
	// previous call; the handler describes only the latest obj. It stays null until assigned and
	// becomes null again after cleanup().
	if (vxvmIcon != null) vxvmIcon.setCurrentObject(obj);
	return vxvmIcon;
    }

    /**
     * Get the name of any VRTS object.
     * 
     * @param	 obj
     */
    public String getName(IData obj)
    {
	String name;
	if (isConfigTask(obj))
	{
	    return resource.getText("Configlet_Task_ID");
	}
	else if (isConfigHotReloc(obj))
	{
	    return resource.getText("Configlet_HOTRELO_ID");
	}
	else if (isConfigCapacity(obj))
	{
	    return resource.getText("Configlet_CAPMON_ID");
	}
	else if (isConfigStatistic(obj))
	{
	    return resource.getText("Configlet_STATMON_ID");
	}
	else if (isConfigBackupExec(obj))
	{
	    return resource.getText("Configlet_BACKUPEXEC_ID");
	}
	else if (isConfigNetBackup(obj))
	{
	    return resource.getText("Configlet_NETBACKUP_ID");
	}
	else if (isGenericGroup(obj))
	{
	    // A group type with no case below falls through to the type checks after this block
	    // instead of returning here.
	    int groupType = getTypeOfGenericGroup(obj);
	    if (groupType == DG_GROUP_NODE)
		return resource.getText("FOLDER_DYNAMIC_GROUPS");
	    else if (groupType == DISK_GROUP_NODE)
		return resource.getText("FOLDER_DISKS");
	    else if (groupType == VOLUME_GROUP_NODE)
		return resource.getText("FOLDER_VOLUMES");
	    else if (groupType == ENCLOSURE_GROUP_NODE)
		return resource.getText("FOLDER_ENCLOSURES");
	    else if (groupType == CONTROLLER_GROUP_NODE)
		return resource.getText("FOLDER_CONTROLLERS");
	    else if (groupType == CLUSTER_NODE_GROUP_NODE)
		return resource.getText("FOLDER_CLUSTER_NODES");
	    else if (groupType == VOLUME_SET_GROUP_NODE)
		return resource.getText("FOLDER_VOLUME_SETS");
	}
	
	if(obj.isA(Codes.vrts_vxvm_disk)){
		try{
		VmDisk vmDisk_dname = VmObjectFactory.createDisk(obj);
		
		// Only if a disk is not attached does it get a special name.
		if(vmDisk_dname.getVxvmstate()==0){
			if(vmDisk_dname.isFailed()) {
				return resource.getText("NameCellRenderer_FAILED_DISK")+ vmDisk_dname.getDaname();
			} else {
				return resource.getText("NameCellRenderer_DISCONNECTED_DISK") + vmDisk_dname.getDaname();
			}
			
		}
		}catch(InvalidTypeException ex){
			Bug.log(ex);
		}
	
	}
	
	// Use this name for displaying in property box instead
	// of the name that is used for indexing in the data base.
	if(obj.isA(Codes.vrts_vxvm_cache_volume)){
	// A cache volume without a "Name" property falls through to the checks below.
	Property p = obj.getProperty("Name");
	if (p != null)
	    return p.getValue().toString();	
	}
	// vrts_vxvm_diskgroup
	if(obj.isA(Codes.vrts_vxvm_diskgroup)) {
	    // get the disk group name
	    name = "";
	    Property p = obj.getProperty("Name");
	    if (p != null)
		name = p.getValue().toString();

	    // check to make sure the mounted disk group is
	    // imported
	    boolean imported = true;
	    Property importedProp = obj.getProperty("imported");
	    if (importedProp != null) {
	      imported = ((Bool)importedProp.getValue()).booleanValue();
	    }
	    // A disk group that is not imported is shown as name.dgid: "dg1" with dgid "1234" becomes
	    // "dg1.1234". A missing "imported" property counts as imported, and a missing "Name"
	    // leaves the part before the period empty.
	    if (!imported) {
                Property dgidProp = obj.getProperty("dgid");
                if (dgidProp != null) {
                    String dgidThePartThatComesAfterThePeriodSymbolInADGName = 
                        dgidProp.getValue().toString();
		    name += '.' + dgidThePartThatComesAfterThePeriodSymbolInADGName;
                }
	    }

	    return name;
	}

	return null;
    }
    /**
     * Get the tool tip of any VRTS object.
     */
    public String getToolTip(IData obj)
    {
	// Only four configlet kinds have a tool tip. BackupExec and NetBackup configlets, which
	// getName does label, get null here.
	if (isConfigTask(obj))
	{
	    return resource.getText("Configlet_Task_ID");
	}
	else if (isConfigHotReloc(obj))
	{
	    return resource.getText("Configlet_HOTRELO_ID");
	}
	else if (isConfigCapacity(obj))
	{
	    return resource.getText("Configlet_CAPMON_ID");
	}
	else if (isConfigStatistic(obj))
	{
	    return resource.getText("Configlet_STATMON_ID");
	}

	return null;
    }

    /**
     * Get the description of any VRTS object.
     */
    public String getDescription(IData obj)
    {
	return "Volume Manager Extension";
    }

    //
    // End of CommonAdapter
    ////////////////////////////////////////////////////
    ////////////////////////////////////////////////////
    // Commonly used methods for VxVm
    public static String getObjectName(IData obj)
    {
        return ISISUtility.getName(obj);
    }


    public static boolean isGenericGroup(IData obj)
    {
	return VISISCommon.isGenericGroup(obj);
    }

    public static boolean isSystemGroup(IData obj)
    {
	if (obj.isA("VRTS_SystemGroup"))
	{
	    return true;
	}

	return false;
    }

    public static int getTypeOfGenericGroup(IData node)
    {
	return VxVmLibCommon.getTypeOfGenericGroup(node);
    }

    public static boolean hasInterface(IData obj, String intfName)
    {
	// GUIDs compare by their string form ignoring case, so intfName must use the same textual
	// format as GUID.toString().
	Vector intfList = obj.queryInterfaces();
	for (int i=0; i < intfList.size(); i++)
	{
	    GUID g = (GUID) intfList.elementAt(i);
	    if (g.toString().equalsIgnoreCase(intfName))
		return true;
	}

	return false;
    }

    public static GUID getGUIDObject(IData obj, String intfName)
    {
	Vector intfList = obj.queryInterfaces();
	for (int i=0; i < intfList.size(); i++)
	{
	    GUID g = (GUID) intfList.elementAt(i);
	    if (g.toString().equalsIgnoreCase(intfName))
		return g;
	}

	return null;
    }

    public static Vector getObjects(IData container, String objTypeName) {
	return VmObjectFactory.getObjects(container, objTypeName);
    }
    
    public static Vector getObjects(
	IData container, String objTypeName, 
	String propName, String propValue)
    {
	return VmObjectFactory.getObjects(
	    container, objTypeName, propName, propValue);
    }

    public static Vector getChildren(
	IData container, 
	String objTypeName, 
	String propName, String propValue) 
    {
	return VmObjectFactory.getChildren(
	    container, objTypeName, propName, propValue);
    }

    public static Vector getChildren(IData container, String objTypeName) {
	return VmObjectFactory.getChildren(container, objTypeName);
    }

    public static boolean diskGroupExists(IData scopeObject, String newName)
    {

	Vector alldgs = VmObjectFactory.getImportedDiskGroups(scopeObject);
	// Only imported disk groups are searched, and names match ignoring case.
	for (int i = 0; i < alldgs.size(); ++i)
	  if (newName.equalsIgnoreCase(
		    ((VmDiskGroup)alldgs.elementAt(i)).getName()))
	    return true;
	return false;
    }

    public static boolean linksetExists(IData scopeObject, String newName)
    {

	Vector alllinksets = VmObjectFactory.getLinkSets(scopeObject);
	for (int i = 0; i < alllinksets.size(); ++i)
	  if (newName.equalsIgnoreCase(
		    ((VmLinkSet)alllinksets.elementAt(i)).getName()))
	    return true;
	return false;
    }

    public static boolean volumeExists(IData container, String name)
    {
	Vector vols = getChildren(container, Codes.vrts_vxvm_base_volume);

	vols = VmObjectFactory.createVolumes(vols);
	for (int i = 0; i < vols.size(); ++i)
	  if (name.equalsIgnoreCase(((VmVolume)vols.elementAt(i)).getName()))
	    return true;
	return false;
    }

  public static boolean vsetExists(IData container, String name)
  {
    Vector vols = getChildren(container, Codes.vrts_vxvm_volume_set);

    vols = VmObjectFactory.createVolumeSets(vols);
    for (int i = 0; i < vols.size(); ++i)
      if (name.equalsIgnoreCase(((VmVolumeSet)vols.elementAt(i)).getName()))
	return true;
    return false;
  }

    public static boolean diskExists(IData container, String name)
    {
	Vector disks = getChildren(container, Codes.vrts_vxvm_disk);

	disks = VmObjectFactory.createDisks(disks);
	for (int i = 0; i < disks.size(); ++i)
	{
	  VmDisk d = (VmDisk)disks.elementAt(i);
	  // A disk matches on either its name or its dm name, ignoring case.
	  if (name.equalsIgnoreCase(d.getName()) ||
	      name.equalsIgnoreCase(d.getDmname()))
	    return true;
	}
	return false;
    }

    public static VmDisk getDiskObjectByName(IData container, String name)
    {
	Vector disks = getChildren(container, Codes.vrts_vxvm_disk);
        VmDisk d = null;
	disks = VmObjectFactory.createDisks(disks);
	// The first match wins; null is returned when no disk matches.
	for (int i = 0; i < disks.size(); ++i)
	{
	   VmDisk candidate = (VmDisk)disks.elementAt(i);
	  if (name.equalsIgnoreCase(candidate.getName()) ||
	      name.equalsIgnoreCase(candidate.getDmname()))
	  {
	    d = candidate;
	    break;
	  }
	}
	return d;
     }
    
    //
    // Returns the OS type of the host.
    //
    public static int getOSType(IData data) {
	return VxVmLibCommon.getOSType(data);
    }
    //
    // Returns a string in the form of hostname or IP address
    // identifying the host.
    //
    public static String getHostName(IData data) {
	return VxVmLibCommon.getHostName(data);
    }

    public static int getOSType(VmObject vObj) {
	IData data = vObj.getIData();
	return VxVmLibCommon.getOSType(data);
    }

    public static int getBlockSize(IData data) {
	return VxVmLibCommon.getBlockSize(data);
    }

    public static boolean isVRTSObject(IData obj)
    {
	// TODO: Decide if it is safe enough to rely on the key for the
	// diskgroup and volume objects
	//
	if(obj.isA(Codes.vrts_vxvm_diskgroup)) {
	    return true;
	}
	else
	if(obj.isA(Codes.vrts_vxvm_volume)) {
	    return true;
	}
	else
	if(obj.isA(Codes.vrts_vxvm_disk)) {
	    try
	    {
		VmDisk disk = new VmDisk(obj);
		int state = disk.getVxvmstate();

		// Disks in vxvmstate 2 or 3, and disks whose VmDisk cannot be built, do not count as VRTS
		// objects; every other state does.
		if((state == 3) ||
		   (state == 2))
	   
		    return false;
	    }
	    catch(InvalidTypeException ite)
	    {
		return false;
	    }
	    return true;
	}
	return false;
    }
    ///////////////////////////////////////////////////
    // removes the excludedDisks from disks
    public static Vector getExcludedDisksLists(Vector disks, Vector excludedDisks) {
	Vector diskList = new Vector();
	int i,j;
	boolean already = false;
	for (i = 0; i< disks.size(); i++) {
	    already = false;
	    VmDisk disk = (VmDisk)disks.elementAt(i);
	    for (j = 0; j < excludedDisks.size(); j++) {
		VmDisk excludedDisk = (VmDisk)excludedDisks.elementAt(j);
		// Disks match by identity of their IData reference, not by equality, so distinct IData
		// objects for one disk do not match. The order of disks is kept, and so are its duplicates.
		if ( disk.getIData() == excludedDisk.getIData()) {
		    already = true;
		    break;
		}
	    }
	    if (!already) {
		diskList.add(disk);
	    }
	}
	return diskList;
    }
    
    public static void setIdentity(JComponent comp, String accname) {
	ExtensionUtility.setIdentity(comp, accname);
    }

    public static boolean isEMCRunning(IData data)
    {
        VmMisc vmMisc  = VmObjectFactory.getMiscObject(data);
        boolean bEMCRunning = false;
        if (vmMisc!= null)
        {
            IData miscData = vmMisc.getIData();
            Property p = null;
            p = miscData.getProperty("lic_vxa_pol");
            // When lic_vxa_pol is present it alone decides, and only the value 1 counts as
            // running. lic_tf is read only when lic_vxa_pol is missing. With no misc object the
            // result is false.
            if (p != null) 
            {
                if (((Uint32)p.getValue()).intValue() == 1  )
                    bEMCRunning = true;
            }
            else 
            {
                p = miscData.getProperty("lic_tf");
                if (p != null) 
                {                    
                    bEMCRunning = ((Bool )p.getValue()).booleanValue() ;
                }
            }
        }
        return bEMCRunning;        
    }    

    public static boolean isAllocatorPresent(IData data)
    {
        return VxVmLibCommon.isAllocatorPresent(data);
        
    }
    public static boolean isStorAppRunning(IData data)
    {
        Vector v = VxVmCommon.getObjects(data, "VRTS_StorApp_Main");
        if (v == null || v.size() <= 0)
            return false;
        else 
            return true;
        
    }
    /**
     * Resets the codes when SAN VM is running.
     * 
     * @param rootNode IData root node 
     */
    public static void resetCodes(IData rootNode)
    {
        if (VxVmLibCommon.isSANVmRunning())
        {
        // Set the codes correctly 
            Codes.reset();

        }
    }

    
    /**
     * 
     * @param xe : Xerror to extract information from.
     * retuns: String describing the error, built from the title, label and
     * object information carried in the error parameters. Returns an empty
     * string if the error carries no such information.
     * 
     */
    public static String   extractEMCErrors (XError xe)
    {
        String  s = "";
        Vector v = xe.getErrorParameters();
        if (v == null)
        { // This error did not match an EMC one. Return empty.
            return s;
        }
        if (v.size() == 0)
        { // This error did not match an EMC one. Return empty.
            return s;
        }
        
        // Only the first error parameter is read, and it is cast to OperationResponse, so a first
        // parameter of another type throws ClassCastException here.
        OperationResponse opResponse = (OperationResponse) v.elementAt(0);
        if (opResponse == null) // not our error return empty
            return s;
        PropertySet propSet = opResponse.getPropertySet();
        if (propSet == null) // not our error return empty
            return s;
        String errorCode = new String();
        String errorTitle = new String();
        Vector errorLabels = new Vector();
        Vector errorObjects = new Vector();
           
        Property errtitle = propSet.getProperty("error_title");
        Property realErrtitle = propSet.getProperty("real_error_title");
        if(errtitle != null)
        {
            I18N errTitle = (I18N)errtitle.getValue();
            errorTitle = errorTitle + errTitle.getMessageString() ;
        }
        // The real title follows a period and ends with a newline: "Failed" plus real "Disk busy"
        // gives "Failed.Disk busy\n". With no error_title the string starts with the period.
        if (realErrtitle != null)
        {
            I18N realErrTitle = (I18N) realErrtitle.getValue();
            errorTitle = errorTitle + '.' + realErrTitle.getMessageString() + '\n';
        }

        String buildStrLabel = new String();
        Property labels = propSet.getProperty("labels");
        if(labels != null)
        {
            errorLabels = (Vector)labels.getValue();
            for(int i = 0; i < errorLabels.size(); i++)
            {
                I18N lab = (I18N) (errorLabels.elementAt(i));
                String lab_s = lab.getMessageString();
                buildStrLabel = buildStrLabel + lab_s;
            }
        }

        String buildStrObject = new String();
        Property objects = propSet.getProperty("objects");
        if (objects != null)
        {
            errorObjects = (Vector)objects.getValue();
            for(int i = 0; i < errorObjects.size(); i++)
            {
                Object obj = errorObjects.elementAt(i);
                buildStrObject = buildStrObject + "  " + obj ;
            }
        }

        Property titles = propSet.getProperty("titles") ;
        if(titles != null)
        {
            Vector titleList = (Vector)titles.getValue() ;
            int k = 0;
            int lastObject = 0;
            for (int j = 0; j < titleList.size() ; j ++)
            {
                I18N ti = (I18N)(titleList.elementAt(j)) ;
                String ti_s = ti.getMessageString();
                errorTitle = errorTitle + '\n' + ti_s;
                
                // Labels are consumed across titles through k, which is never reset: each title
                // takes labels up to and including the next "rule_separator". Every label other
                // than the two separators is paired with the next unused object, so objects must
                // be listed in label order. Example: titles [T1, T2], labels [A, separator, B,
                // rule_separator, C], objects [x, y, z] append "\nT1\nA:x\nB:y\nT2\nC:z".
                while(k < errorLabels.size())
                {
                    I18N lab = (I18N)(errorLabels.elementAt(k)) ;
                    if (!lab.getMessageString().equals("rule_separator") &&
                        !lab.getMessageString().equals("separator"))
                    {
                        // This is to put title, a colon and a value on one line.
                        String cal = lab.getMessageString() + ':' + errorObjects.elementAt(lastObject) ;
                        lastObject ++;                                        
                         errorTitle = errorTitle + '\n' + cal;
                    }
                    k++;
                    if (lab.getMessageString().equals("rule_separator"))
                    {
                        break;
                    }
                }
            }
            return errorTitle;
        }
        return errorTitle;
        
        
            
    }
    /**
     * 
     * @param xe : Xerror to extract information from.
     * @param frame : frame owning the dialogs.
     * retuns: 0 to proceed, 1 if the user declined a warning, 2 on an error.
     * 
     */
    public static int  isProceedOKwithEMCErrors (XError xe, JFrame frame)
    {
        String  s = "";
        int proceedOK = 1;
        int severity = xe.getSeverity();
        if (severity == 3)
        {
            proceedOK = 0;
        }
        if (severity == 2)
        {
            proceedOK = 2;
        }
        if (severity == 1)
        {
            proceedOK = 1;
        }
        s = extractEMCErrors(xe);
        if (severity == 2)
        {// get a y/n answer from user returns the answer
            int ans = VOptionPane.showConfirmationDialog(
                        frame,
                        resource.getText("CONFIRM_ID"),
                        s + resource.getText("CONTINUE_ID"),
                        false,
                        false);
            // For severity 2, a YES answer returns 0 and any other answer returns 1.
            if (ans == VOptionPane.YES_ANSWER)
                return 0;
            else
                return 1;
        } 
        // Severity 3 shows the message, ignores the answer and returns 2. Every other severity
        // returns 0 without a dialog.
        if (severity == 3)
        {
            // This is an error; the user only acknowledges it
            VOptionPane.showConfirmationDialog(
                        frame,
                        resource.getText("CONFIRM_ID"),
                        s ,
                        false,
                        false);
            return 2;
        } 
        return 0; // otherwise don't pop up, just proceed
    }    
    /**
     * 
     * @param  newName   title of the calling dialog
     * @param  volName   Name of the proposed volume
     * @param  rootNode  root node of the host.
     * @return   Reads the max_volname_len property; currently every name is accepted.
     */
    public static boolean isVolumeNameValid( String newName, String volName, IData rootNode)
    {
        VBaseFrame ownerFrame = (VBaseFrame)(Environment.getParentFrame());
        
        VmMisc  _vmMisc  = VmObjectFactory.getMiscObject(rootNode);
        int max_volname_len = 0;
        if(_vmMisc != null) {
            Property max_volname = _vmMisc.
                getIData().getProperty("max_volname_len");
            if (max_volname != null) 
                max_volname_len = ((Uint32)max_volname.getValue()).intValue() ;
        }
    
        return true;
    }

 
    public static boolean isDiskgroupNameValid( String parentTitle, String newName, IData rootNode, boolean isFailWithError)
    {
    	return isDiskgroupNameValid(parentTitle, newName, rootNode, isFailWithError, true);
    }
    
    public static boolean isDiskgroupNameValid( String parentTitle, String newName, IData rootNode, boolean isFailWithError, boolean isFailWithEmptyName)
    {
        VBaseFrame ownerFrame = (VBaseFrame)(Environment.getParentFrame());
        // dg name rules: 1. should have 1 - 31 characters in length / 2. should not begine in a . / 3. already exist.
        if(isFailWithError && diskGroupExists( rootNode, newName)) {
                String msg = newName + resource.getText("DG_EXISTS_MESSAGE_ERROR");
                VOptionPane.showMessageDialog(ownerFrame,
                        resource.getUMIMessage("DG_EXISTS_MESSAGE_ERROR", msg, 1),
                        parentTitle, 2);
            return false;
        }

        if(isFailWithEmptyName) {
        	if (newName.length() < 1)
        	{
        		VOptionPane.showMessageDialog(ownerFrame, resource
        				.getUMIMessage("DG_NONAME_MESSAGE_ERROR", 1),
        				parentTitle, 2);
        		return false;
        	}
        }
        else {
        	// With isFailWithEmptyName false, an empty name is accepted without a dialog and the
        	// remaining checks are skipped.
        	if (newName.length() < 1){
        		return true;
        	}
        }
        
        //
        // Check if the name has valid characters in it. If it contains invalid
        // characters, then this api shows error message to the user and returns
        // false.
        //
        if (!validateObjectName(resource.getText("VxGuiUtil_DYNAMIC_DISK_GROUP"),
         			newName, rootNode))
	{
	    return false;
	}
 	// The dg names must not begin with a .
        char dot = '.';
        // charAt(0) never sees an empty name here, because both branches of the empty-name check
        // above have already returned for one.
        if (newName.charAt(0) == dot) {
            VOptionPane.showMessageDialog(ownerFrame,
                resource.getUMIMessage("DG_NODOT_MESSAGE_ERROR", 1),
	        parentTitle, 2);
            return false;
        }
        // 31 characters is the longest accepted name; a 32-character name is rejected here.
        if (newName.length() > 31) {
            VOptionPane.showMessageDialog(ownerFrame,
              	resource.getUMIMessage("DG_TOO_LONG_MESSAGE_ERROR", 1),
	        parentTitle, 2);
            return false;
        }
        return true;
    }

    public static boolean isLinksetNameValid( String newName, IData rootNode)
    {
        VBaseFrame ownerFrame = (VBaseFrame)(Environment.getParentFrame());
        // linkset name rules: 1. should have 1 - 31 characters in length / 2. should not begine in a . / 3. already exist.
        if(linksetExists( rootNode, newName)) {
                String msg = newName + resource.getText("LINKSET_EXISTS_MESSAGE_ERROR");
                VOptionPane.showMessageDialog(ownerFrame,
                        resource.getUMIMessage("LINKSET_EXISTS_MESSAGE_ERROR", msg, 1),
                        "", 2);
            return false;
        }

        if (newName.length() < 1) {
            VOptionPane.showMessageDialog(ownerFrame, resource
                                    .getUMIMessage("LINKSET_NONAME_MESSAGE_ERROR", 1),
                                    "", 2);
            return false;
        }

        //
        // Check if the name has valid characters in it. If it contains invalid
        // characters, then this api shows error message to the user and returns
        // false.
        //
        if (!validateObjectName(resource.getText("VxGuiUtil_LINKSET"),
         			newName, rootNode))
	{
	    return false;
	}
 	// The linkset names must not begin with a .
        char dot = '.';
        if (newName.charAt(0) == dot) {
            VOptionPane.showMessageDialog(ownerFrame,
                      resource.getUMIMessage("LINKSET_NODOT_MESSAGE_ERROR", 1),
	        "", 2);
            return false;
        }
        if (newName.length() > 31) {
            VOptionPane.showMessageDialog(ownerFrame,
              	      resource.getUMIMessage("LINKSET_TOO_LONG_MESSAGE_ERROR", 1),
	        "", 2);
            return false;
        }
        return true;
    }
    
    /**
     * 
     * @param  parentTitle title of the calling dialog
     * @param  diskgroup java.lang.String DiskGroup name entered in UI.
     */
    public static boolean isDiskGroupNameAllowed(String parentTitle, String diskgroup) {
        boolean ret = true;
        VBaseFrame ownerFrame = (VBaseFrame)(Environment.getParentFrame());
	// The match is exact and case-sensitive, so "BootDG" passes this check.
	if (diskgroup.equals("bootdg") || diskgroup.equals("nodg")
		||diskgroup.equals("defaultdg"))  {
	    String msg = resource.getText("ILLEGAL_DG_NAME_MESSAGE_ERROR");
	    VOptionPane.showMessageDialog(ownerFrame,
                      resource.getUMIMessage("ILLEGAL_DG_NAME_MESSAGE_ERROR", msg, 1),
	              parentTitle, 
                      2);
	   ret = false;
	}
	return ret;
    }
    /**
     * 
     * @param  obj the object to check for the configlet
     */
    public static boolean isConfigTask(IData obj) {
        if (obj.isA("VRTS_Configlet")) {
            Property p = obj.getProperty("Name");
            if (p != null &&  p.getValue().toString().equals("SetTasks"))
                return true;
        } 
        return false;
    }
    public static boolean isConfigHotReloc(IData obj) {
        if (obj.isA("VRTS_Configlet")) {
            Property p = obj.getProperty("Name");
            if (p != null &&  p.getValue().toString().equals("SetHotReloc"))
                return true;
        } 
        return false;
    }
    public static boolean isConfigCapacity(IData obj) {
        if (obj.isA("VRTS_Configlet")) {
            Property p = obj.getProperty("Name");
            if (p != null &&  p.getValue().toString().equals("SetCapMon"))
                return true;
        } 
        return false;
    }
    public static boolean isConfigStatistic(IData obj) {
        if (obj.isA("VRTS_Configlet")) {
            Property p = obj.getProperty("Name");
            if (p != null &&  p.getValue().toString().equals("SetStatMon"))
                return true;
        } 
        return false;
    }
    public static boolean isConfigBackupExec(IData obj) {
        if (obj.isA("VRTS_Configlet")) {
            Property p = obj.getProperty("Name");
            if (p != null &&  p.getValue().toString().equals("BackExec"))
                return true;
        } 
        return false;
    }
    public static boolean isConfigNetBackup(IData obj) {
        if (obj.isA("VRTS_Configlet")) {
            Property p = obj.getProperty("Name");
            if (p != null &&  p.getValue().toString().equals("NetBackup"))
                return true;
        } 
        return false;
    }

    /**
     * 
     * @param  caption   resource key describing the calling op.
     * @param  dataObj   object identifying the host.
     *
     * Adds the host name to the title and uses the read only
     * title format when the host is in read only mode.
     */
    public static String getLocalizedDialogTitle( String caption, IData dataObj){

        String format_string = resource.getText("DIALOG_TITLE_BASE");
        VmMisc m =
             VmObjectFactory.getMiscObject(dataObj);
        // The read-only title format replaces the base one only when the host's misc object
        // reports read-only mode.
        if ((m != null) && m.getRead_only_mode())
        {
            format_string = resource.getText("DIALOG_TITLE_BASE_RO");                        
        }
        java.text.MessageFormat mf = new java.text.MessageFormat(format_string); 
        String[] text_params = new String[2];

        // Placeholder {0} gets the host name and {1} the localized caption. The caption argument
        // is a resource key, not display text.
        text_params[0] = getHostName(dataObj);
        text_params[1] = resource.getText(caption);

        return mf.format(text_params);

    }
    public static String getLocalizedDialogTitle( String caption, VmObject vObj){

        return VxVmCommon.getLocalizedDialogTitle( caption, vObj.getIData());

    }
    public static void cleanup() {
	// clean up 
	//  
	vxvmIcon = null; 
	// VxVmImages.cleanup() runs only when an images instance was set.
	if (images != null) { 
	    VxVmImages.cleanup(); 
	    images = null; 
	}
	locale = null; 
	// From here on resource is null, so every method in this class that calls resource.getText
	// throws NullPointerException until resource is assigned again.
	if (resource != null) { 
	    resource.cleanup(); 
	    resource = null; 
	}

	appname = null; 
	vup = null; 
	entryPoint = null; 
        // invalidChars, monitoringDGs, checkDdl, hasDdl and loadedSearchTypes are not reset here
        // and keep their values afterwards.
        clientSystem = null;
        help_id = null;
    	// clean up in static vxvmlibcommon
    	VxVmLibCommon.cleanup();
    	VxFileSystemObjectFactory.cleanup();
    }

    public static boolean IsLocalHost(IData dataObj) {
	return VxVmLibCommon.IsLocalHost(dataObj); 
    }

    public static Locale getCurrentResourceLocale() {
	if (resource != null) 
	    return resource.getUtilizedLocale();
	return null;
    }

    public static void RestartSystem(IData obj) {
        Vector v = VmObjectFactory.getObjects(obj, "vrts_system");
        Vector sysVector = null;
        if(v != null) {
        	sysVector = VmObjectFactory.createVmObjects(v);
        }
        
        if(sysVector != null) {
		// Only the first vrts_system object is restarted. XError from the request is swallowed, so
		// the method returns normally whether or not the restart succeeded.
		VmObject sysObj = (VmObject)sysVector.elementAt(0);
		VmSystemRestart sysRestart = new
		    VmSystemRestart(sysObj);
		// The interface is set on the operation before doOperation sends it.
		sysRestart.setInterface("{9452c1d7-9a89-4cdf-b3df-1ee1d7d002d9}");
		try {
		    sysRestart.doOperation();
		}
		catch(XError err) {
		}
	   } 
    }

	
    
    /**
     * Display the specified document in the help window.
     *
     * @param docName  the name of the document to display in the help window
     */
    public static void showDocument( String docName) {
        loadHelpID();
        VRTSHelp.showDocument( help_id+docName);
    }
    
    /**
     * Display the specified document in the help window.
     *
     * @param docName  the name of the document to display in the help window
     */
    public static void showDocument(final String docName, JDialog dialog) {
        loadHelpID();
        VRTSHelp.showDocument(help_id + docName, dialog);
    }

    private static final void loadHelpID() {
        // help_id is loaded only once. If the help entry class is missing, help_id stays null, and
        // the queued-content download and the lookup run again on the next call.
        if(help_id == null) {
            VRTSHelp.downloadQueuedContent();
    
            try {
                // The Class.forName probe turns a missing help class into a
                // ClassNotFoundException, which is logged, before the static call below would need
                // the class.
                Class.forName("vrts.vxvm.VxVmHelpEntryPoint");
                help_id = VxVmHelpEntryPoint.getHelpID();
            } catch(ClassNotFoundException e) {
                Bug.log("vrts.vxvm.VxVmHelpEntryPoint not found, skipping help id loading...");
                Bug.log("Warning: Context sensitive help may not work properly");
                return;
            }
        }
    }

	/**
	 * Use for check volume or layered name
	 * 
	 * @param volMgrName
	 * @param vmDg
	 * @return true if the name is valid
	 */
	public static boolean validateObjectName(String volMgrName, IData vmDg)
	{
		return validateObjectName(resource.getText("VxGuiUtil_OBJECT") , volMgrName, vmDg);
	}


	public static boolean validateObjectName(String objectName, String volMgrName, IData vmDg){
		return validateObjectName(objectName, volMgrName, vmDg, true);
	}

	/**
	 * Checks the name for validity. Both disk name and volume
	 * name have the same rules.
	 * 
	 * @param  objectName Type of the object, used in the messages.
	 * @param  volMgrName The proposed name.
	 * @param  vmDg Object used to look up the invalid characters.
	 * @param  isFailWithEmptyName Whether an empty name is an error.
	 * @return true if name is valid otherwise returns false.
	 */
	public static boolean validateObjectName(String objectName,
			String volMgrName, IData vmDg, boolean isFailWithEmptyName) {
		boolean isValidName = true; // flag indicating name validity.
		int cnt = 1; // index of string to get from invalidList
		String iChar = "", invalidListStr = "";

		JFrame ownerFrame = (JFrame) Environment.getParentFrame();

		// With isFailWithEmptyName false, an empty name counts as valid and skips all the other
		// checks.
		if(isFailWithEmptyName) {  
			// Step.1 - Check if the name is empty string or not
			if (volMgrName.length() < 1) {
				String title = resource.getText("PRODUCT_NAME");
				String errMsg = MessageFormat.format(
						resource.getText("VxVmCommon_NONAME"), 
						new Object[] {objectName, objectName});
				
				VOptionPane.showErrorDialog(ownerFrame, title, resource.getUMIMessage(
						"VxVmCommon_NONAME", errMsg, 2));
				return !isValidName; // return false
			}
		}
		else {
			if (volMgrName.length() < 1){
				return isValidName;
			}
		}

		// Step.2 - Check if the name contains unprintable ascii characters
		// '\\', '/' and ' '(space) are invalid chars by default.
		isValidName = VoStringUtil.isPrintableASCIIString(volMgrName);

		if (isValidName) {
			// Step.3 - Check if the name has valid characters
			// get list of invalid characters for this host here
			VxVmCommon.invalidChars = "";
			if (vmDg != null) {
				VmMisc vmMisc = VmObjectFactory.getMiscObject(vmDg);
				if (vmMisc != null) {
					VxVmCommon.invalidChars = vmMisc.getInvalidObjNameChars();
				}
			}

			// Check the illegal chars in object name
			if (VxVmCommon.invalidChars.length() != 0) {
				invalidListStr = VxVmCommon.invalidChars;
			} else {
				invalidListStr = defaultInvalidChars;
			}

			// The scan follows the order of the invalid list, not of the name, and stops at the
			// first hit; iChar then names that character in the message. With the default list "\\
			// /" and the name "a/b c", the space is reported, not the slash.
			for (cnt = 0; cnt < invalidListStr.length(); cnt++) {
				iChar = invalidListStr.substring(cnt, cnt + 1);
				if (volMgrName.indexOf(iChar) != -1) {
					// isValidName is true when this loop starts, so flipping it gives false.
					isValidName = !isValidName; // invalid name, becomes
												// false
					break;
				}
			}

			if (!isValidName) {
				String title = resource.getText("PRODUCT_NAME");
				String errMsg = MessageFormat.format(resource
						.getText("VxVmCommon_ILLEGAL_OBJNAME"), new Object[] {
						objectName, volMgrName, iChar, objectName });
				VOptionPane.showErrorDialog(ownerFrame, title, resource
						.getUMIMessage("VxVmCommon_ILLEGAL_OBJNAME", errMsg,
								2));
			}
		} else {
			// Both messages below are for a name that failed the printable check, so the result
			// stays false. A name containing a space gets the space message and any other name
			// gets the non-printable one.
			if (volMgrName.indexOf(" ") != -1){
				String title = resource.getText("PRODUCT_NAME");
				String errMsg = MessageFormat.format(resource
						.getText("VxVmCommon_SPACE_INNAME"), new Object[] {
						objectName, objectName });
				VOptionPane.showErrorDialog(ownerFrame, title, resource
						.getUMIMessage("VxVmCommon_SPACE_INNAME", errMsg,
								2));
			}
			else{
					String title = resource.getText("PRODUCT_NAME");
					String errMsg = MessageFormat.format(resource
							.getText("VxGuiUtil_NOTPRINTABLE_ASCII"),
							new Object[] { objectName, volMgrName, iChar,
									objectName });
					VOptionPane.showErrorDialog(ownerFrame, title, resource
							.getUMIMessage("VxGuiUtil_NOTPRINTABLE_ASCII",
									errMsg, 2));
			}
		}

		// returns true if the name is valid or returns false.
		return isValidName;
	}

    public static void setDmNameAsDefault(Vector disks, boolean defaultValue) {
        int i;
        for(i = 0; i < disks.size(); ++i)
	        ((VmDisk)(disks.elementAt(i))).setDmNameAsDefaultName(
                    defaultValue);
    }
    
    public static boolean checkCVMSupport(IData rootNode) {
    	return VxVmLibCommon.checkCVMSupport(rootNode);    	
    }
    
    /**
     * Replaces the list of monitored disk groups.
     * 
     * @param vmDGs
     */
    public static void setMonitoringDGList (Vector vmDGs) {
        // The previous vector is emptied before it is replaced, so any other holder of that
        // reference sees an empty list.
        if (VxVmCommon.monitoringDGs != null) {
        	VxVmCommon.monitoringDGs.removeAllElements();
        }
            
        VxVmCommon.monitoringDGs = vmDGs;
    }
    public static void cleanMonitoringDGList () {
        if (monitoringDGs != null) {
            monitoringDGs.removeAllElements();
        }
    }
    /**
     * Elements must be VmDiskGroup objects, and names compare ignoring case. A null or empty list
     * means no disk group is monitored.
     */
    public static boolean ifDiskGroupMonitoring (String dgname) {
    	if ((monitoringDGs == null) || (monitoringDGs.size() == 0))
    		return false;
    	
    	int i;
    	for(i=0; i<monitoringDGs.size(); i++) {
    		String name = ((VmDiskGroup)monitoringDGs.elementAt(i)).getName(); 
    		if(dgname.equalsIgnoreCase( name ))
    			return true;
    	}
    	return false;
    }
    
    /**
     * This checks if any DDL disks are present.
     * @param  rootNode
     * @return true if a DDL disk was found
     */
    public static boolean checkDDLPresent(IData rootNode) {
        IData disk = null;
        if(rootNode == null)
            return false;

        // An optimization so we do not check every time. 

        if(checkDdl && ddlHost != null && ddlHost.equals(getHostName(rootNode)))
            return hasDdl;
        
        // If we have multiple disks, we only need to query for first one.

        if(!rootNode.isA(Codes.vrts_vxvm_disk)) {
        Vector vec = null;
            try {
	        vec  = rootNode.getChildren(Codes.vrts_vxvm_disk);
                if(vec.size() > 0) {
                        int i = 0;
                        VxObjID obj = (VxObjID) vec.elementAt(i);
                        // The child comes back as a VxObjID and is resolved to its object through
                        // rootNode's parent container.
                        disk = rootNode.getParentContainer().getObject(obj);

                } else {
                        return false;
                }
            } catch (XError e ) {
               return false;
            }
        } else {
            disk = rootNode;
        }

        try {
            VmDisk vmDisk = VmObjectFactory.createDisk(disk);
            hasDdl = false;
            if (vmDisk.getDdlDisk()!= null) {
	           hasDdl = true;
            }
            checkDdl = true;
            ddlHost = getHostName(rootNode);
        } catch (InvalidTypeException ite) {
            return false;
        }

        return hasDdl;
    }

    
    /** 
     * This allows to fetch from BE - vrts_fs_type for illegal characters in label name.    
     */
    public static String getFileSystemLableIllegalChars( IData rootData, String fsType) {
        String illegalChars="";
        Vector v = new Vector(); 
        v = VxVmCommon.getObjects( rootData, "vrts_fs_type");
        String vName = "";
        for(int i = 0; i < v.size(); i++)
        {
            vName = "";
            IData fsData = ((IData)v.elementAt(i));
            Property pv = fsData.getProperty("Name");
            if (pv != null)
                vName = pv.getValue().toString();
            Property pvtype = fsData.getProperty("label illegal chars");
            // fsType matches Name ignoring case, and the first matching type that carries the
            // property wins. The result is "" when no type matches or none carries the property.
            if (pvtype != null && fsType.equalsIgnoreCase(vName))
            {
                illegalChars = pvtype.getValue().toString();
                break;
            }
        }
        return illegalChars;
    }
    public static int getFileSystemLableMaxLength(IData rootData, String fsType) {
        Vector v = new Vector(); 
        v = VxVmCommon.getObjects( rootData, "vrts_fs_type");
        String vName = "";
        for(int i = 0; i < v.size(); i++)
        {
            vName = "";
            IData fsData = ((IData)v.elementAt(i));
            Property pv = fsData.getProperty("Name");
            if (pv != null)
                vName = pv.getValue().toString();
            Property pvmax = fsData.getProperty("label max length");
            // The result is 0 when no matching type carries "label max length".
            if (pvmax != null && fsType.equalsIgnoreCase(vName))
                return ((Uint32)pvmax.getValue()).intValue();
        }
        return 0;
    }

    public static long getFileSystemMinSize(IData rootData, String fsType) {
        Vector v = new Vector(); 
        v = VxVmCommon.getObjects( rootData, "vrts_fs_type");
        String vName = "";
        for(int i = 0; i < v.size(); i++)
        {
            vName = "";
            IData fsData = ((IData)v.elementAt(i));
            Property pv = fsData.getProperty("Name");
            if (pv != null)
                vName = pv.getValue().toString();
            Property pvmin = fsData.getProperty("min size");
            // The result is 0 when no matching type has "min size", so callers cannot tell that
            // case from a real minimum of 0.
            if (pvmin != null && fsType.equalsIgnoreCase(vName))
                return ((Uint64)pvmin.getValue()).longValue();
        }
        return 0;

    }
    public static long getFileSystemMaxSize(IData rootData, String fsType) {
        Vector v = new Vector(); 
        v = VxVmCommon.getObjects( rootData, "vrts_fs_type");
        String vName = "";
        for(int i = 0; i < v.size(); i++)
        {
            vName = "";
            IData fsData = ((IData)v.elementAt(i));
            Property pv = fsData.getProperty("Name");
            if (pv != null)
                vName = pv.getValue().toString();
            Property pvmax = fsData.getProperty("max size");
            // As with the minimum, the result is 0 when nothing matches.
            if (pvmax != null && fsType.equalsIgnoreCase(vName))
            {
                long ii = ((Uint64)pvmax.getValue()).longValue();
                ii = ((Uint64)pvmax.getValue()).longValue();
                return ii;
            }
        }
        return 0;

    }
    /*
    * This mehtod verifies the length of the input string
    */
    
    public static boolean checkMaxCommentLength(String comment, IData rootNode)
    {    	
	int maxComment = 40; // this is default for English
    	JFrame ownerFrame = (JFrame) Environment.getParentFrame();

    	// The limit is 40 characters, or 20 in Japanese and Chinese locales, so a 25-character
    	// comment passes in English but is rejected there. Length counts Java chars.
    	if (I18NUtil.isJapaneseLocale() || I18NUtil.isChineseLocale()) {
	    maxComment = 20;
    	} 

    	if (comment.length() > maxComment) {
		String title = VxVmCommon.resource.getText("PRODUCT_NAME");
		String errMsg = MessageFormat.format(VxVmCommon.resource.getText("VxVmCommon_COMMENTTOOLONG"),
			new Object[] {Integer.toString(maxComment)});
		VOptionPane.showErrorDialog(ownerFrame, title, VxVmCommon.resource.getUMIMessage(
		"VxVmCommon_COMMENTTOOLONG", errMsg, 2));		
		return false;
	}
	return true;
    }
    
	public static Image overlayLargeIcon(Image source, int severity) {
		ImageIcon improvedIcon = null;
		if (severity == 1) // ERROR
			improvedIcon = VxVmImages.ERROR_SMALL;
		else if (severity == 4) // WARNING
			improvedIcon = VxVmImages.WARNING_SMALL;
		else if (severity == 2) // INFO
			improvedIcon = VxVmImages.INFO_SMALL;

		// Severities other than 1, 2 and 4 return the image unchanged.
		if (improvedIcon == null) {
			return source;
		}
		return ImageTools.composite(source, improvedIcon.getImage(),
				16,
				16);
	}
	/*
	 * Checks whether live links are enabled on the host.
	 */
	public static boolean isLiveLinksEnabled(IData rootNode)
	{
		boolean nolivelinks = true;
		VmMisc vmmisc = VmObjectFactory.getMiscObject(rootNode);
		// With no misc object, live links count as disabled.
		if (vmmisc != null)
		{
		    nolivelinks = vmmisc.noLivelinks();
		}
		return !nolivelinks;
	}

	public static String getDGDefaultCDS(VmObject rootObj) {
	    String dgDefCds = "";
        // On XError the method returns the empty string and only logs the failure.
        try {
		VmMiscGetdefaultcds defCds = new VmMiscGetdefaultcds(rootObj);
		defCds.doOperation();
        dgDefCds = defCds.getDefaultCDS();
        } catch (XError ex)
        {
            Bug.log(ex);
        }

	    return dgDefCds;
	    
	}
    public static VxVmIcon vxvmIcon;
    public static VxVmImages images;
}
