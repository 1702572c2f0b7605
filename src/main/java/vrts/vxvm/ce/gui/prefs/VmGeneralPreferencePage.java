/*
 * Shows a preferences page of checkboxes, each mirroring a Boolean entry kept in VxVmCommon.vup
 * under a fixed string key. The constructor sets the keys and flags in initFields, then buildUI
 * reads each stored value into a field and sets the matching checkbox from it. onOk copies the
 * checkbox states into the fields and writes them back to the store. onReset copies the fields
 * back to the checkboxes, discarding edits not yet saved. The readable-disk checkbox is created
 * only when showDiskReadOption is true, and every method that touches it checks that same flag
 * first.
 */
package vrts.vxvm.ce.gui.prefs;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ConcurrentModificationException;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;

import vrts.common.ui.VPanel;
import vrts.ob.gui.core.preferences.DefaultPreferencePage;
import vrts.ob.gui.core.preferences.PreferenceManager;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.vxvm.ce.VxVmCommon;

public class VmGeneralPreferencePage extends DefaultPreferencePage {
    
    /**
     * Each boolean holds the value last loaded by buildUI or saved by onOk for its checkbox, and
     * each ID field is the key that value uses in VxVmCommon.vup.
     */
    private boolean      showDialogInfoPanel;
    private String       showDialogInfoPanelID;
    private boolean      taskDialogsModal;
    private String       taskDialogsModalID;
    private boolean      showDiskMode;
    private String       showDiskOptinID;
    private boolean      showRulesPage;
    private String       showRulesPageID;
    private boolean      showCapDisplayName;
    private String       showCapDisplayNameID;
    private boolean      showCacheInfo;
    private String       showCacheInfoID;
    private boolean      showDCO;
    private String       showDCOID;
    private VPanel       prefPage;
    private VoCheckBox   chkShowDialogInfoPanel;
    private VoCheckBox   chkTaskDialogsModal;
    private VoCheckBox   chkReadableDiskMode;
    private VoCheckBox   chkRulesPage;
    private VoCheckBox   chkCapDisplayName;
    private VoCheckBox   chkShowCacheInfo;
    private VoCheckBox   chkShowDCO;
    /**
     * Controls whether the readable-disk checkbox is built; while it is false, chkReadableDiskMode
     * stays null.
     */
    private boolean      showDiskReadOption;
    private PreferenceManager pref;

    /**
     * buildUI().
     * Builds the UI for this page.
     */

    private final void buildUI() {
        javax.swing.border.Border border = BorderFactory
                .createEmptyBorder(20, 10, 10, 10);
        this.setBorder(border);
        prefPage = new VPanel();
        prefPage.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        // r is the next grid row and c stays 0, so every checkbox stacks in one left-anchored
        // column.
        int r = 0, c = 0;

        gbc.gridx = c;
        gbc.gridy = r++;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;

        // r was already advanced once above, so this first checkbox lands in row 1 and row 0 is
        // left empty.
        gbc.gridy = r++;
        chkShowDialogInfoPanel = new VoCheckBox(VxVmCommon.resource
                .getText("VmGeneralPreferencePage_DLG_INFOPANEL"));
        // Unchecked cast: if the store has no entry for this key, unboxing throws
        // NullPointerException and the page is not built; the task-dialogs and readable-disk
        // entries are read the same way.
        showDialogInfoPanel = ((Boolean) VxVmCommon.vup
                .get(showDialogInfoPanelID)).booleanValue();
        chkShowDialogInfoPanel.setSelected(showDialogInfoPanel);
        prefPage.add(chkShowDialogInfoPanel, gbc);

        gbc.gridy = r++;
        taskDialogsModal = ((Boolean) VxVmCommon.vup.get(taskDialogsModalID))
                .booleanValue();
        chkTaskDialogsModal = new VoCheckBox(VxVmCommon.resource
                .getText("VmGeneralPreferencePage_TASK_DIALOGS_MODAL"));
        chkTaskDialogsModal.setSelected(taskDialogsModal);
        prefPage.add(chkTaskDialogsModal, gbc);

        if (showDiskReadOption) {
            gbc.gridy = r++;
            chkReadableDiskMode = new VoCheckBox(VxVmCommon.resource
                    .getText("VmGeneralPreferencePage_READABLE_DISK_OPTION"));
            showDiskMode = ((Boolean) VxVmCommon.vup.get(showDiskOptinID))
                    .booleanValue();
            chkReadableDiskMode.setSelected(showDiskMode);
            prefPage.add(chkReadableDiskMode, gbc);
            MnemonicUtil
                    .setMnemonicToControl(
                            VxVmCommon.resource
                                    .getMnemonic("VmGeneralPreferencePage_READABLE_DISK_OPTION"),
                            chkReadableDiskMode);
            chkReadableDiskMode.getAccessibleContext()
                    .setAccessibleDescription(
                            VxVmCommon.resource
                                    .getText("VmGeneralPreferencePage_READABLE_DISK_OPTION_DESCR"));

        }
        gbc.gridy = r++;
        chkRulesPage = new VoCheckBox(VxVmCommon.resource
                .getText("VmGeneralPreferencePage_SHOW_RULES_PAGE"));

        // Unlike the entries above, a missing rules-page entry is tolerated and leaves the box
        // unchecked.
        Object obj = null;
        showRulesPage = false;
        obj = VxVmCommon.vup.get(showRulesPageID);
        if (obj != null)
            showRulesPage = ((Boolean) obj).booleanValue();
        chkRulesPage.setSelected(showRulesPage);

        prefPage.add(chkRulesPage, gbc);

        gbc.gridy = r++;
        chkCapDisplayName = new VoCheckBox(
                VxVmCommon.resource
                        .getText("VmGeneralPreferencePage_SHOW_CAP_DISPLAY_NAME"));

        obj = null;
        // When no entry is stored, this option defaults to true, so a store without the key shows
        // the box checked.
        showCapDisplayName = true;
        obj = VxVmCommon.vup.get(showCapDisplayNameID);
        if (obj != null)
            showCapDisplayName = ((Boolean) obj).booleanValue();
        chkCapDisplayName.setSelected(showCapDisplayName);

        prefPage.add(chkCapDisplayName, gbc);

        // Mnemonics and accessible descriptions for the four always-present boxes are set here
        // after layout; the readable-disk box gets its own inside the guarded block above.
        MnemonicUtil
                .setMnemonicToControl(
                        VxVmCommon.resource
                                .getMnemonic("VmGeneralPreferencePage_DLG_INFOPANEL"),
                        chkShowDialogInfoPanel);
        chkShowDialogInfoPanel.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource
                        .getText("VmGeneralPreferencePage_DLG_INFOPANEL_DESCR"));

        MnemonicUtil
                .setMnemonicToControl(
                        VxVmCommon.resource
                                .getMnemonic("VmGeneralPreferencePage_TASK_DIALOGS_MODAL"),
                        chkTaskDialogsModal);
        chkTaskDialogsModal.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource
                        .getText("VmGeneralPreferencePage_TASK_DIALOGS_MODAL_DESCR"));

        MnemonicUtil
                .setMnemonicToControl(
                        VxVmCommon.resource
                                .getMnemonic("VmGeneralPreferencePage_SHOW_RULES_PAGE"),
                        chkRulesPage);
        chkRulesPage.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource
                        .getText("VmGeneralPreferencePage_SHOW_RULES_PAGE_DESCR"));

        MnemonicUtil
                .setMnemonicToControl(
                        VxVmCommon.resource
                                .getMnemonic("VmGeneralPreferencePage_SHOW_CAP_DISPLAY_NAME"),
                        chkCapDisplayName);
        chkCapDisplayName.getAccessibleContext().setAccessibleDescription(
                VxVmCommon.resource
                        .getText("VmGeneralPreferencePage_SHOW_CAP_DISPLAY_NAME_DESCR"));

        // The grid panel is the page's only child, and getComponent returns this page itself.
        add(prefPage);
    }

    /**
     * onOk ACTION.
     */
    public void onOk() {
        // Fields are updated before any write, so a later onReset restores these new values even
        // if one of the writes below fails.
        showDialogInfoPanel = chkShowDialogInfoPanel.isSelected();
        // Same guard as in buildUI; without it the null checkbox would throw here.
        if (showDiskReadOption) {
            showDiskMode = chkReadableDiskMode.isSelected();
        }

        taskDialogsModal = chkTaskDialogsModal.isSelected();
        showRulesPage = chkRulesPage.isSelected();
        showCapDisplayName = chkCapDisplayName.isSelected();

        // Each put has its own try, so a ConcurrentModificationException on one key is swallowed
        // and the remaining writes still run.
        try {
            VxVmCommon.vup.put(showDialogInfoPanelID, new Boolean(
                    showDialogInfoPanel));
        } catch (java.util.ConcurrentModificationException cme) {
            // do nothing.
        }
        try {
            VxVmCommon.vup.put(taskDialogsModalID, new Boolean(taskDialogsModal));
        } catch (java.util.ConcurrentModificationException cme) {
            // do nothing.
        }
        if (showDiskReadOption) {
            try {
                VxVmCommon.vup.put(showDiskOptinID, new Boolean(showDiskMode));
            } catch (java.util.ConcurrentModificationException cme) {
                // do nothing.
            }
        }
        try {
            VxVmCommon.vup.put(showRulesPageID, new Boolean(showRulesPage));
        } catch (java.util.ConcurrentModificationException cme) {
            // do nothing.
        }
        try {
            VxVmCommon.vup.put(showCapDisplayNameID, new Boolean(
                    showCapDisplayName));
        } catch (java.util.ConcurrentModificationException cme) {
            // do nothing.
        }
    }

    /**
     * onReset ACTION.
     */
    public void onReset() {
        // Restores the state from the last load in buildUI or the last onOk, undoing any checkbox
        // changes made since.
        chkShowDialogInfoPanel.setSelected(showDialogInfoPanel);
        chkTaskDialogsModal.setSelected(taskDialogsModal);
        if (showDiskReadOption) {
            chkReadableDiskMode.setSelected(showDiskMode);
        }
        chkRulesPage.setSelected(showRulesPage);
        chkCapDisplayName.setSelected(showCapDisplayName);
    }

    /**
     * getTitle.
     */
    public String getTitle() {
        // Title and tooltip read the same resource key, so both show the same text.
        return VxVmCommon.resource
                .getText("VmGeneralPreferencePage_GENERAL");
    }

    /**
     * getTooltip.
     */
    public String getTooltip() {
        return VxVmCommon.resource
                .getText("VmGeneralPreferencePage_GENERAL");
    }

    /**
     * getIcon.
     */
    public Icon getIcon() {
        return null;
    }

    /**
     * getComponent.
     */
    public JComponent getComponent() {
        return this;
    }

    /**
     * onHelp HELP ACTION.
     */
    public void onHelp() {
        // Passes the help key together with the dialog obtained from the manager fetched in
        // initFields.
        VxVmCommon.showDocument("PreferencesDialog",
                pref.getPreferenceDialog());
    }

    /**
     * Initializes the preference keys and default field values.
     */
    private final void initFields() {
        // buildUI reads and onOk writes VxVmCommon.vup under these same strings.
        showDialogInfoPanelID = "showDialogInfoPanel";
        taskDialogsModalID = "taskDialogsModal";
        showDiskOptinID = "readableDiskOption";
        showRulesPageID = "showRulesPage";
        showCapDisplayNameID = "showCapDisplayName";
        showCacheInfoID = "WriteCacheStartupShow";
        showDCOID = "showDCO";
        // Keeps the readable-disk row off the page; setting it to true adds the row and brings
        // that setting into onOk and onReset.
        showDiskReadOption = false;
        pref = PreferenceManager.getPreferenceManager();
    }

    /**
     * Creates the general preference page and builds its UI.
     */
    public VmGeneralPreferencePage() {

        // Order matters: buildUI reads the keys and the showDiskReadOption flag that initFields
        // sets.
        initFields();
        buildUI();
    }

}
