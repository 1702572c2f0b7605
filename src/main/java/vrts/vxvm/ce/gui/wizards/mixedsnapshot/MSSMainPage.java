/*
 * Shows the mixed-snapshot wizard's main page: a four-column table with a column of Add, Edit,
 * Remove and Remove All buttons. Add and Edit record an operation on the owning MSSWizardPage and
 * pass the event on to VxVmEntryPoint.mixedSnapshotWizardAction. Edit also records the selected
 * row index. Rows come back through addRowToTableModel and editRowFromTableModel. Remove and
 * Remove All delete table rows and the wizard page's MSSDataHolder entries by the same index, so
 * table rows and holders have to stay in the same order. The Next button flags follow the row
 * count: 0 when rows exist, 2 when the table is empty.
 */
package vrts.vxvm.ce.gui.wizards.mixedsnapshot;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VTable;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmEntryPoint;

/**
 * Table page whose rows mirror the data holders kept by the owning MSSWizardPage.
 */
public class MSSMainPage extends DefaultWizardPage implements ActionListener {

    /**
     * Row count of this page's table model.
     */
    public int getTableModelRowCount() {
	return tabModel.getRowCount();
    }

    /**
     * Appends a row and sets the Next flag to 0, since the table now has at least one row.
     */
    public void addRowToTableModel(Vector dataVector) {
	tabModel.addRow(dataVector);
	setNextButtonFlags(0);
    }

    /**
     * Replaces the selected row in place by removing it and inserting the new data at the same
     * index, so row order, and with it the holder indexes, is kept. Expects a selected row, which
     * the Edit action checks before it starts.
     */
    public void editRowFromTableModel(Vector dataVector) {
	int row = mssTab.getSelectedRow();
	tabModel.removeRow(row);
	tabModel.insertRow(row, dataVector);
    }

    /**
     * Creates tabModel and mssTab, so every other method that touches the table depends on the
     * constructor having called this.
     */
    private final VPanel buildUI() {
	VContentPanel mainPanel = new VContentPanel();
	
	String[] coloumnNames = new String[4];
	coloumnNames[0] = VxVmCommon.resource.getText("MSS_TABLE_DG");
	coloumnNames[1] = VxVmCommon.resource.getText("MSS_TABLE_VOL");
	coloumnNames[2] = VxVmCommon.resource.getText("MSS_TABLE_SNAP_VOL");
	coloumnNames[3] = VxVmCommon.resource.getText("MSS_TABLE_TYPE");
	
	// Each page builds its own model for its own table.
	tabModel = new DefaultTableModel(coloumnNames, 0);
	mssTab = new VTable(tabModel);
	

	
	VButton addButton = new VButton(VxVmCommon.resource.getText("MSS_ADD"));
	// actionPerformed matches these commands case-insensitively, so the strings here and there
	// must agree.
	addButton.setActionCommand("ADD");
	addButton.addActionListener(this);
	VButton editButton = new VButton(VxVmCommon.resource.getText("MSS_EDIT"));
	editButton.setActionCommand("EDIT");
	editButton.addActionListener(this);
	VButton rmButton = new VButton(VxVmCommon.resource.getText("MSS_REMOVE"));
	rmButton.setActionCommand("REMOVE");
	rmButton.addActionListener(this);
	VButton rmAllButton = new VButton(VxVmCommon.resource.getText("MSS_REMOVE_ALL"));
	rmAllButton.setActionCommand("REMOVE_ALL");
	rmAllButton.addActionListener(this);
	JPanel innerPanel = new JPanel(new GridLayout(4,1, 10, 10));
	innerPanel.add(addButton);
	innerPanel.add(editButton);
	innerPanel.add(rmButton);
	innerPanel.add(rmAllButton);

	
	mainPanel.setPreferredSize(new Dimension(450, 360));
	mainPanel.setLayout(new GridBagLayout());
        mainPanel.setBorder(new TitledBorder(new EtchedBorder(), VxVmCommon.resource.getText("MSS_DIALOG")));
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.insets = new Insets(5, 5, 5, 5);
	// The table spans grid columns 1 to 4 with nonzero weights and BOTH fill, so it takes the
	// extra space; the buttons at column 5 have zero weight and keep their natural size.
	gbc.gridx = 1;  gbc.gridy = 1;
	gbc.gridwidth = 4;   gbc.gridheight = 1;
	gbc.weightx = 0.5;   gbc.weighty = 0.5;
	gbc.fill = GridBagConstraints.BOTH;
	mainPanel.add(new JScrollPane(mssTab), gbc);

	gbc.gridx = 5;  gbc.gridy = 1;
	gbc.gridwidth = 1;   gbc.gridheight = 1;
	gbc.weightx = 0.0;   gbc.weighty = 0.0;
	gbc.fill = GridBagConstraints.NONE;
	mainPanel.add(innerPanel, gbc);
	
        return mainPanel;
    }

    // implementing ActionListener interface
    public void actionPerformed (ActionEvent ae) {
	// Add and Remove All need no selection; every other command falls through to the branch that
	// requires a selected row.
	if(ae.getActionCommand().equalsIgnoreCase("ADD")) {
	    wizPage.setOperation("ADD_OP");
	    VxVmEntryPoint.mixedSnapshotWizardAction.actionPerformed(ae);
	} else if(ae.getActionCommand().equalsIgnoreCase("REMOVE_ALL")) {
	    windup();
	} else {
	    // getSelectedRow gives -1 when nothing is selected, so Edit and Remove show a message and
	    // return without acting.
	    int row = mssTab.getSelectedRow();
	    if(row < 0) {
		VOptionPane.showMessageDialog(this,
					      VxVmCommon.resource.getText("MSS_NO_ROWS"),
					      VxVmCommon.resource.getText("MSS_TITLE"),
					      2);
		return;
	    }
	    
	    if(ae.getActionCommand().equalsIgnoreCase("EDIT")) {
		/*
		  editbutton is clicked. row number in mssTab tell us to get
		  the corrospondin MSSDataHolder obj., which we will send to
		  wizpage and than to the the second page (mmp).
		  edit button is valid only if some rows is selected.
		*/

		wizPage.setOperation("EDIT_OP");
		// The table row index is used directly as the holder index, which holds only while both
		// are added and removed in the same order.
		wizPage.setSelectedMDH(row);
		VxVmEntryPoint.mixedSnapshotWizardAction.actionPerformed(ae);
	    } else if (ae.getActionCommand().equalsIgnoreCase("REMOVE")) {
		// remove from the DefaultTableModel.
		tabModel.removeRow(row);
		// also remove MSSDataHolder obj.
		wizPage.removeMSSDataHolder(row);
		// set the next buton sensitivity.
		if (tabModel.getRowCount() > 0)
		    setNextButtonFlags(0);
		else
		    setNextButtonFlags(2);
	    }
	}
    }

    /**
     * Clears all holders, then deletes rows from last to first so the remaining indices never
     * shift; with 3 rows it removes 2, 1, then 0.
     */
    private final void windup() {
	// removing MSSDataHolder objects.
	wizPage.removeAllMSSDataHolder();
	// removing the rows of the table model.
	int rowCount = tabModel.getRowCount();
	for(int i = rowCount -  1; i >= 0; i--) {
	    tabModel.removeRow(i);
	}
	// The table is now empty, so the Next flag goes to 2.
	setNextButtonFlags(2);
    }

    /**
     * Method action method for help
     */
    public void	actOnHelp () {
	// PAGE_ID doubles as the help document key.
	VxVmCommon.showDocument (MSSMainPage.PAGE_ID);
    }

    /**
     * Recomputes the Next flag each time the page appears, because rows may have been added or
     * removed while another page was showing.
     */
    public boolean showing() {
	int i = 0;
	if(getTableModelRowCount() > 0) {
	    setNextButtonFlags(0);
	} else {
	    setNextButtonFlags(2);
	}
	return super.showing();
    }

    private final void resetFields() {
	mssTab = null;
	wizPage = null;
    }
    
    /**
     * wizPage is assigned before buildUI, because the button handlers call into it.
     */
    public MSSMainPage(MSSWizardPage mw, String id, String title) {
        super(mw, id, title);
	resetFields();
	this.wizPage = mw;
	this.setDescription(VxVmCommon.resource.getText("MSS_MAIN_DESC"));
	this.setUIPanel(buildUI());
	setSkipButtonFlags(1);
        setFinishButtonFlags(1);
    }
    

    public static final String PAGE_ID = "MSSMainPage";
    
    private VTable mssTab;
    private DefaultTableModel tabModel = null;
    
    /**
     * Owning wizard page; its data holders are indexed by the same row numbers as tabModel.
     */
    private MSSWizardPage wizPage;
}
