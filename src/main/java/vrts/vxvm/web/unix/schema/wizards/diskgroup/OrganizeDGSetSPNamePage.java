/*
 * Lets the user rename the data pool and clone pools of the storage pool set chosen earlier in the
 * wizard. showing() stores the session map and, when a pool set is selected, processPoolSet()
 * builds default names by adding a numeric suffix to each existing pool name. toString() renders
 * one text field per pool, filled from the session's new pool names when there are any and from
 * the defaults otherwise, and emits the script data that checkNext() validates in the browser.
 * setParameters() reads the submitted fields back and stores them in the session with the data
 * pool first. init() must run before showing(), toString() or the title methods, because they read
 * the locale from the environment it sets.
 */
package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.salloc.storagepool.StoragePoolSetObject;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;

public class OrganizeDGSetSPNamePage extends HTMLWizardPage
{
    
    // fields
    private CommonEnvironment environment;
    /**
     * Session map handed in by showing(); it stays null until then, so setParameters() and
     * toString() depend on showing() having run.
     */
    private HashMap sessionData;
    
    /**
     * Default data pool name built by processPoolSet(); toString() uses it only when the session
     * holds no names yet.
     */
    private String dataPoolName;
    /**
     * Clone pool names by position, first the suffixed defaults and then overwritten in place by
     * setParameters(); index i matches form field clonepool_(i+1).
     */
    private ArrayList clonePoolNames;
    /**
     * Display labels, one per clone pool, kept the same size and order as clonePoolNames.
     */
    private ArrayList clonePoolLbls;

    private StoragePoolSetObject selPoolSet;

    // const values
    public static String PAGE_ID = "OrganizeDGSetSPNamePage";

    /**
     * Keeps only the environment; the session map passed here is not stored, because showing()
     * supplies it.
     */
    public void init(List nameList,List otherList,
            HashMap sessionMap,CommonEnvironment env)
    {
        Debug.write(this,"In init of OrganizeDGSetSPNamePage");
        environment = env;
    }

    /**
     * Returns 1 for every button; the names are collected by setParameters(), not here.
     */
    public int commit(String button)
    {
        return 1;
    }

    public void showing(HashMap sessionData)
    {
        this.sessionData = sessionData;
        // processPoolSet() runs on each showing, so the defaults and both clone lists are rebuilt
        // from the selected set every time the page is shown.
        selPoolSet = OrganizeDGWizardHandler.getSelPoolSet(sessionData);

        if (selPoolSet != null) {
            processPoolSet(selPoolSet);
        }
    }

    public HashMap getSessionData()
    {
        return sessionData;
    }

    public String getTitle()
    {
        return VxVmSchemaHandler.resource.getText(
            "OrganizeDGSetSPNamePage_TITLE",
            environment.getCurrentLocaleID());
    }

    public String getDescription()
    {
        return VxVmSchemaHandler.resource.getText(
            "OrganizeDGSetSPNamePage_DESCR",
            environment.getCurrentLocaleID());
    }

    /**
     * The Finish button gets status 4 and every other button gets 1.
     */
    public long getButtonStatus(String button)
    {
        if (button.equals("FinishButton")) {
            return 4;
        }
        return 1L;
    }

    public void setParameters(Map map)
    {
        Debug.write(this,"In setParameters ... ");

        String dpName = "";     // datapoolname
        String cpName = "";     // clone pool name

        // collect the name
        Set<String> key_set = map.keySet();
        // Each map value is an array of strings and only its first element is read; a missing
        // txtDPName leaves the data pool name empty, and a missing clone field keeps its earlier
        // name.
        for (String key: key_set) {
            String [] dump = (String[])map.get(key);

            if (key.equals("txtDPName"))
                dpName = dump[0];

            if (key.startsWith("clonepool_")) {
                cpName = dump[0];
                // Dropping the ten characters of "clonepool_" turns "clonepool_3" into 3, which
                // writes slot 2; a non-numeric remainder makes Integer.valueOf throw
                // NumberFormatException, and a number outside 1..size makes set() throw.
                int num = Integer.valueOf(key.substring(10)).intValue();
                clonePoolNames.set(num-1, cpName);
            }
        }

        // store all the names in session
        ArrayList names = new ArrayList(clonePoolNames);
        // Putting the data pool at index 0 gives the layout that toString() and the summary page
        // read: data pool, clone 1, clone 2 and so on.
        names.add(0, dpName);
        sessionData.put("NEW_POOLNAMES", names);
    }

    public void toString(JspWriter writer) throws IOException
    {
        Debug.write(this,"In toString of OrganizeDGSetSPNamePage");

        // When this list is non-empty it takes precedence over the computed defaults, so names
        // typed earlier survive a return to this page.
        ArrayList names = OrganizeDGWizardHandler.getNewPoolNames(sessionData);

        writer.write("<table border='0' width='80%'>\r\n");
        writer.write("<tr></tr>\r\n");

        writer.write("<tr><td height='22'>&nbsp;</td></tr>");
        String estr = "document.forms[0].";
        // Parallel lists: entry k of updn_fields is the script path of a text field and entry k of
        // updn_names is its initial value, and both become script arrays in the same order.
        Vector updn_fields = new Vector();
        Vector updn_names = new Vector();

        String lblStr;
        String dpLblStr = VxVmSchemaHandler.resource.getText(
            "OrganizeDGSetSPNamePage_DATAPOOL",
            environment.getCurrentLocaleID());
        String dpStr = "";

        if (names.size()>0) {
            dpStr = ((String)names.get(0)).trim();
        } else {
            dpStr = dataPoolName;
        }

        writer.write("<tr>");
        writer.write("<td colspan='2' class='bodyText'>");
        writer.write(dpLblStr + "   ");
        writer.write("<input type=text name=txtDPName size=25 value=\"" +
            escapeHtml(dpStr) + "\"></td></tr>");
        updn_fields.add(estr + "txtDPName");
        updn_names.add(dpStr);

        writer.write("<tr><td height='22'>&nbsp;</td></tr>");

        for(int i = 0; i < clonePoolLbls.size(); i++) {
            lblStr = ((String)clonePoolLbls.get(i)).trim();
            dpStr = "";

            if (names.size()>0) {
                // Reads slot i+1 because slot 0 holds the data pool, so the session list must have
                // one more entry than there are clone labels.
                dpStr = ((String)names.get(i+1)).trim();
            } else {
                dpStr = ((String)clonePoolNames.get(i)).trim();
            }

            // Field numbers start at 1 so that they line up with the clonepool_ parsing in
            // setParameters().
            Integer num = new Integer(i+1);
            String temp = num.toString();
            writer.write("<tr>");
            writer.write("<td colspan='2' class='bodyText'>");
            writer.write(lblStr + "   ");
            writer.write("<input type='text' name='clonepool_" + temp +
                "' size=25 value=\"" + escapeHtml(dpStr) + "\"></td></tr>");
            updn_fields.add(estr + "clonepool_" + temp);
            updn_names.add(dpStr);
            writer.write("<tr><td height='22'>&nbsp;</td></tr>");
        }
        writer.write("</table>\r\n");

            // === NAME CHECK ===
            writer.write("<SCRIPT language=\"JavaScript\">");

            // checkNext() reads checkName_ERR_DUPLICATE, pool_fields and pool_names from this
            // script block, so the block must be on the page before Next is pressed.
            writer.write("var checkName_ERR_EMPTY_MSG = \"");
            writer.write(VxVmSchemaHandler.resource.getUMIMessage(
                "checkName_ERR_EMPTY_MSG", 1, true));
            writer.write("\";");

            writer.write("var checkName_ERR_LENGTH_MSG = \"");
            writer.write(VxVmSchemaHandler.resource.getUMIMessage(
                "checkName_ERR_LENGTH_MSG", 1, true));
            writer.write("\";");

            writer.write("var checkName_ERR_NON_ASCII_MSG = \"");
            writer.write(VxVmSchemaHandler.resource.getUMIMessage(
                "checkName_ERR_NON_ASCII_MSG", 1, true));
            writer.write("\";");

            writer.write("var checkName_ERR_EXISTS_MSG = \"");
            writer.write(VxVmSchemaHandler.resource.getUMIMessage(
                "checkName_ERR_EXISTS_MSG", 1, true));
            writer.write("\";");

            writer.write("var checkName_ERR_DUPLICATE = \"");
            writer.write(VxVmSchemaHandler.resource.getUMIMessage(
                "checkName_ERR_DUPLICATE_MSG", 1, true));
            writer.write("\";");

            writer.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");
            writer.write(JSUtility.getScript("/vrts/web/javascript/name_check.jsc"));

            writer.write(JSUtility.createJSArray(
                "pool_fields", updn_fields, false));

            writer.write(JSUtility.createJSArray(
                "pool_names", updn_names, true));

            writer.write("</SCRIPT>");

        Debug.write(this, "Done with building html page");
    }

    public String getFunctionSignatureForOnNext() {
        return "checkNext()";
    }

    /**
     * checkNext() first runs checkName on every field with a 32-character limit and stops at the
     * first positive code. It then counts each name against all names, itself included, so a count
     * above 1 marks a duplicate: for "a", "b", "a" the count reaches 2 at i=0, j=2 and the
     * duplicate message is shown. The comparison is exact, so "a" and "A" both pass.
     */
    public String getScriptForOnNext() {
        StringBuffer ret_str = new StringBuffer();

        ret_str.append("function checkNext() {");

        ret_str.append("  var allnames = new Array(pool_names.length);");

        ret_str.append("  for(var i=0; i<pool_names.length; i++) {");
        // Takes the field's current value rather than its initial value, so edits made after
        // rendering are checked.
        ret_str.append("    name = pool_fields[i].value;");
        ret_str.append("    allnames[i] = name;");
        ret_str.append("    ret = checkName(name, true, 32, true, false, null);");
        ret_str.append("    if (ret > 0) {");
        ret_str.append("      showErrorForCode(ret);");
        ret_str.append("      return false;");
        ret_str.append("    }");
        ret_str.append("  }");

        ret_str.append("  for(var i=0; i<allnames.length; i++) {");
        ret_str.append("    var count = 0;");
        ret_str.append("    var nm = allnames[i];");

        ret_str.append("    for(var j=0; j<allnames.length; j++) {");
        ret_str.append("      if (nm == allnames[j]) {");
        ret_str.append("        count = count + 1;");
        ret_str.append("      }");
        ret_str.append("      if (count > 1) {");
        ret_str.append("        alert(checkName_ERR_DUPLICATE);");
        ret_str.append("        return false;");
        ret_str.append("      }");
        ret_str.append("    }");
        ret_str.append("  }");

        ret_str.append("  return true;");
        ret_str.append("}");

        return ret_str.toString();
    }


    public String getPageId()
    {
        return PAGE_ID;
    }

    /**
     * Process the poolset, get the default PoolNames, construct
     * clonePool names
     */
    public void processPoolSet(StoragePoolSetObject poolSet)
    {
        if ( poolSet == null ) return;

        // Clearing first keeps repeated showings from appending a second copy of every clone
        // entry.
        clonePoolNames.clear();
        clonePoolLbls.clear();

        String lblStr = VxVmSchemaHandler.resource.getText(
            "OrganizeDGSetSPNamePage_CLONEPOOL",
            environment.getCurrentLocaleID()).trim();

        // One suffix map is shared by the data pool and every clone pool, so equal base names get
        // rising suffixes: a data pool "p" becomes "p1", and a clone pool also named "p" becomes
        // "p2".
        HashMap sufixHash = new HashMap();
        String dataPoolName_old = poolSet.getDataPool().trim();
        int nameIndex = getNextNameSuffix(sufixHash, dataPoolName_old);
        dataPoolName = createPoolName(dataPoolName_old, nameIndex);

        // The clone pools come from the selPoolSet field set by showing(), not from the poolSet
        // argument.
        ArrayList clonePoolNames_old = this.selPoolSet.getClonePools();
        for(int i=0; i<clonePoolNames_old.size(); i++) {
            String clonePoolName_old = (clonePoolNames_old.get(i)).toString().trim();
            nameIndex = getNextNameSuffix(sufixHash, clonePoolName_old);
            String clonePoolName_new = createPoolName(clonePoolName_old, nameIndex);
            clonePoolNames.add(clonePoolName_new);
            clonePoolLbls.add(lblStr + (i+1));
        }
    }

    /**
     * Returns the next suffix to be used for a pool name, given
     * the base pool name. It maintains a hash of names (hashName)
     * and their current max index.
     */
    private final int getNextNameSuffix(HashMap hashName, String poolName) {
        // The first call for a name records and returns 1, and each later call for the same name
        // returns the stored value plus one, so "p", "p", "q" yield 1, 2, 1.
        int index = 1;
        Object o = hashName.get(poolName);
        if (o == null) {
            hashName.put(poolName, new Integer(1));
        } else {
            index = ((Integer)o).intValue();
            index++;
            hashName.put(poolName, new Integer(index));
        }
        return index;
    }

    /**
     * Constructs a new pool name, keeping it below 32 characters
     */
    private final String createPoolName(String poolName, int index) {
        String newPoolName = null;
        int index_len = (new Integer(index)).toString().length();
        int p_len = poolName.length();
        int n_len = p_len + index_len;
        // Keeps the result at 31 characters or fewer: a 30-character name with index 12 gives
        // n_len 32 and trunc_num 1, so 29 characters plus "12" make 31, while a short name such as
        // "dp" with index 1 simply becomes "dp1".
        if (n_len >= 32) {
            int trunc_num = n_len - 31;
            String tmpName = poolName.substring(0, p_len-trunc_num);
            newPoolName = tmpName + index;
        } else {
            newPoolName = poolName + index;
        }
        return newPoolName;
    }

    public String onHelp()
    {
        return "OrganizeDGSetSPNamePage";
    }

    private static String escapeHtml(String s)
    {
        // Null is passed through unchanged; the five characters replaced are the ones that could
        // end the double-quoted value attribute or start markup.
        if (s == null) return s;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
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

    private final void initFields()
    {
        // Gives the lists their empty starting state; processPoolSet() later clears them instead
        // of allocating new ones.
        dataPoolName = "";
        clonePoolNames = new ArrayList();
        clonePoolLbls = new ArrayList();
    }

    public OrganizeDGSetSPNamePage()
    {
        initFields();
    }

}
