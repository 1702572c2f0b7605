/*
 * Renders the last wizard page, a read-only summary of the disk group, the pool name and the
 * chosen disks, plus a licence warning shown on Finish. init takes the selected pool. showing
 * takes the session map and reads ADD, which chooses the title and the heading text.
 * getScriptForOnFinish asks VxVmLibCommon.checkVolLiteLicense about the first selected disk and
 * embeds the returned text in a script. That script's checkSFLite shows the text as an alert when
 * it is non-empty but always returns true, so Finish goes ahead either way.
 */
package vrts.vxvm.web.unix.schema.wizards.storagepool;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class AddRemoveDiskSummaryPage extends HTMLWizardPage

{

    private HashMap sessionData;

    private CommonEnvironment environment;

    private boolean isAdd;

    private StoragePoolObject selSP;



    public static String PAGE_ID = "AddRemoveDiskSummaryPage";

    public void init(List operations, List pages, HashMap argHash,
		     CommonEnvironment env) {

	Debug.write(this, "In init of DeleteStoragePoolSummaryPage");

	selSP = AddRemoveDiskWizardHandler.getSelSP(argHash);
	this.environment = env;
    }

    
    public void showing(HashMap argHash) 
    {   
	this.sessionData = argHash;
	isAdd  = AddRemoveDiskWizardHandler.getAdd(sessionData);
    }


    public HashMap getSessionData() 
    {
        return(this.sessionData);
    }

    public String getTitle() 
    {
	if (isAdd) {
	    return(VxVmSchemaHandler.resource.getText("AddRemoveDiskSummaryPage_TITLE1", environment.getCurrentLocaleID()));
	} else {
	    return(VxVmSchemaHandler.resource.getText("AddRemoveDiskSummaryPage_TITLE2", environment.getCurrentLocaleID()));
	}
    }

    public long getButtonStatus(String b) 
    {
        if (b.equals("NextButton")) {
	    return(4);
	}
        return(1L);
    }

    public void toString(JspWriter out) throws IOException 
    {
	Debug.write(this,  "In toString ");
	
	StringBuffer buf = new StringBuffer();
	Vector sel = AddRemoveDiskWizardHandler.getSelDisks(sessionData);
	
	buf.append("<table border='0' width=\"86%\">\r\n");
	
	buf.append("<tr><td class=bodyTextBold width=\"40%\" height=22>");
	if (isAdd) {
	    buf.append(VxVmSchemaHandler.resource.getText("AddRemoveDiskSummaryPage_SUMMARY1", environment.getCurrentLocaleID()));
	} else {
	    buf.append(VxVmSchemaHandler.resource.getText("AddRemoveDiskSummaryPage_SUMMARY2", environment.getCurrentLocaleID()));
	}
	
	buf.append("</td></tr>");


	buf.append("<tr><td class=bodyText><textarea name=summary cols=60 rows=13 readonly>");

	buf.append(VxVmSchemaHandler.resource.getText("AddRemoveDiskSummaryPage_DISKGROUP", environment.getCurrentLocaleID())).append("  ")
	    .append(selSP.getDgName()).append("\n\n");
	buf.append(VxVmSchemaHandler.resource.getText("AddRemoveDiskSummaryPage_POOLNAME", environment.getCurrentLocaleID())).append("  ")
	    .append(selSP.getSpName()).append("\n\n");


	StringBuffer sb =  new StringBuffer();
	String comma =  VxVmSchemaHandler.resource.getText("COMMA", environment.getCurrentLocaleID());
	for(int i = 0; i < sel.size(); i++) {
	    sb.append(((VmDisk) sel.elementAt(i)).getName()).append(comma).append(" ");
	}
	// drop the trailing separator
	String disks = sb.toString().trim();
	// For disks d1 and d2 with the localized comma ",", sb is "d1, d2, ", trim gives "d1, d2," and
	// cutting the last character leaves "d1, d2". This relies on the comma text being one
	// character long.
	buf.append(VxVmSchemaHandler.resource.getText("AddRemoveDiskSummaryPage_SELECT_DISKS", environment.getCurrentLocaleID())).append("  ")
		.append(disks.substring(0, disks.length()-1)).append("\n\n");
	
	buf.append("</textarea></td></tr>");
	buf.append("</table>\r\n");
	Debug.write(this,  "Done with building html page");
	out.write(buf.toString());
    }

    public String getFunctionSignatureForOnFinish() 
    {
        return("checkSFLite()");
    }

    public String getScriptForOnFinish() 
    {
	Debug.write(this,  "getScriptForOnFinish() ");
        StringBuffer buf = new StringBuffer();
        String msg = "";
	Vector sel = AddRemoveDiskWizardHandler.getSelDisks(sessionData);
	// When the selection is null or empty, msg stays empty and checkSFLite shows no alert.
	if (sel != null) {
	    if (sel.size() > 0) {
		VmDisk tmpDisk = (VmDisk) sel.elementAt(0);
		// Only the first selected disk's data is checked. Newlines are replaced because the text
		// is placed inside a JavaScript string literal, which cannot hold a raw line break.
		msg = VxVmLibCommon.checkVolLiteLicense(tmpDisk.getIData());
		msg = msg.replaceAll("\n", " ");
	    }
	}

	buf.append(new StringBuffer().append("var msg = \"").append(msg).append("\";").toString());
	buf.append("function checkSFLite() {");
        buf.append("   if (msg.length > 0) {");
        buf.append("           alert(msg);");
        buf.append("   }");
        buf.append("   return true;");
        buf.append("}");

        return(buf.toString());
    }


    public String getPageId()
    {
        return(PAGE_ID);
    }
    
    public String onHelp()
    {
	return("AddRemoveDiskSummaryPage");
    }
}
