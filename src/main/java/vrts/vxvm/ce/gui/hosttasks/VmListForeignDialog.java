/*
 * Shows a read-only, three-column table of foreign devices fetched from the Ddl service, using the
 * given object's data. The constructor stores the object's IData, then buildUI calls buildTable.
 * buildTable looks up the Ddl service, runs a VmListForeign operation through getForeignDevices,
 * turns the response into rows with processFDList, and then wraps those rows in a table model. The
 * tableData vector is the shared state: processFDList appends to it and the model is built from
 * it. The dialog only displays data, and its OK action just runs the base behaviour.
 */
package vrts.vxvm.ce.gui.hosttasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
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
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.DdlService;
import vrts.vxvm.util.objects2.VmListForeign;
import vrts.vxvm.util.objects2.VmObject;

/**

VmListForeignDialog displays the foreign (unknown) devices reported by the Ddl service.
	Private Fields:
		frame		Vbasic frame
 		object		Disk object
		data		data
		service		Ddl service
		tableData	Vector of unknown device paths.
		fdTable		JTable containing paths and options of unknown device.
 		listBox		Box holding the list of devices
**/
public class VmListForeignDialog extends VmTaskDialog
{
    private VmObject	object;
    private VBaseFrame	frame;
    private IData	data;
    private DdlService	service;
    /**
     * Rows for the table model, one Vector of three strings per device path (path text, based-on,
     * option), appended by processFDList.
     */
    private Vector	tableData;
    private JTable	fdTable;
    private VBox	listBox;

    public VmListForeignDialog(VBaseFrame frame,
		    		VmObject disk) {
        super(frame, false, "VmListForeignDialog_TITLE", disk);
	initFields();
        this.frame = frame;
        object = disk;
	// data must be set before buildUI, because buildTable passes it to getDdlService.
	data = object.getIData();
	VActionPanel actionPanel = new VActionPanel(true, false, false, false, false, true);
	setVActionPanel(actionPanel);
	buildUI();
    }

    /**
    *	Instantiates tableData vector for storing unknown devices.
    */
    private final void initFields() {
	tableData		= new Vector();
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

	listBox = new VBox(scrollPan, VxVmCommon.resource.getText("VmListForeignDialog_FD_LIST"),
				new Insets (2, 5, 2, 5));

	gridBagConstr.gridx = 0;
	gridBagConstr.gridy = 0;
	gridBagConstr.anchor = GridBagConstraints.CENTER;
	gridBagConstr.fill	= GridBagConstraints.HORIZONTAL;
	contentPan.placeComponent(listBox, gridBagConstr);

	setVContentPanel(contentPan);
    }

    /**
    *	Defines actionPerformed action
    */
    protected void okAction(ActionEvent event) {
	// No task is run here; confirming only applies the base dialog's OK handling.
	super.okAction(event);
    }

    /**
    *	Defines methods for HelpAction
    */
    public void helpAction (ActionEvent e) {
	showHelpDocument("VmListForeignDialog");
    }

    /**
    *	This method builds the main table.
    */
    public void buildTable() {
	Vector	header		= new Vector();
	DefaultTableModel tm;

	header.addElement(VxVmCommon.resource.getText("VmListForeignDialog_PATHS_TAB"));
	header.addElement(VxVmCommon.resource.getText("VmListForeignDialog_BASEDON_TAB"));
	header.addElement(VxVmCommon.resource.getText("VmListForeignDialog_OPTION_TAB"));
	// A null service skips the query, leaving tableData empty so the table shows only its headers.
	service = VxVmLibCommon.getDdlService(data);
	if (service != null) {
	    OperationResponse fdResponse = getForeignDevices();
	    processFDList(fdResponse);
	}
        // The model is built after processFDList so it starts with every row; the header order
        // matches the three values each row receives.
        tm = new DefaultTableModel(tableData, header);
	fdTable = new NonEditableTable(tm);
	fdTable.setShowGrid(false);
	fdTable.getTableHeader().setReorderingAllowed(false);
	// With auto-resize off, the preferred widths set below (200, 80 and 150) are kept, and the
	// scroll pane scrolls sideways when the columns are wider.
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
    *	Gets list of unknown devices from VmListForeign.
    *	@return OperationResponse containing unknown devices.
    */
    public OperationResponse getForeignDevices() {
	// Stays null when there is no service or the operation throws XError; the error is only
	// logged, and processFDList treats null as no devices.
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
    *	Retrieves properties of unknown paths from response and adds them to the main tableData Vector.
    *	@param	response	OperationResponse containing unknown devices.
    */
    public void processFDList(OperationResponse response) {
	Vector		dpsVector	= null;
	Property	prop		= null;
	Vector		vector		= new Vector();
	Vector		infoVector	= null;
	String		basedOn		= null;
	Vector		optionsVector	= null;
	StringBuffer	sb		= new StringBuffer();

	// A null response means the query failed or was skipped, and tableData is left unchanged.
	if (response == null)
	    return;
	PropertySet pSet = response.getPropertySet();
	if (pSet != null) {
	    prop = pSet.getProperty("DevicePaths");
	    if (prop != null) {
	    	dpsVector = (Vector)prop.getValue();
		// Each DevicePaths element is one device entry and becomes one table row; its Info list
		// supplies the path text and based-on column, and its Flag supplies the option column.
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
			    // Vector.toString gives "[a, b]", so the values /dev/x and /dev/y become "/dev/x,
			    // /dev/y" after stripping; an empty Vector gives "[]", then "", which is shown as
			    // "-".
			    Vector valueVector = (Vector)valueProp.getValue();
				value = valueVector.toString();
			    // strip the surrounding brackets of Vector.toString()
			    value = value.substring(1, value.length() -1);
			}
			if (value.length() == 0)
			    value = "-";
			// Each Info entry adds its value plus two spaces to the row's path text.
			sb.append(value).append("  ");
			Property keyProp = infoSet.getProperty("Keyword");
			UnicodeString keyword = (UnicodeString)keyProp.getValue();
			// basedOn is overwritten for every Info entry, so the row shows the last entry's
			// result: directory if its keyword contains the trimmed DIR text, full path otherwise.
			if ((keyword.toString()).indexOf((VxVmCommon.resource.getText("VmListForeignDialog_DIR")).trim()) < 0)
			    basedOn = VxVmCommon.resource.getText("VmListForeignDialog_FULLPATH");
			else
			    basedOn = VxVmCommon.resource.getText("VmListForeignDialog_DIRECTORY");
			// The block or char label is added only when a device has more than one Info entry;
			// two entries give value, label, value, label, each followed by two spaces.
			if (numberInfo > 1) {
			    if ((keyword.toString()).equals((VxVmCommon.resource.getText("VmListForeignDialog_BLOCKPATH")).trim()) ||
				(keyword.toString()).equals((VxVmCommon.resource.getText("VmListForeignDialog_BLOCKDIR")).trim()))
				sb.append((VxVmCommon.resource.getText("VmListForeignDialog_BLOCK")).trim()).append("  ");
			    else
				sb.append((VxVmCommon.resource.getText("VmListForeignDialog_CHAR")).trim()).append("  ");
			}
		    }
	    	    row.add(sb.toString());
		    // sb is shared across rows, so it is cleared once this row's path text has been taken.
		    sb.setLength(0);
	    	    row.add(basedOn);
		    Property optionsProp = basedonSet.getProperty("Flag");
		    UnicodeString options = (UnicodeString)optionsProp.getValue();
		    // Flag is compared with the trimmed A and F resource texts; any other value gets the N
		    // description.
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
}
