package vrts.vxvm.ce.gui.disktasks;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.salloc.common.event.VShutdownEvent;
import vrts.onegui.vm.util.VAction;
import vrts.onegui.vm.util.VButtonAction;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.onegui.vm.widgets.VButtonGroup;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.resource.VLocalizedResource;
import vrts.util.system.ISISSystem;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskInit;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * This class handles multi-disk selections for initialization. It brings up a panel through which the user can move disks
 * between the list of available disks and the list of disks selected for initialization. For the selected disks the user can:
 * 1. Select a format type for the disks (simple/sliced/cdsdisk). On HP-UX and AIX only the CDS choice is offered; otherwise
 * the HP or AIX format is used. 2. Force the initialization. 3. If the cdsdisk format is chosen and one or more of the disks
 * have EFI as current encap type, a warning message is displayed instead of initializing. The first selected disk is used to
 * reach the host and to set up the initialize action for all the selected disks.
 */
public class MultiDiskInitDialog extends VDialog implements VButtonAction, ActionListener {
    // UI defined variables
    private List2ListPanel disklist;
    private Vector selDisks;
    private VoCheckBox cbFormat;
    private VoCheckBox cbForce;
    private VoRadioButton rbSliced;
    private VoRadioButton rbSimple;
    private VoRadioButton rbCdsdisk;
    private VoCheckBox cbCDS; // in case of HP-UX and AIX

    private VButtonGroup rbGroup; // radio buttons group

    // local variables;
    private boolean isCDS;
    private boolean isSliced;
    private boolean isSimple;
    private boolean isForce;
    private String warnMsg; // multi-disk warning message. Holds all the disk
                            // warnings.
    private int OSType; // OS type for this dialog

    /**
     * The first entry of selDisks supplies the IData for the OS type and the candidate list, and
     * the root disk name. So selDisks must hold at least one VmDisk.
     */
    private final void _init() {
        // Construct UI Components

        // create the left-right panel and populate it
        disklist = new List2ListPanel();
        disklist.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
        disklist.setList1Title(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
        disklist.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR"));
        disklist.setRightPaneName(VxVmCommon.resource.getText("SELECTED_DISK_LIST"));
        disklist.setList2Title(VxVmCommon.resource.getText("SELECTED_DISK_LIST"));
        disklist.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_DISK_LIST_DESCR"));
        VActionPanel vap = new VActionPanel(true, false, false, true, false, true);
        vap.setCancelAction(this);
        vap.setOkAction(this);
        vap.setHelpAction(this);
        setVActionPanel(vap);

        VContentPanel vcp = new VContentPanel();

        /* Fill in the disk names in the left panel */
        VmDisk sdisk = (VmDisk) selDisks.get(0);
        IData idata = sdisk.getIData();

        OSType = VxVmCommon.getOSType(idata);

        Vector existingDisks = new Vector();
        Vector fullList = VmObjectFactory.getCanInitializedDisks(idata);
        // Remove root-disks from both the lists.
        String rootDisk = VxVmLibCommon.getRootDisk(sdisk);
        // The root disk name is trimmed before matching.
        rootDisk = rootDisk.trim();
        fullList = VxVmLibCommon.removeRootDisk(fullList, rootDisk);
        fullList = VxVmLibCommon.removeRootDisk(fullList, rootDisk);
        // The root disk is dropped from the selection too, so it cannot be initialized from this
        // dialog.
        selDisks = VxVmLibCommon.removeRootDisk(selDisks, rootDisk);

        // Each selected disk is taken out of the available list, so no disk shows in both panes.
        for (int i = 0; i < selDisks.size(); i++) {
            fullList.remove((VmDisk) selDisks.get(i));
        }

        disklist.addList1Objects(fullList);
        disklist.addList2Objects(selDisks);

        GridBagConstraints gbc = new GridBagConstraints();
        int currRow = 0;

        // The list spans two columns and five rows, and takes all spare space. The controls below
        // start at row 5.
        gbc.gridx = 0;
        gbc.gridy = currRow;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.gridheight = 5;
        gbc.gridwidth = 2;
        gbc.fill = GridBagConstraints.BOTH;

        vcp.add(disklist, gbc);

        cbFormat = new VoCheckBox(VxVmCommon.resource.getText("MultiDiskInitDialog_SPECIFY_FORMAT"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
            .getMnemonic("MultiDiskInitDialog_SPECIFY_FORMAT"), cbFormat);
        cbFormat.getAccessibleContext()
            .setAccessibleDescription(VxVmCommon.resource.getText("MultiDiskInitDialog_SPECIFY_FORMAT_DESCR"));
        cbFormat.setSelected(false);
        cbFormat.addActionListener(this);

        currRow += 5;
        gbc.gridy = currRow;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(4, 0, 0, 0);
        vcp.add(cbFormat, gbc);
        if ((OSType == ISISSystem.HPUX) || (OSType == ISISSystem.AIX)) {
            cbCDS = new VoCheckBox(VxVmCommon.resource.getText("MultiDiskInitDialog_CDS"));
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("MultiDiskInitDialog_CDS"), cbCDS);
            cbCDS.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("MultiDiskInitDialog_CDS_DESCR"));
            cbCDS.setSelected(isCDS);
            // Format controls start disabled. Only checking cbFormat enables them, through
            // resetFormatButtons.
            cbCDS.setEnabled(false);
            cbCDS.addActionListener(this);
            currRow++;
            gbc.gridy = currRow;
            gbc.insets = new Insets(1, 10, 0, 0);
            vcp.add(cbCDS, gbc);
        } else {
            // adding various format_types to the panel for all os-types other
            // than HP and AIX
            rbGroup = new VButtonGroup();
            rbSimple = new VoRadioButton(VxVmCommon.resource.getText("MultiDiskInitDialog_SIMPLE"), false);
            rbSimple.setMnemonic(VxVmCommon.resource.getMnemonic("MultiDiskInitDialog_SIMPLE"));
            rbSimple.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("MultiDiskInitDialog_SIMPLE_DESCR"));
            rbGroup.add(rbSimple);
            rbSimple.setEnabled(false);
            rbSimple.addActionListener(this);
            currRow++;
            gbc.gridy = currRow;
            gbc.insets = new Insets(1, 10, 0, 0);
            vcp.add(rbSimple, gbc);

            rbSliced = new VoRadioButton(VxVmCommon.resource.getText("MultiDiskInitDialog_SLICED"), false);
            rbSliced.setMnemonic(VxVmCommon.resource.getMnemonic("MultiDiskInitDialog_SLICED"));
            rbSliced.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("MultiDiskInitDialog_SLICED_DESCR"));
            rbGroup.add(rbSliced);
            rbSliced.setEnabled(false);
            rbSliced.addActionListener(this);
            currRow++;
            gbc.gridy = currRow;
            gbc.insets = new Insets(0, 10, 0, 0);
            vcp.add(rbSliced, gbc);

            // Starts selected because isCDS defaults to true.
            rbCdsdisk = new VoRadioButton(VxVmCommon.resource.getText("MultiDiskInitDialog_CDSDISK"), isCDS);
            rbCdsdisk.setMnemonic(VxVmCommon.resource.getMnemonic("MultiDiskInitDialog_CDSDISK"));
            rbCdsdisk.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("MultiDiskInitDialog_CDSDISK_DESCR"));
            rbGroup.add(rbCdsdisk);
            rbCdsdisk.setEnabled(false);
            rbCdsdisk.addActionListener(this);
            currRow++;
            gbc.gridy = currRow;
            gbc.insets = new Insets(0, 10, 0, 0);
            vcp.add(rbCdsdisk, gbc);
        }

        cbForce = new VoCheckBox(VxVmCommon.resource.getText("MultiDiskInitDialog_FORCE"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("MultiDiskInitDialog_FORCE"), cbForce);
        cbForce.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("MultiDiskInitDialog_FORCE_DESCR"));
        cbForce.setSelected(isForce);
        cbForce.addActionListener(this);
        currRow++;
        gbc.gridy = currRow;
        gbc.insets = new Insets(3, 0, 0, 0);
        vcp.add(cbForce, gbc);

        setVContentPanel(vcp);
        this.repaint();
        this.validate();
        setVisible(true);
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public void shutdown(VShutdownEvent vse) {
    }

    /**
     * This is VButtonAction interface implementation method is taking care of "Cancel/OK/Help" buttons.
     */
    public void buttonAction(ActionEvent ae, VAction action) {

        if (action == VAction.CANCEL) {
            dispose();
        }
        if (action == VAction.HELP) {
            VxVmCommon.showDocument("MultiDiskInitHelpID");
            return;
        }
        if (action == VAction.OK) {
            // get target list
            try {
                Vector diskList = disklist.getAllList2Objects();
                // An empty right-hand list closes the dialog without running anything.
                if (diskList.size() == 0) {
                    dispose();
                    return;
                }
                // isCDS is true by default even when cbFormat is unchecked. So the EFI check runs
                // unless simple or sliced was picked, or the CDS box was cleared.
                if (isCDS) { // if the format is CDSDISK, we only perform EFI
                             // check.
                    checkEFIDisks(diskList);
                }
                // Any EFI warning replaces the operation. Nothing is initialized, and the finally
                // block still closes the dialog.
                if (warnMsg.length() > 0) {
                    VOptionPane.showMessageDialog(this, warnMsg, VxVmCommon.resource.getText("PRODUCT_NAME"),
                        JOptionPane.WARNING_MESSAGE);
                } else {
                    // The first listed disk carries the operation, and setDisks passes every
                    // selected disk.
                    VmDisk disk = (VmDisk) diskList.get(0);
                    VmDiskInit diskObj = new VmDiskInit(disk);
                    diskObj.setDisks(diskList);

                    // setFormat is called only when Specify Format is checked. With isCDS false,
                    // the format string is hpdisk for HPUX, aixdisk for AIX, otherwise simple
                    // or sliced from the chosen radio button.
                    if (cbFormat.isSelected()) {
                        String formatStr = "cdsdisk";
                        if (!isCDS) { // if not cdsdisk format, we have
                                      // different format strings for different
                                      // OS types.
                            if (OSType == ISISSystem.HPUX) {
                                formatStr = "hpdisk";
                            } else if (OSType == ISISSystem.AIX) {
                                formatStr = "aixdisk";
                            } else if (isSimple) {
                                formatStr = "simple";
                            } else if (isSliced) {
                                formatStr = "sliced";
                            }
                        }
                        diskObj.setFormat(formatStr);
                    }
                    diskObj.setForce(isForce);
                    diskObj.setAsynchronous(true);
                    diskObj.doOperation();
                }
            } catch (XError xerr) {
                // command errors are ignored; the dialog is closed either way
            } finally {
                this.dispose();
            }
        }
    }

    /**
     * This method will check whether there is any disk having EFI as current encap type in the list, if so, append the disk
     * name to a string which will later be displayed as a warning message.
     */
    private final void checkEFIDisks(Vector disks) {
        // Builds "name,name," and trims it, then drops the last character. With COMMA ", " and EFI
        // disks d1 and d2: "d1, d2, " trims to "d1, d2," and becomes "d1, d2". warnMsg is written
        // only when an EFI disk is found.
        String COMMA = VxVmCommon.resource.getText("COMMA");
        StringBuffer efiDisks = new StringBuffer();
        Iterator it = disks.iterator();
        VmDisk disk;
        while (it.hasNext()) {
            disk = (VmDisk) it.next();
            if (disk.isEFIDisk()) {
                efiDisks.append(disk.getName()).append(COMMA);
            }
        }

        String efiStr = efiDisks.toString();
        efiStr = efiStr.trim();
        if (efiStr.length() > 0) { // there are EFI disks.
            efiStr = efiStr.substring(0, efiStr.length() - 1); // remove the
                                                               // trailing comma
            Object[] objArray = new Object[1]; // number of "{i}'s" expected to
                                               // be replaced in the mesg
            objArray[0] = efiStr;
            String mesg = MessageFormat.format(VxVmCommon.resource.getText("MultiDiskInitDialog_EFI_WARNING"), objArray);
            warnMsg = VxVmCommon.resource.getUMIMessage("MultiDiskInitDialog_EFI_WARNING", mesg, VLocalizedResource.WARNING);
        }
    }

    /**
     * Each radio button clears the other two flags, so at most one of isSimple, isSliced and isCDS
     * is true. Toggling cbFormat changes only enablement, not the flags.
     */
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource().equals(cbFormat)) {
            resetFormatButtons(cbFormat.isSelected());
        } else if (ae.getSource().equals(cbCDS)) {
            isCDS = cbCDS.isSelected();
        } else if (ae.getSource().equals(rbSimple)) {
            isSimple = true;
            isSliced = false;
            isCDS = false;
        } else if (ae.getSource().equals(rbSliced)) {
            isSliced = true;
            isSimple = false;
            isCDS = false;
        } else if (ae.getSource().equals(rbCdsdisk)) {
            isCDS = true;
            isSliced = false;
            isSimple = false;
        } else if (ae.getSource().equals(cbForce)) {
            isForce = cbForce.isSelected();
        }
    }

    /**
     * Enable/Disable the format related radio buttons based on the state of the Specify Format checkbox
     */
    public void resetFormatButtons(boolean enabled) {
        if ((OSType == ISISSystem.HPUX) || (OSType == ISISSystem.AIX)) {
            cbCDS.setEnabled(enabled);
            if (enabled) {
                cbCDS.setSelected(isCDS);
            }
        } else {
            rbSimple.setEnabled(enabled);
            rbSliced.setEnabled(enabled);
            rbCdsdisk.setEnabled(enabled);
            if (enabled) {
                rbSimple.setSelected(isSimple);
                rbSliced.setSelected(isSliced);
                rbCdsdisk.setSelected(isCDS);
            }
        }
    }

    /**
     * CDS is the default format on every OS type. warnMsg starts empty so OK proceeds unless
     * checkEFIDisks finds EFI disks.
     */
    private final void initFields() {
        selDisks = null;
        // default format is CDSDISK
        // regardless of OS type
        isCDS = true;
        isSliced = false;
        isSimple = false;
        isForce = false;
        warnMsg = "";
    }

    // this is a simple dialog which will list all the selected disks,
    // format, override options, etc., and will call the VM command
    public MultiDiskInitDialog(VBaseFrame parent, Vector selDisks) {
        // initFields runs before selDisks is stored, because it resets selDisks to null. _init
        // then builds the dialog and shows it.
        super(parent, VxVmCommon.resource.getString("INIT_ID"), false, false);
        initFields();
        this.selDisks = selDisks;

        _init();
    }
}
