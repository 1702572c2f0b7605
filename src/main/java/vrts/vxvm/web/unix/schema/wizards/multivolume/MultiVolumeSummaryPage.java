/*
 * Renders the last page of a multi-volume creation wizard and, on commit, turns the queued volumes
 * into create operations. Volumes come from two session lists. "AllocatorVolumesList" entries are
 * only summarized, from their creation data and selected capabilities. "VolumesList" entries are
 * summarized by layout, grouped per disk group in dgVols, and converted by prepareOperation into
 * one VmDiskGroupMultiVolCreate per group, built from parallel per-volume arrays. init supplies
 * the environment and disk group, and showing supplies the session map; toString and commit both
 * read that map, so showing must run before either.
 */
package vrts.vxvm.web.unix.schema.wizards.multivolume;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.util.VolType;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupMultiVolCreate;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Wizard page driven by the framework through init, showing, toString, commit and
 * getScriptForOnFinish. Fields set in one of these calls are read in later ones, so the instance
 * carries state between requests.
 */
public class MultiVolumeSummaryPage extends HTMLWizardPage {
  
  /*
   * unique Page ID which is used to register the page in the wizard
   */
  public static String PAGE_ID  = "MultiVolumeSummaryPage";
  /**
   * Used as the blank page description and the blank mirrored label, and compared against the
   * capability text to decide whether a capability line is printed.
   */
  private static final String EMPTY = "";
  private CommonEnvironment environment;
  /**
   * Set only by showing. toString and commit dereference it without a null check, so they depend
   * on showing having run first.
   */
  private HashMap sessionData;
  /**
   * Loaded in initFields. It supplies only the SELECTED_CAPABILITIES label and the COMMA
   * separator; the other labels come from VxVmSchemaHandler.resource with the current locale.
   */
  ResourceBundle bundle;
  /**
   * Reset to false at the start of each render and set true whenever a VolumesList is present,
   * even an empty one.
   */
  boolean        nonAllocVols ;
  /**
   * Disk group taken from the wizard map in init and used only for the license check in the finish
   * script; when it is null that check is skipped.
   */
  private VmDiskGroup dg;
  /**
   * Maps each VmDiskGroup to the list of its volumes, keyed by the group's equals and hashCode. It
   * is created in initFields and refilled by separateVolsAccDG on every commit, and as a HashMap
   * it visits groups in no fixed order.
   */
  private HashMap dgVols;

  /**
   * The commands and arguments are ignored. The map value under "CreateVol_DISKGROUP" is cast to
   * VmDiskGroup, so it must be null or of that type.
   */
  public void init(List commands, List arguments, HashMap map,CommonEnvironment env){
    environment = env;
    dg = (VmDiskGroup)map.get("CreateVol_DISKGROUP");
  }

  /**
   * Writes a heading row and then a read-only textarea whose content is plain text lines. Each
   * name, comment and size string passes through encodeText, so a value containing < or & appears
   * as text inside the textarea instead of being parsed as markup.
   */
  public void toString(JspWriter out) throws IOException{
      nonAllocVols = false;
      out.write("<table border=\'0\' width=\"86%\">\r\n");    
      out.write("<tr><td class=bodyText width=\"40%\" height=22>");
      out.write(VxVmSchemaHandler.resource.getText("NewVolSummaryPage_SUMMARY", 
                    environment.getCurrentLocaleID()));  
      out.write("</td></tr>");    	
      out.write("<tr><td class=bodyText><textarea name=summary cols=60 rows=15 readonly>");    	

      // Allocator volumes are listed first. When the list is absent the section is skipped, and
      // each volume block begins with a blank line.
      List allocVols = (List)sessionData.get("AllocatorVolumesList");
      if (allocVols != null) {
	Iterator az = allocVols.iterator();
	while (az.hasNext()) {
          
	  VolumeCreationData vData = (VolumeCreationData)az.next();
          
          out.write("\n"+VxVmSchemaHandler.resource.getText("MultiVolumeAttributesPage_GROUP_NAME", 
                      environment.getCurrentLocaleID()) +encodeText(vData.getDiskGroupName())+"\n");
          
          out.write(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_VOLUME_NAME", 
                      environment.getCurrentLocaleID())+
                    encodeText(vData.getVolumeName())+"\n");	
          out.write(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_COMMENT", 
                      environment.getCurrentLocaleID())+ 
                    encodeText(vData.getVolumeDescription())+"\n");	
          out.write(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_VOLUME_SIZE", 
                      environment.getCurrentLocaleID())+
                     encodeText(vData.getVolumeSizeString()) + "\n");
          
	  // The capability line appears only when getSelectedCapabilitiesString gives non-empty text;
	  // a null or empty capability list yields "".
	  if (!(getSelectedCapabilitiesString(vData).equals(EMPTY)))
          	out.write(bundle.getString("SELECTED_CAPABILITIES")+
		    	     " "+encodeText(getSelectedCapabilitiesString(vData))+"\n");
        }
      }

      List volList = (List)sessionData.get("VolumesList");
      if(volList != null) {
	// Set before iterating, so an empty VolumesList still marks the render as having non-allocator
	// volumes.
	nonAllocVols = true; 
	Iterator itr = volList.iterator();
	while(itr.hasNext()) {
	  Volume vol = (Volume) (itr.next());
          out.write("\n"+VxVmSchemaHandler.resource.getText("MultiVolumeAttributesPage_GROUP_NAME", 
                      environment.getCurrentLocaleID()) +encodeText(vol.getDiskGroup().getName())+"\n");
          
          out.write(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_VOLUME_NAME", 
                      environment.getCurrentLocaleID())+
                    encodeText(vol.getName())+"\n");	
          out.write(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_COMMENT", 
                      environment.getCurrentLocaleID())+ 
                    encodeText(vol.getComment())+"\n");	
          // Printed as the raw number and unit, for example "10 GB", without encodeText. The
          // allocator branch uses the preformatted size string instead.
          out.write(VxVmSchemaHandler.resource.getText("NewVolAttributesPage_VOLUME_SIZE", 
                      environment.getCurrentLocaleID())+
                    vol.getSize() +" "+ vol.getSizeUnit() + "\n");
	  
          int curLayout = vol.getLayout();
          // Yes and No are looked up once per volume and reused by every boolean line below.
          String Yes = VxVmSchemaHandler.resource.getText("MultiVolumeSummaryPage_Yes", 
			      environment.getCurrentLocaleID());
          String No = VxVmSchemaHandler.resource.getText("MultiVolumeSummaryPage_No", 
			      environment.getCurrentLocaleID());
	  // Layout codes 1 to 5 match the cases in prepareOperation. Any other code prints only the
	  // four common lines above.
	  switch(curLayout) {
	  // A stripe shows the VolType name, the columns, the stripe unit and logging, with no mirror
	  // lines.
	  case 1: // stripe
            out.write(VxVmSchemaHandler.resource.getText("MultiVolumeSummaryPage_TypeID", 
                      environment.getCurrentLocaleID()) + VolType.toString(curLayout)+ " " +
                      VxVmSchemaHandler.resource.getText("MultiVolumeSummaryPage_Volume",
                       environment.getCurrentLocaleID())+
                       "\n");
            out.write(VxVmSchemaHandler.resource.getText("MultiVolumeSummaryPage_COLNUMID", 
                      environment.getCurrentLocaleID())+
                      vol.getColumns()+"\n");
            out.write(VxVmSchemaHandler.resource.getText("MultiVolumeSummaryPage_STRIPUNITID", 
                      environment.getCurrentLocaleID())+
                      vol.getStripeSize()+"\n");
	    boolean logid =vol.getIsEnableLogging();
            out.write(VxVmSchemaHandler.resource.getText("MultiVolumeSummaryPage_ENABLE_LOGGING_ID", 
                      environment.getCurrentLocaleID())+
                      (logid? Yes : No)+"\n");
	    break;
	  // The type label is the localized mirrored word only when the volume is mirrored. Otherwise
	  // it is empty, so the line reads as the type label followed by a space and the volume word.
	  case 2: // mirrored
	    boolean mirrored = vol.getIsMirrored();
            out.write(VxVmSchemaHandler.resource.getText("MultiVolumeSummaryPage_TypeID", 
                      environment.getCurrentLocaleID())+
                      (mirrored ? VxVmSchemaHandler.resource.getText("NewVolAttributesPage2_MIRRORED", 
                      environment.getCurrentLocaleID()) : 
                      EMPTY)+
                      " "+VxVmSchemaHandler.resource.getText("MultiVolumeSummaryPage_Volume",
                        environment.getCurrentLocaleID())+
                      "\n");
            out.write(VxVmSchemaHandler.resource.getText("MultiVolumeSummaryPage_COLNUMID", 
                      environment.getCurrentLocaleID())+
                      vol.getColumns()+"\n");
            out.write(VxVmSchemaHandler.resource.getText("MultiVolumeSummaryPage_STRIPUNITID", 
                      environment.getCurrentLocaleID())+
                      vol.getStripeSize()+"\n");
	    // The mirror count is printed only for a mirrored volume.
	    if(mirrored) {
            out.write(VxVmSchemaHandler.resource.getText("MultiVolumeSummaryPage_MIRROR_NUM_ID", 
                      environment.getCurrentLocaleID())+
                      vol.getMirrors()+"\n");
	    }
            out.write(VxVmSchemaHandler.resource.getText("MultiVolumeSummaryPage_ENABLE_LOGGING_ID", 
                      environment.getCurrentLocaleID())+
                      (vol.getIsEnableLogging()? Yes : No)+"\n");
	    break;
	  // A concat volume gets an explicit Mirrored Yes/No line and no column or stripe lines.
	  case 3: // concat
            out.write(VxVmSchemaHandler.resource.getText("MultiVolumeSummaryPage_TypeID", 
                      environment.getCurrentLocaleID())+
                      VolType.toString(curLayout) +" " + VxVmSchemaHandler.resource.getText("MultiVolumeSummaryPage_Volume", 
                      environment.getCurrentLocaleID())+
                      "\n");
	    boolean mirrored1 = vol.getIsMirrored();
            out.write(VxVmSchemaHandler.resource.getText("MultiVolumeSummaryPage_MIRRORED_ID", 
                      environment.getCurrentLocaleID())+
                      ( (mirrored1 ? Yes : No))+"\n");
	    if(mirrored1) {
            out.write(VxVmSchemaHandler.resource.getText("MultiVolumeSummaryPage_MIRROR_NUM_ID", 
                      environment.getCurrentLocaleID())+
                      vol.getMirrors()+"\n");
	    }
	    boolean logid1 =vol.getIsEnableLogging();
            out.write(VxVmSchemaHandler.resource.getText("MultiVolumeSummaryPage_ENABLE_LOGGING_ID", 
                      environment.getCurrentLocaleID())+
                      ((logid1? Yes : No))+"\n");
	    break;
	  case 4: // Stripped,mirrored
            out.write(VxVmSchemaHandler.resource.getText("MultiVolumeSummaryPage_TypeID", 
                      environment.getCurrentLocaleID())+
                      VolType.toString(curLayout)+" " + VxVmSchemaHandler.resource.getText("MultiVolumeSummaryPage_Volume", 
                      environment.getCurrentLocaleID())+
                      "\n");
            out.write(VxVmSchemaHandler.resource.getText("MultiVolumeSummaryPage_COLNUMID", 
                      environment.getCurrentLocaleID())+
                      vol.getColumns()+"\n");
	    // Layout 4 is treated as always mirrored, so this line always shows Yes and the mirror
	    // count is always printed. Layout 5 below does the same.
	    boolean mirrored4 = true; 
            out.write(VxVmSchemaHandler.resource.getText("MultiVolumeSummaryPage_MIRRORED_ID", 
                      environment.getCurrentLocaleID())+
                      ((mirrored4? Yes : No)+"\n"));
	    if(mirrored4) {
            out.write(VxVmSchemaHandler.resource.getText("MultiVolumeSummaryPage_MIRROR_NUM_ID", 
                      environment.getCurrentLocaleID())+
                      vol.getMirrors()+"\n");
	    }
	    boolean logid4 =vol.getIsEnableLogging();
            out.write(VxVmSchemaHandler.resource.getText("MultiVolumeSummaryPage_ENABLE_LOGGING_ID", 
                      environment.getCurrentLocaleID())+
                      ((logid4? Yes : No))+"\n");
	    break;
	  case 5: //Mirrored concat
            out.write(VxVmSchemaHandler.resource.getText("MultiVolumeSummaryPage_TypeID", 
                      environment.getCurrentLocaleID())+
                      VolType.toString(curLayout)+" " + VxVmSchemaHandler.resource.getText("MultiVolumeSummaryPage_Volume", 
                      environment.getCurrentLocaleID())+
                      "\n");
	    boolean mirrored2 = true; 
            out.write(VxVmSchemaHandler.resource.getText("MultiVolumeSummaryPage_MIRRORED_ID", 
                      environment.getCurrentLocaleID())+
                      ((mirrored2? Yes : No))+"\n");
	    if(mirrored2) 
              out.write(VxVmSchemaHandler.resource.getText("MultiVolumeSummaryPage_MIRROR_NUM_ID", 
                      environment.getCurrentLocaleID())+
                      vol.getMirrors()+"\n");
	    boolean logid2 =vol.getIsEnableLogging();
	      out.write(VxVmSchemaHandler.resource.getText("MultiVolumeSummaryPage_ENABLE_LOGGING_ID", 
                      environment.getCurrentLocaleID())+
                      ((logid2? Yes : No))+"\n");
	    break;
	  }
          
	}
      }
      // Closes the textarea even when neither list exists, which leaves an empty summary box.
      out.write("</textarea></td></tr>");           	     
      out.write("</table>\r\n");       
        
  }

  /**
   * Name of the JavaScript function the framework calls on finish. It must match the function
   * defined in getScriptForOnFinish.
   */
  public String getFunctionSignatureForOnFinish() {
    return "checkSFLite()";
  }
  
  /**
   * Builds a script that declares a global msg holding the license message and a checkSFLite
   * function. That function alerts when msg is non-empty and always returns true, so the message
   * never stops the finish.
   */
  public String getScriptForOnFinish() {
      
    Debug.write(this, "getScriptForOnFinish() " );

    StringBuffer buffer = new StringBuffer();
    
    // Check SF Lite license on the host
    String str = EMPTY;
    if (dg != null) {
      // Newlines become spaces because a raw line break inside a double-quoted JavaScript string
      // literal is a syntax error.
      str = (VxVmLibCommon.checkVolLiteLicense(dg.getIData())).replaceAll("\n", " ");
    }
    // With no disk group, msg is "" and checkSFLite shows no alert.
    buffer.append ( new StringBuffer("var msg = \"").append(str).append("\";").toString());

    buffer.append ( "function checkSFLite() {");
    buffer.append ( "   if (msg.length > 0) {");
    buffer.append ( "           alert(msg);");
    buffer.append ( "   }");
    buffer.append ( "   return true;");
    buffer.append ( "}");
    return buffer.toString();
    
  }
       
    /* Private utility functions */
    private static String encodeText(Object value) {
      // A null value becomes the text "null". For example, "a<b" becomes "a&lt;b". The buffer
      // starts at the input length and grows as entities are added.
      String s = String.valueOf(value);
      StringBuffer sb = new StringBuffer(s.length());
      for (int i = 0; i < s.length(); i++) {
        char c = s.charAt(i);
        switch (c) {
          // Each character is handled once, so existing entities are escaped again; for example,
          // input "&lt;" becomes "&amp;lt;".
          case '&': sb.append("&amp;"); break;
          case '<': sb.append("&lt;"); break;
          case '>': sb.append("&gt;"); break;
          case '"': sb.append("&quot;"); break;
          case '\'': sb.append("&#39;"); break;
          default: sb.append(c);
        }
      }
      return sb.toString();
    }

    /**
     * Maps codes 201 to 204 to the localized controller, tray, target and enclosure labels. Any
     * other value, including the 101 to 104 codes, gives the "not specified" label.
     */
    private final String getMirrorAcrossText(int mirrorAcross){
		
	switch(mirrorAcross){
		case 201:
			return VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_CONTROLLER", 
                      environment.getCurrentLocaleID());
		case 202: 
			return VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_TRAY", 
                      environment.getCurrentLocaleID());

		case 203: 
			return VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_TARGET", 
                      environment.getCurrentLocaleID());

		case 204: 
			return VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_ENCLOSURE", 
                      environment.getCurrentLocaleID());
		default:
			return VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_NOT_SPECIFIED", 
                      environment.getCurrentLocaleID());
		}

    }
    /**
     * Same mapping as getMirrorAcrossText but for codes 101 to 104; any other value gives "not
     * specified".
     */
    private final String getStripeAcrossText(int stripeAcross){

    	switch(stripeAcross){
		
		case 101:
			return VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_CONTROLLER", 
                      environment.getCurrentLocaleID());
		case 102: 
			return VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_TRAY", 
                      environment.getCurrentLocaleID());

		case 103: 
			return VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_TARGET", 
                      environment.getCurrentLocaleID());

		case 104: 
			return VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_ENCLOSURE", 
                      environment.getCurrentLocaleID());		
		default:
			return VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_NOT_SPECIFIED", 
                      environment.getCurrentLocaleID());
         }
   }
    /**
     * A null or empty vector gives the localized "not specified" label. Otherwise each element's
     * toString is followed by the delimiter, and the text is cut at the last delimiter. For
     * example, ["a","b"] with "," becomes "a,b," and then "a,b".
     */
    private final String joinStringVector(Vector vector,String delimiter) {
      	String returnValue ="";	
      	if(vector == null || vector.size() == 0){
    	   return VxVmSchemaHandler.resource.getText("AMWDiskSelectionPage_NOT_SPECIFIED", 
                      environment.getCurrentLocaleID());				     
    	}else{
    	  for(int i = 0;i< vector.size();i++){
    	   	   returnValue +=vector.elementAt(i).toString()+delimiter;
    	  }
    	  // The delimiter appended last is always the final occurrence, so the cut removes just
    	  // that trailing copy.
    	  int index = returnValue.lastIndexOf(delimiter);
    	  if(index == -1) return returnValue;
    	  return returnValue.substring(0,index);
        }
    }

      /**
       * Produces one line per capability in list order: the display name, then its parameters in
       * parentheses when it has any. For example, capability Fast with parameters A and B and a
       * COMMA of "," builds "Fast(A,B," and then "Fast(A,B)". The trailing newline is removed
       * after the last capability.
       */
      private final String getSelectedCapabilitiesString(VolumeCreationData vData) {
	 	ArrayList capabilities =vData.getCapabilityList();
		StringBuffer capText = new StringBuffer();
	 	int oldLength;

		if (capabilities != null){
			Iterator azItr = (capabilities).iterator();
			while (azItr.hasNext()){
				SelectedCapability capability =(SelectedCapability)azItr.next();
				capText.append(capability.getDisplayName());
				HashMap parameterMap = capability.getAllParameters();
				if ((parameterMap != null) && (parameterMap.size() > 0)){
					capText.append("(");
					// Parameters follow the HashMap's key iteration order, which is not fixed.
					Iterator pItr = parameterMap.keySet().iterator();
					while(pItr.hasNext()){
						// StringBuffer.append(Object) uses String.valueOf, so each parameter
						// appears as its toString text.
						capText.append((Parameter)parameterMap.get(pItr.next()));
						capText.append(bundle.getString("COMMA"));
					}
					oldLength = capText.length();
					// Removes only the single last character, which is the end of the final
					// separator.
					capText.deleteCharAt(oldLength - 1);
					capText.append(")");
				}
				capText.append("\n");
			}
			// Each capability appended at least a "\n", so a non-empty list always has a character
			// to remove.
			if (capabilities.size() > 0){
				oldLength = capText.length();
				capText.deleteCharAt(oldLength - 1);
			}
		}
		return capText.toString();
    }
    /*
     * This function has to return a string which is its page id which is used to uniquely identify the page in the wizard
     */
    public String getPageId() {
        return PAGE_ID;
    }
    /*
     * This function is called to get description of the wizard
     */
    public String getDescription() {
	return EMPTY;
    }
    /*
     * This function is called to indicate that the page is getting visible on the UI. 
     */
    public void showing(HashMap sessionData) {
        // Keeps the map reference itself. commit later stores the operation list into this same
        // map, where other holders of the map can see it.
        this.sessionData = sessionData;
    }

    /**
     * Returns the same map last given to showing, or null before showing has run.
     */
    public HashMap getSessionData(){
    	return sessionData;
    }
    /*
     * This funcion is called to get the title for the page. This is displayed on the UI. 
     */
    public String getTitle(){ 
        return VxVmSchemaHandler.resource.getText("NewVolSummaryPage_TITLE", 
                    environment.getCurrentLocaleID());
    }
    /*
     * This function is called when a button is displayed in the UI
     * @param String this then specifies the button label. 
     * @return a available status of the button.
     */
    public long getButtonStatus(String btnLabel) {
        // Every label gets status 1 except "NextButton", which gets 4. The comparison is exact and
        // case-sensitive.
        long status = 1L;
        if(btnLabel.equals("NextButton"))
            status = 4;
        return status;
    }	
    
    /*
     * This finction is called by the wizard framework when an action on the page is commited from the web client.
     *
     */	 
    public  int commit(String action) {

      // Only VolumesList entries become operations. Allocator volumes are summarized in toString
      // but never reach CreateMultiVolOperation. This returns -1, keeping the wizard on this page,
      // when the operations could not be built, and 0 otherwise.
      if(sessionData.get("VolumesList") != null) {
        /* create different vols in different dgs */
        separateVolsAccDG();
        // separateVolsAccDG must run first, because prepareOperation reads only dgVols.
        List operation = prepareOperation();
        // The result is stored even when it is null, so a failed build leaves null under
        // "CreateMultiVolOperation".
        sessionData.put("CreateMultiVolOperation",operation);
        if(operation == null)
          return -1;
      }
      return 0;
    }
    /**
     * Fetches the group's list or starts a new one, then puts it back. The put matters only for a
     * new list, and volumes keep their VolumesList order within a group.
     */
    private final void addTOVolumesList(VmDiskGroup dg, Volume vol) {
      List l = (List)dgVols.get(dg);
      if(l == null) {
        l = new ArrayList();
      }
      l.add(vol);
      dgVols.put(dg,l);
    }
   
    /**
     * Expects VolumesList to be non-null, which commit checks. dgVols is cleared first so a
     * repeated commit does not add the previous submission's volumes again.
     */
    private final void separateVolsAccDG() { 
      List result = new ArrayList();
      dgVols.clear();
      List allVols = (List)sessionData.get("VolumesList");
      Iterator itr = allVols.iterator();
      while(itr.hasNext()) {
        Volume vol = (Volume) itr.next();
        VmDiskGroup dg = vol.getDiskGroup();
        addTOVolumesList(dg,vol);
      }
    }

    
    /**
     * For each disk group, builds one VmDiskGroupMultiVolCreate from arrays whose slot i describes
     * the group's i-th volume. For example, a group with two volumes gets length-2 arrays, with
     * slot 0 for the first volume.
     */
    private final List prepareOperation() {      
      Set dgs = dgVols.keySet();
      List result = new ArrayList();
      Iterator it2 = dgs.iterator();
      while(it2.hasNext()) {
        VmDiskGroup dg = (VmDiskGroup)it2.next();
        
        List vols = (List)dgVols.get(dg);
        Iterator itr = vols.iterator();
        VmDiskGroupMultiVolCreate op = new VmDiskGroupMultiVolCreate(dg);
        int index = 0;
        int    noOfVolumes        = vols.size();
        String volumeNames[]      = new String[noOfVolumes];
        String volumeSizes[]      = new String[noOfVolumes];
        String layoutTypes[]      = new String[noOfVolumes];
        String comments[]         = new String[noOfVolumes];
        boolean initVolumes[]        = new boolean[noOfVolumes];
        boolean enableLoggings[]     = new boolean[noOfVolumes];
        boolean mirrored[]        = new boolean[noOfVolumes];
        String noOfMirrors[]       = new String[noOfVolumes];

        boolean fastResyncs[]        = new boolean[noOfVolumes];
        boolean noLayeredVolumes[]   = new boolean[noOfVolumes];

        String columns[]          = new String[noOfVolumes];
        String stripeUnitSizes[]  = new String[noOfVolumes];
        String completeInfos[]    = new String[noOfVolumes];
        String logTypesDcos[]     = new String[noOfVolumes];

        String dgName = dg.getName();
        while(itr.hasNext()) {
          Volume vol = (Volume)itr.next();
          int curLayout = vol.getLayout();
          volumeNames[index]        = vol.getName();
          // Sizes are passed as a sector count with an "s" suffix, so 2048 sectors becomes
          // "2048s".
          volumeSizes[index]        = new String(vol.getSizeInSectors()+"s");
          Debug.write(this,"** VOl Size :" + volumeSizes[index]);
          // The layout code is passed as a decimal string, for example "3" for concat.
          layoutTypes[index]        = curLayout + "";
          comments[index]           = vol.getComment();
          
	  // Each case fills every array slot for its layout. A layout outside 1 to 5 leaves the String
	  // slots null and the boolean slots false.
	  switch(curLayout) {
	  case 1:  //stripe
	    columns[index]=String.valueOf(vol.getColumns());
	    stripeUnitSizes[index] = String.valueOf(vol.getStripeSize());
	    mirrored[index] = false;
	    noOfMirrors[index] = "";
	    enableLoggings[index] = vol.getIsEnableLogging();
	    fastResyncs[index] = vol.getIsEnableFastResync();
	    initVolumes[index] = vol.getInitializeToZero();
	    noLayeredVolumes[index] = false;
	    logTypesDcos[index] = "";
	    break;
          case 2: //mirrored
	    columns[index]=String.valueOf(vol.getColumns());
	    stripeUnitSizes[index] = String.valueOf(vol.getStripeSize());
	    mirrored[index] = vol.getIsMirrored();

	    // The mirror count and the no-layered flag apply only when the volume is mirrored;
	    // otherwise they are "" and false.
	    noOfMirrors[index] = mirrored[index] ?
	      String.valueOf(vol.getMirrors()):"";
	    
	    noLayeredVolumes[index] = mirrored[index] ? 
	      vol.getNoLayered():false;

	    fastResyncs[index] = vol.getIsEnableFastResync();
	    // Logging is kept only when fast resync and mirroring are both on. The non-short-circuit &
	    // evaluates both flags, with the same result as &&.
	    enableLoggings[index] = (fastResyncs[index]& mirrored[index])?vol.getIsEnableLogging():false;
	    // The extra spec depends on getFastResync, while the fastResyncs slot comes from
	    // getIsEnableFastResync. With logging on, the spec is " logtype=dco dcoversion=20 drl=yes
	    // ", otherwise the drl=no form.
	    if(vol.getFastResync()) {
                logTypesDcos[index] = enableLoggings[index]?
		  " logtype=dco dcoversion=20 drl=yes ":
                   " logtype=dco dcoversion=20 drl=no ";
	    } else { 
	      logTypesDcos[index]  =  "";
	    } 
	    initVolumes[index] = vol.getInitializeToZero();
            break;     
	  case 3: //concat
	    
	    mirrored[index] = vol.getIsMirrored();
	    noOfMirrors[index] = mirrored[index] ? 
	      String.valueOf(vol.getMirrors()):"";
	    fastResyncs[index] = vol.getIsEnableFastResync();
	    enableLoggings[index] = (fastResyncs[index]& mirrored[index])?vol.getIsEnableLogging():false;
	    initVolumes[index] = vol.getInitializeToZero();
	    if(vol.getFastResync()) {
                logTypesDcos[index]  = enableLoggings[index]?
		  " logtype=dco dcoversion=20 drl=yes ":
                  " logtype=dco dcoversion=20 drl=no ";
	    } else { 
	      logTypesDcos[index]  = "";
	    } 
	    columns[index] = "";
	    stripeUnitSizes[index] = "";
	    noLayeredVolumes[index] = false;
	    break;
	  case 4: //stripped mirrored
	    
	    columns[index] = String.valueOf(vol.getColumns());
	    stripeUnitSizes[index] = String.valueOf(vol.getStripeSize());
	    // Layout 4 is always sent as mirrored, so logging here depends only on fast resync.
	    mirrored[index] = true;
	    noOfMirrors[index] = String.valueOf(vol.getMirrors());	        
	    fastResyncs[index] = vol.getIsEnableFastResync();
	    enableLoggings[index] = fastResyncs[index]?vol.getIsEnableLogging():false;
	    if(vol.getFastResync()) {
                logTypesDcos[index]  = enableLoggings[index]?
		  " logtype=dco dcoversion=20 drl=yes ":
                  " logtype=dco dcoversion=20 drl=no ";
	    } else { 
	      logTypesDcos[index] = "";
	    } 
	  
	    initVolumes[index] = vol.getInitializeToZero();
	    noLayeredVolumes[index] = false;
	    break;
          case 5: //mirrored concat
	    
	    columns[index] = "";
	    stripeUnitSizes[index] = "";
	    // Layout 5 is likewise always mirrored, with no columns or stripe unit.
	    mirrored[index            ] = true;
	    noOfMirrors[index         ]  = String.valueOf(vol.getMirrors());
	    noLayeredVolumes[index ] = false;
	    fastResyncs[index]        = vol.getIsEnableFastResync();
	    enableLoggings[index]     = fastResyncs[index]?vol.getIsEnableLogging():false;
	    
	    if(vol.getFastResync()) {
	      logTypesDcos[index]     =   enableLoggings[index]?
		  " logtype=dco dcoversion=20 drl=yes ":
                  " logtype=dco dcoversion=20 drl=no ";
	    } else { 
	      logTypesDcos[index]  = "";
	    }
	    initVolumes[index] = vol.getInitializeToZero();
	    break;
	  }
          
          index++;
        }
        // If any setter throws XError, the whole method returns null, the operations already built
        // for other groups are dropped, and commit returns -1. Any other exception is only logged,
        // and the operation is still added.
        try {
        op.setName(volumeNames);
        op.setLayout(layoutTypes);
        op.setSize(volumeSizes);
        op.setComment(comments);
         
        op.setColumns(columns);
        op.setStripeUnit(stripeUnitSizes);

        op.setEnableLogging(enableLoggings);

        op.setExtraSpecs(logTypesDcos);
        op.setInitZero(initVolumes);
        op.setNoLayeredVolumes(noLayeredVolumes);
        op.setMirrored(mirrored);
        op.setNoOfMirrors(noOfMirrors);
        } catch (XError xe) {
          return null;
        } catch (Exception me) {
          Debug.write(this,"Exception here -- " + me.getMessage());
        }
        result.add(op);
      }
      return result;
    }
    /*
     * This function will be called from the UI whenever help text has to be displayed.
     */
    public String onHelp() {
        // The help id is the same text as PAGE_ID.
        String idString = "MultiVolumeSummaryPage"; 
        return idString;
    }
    
    //////////////////////////////////////////////////////////////////////////
    //
    // Initialize all fields and constants
    //
    ////////////////////////////////////////////////////////////////////////// 
    private final void initFields() {
        // getBundle with one argument uses the default locale, not the environment's locale, and
        // throws MissingResourceException if the bundle is absent.
        bundle = ResourceBundle.getBundle("VmSchemaResourceBundle");
	nonAllocVols = false;
	dg = null;
        // Created here so addTOVolumesList and separateVolsAccDG can use it without null checks.
        dgVols = new HashMap();
    }
    /*
     * Constructor
     */
    public MultiVolumeSummaryPage() {
        super();
        // initFields must run at construction, because nothing else creates dgVols or loads the
        // bundle.
        initFields();
    }
    
}
