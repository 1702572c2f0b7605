/*
 * Runs a wizard page where the user names a new disk group, moves disks from an available list to
 * a selected list, and optionally enters per-disk names, a comment, and the shared and CDS
 * options. The constructor takes the node and defaults from the first disk it is given, fills the
 * available list, and only then lays out the panel. On Next, actOnNext validates the input, hands
 * the values to the parent wizard, and runs a VmMiscDiskcheck on the selection. doCheck then reads
 * the per-disk status codes and decides whether the disks are added as they are, initialised, or
 * sent to the disk check page for encapsulation. Fields carry state across these calls: isCDSDG
 * controls which disks are listed, bInit is set by doCheck and chooses the next page, and
 * progressTimer is started in actOnNext and stopped in doCheck or on error.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.util.VoStringUtil;
import vrts.onegui.vm.dialogs.ProgressTimer;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.dialogs.VOptionScrollPanel;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.salloc.storagepool.ui.StoragePoolSetPage;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.dgtasks.CreateDGActivateDialog;
import vrts.vxvm.ce.gui.widgets.ActivateDGImplementer;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmMiscDiskcheck;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * Handles events from its own checkboxes and button, and implements ActivateDGImplementer so the
 * activation dialog can report its choice back through setActivationMode.
 */
public class CreateDiskGroupPage2 extends DefaultWizardPage implements ActionListener,
        ActivateDGImplementer {

    public static final String PAGE_ID = "CreateDiskGroupPage2";
    /**
     * The owning wizard; every validated value is stored here, and its spPage, tp and dcp pages
     * are used to pick the next page.
     */
    private CreateDiskGroupWizard m_parentHandle;

    private VBaseFrame parent;
    private CreateDGActivateDialog activateDialog;
    /**
     * Read once from the node in the constructor and compared against 3, 5 and 6 to decide layout,
     * root disk removal and which disks may be encapsulated.
     */
    private int OSType;

    private String newDGName;

    private List2ListPanel list2list;

    private VLabel dgName_l;
    private VoTextField dgName;

    private VoCheckBox cbCDS;
    /**
     * Starts true in initFields and is cleared when the node's default is "off" or when every
     * preselected disk is EFI; while true, EFI disks are left out of both lists.
     */
    private boolean isCDSDG;

    private VLabel disksName_l;
    private VLabel comment_l;
    private VoTextField disksName;
    private VoTextField comment;
    private VButton activateDGBtn;
    /**
     * Object of the first disk passed to the constructor; every name check, disk lookup and
     * capability query on this page goes through it.
     */
    private IData node;

    private VoCheckBox cbShared;
    private boolean bShared;

    /**
     * The vector given to the constructor; element 0 stands in for the group when reading the node
     * and root disk, opening the activation dialog and building the disk check task, so it must
     * not be empty.
     */
    private Vector disks;
    /**
     * Contents of the right-hand list when Next is pressed; doCheck indexes it in step with the
     * check results, so position i in both refers to the same disk.
     */
    private Vector selecteddisks;
    private boolean bSupportCVM;
    private boolean bEncaponly;
    private boolean bEncapreboot;
    /**
     * Cleared in actOnNext before the disk check and set only when doCheck gets a yes for a plain
     * add or an initialise; true means the disk check page is skipped.
     */
    public boolean bInit;
    private String allDisksName;
    /**
     * Names parsed from the disk-name field; starts as an empty vector and is emptied again
     * whenever the field is blank.
     */
    private Vector vDisksName;
    private String theComment;
    private String activationMode;
    private boolean bPreSelect;

    /**
     * Created only when more than five disks are checked, so it is null in all other cases.
     */
    private ProgressTimer progressTimer;

    /**
     * Stacks rows in a grid: the name label and field, the optional shared checkbox, the CDS
     * checkbox, the two-list panel, the disk-name field with an example below it, the comment, and
     * the optional activation button. dgName_l comes from initFields and list2list from the
     * constructor, so both must exist before this runs.
     */
    public JPanel layoutUIPanel() {

        JPanel jp = new JPanel(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();

        // Always created, even when it is not added to the panel, because actOnNext and the
        // activation dialog both read its selected state.
        cbShared = new VoCheckBox(VxVmCommon.resource.getText("CreateDiskGroupWizard_SHARED"));

        dgName = new VoTextField(20);

        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
                .getMnemonic("CreateDiskGroupWizard_SHARED"),
                cbShared);
        cbShared.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("CreateDiskGroupWizard_SHARED_DESCR"));

        dgName_l.setLabelFor(dgName);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
                .getMnemonic("CreateDiskGroupWizard_DGNAME"),
                dgName_l);

        dgName_l.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("CreateDiskGroupWizard_DGNAME_DESCR"));
        // Grid row counter; it is bumped after each row so that later components stack below
        // earlier ones.
        int pos = 0;

        gbc.gridx = 0;
        gbc.gridy = pos;
        gbc.weightx = 1;

        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets(0, 0, 0, 0);
        jp.add(dgName_l, gbc);

        gbc.gridx = 1;
        gbc.anchor = GridBagConstraints.WEST;

        jp.add(dgName, gbc);

        cbCDS = new VoCheckBox(VxVmCommon.resource.getText("CreateDiskGroupWizard_CDS_ID"));

        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
                .getMnemonic("CreateDiskGroupWizard_CDS_ID"),
                cbCDS);
        cbCDS.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("CreateDiskGroupWizard_CDS_DESCR"));

        // When cluster support is missing, this row and the next increment both stay empty;
        // GridBagLayout gives an empty row no height, so the extra increments only shift indexes.
        pos++;
        if (bSupportCVM) {
            gbc.gridy = pos;
            gbc.anchor = GridBagConstraints.WEST;

            jp.add(cbShared, gbc);

            cbShared.addActionListener(this);

            pos++;
        }

        // Checked whether or not the checkbox was added: the shared option is forced on and
        // hidden, so actOnNext always records a shared group on such a node.
        if (VxVmCommon.isStorAppRunning(node)) {
            cbShared.setSelected(true);
            cbShared.setVisible(false);
        } // end if

        pos++;
        gbc.gridy = pos;
        gbc.anchor = GridBagConstraints.WEST;

        jp.add(cbCDS, gbc);

        cbCDS.addActionListener(this);
        // Shows the default worked out in the constructor from the node's setting and the EFI
        // state of the preselected disks.
        cbCDS.setSelected(isCDSDG);
        pos++;

        gbc.gridx = 0;
        gbc.gridy = pos;
        // The list spans four columns and stretches horizontally; the gbc object is reused, so the
        // next row has to reset gridwidth to 1 and fill to NONE.
        gbc.gridwidth = 4;

        gbc.anchor = GridBagConstraints.CENTER;

        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new java.awt.Insets(10, 0, 0, 0);

        jp.add(list2list, gbc);
        list2list.setPreferredSize(new Dimension(500, 250));
        pos++;

        disksName_l = new VLabel(VxVmCommon.resource.getText("VmAddDiskDialog_DISK_NAME"));

        gbc.gridx = 0;
        gbc.gridy = pos;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new java.awt.Insets(10, 0, 0, 0);
        gbc.fill = GridBagConstraints.NONE;
        jp.add(disksName_l, gbc);
        disksName = new VoTextField(25);

        gbc.gridx = 1;

        gbc.weightx = 1;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new java.awt.Insets(10, 2, 0, 0);
        jp.add(disksName, gbc);

        disksName_l.setLabelFor(disksName);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
                .getMnemonic("VmAddDiskDialog_DISK_NAME"),
                disksName_l);

        disksName_l.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("VmAddDiskDialog_DISK_NAME_DESCR"));

        // Placed in column 1 of the following row, so the example text sits directly under the
        // disk-name field.
        VLabel PalceHolder = new VLabel(VxVmCommon.resource
                .getText("VmAddDiskDialog_DISK_NAME_EXAMPLE"));

        pos++;
        gbc.gridx = 1;
        gbc.gridy = pos;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new java.awt.Insets(0, 0, 0, 0);
        jp.add(PalceHolder, gbc);

        pos++;

        comment_l = new VLabel(VxVmCommon.resource.getText("VmAddDiskDialog_COMMENT"));

        gbc.gridx = 0;
        gbc.gridy = pos;

        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new java.awt.Insets(4, 0, 0, 0);

        jp.add(comment_l, gbc);

        comment = new VoTextField(25);

        gbc.gridx = 1;
        gbc.weightx = 1;

        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new java.awt.Insets(4, 2, 0, 0);

        jp.add(comment, gbc);

        comment_l.setLabelFor(comment);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmAddDiskDialog_COMMENT"),
                comment_l);
        comment_l.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource.getText("VmAddDiskDialog_COMMENT"));

        pos++;

        activateDGBtn = new VButton(VxVmCommon.resource.getText("VmAddDiskDialog_ACTIVATION_MODE"));

        // The button is always created, but it is only placed on the panel when the node supports
        // clusters and the OS type is 3.
        if (bSupportCVM && (OSType == 3)) {
            gbc.gridx = 1;
            gbc.gridy = pos;
            gbc.weightx = 0;
            gbc.insets = new java.awt.Insets(5, 2, 0, 0);
            jp.add(activateDGBtn, gbc);

            resetActivateDGBtn();

            activateDGBtn.addActionListener(this);
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource
                    .getMnemonic("VmAddDiskDialog_ACTIVATION_MODE"),
                    activateDGBtn);
            activateDGBtn.getAccessibleContext().setAccessibleDescription(
                    VxVmCommon.resource.getText("VmAddDiskDialog_ACTIVATION_MODE_DESCR"));
        } // end if

        return jp;
    } // End of layoutUIPanel()

    /**
     * Dispatches on the event source: the shared checkbox refreshes the activation button, the
     * activation button opens its dialog, and the CDS checkbox rebuilds the disk lists.
     */
    public void actionPerformed(ActionEvent e) {

        if (e.getSource().equals(cbShared)) {
            resetActivateDGBtn();
            return;
        }
        if (e.getSource().equals(activateDGBtn)) {
            // Any earlier dialog is disposed so that only one is open; the new one gets this page
            // as its callback and the current shared state.
            if (activateDialog != null)
                activateDialog.dispose();
            activateDialog = new CreateDGActivateDialog(parent, this, (VmDisk) disks.elementAt(0),
                    cbShared.isSelected());
            activateDialog.setVisible(true);
            return;
        }

        if (e.getSource().equals(cbCDS)) {
            if (cbCDS.isSelected()) {
                isCDSDG = true;
            } else {
                isCDSDG = false;
            } // end if
            // Rebuilding empties both lists, so the user's current selection is dropped whenever
            // CDS is toggled, because EFI disks appear or disappear.
            resetList2List();
            return;
        }
    }

    /**
     * Called by the activation dialog; the mode is kept on the page and also passed to the wizard,
     * which is what actually uses it.
     */
    public void setActivationMode(String mode) {
        activationMode = mode;
        m_parentHandle.setActivationMode(mode);
    }

    public String getNewDGName() {
        return null;
    }

    public Vector getDGList() {
        return null;
    }

    /**
     * Stops at the first name that fails validateObjectName; an empty vector passes.
     */
    private final boolean validateNames(Vector vDisksName) {
        for (int i = 0; i < vDisksName.size(); i++) {
            String name = (String) vDisksName.elementAt(i);
            if (!VxVmCommon.validateObjectName(VxVmCommon.resource.getText("VxGuiUtil_DISK"), name,
                    node))
                return false;
        }
        return true;
    }

    private final boolean validateDisksName(String allDisks, Vector disks) {
        if (allDisks != null && allDisks.length() != 0) {
            vDisksName = VoStringUtil.parseString(allDisksName);
            if (!validateNames(vDisksName))
                return false;
            if (disks.size() > vDisksName.size()) {
                Object obj[] = {
                    Integer.toString(disks.size() - vDisksName.size())
                };
                String display = MessageFormat.format(
                        VxVmCommon.resource.getText("VmAddDiskDialog_MORE_DISK_NAME"), obj);
                VOptionPane
                        .showMessageDialog(this,
                                VxVmCommon.resource.getUMIMessage("VmAddDiskDialog_MORE_DISK_NAME",
                                        display, 1), VxVmCommon.resource.getText("PRODUCT_NAME"),
                                2);
                return false;
            }
            if (disks.size() < vDisksName.size()) {
                Object obj[] = {
                    Integer.toString(vDisksName.size() - disks.size())
                };
                String display = MessageFormat.format(
                        VxVmCommon.resource.getText("VmAddDiskDialog_LESS_DISK_NAME"), obj);
                VOptionPane
                        .showMessageDialog(this,
                                VxVmCommon.resource.getUMIMessage("VmAddDiskDialog_LESS_DISK_NAME",
                                        display, 1), VxVmCommon.resource.getText("PRODUCT_NAME"),
                                2);
                return false;
            }
        } else {
            vDisksName.removeAllElements();
            m_parentHandle.setDisksName(vDisksName);
        }
        return true;
    }

    /**
     * Enables the activation button only while shared is checked; when the OS type is 3 it returns
     * without touching the button.
     */
    public void resetActivateDGBtn() {
        if (OSType == 3)
            return;
        if (!cbShared.isSelected()) {
            activateDGBtn.setEnabled(false);
        } else {
            activateDGBtn.setEnabled(true);
        }
    }

    /**
     * Returning PAGE_ID keeps the wizard on this page. Checks run in order: group name, at least
     * one disk, disk-name count, then comment length. Values reach the wizard only after all of
     * them pass, and the disk check then decides the next page.
     */
    public String actOnNext() {
        newDGName = dgName.getText().trim();

        if (!VxVmCommon.isDiskgroupNameValid(VxVmCommon.resource.getText("ERROR_ID"), newDGName,
                node, true)) {
            return PAGE_ID;
        } // end if

        bShared = cbShared.isSelected();
        // CDS is read again here, since the checkbox may have changed after the last list rebuild.
        isCDSDG = cbCDS.isSelected();

        // check disk selections
        selecteddisks = list2list.getAllList2Objects();
        if (selecteddisks.size() < 1) {
            VOptionPane
                    .showMessageDialog(
                            this,
                            VxVmCommon.resource.getUMIMessage(
                                    "CreateDiskGroupWizard_NODISKS_MESSAGE_ERROR", 1),
                            VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
            return PAGE_ID;
        } // end if

        // validate any disk names entered

        theComment = comment.getText().trim();
        // With commas turned into spaces, input such as "d1,d2 d3" becomes "d1 d2 d3" before
        // parseString splits it.
        allDisksName = (disksName.getText()).replace(',', ' '); // disk names may be separated by commas or spaces
        if (allDisksName == null || allDisksName.length() == 0) {
            // Clears names parsed on an earlier Next, so they are not reused once the field has
            // been emptied.
            vDisksName.removeAllElements();
        } else {
            vDisksName = VoStringUtil.parseString(allDisksName);
            if (!validateNames(vDisksName)) {
                return PAGE_ID;
            }

            // The counts must match exactly: three disks with two names reports MORE_DISK_NAME
            // with "1", and two disks with three names reports LESS_DISK_NAME with "1".
            if (selecteddisks.size() > vDisksName.size()) {
                Object obj[] = {
                    Integer.toString(selecteddisks.size() - vDisksName.size())
                };
                String display = MessageFormat.format(
                        VxVmCommon.resource.getText("VmAddDiskDialog_MORE_DISK_NAME"), obj);
                VOptionPane
                        .showMessageDialog(this,
                                VxVmCommon.resource.getUMIMessage("VmAddDiskDialog_MORE_DISK_NAME",
                                        display, 1), VxVmCommon.resource.getText("PRODUCT_NAME"),
                                2);
                return PAGE_ID;
            } // end if

            if (selecteddisks.size() < vDisksName.size()) {
                Object obj[] = {
                    Integer.toString(vDisksName.size() - selecteddisks.size())
                };
                String display = MessageFormat.format(
                        VxVmCommon.resource.getText("VmAddDiskDialog_LESS_DISK_NAME"), obj);
                VOptionPane
                        .showMessageDialog(this,
                                VxVmCommon.resource.getUMIMessage("VmAddDiskDialog_LESS_DISK_NAME",
                                        display, 1), VxVmCommon.resource.getText("PRODUCT_NAME"),
                                2);
                return PAGE_ID;
            }

        }//end else

        if (!VxVmCommon.checkMaxCommentLength(theComment, node)) {
            return PAGE_ID;
        }

        // Stored only after every check has passed, so a rejected Next leaves the wizard's earlier
        // values in place.
        m_parentHandle.setComment(theComment);
        m_parentHandle.setDisksName(vDisksName);
        m_parentHandle.setDisks(selecteddisks);
        m_parentHandle.setShared(bShared);
        m_parentHandle.setCDS(isCDSDG);
        m_parentHandle.setDGName(newDGName);

        // Reset so that a confirmation from an earlier Next does not skip the disk check page this
        // time.
        bInit = false;
        // The progress dialog appears only for more than five disks: six selected disks get one,
        // five do not.
        if (selecteddisks.size() > 5) {
            progressTimer = new ProgressTimer(parent, VxVmCommon.resource
                    .getText("AddDiskPage2_DISKCHECK_TITLE"), VxVmCommon.resource
                    .getText("AddDiskPage2_DISKCHECK_PROGRESS"));
            progressTimer.start();
        }
        try {
            // The task is built on the first disk given to the constructor, not on the selection;
            // the selection is then passed in through setDisks.
            VmDisk d = (VmDisk) disks.elementAt(0);
            VmMiscDiskcheck task = new VmMiscDiskcheck(d);

            task.setDisks(selecteddisks);
            task.doOperation();
            m_parentHandle.setDiskCheckTime(1);
            if (!doCheck(task.getResults())) {
                // On a refusal or an unaddable disk, the wizard's disk names are cleared while the
                // page stays open.
                m_parentHandle.setDisksName(new Vector());
                return PAGE_ID;
            }
        } catch (XError e) {
            // On XError the timer must be stopped here, because doCheck, which normally stops it,
            // was never reached.
            Bug.log(PAGE_ID + e);
            if (progressTimer != null) {
                progressTimer.stopTimer();
                progressTimer = null;
            }
            return PAGE_ID;
        }

        // bInit means doCheck confirmed a plain add or an initialise, so the disk check page is
        // skipped: the storage pool page comes next if the wizard has one, otherwise page 3, with
        // this page recorded as their previous page.
        if (bInit) {
            m_parentHandle.savePrevPage(PAGE_ID);
            if (m_parentHandle.spPage != null) {
                StoragePoolSetPage spp = m_parentHandle.spPage;
                return spp.PAGE_ID;
            } // end if
            else {
                CreateDiskGroupPage3 tp = m_parentHandle.tp;
                return tp.PAGE_ID;
            } // end else
        } // end if
        else { // continue with the disk check page
            // Encapsulation path: the disk check page's id is recorded as the previous page, and
            // the page's configured next page (m_nextPage) is returned.
            CreateDiskGroupWizard dw = m_parentHandle;
            DiskAddCheckPage dcp = m_parentHandle.dcp;
            dw.savePrevPage(dcp.PAGE_ID);
            return m_nextPage;
        }

    }

    public void actOnHelp() {
        VxVmCommon.showDocument("NewDynamicGroupSelectDisksScreen");
    }

    // Evaluates the disk check status bits of the selected disks and asks the user how to proceed
    public boolean doCheck(Vector results) {
        // cannotAdd stops everything; init marks disks that need initialising; encapreboot marks a
        // mounted or swap disk headed for encapsulation; encapready counts disks that can be
        // encapsulated.
        boolean cannotAdd = false;
        boolean init = false;
        boolean encapreboot = false;
        boolean encapok = false;
        int encapready = 0;

        for (int i = 0; i < results.size(); i++) {
            // results and selecteddisks are parallel, so entry i of each describes the same disk;
            // -1 is the unknown status.
            int status = ((Int32) results.elementAt(i)).intValue();
            boolean diskFree = false;
            diskFree = ((VmDisk) selecteddisks.elementAt(i)).isDiskStateFree();

            // -1 or any of bits 0x20, 0x40, 0x80, 0x100 or 8 stops the loop at once. For example,
            // 0x21 is rejected because of 0x20, even though bit 1 is also set.
            if ((status == -1) || ((status & 0x40) != 0) ||  // foreign Owned
                    ((status & 0x80) != 0) ||
                    ((status & 0x20) != 0) ||
                    ((status & 0x100) != 0) ||
                    ((status & 8) != 0)) {
                // Cannot add (Foreign, offline, deported, locked, dump, unknown)
                cannotAdd = true;
                break;
            } else {
                // Only bit 1 set among 1, 2 and 4 takes the first branch below; bit 2 or bit 4
                // takes the mounted-or-swap branch. encapok and init are assigned, not
                // accumulated, so after the loop they hold whatever the last disk to reach here
                // set; only encapready counts across disks.
                if (((status & 4) != 0) || ((status & 1) != 0) || ((status & 2) != 0)) { // FS, Mounted, Swap
                    if (((status & 2) == 0) && ((status & 4) == 0)) {
                        // FileSystem, not mounted
                        if ((OSType != 3) && (OSType != 6)) {
                            encapok = true;
                            init = true;
                            // Bit 0x200 or a free disk makes this disk ready for initialising
                            // only, so encapready is not increased for it.
                            if (((status & 0x200) != 0) || (diskFree)) {
                                encapok = false;
                            } // end if
                        } else {
                            encapok = false;
                            init = true;
                        } // end if
                        if (encapok) {
                            encapready++;
                        } // end if
                    }
                    else {
                        // Mounted or Swap
                        if ((OSType == 3) || (OSType == 6)) {
                            cannotAdd = true;
                            break;
                        }
                        encapok = true;
                        init = false;
                        encapreboot = true;

                        // Bit 0x200 or a free disk makes a mounted or swap disk unaddable, since
                        // it could be neither initialised nor encapsulated.
                        if (((status & 0x200) != 0) ||
                                (diskFree)) {
                            // Cannot add (cannot encapsulate or real disk is free)
                            cannotAdd = true;

                            break;
                        } else {
                            encapready++;
                        }
                    } // end else

                }
            } // end else
        }

        // On these OS types encapready never grows, because the first branch clears encapok and
        // the second one breaks, so the check at 651 cannot set encapok back.
        if ((OSType == 3) || (OSType == 6))
            encapok = false;

        // Stopped before any dialog opens, so the progress window does not hide the message.
        if (progressTimer != null) {
            progressTimer.stopTimer();
            progressTimer = null;
        }
        // The loop below goes over every result, not just up to the disk that set cannotAdd, so
        // the message covers all problem disks.
        if (cannotAdd) {
            // tell user
            // Cannot add disks:

            String display = "";
            String address;
            String message = "";
            StringBuffer sb = new StringBuffer();
            sb.append(VxVmCommon.resource.getText("VmAddDiskDialog_CANNOTADD"));
            sb.append("\n");
            for (int i = 0; i < results.size(); i++) {
                int status = ((Int32) results.elementAt(i)).intValue();
                // Disks with status 0 get no heading; the message keys below tie each bit to the
                // condition it reports.
                if (status != 0)
                    sb.append(selecteddisks.elementAt(i).toString()).append(":\n");

                if (status == -1) {
                    address = "VmAddDiskDialog_UNKNOWN";
                    display = VxVmCommon.resource.getText(address);
                    message = VxVmCommon.resource.getUMIMessage(address, display, 1);
                    sb.append(message);
                } else {
                    // informative messages
                    if ((status & 0x20) != 0) {
                        address = "VmAddDiskDialog_OFFLINE";
                        display = VxVmCommon.resource.getText(address);
                        message = VxVmCommon.resource.getUMIMessage(address, display, 1);
                        sb.append(message);
                    }

                    if ((status & 0x40) != 0) {
                        address = "VmAddDiskDialog_FOREIGNOWNED";
                        display = VxVmCommon.resource.getText(address);
                        message = VxVmCommon.resource.getUMIMessage(address, display, 1);
                        sb.append(message);
                    }

                    if ((status & 0x80) != 0) {
                        address = "VmAddDiskDialog_DEPORTED";
                        display = VxVmCommon.resource.getText(address);
                        message = VxVmCommon.resource.getUMIMessage(address, display, 1);
                        sb.append(message);
                    }

                    if ((status & 0x100) != 0) {
                        address = "VmAddDiskDialog_LOCKED";
                        display = VxVmCommon.resource.getText(address);
                        message = VxVmCommon.resource.getUMIMessage(address, display, 1);
                        sb.append(message);
                    }

                    // Cannot be initialized.
                    if (((status & 1) != 0) &&
                            ((status & 2) != 0)) {
                        address = "VmAddDiskDialog_FSMOUNTED";
                        display = VxVmCommon.resource.getText(address);
                        message = VxVmCommon.resource.getUMIMessage(address, display, 1);
                        sb.append(message);
                    }

                    if ((status & 4) != 0) {
                        address = "VmAddDiskDialog_SWAP";
                        display = VxVmCommon.resource.getText(address);
                        message = VxVmCommon.resource.getUMIMessage(address, display, 1);
                        sb.append(message);
                    }

                    if ((status & 8) != 0) {
                        address = "VmAddDiskDialog_DUMP";
                        display = VxVmCommon.resource.getText(address);
                        message = VxVmCommon.resource.getUMIMessage(address, display, 1);
                        sb.append(message);
                    }

                    if ((status & 0x200) != 0) {
                        address = "VmAddDiskDialog_CANNOT_ENCAP";
                        display = VxVmCommon.resource.getText(address);
                        message = VxVmCommon.resource.getUMIMessage(address, display, 1);
                        sb.append(message);
                    }

                    if ((status & 0x400) != 0) {
                        address = "VmAddDiskDialog_CANNOT_INIT";
                        display = VxVmCommon.resource.getText(address);
                        message = VxVmCommon.resource.getUMIMessage(address, display, 1);
                        sb.append(message);
                    }
                }
            }

            VOptionPane.showMessageDialog(this, new VOptionScrollPanel(sb.toString()), VxVmCommon.resource
                    .getText("ERROR_ID"), 2);

            // false makes actOnNext stay on this page.
            return false;
        }
        // Brings encapok back when any disk was ready to encapsulate, even if a later disk set it
        // to false in the loop.
        if (encapready > 0)
            encapok = true;
        StringBuffer sb = new StringBuffer();
        // Nothing to initialise or encapsulate: the user confirms a plain add of every selected
        // disk, and yes sets bInit.
        if (!encapok && !init) {
            // just add - no init or encap
            sb.append(VxVmCommon.resource.getText("VmAddDiskDialog_ADD"));
            sb.append("\n");

            for (int i = 0; i < selecteddisks.size(); i++) {
                sb.append(selecteddisks.elementAt(i).toString());
                sb.append("\n");
            }
            int result = VOptionPane.showScrollConfirmationDialog(parent, VxVmCommon.resource
                    .getText("VmCreateDiskGroupDialog_TITLE"), sb.toString(), false,
                    false);
            if (result != VOptionPane.YES_ANSWER) {
                return false;
            } else {
                bInit = true;
                return true;
            }
        }
        // Lists in-use disks first, counting each once by the first of bit 2, 1 or 4 it has. With
        // statuses 0x201, 0, 0, the first disk is listed as FS and count is 1; since 1 differs
        // from 3, the two status-0 disks are then listed as ready.
        if (!encapok && init) {
            // disks need to be inited

            int count = 0;
            sb.append(VxVmCommon.resource.getText("VmAddDiskDialog_INITQ"));
            sb.append("\n\n");

            sb.append(VxVmCommon.resource.getText("VmAddDiskDialog_INUSE"));

            for (int i = 0; i < results.size(); i++) {
                int status = ((Int32) results.elementAt(i)).intValue();
                if ((status & 2) != 0) {
                    sb.append("  ");
                    sb.append(selecteddisks.elementAt(i).toString());
                    sb.append(" ");
                    sb.append(VxVmCommon.resource.getText("VmAddDiskDialog_MOUNTED"));
                    count++;
                }

                else if ((status & 1) != 0) {
                    sb.append("  ");
                    sb.append(selecteddisks.elementAt(i).toString());
                    sb.append(" ");
                    sb.append(VxVmCommon.resource.getText("VmAddDiskDialog_FS"));
                    count++;
                }

                else if ((status & 4) != 0) {
                    sb.append("  ");
                    sb.append(selecteddisks.elementAt(i).toString());
                    sb.append(" ");
                    sb.append(VxVmCommon.resource.getText("VmAddDiskDialog_SWAP"));
                    count++;
                }

            }
            sb.append("\n");
            if (count != selecteddisks.size()) {

                sb.append(VxVmCommon.resource.getText("VmAddDiskDialog_READY"));

                for (int i = 0; i < results.size(); i++) {
                    int status = ((Int32) results.elementAt(i)).intValue();
                    // A disk is listed as ready when its status is 0 or has bit 0x10; other
                    // nonzero statuses without these bits are left out of both sections.
                    if (status == 0) {
                        sb.append("  ");
                        sb.append(selecteddisks.elementAt(i).toString());
                        sb.append("\n");
                    } else if ((status & 0x10) != 0) {
                        sb.append("  ");
                        sb.append(selecteddisks.elementAt(i).toString());
                        sb.append("\n");
                    }

                }
            }
            int result = VOptionPane.showScrollConfirmationDialog(parent, VxVmCommon.resource
                    .getText("VmAddDiskDialog_TITLE"), sb.toString(), false,
                    false);
            if (result != VOptionPane.YES_ANSWER) {
                return false;
            } else {

                // Yes marks the wizard for initialising and sets bInit, so actOnNext goes past the
                // disk check page.
                m_parentHandle.setInit(true);
                bInit = true;
                return true;
            }

        } else { // encapsulation is handled by the disk check page

            // Encapsulation is decided on the disk check page: it receives the disks, raw results
            // and flags, and bInit stays false so actOnNext routes there.
            m_parentHandle.dcp.updateInfo(selecteddisks, results, encapok, encapreboot);
            return true;
        }
    }

    /**
     * Combines the node's uninitialised disks with its free disks; when CDS is on, EFI disks are
     * removed from the combined vector in place.
     */
    public Vector getAvailableDisks(IData node) {
        Vector v = VmObjectFactory.getUninitializedDisks(node);
        Vector freeDisks = VmObjectFactory.getFreeDisks(node);
        v.addAll(freeDisks);
        if (isCDSDG)
            removeEFIDisks(v);
        return v;
    }

    private final void removeEFIDisks(Vector v) {
        // Removing through the iterator lets entries be dropped during the traversal without a
        // ConcurrentModificationException.
        for (Iterator i = v.iterator(); i.hasNext();) {
            VmDisk d = (VmDisk) i.next();
            if (d.isEFIDisk())
                i.remove();
        }
    }

    /**
     * Called when CDS is toggled; it reloads the available list under the new EFI filter and
     * empties the selected list.
     */
    private final void resetList2List() {
        Vector availableDisks = getAvailableDisks(node);

        // With no disks available, both lists are emptied.
        if (availableDisks == null || availableDisks.size() == 0) {
            list2list.removeList1Objects();
            list2list.removeList2Objects();
            return;
        }

        // remove the root disk from the available disks
        VmDisk d = (VmDisk) availableDisks.elementAt(0);
        // As in the constructor, on OS type 5 the root disk is found through the first available
        // disk and kept out of the list.
        if (OSType == 5) {
            String rootDiskName = VxVmLibCommon.getRootDisk(d).trim();
            availableDisks = VxVmLibCommon.removeRootDisk(availableDisks, rootDiskName);
        }
        list2list.removeList1Objects();
        list2list.removeList2Objects();
        list2list.addList1Objects(availableDisks);
    }

    /**
     * Must run first in the constructor: layoutUIPanel uses dgName_l, and the CDS default set here
     * can then be cleared by the node's settings.
     */
    private final void initFields() {
        dgName_l = new VLabel(VxVmCommon.resource.getText("CreateDiskGroupWizard_DGNAME"));

        isCDSDG = true;

        bInit = false;
        vDisksName = new Vector();

        activationMode = null;
    }

    /**
     * Order matters: the node and OS type come from the first given disk, CDS is decided before
     * getAvailableDisks filters EFI disks, and the list panel is filled before layoutUIPanel adds
     * it.
     */
    public CreateDiskGroupPage2(CreateDiskGroupWizard dw, String title, String subTitle,
            Vector selected, boolean preSelect) {
        super(dw, title, subTitle);
        initFields();
        m_parentHandle = dw;
        this.disks = selected;
        this.bPreSelect = preSelect;
        setSkipButtonFlags(1);
        setFinishButtonFlags(1);
        setWaterMark(VxVmImages.NEW_DG_BANNER);

        VmDisk d = (VmDisk) disks.elementAt(0);
        node = d.getIData();

        // A node default of "off" turns CDS off before the available disks are fetched.
        if (VxVmCommon.getDGDefaultCDS(d).equals("off"))
            isCDSDG = false;
        parent = (VBaseFrame) Environment.getParentFrame();

        bSupportCVM = VxVmCommon.checkCVMSupport(node);
        OSType = VxVmCommon.getOSType(node);

        // CDS is turned off only if every preselected disk is EFI. Two EFI disks out of two gives
        // 2 == 2, so CDS goes off and they stay; with one EFI out of two, CDS stays on and that
        // disk is dropped below.
        if (selected != null && selected.size() > 0) {
            int efiDisks = 0;
            for (int i = 0; i < selected.size(); i++) {
                if (((VmDisk) selected.elementAt(i)).isEFIDisk())
                    efiDisks++;
            }
            if (efiDisks == selected.size())
                isCDSDG = false;
        }
        Vector availableDisks = getAvailableDisks(node);

        // Sized one larger than the number of available disks.
        m_parentHandle.setTableSize(availableDisks.size() + 1);

        list2list = new List2ListPanel();

        // remove the root disk from the selected and available disks
        if (OSType != 5) {
            list2list.addList1Objects(availableDisks);
        } else {
            String rootDiskName = VxVmLibCommon.getRootDisk(d).trim();
            selected = VxVmLibCommon.removeRootDisk(selected, rootDiskName);
            Vector A = VxVmLibCommon.removeRootDisk(availableDisks, rootDiskName);
            list2list.addList1Objects(A);
        }
        if (isCDSDG)
            removeEFIDisks(selected);
        // Without preSelect, the selected list starts empty and selecteddisks stays null until
        // actOnNext reads it.
        if (preSelect) {
            list2list.setSelectedList(selected);
            selecteddisks = selected;
        }
        list2list.setList1Title(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_BORDER_TITLE"));
        list2list.setList2Title(VxVmCommon.resource.getText("SELECTED_DISK_LIST_BORDER_TITLE"));

        list2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
        list2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR"));

        list2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_DISK_LIST"));
        list2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_DISK_LIST_DESCR"));

        setTitle(VxVmCommon.resource.getText("CreateDiskGroupWizard_TITLE"));
        setDescription(VxVmCommon.resource.getText("CreateDiskGroupWizard_DESCRIPTION"));
        setUIPanel(layoutUIPanel());
    }
}
