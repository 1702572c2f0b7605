/*
 * Drives the storage-selection step of a volume-creation wizard, where the user picks storage to
 * include or exclude and sets placement rules. init reads the disk group, the preselected disks,
 * the shared specification map and the shared VolumeSpecificationsInfo from the configuration map.
 * buildUI creates one VmAssignStoragePanel seeded with those disks. commit reads the panel back,
 * writes a disk count and the selection into the configuration map, then calls setSpecifications
 * to fill the shared info object and a list of summary lines. The calls must run in the order
 * init, buildUI, commit, because commit reads the panel that buildUI creates.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JPanel;

import vrts.common.ui.VPanel;
import vrts.ob.ci.dom.IData;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.voltasks.VmAssignStoragePanel;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class StorageSelectionPage extends DefaultWizardPage {

	public static final String PAGE_ID = "StorageSelectionPage";

    private IData object;

    private VmDiskGroup diskgroup;

    /**
     * Preselected disks from the "Disks" entry; commit writes the new selection to the map but
     * does not update this field.
     */
    private Vector dsks;

    /**
     * Stays null until buildUI runs; commit and both text helpers call it, so they need buildUI
     * first.
     */
    private VmAssignStoragePanel panelAssignStorage;

    private VPanel uiPane;

    private HashMap m_sessionData;

    private HashMap m_configData;

    private String title;

    private String desc;

    private String page_title;

    private VolumeSpecificationsInfo volInfo;

    private HashMap volSpecs;

    /**
     * Passed to the panel as its last constructor argument; setSpecifications reads the map entry
     * again instead of this field.
     */
    private boolean autoSelect;

    /**
     * Reads the disk group, disks, volume specifications and texts for this page
     * from the wizard configuration data.
     *
     * @param pages a <code>List</code> value
     * @param a_navigation_flow a <code>List</code> value
     * @param configData a <code>HashMap</code> value
     * @param a_common_environment a <code>CommonEnvironment</code> value
     */
    public void init(List pages, List a_navigation_flow, HashMap configData, CommonEnvironment a_common_environment) {
        m_configData = configData;
        diskgroup = (VmDiskGroup) m_configData.get("DiskGroup");
        dsks = (Vector) m_configData.get("Disks");
        // The same map instance is shared with other pages, so the "StorageSelection" entry that
        // setSpecifications puts into it is visible to them.
        volSpecs =(HashMap) m_configData.get("VolumeSpecifications");
        volInfo = (VolumeSpecificationsInfo) m_configData.get("VolumeInfo");
        page_title = VxVmCommon.resource.getText("CreateVolumeWizard_AssignStoragePage_TITLE");
        title = (String) m_configData.get("WizardTitle");
        desc = VxVmCommon.resource.getText("CreateVolumeWizard_AssignStoragePage_DESCRIPTION");
        // Unboxing needs a Boolean under "AutoSelect"; a missing entry throws a
        // NullPointerException here.
        autoSelect=(Boolean) configData.get("AutoSelect");

    }

    public Dimension getPreferredSize() {
        Dimension d = new Dimension(600, 450);
        return d;
    }

    /**
     * Builds the page panel once and returns it on later calls.
     *
     * @return a <code>VPanel</code> value
     */
    public VPanel buildUI() {
        // Caching keeps a single panel, so repeated getUIPanel calls keep the user's selections
        // instead of rebuilding.
        if (uiPane != null) {
            return uiPane;
        }
        // using grid bag layout
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        uiPane = new VPanel();
        uiPane.setLayout(gbl);

        int nRow = 0; // row index

        panelAssignStorage = new VmAssignStoragePanel(diskgroup, null, true, true, true, true, false, autoSelect);
        
        // Only a non-empty preselection is pushed into the panel; with null or empty disks the
        // panel starts unseeded.
        if ((dsks != null) && (dsks.size() > 0)) {
            panelAssignStorage.setSelDisks(dsks);
        }
        
        gbc.gridx = 0;
        // Row 0 gets these defaults but no component; nRow moves on, so the storage panel lands in
        // row 1.
        gbc.gridy = nRow++;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = VGuiGlobals.emptyInsets;

        gbc.gridy = nRow++;
        // Full weights with BOTH fill let the storage panel take all extra space when the page is
        // resized.
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.WEST;
        this.uiPane.add(panelAssignStorage, gbc);

        return uiPane;
    }

    /**
     * Previous, Next and Cancel all return 1; any other id returns 4. A null id throws on the
     * first equals call.
     */
    public long getButtonStatus(String a_button_id) {
        if (a_button_id.equals("PreviousButton")) {
            return 1L;
        } else if (a_button_id.equals("NextButton")) {
            return 1L;
        } else if (a_button_id.equals("CancelButton")) {
            return 1L;
        } else {
            return 4;
        }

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

    public JPanel getUIPanel() {
        JPanel pane = buildUI();
        return pane;
    }

    public String getPageID() {
        return PAGE_ID;
    }

    public void showing(HashMap sessionData) {
        // Stored before delegating, so getSessionData returns the map passed on the latest showing
        // call.
        m_sessionData = sessionData;

        super.showing(sessionData);
        return;
    }

    /**
     * The count is the panel's selection size when that is non-empty; otherwise it falls back to
     * the preselected disks minus excluded ones. For example, preselected d1, d2, d3 with d2
     * excluded stores "2". It returns 0 for every button.
     */
    public int commit(String buttonID) {
        Vector selectedDisks = panelAssignStorage.getSelectedDisks();
        if ((selectedDisks != null) && (selectedDisks.size() > 0)) {
            m_configData.put("SelectedDiskSize", selectedDisks.size() + "");
        } else {
            if (dsks != null) {
                int size = removeExcluded(dsks, panelAssignStorage.getExcludedStorage());
                m_configData.put("SelectedDiskSize", "" + size);

            } else {
                m_configData.put("SelectedDiskSize", "0");
            }
        }
        // Overwritten even when the count came from the fallback, so "Disks" may end up holding
        // null or an empty Vector.
        m_configData.put("Disks", selectedDisks);

        setSpecifications();

        return 0;
    }

    /**
     * Each summary line is a resource label, a space, then every name followed by a space.
     * volInfo.setDisksNames is called once per block, so it keeps only the last line built. With
     * d1, d2 included and d3 excluded, it holds the excluded line.
     */
    private final void setSpecifications() {
        Vector newSpecs = new Vector();

        Vector allDisks = panelAssignStorage.getIncludedStorage();
        volInfo.setIncludedStorage(allDisks);
        int includedStorageCount = allDisks.size();
        Vector excludedStorage = panelAssignStorage.getExcludedStorage();
        volInfo.setExcludedStorage(excludedStorage);
        int excludedStorageCount = excludedStorage.size();

        String message = "";

        if (includedStorageCount > 0) {
            String disks = new String();
            for (int i = 0; i < includedStorageCount; ++i) {
                VmObject requestObj = (VmObject) allDisks.elementAt(i);
                String name="";
                // Disk objects show their dm name; other storage objects show getName. If
                // createDisk throws, the name stays "" and only a space is appended.
                if(requestObj.getIData().isA(Codes.vrts_vxvm_disk)) {
                	try {
						VmDisk disk=VmObjectFactory.createDisk(requestObj.getIData());
						name=disk.getDmname();
					} catch (InvalidTypeException e) {
					}
                } else {
                	name=requestObj.getName();
                }
                disks += name + ' ';
            }
            message = VxVmCommon.resource.getText("CreateVolumeWizard_INCLUDED_STORAGE_ID");
            message += ' ';
            message += disks;
            newSpecs.addElement(message);
            volInfo.setDisksNames(message);

        }

        if (excludedStorageCount > 0) {
            String disks = new String();
            for (int i = 0; i < excludedStorageCount; ++i) {
                VmObject requestObj = (VmObject) excludedStorage.elementAt(i);
                String name="";
                if(requestObj.getIData().isA(Codes.vrts_vxvm_disk)) {
                			VmDisk disk=null;
						try {
							disk = VmObjectFactory.createDisk(requestObj.getIData());
							name=disk.getDmname();
						} catch (InvalidTypeException e) {
						}
                } else 
                	name=requestObj.getName();
                disks += name + ' ';
            }
            message = VxVmCommon.resource.getText("CreateVolumeWizard_EXCLUDED_STORAGE_ID");
            message += ' ';
            message += disks;
            newSpecs.addElement(message);
            volInfo.setDisksNames(message);
        }

        // With nothing included or excluded, the single summary line is the select-a-disk prompt.
        if ((includedStorageCount + excludedStorageCount) == 0) {
            message = VxVmCommon.resource.getText("VM_DISK_SELECT");
            newSpecs.addElement(message);
            volInfo.setDisksNames(message);
        }

        // Ordering, striping and mirroring lines are only produced for manual selection. When
        // skipped, volInfo keeps whatever values those fields held before.
        if (!((Boolean) m_configData.get("AutoSelect")).booleanValue()) {

            message = VxVmCommon.resource.getText("CreateVolumeWizard_ORDERED_ID");
            message += ' ';
            message += booleanToYesNo(panelAssignStorage.getOrdered());
            newSpecs.addElement(message);
            volInfo.setOrdered(panelAssignStorage.getOrdered());

            // 100: no stripe across selection
            if (panelAssignStorage.getStripeAcross() != 100) {
                message = VxVmCommon.resource.getText("CreateVolumeWizard_STRIPE_ACROSS_ID");
                message += ' ';
                message += getStripeAcrossText();
                newSpecs.addElement(message);
                volInfo.setStripeAcross(panelAssignStorage.getStripeAcross());
            }

            // 200: no mirror across selection
            if (panelAssignStorage.getMirrorAcross() != 200) {
                message = VxVmCommon.resource.getText("CreateVolumeWizard_MIRROR_ACROSS_ID");
                message += ' ';
                message += getMirrorAcrossText();
                newSpecs.addElement(message);
                volInfo.setMirrorAcross(panelAssignStorage.getMirrorAcross());
            }
        }

        // Replaces any earlier entry, so going back and committing again does not pile up lines;
        // volSpecs must be non-null from init.
        volSpecs.put("StorageSelection", newSpecs);
    }

    /**
     * Returns the size of a minus the number of excluded entries whose dm name matches a disk in
     * a. For example, a = d1, d2, d3 and e = d2, d9 gives 3 - 1 = 2. The break counts each
     * excluded entry at most once, but a duplicate in e counts again: a = d1 and e = d1, d1 gives
     * -1. Elements of both Vectors must be VmDisk or the cast throws.
     */
    public int removeExcluded(Vector a, Vector e) {
        if ((a == null) || (a.size()==0)) {
            return 0;
        }
        if ((e == null) || (e.size()==0)) {
            return a.size();
        }
        int count=0;
        for (int i = 0; i < e.size(); i++) {
            String excludedName = ((VmDisk) e.elementAt(i)).getDmname();
            for (int j = 0; j < a.size(); j++) {
                String diskName = ((VmDisk) a.elementAt(j)).getDmname();
                if (diskName.equals(excludedName)) {
                    count++;
                    break;
                }
            }
        }
        return a.size() - count;
    }

    public HashMap getSessionData() {
        return m_sessionData;
    }

    private final String booleanToYesNo(boolean flag) {
        if (flag) {
            return VxVmCommon.resource.getText("YES_ID");
        } else {
            return VxVmCommon.resource.getText("NO_ID");
        }
    }

    /**
     * Codes 101 to 104 map to controller, tray, target and enclosure labels; any other code,
     * including 100, gives an empty string.
     */
    public String getStripeAcrossText() {

        switch (panelAssignStorage.getStripeAcross()) {
            case 101:
                return VxVmCommon.resource.getText("CreateVolumeWizard_CONTROLLER");
            case 102:
                return VxVmCommon.resource.getText("CreateVolumeWizard_TRAY");
            case 103:
                return VxVmCommon.resource.getText("CreateVolumeWizard_TARGET");
            case 104:
            	return VxVmCommon.resource.getText("CreateVolumeWizard_ENCLOSURE");
            default:
                return "";
        }
    }

    /**
     * Same mapping as the stripe text but with codes 201 to 204; 200 and unknown codes give an
     * empty string.
     */
    public String getMirrorAcrossText() {

        switch (panelAssignStorage.getMirrorAcross()) {
            case 201:
                return VxVmCommon.resource.getText("CreateVolumeWizard_CONTROLLER");
            case 202:
                return VxVmCommon.resource.getText("CreateVolumeWizard_TRAY");
            case 203:
                return VxVmCommon.resource.getText("CreateVolumeWizard_TARGET");
            case 204:
            	return VxVmCommon.resource.getText("CreateVolumeWizard_ENCLOSURE");
            default:
                return "";
        }
    }

    public String onHelp() {
        // Opens the help topic for this screen; the null return carries no text.
        VxVmCommon.showDocument("NewVolumeAssignStorageScreen");
        return null;
    }

    private final void clearDiskGroup() {
        diskgroup = null;
    }

    public StorageSelectionPage() {
        super();
        // The disk group is only filled in later by init, from the configuration map.
        clearDiskGroup();
    }
}
