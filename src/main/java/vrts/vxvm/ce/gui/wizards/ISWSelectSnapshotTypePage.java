package vrts.vxvm.ce.gui.wizards;

import java.awt.GridBagConstraints;
import java.util.Vector;

import javax.swing.ButtonGroup;

import vrts.common.ui.VPanel;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * This page lets the user choose the type of instant snapshot to create
 */
public class ISWSelectSnapshotTypePage extends DefaultWizardPage {
    /**
     * Unlike the options page id, this one has no trailing space. actOnHelp also passes it as the
     * help topic.
     */
    public static final String PAGE_ID = "ISWSelectSnapshotTypePage";

    private InstantSnapshotWizard m_parentHandle = null;

    private VmVolume volume = null;
    private VmVolumeSet vset = null;

    VoRadioButton rbFull;
    VoRadioButton rbFullBreak;
    VoRadioButton rbSO;

    public VPanel buildUI() {

	// Layout UI in this panel
	VContentPanel p = new VContentPanel();

	// Group those radio buttons
	ButtonGroup bg = new ButtonGroup();

	// Add everything to this panel
	VContentPanel uiPanel = new VContentPanel();
        // Anchor 18 is NORTHWEST and fill 0 is NONE. setConstraints applies to the next add, so it
        // must come before each add.
        uiPanel.setConstraints(
                                       0, 0,// x, y
									1, 1,// w, h
						0.0, 0.0,// wx, wy
                                       GridBagConstraints.NORTHWEST,// anchor
                                       GridBagConstraints.NONE,// fill
                                       VGuiGlobals.emptyInsets,// insets
                                      0, 0);// padx, pady

	// "Make Full Independent Snapshot"
	rbFull = new VoRadioButton(VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_FULL"));
	bg.add(rbFull);
	// Full is the default, so the final else in actOnNext is reached only when rbSO is chosen.
	rbFull.setSelected(true);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ISWSelectSnapshotTypePage_FULL"), rbFull);
	rbFull.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_FULL"));
	uiPanel.add(rbFull);

	// "Make Breakoff Snapshot"
        uiPanel.setConstraints(
                                       0, 1,// x, y
									1, 1,// w, h
						0.0, 0.0,// wx, wy
                                       GridBagConstraints.NORTHWEST,// anchor
                                       GridBagConstraints.NONE,// fill
                                       VGuiGlobals.emptyInsets,// insets
                                      0, 0);// padx, pady
	rbFullBreak = new VoRadioButton(VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_BREAK_OFF"));
	bg.add(rbFullBreak);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ISWSelectSnapshotTypePage_BREAK_OFF"), rbFullBreak);
	rbFullBreak.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_BREAK_OFF"));
	uiPanel.add(rbFullBreak);

	// We can only allow the breakoff option if
	// there are at least two plexes (snap plexes included).
	// For vsets every volume must have at least two plexes
	// and must not be layered to allow the break off option.
	// A volume with links always allows it.
	if (volume == null) {
	    Vector vol_list = vset.getVolumes();
	    for (int i = 0; i < vol_list.size(); i++) {
		VmVolume temp_vol = (VmVolume) vol_list.elementAt(i);
		Vector snap_plex_list = temp_vol.getSnapPlexes();
		// One volume with fewer than two plexes in total, or one that is layered, disables
		// break-off for the whole set. For example, 1 mirror plus 0 snap plexes gives 1. Links are
		// not considered for sets.
		if (((temp_vol.getNummirrors() + snap_plex_list.size()) < 2) || (temp_vol.isLayered())) {
		    rbFullBreak.setEnabled(false);
		    break;
		}
	    }
	} else {
	    Vector snap_plex_list = volume.getSnapPlexes();
	    if ((volume.getNummirrors() + snap_plex_list.size()) < 2)
		rbFullBreak.setEnabled(false);
	    // This must follow the plex check, because a volume with links re-enables break-off even
	    // with fewer than two plexes.
	    if (volume.hasLinks())
		rbFullBreak.setEnabled(true);
	}

	// "Make Space Optimized Snapshot"

        uiPanel.setConstraints(
                                       0, 2,// x, y
									1, 1,// w, h
						0.0, 0.0,// wx, wy
                                       GridBagConstraints.NORTHWEST,// anchor
                                       GridBagConstraints.NONE,// fill
                                       VGuiGlobals.emptyInsets,// insets
                                      0, 0);// padx, pady

	rbSO = new VoRadioButton(VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_SO"));
	bg.add(rbSO);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ISWSelectSnapshotTypePage_SO"), rbSO);
	rbSO.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_SO"));
	uiPanel.add(rbSO);

	p.setConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
	p.add(uiPanel);

	return p;
    }

    /**
     * Process the Next wizard operation
     * 
     * Reflect settings of widgets, then advance to next wizard page
     * 
     * @return String identifying next wizard page
     */
    @Override
    public String actOnNext() {
	// Every return path below hides the wait cursor again, including the error path.
	WaitCursorUtility.showWaitCursor(m_parentHandle);
	if (rbFull.isSelected()) {
	    // Perform a little error checking to ensure there are compatible
	    // volume sets to snapshot into
	    if (vset != null) {
		// Stay on this page when no volume set matches the wizard's region size. updateCompatVSets
		// runs only after this check passes.
		Vector ssets = vset.getCompatSnapVsets(this.m_parentHandle.getRegionsize());
		if (ssets.size() == 0) {
		    VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("ISWSelectFullSnapOptionsPage2_NO_OTHER_VSETS", 1),
		    VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
		    WaitCursorUtility.hideWaitCursor(m_parentHandle);
		    return PAGE_ID;
		}
		m_parentHandle.setSpaceOptimized(false);
		m_parentHandle.setBreakOff(false);

		m_parentHandle.updateCompatVSets();
	    } else {
		m_parentHandle.setSpaceOptimized(false);
		m_parentHandle.setBreakOff(false);
	    }
	    WaitCursorUtility.hideWaitCursor(m_parentHandle);
	    return "ISWSelectFullSnapOptionsPage2";
	} else if (rbFullBreak.isSelected()) {
	    m_parentHandle.setSpaceOptimized(false);
	    m_parentHandle.setBreakOff(true);
	    WaitCursorUtility.hideWaitCursor(m_parentHandle);
	    return "ISWSelectFullSnapOptionsPage";
	} else {
	    // Specify snapshot type is SO
	    m_parentHandle.setSpaceOptimized(true);
	    m_parentHandle.setBreakOff(false);
	    // Move to the SO Snapshot Options page
	    WaitCursorUtility.hideWaitCursor(m_parentHandle);
	    // The trailing space is required to match the options page's PAGE_ID.
	    return "ISWSelectSOSnapOptionsPage ";
	}
    }

    /**
     * Process the Previous wizard operation
     * 
     * @return String identifying previous wizard page
     */
    @Override
    public String actOnPrevious() {

	// If the volume is not prepared, Previous goes back to the prepare page instead of the default
	// previous page.
	if (!(m_parentHandle.isPrepared()))
	    return "ISWPreparePage ";

	return super.actOnPrevious();
    }

    /**
     * Launch online help for this wizard page
     */
    @Override
    public void actOnHelp() {
        VxVmCommon.showDocument(PAGE_ID);

    }

    /**
     * ISWSelectSnapshotTypePage constructor
     * 
     * @param h
     *                        Main wizard dialog
     */
    public ISWSelectSnapshotTypePage(InstantSnapshotWizard h, String t, String d) {
        super(h, t, d);

	m_parentHandle = h;
	// These are read before buildUI, which uses them to decide whether break-off is allowed. When
	// volume is null, vset must be non-null.
	volume = m_parentHandle.getVolume();
	vset = m_parentHandle.getVolumeSet();
	setTitle(VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_TITLE"));
	setDescription(VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_DESCRIPTION"));
	setSkipButtonFlags(1);

	setFinishButtonFlags(1);
	setWaterMark(VxVmImages.INSTANT_SNAP_BANNER);
	setUIPanel(buildUI());
    }

}
