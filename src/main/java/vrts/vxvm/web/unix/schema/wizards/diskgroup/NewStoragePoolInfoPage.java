/*
 * Renders and reads the first step of the new-storage-pool wizard, where the user names the pool,
 * picks a disk group and sees a read-only description. init copies the disk group names, the
 * current disk group, all disk group objects, the pool model and the allocator handler out of the
 * wizard session through NewStoragePoolWizardHandler. showing then takes over the live session map
 * and republishes the chosen disk group and model. toString writes the form plus a script holding
 * the existing pool names of the chosen group, and setParameters turns the posted form back into
 * session entries and a fresh StoragePoolObject.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.storagepool.StoragePoolModel;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

public class NewStoragePoolInfoPage extends HTMLWizardPage
{
    public static String PAGE_ID = "NewStoragePoolInfoPage";
    
    private ArrayList poolSets;
    /**
     * Disk group names listed in the select; the list's size also sets how many rows the select
     * shows.
     */
    private ArrayList DGNames;
    private String poolName;
    private String dgName;
    private VmDiskGroup dg;
    /**
     * Disk group objects searched by name in setParameters to find the one matching the posted
     * name.
     */
    private Vector alldgs;
    private StoragePoolObject spObject;
    private StoragePoolModel spModel;
    
    /**
     * Queried in toString for pools already in the chosen disk group, so the client-side name
     * check can reject a name that is taken.
     */
    private AllocatorRequestHandler allocHandler;
    
    private CommonEnvironment environment;
    /** Sessiondata catalog */
    private HashMap sessionData;
    
    
    /**
     * init NewStoragePoolInfoPage
     */
    public void init (List wizHandlers, List helpPages,
		      HashMap sessionData, CommonEnvironment env)
    {
	/* retrieve disk group and storage pool data */
	Debug.write
	    (this,"In init of NewStoragePoolInfoPage");
	DGNames = NewStoragePoolWizardHandler.getDGNames(sessionData);
	dgName = NewStoragePoolWizardHandler.getDGName(sessionData);
	dg = NewStoragePoolWizardHandler.getDiskGroup(sessionData);
	alldgs = NewStoragePoolWizardHandler.getAllDGs(sessionData);
	spModel = NewStoragePoolWizardHandler.getSPModel(sessionData);
	allocHandler = NewStoragePoolWizardHandler.getAllocHandler(sessionData);
	environment = env;
    }
    
    
    /**
     * Nothing is stored here because setParameters has already written every posted field into the
     * session.
     */
    public int commit (String op)
    {
	return 0;
    }

    public void showing(HashMap newSessionData)
    {
	// Every later read and write in this page goes to this map, so showing must run before
	// setParameters or toString; the puts below seed the keys those methods and later pages read.
	sessionData = newSessionData;
	sessionData.put("NEWSP_DGNAME",
			dgName);
	sessionData.put("NEWSP_DISKGROUP",
			dg);
	
	sessionData.put("SP_MODEL",
			spModel);
    }
    
    public HashMap getSessionData() 
    { 
	return sessionData; 
    }
    
    
    
    public String getTitle()
    {
	return VxVmSchemaHandler.resource.getText("NewStoragePoolInfoPage_TITLE",
		environment.getCurrentLocaleID()) ;
    }
    
    
    public String getDescription()
    {
	return VxVmSchemaHandler.resource.getText("NewStoragePoolInfoPage_DESCR",
		environment.getCurrentLocaleID()) ;
	
    }
    
    
    public long getButtonStatus(String buttonID)
    {
	// Finish and Previous both map to 4 and every other button ID maps to 1.
	if( buttonID.equals("FinishButton")) {
	    return 4;
	}
	
	if( buttonID.equals("PreviousButton")) {
	    return 4;
	}
	
	return 1L;
    }
    
    public void setParameters (Map map)
    {
	Debug.write (this,"In setParameters .... ");
	// Each posted field arrives as a key with a String array and only the first value is used;
	// fields that are not posted keep the empty-string defaults below, so with no txaSPDescr key
	// the pool object still gets a description of "".
	Set        d = map.keySet();
	Iterator   dIt = d.iterator();
	String key;
	String[] values;
	String   poolName = "";
	String   disk = "";
	String   description = "";
	VmDiskGroup myDg=null;
	
	while (dIt.hasNext()) {
	    key = (String) dIt.next();
	    values = (String[]) map.get(key);

	    if (key.equals("diskgroup")) {
		disk = values[0];

		// Linear scan over all disk groups; each match overwrites NEWSP_DISKGROUP, so with
		// duplicate names the last one wins, and with no match the entry seeded in showing stays
		// while NEWSP_DGNAME still takes the posted name.
		for (int i = 0; i < alldgs.size(); i++) {
		    myDg = (VmDiskGroup)alldgs.elementAt(i);
		    
		    if (disk.equals(myDg.getName())) {
			sessionData.put("NEWSP_DISKGROUP",
					myDg);
		    }
		}
		sessionData.put("NEWSP_DGNAME",
				disk);
	    
		// Kept in step with the session entry, although toString rereads the name from the
		// session.
		dgName = disk;
	    }
	    if (key.equals("PoolName")) {
		poolName = values[0];
		sessionData.put("NEWSP_POOLNAME",
				poolName);
	    }
	    if (key.equals("txaSPDescr")) {
		description = values[0];
		sessionData.put("NEWSP_DESCR",
				description);
	    }
	}
	// Rebuilt on every submit and stored as NEWSP_OBJECT, which the pool-select page later fills
	// with templates; only this copy of the description is trimmed, while NEWSP_DESCR keeps it as
	// posted.
	spObject = new StoragePoolObject(poolName,
					 disk,
					 description.trim());

	sessionData.put("NEWSP_OBJECT",
			spObject);
    }

    
    public void toString(JspWriter out)
    throws IOException
    {
	Debug.write (this,"in: toString of NewStoragePoolInfoPage");
	
	String poolName = NewStoragePoolWizardHandler.getPoolName(sessionData);
	
	// Reread so the form shows the disk group last posted through setParameters rather than the
	// one captured in init.
	dgName = NewStoragePoolWizardHandler.getDGName(sessionData);
	
	ArrayList existingSP = null;
	// An XError is only logged; existingSP stays null and pool_names is written empty, so the name
	// check then has no existing names to compare against.
	try {
	    existingSP = allocHandler.getStoragePools(dgName);
	} catch(XError exc) {
	    Debug.write(this,exc);
	}
	
	Vector spNames = new Vector();
	Vector spFields = new Vector();
	
	if (existingSP != null) {
	    for(Iterator it = existingSP.iterator(); it.hasNext();) {
		StoragePoolObject tObj = (StoragePoolObject)it.next();
		spNames.add(tObj.getSpName());
	    }
	}

	out.write("<table border='0' width='50%'>\r\n");
	out.write("<tr></tr>\r\n");
	out.write("<tr class='bodyText'>\r\n");
	out.write("<td>"+VxVmSchemaHandler.resource.getText
		  ("NewStoragePoolInfoPage_POOLNAME",
		   environment.getCurrentLocaleID()) + "   ");
	// Escaped because the stored name came from the form and is written inside a quoted attribute,
	// e.g. a"b becomes a&quot;b.
	out.write("<input type=text name=PoolName size=16 value=\"" +
		  escapeHtml(poolName) + "\"></td></tr>");
	// Holds script expressions, not values; checkNext reads .value from each element of
	// pool_fields.
	spFields.add("document.forms[0].PoolName");
	out.write("<tr><td height='1'>");
	out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
	out.write("</td></tr>");

	out.write("<tr class='bodyText'>\r\n");
	out.write("<td>"+VxVmSchemaHandler.resource.getText("NewStoragePoolInfoPage_DISKGROUP",
		environment.getCurrentLocaleID()) + "    ");
	
	// The visible row count equals the number of disk groups so every name shows without
	// scrolling; the entry equal to dgName is written as selected.
	out.write("<select name=diskgroup size=");
	out.write(String.valueOf(DGNames.size()));
	out.write(">");
	
	Iterator dgIt = DGNames.iterator();
	while (dgIt.hasNext()) {
	    String bufi = dgIt.next().toString();
	    if (bufi.equals(dgName)) {
		out.write("<option selected='true'>");
	    } else {
		out.write("<option>");
	    }
	    out.write(bufi);
	    out.write("</option>");
	}
	out.write("</select></td>");
	out.write("</tr>");
	out.write("<tr><td height='1'>");
	out.write("<IMG SRC='/VEAWeb/images/spacer.gif' WIDTH='1' HEIGHT='1'>");
	out.write("</td></tr>");
	
	out.write("<tr><td height='22' class='bodyText'>"+
		  VxVmSchemaHandler.resource.getText("NewStoragePoolInfoPage_SP_DESCR",
		environment.getCurrentLocaleID()) );
	out.write("</td></tr>");
	out.write("<tr><td class=bodyText><textarea name='txaSPDescr' cols=50 rows=4 readonly>");
	
	String spDescr = NewStoragePoolWizardHandler.getSPDescription(sessionData);
	// Null is replaced by empty text so escapeHtml and the writer always receive a string.
	if ((spDescr == null) || (spDescr.length() == 0)) {
	    spDescr = "";
	}
	out.write(escapeHtml(spDescr));
	out.write("</textarea></td></tr>");

	out.write("</table>\r\n");
	
	
	out.write("<SCRIPT language=\"JavaScript\">");

	// The message texts for the name-check errors are emitted as script globals ahead of the
	// shared name_check.jsc script.
	out.write("var checkName_ERR_EMPTY_MSG = \"");
	out.write(VxVmSchemaHandler.resource.getUMIMessage
		("checkName_ERR_EMPTY_MSG", 1, true));
	out.write("\";");
	out.write("var checkName_ERR_LENGTH_MSG = \"");
	out.write(VxVmSchemaHandler.resource.getUMIMessage
		("checkName_ERR_LENGTH_MSG", 1, true));
	out.write("\";");
	out.write("var checkName_ERR_NON_ASCII_MSG = \"");
	out.write(VxVmSchemaHandler.resource.getUMIMessage
		("checkName_ERR_NON_ASCII_MSG", 1, true));
	out.write("\";");
	out.write("var checkName_ERR_EXISTS_MSG = \"");
	out.write(VxVmSchemaHandler.resource.getUMIMessage
		("checkName_ERR_EXISTS_MSG", 1, true));
	out.write("\";");
	out.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");
	
	out.write(JSUtility.getScript("/vrts/web/javascript/name_check.jsc"));
	// pool_fields lists the inputs that checkNext validates, and pool_names holds the existing
	// pools of the chosen disk group that checkNext passes to checkName.
	out.write(JSUtility.createJSArray("pool_fields",spFields,false));
	out.write(JSUtility.createJSArray("pool_names",spNames,true));
	out.write("</SCRIPT>");
	
	Debug.write (this,"Done with building html page");
    }

    /*
     * On-next validation: getFunctionSignatureForOnNext() names the script
     * function, getScriptForOnNext() supplies its full definition.
     */
    
    
    public String getFunctionSignatureForOnNext() {
	return "checkNext()";
    }
    
    
    public String getScriptForOnNext() {
	
	StringBuffer retVal = new StringBuffer();

	retVal.append("function checkNext() {");
	retVal.append("  for(var i = 0; i < pool_fields.length; i++) {");
	retVal.append("    name = pool_fields[i].value;");
	// Each field is passed to checkName with a limit of 32 and the existing pool names; a positive
	// result is an error code handed to showErrorForCode, and false is returned at the first
	// failing field.
	retVal.append("    ret = checkName(name, true, 32, true, true, pool_names);");
	retVal.append("    if (ret > 0) {");
	retVal.append("      showErrorForCode(ret);");
	retVal.append("      return false;");
	retVal.append("    }");
	retVal.append("  }");
	retVal.append("  return true;");
	retVal.append("}");

	return retVal.toString();
    }
    
    

    
    public String getPageId()
    {
	Debug.write (this,"In getPageId");
	return PAGE_ID;
    }
    

    
    public String onHelp()
    {
	return "NewStoragePoolInfoPage"; 	
    }

    /**
     * Replaces the five HTML-special characters with entities and copies everything else; null is
     * passed through unchanged, e.g. Tom's <pool> becomes Tom&#39;s &lt;pool&gt;.
     */
    private static String escapeHtml(String s)
    {
	if (s == null) {
	    return s;
	}
	StringBuffer buf = new StringBuffer(s.length());
	for (int i = 0; i < s.length(); i++) {
	    char c = s.charAt(i);
	    switch (c) {
	    case '&': buf.append("&amp;"); break;
	    case '<': buf.append("&lt;"); break;
	    case '>': buf.append("&gt;"); break;
	    case '"': buf.append("&quot;"); break;
	    case '\'': buf.append("&#39;"); break;
	    default: buf.append(c);
	    }
	}
	return buf.toString();
    }
    
}
