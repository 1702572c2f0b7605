/*
 * Shows a volume set's current tags in a selectable table with Add, Remove and Remove All buttons,
 * and turns each posted button and selection into edits of the shared session map. init reads the
 * starting tag maps and volume set from the wizard configuration; showing copies them into the
 * session only when both session tag maps are empty, so earlier edits on a return visit are kept.
 * setParameters moves selected tags from the current map into the remove map. toString renders the
 * table from the session and writes the addtags and rmtags flags that checkNext reads on Next.
 * commit sends any action other than Add, Remove or RemoveAll through finalProcessTags, which
 * reconciles pending adds and removes.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import vrts.mgmt.shared.table.TableModelImpl;
import vrts.mgmt.shared.table.VxJSTable;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.onegui.util.VoStringUtil;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.widgets.table.SelectionTable;

// 
// This class represents the page inside the page wizard and is responsible
// for displaying information and capturing user's response.
//
public class TagVSetTagsDetailsPage extends HTMLWizardPage {

    //
    // The following data members are used to hold necessary
    // information for the purpose of displaying and data
    // processing.
    //
    public static String PAGE_ID = "TagVSetTagsDetailsPage";
    /**
     * Gives the locale ID for every resource lookup; it is set only in init, so the text methods
     * need init to have run first.
     */
    private CommonEnvironment environment;
    /**
     * Null until showing runs; setParameters, toString, commit and finalProcessTags all read it,
     * so showing must come before them.
     */
    private HashMap sessionData;    // info that flows across pages
    private HashMap configData;     // info that is page-dependent
    private SelectionTable table;
    private PageContext m_pageContext;
    private VmVolumeSet vset;
    /**
     * The four tag maps below are loaded from the configuration in init and go into the session
     * only through showing; toString later overwrites volTags with the session's map.
     */
    private HashMap origVolTags;
    private HashMap origVxfsTags;
    private HashMap volTags;
    private HashMap vxfsTags;
    /**
     * Reassigned from the session in setParameters; toString and finalProcessTags use locals and
     * do not read this field.
     */
    private HashMap removeTags;

    // initializes page data from the wizard configuration
    public void init(List infoList, List iconList, HashMap configDataIn,
        CommonEnvironment environmentIn) {

        environment = environmentIn;
        configData  = configDataIn;
        // Reads from the configuration, not the session; whether these maps reach the session is
        // decided in showing.
        origVolTags = TagVSetWizardHandler.getOrigVolTags(configData);
        origVxfsTags = TagVSetWizardHandler.getOrigVxfsTags(configData);
        volTags = TagVSetWizardHandler.getVSetTags(configData);
        vxfsTags = TagVSetWizardHandler.getVxfsTags(configData);
        vset = TagVSetWizardHandler.getVSet(configData);
    }

    // setter for page context
    public void setPageContext(PageContext pageContext) {
        m_pageContext = pageContext;
    }
    
    // setter for action submitted by user from the page
    public void setParameters(Map request_map) {
        
        Debug.write(this, "- In setParameters ... ");
        String value = null;
        String[] selectedTags = null;

        // Each request value is a String array, and only two keys matter: the table's selection
        // and the hidden action field that submitForm appends.
        for (String key_str: (Set <String>)request_map.keySet()) {
            String values[] = (String[])request_map.get(key_str);
            
            if (key_str.equals("TAGSTABLE_sel")) {
                selectedTags = values;
            }
            if (key_str.equals("HIDDENACTION")) {
                // Only the first value of the action field is used.
                value = values[0];
            }
        }

        // Add keeps just the first selected name, so selecting t2 and t5 stores "t2"; with no
        // selection, the name showing set to "" stays unchanged.
        if (selectedTags != null && selectedTags.length > 0) {
            if (value != null && value.equals("Add")) {
                // save selected tag to session data
                sessionData.put("TAGVSET_SELECTEDTAGNAME", selectedTags[0]);
            }
        }

        // A selected tag moves from the current map to the remove map only if it is in the current
        // map, and a null value becomes "". For example, current {a=1, b=null} with b and z
        // selected leaves current {a=1} and adds b="" to the remove map. Pending adds are left for
        // finalProcessTags.
        if (value!= null && value.equals("Remove") && selectedTags != null) {
            String tag;
            String val;
            Object o = null;
            HashMap existingTags = TagVSetWizardHandler.getVSetTags(sessionData);
            removeTags = TagVSetWizardHandler.getRemoveTags(sessionData);

            for (int i = 0; i < selectedTags.length; i++) {
                tag = selectedTags[i];
                if (existingTags.containsKey(tag)) {
                    val = (String)existingTags.get(tag);                    
                    if (val == null) {
                        val = "";
                    }
                    removeTags.put(tag, val);
                    existingTags.remove(tag);
                }
            }
            // put back to session data
            sessionData.put("TAGVSET_VOLTAGS", existingTags);
            sessionData.put("TAGVSET_REMOVETAGS", removeTags);
        }

        // The whole current tag map is added to the remove map and pending adds are dropped. For
        // example, current {a, b} with pending add {c} gives current {}, remove {a, b}, add {}.
        if (value != null && value.equals("RemoveAll")) {
            HashMap currentTags = TagVSetWizardHandler.getVSetTags(sessionData);
            removeTags = TagVSetWizardHandler.getRemoveTags(sessionData);
            removeTags.putAll(currentTags);
            sessionData.put("TAGVSET_VOLTAGS", new HashMap());
            sessionData.put("TAGVSET_REMOVETAGS", removeTags);
            sessionData.put("TAGVSET_ADDTAGS", new HashMap());
        }

        Object o = null;
    } // end of setParam

    //
    // This method is used to display information on the page.
    //
    public void toString(JspWriter out) throws IOException {

        Debug.write(this, "- In toString ... ");

	//
	// The following codes are used for displaying the table 
	// using JSTable example.
	//
	String[] columnNames={VxVmSchemaHandler.resource.getText(
	    "TagsDetailsPage_NAME", environment.getCurrentLocaleID()), 
	    VxVmSchemaHandler.resource.getText(
	    "TagsDetailsPage_VALUE", environment.getCurrentLocaleID())};
	ArrayList rows = new ArrayList();

        String name;
        String val;

        // The table is built from the session's current map, not the copy read in init, and the
        // field now refers to that session map.
        volTags = TagVSetWizardHandler.getVSetTags(sessionData);
        if (volTags != null && volTags.size() > 0) {
            // The keys are copied into a Vector so that VoStringUtil can sort them in ascending
            // order before rows are built.
            Vector keys = new Vector();

            // sort tags in ascendant order
            for (String key : (Set<String>)volTags.keySet()) {
                keys.add(key);
            }
            VoStringUtil.sortAscending(keys);

            for (int i = 0; i < keys.size(); i++) {
                name = (String) keys.elementAt(i);
                val = (String)volTags.get(name);
                if (val == null) {
                    val = "";
                }
                // Each row holds the name, the value and the name again. The third cell is at
                // index 2, which setObjectCol receives as columnNames.length, and setParameters
                // reads the TAGSTABLE_sel values as tag names.
                ArrayList newRow = new ArrayList();
                newRow.add(name);
                newRow.add(val);
                newRow.add(name);

                rows.add(newRow);
            }
        }

	String tableTitle=VxVmSchemaHandler.resource.getText(
	    "TagVSetTagsDetailsPage_TABLE_TITLE",
            environment.getCurrentLocaleID());

	TableModelImpl tableModel=new TableModelImpl(
	    "TAGSTABLE",columnNames,rows);
	tableModel.setObjectCol(columnNames.length);
	tableModel.setTableTitle(tableTitle);
	tableModel.setTableJsName("TAGSTABLE");
	tableModel.rowsAreSelectable(true);
	tableModel.showEdit(false);
	tableModel.showSave(false);
	tableModel.showPrint(false);
	tableModel.setTableHeight(120);
	tableModel.autoSize(false);
	tableModel.doInitialSort(false);
	tableModel.setBgColor("#00001");
	// Both entries default to false.
	tableModel.setSortedColumns(new boolean[2]);
	tableModel.setTableId("TAGSTABLE");
        VxJSTable jstable=new VxJSTable(tableModel,m_pageContext);

        // print out table
        out.write("<table width='100%' border='0' align='center' "
            + "cellpadding='0' cellspacing='0'>\r\n");
        out.write("<tr><td>");
        jstable.printTable();
        out.write("</td></tr>");
        out.write("</table>\r\n");

        // print out buttons
        out.write("<p id='para2'><table width='100%' border='0' align='center'>");
        out.write("<tr>");

        out.write("<td><input type = 'button' name='cmdAdd'"
             + " style='width:100'"
             + " id='Add' value = \""
             + VxVmSchemaHandler.resource.getText("ADD", 
             environment.getCurrentLocaleID())
             + "\" onclick ='submitForm(this.form,this.form.cmdAdd.id,false)'"
             + "></td>");

        out.write("<td><input type = 'button' name='cmdRemove'"
             + " style='width:100'"
             + " id='Remove' value = \""
             + VxVmSchemaHandler.resource.getText("REMOVE", 
             environment.getCurrentLocaleID())
             + "\" onclick = 'submitForm(this.form,this.form.cmdRemove.id,false)'"
             + "></td>");

        out.write("<td><input type = 'button' name='cmdRemoveAll'"
             + " style='width:100'"
             + " id='RemoveAll' value = \""
             + VxVmSchemaHandler.resource.getText("REMOVE_ALL", 
             environment.getCurrentLocaleID())
             + "\" onclick = 'submitForm(this.form,this.form.cmdRemoveAll.id,false)'"
             + "></td>");

        out.write("</tr>");
        out.write("</table></p>");

        // submitForm appends a hidden HIDDENACTION input holding the clicked button's id, then
        // submits. The buttons pass false, which never equals 'yes', so showWait is not called
        // from them.
        out.write("<SCRIPT language=\"JavaScript\">");
        out.write("function submitForm (form, fieldValue, showAnimation) ");
        out.write("{ ");
        out.write("if (document.getElementById)");
        out.write("{");
        out.write("var input = document.createElement('INPUT');");
        out.write("if (document.all)");
        out.write("{ // for IE");
        out.write(" input.type = 'hidden';");
        out.write(" input.name = 'HIDDENACTION';");
        out.write(" input.value = fieldValue;");
        out.write("}");
        out.write("else if (document.getElementById)");
        out.write("{ // for NN6");
        out.write(" input.setAttribute('type', 'hidden');");
        out.write(" input.setAttribute('name', 'HIDDENACTION');");
        out.write(" input.setAttribute('value', fieldValue);");
        out.write("}");
        out.write("form.appendChild(input);");
        out.write("}");

        out.write("if(showAnimation == 'yes')");
        out.write("{");
        out.write("showWait();");
        out.write("}");

        out.write("form.submit();");
        out.write("}");
        out.write("</SCRIPT>");

        out.write("<SCRIPT language=\"JavaScript\">");
        // For example, an empty add map with one tag in the remove map writes addtags false and
        // rmtags true, and checkNext then lets Next go ahead.
        HashMap addTags = TagVSetWizardHandler.getAddTags(sessionData);
        HashMap removeTags = TagVSetWizardHandler.getRemoveTags(sessionData);

        // add/remove tag flag
        if (addTags.size() <= 0) {
            out.write("var addtags = false; ");
        } else {
            out.write("var addtags = true; ");
        }
        if (removeTags.size() <= 0) {
            out.write("var rmtags = false; ");
        } else {
            out.write("var rmtags = true; ");
        }
        out.write("</SCRIPT>");
    }

    /**
     * This name must match the function defined in getScriptForOnNext.
     */
    public String getFunctionSignatureForOnNext() {
        return "checkNext()";
    }

    //
    // This method is used for providing supporting scripts.
    //
    public String getScriptForOnNext() {

	Debug.write(this, "getScriptForOnNext() ");
        StringBuffer sb = new StringBuffer();
        sb.append("var no_change = \"");
        sb.append(VxVmSchemaHandler.resource.getText(
            "TagVSetTagsDetailsPage_NO_UPDATE", environment.getCurrentLocaleID()));
        sb.append("\";");

        // checkNext reads the global addtags and rmtags variables written by toString, and blocks
        // Next with an alert when both are false.
        sb.append("function checkNext() {");
        sb.append("   if ((addtags == false) && (rmtags == false)) {");
        sb.append("           alert(no_change);");
        sb.append("           return false;");
        sb.append("   }");
        sb.append("   return true;");
        sb.append("}");

        return sb.toString();
    } 

    public String getPageId() {
	return PAGE_ID;
    }

    //
    // This method is for page description that will be presented
    // at the top of the page.
    //
    public String getDescription() {
        return VxVmSchemaHandler.resource.getText(
                "TagVSetTagsDetailsPage_DESCR", environment.getCurrentLocaleID());
    }

    //
    // This method is for fetching the information from sessionData
    // which will be used in the displaying and data processing.
    //
    public void showing(HashMap sessionDataIn) {
        sessionData = sessionDataIn;

        HashMap volTags = TagVSetWizardHandler.getVSetTags(sessionData);
        HashMap vxfsTags = TagVSetWizardHandler.getVxfsTags(sessionData);
        // Seeding happens only when both session maps are empty, as on a first visit. A return
        // visit that still has any tag keeps the session's edited maps instead of the init copies.
        if (volTags.size() <= 0 && vxfsTags.size() <= 0) {
            sessionData.put("TAGVSET_VOLTAGS", this.volTags);
            sessionData.put("TAGVSET_ORIGVOLTAGS", this.origVolTags);
            sessionData.put("TAGVSET_VXFS_TAGS", this.vxfsTags);
            sessionData.put("TAGVSET_ORIGVXFSTAGS", this.origVxfsTags);
        }
        sessionData.put("TAGVSET_VSET", vset);
        // Clearing the selected name each time the page is shown stops an Add selection from an
        // earlier visit from carrying over.
        sessionData.put("TAGVSET_SELECTEDTAGNAME", "");
    } 

    /**
     * Add returns 0, Remove and RemoveAll return -1 without reconciling, and any other action
     * reconciles the tags and returns 2. A null action throws a NullPointerException at the first
     * equals.
     */
    public int commit(String action) {

        if (action.equals("Add")) {
            return 0;
        }

        if (action.equals("Remove")) {
            return -1;
        }

        if (action.equals("RemoveAll")) {
            return -1;
        }

	finalProcessTags();

        return 2;
    }

    /**
     * For each tag in the remove map, any pending add of that tag is dropped. The tag stays in the
     * remove map only if it was among the original tags. For example, original {a}, add {b} and
     * remove {a, b, c} give add {} and remove {a}.
     */
    public void finalProcessTags() {
        Object o = null;
        HashMap origTags = TagVSetWizardHandler.getOrigVolTags(sessionData);
        HashMap addTags = TagVSetWizardHandler.getAddTags(sessionData);
        HashMap existingRmTags = TagVSetWizardHandler.getRemoveTags(sessionData);
        // The loop iterates the session's remove map while deleting from this copy, so entries are
        // never removed from the map being iterated, which would throw
        // ConcurrentModificationException.
        HashMap rmTags = new HashMap(TagVSetWizardHandler.getRemoveTags(sessionData));
        String val;

        if (existingRmTags != null && existingRmTags.size() > 0) {
            for (String t : (Set<String>)existingRmTags.keySet()) {
                if (addTags.containsKey(t)) {
                    val = (String)addTags.get(t);
                    addTags.remove(t);
                }
                if (!origTags.containsKey(t)) {
                    rmTags.remove(t);
                }
            }
        }

        // The add map was changed in place, but it is put back so the session holds both
        // reconciled maps under their keys.
        sessionData.put("TAGVSET_ADDTAGS", addTags);
        sessionData.put("TAGVSET_REMOVETAGS", rmTags);
    }

    //
    // This method is for passing on the information modified by user 
    // on the page to the wizard controller.
    //
    public HashMap getSessionData () {
        return sessionData;
    }

    public String getTitle() {
        return VxVmSchemaHandler.resource.getText(
            "TagVSetTagsDetailsPage_TITLE", environment.getCurrentLocaleID());
    }

    /**
     * Finish and Previous get status 4, and every other button gets 1.
     */
    public long getButtonStatus(String name) {
        if(name.equals("FinishButton"))
            return 4;
        if(name.equals("PreviousButton"))
            return 4;
        else
            return 1L;
    }

    /**
     * The help key is the same string as PAGE_ID.
     */
    public String onHelp() {
        return "TagVSetTagsDetailsPage";
    }
}
