/*
 * Moves a volume to other disks in its disk group, letting the user choose automatic placement or
 * pick destination disks by hand. buildUI offers only disks whose unallocated space is at least
 * the volume size. These appear in a single-selection tree-to-list panel that starts disabled
 * because automatic mode is preselected. The radio buttons and offset checkbox share one listener
 * that turns the list and offset controls on and off. On OK, validateData requires a chosen disk
 * in manual mode. performOperation then builds a VmVolumeMove from the volume's current disks and
 * any chosen disks and runs the action.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;

import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.salloc.common.ui.TreeTable2ListPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.ce.gui.widgets.VxVmDiskTreeTable2ListPanel;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeMove;

public class VmVolumeMoveDialog extends VmTaskDialog
    implements ActionListener
{

    private VmVolume volume;
    private VDecIntTextCombo cmbOffset;
    private VoRadioButton aadRB;
    private VoRadioButton madRB;
    private ButtonGroup groupBG;
    private VoCheckBox chkOffset;
    private TreeTable2ListPanel tree2list;
    private boolean bAutoSelect;
    private VmIAction action;
    private VmVolumeMove moveVolumeOp;

    /**
     * Needs groupBG from initFields and volume from the constructor already set. It hides the
     * Apply button, so OK is the normal path to the move.
     */
    private final void buildUI()
    {
        VxVmCommon.getOSType(volume.getIData());
        aadRB = new VoRadioButton(VxVmCommon.resource.getText("VmMoveSubdiskDialog_AUTO"));
        madRB = new VoRadioButton(VxVmCommon.resource.getText("VmMoveSubdiskDialog_MANUAL"));
        Vector candidateDisks = new Vector();
        new Vector();
        Vector disks = volume.getDiskGroup().getDisks();
        // Skips disks with less unallocated space than the volume size; equal space qualifies. For
        // example, a disk with 1000 unallocated is skipped for a 2048 volume but kept for a 1000
        // volume.
        for(int index = 0; index < disks.size(); index++)
        {
            VmDisk disk = (VmDisk)disks.elementAt(index);
            if(disk.getUnallocated() < volume.getSize())
                continue;
            disk.setDmNameAsDefaultName(true);
            candidateDisks.addElement(disk);
        }

        // The offset combo gets the platform block size from the volume's data so it can convert
        // the entered offset.
        int blockSize = VxVmCommon.getBlockSize(volume.getIData());
        cmbOffset = new VDecIntTextCombo("", 8, 0, 0);
        cmbOffset.setBlockSize(blockSize);
        tree2list = new VxVmDiskTreeTable2ListPanel(candidateDisks, true, false);
        // Starts disabled to match the preselected automatic option; actionPerformed enables it
        // when manual is chosen.
        tree2list.setSingleSelectionMode();
        tree2list.enableAll(false);
        VContentPanel listPanel = new VContentPanel();
        listPanel.setConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, VGuiGlobals.emptyInsets, 0, 0);
        listPanel.add(tree2list);
        listPanel.setPreferredSize(new Dimension(550, 200));
        groupBG.add(aadRB);
        aadRB.setSelected(true);
        groupBG.add(madRB);
        aadRB.addActionListener(this);
        madRB.addActionListener(this);
        VContentPanel radioPanel = new VContentPanel();
        radioPanel.setConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
        tree2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
        tree2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR"));
        tree2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_DISK_LIST"));
        tree2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_DISK_LIST_DESCR"));
        aadRB.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmMoveSubdiskDialog_AUTO_DESCR"));
        radioPanel.add(aadRB);
        radioPanel.setConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
        madRB.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmMoveSubdiskDialog_MANUAL_DESCR"));
        radioPanel.add(madRB);
        int row = 0;
        VContentPanel captionPanel = new VContentPanel();
        VContentPanel offsetPanel = new VContentPanel();
        VContentPanel mainPanel = new VContentPanel();
        VLabel subdiskLabel = new VLabel(VxVmCommon.resource.getText("SUBDISK"));
        VLabel nameLabel = new VLabel(volume.getName());
        chkOffset = new VoCheckBox(VxVmCommon.resource.getText("VmMoveSubdisk_DISK_OFFSET"));
        chkOffset.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmMoveSubdisk_DISK_OFFSET_DESCR"));
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmMoveSubdisk_DISK_OFFSET"), chkOffset);
        chkOffset.addActionListener(this);
        // Both offset controls start disabled and only become usable in manual mode.
        cmbOffset.setEnabled(false);
        chkOffset.setEnabled(false);
        captionPanel.placeComponentCaption(subdiskLabel, nameLabel, 0, row++, 1, 0);
        mainPanel.setConstraints(0, row++, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, VGuiGlobals.insets_10_0_0_0, 0, 0);
        mainPanel.setConstraints(0, row++, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 0, 0, 0), 0, 0);
        mainPanel.add(radioPanel);
        mainPanel.setConstraints(0, row++, 1, 1, 1.0D, 1.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, VGuiGlobals.emptyInsets, 0, 0);
        mainPanel.add(listPanel);
        offsetPanel.placeComponent(chkOffset, 0, row, 1, 0);
        offsetPanel.placeComponent(cmbOffset, 1, row++, 1, 0);
        mainPanel.setConstraints(0, row++, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, VGuiGlobals.insets_10_0_0_0, 0, 0);
        setVContentPanel(mainPanel);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmMoveSubdiskDialog_AUTO"), aadRB);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmMoveSubdiskDialog_MANUAL"), madRB);
        showApply(false);
    }

    /**
     * The dialog closes only when performOperation returns true; an XError inside it returns false
     * and keeps the dialog open, while other exceptions are logged here.
     */
    protected void okAction(ActionEvent e)
    {
        if(!validateData())
            return;
        setWaitCursor(true);
        try
        {
            if(performOperation())
                super.okAction(e);
        }
        catch(Exception exception)
        {
            Bug.log(exception);
        }
        setWaitCursor(false);
    }

    /**
     * Follows okAction, but a successful operation leaves the dialog open through
     * super.applyAction.
     */
    protected void applyAction(ActionEvent e)
    {
        if(!validateData())
            return;
        setWaitCursor(true);
        try
        {
            if(performOperation())
                super.applyAction(e);
        }
        catch(Exception exception)
        {
            Bug.log(exception);
        }
        setWaitCursor(false);
    }

    /**
     * Only manual mode is checked: it needs at least one disk in the selected list. Automatic mode
     * always passes.
     */
    protected boolean validateData()
    {
        if(madRB.isSelected())
        {
            Vector allListObjects = tree2list.getAllListObjects();
            if(allListObjects == null || allListObjects.size() == 0)
            {
                VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("VmMoveSubdisk_ERROR", VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
                return false;
            }
        }
        return true;
    }

    protected void cancelAction(ActionEvent e)
    {
        super.cancelAction(e);
    }

    public void helpAction(ActionEvent e)
    {
        showHelpDocument("VolumeMoveHeader");
    }

    /**
     * Returning to manual re-enables the offset combo only if the checkbox is still ticked, so the
     * earlier offset choice carries over. Leaving manual disables all three controls.
     */
    public void actionPerformed(ActionEvent e)
    {
        if(e.getSource().equals(aadRB))
        {
            tree2list.enableAll(false);
            chkOffset.setEnabled(false);
            cmbOffset.setEnabled(false);
        } else
        if(e.getSource().equals(madRB))
        {
            tree2list.enableAll(true);
            chkOffset.setEnabled(true);
            if(chkOffset.isSelected())
                cmbOffset.setEnabled(true);
        } else
        if(e.getSource().equals(chkOffset))
            cmbOffset.setEnabled(chkOffset.isSelected());
    }

    public VmVolumeMove getMoveVolumeOp()
    {
        return moveVolumeOp;
    }

    /**
     * Source disks always come from the volume. Destinations are set only in manual mode with a
     * non-empty list, otherwise left unset. An XError is logged and returns false; other
     * exceptions go to the caller.
     */
    private final boolean performOperation()
        throws Exception
    {
        try
        {
            moveVolumeOp = new VmVolumeMove(volume);
            Vector disksForVolume = volume.getDisksForVolume();
            moveVolumeOp.setSource_diskid(disksForVolume);
            if(madRB.isSelected())
            {
                Vector destDisks = tree2list.getAllListObjects();
                if(destDisks != null && destDisks.size() != 0)
                    moveVolumeOp.setDest_diskid(destDisks);
            }
            // The built move object is not passed to the action; it is reachable through
            // getMoveVolumeOp.
            action.doOperation();
            return true;
        }
        catch(XError xe)
        {
            Bug.log(xe);
        }
        return false;
    }

    /**
     * Creates the button group that buildUI adds the radio buttons to, so it must run before
     * buildUI.
     */
    private final void initFields()
    {
        groupBG = new ButtonGroup();
        bAutoSelect = true;
    }

    /**
     * Order matters: fields and the volume must be set before buildUI reads them.
     */
    public VmVolumeMoveDialog(VBaseFrame frame, VmVolume vol, VmIAction taskAction)
    {
        super(frame, false, "VmMoveVolume_TITLE", vol);
        initFields();
        action = taskAction;
        volume = vol;
        buildUI();
    }
}
