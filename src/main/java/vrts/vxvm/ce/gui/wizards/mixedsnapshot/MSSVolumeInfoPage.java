/*
 * Collects the layout of the snapshot volume through an embedded create-volume panel. The panel is
 * seeded with the disks chosen earlier, the source volume's disk group and a default name made of
 * a resource prefix plus the source volume name. init reads the source volume from the shared
 * MSSDataHolder before calling buildUI, which depends on it. On commit the entries are checked in
 * a fixed order, and each failure shows a message and returns -1. Only when every check passes are
 * the values copied into the holder and 0 returned.
 */
package vrts.vxvm.ce.gui.wizards.mixedsnapshot;

import java.awt.Dimension;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IData;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.voltasks.VmCreateVolumeDialogPanel;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;

public class MSSVolumeInfoPage extends DefaultWizardPage {
    //-- Begin page data
    private String page_title = null;
    private String title = null;
    private String desc  = null;  
    
    //-- Links to data and objects owned by others
    private IData envData;   
    private MSSDataHolder mdh;
    //-- Panels for this page
    
    static public final String  PAGE_ID = "MSSVolumeInfoPage";
    /**
     * Source volume read from the holder in init; its disk group supplies the disk count used by
     * the layout checks.
     */
    private VmVolume volume;
    private VContentPanel m_mainPanel;
    /**
     * Embedded create-volume panel; commit reads every value it stores from here.
     */
    private VmCreateVolumeDialogPanel cvp1;
    //-- Begin construction code

    private final void buildUI(){
        // Disks chosen on an earlier page, handed to the panel as its disk selection.
        Vector sDisks = mdh.getSelectedDisks();
        VmDiskGroup dGroup = (mdh.getVolume()).getDiskGroup();
        boolean create_layered_volumes = true;
        cvp1 = new VmCreateVolumeDialogPanel(
        dGroup.getIData(), sDisks, null,create_layered_volumes);
        // The default name is the resource prefix followed by the source name, so a source "vol1"
        // yields the prefix plus "vol1".
        StringBuffer defaultName = new StringBuffer(
        VxVmCommon.resource.getText("MSS_SNAP_VOL"));
        defaultName.append(volume.getName());
        cvp1.setVolumeName(defaultName.toString());
        cvp1.setDiskGroup(dGroup);
        m_mainPanel.add(cvp1);
    }
    /**
     * Checks the name first and then the layout values, stopping at the first failure with -1.
     */
    public int commit(String eventType){
        VmDiskGroup dg = volume.getDiskGroup();
        String volumeName = cvp1.getVolumeName().trim();
        
        // The length check keeps a blank name out of this branch, so it reaches the empty-name
        // message below instead.
        if ((VxVmCommon.volumeExists(dg.getIData(), volumeName)) && (volumeName.length() > 0)) {
                StringBuffer stringBuffer = new StringBuffer(volumeName);
                stringBuffer.append(VxVmCommon.resource.getText("InstantSnapshotWizard_VOLEXISTS_MESSAGE_ERROR"));
                String value = stringBuffer.toString();
                VOptionPane.showMessageDialog(this,
                                 VxVmCommon.resource.getUMIMessage("InstantSnapshotWizard_VOLEXISTS_MESSAGE_ERROR", value, 1),
                                              VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
                return -1;
        } 
        if (volumeName.length() < 1) {
             VOptionPane.showMessageDialog(this,
                              VxVmCommon.resource.getUMIMessage("InstantSnapshotWizard_NOVOLNAME_MESSAGE_ERROR", 1),
                                           VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
            return -1;
          
        } 
        // The trimmed name is used for validateObjectName and is also the name stored in the
        // holder.
        volumeName = volumeName.trim();
        // A name rejected here returns -1 without any further message from this method.
        if (!VxVmCommon.validateObjectName(VxVmCommon.resource.getText("VxGuiUtil_VOLUME"), volumeName, dg.getIData()))
                return -1;

        // A value of -1 from the panel for stripe size, mirror count or column count is treated as
        // invalid input, and each case has its own message.
        if (cvp1.getStripedSize() == -1){
            VOptionPane.showMessageDialog(this,
                VxVmCommon.resource.getUMIMessage("InstantSnapshotWizard_INVALID_STRIPE_ERROR", 1),
                VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
            return -1;
        } 

        if (cvp1.getNumberMirrors() == -1){
            VOptionPane.showMessageDialog(this,
                VxVmCommon.resource.getUMIMessage("InstantSnapshotWizard_INVALID_MIRROR_ERROR", 1),
                VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
            return -1;
        } 

        if (cvp1.getNumberColumns() == -1){
            VOptionPane.showMessageDialog(this,
                VxVmCommon.resource.getUMIMessage("InstantSnapshotWizard_INVALID_COLUMN_ERROR", 1),
                VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
            return -1;
        } 

        // Layouts 1 and 2 get the striping checks: layout 2 needs at least two columns, layout 1
        // at least three, the stripe size must be at least 1, and the column count may not exceed
        // the disks in the group.
        int volumeLayout = cvp1.getVolumeLayout();

        if (volumeLayout == 2 || volumeLayout == 1) {
            int numberOfColumns = cvp1.getNumberColumns();

            if (numberOfColumns < 2 && volumeLayout == 2) {
                VOptionPane.showMessageDialog(this,
                     VxVmCommon.resource.getUMIMessage("InstantSnapshotWizard_NCOLUMN_MESSAGE_ERROR", 1),
                                                 VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
                return -1;
            } 

            if (numberOfColumns < 3 && volumeLayout == 1) {
                VOptionPane.showMessageDialog(this,
                     VxVmCommon.resource.getUMIMessage("InstantSnapshotWizard_RAID5_NCOLUMN_MESSAGE_ERROR", 1),
                                                 VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
                return -1;
            } 

            if (cvp1.getStripedSize() < 1) {
                VOptionPane.showMessageDialog(this,
                     VxVmCommon.resource.getUMIMessage("InstantSnapshotWizard_SUS_MESSAGE_ERROR", 1),
                                                 VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
                return -1;
            }

            if (numberOfColumns > dg.getDisks().size()) {
                   Object[] args = {Integer.toString(numberOfColumns)};
                   String value = MessageFormat.format(VxVmCommon.resource.getText("InstantSnapshotWizard_NCOLSIZE_MESSAGE_ERROR"), args);
                VOptionPane.showMessageDialog(this, 
                        VxVmCommon.resource.getUMIMessage("InstantSnapshotWizard_NCOLSIZE_MESSAGE_ERROR", value, 1),
                       VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
                return -1;
            }

            // When mirrored, each mirror needs its own set of columns; with 2 mirrors and 3
            // columns, 6 disks are needed, so a group of 5 is rejected and the message shows 6.
            if (cvp1.getMirrored() && cvp1.getNumberMirrors() * numberOfColumns > dg.getDisks().size()) { 
                    Object[] args = {Integer.toString(cvp1.getNumberMirrors() * numberOfColumns)};
                    String value = MessageFormat.format(VxVmCommon.resource.getText("InstantSnapshotWizard_NCOLSIZE_MESSAGE_ERROR"), args); 
                VOptionPane.showMessageDialog(this, 
                    VxVmCommon.resource.getUMIMessage("InstantSnapshotWizard_NCOLSIZE_MESSAGE_ERROR", value, 1),
                        VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
                return -1;
            }
        } 

        // These mirror checks apply to every layout, after the striping checks.
        if (cvp1.getMirrored()) {
            if (cvp1.getNumberMirrors() > dg.getDisks().size()) {
                Object[] args = {Integer.toString(cvp1.getNumberMirrors())};
                String value = MessageFormat.format(VxVmCommon.resource.getText("InstantSnapshotWizard_NCOLSIZE_MESSAGE_ERROR"), args); 
                VOptionPane.showMessageDialog(this, 
                    VxVmCommon.resource.getUMIMessage("InstantSnapshotWizard_NCOLSIZE_MESSAGE_ERROR", value, 1),
                                                 VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
                return -1;
            }

            // Fewer than two mirrors is rejected unless the layout is 2 or 3.
            if (cvp1.getNumberMirrors() < 2 && volumeLayout != 2 && volumeLayout != 3) {
                VOptionPane.showMessageDialog(this,
                     VxVmCommon.resource.getUMIMessage("InstantSnapshotWizard_NMIRROR_MESSAGE_ERROR", 1),
                                                 VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
                return -1;
            }
        } 

        // The holder is written only after every check has passed, so a failed commit leaves it
        // unchanged.
        mdh.setComment(cvp1.getVolumeComment());
        mdh.setSnapVolName(volumeName);
        mdh.setVolumeLayout(cvp1.getVolumeLayout());
        mdh.setMirrorNumber(cvp1.getNumberMirrors());
        mdh.setLog(cvp1.getLoggingEnabled());
        mdh.setNoLayeredVolume(cvp1.getNoLayeredVolumes());
        mdh.setMirrored(cvp1.getMirrored());
        mdh.setColumnNumber(cvp1.getNumberColumns());
        mdh.setStripeUnitSize(cvp1.getStripedSize());


        super.commit(eventType);
        return 0;
    }
    /* ------------------------------------------------------------- */
    /* -- Implementation of abstract methods ----------------------- */
    public void init(List dataObjects,
                     List pages,
                     HashMap sharedData,
                     CommonEnvironment envParams) {
        desc  = VxVmCommon.resource.getText("CreateVolumeWizard_DESCRIPTION");
        page_title  = VxVmCommon.resource.getText("CreateVolumeWizard_TITLE");
        title = VxVmCommon.resource.getText("MSS_TITLE");
        VxVmCommon.vup.get(PAGE_ID);
        mdh = (MSSDataHolder)sharedData.get("MSSDataHolder");
        // The source volume must be read before buildUI, which uses it for the default name.
        volume = mdh.getVolume();

        m_mainPanel = new VContentPanel();
 
        buildUI();
        setValues();
    }

    public Icon getWatermark() { 
        return VxVmImages.INSTANT_SNAP_WATERMARK; 
    }

    public ImageIcon getWatermarkOverlayImage() { 
        return VxVmImages.INSTANT_SNAP_WATERMARK_OVERLAY;
    }
    public Icon getBannerImage(){ return VxVmCommon.images.C_INSTANT_SNAP_BANNER;}
    
    public JPanel getUIPanel() { return m_mainPanel; }
    
    public String getDescription()
    { return desc; }
    
    public String getPageID() { return PAGE_ID; }
    
    public String getTitle() { return title; }

    public String getPageTitle() { return page_title; }
    
    public Dimension getPreferredSize() {
        Dimension d = new Dimension(MSSDataHolder.weight, MSSDataHolder.height);
        return d;
    }
    /**
     * Each of the four named buttons gives 1; any other name gives 4.
     */
    public long getButtonStatus(String buttonName) {
        if (buttonName.equals("PreviousButton")) {
            return 1L;
        }
        if (buttonName.equals("NextButton")) {
            return 1L;
        }
        if (buttonName.equals("CancelButton")) {
            return 1L;
        }
        if (buttonName.equals("HelpButton")) {
            return 1L;
        }
        return 4;
    }
    public String onHelp() {
        VxVmCommon.showDocument("MSSVolumeInfoPage");
        return null;
    }

    private final void setValues() {
    }

    /**
     * Called from the constructor to reset page state; init sets the holder and volume afterwards.
     */
    private final void initFields() {
        page_title = null;
        title = null;
        desc = null;
        mdh = null;
        envData = null;
        volume = null;
    }

    public MSSVolumeInfoPage() {
        initFields();
    }
}
