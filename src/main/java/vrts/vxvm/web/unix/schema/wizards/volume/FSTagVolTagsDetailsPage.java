package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.widgets.table.SelectionTable;

public class FSTagVolTagsDetailsPage extends HTMLWizardPage {

    public static String PAGE_ID = "FSTagVolTagsDetailsPage";
    private CommonEnvironment environment;
    private HashMap sessionData, configData;
    private SelectionTable table;
    private PageContext       m_pageContext;
    private VmVolume vol;
    private HashMap origVxfsTags, volTags, vxfsTags, removeTags;


    /**
     * Initialize the page
     *
     * @param columns not used
     * @param selected not used
     * @param data the configuration data holding the volume and its tags
     * @param environment the environment used for localized texts
     */
    public void init(
       List columns,
       List selected,
       HashMap data,
       CommonEnvironment environment)
    {
	
	this.environment = environment;

	this.configData = data;
	// These snapshots of the configuration data are what showing copies into the session the first
	// time it finds the session tag maps empty.
	this.origVxfsTags = FSTagVolWizardHandler.getOrigVxfsTags(configData);
	this.volTags = FSTagVolWizardHandler.getVolTags(configData);
	this.vxfsTags = FSTagVolWizardHandler.getVxfsTags(configData);
	this.vol = FSTagVolWizardHandler.getVolume(configData);

    }


    /**
     * Set the page context used to render the tags table
     *
     * @param pageContext the page context
     */
    public void setPageContext(PageContext pageContext)
    {
       m_pageContext= pageContext;
    }


    /**
     * Read the selected table rows and the pressed button from the
     * request parameters and update the tag lists in the session data.
     *
     * @param data the request parameters
     */
    public void setParameters(Map data)
    {
        Debug.write(this,"- In setParameters ... ");
	String[] selectedRows = null;
        String hiddenAction = null;

        // The keys match names written by toString: "TAGSTABLE_sel" comes from the table with id
        // TAGSTABLE, and "HIDDENACTION" from the hidden input that submitForm appends.
        Iterator reqIt = data.keySet().iterator();
        while (reqIt.hasNext()) {
           String key = (String) reqIt.next();
           String[] oneItem = (String[])data.get(key);

           if ( key.equals("TAGSTABLE_sel") )
               selectedRows = oneItem;

           if ( key.equals("HIDDENACTION") ) {
               hiddenAction = oneItem[0];
           }
        }

	// Add keeps only the first selected row, even when several rows are selected.
	if ( (selectedRows != null) && (selectedRows.length > 0) && 
	    (hiddenAction != null) && (hiddenAction.equals("Add")) ) {
	   sessionData.put ("TAGVOL_SELECTEDTAGNAME", selectedRows[0]);
        }

	HashMap taggedVxfsTags;
	// sessionData is set in showing, so showing must run before a Remove or RemoveAll request
	// reaches here.
	if ( (hiddenAction != null) && (hiddenAction.equals("Remove")) &&
	     (selectedRows != null)  ) {

	    taggedVxfsTags = FSTagVolWizardHandler.getVxfsTags(sessionData);
	    removeTags = FSTagVolWizardHandler.getRemoveTags(sessionData);
	    String tagname;
	    for (int i = 0; i < selectedRows.length; i++) {
		tagname = selectedRows[i];
		// A selected tag moves to the remove map only if it is still in the session vxfs tag map;
		// unknown or already removed names are ignored.
		if (taggedVxfsTags.containsKey(tagname)) {
		    // need to remove this tag 
		    removeTags.put(tagname, "");
		    taggedVxfsTags.remove(tagname);
		}
	    }
	    sessionData.put ("TAGVOL_VXFS_TAGS", taggedVxfsTags);
	    sessionData.put("TAGVOL_REMOVETAGS", removeTags);
	}

	if ( (hiddenAction != null) && (hiddenAction.equals("RemoveAll")) ) {

	    // RemoveAll adds every current vxfs tag to the remove map, and
	    // drops all pending adds.
	    this.vxfsTags = FSTagVolWizardHandler.getVxfsTags(sessionData);
	    removeTags = FSTagVolWizardHandler.getRemoveTags(sessionData);
	    removeTags.putAll(this.vxfsTags);
            sessionData.put ("TAGVOL_VXFS_TAGS", this.vxfsTags = new HashMap());
	    sessionData.put("TAGVOL_REMOVETAGS", removeTags);
	    sessionData.put("TAGVOL_ADDTAGS", new HashMap());
	}

    }


    /**
     * Write out page contents
     *
     * @param writer the writer which receives the html tags for the page
     */
    public void toString(
        JspWriter writer)
        throws IOException
    {
        Debug.write(this,"- In toString ... ");
	String[] names = {VxVmSchemaHandler.resource.getText("TagsDetailsPage_NAME", environment.getCurrentLocaleID())};

        ArrayList rows = new ArrayList();
	// The table lists the session vxfs tags, not the volume tags held in init.
	this.volTags = 
		FSTagVolWizardHandler.getVxfsTags(sessionData);

	if ((volTags != null) && (volTags.size() > 0)) {
	    ArrayList v;
	    Set keys = volTags.keySet();

	    Vector unsorted = new Vector();
	    Iterator keysIt = keys.iterator();
	    while (keysIt.hasNext()) {
	        String key = (String) keysIt.next();

	        unsorted.add(key);
	    } 
	    // Tag names are sorted here, and doInitialSort(false) below keeps this order in the table.
	    VoStringUtil.sortAscending(unsorted);

	    for (int i = 0; i < unsorted.size(); i++) {
		String tagName = (String) unsorted.elementAt(i);
	        // Each row holds the tag name twice: the first is the shown Name column, the second is
	        // the row object, because setObjectCol(names.length) points at index 1.
	        v = new ArrayList();
	    	v.add(tagName);
	        v.add(tagName);
	        rows.add(v);
	    }
	}

        TableModelImpl model = new TableModelImpl("TAGSTABLE", names, rows);

        model.setObjectCol(names.length);
        model.setTableTitle(VxVmSchemaHandler.resource.getText("FSTagVolTagsDetailsPage_TABLE_TITLE", environment.getCurrentLocaleID()));
        model.setTableJsName("TAGSTABLE");
        model.rowsAreSelectable(true);
        model.showEdit(false);
        model.showSave(false);
        model.showPrint(false);
        model.setTableHeight(120);
        model.autoSize(false);
	model.doInitialSort(false);
        // Both entries stay false, so neither column is marked as sorted.
        boolean[] sortedColumns = new boolean[2];
        model.setBgColor("#00001");
	model.setSortedColumns(sortedColumns);
	model.setTableId("TAGSTABLE");
        VxJSTable table = new VxJSTable(model, m_pageContext);

	writer.write ("<table width='100%' border='0' align='center' cellpadding='0' cellspacing='0'>\r\n");
        writer.write ("<tr><td>");
	table.printTable();
        writer.write ("</td></tr>");
        writer.write ("</table>\r\n");

	writer.write("<p id='para2'><table width='100%' border='0' align='center'>");
	writer.write("<tr>");
	writer.write(new StringBuffer("<td><input type = 'button' name='cmdAdd' style='width:100' id='Add' value = \"")
		    .append(VxVmSchemaHandler.resource.getText("ADD", environment.getCurrentLocaleID()))
		    .append("\" onclick ='submitForm(this.form,this.form.cmdAdd.id,false)'></td>").toString());
	writer.write(new StringBuffer("<td><input type = 'button' name='cmdRemove' style='width:100' id='Remove' value = \"")
		    .append(VxVmSchemaHandler.resource.getText("REMOVE", environment.getCurrentLocaleID()))
		    .append("\" onclick = 'submitForm(this.form,this.form.cmdRemove.id,false)'></td>").toString());
	writer.write(new StringBuffer("<td><input type = 'button' name='cmdRemoveAll' style='width:100' id='RemoveAll' value = \"")
		    .append(VxVmSchemaHandler.resource.getText("REMOVE_ALL", environment.getCurrentLocaleID()))
		    .append("\" onclick = 'submitForm(this.form,this.form.cmdRemoveAll.id,false)'></td>").toString());
	writer.write("</tr>");
	writer.write("</table></p>");

	writer.write("<SCRIPT language=\"JavaScript\">");
	writer.write("function submitForm (form, fieldValue, showAnimation) ");
	writer.write("{ ");
	writer.write("if (document.getElementById)");
	writer.write("{");
	writer.write("var input = document.createElement('INPUT');");
    // Set the hidden field by property where document.all exists, and by setAttribute otherwise.
    writer.write("if (document.all)"); // for IE
    writer.write("{ // for IE");
    writer.write(" input.type = 'hidden';");
    writer.write(" input.name = 'HIDDENACTION';");
    writer.write(" input.value = fieldValue;");
    writer.write("}");
    writer.write("else if (document.getElementById)"); // for NN6
    writer.write("{ // for NN6");
    writer.write(" input.setAttribute('type', 'hidden');");
    writer.write(" input.setAttribute('name', 'HIDDENACTION');");
    writer.write(" input.setAttribute('value', fieldValue);");
    writer.write("}");
    writer.write("form.appendChild(input);");
    writer.write("}");
	writer.write("if(showAnimation == 'yes')");
	writer.write("{");
	writer.write("showWait();");
	writer.write("}");

	writer.write("form.submit();");
	writer.write("}");

	writer.write("</SCRIPT>");

	writer.write("<SCRIPT language=\"JavaScript\">");

	// These two script flags are read by checkNext, so they must be written on every render for
	// Next to work.
	HashMap addTags = FSTagVolWizardHandler.getAddTags(sessionData);
	HashMap removeTags = FSTagVolWizardHandler.getRemoveTags(sessionData);
	if (addTags.size() <= 0) {    
	    writer.write("var addtags = false; ");
	} else {
	    writer.write("var addtags = true; ");
	}

	if (removeTags.size() <= 0) {    
	    writer.write("var rmtags = false; ");
	} else {
	    writer.write("var rmtags = true; ");
	}

	writer.write("</SCRIPT>");
    }


    public String getFunctionSignatureForOnNext()
    {
        return "checkNext()";
    }


    public String getScriptForOnNext()
    {

        Debug.write(this,"getScriptForOnNext() ");

        StringBuffer sb = new StringBuffer();

	sb.append("var no_change = \"");
	sb.append(VxVmSchemaHandler.resource.getText("FSTagVolTagsDetailsPage_NO_UPDATE", environment.getCurrentLocaleID()));
	sb.append("\";");


        sb.append("function checkNext() {");

	// Next is blocked with an alert when no tag is pending to be added or removed, for example
	// after an Add followed by a Remove of the same tag.
	sb.append("   if ((addtags == false) && (rmtags == false)) {");
        sb.append("           alert(no_change);");
        sb.append("           return false;");
	sb.append("   }");
	sb.append("   return true;");

        sb.append("}");

        return sb.toString();
    }


    public String getPageId()
    {
       return PAGE_ID;
    }


    public String getDescription()
    {
        return VxVmSchemaHandler.resource.getText("FSTagVolTagsDetailsPage_DESCR", environment.getCurrentLocaleID());
    }


    public void showing(HashMap sessionData)
    {
	this.sessionData = sessionData;

	HashMap volTags = FSTagVolWizardHandler.getVolTags(this.sessionData);
	HashMap vxfsTags = 
		FSTagVolWizardHandler.getVxfsTags(this.sessionData);
	// Seed the session from the values captured in init only while both session tag maps are
	// empty, so edits made on an earlier pass through this page survive a return to it.
	if ((volTags.size() <= 0) && (vxfsTags.size() <= 0)) {
    	    sessionData.put ("TAGVOL_VOLTAGS", this.volTags);
    	    sessionData.put ("TAGVOL_VXFS_TAGS", this.vxfsTags);
	    sessionData.put ("TAGVOL_ORIGVXFSTAGS", this.origVxfsTags);
	}

    	sessionData.put ("TAGVOL_VOLUME", this.vol);

	// Clear the selected tag name on every show; it is only set again when Add is pressed with a
	// row selected.
	sessionData.put ("TAGVOL_SELECTEDTAGNAME", "");
    }


    /* Handle the pressed button; the final tag processing is only
     * done when none of the page's own buttons was pressed.
     *
     * @return the page navigation code
     */
    public int commit(String typeOfSave)
    {
	// The page's own buttons return here without calling finalProcessTags; only any other save
	// type reaches the final tag processing.
	if (typeOfSave.equals("Add")) {
	    // this is a Add button push so don't let it go to the
	    // Next page
	    return 0;
        }

	if (typeOfSave.equals("Remove")) {
	    return -1;
        }

	if (typeOfSave.equals("RemoveAll")) {
	    return -1;
        }

	// if we reach here then allow the process to continue

	finalProcessTags();
	return 2;
    }

    public void finalProcessTags() {

	HashMap taggedOrigVxfsTags;
	HashMap addTags;
	HashMap removeTags;
	HashMap removeTagsTmpCopy;
        taggedOrigVxfsTags = 
		FSTagVolWizardHandler.getOrigVxfsTags(sessionData);

	addTags = FSTagVolWizardHandler.getAddTags(sessionData);

	removeTags = FSTagVolWizardHandler.getRemoveTags(sessionData);
	removeTagsTmpCopy = new HashMap(FSTagVolWizardHandler.getRemoveTags(sessionData));
	// Cancel pending changes that have no net effect.
	if ((removeTags != null) && (removeTags.size() > 0)) {
	    String tagname;
	    Iterator keysIt = removeTags.keySet().iterator();
	
	    while (keysIt.hasNext()) {
	        tagname = (String) keysIt.next();
	   
	   	// If either of these conditions are met the tag is not
		// going to be tagged to any vxfs against the vol
		// so remove it
		if (addTags.containsKey(tagname)) {
		    // just remove the add from the add hashmap
		    addTags.remove(tagname);
		}
		
		// A tag not on the original vxfs tag list has nothing to untag, so it is dropped from the
		// remove map that gets stored.
		if (!taggedOrigVxfsTags.containsKey(tagname)) {
		    // just remove the unadd from the unadd hashmap
		    removeTagsTmpCopy.remove(tagname);
		}
		    
	    }
	}
    	    
	sessionData.put ("TAGVOL_ADDTAGS", addTags);
	sessionData.put ("TAGVOL_REMOVETAGS", removeTagsTmpCopy);

    }


    /**
     * Returns the session data of the wizard
     *
     * @return the session data
     */
    public HashMap getSessionData() 
    {
	return sessionData;

    }


    /**
     * This method returns the title of the page.  This title is used in the  wizard's header
     * when showing the page's contents
     * @return the title of the page
     */
    public String getTitle() 
    {
        return VxVmSchemaHandler.resource.getText("FSTagVolTagsDetailsPage_TITLE", environment.getCurrentLocaleID());
    }


    /**
     * Returns the status of the given wizard button
     *
     * @param button the name of the button
     * @return the button status
     **/
    public long    getButtonStatus(String button)
    {
        // Finish and Previous both get status 4; every other button gets 1.
        if (button.equals("FinishButton")) {
            return 4;
        }
        if (button.equals("PreviousButton")) {
            return 4;
        }
        return 1L;
    }


    /**
     * This method returns the help topic of the page
     * @return the name of help topic
     */
    public String onHelp() {
       return "FSTagVolTagsDetailsPage";
    }

    
  
}
