package vrts.vxvm.ce.gui.dgtasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.renderers.VoRadioButtonRenderer;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.RadioButtonEditor;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDifTableCellRenderer;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupClearHotRelocationInfo;

/**
 * VmClearUnrelocateInfoDialog
 */
public class VmClearUnrelocateInfoDialog extends VmTaskDialog {

    /** Combo box that lists all the valid disk groups */
    private VoComboBox diskGroupCombo;

    /** global table */
    private JTable table;

    /** Label displaying the caption for (Disk Group Name) */
    private VLabel dgnLabel;

    /** Disk group being worked with */
    private VmDiskGroup object;

    /**
     * Always the same disk group as object; it is set once in the constructor.
     */
    private VmDiskGroup currentDg;

    /** Action to be performed upon "Ok" */
    private VmIAction action;

    private String selDisk;

    /**
     * When this is true, the constructor has already disposed the dialog without building the
     * table.
     */
    public boolean bNoOp; // set to true if there are no disks to list, should not

    // call vm command.

    private VmDiskGroupClearHotRelocationInfo clearUnrelocateInfoOp;

    /**
     * Action performed when "Ok" is clicked
     * 
     * @param event
     *            event issued
     */
    protected void okAction(ActionEvent event) {
        // Any failure while reading the selection or running the operation is logged and shown
        // to the user, and the dialog stays open.
        setWaitCursor(true);
        try {
            selDisk = getSelDisk();
            performOperation();
        } catch (Exception e) {
            Bug.warn(e);
            setWaitCursor(false);
            VOptionPane.showMessageDialog(this, e.toString(), VxVmCommon.resource
                    .getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
            return;
        }

        super.okAction(event);
        setWaitCursor(false);
    }

    protected void cancelAction(java.awt.event.ActionEvent te) {
        super.cancelAction(te);
    }

    /**
     * ClearUnrelocateInfoDialog
     * 
     * @param te
     *            event issued
     */
    public void helpAction(java.awt.event.ActionEvent te) {
        // go to the help of this wizard
        showHelpDocument("ClearUnrelocateInfoDialog");
    }

    /**
     * Setter function for clear unrelocation info and store it locally
     * 
     * @param clearUnrelocateInfoOp
     *            clear unrelocation info
     */
    public void setClearUnrelocateInfoOp(
            VmDiskGroupClearHotRelocationInfo clearUnrelocateInfoOp) {
        this.clearUnrelocateInfoOp = clearUnrelocateInfoOp;
    }

    /**
     * getter function for clear unrelocation info
     * 
     * @return clear unrelocateinfo instance
     */
    public VmDiskGroupClearHotRelocationInfo getClearUnrelocateInfoOp() {
        return (this.clearUnrelocateInfoOp);
    }

    /**
     * Getter function for action
     * 
     * @return the action this dialog belongs to
     */
    public VmIAction getAction() {
        return (action);
    }

    /***************************************************************************
     * Private functions to implement the dialog operations
     **************************************************************************/

    private final boolean isRepeated(Vector disks, String str, int startPos) {
        int repeatedCnt = 0;

        for (int i = startPos; i < disks.size(); i++) {
            IData d = (IData) disks.elementAt(i);
            String name = "";
            Property prop = d.getProperty("orig_dmname");
            if (prop != null)
                name = prop.getValue().toString();

            // Entries with a missing or empty orig_dmname are never counted.
            if (name.length() > 0 && str.equals(name))
                ++repeatedCnt;
        }

        if (repeatedCnt <= 1)
            return false;
        else
            return true;

    }

    /**
     * Get the selected source disk
     * 
     * @return the selected disk name
     */
    private final String getSelDisk() {

        // Stays empty when no radio button is selected.
        String selDisk = "";

        DefaultTableModel dm = (DefaultTableModel) table.getModel();
        for (int i = 0; i < dm.getRowCount(); i++) {
            VoRadioButton isSuccess = (VoRadioButton) dm.getValueAt(i, 0);
            boolean selected = isSuccess.isSelected();
            if (isSuccess.isSelected()) {
                // Column 2 holds the disk media name (orig_dmname) and column 1 the disk access
                // name.
                selDisk = dm.getValueAt(i, 2).toString();
                Bug.log("Dmname = " + selDisk);
                break;
            }
        }

        return selDisk;
    }

    /**
     * Performs the clear unrelocation info operation.
     */
    private final void performOperation() throws Exception {
        // A new operation object is built on every OK and replaces any value given to
        // setClearUnrelocateInfoOp.
        clearUnrelocateInfoOp = new VmDiskGroupClearHotRelocationInfo(
                currentDg);

        clearUnrelocateInfoOp.setDmname(selDisk);

        action.doOperation();
    }

    /**
     * Initializes all the different fields by instantizing them with their
     * default values
     */
    private final void initFields() {
        diskGroupCombo = new VoComboBox(12);
        dgnLabel = new VLabel(
                VxVmCommon.resource.getText("ClearInfo_MSG_ID"));
        this.bNoOp = false;
    }

    /**
     * Constructor
     * <p>
     * Sets up the user interface for the dialog
     * 
     * @param frame
     *            The parent displaying the dialog.
     * @param object
     *            The object being worked with.
     * @param action
     *            The VmIAction instance this dialog belongs to.
     */
    public VmClearUnrelocateInfoDialog(VBaseFrame frame, VmDiskGroup object,
            VmIAction action) {

        super(frame, false, "ClearInfo_Disk", object);

        // Instantize fields
        initFields();
        Vector diskName = new Vector();

        // Initialize global object
        this.object = object;

        // Set the current disk group as the object passed
        currentDg = this.object;

        // Initialize action
        this.action = action;

        VContentPanel dialogPanel = new VContentPanel();

        VPanel tablePanel = new VPanel();

        // UIManager defaults are global, so every radio button created after this uses the control
        // colour as its focus colour.
        UIManager.put("RadioButton.focus", UIManager.getLookAndFeel()
                .getDefaults().getColor("control"));

        Vector disks;

        Vector dgInfo = new Vector();

        disks = currentDg.getDisks();

        Object data[][] = null;

        /*
         * Count the rows: each original disk name is listed only once (at its
         * last occurrence) and only if it maps to a disk access name.
         */
        int validRows = 0;

        // First pass, counting only. Its filters must match the fill pass below exactly. Otherwise
        // the array is either too small, causing an index error, or left with null rows.
        dgInfo = currentDg.getRelocatedSubdisks();
        for (int i = 0; i < dgInfo.size(); i++) {

            IData d = (IData) dgInfo.elementAt(i);

            String name = "";
            Property prop = d.getProperty("orig_dmname");
            if (prop != null)
                name = prop.getValue().toString();

            // A name is taken only at its last occurrence. Because isRepeated rescans the tail,
            // this loop is quadratic in the number of relocated subdisks.
            if (name.length() > 0 && !isRepeated(dgInfo, name, i)) {

                String daname = "";

                // Add it to the table only if da_name is not empty
                for (int j = 0; j < disks.size(); j++) {
                    VmDisk disk = (VmDisk) disks.elementAt(j);
                    if (name.equals(disk.getDmname())) {
                        // The first disk with a matching media name supplies the access name.
                        daname = disk.getDaname();
                        break;
                    }
                }

                // A name with no disk, or a disk with an empty access name, gives no row.
                if (daname.length() > 0)
                    validRows++;
            }
        }

        // Fill the objects for the table
        if (currentDg != null) {

            dgInfo = currentDg.getRelocatedSubdisks();
            data = new Object[validRows][3];
            // Reused as the write index. After the loop it again equals the row count.
            validRows = 0;
            for (int i = 0; i < dgInfo.size(); i++) {

                IData d = (IData) dgInfo.elementAt(i);
                String name = "";
                Property prop = d.getProperty("orig_dmname");
                if (prop != null)
                    name = prop.getValue().toString();

                if (name.length() > 0 && !isRepeated(dgInfo, name, i)) {

                    String daname = "";

                    // Add it to the table only if da_name is not empty
                    for (int j = 0; j < disks.size(); j++) {
                        VmDisk disk = (VmDisk) disks.elementAt(j);
                        if (name.equals(disk.getDmname())) {
                            daname = disk.getDaname();
                            break;
                        }
                    }

                    if (daname.length() > 0) {
                        data[validRows][0] = new VoRadioButton("");
                        data[validRows][1] = daname;
                        data[validRows][2] = name;
                        validRows++;
                    }
                }
            }

        }

        // With no rows, a message is shown and the dialog is disposed. The constructor then
        // returns with table and the content panel unset.
        if (validRows == 0) {
            VOptionPane.showMessageDialog(this, VxVmCommon.resource
                    .getUMIMessage("ClearInfo_Disk", VLocalizedResource.WARNING), VxVmCommon.resource
                    .getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
            this.setVisible(false);
            this.dispose();

            bNoOp = true;
            return;
        }

        // Initialize table model and instantize the table
        DefaultTableModel model = new DefaultTableModel() {
            // Only the radio button column can be edited, so the two name columns stay read-only.
            public final boolean isCellEditable(int r, int c) {
                return c == 0;
            }
        };

        // Table header defaults

        String colNames[] = { "", // First Column Name
                VxVmCommon.resource.getText("DISK_DEVICE_ID"), // Second
                // Column Name
                VxVmCommon.resource.getText("DISK_NAME_ID") // 3rd Column Name
        };

        // Add the table columns
        model.addColumn(colNames[0]);
        model.addColumn(colNames[1]);
        model.addColumn(colNames[2]);

        // Add the data to the table
        model.setDataVector(data, colNames);

        // Instantize table
        table = new JTable(model);

        // Place all the buttons inside a compound
        ButtonGroup bg = new ButtonGroup();
        // The group keeps at most one radio button selected, so getSelDisk stops at the only
        // selected row.
        for (int i = 0; i < validRows; i++) {
            bg.add((VoRadioButton) model.getValueAt(i, 0));
        }

        // Columns are looked up by their header value, so the three headers must differ. The first
        // one is the empty string.
        table.getColumn(colNames[0]).setCellRenderer(
                new VoRadioButtonRenderer());
        table.getColumn(colNames[0]).setCellEditor(
                new RadioButtonEditor(new VoCheckBox()));

        table.getTableHeader();
        ImageIcon[] headerIcons = new ImageIcon[] { VxVmImages.CHECK_SMALL,
                VxVmImages.DISK, VxVmImages.DISK };

        // First column header icon
        VDifTableCellRenderer renderer = new VDifTableCellRenderer();
        renderer.setIcon(headerIcons[0]);
        renderer
                .setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
        table.getColumn(colNames[0]).setHeaderRenderer(renderer);

        // Second column header icon
        renderer = new VDifTableCellRenderer();
        renderer.setIcon(headerIcons[1]);
        renderer
                .setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
        table.getColumn(colNames[1]).setHeaderRenderer(renderer);

        // Third column header icon
        renderer = new VDifTableCellRenderer();
        renderer.setIcon(headerIcons[2]);
        renderer
                .setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
        table.getColumn(colNames[2]).setHeaderRenderer(renderer);

        // Set preset size of table
        table.setPreferredScrollableViewportSize(new Dimension(300, 100));
        table.getColumn(colNames[0]).setPreferredWidth(16);
        table.getColumn(colNames[1]).setPreferredWidth(210);
        table.getColumn(colNames[2]).setPreferredWidth(210);

        table.getAccessibleContext().setAccessibleName(
                VxVmCommon.resource.getText("ClearInfo_TABLE"));
        table.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("ClearInfo_TABLE_DESCR"));

        // Make the table scrollable
        JScrollPane scroll = new JScrollPane(table);
        tablePanel.add(scroll);

        // Place global table label in the panel
        dialogPanel.setConstraints(0, // Gridx
                0, // Gridy
                0, // gridwidth
                1, // gridheight
                0.0, // weightx
                0.0, // weighty
                GridBagConstraints.WEST, // anchor
                GridBagConstraints.NONE, // fill
                VGuiGlobals.emptyInsets, // insets
                0, // ipadx
                0 // ipady
        );
        dialogPanel.add(dgnLabel);

        dialogPanel.setConstraints(0, // Gridx
                1, // Gridy
                0, // gridwidth
                1, // gridheight
                1.0, // weightx
                1.0, // weighty
                GridBagConstraints.WEST, // anchor
                GridBagConstraints.BOTH, // fill
                VGuiGlobals.emptyInsets, // insets
                0, // ipadx
                0 // ipady
        );
        dialogPanel.add(tablePanel);

        setVContentPanel(dialogPanel);

    }// End of consructor VmClearUnrelocateInfoDialog

}// End VmClearUnrelocateInfoDialog
