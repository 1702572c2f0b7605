package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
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

/**
 * Wizard page that lists the volume's tags in a selectable table and lets the user mark tags to
 * add or remove. Each button posts its id as HIDDENACTION, and setParameters and commit branch on
 * that value.
 */
public class TagVolTagsDetailsPage extends HTMLWizardPage {
	public static String PAGE_ID = "TagVolTagsDetailsPage";
	private CommonEnvironment environment;
	private HashMap sessionData,configData;
	private SelectionTable table;
	private PageContext m_pageContext;
	private VmVolume vol;
	private HashMap origVolTags, origVxfsTags;
	private HashMap volTags,vxfsTags;
	private HashMap removeTags;
	/**
	 * Init the class which extends this HTMLWizardPage
	 * 
	 */
	public void init(List availableMachines, List preferredMachines,
			HashMap configData, CommonEnvironment environment) {

		this.environment = environment;
		this.configData = configData;
		this.origVolTags = TagVolWizardHandler.getOrigVolTags(configData);
		this.origVxfsTags = TagVolWizardHandler.getOrigVxfsTags(configData);
		this.volTags = TagVolWizardHandler.getVolTags(configData);
		this.vxfsTags = TagVolWizardHandler.getVxfsTags(configData);
		this.vol = TagVolWizardHandler.getVolume(configData);
	}

	public void setPageContext(PageContext pageContext) {
	    this.m_pageContext = pageContext;
	}

	public void setParameters(Map parameters) {
		Debug.write(this, "- In setParameters ... ");
		String label = null;
		String action = null;
		String [] selectedTags = null;
		String tag = null;
		for (Iterator i = parameters.keySet().iterator(); i.hasNext();) {
			label = (String) i.next();
			String [] values = (String []) parameters.get(label);
			// TAGSTABLE_sel follows the table id "TAGSTABLE" set in toString, so renaming the
			// table means renaming this key too.
			if (label.equals("TAGSTABLE_sel")) {
				selectedTags = values;
			}  
			if (label.equals("HIDDENACTION")) {
				action = values[0];
			}
		}
		
		// Only the first selected row is kept for Add; any other selected rows are ignored.
		if (selectedTags != null && selectedTags.length > 0 && action != null && action.equals("Add")) { 
			tag = selectedTags[0];
			sessionData.put("TAGVOL_SELECTEDTAGNAME",tag);
		}
		if (action != null && action.equals("Remove")) {
		    if (selectedTags != null) {
			String tagName = null;
			HashMap volTags = TagVolWizardHandler.getVolTags(
                                        sessionData);
			removeTags = TagVolWizardHandler.getRemoveTags(sessionData);
			String tagValue = null;
			for (int j = 0; j < selectedTags.length; j++) {
			    tagName = selectedTags[j];
			    if (volTags.containsKey(tagName)) {
			        tagValue = (String) volTags.get(tagName);
				// A tag with no value is recorded as "" so every entry in the remove list holds a
				// string.
				if (tagValue == null) {
					tagValue = "";
				}
			        removeTags.put(tagName, tagValue);	
			        // remove this from the volTags
			        volTags.remove(tagName);
			    }
			}
			sessionData.put("TAGVOL_VOLTAGS",volTags);
			sessionData.put("TAGVOL_REMOVETAGS",removeTags);
		    }
		}
		// handle the case of remove all
		if (action != null && action.equals("RemoveAll")) {
		    // RemoveAll adds the whole current tag map to the remove list, keeping any
		    // earlier removals, and empties the add list.
		    volTags = TagVolWizardHandler.getVolTags(sessionData);
		    removeTags = TagVolWizardHandler.getRemoveTags(sessionData);
		    removeTags.putAll(volTags);
		    sessionData.put("TAGVOL_VOLTAGS",new HashMap());
		    sessionData.put("TAGVOL_REMOVETAGS",removeTags);
                    // clear the add tags list
                    sessionData.put("TAGVOL_ADDTAGS",new HashMap());
		}
		tag = null;
	}
	
	/**
	 * Returns the Text of the page 
	 * 
	 */
	public void toString(JspWriter out) throws IOException {
		Debug.write(this, "- In toString ... ");
		String [] headers = {VxVmSchemaHandler.resource.getText("TagsDetailsPage_NAME",environment.getCurrentLocaleID()),
		   					 VxVmSchemaHandler.resource.getText("TagsDetailsPage_VALUE",environment.getCurrentLocaleID())};
		int cols = headers.length;
		List rows = new ArrayList();
		// get the tags for this volume
		TableModelImpl tb = null;
		String tagName = null;
		String tagVal = null;
		List row = null;
		volTags = TagVolWizardHandler.getVolTags(sessionData);
		
		if (volTags != null && volTags.size() > 0) {
		    Vector tagVec = new Vector();
		    for (Iterator it = volTags.keySet().iterator();it.hasNext();) {
			tagVec.add((String) it.next());
		    }
		    // Sorting gives a stable, name-ordered table whatever the HashMap iteration order is.
		    VoStringUtil.sortAscending(tagVec);
		    for (int t = 0; t < tagVec.size(); t++) {
			tagName = (String) tagVec.elementAt(t);
			tagVal = (String) volTags.get(tagName);
		    	if (tagVal == null) {
		    	    tagVal = "";
		    	}
		    	row = new ArrayList();
		    	row.add(tagName);
		    	row.add(tagVal);
		    	// add the object to the row
		    	row.add(tagName);
		    	rows.add(row);
		    	tagVal = null;
		    	tagName = null;
		    	row = null;
    		    }
                    tagVec = null;
	        }
		tb = new TableModelImpl("TAGSTABLE", headers, rows);
		tb.setObjectCol(cols);
		tb.setTableTitle(VxVmSchemaHandler.resource.getText("TagVolTagsDetailsPage_TABLE_TITLE",environment.getCurrentLocaleID()));
		tb.setTableJsName("TAGSTABLE");
		tb.rowsAreSelectable(true);
		tb.showEdit(false);
		tb.showSave(false);
		tb.showPrint(false);
		tb.setTableHeight(120);
		tb.autoSize(false);
		tb.doInitialSort(false);
		tb.setBgColor("#00001");
		// A fresh boolean array is all false, so no column is sortable.
		tb.setSortedColumns(new boolean[cols]);
		tb.setTableId("TAGSTABLE");
		VxJSTable table = new VxJSTable(tb, m_pageContext);
		
		out.write("<table width='100%' border='0' align='center' cellpadding='0' cellspacing='0'>\r\n");
		out.write("<tr><td>");
		table.printTable();
		out.write("</td></tr>");
		out.write("</table>\r\n");
		
		// write out the buttons
		out.write("<p id='para2'><table width='100%' border='0' align='center'>");
		out.write("<tr>");
		// The button ids Add, Remove and RemoveAll must match the strings checked in setParameters
		// and commit.
		out.write("<td>"+
			  "<input type = 'button' name='cmdAdd' style='width:100' id='Add'" +
			  " value = \""+VxVmSchemaHandler.resource.getText("ADD",environment.getCurrentLocaleID())+
			  "\" onclick ='submitForm(this.form,this.form.cmdAdd.id,false)'></td>");
		out.write("<td>"+
			  "<input type = 'button' name='cmdRemove' style='width:100' id='Remove'" +
			  " value = \""+VxVmSchemaHandler.resource.getText("REMOVE",environment.getCurrentLocaleID())+
			  "\" onclick = 'submitForm(this.form,this.form.cmdRemove.id,false)'></td>");
		out.write("<td>"+
			  "<input type = 'button' name='cmdRemoveAll' style='width:100' id='RemoveAll'" +
			  " value = \""+VxVmSchemaHandler.resource.getText("REMOVE_ALL",environment.getCurrentLocaleID())+
			  "\" onclick = 'submitForm(this.form,this.form.cmdRemoveAll.id,false)'></td>");
		out.write("</tr>");
		out.write("</table></p>");

                // write the function that submits the form with the chosen action
                out.write("<SCRIPT language=\"JavaScript\">");

                // Adds a hidden HIDDENACTION input holding the clicked button's id, then submits
                // the form.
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

		// write the flags the next button check uses to see
		// if there is a change to set
		out.write("<SCRIPT language=\"JavaScript\">");
        	// These flags are globals read by checkNext, so they must be written into every
        	// rendering of the page.
        	HashMap addTags = TagVolWizardHandler.getAddTags(sessionData);
        	HashMap removeTags = TagVolWizardHandler.getRemoveTags(sessionData);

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
	 * Gets called when control goes to next page
	 * Override getScriptForOnNext to add the onNext call
	 *
	 * @return a signature for the onNext function
	 * optional - can return null
	 */
	public String getFunctionSignatureForOnNext() {
		return "checkNext()";	
	}
	
	/**
	 * Gets called when control goes to next page
	 * This should return just the function, without the
	 * <script> tag.
	 *
	 * @return the script for the onNext function
	 * optional
	 */
	public String getScriptForOnNext() {
		Debug.write(this, "getScriptForOnNext() ");
		StringBuffer buffer = new StringBuffer();
		buffer.append("var no_change = \""); 
		buffer.append(VxVmSchemaHandler.resource.getText("TagVolTagsDetailsPage_NO_UPDATE",environment.getCurrentLocaleID()));
		buffer.append("\";");
		// throw an error if the user tries to click on next button without 
		// setting any changes

		buffer.append("function checkNext() {");
		// Next is blocked while both the add list and the remove list are empty, because there
		// would be nothing to apply.
		buffer.append("   if ((addtags == false) && (rmtags == false)) {");
		buffer.append("           alert(no_change);");
		buffer.append("           return false;");
		buffer.append("   }");
		buffer.append("   return true;");
		buffer.append("}");
		return buffer.toString();
	}
	
	
	
	public String getPageId() {
		return PAGE_ID;
	}
	
	public String getDescription() {
		return VxVmSchemaHandler.resource.getText("TagVolTagsDetailsPage_DESCR",environment.getCurrentLocaleID());
	}
	
	/**
	 * Must run before setParameters and toString, which read sessionData through this field.
	 */
	public void showing(HashMap sessionData) {
		this.sessionData = sessionData;
		// to handle back case, need to check if the volTags and vxfstags are still empty
		HashMap volTags = TagVolWizardHandler.getVolTags(this.sessionData);
		HashMap vxfsTags = TagVolWizardHandler.getVxfsTags(this.sessionData);

		// The session is seeded from configData only when both tag maps are still empty. Coming
		// back to the page therefore keeps the edits already made.
		if (volTags.size() <= 0 && vxfsTags.size() <= 0) {
		        this.sessionData.put("TAGVOL_VOLTAGS",this.volTags);
		        this.sessionData.put("TAGVOL_ORIGVOLTAGS", this.origVolTags);
		        this.sessionData.put("TAGVOL_VXFS_TAGS", this.vxfsTags);
		        this.sessionData.put("TAGVOL_ORIGVXFSTAGS", this.origVxfsTags);
		}
		this.sessionData.put("TAGVOL_VOLUME", this.vol);
		// Clears any tag picked on an earlier visit.
		this.sessionData.put("TAGVOL_SELECTEDTAGNAME", "");
	}
	
	
	/**
	 * The three table buttons return without reconciling the lists; any other submit value runs
	 * finalProcessTags first.
	 */
	public int commit(String submit) {
		if (submit.equals("Add")) {
			return 0;
		} else if (submit.equals("Remove")) {
			return -1;
		} else if (submit.equals("RemoveAll")) {
			return -1;
		}
		finalProcessTags();
		return 2;
	}
	
	/**
	 * Reconciles the session lists before leaving the page. A tag that was both added and removed
	 * is dropped from the add list, and a removal is dropped unless the tag was on the volume
	 * originally. For example, with original {a}, added {b} and removed {a, b}, the result is
	 * added {} and removed {a}.
	 */
	public void finalProcessTags() {
	    String oldValue = null;
	    HashMap origVolTags = TagVolWizardHandler.getOrigVolTags(sessionData);
	    HashMap addTags = TagVolWizardHandler.getAddTags(sessionData);
	    HashMap removeTags = TagVolWizardHandler.getRemoveTags(sessionData);
            HashMap removeTagsCpy = new HashMap(TagVolWizardHandler.getRemoveTags(sessionData));
	    // first take care of the removetags 
            String tagName = null;
	    if (removeTags != null && removeTags.size() > 0) {
		for (Iterator it = removeTags.keySet().iterator(); it.hasNext();) {
			tagName = (String) it.next();
			// see if the removetag is also there 
			// in the addtags list
			if (addTags.containsKey(tagName)) {
	    			// get the old value
	    			oldValue = (String) addTags.get(tagName);
	    			// remove the tag from addtags list
	    			addTags.remove(tagName);
			}
			// Removals are kept only for tags that were on the volume originally.
			if (!origVolTags.containsKey(tagName)) { 
			    // a tag that was not on the volume originally needs no removal
			    removeTagsCpy.remove(tagName);
			}
	    	}
            }
	    sessionData.put("TAGVOL_ADDTAGS",addTags);
	    sessionData.put("TAGVOL_REMOVETAGS",removeTagsCpy);
	}
	
	public HashMap getSessionData() {
		return sessionData;
	}
	
	/**
	 * Returns the title for the page
	 * Note: You can specify title string for each page. 
	 * If specified it will be shown as a tabbed label at the top of the wizard.
	 * 
	 */
	public String getTitle() {
		return VxVmSchemaHandler.resource.getText("TagVolTagsDetailsPage_TITLE",environment.getCurrentLocaleID());
	}
	
	public long getButtonStatus(String buttonName) {

		if (buttonName.equals("FinishButton")) {
			return 4;
		} else if (buttonName.equals("PreviousButton")) {
			return 4;
		}
		return 1L;
	}

	public String onHelp() {
	    return "TagVolTagsDetailsPage";
	}
	

}
