/*
 * Runs the wizard page where the user builds the list of volumes to create in the chosen disk
 * group. The table reads the wizard's shared model through MultiVolTableModel, and the Add, Edit,
 * Remove and Remove All buttons change that same model through actionPerformed, which dispatches
 * on each button's component name. The page listens to model events so it can refresh the table
 * and the Next and Finish buttons as the list changes. On Finish, allocator disk groups send each
 * volume's creation data to the capability model in one call. Other disk groups get one
 * VmDiskGroupMultiVolCreate operation, built from parallel arrays with one slot per volume, which
 * the wizard's action then runs.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import vrts.common.ui.VPanel;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VTable;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.NoSpaceTextField;
import vrts.vxvm.util.objects2.VmDiskGroupMultiVolCreate;

public class MultiVolCreationPage extends DefaultWizardPage 
			implements ActionListener, MultiVolumeWizardEventListener {
	/**
	 * Returned by actOnSkip so the wizard stays on this page, and by the disk group page's
	 * actOnNext to move here.
	 */
	public static final String PAGE_ID = "MultiVolumeCreationPage";
	/**
	 * Fills string slots whose attribute does not apply to a volume's layout.
	 */
	private static final String EMPTY = "";

	/**
	 * Holds the model shared with the other pages; it must be set before buildUI runs because
	 * buildUI reads the model.
	 */
	private CreateMultiVolumeWizard parentWizard;
	/**
	 * Each Add click replaces this with a new dialog, and Edit reuses whichever dialog Add created
	 * last.
	 */
	private VolumeDialog volDialog;
	private VTable volTab;
	/**
	 * Only the "enablevset" branch of actionPerformed reads this field.
	 */
	private NoSpaceTextField vsetName;

	/**
	 * Places the table in a scroll pane spanning grid columns 1 and 2 and rows 1 to 4, with the
	 * button column at column 3, row 1.
	 */
	private final VPanel buildUI() {
		VPanel panelUI = new VPanel();
		panelUI.setPreferredSize(new Dimension(250,375));
		// The table model wraps the wizard model, so the table shows the same volume list that the
		// buttons change.
		MultiVolTableModel model = 
			new MultiVolTableModel(parentWizard.getModel());
		volTab = new VTable(model);
		panelUI.setBorder(new TitledBorder(new EtchedBorder(),
			MultiVolHelper.getResourceString(
			   "CreateMultiVolumeWizard_VolCreatePage_PANEL_TITLE")));

		GridBagConstraints gbc = new GridBagConstraints();
		Dimension butSize = new Dimension(100, 25); 
		VButton addBut = new VButton(MultiVolHelper.getResourceString("CreateMultiVolumeWizard_VolCreatePage_ADD"));
		MnemonicUtil.setMnemonicToControl(
		    VxVmCommon.resource.getMnemonic(
		    "CreateMultiVolumeWizard_VolCreatePage_ADD"), addBut);
		// actionPerformed matches on these names, so renaming a button breaks its handler.
		addBut.setName("add");
		addBut.addActionListener(this);
		VButton editBut = new VButton(MultiVolHelper.getResourceString("CreateMultiVolumeWizard_VolCreatePage_EDIT"));
		MnemonicUtil.setMnemonicToControl(
		    VxVmCommon.resource.getMnemonic(
		    "CreateMultiVolumeWizard_VolCreatePage_EDIT"), editBut);
		editBut.setName("edit");
		editBut.addActionListener(this);
		VButton removeBut = new VButton(MultiVolHelper.getResourceString("CreateMultiVolumeWizard_VolCreatePage_REM"));
		MnemonicUtil.setMnemonicToControl(
		    VxVmCommon.resource.getMnemonic(
		    "CreateMultiVolumeWizard_VolCreatePage_REM"), removeBut);
		removeBut.setName("remove");
		removeBut.addActionListener(this);
		VButton removeAll = new VButton(MultiVolHelper.getResourceString("CreateMultiVolumeWizard_VolCreatePage_REM_ALL"));
		MnemonicUtil.setMnemonicToControl(
		    VxVmCommon.resource.getMnemonic(
		    "CreateMultiVolumeWizard_VolCreatePage_REM_ALL"), removeAll);
		removeAll.setName("removeall");
		removeAll.getPreferredSize().toString();
		removeAll.addActionListener(this);
		
		// A 4 by 1 GridLayout gives the four buttons equal sizes, with 10 pixel gaps between them.
		JPanel buttonPane = new JPanel(new GridLayout(4, 1, 10, 10));
		buttonPane.add(addBut);
		buttonPane.add(editBut);
		buttonPane.add(removeBut);
		buttonPane.add(removeAll);

		
		panelUI.setLayout(new GridBagLayout());

		gbc.gridx = 1;
		gbc.gridy = 1;		
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 0.5;
		gbc.weighty = 0.5;
		gbc.gridwidth = 2;
		gbc.gridheight = 4;
		// Weights of 0.5 and fill BOTH give the table all spare space, while the button pane below
		// has zero weight and keeps its preferred size.
		panelUI.add(new JScrollPane(volTab), gbc);

		gbc.gridx = 3;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(2, 2, 2, 2);
		panelUI.add(buttonPane, gbc);
		gbc.gridy++;
		gbc.gridy++;
		gbc.gridy++;
		gbc.anchor = GridBagConstraints.NORTHWEST;


		return panelUI;
	}

	/**
	 * The Next flag is 0 when the model holds at least one volume and 2 when the list is empty;
	 * after that, volumeAdded and volumeRemoved adjust the button as the list changes.
	 */
	public boolean showing() {
		setSkipButtonFlags(1);
		setFinishButtonFlags(1);
		setPreviousButtonFlags(0);
		if (parentWizard.getModel().getVolumeCount() > 0) 
			setNextButtonFlags(0);
		else
			setNextButtonFlags(2);
		// Invalidating and repainting makes the table show changes made to the model while the
		// page was hidden.
		volTab.invalidate(); 
		volTab.repaint();
		return super.showing();
	}

	/**
	 * Every branch is tested on its own against the source's component name. "add" is matched
	 * case-sensitively and the others ignore case, so the source must be a JComponent whose name
	 * is set.
	 */
	public void actionPerformed(ActionEvent evt) {
		JComponent evtSrc = (JComponent)evt.getSource();
		String compName = evtSrc.getName();
		if (compName.equalsIgnoreCase("enablevset")) {
			boolean sel = ((JCheckBox)evtSrc).isSelected();
			if (sel) {
				this.vsetName.setEnabled(true);
				this.vsetName.setEditable(true);
				this.vsetName.requestFocus();
			} else {
				this.vsetName.setEditable(false);
				this.vsetName.setEnabled(false);
			}
		}
		if (compName.equals("add")) {
				// The dialog is modal because of the true argument, so show blocks until it is
				// closed; its model is a fresh DefaultVolumeDialogModel over the wizard model.
				volDialog = new VolumeDialog(this.parentWizard, 
					MultiVolHelper.getResourceString(
					"CreateMultiVolumeWizard_ADD_VOL_DLG_TITLE"),
					true, new DefaultVolumeDialogModel(
					                parentWizard.getModel()));
				int cnt = 1;
				volDialog.reset();
				volDialog.show();
				boolean constraintsFit = false;

				// The dialog is shown again after each rejected batch. The loop ends when the user
				// closes it without OK or when every volume in the batch is accepted.
				while (volDialog.isOKPressed() && !constraintsFit) {

					Volume vol = null;

					List volList = volDialog.getVolumes();
					// Caps the total at 1000. For example, 995 existing volumes plus a batch of 6
					// gives 1001, so nothing is added and the dialog reopens for new input.
					if(volList.size() + 
						parentWizard.getModel().getVolumeCount()
							> 1000){
						//warn the user
						String errStr = VxVmCommon.resource.getText("CreateMultiVolWizard_NO_OF_VOLUMES_EXCEED_ALLOWED");
						VOptionPane.showMessageDialog(volDialog, errStr,
							VxVmCommon.resource.getText("PRODUCT_NAME"),
							2);
						volDialog.show();
						continue;
					}
					// Volumes are added one at a time and the loop stops at the first one the
					// model rejects. Volumes earlier in the batch are then taken out again.
					for(int cnt1=0;cnt1<volList.size();cnt1++){
						vol = (Volume) volList.get(cnt1);
						constraintsFit = 
							parentWizard.getModel().addVolume(vol);
						
						if (!constraintsFit) {
							// Rollback goes by name from the volume before the rejected one back
							// to the first. If the third of three is rejected, the second and
							// first are removed; the rejected volume itself was never added.
							for (int k = cnt1 - 1; k >= 0; k--) {
								parentWizard.getModel().removeVolume(((Volume) volList.get(k)).getName());
							}
							break;
						}
					}//for all volumes in one add operation

					if (!constraintsFit) {
						// vol still points at the rejected volume, so its name starts the message.
						String errInfo = vol.getName() +
							VxVmCommon.resource.getText(
					     			 "CreateVolumeWizard_VOLEXISTS_MESSAGE_ERROR");
						// getUMIMessage rebuilds the text with the message key attached.
						errInfo = VxVmCommon.resource.getUMIMessage(
						 	"CreateVolumeWizard_VOLEXISTS_MESSAGE_ERROR",
						 	errInfo, 1);
						VOptionPane.showMessageDialog(volDialog,
							errInfo,
							VxVmCommon.resource.getText("PRODUCT_NAME"),
							2);
						volDialog.show();
					} //if constraintsFit
				} //while give correct inputs

				// This runs only after the loop ends. The field keeps the disposed dialog, and
				// Edit later reuses it.
				volDialog.dispose();

		}

		if (compName.equalsIgnoreCase("remove")) {
				// The selected row index is used directly as the model index; -1 means no row is
				// selected.
				int selRow = volTab.getSelectedRow();
				if(selRow != -1) {
				Volume vol = parentWizard.getModel().getVolumeByIndex(selRow);
				if( vol == null ) return;
				else {
					parentWizard.getModel().removeVolume(selRow);
				}
			}
		}
		if (compName.equalsIgnoreCase("removeall")) {
			parentWizard.getModel().removeAll();
			// The repaint runs directly when already on the event dispatch thread, and is queued
			// with invokeLater otherwise.
			if (SwingUtilities.isEventDispatchThread())
				volTab.repaint();
			else
				SwingUtilities.invokeLater(
					new Runnable() {
						public final void run() {
							volTab.repaint();
						}
					});
		}
		if (compName.equalsIgnoreCase("edit")) {
			int selRow = volTab.getSelectedRow();
			Volume v = null;
	
			if (selRow == -1) return;
	
			Volume selVol = parentWizard.getModel().getVolumeByIndex(selRow);

			if ( selVol == null)
				return;
			
			String volName = selVol.getName();

			// The dialog is cleared and then loaded with the selected volume's values before it is
			// shown.
			volDialog.reset();

			volDialog.editVolume(selVol);
			volDialog.show();

			boolean constraintsFit = false;

			while (volDialog.isOKPressed() && !constraintsFit) {
				v = null; 
				// The Volume is rebuilt from the dialog model on each OK press, using the
				// allocator factory when the disk group is an allocator group.
				if(parentWizard.getModel().isAllocatorDG()) 
					v = Volume.makeAllocatorVolume(volDialog.getDialogModel());
				else
					v = Volume.makeVolume(volDialog.getDialogModel());

				// The model gets the row index together with the old and new volumes; on false, an
				// error is shown and the dialog reopens.
				constraintsFit = 
					parentWizard.getModel().modifyVolume(selRow, selVol, v);

				if (!constraintsFit) {
					String errInfo = v.getName() +
						VxVmCommon.resource.getText(
					     "CreateVolumeWizard_VOLEXISTS_MESSAGE_ERROR");
					errInfo = VxVmCommon.resource.getUMIMessage(
					 "CreateVolumeWizard_VOLEXISTS_MESSAGE_ERROR",
					 errInfo, 1);
					VOptionPane.showMessageDialog(this, 
						errInfo,
						VxVmCommon.resource.getText("PRODUCT_NAME"),
						2);
					volDialog.show();
				}
			}
			
			v = null;

		}
	}

	/**
	 * Skip returns this page's own id, so the wizard stays here.
	 */
	public String actOnSkip() {
		return PAGE_ID;
	}

	public String actOnNext() {
		return "MultiVolSummaryPage";
	}

	/**
	 * Whichever path is taken, actOnCancel is called at the end, including after an error.
	 */
	public void actOnFinish() {
		Volume tmpVol = null;

		int count = parentWizard.getModel().getVolumeCount();
		if (parentWizard.getModel().isAllocatorDG()) {
			// Creation data is collected in model order, one entry per volume, and sent in a
			// single createStorageVolumes call.
			ArrayList list = new ArrayList(count);
			for (int cnt = 0; cnt < count; cnt++) {
				tmpVol = parentWizard.getModel().getVolumeByIndex(cnt);	
				list.add(cnt, tmpVol.getVolumeCreationData());
			}
			try {
				parentWizard.getModel().getCapabilityModel().
					createStorageVolumes(list);
			} catch (XError xe) {
				// Allocator errors are logged and also shown to the user.
				Bug.log(xe.getErrorNumber() + " :: " 
						+ xe.getErrorCode() + " :: "
						+ xe.getErrorDescription());
				VOptionPane.showMessageDialog(this,
					xe.getErrorDescription(),
					VxVmCommon.resource.getText("PRODUCT_NAME"),
					2);
			}
		} else {
			// In the non-allocator path, errors from doOperation are logged but not shown.
			VmDiskGroupMultiVolCreate vol = prepareOperation();
			parentWizard.getAction().setOperation(vol);
			try {
				parentWizard.getAction().doOperation();
			} catch (XError err) {
				Bug.log(err.getErrorNumber() + " :: " 
						+ err.getErrorCode() + " :: "
						+ err.getErrorDescription());
			}
		}
		this.actOnCancel();
	}

	public void actOnHelp() {
		VxVmCommon.showDocument("MVAddVolumeDetails");
	}

	/**
	 * Builds one array per attribute, indexed by volume position, and fills each slot according to
	 * the volume's numeric layout code. Codes 1 to 5 are handled; any other code leaves the
	 * layout-specific slots at their array defaults, which are null or false.
	 */
	private final VmDiskGroupMultiVolCreate prepareOperation() {
		Volume tmpVol = null;
		MultiVolumeWizardModel model = parentWizard.getModel();
		VmDiskGroupMultiVolCreate mvCreateOp = 
			new VmDiskGroupMultiVolCreate(model.getDiskGroup());
		int count = model.getVolumeCount();
		String  volName[] =    new String[count];
        	String  volLength[] =  new String[count];
        	String  volType[] =    new String[count];
        	String  volDesc[] =    new String[count];
        	boolean volZero[] =    new boolean[count];
		boolean volLog[]  =    new boolean[count];
		boolean volMirror [] = new boolean[count];
		String noOfMirrors[] = new String[count];
		boolean volFFR[] = new boolean[count];
		boolean volNoLayer[] = new boolean[count];
        	String noOfCols[] =    new String[count];
        	String stripeUnit[] =  new String[count];
		String extraSpecs[] = new String[count];
		for (int cnt = 0; cnt < count; cnt++) {
			tmpVol = model.getVolumeByIndex(cnt);	
			//check & build mirror specification wrt to layout
			int volLayout = tmpVol.getLayout();
			volName[cnt] = tmpVol.getName();
			// Size is passed in sectors with an "s" suffix; 2048 sectors gives "2048s".
			volLength[cnt] = tmpVol.getSizeInSectors() + "s";
			volType[cnt] = volLayout + "";
			volDesc[cnt] = tmpVol.getComment();
	
			switch (volLayout) {
			// Code 1 takes columns and stripe size, and is never mirrored or layered.
			case 1:
				noOfCols[cnt] = 
					String.valueOf(tmpVol.getColumns());
				stripeUnit[cnt] = 
					String.valueOf(tmpVol.getStripeSize());
				volMirror[cnt] = false;
				noOfMirrors[cnt] = EMPTY;
				volLog[cnt] = tmpVol.getIsEnableLogging();
	    			volFFR[cnt] = tmpVol.getIsEnableFastResync();
	    			volZero[cnt] = tmpVol.getIsInitializeToZero();
				volNoLayer[cnt] = false;
				extraSpecs[cnt] = EMPTY;
				break;
			// Code 2 takes columns and stripe size with optional mirroring. The mirror count and
			// the no-layer flag are set only when mirrored.
			case 2:
				noOfCols[cnt] = 
					String.valueOf(tmpVol.getColumns());
				stripeUnit[cnt] = 
					String.valueOf(tmpVol.getStripeSize());
	    			volMirror[cnt] = tmpVol.getIsMirrored();
	    			noOfMirrors[cnt] = 
					volMirror[cnt] ?
					String.valueOf(tmpVol.getMirrors()) : EMPTY;
				volNoLayer[cnt] = 
					volMirror[cnt] ? 
					tmpVol.getNoLayeredVolumes() : false;
	    			volFFR[cnt] = tmpVol.getIsEnableFastResync();
	    			// & binds tighter than ?:, so logging is taken only when both fast resync and
	    			// mirroring are set. For example, fast resync true with mirroring false gives
	    			// volLog false and a "drl=no" spec.
	    			volLog[cnt] = (volFFR[cnt] & volMirror[cnt] ? 
					tmpVol.getIsEnableLogging() : false );
				
	    			// Fast resync adds a DCO log spec, and the drl value follows volLog.
	    			if (volFFR[cnt]) {
					//1. protected by logs
	    				extraSpecs[cnt] = volLog[cnt] ?
					 	" logtype=dco dcoversion=20 drl=yes " : 
					 	" logtype=dco dcoversion=20 drl=no ";
	    			} else {
					extraSpecs[cnt] = EMPTY;
				}
	    			volZero[cnt] = tmpVol.getIsInitializeToZero();
				break;
			// Code 3 has no columns or stripe size; it mirrors optionally like code 2, but the
			// no-layer flag is always false.
			case 3:
				noOfCols[cnt] = EMPTY;
				stripeUnit[cnt] = EMPTY;
	    			volMirror[cnt] = tmpVol.getIsMirrored();
	    			noOfMirrors[cnt] = 
					volMirror[cnt] ? 
					String.valueOf(tmpVol.getMirrors()) : EMPTY;
	    			volFFR[cnt] = tmpVol.getIsEnableFastResync();
	    			volLog[cnt] = (volFFR[cnt] & 
					volMirror[cnt] ? 
					tmpVol.getIsEnableLogging() : false );
	    			volZero[cnt] = tmpVol.getIsInitializeToZero();
	    			if (volFFR[cnt]) {
					//1. protected by logs
					extraSpecs[cnt] = volLog[cnt] ?
					" logtype=dco dcoversion=20 drl=yes " : 
					" logtype=dco dcoversion=20 drl=no ";
	    			} else {
					extraSpecs[cnt] = EMPTY;
				}
				volNoLayer[cnt] = false;
				break;
			// Code 4 is always mirrored and uses columns and stripe size; logging depends only on
			// fast resync.
			case 4:
				noOfCols[cnt] = 
					String.valueOf(tmpVol.getColumns());
				stripeUnit[cnt] = 
					String.valueOf(tmpVol.getStripeSize());
	    			volMirror[cnt] = true;
	    			noOfMirrors[cnt] = 
					String.valueOf(tmpVol.getMirrors());
	    			volFFR[cnt] = tmpVol.getIsEnableFastResync();
	    			volLog[cnt] = (volFFR[cnt] ? 
					tmpVol.getIsEnableLogging() : false );
				
	    			if (volFFR[cnt]) {
					//1. protected by logs
					extraSpecs[cnt] = volLog[cnt] ?
					" logtype=dco dcoversion=20 drl=yes " : 
					" logtype=dco dcoversion=20 drl=no ";
	    			} else {
					extraSpecs[cnt] = EMPTY;
				}
	    			volZero[cnt] = tmpVol.getIsInitializeToZero();
				volNoLayer[cnt] = false;
				break;
			// Code 5 is always mirrored and has no columns or stripe size; logging again depends
			// only on fast resync.
			case 5:
				noOfCols[cnt] = EMPTY;
				stripeUnit[cnt] = EMPTY;
	    			volMirror[cnt] = true;
	    			noOfMirrors[cnt] = 
				String.valueOf(tmpVol.getMirrors());
				volNoLayer[cnt] = false;

	    			volFFR[cnt] = tmpVol.getIsEnableFastResync();
	    			volLog[cnt] = (volFFR[cnt] ? 
					tmpVol.getIsEnableLogging() : false );
	    			if (volFFR[cnt]) {
					//1. protected by logs
					extraSpecs[cnt] = volLog[cnt] ?
					 " logtype=dco dcoversion=20 drl=yes " : 
					 " logtype=dco dcoversion=20 drl=no ";
	    			} else {
					extraSpecs[cnt] = EMPTY;
				}
	    			volZero[cnt] = tmpVol.getIsInitializeToZero();
				break;
			} //switch volume layout
		} //for count

		// populate vmvolume create with the data obtained
		try {
			// All arrays are handed over together, so the operation receives every volume in one
			// batch.
			mvCreateOp.setName(volName);
            		mvCreateOp.setSize(volLength);
            		mvCreateOp.setLayout(volType);
            		mvCreateOp.setComment(volDesc);
            		mvCreateOp.setColumns(noOfCols);
            		mvCreateOp.setStripeUnit(stripeUnit);
            		mvCreateOp.setEnableLogging(volLog);
            		mvCreateOp.setExtraSpecs(extraSpecs);
            		mvCreateOp.setInitZero(volZero);
            		mvCreateOp.setNoLayeredVolumes(volNoLayer); 
            		mvCreateOp.setMirrored(volMirror);
            		mvCreateOp.setNoOfMirrors(noOfMirrors);
            		mvCreateOp.setAsynchronous(true);
		} catch (XError err) {
			Bug.log(err.getErrorNumber() + " :: " 
					+ err.getErrorCode() + " :: "
					+ err.getErrorDescription()
					);
			// If any setter throws XError, the error is logged and the method returns null.
			mvCreateOp = null;
		}
		return mvCreateOp;
	}

	////////EVENTS/////////////
	public void DGModified(MultiVolWizardEvent evt) {
		// When a dialog exists, it is reset and switched to allocator mode to match the newly
		// selected disk group.
		if (volDialog != null) {
			volDialog.reset();
			volDialog.setAllocator(
				parentWizard.getModel().isAllocatorDG());	
		}
	}

	public void volumeAdded(MultiVolWizardEvent evt) {
		// The revalidate runs on the event dispatch thread, directly or through invokeLater; Next
		// is enabled because the list now has at least one volume.
		if (SwingUtilities.isEventDispatchThread())
			volTab.revalidate();
		else
			SwingUtilities.invokeLater(
					new Runnable() {
						public final void run() {
							volTab.revalidate();
						}
					});
		setNextButtonEnabled(true);
	}

	public void volumeChanged(MultiVolWizardEvent evt) {
		if (SwingUtilities.isEventDispatchThread())
			volTab.revalidate();
		else
			SwingUtilities.invokeLater(
					new Runnable() {
						public final void run() {
							volTab.revalidate();
					}
				});
	}
	public void volumeRemoved(MultiVolWizardEvent evt) {
		// When the last volume is removed, Next is disabled and the Finish flag is set to 2.
		if (parentWizard.getModel().getVolumeCount() == 0) {
			setNextButtonEnabled(false);
			setFinishButtonFlags(2);
		}
		if (SwingUtilities.isEventDispatchThread())
			volTab.revalidate();
		else
			SwingUtilities.invokeLater(
				new Runnable() {
					public final void run() {
	                                	volTab.revalidate();
	                	        }
				});
	}
	private final void initFields() {
		// Called first in the constructor, before parentWizard is assigned and before buildUI
		// fills volTab.
		volDialog = null;
		volTab = null;
		vsetName = null;
	}

	public MultiVolCreationPage(CreateMultiVolumeWizard parentWizard,
								String banner, String pageName) {

		// Order matters here: parentWizard is set before buildUI, which reads the model, and the
		// page registers as a model listener so add, change and remove events reach its handlers.
		super(parentWizard, banner, pageName);
		initFields();
		this.parentWizard = parentWizard;

		this.setTitle(MultiVolHelper.getResourceString(
			"CreateMultiVolumeWizard_VolCreatePage_TITLE"));
		this.setDescription(MultiVolHelper.getResourceString(
			"CreateMultiVolumeWizard_VolCreatePage_DESC"));
		this.parentWizard.getModel().addMultiVolumeWizardEventListener(this);

		this.setUIPanel(buildUI());
		this.setSkipButtonFlags(1);
		this.setFinishButtonFlags(1);
	}
}
