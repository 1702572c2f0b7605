package vrts.vxvm.web.schema.wizards.misc;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;

/*
   This class initializes the summary page for SetString tasks.
   It is also used for the disk, diskgroup and volume comment pages.

 The VM_SetString_SUMMARY_TITLE, VM_SetString_SUMMARY_DESC and VM_SetString_SUMMARY_LABEL
 are properties which need to have their values set going into the init() method.

*/

public class SetStringSummaryPage extends HTMLWizardPage {

    /* This is the page identifier used to access this page */
    public static String PAGE_ID = "SetStringSummaryPage";

    /* Environment passed in at init */
    private CommonEnvironment environment;
   
    /* This is the Hashmap of wizard session data passed in at showing */
    private HashMap sessionData;

    private String title;

    private String description;

    private String description2;

    private String label;

    private String object_name;

    private IData object;

    private boolean isComment;


    /* Receives the initialization parameters
     */
    public void init( List pageIds, List wizardHandlerIds, HashMap data,  CommonEnvironment env ) {
	Debug.write(this, "In init of SetStringSummaryPage");
	environment = env;
	title = SetStringWizardHandler.getString(data, "VM_SetString_SUMMARY_TITLE");
	description = SetStringWizardHandler.getString(data, "VM_SetString_SUMMARY_DESC");
	description2 = SetStringWizardHandler.getString(data, "VM_SetString_SUMMARY_DESC2");
	label = SetStringWizardHandler.getString(data, "VM_SetString_SUMMARY_LABEL");
	// The old value is argument {0} of the summary label pattern; the new value is {1}.
	object_name = SetStringWizardHandler.getString(data, "VM_SetString_OLD_VALUE");
	isComment = SetStringWizardHandler.getComment(data, "ISComment");
	object = SetStringWizardHandler.getObjectIData(data, "Object_IData");
    }

    public void showing(HashMap data) {
	sessionData = data;
    }
   
   /**
    * Returns the session data
    *
    */
    public HashMap getSessionData() {
	return sessionData;
    }


    /* Abstracts to get the title
     */
    public String getTitle() {
	return title;
    }

   /* Creates the description for the summary page
    */
   public String getDescription() {
       return description;
   }

   /**
    * Next gets 4. Every other button gets 1.
    */
   public long getButtonStatus(String id) {
      if (id.equals("NextButton")) {
         return 4;
      }
      return 1L;
   }


   public void toString(JspWriter writer) throws IOException {
       Debug.write(this, "In toString of SetStringSummaryPage");
       // Stored by SetStringDetailsPage.setParameters from the val_name field.
       String newValue = SetStringWizardHandler.getString(sessionData, "VM_SetString_NEW_VALUE");

       writer.write("<table border='0' width=\"86%\">\r\n");
       writer.write("<tr><td class=bodyTextBold width=\"40%\" height=22>");
       writer.write(description2);
       writer.write("</td></tr>");

       writer.write("<tr><td class=bodyText><textarea name=summary cols=60 rows=13 readonly>");
       // Both values are escaped before formatting so the text cannot close the textarea. With
       // label "Rename {0} to {1}", old "a" and new "b<c", the output is "Rename a to b&lt;c". A
       // literal apostrophe in label must be doubled, since MessageFormat treats a single quote as
       // quoting.
       Object[] args = { escapeHtml(object_name), escapeHtml(newValue) };
       String mystring = MessageFormat.format(label, args);
       writer.write(mystring+"\n\n");
       writer.write("</textarea></td></tr>");
       writer.write("</table>\r\n");

       Debug.write(this, "Done with building html page");
   } // end of toString(JspWriter)

   /* Escapes user supplied text for use inside HTML
    */
   private static String escapeHtml(String text) {
       if (text == null) {
           return null;
       }
       return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
               .replace("\"", "&quot;").replace("'", "&#39;");
   }

    public String getFunctionSignatureForOnFinish() {
	return "checkSFLite()";
    }

    public String getScriptForOnFinish() {
	Debug.write(this, "getScriptForOnFinish() ");
	// show the license check message, if there is one, on finish
	StringBuffer buffer = new StringBuffer();
	String mesg = "";
	if ( object != null ) {
	    mesg = VxVmLibCommon.checkVolLiteLicense( object );
	    // The message goes inside a double-quoted JavaScript string, where a raw newline would be
	    // a syntax error.
	    mesg = mesg.replaceAll("\n", " ");
	} 
	// With no object, msg is empty and checkSFLite only returns true.
	buffer.append("var msg = \"" + mesg + "\";");
	buffer.append("function checkSFLite() {");
        buffer.append("   if (msg.length > 0) {");
        buffer.append("           alert(msg);");
        buffer.append("   }");
        // Always returns true, so the alert informs the user but never stops the finish.
        buffer.append("   return true;");
	buffer.append("}");
	return buffer.toString();
    }

    public String getPageId() {
	Debug.write(this, "In getPageId");
	return PAGE_ID;
    }

    /*
      Decide what help file to show. It could be a comment or a rename help topic
    */
    public String onHelp() {
	// Same order rule as the details page: the first matching isA picks the topic, and anything
	// else falls to the last topic.
	if ( isComment ) {
	    if ( object != null ) {
		if ( object.isA( Codes.vrts_vxvm_disk ) ) {
		    return new String( "DiskCommentSummary" );
		}
		else if ( object.isA( Codes.vrts_vxvm_volume ) ) {
		    return new String( "VolCommentSummary" );
		}
		else {
		    return new String( "DGCommentSummary" );
		}
	    }
	    return new String( "DGCommentSummary" );
	}
	if ( object != null ) {
	    if ( object.isA( Codes.vrts_vxvm_diskgroup ) ) {
		return new String( "RenameDGDialogSummay" );
	    }
	    else if ( object.isA( Codes.vrts_vxvm_disk ) ) {
		return new String( "RenameDiskDialogSummary" );
	    }
	    else if ( object.isA( Codes.vrts_vxvm_volume ) ) {
		return new String( "RenameVolumeDialogSummary" );
	    }
	    else if ( object.isA( Codes.vrts_vxvm_volume_set ) ) {
		return new String( "RenameVolSetDialogSummary" );
	    }
	    else {
		return new String( "RenameSPDialogSummary" );
	    }
	}
	return new String( "RenameSPDialogSummary" );
    }
}
