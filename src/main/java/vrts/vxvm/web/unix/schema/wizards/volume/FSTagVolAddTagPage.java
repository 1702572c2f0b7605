/*
 * A wizard page that collects one tag name for a volume and records tag additions and removals in
 * the shared wizard session map. showing receives the session map and the currently selected tag
 * name. toString renders a text field prefilled with that name, together with client-side name
 * checks. setParameters reconciles the submitted name against the selected one. The tag maps come
 * from FSTagVolWizardHandler and are written back under TAGVOL_ keys, so showing must be called
 * before setParameters or toString.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

public class FSTagVolAddTagPage extends HTMLWizardPage {
 
        public static String PAGE_ID = "FSTagVolAddTagPage";
	
	private CommonEnvironment environment;
	private HashMap configData;
	private HashMap sessionData;
        private VmVolume vol;
        private String sel_tagname;
	private HashMap addtags;
	private HashMap rmtags;
 

        /**
         * Keeps only the environment for locale lookups; the session map arrives later through
         * showing.
         */
        public void init(List selection, List contextList, HashMap config, CommonEnvironment env) {
          Debug.write(this, "Init FSTagVolAddTagPage");
          
          environment = env;
          configData = config;
	  
        }

      /**
       * Reads the submitted tagname field and applies one of three cases. Example: with "a"
       * selected and "a" submitted, "a" stays in the tag and add maps. With "a" selected and "b"
       * submitted, "a" leaves tags and additions and is marked for removal, while "b" is unmarked
       * for removal and added. With nothing selected, a non-empty submission is simply added.
       */
      public void setParameters(java.util.Map params) {
	Debug.write(this, "In SetParameters of FSTagVolAddTagPage");
	
	Set<String> keys = params.keySet();
	HashMap vxfsTags = FSTagVolWizardHandler.getVxfsTags(sessionData);
	String cur_tagname = "";
	for( String key : keys ){
	   // Each parameter value is a String array; only the first value of tagname is used.
	   String[] values= (String[]) params.get(key);
	   
	   if ( key.equals("tagname")) {
	     cur_tagname = values[0];
	     Debug.write(this, new StringBuffer().append("tagname :").append(values[0]).toString());
	   }
	}

	addtags = FSTagVolWizardHandler.getAddTags(sessionData);
	rmtags = FSTagVolWizardHandler.getRemoveTags(sessionData);
	if (sel_tagname != null && sel_tagname.length() > 0) {
	   if (cur_tagname != null && cur_tagname.length() > 0 & cur_tagname.equals(sel_tagname)) {
	     vxfsTags.put(sel_tagname, "");
	     addtags.put(sel_tagname, "");
	   } else {
             vxfsTags.remove(sel_tagname);
	     addtags.remove(sel_tagname);
	     rmtags.put(sel_tagname, "");
	     // Renaming to a tag that was queued for removal cancels that removal.
	     rmtags.remove(cur_tagname);
	     vxfsTags.put(cur_tagname, "");
	     addtags.put(cur_tagname, "");
	   }
	} else if (cur_tagname !=null && cur_tagname.length() > 0) {
             vxfsTags.put(cur_tagname, "");
	     addtags.put(cur_tagname, "");
	}
	sessionData.put("TAGVOL_SELECTEDTAGNAME", "");
	// Writes the updated maps back so any other page sharing this session map sees the changes.
	sessionData.put("TAGVOL_VXFS_TAGS", vxfsTags);
	sessionData.put("TAGVOL_ADDTAGS", addtags);
	sessionData.put("TAGVOL_REMOVETAGS", rmtags);
	return;
      }

      
      /**
       * Renders the tag name input, prefilled with the selected name and escaped for use inside a
       * quoted attribute. It then emits the scripts checkNext relies on: the name_fields array,
       * the localized checkName error strings and the name_check script.
       */
      public void toString(JspWriter out) throws IOException { 
	  Debug.write(this, "in: toString... ");
	  
	 
	  out.write("<table border='0' width='100%'>\r\n");
	  out.write("<tr class='bodyText'>\r\n");
        out.write(new StringBuffer().append("<td>").append(VxVmSchemaHandler.resource.getText("TAG_NAME")).append("</td>").toString());
        // & is replaced first so the entities produced by the later replacements are not escaped a
        // second time.
        out.write(new StringBuffer().append("<td><input type=text name=tagname id=tagname size=16 value=\"").append(sel_tagname.trim().replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;")).append("\"></td>").toString());
	out.write("</tr>");
	out.write("</table>\r\n");
	Debug.write(this, "Done: toString... ");
 
          out.write("<SCRIPT language=\"JavaScript\">");
	  Vector list = new Vector();
	  list.add("document.forms[0].tagname");
	  out.write(JSUtility.createJSArray("name_fields", list, false));
	  out.write("var qoss = true; ");
          out.write("</SCRIPT>");
          out.write("<SCRIPT language=\"JavaScript\">");
          out.write("var checkName_ERR_EMPTY_MSG = \"");
          out.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EMPTY_MSG", 1, true));
          out.write("\";");
          out.write("var checkName_ERR_LENGTH_MSG = \"");
          out.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_LENGTH_MSG", 1, true));
          out.write("\";");
          out.write("var checkName_ERR_NON_ASCII_MSG = \"");
          out.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_NON_ASCII_MSG", 1, true));
          out.write("\";");
          out.write("var checkName_ERR_EXISTS_MSG = \"");
          out.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EXISTS_MSG", 1, true));
	  out.write("\";");
          out.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");
          out.write(JSUtility.getScript("/vrts/web/javascript/name_check.jsc"));
          out.write("</SCRIPT>");
      }
    
    
      /* get function signature of onNext */
      public String getFunctionSignatureForOnNext() {
            return "checkNext()";
      }

      /**
       * Defines checkNext, which alerts and blocks navigation if the name equals any of the three
       * reserved tag names. Otherwise it calls checkName, passing 256, and any positive return
       * code is shown as an error and also blocks navigation.
       */
      public String getScriptForOnNext() {
            Debug.write(this, "getScriptForOnNext() ");
	    StringBuffer script = new StringBuffer();
  	    script.append("var reserve1 = \"");
	    // Reserved names are embedded as JavaScript string literals in the current locale.
	    script.append(VxVmSchemaHandler.resource.getText("RESERVE_VOLTAG", environment.getCurrentLocaleID()));
	    script.append("\";");
 	    script.append("var reserve2 = \"");	
            script.append(VxVmSchemaHandler.resource.getText("RESERVE_VOLTAG1", environment.getCurrentLocaleID()));
            script.append("\";");
            script.append("var reserve3 = \"");
            script.append(VxVmSchemaHandler.resource.getText("RESERVE_VOLTAG2", environment.getCurrentLocaleID()));
            script.append("\";");
	    script.append("var reserved_name = \"");
	    script.append(VxVmSchemaHandler.resource.getText("RESERVED_TAG_NAME", environment.getCurrentLocaleID()));
	    script.append("\";");
	    script.append("function checkNext() {");
	    script.append("   name = name_fields[0].value;");
	    script.append("   if ((name == reserve1) || (name == reserve2) || (name == reserve3)) {");
            script.append("           alert(name + reserved_name);");
            script.append("           return false;");
            script.append("   }");
            script.append("   ret = checkName(name, true, 256, true, false, null);");
            script.append("   if (ret > 0) {");
            script.append("       showErrorForCode(ret);");
            script.append("       return false;");
            script.append("   }");
	    script.append("   return true;");
	    script.append("}");
	    return script.toString();
    }
    
    public String getDescription() {   
        return VxVmSchemaHandler.resource.getText("FSTagVolAddTagPage_DESCR", environment.getCurrentLocaleID());
    }


    
    public int commit(String nextOpid) {
        return 1;
    }
    
    /**
     * Stores the session map and turns a null or empty selected name into an empty string, so
     * toString can trim it without a null check.
     */
    public void showing(HashMap data) {
	sessionData = data;
	sel_tagname = FSTagVolWizardHandler.getSelTagName(sessionData);
	if (sel_tagname == null || sel_tagname.length() <= 0)
	   sel_tagname = "";
    }
    
    public HashMap getSessionData() {
        return sessionData;
    }
    
    public String getTitle() {
       return VxVmSchemaHandler.resource.getText("FSTagVolAddTagPage_TITLE", environment.getCurrentLocaleID());
    }

    /**
     * Finish and Previous get status 4; every other button, including Next, gets 1.
     */
    public long getButtonStatus(String arg0) {        
        if ( arg0.equals("FinishButton") ) {
           return 4;
        } else if (arg0.equals("PreviousButton")) {
           return 4;
        } else {
           return 1L;
        }
     }
    
     public String onHelp() {
        return "FSTagVolAddTagPage";
     }
     
     /**
      * Default maps; setParameters replaces both with the maps held in the session.
      */
     private final void initFields()   {
	  addtags = new HashMap();    
	  rmtags = new HashMap();
     }

     public FSTagVolAddTagPage() {
        initFields();
    }
}
