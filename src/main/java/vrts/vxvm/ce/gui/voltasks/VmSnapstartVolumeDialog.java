/*
 * Prepares and runs a snapshot-start operation on the first volume of the given vector. The
 * constructor shows the volume name and a storage-assignment panel. When the misc object for the
 * volume's data reports an FMR license, it also adds a FastResync checkbox, ticked if the volume
 * already reports FMR. OK and Apply both call performOperation. It first brings the volume's FMR
 * log in line with the checkbox, then builds a VmVolumeSnapstart, lets the action configure it,
 * adds plex or storage settings, and runs the action. The checkbox listener writes enableFMR and
 * performOperation reads it.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.ImageList;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAddlog;
import vrts.vxvm.util.objects2.VmVolumeGetfields;
import vrts.vxvm.util.objects2.VmVolumeRemovelog;
import vrts.vxvm.util.objects2.VmVolumeSnapstart;

public class VmSnapstartVolumeDialog extends VmTaskDialog
{

    private Vector volumes;
    private VmVolume volume;
    private VmIAction action;
    private Vector volumeSnapshotOps;
    VmVolumeSnapstart snapstartVolume;
    private VmAssignDiskPanel pnlAssignDisk;
    private VmAssignStoragePanel pnlAssignStorage;
    private boolean bMirrorPlexOption;
    private GridBagLayout gbl;
    private GridBagConstraints gbc;
    private VContentPanel plexPanel;
    private VButton addDisk;
    private VoRadioButton volumeOption;
    private VoRadioButton mirrorOption;
    private VLabel lblMirrorOption;
    private VoCheckBox enableFMRcb;
    private boolean enableFMR;
    private boolean fmr_license;
    private boolean fmr;
    private VmVolumeGetfields getFieldsOp;
    private VContentPanel tablePane;
    private ButtonGroup bgRead;
    private ImageList plexList;
    private Vector selectedDisks;
    private boolean flag;
    private VBaseFrame baseFrame;
    Object data[][];
    private int OSType;
    private boolean bConvertMirror;
    private VoCheckBox chkSnapshot;

    /**
     * Sets only position and span on the shared gbc, so weights, anchor, fill and insets keep
     * whatever values an earlier caller left in it.
     */
    private final void setCons(int gridx, int gridy, int gridwidth, int gridheight)
    {
        gbc.gridx = gridx;
        gbc.gridy = gridy;
        gbc.gridwidth = gridwidth;
        gbc.gridheight = gridheight;
    }

    /**
     * Refills plexList with the volume's non-snapshot plexes; performOperation later takes the
     * first selected entry of this list as the plex to use.
     */
    public void updatePlexList()
    {
        new Vector();
        Vector nonSnapPlexes = volume.getNonSnapPlexes();
        plexList.updateList(nonSnapPlexes);
    }

    /**
     * Validation runs before the wait cursor is set. If performOperation throws, super.okAction is
     * skipped and the exception is only logged as a warning, so the dialog stays open.
     */
    protected void okAction(ActionEvent e)
    {
        if(!checkValidations())
            return;
        setWaitCursor(true);
        try
        {
            performOperation();
            super.okAction(e);
        }
        catch(Exception exception)
        {
            Bug.warn(exception);
        }
        setWaitCursor(false);
    }

    private final boolean checkValidations()
    {
        return true;
    }

    protected void cancelAction(ActionEvent e)
    {
        super.cancelAction(e);
    }

    public void helpAction(ActionEvent e)
    {
        showHelpDocument("SnapStartDialog");
    }

    public VmIAction getAction()
    {
        return action;
    }

    /**
     * Unlike okAction, this runs no validation, and super.applyAction is reached even when
     * performOperation throws.
     */
    protected void applyAction(ActionEvent e)
    {
        setWaitCursor(true);
        try
        {
            performOperation();
        }
        catch(Exception exception)
        {
            Bug.warn(exception);
        }
        super.applyAction(e);
        setWaitCursor(false);
    }

    public VmVolumeSnapstart getVolumeSnapstartOp()
    {
        return snapstartVolume;
    }

    /**
     * The operation is built only after the FMR log has been adjusted, and parameters are set
     * after configureOperation but before doOperation, so the action runs the fully configured
     * snapstart object.
     */
    private final void performOperation()
        throws Exception
    {
        Vector includedStorage = null;
        Vector excludedStorage = null;
        // These starting values act as markers: each is passed on only if the panel returns
        // something different. For example, a panel stripe value of 100 skips setStripeAcross,
        // while 3 calls it with 3.
        int mirrorAcross = 200;
        int stripeAcross = 100;
        Vector selectedObjects = plexList.getSelectedObjects();
        VmPlex plex = null;
        // Only the first selected plex is used; with no selection plex stays null.
        if(selectedObjects != null && selectedObjects.size() > 0)
            plex = (VmPlex)selectedObjects.elementAt(0);
        if(!bMirrorPlexOption)
        {
            if(!pnlAssignStorage.isAutoSelect())
            {
                includedStorage = pnlAssignStorage.getIncludedStorage();
                excludedStorage = pnlAssignStorage.getExcludedStorage();
                mirrorAcross = pnlAssignStorage.getMirrorAcross();
                stripeAcross = pnlAssignStorage.getStripeAcross();
            }
        } else
        if(mirrorOption.isSelected() && plex == null)
        {
            // Warns and returns before any FMR log change or operation, so nothing is sent to the
            // volume in this case.
            VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("VolumeSnapstartDialog_ERROR_ID", VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
            return;
        }
        // Checkbox on with FMR off adds a log; checkbox off with FMR on removes it; matching
        // states do nothing. Each check runs a fresh getfields query, and a failed add or remove
        // does not stop the snapstart below.
        if(enableFMR)
        {
            if(!checkFMRState())
                doAddLog();
        } else
        if(checkFMRState())
            doRemoveLog();
        // Element 0 is the same volume the constructor stored in the volume field.
        VmVolume selectedVolume = (VmVolume)volumes.elementAt(0);
        snapstartVolume = new VmVolumeSnapstart(selectedVolume);
        action.configureOperation(snapstartVolume);
        if(bMirrorPlexOption)
        {
            if(mirrorOption.isSelected() || bConvertMirror)
                snapstartVolume.setParameter("plexid", plex);
        } else
        if(!pnlAssignStorage.isAutoSelect())
        {
            // Set only when auto-select is off, so an auto-selected snapstart carries no storage
            // lists or layout counts from the panel.
            snapstartVolume.setAssignedStorage(includedStorage, excludedStorage);
            if(stripeAcross != 100)
                snapstartVolume.setStripeAcross(stripeAcross);
            if(mirrorAcross != 200)
                snapstartVolume.setMirrorAcross(mirrorAcross);
        }
        action.doOperation();
    }

    /**
     * Runs a getfields query on every call and caches the result in fmr. On XError it logs and
     * returns false, leaving fmr at its previous value.
     */
    public boolean checkFMRState()
    {
        getFieldsOp = new VmVolumeGetfields(volume);
        try
        {
            getFieldsOp.doOperation();
            fmr = getFieldsOp.getFmr();
            return fmr;
        }
        catch(XError xe)
        {
            Bug.warn(this, xe);
        }
        return false;
    }

    /**
     * A missing misc object counts as unlicensed.
     */
    public boolean checkFMRSupport(IData idata)
    {
        VmMisc vmmisc = VmObjectFactory.getMiscObject(idata);
        if(vmmisc != null && vmmisc.getLic_fmr())
            return true;
        return false;
    }

    /**
     * Returns true only when the FMR add-log operation completes; an XError is logged and reported
     * as false.
     */
    public boolean doAddLog()
    {
        try
        {
            VmVolumeAddlog addLog = new VmVolumeAddlog(volume);
            addLog.setFmr(true);
            addLog.doOperation();
            return true;
        }
        catch(XError xe)
        {
            Bug.log(this, xe);
        }
        return false;
    }

    /**
     * Mirror of doAddLog: true when the FMR log removal completes, false after logging an XError.
     */
    public boolean doRemoveLog()
    {
        try
        {
            VmVolumeRemovelog removeLog = new VmVolumeRemovelog(volume);
            removeLog.setFmr(true);
            removeLog.doOperation();
            return true;
        }
        catch(XError xe)
        {
            Bug.log(this, xe);
        }
        return false;
    }

    /**
     * Must run right after the superclass constructor, because the constructor body adds listeners
     * to and lays out these widgets. OSType's value here is overwritten once the volume's data is
     * known.
     */
    private final void initFields()
    {
        volumeSnapshotOps = new Vector();
        bMirrorPlexOption = false;
        plexPanel = new VContentPanel();
        volumeOption = new VoRadioButton(VxVmCommon.resource.getText("VolumeSnapstartDialog_Volume_ID"));
        mirrorOption = new VoRadioButton(VxVmCommon.resource.getText("VolumeSnapstartDialog_Mirror_ID"));
        lblMirrorOption = new VLabel(VxVmCommon.resource.getText("VolumeSnapstartDialog_Mirror_ID"));
        enableFMRcb = new VoCheckBox(VxVmCommon.resource.getText("VmVolumeUsageDialog_FASTRESYNC"));
        enableFMR = false;
        fmr_license = false;
        fmr = false;
        tablePane = new VContentPanel();
        bgRead = new ButtonGroup();
        plexList = new ImageList();
        selectedDisks = new Vector();
        flag = false;
        OSType = 1;
        bConvertMirror = false;
    }

    /**
     * volumes must be non-empty with a VmVolume at index 0, since that element is cast both for
     * the superclass call and for the volume field.
     */
    public VmSnapstartVolumeDialog(VBaseFrame frame, Vector volumes, VmIAction taskAction)
    {
        super(frame, false, "VOLUME_Snapstart_ID", (VmVolume)volumes.elementAt(0));
        initFields();
        setResizable(false);
        baseFrame = frame;
        this.volumes = volumes;
        action = taskAction;
        VContentPanel contentPanel = new VContentPanel();
        int column = 0;
        gbl = new GridBagLayout();
        gbc = new GridBagConstraints();
        volume = (VmVolume)this.volumes.elementAt(0);
        OSType = VxVmCommon.getOSType(volume.getIData());
        VPanel namePanel = new VPanel(new GridBagLayout());
        VLabel nameCaption = new VLabel((new StringBuffer()).append(VxVmCommon.resource.getText("VOLUME_NAME_ID")).append(' ').toString());
        VLabel nameValue = new VLabel(volume.getName());
        namePanel.add(nameCaption, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        namePanel.add(nameValue, new GridBagConstraints(1, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        int row = 0;
        contentPanel.setConstraints(0, row++, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
        contentPanel.add(namePanel);
        contentPanel.placeSeparator(8, 8);
        row++;
        volume.getNonSnapPlexes();
        volume.getVolumeTypeInt();
        bMirrorPlexOption = false;
        VmDiskGroup diskGroup = volume.getDiskGroup();
        pnlAssignStorage = new VmAssignStoragePanel(diskGroup, volume, true, true, true, false, true, true);
        tablePane.setConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, VGuiGlobals.insets_5_0_0_0, 0, 0);
        tablePane.add(pnlAssignStorage);
        tablePane.setPreferredSize(new Dimension(550, 250));
        contentPanel.setConstraints(0, row++, 1, 1, 1.0D, 1.0D, GridBagConstraints.WEST, GridBagConstraints.BOTH, VGuiGlobals.insets_5_0_0_0, 0, 0);
        contentPanel.add(tablePane);
        // FMR state and license are read once here. They decide whether the checkbox appears and
        // its initial tick; performOperation queries the state again later.
        fmr = checkFMRState();
        fmr_license = checkFMRSupport(volume.getIData());
        if(fmr_license)
        {
            contentPanel.setConstraints(0, row++, 1, 1, 1.0D, 1.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, VGuiGlobals.insets_5_0_0_0, 0, 0);
            contentPanel.add(enableFMRcb);
            if(fmr)
            {
                // Keeps enableFMR matching the pre-ticked box; otherwise OK without touching the
                // box would remove an existing log.
                enableFMR = true;
                enableFMRcb.setSelected(true);
            }
            // Copies each toggle into enableFMR, which performOperation uses to decide between
            // adding and removing the log.
            enableFMRcb.addActionListener(new ActionListener() {

                public final void actionPerformed(ActionEvent e)
                {
                    enableFMR = enableFMRcb.isSelected();
                }

            }
);
        }
        setVContentPanel(contentPanel);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VolumeSnapstartDialog_Volume_ID"), volumeOption);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VolumeSnapstartDialog_Mirror_ID"), mirrorOption);
        // addDisk may be unset, so its mnemonic is only assigned when the button exists.
        if(addDisk != null)
            MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VolumeSnapstartDialog_ASSIGN_DISK_ID"), addDisk);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmVolumeUsageDialog_FASTRESYNC"), enableFMRcb);
        enableFMRcb.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmVolumeUsageDialog_FASTRESYNC_DESCR"));
    }
}
