/*
 * Second wizard step, where the user picks the existing pool or pool definition that the new pool
 * is created from. toString rebuilds the candidate list from the model, existing pools of the new
 * pool's disk group first and then pool definitions, writes a select plus a script that shows each
 * entry's description, and preselects the index stored in the session. setParameters maps the
 * posted choice back to that list and stores its index and object. commit then copies the chosen
 * settings onto the new pool object and gathers the group's disks that the model lists into
 * AVAIL_DISKS.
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
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.salloc.storagepool.StoragePoolModel;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class NewStoragePoolSPSelectPage
					extends HTMLWizardPage
{
    public static String PAGE_ID = "NewStoragePoolSPSelectPage";

    /**
     * Candidates in the order shown in the select; only toString fills this list, so setParameters
     * can resolve a choice only after the page has been rendered.
     */
    private ArrayList storagePools;
    
    /**
     * The NEWSP_OBJECT from the previous step, fetched in toString and updated in commit.
     */
    private StoragePoolObject spObject;
    private StoragePoolModel spModel;
    private VmDiskGroup diskgroup;

    private CommonEnvironment environment;
    /** Sessiondata catalog */
    private HashMap sessionData;

    public void init (List wizHandlers, List helpPages,
						HashMap sessionData, CommonEnvironment env)
    {
	Debug.write (this, "In init of NewStoragePoolSPSelectPage");

	spModel = NewStoragePoolWizardHandler.getSPModel(sessionData);
	environment = env;
    }

    public int commit (String op)
    {
	// Copies templates, auto-grow and self-sufficient settings from the selected pool onto the new
	// pool object; fields set on the earlier page stay as they were.
	StoragePoolObject temp = NewStoragePoolWizardHandler.getSelSPObject(sessionData);

	diskgroup = NewStoragePoolWizardHandler.getDiskGroup(sessionData);

	ArrayList t = temp.getTemplates();
	spObject.setTemplates(t);
	spObject.setAutoGrow(temp.getAutoGrow());
	spObject.setSelfSufficient(temp.getSelfSufficient());

	sessionData.put("NEWSP_OBJECT",
			spObject);
	
	String dgName = spObject.getDgName();
	
	ArrayList disks = spModel.getDisks(dgName);
	Vector alldgDisks = diskgroup.getDisks();
	
	// If the model lists no disks for the disk group, 2 is returned before AVAIL_DISKS is written;
	// otherwise the result is 1.
	if ((disks == null) || (disks.size() == 0)) {

	    return 2;
	}

	Vector availDisks = new Vector();

	// Nested scan matching each model disk name against getDaname of the group's disks, keeping
	// the model's order, e.g. model names [d1, d3] against group disks d1, d2 and d3 give [d1,
	// d3].
	for (int i = 0; i < disks.size(); i++) {
	    String tInd = disks.get(i).toString();

	    for (int j = 0; j < alldgDisks.size(); j++) {
		VmDisk disk = (VmDisk)alldgDisks.elementAt(j);

		if (tInd.equals(disk.getDaname())) {
		    availDisks.add(disk);
		}
	    }
	}

	sessionData.put("AVAIL_DISKS",
			availDisks);

	return 1;
    }

    public void showing(HashMap newSessionData)
    {
	sessionData = newSessionData;
    }
    
    
    


    public HashMap getSessionData() { return sessionData; }



    public String getTitle()
    {
	return VxVmSchemaHandler.resource.getText("NewStoragePoolSPSelectPage_TITLE",
		environment.getCurrentLocaleID()) ;
    }


    public String getDescription()
    {
	return VxVmSchemaHandler.resource.getText("NewStoragePoolSPSelectPage_DESCR",
		environment.getCurrentLocaleID()) ;

    }


    public long getButtonStatus(String buttonID)
    {
	if( buttonID.equals("FinishButton")) {
	    return 4;
	}

	return 1L;
    }

    public void setParameters (Map map)
    {
	Debug.write (this, "In setParameters .... ");
	Set         d = map.keySet();
	Iterator   dIt = d.iterator();
	String key;
	String[] values;

	while( dIt.hasNext()) {

	    key =(String) dIt.next();
	    values = (String[]) map.get(key);

	    //policy
	    if (key.equals("cmbPolicies")) {
		String policies   = values[0];

		// The posted value is compared with each candidate's toString; the first match stores its
		// index as SEL_SPVAL, used to preselect on redisplay, and the object as SEL_SPOBJECT, read
		// by commit, while no match leaves any earlier selection in place.
		for (int i = 0; i < storagePools.size(); i++) {
		    String temps = storagePools.get(i).toString();
		    if (policies.equals(temps)) {
			sessionData.put("SEL_SPVAL",
					new Integer(i));

			sessionData.put("SEL_SPOBJECT",
					(StoragePoolObject)storagePools.get(i));
			break;
		    }
		}
	    }
	}

    }

    public void toString(JspWriter out)
    throws IOException
    {
	Debug.write (this, "in: toString of OrganizeDGOrganizationPage");

	spObject = NewStoragePoolWizardHandler.getNewSPObject(sessionData);

	ArrayList existingSP = spModel.getStoragePools(spObject.getDgName());
	ArrayList poolsToCreate = spModel.getPoolDefinitions();

	// Cleared first so repeated renders do not pile up duplicates; the add order fixes both the
	// switch case numbers and the option indices.
	storagePools.clear();
	if (existingSP != null) {
	    storagePools.addAll(existingSP);
	}
	if (poolsToCreate != null) {
	    storagePools.addAll(poolsToCreate);
	}


	//write summary description javascript functions
	out.write("<SCRIPT language=\"JavaScript\">");

	out.write("function setDescription() {");
	out.write("	switch (document.forms[0].cmbPolicies.selectedIndex) {");

	// Case i sets the description for option i because the options are written from the same list
	// in the same order; an empty description falls back to the localized placeholder.
	for (int i = 0; i < storagePools.size(); i ++) {
	    out.write("	case ");
	    out.write(String.valueOf(i));
	    out.write(':');

	    StoragePoolObject sp = (StoragePoolObject)storagePools.get(i);
	    String desc = sp.getDescription();
	    if ((desc == null) || (desc.length() == 0)) {
		desc = VxVmSchemaHandler.resource.getText
		    ("NO_DESCRIPTION_AVAILABLE",
		     environment.getCurrentLocaleID());
	    } 
	    // The text is escaped for a single-quoted script string, e.g. it's becomes it\'s, so
	    // quotes, line breaks and angle brackets cannot end the literal or the script block.
	    out.write(new StringBuffer("document.forms[0].txaDescription.value=").
		      append('\'').append(escapeJs(desc)).append('\'').append(';').toString());
	    out.write("	break;");
	}
	out.write("	}");
	out.write("}");
	
	out.write("</SCRIPT>");

	//write the page itself
	out.write("<table border='0' width='50%'>\r\n");
	out.write("<tr></tr>\r\n");
	out.write("<tr>");
	out.write("<td height='22'>&nbsp;</td>");
	out.write("</tr>");
	out.write("<td height='22' class='bodyText'>" +
		  VxVmSchemaHandler.resource.getText("NewStoragePoolSPSelectPage_STORAGEPOOLS",
				  environment.getCurrentLocaleID()) );
	// onChange runs setDescription so the textarea follows the selection without another request.
	out.write("<br><select name='cmbPolicies' size='1' onChange='setDescription()'>");

	//get currently selected policy index
	int selInd = NewStoragePoolWizardHandler.getSelSPValue(sessionData);

	int len = storagePools.size();
	for (int i = 0; i < len; i++) {
	    StoragePoolObject p = (StoragePoolObject)storagePools.get(i);

	    String tName = p.getListDisplayName();

	    if (i == selInd) {
		out.write("<option selected>" + tName);

	    } else {
		
		out.write("<option>" + tName);

	    }
	}
	out.write("</select>");
	out.write("</td></tr>");

	//write description
	out.write("<tr>");
	out.write("<td height='22'>&nbsp;</td>");
	out.write("</tr>");
	out.write("<tr><td class=bodyText><textarea name='txaDescription' cols=60 rows=4 readonly>");
	
	// The first textarea text matches the preselected option; an empty list or empty description
	// shows the placeholder instead.
	StoragePoolObject sp = storagePools.isEmpty() ? null : (StoragePoolObject)storagePools.get(selInd);
	String spDesc = (sp == null) ? null : sp.getDescription();
	if ((spDesc == null) || (spDesc.length() == 0)) {
	    spDesc = VxVmSchemaHandler.resource.getText
		("NO_DESCRIPTION_AVAILABLE",
		 environment.getCurrentLocaleID());
	}
	
	out.write(spDesc);
	out.write("</textarea></td></tr>");


	out.write("</table>\r\n");

	Debug.write (this,"Done with building html page");
    }






    public String getPageId()
    {
	Debug.write (this, "In getPageId");
	return PAGE_ID;
    }



    public String onHelp()
    {
	return "NewStoragePoolSPSelectPage";
    }

    // Constructor ...
    public NewStoragePoolSPSelectPage()
    {
	initStoragePools();
    }


    private final void initStoragePools()
    {
	storagePools = new ArrayList();
    }

    /**
     * Escapes backslash, both quote kinds, CR, LF, angle brackets and the two Unicode line
     * separators so the text stays inside a script string literal; the argument must not be null,
     * which toString ensures by substituting the placeholder.
     */
    private static String escapeJs(String s)
    {
	StringBuffer b = new StringBuffer();
	for (int i = 0; i < s.length(); i++) {
	    char c = s.charAt(i);
	    switch (c) {
	    case '\\': b.append("\\\\"); break;
	    case '\'': b.append("\\'"); break;
	    case '"': b.append("\\\""); break;
	    case '\n': b.append("\\n"); break;
	    case '\r': b.append("\\r"); break;
	    case '<': b.append("\\x3C"); break;
	    case '>': b.append("\\x3E"); break;
	    case '\u2028': b.append("\\u2028"); break;
	    case '\u2029': b.append("\\u2029"); break;
	    default: b.append(c);
	    }
	}
	return b.toString();
    }


}
