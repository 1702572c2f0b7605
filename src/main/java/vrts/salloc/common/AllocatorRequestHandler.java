package vrts.salloc.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.dom.Provider;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.I18NFormattedString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.i18n.I18NUtility;
import vrts.ob.common.utils.UMIHelper;
import vrts.ob.gui.utils.ExtensionUtility;
import vrts.ob.gui.utils.InsertionStringParser;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.capability.CapabilityTreeNode;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.salloc.storagepool.StoragePoolSetObject;
import vrts.salloc.storagepool.TemplateSetObject;
import vrts.salloc.volume.CacheVolumeObject;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.PlexObject;
import vrts.salloc.volume.SnapShotObject;
import vrts.salloc.volume.VolumeCreationData;
import vrts.salloc.volume.VolumeSetObject;
import vrts.util.VISISCommon;
import vrts.vxvm.util.VxVmLibCommon;

/**
 * This class is having methods each of which performs certain actions which 
 * invokes functions act/getInfo functions of the provider and returns the 
 * information to corresponding agents. This provides a way for GUI to get the 
 * data stored on the server by interacting with the provider.
 */
public class AllocatorRequestHandler {
	/**
	 * Every key this class uses, such as "ErrorString", "VolumeGroups" and the provider type
	 * names, is looked up in this bundle at call time. A missing key throws
	 * MissingResourceException.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle( 
		"vrts/salloc/i18n/AllocatorProperties");
	private static IData serviceObject;
	private static IData attributeData;
	private static IContainer container;
	public static String PROPNAME = "n";
	public static String PROPVALUE = "v";
	public static String PROPFLAG = "f";

	private String providerVersion;
	private VolumeHandler volHandler;
	private StoragePoolHandler spHandler;
	private UserTemplateHandler utHandler;
	private ConfigDbHandler cdbHandler;
	private AnnotationHandler annotationHandler;
	private DiskgroupHandler dgHandler;
	private TaskHandler taskHandler;

	/**
	 * This method returns whether the attribute provider is loaded or not
	 */
	public boolean isAnnotationProviderLoaded() {
		// This reads the static attributeData, so the answer reflects the most recently
		// constructed handler, not necessarily this instance's annotationHandler.
		if(attributeData == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * This method gets information about the capabilities supported by the disk groups
	 */
	public CapabilityTreeNode getCapabilityTree(String diskGroupName) throws XError{
		return dgHandler.getCapabilityTree(diskGroupName);
	}

	/**
	 * This method gets information about the capabilities supported by the host
	 */
	public CapabilityTreeNode getCapabilityTree() throws XError{
		return cdbHandler.getCapabilityTree();
	}

	/**
	 * This method gets the capabilities supported by the storage pool
	 */     
	public ArrayList getCapabilities(String poolName, String diskGroupName) throws XError{ 
		return spHandler.getCapabilities(poolName, diskGroupName);
	}

	/**
	 * This method returns list of user defined templates
	 */
	public ArrayList getUserTemplateNames() throws XError{
		return utHandler.getUserTemplateNames();
	}

	/**
	 * This method returns list of disk group names
	 */
	public ArrayList getDiskGroupNames() throws XError{
		return dgHandler.getDiskGroupNames();
	}

	/**
	 * This method returns the list of storage pools
	 */
	public ArrayList getStoragePoolNames(String diskGroupName) throws XError{
		return spHandler.getStoragePoolNames(diskGroupName);
	}

	/**
	 * This method returns the details of the user defined template when 
	 * name of the user defined template passed.
	 */
	public VolumeCreationData getUserTemplateDetails(String utName, CapabilityInterface capIntf) throws XError{
		return utHandler.getUserTemplateDetails(utName,capIntf);
	}

	/**
	 * This method returns the details of the user defined templates supported by the provider
	 */
	public Vector getUserTemplateDetails(CapabilityInterface capIntf) throws XError{
		return utHandler.getUserTemplateDetails(capIntf);
	}

	/**
	 * This method is used for createing the volume
	 */
	public long createStorageVolume(VolumeCreationData vd) throws XError{
		return volHandler.createStorageVolume(vd);	
	}

	public VxObjID createStorageVolumes(List volumesList) throws XError{
		return volHandler.createStorageVolumes(volumesList);	
	}

	/**
	 * This method is used deleting the volume
	 */
	public long deleteVolume(VolumeCreationData vd) throws XError{
		return volHandler.deleteVolume(vd);
	}

	/**
	 * This method is used deleting the volume
	 */
	public long deleteVolume(VolumeCreationData vd, boolean savePolicy) 
	throws XError{
		return volHandler.deleteVolume(vd, savePolicy);
	}

	/**
	 * This method is used to get the Volumes of a diskgroup or a SnapShot volume 
	 * corresponding to the Template
	 */
	public ArrayList getVolumes(String dgName, String templateName) throws XError{
		return volHandler.getVolumes(dgName, templateName);
	}

	/**
	 * Get the tag-value pair of a Volume. 
	 */
	public Vector getVolumeTags(IData volObject) throws XError{
		return volHandler.getVolumeTags(volObject);
	}

	/**
	 * Get the tag-value pair of all the volumes of 
	 * a MMT or diskgroup.
	 */
	public Vector getVolumeTagsForObject(String dgName, Vector volumeNames,
	IData mmtObject) throws XError{
		return volHandler.getVolumeTagsForObject( dgName, volumeNames, mmtObject);
	}

	/**
	 * Sets the User tags for Volume Objects. 
	 */
	public OperationResponse setVolumeTags(String volName, String dgName, 
	Vector tagPropertySet) throws XError{
		return volHandler.setVolumeTags(volName, dgName, tagPropertySet);
	}

	/**
	 * removes the tag-Value pairs from Volume object in DiskGroup
	 */
	public OperationResponse removeVolumeTags(String volName, String dgName,
	Vector tagNames) throws XError{
		return volHandler.removeVolumeTags(volName, dgName, tagNames);
	}

	/**
	 * Sets/adds the tag-Value pair to the volume set object.
	 */
	public OperationResponse setVSetTags(String vsetName, String dgName, 
	Vector tagPropertySet) throws XError{
		return volHandler.setVSetTags(vsetName, dgName, tagPropertySet);
	}

	/**
	 * removes the tag-Value pair from vSet object in DiskGroup
	 */
	public OperationResponse removeVSetTags(String vsetName, String dgName,
	Vector tagNames) throws XError{
		return volHandler.removeVSetTags(vsetName, dgName, tagNames);
	}

	/**
	 * This method is used to get the ArrayList of Volume names of a diskgroup 
	 * or a SnapShot volume corresponding to the Template
	 */
	public ArrayList getVolumeNames(String dgName,String templateName) throws XError{
		return volHandler.getVolumeNames(dgName, templateName);
	}

	public ArrayList getVolumesDetails(String diskGroupName, String volumeName,
	ArrayList names) throws XError{
		return volHandler.getVolumesDetails(diskGroupName, volumeName, names);
	}

	/**
	 * This method is used to get the volumes of a diskgroup or a SnapShot volume
	 * corresponding to the Template
	 */
	public ArrayList getVolumesDetails(String diskGroupName, String volumeName, 
	ArrayList names, CapabilityModel cModel) throws XError{
		return volHandler.getVolumesDetails(diskGroupName, volumeName, names, cModel);
	}

	/**
	 * This method is used for creation of a user-defined template
	 */
	public long createUserTemplate(VolumeCreationData userTemplateDetails) 
	throws XError{
		return utHandler.createUserTemplate(userTemplateDetails);
	}

	/**
	 *This method is used for getting the list of templates for the corresponding 
	 * disk group
	 */
	public ArrayList getTemplates(String dgName) throws XError {
		return dgHandler.getTemplates(dgName);
	}

	/**
	 *This method is used for getting the disk groups free disks
	 */
	public ArrayList getFreeDisks(String dgName) throws XError {
		return dgHandler.getFreeDisks(dgName);
	}

	/**
	 * This method is used for getting the list of templates corresponding to 
	 * the disk group
	 */
	public DefaultMutableTreeNode getTemplateNames(String dgName) throws XError{
		return dgHandler.getTemplateNames(dgName);
	}

	/**
	 * This method is used for getting the details of the storage pool by 
	 * specifying the disk group details and the storage pool details
	 */
	public StoragePoolObject getStoragePool(String dgName, String spName) 
	throws XError{
		return spHandler.getStoragePool(dgName, spName);
	}

	/**
	 * This method is used for getting the list of objects names of the storage
	 * pools belonging to the corresponding disk group
	 */
	public ArrayList getStoragePools(String dgName) throws XError{
		return spHandler.getStoragePools(dgName);
	}

	/**
	 *This method is used for creating of a storage pool
	 */
	public long createStoragePool(StoragePoolObject sp) throws XError{
		return spHandler.createStoragePool(sp);
	}

	/**
	 *This method is used for creating of a storage pool
	 */
	public long createStoragePool(String spName, String dgName, String description, 
	int stripeCount, int mirrorCount, ArrayList disks) throws XError{
		return spHandler.createStoragePool(spName, dgName, description, stripeCount, 
		mirrorCount, disks);
	}

	/**
	 *This method is used for deleting the storage pool
	 */
	public long deleteStoragePool(String dgName ,String spName) throws XError{
		return spHandler.deleteStoragePool(dgName, spName);
	}

	/**
	 *This method is used for renaming the storage pool
	 */
	public long renameStoragePool(StoragePoolObject sp,String newspName) 
	throws XError{
		return spHandler.renameStoragePool(sp, newspName);
	}

	/**
	 * This method is used for changing the policy values of the storage pool
	 */
	public long setPoolPolicy(StoragePoolObject sp, int maxLunsizePolicy, 
	int maxNLunsPolicy) throws XError{
		return spHandler.setPoolPolicy(sp, maxLunsizePolicy, maxNLunsPolicy);
	}

	/**
	 *This method is used for associating the template to the storage pool
	 */
	public long addTemplates(String dgName, String spName,ArrayList templates) 
	throws XError{
		return spHandler.addTemplates(dgName, spName, templates);
	}

	/**
	 *This method is used for deleting template to the storage pool
	 */
	public long deleteTemplates(String dgName, String spName, ArrayList templates) 
	throws XError{
		return spHandler.deleteTemplates(dgName, spName, templates);
	}

	/**
	 *This method is used for adding the disks to the storage pool
	 */
	public long addDisks(String dgName, String spName, ArrayList disks) 
	throws XError{
		return spHandler.addDisks(dgName, spName, disks);
	}

	/**
	 *This method is used for removing the disks from the storage pool
	 */
	public long removeDisks(String dgName, String spName, ArrayList disks) 
	throws XError{
		return spHandler.removeDisks(dgName, spName, disks);
	}

	/**
	 * This method is used for getting the list of templates belonging to the
	 * default disk group
	 */
	public ArrayList getTemplateNames() throws XError{
		return cdbHandler.getTemplateNames();
	}

	/**
	 * This method is used for getting the list of templates corresponding to 
	 * the disk group and the storage pool
	 */
	public ArrayList getTemplateNames(String dgName, String spName) 
	throws XError {
		return spHandler.getTemplateNames(dgName, spName);
	}

	/**
	 * This method is used for getting the activated template names 
	 */
	public ArrayList getActivatedTemplateNames(String dgName, String spName)
	throws XError{
		return spHandler.getActivatedTemplateNames(dgName, spName);
	}

	/**
	 * This method is used for getting the de activated template names
	 */
	public ArrayList getDeactivatedTemplateNames(String dgName, String spName)
	throws XError{
		return spHandler.getDeactivatedTemplateNames(dgName, spName);
	}

	/**
	 * This method is used for installing the template on the corresponding 
	 * disk group
	 */
	public long installTemplatesOnDg(String dgName, ArrayList templates) 
	throws XError{
		return dgHandler.installTemplatesOnDg(dgName, templates);
	}

	/**
	 * This method is used for un installing the template on the corresponding 
	 * disk group
	 */
	public long uninstallTemplatesOnDg(String dgName, ArrayList templates) 
	throws XError{
		return dgHandler.uninstallTemplatesOnDg(dgName, templates);
	}

	/**
	 * This method is used for activating the template
	 */
	public long activateTemplates(String dgName, String spName,ArrayList templates) 
	throws XError{
		return spHandler.activateTemplates(dgName, spName, templates);
	}

	/**
	 * This method is used for deactivating the template
	 */
	public long deactivateTemplates(String dgName, String spName, 
	ArrayList templates) throws XError{
		return spHandler.deactivateTemplates(dgName, spName, templates);
	}

	/**
	 * This method is used for deleting the user defined template
	 */
	public long deleteUserTemplate(String templateName) throws XError{
		return utHandler.deleteUserTemplate(templateName);
	}

	/**
	 * This method is used for deleting the property on the corresponding lun
	 */
	public ArrayList deleteLUNProperty(LUNObject lunObj, ArrayList opts) 
	throws XError{
		// The annotation handler works on lists, so the single LUN is wrapped in a one-element
		// list. Without an annotation provider this returns null rather than an empty list.
		ArrayList lunList = new ArrayList();
		lunList.add(lunObj);
		if(annotationHandler != null) {
			return annotationHandler.deleteLUNProperty(lunList, opts);
		} else {
			return null;
		}
	}

	/**
	 * This method is used for adding the property on the corresponding lun
	 */
	public long addLUNProperty(LUNObject lunObj, ArrayList opts) 
	throws XError{
		ArrayList lunList = new ArrayList();
		lunList.add(lunObj);
		if(annotationHandler != null) {
			return annotationHandler.addLUNProperty(lunList, opts);
		} else {
			// -1 signals that no annotation provider is loaded, and nothing is sent.
			return -1;
		}
	}

	/**
	 * This method is used for getting the properties on the corresponding disk group
	 */
	public ArrayList getLUNProperties(String diskGroup) throws XError{
		if(annotationHandler != null) {
			return annotationHandler.getLUNProperties(diskGroup);
		} else {
			// Without an annotation provider an empty list is returned, so callers can iterate
			// without a null check.
			return new ArrayList();
		}
	}

	/**
	 *This method is used for getting the list of disks of the corresponding pool
	 */
	public ArrayList getDisks(String dgName, String spName, boolean listAllDisks) 
	throws XError{
		return spHandler.getDisks(dgName, spName, listAllDisks);
	}

	/**
	 *This method is used for getting the list of free disks of the corresponding disk group
	 */
	public ArrayList getFreeDiskDetails(String dgName) throws XError{
		return dgHandler.getFreeDiskDetails(dgName);
	}

	/**
	 *This method is used for getting the list of disk Objects of the corresponding pool
	 */
	public ArrayList getDiskDetails(String dgName, String spName, boolean listAllDisks) 
	throws XError{
		return spHandler.getDiskDetails(dgName, spName, listAllDisks); 
	}

    /**
     * Gets the luns associated with a given host/system.
     */
    public ArrayList getAllLunsVisibleToHost() throws XError{
        return dgHandler.getAllLunsVisibleToHost();
    }

	/**
	 * This method is used for getting the list of lunobjects, these lun objects
	 * holds properties and lun sizes.
	 */
	public ArrayList getAllLuns(String dgName) throws XError{
		return getLunsInfo( dgName, null /*no filters*/); 
	}

	/**
	 * This method returns lun objects  satisfies the provided filters. 
	 */
	public ArrayList getLunsInfo( String dgName, ArrayList filters) throws XError {
		return dgHandler.getLunsInfo(dgName,filters);
	}

	/**
	 * This method returns lun objects that matches the Admin Rules on a Diskgroup
	 */
	public ArrayList getLunsInfoUsingRules( String dgName) throws XError {
		return dgHandler.getLunsInfoUsingRules(dgName);
	}

	/**
	 * This method is used for getting the message string contained in the 
	 * exception object
	 */
	public static String getFormattedString(XError e) {
	
		// The result is "<severity> <umi>\n" followed by the message text. The prefix line is
		// always present, even when no message text can be found.
		String umi = getUMIForProviderMessages(e);
		StringBuffer buffer = new StringBuffer();
		buffer.append(umi); 
		buffer.append("\n");
		
		String errorString = e.getErrorDescription();
		// A null or blank description in the current locale is retried in
		// AllocatorConstants.defaultLocale. If that is null too, only the prefix line is returned.
		// A blank default-locale description is not rejected and goes on to the marker check.
		if ((errorString == null)|| errorString.trim().equals(""))
		{
			errorString = e.getErrorDescription(AllocatorConstants.defaultLocale);
			if(errorString == null)
			 return buffer.toString();
		}	
				
		// A description without the "%1" insertion marker is taken as finished text. Only one
		// containing the marker, such as "Cannot create %1", is resolved through the provider's
		// formatted message below.
		if (errorString.indexOf("%1") == -1)
		{	
			buffer.append(errorString);
			return buffer.toString();	
		}	
		// The first error parameter must be an OperationResponse. An empty parameter vector makes
		// firstElement throw NoSuchElementException.
		Vector outputPropList  = e.getErrorParameters();
		OperationResponse response = 
			(OperationResponse )outputPropList.firstElement();
		PropertySet ps =  response.getPropertySet();
		// The "ErrorString" key is preferred, and "_VXAPI_ERROR_MESSAGES" is consulted only when
		// it is absent. Both names come from the resource bundle.
		Property property = ps.getProperty(bundle.getString("ErrorString"));
		if(property == null)
			property = ps.getProperty(bundle.getString("_VXAPI_ERROR_MESSAGES"));
	
		if(property == null)	
		{
			buffer.append(errorString);
			return buffer.toString();
		}	

		I18NFormattedString errorMessage = null;
		// The provider may send either a Vector of messages or a single I18NFormattedString. The
		// Vector cast is tried first, and a ClassCastException selects the single-value path. From
		// a Vector only the first message is used. A null value passes the cast as a null Vector
		// and falls through to the plain description.
		try{
			// If vector of string property is provided as the error message from the provider
			Vector vErrorMsgs = (Vector) property.getValue();
			if ((vErrorMsgs != null) && (vErrorMsgs.size() > 0))
				errorMessage =  (I18NFormattedString)vErrorMsgs.elementAt(0); 
		}
		catch (ClassCastException cce)
		{
			// If string property is provided as the error message from the provider
			errorMessage = (I18NFormattedString)property.getValue(); 
		}
		if(errorMessage == null)
		{
			buffer.append(errorString);
			return buffer.toString();
		}	
		buffer.append(getFormattedString(errorMessage));
		return buffer.toString();
	}

	/**
	 * This method is used for getting the message string contained in the 
	 * I18NFormattedString object
	 */
	public static String getFormattedString(I18NFormattedString errorMessage) {
		// With no container, insertion strings cannot be resolved and the raw toString form is
		// returned. In web mode the i18n parser is given the default locale; outside web mode the
		// GUI parser is called without an explicit locale.
		if (container != null ) {
			if(!VISISCommon.getWeb()) {
				return InsertionStringParser.getFormattedString(errorMessage,container);
			} else {
				return vrts.ob.common.i18n.InsertionStringParser.getFormattedString(errorMessage,container, AllocatorConstants.defaultLocale, "");
			}
		} else {
			return errorMessage.toString();
		}
	}

	/**
	 * This method is used for getting the message string contained in the 
	 * I18NFormattedString object
	 */
	public static String getFormattedString(IData dObject, 
	I18NFormattedString errorMessage) {
		// This resolves against the parent container of dObject, not the static container, so it
		// does not depend on which handler was built last. dObject must not be null.
		if(!VISISCommon.getWeb()) {
			return InsertionStringParser.getFormattedString(errorMessage, dObject.getParentContainer());
		} else {
			return vrts.ob.common.i18n.InsertionStringParser.getFormattedString(errorMessage,dObject.getParentContainer(), AllocatorConstants.defaultLocale, "");
		}
	}

	/**
	 * This method is used for getting the error message in the current locale
	 */
	public static String lookup(I18N i) { 
		// The default locale is only a starting value. Both branches replace it: the loaded locale
		// outside web mode, the web locale in web mode.
		Locale myLocale = AllocatorConstants.defaultLocale;
		String str;
		// if not web, don't use the webgui
		if(!VISISCommon.getWeb()) {
			myLocale = VxVmLibCommon.getLoadedLocale();  
		} else {
			myLocale = VxVmLibCommon.getWebLocale();
			Debug.write("AllocatorRequestHandler", " lookup webgui locale = " + myLocale.toString());
		}

		str = I18NUtility.lookup(i, container, myLocale, null/*no params*/);   
		// A failed lookup yields an empty string, so callers never receive null. Surrounding
		// whitespace is always trimmed.
		if (str == null) { 
			str = "";
		}
		
		return str.trim();
	}

		/**
		 * Gets all Storage Pool definitions
		 */
		public ArrayList getStoragePoolDefinitions() throws XError{
			return cdbHandler.getStoragePoolDefinitions();
		}

		/**
		 * Gets a specific Storage Pool definitions detail
		 */
		public StoragePoolObject getStoragePoolDefinitionDetail(String name) throws XError{
			return cdbHandler.getStoragePoolDefinitionDetail(name);
		}

	/**
	 * Gets all Storage Pool definitions details
	 */
	public ArrayList getStoragePoolDefinitionDetail() throws XError{
		if (providerVersion.equals("1.0.0.0")) {
			ArrayList nameList = getStoragePoolDefinitions();
			ArrayList detailList = new ArrayList();
			for ( Object name : nameList ) {
				detailList.add(getStoragePoolDefinitionDetail(name.toString()));
			}
			return detailList;
		}
		return cdbHandler.getStoragePoolDefinitionDetail();
	}

	/**
	 * Gets all Template Set definitions
	 */
	public ArrayList getTemplateSetNames() throws XError{
		return cdbHandler.getTemplateSetNames();
	}

	/**
	 * Gets a specific Template Set definitions detail
	 */
	public TemplateSetObject getTemplateSetDetails(String name) throws XError{
		return cdbHandler.getTemplateSetDetails(name);
	}

	/**
	 * Installs a set of selected Storage Template Set definitions
	 */
	public long installTemplateSets(String dgName, String spName, 
	ArrayList selectedTemplateSets) throws XError{
		return spHandler.installTemplateSets(dgName, spName, selectedTemplateSets);
	}

	/**
	 * Un installs a set of selected Storage Template Set definitions
	 */
	public long unInstallTemplateSets(String dgName, String spName,
	ArrayList installedTemplateSets) throws XError{
		return spHandler.unInstallTemplateSets(dgName, spName, installedTemplateSets);
	}

	/**
	 * Get the pool set list from Config DB
	 */
	public ArrayList getPoolSetNames() throws XError{
		return cdbHandler.getPoolSetNames();
	}

	/**
	 * Get the pool set details from Config DB
	 */
	public StoragePoolSetObject getStoragePoolSetDetails(String name) 
	throws XError{
		return cdbHandler.getStoragePoolSetDetails(name);
	}

	/**
	 * Get the pool set details from Config DB
	 */
	public ArrayList getStoragePoolSetDetails() throws XError{
		if (providerVersion.equals("1.0.0.0")){
			ArrayList nameList = getPoolSetNames();
			ArrayList detailList = new ArrayList();
			for ( Object name : nameList ) {
				detailList.add(getStoragePoolSetDetails(name.toString()));
			}
			return detailList;
		}
		return cdbHandler.getStoragePoolSetDetails();
	}

	/**
	 * Create volume using pool set details
	 */
	public long createUsingPoolSet(String dgName, String poolSetName, 
	ArrayList volList) throws XError{
		return dgHandler.createUsingPoolSet(dgName, poolSetName, volList);
	}

	/**
	 * This method is used for growing the volume
	 */
	public long growVolume(VolumeCreationData poolObject, long newLength)
	throws XError{
		return volHandler.growVolume(poolObject, newLength);
	}

	/**
	 * This method is used for growing the volume on the storage the rule names
	 */
	public long growVolume(VolumeCreationData poolObject, long newLength, String useStorage)
	throws XError{
		return volHandler.growVolume(poolObject, newLength, useStorage);
	}

	/**
	 * This method is used for growing the volumes in the provided array list
	 */
	public long growVolumes(ArrayList volumeList, long newlength) throws XError{
		return volHandler.growVolumes(volumeList, newlength);
	}

	/**
	 * This method is used for shrinking the volume
	 */
	public long shrinkVolume(VolumeCreationData poolObject, long newLength)
	throws XError{
		return volHandler.shrinkVolume(poolObject, newLength);
	}

	/**
	 * This method is used for shrinking the volume
	 */
	public long shrinkVolume(VolumeCreationData poolObject, long newLength, 
	boolean readBack) throws XError{
		return volHandler.shrinkVolume(poolObject, newLength, readBack);
	}

    /**
     * volume RESIZE common back end method
     */
    public long resizeVolume(IData volPlexObject, String newName, 
    boolean isVolumeRename, String newLength, int direction) 
    throws XError{
        return volHandler.resizeVolume(volPlexObject, newName, isVolumeRename, newLength, direction);
    }

	/**
	 * This method is used for shrinking the volumes in the provide array list
	 */
	public long shrinkVolumes(ArrayList volumeList, long newlength) 
	throws XError{
		return volHandler.shrinkVolumes(volumeList, newlength);
	}

	/**
	 * This method is used for shrinking the volumes in the provide array list
	 */
	public long shrinkVolumes(ArrayList volumeList, long newlength,
	boolean readBack) throws XError{
		return volHandler.shrinkVolumes( volumeList, newlength, readBack);
	}

	/**
	 * This method is used for the addition of log to the volume passed
	 */
	public long addLog(PlexObject vd, int logLength) throws XError {
		return volHandler.addLog(vd, logLength);
	}

	/**
	 * This method is removing a log 
	 */
	public long deleteLog(PlexObject vd, int logId) throws XError {
		return volHandler.deleteLog(vd, logId);
	}

	/**
	 * This method is removing a log 
	 */
	public long deleteLog(PlexObject vd,int logId, boolean savePolicy) 
	throws XError {
		return volHandler.deleteLog(vd, logId, savePolicy);
	}

	/**
	 * This method is removing a log 
	 */
	public long deleteLog(ArrayList logsList) throws XError {
		return volHandler.deleteLog(logsList);
	}

	/**
	 * This method is removing a log 
	 */
	public long deleteLog(ArrayList logsList, boolean savePolicy) throws XError {
		return volHandler.deleteLog(logsList, savePolicy);
	}

	/**
	 * This method is removing all the logs of a volume
	 */
	public long deleteAllLogs(PlexObject vd) throws XError {
		return volHandler.deleteAllLogs(vd);
	}

	/**
	 * This method is addition of Mirror to the volume
	 */
	public long addMirror(PlexObject vd, int nm) throws XError {
		return volHandler.addMirror(vd, nm);
	}

	/** 
	 * This method is used for removing the number of mirrors from the 
	 * provided volume
	 */
	public long deleteMirror(PlexObject vd, int nm) throws XError{
		return volHandler.deleteMirror(vd, nm);
	}

	/** 
	 * This method is used for removing the number of mirrors from the 
	 * provided volume
	 */
	public long deleteMirror(PlexObject vd, int nm, boolean savePolicy)
	throws XError{
		return volHandler.deleteMirror(vd, nm, savePolicy);
	}

	/** 
	 * This method is used for removing the number of mirrors from the 
	 * provided array list of mirrors
	 */
	public long deleteMirror(ArrayList mirrorsList) throws XError{
		return volHandler.deleteMirror(mirrorsList);
	}

	/** 
	 * This method is used for removing the number of mirrors from the 
	 * provided array list of mirrors
	 */
	public long deleteMirror(ArrayList mirrorsList, boolean savePolicy)
	throws XError{
		return volHandler.deleteMirror(mirrorsList, savePolicy);
	}

	/**
	 * This method is used for knowing the maximum volume size
	 */
	public long getMaximumVolumeSize(VolumeCreationData vd) throws XError{
		return volHandler.getMaximumVolumeSize(vd);
	}

	/**
	 * This method is used for knowing the maximum volume grow possible
	 */
	public long getMaximumVolumeGrow(VolumeCreationData vd) throws XError{
		return volHandler.getMaximumVolumeGrow(vd);
	}

	/**
	 * This method is used for relayout the volume to the type layout
	 */
	public long relayoutVolume(VolumeCreationData vd, long nc, long stripeUnit, 
	String layout) throws XError{
		return volHandler.relayoutVolume(vd, nc, stripeUnit, layout);
	}

	/**
	 * This method is used for transforming the volume
	 */
	public long transformVolume(VolumeCreationData vd) throws XError{
		return volHandler.transformVolume(vd);
	}

	public static boolean downloadExtension(GUID serverVersion ) {
		// Returns false before any handler has been constructed, and also when no client extension
		// is found for serverVersion.
		if(serviceObject == null)
			return false;

		if(ExtensionUtility.getClientExtension(serviceObject, 
			serverVersion )!= null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearFinishedTasks(IData vrtsObject) throws XError{
		taskHandler.clearFinishedTasks(vrtsObject);	
	}

	public void cancelTask(IData vrtsObject) throws XError{
		taskHandler.cancelTask(vrtsObject);	
	}

	public long makeSnapShot(SnapShotObject snapShotObject) throws XError{
		return volHandler.makeSnapShot(snapShotObject);	
	}

	/** 
	 * this function does the ISP (Intelligent Storage Provisioning) 
	 * based volume snapShotting. 
	 */
	public OperationResponse makeISPSnapShot(SnapShotObject snapShotObject) 
	throws XError{
		return volHandler.makeISPSnapShot(snapShotObject);
	}

	public long associateSnapShotWithVolume(SnapShotObject snapShotObject) 
	throws XError{
		return volHandler.associateSnapShotWithVolume(snapShotObject);	
	}

	public ArrayList getCacheObjects(String daName, String volumeName) 
	throws XError{
		return volHandler.getCacheObjects(daName, volumeName);	
	}

	/**
	 * This method is used for evacuating object from source to destination
	 */
	public long evacuateObject(String dgName, String volumeName, String sName, 
	int eValue, String dName, String newplexname) throws XError{
		return volHandler.evacuateObject(dgName, volumeName, sName, 
		eValue, dName, newplexname);
	}

	public long addMap(VolumeCreationData vd, int logLength, String newMapName) 
	throws XError {
		return volHandler.addMap(vd, logLength, newMapName);
	}

	public long prepareVolumeSet(IData voldObject, PlexObject plexObject, int numMirrors)
	throws XError {
		return volHandler.prepareVolumeSet(voldObject, plexObject, numMirrors);
	}

	public long unprepareVolumeSet(IData objVol) throws XError {
		return volHandler.unprepareVolumeSet(objVol);
	}

	public long makeSnapShot(VolumeSetObject voldObject, 
	CacheVolumeObject cacheObject, String newName) throws XError {
		return volHandler.makeSnapShot(voldObject, cacheObject, newName);
	}

	public long associateSnapShotVolumeSet(String snapShotObjectName, 
	VolumeSetObject objVol) throws XError {
		return volHandler.associateSnapShotVolumeSet(snapShotObjectName, objVol);
	}

	public long createVolumeSet(IData sp, VolumeSetObject vSet, 
	Vector oulnObjects) throws XError	{
		return volHandler.createVolumeSet(sp, vSet, oulnObjects);
	}

	public static long getRegionSize(IData obj) throws XError
	{
		return VolumeHandler.getRegionSize(obj);
	}

	public Provider getCreateProviderForServiceObject() {
		// serviceObject is set by every successful constructor, so it is non-null once any handler
		// exists.
		return serviceObject.getCreatorProvider();
	}

	public Provider getCreateProviderForAttributeData() {
		// attributeData is null when the annotation provider was not found. Check
		// isAnnotationProviderLoaded first, or this throws NullPointerException.
		return attributeData.getCreatorProvider();
	}

	public static String getErrorFromOutputPropSet(XError e)
	{
	
		StringBuffer buffer = new StringBuffer();
		// A null error gives an empty string. Otherwise the first error parameter must be an
		// OperationResponse, and get(0) throws on an empty vector.
		if(e != null)
		{
			Vector outputPropList = e.getErrorParameters();
			OperationResponse response = 
				(OperationResponse)outputPropList.get(0);
			PropertySet pset = response.getPropertySet();	
			String temp = getErrorFromPropertySet(pset); 	
			// Text taken from the property set wins. The error description, with the
			// default-locale retry, is used only when that text is null or blank.
			if(temp == null || temp.trim().equals(""))
			{	
				String errorString = e.getErrorDescription();
				if (errorString == null || errorString.trim().equals("")) 
				{
					errorString = e.getErrorDescription(AllocatorConstants.defaultLocale);
				}	
				buffer.append(errorString);
			}
			else
			{
				buffer.append(temp);
			}
		}
		return buffer.toString();
	}

	public static String getErrorFromPropertySet(PropertySet pset) {
		StringBuffer buffer = new StringBuffer();
		Property errorMessageProperty = 
			pset.getProperty(bundle.getString("ErrorString")); 
		Property errorVectorProperty = 
			pset.getProperty(bundle.getString("VolumeGroups")); 
		if (errorMessageProperty != null) {
			Object pValue =errorMessageProperty.getValue();
			if (pValue != null)  {
				String errorMessage =
				getFormattedString((I18NFormattedString) pValue);
				// The top-level message is written only when there is no per-volume "VolumeGroups"
				// property. When that property is present, only the per-volume lines below appear.
				if (errorVectorProperty == null)
				{
					// This writes two lines: "<severity> <umi>" and then the formatted message.
					buffer.append(getUMIForProviderMessages((I18N) pValue)).append("\n"); 
					buffer.append(errorMessage);	
					buffer.append("\n");
				}	
			}
		}
		if (errorVectorProperty != null) {
			Vector errorVector =  (Vector)errorVectorProperty.getValue();
			if (errorVector != null)  {
				// Each element and each request must be a PropertySet, or the loop throws
				// ClassCastException. Requests lacking a volume name or an error string are
				// skipped. Each reported request becomes one line such as "vol1 : <severity> <umi>
				// <message>".
				for (PropertySet elementPropertySet : (Vector <PropertySet>)errorVector) {
					Property subPropertySetVectorProperty =
					elementPropertySet.getProperty(bundle.getString("VolumeRequests"));
					if (subPropertySetVectorProperty != null) {
						Vector subPropertySetVector =
						(Vector) subPropertySetVectorProperty.getValue();
						if (subPropertySetVector != null)  {
							for (PropertySet subPropertySet :(Vector<PropertySet>) subPropertySetVector) {
								Property volumeNameProperty =
								subPropertySet.getProperty(bundle.getString("VolumeName"));
								if (volumeNameProperty == null)
									continue;
								Object volumeName = volumeNameProperty.getValue();
								if (volumeName == null)
									continue;
								String vName = volumeName.toString();
								Property subErrorVectorProperty =
								subPropertySet.getProperty(bundle.getString("ErrorString")); 
								if (subErrorVectorProperty == null)
									continue;	
								Object subError = subErrorVectorProperty.getValue();
								if (subError != null)  {
									String errorString =
									getFormattedString((I18NFormattedString) subError);
									String umi = getUMIForProviderMessages((I18N) subError);
									buffer.append(vName).append(" : ").append(umi).append(" ").
										append(errorString); 
									buffer.append("\n");
								}
							}
						}
					}
				}
			}
		}
		return buffer.toString(); 
	}

    /**
     * This method will extract errors from output propertyset and return it in the form of a
     * string.
     */
    public static String getErrorFromPropset(PropertySet pset)
    {
        StringBuffer buffer = new StringBuffer();
        Property errorMessageProperty = 
            pset.getProperty(bundle.getString("ErrorString")); 
        Property errorVectorProperty = 
            pset.getProperty(bundle.getString("VolumeGroups"));
        // Unlike getErrorFromPropertySet, per-object errors may also arrive under "DiskGroups"
        // when "VolumeGroups" is absent. Whichever of the two is found suppresses the top-level
        // messages.
        if(errorVectorProperty == null)
            errorVectorProperty = 
                pset.getProperty(bundle.getString("DiskGroups"));
        
        if (errorMessageProperty != null) {
            Object pValue =  errorMessageProperty.getValue();
            // The top-level value may be one I18NFormattedString or a Vector of them; any other
            // type is ignored. Null entries in the Vector are skipped, and every other entry adds
            // its own two lines.
            if(pValue instanceof I18NFormattedString)
            {    
                if (pValue != null)  
                {
                    String errorMessage = getFormattedString((I18NFormattedString) pValue);
                    if (errorVectorProperty == null)
                    {
                        buffer.append(getUMIForProviderMessages((I18N) pValue)).append("\n"); 
                        buffer.append(errorMessage);    
                        buffer.append("\n");
                    }   
                }
            }
            else if(pValue instanceof Vector)
            {
                Vector errorMessages = (Vector) pValue; 
                Iterator errorIter = errorMessages.iterator();
                while(errorIter.hasNext())
                {
                    I18NFormattedString errorString = (I18NFormattedString) 
                        errorIter.next();
                    if (errorString != null)  
                    {
                        String errorMessage = getFormattedString(errorString);
                        if (errorVectorProperty == null)
                        {
                            buffer.append(getUMIForProviderMessages((I18N) errorString)).append("\n"); 
                            buffer.append(errorMessage);    
                            buffer.append("\n");
                        }   
                    }
                }
            }
        }
        if (errorVectorProperty != null) {
            Vector errorVector = (Vector) errorVectorProperty.getValue();
            if (errorVector != null)  {
                // This is the same per-volume walk as in getErrorFromPropertySet. Elements and
                // requests must be PropertySets, and requests missing a volume name or an error
                // are skipped.
                for (PropertySet elementPropertySet : (Vector <PropertySet>)errorVector) {
                    Property subPropertySetVectorProperty =
                    elementPropertySet.getProperty(bundle.getString("VolumeRequests"));
                    if (subPropertySetVectorProperty != null) {
                        Vector subPropertySetVector =
                        (Vector) subPropertySetVectorProperty.getValue();
                        if (subPropertySetVector != null)  {
                            for (PropertySet subPropertySet :(Vector<PropertySet>) subPropertySetVector) {
                                Property volumeNameProperty =
                                subPropertySet.getProperty(bundle.getString("VolumeName"));
                                if (volumeNameProperty == null)
                                    continue;
                                Object volumeName = volumeNameProperty.getValue();
                                if (volumeName == null)
                                    continue;
                                String vName = volumeName.toString();
                                Property subErrorVectorProperty =
                                subPropertySet.getProperty(bundle.getString("ErrorString")); 
                                if (subErrorVectorProperty == null)
                                    continue;   
                                Object subError = subErrorVectorProperty.getValue();
                                if (subError != null)  {
                                    String errorString =
                                    getFormattedString((I18NFormattedString) subError);
                                    String umi = getUMIForProviderMessages((I18N) subError);
                                    buffer.append(vName).append(" : ").append(umi).append(" ").
                                        append(errorString); 
                                    buffer.append("\n");
                                }
                            }
                        }
                    }
                }
            }
        }
        return buffer.toString(); 
    }

	public static String getErrorFromTempalteSetOutputPropSet(XError e)
	{
	
		StringBuffer buffer = new StringBuffer();
		if(e != null)
		{
			Vector outputPropList = e.getErrorParameters();
			OperationResponse response = 
				(OperationResponse) outputPropList.get(0);
			PropertySet pset =  response.getPropertySet();	
	
			// The fallback rule matches getErrorFromOutputPropSet. The property set is read with
			// the template-set parser, which has no per-volume section.
			String temp = getErrorFromTemplateSetPropertySet(pset); 	
			if(temp == null || temp.trim().equals(""))
			{	
				String errorString = e.getErrorDescription();
				if (errorString == null || errorString.trim().equals(""))  {
					errorString = e.getErrorDescription(AllocatorConstants.defaultLocale);
				}
						
				buffer.append(errorString);
			}
			else
			{
				buffer.append(temp);
			}
		}

		return buffer.toString();
	}

	public static String getErrorFromTemplateSetPropertySet(PropertySet pset) {
		StringBuffer buffer = new StringBuffer();
		Property errorMessageProperty = 
			pset.getProperty(bundle.getString("ErrorString")); 
		
		if (errorMessageProperty != null) {
			Object pValue =errorMessageProperty.getValue();
			if (pValue != null)  {
				// Any non-null value that is not a single I18NFormattedString is treated as a
				// Vector of them; another type throws ClassCastException. Every message adds
				// "<severity> <umi>" and its text, each on its own line.
				if (!(pValue instanceof I18NFormattedString) ) {
					Vector vErrorMsgs =(Vector)pValue;
					Iterator iter = vErrorMsgs.iterator(); 
					while (iter.hasNext()) {	
						I18NFormattedString errorMsg = 
						(I18NFormattedString) iter.next(); 
						buffer.append(getUMIForProviderMessages(errorMsg))
						.append("\n")
						.append(getFormattedString(errorMsg))
						.append("\n");
					}
				}
				else {
					I18NFormattedString errorMessage =
					(I18NFormattedString) pValue;
					buffer.append(getUMIForProviderMessages(errorMessage))
					.append("\n")
					.append(getFormattedString(errorMessage))
					.append("\n");
				}
			}
		}
		
		// drop the trailing newline
		int secondLastIndex = buffer.length();
		// secondLastIndex holds the buffer length, so only the last character is removed, which is
		// the newline appended above. For example, "A\nB\n" becomes "A\nB". An empty buffer is
		// left untouched.
		if (secondLastIndex > 0)
			buffer = buffer.deleteCharAt(secondLastIndex-1);
		
		return buffer.toString();
	}

	public static String getUMIForProviderMessages(XError e) {
		StringBuffer umiStringBuffer = new StringBuffer();
		// The result is the severity and the UMI joined by one space. This overload passes no
		// container to UMIHelper, unlike the I18N overload below.
		String severity = UMIHelper.getSeverity(e, AllocatorConstants.defaultLocale);
		umiStringBuffer.append(severity).append(" ");
		String umi = UMIHelper.getUMI(AllocatorConstants.defaultLocale, e);
		umiStringBuffer.append(umi);
		return umiStringBuffer.toString();
	}

	public static String getUMIForProviderMessages(I18N errorMessage) {
		StringBuffer umiStringBuffer = new StringBuffer();
		String severity =
			UMIHelper.getSeverity(errorMessage, AllocatorConstants.defaultLocale);
		umiStringBuffer.append(severity).append(" ");
		// This uses the static container, so the result depends on the most recently constructed
		// handler.
		String umi = UMIHelper.getUMI(AllocatorConstants.defaultLocale, errorMessage, container);
		umiStringBuffer.append(umi);
		return umiStringBuffer.toString();
	}

	public static String getProductName(XError e) {
		String errornameString = null;
		errornameString = 
			UMIHelper.getProductName(AllocatorConstants.defaultLocale,e);
		// A null or blank product name falls back to "VxVM".
		if (errornameString == null || errornameString.trim().equals("")) {
			errornameString = "VxVM";
		}
		return errornameString;	
	}

	public int getBlockSize() {
		// The block size is read through the static container of the most recently constructed
		// handler.
		return AllocatorHelper.getBlockSize(container);
	}

	public String getProviderVersion() {
		return providerVersion;
	}

	/** 
	 * Creates the handler required for talking to the Provider 
	 */
	public AllocatorRequestHandler(IContainer con) throws XError{
		// container, serviceObject and attributeData are static, so each new handler replaces them
		// for every instance and for all static methods of this class. The static formatting
		// helpers therefore use whatever the most recently constructed handler set. container is
		// assigned before any provider lookup, so it stays set even when a later lookup throws.
		container = con;

		String allocatorServiceObjectName = 
			bundle.getString("ALLOCATOR_PROVIDER_TYPE");
		// Only the first object of the allocator provider type is used. If none is returned,
		// Vector.elementAt throws ArrayIndexOutOfBoundsException rather than XError.
		serviceObject =
			(IData)con.getObjects(allocatorServiceObjectName).elementAt(0);

		providerVersion = "4.1.0.0";
		Property vProperty = 
			serviceObject.getCreatorProvider().getProperty(bundle
			.getString("VERSION"));
		if(vProperty != null) {
			// The value is turned into a string with toString, so any value type is accepted. A
			// property with a null value throws NullPointerException here.
			providerVersion = vProperty.getValue().toString();
		}

		String annotationProviderObjectName = 
			bundle.getString("ATTRIBUTE_PROVIDER_TYPE");
		// The annotation provider is optional. An XError from this lookup is dropped and
		// construction continues. annotationHandler is created only when attributeData is
		// non-null; otherwise the LUN property methods return placeholder results without calling
		// a provider.
		try {
			attributeData =
			(IData) con.getObjects(annotationProviderObjectName).elementAt(0);
		} catch(XError xe) {
			//The exception is swallowed here.
			attributeData = null;
		}

		//+ initialize handlers. 
		volHandler = new VolumeHandler(serviceObject);
		// All handlers are built from serviceObject, so they must come after its assignment above.
		spHandler = new StoragePoolHandler(serviceObject);
		utHandler = new UserTemplateHandler(serviceObject);
		cdbHandler = new ConfigDbHandler(serviceObject);
		dgHandler = new DiskgroupHandler(serviceObject);
		taskHandler = new TaskHandler(serviceObject);
		if(attributeData != null) {
			annotationHandler = new AnnotationHandler(attributeData);
		}
	}
}
