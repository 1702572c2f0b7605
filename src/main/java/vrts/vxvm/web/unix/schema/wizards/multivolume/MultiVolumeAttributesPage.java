/*
 * Wizard page that collects a volume name prefix, size with unit, comment, volume count and start
 * number for creating several volumes, or edits one volume entered earlier when the session holds
 * a SelectedVolume. The constructor loads the resource bundle, and init stores the environment and
 * configuration. showing must run before rendering or parsing, because it binds the session map,
 * the VolumeCreationData, the disk group and the unit table those steps use. toString writes the
 * HTML form plus the JavaScript arrays and messages that the checkNext function from
 * getScriptForOnNext reads in the browser. setParameters then multiplies the submitted size by the
 * chosen unit's factor and writes the values back into the session's VolumeCreationData and, in
 * edit mode, into the selected volume.
 */
package vrts.vxvm.web.unix.schema.wizards.multivolume;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.vxvm.web.unix.schema.wizards.snapshot.SnapshotManagerWizardHandler;
import vrts.web.javascript.JSUtility;

// 
// MultiVolumeAttributesPage is a wizard page used for accepting 
// volume name, volume size and comment.

public class MultiVolumeAttributesPage extends		HTMLWizardPage
{

    // The ID for this page...	
    public static String PAGE_ID = "MultiVolumeAttributesPage";
    /**
     * Creation record read from the session key VolumeCreationData in showing, filled by
     * setParameters and put back under the same key.
     */
    private VolumeCreationData volumeData;
    /**
     * Read from the session key SelectedVolume; when non-null the page is in edit mode, which
     * hides the count and start fields and rewrites this volume's values.
     */
    private VolumeCreationData editSelectedVolumeData;

    // the capabilties data and model
    private CapabilityModel capModel;

    // the resource bundle 
    ResourceBundle bundle;
    /**
     * Set in init; supplies the locale for unit labels and messages, so init must run before
     * showing and toString.
     */
    private CommonEnvironment environment;

    // other members   
    private HashMap sessionData;
    /**
     * Set in init; toString reads its AllDiskGroups vector to list every existing volume name.
     */
    private HashMap configData;
    /**
     * Read from the session key CreateVol_DISKGROUP in showing, which needs it non-null to get the
     * block size.
     */
    private VmDiskGroup diskgroup;
    /**
     * Block size of the disk group, used as the multiplier for the sector unit.
     */
    private int blockSize;
    private String sect;
    /**
     * Unit labels in display order (sector, then KB to PB), appended in showing; toString lists
     * the first unitFactor.size() entries in the select box.
     */
    private Vector allunits;
    /**
     * Maps each unit label to its multiplier; built in init, replaced in showing, then used by
     * setParameters to multiply and by toString to divide back.
     */
    private HashMap unitFactor;
    /**
     * Set when the size is not a number, the product would overflow, or an
     * IllegalArgumentException is raised while storing; cleared in showing.
     */
    private boolean isError;

    /**
     * Initializes all member variables. 
     */
    public void init(List volumeNames, List diskGroupNames, HashMap _configData, CommonEnvironment env) {
		this.environment =  env;
		this.configData = _configData;
		// initialize all data
		unitFactor = new HashMap();
		// unitval carries the running product through the chained assignments, so each factor is
		// 1024 times the last: KB 1024, MB 1048576, GB 1073741824, TB 1099511627776, PB
		// 1125899906842624. showing replaces this whole map with one keyed by other resource
		// labels that also holds the sector unit.
		long kilo = 1024, unitval;
		unitFactor.put(bundle.getString("KB"), new Long(unitval = 1 * kilo));
		unitFactor.put(bundle.getString("MB"),
		       new Long(unitval = unitval * kilo));

		unitFactor.put(bundle.getString("GB"),
		       new Long(unitval = unitval * kilo));
		unitFactor.put(bundle.getString("TB"),
		       new Long(unitval = unitval * kilo));
		unitFactor.put(bundle.getString("PB"), new Long(unitval * kilo));
    		
    }

    // 
    // This method will parse the parameter map and store form input data  
    // 
    public void setParameters(Map map) {

	// instead of just storing the raw input data,
	// we need to store it as a VolumeCreationData object
	
	long volumeSize=0;
	// Fields absent from the map leave the name and comment null.
	String volumeName=null,comment=null;
	// Both stay 0 when their inputs are absent, as in edit mode, where the form carries only the
	// dummy hidden fields.
	int noOfVols=0,startFrom=0;
	
	String unit = "";


	// Only the first value of each parameter is used.
	for (Iterator i = map.keySet().iterator(); i.hasNext(); ) {
	    
	    String key = (String)i.next();
	    String value[] = (String[])map.get(key);

	    if (key.equals("volumename"))
	    {
		volumeName = value[0];
	    }
		
	    if (key.equals("volumesize"))
	    {
                try{
                // Long.valueOf accepts a leading minus sign; a negative size skips the unit
                // conversion and the size string below.
                volumeSize = Long.valueOf(value[0]).longValue();
                }
                catch(NumberFormatException e)
                {
                    volumeSize = 0;
                    Debug.write(this,"NUmerical value not entered in vol size field");
                    Debug.write(this,e);
                    isError = true;
                }
		
	    }
	
	    if (key.equals("comment"))
		comment = value[0];
	
	    if (key.equals("noOfVols"))
	    {
                try{
                    noOfVols = Integer.parseInt(value[0]);
		}
                catch(NumberFormatException e)
                {
                        // A present but unparsable count, including an empty field, falls back to
                        // 1, while an absent field stays 0.
                        noOfVols = 1;
                        Debug.write(this,e);
                }
	    }
	    
	    if (key.equals("startFrom"))
	    {
                try{
                    startFrom = Integer.parseInt(value[0]);
		}
                catch(NumberFormatException e)
                {
                        // An unparsable start number silently falls back to 0.
                        startFrom = 0;
                }
            }
	    
	    if (key.equals("unit"))
	    {
		unit = value[0];
            }
	}

	// set the input data in volumeCreationData
        try{
            long volumeSizeumeSize = volumeSize;
            try {
                // Conversion happens only for a known unit and a non-negative size; otherwise
                // volumeData keeps whatever size it already had.
                if (unit != null && unitFactor.get(unit) != null && volumeSizeumeSize >= 0) {
                    long factor = ((Long)unitFactor.get(unit)).longValue();
                    // Overflow guard: for the PB factor, Long.MAX_VALUE / 1125899906842624 is
                    // 8191, so 8192 PB throws and flags the page while 8191 PB passes.
                    if (factor != 0 && volumeSizeumeSize > Long.MAX_VALUE / factor)
                        throw new ArithmeticException("volume size too large");
                    // For example, 2 with the MB factor gives 2 × 1048576 = 2097152.
                    volumeSizeumeSize = volumeSizeumeSize * factor;
                    volumeData.setVolumeSize(volumeSizeumeSize);
            	}
            }
            catch (ArithmeticException ae) {
                isError = true;
            }

            String temp = "";
            if (unit != null && volumeSizeumeSize >= 0) {
                // The display string uses the number as typed, not the product, so 2 MB is stored
                // as 2 followed by a space and the unit label.
                temp = String.valueOf(volumeSize) + ' ' + unit;
            	volumeData.setVolumeSizeString(temp);
            	volumeData.setSizeUnit(unit);
            }


            // In edit mode the selected volume gets volumeSizeumeSize, which is still the raw
            // number when the unit is unknown or the overflow guard threw before the
            // multiplication.
            if(editSelectedVolumeData != null)
            {
		    editSelectedVolumeData.setVolumeSize(volumeSizeumeSize);
		    editSelectedVolumeData.setSizeUnit(unit);
      	    	    editSelectedVolumeData.setVolumeSizeString(temp);	
       		    editSelectedVolumeData.setVolumeName(volumeName);	

            // record the edited name in the session's list of entered names
            CreateMultiVolumeWizardHandler.addVolumeNameInVector(volumeName, 
                    (Vector)sessionData.get("VolumeNames"));
	    	    editSelectedVolumeData.setVolumeDescription(comment);
            }
	
	    // volumeData is updated in edit mode too; there the count and start are 0, because the
	    // form holds no noOfVols or startFrom inputs.
	    volumeData.setVolumeName(volumeName);
	    volumeData.setVolumeDescription(comment);
	    volumeData.setNoOfVolumes(noOfVols);
	    volumeData.setVolumeStartFrom(startFrom);
       	    sessionData.put("VolumeCreationData",volumeData);
        }
        catch(IllegalArgumentException e)
        {
            // Any IllegalArgumentException raised while storing marks the page in error instead of
            // propagating.
            Debug.write(this,"Illegal volume name/size entered");
            Debug.write(this,e);
            isError = true;
    	}    
    }


     /**
     * This method is used to display the actual data that is displayed
      * the getDescription method generates the
     * description of the data.
     */
    public void toString(JspWriter out) throws IOException { 

	 Debug.write(this,"toStrin 1");   
	 int i = 0;
	 // These first reads are overwritten by both branches below; only the edit-mode choice decides
	 // what is shown.
	 String volumeName = volumeData.getVolumeName();
	 String unit = volumeData.getSizeUnit();
	 long volSizeLong = volumeData.getVolumeSize();
	 String volDescription = volumeData.getVolumeDescription();
     String volname;
	 
	 if(editSelectedVolumeData != null)
	{
		Debug.write(this,"toStrin 3");
		volname = editSelectedVolumeData.getVolumeName();
		unit = editSelectedVolumeData.getSizeUnit();
		volSizeLong = editSelectedVolumeData.getVolumeSize();
		volDescription = editSelectedVolumeData.getVolumeDescription();
	} 
	 else
	{
		Debug.write(this,"toStrin 4");
		volname = volumeData.getVolumeName();
		unit = volumeData.getSizeUnit();
		volSizeLong = volumeData.getVolumeSize();
		volDescription = volumeData.getVolumeDescription();
		
	} 

		  // Null name or description become empty so trim and escapeAttributeValue can run on
		  // them.
		  if (volDescription == null) {
	    	   		volDescription = "";
		}
		if(volname == null){
			volname = "";
		} 
		
		Debug.write(this,"toStrin 5");
	out.write("<table border='0' width='100%'>\r\n");

		out.write("<tr" + " class='bodyText'"+ ">\r\n");


		// print the name
		 out.write("<td>"
				+bundle.getString("VOLUME_PREFIX") + "</td>");

		// The name is escaped so a quote in it cannot end the value attribute early.
		out.write("<td>" + "<input type=text name=volumename id=volumename size=16 "
				+ "value=\"" 
				+ escapeAttributeValue(volname.trim()) + "\""
				+ ">" + "</td>");

		out.write("</tr>");
                Debug.write(this,"toStrin 6");   
          // Snapshot manager sessions get no size or unit inputs; getScriptForOnNext skips its
          // size check under the same test.
          if (!SnapshotManagerWizardHandler.isSnapshotManager(sessionData) ){     

                Debug.write(this,"toStrin 6");   
		out.write("<tr" + " class='bodyText'"+ ">\r\n");

		// print the size
		out.write("<td>" + bundle.getString("VOLUME_SIZE") + "</td>");
                // The stored size is divided by the unit factor to show it in the user's unit,
                // e.g. 2097152 with the MB factor shows 2; integer division truncates, so 1572864
                // also shows 1, and an unknown unit shows the raw number.
                out.write("<td>"+"<input name='volumesize' type='text' value="+
                          ((unitFactor.get(unit) != null && ((Long)unitFactor.get(unit)).longValue() != 0)
                           ? volSizeLong / ((Long)unitFactor.get(unit)).longValue() : volSizeLong)
                          +" size=12 onkeyDown='saveKey(event)' onkeypress='return keyPress(event, this.form.volumesize.value, true)'>");
                            
                // The list box height equals the number of units in unitFactor, so every unit is
                // visible without scrolling.
                out.write("<select name=unit "+ "size=" );
                 				
			int length = unitFactor.size();
			out.write(String.valueOf(length));
			out.write(">");

		       
				for (i = 0; i < length; i++) {
					out.write("");
					// The entry equal to the stored unit label is preselected.
					if (unit.equals(allunits.elementAt(i))) {
						out.write("<option selected='true'>"
								+ allunits.elementAt(i) + "</option>");
					} else {
						out.write("<option>" + allunits.elementAt(i)
								+ "</option>");
					} 
				} 
			

				// end of selection			 			  
				out.write("</select>");
                 
		out.write("</td>"); 
                out.write("</tr>");
                }		
	    //    Volume description
	    // comment
		out.write("<tr" + " class='bodyText'" + ">");
		out.write( "<td>" + bundle.getString("COMMENT") + "</td>");
		// Escaped for the same reason as the name field.
		out.write("<td>"+"<input type=text name=comment " + "value=\"" + escapeAttributeValue(volDescription.trim())+ "\" size=32>" + "</td>");
		out.write("</tr>");
	//
	//
	//  NO OF VOLUME FIELD
	//
	if(editSelectedVolumeData == null)
	{
		Debug.write(this,"toStrin 7");
		int j=0;
		out.write("<tr" + " class='bodyText'" + ">");
		out.write( "<td>" + bundle.getString("MultiVolumeAttributesPage_NO_OF_VOLUME") + "</td>");
		out.write("<td><input type ='text' name='noOfVols' size='4'>");
		out.write("</tr>");
		
	
	//
	//  START FROM FIELD
	//
		out.write("<tr" + " class='bodyText'" + ">");
		out.write( "<td>" + bundle.getString("START_FROM") + "</td>");
		out.write("<td><input type='text' name='startFrom' size='4' value='0'></td>");
		out.write("</tr>");
	}

		
        
		
		

		Debug.write(this,"toStrin 8");


	       
       	out.write("</table>\r\n");


		// 
		// hidden fields used in place of noOfVols/startFrom when editing
        //
        
        out.write("<input type = 'hidden' name = 'dummynoOfVols' value='0'>");
        out.write("<input type = 'hidden' name = 'dummystartFrom' value='0'>");
	//
	// 
	// print all scripts here
	//
	// 
	
	out.write("<SCRIPT language=\"JavaScript\">");
        // Messages are emitted as JavaScript variables ahead of the included name_check script in
        // the same block.
        out.write("var checkName_ERR_EMPTY_MSG = \""  
		  + VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EMPTY_MSG", 
				    1, true) + "\";");
        out.write("var checkName_ERR_LENGTH_MSG = \""
		  + VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_LENGTH_MSG", 
				    1, true)+ "\";");
        out.write("var checkName_ERR_NON_ASCII_MSG = \""
		  + VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_NON_ASCII_MSG", 
				    1, true) + "\";");
        out.write("var checkName_ERR_EXISTS_MSG = \""
		  + VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EXISTS_MSG", 
				    1, true) + "\";");

        // Error message for a comment that is too long
 	String mesStr = VxVmSchemaHandler.resource.getText("checkComment_ERR_LENGTH_MSG", 
 						environment.getCurrentLocaleID());
 	// The limit of 40 inserted into the message must match the commentVal.length > 40 test in
 	// getScriptForOnNext; change both together.
 	Object[] messageArgs = { Integer.toString(40)};
 	mesStr = MessageFormat.format(mesStr, messageArgs);
 	mesStr = VxVmSchemaHandler.resource.getUMIMessage("checkComment_ERR_LENGTH_MSG", mesStr, 
 							   1, true);
        out.write("var checkComment_ERR_LENGTH_MSG = \""
                      + mesStr + "\";");

        out.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");
	out.write(JSUtility.getScript("/vrts/web/javascript/name_check.jsc"));

		
		
		
		out.write("</SCRIPT>");
		
		out.write("<SCRIPT language=\"JavaScript\">");
                out.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");
		out.write(JSUtility.getFilterSize(environment.getCurrentLocaleID()));
		
		out.write("</SCRIPT>");
		
		out.write("<SCRIPT language=\"JavaScript\">");
		//Code for volume size
		Vector volSize_fieldsVec=new Vector();
		volSize_fieldsVec.add("document.forms[0].volumesize");
		// checkNext reads the size input through this volSize_fields array.
		out.write(JSUtility.createJSArray("volSize_fields",volSize_fieldsVec, false));
		// messages used by the client-side checks
	        out.write("var checkSize_ERR_INVALID_MSG = \""
			       +VxVmSchemaHandler.resource.getUMIMessage("checkSize_ERR_INVALID_MSG", 
								  1, true) + "\";");
		
		out.write("var checkNoOfVols_ERR_INVALID_MSG_PREFIX = \""
			       +VxVmSchemaHandler.resource.getUMIMessage("checkNoOfVols_ERR_INVALID_MSG_PREFIX", 
								  1, true) + "\";");

                Vector volNo_fieldsVec = new Vector();
		volNo_fieldsVec.add("document.forms[0].noOfVols");
		out.write(JSUtility.createJSArray("volNo_fields",volNo_fieldsVec, false));
		out.write("var checkNoOfVols_ERR_INVALID_MSG = \""
			       +VxVmSchemaHandler.resource.getUMIMessage("checkNoOfVols_ERR_INVALID_MSG", 
								  1, true) + "\";");
		out.write("</SCRIPT>");	
		out.write("<SCRIPT language=\"JavaScript\">"); 

		//Code for volume name
		Vector volume_fieldsVec=new Vector();
		volume_fieldsVec.add("document.forms[0].volumename");
		
		out.write(JSUtility.createJSArray("volume_fields",volume_fieldsVec, false));	 

                Vector volume_namesVec = new Vector();
                Vector allDiskGroups = null;
                Vector volumes = null;
                VmDiskGroup diskGroup = null;
                VmVolume volume = null;

                // Collects the name of every volume in every disk group into volume_names, so
                // checkNext can reject names that already exist; a disk group with a null volume
                // vector is skipped.
                allDiskGroups = (Vector)configData.get("AllDiskGroups");
                for (Iterator e = allDiskGroups.iterator();
                           e.hasNext();) {
                    diskGroup = (VmDiskGroup)e.next();
                    volumes = diskGroup.getVolumes();

                    if (volumes != null) {
                        for (int k = 0; k < volumes.size(); k++) {
                            volume = (VmVolume)volumes.elementAt(k);
                            volume_namesVec.add(volume.getName());
                        }
                    }
                }
		out.write(JSUtility.createJSArray("volume_names", volume_namesVec, true));

                // Names already entered during this wizard run; the name
                // of the volume being edited is left out so it can be kept.
 
                Vector currentNames = (Vector)sessionData.get(
                        "VolumeNames");
                // With no names recorded yet, an empty array is written.
                if(currentNames == null)
                {
                    currentNames = new Vector();    
                }
                if(editSelectedVolumeData != null)
                {
                    // This removes the name from the session's own Vector; on submit setParameters
                    // passes the edited name to addVolumeNameInVector again.
                    currentNames.remove(editSelectedVolumeData.getVolumeName());
                }
                out.write(JSUtility.createJSArray("current_volume_names", currentNames, true));

		Vector noVolFieldsVec=new Vector();
		Vector startFromVec  =new Vector();
	
		// The count and start arrays point at the real inputs when creating and at the hidden
		// dummy inputs when editing.
		if(editSelectedVolumeData == null)
		{
			noVolFieldsVec.add("document.forms[0].noOfVols");
		 	startFromVec.add("document.forms[0].startFrom");
		}	
		else
		{
			noVolFieldsVec.add("document.forms[0].dummynoOfVols");	
		 	startFromVec.add("document.forms[0].dummystartFrom");	
		}
	
		out.write(JSUtility.createJSArray("volume_Nos",noVolFieldsVec, false));
		out.write(JSUtility.createJSArray("volume_StartFrom",startFromVec, false));
		out.write("</SCRIPT>");		
    }
    
  
    
     /**
      * The returned call must match the function name defined in getScriptForOnNext.
      */
     public String getFunctionSignatureForOnNext() {
	return "checkNext()";
    }
    
    /**
     * Returns the script defining the function named by
     * getFunctionSignatureForOnNext().
     */
    public String getScriptForOnNext() {
	StringBuffer sbuf = new StringBuffer();
	sbuf.append("function checkNext() {");
	 
	// (input "volumename" is the field's name in the page)
	sbuf.append("name = volume_fields[0].value;");
    sbuf.append("noOfVols = volume_Nos[0].value;");
	
	// In edit mode the noOfVols input is not rendered, so the field lookup is undefined, the !=
	// null test fails and the count check is skipped; otherwise the count must be 1 to 9999, and a
	// bad value alerts and clears the field.
	sbuf.append("   if(volNo_fields[0] !=null)");
	sbuf.append("   {");
	sbuf.append("   no = volNo_fields[0].value;");
    sbuf.append("  \t \tif(no!=-1 && no>0 && no <=9999)");  
	sbuf.append("   \t{");
	sbuf.append("    \t\tflag =true;");
	sbuf.append("   \t}");
	sbuf.append(" \t\telse");
	sbuf.append(" \t\t{   ");
	sbuf.append("    \t\tflag =false;");
	sbuf.append("    \t\talert(checkNoOfVols_ERR_INVALID_MSG);");
	sbuf.append("    \t\tvolNo_fields[0].value='';");
	sbuf.append("   \t}");
	sbuf.append(" \t\tif(!flag)");
	sbuf.append("       \treturn false;");
	sbuf.append("   }");
    
    // An empty prefix falls to the else branch at the end and is rejected.
    sbuf.append("if(name.length >0)");
    sbuf.append(" {");
	sbuf.append("startVolNameFromNo = volume_StartFrom[0].value;");
	sbuf.append("   \tif(current_volume_names.length>0) ");
	sbuf.append("   \t{");
    // The prefix itself is first checked against the names already entered in this wizard run.
    sbuf.append("   \t\tret = checkName(name, true, 31, true, true, current_volume_names);");
	sbuf.append("   \t\tif (ret > 0) {");
	sbuf.append("   \t\t    showErrorForCode(ret);");
	sbuf.append("   \t\t    return false;");
	sbuf.append("   \t\t}");
	sbuf.append("   \t}");
	sbuf.append("  if(noOfVols > 0)");
    sbuf.append("  {\t\t");
	// Each generated name is prefix_n, counting up from the start number; with name data, count 3
	// and start 5 it checks data_5, data_6 and data_7 against existing and entered names. parseInt
	// turns the start text into a number before each increment.
	sbuf.append("   for(i=0;i<noOfVols;i++)");
	sbuf.append("   {                      ");
	sbuf.append("   \tret = checkName(name+'_'+startVolNameFromNo, true, 31, true, true, volume_names);");
	sbuf.append("   \tif (ret > 0) {");
	sbuf.append("   \t    showErrorForCode(ret);");
	sbuf.append("   \t    return false;");
	sbuf.append("   \t}");
    sbuf.append("   \tif(current_volume_names.length>0) ");
	sbuf.append("   \t{");
    sbuf.append("   \t\tret = checkName(name+'_'+startVolNameFromNo, true, 31, true, true, current_volume_names);");
	sbuf.append("   \t\tif (ret > 0) {");
	sbuf.append("   \t\t    showErrorForCode(ret);");
	sbuf.append("   \t\t    return false;");
	sbuf.append("   \t\t}");
	sbuf.append("   \t}");

 	sbuf.append(" \t\tstartVolNameFromNo=parseInt(startVolNameFromNo)+1;");
 	sbuf.append("   }");
 	sbuf.append("  }");
	sbuf.append(" else");
	sbuf.append("  {\t\t\t");
	// With a count of 0, as in edit mode, only the plain name is checked against existing volumes.
	sbuf.append("   \tret = checkName(name, true, 31, true, true, volume_names);");
	sbuf.append("   \tif (ret > 0) {");
	sbuf.append("   \t    showErrorForCode(ret);");
	sbuf.append("   \t    return false;");
	sbuf.append("   \t}");
	sbuf.append("  }");
	sbuf.append(" }");
    sbuf.append(" else");
	sbuf.append("  {\t\t\t\t");
    sbuf.append("    \t\talert(checkNoOfVols_ERR_INVALID_MSG_PREFIX);");
    sbuf.append("       return false;");
	sbuf.append("  }");
	
	// parseInt yields NaN for text such as abc, and 0 for 0, and both are rejected; a snapshot
	// manager session has no size field, so no check is emitted.
	if(!SnapshotManagerWizardHandler.isSnapshotManager(sessionData))
	{
	    sbuf.append("   size = parseInt(volSize_fields[0].value);");
	sbuf.append("   if ((size == \"0\") || isNaN(size)) { ");
	sbuf.append("       alert(checkSize_ERR_INVALID_MSG);");
	sbuf.append("       return false;");
	sbuf.append("   }");
	}
	
	
			

	// comment length check
	sbuf.append(" var commentVal = document.forms[0].comment.value; ");
        // Same 40-character limit as the message built in toString.
        sbuf.append(" if (commentVal.length > 40) {");
        sbuf.append("\talert(checkComment_ERR_LENGTH_MSG);");
        sbuf.append("\treturn false;");
        sbuf.append("}");
	sbuf.append("   return true;");	
	sbuf.append("}");	
    	return sbuf.toString();
    }

    /**
     * GetDescription for The Page
     */
    public String getDescription() {
      	// Edit mode gets its own title; otherwise the creation description is shown.
      	if(editSelectedVolumeData != null)
	{
		return bundle.getString("MultiVolumeAttributesPage_EDITVOL_TITLE");
    	}
	else	
	{
		return bundle.getString("VOLATTR_PAGE_DESC");
	}
    }

    /**
     * Provide a centralized place for us to do any processing on user input before
     * we get to showing().
     */
     public int commit(String param) {
	// no validations required on the parameter map
	return 4;
    }

     /** 
      * Called when this page is displayed 
      */  
     	public void showing(HashMap sessionDataMap) {

		// Everything later in the page cycle reads from this map, so showing must precede
		// toString, getScriptForOnNext and setParameters.
		sessionData = sessionDataMap;
		volumeData = (VolumeCreationData)sessionData.get("VolumeCreationData");
	    	editSelectedVolumeData = (VolumeCreationData)sessionData.get("SelectedVolume");
		diskgroup = (VmDiskGroup) sessionData.get("CreateVol_DISKGROUP");
		// The error flag is reset each time the page is shown.
		isError = false;		
		sect = VxVmSchemaHandler.resource.getText("UNIT_SECTOR", environment.getCurrentLocaleID());
		// diskgroup must be non-null here, or the block size lookup fails.
		blockSize = VxVmLibCommon.getBlockSize(diskgroup.getIData());
		// The sector factor is the block size; KB then restarts from 1024, so the later factors do
		// not depend on the block size.
		long unitval =
		    blockSize, kilo = 1024;
		unitFactor = new HashMap();
		unitFactor.put(sect, new Long(unitval));
		unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_KB", environment.getCurrentLocaleID()), new Long(unitval = 1 * kilo));
		unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_MB", environment.getCurrentLocaleID()), new Long(unitval = unitval * kilo));
		unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_GB", environment.getCurrentLocaleID()), new Long(unitval = unitval * kilo));
		unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_TB", environment.getCurrentLocaleID()), new Long(unitval = unitval * kilo));
		unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_PB", environment.getCurrentLocaleID()), new Long(unitval = unitval * kilo));
		// Labels are appended in the same order as the select list, sector first.
		allunits.add(VxVmSchemaHandler.resource.getText("UNIT_SECTOR", environment.getCurrentLocaleID()));
		allunits.add(VxVmSchemaHandler.resource.getText("UNIT_KB", environment.getCurrentLocaleID()));
		allunits.add(VxVmSchemaHandler.resource.getText("UNIT_MB", environment.getCurrentLocaleID()));
		allunits.add(VxVmSchemaHandler.resource.getText("UNIT_GB", environment.getCurrentLocaleID()));
		allunits.add(VxVmSchemaHandler.resource.getText("UNIT_TB", environment.getCurrentLocaleID()));
		allunits.add(VxVmSchemaHandler.resource.getText("UNIT_PB", environment.getCurrentLocaleID()));

    }
     	/**
     	 * Returns the map bound in showing, or null before the first showing call.
     	 */
     	public HashMap getSessionData(){
		return sessionData;
	}


    /**
     * Returns the title for the page.
     */
    public String getTitle() {
	return bundle.getString("VOLUME_ATTRIBUTES");
    }

    /**
     * disable buttons that should be disabled on this page
     */
    public long getButtonStatus(String buttonName) {

        // The Finish button gets one status value and every other button gets another.
        if (buttonName.equals("FinishButton")) {
            return 4;
        }

        return 1L;
    }    

       
    /**
     * This method returns the help registry key.
     */
    public String onHelp() {
	// The help key is the same string as PAGE_ID.
	return "MultiVolumeAttributesPage";
    } 


    /**
     * Replaces the five characters that can end or break a quoted HTML attribute; for example, a"b
     * becomes a&quot;b. text must be non-null, and an empty string returns empty.
     */
    private static String escapeAttributeValue(String text) {
        // The buffer starts at the input length and grows when entities replace single characters.
        StringBuffer sb = new StringBuffer(text.length());
        for (int k = 0; k < text.length(); k++) {
            char c = text.charAt(k);
            switch (c) {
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

    private final void initFields() {
	// Loaded in the constructor because init reads unit labels from the bundle straight away.
	bundle   = ResourceBundle.getBundle("VmSchemaResourceBundle");
        sect = "";
        // Empty until showing appends the unit labels.
        allunits = new Vector();
        isError = false;
       
    }

    public MultiVolumeAttributesPage() {
        this.initFields();
    }
    

}
