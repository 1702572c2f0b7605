package vrts.vxvm.web.unix.schema.wizards.diskgroup;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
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
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.widgets.table.SelectionTable;

/**
 * Wizard page listing the volumes queued for migration. Add, Remove and RemoveAll post back
 * through HIDDENACTION, and each edit is written back to session data under "MIGRATION_DATA".
 */
public class VolMigrationPage extends HTMLWizardPage {
	
	public static String PAGE_ID = "VolMigrationPage";
	private CommonEnvironment environment;
	private HashMap sessionData;
    private HashMap configData;
	private SelectionTable table;
	private PageContext m_pageContext;
	private VmDiskGroup dg;
	private Hashtable mainHash;

	public VolMigrationPage() {
	}

    /**
     * Method to initialize the page with some values
     *
     * @param pages Contains the wizard MBeans in original order
     * @param options Contains the functional sets that are enabled
     * @param configData Configuration data entered through interactions with the pages
     * @param environment provides environment information to the page
     *      (ie: locale)
     */
    public void init(List pages, List options, HashMap configData,
                     CommonEnvironment environment) {
        this.environment = environment;
        this.configData = configData;
		// This copy only lasts until the page is first rendered, because toString reloads the
		// table from session data.
		this.mainHash = VolMigrationWizardHandler.getMigrationData(configData);
    }
	
	public void setPageContext(PageContext pc) {
		m_pageContext = pc;
	}
	
	/**
	 * Each request parameter maps to a String array, and only the first HIDDENACTION value is
	 * read. Any action other than Remove or RemoveAll leaves the table unchanged.
	 */
	public void setParameters(Map map) {
        Debug.write(this ,"- *In setParameters ... " ); 
		String hiddenAction = null;
		String[] selArray = null;		
        Set paramKeys = map.keySet();
        Iterator i = paramKeys.iterator();
        while (i.hasNext()) {
            String key = (String)i.next();
            String[] values = (String[])map.get(key);
			// The parameter name starts with the table id and JS name set in toString.
			if (key.equals("DG_VOL_MIG_TITLE_sel"))
				selArray = values;
            if(key.equals("HIDDENACTION"))
                hiddenAction = values[0];
		}
		

		if(hiddenAction != null && hiddenAction.equals("Remove")) {
			if(selArray != null) {
				for(int j=0; j<selArray.length;j++) {
					String selStr = selArray[j];
					// A selection whose key is already gone is skipped. This happens when an
					// earlier selection in the same request removed it through the shared element
					// 2.
					if(this.mainHash.containsKey(selStr)) {
						Vector tmpV = (Vector)this.mainHash.get(selStr);
						// Entries are grouped by element 2, so removing one selection also removes
						// every other entry with an equal element 2.
						String sp = (String)tmpV.get(2);
						Enumeration enu = null;
						String key = (String)null;
						
						// remove every entry that shares the selected storage pool
						for(enu = this.mainHash.keys();enu.hasMoreElements();) {
							key = (String)enu.nextElement();
							String spTmp = (String)((Vector)this.mainHash.get(key)).get(2);
							if(spTmp.equals(sp)) 
								this.mainHash.remove(key);
						}
					}
				} //end of for
				// This only writes back when something was selected. sessionData is assigned in
				// showing(), which must therefore have run first.
				this.sessionData.put("MIGRATION_DATA", this.mainHash);
			} 
		} // end of if

		if(hiddenAction != null && hiddenAction.equals("RemoveAll")) {
			// This empties the same Hashtable that is held in session data, and then stores it
			// again.
			this.mainHash.clear();
			this.sessionData.put("MIGRATION_DATA", this.mainHash);
		}
		selArray = (String[])null;
    }

	public String getFunctionSignatureForOnNext() {
        return "checkNext()";
    }
	
	/**
	 * The generated checkNext() reads emptyTab, which toString writes. An empty table makes Next
	 * show the warning and return false.
	 */
	public String getScriptForOnNext() {
        StringBuffer sBuff = new StringBuffer();
		sBuff.append("var no_change = \"");				
        sBuff.append(VxVmSchemaHandler.resource.getText("DG_VOL_MIG_ADD_WARNING", 
						environment.getCurrentLocaleID()));
		sBuff.append("\";");
		sBuff.append("function checkNext() {");
		sBuff.append("   if (emptyTab) {");
		sBuff.append("           alert(no_change);");
        sBuff.append("           return false;");
		sBuff.append("   } else { ");
        sBuff.append("   return true; } ");
        sBuff.append("}");
        return sBuff.toString();
    }
	
	public void toString(JspWriter out) throws IOException {
        Debug.write(this, "- * In toString volmigration page ");
        // Now add the column data
        String[] colData = {
			VxVmSchemaHandler.resource.getText("DG_VOL_MIG_VOL",
                                        environment.getCurrentLocaleID()), 
			VxVmSchemaHandler.resource.getText("DG_VOL_MIG_SP",
                                        environment.getCurrentLocaleID()) 
        };
		// The table is rebuilt from session data on every render, so removals from setParameters
		// show up. A missing table renders as an empty one.
		this.mainHash = VolMigrationWizardHandler.getMigrationData(this.sessionData);
		if(this.mainHash == null)
			this.mainHash = new Hashtable();
        ArrayList rowData = new ArrayList();
        Vector tmpV = (Vector)null;
        ArrayList tmpList = (ArrayList)null;
		
		// Hashtable enumeration order is unspecified, so row order can change between renders.
		for(Enumeration enu = this.mainHash.elements();enu.hasMoreElements();) {
			tmpV = (Vector)enu.nextElement();
            tmpList = new ArrayList();
            tmpList.add(tmpV.get(0));
            tmpList.add(tmpV.get(1));
            // The third cell repeats the volume value. It sits at the object column index set
            // below.
            tmpList.add(tmpV.get(0));
            rowData.add(tmpList);
        }
        TableModelImpl model = new TableModelImpl("DG_VOL_MIG_TITLE", colData, rowData);
        // The object column index equals colData.length, which is 2. That is the cell just past
        // the two visible columns.
        model.setObjectCol(colData.length);
        model.setTableTitle(VxVmSchemaHandler.resource.getText("DG_VOL_MIG_TITLE",
                                    environment.getCurrentLocaleID()));
        model.setTableJsName("DG_VOL_MIG_TITLE");
        model.rowsAreSelectable(true);
        model.showEdit(false);
        model.showSave(false);
        model.showPrint(false);
        model.setTableHeight(120);
        model.autoSize(false);
        model.doInitialSort(false);
        model.setBgColor("#00001");
        // The array has one entry per visible column, all false by default.
        model.setSortedColumns(new boolean[2]);
        model.setTableId("DG_VOL_MIG_TITLE");
		
		
        VxJSTable jst = new VxJSTable(model, m_pageContext);
        out.write("<table width='100%' border='0' align='center' cellpadding='0' cellspacing='0'>\r\n");
        out.write("<tr><td>");
        jst.printTable();
        out.write("</td></tr>");
        out.write("</table>\r\n");
		out.write("<p id='para2'><table width='100%' border='0' align='center'>");
		out.write("<tr>");
		out.write(new StringBuffer()
					.append("<td><input type = 'button' name='cmdAdd' style='width:100' id='Add' value = \"")
					.append(VxVmSchemaHandler.resource.getText("DG_VOL_MIG_ADD",
									environment.getCurrentLocaleID()))
					.append("\" onclick ='submitForm(this.form,this.form.cmdAdd.id,false)'></td>").toString());
		out.write(new StringBuffer()
					.append("<td><input type = 'button' name='cmdRemove' style='width:100' id='Remove' value = \"")
					.append(VxVmSchemaHandler.resource.getText("REMOVE",
									environment.getCurrentLocaleID()))
					.append("\" onclick = 'submitForm(this.form,this.form.cmdRemove.id,false)'></td>").toString());
		out.write(new StringBuffer()
					.append("<td><input type = 'button' name='cmdRemoveAll' style='width:100' id='RemoveAll' value = \"")
					.append(VxVmSchemaHandler.resource.getText("REMOVE_ALL",
									environment.getCurrentLocaleID()))
					.append("\" onclick = 'submitForm(this.form,this.form.cmdRemoveAll.id,false)'></td>").toString());
		out.write("</tr>");
		out.write("</table></p>");

		out.write("<SCRIPT language=\"JavaScript\">");
		// This decides emptyTab for checkNext(), based on the table exactly as it was just drawn.
		if(this.mainHash != null && this.mainHash.size() > 0) {
			out.write("var emptyTab = false; ");
		} else {
			out.write("var emptyTab = true; ");
		}
		out.write("</SCRIPT>");
    }
	    public String getPageId() {
        return PAGE_ID;
    }

    /**
     * This method returns the description for this page. It will be used
     * when the page information is needed.
     * @return The description of this page
     */
    public String getDescription() {
        return VxVmSchemaHandler.resource.getText("DG_VOL_MIG_DESC",
                                    environment.getCurrentLocaleID());
    }

    /**
     * This method is called immediately before display occurs and can be used
     * to update the page before it is shown. We will use this callback to keep
     * the session data for later retrieval
     * @param data A HashMap of the session data
     */
    public void showing(HashMap data) {
        sessionData = data;
    }
	
	    /**
     * This method is called immediately before next occurs and can be used to
     * validate data for this page.
     *
     * @return 0 for Add, -1 for Remove and RemoveAll, 1 otherwise.
     */
    public int commit(String data) {

		// These values match the button ids written in toString. A null data argument throws here.
		if(data.equals("Add"))
			return 0;
		else if(data.equals("Remove"))
			return -1;
		else if(data.equals("RemoveAll"))
			return -1;
		return 1;
	}
	
	  /**
     * This method returns the sessionData that might have been updated.
     *
     * @return session data in a hash map
     */
    public HashMap getSessionData() {
        return sessionData;
    }

    /**
     * This method returns the title for this page. It will be used
     * when the page information is needed.
     * @return The title of this page.
     */
    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("DG_VOL_MIG_TITLE",
                                    environment.getCurrentLocaleID());
    }


    /**
     * This method returns the button status
     * @return button mask
     */
    public long getButtonStatus(String btn_name) {
		if(btn_name.equals("FinishButton"))
			return 4;
		if(btn_name.equals("PreviousButton"))
			return 4;
		return 1L;
	}


    /* help */
    public String onHelp() {

        return "VolMigrationPage";
    }
}
