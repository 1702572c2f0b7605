/*
 * Wizard page where the user sets up the cache for a space optimized snapshot: either a new cache
 * volume with a size, a mirror count and an autogrow choice, or an existing cache volume of the
 * disk group. init takes the shared MSSDataHolder from the wizard parameters and creates the main
 * panel. It then calls buildUI to make the controls and setValues to restore earlier choices from
 * the holder. actionPerformed enables only the controls of the chosen option and steps the mirror
 * count. commit checks the input, writes it back into the holder and returns 1, or -1 to keep the
 * user on the page.
 */
package vrts.vxvm.ce.gui.wizards.mixedsnapshot;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import vrts.common.ui.VLabel;
import vrts.ob.ci.dom.IData;
import vrts.ob.common.utils.CommonEnvironment;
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
 * Wizard page for the space optimized snapshot options.  The user either
 * creates a new cache volume (size, mirrors, autogrow) or chooses an
 * existing cache volume of the disk group.  The default cache size is a
 * tenth of the volume size, but no less than 5 MB.
 */
 
public class MSSSpaceOptimizedOption
	extends vrts.ob.gui.widgets.wizard33.DefaultWizardPage
	implements ActionListener {

    /**
     * Key for the help document in onHelp and for the user preferences lookup in init.
     */
    public static final String PAGE_ID = "MSSSpaceOptimizedOption";


    private String page_title;
    private String title;
    private String desc;
    /**
     * Holder shared across the wizard pages; init reads the volume and any earlier choices from
     * it, and commit writes the cache settings back into it.
     */
    private MSSDataHolder mdh;
    private IData  envData;
    private JPanel m_mainPanel;

    private VoRadioButton rbCreateCache;

    private VDecIntTextCombo cmbSize;
    private VoCheckBox chkAutogrow;

    private VIntegerTextField txtMirrors;
    private Spinner spnMirrors;

    private VLabel lblSize, lblMirrors, lblCacheVolumes;

    private VoRadioButton rbUseCache;
    private VoComboBox cmbCacheVolumes;
    /**
     * Exactly one of volume and volSet is expected to be set; buildUI uses volume when it is
     * non-null and otherwise reads volSet without a null check.
     */
    private VmVolume    volume;
    private VmVolumeSet    volSet;

    private final void buildUI () {

	VContentPanel vContentPanel, inVCP;

	// inner panel holding the controls, added to m_mainPanel
	vContentPanel = new VContentPanel();
	ButtonGroup btngrp = new ButtonGroup();
	
	rbCreateCache = new VoRadioButton(VxVmCommon.resource.getText(
	    "ISWSelectSOSnapOptionsPage_CREATE_SO"));
	rbCreateCache.addActionListener(this);
	btngrp.add(rbCreateCache);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
	    "ISWSelectSOSnapOptionsPage_CREATE_SO"), rbCreateCache);
	rbCreateCache.getAccessibleContext().setAccessibleDescription(
	    VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_CREATE_SO"));
	
	lblSize = new VLabel(VxVmCommon.resource.getText(
	    "ISWSelectSOSnapOptionsPage_SIZE"));
	cmbSize = new VDecIntTextCombo(10);
	lblSize.getAccessibleContext().setAccessibleDescription(
	    VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_SIZE"));
	lblSize.setLabelFor(cmbSize.getTextfield());
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
	    "ISWSelectSOSnapOptionsPage_SIZE"), lblSize);
	if(volume != null) {
	    cmbSize.setBlockSize(VxVmCommon.getBlockSize(volume.getIData()));
	    // Integer division truncates, so a size of 2005 gives "200". The 5 MB floor is checked on
	    // the MB value after the text is set, so the unit that setText applies decides whether the
	    // floor replaces it.
	    String temp = Long.toString(volume.getSize()/10);
	    cmbSize.setText(temp, 0, 5);
	    if(cmbSize.getMBValue() < 5)
		cmbSize.setText("5", 2, 5);
	} else {
	    // For a volume set only the block size is set and no default size is filled in, so commit
	    // rejects the page until at least 5 MB is entered or setValues restores a stored size.
	    cmbSize.setBlockSize(VxVmCommon.getBlockSize(volSet.getIData()));
	}

	lblMirrors = new VLabel(VxVmCommon.resource.getText(
	    "ISWSelectSOSnapOptionsPage_MIRRORS"));
	txtMirrors = new VIntegerTextField(3);
	// Starts at one mirror; the spinner and setValues may change this later.
	txtMirrors.setText("1");
        lblMirrors.setLabelFor(txtMirrors);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
	    "ISWSelectSOSnapOptionsPage_MIRRORS"), lblMirrors);
	lblMirrors.getAccessibleContext().setAccessibleDescription(
	    VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_MIRRORS"));
	
	spnMirrors = new Spinner();
	// Both spinner buttons go to actionPerformed, which adds or subtracts one without bounds; the
	// range is checked only in commit.
	spnMirrors.getIncrementButton().addActionListener(this);
	spnMirrors.getDecrementButton().addActionListener(this);
	
	chkAutogrow = new VoCheckBox(VxVmCommon.resource.getText(
	    "ISWSelectSOSnapOptionsPage_AUTOGROW"));
	chkAutogrow.setSelected(true);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
	    "ISWSelectSOSnapOptionsPage_AUTOGROW"), chkAutogrow);
	chkAutogrow.getAccessibleContext().setAccessibleDescription(
	    VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_AUTOGROW"));

	rbUseCache = new VoRadioButton(VxVmCommon.resource.getText(
	    "ISWSelectSOSnapOptionsPage_CHOOSE_SO"));
	rbUseCache.addActionListener(this);
	btngrp.add(rbUseCache);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
	    "ISWSelectSOSnapOptionsPage_CHOOSE_SO"), rbUseCache);
	rbUseCache.getAccessibleContext().setAccessibleDescription(
	    VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_CHOOSE_SO"));

	VmDiskGroup dg = null;
	if(volume != null)
	    dg = volume.getDiskGroup();
	else
	    dg = volSet.getDiskGroup();
	// The list may be null or empty, which the check below handles by turning off the use-existing
	// option.
	Vector cv = dg.getCacheVolumes();
	lblCacheVolumes = new VLabel(
	    VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_CACHE_VOLUMES"));
	cmbCacheVolumes = new VoComboBox(cv, 10);
	lblCacheVolumes.setLabelFor(cmbCacheVolumes);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
	    "ISWSelectSOSnapOptionsPage_CACHE_VOLUMES"), lblCacheVolumes);
	lblCacheVolumes.getAccessibleContext().setAccessibleDescription(
	    VxVmCommon.resource.getText("ISWSelectSOSnapOptionsPage_CACHE_VOLUMES"));
	// With no cache volumes, rbUseCache is disabled, so the create option is the only choice on
	// the page.
	if(cv == null || cv.size() == 0) {
	    cmbCacheVolumes.setEnabled(false);
	    lblCacheVolumes.setEnabled(false);
	    rbUseCache.setEnabled(false);
	}

	// Create is the default choice. The cache list is disabled here by hand so that the enabled
	// state matches the selected button before any action event fires.
	rbCreateCache.setSelected(true);
	cmbCacheVolumes.setEnabled(false);
	lblCacheVolumes.setEnabled(false);

	// Grid rows 0 to 5: radio buttons in column 0, with their labels and the checkbox indented 20
	// pixels below them, and the input fields in column 1.
	vContentPanel.add(rbCreateCache, new GridBagConstraints(0, 0, 1,
	    1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
	    GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));

	vContentPanel.add(lblSize, new GridBagConstraints(0, 1, 1, 1, 0.0,
	    0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
	    new Insets(0,20,8, 0), 0, 0));
        vContentPanel.add(cmbSize, new GridBagConstraints(1, 1, 1, 1, 0.0,
            0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(0,0,8, 0), 0, 0));

	vContentPanel.add(lblMirrors, new GridBagConstraints(0, 2, 1, 1, 0.0,
            0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
            new Insets(0,20,8, 0), 0, 0));
	
	// Nested panel that keeps the mirror text field and its spinner together in one grid cell.
	inVCP = new VContentPanel();
	inVCP.add(txtMirrors, new GridBagConstraints(0, 0, 1, 1, 0.0,
	    0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
	    new Insets(0, 0, 8, 0), 0, 0));
	inVCP.add(spnMirrors, new GridBagConstraints(1, 0, 1, 1, 0.0,
	    0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
	    new Insets(0, 0, 8, 0), 0, 0));
	vContentPanel.add(inVCP, new GridBagConstraints(1, 2, 1, 1, 0.0,
	    0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
	    new Insets(0,0,8, 0), 0, 0));

	vContentPanel.add(chkAutogrow, new GridBagConstraints(0, 3, 1, 1, 0.0,
	    0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
	    new Insets(0,20,8, 0), 0, 0));

	vContentPanel.add(rbUseCache, new GridBagConstraints(0, 4, 1,
	    1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
	    GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));

	vContentPanel.add(lblCacheVolumes, new GridBagConstraints(0, 5, 1,
	    1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
	    new Insets(0, 20, 8, 0), 0, 0));
	vContentPanel.add(cmbCacheVolumes, new GridBagConstraints(1, 5, 1,
	    1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
	    new Insets(0,0,8, 0), 0, 0));

	// m_mainPanel must already exist, so init creates it before calling buildUI.
	m_mainPanel.add(vContentPanel);
    }

    /**
     * Commit is called to capture the values for all the fields.
     * Returns 1 if the values are valid and -1 otherwise.
     */

    public int commit(String actionCommand) {
	// Validation runs before anything is stored, so a rejected commit leaves the holder unchanged.
	if(rbCreateCache.isSelected()) {
	    if(cmbSize.getMBValue() < 5) {
		VOptionPane.showMessageDialog(this,
		VxVmCommon.resource.getUMIMessage("ISWSelectSOSnapOptionsPage_NOSIZE_MESSAGE_ERROR", 1),
		VxVmCommon.resource.getText("PRODUCT_NAME"),
		JOptionPane.WARNING_MESSAGE);
		return -1;
	    }
	    if(volume != null) {
		int mirror = (int)txtMirrors.getValue();
		// Upper bound is the disk count of the volume's disk group; with 4 disks, 1 to 4 pass and
		// 0 or 5 are rejected. For a volume set the mirror count is not checked.
		if(mirror < 1 || mirror > volume.getDiskGroup().getNumdisks()) {
		    VOptionPane.showMessageDialog(this,
			VxVmCommon.resource.getUMIMessage("ISWSelectSOSnapOptionsPage_INVALID_MIRROR_ERROR", 1),
			VxVmCommon.resource.getText("PRODUCT_NAME"),
			JOptionPane.WARNING_MESSAGE);
		    return -1;
		}
	    }
	}

	if(rbCreateCache.isSelected()) {
	    mdh.setIsCacheVolume(true);
	    // The size is stored as a rounded sector value, while the display string joins the typed
	    // text, a space and the selected unit item.
	    mdh.setCacheSize(cmbSize.getRoundedSectorValue());
	    mdh.setCacheSizeDisplay(cmbSize.getText()+" "+cmbSize.getSelectedItem());
	    mdh.setCacheMirrors((int)txtMirrors.getValue());
	    mdh.setAutogrow(chkAutogrow.isSelected());
	} else {
	    mdh.setIsCacheVolume(false);
	    // Takes the combo's current item as a VmVolume; this path runs only when rbCreateCache is
	    // not selected.
	    mdh.setCacheVolume((VmVolume)cmbCacheVolumes.getSelectedItem());
	}

	return 1;
    }

    public void actionPerformed(ActionEvent e) {
	// Each source is tested on its own. The two radio branches switch which group of controls is
	// editable, so only the chosen option's inputs can change.
	if(e.getSource().equals(rbCreateCache)) {
	    lblSize.setEnabled(true);
            cmbSize.setEnabled(true);
            lblMirrors.setEnabled(true);
            txtMirrors.setEnabled(true);
            spnMirrors.setEnabled(true);
            chkAutogrow.setEnabled(true);
	    cmbCacheVolumes.setEnabled(false);
	    lblCacheVolumes.setEnabled(false);
	}
	if(e.getSource().equals(spnMirrors.getIncrementButton()))
	    txtMirrors.setText(""+(txtMirrors.getValue()+1));
	if(e.getSource().equals(spnMirrors.getDecrementButton()))
	    txtMirrors.setText(""+(txtMirrors.getValue()-1));
	if(e.getSource().equals(rbUseCache)) {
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

    /**
     * The order matters: the holder must be read before buildUI, which needs volume or volSet, and
     * setValues must run after buildUI because it sets the controls buildUI created.
     */
    public void init(java.util.List selList, List otherList,
	java.util.HashMap params, CommonEnvironment commonEnvData) {

	desc = VxVmCommon.resource.getText(
	    "ISWSelectSOSnapOptionsPage_DESCRIPTION");
	page_title = VxVmCommon.resource.getText(
	    "ISWSelectSOSnapOptionsPage_TITLE");
	title = VxVmCommon.resource.getText("MSS_TITLE");

	VxVmCommon.vup.get(PAGE_ID);

	// params must contain an MSSDataHolder under this key; otherwise the next line fails on a null
	// mdh.
	mdh = (MSSDataHolder)params.get("MSSDataHolder");
	volume = mdh.getVolume();
	volSet = mdh.getVolumeSet();

	m_mainPanel = new VContentPanel();

	buildUI();
	setValues();
    }

    /**
     * Restores a choice from an earlier visit to the page. Size and mirror count are overwritten
     * only when the stored value is positive, so zero keeps the defaults that buildUI set.
     */
    private final void setValues() {
	if(mdh.isCacheVolume()) {
	    rbCreateCache.setSelected(true);
	    if(mdh.getCacheSize() > 0)
		cmbSize.setText(""+mdh.getCacheSize(), 0, 5);
	    if(mdh.getCacheMirrors() > 0)
		txtMirrors.setText(""+mdh.getCacheMirrors());
	    chkAutogrow.setSelected(mdh.isAutogrow());
	} else {
	    // With a stored cache volume the "use existing" choice is selected and the controls are
	    // enabled to match it.
	    rbCreateCache.setSelected(false);
	    if(mdh.getCacheVolume() != null) {
		rbUseCache.setSelected(true);
		actionPerformed(new ActionEvent(rbUseCache, ActionEvent.ACTION_PERFORMED, ""));
		// The stored volume is selected after the synthetic event has enabled the combo.
		cmbCacheVolumes.setSelectedItem(mdh.getCacheVolume());
	    }
	}
    }

    /**
     * return the watermark image
     */
   
    public javax.swing.Icon getWatermark() {
	return VxVmImages.INSTANT_SNAP_WATERMARK;
    }
    
    public javax.swing.ImageIcon getWatermarkOverlayImage() {
	return VxVmImages.INSTANT_SNAP_WATERMARK_OVERLAY;
    }
    
    /**
     * return the banner image
     */
    public javax.swing.Icon getBannerImage() {
	return VxVmCommon.images.C_INSTANT_SNAP_BANNER;
    }
  
    public JPanel getUIPanel() {
        return m_mainPanel;
    }

    public String getDescription() {
	return desc;
    }   
    
    public String getPageID() {
	return PAGE_ID;
    }
    public String getTitle() {
        return title;
    }
    
    public String getPageTitle() {
        return page_title;
    }
  
    /**
     * Page size comes from constants on MSSDataHolder, so the pages share one size.
     */
    public java.awt.Dimension getPreferredSize() {
	return new java.awt.Dimension(MSSDataHolder.weight,
	    MSSDataHolder.height);
    }

    /**
     * PreviousButton, NextButton, CancelButton and HelpButton get 1; any other id gets 4.
     */
    public long getButtonStatus(String buttonID) {

	long status;
        if (buttonID.equals("PreviousButton")) {
	    status = 1L;
        } else if (buttonID.equals("NextButton")) {
            status = 1L;
        } else if (buttonID.equals("CancelButton")) {
            status = 1L;
        } else if (buttonID.equals("HelpButton")) {
            status = 1L;
        } else {
            status = 4L;
    	}
    	return status;
    }

    public String onHelp() {
	// Opens the help for this page's id; the return value is always null.
	VxVmCommon.showDocument(PAGE_ID);
	return null;
    }


    /**
     * Clears the text fields and the holder references; the constructor calls it, and init assigns
     * them again.
     */
    private final void this_() {
	// clean member variable
	
	page_title = null; 
        title = null; 
        desc = null;
        mdh = null ;
        envData = null; 
    }

    /**
     * Default Constructor
     */

    public MSSSpaceOptimizedOption () {
	// Nothing is built here; the panel and controls exist only after init, so getUIPanel returns
	// null until then.
	this_();
    }
}
