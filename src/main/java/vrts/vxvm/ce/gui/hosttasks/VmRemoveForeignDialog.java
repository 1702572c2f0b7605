/*
 * Lists foreign devices from the Ddl service in a single-selection table and removes the chosen
 * one through a VmRemoveForeign operation. processFDList fills three parallel collections in one
 * loop: table rows, the device PropertySets in allFDPS and the path text in allFDs. Because of
 * this, one row index addresses all three. On OK or Apply, getSelectedPS checks for a selection,
 * asks for confirmation and records selectedPS. doTask then sends that PropertySet to the service,
 * and showError reports a nonzero result. After a success, reset drops that index from all three
 * collections.
 */
package vrts.vxvm.ce.gui.hosttasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.TableViewUtility;
import vrts.ob.gui.views.table.ObHeaderRenderer;
import vrts.ob.gui.widgets.NonEditableTable;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.DdlService;
import vrts.vxvm.util.objects2.VmListForeign;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmRemoveForeign;

/**

VmRemoveForeignDialog lists the foreign (unknown) devices reported by the Ddl service
      and lets the user remove a selected device from that list.
	Private Fields:
		frame		Vbasic frame
		object		Disk Object
		data		data
		service		Ddl service
		tableData	Vector of unknown device paths.
		allFDPS		PropertySets of the unknown device paths.
		allFDs		Unknown devices
		selectedPS	Selected PropertySet
		selection	selected item
		tm		DefaultTableModel
		fdTable		JTable
		listBox		VBox
**/
public class VmRemoveForeignDialog extends VmTaskDialog {
    private VmObject	object;
    private VBaseFrame	frame;
    private IData	data;
    private DdlService	service;
    private Vector	tableData;
    /**
     * Device PropertySets in table-row order; getSelectedPS picks the one to remove by row index.
     */
    private Vector	allFDPS;
    /**
     * Path text of each row in the same order, inserted into the confirmation message.
     */
    private Vector 	allFDs;
    private PropertySet selectedPS;
    /**
     * Selected row index, -1 when none; set by getSelectedPS and consumed by reset.
     */
    private int		selection;
    /**
     * Kept as a field so reset can delete the row after a successful removal.
     */
    private DefaultTableModel	tm;
    private JTable	fdTable;
    private VBox	listBox;

    public VmRemoveForeignDialog(VBaseFrame frame,
		    		VmObject disk) {
        super(frame, false, "VmRemoveForeignDialog_TITLE", disk);
	initFields();
        this.frame = frame;
        object = disk;
	data = object.getIData();
	buildUI();
    }

    /**
    *	Instantiates the Vector fields and sets the selectedPS and tm fields to null.
    *	Initializes selection field to -1.
    */
    private final void initFields() {
	tableData	= new Vector();
	allFDPS 	= new Vector();
	allFDs		= new Vector();
	selectedPS	= null;
	selection	= -1;
	tm		= null;
    }

    /**
    *	Delegates DoTask method
    */
    protected void applyAction(ActionEvent event) {
        // Stops with no change when the table is empty, nothing is selected or the user declines
        // the confirmation.
        if (getSelectedPS() == false)
	    return;
	setWaitCursor(true);
	boolean status = doTask();
	if (status) {
	    // reset runs only after a successful removal, so a failure leaves the rows and parallel
	    // lists as they were.
	    reset();
	    super.applyAction(event);
	    // enableDoAction(true) follows the base apply handling, making the action available again
	    // for the next removal.
	    enableDoAction(true);
	}
	// The wait cursor is cleared on both outcomes; the early return above happens before the
	// cursor is ever set.
	setWaitCursor(false);
    }

    /**
    *	Delegates DoTask method
    */
    protected void okAction(ActionEvent event) {
        if (getSelectedPS() == false)
	    return;
	setWaitCursor(true);
	boolean status = doTask();
	if (status) {
	    reset();
	    // Unlike Apply, the base OK handling is reached only after a successful removal; a failure
	    // skips it.
	    super.okAction(event);
	}
	setWaitCursor(false);
    }

    /**
    *	Defines methods for HelpAction
    */
    public void helpAction (ActionEvent e) {
	showHelpDocument("VmRemoveForeignDialog");
    }

    /**
    *	Builds GUI layout
    */
    public void buildUI() {
    	GridBagConstraints	gridBagConstr	= new GridBagConstraints();
	VContentPanel		contentPan	= new VContentPanel();
	VContentPanel		scrollPan	= new VContentPanel();

	buildTable();
        JScrollPane scrollPane = TableViewUtility.getViewScrollPane(fdTable);
	gridBagConstr.gridx = 0;
	gridBagConstr.gridy = 0;
	gridBagConstr.anchor = GridBagConstraints.CENTER;
	gridBagConstr.fill	= GridBagConstraints.HORIZONTAL;
        scrollPan.placeComponent(scrollPane, gridBagConstr);
        scrollPane.setPreferredSize(new Dimension(450, 320));

	listBox = new VBox(scrollPan, VxVmCommon.resource.getText("VmRemoveForeignDialog_SELECT_FD"),
				new Insets (2, 5, 2, 5));

	gridBagConstr.gridx = 0;
	gridBagConstr.gridy = 0;
	gridBagConstr.anchor = GridBagConstraints.CENTER;
	gridBagConstr.fill	= GridBagConstraints.HORIZONTAL;
	contentPan.placeComponent(listBox, gridBagConstr);
	setVContentPanel(contentPan);
    }

    /**
    *	This method builds the main table.
    */
    public void buildTable() {
	Vector		header		= new Vector();

	header.addElement(VxVmCommon.resource.getText("VmListForeignDialog_PATHS_TAB"));
	header.addElement(VxVmCommon.resource.getText("VmListForeignDialog_BASEDON_TAB"));
	header.addElement(VxVmCommon.resource.getText("VmListForeignDialog_OPTION_TAB"));
	// A null service leaves the table empty, and doTask also returns false without it.
	service = VxVmLibCommon.getDdlService(data);
	if (service != null) {
	    OperationResponse fdResponse = getForeignDevices();
	    processFDList(fdResponse);
	}
        tm = new DefaultTableModel(tableData, header);
	fdTable = new NonEditableTable(tm);
	// Single selection means getSelectedPS always works with one row index.
	fdTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	fdTable.setShowGrid(false);
	fdTable.getTableHeader().setReorderingAllowed(false);
	fdTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        ObHeaderRenderer renderer = new ObHeaderRenderer();
	TableColumn col = fdTable.getColumnModel().getColumn(0);
	col.setPreferredWidth(200);
	col.setHeaderRenderer(renderer);
	col = fdTable.getColumnModel().getColumn(1);
	col.setPreferredWidth(80);
	col.setHeaderRenderer(renderer);
	col = fdTable.getColumnModel().getColumn(2);
	col.setPreferredWidth(150);
	col.setHeaderRenderer(renderer);
    }

    /**
    *	Gets list of unknown(foreign) devices from VmListForeign.
    *	@return OperationResponse for foreign devices
    */
    public OperationResponse getForeignDevices() {
	OperationResponse response	= null;
	try {
	    if (service != null) {
		VmListForeign lstFd = new VmListForeign(service);
	        response = lstFd.doOperation();
	    }
	} catch(XError error) {
	    Bug.log(this, error);
	}
	return (response);
    }

    /**
    *	Retrieves properties of unknown paths(foreign devices) from response and adds
    *	them to the tableData Vector.
    *	@param	response	OperationResponse containing unknown devices
    */
    public void processFDList(OperationResponse response) {
	Vector		dpsVector	= null;
	Property	prop		= null;
	Vector		vector		= new Vector();
	Vector		infoVector	= null;
	String		basedOn		= null;
	Vector		optionsVector	= null;
	StringBuffer	sb		= new StringBuffer();

	if (response == null)
	    return;
	PropertySet pSet = response.getPropertySet();
	if (pSet != null) {
	    prop = pSet.getProperty("DevicePaths");
	    if (prop != null) {
	    	dpsVector = (Vector)prop.getValue();
		// allFDPS refers to the response's own DevicePaths vector, so its element i is the
		// PropertySet behind table row i.
		allFDPS = dpsVector;
		for (int i = 0; i < dpsVector.size(); i++) {
		    PropertySet basedonSet = (PropertySet)dpsVector.elementAt(i);
	    	    Vector row	= new Vector();
		    infoVector = (Vector)basedonSet.getProperty("Info").getValue();
		    int numberInfo = infoVector.size();
		    for (int n = 0 ; n < infoVector.size(); n++) {
			PropertySet infoSet = (PropertySet)infoVector.elementAt(n);
			Property valueProp = infoSet.getProperty("Value");
			String value = "";
			if (valueProp != null) {
			    // Vector.toString gives "[a, b]"; after stripping, /dev/x and /dev/y become
			    // "/dev/x, /dev/y", while an empty Vector ends as "" and is shown as "-".
			    Vector valueVector = (Vector)valueProp.getValue();
				value = valueVector.toString();
			    // strip the surrounding brackets of Vector.toString()
			    value = value.substring(1, value.length() -1);
			}
			if (value.length() == 0)
			    value = "-";
			sb.append(value).append("  ");
			Property keyProp = infoSet.getProperty("Keyword");
			UnicodeString keyword = (UnicodeString)keyProp.getValue();
			// Overwritten for each Info entry, so the last entry's keyword decides between
			// directory and full path.
			if ((keyword.toString()).indexOf((VxVmCommon.resource.getText("VmListForeignDialog_DIR")).trim()) < 0)
			    basedOn = VxVmCommon.resource.getText("VmListForeignDialog_FULLPATH");
			else
			    basedOn = VxVmCommon.resource.getText("VmListForeignDialog_DIRECTORY");
			// Block or char labels are added only when a device has more than one Info entry.
			if (numberInfo > 1) {
			    if ((keyword.toString()).equals((VxVmCommon.resource.getText("VmListForeignDialog_BLOCKPATH")).trim()) ||
				(keyword.toString()).equals((VxVmCommon.resource.getText("VmListForeignDialog_BLOCKDIR")).trim()))
				sb.append((VxVmCommon.resource.getText("VmListForeignDialog_BLOCK")).trim()).append("  ");
			    else
				sb.append((VxVmCommon.resource.getText("VmListForeignDialog_CHAR")).trim()).append("  ");
			}
		    }
	    	    row.add(sb.toString());
		    // The same text goes into allFDs so the confirmation message can name the device.
		    allFDs.add(sb.toString());
		    sb.setLength(0);
	    	    row.add(basedOn);
		    Property optionsProp = basedonSet.getProperty("Flag");
		    UnicodeString options = (UnicodeString)optionsProp.getValue();
		    // Flag values other than the trimmed A and F texts get the N description.
		    if (options.toString().equals((VxVmCommon.resource.getText("VmListForeignDialog_OPTION_A")).trim()))
			row.add(VxVmCommon.resource.getText("VmListForeignDialog_OPTION_A_DESCR"));
		    else if (options.toString().equals((VxVmCommon.resource.getText("VmListForeignDialog_OPTION_F")).trim()))
			row.add(VxVmCommon.resource.getText("VmListForeignDialog_OPTION_F_DESCR"));
		    else
			row.add(VxVmCommon.resource.getText("VmListForeignDialog_OPTION_N_DESCR"));
		    tableData.addElement(row);
	     	}
	    }
	}
    }

    /**
    *	This method removes the unknown devices.
    */
    public boolean doTask() {
	OperationResponse response;
        VmRemoveForeign removeFD;

	try {
	    // Returns false without running any operation when no service was found.
	    if (service == null)
	       return (false);
	    removeFD = new VmRemoveForeign(service);
	    Vector vec = new Vector();
	    // Only the selected device's PropertySet is sent, wrapped in a one-element Vector as the
	    // DevicePaths parameter, the same list shape the list operation returned.
	    vec.addElement(selectedPS);
    	    Property prop = new Property();
    	    prop.setKey("DevicePaths");
            prop.setPropertyType(10);
            prop.setValue(vec);
	    removeFD.setParameter(prop);
	    removeFD.setShowErrors(true);
	    response = removeFD.doOperation();

    	    // Any nonzero result counts as failure: the status is shown and false is returned, so
    	    // the callers skip reset.
    	    long result = response.getResult();
            if (result != 0L) {
		showError(response);
	        return false;
            }
        	
	} catch (XError error) {
	    // An XError is only logged; returning false keeps the row in the table.
	    Bug.log(error);
	    return false;
	}
	return true;
    }

    /**
    *	This method gets the status from each PropertySet of the response and displays
    *	the last one in an error dialog.
    */
    protected void showError(OperationResponse response) {
	Property prop 			= null;
	PropertySet statusPset 		= null;
	UnicodeString status  		= null;


	// Each top-level property holds a PropertySet with a Status; the loop keeps the last one, and
	// if any Status value is null, no dialog is shown.
	statusPset = response.getPropertySet();
	Vector props = statusPset.getProperties();
	for (int i = 0; i < props.size(); i++) {
	    prop = (Property) props.elementAt(i);
	    PropertySet pSet = (PropertySet)prop.getValue();
	    Property statusProp = pSet.getProperty("Status");
	    status = (UnicodeString)statusProp.getValue();
	    if (status == null)
		return;
	}
	VOptionPane.showErrorDialog(frame, status.toString());
	return;
    }

    /**
    *	This method displays an error message 1. when the table is empty, and
    *			 		       2. when no row is selected (with rows present).
    *	Otherwise it asks the user to confirm removal of the selected device.
    *	@return 	boolean	True if a row is selected and the removal is confirmed
    */
    private final boolean getSelectedPS() {
	// With no rows at all, the empty-table error is shown instead of the no-selection one.
	if (fdTable.getRowCount() == 0) {
	    int errorCode	= 0;
	    String title		= VxVmCommon.resource.getText("PRODUCT_NAME");
	    String message		= VxVmCommon.resource.getUMIMessage("VmRemoveForeignDialog_EMPTY_TABLE_NO_SELECTION", VLocalizedResource.ERROR);

	    VOptionPane.showMessageDialog(this, message, title, errorCode);
	    return false;
	}

 	// The row index is valid for allFDPS and allFDs because processFDList filled them in the same
 	// order as the rows.
 	selection = fdTable.getSelectedRow();
	if (selection < 0) {
	    int errorCode	= 0;
	    String title		= VxVmCommon.resource.getText("PRODUCT_NAME");
	    String message		= VxVmCommon.resource.getUMIMessage("VmRemoveForeignDialog_NO_SELECTION", VLocalizedResource.ERROR);

	    VOptionPane.showMessageDialog(this, message, title, errorCode);
	    return false;
	}
	// selectedPS is set before the confirmation; if the user declines, it stays set but doTask is
	// not called.
	selectedPS = (PropertySet)allFDPS.elementAt(selection);
	String title = VxVmCommon.getLocalizedDialogTitle("VmRemoveForeignDialog_TITLE", object);
	String message = VxVmCommon.resource.getText("VmRemoveForeignDialog_CONFIRM");          
	Object param = allFDs.elementAt(selection);            
	Object[] args = new Object[1];
        args[0] = param;                 
        // MessageFormat puts the row's path text into the {0} placeholder; a row whose text is
        // "/dev/x  " gives the confirm text with that path in place of {0}.
        message = MessageFormat.format(message, args);
        int ans = VOptionPane.showConfirmationDialog(frame,                
                                                         title,                           
							 message, false, false);                  
	if (ans == VOptionPane.YES_ANSWER)
	    return true;
	else
            return false;                   
    }

    /**
    *	Removes the selected row from the table, and resets the selectedPS, lists and variable
    *	used for removal.
    */
    private final void reset() {
	try {
	     // The table row, allFDPS and allFDs are removed at the same index, so later selections
	     // still line up across them.
	     tm.removeRow(selection);
	     } catch (IllegalArgumentException iae) {
	         Bug.log(this, iae);
	     }
	     allFDPS.removeElementAt(selection);
	     allFDs.removeElementAt(selection);
	     // Clearing both prevents a stale entry being reused; getSelectedPS sets them again before
	     // the next removal.
	     selection = -1;
	     selectedPS = null;
    }
}
