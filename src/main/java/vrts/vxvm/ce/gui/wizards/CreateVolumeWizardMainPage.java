/*
 * Collects, checks and records the attributes of the new volume on the main page of the
 * create-volume wizard. init reads the disk group, disk vector, VolumeSpecificationsInfo and
 * specifications map from the config map. buildUI then wraps a VmCreateVolumeDialogPanel around
 * them, prefilled from volInfo. commit runs its checks in a fixed order and stops at the first
 * failure, showing a dialog in most cases and returning 1. On success it fills the summary map
 * through setSpecifications, copies every panel value into volInfo, publishes the results to the
 * session and config maps and returns 0. init must run before buildUI, buildUI before commit, and
 * showing before commit, because commit writes into the session map that showing stores.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JPanel;

import vrts.common.ui.VPanel;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.util.I18NUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.VxVmWizardHandler;
import vrts.vxvm.ce.gui.voltasks.VmCreateVolumeDialogPanel;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * The page keeps no validation state of its own; cvp1 holds everything the user typed until commit
 * copies it out.
 */
public class CreateVolumeWizardMainPage extends DefaultWizardPage {
    /**
     * The disk group that the volume is being created in
     */
    private VmDiskGroup diskGroup;
    /**
     * The disks that are to be used
     */
    private Vector disks;
    // Components for the main panel
    /**
     * The panel that collects the volume attributes
     */
    // CHECKSTYLE:OFF
    public VmCreateVolumeDialogPanel cvp1;
    // CHECKSTYLE:ON
    /**
     * The main panel of the page
     */
    private VPanel uiPane;

    //  A hashmap which holds user data for the current wizard
    private HashMap m_sessionData;
    /**
     * Config map shared by the wizard's pages: init reads its inputs here, and a successful commit
     * writes "VolumeName" back into it.
     */
    private HashMap m_configData;
    /**
     * The same literal is compared against VxVmWizardHandler.gotoPage in getButtonStatus, so the
     * two must stay equal.
     */
    public static final String PAGE_ID = "CreateVolumeWizardMainPage";

    private String title;
    private String desc;
    private String page_title;
    /**
     * The VolumeSpecificationsInfo taken from the config map; buildUI reads its name and size
     * presets, and commit overwrites all of its attributes.
     */
    private VolumeSpecificationsInfo volInfo;
    /**
     * Map from the config entry "VolumeSpecifications"; setSpecifications puts a "DiskGroup" label
     * string and a "VolumeInfo" vector of summary lines into it.
     */
    private HashMap volSpecs;

    /**
     * Called before the page is displayed to the user
     *
     * @param pages        The list of pages in this wizard
     * @param otherPages   Other pages in another wizard
     * @param m_configData The config data
     * @param environment  The environment
     */
    public void init(List pages, List otherPages,
                     HashMap m_configData, CommonEnvironment environment) {
        // Only the references are stored; nothing is read from the panel yet, since cvp1 is
        // created later in buildUI.
        this.m_configData = m_configData;
        //set disk group  and disks from configData
        diskGroup = (VmDiskGroup) this.m_configData.get("DiskGroup");
        disks = (Vector) this.m_configData.get("Disks");
        volInfo = (VolumeSpecificationsInfo) this.m_configData.get("VolumeInfo");
        volSpecs = (HashMap) this.m_configData.get("VolumeSpecifications");

        title = (String) this.m_configData.get("WizardTitle");
        page_title = VxVmCommon.resource.getText("CreateVolumeWizard_TITLE");
        // Only a non-null but empty disk vector selects the general description; a null vector or
        // one holding disks selects the specific-selection text.
        if (disks != null && disks.isEmpty()) {
            desc = VxVmCommon.resource.getText("CreateVolumeWizard_DESCRIPTION");
        } else {
            desc = VxVmCommon.resource.getText("CreateVolumeWizard_SPECIFIC_SELECTION");
        }
    }

    public VPanel buildUI() {
        // Built once and cached, so every later getUIPanel call returns the same panel and the
        // user's entries survive leaving and re-entering the page.
        if (uiPane != null) {
            return uiPane;
        }

        // build GUI
        uiPane = new VPanel();

        uiPane.setLayout(new BorderLayout());

        Vector alldisks = disks;

        // The panel receives the disk group's IData, the disk vector exactly as taken from the
        // config map, and the shared volInfo.
        cvp1 = new VmCreateVolumeDialogPanel(diskGroup.getIData(),
            alldisks, volInfo);

        cvp1.setDiskGroup(diskGroup);
        //preset volume name and size
        if (volInfo.getVolumeName() != null) {
            cvp1.setVolumeName(volInfo.getVolumeName());
        }

        if (volInfo.getVolumeSizeString() != null) {
            cvp1.setVolumeSize(volInfo.getVolumeSizeString());
        }
        uiPane.add(cvp1, BorderLayout.CENTER);
        return uiPane;
    }


    /**
     * The Japanese and French locales get wider sizes than the 600 by 450 default.
     */
    public Dimension getPreferredSize() {

        if (I18NUtil.isJapaneseLocale()) {
            return new Dimension(880, 520);
        } else if (I18NUtil.isFrenchLocale()) {
            return new Dimension(720, 520);
        } else {
            return new Dimension(600, 450);
        }
    }

    /**
     * Previous returns 2 only while VxVmWizardHandler.gotoPage equals this page's ID, and 1
     * otherwise; Next and Cancel return 1, and any other name returns 4.
     */
    public long getButtonStatus(String buttonName) {
        if (buttonName.equals("PreviousButton")) {
            if (VxVmWizardHandler.gotoPage.
                    equals("CreateVolumeWizardMainPage")) {
                return 2;
            }
            return 1L;
        } else if (buttonName.equals("NextButton")) {
            return 1L;
        } else if (buttonName.equals("CancelButton")) {
            return 1L;
        }
        return 4;
    }

    public Icon getBannerImage() {
        return VxVmImages.CREATE_VOLUME_BANNER;
    }

    public String getDescription() {
        return desc;
    }

    public String getPageTitle() {
        return page_title;
    }

    public String getTitle() {
        return title;
    }


    /**
     * Delegates to buildUI, so the first request builds the panel and later ones reuse it.
     */
    public JPanel getUIPanel() {
        return buildUI();
    }


    /**
     * Returns a child class specific page ID
     */
    public String getPageID() {
        return PAGE_ID;
    }

    /**
     * Checks run in this order: existing name, empty name, length, size, object name, then -1
     * values, column rules, disk counts and mirror rules. Each failure returns 1 before volInfo or
     * either map is touched.
     */
    public int commit(String actionName) {
        // Needs cvp1, so buildUI must already have run; the trimmed name feeds every check below.
        String volumeName = cvp1.getVolumeName().trim();
        cvp1.getVolumeSize();
        JFrame parentFrame = (JFrame) Environment.getParentFrame();
        VxVmCommon.getOSType(diskGroup.getIData());

        // check for an existing volume with the same name
        if (VxVmCommon.volumeExists(diskGroup.getIData(), volumeName) && volumeName.length() > 0) {

            // The message text is the name followed by the resource string, for example "vol1"
            // plus the text under the VOLEXISTS key.
            String resStringText =
                new StringBuffer().append(volumeName).
                    append(VxVmCommon.resource.getText("CreateVolumeWizard_VOLEXISTS_MESSAGE_ERROR")).
                    toString();

            // Every failure dialog below follows this pattern: a resource message, the product
            // name as the dialog title and 2 as the last argument.
            VOptionPane.showMessageDialog(this,
                VxVmCommon.resource.getUMIMessage(
                    "CreateVolumeWizard_VOLEXISTS_MESSAGE_ERROR", resStringText,
                    1),
                VxVmCommon.resource.getText("PRODUCT_NAME"),
                2);
            return 1;
        } else if (volumeName.length() < 1) {
            // check for empty volume name
            VOptionPane.showMessageDialog(this,
                VxVmCommon.resource.getUMIMessage(
                    "CreateVolumeWizard_NOVOLNAME_MESSAGE_ERROR", 1),
                VxVmCommon.resource.getText("PRODUCT_NAME"),
                2);
            return 1;
        } else if (volumeName.length() > 31) {
            // The length is measured after trimming, so a 31-character name passes and a
            // 32-character one is rejected.
            VOptionPane.showMessageDialog(this,
                VxVmCommon.resource.getUMIMessage(
                    "CreateVolumeWizard_INVALID_VOLNAME_LENGTH",
                    1),
                VxVmCommon.resource.getText("PRODUCT_NAME"),
                2);

            return 1;
        }
        // check for empty size field
        if (cvp1.getVolumeSizeSectors() < 1) {
            // Both zero and negative sector counts are rejected.
            VOptionPane.showMessageDialog(this,
                VxVmCommon.resource.getUMIMessage(
                    "CreateVolumeWizard_NOSIZE_MESSAGE_ERROR", 1),
                VxVmCommon.resource.getText("PRODUCT_NAME"),
                2);
            return 1;
        }
        // The checks above, validateObjectName and the value stored in volInfo all use the
        // trimmed name.
        String volumeNameNew = volumeName.trim();

        // When validateObjectName returns false, the else branch at the end returns 1 without
        // showing a dialog from this method.
        if (VxVmCommon.validateObjectName(VxVmCommon.resource.
            getText("VxGuiUtil_VOLUME"), volumeNameNew, diskGroup.getIData())) {
            // A value of -1 from the stripe, mirror or column getter is rejected here, for any
            // layout, before the layout-specific rules run.
            if (cvp1.getStripedSize() == -1) {
                VOptionPane.showMessageDialog(this,
                    VxVmCommon.resource.getUMIMessage(
                        "CreateVolumeWizard_INVALID_STRIPE_ERROR", 1),
                    VxVmCommon.resource.getText("PRODUCT_NAME"),
                    2);
                return 1;
            }
            if (cvp1.getNumberMirrors() == -1) {
                VOptionPane.showMessageDialog(this,
                    VxVmCommon.resource.getUMIMessage(
                        "CreateVolumeWizard_INVALID_MIRROR_ERROR", 1),
                    VxVmCommon.resource.getText("PRODUCT_NAME"),
                    2);

                return 1;
            }
            if (cvp1.getNumberColumns() == -1) {
                VOptionPane.showMessageDialog(this,
                    VxVmCommon.resource.getUMIMessage(
                        "CreateVolumeWizard_INVALID_COLUMN_ERROR", 1),
                    VxVmCommon.resource.getText("PRODUCT_NAME"),
                    2);

                return 1;
            }

            // check for empty number of column field for striped/Raid5
            // (layout 2 is striped, layout 1 is RAID-5)
            int volumeLayoutNew = cvp1.getVolumeLayout();
            // Only striped (2) and RAID-5 (1) layouts get the column, stripe unit and
            // column-to-disk checks.
            if ((volumeLayoutNew == 2) || (volumeLayoutNew == 1)) {
                int numberColumnsNew = cvp1.getNumberColumns();
                // Striped needs at least 2 columns and RAID-5 at least 3, so RAID-5 with 2 columns
                // fails here while striped with 2 passes.
                if ((numberColumnsNew < 2) && (volumeLayoutNew == 2)) {
                    VOptionPane.showMessageDialog(this,
                        VxVmCommon.resource.getUMIMessage(
                            "CreateVolumeWizard_NCOLUMN_MESSAGE_ERROR", 1),
                        VxVmCommon.resource.getText("PRODUCT_NAME"),
                        2);

                    return 1;
                } else if ((numberColumnsNew < 3) && (volumeLayoutNew == 1)) {
                    VOptionPane.showMessageDialog(this,
                        VxVmCommon.resource.getUMIMessage(
                            "CreateVolumeWizard_RAID5_NCOLUMN_MESSAGE_ERROR", 1),
                        VxVmCommon.resource.getText("PRODUCT_NAME"),
                        2);

                    return 1;
                }
                //check for empty striped size field
                if (cvp1.getStripedSize() < 1) {
                    // This check is reached only once the column count has passed the layout
                    // minimum above.
                    VOptionPane.showMessageDialog(this,
                        VxVmCommon.resource.getUMIMessage(
                            "CreateVolumeWizard_SUS_MESSAGE_ERROR", 1),
                        VxVmCommon.resource.getText("PRODUCT_NAME"),
                        2);
                    return 1;
                }
                // check if nocolumn > # of disks in diskgroup
                if (numberColumnsNew > diskGroup.getDisks().size()) {
                    // The limit is the number of disks in the whole disk group, not the selected
                    // disks; for example, 4 columns in a group of 3 disks fails and the message is
                    // formatted with "4".
                    String columnCount = Integer.toString(numberColumnsNew);
                    Object[] args = {columnCount};
                    String msg = MessageFormat.format(
                        VxVmCommon.resource.getText("CreateVolumeWizard_NCOLSIZE_MESSAGE_ERROR"),
                        args);
                    VOptionPane.showMessageDialog(this,
                        VxVmCommon.resource.getUMIMessage(
                            "CreateVolumeWizard_NCOLSIZE_MESSAGE_ERROR", msg, 1),
                        VxVmCommon.resource.getText("PRODUCT_NAME"),
                        2);

                    return 1;
                } else if (cvp1.getMirrored()) {
                    // This runs only when the column count alone fits. Mirrored striped or RAID-5
                    // needs mirrors times columns disks: 2 mirrors by 3 columns is 6, which fails
                    // in a group of 5 disks.
                    if ((cvp1.getNumberMirrors() * numberColumnsNew) > diskGroup.getDisks().size()) {
                        String columnCount = Integer.toString(cvp1.getNumberMirrors() * numberColumnsNew);
                        Object[] args = {columnCount};
                        String msg = MessageFormat.format(
                            VxVmCommon.resource.getText("CreateVolumeWizard_NCOLSIZE_MESSAGE_ERROR"), args);
                        VOptionPane.showMessageDialog(this,
                            VxVmCommon.resource.getUMIMessage(
                                "CreateVolumeWizard_NCOLSIZE_MESSAGE_ERROR", msg, 1),
                            VxVmCommon.resource.getText("PRODUCT_NAME"),
                            2);
                        return 1;
                    }
                }
            }

            // check if nomirror > # of disks in diskgroup
            if (cvp1.getMirrored()) {
                // This applies to any mirrored layout and reuses the column-size message key,
                // formatted with the mirror count.
                if (cvp1.getNumberMirrors() > diskGroup.getDisks().size()) {
                    String mirrorCount = Integer.toString(cvp1.getNumberMirrors());
                    Object[] args = {mirrorCount};
                    String msg = MessageFormat.format(
                        VxVmCommon.resource.getText("CreateVolumeWizard_NCOLSIZE_MESSAGE_ERROR"),
                        args);
                    VOptionPane.showMessageDialog(this,
                        VxVmCommon.resource.getUMIMessage(
                            "CreateVolumeWizard_NCOLSIZE_MESSAGE_ERROR", msg, 1),
                        VxVmCommon.resource.getText("PRODUCT_NAME"),
                        2);
                    return 1;
                }
                // check for empty mirror field
                if (cvp1.getNumberMirrors() < 2) {
                    // Runs after the disk-count check, so a count of 1 passes that check and is
                    // rejected here.
                    VOptionPane.showMessageDialog(this,
                        VxVmCommon.resource.getUMIMessage(
                            "CreateVolumeWizard_NMIRROR_MESSAGE_ERROR", 1),
                        VxVmCommon.resource.getText("PRODUCT_NAME"),
                        2);
                    return 1;
                }
            }

        } else {
            // Object-name validation failed; nothing is saved.
            return 1;
        }

        //set the specifications info for volume
        setSpecifications();

        // save the volume attributes in the volume info
        volInfo.setVolumeSizeString(cvp1.getVolumeSize());
        // setSpecifications, called just before, has already set the volume type on volInfo. These
        // setters copy the remaining values straight from the panel rather than from anything
        // computed above.
        volInfo.setVolumeLayout(cvp1.getVolumeLayout());
        volInfo.setVolumeComment(cvp1.getVolumeComment());
        volInfo.setVolumeName(volumeName);
        volInfo.setVolumeNumberMirrors(cvp1.getNumberMirrors());
        volInfo.setVolumeSizeSectors(cvp1.getVolumeSizeSectors());
        volInfo.setLogging(cvp1.getLoggingEnabled());
        volInfo.setInstantEnabled(cvp1.getInstantEnabled());
        volInfo.setInitializeZero(cvp1.getInitializeZero());
        volInfo.setNoLayeredVolumes(cvp1.getNoLayeredVolumes());
        volInfo.setMirrored(cvp1.getMirrored());
        volInfo.setColumnNumber(cvp1.getNumberColumns());
        volInfo.setStripeUnitSize(cvp1.getStripedSize());
        volInfo.setVolumeZiseInByte(cvp1.getVolumeSizeInByte());
        volInfo.setDiskGroupName(diskGroup.getName());
        // These entries are how later pages see the result; m_sessionData is the map passed to
        // showing.
        m_sessionData.put("VolumeInfo", volInfo);
        m_sessionData.put("DiskGroup", diskGroup);
        m_sessionData.put("VolumeName", volumeName);
        // The name is written to both maps, so readers of either see the same trimmed value.
        m_configData.put("VolumeName", volumeName);
        // The superclass commit runs only after all checks pass and the maps are filled.
        super.commit(actionName);
        return 0;
    }

    /**
     * Builds the summary as "label value" lines in a fixed order: name, size, type, mirrors,
     * columns and stripe unit, then logging. For example, a non-mirrored striped volume gives
     * name, size, type, columns and stripe unit, with no mirror or logging line.
     */
    private final void setSpecifications() {
        Vector val = new Vector();

        // The name line is added only when the panel returns a non-null name.
        if (cvp1.getVolumeName() != null) {
            val.addElement(
                new StringBuffer().
                    append(VxVmCommon.resource.getText("VOLUME_NAME_ID")).
                    append(' ').append(cvp1.getVolumeName()).toString());
        }

        // The size text comes from the panel's specifications-specific getter, not from the size
        // string stored in volInfo.
        String sizeTemp = cvp1.getVolumeSizeForSpecifications();
        val.addElement(
            new StringBuffer().
                append(VxVmCommon.resource.getText("SIZE_ID")).
                append(' ').append(sizeTemp).toString());
        // Set volume type.
        String typeInfoStr = getTypeInfo();
        val.addElement(
            new StringBuffer().
                append(VxVmCommon.resource.getText("TYPE_ID")).
                append(' ').append(typeInfoStr).toString());
        // The same type text is kept on volInfo as well as in the summary.
        volInfo.setVolumeType(typeInfoStr);

        // Get number of mirrors.
        if (cvp1.getMirrored()) {
            val.addElement(
                new StringBuffer().append(
                    VxVmCommon.resource.getText("MIRROR_NUM_ID")).
                    append(' ').append(cvp1.getNumberMirrors()).toString());
        }
        // Layouts 2, 4 and 1 add column and stripe unit lines; layouts 3 and 5 add neither.
        if (cvp1.getVolumeLayout() == 2) {
            val.addElement(
                new StringBuffer().append(
                    VxVmCommon.resource.getText("COL_NUM_ID")).
                    append(' ').append(cvp1.getNumberColumns()).toString());
            val.addElement(
                new StringBuffer().append(
                    VxVmCommon.resource.getText("STRIPE_UNIT_ID")).
                    append(' ').append(cvp1.getStripedSize()).toString());
        } else if (((cvp1.getVolumeLayout() == 4) ||
            (cvp1.getVolumeLayout() == 1))) {
            val.addElement(new StringBuffer().append(
                VxVmCommon.resource.getText("COL_NUM_ID")).
                append(' ').append(cvp1.getNumberColumns()).toString());
            val.addElement(new StringBuffer().append(
                VxVmCommon.resource.getText("STRIPE_UNIT_ID")).
                append(' ').append(cvp1.getStripedSize()).toString());
        }
        // The logging line appears when the volume is mirrored or the layout is 4, 1 or 5.
        if ((cvp1.getMirrored()) || (cvp1.getVolumeLayout() == 4) ||
            (cvp1.getVolumeLayout() == 1) ||
            (cvp1.getVolumeLayout() ==
                5)) {
            String strNew = booleanToYesNo(cvp1.getLoggingEnabled());
            val.addElement(
                new StringBuffer().append(
                    VxVmCommon.resource.getText("CreateVolumeWizard_ENABLE_LOGGING")).
                    append(' ').append(strNew).toString());
        }
        String dgNameStr = new StringBuffer().append(VxVmCommon.
            resource.getText("DISK_GROUP_ID")).append(' ').
            append(diskGroup.getName()).toString();
        // Both puts replace earlier entries, so committing again after going back replaces the
        // whole summary.
        volSpecs.put("DiskGroup", dgNameStr);
        volSpecs.put("VolumeInfo", val);


    }

    /**
     * Part one already ends in a space, so the result has one space, e.g. "<striped> <volume>".
     * An unknown layout returns a single space and no volume word.
     */
    private final String getTypeInfo() {
        String typeStr = "";
        String typeStrPart1 = "";
        String space = " ";
        String volumeStr = VxVmCommon.resource.getText("LCVOLUME_ID");

        // The mirrored flag changes the text only for layouts 2 and 3. Layouts 4, 1 and 5 map to a
        // single key each, read from VxVmCommon instead of VxVmLibCommon.
        switch (cvp1.getVolumeLayout()) {
            case 2:
                if (cvp1.getMirrored()) {
                    typeStrPart1 = new StringBuffer().
                        append(VxVmLibCommon.resource.getText("VOLTYPE_MIRRORSTRIPED")).
                        append(space).toString();
                } else {
                    typeStrPart1 = new StringBuffer().
                        append(VxVmLibCommon.resource.getText("VOLTYPE_STRIPED")).
                        append(space).toString();
                }
                break;
            case 3:
                if (cvp1.getMirrored()) {
                    typeStrPart1 = new StringBuffer().
                        append(VxVmLibCommon.resource.getText("VOLTYPE_MIRRORCONCAT")).
                        append(space).toString();
                } else {
                    typeStrPart1 = new StringBuffer().
                        append(VxVmLibCommon.resource.getText("VOLTYPE_CONCAT")).
                        append(space).toString();
                }
                break;
            case 4:
                typeStrPart1 = new StringBuffer().
                    append(VxVmCommon.resource.getText("VOLUME_STRIPE_MIRROR_ID")).
                    append(space).toString();
                break;
            case 1:
                typeStrPart1 = new StringBuffer().
                    append(VxVmCommon.resource.getText("VOLUME_RAID5_ID")).
                    append(space).toString();
                break;
            case 5:
                typeStrPart1 = new StringBuffer().
                    append(VxVmCommon.resource.getText("VOLUME_CONCAT_MIRROR_ID")).
                    append(space).toString();
                break;
            default:
                return space;
        }
        typeStr = new StringBuffer().append(typeStrPart1).append(volumeStr).toString();
        return typeStr;
    }

    /**
     * Maps the flag to the localized YES_ID or NO_ID text.
     */
    private final String booleanToYesNo(boolean flag) {
        if (flag) {
            return VxVmCommon.resource.getText("YES_ID");
        }

        return VxVmCommon.resource.getText("NO_ID");
    }

    /**
     * Called by parent when the parent UI is going to the page
     */
    public void showing(HashMap m_sessionData) {
        // commit depends on this assignment, since it writes its results into this map.
        this.m_sessionData = m_sessionData;
        super.showing(m_sessionData);
    }

    public HashMap getSessionData() {
        return m_sessionData;
    }

    /**
     * This method is invoked whenever  user clicks
     * HELP button.
     */
    public String onHelp() {
        // Opens the help topic for this attribute page; returning null adds nothing else to the
        // help action.
        VxVmCommon.showDocument("NewVolumeSelectAttributesScreen");
        return null;
    }

}
