/*
 * Builds and validates a wizard page where the user chooses which mirrors to break off for a full
 * instant snapshot, either by entering a count or by picking specific plexes or volume links. The
 * constructor copies the volume and volume set from the parent wizard and then builds the panel,
 * and the panel's layout depends on those two values. The spinner buttons and radio buttons all
 * route through actionPerformed, which steps the count or switches which controls are enabled.
 * When Next is pressed, checkInputs validates the choice and may ask for confirmation, and only
 * then is the result handed back to the parent wizard.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.ButtonGroup;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.Spinner;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.widgets.renderers.PlexCellRenderer;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class ISWSelectFullSnapOptionsPage extends DefaultWizardPage
								 implements ActionListener {

    public static final String PAGE_ID = "ISWSelectFullSnapOptionsPage";
    /**
     * Parent wizard, which supplies the volume or volume set and receives the chosen mirrors in
     * actOnNext.
     */
    private InstantSnapshotWizard	m_parentHandle;
    private VmVolume volume;
    /**
     * When non-null, buildUI takes the layout that only allows a count to be entered.
     */
    private VmVolumeSet	vset;

    private VIntegerTextField txtNumMirrors;
    private Spinner spnMirrors;
    /**
     * pnlMirrors, btnNumMirrors and btnMirrors are created only in the single-volume branch of
     * buildUI and stay null otherwise, so later code tests btnMirrors for null before reading it.
     */
    private List2ListPanel pnlMirrors;

    private VLabel lblNumMirrors;
    private VoRadioButton btnNumMirrors;
    private VoRadioButton btnMirrors;

    public VPanel buildUI() {

	int row = 1;
	// declare/initialize/add components
	VContentPanel pnlOptions = new VContentPanel();

	txtNumMirrors = new VIntegerTextField(10);
	// The count starts at 1, which is the lowest value that both the decrement button and
	// checkInputs accept.
	txtNumMirrors.setText("1");

	spnMirrors = new Spinner();
	spnMirrors.getIncrementButton().addActionListener(this);
	spnMirrors.getDecrementButton().addActionListener(this);

	// vset is tested first, so volume is dereferenced only when no set is given, and in that case
	// volume must be non-null.
	if(vset != null || (!volume.canBreakOff() && !volume.hasLinks())) {
	    // For multi-vol BAI or for other layouts allow user to only
	    // specify the number of mirrors

	    lblNumMirrors = new VLabel(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_NUM_MIRRORS"));
	    lblNumMirrors.setLabelFor(txtNumMirrors);
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ISWSelectFullSnapOptionsPage_NUM_MIRRORS"), lblNumMirrors);

	    // add lblNumMirrors, txtNumMirrors and spnMirrors
	    VContentPanel pnlNumMirrors = new VContentPanel();
	    pnlNumMirrors.add(lblNumMirrors, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 8, 0), 0, 0));
	    pnlNumMirrors.add(txtNumMirrors, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
	    pnlNumMirrors.add(spnMirrors, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
	    pnlOptions.add(pnlNumMirrors, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
	} else {

	    // For single volume BAI allow user to either specify number of
	    // mirrors or specify a mirror of his choice
	    btnNumMirrors = new VoRadioButton(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_NUM_MIRRORS_RADIO"));
	    btnNumMirrors.addActionListener(this);
	    btnNumMirrors.setSelected(true);
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ISWSelectFullSnapOptionsPage_NUM_MIRRORS_RADIO"), btnNumMirrors);

	    pnlMirrors = new List2ListPanel();
	    pnlMirrors.setDefaultListCellRenderer(new PlexCellRenderer());
	    pnlMirrors.setPreferredSize(new Dimension(350, 150));
	    pnlMirrors.setList1Title(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_AVAILABLE_MIRRORS"));
	    pnlMirrors.setList2Title(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_SELECTED_MIRRORS"));
	    pnlMirrors.setLeftPaneName(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_AVAILABLE_MIRRORS"));
	    pnlMirrors.setLeftPaneDescription(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_AVAILABLE_MIRRORS"));
	    pnlMirrors.setRightPaneName(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_SELECTED_MIRRORS"));
	    pnlMirrors.setRightPaneDescription(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_SELECTED_MIRRORS"));

	    pnlMirrors.removeList1Objects();
	    pnlMirrors.removeList2Objects();

	    Vector currLinks;

	    // Volume links allow only one entry to be picked; otherwise the list holds break-off
	    // plexes and allows several.
	    if(volume.hasLinks()) {
		currLinks = volume.getVolumeLinks();
		pnlMirrors.setSingleSelectionMode();
	    } else {
		currLinks = volume.getBreakOffPlexes();
	    }

	    pnlMirrors.addList1Objects(currLinks);

	    btnMirrors = new VoRadioButton(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_MIRRORS"));
	    btnMirrors.addActionListener(this);
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ISWSelectFullSnapOptionsPage_MIRRORS"), btnMirrors);

	    // create a button group and initialize it with the radio buttons
	    ButtonGroup mirrorGroup = new ButtonGroup();
	    mirrorGroup.add(btnMirrors);
	    mirrorGroup.add(btnNumMirrors);

	    // add txtNumMirrors and spnMirrors to a panel and add
	    // this panel to pnlOptions
	    VContentPanel pnlNumMirrors = new VContentPanel();
	    pnlNumMirrors.add(txtNumMirrors, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
	    pnlNumMirrors.add(spnMirrors, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));

	    row = 1;
	    pnlOptions.add(btnNumMirrors, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
	    pnlOptions.add(pnlNumMirrors, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 8, 0), 0, 0));
	    pnlOptions.add(btnMirrors, new GridBagConstraints(0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	    // The list panel spans three columns and rows and takes all the extra weight, so it grows
	    // with the page while the rows above it keep their preferred size.
	    pnlOptions.add(pnlMirrors, new GridBagConstraints(0, row, 3, 3, 10.0, 10.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 10, 8, 0), 0, 0));

	    // if there are no snapshot plexes, the user can only pick from
	    // the available list of mirrors, else default to specifying a
	    // number of mirrors
	    if(volume.getSnapPlexes().size() == 0) {
		txtNumMirrors.setEnabled(false);
		spnMirrors.setEnabled(false);
		btnNumMirrors.setEnabled(false);
		btnMirrors.setSelected(true);
	    } else {
		// The count radio is selected by default, so the list starts disabled until btnMirrors is
		// chosen.
		pnlMirrors.setEnabled(false);
	    }
	}

	return pnlOptions;
    }

    public void actionPerformed(ActionEvent e) {
	if(e.getSource().equals(spnMirrors.getIncrementButton())) {
	    long value = txtNumMirrors.getValue();
	    int maxval = 0;
	    // For a single volume the upper bound is its snapshot plex count. For a set it is the
	    // smallest count across its members, so the number fits every volume.
	    if(volume != null)
		maxval = volume.getSnapPlexes().size();
	    else
		maxval = getMinCommonMirrors(vset); // for multiple volumes
	    // The spinner stops at the count. With 3 snapshot plexes it goes 1, 2, 3 and no
	    // further.
	    if(value < maxval)
		txtNumMirrors.setText(Long.toString(++value));
	    return;
	}

	if(e.getSource().equals(spnMirrors.getDecrementButton())) {
	    long value = txtNumMirrors.getValue();
	    // The count never goes below 1: from 2 a click gives 1, and from 1 a click changes
	    // nothing.
	    if(value > 1)
		txtNumMirrors.setText(Long.toString(--value));
	    return;
	}

	// Choosing either radio enables its own controls and disables the other's; the source can
	// match only one of these two tests.
	if(e.getSource().equals(btnMirrors)) {
	    pnlMirrors.setEnabled(true);
	    txtNumMirrors.setEnabled(false);
	    spnMirrors.setEnabled(false);
	}

	if(e.getSource().equals(btnNumMirrors)) {
	    txtNumMirrors.setEnabled(true);
	    spnMirrors.setEnabled(true);
	    pnlMirrors.setEnabled(false);
	}
    }

    /**
     * Smallest snapshot plex count across the set's volumes. Counts 3, 1, 2 give 1. An empty set
     * gives 0, so every number then fails the 1..max check.
     */
    private final int getMinCommonMirrors(VmVolumeSet	vset) {
	int minval = 0;
	Vector vlist = vset.getVolumes();
	for(int i = 0; i < vlist.size(); i++) {
	    int val = ((VmVolume)vlist.elementAt(i)).getSnapPlexes().size();
	    // The first volume seeds minval, so any smaller count that follows replaces it.
	    if(i == 0)
		minval = val;
	    else {
		if(val < minval)
		    minval = val;
	    }
	}
	return minval;
    }

    /* checks for right input specified by user */
    private final boolean checkInputs() {
	// List mode is possible only in the single-volume layout; when the set layout was built,
	// btnMirrors is null and control goes to the count check below.
	if(btnMirrors != null && btnMirrors.isSelected()) {
	    Vector selectedMirrors = pnlMirrors.getAllList2Objects();
	    // For volume links, the only rule is that something must be selected.
	    if(volume.hasLinks()) {
		if(selectedMirrors == null || selectedMirrors.size() == 0) {
		    VOptionPane.showMessageDialog(this,
						    VxVmCommon.resource.getUMIMessage("ISWSelectFullSnapOptionsPage_INVALID_MIRROR_ERROR", 1), VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
		    return false;
		}
	    } else {
		// A non-layered volume must keep at least one break-off plex: with 3 available, selecting
		// all 3 is rejected, while selecting 2 passes this test.
		int nAvailable = volume.getBreakOffPlexes().size();
		if(selectedMirrors == null || 
		    selectedMirrors.size() == 0 ||
		    (!volume.isLayered() && selectedMirrors.size() == nAvailable)) {
		    VOptionPane.showMessageDialog(this,
						    VxVmCommon.resource.getUMIMessage("ISWSelectFullSnapOptionsPage_INVALID_MIRROR_ERROR", 1), VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
		    return false;
		}

		if(!volume.isLayered()) {
		    // The plexes left in the available list must also include at least one regular data
		    // plex, so a selection that leaves only snapshot plexes behind is refused.
		    Vector vRemainingDataPlexes = getRemainingDataPlexes();
		    if(vRemainingDataPlexes.size() == 0) {
			VOptionPane.showMessageDialog(this,
							VxVmCommon.resource.getUMIMessage("ISWSelectFullSnapOptionsPage_ONE_REGULAR_MIRROR_REQ_ERROR", 1), VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
			return false;
		    }
		}
	    }
	} else {
	    // Count mode accepts values from 1 up to the bound. For a volume with 2 snapshot plexes,
	    // entering 0 or 3 shows an error, and entering 1 or 2 passes.
	    int nMirrors = (int)txtNumMirrors.getValue();
	    if(volume != null) {
		int maxVal = volume.getSnapPlexes().size();
		if(nMirrors < 1 || nMirrors > maxVal) {
		    VOptionPane.showMessageDialog(this,
						    VxVmCommon.resource.getUMIMessage("ISWSelectFullSnapOptionsPage_INVALID_MIRROR_NUMBER_ERROR", 1), VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
		    return false;
		}
	    } else {
		int maxVal = getMinCommonMirrors(vset);
		if(nMirrors < 1 || nMirrors > maxVal) {
		    VOptionPane.showMessageDialog(this,
						    VxVmCommon.resource.getUMIMessage("ISWSelectFullSnapOptionsPage_INVALID_MIRROR_NUMBER_ERROR", 1), VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
		    return false;
		}
	    }
	}

	/* informing user about number of data copies available in case
	   of non-layered, single volume snapshots */
	if(volume != null && !volume.isLayered()) {
	    // The count comes from whichever mode is active, so both list and count selections reach
	    // the confirmation below.
	    int nSpecifiedMirrors = 0;
	    if(btnMirrors != null && btnMirrors.isSelected())
		nSpecifiedMirrors = pnlMirrors.getAllList2Objects().size();
	    else
		nSpecifiedMirrors = (int)txtNumMirrors.getValue();

	    int nSetMirrors = 0;
	    if(volume != null)
		nSetMirrors = volume.getBreakOffPlexes().size();
	    else
		nSetMirrors = getMinCommonMirrors(vset);

	    // The user is asked to confirm only when exactly one break-off plex would remain. With 3
	    // break-off plexes, specifying 2 gives 2 + 1 == 3 and a prompt appears; specifying 1 gives
	    // 2, and the method returns true without asking.
	    if((nSpecifiedMirrors + 1) == nSetMirrors) {
		String sDataCopyMsg = VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_CONFIRM");
		Object[] args = new Object[2];
		args[0] = Integer.toString(nSpecifiedMirrors) + ' ' + VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_DATA_COPY");
		// Plural wording is used for counts above 1, and a count of 1 keeps the singular text.
		if(nSpecifiedMirrors  > 1)
		    args[0] = Integer.toString(nSpecifiedMirrors) + ' ' + VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_DATA_COPIES");
		if(volume != null)
		    args[1] = volume.getName();
		else
		    args[1] = vset.getName();

		// Slot 0 of the message receives the count with its label, and slot 1 receives the volume
		// or set name.
		sDataCopyMsg = MessageFormat.format(sDataCopyMsg, args);
		boolean bAns = false;
		int ans = VOptionPane.showConfirmDialog(this,
					sDataCopyMsg,
					VxVmCommon.resource.getText("PRODUCT_NAME"),
					0);
		// Only an answer of 0 lets the page advance; any other answer keeps the user on this page.
		if (ans == 0) {
		    bAns = true;
		}
		return bAns;
	    }

	}
	return true;
    }

    private final Vector getRemainingDataPlexes() {
	// List 1 is the panel's available side, titled as the available mirrors in buildUI.
	Vector allList1Plexes = pnlMirrors.getAllList1Objects();
	Vector vAns = new Vector();
	if(allList1Plexes != null) {
	    for(int i = 0; i < allList1Plexes.size(); i++) {
		VmPlex plex = (VmPlex)allList1Plexes.elementAt(i);
		// skip snapshot plexes (type 5), keep regular data plexes
		if(plex.getType() != 5)
		    vAns.add(plex);
	    }
	} else {
	    // A null list yields an empty vector, which checkInputs treats as no regular data plex
	    // left.
	    return vAns;
	}
	return vAns;
    }

    public String actOnNext() {
	// The parent is updated only after validation succeeds, and the wait cursor is shown while the
	// choice is stored.
	if(checkInputs()) {
	    WaitCursorUtility.showWaitCursor(m_parentHandle);
	    // The selected list is stored when its radio is chosen; otherwise the count is stored,
	    // which includes the set layout where no radio exists.
	    if(btnMirrors != null && btnMirrors.isSelected())
		m_parentHandle.setBreakOffMirrors(pnlMirrors.getAllList2Objects());
	    else if(txtNumMirrors != null)
		m_parentHandle.setNumBreakOffMirrors((int)txtNumMirrors.getValue());
	    WaitCursorUtility.hideWaitCursor(m_parentHandle);
	    return "ISWSelectCommonOptionsPage ";
	} else {
	    // Returning this page's own id keeps the wizard here after a failed check or a declined
	    // confirmation.
	    return PAGE_ID;
	}
    }

    public void actOnHelp() {
	// The help topic is looked up by this page's id.
	VxVmCommon.showDocument(PAGE_ID);
    }

    /** Creates a new instance of ISWSelectFullSnapOptionsPage */
    public ISWSelectFullSnapOptionsPage(InstantSnapshotWizard parent,
					String	helpContext, String helpFilePath) {
	super(parent, helpContext, helpFilePath);
	m_parentHandle = parent;
	// These must be assigned before buildUI runs, because it reads volume and vset to choose the
	// layout.
	volume = m_parentHandle.getVolume();
	vset = m_parentHandle.getVolumeSet();
	setTitle(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_TITLE"));
	setDescription(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_DESCRIPTION"));
	setSkipButtonFlags(1);
	setFinishButtonFlags(1);
	setWaterMark(VxVmImages.INSTANT_SNAP_BANNER);
	setUIPanel(buildUI());
    }

}
