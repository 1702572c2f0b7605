/*
 * Shows, as an HTML form, the parameters of each capability selected in a volume-creation wizard
 * session, and writes the submitted values back into those parameter objects. showing() must run
 * first: it stores the session map and reads the new volume's data, the capability model and any
 * volume being edited from it. setParameters() and toString() then both work on the edited
 * volume's capability list if there is one, otherwise on the new volume's list. A numeric value
 * that does not parse sets an error flag, which commit() reads and clears to decide whether the
 * page is shown again.
 */
package vrts.vxvm.web.unix.schema.wizards.multivolume;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.jsp.JspWriter;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;

public class MultiVolumeParameterPage extends HTMLWizardPage {
    public static String PAGE_ID = "MultiVolumeParameterPage";
    private VolumeCreationData volumeData;
    /**
     * Set from the session key "SelectedVolume"; when non-null it takes priority over volumeData
     * in setParameter, toString and getDescription.
     */
    private VolumeCreationData editSelectedVolumeData;
    private CapabilityModel capModel;
    ResourceBundle bundle;
    /**
     * Set by setParameter when a numeric value fails to parse; cleared by the constructor,
     * showing() and commit().
     */
    private boolean isError;
    private CommonEnvironment environment;
		private HashMap sessionData;
		
    public void init(List capabilities,List volumes,HashMap map,CommonEnvironment environ){
		
		this.environment=environ;
}

    /**
     * Each request key maps to a String array, and only its first element is used; showing() must
     * have run, since sessionData is null until then.
     */
    public void setParameters(Map params) {

	for (Iterator i = params.keySet().iterator();i.hasNext();) {
                String x = (String) i.next();
                String[] value =(String[] ) params.get(x);
				
		if (x.startsWith("param_")) {
		
                    /*
                    param_ prefixed to Parameters to differentiate
                    parameters from other request parameters
                    */
                    
                    int paramindex = x.indexOf("_");
                    if(paramindex != -1) {
                        // Only the first underscore splits the key, so "param_stripe_width" yields
                        // "stripe_width" and parameter names may contain underscores.
                        String parameterNameInRequest = x.substring(paramindex + 1);
                        setParameter(parameterNameInRequest,value[0]);
                    }
                    
                }
                
            }
            
	// volumeData is stored back even while editing, because edits went straight into the parameter
	// objects of editSelectedVolumeData.
	sessionData.put("VolumeCreationData",volumeData);

    }

    /**
     * The value is applied to every capability that has a parameter of this name, so capabilities
     * sharing a name get the same value.
     */
    private final void setParameter(String paramname,String paramvalue) 
    {
        ArrayList capabilities = null;
        
        if(editSelectedVolumeData != null) {
            capabilities = editSelectedVolumeData.getCapabilityList();
        } else {
            capabilities = volumeData.getCapabilityList();
        }
        for(Iterator capiter = capabilities.iterator();capiter.hasNext();) {
            SelectedCapability scapability = (SelectedCapability)capiter.next();
            HashMap parameters = scapability.getAllParameters();
            if(parameters == null) {
                /*
                 This is possible when there are no Parameters for selected Capability
                 */
                continue;
            } 
                // The lookup is by exact name, the same name toString wrote into the input field
                // after "param_".
                Parameter param  = (Parameter) parameters.get(paramname);
                if(param == null) {
                     /*
                    This is possible when one capability does not have
                    the parameter where as other capability has the parameter
                    */
                    continue;
                }
                // type 1: numeric parameter, value must parse as a long
                if(param.getType() == 1) {
                        try {
                                Long.valueOf(paramvalue);
                        } catch(NumberFormatException nfe) {
                            isError = true;
                            // Returning here leaves this capability and any later ones unchanged,
                            // while earlier capabilities in the list already hold the value.
                            return;
                        }
                    
                }
                // Reached only when the value passed the numeric check or the parameter is not
                // type 1; "-5" passes because no range is checked, while "12x" does not.
                param.setValue(paramvalue);
            

            
        }
    }
    /**
     * Writes one header row per capability and one text input per parameter; capabilities with a
     * null or empty parameter map get no rows at all.
     */
    public void toString(JspWriter out) throws IOException
    {
        ArrayList capabilities = null;
        
        if(editSelectedVolumeData != null) {
            capabilities = editSelectedVolumeData.getCapabilityList();
        } else {
            capabilities = volumeData.getCapabilityList();
        }
	out.write("<table width=560 border=0 cellspacing=0 cellpadding=0 ");
	out.write("height=290>");
        out.write("<tr><td valign=top>");
	out.write("<div id=Layer1 style=\"position:absolute; ");
        out.write("left:18px; ");
	out.write("top:104px; width:522px; height:185px; z-index:1; ");
	out.write("overflow: scroll;\">");
	out.write("<table width=\"100%\" border=0 cellspacing=0 cellpadding=0 ");
	out.write("class=leftPane>");

        for(Iterator capiter = capabilities.iterator();capiter.hasNext();)
        {    
            SelectedCapability scapability = (SelectedCapability)capiter.next();
            HashMap parameters = scapability.getAllParameters();
            if(parameters == null || parameters.size() == 0) {
                continue;
            }
            out.write("<tr>");
            out.write("<td height=22 colspan=2 class=bodyTextBold>");
            // The display names are written into the page without escaping, unlike the input value
            // and the description.
            out.write(scapability.getDisplayName() + "</td>");
	    out.write("<td width=\"2%\">&nbsp;&nbsp;</td>");
            out.write("<td width=\"35%\" class=bodyTextBold></td>");
            out.write("</tr>");

            
            for(Iterator paramiter = parameters.keySet().iterator();paramiter.hasNext();)
            {
                String exParam = paramiter.next().toString();
                Parameter eachParam = (Parameter)parameters.get(exParam);
           
                out.write("<tr>");
                out.write("<td width=\"2%\" height=32>&nbsp;&nbsp;&nbsp;&nbsp;</td>");
                out.write("<td width=\"60%\" height=22 class=bodyText>");
                out.write(eachParam.getDisplayName() + "</td>");
                out.write("<td width=\"3%\"></td>");

		String desc=eachParam.getDescription();
		// A blank or whitespace-only description is replaced by bundle text, so the description
		// box never shows empty for a focused field.
		if (desc == null || desc.trim().equals("")) 
                      desc = bundle.getString("NO_DESCRIPTION_AVAILABLE");
               out.write("<td width=\"35%\">"+
	     "<input name=param_"+ eachParam.getParameterName() + 
	     " type=text value=\"" +  escapeAttribute(String.valueOf(eachParam.getValue())) +"\"" +" size=16 ");
             
	     // Script escaping runs before attribute escaping because the browser decodes entities
	     // before it runs the handler. For example, He said "hi" becomes He said \"hi\" and then
	     // He said \&quot;hi\&quot; in the page.
	     out.write(" onfocus='javascript:this.form.paramDesc.value= \""+escapeAttribute(escapeScriptString(desc))+"\";' "); 
	     out.write("> </td>");
		
	   
            out.write("</tr>");                        
            }            
        }
	
out.write("</table>");
out.write("</div></td></tr>");
out.write("<tr><td colspan=4>");
out.write("<div id=Layer2 style=\"position:absolute; ");
out.write("left:18px; ");
out.write("top:290px; width:450px; height:70px; z-index:1;\">\n");
out.write("<table width=\"80%\">");
out.write("<tr><td width=\"75%\"></td>");
out.write("<td align=left width=\"25%\">");
// A reset button puts the inputs back to the values written in this render, not to values the user
// has saved.
out.write("<input name=restore type=reset id=restore2");
out.write(" value=\""+bundle.getString("RESTORE_DEFAULTS")+"\">");
out.write("</td></tr>");
out.write("<tr><td colspan=2 align=left valign=top class=bodyText>");
// This is the paramDesc field that each input's onfocus handler fills with that parameter's
// description.
out.write("<textarea name=paramDesc cols=62 rows=2>");
out.write("</textarea>");
out.write("</td> </tr>");
out.write("</table></div>");
out.write("</td></tr>");
out.write("</table>");
	
    }

    public int commit(String command) {
             if(isError){
                  // Clearing the flag means the next submission is judged on its own values.
                  isError = false;
                  // redisplay this page
                  return 6;
            } else {
                 // go on to the next page
                 return 9;
            }
    }
    
    public String getDescription() {
	
	// When editing, the page description is the edit-volume title instead of the parameter page
	// text.
	if(editSelectedVolumeData != null){

            return bundle.getString("MultiVolumeAttributesPage_EDITVOL_TITLE");
         } else {
	
            return bundle.getString("PARAMETER_PAGE_DESC");
        }
    }
    
    /**
     * The flag is reset here so an error from an earlier visit does not block the page;
     * editSelectedVolumeData becomes null when the session has no selected volume.
     */
    public void showing(HashMap sessionData) {
		this.sessionData=sessionData;
		capModel=(CapabilityModel)this.sessionData.get("CapabilityModel");
		volumeData=(VolumeCreationData)this.sessionData.get("VolumeCreationData");            
		isError = false;
		editSelectedVolumeData = (VolumeCreationData)sessionData.get("SelectedVolume");

	}
    
    public HashMap getSessionData()
    {
        return sessionData;
    }
    
    public String getTitle() {
	return bundle.getString("CONFIGURE_PARAMETERS");
    }
    
    public long getButtonStatus(String command) {
	// The command must not be null; only the exact string "FinishButton" gets 4.
	if (command.equals("FinishButton")) {
	    return 4;
	}
	else return 1L;
    }
	
    public String onHelp() {
	return "MultiVolumeParameterPage";
    }
    
    /**
     * Escapes the five characters that could end or alter a quoted HTML attribute, e.g. a"b
     * becomes a&quot;b. s must not be null.
     */
    private static String escapeAttribute(String s) {
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                // The single quote must be escaped too, because toString places the description
                // inside a single-quoted onfocus attribute.
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
    /**
     * Escapes backslashes, quotes and line breaks so s can sit inside a quoted script string.
     * s must not be null.
     */
    private static String escapeScriptString(String s) {
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                // U+2028 and U+2029 end a line in JavaScript, so left raw they would break the
                // quoted string.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
    
    private final void initialize() {
        
        // getBundle throws MissingResourceException if the bundle cannot be found, so construction
        // fails then.
        bundle = ResourceBundle.getBundle("VmSchemaResourceBundle");
        isError = false;        
    }
    
    /**
     * Loads the bundle here because getTitle, getDescription and toString all read from it.
     */
    public MultiVolumeParameterPage() {
        initialize();
    }
    
    
}
