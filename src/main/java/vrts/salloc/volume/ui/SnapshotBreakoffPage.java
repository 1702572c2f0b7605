/*
 * Presents the wizard page where the user chooses how a full snapshot is taken: by giving a count
 * of mirrors to break off, or by moving specific mirrors (plexes or volume links) from an
 * available list to a selected list. The constructor takes the snapshot object and data volume
 * from the parent wizard and builds the panel once, and buildUI decides which of the two layouts
 * appears. Spinner and radio-button clicks go to actionPerformed, which adjusts the count or
 * switches which controls are enabled. On Next, actOnNext runs checkInputs and, only if it passes,
 * writes either the chosen mirrors or the count into the shared snapshot object before moving to
 * the summary page.
 */
package vrts.salloc.volume.ui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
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
import vrts.salloc.volume.SnapShotObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.widgets.renderers.PlexCellRenderer;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * This class implements the InstantSnapshot(SnapshotBreakoff)Page of the
 * InstantSnapshot Wizard (one of the pages contained in the wizard).
 */
public class SnapshotBreakoffPage extends DefaultWizardPage
							implements ActionListener
{
	/**
	 * Reads the snapshot object and volume from the wizard before building the UI, because buildUI
	 * depends on volume.
	 */
	public SnapshotBreakoffPage(SnapShotMakeWizard parent, String name,
			String bannerDescription)
	{
		super(parent, name, bannerDescription);

		m_parentHandle = parent;
		// newSnapShot is the object the wizard returns, so whatever actOnNext sets on it is what
		// later pages see.
		newSnapShot = m_parentHandle.getSnapShotObject();
		volume = m_parentHandle.getDataVolume();

		// set main title and default description
		this.setTitle(
				VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_TITLE"));
		this.setDescription(
			VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_DESCRIPTION"));

		// set next, previous and finish button flags
		this.setSkipButtonFlags(HIDDEN);
		// Skip and Finish are hidden, so the user cannot finish from this page.
		this.setFinishButtonFlags(HIDDEN);
		this.setWaterMark(VxVmImages.INSTANT_SNAP_BANNER);

		setUIPanel(buildUI());
	}

	/**
	 * Builds one of two layouts. When vset is null and the volume allows break-off, it offers two
	 * grouped radio buttons: count versus explicit mirrors. Otherwise it shows only a labelled
	 * count field with its spinner, and btnMirrors, btnNumMirrors and pnlMirrors stay null, which
	 * later code checks for.
	 */
	public VPanel buildUI()
	{
		VContentPanel returnPanel = new VContentPanel();

		// create spinner control on mirrors
		txtNumMirrors = new VIntegerTextField(10);
		// The count starts at 1, the lowest value checkInputs accepts.
		txtNumMirrors.setText("1");
		spnMirrors = new Spinner();
		spnMirrors.getIncrementButton().addActionListener(this);
		spnMirrors.getDecrementButton().addActionListener(this);

		if (vset == null && volume.canBreakOff())
		{
		    btnNumMirrors = new VoRadioButton(VxVmCommon.resource.getText(
				   "ISWSelectFullSnapOptionsPage_NUM_MIRRORS_RADIO"));

		    btnNumMirrors.addActionListener(this);
		    btnNumMirrors.setSelected(true);
		    MnemonicUtil.setMnemonicToControl(
			       VxVmCommon.resource.getMnemonic("ISWSelectFullSnapOptionsPage_NUM_MIRRORS_RADIO"), btnNumMirrors);


		    new VLabel();

		    // create list 2 list panel with plex names
		    pnlMirrors = new List2ListPanel();
		    pnlMirrors.setDefaultListCellRenderer(new PlexCellRenderer());
		    pnlMirrors.setPreferredSize(new Dimension(350, 150));
		    pnlMirrors.setList1Title(
			VxVmCommon.resource.getText(
			    "ISWSelectFullSnapOptionsPage_AVAILABLE_MIRRORS"));
		    pnlMirrors.setList2Title(
			VxVmCommon.resource.getText(
			    "ISWSelectFullSnapOptionsPage_SELECTED_MIRRORS"));
		    pnlMirrors.setLeftPaneName(
			VxVmCommon.resource.getText(
			    "ISWSelectFullSnapOptionsPage_AVAILABLE_MIRRORS"));
		    pnlMirrors.setLeftPaneDescription(
			VxVmCommon.resource.getText(
			    "ISWSelectFullSnapOptionsPage_AVAILABLE_MIRRORS"));
		    pnlMirrors.setRightPaneName(
			VxVmCommon.resource.getText(
			    "ISWSelectFullSnapOptionsPage_SELECTED_MIRRORS"));
		    pnlMirrors.setRightPaneDescription(
			VxVmCommon.resource.getText(
			    "ISWSelectFullSnapOptionsPage_SELECTED_MIRRORS"));
		    pnlMirrors.removeList1Objects();
		    pnlMirrors.removeList2Objects();

		    // add to left pane objects which contain plex (volume links)
		    Vector availObjs = null;
		    // Allocator volumes offer their volume links as candidates and other volumes offer
		    // their break-off plexes. The same split decides which checks checkInputs runs.
		    if (volume.isAllocatorVolume())
			availObjs = volume.getVolumeLinks();
		    else
			availObjs = volume.getBreakOffPlexes();
		    pnlMirrors.addList1Objects(availObjs);

		    btnMirrors = new VoRadioButton(VxVmCommon.resource.getText(
				   "ISWSelectFullSnapOptionsPage_MIRRORS"));
		    btnMirrors.addActionListener(this);
		    MnemonicUtil.setMnemonicToControl(
			       VxVmCommon.resource.getMnemonic("ISWSelectFullSnapOptionsPage_MIRRORS"), btnMirrors);

		    // group two radio buttons
		    ButtonGroup grp = new ButtonGroup();
		    grp.add(btnMirrors);
		    grp.add(btnNumMirrors);

		    // panel holding the number field and its spinner
		    VContentPanel pnlButton = new VContentPanel();
		    pnlButton.add(txtNumMirrors, new GridBagConstraints(0, 0, 1,
			1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
			GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
		    pnlButton.add(spnMirrors, new GridBagConstraints(1, 0, 1, 1,
			0.0, 0.0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));

		    // add label, spinner buttons, and radio buttons
		    returnPanel.add(btnNumMirrors,
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 0, 8, 0), 0, 0));
		    returnPanel.add(pnlButton, new GridBagConstraints(0, 2, 1, 1,
			0.0, 0.0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE, new Insets(0, 10, 8, 0), 0, 0));

		    returnPanel.add(btnMirrors, new GridBagConstraints(
			0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		    returnPanel.add(pnlMirrors, new GridBagConstraints(0, 4, 3, 3,
			10.0, 10.0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.BOTH, new Insets(0, 10, 8, 0), 0, 0));

		    // With no snapshot plexes, count mode has nothing to take, so it is disabled and
		    // explicit selection is forced. Otherwise count mode stays selected and the mirror
		    // list starts disabled.
		    if (volume.getSnapPlexes().size() == 0)
		    {
			txtNumMirrors.setEnabled(false);
			spnMirrors.setEnabled(false);
			btnNumMirrors.setEnabled(false);
			btnMirrors.setSelected(true);
		    }
		    else
		    {
			pnlMirrors.setEnabled(false);
		    }
		}
		else
		{
		    lblNumMirrors = new VLabel(VxVmCommon.resource.getText(
		  "ISWSelectFullSnapOptionsPage_NUM_MIRRORS"));

	    	    lblNumMirrors.setLabelFor(txtNumMirrors);
		    MnemonicUtil.setMnemonicToControl(
			       VxVmCommon.resource.getMnemonic("ISWSelectFullSnapOptionsPage_NUM_MIRRORS"), lblNumMirrors);

		    // panel holding the label, number field and spinner
		    VContentPanel pnlButton = new VContentPanel();
		    pnlButton.add(lblNumMirrors, new GridBagConstraints(0, 0, 1,
			1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE, new Insets(0, 10, 8, 0), 0, 0));
		    pnlButton.add(txtNumMirrors, new GridBagConstraints(1, 0, 1,
			1, 0.0, 0.0, GridBagConstraints.NORTHEAST,
			GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
		    pnlButton.add(spnMirrors, new GridBagConstraints(2, 0, 1, 1,
			0.0, 0.0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
		    // add label, spinner buttons
		    returnPanel.add(pnlButton, new GridBagConstraints(0, 1, 1, 1,
			0.0, 0.0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE, new Insets(0, 0, 8, 0), 0, 0));
		}
		return returnPanel;
	}

	/**
	 * Handles the two spinner buttons and the two radio buttons. Spinner clicks return early. A
	 * radio click enables its own mode's controls and disables the other mode's, so only one input
	 * mode is active at a time.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource().equals(spnMirrors.getIncrementButton()))
		{
			long value = txtNumMirrors.getValue();
			long maxNum = 0;

			if (volume != null)
			{
				maxNum = volume.getSnapPlexes().size();
			}
			else
			{
				maxNum = getMinCommonMirrors(vset);
			}

			// The count only grows while it is below maxNum. With maxNum 3, a value of 2
			// becomes 3 and then stops.
			if (value < maxNum)
			{
				txtNumMirrors.setText(Long.toString(++value));
			}

			return;
		}
		else if (e.getSource().equals(spnMirrors.getDecrementButton()))
		{
			long value = txtNumMirrors.getValue();

			// The count never drops below 1; at 1 the decrement button does nothing.
			if (value > 1)
			{
				txtNumMirrors.setText(Long.toString(--value));
			}

			return;
		}
		else if (e.getSource().equals(btnMirrors))
		{
			pnlMirrors.setEnabled(true);
			txtNumMirrors.setEnabled(false);
			spnMirrors.setEnabled(false);
		}
		if (e.getSource().equals(btnNumMirrors))
		{
			txtNumMirrors.setEnabled(true);
			spnMirrors.setEnabled(true);
			pnlMirrors.setEnabled(false);
		}
	}

	/**
	 * Returns the smallest snapshot-plex count among the set's volumes, so a count that is valid
	 * for the set is valid for every member. Counts 3, 1, 2 give 1, and an empty set gives 0.
	 */
	private final int getMinCommonMirrors(VmVolumeSet vs)
	{
		int minMirror = 0, mirror = 0;

		Vector v = vs.getVolumes();
		for (int i = 0; i < v.size(); i++)
		{
			mirror = ((VmVolume)v.elementAt(i)).getSnapPlexes().size();

			if (i == 0)
				minMirror = mirror;
			else if (mirror < minMirror)
				minMirror = mirror;
		}

		return minMirror;
	}

	/**
	 * Validates whichever mode is active and, for a plain non-layered volume, asks for
	 * confirmation when only one mirror would be left. Each failure shows a warning dialog and
	 * returns false, which keeps the user on this page.
	 */
	private final boolean checkInputs()
	{
		// check for invalid snapshots
		if (btnMirrors != null && btnMirrors.isSelected())
		{
		    Vector allMirrors = pnlMirrors.getAllList2Objects();

		    if (volume.isAllocatorVolume())
		    {
			// An allocator volume only needs at least one selected link.
			if (allMirrors == null || allMirrors.size() == 0)
			{
			    VOptionPane.showMessageDialog(this,
				VxVmCommon.resource.getUMIMessage(
					"ISWSelectFullSnapOptionsPage_INVALID_MIRROR_ERROR",1),
				VxVmCommon.resource.getText("PRODUCT_NAME"),
				VOptionPane.WARNING_MESSAGE);
			    return false;
			}
		    }
		    else	// VM volume
		    {
			int numPlexes = volume.getBreakOffPlexes().size();
			// For other volumes, selecting nothing fails. On a non-layered volume, selecting every
			// break-off plex also fails, since none would remain: with 3 break-off plexes,
			// selecting all 3 is rejected.
			if (allMirrors == null || allMirrors.size() == 0 ||
			    (!volume.isLayered() && allMirrors.size() == numPlexes))
			{
			    VOptionPane.showMessageDialog(this,
				VxVmCommon.resource.getUMIMessage(
					"ISWSelectFullSnapOptionsPage_INVALID_MIRROR_ERROR",1),
				VxVmCommon.resource.getText("PRODUCT_NAME"),
				VOptionPane.WARNING_MESSAGE);
			    return false;
			}

			// Even when some plexes stay behind, a non-layered volume needs at least one remaining
			// plex that getRemainingDataPlexes keeps.
			Vector remainingMirrors = getRemainingDataPlexes();
			if (!volume.isLayered() && remainingMirrors.size() == 0)
			{
			    VOptionPane.showMessageDialog(this,
				VxVmCommon.resource.getUMIMessage(
		  "ISWSelectFullSnapOptionsPage_ONE_REGULAR_MIRROR_REQ_ERROR",1),
				VxVmCommon.resource.getText("PRODUCT_NAME"),
				VOptionPane.WARNING_MESSAGE);
			    return false;
			}
		    }
		}
		// check number of mirrors
		else
		{
			// In count mode the value must lie between 1 and the number of snapshot plexes, or the
			// set-wide minimum when volume is null. When that maximum is 0, every count is
			// rejected.
			int numMirrors = txtNumMirrors.getValue();

			if (volume != null)
			{
				int maxNum = volume.getSnapPlexes().size();

				if (numMirrors < 1 ||
					numMirrors > maxNum)
				{
				    	VOptionPane.showMessageDialog(this,
					VxVmCommon.resource.getUMIMessage(
		  "ISWSelectFullSnapOptionsPage_INVALID_MIRROR_NUMBER_ERROR",1),
					VxVmCommon.resource.getText("PRODUCT_NAME"),
					VOptionPane.WARNING_MESSAGE);

					return false;
				}
			}
			else
			{
				int maxNum = getMinCommonMirrors(vset);

				if (numMirrors < 1 ||
				numMirrors > maxNum)
				{
				    	VOptionPane.showMessageDialog(this,
					VxVmCommon.resource.getUMIMessage(
		  "ISWSelectFullSnapOptionsPage_INVALID_MIRROR_NUMBER_ERROR",1),
					VxVmCommon.resource.getText("PRODUCT_NAME"),
					VOptionPane.WARNING_MESSAGE);

					return false;
				}
			}
		}


		// confirm for only one mirror left after break-off
		if (volume.isAllocatorVolume())
		{
		    return true;
		}
		else if (volume == null || volume.isLayered())
		{
			return true;
		}
		else
		{
			// Counts how many mirrors this snapshot would take, from whichever mode is active.
			int mirrorsToBeBrokenOff = 0;

			if (btnMirrors != null && btnMirrors.isSelected())
			{
				mirrorsToBeBrokenOff = pnlMirrors.getAllList2Objects().size();
			}
			else
			{
				mirrorsToBeBrokenOff = txtNumMirrors.getValue();
			}

			int availMirrors = 0;

			if (volume != null)
			{
				availMirrors = volume.getBreakOffPlexes().size();
			}
			else
			{
				availMirrors = getMinCommonMirrors(vset);
			}

			// Asks for confirmation when exactly one break-off plex would stay. With 3 available
			// and 2 taken, 2 + 1 == 3, so the user is asked; taking 1 of 3 passes without a
			// prompt.
			if (mirrorsToBeBrokenOff + 1 == availMirrors)
			{
				String msg = VxVmCommon.resource.getText(
					"ISWSelectFullSnapOptionsPage_CONFIRM");

				Object[] args = new Object[2];
				args[0] = new String(mirrorsToBeBrokenOff + " " +
					VxVmCommon.resource.getText(
					"ISWSelectFullSnapOptionsPage_DATA_COPY"));

				// Uses the plural resource text for more than one copy, so args[0] becomes the
				// count followed by the copies text.
				if (mirrorsToBeBrokenOff > 1)
				{
					args[0] = new String(mirrorsToBeBrokenOff
						+ " " + VxVmCommon.resource.getText(
					"ISWSelectFullSnapOptionsPage_DATA_COPIES"));
				}

				if (volume != null)
				{
					args[1] = volume.getName();
				}
				else
				{
					args[1] = vset.getName();
				}

				// Fills the confirm text's placeholders with the copy phrase and the volume or set
				// name. Only a Yes answer lets the page advance.
				msg = MessageFormat.format(msg, args);

				int ret = VOptionPane.showConfirmDialog(this, msg,
					VxVmCommon.resource.getText("PRODUCT_NAME"),
					VOptionPane.YES_NO_OPTION);
				boolean yes = false;
				if (ret == VOptionPane.YES_OPTION)
					yes = true;
				return yes;
			}

			return true;
		}
	}


	/**
	 * getRemainingDataPlexes
	 * @return A vector of the non-snapshot plexes left in the available list.
	 */
	private final Vector getRemainingDataPlexes()
	{
		// Reads the left-hand list, meaning the candidates the user did not move to the selected
		// side, and keeps those that pass the type check. A null list yields an empty vector.
		Vector allMirrors = pnlMirrors.getAllList1Objects();
		Vector remainingMirrors = new Vector();

		if (allMirrors != null)
		{
			for (int i = 0; i < allMirrors.size(); ++i)
			{
                            VmPlex p = (VmPlex) allMirrors.elementAt(i);
                            if (p.getType() != 5)
                                // only add non-snapshot plexes
                                remainingMirrors.add(p);
                        
			}

			return remainingMirrors;
		}



		return remainingMirrors;
	}

	/**
	 * Returns the next page's id to advance, or this page's own id to stay after a failed check.
	 */
	public String actOnNext()
	{
		if (checkInputs())
		{
			// show wait cursor
			WaitCursorUtility.showWaitCursor(this.m_parentHandle);

			// for auto break-off
			if (btnMirrors != null && btnMirrors.isSelected())
			{
				// Copies the selected list into a new ArrayList, so the snapshot holds its own
				// list rather than the panel's vector.
				newSnapShot.setVolumePlexes(
					new ArrayList(pnlMirrors.getAllList2Objects()));
			}
			else  // for auto creation of plexes to break-off
			{
				// In the count-only layout btnMirrors is null, so this branch always applies and
				// the snapshot receives a count instead of mirror objects.
				if (txtNumMirrors != null)
				{
					newSnapShot.setNumMirrors(txtNumMirrors.getValue());
				}
			}

			// hide wait cursor
			WaitCursorUtility.hideWaitCursor(this.m_parentHandle);

			return SnapMakeSummaryPage.PAGE_ID;
		}
		else
		{
			return SnapshotBreakoffPage.PAGE_ID;
		}
	}

	public void actOnHelp()
	{
		VxVmCommon.showDocument("ISWSelectFullSnapOptionsPage");
	}

	/**
	 * actOnNext returns this id when validation fails, so the wizard stays on this page.
	 */
	public static final String PAGE_ID = "SnapshotBreakoffPage";

	private SnapShotMakeWizard m_parentHandle;

	/**
	 * vset is read in place of volume only on the paths where volume is null.
	 */
	private VmVolume volume;
	private VmVolumeSet vset;

	// for the number of mirrors to be broken off
	private VLabel lblNumMirrors;
	private VIntegerTextField txtNumMirrors;
	private Spinner spnMirrors;

	// for auto break off
	private List2ListPanel pnlMirrors;
	private VoRadioButton btnMirrors;
	private VoRadioButton btnNumMirrors;

	private SnapShotObject newSnapShot;
}
