package vrts.vxvm.web.unix.schema.wizards.disk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.salloc.storagepool.StoragePoolSetObject;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

/**
 * The ADWSetSPNamePage allows the user to name the storage pools on a diskgroup 
 * that's being organized. The wizard displays text fields with default pool names
 * (based on the pool names of the selected pool set), which the user can modify.
 */

public class ADWSetSPNamePage extends HTMLWizardPage {

    public static String PAGE_ID = "ADWSetSPNamePage";
    private CommonEnvironment environment;
    private HashMap  sessionData;
    private String dataPoolName;
    private ArrayList clonePoolNames;
    private ArrayList clonePoolLbls;
    private StoragePoolSetObject selPoolSet;
       
    /**
     *  init() is called once by the WizardComponent when the 
     *  object is created. 
     * @param wPanels  Panels included in this Wizard
     * @param panelOrder The order of panels to check next, back, etc..
     * @param hdata   Storage for data collected by the different panels
     * @param env   The CommonEnvironment
     * 
     */

    public void init(List wPanels, List panelOrder, HashMap hdata, 
    CommonEnvironment env) {
        Debug.write(this, "In init of ADWSetSPNamePage");
        environment = env;
    } //end init

    /**
     * 
     * Return the next page to show when this page is completed.
     * @param newSelection the user's choice
     * @return the ID used to identify the next page to show
     * 
     */

    public int commit(String newSelection) {
	// Always returns 3 whatever newSelection holds, so the user's choice on this page never
	// changes which transition follows.
	return 3;
    } //end commit

    /**
     * Stores the session data and, when an organization is selected,
     * builds the default pool names from the selected pool set.
     */
    public void showing(HashMap hm) {
        // When org is 0 the pool names are not rebuilt and keep whatever values they already had,
        // which start out empty.
        sessionData = hm;
        int org = CreateDiskGroupWizardHandler.getOrganizationValue(sessionData);
        if (org != 0) {
            selPoolSet = (StoragePoolSetObject)
                CreateDiskGroupWizardHandler.getPS(sessionData).get(org);
            // A missing entry for the selected organization leaves the previous pool names in
            // place.
            if (selPoolSet != null)
                processPoolSet(selPoolSet);
        }
    } //end showing

    public HashMap getSessionData() {
        return sessionData;
    }

    /**
     * Return the Title of the Current Page
     * @return Title of the current page
     */
    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("OrganizeDGSetSPNamePage_TITLE",
                environment.getCurrentLocaleID());
    } // end getTitle

    /**
     * Return the Description of the Current Page
     * @return Description of the current page
     */
    public String getDescription() {
        return VxVmSchemaHandler.resource.getText("OrganizeDGSetSPNamePage_DESCR",
                environment.getCurrentLocaleID());
    } // end getDescription

    /**
     * Determine if the Next, Back or Finish buttons should be enabled
     * @param val The button to check
     * @return Status of the button
     */
    public long getButtonStatus(String val) {
        // Only the Finish button gets a status other than 1.
        if (val.equals("FinishButton"))
            return 4;
        return 1L;
    } // end getButtonStatus

    /**
     * Called to register current user data set by the user
     * The ADWSetSPNamePage registers current user selections in a 
     * String arraylist accessible via key "NEW_POOLNAMES".
     * 
     * @param map the request parameters
     */
    
    public void setParameters(Map map) {
        Debug.write(this, "In setParameters ... ");
        String dsname = "";
        String nm = "";
        Iterator iter = map.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String)iter.next();
            Object obj = map.get(key);
            // Each parameter value is expected to be a String[] and only its first element is
            // read; any other value type throws ClassCastException.
            String[] a = (String[])obj;
            if (key.equals("txtDPName")) {
                dsname = a[0];
            }
            if (key.startsWith("clonepool_")) {
                nm = a[0];
                // "clonepool_" is 10 characters, so "clonepool_3" gives 3, which is stored at
                // index 2. A non-numeric suffix throws NumberFormatException, and an index beyond
                // clonePoolNames throws IndexOutOfBoundsException.
                int idx = Integer.valueOf(key.substring(10)).intValue();
                // The edit is written into clonePoolNames itself, so the user's names also become
                // the fallback defaults.
                clonePoolNames.set(idx-1,nm);
            }
        }
        // Builds [data pool, clone 1, clone 2, ...] on a copy. toString reads index 0 as the data
        // pool and i+1 as clone pool i. If txtDPName is absent, index 0 is "".
        ArrayList poolnames = new ArrayList(clonePoolNames);
        poolnames.add(0,dsname);
        sessionData.put("NEW_POOLNAMES", poolnames);
    } // end setParameters
    

    /**
     * 
     * Add HTML text field elements to the current page. There will be one
     * data storage field (where the disks get dropped into a new data 
     * pool), and one or more clone pool storage fields (disks dropped into a
     * clone pool).
     *
     */ 

    public void toString(JspWriter out) 
    throws IOException {
       
        Debug.write(this, "In toString of ADWSetSPNamePage");
        out.write("<table border='0' width='80%'>\r\n");
        out.write("<tr></tr>\r\n");
        out.write("<tr><td height='22'>&nbsp;</td></tr>");

        Vector name_fields = new Vector();  
        Vector poolnames=new Vector();

        // Names the user already submitted take precedence over the generated defaults. An empty
        // list means nothing has been submitted yet.
        ArrayList pl = CreateDiskGroupWizardHandler.getNewPoolNames(sessionData);

        String dplbl = VxVmSchemaHandler.resource.getText("OrganizeDGSetSPNamePage_DATAPOOL", 
                    environment.getCurrentLocaleID());
        String fld_val = ""; 
        if (pl.size() > 0)
            fld_val = ((String)pl.get(0)).trim();
        else
            fld_val = dataPoolName;
        out.write("<tr>");
        out.write("<td colspan='2' class='bodyText'>");
        out.write(dplbl + "   ");
        // Values are escaped because they sit inside a double-quoted attribute.
        out.write("<input type=text name=txtDPName size=25 value=\"" + escapeHtml(fld_val) + "\"></td></tr>");
        // name_fields and poolnames are filled in the same order, so checkNext can pair
        // pool_fields[i] with pool_names[i].
        name_fields.add("document.forms[0].txtDPName");
        poolnames.add(fld_val);
        out.write("<tr><td height='22'>&nbsp;</td></tr>");
        
        for (int i = 0; i < clonePoolLbls.size(); i++) {
            String lbl = ((String)clonePoolLbls.get(i)).trim();
            String fld = "";
            if (pl.size() > 0)
                fld = ((String)pl.get(i+1)).trim();
            else
                fld = ((String)clonePoolNames.get(i)).trim();
            // Field ids are 1-based to match the idx-1 used in setParameters.
            String id = (new Integer(i+1)).toString();
            
            out.write("<tr>");
            out.write("<td colspan='2' class='bodyText'>");
            out.write(lbl + "   ");
            out.write("<input type='text' name='clonepool_" + id + "' size=25 value=\"" +
                                escapeHtml(fld) + "\"></td></tr>");
            name_fields.add("document.forms[0].clonepool_" + id);
            poolnames.add(fld  );
            out.write("<tr><td height='22'>&nbsp;</td></tr>");
        }
        out.write("</table>\r\n");

        // JavaScript Strings
        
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
        // checkNext below alerts this message when two fields hold the same name.
        out.write("var checkName_ERR_DUPLICATE = \"");
        out.write(VxVmSchemaHandler.resource.getUMIMessage("checkName_ERR_DUPLICATE_MSG", 1, true));
        out.write("\";");
        out.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");
        out.write(JSUtility.getScript("/vrts/web/javascript/name_check.jsc"));
        // pool_fields holds the field expressions and pool_names the values shown when the page
        // was built. Both follow the order of the fields above.
        out.write(JSUtility.createJSArray("pool_fields", name_fields, false ));
        out.write(JSUtility.createJSArray("pool_names", poolnames, true ));
        out.write("</SCRIPT>");
        
        Debug.write(this, "Done with building html page");
    } // end toString
    
    public String getFunctionSignatureForOnNext() {
	return "checkNext()";
    }
    
    public String getScriptForOnNext() {
        StringBuffer buf = new StringBuffer();
        buf.append("function checkNext() {");
        // The loop runs over pool_names.length but reads the live field values, so edits made
        // since the page was drawn are the ones checked.
        buf.append("  var allnames = new Array(pool_names.length);");
        buf.append("  for(var i=0; i<pool_names.length; i++) {");
        buf.append("    name = pool_fields[i].value;");
        buf.append("    allnames[i] = name;");
        buf.append("    ret = checkName(name, true, 32, true, false, null);");
        // Any positive code from checkName is shown and blocks Next at the first failing field.
        buf.append("    if (ret > 0) {");
        buf.append("      showErrorForCode(ret);");
        buf.append("      return false;");
        buf.append("    }");
        buf.append("  }");
        buf.append("  for(var i=0; i<allnames.length; i++) {");
        buf.append("    var count = 0;");
        buf.append("    var nm = allnames[i];");
        buf.append("    for(var j=0; j<allnames.length; j++) {");
        // Each name also matches itself, so only a count above 1 means a duplicate. The comparison
        // is exact and case-sensitive.
        buf.append("      if (nm == allnames[j]) {");
        buf.append("        count = count + 1;");
        buf.append("      }");
        buf.append("      if (count > 1) {");
        buf.append("        alert(checkName_ERR_DUPLICATE);");
        buf.append("        return false;");
        buf.append("      }");
        buf.append("    }");
        buf.append("  }");         
        buf.append("  return true;");
        buf.append("}");
        return buf.toString();
    }


    public String getPageId() {
	return PAGE_ID;
    }

  
    /**
     * Set up the list of default pool names, using the pool names of the
     * selected storage pool set.
     * 
     * @param ps -- the selected storage pool set 
     */
    
    public void processPoolSet(StoragePoolSetObject ps) {

        if (ps == null)
            return;
        // Cleared first so that showing the page again does not append a second set of names.
        clonePoolNames.clear();
        clonePoolLbls.clear();
        String poolnm = "";
        String cplbl = VxVmSchemaHandler.resource.getText("OrganizeDGSetSPNamePage_CLONEPOOL", 
                environment.getCurrentLocaleID()).trim();
	int i = 0;
        // One map is shared by the data pool and all clone pools, so repeated base names get
        // rising suffixes. For example, data pool "dp" and clone pools "cp", "cp", "dp" give
        // "dp1", "cp1", "cp2", "dp2".
        HashMap map = new HashMap();
        String pool = ps.getDataPool().trim();
        int seq = getNextNameSuffix(map, pool);
        dataPoolName = createPoolName(pool, seq);
        ArrayList clonepools = selPoolSet.getClonePools();
        for (i = 0; i < clonepools.size(); i++) {
            String pool1 = clonepools.get(i).toString().trim();
            seq = getNextNameSuffix(map, pool1);
            poolnm = createPoolName(pool1, seq);
            clonePoolNames.add(poolnm);
            // Labels are numbered from 1, as in <label>1, <label>2, matching the clonepool_ field
            // ids.
            String s = cplbl + (i+1);
            clonePoolLbls.add(s);
        }
    } 
    
    /**
     * Returns 1 the first time a name is seen and one more on each later call. The map keeps the
     * last suffix issued per name.
     */
    private final int getNextNameSuffix(HashMap map, String name) {
	int seq = 1;
	Object obj = map.get(name);
	if (obj == null) {
	    map.put(name, new Integer(1));
	} else {
	    seq = ((Integer)obj).intValue();
	    seq = seq + 1;
	    map.put(name, new Integer(seq));
	}
	return seq;
    } 
    
    /** 
     * Reformat a pool name as (pool_name + seq), where 
     * the length of the new pool name must not exceed 31.
     * 
     * @return String a pool name + seq.
     */
    
    private final String createPoolName(String name, int seq) {
	String poolnm = null;
	int seqLen = new Integer(seq).toString().length();
	int str1Len = name.length();
	int newLen = (str1Len + seqLen);
	// Keeps the result at 31 characters at most by cutting the end of the base name. For example,
	// a 30-character name with seq 12 gives 32, so 29 characters plus "12" make 31. Two long names
	// sharing their first characters can end up equal; checkNext rejects that on Next.
	if (newLen >= 32) {
	    int reqLen = str1Len - (newLen - 31);
	    poolnm = name.substring(0, reqLen) + seq;
	} else {
	    poolnm = name + seq;
	}     
	return poolnm;
    } 

    /**
     *  Return an ID used to identify the help page.
     * @return  Help page ID
     * 
     */
    public String onHelp() {
        return "OrganizeDGSetSPNamePage";
    } //end onHelp


    /**
     * Escapes the five markup characters so the text can go into element content or a quoted
     * attribute. A null input returns null.
     */
    private static String escapeHtml(String s) {
        if (s == null)
            return null;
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

    /**
     * The lists start empty, so until processPoolSet fills them toString shows only the data pool
     * field.
     */
    private final void initFields() {
        dataPoolName = "";
        clonePoolNames = new ArrayList();
        clonePoolLbls = new ArrayList();
    } // end initFields
    
   
    
    
    /**
     * ADWSetSPNamePage constructor
     */

    public ADWSetSPNamePage() {
        super();    
        initFields();
    } // end constructor

  
} // end ADWSetSPNamePage
