/*
 * Lets the user choose, for a full-size snapshot, either how many mirrors to break off or exactly
 * which mirrors (plexes, or volume links on a linked volume) to break off. The constructor clears
 * the fields. init then takes the shared MSSDataHolder from the wizard map, reads the volume or
 * volume set from it, builds the widgets and restores any earlier choice. Spinner and radio-button
 * clicks all go through actionPerformed, which keeps the count in range and switches which
 * controls are enabled. commit validates the input and writes either the count or the chosen list
 * back into the holder, so init must run before getUIPanel or commit.
 */
package vrts.vxvm.ce.gui.wizards.mixedsnapshot;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import vrts.common.ui.VLabel;
import vrts.ob.ci.dom.IData;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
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


/**
 * A class representing the screen
 * where the mirrors to break off for a full size
 * snapshot are chosen.
 *
 */
public class MSSBreakoffSnapOption
		extends DefaultWizardPage
		implements ActionListener {

	/**
	 * Key for this page, used by init with VxVmCommon.vup and by onHelp to open the page's help
	 * document.
	 */
	public static final String		PAGE_ID	= "MSSBreakoffSnapOption";

	private String					page_title;
	private String					title;
	private String					desc;
	/**
	 * Holder shared with the other wizard pages: init reads the volume, volume set and earlier
	 * choices from it, and commit writes the new choice back.
	 */
	private MSSDataHolder	mdh;
	private IData				envData;
	private JPanel							m_mainPanel;
	/**
	 * Holds the break-off count; the spinner buttons and validateInput and commit all read it
	 * through getValue.
	 */
	private VIntegerTextField txtNumMirrors;
		// Spinner to handle number selection
	private Spinner spnMirrors;
		// producer consumer pattern over which selection can be made
	private List2ListPanel pnlMirrors;
	private VLabel lblNumMirrors;
	/**
	 * Both radio buttons are created only in buildUI's choice layout, so a null btnMirrors is read
	 * elsewhere as count-only mode.
	 */
	private VoRadioButton btnNumMirrors;
	private VoRadioButton btnMirrors;
    /**
	 * Volume on which snapshot is to be created
	 */
	private VmVolume volume;
		/**
		 * Volume set on which snap shot is to be created
		 */
	private VmVolumeSet volSet;

	/**
	 * Builds one of two layouts into m_mainPanel. The count-only row (label, field, spinner) is
	 * used for a volume set, or for a volume that cannot break off and has no links. Otherwise two
	 * grouped radio buttons choose between the count field and a two-list mirror picker.
	 */
	private final void buildUI() {
		VContentPanel mirrorsPanel = new VContentPanel();
		txtNumMirrors = new VIntegerTextField(10);
		txtNumMirrors.setText("1");
		spnMirrors = new Spinner();
		spnMirrors.getIncrementButton().addActionListener(this);
		spnMirrors.getDecrementButton().addActionListener(this);
		// && binds tighter than ||, so this reads volSet != null || (!canBreakOff && !hasLinks); a
		// null volume is reached only when volSet is non-null.
		if (volSet != null || !volume.canBreakOff() && !volume.hasLinks()) {
			lblNumMirrors = new VLabel(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_NUM_MIRRORS"));
			lblNumMirrors.setLabelFor(txtNumMirrors);
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
					"ISWSelectFullSnapOptionsPage_NUM_MIRRORS"), lblNumMirrors);
			VContentPanel numMirrorsPanel;
			numMirrorsPanel = new VContentPanel();
			// Label, field and spinner share row 0 in columns 0, 1 and 2; 18 and 12 are the
			// NORTHWEST and NORTHEAST anchor constants.
			numMirrorsPanel.add(lblNumMirrors, new GridBagConstraints(0, 0, 1, 1, 0.0d, 0.0d, 18, 0, new Insets(0, 10, 8, 0), 0, 0));
			numMirrorsPanel.add(txtNumMirrors, new GridBagConstraints(1, 0, 1, 1, 0.0d, 0.0d, 12, 0, new Insets(0, 0, 8, 0), 0, 0));
			numMirrorsPanel.add(spnMirrors, new GridBagConstraints(2, 0, 1, 1, 0.0d, 0.0d, 18, 0, new Insets(0, 0, 8, 0), 0, 0));
			mirrorsPanel.add(numMirrorsPanel, new GridBagConstraints(0, 1, 1, 1, 0.0d, 0.0d, 18, 0, new Insets(0, 0, 8, 0), 0, 0));
		}
		else {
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
			// Both lists are emptied before filling so the picker starts from the volume's current
			// objects only.
			pnlMirrors.removeList1Objects();
			pnlMirrors.removeList2Objects();
			Vector mirrorsList = null;
			// A linked volume offers its volume links as choices; any other volume offers its
			// break-off plexes.
			if (volume.hasLinks()) {
				mirrorsList = volume.getVolumeLinks();
			}
			else {
				mirrorsList = volume.getBreakOffPlexes();
			}
			pnlMirrors.addList1Objects(mirrorsList);
			btnMirrors = new VoRadioButton(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_MIRRORS"));
			btnMirrors.addActionListener(this);
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ISWSelectFullSnapOptionsPage_MIRRORS"), btnMirrors);
			// Grouping makes the two radio buttons exclusive, so exactly one mode is active.
			ButtonGroup bg = new ButtonGroup();
			bg.add(btnMirrors);
			bg.add(btnNumMirrors);
			VContentPanel thisPanel = new VContentPanel();
			thisPanel.add(txtNumMirrors, new GridBagConstraints(0, 0, 1, 1, 0.0d, 0.0d, 12, 0, new Insets(0, 0, 8, 0), 0, 0));
			thisPanel.add(spnMirrors, new GridBagConstraints(1, 0, 1, 1, 0.0d, 0.0d, 18, 0, new Insets(0, 0, 8, 0), 0, 0));
			mirrorsPanel.add(btnNumMirrors, new GridBagConstraints(0, 1, 1, 1, 0.0d, 0.0d, 18, 0, new Insets(0, 0, 8, 0), 0, 0));
			mirrorsPanel.add(thisPanel, new GridBagConstraints(0, 2, 1, 1, 0.0d, 0.0d, 18, 0, new Insets(0, 10, 8, 0), 0, 0));
			mirrorsPanel.add(btnMirrors, new GridBagConstraints(0, 3, 1, 1, 0.0d, 0.0d, 18, 0, new Insets(0, 0, 0, 0), 0, 0));
			// The picker spans three columns and three rows, and its weights of 10 with fill BOTH
			// (1) let it take the spare space.
			mirrorsPanel.add(pnlMirrors, new GridBagConstraints(0, 4, 3, 3, 10.0d, 10.0d, 18, 1, new Insets(0, 10, 8, 0), 0, 0));
			// With no snap plexes the count mode has nothing to count, so it is disabled and list
			// mode is forced; otherwise the picker stays disabled until its radio button is
			// chosen.
			if (volume.getSnapPlexes().size() == 0) {
				txtNumMirrors.setEnabled(false);
				spnMirrors.setEnabled(false);
				btnNumMirrors.setEnabled(false);
				btnMirrors.setSelected(true);
			}
			else {
				pnlMirrors.setEnabled(false);
			}
			// Restores an earlier list choice. For example, with available A, B, C and stored B,
			// the right list gets B and the left list is refilled with A and C. Any exception here
			// is caught, so the page still gets built.
			try {
				Vector mirrorsList2 = mdh.getMirrorsList();
				if (mirrorsList2 != null && mirrorsList2.size() > 0) {
					pnlMirrors.addList2Objects(mirrorsList2);
					pnlMirrors.removeList1Objects();
					mirrorsList.removeAll(mirrorsList2);
					pnlMirrors.addList1Objects(mirrorsList);
				}
				// A stored count above zero replaces the default of 1.
				int numMirrors = mdh.getNumBreakoffMirros();
				if (numMirrors > 0) {
					txtNumMirrors.setText((new StringBuffer()).append(numMirrors).toString());
				}
			}
			catch (Exception ex) {
				
			}
		}
		m_mainPanel.add(mirrorsPanel);
	}

	/**
	 * Method to verify if appropriate data entered on
	 * Panel. Asks for confirmation when only one data
	 * mirror would remain on the volume.
	 * @return  true if the selection can be committed
	 */
	private final boolean validateInput() {
		// Count mode applies when there are no radio buttons or the count button is selected.
		if (btnMirrors == null || !btnMirrors.isSelected()) {
			// For a volume the count must lie in 1 to the number of snap plexes; with 3 snap
			// plexes, an entry of 4 or 0 shows a warning and returns false.
			int mirrUser = (new Long(txtNumMirrors.getValue())).intValue();
			if (volume != null) {
				int maxMirr = volume.getSnapPlexes().size();
				if (mirrUser < 1 || mirrUser > maxMirr) {
					VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("ISWSelectFullSnapOptionsPage_INVALID_MIRROR_NUMBER_ERROR", 1), VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
					return false;
				}
			}
			else {
				// For a volume set the upper bound is the smallest snap-plex count among its
				// volumes.
				int maxMirr = getMinCommonMirrors(volSet);
				if (mirrUser < 1 || mirrUser > maxMirr) {
					VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("ISWSelectFullSnapOptionsPage_INVALID_MIRROR_NUMBER_ERROR", 1), VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
					return false;
				}
			}
		}
		else {
			Vector vSelected = pnlMirrors.getAllList2Objects();
			// The list-mode upper bound is the number of break-off plexes.
			int maxMirr = volume.getBreakOffPlexes().size();
			// For a linked volume, list mode only needs at least one selected link.
			if (volume.hasLinks()) {
				if (vSelected == null || vSelected.size() == 0) {
					VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("ISWSelectFullSnapOptionsPage_INVALID_MIRROR_ERROR", 1), VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
					return false;
				}
			}
			else {
				// A non-layered volume may not give up every break-off plex; with 3 plexes,
				// selecting all 3 is refused.
				if (vSelected == null || vSelected.size() == 0 || !volume.isLayered() && vSelected.size() == maxMirr) {
					VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("ISWSelectFullSnapOptionsPage_INVALID_MIRROR_ERROR", 1), VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
					return false;
				}
				// The plexes left on a non-layered volume must still include one whose type is not
				// 5.
				if (!volume.isLayered() && getRemainingDataPlexes().size() == 0) {
					VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("ISWSelectFullSnapOptionsPage_ONE_REGULAR_MIRROR_REQ_ERROR", 1), VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
					return false;
				}
			}
		}
		
		// A final confirmation is asked only for a volume that is neither linked nor layered.
		if (!(volume == null || volume.hasLinks() || volume.isLayered())) {
			int selMirr = 0;
			if (btnMirrors != null && btnMirrors.isSelected()) {
				selMirr = pnlMirrors.getAllList2Objects().size();
			}
			else {
				selMirr = (new Long(txtNumMirrors.getValue())).intValue();
			}
			int maxMirr = 0;
			if (volume != null) {
				maxMirr = volume.getBreakOffPlexes().size();
			}
			else {
				maxMirr = getMinCommonMirrors(volSet);
			}
			// The confirmation fires when exactly one plex would stay. For example, with 3
			// break-off plexes and 2 selected, 2 + 1 == 3, so the user confirms before taking 2
			// copies from the volume.
			if (selMirr + 1 == maxMirr) {
				String repl = VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_CONFIRM");
				Object parms[] = new Object[2];
				parms[0] = (new StringBuffer()).append(selMirr).append(' ').append(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_DATA_COPY")).toString();
				// The plural resource text is used for more than one copy.
				if (selMirr > 1) {
					parms[0] = (new StringBuffer()).append(selMirr).append(' ').append(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_DATA_COPIES")).toString();
				}
				if (volume != null) {
					parms[1] = volume.getName();
				}
				else {
					parms[1] = volSet.getName();
				}
				// The count phrase and the object name are substituted into the confirmation
				// resource pattern.
				repl = MessageFormat.format(repl, parms);
				boolean ok = false;
				// The page accepts only when the dialog returns 0; any other answer returns false
				// and keeps the user on the page.
				if (VOptionPane.showConfirmDialog(this, repl, VxVmCommon.resource.getText("PRODUCT_NAME"), 0) == 0) {
					ok = true;
				}
				return ok;
			}
		}
		return true;
	}

	/**  method to record the selected data
	 */
	public int commit(String eventSource) {
		// Returns 1 after storing the choice, or -1 without touching the holder when validation
		// fails.
		if (validateInput()) {
			mdh.setCreate(false);
			// The same mode test as validateInput decides whether the count or the right-hand list
			// is stored.
			if (btnMirrors == null || !btnMirrors.isSelected()) {
				if (txtNumMirrors != null) {
					mdh.setNumBreakoffMirros((new Long(txtNumMirrors.getValue())).intValue());
				}
			}
			else {
				mdh.setMirrorsList(pnlMirrors.getAllList2Objects());
			}
			return 1;
		}
		return -1;
	}

	/**
	 * Walks the left list (the plexes not chosen), casts each entry to VmPlex and keeps those
	 * whose type is not 5; an empty or null list gives an empty Vector.
	 */
	private final Vector getRemainingDataPlexes() {
		Vector allPlexes = pnlMirrors.getAllList1Objects();
		Vector dataPlexes = new Vector();
		if (allPlexes != null) {
			for (int i = 0; i < allPlexes.size(); i++) {
				VmPlex p = (VmPlex) allPlexes.elementAt(i);
				if (p.getType() != 5) {
					dataPlexes.add(p);
				}
			}
		}
		return dataPlexes;
	}

	/**
	 * Method to handle events stemming from Number of mirrors
	 * spinner and from the mirror selection radio buttons
	 * @param event
	 */
	public void actionPerformed(ActionEvent event) {
		// Each of these buttons steps the text field's value, not an internal spinner value.
		if (event.getSource().equals(spnMirrors.getIncrementButton())) {
			long cnt = txtNumMirrors.getValue();
			int avMir = 0;
			if (volume != null) {
				avMir = volume.getSnapPlexes().size();
			}
			else {
				avMir = getMinCommonMirrors(volSet);
			}
			// The spinner tops out at the available count. For example, 4 snap plexes allow
			// at most 4.
			if (cnt < avMir) {
				cnt++;
				txtNumMirrors.setText(Long.toString(cnt));
			}
		}
		else if (event.getSource().equals(spnMirrors.getDecrementButton())) {
			// The count never drops below 1.
			long cnt = txtNumMirrors.getValue();
			if (cnt > 1L) {
				cnt--;
				txtNumMirrors.setText(Long.toString(cnt));
			}
		}
		else if (event.getSource().equals(btnMirrors)) {
			pnlMirrors.setEnabled(true);
			txtNumMirrors.setEnabled(false);
			spnMirrors.setEnabled(false);
		}
		// This is a separate if, not an else-if, but it cannot match the same source as the
		// branches above.
		if (event.getSource().equals(btnNumMirrors)) {
			txtNumMirrors.setEnabled(true);
			spnMirrors.setEnabled(true);
			pnlMirrors.setEnabled(false);
		}
	}

	
	/**
	 * The holder must be in the map under "MSSDataHolder". m_mainPanel is created before buildUI
	 * because buildUI adds to it, and setValues runs last because it uses the built widgets.
	 */
	public void init(List list, List list1, HashMap map, CommonEnvironment environment) {
		desc = VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_DESCRIPTION");
		page_title = VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_TITLE");
		title = VxVmCommon.resource.getText("MSS_TITLE");
		// The returned value is not kept.
		VxVmCommon.vup.get(PAGE_ID);
		mdh = (MSSDataHolder) map.get("MSSDataHolder");
		volume = mdh.getVolume();
		volSet = mdh.getVolumeSet();
		m_mainPanel = new VContentPanel();

		buildUI();
		setValues();
	}

	/**
	 * Applies the stored choices again after buildUI: it appends the stored list to the picker's
	 * right-hand list and sets the stored count if that count is above zero.
	 */
	private final void setValues() {
		if (mdh.getMirrorsList() != null) {
			pnlMirrors.getAllList2Objects().addAll(mdh.getMirrorsList());
		}
		if (mdh.getNumBreakoffMirros() > 0) {
			txtNumMirrors.setText((new StringBuffer()).append(mdh.getNumBreakoffMirros()).toString());
		}
	}

	public Icon getWatermark() {
		return VxVmImages.INSTANT_SNAP_WATERMARK;
	}

	public ImageIcon getWatermarkOverlayImage() {
		return VxVmImages.INSTANT_SNAP_WATERMARK_OVERLAY;
	}

	public Icon getBannerImage() {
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
	 * Overriding wizard's method
	 * to set the prefered size of wizard
	 * @return Dimension Preferred size of wizard
	 */
	public Dimension getPreferredSize() {
		// The wizard size comes from constants shared through MSSDataHolder.
		return new Dimension(MSSDataHolder.weight, MSSDataHolder.height);
	}

	/**
	 * Overriding Wizard Panel's method to return page status
	 */
	public long getButtonStatus(String eventSource) {
		// Returns 1L for the Previous, Next, Cancel and Help button sources, and 4 for any other
		// source.
		if (eventSource.equals("PreviousButton"))
			return 1L;
		if (eventSource.equals("NextButton"))
			return 1L;
		if (eventSource.equals("CancelButton"))
			return 1L;
		if (eventSource.equals("HelpButton"))
			return 1L;
		else
			return 4;
	}

	/**
	 * Returns the smallest snap-plex count across the set. The first volume sets the starting
	 * value, so a volume with 0 makes the result 0. For example, counts 0, 3, 2 give 0, and an
	 * empty set gives 0.
	 */
	private final int getMinCommonMirrors(VmVolumeSet volSet) {
		// Starts at 0, so a set with no volumes returns 0.
		int minMirr = 0;
		Vector volumes = volSet.getVolumes();
		for (int i = 0; i < volumes.size(); i++) {
			int snaps = ((VmVolume) volumes.elementAt(i)).getSnapPlexes().size();
			if (i == 0) {
				minMirr = snaps;
				continue;
			}
			if (snaps < minMirr) {
				minMirr = snaps;
			}
		}
		return minMirr;
	}
	
	/**
	 * Opens the help document keyed by PAGE_ID and returns null.
	 */
	public String onHelp() {
		VxVmCommon.showDocument(PAGE_ID);
		return (null);
	}
	
	/**
	 * Resets the strings, the holder and the environment data to null; init sets the strings and
	 * the holder again.
	 */
	private final void clearFields() {
		page_title = null;
		title = null;
		desc = null;
		mdh = null;
		envData = null;
	}
	/**
	 * Class Constructor
	 * Initializes the object.
	 */
	public MSSBreakoffSnapOption() {
		clearFields();
	}
}
