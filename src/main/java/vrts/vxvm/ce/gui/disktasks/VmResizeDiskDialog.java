/*
 * Shows a dialog where the user picks a disk and a new size, then runs a disk resize through the
 * supplied action. Both constructors call initFields and then buildUI. buildUI lays out either a
 * disk group combo with a table of that group's disks or, for a disk in the free state, only the
 * disk's name. Choosing a group rebuilds the table through buildTable and createTableData, and
 * clicking a row moves the shared disk field and refreshes the current-size field. OK and Apply
 * call validateData, which requires a selected row, lists subdisks a shrink would cut off and asks
 * for confirmation, and then call performOperation, which builds a VmDiskResize and invokes the
 * action.
 */
package vrts.vxvm.ce.gui.disktasks;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.TableViewUtility;
import vrts.ob.gui.views.table.ObHeaderRenderer;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VNumUtil;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.DiskState;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskResize;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSubdisk;

/**
 * The dialog is its own listener for the disk group combo (ActionListener) and for the table's row
 * selection (ListSelectionListener).
 */
public class VmResizeDiskDialog
        extends VmTaskDialog
        implements ActionListener, ListSelectionListener {

    private VBaseFrame frame;
    private VmIAction action;
    private VmDiskGroup dg;
    private VmDisk disk;
    /**
     * True only when the disk passed to the disk constructor is in DiskState.free. It decides
     * whether the combo and table are built at all.
     */
    private boolean isFree;
    private IData objData;
    /**
     * Block size of the current disk, passed to the size formatting in createTableData.
     */
    private int blksz;
    private int nSelIndex;               // diskgroup selected in combo

    private VmDisk selecteddisk;
    /**
     * Disks shown in the table, kept in row order, so table row i always refers to disks element
     * i. EFI disks are left out.
     */
    private Vector disks;
    private Vector dgs;

    private Vector tableData;
    private Vector tableHeader;
    /**
     * Index of the selected table row, or -1 for none. createTableData sets it to the row of the
     * current disk, and validateData sets it from the table.
     */
    private int selection;
    private long curDiskSize;
    private long newDiskSize;

    private VLabel lblDgName;
    private VLabel lblDiskName;
    private VLabel diskName;

    private VoComboBox dgCombo;

    private VDecIntTextCombo cmbCurrentSize;
    private VDecIntTextCombo cmbSize;
    private VContentPanel pnlSize;
    private VContentPanel pnlTable;
    private VoCheckBox force;

    private DefaultTableModel tm;
    private JTable disksTable;
    private VBox listBox;
    private MyTableCellRenderer myrenderer;
    private ObHeaderRenderer renderer;

    // task operation, created by performOperation()
    private VmDiskResize diskResizeOp;


    /**
     * Needs initFields to have run first, because cmbSize, pnlSize, pnlTable and force are created
     * there and used here without null checks.
     */
    public void buildUI() {

        VContentPanel p = new VContentPanel();
        GridBagConstraints c = new GridBagConstraints();

        if (!isFree) {
            // diskgroup combo box -
            // replace the label with combo box
            lblDgName = new VLabel(VxVmCommon.resource.getText("VmResizeDiskDialog_DISKGROUP"));
            // The group list is filled and the initial index is set before this dialog registers
            // as a listener, so that initial selection does not call actionPerformed and rebuild
            // the table a second time.
            dgCombo = new VoComboBox(10);
            dgs = getDiskgroupList();
            for (int i = 0; i < dgs.size(); i++) {
                VmDiskGroup odg = (VmDiskGroup)dgs.elementAt(i);
                dgCombo.addItem(odg);
            }
            dgCombo.setSelectedIndex(nSelIndex);
            dgCombo.addActionListener(this);
            lblDgName.getAccessibleContext().setAccessibleDescription(
                    VxVmCommon.resource.getText("VmResizeDiskDialog_DISKGROUP_DESCR"));
            lblDgName.setLabelFor(dgCombo);

            // assign a mnemonic
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmResizeDiskDialog_DISKGROUP"), lblDgName);

        } else {
            // Replace label for diskgroup as label for disk name
            lblDiskName = new VLabel(VxVmCommon.resource.getText("VmResizeDiskDialog_DISKNAME"));
            diskName = new VLabel(disk.getName());
        
            lblDiskName.getAccessibleContext().setAccessibleDescription(
                    VxVmCommon.resource.getText("VmResizeDiskDialog_DISKNAME_DESCR"));
        }
        
        // The block size is taken from the current disk and given to both size widgets, so they
        // convert between display units and sectors in the same way.
        int blksize = VxVmCommon.getBlockSize(disk.getIData());
        cmbSize.setBlockSize(blksize);

        VLabel lblCurSize = new VLabel(VxVmCommon.resource.getText("VmResizeDiskDialog_CURSIZE"));
        VLabel lblSize = new VLabel(VxVmCommon.resource.getText("VmResizeDiskDialog_NEWSIZE"));

        // The current size is the disk's public length, shown read-only, with unit conversion
        // still enabled.
        cmbCurrentSize = new VDecIntTextCombo(new Long(disk.getPublen()).toString(), 8, 0, 5);
        cmbCurrentSize.setBlockSize(blksize);
        cmbCurrentSize.enableEdit(false);
        cmbCurrentSize.enableConversion(true);
        // Rows of pnlSize: row 0 is the group combo or the disk name, row 1 is the current size
        // and row 2 is the new size.
        int y = 0;

        if (!isFree) {
            pnlSize.placeComponentCaption(lblDgName, dgCombo, 0,
            y++, 1, 1, VGuiGlobals.insets_0_0_10_0);
        } else {
            pnlSize.placeComponentCaption(lblDiskName, diskName, 0,
            y++, 1, 1, VGuiGlobals.insets_0_0_10_0);
        }

        pnlSize.placeComponentCaption(lblCurSize,
                cmbCurrentSize, 0, y++, 1, 1,
                VGuiGlobals.insets_1_0_1_0);

        pnlSize.placeComponentCaption(lblSize,
                 cmbSize, 0, y, 1, 1,
                 VGuiGlobals.insets_1_0_1_0);

        // Sets column 2 of the new-size row, to the right of the caption and field.
        pnlSize.setConstraints(2, y++, 1, 1, 0.0, 0.0,
                               GridBagConstraints.WEST,
                               GridBagConstraints.NONE,
                               VGuiGlobals.insets_0_2_0_0, 0, 0);


        // The outer panel restarts row numbering at 0. The extra increment after adding pnlSize
        // leaves row 1 empty, so the table goes in row 2 and the force check box after it.
        y = 0;
        p.setConstraints(0, y++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                         GridBagConstraints.NONE, new Insets(0, 10, 0, 10), 0, 0);
        p.add(pnlSize);
        y++;
        
        if (!isFree) {
            // buildTable creates disksTable on its first call, so it has to run before the scroll
            // pane is made from the table.
            buildTable();
            
            JScrollPane pane = TableViewUtility.getViewScrollPane(disksTable);

            disksTable.getAccessibleContext().setAccessibleDescription(
                    VxVmCommon.resource.getText("VmResizeDiskDialog_SELECT_DISK_DESCR"));

            c.gridx = 0;
            c.gridy = 0;
            c.anchor = GridBagConstraints.CENTER;
            c.fill = GridBagConstraints.HORIZONTAL;

            pnlTable.placeComponent(pane, c);

            pane.setPreferredSize(new Dimension(400, 300));
            listBox = new VBox(pnlTable,
                               VxVmCommon.resource.getText("VmResizeDiskDialog_SELECT_DISK"),
                               new Insets(2, 5, 2, 5));
            p.setConstraints(0, y++, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                             GridBagConstraints.HORIZONTAL,
                             new Insets(0, 10, 0, 10), 0, 0);
            p.add(listBox);
        }

        // The force check box is the only cell with weight 1.0 in both directions, so extra space
        // when the dialog resizes goes to this cell.
        p.setConstraints(0, y++, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                         GridBagConstraints.BOTH, VGuiGlobals.insets_0_5_0_0,
                         0, 0);
        p.add(force);

        force.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("FORCE_OPTION_DESCR"));

        // assign mnemonics
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("FORCE_OPTION"), force);
        lblCurSize.setLabelFor(cmbCurrentSize.getTextfield());
        lblCurSize.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("VmResizeDiskDialog_CURSIZE_DESCR"));

        lblSize.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("VmResizeDiskDialog_NEWSIZE_DESCR"));

        lblSize.setLabelFor(cmbSize.getTextfield());
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmResizeDiskDialog_NEWSIZE"), lblSize);

        setVContentPanel(p);
    }

    /**
     * Returns the sorted list of imported, enabled disk groups
     */
    private final Vector getDiskgroupList() {
        // Disabled groups are removed before sorting, so nSelIndex indexes the combo as filled
        // from the returned vector.
        Vector odgs = VmObjectFactory.getImportedDiskGroups(objData);

        Vector dgs = new Vector();
        int size = odgs.size();
        for (int i = 0; i < size; i++) {
            VmDiskGroup odg = (VmDiskGroup)odgs.elementAt(i);
            if (!odg.getDisabled()) {
                dgs.addElement(odg);
            }
        }
        // When no group was given, the first group in sorted order becomes dg and index 0 is
        // selected.
        if (dg == null) {
            // sort the diskgroups list and select the first one if nothing
            // is selected
            Collections.sort(dgs);
            nSelIndex = 0;
            dg = (VmDiskGroup)dgs.elementAt(0);
            return dgs;
        }

        // sort disk groups List and then select the diskgp passed
        Collections.sort(dgs);
        // Groups are matched by name, not by object identity. If no name matches, nSelIndex keeps
        // its earlier value, which initFields sets to 0.
        for (int i = 0; i < dgs.size(); i++) {
            VmDiskGroup dgo = (VmDiskGroup)dgs.elementAt(i);
            if (dgo.getName().equals(dg.getName())) {
                // found
                nSelIndex = i;
                break;
            }
        }

        return dgs;
    }

    public void actionPerformed(ActionEvent e) {

        Object sou = e.getSource();

        // Any change to the group combo re-enables the action buttons and refills the table with
        // the disks of the newly chosen group.
        if (sou.equals(dgCombo)) {
            enableDoAction(true);

            Object selObj = dgCombo.getSelectedItem();
            dg = (VmDiskGroup)selObj;
            buildTable();
        }
    }

    // Called when the user clicks on the disk
    public void valueChanged(ListSelectionEvent e) {
        // A row index of -1 means the selection was cleared, for example when buildTable replaces
        // the model data. In that case the fields are left unchanged.
        int selrow = disksTable.getSelectedRow();
        if (selrow < 0) {
            return;
        }
        
        // Updates the shared disk field. chkOverlay and the confirmation title then use the
        // clicked disk, and the current-size field shows its public length.
        disk = (VmDisk)disks.elementAt(selrow);
        String tmp = new Long(disk.getPublen()).toString();
        resetField(cmbCurrentSize, tmp);
    }

    /**
     * If validation fails or the user declines, the method returns with the dialog still open. If
     * the operation fails, the action buttons are re-enabled so the user can retry. The wait
     * cursor is reset whether the operation succeeds, fails or throws.
     */
    protected void okAction(java.awt.event.ActionEvent evt) {
        if (!validateData()) {
            return;
        }

        setWaitCursor(true);
        try {
            if (performOperation()) {
                super.okAction(evt);
            } else {
                enableDoAction(true);
            }
        } catch (Exception e) {
            Bug.log(this, e);
        }
        setWaitCursor(false);
    }

    /**
     * Works like okAction, but on success it calls the superclass apply handler instead of the OK
     * handler.
     */
    protected void applyAction(java.awt.event.ActionEvent evt) {
        if (!validateData()) {
            return;
        }

        setWaitCursor(true);
        try {
            if (performOperation()) {
                super.applyAction(evt);
            } else {
                enableDoAction(true);
            }
        } catch (Exception e) {
            Bug.log(this, e);
        }
        setWaitCursor(false);
    }

    protected void cancelAction(java.awt.event.ActionEvent evt) {
        super.cancelAction(evt);
    }

    public void helpAction(java.awt.event.ActionEvent evt) {
        showHelpDocument("VmResizeDiskDialog");
    }

    /**
     * Returns true only when the user answers yes to a confirmation. In the free-disk case there
     * is no table, so selecteddisk keeps the disk given to the constructor.
     */
    protected boolean validateData() {
        if (!isFree) {
            selection = disksTable.getSelectedRow();
            if (selection < 0) {
                VOptionPane.showMessageDialog(this,
                                              VxVmCommon.resource.getUMIMessage(
                                                          "VmResizeDiskDialog_NO_SELECTION",
                                                          VLocalizedResource.ERROR),
                                              VxVmCommon.resource.getText("PRODUCT_NAME"),
                                              JOptionPane.ERROR_MESSAGE);
                return false;
            }
            selecteddisk = (VmDisk) disks.elementAt(selection);
        }
        // An empty result means nothing would be cut off. This happens when the size is not being
        // shrunk, when the new size is empty, or when no subdisk ends past the new size.
        Vector subs = chkOverlay(selecteddisk);   // check if any of the disk subdisks are outside the resize range

        String title = VxVmCommon.getLocalizedDialogTitle(
                "VmResizeDiskDialog_TITLE", disk);
        // The confirm message takes the localized force text or an empty string as argument 0 and
        // the disk name as argument 1.
        if (subs.size() == 0) {
            String msg = "";
            if (force.isSelected()) {
                Object[] args = { VxVmCommon.resource.getText("VmResizeDiskDialog_FORCE"), selecteddisk.getName() };
                msg = MessageFormat.format(VxVmCommon.resource.getText("VmResizeDiskDialog_CONFIRM"), args);
            } else {
                Object[] args = { "", selecteddisk.getName() };
                msg = MessageFormat.format(VxVmCommon.resource.getText("VmResizeDiskDialog_CONFIRM"), args);
            }
            
            if (VOptionPane.showConfirmationDialog(frame, title, msg, false, false) == VOptionPane.YES_ANSWER) {
                return true;
            } else {
                return false;
            }
        }

        // there are subdisks beyond the new size
        StringBuffer sb = new StringBuffer();
        // Subdisk names are joined with the localized comma and no trailing separator. For
        // example, sd1 and sd2 give "sd1" + COMMA + "sd2".
        for (int i = 0; i < subs.size(); i++) {
            VmSubdisk sub = (VmSubdisk) subs.elementAt(i);
            sb.append(sub.getName());
            if (i < (subs.size() - 1)) {
                sb.append(VxVmCommon.resource.getText("COMMA"));
            }
        }

        // The preserved-data message takes the joined subdisk names as argument 0, the force text
        // or an empty string as argument 1, and the disk name as argument 2.
        String msg = "";
        if (force.isSelected()) {
            Object[] args = { sb.toString(), VxVmCommon.resource.getText("VmResizeDiskDialog_FORCE"), selecteddisk.getName() };
            msg = MessageFormat.format(VxVmCommon.resource.getText("VmResizeDiskDialog_PRESERVED_CONFIRM"), args);
        } else {
            Object[] args = { sb.toString(), "", selecteddisk.getName() };
            msg = MessageFormat.format(VxVmCommon.resource.getText("VmResizeDiskDialog_PRESERVED_CONFIRM"), args);
        }
        
        if (VOptionPane.showConfirmationDialog(frame, title, msg, false, false) == VOptionPane.YES_ANSWER) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the operation built by the most recent performOperation call, or null before the
     * first call.
     */
    public VmDiskResize getDiskResizeOp() {
        return diskResizeOp;
    }
    
    /**
     * Creates the resize operation from user input
     * @return true if operation successfully invoked
     */
    private final boolean performOperation()
            throws Exception {
        // A new VmDiskResize is created on every attempt, so settings from a failed earlier
        // attempt do not carry over.
        diskResizeOp = new VmDiskResize(this.selecteddisk);
        try {
            // A positive value is sent in sectors with an 's' suffix. For example, 4194304 sectors
            // becomes "4194304s". A value of zero or less sets no size.
            long size = cmbSize.getSectorValue();
            if (size > 0) {
                String val = new StringBuffer().append(Long.toString(size)).
                        append('s').toString();

                diskResizeOp.setSize(val);
            }
            if (force.isSelected()) {
                diskResizeOp.setForce(true);
            }
            
            // A result code of 0 counts as success. Any other code, or an XError, returns false,
            // so the caller re-enables the buttons.
            long err = action.doOperation().getResult();
            return (err == 0);

        } catch (XError ex) {
            Bug.log(this, ex);
            return false;
        }
    }

    /**
     * Header titles are added only once, because the same vector is used again on later rebuilds.
     */
    public void buildTable() {
        if (tableHeader.size() == 0) {
            tableHeader.addElement(VxVmCommon.resource.getText("VmResizeDiskDialog_NAME_TAB"));
            tableHeader.addElement(VxVmCommon.resource.getText("VmResizeDiskDialog_DEVICE_TAB"));
            tableHeader.addElement(VxVmCommon.resource.getText("VmResizeDiskDialog_SIZE_TAB"));
            tableHeader.addElement(VxVmCommon.resource.getText("VmResizeDiskDialog_FREE_TAB"));
        }

        if (dg != null) {
            createTableData(dg);
        }

        // On the first call, the method creates the model and the table, registers the selection
        // listener and preselects the row that createTableData found for the current disk. Later
        // calls only replace the model's data.
        if (tm == null) {
            tm = new DefaultTableModel(tableData, tableHeader);
            disksTable = new JTable(tm);
            ListSelectionModel rowSM = disksTable.getSelectionModel();
            disksTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            rowSM.addListSelectionListener(this);
            disksTable.setShowGrid(false);
            disksTable.setAutoResizeMode(disksTable.AUTO_RESIZE_OFF);
            if (selection >= 0) {
                disksTable.setRowSelectionInterval(selection, selection);
            }

        } else {
            // setDataVector makes the table rebuild its columns, which drops the widths and
            // renderers set earlier. For this reason the column setup below runs on every call,
            // not only the first.
            tm.setDataVector(tableData, tableHeader);
        }

        // Do not allow user to reorder column
        disksTable.getTableHeader().setReorderingAllowed(false);

        /* Set up the column renderers */
        if (myrenderer == null) {
            renderer = new ObHeaderRenderer();
            myrenderer = new MyTableCellRenderer();
        }

        // Column 0 holds VmDisk objects, so it needs the custom renderer to show each disk's name
        // and icon instead of the object's string form.
        TableColumn tc = disksTable.getColumnModel().getColumn(0);
        tc.setPreferredWidth(100);
        tc.setHeaderRenderer(renderer);
        tc.setCellRenderer(myrenderer);

        tc = disksTable.getColumnModel().getColumn(1);
        tc.setPreferredWidth(100);
        tc.setHeaderRenderer(renderer);

        tc = disksTable.getColumnModel().getColumn(2);
        tc.setPreferredWidth(100);
        tc.setHeaderRenderer(renderer);

        tc = disksTable.getColumnModel().getColumn(3);
        tc.setPreferredWidth(100);
        tc.setHeaderRenderer(renderer);

    }

    /**
     * Clears and refills both tableData and disks together, which keeps row indexes aligned with
     * the disks vector.
     */
    public void createTableData(VmDiskGroup dg) {
        if (dg == null) {
            return;
        }
        tableData.removeAllElements();
        disks.removeAllElements();

        Vector ds = dg.getDisks();
        for (int i = 0; i < ds.size(); i++) {
            VmDisk disk = (VmDisk)ds.elementAt(i);
            if (!disk.isEFIDisk()) {
                disks.add(disk);
            }
        }
        Object pri = null;

        // After the loop, disk refers to the dialog's current-disk field again, not to the loop
        // variable. So blksz and the name match below use that current disk.
        blksz = VxVmCommon.getBlockSize(disk.getIData());
        for (int i = 0; i < disks.size(); i++) {
            VmDisk dmo = (VmDisk)disks.elementAt(i);
            // If more than one disk has the current disk's name, the last match wins. If none
            // matches, selection keeps its earlier value.
            if (disk.getName().equals(dmo.getName())) {
                selection = i;
            }

            Vector row = new Vector();
            // Each row stores the VmDisk itself, then the device name, then size and unallocated
            // space formatted for the grid using the current disk's block size.
            row.add(dmo);
            row.add(dmo.getDaname());
            row.add(VNumUtil.sizeToGridDisplayUnits(dmo.getPublen(),
                                                  (byte) 5,
                                                  VNumUtil.SHORT_DISPLAY,
                                                  3, blksz));
            row.add(VNumUtil.sizeToGridDisplayUnits(dmo.getUnallocated(),
                                           (byte) 5,
                                           VNumUtil.SHORT_DISPLAY,
                                           3, blksz));
            tableData.addElement(row);
        }
    }

    /**
     * @returns a Vector of VmSubDisk objects which have overlap the resize range
     */
    private final Vector chkOverlay(VmDisk dp) {

        Vector subs = new Vector();

        long currentSize = 0;
        long newSize = 0;

        currentSize = disk.getPublen();

        newSize = cmbSize.getSectorValue();

        // getSectorValue below 1 is treated as an empty entry, so no overlap check is done.
        if (newSize < 1) {
            // do not check as entry is empty
            return subs;
        }

        // An unchanged size shows an error message, but the method still returns an empty list.
        if (currentSize == newSize) {
            VOptionPane.showMessageDialog(this, VxVmCommon.resource.getText("VmResizeDiskDialog_EQUAL_WARN"),
            VxVmCommon.resource.getText("PRODUCT_NAME"), JOptionPane.ERROR_MESSAGE);
            return subs;
        }

        if (currentSize > newSize) {
            long size = 0;
            long offset = 0;
            long psize = 0;
            VmSubdisk sub = null;

            Vector dpsubs = dp.getSubdisks();
            for (int i = 0; i < dpsubs.size(); i++) {
                sub = (VmSubdisk)dpsubs.elementAt(i);
                if  ( (sub.getOffset() + sub.getSize()) > newSize) {
                    subs.addElement(sub);
                }
            }
            return subs;
        } else {
            return subs;
        }
    }

    /**
     * Clears the new-size entry and the row selection state.
     */
    private final void reset() {
        resetField(cmbSize, "");
        selection = -1;
        selecteddisk = null;
    }
    
    /**
     * Both resetField overloads keep the combo's currently selected unit and replace only the
     * text.
     */
    private final void resetField(VDecIntTextCombo combo) {
        combo.setText("", 0, combo.getSelectedUnit());
    }

    private final void resetField(VDecIntTextCombo combo, String size) {
        combo.setText(size, 0, combo.getSelectedUnit());
    }

    /**
     * Drops references to the disk group, disks, table data, renderers and operation. After this
     * call, buildTable and validateData cannot be used.
     */
    private final void cleanup() {
        dg = null;
        disk = null;
        selecteddisk = null;
        tableData = null;
        tableHeader = null;
        myrenderer = null;
        renderer = null;
        diskResizeOp = null;
    }
    
    /**
     * Initialize fields used by this dialog
     */
    private final void initFields() {
        // selection starts at -1, meaning no row. tm and myrenderer start as null so that the
        // first buildTable call creates the table and renderers.
        isFree          = false;
        nSelIndex       = 0;
        disks           = new Vector();
        dgs             = new Vector();
        tableData       = new Vector();
        tableHeader     = new Vector();
        selection       = -1;
        curDiskSize      = 0L;
        newDiskSize      = 0L;
        cmbSize         = new VDecIntTextCombo(13);
        pnlSize         = new VContentPanel();
        pnlTable        = new VContentPanel();
        force           = new VoCheckBox(VxVmCommon.resource.getText("FORCE_OPTION"));
        tm              = null;
        myrenderer      = null;
        renderer        = null;
    }

    /**
     * Constructs a disk resize dialog object.
     * from a disk
     */
    public VmResizeDiskDialog(VBaseFrame owner, VmDisk disk, VmIAction action) {
        // initFields must run before buildUI. isFree and the disk fields must also be set before
        // buildUI, which reads them.
        super(owner, false, "VmResizeDiskDialog_TITLE", disk);
        initFields();
        this.frame = owner;

        this.disk = disk;
        selecteddisk = this.disk;
        // A disk in state DiskState.free gets a disk name label in place of the disk
        // group combo and table.
        if (disk.getVxvmstate() == DiskState.free) {
            isFree = true;
        }
        dg = this.disk.getDiskGroup();
        this.action = action;
        objData = disk.getIData();

        buildUI();
    }

    /**
     * Constructs a disk resize dialog object.
     * from disk group
     */
    public VmResizeDiskDialog(VBaseFrame owner, VmDiskGroup dg, VmIAction action) {
        // Uses the group's first disk as the current and selected disk, so buildTable preselects
        // that disk's row. isFree stays false, so the combo and table are always built.
        super(owner, false, "VmResizeDiskDialog_TITLE", dg);
        initFields();

        this.frame = owner;
        this.dg = dg;
        this.disk = (VmDisk)dg.getDisks().elementAt(0);
        selecteddisk = this.disk;
        this.action = action;
        objData = dg.getIData();

        buildUI();
    }

    /**
     * Draws a table cell as the disk's name with the disk icon, using the table's font and its
     * normal or selection colors.
     */
    class MyTableCellRenderer extends DefaultTableCellRenderer {

        ImageIcon icon;

        public Component getTableCellRendererComponent(
                JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {

            // A null cell value returns the renderer as it was last set up.
            if (value == null) {
                return this;
            }
            VmDisk disk = (VmDisk)value;
            setValue(disk.getName());
            setFont(table.getFont());
            setIcon(icon);
            if (isSelected) {
                setForeground(table.getSelectionForeground());
                setBackground(table.getSelectionBackground());
            } else {
                setForeground(table.getForeground());
                setBackground(table.getBackground());
            }
            return this;
        }

        private final void initIcon() {
            icon = VxVmImages.DISK;
        }

        public MyTableCellRenderer() {
            super();
            initIcon();
        }
    }
}
