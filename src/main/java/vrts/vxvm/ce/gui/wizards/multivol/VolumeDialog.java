/*
 * Walks the user through three cards in one CardLayout panel (mode selection, volume parameters,
 * and an optional filesystem card) and, when OK is accepted, turns the shared VolumeDialogModel
 * into Volume objects. Every button reports to the single actionPerformed, which dispatches on the
 * button's component name rather than its label, so moving between cards means renaming and
 * showing or hiding the next and prev buttons. Widget values reach the model only through
 * setValues, and validation and volume creation read the model afterwards, so that order matters.
 * Callers read the outcome through isOKPressed and getVolumes, and reuse the dialog through reset
 * or editVolume.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.core.Environment;
import vrts.onegui.util.I18NUtil;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxfs.ce.gui.widgets.CreateFileSystemPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class VolumeDialog extends JDialog implements ActionListener {
	private final static Dimension mediumField     = new Dimension(120, 25);
	private final static Dimension smallField      = new Dimension(80,  25);
	private final static EmptyBorder emptyOne      = new EmptyBorder(new Insets(5, 5,5, 5));

	/**
	 * CardLayout constraints used by the show*Panel methods; the FS_PANEL card exists only when
	 * the model had filesystems enabled at build time, and CardLayout.show does nothing for a name
	 * it does not hold.
	 */
	private final static String MODE_PANEL = "1";
	private final static String VM_PANEL   = "2";
	private final static String FS_PANEL   = "3";

	/**
	 * Resolved once when the class loads; reset and the "showvol" branch put this text back on the
	 * next button.
	 */
	private final static String NEXT            = MultiVolHelper.getResourceString("CreateMultiVolumeWizard_ADD_VOL_DLG_NEXT");
	private final static String PREV            = MultiVolHelper.getResourceString("CreateMultiVolumeWizard_ADD_VOL_DLG_PREV");

	private VolumeDialogModel         model;
	private DialogModeSelectionPanel  modeSelectPanel;
	private FSParamPanel              fsPanel;
	private JPanel                    actionPanel;
	private VPanel              	  dlgPanel;
	private VolumeDialogPanel         vmDlgPanel;
	JCheckBox                         enableFS;
	private JButton                   ok,
	next,
	prev;

	private NamePanel                 namePanel;

	private Volume                    createdVolume;

	private boolean                   isOK;

	private boolean                   isAlloc;

	private String                    storagePoolName;
	/**
	 * In case -- if edit volume is used then it cannot be set to any 
	 * intermediate state.
	 */	
	private boolean                   isEditing;
	/**
	 * Volumes that may be created in the multiple mode 
	 */
	private List volumes;


	public final VolumeDialogModel getDialogModel() {
		return model;
	}

	/**
	 * Only the volume panel is handed the new model; the mode, filesystem and name panels keep
	 * whatever they were built with, and vmDlgPanel must already exist.
	 */
	public final void setDialogModel(VolumeDialogModel model) {
		this.model = null;
		this.model = model;
		vmDlgPanel.setModel(this.model);
	}


	/**
	 * Requires model to be set and relies on getActionPanel creating ok before the last line hides
	 * it. The card panel is new on each call, but child panels are reused because their getters
	 * build only when the field is null.
	 */
	private final void buildUI() {
		dlgPanel = new VPanel();
        dlgPanel.setLayout(new CardLayout());
		actionPanel = getActionPanel();
		vmDlgPanel = getVolumeDialogPanel();
		//Mode selection panel
		dlgPanel.add(getModelSelectionPanel(), MODE_PANEL);
		//Volume panel for mode selection
		vmDlgPanel.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
		dlgPanel.add(vmDlgPanel, VM_PANEL);
		//File system panel
		if(model.isFSEnabled()) {
		    fsPanel = getFSParamPanel();
		    dlgPanel.add(fsPanel, FS_PANEL);
		}
		dlgPanel.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
		
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(actionPanel, BorderLayout.SOUTH);
        getContentPane().add(dlgPanel, BorderLayout.CENTER);
        // OK stays hidden until the volume card is reached through "showvol" or editVolume.
        ok.setVisible(false);
	}
	
	/**
	 * Clears the content pane and lays it out again; the lazily built panels and buttons keep
	 * their state because their fields are not cleared.
	 */
	private final void rebuildUI() {
	    getContentPane().removeAll();
	    buildUI();
	}

	private final void rebuildUI(boolean showActionPanel) {
	    getContentPane().removeAll();
	    if(showActionPanel) {
	        getContentPane().add(actionPanel, "South");
	    }
	    getContentPane().validate();
	}
	/**
	 * Gets the mode selection panel
	 * @return mode selection panel 
	 */
	private final VContentPanel getModelSelectionPanel() {
		if(modeSelectPanel == null) {
			modeSelectPanel = new DialogModeSelectionPanel();	
		}
		return modeSelectPanel;
	}
	/**
	 * Get the multi volume Dialog panel, will use the panel created by 
	 * volume dialog panel, as is
	 * @return Volume Dialog panel
	 */
	public VolumeDialogPanel getVolumeDialogPanel() {
		if(vmDlgPanel == null) {
			vmDlgPanel = new VolumeDialogPanel(model);	
		}
	    return vmDlgPanel;
	}
	
	/**
	 * Get the filesystem configuration panel
	 */
	private final FSParamPanel getFSParamPanel() {
		if(fsPanel == null) {
		    JFrame parentFrame = (JFrame)Environment.getParentFrame();
		    // The filesystem panel is bound to the disk group's data when it is first built; reset
		    // rebinds it with changeDataPanel when the disk group may differ.
		    fsPanel = new FSParamPanel((VBaseFrame)Environment.getParentFrame(), model.getDiskGroup().getIData());
			fsPanel.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));		
		}
		return fsPanel;
	}

	/**
	 * Get the action panel
	 */
	private final JPanel getActionPanel() {
		if(actionPanel == null) {
			actionPanel  = new JPanel();
			actionPanel.setLayout(new FlowLayout());
			actionPanel.setAlignmentY(BOTTOM_ALIGNMENT);

			prev    = new JButton(PREV);
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic
			        ("CreateMultiVolumeWizard_ADD_VOL_DLG_PREV"),prev);
            // These names are the commands actionPerformed compares against: prev starts as
            // "selectmode" and next as "showvol", and both are renamed as the user moves between
            // cards.
            prev.setName("selectmode");
            prev.addActionListener(this);
			actionPanel.add(prev);
            prev.setVisible(false);

			next	= new JButton(NEXT);
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic
			        ("CreateMultiVolumeWizard_ADD_VOL_DLG_NEXT"),next);
            next.setName("showvol");
            next.addActionListener(this);
            actionPanel.add(next);

			ok      = new JButton(MultiVolHelper.getResourceString("CreateMultiVolumeWizard_ADD_VOL_DLG_OK"));
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic
			        ("CreateMultiVolumeWizard_ADD_VOL_DLG_OK"),ok);
			ok.setName("ok");
			ok.addActionListener(this);
			
			JButton cancel = new JButton(MultiVolHelper.getResourceString("CreateMultiVolumeWizard_ADD_VOL_DLG_CANCEL"));
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic
			        ("CreateMultiVolumeWizard_ADD_VOL_DLG_CANCEL"),cancel);
            cancel.setName("cancel");
            cancel.addActionListener(this);
        
			actionPanel.add(ok);
			actionPanel.add(cancel);
			actionPanel.setBorder(emptyOne);
		}
		return actionPanel;
	}
	/**
	 * Gets the name panel
	 *@return name panel 
	 */
	private final NamePanel getNamePanel() {
		if(namePanel == null) {
			namePanel = new NamePanel(model);
			namePanel.setBorder(emptyOne);
		}
		return namePanel;
	}
	/**
	 * Copies the volume panel's widgets into the model, then stores the filesystem panel as FS
	 * data or marks the model as having none; validateInput reads the model, so this must run
	 * first.
	 */
	private final void setValues() {
	    vmDlgPanel.setValuesInTheModel(model);
	    //FS parameters may not be set; in that case the FS data is unset
	    if(fsPanel != null && fsPanel.isFSOptionSelected()) {
	        model.setFSData(fsPanel.getDataPanel());
	    }
	    else {
	        model.unsetFSData();
	    }
	}

	/**
	 * Get the volume
	 * @return	Volume to be plugged into the given root disk group or the pool
	 *          depending upon tha allocator mode
	 */
	public Volume getVolume() {
		int layout = 0;
		Volume volume = null;
	
	
		// The choice between factories follows the wizard model's allocator flag. Panel FS data,
		// when selected, replaces whatever the factory copied from the model.
		if(model.getWizardModel().isAllocatorDG()) {
			volume = Volume.makeAllocatorVolume(model);
		}
		else {
			volume = Volume.makeVolume(model);
		}
	
		if(fsPanel != null && fsPanel.isFSOptionSelected()) {
	        volume.setFSData(fsPanel.getDataPanel());
		}				
		return volume;
	}	
	
	/**
	 * isOK is cleared on every event, so it is true only after the OK branch runs to completion;
	 * "cancel" disposes with it false.
	 */
	public void actionPerformed(ActionEvent ae) {
		JComponent source =(JComponent)ae.getSource();
		String cmd        = source.getName();

		isOK              = false;
	
		// Order is setValues, validateInput, filesystem option check, createVolumes, then isOK and
		// dispose; a failed check returns with the dialog still open.
		if(cmd.equalsIgnoreCase("ok")) {
			//FS parameters, if edited must be set into the Volume Dialog model 
			setValues();
			if(!validateInput()) {
				//The user inputs are invalid
				return;
			}
			
			if((fsPanel != null && fsPanel.isFSOptionSelected())) {
				if(!fsPanel.verifyOptions()) {
					return;
				}
			}
			createVolumes();	
			isOK = true;
			dispose();
		}
		// The volume card is validated before the filesystem card is shown; prev is renamed
		// "showvol" so Back returns to the volume card instead of mode selection.
		if(cmd.equalsIgnoreCase("addfs")) {
			setValues();    
			if(!validateInput()) {
				//see above
				return;
			}
            showFSPanel();
        
			JButton fsActionButton =(JButton)source;
	        prev.setName("showvol");
	        prev.setVisible(true);
			next.setVisible(false);
			return;
		}

		// The mode chosen here is stored in the model, and validateInput and createVolumes branch
		// on it later.
		if(cmd.equalsIgnoreCase("showvol")) {
			JButton showVolume =(JButton)source;
			ok.setVisible(true);
			if(modeSelectPanel.isMultivolumeOptionSelected()) {
				//Set for multi volume mode.
				model.setMode(DialogMode.MULTIPLE_VOLUME);
				vmDlgPanel.showMultiVolumePanel();
				//In multi volume mode, filesystem cannot be created
				next.setVisible(false);
			}
			else {
				//Set for single volume mode
				model.setMode(DialogMode.SINGLE_VOLUME);
				vmDlgPanel.showSingleVolumePanel();
				
				if(model.isFSEnabled()) {
					next.setVisible(true);
					next.setText(NEXT);
				}
				else {
					next.setVisible(false);
				}
				// Renamed even when hidden, so a later setVisible(true) makes it lead to the
				// filesystem card.
				next.setName("addfs");
			}

			// While editing, prev stays hidden so the user cannot go back to mode selection.
			if( ! isEditing) {
				prev.setVisible(true);
				prev.setName("selectmode");
			}
			showVMPanel();
			return;
		}

		// Returns the buttons to the state getActionPanel and reset start from.
		if(cmd.equalsIgnoreCase("selectmode")) {
				showModeSelectionPanel();
				ok.setVisible(false);
				prev.setVisible(false);
				next.setVisible(true);
				next.setName("showvol");
		}

		if(cmd.equalsIgnoreCase("cancel")){
			dispose();
		}
	}
	
	private final void showFSPanel() {
	    CardLayout cl =(CardLayout)dlgPanel.getLayout();
	    cl.show(dlgPanel, FS_PANEL);
	}

	private final void showVMPanel() {
	    CardLayout cl =(CardLayout)dlgPanel.getLayout();
	    cl.show(dlgPanel, VM_PANEL);
	}

	private final void showModeSelectionPanel() {
	    CardLayout cl =(CardLayout)dlgPanel.getLayout();
	    cl.show(dlgPanel,MODE_PANEL);
	}
	
	/**
	 * Single mode yields a one-element list. Multiple mode names volumes prefix_N counting up from
	 * startFrom; for example prefix "data", startFrom 3 and two volumes give data_3 and data_4.
	 * Neither multi-volume factory copies FS data, so those volumes keep the no-filesystem marker
	 * set in Volume.initialize.
	 */
	private final void createVolumes() {
		if(model.getMode() == DialogMode.SINGLE_VOLUME) {
			volumes    = new ArrayList(1);
			Volume volume = null;
			if(model.getWizardModel().isAllocatorDG()) {
				volume = Volume.makeAllocatorVolume(model);
			}
			else {
				volume = Volume.makeVolume(model);
			}
			volumes.add(volume);
		}
		else {
			if(model.getWizardModel().isAllocatorDG()) {
				volumes = Volume.makeAllocatorVolumes(model);
			}
			else {
				volumes = Volume.makeVolumes(model);
			}
		}
	}

	/**
	 * Get the volumes, 
	 * @return	Null if no volumes are made or if the OK button was not pressed.
	 * Check the flag isOKPressed() for nature of the request
	 */
	public final List getVolumes() {
		return volumes;
	}
	/**
	 * Validates the input for both single and multi volume modes
	 * @return TRUE if input is valid, FALSE otherwise
	 */
	private final boolean validateInput() {
		// Single mode checks, in order, name syntax, an existing volume of that name, an empty
		// name, zero size and the mirror count; each failure shows a warning and returns false at
		// once.
		boolean isValid    = true;
		VmDiskGroup diskGroup = model.getDiskGroup();
		String volumeName	= model.getVolumeName().trim();
		JFrame parFrame = (JFrame) Environment.getParentFrame();
		VxVmCommon.getOSType(diskGroup.getIData()); 
		DialogMode mode = model.getMode();

		isValid = true;
		// Code related to Single Volume
		if(mode == DialogMode.SINGLE_VOLUME){
			isValid = VxVmCommon.validateObjectName(VxVmCommon.resource.getText("VxGuiUtil_VOLUME"), model.getVolumeName().trim(), diskGroup.getIData());
			if(!isValid)
				return isValid;
			if(( mode == DialogMode.SINGLE_VOLUME) && VxVmCommon.volumeExists(diskGroup.getIData(), volumeName) && (volumeName.length() > 0) ) {
				StringBuffer msgBuf = new StringBuffer();
				msgBuf.append(volumeName).append(VxVmCommon.resource.getText("CreateVolumeWizard_VOLEXISTS_MESSAGE_ERROR")); 
				VOptionPane.showMessageDialog(this,
						VxVmCommon.resource.getUMIMessage("CreateVolumeWizard_VOLEXISTS_MESSAGE_ERROR", msgBuf.toString(), 1),
						VxVmCommon.resource.getText("PRODUCT_NAME"),
						JOptionPane.WARNING_MESSAGE);
				isValid = false;
				return isValid;
			}
			if(volumeName.length() < 1) {
				if(mode == DialogMode.SINGLE_VOLUME){
					VOptionPane.showMessageDialog(this,
							VxVmCommon.resource.getUMIMessage("CreateVolumeWizard_NOVOLNAME_MESSAGE_ERROR", 1),
							VxVmCommon.resource.getText("PRODUCT_NAME"),
							JOptionPane.WARNING_MESSAGE);
				}
				isValid = false;
				return isValid;
			}
			// Input Size.	
			if(((new StringBuffer()).append(model.getSizeInSectors()).append('s').toString()).compareToIgnoreCase("0s") == 0) {
				VOptionPane.showMessageDialog(this,
						VxVmCommon.resource.getUMIMessage("CreateVolumeWizard_NOSIZE_MESSAGE_ERROR", 1),
						VxVmCommon.resource.getText("PRODUCT_NAME"),
						JOptionPane.WARNING_MESSAGE);
				isValid = false;
				return isValid;
			}
			int layout = model.getLayout();
			if( (layout == 5 || layout == 4)&& (model.getNoOfMirrors() < 2))
			{
				//Layouts 4 and 5 need at least two mirrors
				VOptionPane.showMessageDialog(this,
				        VxVmCommon.resource.getUMIMessage("CreateVolumeWizard_NMIRROR_MESSAGE_ERROR", 1), 
				        VxVmCommon.resource.getText("PRODUCT_NAME"),
						JOptionPane.WARNING_MESSAGE);
				isValid = false;
				return isValid;
			}
		}
		else {
			//Multiple mode
			if(volumeName.length() == 0) {
				JOptionPane.showMessageDialog(null,
				        VxVmCommon.resource.getText("CreateMultiVolumeWizard_NO_PREFIX_ERR"));
				isValid = false;
				return isValid;
			}
			// Input prefix
			isValid = VxVmCommon.validateObjectName(VxVmCommon.resource.getText("VxGuiUtil_VOLUME_PREFIX"), volumeName.trim(), diskGroup.getIData());
		}

		return isValid;
	}

	/**
	 * Prepares the dialog for reuse. fsPanel is dereferenced whenever filesystems are enabled, so
	 * it must have been built, which buildUI does only if filesystems were enabled then.
	 */
	public void reset() {
		isOK = false;
		isEditing = false;
		modeSelectPanel.reset();
		vmDlgPanel.reset();
		prev.setVisible(false);
		next.setVisible(true);
		next.setText(NEXT);
		next.setName("showvol");		
		//Change the data panel of the file sytem, since it may be bound to
		//a different data now.
		if(model.isFSEnabled()) {
		    fsPanel.changeDataPanel(model.getDiskGroup().getIData());
		}
		showModeSelectionPanel();
	}

	/**
	 * This method is to be called when the dialog is shown in order
	 * to verify the given request is not canceled
	 */	
	public boolean isOKPressed() {
		// True only once the OK branch has validated input and built the volumes list.
		return isOK;
	}
	
	/**
	 * isEditing keeps the "showvol" branch from showing prev again. Stored FS data is cast to
	 * CreateFileSystemPanel, so a configured volume must carry that panel type; isFSConfigured
	 * compares the reference against NOFS.
	 */
	public void editVolume(Volume volume) {
		isEditing = true;
		if(fsPanel != null) {
		    if(model.isFSEnabled() && volume.isFSConfigured()) {
                fsPanel.setDataPanel((CreateFileSystemPanel)volume.getFSData());
                fsPanel.setFSOptionSelected(true);
            }
            else {
                fsPanel.setFSOptionSelected(false);
            }
		}

		prev.setVisible(false);
		ok.setVisible(true);
		//If filesystem is not enabled just show single volume editing panel
		if(model.isFSEnabled()) {
			next.setText(NEXT);
			next.setName("addfs");
		}
		else {
		    next.setVisible(false);
		}
		showVMPanel();
        vmDlgPanel.editVolume(volume);
    }

	/**
	 * Rebuilds the whole UI. isAlloc is read only by createVolume; getVolume and createVolumes use
	 * the wizard model's allocator flag instead.
	 */
	public final void setAllocator(boolean flag) {
		this.isAlloc = flag;
		rebuildUI();
	}
	
	/**
	 * For a modal dialog show() blocks until the dialog is hidden; null means OK was not
	 * completed. Only one volume is built here, whatever mode was selected.
	 */
	public Volume createVolume() {
		show();
		if(!isOK)
			return null;
		
		Volume volume = null;
		if(isAlloc) {
			volume = Volume.makeAllocatorVolume(model);
		}
		else {
			volume = Volume.makeVolume(model);
		}

		return volume;
	}
	
	/**
	 * Clears every field before the constructor assigns the model and builds the UI.
	 */
	private final void initialize() {
		model = null;
		modeSelectPanel = null;
		fsPanel  = null;
		actionPanel = null;
		dlgPanel    = null;
		vmDlgPanel  = null;
		enableFS    = null;
		ok          = null;
		next        = null;
		prev        = null;
		namePanel   = null;
		createdVolume = null;
		isOK          = false;
		isAlloc       = false;
		storagePoolName = null;
		isEditing       = false;
		volumes         = null;
	}
	
	public VolumeDialog(JDialog owner, String title, boolean modal, VolumeDialogModel model) {
		super(owner, title, modal);
		initialize();
		// Placed 50 pixels right of and below the owner; owner must not be null.
		Point p = owner.getLocation();
		p.x += 50;
		p.y += 50;
		setLocation(p);
		// Closing from the window frame counts as a cancel and also sets the editing flag.
		addWindowListener(new WindowAdapter() {
                    public final void windowClosing(WindowEvent we) {
                        isOK      = false;
                        isEditing = true;
                    }
                });

		// Must be set before buildUI, which reads the model for the filesystem flag and to build
		// its panels.
		this.model		= model;
		setResizable(true);
        getContentPane().setLayout(new BorderLayout());
		buildUI();
		pack();
		// A fixed size replaces the packed size, larger for the Japanese locale.
		if(I18NUtil.isJapaneseLocale()) {
			setSize(new Dimension(830,600));
		}
		else {
			setSize(new Dimension(620,550));
		}
	}
}
