package vrts.vxvm.ce.gui.wizards;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.Spinner;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * Wizard page for space-optimized snapshot options. The user either creates a new cache object,
 * sized and mirrored here, or picks an existing cache volume from the disk group. The choice is
 * handed to the parent wizard on Next.
 */
public class ISWSelectSOSnapOptionsPage extends DefaultWizardPage implements ActionListener {

    /**
     * The trailing space is part of the id. actOnNext and the snapshot type page return this exact
     * string, so all three must stay in step.
     */
    public static final String PAGE_ID = "ISWSelectSOSnapOptionsPage ";
    /**
     * Upper bound for the mirror spinner; the lower bound is 1.
     */
    private static final int MAX_MIRRORS = 32;

    private InstantSnapshotWizard m_parentHandle = null;

    private VmVolume volume = null;
    private VmVolumeSet vset = null;
 
    private VoRadioButton rbCreateCache;
    private VDecIntTextCombo cmbSize;
    private VoCheckBox chkAutogrow;
    private VIntegerTextField txtMirrors;
    private Spinner spnMirrors;
    private VLabel lblSize;
    private VLabel lblMirrors;
    private VLabel lblCacheVolumes;
    private VoRadioButton rbUseCache;
    private VoComboBox cmbCacheVolumes;

    /**
     * This method builds the widgets of this page
     * 
     * @return the panel holding the page's widgets
     */
    public VPanel buildUI() {

	// Entire UI is laid out in this panel
	VContentPanel cp = new VContentPanel();

	ButtonGroup group = new ButtonGroup();

	// -- "Create a Snapshot Cache Object" button
	rbCreateCache = new VoRadioButton(VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_CREATE_SO"));
	rbCreateCache.addActionListener(this);
	group.add(rbCreateCache);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ISWSelectSOSnapOptionsPage_CREATE_SO"), rbCreateCache);
	rbCreateCache.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_CREATE_SO"));

	// -- "Size (MB):" [ Size Combo ]
	lblSize = new VLabel(VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_SIZE"));
	cmbSize = new VDecIntTextCombo(10);
	lblSize.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_SIZE"));
	lblSize.setLabelFor(cmbSize.getTextfield());
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ISWSelectSOSnapOptionsPage_SIZE"), lblSize);

	// Set default size and blocksize of the sco
	if (volume != null) {
	    // Precondition: either volume or vset is non-null. The else branch uses vset without a
	    // null check.
	    cmbSize.setBlockSize(VxVmCommon.getBlockSize(volume.getIData()));
	    // The default cache size is a tenth of the volume size; a size of 2000 gives 200 as the
	    // initial text.
	    String temp = Long.toString(volume.getSize() / 10);
	    cmbSize.setText(temp, 0, 5);
	    // Raise the default to the 5 MB floor that checkInputs enforces, so small volumes still
	    // start with a valid value.
	    if (cmbSize.getMBValue() < 5)
	        cmbSize.setText("5", 2, 5);
	} else {
	    cmbSize.setBlockSize(VxVmCommon.getBlockSize(vset.getIData()));
	}

	// -- "Number of Mirrors:" [ Mirrors Text ] [ Spin Button ]
	lblMirrors = new VLabel(VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_MIRRORS"));
	txtMirrors = new VIntegerTextField(3);
	// Starts at 1, the lowest count the spinner and checkInputs accept.
	txtMirrors.setText("1");
	lblMirrors.setLabelFor(txtMirrors);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ISWSelectSOSnapOptionsPage_MIRRORS"), lblMirrors);
	lblMirrors.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_MIRRORS"));
	spnMirrors = new Spinner();
	// Both spinner buttons report to actionPerformed, which rewrites txtMirrors; the spinner holds
	// no value of its own.
	spnMirrors.getIncrementButton().addActionListener(this);
	spnMirrors.getDecrementButton().addActionListener(this);

	// -- "Enable Automatic Allocation Growth" checkbox
	chkAutogrow = new VoCheckBox(VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_AUTOGROW"));
	chkAutogrow.setSelected(true);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ISWSelectSOSnapOptionsPage_AUTOGROW"), chkAutogrow);
	chkAutogrow.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_AUTOGROW"));

	// -- "Use an Existing Snapshot Cache Object" button
	rbUseCache = new VoRadioButton(VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_CHOOSE_SO"));
	rbUseCache.addActionListener(this);
	group.add(rbUseCache);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ISWSelectSOSnapOptionsPage_CHOOSE_SO"), rbUseCache);
	rbUseCache.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_CHOOSE_SO"));

	// -- "Cache Volumes:" [ Cache Combo ]
	VmVolume tmpVol = null;
	VmDiskGroup tmpDG = null;
	if (volume != null) {
	    tmpDG = volume.getDiskGroup();
	} else {
	    tmpDG = vset.getDiskGroup();
	}
	// Cache volumes come from the disk group of whichever object is being snapshotted. Items must
	// be VmVolume, because actOnNext casts the selection.
	Vector cacheVols = tmpDG.getCacheVolumes();
	lblCacheVolumes = new VLabel(VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_CACHE_VOLUMES"));
	cmbCacheVolumes = new VoComboBox(cacheVols, 10);
	lblCacheVolumes.setLabelFor(cmbCacheVolumes);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ISWSelectSOSnapOptionsPage_CACHE_VOLUMES"), lblCacheVolumes);
	lblCacheVolumes.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_CACHE_VOLUMES"));

	// With no cache volumes the existing-cache option cannot be chosen at all; null and empty
	// lists are treated alike.
	if ((cacheVols == null) || (cacheVols.size() == 0)) {
	    cmbCacheVolumes.setEnabled(false);
	    lblCacheVolumes.setEnabled(false);
	    rbUseCache.setEnabled(false);
	}

	// Enable the proper widgets depending on which option is set
	rbCreateCache.setSelected(true);
	// Creating a new cache is the default, so the existing-cache widgets start disabled even when
	// cache volumes exist. rbUseCache itself stays enabled in that case.
	cmbCacheVolumes.setEnabled(false);
	lblCacheVolumes.setEnabled(false);

	// Build the UI
	// -- "Create a Snapshot Cache Object" button
	cp.add(rbCreateCache,
	new GridBagConstraints(0, 0, // x,y
	1, 1, // w,h
	0.0, 0.0, // wx,wy
	GridBagConstraints.NORTHWEST, // anchor
		GridBagConstraints.NONE, // fill
		new Insets(0, 0, 0, 0), // insets
		0, 0));

	// -- "Size (MB):" [ Size Combo ]
	cp.add(lblSize,
	new GridBagConstraints(0, 1, // x,y
	1, 1, // w,h
	0.0, 0.0, // wx,wy
	GridBagConstraints.NORTHWEST, // anchor
		GridBagConstraints.NONE, // fill
		new Insets(0, 20, 8, 0), // insets
		0, 0));

	cp.add(cmbSize,
	new GridBagConstraints(1, 1, // x,y
	1, 1, // w,h
	0.0, 0.0, // wx,wy
	GridBagConstraints.NORTHWEST, // anchor
		GridBagConstraints.NONE, // fill
		new Insets(0, 0, 8, 0), // insets
		0, 0));

	// -- "Number of Mirrors:" [ Number Spin ]
	cp.add(lblMirrors,
	new GridBagConstraints(0, 2, // x,y
	1, 1, // w,h
	0.0, 0.0, // wx,wy
	GridBagConstraints.NORTHWEST, // anchor
		GridBagConstraints.NONE, // fill
		new Insets(0, 20, 8, 0), // insets
		0, 0));

	// The nested panel keeps the text field and spinner side by side in one cell of column 1.
	VContentPanel mirrorsPanel = new VContentPanel();
	mirrorsPanel.add(txtMirrors,
	new GridBagConstraints(0, 0, // x,y
	1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, // w,h, wx,wy, anchor
	GridBagConstraints.NONE, // fill
	new Insets(0, 0, 8, 0), // insets
	0, 0)); // padx, pady

	mirrorsPanel.add(spnMirrors,
	new GridBagConstraints(1, 0, 1, 1, // x,y, w,h
		0.0, 0.0, // wx,wy
		GridBagConstraints.NORTHWEST, // anchor
		GridBagConstraints.NONE, // fill
		new Insets(0, 0, 8, 0), 0, 0));
	cp.add(mirrorsPanel,
	new GridBagConstraints(1, 2, 1, 1, // x,y, w,h
		0.0, 0.0, // wx,wy
		GridBagConstraints.NORTHWEST, // anchor
		GridBagConstraints.NONE, // fill
		new Insets(0, 0, 8, 0), 0, 0));

	// -- "Enable Automatic Allocation Growth" checkbox
	cp.add(chkAutogrow,
	new GridBagConstraints(0, 3, // x,y
	1, 1, // w,h
	0.0, 0.0, // wx,wy
	GridBagConstraints.NORTHWEST, // anchor
		GridBagConstraints.NONE, // fill
		new Insets(0, 20, 8, 0), // insets
		0, 0));


	// -- "Use an Existing Snapshot Cache Object" button
	cp.add(rbUseCache,
	new GridBagConstraints(0, 4, // x,y
	1, 1, // w,h
	0.0, 0.0, // wx,wy
	GridBagConstraints.NORTHWEST, // anchor
		GridBagConstraints.NONE, // fill
		new Insets(0, 0, 0, 0), // insets
		0, 0));

	// -- "Cache Volumes:" [ Cache Combo ]
	cp.add(lblCacheVolumes,
	new GridBagConstraints(0, 5, // x,y
	1, 1, // w,h
	0.0, 0.0, // wx,wy
	GridBagConstraints.NORTHWEST, // anchor
		GridBagConstraints.NONE, // fill
		new Insets(0, 20, 8, 0), // insets
		0, 0));

	// Only this widget fills horizontally, so the combo stretches to the cell width.
	cp.add(cmbCacheVolumes,
	new GridBagConstraints(1, 5, // x,y
	1, 1, // w,h
	0.0, 0.0, // wx,wy
	GridBagConstraints.NORTHWEST, // anchor
		GridBagConstraints.HORIZONTAL,// fill
		new Insets(0, 0, 8, 0), // insets
		0, 0));

	return cp;

    }

    /*
     * This method handles all the actions performed on this page
     */
    public void actionPerformed(ActionEvent e) {

	// Spinner clicks keep the count within 1..MAX_MIRRORS and return early. Radio clicks switch
	// which group of widgets is enabled.
	long val;

	// Hitting the Arrow Up button
	if (e.getSource().equals(spnMirrors.getIncrementButton())) {
	    val = txtMirrors.getValue();
	    // Clicking up at 32 leaves the value unchanged. Values typed straight into the field are
	    // not bounded here.
	    if (val < MAX_MIRRORS) {
		val++;
		txtMirrors.setText(Long.toString(val));
	    }
	    return;

	    // Hitting the Arrow Down button
	} else if (e.getSource().equals(spnMirrors.getDecrementButton())) {
	    val = txtMirrors.getValue();
	    // Clicking down at 1 leaves the value unchanged.
	    if (val > 1) {
		val--;
		txtMirrors.setText(Long.toString(val));
	    }
	    return;

	    // Choosing Create Cache option
	} else if (e.getSource().equals(rbCreateCache)) {
	    lblSize.setEnabled(true);
	    cmbSize.setEnabled(true);
	    lblMirrors.setEnabled(true);
	    txtMirrors.setEnabled(true);
	    spnMirrors.setEnabled(true);
	    chkAutogrow.setEnabled(true);
	    cmbCacheVolumes.setEnabled(false);
	    lblCacheVolumes.setEnabled(false);
	}

	// Choosing Use Cache Option
	if (e.getSource().equals(rbUseCache)) {
	    cmbCacheVolumes.setEnabled(true);
	    lblCacheVolumes.setEnabled(true);
	    lblSize.setEnabled(false);
	    cmbSize.setEnabled(false);
	    lblMirrors.setEnabled(false);
	    txtMirrors.setEnabled(false);
	    spnMirrors.setEnabled(false);
	    chkAutogrow.setEnabled(false);
	}
    }

    /*
     * We need to check if all the user inputs are valid
     */
    private final boolean checkInputs() {

	// 1) The size for the sco is at least 5 MB
	if (rbCreateCache.isSelected()) {
	    // This is the same 5 MB floor used for the default in buildUI.
	    if (cmbSize.getMBValue() < 5) {
		VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("ISWSelectSOSnapOptionsPage_NOSIZE_MESSAGE_ERROR", 1),
		VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
		return false;
	    }
	}

	// 2) The number of mirrors doesn't exceed the disk group's disk count
	if (rbCreateCache.isSelected()) {
	    // The mirror range is checked only for a single volume. For example, with 3 disks in the
	    // group, 4 mirrors is rejected.
	    if (volume != null) {
		int numMirrors = (int) txtMirrors.getValue();
		if ((numMirrors < 1) || (numMirrors > volume.getDiskGroup().getNumdisks())) {
		    VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("ISWSelectSOSnapOptionsPage_INVALID_MIRROR_ERROR", 1),
		    VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
		    return false;
		}
	    }
	}

	return true;
    }

    /*
     * Sets the various options and proceeds to the appropriate page
     */
    public String actOnNext() {

	// Returning this page's own id keeps the wizard here, so the string must equal PAGE_ID
	// including the trailing space.
	if (!checkInputs()) {
	    return "ISWSelectSOSnapOptionsPage ";
	}

	// The wait cursor is shown only after validation passes, so the early return above has no
	// cursor to restore.
	WaitCursorUtility.showWaitCursor(m_parentHandle);

	if (rbCreateCache.isSelected()) {

	    m_parentHandle.setCreateCacheVolume(true);
	    // The size is passed as the rounded sector count. The display string keeps the text as
	    // typed plus the selected unit.
	    m_parentHandle.setCacheSize(Long.toString(cmbSize.getRoundedSectorValue()));
	    m_parentHandle.setCacheSizeDisplay(cmbSize.getText() + ' ' + cmbSize.getSelectedItem());
	    m_parentHandle.setCacheMirrors((int) txtMirrors.getValue());
	    m_parentHandle.setAutogrow(chkAutogrow.isSelected());

	} else {

	    m_parentHandle.setCreateCacheVolume(false);
	    // Reached only when rbUseCache is selected, which needs a non-empty cache list, since the
	    // button is disabled otherwise.
	    m_parentHandle.setCacheVolume((VmVolume) cmbCacheVolumes.getSelectedItem());

	}
	WaitCursorUtility.hideWaitCursor(m_parentHandle);
	return "ISWSelectCommonOptionsPage ";
    }

    /**
     * Shows the online help for this wizard page
     */
    public void actOnHelp() {
        VxVmCommon.showDocument("ISWSelectSOSnapOptionsPage");
    }

    /**
     * ISWSelectSOSnapOptionsPage constructor
     * 
     * @param h
     *                        Parent wizard
     */
    public ISWSelectSOSnapOptionsPage(InstantSnapshotWizard h, String t, String d) {
        super(h, t, d);

	m_parentHandle = h;
	// volume and vset must be set before buildUI runs, because buildUI reads both.
	volume = m_parentHandle.getVolume();
	vset = m_parentHandle.getVolumeSet();
	setTitle(VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_TITLE"));
	setDescription(VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_DESCRIPTION"));
	setSkipButtonFlags(1);
	setFinishButtonFlags(1);
	setWaterMark(VxVmImages.INSTANT_SNAP_BANNER);
	setUIPanel(buildUI());

    }
}
