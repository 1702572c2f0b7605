package vrts.salloc.volume;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.Uint64;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.salloc.capability.Capability;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.CapabilityInterface;
import vrts.salloc.common.ui.DescriptionInterface;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.rule.AllocatorRuleParser;
import vrts.salloc.rule.InvalidRuleException;
import vrts.salloc.rule.RuleModel;

/**
 * Carries the parameters for creating one volume or describing one user volume template.
 * Validating setters throw IllegalArgumentException with a localized message. Checks that depend
 * on the disk group, storage pool, capabilities or templates consult capabilityModel only when one
 * is set, and otherwise pass.
 */
public class VolumeCreationData
 implements Serializable, IVolumeCreationData, DescriptionInterface {
 private transient static AllocatorResource bundle =
 AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
 private transient static ResourceBundle pbundle =
 ResourceBundle.getBundle("vrts/salloc/i18n/AllocatorProperties");

  private long volumeSize;
  private String volumeSizeString;
  private long numColumns;
  private int numMirrors;
  private long stripeWidth;
  private String volumeName;
  private String volumeDescription;
  private String diskGroupName;
  private String storagePoolName;
  private ArrayList capabilityList;
  private RuleModel ruleModel;
  private String userTemplateName;
  private String userTemplateDescription;
  private ArrayList templateList;
  private ArrayList storageList;
  private ArrayList excludedStorageList;
  private ArrayList volumePlexes;
  private long logSize;
  /**
   * Transient, so a deserialized instance has no model, and every check that consults it passes
   * until setCapabilityModel is called again.
   */
  private transient CapabilityModel capabilityModel;
  private long regionSize;

  private int index;

  // members for Grow FS
  private String sizeUnit;
  // members for AutoGrow
  private boolean isCacheVolume;
  private String cacheObjName;

  private boolean isAutogrowEnable;
  private String autogrowBy;
  private int highWatermark;
  private String maxLimit;

	private String autoGrowByUnit;
	private String maxUnit;
	
	// members for Bulk creation
	private int noOfVolumes;
	private int startFrom;
	
	// members for FS Operations
	private PropertySet fsPropSet;

  
  /**
   * @return Volume Size. Value is returned in KB
   */
  public long getVolumeSize() {
   return volumeSize;
  }

  /**
   * @param lvolumeSize Volume Size to be set. Size is in KB
   */
  public void setVolumeSize(long lvolumeSize) {
   // 0 and negative sizes are rejected.
   if(!validateVolumeSize(lvolumeSize)) {
   throw new IllegalArgumentException(bundle.getString(
   "INVALID_VALUE_FOR_VOLUME_SIZE"));
   }
   volumeSize = lvolumeSize;
  }

  /**
   * @return Volume Name
   */
  public String getVolumeName() {
   return volumeName;
  }

  /**
   * @param lvolumeName Volume Name to be set.
   */
  public void setVolumeName(String lvolumeName) {
   if(!validateVolumeName(lvolumeName)) {
   throw new IllegalArgumentException(bundle.getString(
   "INVALID_VALUE_FOR_VOLUME_NAME"));
   }
   volumeName = lvolumeName;
  }

  /**
   * @return Disk Group name
   */
  public String getDiskGroupName() {
   return diskGroupName;
  }

  /**
   * @param ldiskGroupName Disk Group to be set.
   */
  public void setDiskGroupName(String ldiskGroupName) {
   if(!validateDiskGroupName(ldiskGroupName)) {
   throw new IllegalArgumentException(bundle.getString(
   "INVALID_VALUE_FOR_DISK_GROUP_NAME"));
   }
   diskGroupName = ldiskGroupName;
  }

  /**
   * @return ArrayList representing the Capabilities.
   */
  public ArrayList getCapabilityList() {
   // Returns the internal list itself, so changes made through it bypass validation.
   return capabilityList;
  }

  /**
   * @param lcapabilityList ArrayList of capabilities to be set.
   */
  public void setCapabilityList(ArrayList lcapabilityList, String diskGroupName) {
   if(!validateVolumeCapabilities(lcapabilityList, diskGroupName)) {
   throw new IllegalArgumentException(bundle.getString(
   "INVALID_VALUE_FOR_CAPABILITY_LIST"));
   }
   capabilityList = lcapabilityList;
  }

  /**
   * @return Rule Model that contains allocation rules for the volume.
   */
  public RuleModel getRuleModel() {
   return ruleModel;
  }

  /**
   * @param lruleModel Rule Model to be set for the volume.
   */
  public void setRuleModel(RuleModel lruleModel) {
   // No validation. Null means no rules.
   ruleModel = lruleModel;
  }

  /**
   * @return User Template Name specified by the user while creating the volume.
   */
  public String getUserTemplateName() {
   return userTemplateName;
  }

  /**
   * @param luserTemplateName User Template Name to be set.
   */
  public void setUserTemplateName(String luserTemplateName) {
   // Null passes validation and clears the template name.
   if(!validateUserTemplateName(luserTemplateName)) {
   throw new IllegalArgumentException(bundle.getString(
   "INVALID_VALUE_FOR_USER_TEMPLATE_NAME"));
   }
   userTemplateName =luserTemplateName;
  }


  /**
   * @return PropertySet representing the user defined template.
   * Capabilities and rules are not included.
   */
  public PropertySet toPropertySet() throws XError {
   PropertySet propSet = new PropertySet();
   // Written under the VolumeSize key as Uint64. fromPropertySet reads the size from the Length
   // key instead.
   Uint64 _volumeSize = new Uint64(volumeSize);
   propSet.insert(pbundle.getString("VolumeSize"), _volumeSize, 0L);
   propSet.insert(pbundle.getString("VolumeName"), new UnicodeString
   (volumeName), 0L);
   propSet.insert(pbundle.getString("DiskGroupName"), new UnicodeString
   (diskGroupName), 0L);
   propSet.insert(pbundle.getString("StoragePool"), new UnicodeString
   (storagePoolName), 0L);
   ArrayList capabilityList = this.capabilityList;
   RuleModel ruleModel = this.ruleModel;
   // The Name entry is written only for a user template.
   if(userTemplateName != null) {
   propSet.insert(pbundle.getString("Name"), new UnicodeString
   (userTemplateName), 0L);
   }
   return(propSet);
  }

  /**
   * @param propSet PropertySet representing the user defined template.
   * Reads the template name, description, rules and, when capabilities
   * are given, the capabilities with their parameters.
   */
  public static VolumeCreationData fromUserTemplatePropertySet(
    PropertySet propSet, CapabilityInterface capabilities) {
   VolumeCreationData vcd = new VolumeCreationData();

   // Without a "name" property an empty instance is returned.
   Property nameProperty = propSet.getProperty(pbundle.getString("Name"));
   // The instance is returned with only its defaults, and rules and capabilities are not read.
   if(nameProperty == null) {
   return(vcd);
   }
   // Throws IllegalArgumentException when the name is blank or has no letter or digit.
   vcd.setUserTemplateName(nameProperty.getValue().toString());
   Property descriptionProperty = propSet.getProperty(pbundle.getString("Description"));
   if(descriptionProperty != null) {
   Object value = descriptionProperty.getValue();
   if(value != null) {
   vcd.setUserTemplateDescription(value.toString());
   }
   }

   // Rules are read before capabilities. Capabilities are read only when a lookup interface is
   // given.
   getRulesFromPropertySet(vcd, propSet);

   if(capabilities != null) {
   getCapabilitiesFromPropertySet(vcd, propSet, capabilities);
   }
   return(vcd);
  }

  private final static void getRulesFromPropertySet(VolumeCreationData vcd,
    PropertySet propSet) {
   Property ruleProperty = propSet.getProperty(pbundle.getString("Rules"));
   if(ruleProperty == null) {
   return;
   }
   // The property value must be a Vector, or the cast throws ClassCastException.
   Vector vrules = (Vector)ruleProperty.getValue();
   if(vrules == null) {
   return;
   }
   AllocatorRuleParser ruleParser = new AllocatorRuleParser();
   ArrayList arules = new ArrayList();
   Iterator it = vrules.iterator();
   while(it.hasNext()) {
   arules.add(it.next());
   }
   // An empty rule vector leaves ruleModel untouched. A parse failure is only printed, so the
   // instance is returned without rules rather than failing.
   if(arules.size() > 0) {
   try {
   RuleModel rm = ruleParser.parse(arules);
   vcd.setRuleModel(rm);
   } catch(InvalidRuleException ire) {
   ire.printStackTrace();
   }
   }
  }

  private final static void getCapabilitiesFromPropertySet(VolumeCreationData vcd,
    PropertySet propSet, CapabilityInterface capabilities) {
   Property capsProperty = propSet.getProperty(pbundle.getString("Capabilities"));
   if(capsProperty == null) {
   return;
   }
   Vector vcaps = (Vector)capsProperty.getValue();
   if(vcaps == null) {
   return;
   }
   ArrayList alist = new ArrayList();
   Enumeration ven = vcaps.elements();
   while(ven.hasMoreElements()) {
   PropertySet capPropSet = (PropertySet) ven.nextElement();
   Property capNameProperty = capPropSet.getProperty(pbundle.getString("Name"));
   if(capNameProperty == null) {
   continue;
   }
   SelectedCapability scap = null;
   String capname = capNameProperty.getValue().toString();
   Capability newcap = capabilities.getCapability(capname);
   // Unknown capability names are kept as placeholders with an empty description and no parents.
   // They are not marked implemented and their parameters are ignored, so any later validation
   // against a disk group rejects the list.
   if(newcap == null) {//not implemented
   newcap = new Capability(capname, "");
   scap = new SelectedCapability(newcap, new ArrayList());
   alist.add(scap);
   continue;
   }
   ArrayList parents = capabilities.getRootCapability(capname);
   scap = new SelectedCapability(newcap, parents);
   scap.setIsImplemented(true);
   Property parasProperty = capPropSet.getProperty(pbundle.getString("Parameters"));
   if(parasProperty != null) { // Create the parameters from the property set.
   HashMap params = new HashMap();
   Vector parsObject = (Vector)parasProperty.getValue();
   // A Parameters property holding an empty vector still installs an empty parameter map.
   if(parsObject != null) {
   Iterator it = parsObject.iterator();
   while(it.hasNext()) {
   Parameter para = Parameter.fromPropertySet((PropertySet)it.next());
   // Parameters are keyed by name, so with duplicate names the last one read wins.
   params.put(para.getParameterName(), para);
   }
   scap.setAllParameters(params);
   }
   }
   alist.add(scap);
   }
   // An empty disk group name makes validateVolumeCapabilities return true, so this call never
   // throws, even for capabilities that are not implemented.
   vcd.setCapabilityList(alist, "");
  }

  /**
   * Plexes for which PlexObject.fromPropertySet returns null are dropped. volumePlexes is replaced
   * whenever a Logs vector exists, even by an empty list.
   */
  private final static void getLogsFromPropertySet(VolumeCreationData vcd,
    PropertySet propSet) {
   Property logsProperty = propSet.getProperty(pbundle.getString("Logs"));
   if(logsProperty == null) {
   return;
   }
   Vector plexObjects = (Vector)logsProperty.getValue();
   if(plexObjects == null) {
   return;
   }
   ArrayList alplexes = new ArrayList();
   Enumeration ven = plexObjects.elements();
   while(ven.hasMoreElements()) {
   // Create PlexObjects
   PropertySet plexPropSet = (PropertySet) ven.nextElement();
   PlexObject plex = PlexObject.fromPropertySet(plexPropSet);
   if(plex != null) {
   alplexes.add(plex);
   }
   }
   vcd.setVolumePlexes(alplexes);
  }

  /**
   * @param propSet PropertySet representing the volume template specification.
   * Reads the volume attributes, logs, rules and, when capabilities are
   * given, the capabilities with their parameters.
   */
  public static VolumeCreationData fromPropertySet(
    PropertySet propSet, CapabilityInterface capabilities) {
   // Numeric properties are read as Uint64, except NumMirrors, which is read as Uint32. A value of
   // another type throws ClassCastException. Absent properties leave the initDefaults values.
   VolumeCreationData vcd = new VolumeCreationData();

   // Without a "name" property an empty instance is returned.
   Property nameProperty = propSet.getProperty(pbundle.getString("Name"));
   // The instance is returned with only its defaults, and no other property is read.
   if(nameProperty == null) {
   return(vcd);
   }
   // Throws IllegalArgumentException when the name is blank or has no letter or digit.
   vcd.setVolumeName(nameProperty.getValue().toString());
   Property commentProperty = propSet.getProperty(pbundle.getString("Comment"));
   if(commentProperty != null) {
   Object value = commentProperty.getValue();
   if(value != null) {
   vcd.setVolumeDescription(value.toString());
   }
   }
   Property lengthProperty = propSet.getProperty(pbundle.getString("Length"));
   if(lengthProperty != null) {
   Object value = lengthProperty.getValue();
   if(value != null) {
   // Throws IllegalArgumentException for a length of 0 or less. Without a Length property the size
   // stays 0.
   vcd.setVolumeSize(((Uint64)value).longValue());
   }
   }
   Property numColumnsProperty = propSet.getProperty(pbundle.getString("NumColumns"));
   if(numColumnsProperty != null) {
   Object value = numColumnsProperty.getValue();
   if(value != null) {
   vcd.setNumColumns(((Uint64)value).longValue());
   }
   }
   Property stripeWidthProperty = propSet.getProperty(pbundle.getString("StripeWidth"));
   if(stripeWidthProperty != null) {
   Object value = stripeWidthProperty.getValue();
   if(value != null) {
   vcd.setStripeWidth(((Uint64)value).longValue());
   }
   }
   Property numMirrorProperty = propSet.getProperty(pbundle.getString("NumMirrors"));
   if(numMirrorProperty != null) {
   Object value = numMirrorProperty.getValue();
   if(value != null) {
   vcd.setNumMirrors(((Uint32)value).intValue());
   }
   }
   Property logSizeProperty = propSet.getProperty(pbundle.getString("LogLength"));
   if(logSizeProperty != null) {
   Object value = logSizeProperty.getValue();
   if(value != null) {
   vcd.setLogSize(((Uint64)value).longValue());
   }
   }
   // The new instance has no capability model, so the capability list is stored without checks
   // against any disk group.
   getLogsFromPropertySet(vcd, propSet);
   getRulesFromPropertySet(vcd, propSet);
   if(capabilities != null) {
   getCapabilitiesFromPropertySet(vcd, propSet, capabilities);
   }
   return(vcd);
  }

  /**
   * Returns false at the first failing check. lruleModel is accepted but never checked. The
   * storage pool and capabilities are checked against the disk group name passed in, not the
   * field.
   */
  private final boolean validateData(long lvolumeSize, long lnumColumns, int lnumMirrors,
    long lstripeWidth, String lvolumeName, String ldiskGroupName, String lstoragePoolName,
    ArrayList lcapabilityList, RuleModel lruleModel,
    String luserTemplateName) {
   if(!validateVolumeSize(lvolumeSize)) {
   return(false);
   } else if(!validateNumColumns(lnumColumns)) {
   return(false);
   } else if(!validateNumMirrors(lnumMirrors)) {
   return(false);
   } else if(!validateStripeWidth(lstripeWidth)) {
   return(false);
   } else if(!validateVolumeName(lvolumeName)) {
   return(false);
   } else if(!validateDiskGroupName(ldiskGroupName)) {
   return(false);
   } else if (!validateStoragePoolName(lstoragePoolName, ldiskGroupName)) {
   return(false);
   } else if(!validateVolumeCapabilities(lcapabilityList, ldiskGroupName)) {
   return(false);
   } else if(!validateUserTemplateName(luserTemplateName)) {
   return(false);
   }
   return(true);
  }

  /**
   * Strictly positive: 0 is rejected, unlike columns, mirrors and stripe width, which accept 0.
   */
  private final boolean validateVolumeSize(long lsize) {
   if(lsize > 0) {
   return(true);
   }
   return(false);
  }

  private final boolean validateNumColumns(long lcols) {
   if(lcols >= 0) {
   return(true);
   }
   return(false);
  }

  private final boolean validateNumMirrors(int lmirrors) {
   if(lmirrors >= 0) {
   return(true);
   }
   return(false);
  }

  private final boolean validateStripeWidth(long lwidth) {
   if(lwidth >= 0) {
   return(true);
   }
   return(false);
  } 

  /**
   * Accepts any non-blank name with at least one letter or digit anywhere. For example, "-a-"
   * passes and "---" fails.
   */
  private final boolean validateVolumeName(String lname) {
   if(lname == null) {
   return(false);
   } else if(lname.trim().equals("")) {
   return(false);
   } else if(isAlphaNumeric(lname)) {
   return(true);
   }
   return(false);
  }

  /**
   * Null is allowed and means no user template, but a blank name is rejected.
   */
  private final boolean validateUserTemplateName(String lname) {
   if(lname == null) {
   return(true);
   } else if(lname.trim().equals("")) {
   return(false);
   } else if(isAlphaNumeric(lname)) {
   return(true);
   }
   return(false);
  }

  /**
   * Returns true at the first letter or digit. It does not require every character to be one.
   */
  private final boolean isAlphaNumeric(String lname) {
   lname = lname.toLowerCase();
   int namelen = lname.length();
   for(int i = 0; i < namelen; i++) {
   if(Character.isLetterOrDigit(lname.charAt(i))) {
   return(true);
   }
   }
   return(false);
  }

  /**
   * Blank names are always rejected. A non-blank name is checked against the model only when one
   * is set.
   */
  private final boolean validateDiskGroupName(String ldgname) {
   if(ldgname == null) {
   return(false);
   }
   if(ldgname.trim().equals("")) {
   return(false);
   }
   if(capabilityModel != null) {
   return(capabilityModel.isValidDiskGroupName(ldgname));
   }
   return(true);
  }

  /**
   * Null is rejected, but a blank name is accepted without consulting the model.
   */
  private final boolean validateStoragePoolName(String lspname, String ldgname) {
   if(lspname == null) {
   return(false);
   }
   if(lspname.trim().equals("")) {
   return(true);
   }
   if(capabilityModel != null) {
   return(capabilityModel.isValidStoragePoolName(lspname, ldgname));
   }
   return(true);
  }

  /**
   * Fails on the first capability that is invalid for the disk group or not implemented. An empty
   * list passes.
   */
  private final boolean validateVolumeCapabilities(ArrayList vclist, String ldgname) {
   // null vclist is allowed.
   if(vclist == null) {
   return(true);
   }
   // Without a disk group name nothing is validated.
   if(ldgname == null || ldgname.equals("")) {
   return(true);
   }
   // Without a capability model nothing is validated.
   if(capabilityModel == null) {
   return(true);
   }
   Iterator vcit = vclist.iterator();
   while(vcit.hasNext()) {
   SelectedCapability scap = (SelectedCapability) vcit.next();
   String capname = scap.getCapabilityName();
   // Validate against the set of valid capabilities for this disk group.
   if(!capabilityModel.isValidCapability(capname, ldgname)) {
   return(false);
   }
   if(!scap.isIsImplemented()) {
   // Every capability in the list must be implemented.
   return(false);
   }
   }
   return(true);
  }

  /**
   * @return The allocator storage pool Name for the volume that is being
   * constructed.
   */
  public String getStoragePoolName() {
   return(storagePoolName);
  }

  /**
   * @param lstoragePoolName Name of allocator storage pool for storing the
   * Volume data.
   */
  public void setStoragePoolName(String lstoragePoolName, String ldiskGroupName) {
   // A blank pool name passes, and the model is not consulted for it.
   if(!validateStoragePoolName(lstoragePoolName, ldiskGroupName)) {
   throw new IllegalArgumentException(bundle.getString(
   "INVALID_VALUE_FOR_STORAGE_POOL_NAME"));
   }
   storagePoolName = lstoragePoolName;
  }

  /**
   * @return Capability model currently set for the capabilityModel data 
   * member.
   */
  public CapabilityModel getCapabilityModel() {
   return capabilityModel;
  }

  /**
   * @param lmodel Capability model.
   */
  public void setCapabilityModel(CapabilityModel lmodel) {
   // Only later setter calls are checked against the new model. Values already stored are not
   // re-checked.
   capabilityModel = lmodel;
  }

  /**
   * @return Storage Template List.
   */
  public ArrayList getTemplateList() {
   return(templateList);
  }

  /**
   * @param ltemplateList Set of storage templates that are part of this volume
   */
  public void setTemplateList(ArrayList ltemplateList) {
   // Checked against the diskGroupName field, so the disk group should be set before the template
   // list.
   if(!validateStorageTemplateList(ltemplateList, diskGroupName)) {
   throw new IllegalArgumentException(bundle.getString(
   "INVALID_VALUE_FOR_STORAGE_TEMPLATE_NAME"));
   }
   templateList = ltemplateList;
  } 

  /**
   * Entries are compared through toString(). Unlike the capability check, a null or empty disk
   * group name is still passed to the model.
   */
  private final boolean validateStorageTemplateList(ArrayList vclist, String ldiskGroupName) {
   // null vclist is allowed.
   if(vclist == null) {
   return(true);
   }
   // Without a capability model nothing is validated.
   if(capabilityModel == null) {
   return(true);
   }
   Iterator vcit = vclist.iterator();
   while(vcit.hasNext()) {
   String tname = vcit.next().toString();
   // Validate against the set of valid storage template names.
   if(!capabilityModel.isValidStorageTemplateName(tname, ldiskGroupName)) {
   return(false);
   }
   }
   return(true);
  }

  /**
   * @return String representing user template description. This is the
   * values of the description keyword used to specify a volume template
   * @see VolumeCreationData.getUserTemplateName
   */
  public String getUserTemplateDescription() {
   return(userTemplateDescription);
  }


  /**
   * @param luserTemplateDescription String representing user template
   * description, i.e., values specified for the description keyword while
   * specifying a volume template. No validation is performed on this string.
   * @see VolumeCreationData.getUserTemplateName
   */
  public void setUserTemplateDescription(String luserTemplateDescription) {
   userTemplateDescription = luserTemplateDescription;
  }

  /**
   * @return Set of storage objects that are selected for the volume.
   */
  public ArrayList getStorageList() {
   return(storageList);
  }

  /**
   * @param lstorageList ArrayList of storage objects to be included for
   * the volume.
   */
  public void setStorageList(ArrayList lstorageList) {
   storageList = lstorageList;
  }

  /**
   * @return Number of Columns required for the volume.
   */
  public long getNumColumns() {
   return(numColumns);
  }

  /**
   * @param lnumCols long, Number of columns of the volume
   */
  public void setNumColumns(long lnumCols) {
   if(!validateNumColumns(lnumCols)) {
   throw new IllegalArgumentException(bundle.getString(
   "INVALID_VALUE_FOR_NUM_COLS"));
   }
   numColumns = lnumCols;
  }

  /**
   * @return int, Number of mirrors specified for the volume.
   */
  public int getNumMirrors() {
   return(numMirrors);
  }

  /**
   * @param lnumMirrors int, Number of mirrors specified for the volume.
   */
  public void setNumMirrors(int lnumMirrors) {
   if(!validateNumMirrors(lnumMirrors)) {
   throw new IllegalArgumentException(bundle.getString(
   "INVALID_VALUE_FOR_NUM_MIRRORS"));
   }
   numMirrors = lnumMirrors;
  }

  /**
   * @return long, Stripe width for the volume.
   */
  public long getStripeWidth() {
   return(stripeWidth);
  }

  /**
   * @param lstripeWidth long, Stripe width in units of KB.
   */
  public void setStripeWidth(long lstripeWidth) {
   if(!validateStripeWidth(lstripeWidth)) {
   throw new IllegalArgumentException(bundle.getString(
   "INVALID_VALUE_FOR_STRIPE_WIDTH"));
   }
   stripeWidth = lstripeWidth;
  }

  /**
   * @return String representing the volume description. (Comment)
   * If set, it appears in the comment field of the volume.
   *
   */
  public String getVolumeDescription() {
   return(volumeDescription);
  } 

  /**
   * @param lvolumeDescription String, description of the volume.
   * @see VolumeCreationData.getVolumeDescription
   */
  public void setVolumeDescription(String lvolumeDescription) {
   volumeDescription =lvolumeDescription;
  }

  /**
   * @return ArrayList of user specified Log objects.
   */
  public ArrayList getVolumePlexes() {
   return(volumePlexes);
  }

  /**
   * @param lvolumePlexes ArrayList of user specified Log objects.
   */
  public void setVolumePlexes(ArrayList lvolumePlexes) {
   volumePlexes = lvolumePlexes;
  }

  /**
   * @return The excluded storages specified while creating the volume.
   */
  public ArrayList getExcludedStorageList() {
   return(excludedStorageList);
  }
  
  public void setExcludedStorageList(ArrayList lexcludedList) {
   excludedStorageList = lexcludedList;
  }
  
  /**
   * For DescriptionInterface, the user template description and name are used, not the volume's.
   */
  public String getDescription() {
  	return(userTemplateDescription);
  }
  
  public String getListDisplayName() {
   return userTemplateName;
  }

  /**
   * @return The log Size that should be initialized for this volume.
   * Returns 0 when no log is specified.
   */
  public long getLogSize() {
   return(logSize);
  }

 
  /**
   * @param llogSize, Log Size in KB.
   */
  public void setLogSize(long llogSize) {
   // No range check: 0 means no log, per getLogSize.
   logSize = llogSize;
  }
 
  /**
   * @return Region size in KB specified for the volume.
   */
  public long getRegionSize() {
   return(regionSize);
  }

  /**
   * @param lregionSize region size for the volume.
   */
  public void setRegionSize(long lregionSize) {
   // Stored as given, with no range check.
   regionSize =lregionSize;
  }

  /**
   * @return index of the template data in the list.
   */
  public int getIndex() {
   return(index);
  }

  /**
   * @param lindex index of the template data in the list.
   */
  public void setIndex(int lindex) {
   index = lindex;
  }

  /**
   * @return String representing the user template specification.
   */
  public String getUserTemplateText() {
   // Builds the template text. For example, name t1 with description d, capability c with
   // parameter p of type 2 set to v, and no rules gives:
   StringBuffer buf = new StringBuffer();
   // A null template name is written as the text "null".
   buf.append(new StringBuffer("user_template ").append(userTemplateName)
   .append(" {\n").toString());
   if(userTemplateDescription != null) {
   buf.append(new StringBuffer("description \"")
   .append(userTemplateDescription)
   .append("\"\n").toString());
   }
   int len = 0;
   if(capabilityList != null) {
   len = capabilityList.size();
   }
   // A capability without parameters is written as its name followed by a newline, with no braces.
   if(len > 0) { // Add each capability.
   for(int i = 0; i < capabilityList.size(); i++) {
   SelectedCapability sc = (SelectedCapability)capabilityList.get(i);
   HashMap paras = sc.getAllParameters();
   buf.append(new StringBuffer("capability ").append(sc.getCapabilityName())
   .toString());
   if(paras != null && paras.size() > 0) { // Include the "{ }" delimiters
   buf.append(" { \n");
   // Parameters are written in HashMap iteration order, which is unspecified.
   Set keys = paras.keySet();
   Iterator it = keys.iterator();
   Vector vnames = new Vector();
   while(it.hasNext()) {
   String key = (String)it.next();
   Parameter para = (Parameter)paras.get(key);
   Object paravalue = para.getValueObject();
   buf.append(new StringBuffer().append(key).append(" = ").toString());
   int ptype = para.getType();
   // Only type 2 values are quoted. Type 1 and every other type are written bare.
   if(ptype == 1) {
   buf.append(new StringBuffer().append(paravalue).append('\n').toString());
   } else if(ptype == 2) {
   // String values are quoted
   buf.append(new StringBuffer("\"").append(paravalue).append("\" \n").toString());
   } else {
   buf.append(new StringBuffer().append(paravalue).append('\n').toString());
   }
   }
   buf.append("}\n");
   } else {
   buf.append("\n");
   }
   }
   }
   String ruleString = AllocatorHelper.getUserSetRules(ruleModel).toString();
   // The rules block is omitted when the rule text is blank.
   if(ruleString != null && !ruleString.trim().equals("")) {
   buf.append("rules { \n");
   buf.append(new StringBuffer().append(ruleString).append('\n').toString());
   buf.append("}\n");
   }
   // The template always ends with "};".
   buf.append("};\n");
   return(buf.toString());
  }

  /**
   * Defaults are 1 column, 1 mirror and a stripe width of 64 * 1024 = 65536. index -1 marks the
   * data as not placed in a list. volumeSize 0 is below what setVolumeSize accepts, so an unset
   * size stays distinguishable.
   */
  private final void initDefaults() {
   volumeSize = 0;
   numColumns = 1;
   numMirrors = 1;
   stripeWidth = 64 * 1024;
   index = -1;
   sizeUnit = "";
   autoGrowByUnit = "";
   maxUnit = "";
   
   noOfVolumes = 0;
   startFrom = 0;
  }

  /**
   * Initializes a Volume Creation Data instance with default values and
   * without volume name or disk group name.
   */
  public VolumeCreationData() {
   // No validation runs here. Name, disk group, pool and all lists stay null.
   initDefaults();
  }

  /**
   * @param lvolumeSize Volume Size to be set. Size is in KB
   * @param lvolumeName Volume Name to be set.
   * @param ldiskGroupName Disk Group to be set.
   * @param lstoragePoolName Allocator Storage pool name.
   * @param model Capability model to be set. Must contain the set of allowed
   * Capabilities at the time the Volume Creation Data instance is created.
   */
  public VolumeCreationData(long lvolumeSize, String lvolumeName,
  String ldiskGroupName, String lstoragePoolName, CapabilityModel model) {
   this(lvolumeSize, lvolumeName, ldiskGroupName, lstoragePoolName, null, null, model);
  }

  /**
   * @param lvolumeSize Volume Size to be set. Size is in KB
   * @param lvolumeName Volume Name to be set.
   * @param ldiskGroupName Disk Group to be set.
   * @param lstoragePoolName Allocator Storage pool name.
   * @param lcapabilityList ArrayList of capabilities to be set.
   * @param lruleModel Rule Model to be set for the volume.
   * @param model Capability model to be set. Must contain the set of allowed
   * Capabilities at the time the Volume Creation Data instance is created.
   */
  public VolumeCreationData(long lvolumeSize, String lvolumeName,
  String ldiskGroupName, String lstoragePoolName,
  ArrayList lcapabilityList, RuleModel lruleModel,
  CapabilityModel model) {
   this(lvolumeSize, lvolumeName, ldiskGroupName, lstoragePoolName,
   lcapabilityList, lruleModel, null, model);
  }

  /**
   * @param lvolumeSize Volume Size to be set. Size is in KB
   * @param lvolumeName Volume Name to be set.
   * @param ldiskGroupName Disk Group to be set.
   * @param lstoragePoolName Allocator Storage pool name.
   * @param lcapabilityList ArrayList of capabilities to be set.
   * @param lruleModel Rule Model to be set for the volume.
   * @param ltemplateList set of storage templates
   * @param model Capability model to be set. Must contain the set of allowed
   * Capabilities at the time the Volume Creation Data instance is created.
   */
  public VolumeCreationData(long lvolumeSize, String lvolumeName,
  String ldiskGroupName, String lstoragePoolName,
  ArrayList lcapabilityList, RuleModel lruleModel,
  ArrayList ltemplateList, CapabilityModel model) {
   this(lvolumeSize, lvolumeName, ldiskGroupName, lstoragePoolName,
   lcapabilityList, lruleModel, null, ltemplateList,
   null, model);
  }

  /**
   * @param lvolumeSize Volume Size to be set. Size is in KB
   * @param lvolumeName Volume Name to be set.
   * @param ldiskGroupName Disk Group to be set.
   * @param llstoragePoolName Allocator Storage pool name.
   * @param lcapabilityList ArrayList of capabilities to be set.
   * @param lruleModel Rule Model to be set for the volume.
   * @param luserTemplateName User Template Name to be set. This is not
   * needed for normal volume creation, and is a user readable short name
   * for a user defined volume template.
   * @param ltemplateList Set of storage templates
   * @param lstorageList ArrayList of storage objects to be included for
   * the volume.
   * @param model Capability model to be set. Must contain the set of allowed
   * Capabilities at the time the Volume Creation Data instance is created.
   */
  public VolumeCreationData(long lvolumeSize, String lvolumeName,
  String ldiskGroupName, String llstoragePoolName,
  ArrayList lcapabilityList, RuleModel lruleModel, String luserTemplateName,
  ArrayList ltemplateList, ArrayList lstorageList,
  CapabilityModel model) {
   // Uses the same column, mirror and stripe width defaults as initDefaults.
   this(lvolumeSize, 1, 1, 64 * 1024, lvolumeName, ldiskGroupName,
   llstoragePoolName, lcapabilityList, lruleModel, luserTemplateName,
   ltemplateList, lstorageList, model);
  }

  /**
   * @param lvolumeSize Volume Size to be set. Size is in KB
   * @param lnumColumns Number of columns of the volume
   * @param lnumMirrors Number of mirrors specified for the volume.
   * @param lstripeWidth Stripe width in units of KB.
   * @param lvolumeName Volume Name to be set.
   * @param ldiskGroupName Disk Group to be set.
   * @param llstoragePoolName Allocator Storage pool name.
   * @param lcapabilityList ArrayList of capabilities to be set.
   * @param lruleModel Rule Model to be set for the volume.
   * @param luserTemplateName User Template Name to be set. This is not
   * needed for normal volume creation, and is a user readable short name
   * for a user defined volume template.
   * @param ltemplateList Set of storage templates
   * @param lstorageList ArrayList of storage objects to be included for
   * the volume.
   * @param model Capability model to be set. Must contain the set of allowed
   * Capabilities at the time the Volume Creation Data instance is created.
   */
  public VolumeCreationData(long lvolumeSize, int lnumColumns,
  int lnumMirrors, long lstripeWidth, String lvolumeName,
  String ldiskGroupName, String llstoragePoolName, ArrayList lcapabilityList,
  RuleModel lruleModel, String luserTemplateName,
  ArrayList ltemplateList, ArrayList lstorageList,
  CapabilityModel model) {
   // The volume description defaults to an empty string and the plex list to empty.
   this(lvolumeSize, lnumColumns, lnumMirrors, lstripeWidth, lvolumeName,
   "", ldiskGroupName, llstoragePoolName, lcapabilityList, lruleModel,
   luserTemplateName, ltemplateList, lstorageList, null, model);
  }

  /**
   * @param lvolumeSize Volume Size to be set. Size is in KB
   * @param lnumColumns Number of columns of the volume
   * @param lnumMirrors Number of mirrors specified for the volume.
   * @param lstripeWidth Stripe width in units of KB.
   * @param lvolumeName Volume Name to be set.
   * @param lvolumeDescription String, description of the volume.
   * @param ldiskGroupName Disk Group to be set.
   * @param llstoragePoolName Allocator Storage pool name.
   * @param lcapabilityList ArrayList of capabilities to be set.
   * @param lruleModel Rule Model to be set for the volume.
   * @param luserTemplateName User Template Name to be set. The user
   * template name is required only when creating a volume by using a template.
   * @param ltemplateList Set of storage templates.
   * @param lstorageList ArrayList of storage objects to be included for
   * the volume.
   * @param lplexList List of plexes of the volume.
   * @param model Capability model to be set. Must contain the set of allowed
   * Capabilities at the time the Volume Creation Data instance is created.
   */
  public VolumeCreationData(long lvolumeSize, long lnumColumns,
  int lnumMirrors, long lstripeWidth, String lvolumeName,
  String lvolumeDescription, String ldiskGroupName, String llstoragePoolName,
  ArrayList lcapabilityList, RuleModel lruleModel, String luserTemplateName,
  ArrayList ltemplateList, ArrayList lstorageList,
  ArrayList lplexList,
  CapabilityModel model) {
   // The model must be assigned before validateData because the disk group, storage pool and
   // capability checks consult it. Null lists are replaced by empty lists. Non-null lists are
   // stored by reference, so later changes made by the caller show through.
   initDefaults();
   capabilityModel = model;
   if(!validateData(lvolumeSize, lnumColumns, lnumMirrors, lstripeWidth,
   lvolumeName, ldiskGroupName, llstoragePoolName,
   lcapabilityList, lruleModel, luserTemplateName)) {
   throw new IllegalArgumentException(bundle.getString(
   "INVALID_ARGUMENTS"));
   }
   volumeSize = lvolumeSize;
   numColumns = lnumColumns;
   numMirrors = lnumMirrors;
   stripeWidth = lstripeWidth;
   volumeName = lvolumeName;
   volumeDescription = lvolumeDescription;
   diskGroupName = ldiskGroupName;
   storagePoolName = llstoragePoolName;
   if(lcapabilityList != null) {
   capabilityList = lcapabilityList;
   } else {
   capabilityList = new ArrayList();
   }
   if(ltemplateList != null) {
   templateList = ltemplateList;
   } else {
   templateList = new ArrayList();
   }
   ruleModel = lruleModel;
   userTemplateName = luserTemplateName;
   if(lstorageList != null) {
   storageList = lstorageList;
   } else {
   storageList = new ArrayList();
   }
   if(lplexList != null) {
   volumePlexes = lplexList;
   } else {
   volumePlexes = new ArrayList();
   }
  }


  // copy constructor
  public VolumeCreationData(VolumeCreationData vcd) {
   initDefaults();
   userTemplateName = vcd.getUserTemplateName();
   userTemplateDescription = vcd.getUserTemplateDescription();
   capabilityList = AllocatorHelper.cloneCapabilityList(vcd.getCapabilityList());        
   if(vcd.getRuleModel() != null) {
   Vector selrules = AllocatorHelper.getSelRulesVector(vcd.getRuleModel());
   if(selrules != null) {
   AllocatorRuleParser ruleParser = new AllocatorRuleParser();
   try {
   // Rules are rebuilt by parsing the source's selected rules. On a parse failure the trace goes
   // to System.out and ruleModel stays null.
   ruleModel = ruleParser.parse(new ArrayList(selrules));
   } catch(InvalidRuleException ire) {
   ire.printStackTrace(System.out);
   }
   }
   }
   // This list is shared with the source instance, not copied.
   templateList = vcd.getTemplateList();
   capabilityModel = vcd.getCapabilityModel();
  }
 
	/**
	 * The fields from here on are stored as given, with no validation. initDefaults sets the unit
	 * strings to empty and the bulk creation counts to 0.
	 */
	public void setVolumeSizeString(String size){
		volumeSizeString = size;
    }	
	
	public String getVolumeSizeString() {
   		return volumeSizeString;
  	}	
  
  	public boolean isCacheVolume(){
		return isCacheVolume;
	}
  	public void setCacheVolume(boolean lcacheVolume){
  		isCacheVolume = lcacheVolume;
  	}
  	
  	public String getCacheObjectName(){  		
    return cacheObjName;
  	}  	
  	public void setCacheObjectName(String lobjName){
  		cacheObjName = lobjName;
  	}
  	
  	public String getAutogrowBy(){
  		return autogrowBy;
  	}
  	
  	public void setAutogrowBy(String llgrowby){
  		autogrowBy = llgrowby;
  	}
  	
  	
  	public int getHighWatermark(){
  		return highWatermark;
  	}
  	
  	public void setHighWatermark(int lhwmark){
  		highWatermark = lhwmark;
  	}
  	
  	
  	public String getMaxLimit(){
  		return maxLimit;
  	}
  	
  	public void setMaxLimit(String lmaxlimit){
  		maxLimit = lmaxlimit;
  	}
  	
  	
  	public boolean isAutogrowEnable(){
  		return isAutogrowEnable;
  	}
  	
  	public void setAutogrowEnable(boolean lenable){
  		isAutogrowEnable = lenable;
  	}
    
    	public String getAutoGrowByUnit(){
    		return autoGrowByUnit;
    	}
    	
    	public void setAutoGrowByUnit(String unit){
    		autoGrowByUnit = unit;    		
	}
    
    public String getMaxUnit(){
  		return maxUnit;
  	}
  	
  	public void setMaxUnit(String unit){
  		maxUnit = unit;
  	}
  	
    	public void setSizeUnit(String sizeUnit){
    		this.sizeUnit = sizeUnit;
    	}
    	
    	public String getSizeUnit(){
    		return sizeUnit;
    	}
 
 	public void setNoOfVolumes(int no){
 		noOfVolumes = no;
 	}
 	
 	public int getNoOfVolumes(){
 		return noOfVolumes;
 	}

	public void setVolumeStartFrom(int no){
 		startFrom = no;
 	}

	public int getVolumeStartFrom(){
 		return startFrom;
 	}

// Methods for FS operations
 public void setFSOperation(PropertySet pSet){
 	fsPropSet = pSet;
 }
 
 public PropertySet getFSOperation(){
 	return fsPropSet;
 }
}
