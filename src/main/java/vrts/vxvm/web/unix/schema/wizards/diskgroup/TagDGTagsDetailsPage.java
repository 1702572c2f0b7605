/*
 * Backs a wizard page that lists a disk group's tags and lets the user pick one for adding or mark
 * tags for removal, keeping every pending change in a shared session map under TAGDG_ keys. init
 * reads the tags and disk group from its map, and showing adopts the session map and seeds it with
 * those tags when the session has none. toString renders the sorted tag table, the action buttons
 * and two client-side flags, and setParameters reads the posted button id and selection back into
 * the session. commit then reports the clicked button or, for any other label, reconciles pending
 * additions against removals through finalProcessTags.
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
import javax.servlet.jsp.PageContext;

import vrts.mgmt.shared.table.TableModelImpl;
import vrts.mgmt.shared.table.VxJSTable;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.onegui.util.VoStringUtil;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.widgets.table.SelectionTable;

public class TagDGTagsDetailsPage extends HTMLWizardPage {

	public static String PAGE_ID = "TagDGTagsDetailsPage";
	private CommonEnvironment environment;
	/**
	 * Shared wizard session map, assigned only in showing, so setParameters, toString and commit
	 * rely on showing having run first.
	 */
	private HashMap sessionData;
	private HashMap configData;
	private SelectionTable table;
	private PageContext m_pageContext;
	private VmDiskGroup dg;
	private HashMap origDgTags;
	/**
	 * Tag name to value map; setParameters and toString reload it from the session, so the copy
	 * taken in init only serves to seed the session in showing.
	 */
	private HashMap dgTags;
	/**
	 * Pending removals as tag name to value, kept in the session under TAGDG_REMOVETAGS.
	 */
	private HashMap removeTags;

	public void init(List beanEvents, List ignbeanEvents, HashMap sData,
			CommonEnvironment env) {
		environment = env;
		configData = sData;
		origDgTags = TagDGWizardHandler.getOrigDGTags(sData);
		dgTags = TagDGWizardHandler.getDGTags(sData);
		dg = TagDGWizardHandler.getDiskgroup(sData);
	}

	public void setPageContext(PageContext pageContext) {
		m_pageContext = pageContext;
	}

	public void setParameters(Map parameters) {
		Debug.write(this, "- In setParameters ... ");
		String cmd = null;
		String[] selected = null;

		// The command comes from the hidden HIDDENACTION input that submitForm appends, whose
		// value is the clicked button's id; the selection values are tag names taken from the
		// table's hidden column.
		Set paramset = parameters.keySet();
		Iterator iterkeyparams = paramset.iterator();
		while (iterkeyparams.hasNext()) {
			String currentKey = (String) iterkeyparams.next();
			String[] values = (String[]) parameters.get(currentKey);
			if (currentKey.equals("TAGSTABLE_sel")) {
				selected = values;
			}
			if (currentKey.equals("HIDDENACTION")) {
				cmd = values[0];
			}
		}
		// For Add only the first selected name is stored; with no selection the empty value
		// written by showing stays in place.
		if (selected != null) {
			if (selected.length > 0) {
				if (cmd != null) {
					if (cmd.equals("Add")) {
						sessionData.put("TAGDG_SELECTEDTAGNAME", selected[0]);
					}
				}
			}
		}

		if (cmd != null) {
			if (cmd.equals("Remove")) {
				if (selected != null) {
					dgTags = TagDGWizardHandler.getDGTags(sessionData);
					removeTags = TagDGWizardHandler.getRemoveTags(sessionData);
					// Names no longer in the current tags are skipped, so a name repeated in the
					// selection moves only once; for example tags {x=1, y=null} with selection [y]
					// leave tags {x=1} and add y="" to the removals.
					for (int i = 0; i < selected.length; i++) {
						String tagName = selected[i];
						if (dgTags.containsKey(tagName)) {
							String tagValue = (String) dgTags.get(tagName);
							if (tagValue == null)
								tagValue = "";
							removeTags.put(tagName, tagValue);
							dgTags.remove(tagName);
						}
					}
					sessionData.put("TAGDG_DGTAGS", dgTags);
					sessionData.put("TAGDG_REMOVETAGS", removeTags);
					sessionData.put("TAGDG_ISADD", new Boolean(false));
				}
			}
		}
		
		if (cmd != null) {
			// Every current tag is added to the earlier removal entries, and all
			// pending additions are discarded.
			if (cmd.equals("RemoveAll")) {				
				dgTags = TagDGWizardHandler.getDGTags(sessionData);	
				removeTags = TagDGWizardHandler.getRemoveTags(sessionData);
				// putAll overwrites any earlier removal entry that has the same name with the
				// current value.
				removeTags.putAll(dgTags);
					sessionData.put("TAGDG_DGTAGS", new HashMap());
					sessionData.put("TAGDG_ADDTAGS", new HashMap());
					sessionData.put("TAGDG_REMOVETAGS", removeTags);
					sessionData.put("TAGDG_ISADD", new Boolean(false));			
			}
		}
		
	}

	public void toString(javax.servlet.jsp.JspWriter out) throws IOException {

		Debug.write(this, "- In toString ... ");
		
		VxJSTable table=null;
		String[] headers = {
				VxVmSchemaHandler.resource.getText(
						"TagsDetailsPage_NAME", environment.getCurrentLocaleID()),
				VxVmSchemaHandler.resource.getText(
						"TagsDetailsPage_VALUE", environment.getCurrentLocaleID()) };
		TableModelImpl tableModel = null;

		boolean columnssortable[] = new boolean[2];

		String tableJsName = "TAGSTABLE";	
		
		ArrayList rows = new ArrayList();		

		// Rows are built from the session copy, so removals made in setParameters on this request
		// already disappear from the table.
		dgTags = TagDGWizardHandler.getDGTags(sessionData);
		if (dgTags != null && dgTags.size() > 0) {
			Set keyset = dgTags.keySet();
			Iterator i = keyset.iterator();
			Vector tagNames=new Vector();
			while (i.hasNext()) {
					String tagName = (String) i.next();
					tagNames.add(tagName);						
								
			}
			// Sorting the names gives a stable, alphabetical row order, since the map's own
			// iteration order is not defined.
			VoStringUtil.sortAscending(tagNames);
			for (int j = 0; j < tagNames.size(); j++) {
					String tagName = (String) tagNames.elementAt(j);					
					String tagValue = (String) dgTags.get(tagName);
					if (tagValue == null)
						tagValue = "";
					ArrayList row = new ArrayList();
					row.add(tagName);
					row.add(tagValue);
					row.add(tagName); //hidden value of tag name
					rows.add(row);
				}			

		}

		tableModel = new TableModelImpl(tableJsName, headers, rows);
		// Index 2 is the third row element, one past the two visible headers, which holds the tag
		// name that setParameters expects in TAGSTABLE_sel.
		tableModel.setObjectCol(headers.length);
		tableModel.setTableTitle(VxVmSchemaHandler.resource.getText(
				"TagDGTagsDetailsPage_TABLE_TITLE", environment.getCurrentLocaleID()));
		tableModel.setTableJsName(tableJsName);
		tableModel.rowsAreSelectable(true);
		tableModel.showEdit(false);
		tableModel.showSave(false);
		tableModel.showPrint(false);
		tableModel.setTableHeight(120);
		tableModel.autoSize(false);
		tableModel.doInitialSort(false);
		tableModel.setBgColor("#00001");
		tableModel.setSortedColumns(columnssortable);
		tableModel.setTableId("TAGSTABLE");

		table = new VxJSTable(tableModel, m_pageContext);

		out.write("<table width='100%' border='0' align='center' cellpadding='0' cellspacing='0'>\r\n");
		out.write("<tr><td>");
		table.printTable();
		out.write("</td></tr>");		
	
		out.write("</table>\r\n");

		out.write("<p id='para2'><table width='100%' border='0' align='center'>");
		out.write("<tr>");
		// Each button's id is exactly the command string setParameters and commit compare against:
		// Add, Remove or RemoveAll.
		out.write("<td><input type = 'button' name='cmdAdd' style='width:100' id='Add' value = \""
						+ VxVmSchemaHandler.resource.getText(
								"ADD", environment.getCurrentLocaleID())
						+ "\" onclick ='submitForm(this.form,this.form.cmdAdd.id,false)'></td>");
		out.write("<td><input type = 'button' name='cmdRemove' style='width:100' id='Remove' value = \""
						+ VxVmSchemaHandler.resource.getText(
								"REMOVE", environment.getCurrentLocaleID())
						+ "\" onclick = 'submitForm(this.form,this.form.cmdRemove.id,false)'></td>");
		
		out.write("<td><input type = 'button' name='cmdRemoveAll' style='width:100' id='RemoveAll' value = \""
				+ VxVmSchemaHandler.resource.getText(
						"REMOVE_ALL", environment.getCurrentLocaleID())
				+ "\" onclick = 'submitForm(this.form,this.form.cmdRemoveAll.id,false)'></td>");
		
		out.write("</tr>");
		out.write("</table></p>");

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
		// All three buttons pass false here, so showWait is not reached from this page's buttons.
		out.write("if(showAnimation == 'yes')");
		out.write("{");
		out.write("showWait();");
		out.write("}");
		out.write("form.submit();");
		out.write("}");
		out.write("</SCRIPT>");
		
		out.write("<SCRIPT language=\"JavaScript\">");
		HashMap addTags = TagDGWizardHandler.getAddTags(sessionData);	
		HashMap remTags = TagDGWizardHandler.getRemoveTags(sessionData);	
		
		// These flags are read by checkNext, which blocks Next when there are neither pending
		// additions nor pending removals.
		if(addTags.size() <= 0)
			out.write("var addtags = false; ");
		else
			out.write("var addtags = true; ");
		
		if(remTags.size() <= 0)
			out.write("var rmtags = false; ");
		else
			out.write("var rmtags = true; ");
		
		out.write("</SCRIPT>");
	}

	public String getFunctionSignatureForOnNext() {
		return "checkNext()";
	}

	public String getScriptForOnNext() {
		Debug.write(this, "getScriptForOnNext() ");
		StringBuffer jsfunc = new StringBuffer();	
		
		// The localized message is placed inside a double-quoted script string as is.
		jsfunc.append("var no_change = \"");
		jsfunc.append(VxVmSchemaHandler.resource.getText(
				"TagDGTagsDetailsPage_NO_UPDATE", environment.getCurrentLocaleID()));
		jsfunc.append("\";");
		
		jsfunc.append("function checkNext() {");
		// Returning false stops the Next action after showing the alert; addtags and rmtags must
		// already be defined by the script toString writes.
		jsfunc.append("   if ((addtags == false) && (rmtags == false)) {");
		jsfunc.append("           alert(no_change);");
		jsfunc.append("           return false;");
		jsfunc.append("   }");
		jsfunc.append("   return true;");
		jsfunc.append("}");		
		return jsfunc.toString();
	}

	public String getPageId() {
		return PAGE_ID;
	}

	public String getDescription() {
		return VxVmSchemaHandler.resource.getText(
				"TagDGTagsDetailsPage_DESCR", environment.getCurrentLocaleID());
	}

	public void showing(HashMap sData) {
		sessionData = sData;		
		HashMap dgTags = TagDGWizardHandler.getDGTags(sessionData);
		// Only an empty session tag map is replaced, so tags edited on an earlier visit survive
		// when the page is shown again.
		if (dgTags.size() <= 0) {
			sessionData.put("TAGDG_DGTAGS", this.dgTags);
			sessionData.put("TAGDG_ORIGDGTAGS", this.origDgTags);
		}
		sessionData.put("TAGDG_DISKGROUP", dg);
		// Clears any tag chosen earlier so a stale Add selection is not carried over.
		sessionData.put("TAGDG_SELECTEDTAGNAME", "");
	}

	public int commit(String btnLabel) {
		// Add sets TAGDG_ISADD to true and returns 0, Remove and RemoveAll set it to false and
		// return -1, and any other label runs finalProcessTags and returns 2.
		if (btnLabel.equals("Add")) {
			sessionData.put("TAGDG_ISADD", new Boolean(true));
			return 0;
		} else if (btnLabel.equals("Remove")) {
			sessionData.put("TAGDG_ISADD", new Boolean(false));
			return -1;
		} else if (btnLabel.equals("RemoveAll")) {
			sessionData.put("TAGDG_ISADD", new Boolean(false));
			return -1;
		}
		finalProcessTags();
		return 2;

	}

	public void finalProcessTags() {
		HashMap addTags = TagDGWizardHandler.getAddTags(sessionData);
		HashMap origDgTags = TagDGWizardHandler.getOrigDGTags(sessionData);
		HashMap remTags = TagDGWizardHandler.getRemoveTags(sessionData);
		// Entries are removed from this copy while remTags is iterated, so the key set being
		// walked never changes during the loop.
		HashMap removeTags = new HashMap(TagDGWizardHandler.getRemoveTags(sessionData));
		if (remTags != null && remTags.size() > 0) {
			Set keyset = remTags.keySet();
			Iterator it = keyset.iterator();
			while (it.hasNext()) {
				String tagName = (String) it.next();
				// A tag that is both added and removed cancels out and is dropped from the
				// additions.
				if (addTags.containsKey(tagName)) {
					String tagValue = (String) addTags.get(tagName);
					addTags.remove(tagName);
				}
				// A removal of a tag that was not on the disk group originally needs no action;
				// for example original {a}, additions {b}, removals {a, b} end as additions {} and
				// removals {a}.
				if (!origDgTags.containsKey(tagName)) {
					removeTags.remove(tagName);
				}
			}
		}
		sessionData.put("TAGDG_ADDTAGS", addTags);
		sessionData.put("TAGDG_REMOVETAGS", removeTags);
	}

	public java.util.HashMap getSessionData() {
		return sessionData;
	}

	public String getTitle() {
		return VxVmSchemaHandler.resource.getText(
				"TagDGTagsDetailsPage_TITLE", environment.getCurrentLocaleID());
	}

	public long getButtonStatus(String btnName) {

		// Finish and Previous report 4 and every other button reports 1.
		if (btnName.equals("FinishButton"))
			return 4;

		if (btnName.equals("PreviousButton"))
			return 4;

		return 1L;
	}

	public String onHelp() {
		return "TagDGTagsDetailsPage";
	}
}
