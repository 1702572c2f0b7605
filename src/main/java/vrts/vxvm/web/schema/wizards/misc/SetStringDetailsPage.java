/*
 * Renders the HTML entry page of the SetString wizard, where the user types a new name or comment
 * for an object. init pulls the texts, old value, flags and known values from the init data.
 * showing keeps the session map, which toString reads and setParameters writes, so showing must
 * come first. toString prints a text field named val_name and the localized name-check messages.
 * setParameters copies the posted val_name into VM_SetString_NEW_VALUE. commit always advances to
 * the summary. getScriptForOnNext builds the browser check that runs on Next, and onHelp picks a
 * help topic from the comment flag and the object's type.
 */
package vrts.vxvm.web.schema.wizards.misc;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.Codes;
import vrts.vxvm.web.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

/*
   This class initializes the details page depending on the type 
   of action being performed (rename or comment).

 The VM_SetString_DETAILS_TITLE, VM_SetString_DETAILS_DESC and VM_SetString_DETAILS_LABEL
 are properties which need to have their values set going into the init() method.

*/

public class SetStringDetailsPage extends HTMLWizardPage {

   public static String PAGE_ID = "SetStringDetailsPage";

   private CommonEnvironment environment;

   private HashMap sessionData;

   private String old_value;

   private String title;

   private String description;

   private String label;

   private boolean exists;

   private boolean ascii;

   private Vector values; 

   private IData object;

   private boolean isComment;

   /* Receives the initialization parameters
    */
   public void init( List pageIds, List wizardHandlerIds, HashMap data,  CommonEnvironment env ) {
       Debug.write(this, "In init of SetStringDetailsPage");
       // The old value fills the text field until a non-empty new value is in the session map.
       old_value = SetStringWizardHandler.getString(data, "VM_SetString_OLD_VALUE");
       title = SetStringWizardHandler.getString(data, "VM_SetString_DETAILS_TITLE");
       description = SetStringWizardHandler.getString(data, "VM_SetString_DETAILS_DESC");
       label = SetStringWizardHandler.getString(data, "VM_SetString_DETAILS_LABEL");
       // isComment chooses between the comment length check and the name check in
       // getScriptForOnNext, and between the comment and rename help topics.
       isComment = SetStringWizardHandler.getComment(data, "ISComment");
       object = SetStringWizardHandler.getObjectIData(data, "Object_IData");
       Debug.write(this, "In init of SetStringDetailsPage - isComment "+isComment);
       if ( object != null )
           Debug.write(this, "In init of SetStringDetailsPage - object = "+object.toString());
       // values, exists and ascii are written into the generated checkName call.
       values = SetStringWizardHandler.getVector(data, "VM_SetString_VALUES");
       exists = SetStringWizardHandler.getBoolean(data, "VM_SetString_EXISTS");
       ascii = SetStringWizardHandler.getBoolean(data, "VM_SetString_ASCII");

       environment = env;
    }

   /**
    * This is the same map that setParameters writes to and toString reads from; either call before
    * showing fails on a null sessionData.
    */
   public void showing(HashMap data) {
        sessionData = data;
   }

   public int commit(String button) {
      // Every button leads to SUMMARY; commit itself never inspects the entered value.
      return SetStringWizardHandler.SUMMARY;
   } // end of commit(String buttonID) 
    
   /* Returns the session data
    */
   public HashMap getSessionData() {
       return sessionData;
   } // end of getSessionData()

    /* Abstracts to get the title
     */
    public String getTitle() {
	return title;
    } // end of getTitle()

   /* Returns the description for the details page
    */
   public String getDescription() {
       return description;
   } // end of getDescription()

   /**
    * Finish and previous get 4, and every other button gets 1.
    */
   public long getButtonStatus(String id) {
      if ((id.equals("FinishButton"))) {
         return 4;
      } else if ((id.equals("PreviousButton"))) {
         return 4;
      }
      return 1L;
   } // end of getButtonStatus(String buttonID)

   public void setParameters(Map map) {
       Debug.write(this, "In setParameters of SetStringDetailsPage");
       Debug.write(this, "Parameter Map:" + map);
       // If no val_name parameter is posted, "" is stored. toString treats that as no new value
       // and shows the old value again.
       String value = "";
       Set keys = map.keySet();
       for(Iterator i = keys.iterator(); i.hasNext();) {
           String key1 = (String)i.next();
           // Servlet parameter maps hold a String array per name, and only the first val_name
           // value is used.
           String as[] = (String[])map.get(key1);
           if(key1.equals("val_name"))
               value = as[0];
       } 
       sessionData.put("VM_SetString_NEW_VALUE", value);
   } // end of setParameters(Map)
    
   public void toString(JspWriter stream) throws IOException {
       Debug.write(this, "In toString of SetStringDetailsPage");
       Debug.write(this, sessionData.toString());
       stream.write("<table width=400 border=0 cellspacing=0 cellpadding=0 height=200>\r\n");
       stream.write("<tr>");
       stream.write("<td height='1'>&nbsp;</td>");
       stream.write("</tr>");
       // hiddenLabel carries the trimmed label in the form, while the visible label below is
       // written untrimmed.
       stream.write("<br><input type='hidden' name='hiddenLabel' "+"value='"+label.trim()+"'></input><br>");
       stream.write("<tr><td colspan='2' class='bodyText'>");
       stream.write(label + " " + "<"+"input type=\'text\' name=\'val_name\' ");
       String newValue = SetStringWizardHandler.getString(sessionData, "VM_SetString_NEW_VALUE");
       Debug.write(this, "NEW value :" + newValue);
       // A non-empty new value wins, so a redisplay of the page shows what was last entered rather
       // than the original.
       if ((newValue != null) && (newValue.length() > 0)) {
           // Escaping keeps a quote in the value from ending the attribute: "it's" is written as
           // "it&#39;s".
           stream.write(" value=" + "'"+escapeHtml(newValue)+ "'");
       } else {
           stream.write(" value=" + "'"+escapeHtml(old_value)+ "'");
       }
       stream.write(">");
       stream.write("</td></tr>");
       stream.write("<tr>");
       stream.write("<td height='1'>&nbsp;</td>");
       stream.write("</tr>");
       stream.write("</table>\r\n");
       // The four localized messages are emitted as script variables ahead of the name_check.jsc
       // text.
       stream.write("<SCRIPT language=\"JavaScript\">");
       stream.write("var checkName_ERR_EMPTY_MSG = \"");
       stream.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EMPTY_MSG", 1, environment.getCurrentLocaleID(), true));
       stream.write("\";");
       stream.write("var checkName_ERR_LENGTH_MSG = \"");
       stream.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_LENGTH_MSG", 1, environment.getCurrentLocaleID(), true));
       stream.write("\";");
       stream.write("var checkName_ERR_NON_ASCII_MSG = \"");
       stream.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_NON_ASCII_MSG", 1, environment.getCurrentLocaleID(), true));
       stream.write("\";");
       stream.write("var checkName_ERR_EXISTS_MSG = \"");
       stream.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_EXISTS_MSG", 1, environment.getCurrentLocaleID(), true));
       stream.write("\";");
       stream.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");
       stream.write(JSUtility.getScript("/vrts/web/javascript/name_check.jsc"));
       stream.write("</SCRIPT>");
       Debug.write(this, "Done with building html page");
   } // end of toString(JspWriter)

   /* Escapes text for use inside a quoted HTML attribute
    */
   private static String escapeHtml(String text) {
       // Null is returned as is, and the caller's concatenation then writes the text "null" into
       // the attribute.
       if (text == null) {
           return null;
       }
       // "&" is replaced first so entities made by later replacements are not escaped again: "<"
       // becomes "&lt;", not "&amp;lt;".
       return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
               .replace("\"", "&quot;").replace("'", "&#39;");
   }

   public String getFunctionSignatureForOnNext() {
      return "checkNext()";
   }
   
   public String getScriptForOnNext() {
      StringBuffer buffer = new StringBuffer();

    // In comment mode the only check is length: more than 40 characters shows error 3001 and
    // blocks Next.
    if (isComment) {
       buffer.append("function checkNext() {");
           buffer.append("\tif(document.forms[0].val_name.value.length>40)\t");
           buffer.append("\t{");
           buffer.append("\t\tshowErrorForCode(3001);");
           buffer.append("\t\treturn false;");
           buffer.append("\t}");
       buffer.append("return true;");
       buffer.append("}");   
    }
    else
      {
        // add the existing names as an array of strings
        if(values != null) {
            // The known names become a JavaScript array named values. When there are none, values
            // is declared as null so the checkName call below still refers to a defined variable.
            buffer.append(JSUtility.createJSArray("values", values, true));
        } 
       else {
         buffer.append("var values = null;");
        }
      buffer.append("function checkNext() {");
      buffer.append("\tname = document.forms[0].val_name.value;");
      // With ascii true and exists false this emits "checkName(name, true, 32, true, false,
      // values)". A positive result is passed to showErrorForCode as the error code.
      buffer.append("\tret = checkName(name, true, " + 32 + ", " + ascii + ", " + exists + ", values);");
      buffer.append("\tif (ret > 0) {");
      buffer.append("\t\tshowErrorForCode(ret);");
      buffer.append("\t\treturn false;");
      buffer.append("\t}");
        buffer.append("\treturn true;");
      buffer.append("}");   
      }
    
      return buffer.toString();
   }

   public String getPageId() {
      return PAGE_ID;
   }

   /*
    Decide what help file to show. It could be a comment or a rename help topic
    */
    public String onHelp() {
	Debug.write(this, "In onHelp ");
	// For comments, a disk or a volume gets its own topic; any other object, and a null object,
	// gets DGComment.
	if ( isComment ) {
	    Debug.write(this, "In onHelp isComment ");
	    if ( object != null ) {
		if ( object.isA( Codes.vrts_vxvm_disk ) ) {
		    Debug.write(this, "In onHelp is  disk ");
		    return new String( "DiskComment" );
		}
		else if ( object.isA( Codes.vrts_vxvm_volume ) ) {
		    Debug.write(this, "In onHelp is  volume ");
		    return new String( "VolComment" );
		}
		else {
		    Debug.write(this, "In onHelp is  diskgroup ");
		    return new String( "DGComment" );
		}
	    }
	    Debug.write(this, "In onHelp is  unknown object ");
	    return new String( "DGComment" );
	}
	Debug.write(this, "In onHelp not isComment ");
	// The isA checks run in order diskgroup, disk, volume, volume set, so the first match wins.
	// Anything else, and a null object, gets RenameSPDialog.
	if ( object != null ) {
	    if ( object.isA( Codes.vrts_vxvm_diskgroup ) ) {
		Debug.write(this, "In onHelp is  diskgroup ");
		return new String( "RenameDGDialog" );
	    }
	    else if ( object.isA( Codes.vrts_vxvm_disk ) ) {
		Debug.write(this, "In onHelp is  disk ");
		return new String( "RenameDiskDialog" );
	    }
	    else if ( object.isA( Codes.vrts_vxvm_volume ) ) {
		Debug.write(this, "In onHelp is  volume ");
		return new String( "RenameVolumeDialog" );
	    }
	    else if ( object.isA( Codes.vrts_vxvm_volume_set ) ) {
		Debug.write(this, "In onHelp is  volume set ");
		return new String( "RenameVolSetDialog" );
	    }
	    else {
		Debug.write(this, "In onHelp is  SP ");
		return new String( "RenameSPDialog" );
	    }
	}
	Debug.write(this, "In onHelp is  unknown object ");
	return new String( "RenameSPDialog" );
    }

} // end of SetStringDetailsPage
