/*
 * Shows each disk of the wizard's disk group as a checkbox row and records the ticked disks as
 * VmDisk objects under NEW_DISKS in the session map. init loads the disk list from the DISKGROUP
 * entry of the configuration map, so it must run before setParameters or toString; showing
 * supplies the session map. Each checkbox is named after its disk, which is how setParameters maps
 * the submitted fields back to disks. commit returns -1 while the list is empty.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.util.ArrayList;
import java.util.Enumeration;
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
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class MoveVolumeWizardPage2 extends HTMLWizardPage {
    public static String PAGE_ID = "MoveVolumeWizardPage2";
    private CommonEnvironment environment;
    private HashMap configData;
    private HashMap sessionData;
    private VmDiskGroup diskgroup;
    private VmDisk selectedDisk;
    private PageContext m_pageContext;
    private Vector disks;
    
    public MoveVolumeWizardPage2() {
        initFields();
    }
    
    private final void initFields() {
        configData  = null;
        sessionData = null;
        diskgroup   = null;
        selectedDisk = null;
        disks       = null;
    }
    
    public void init(List dataList, List selectionNames, HashMap dataModels, 
            CommonEnvironment env) {
    	Debug.write(this, "toString init");
        environment = env;
        configData = dataModels;
        diskgroup = (VmDiskGroup)configData.get(MoveVolumeWizardHandler.DISKGROUP);
        // The disk list is read once here and reused both for rendering and for matching
        // parameters, so both see the same disks.
        disks = diskgroup.getAllDisks();
    }

    public void setPageContext(PageContext p) {
        m_pageContext = p;
    }

    /**
     * Each submitted parameter name is compared with every disk name, and each match is added;
     * parameters that match no disk are ignored. The new list replaces any earlier one, so
     * unticking every box stores an empty vector.
     */
    public void setParameters(Map map) {
        String diskName = null;
        Vector m_subNodeVector = new Vector();
        Set mset = map.keySet();
        Iterator it = mset.iterator();
        while (it.hasNext()) {
            String key = (String)it.next();
            String values[] = (String[])map.get(key);
            for (int jk = 0; jk < disks.size(); jk++) {
                VmDisk disk = (VmDisk)disks.elementAt(jk);
                diskName = disk.getName();
                if (key.equals(diskName)) {
                    m_subNodeVector.addElement(disk);
                }
            }
        }
        sessionData.put(MoveVolumeWizardHandler.NEW_DISKS, m_subNodeVector);
    }
    
    public void showing(HashMap sessionData) {
        this.sessionData = sessionData;
    }

    public HashMap getSessionData() {
        return sessionData;
    }
    
    public void toString(JspWriter out) {
        try {
	        String DISKCHECKED = "";
            Vector destDisks = null;
                
            // destDisks stays null on first display, which leaves every box unticked.
            if (sessionData.get(MoveVolumeWizardHandler.NEW_DISKS) != null)
                destDisks = (Vector)sessionData.get(MoveVolumeWizardHandler.NEW_DISKS);
            String headers[] = {
		    VxVmSchemaHandler.resource.getText("MoveVolDisk_Page2_Column1", environment.getCurrentLocaleID()),
		    VxVmSchemaHandler.resource.getText("MoveVolDisk_Page2_Column2", environment.getCurrentLocaleID())
		    };
            ArrayList row;
            ArrayList rows = new ArrayList();
            VmDisk disk;
            VmDisk destDisk;
            String dname;
            String ddmname;
            int i;
            for (i=0; i < disks.size(); i++) {
                row = new ArrayList();
                disk = (VmDisk)disks.elementAt(i);
                dname = disk.getName();
                if (destDisks != null) {
                    // The inner loop sets DISKCHECKED again for each row: it ends on checked when
                    // a stored disk has this name, otherwise on the empty string from the last
                    // mismatch. With stored disks a and b, row b is checked and row c is not.
                    for (Enumeration destEnum = destDisks.elements();
		            destEnum.hasMoreElements();) {
                        destDisk = (VmDisk)destEnum.nextElement();
                        if (destDisk.getName().equals(dname)) {
                            DISKCHECKED = "checked";
                            break;
                        }
		                else
                            DISKCHECKED = "";
                    }
                }
                // Each row holds three cells: the checkbox labelled with the disk name, the dm
                // name, and the plain disk name.
                row.add("<input type='checkbox' name='"+dname+"'"+DISKCHECKED+">"+dname+"</input>");
                ddmname = disk.getDmname();
                row.add(ddmname);
                row.add(dname);
                rows.add(row);
            }
            TableModelImpl tableModel = new TableModelImpl(VxVmSchemaHandler.resource.getText("MoveVolWizardDisks_Title", environment.getCurrentLocaleID()), headers, rows);
            // headers.length is 2, which points at the third cell, the plain disk name, one past
            // the two headed columns.
            tableModel.setObjectCol(headers.length);
            tableModel.rowsAreSelectable(false);
            tableModel.showEdit(false);
            tableModel.showSave(false);
            tableModel.showPrint(false);
            tableModel.autoSize(false);
            tableModel.setTableHeight(90);
            tableModel.doInitialSort(false);
	        tableModel.setBgColor("#FFFAFA");
            boolean sorted[] = new boolean[2];
            sorted[0] = true;
            tableModel.setSortedColumns(sorted);
            VxJSTable table = new VxJSTable(tableModel, m_pageContext);
            out.write("<table cellspacing='0' cellpadding='0' width='450' height='90'><tr><td>");
                table.printTable();                
	        out.write("</td></tr></table>"); 
        }
        catch(Exception e) {
			Debug.write(this, "Exception in toString "+e.getMessage());
        }
    }
    
    public String getPageId() {
        return PAGE_ID;
    }
        
    public String getDescription() {
        return VxVmSchemaHandler.resource.getText("MoveVolDisk_Page2_Desc", environment.getCurrentLocaleID());
    }
        
    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("MoveVolWizard_TITLE", environment.getCurrentLocaleID());
    }
    
    /**
     * Returns -1 while no disk is chosen, an outcome for which the handler registers no
     * transition, and 1 otherwise, which the handler maps to the summary page.
     */
    public int commit(String navigation) {
        Vector destDisks = (Vector)sessionData.get(MoveVolumeWizardHandler.NEW_DISKS);
        if (destDisks == null || destDisks.size() == 0)
            return -1;
	return 1;
    }

    /**
     * Next, Previous, Cancel and Help get 1; any other button name, such as Finish, gets 4.
     */
    public long getButtonStatus(String buttonName){
        if (buttonName.equals("NextButton")){
                return 1L;
        }
        else if (buttonName.equals("PreviousButton")){
                return 1L;
        }
        else if (buttonName.equals("CancelButton")){
                return 1L;
        }
        else if(buttonName.equals("HelpButton")) {
                return 1L;
        }
        else
                return 4;
    }
    public String onHelp() {
        return PAGE_ID;
    }
}
