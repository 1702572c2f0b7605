/*
 * Builds the radio-button panel that CreateDGActivateDialog shows for choosing a disk group
 * activation mode, and keeps the chosen mode code in the mode field. The constructor loads the six
 * mode codes, stores the owning dialog and the shared flag, then calls build. build lays out the
 * buttons, adding the three shared-only ones only when isShared is true, and selects the starting
 * mode. Button clicks update mode through actionPerformed. On OK or Apply the dialog calls
 * saveActMode, which runs checkMode and, if the check passes, hands mode back to the dialog.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VBox;
import vrts.onegui.vm.widgets.VButtonGroup;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.resource.VLocalizedResource;
import vrts.util.system.ISISSystem;
import vrts.vxvm.ce.VxVmCommon;

/**
 * Panel and listener in one object, so every radio button registers this as its ActionListener.
 */
class ActivateDGCP extends VContentPanel
						implements ActionListener {
	private VBaseFrame parent;
	private CreateDGActivateDialog dialog;
	private boolean isShared;
	/**
	 * Operating system code from VxVmCommon.getOSType; it is only compared with ISISSystem.HPUX,
	 * to choose the default mode.
	 */
	private int OSType;
	
	/**
	 * Current mode code, one of the mode strings below; it is null until build picks one, and it
	 * is reset to modeoff whenever setShowShared finds the selected button disabled.
	 */
	private String mode;
	
	private VButtonGroup activateGroup;
	private VoRadioButton off;
	private VoRadioButton readwrite;
	private VoRadioButton readonly;
	private VoRadioButton exclusivewrite;
	private VoRadioButton sharedwrite;
	private VoRadioButton sharedread;
	
	/**
	 * Mode codes set in initDefaults ("off", "rw", "ro", "ew", "sw", "sr"); they are compared with
	 * equals, so mode must hold exactly one of them to match a button.
	 */
	private String modeoff; 
	private String moderw;
	private String modero; 
	private String modeew;
	private String modesw;
	private String modesr;
	
	public void build() {
		
		GridBagLayout      gBL = new GridBagLayout();
		GridBagConstraints gBC = new GridBagConstraints();
		
		VContentPanel cp = new VContentPanel();
		
		VBox cpBox;
		
		setLayout(gBL);

		cpBox = new VBox(cp, VxVmCommon.resource.getText("ActivateDGDialog_BOX_TITLE"));

		activateGroup = new VButtonGroup();
		
		// Create options for activation modes to be displayed in UI
		// First add offline mode
		off = new VoRadioButton(
				VxVmCommon.resource.getText("ActivateDGDialog_OFF"), true);
		activateGroup.add(off);
		off.addActionListener(this);
		gBC.gridx = 0;
		gBC.gridy = 0;
		gBC.weightx = 0;
		gBC.insets = new Insets(10,15,0,15);
		gBC.anchor = GridBagConstraints.WEST;
		cp.add(off, gBC);

		// Add Read/Write mode
		readwrite = new VoRadioButton(
					VxVmCommon.resource.getText("ActivateDGDialog_READ_WRITE"),
					false);
		activateGroup.add(readwrite);
		readwrite.addActionListener(this);
		
		gBC.gridy = 1;
		gBC.insets = new Insets(5,15,0,15);
		cp.add(readwrite, gBC);
		
		// Add Read Only mode
		readonly = new VoRadioButton(
					VxVmCommon.resource.getText("ActivateDGDialog_READ_ONLY"), 
					false);
		activateGroup.add(readonly);
		readonly.addActionListener(this);
		
		gBC.gridy = 2;
		gBC.insets = new Insets(5,15,0,15);
		cp.add(readonly, gBC);
		
		// Add Exclusive Write mode if shared
		if (isShared) {
			exclusivewrite = new VoRadioButton(
						VxVmCommon.resource.getText("ActivateDGDialog_EXCLUSIVE_WRITE"),
						false);
			activateGroup.add(exclusivewrite);
			exclusivewrite.addActionListener(this);
		
			gBC.gridy = 3;
			gBC.insets = new Insets(5,15,0,15);
			cp.add(exclusivewrite, gBC);
			exclusivewrite.setEnabled(isShared);
		}
		// Add Shared Write if shared
		if (isShared) {
			sharedwrite = new VoRadioButton(
					VxVmCommon.resource.getText("ActivateDGDialog_SHARED_WRITE"),
					false);
			activateGroup.add(sharedwrite);
			sharedwrite.addActionListener(this);
		
			gBC.gridy = 4;
			gBC.insets = new Insets(5,15,0,15);
			cp.add(sharedwrite, gBC);
			sharedwrite.setEnabled(isShared);
		}
		// Add Shared Read if shared
		if (isShared) {
			sharedread = new VoRadioButton(
					VxVmCommon.resource.getText("ActivateDGDialog_SHARED_READ"),
					false);
			activateGroup.add(sharedread);
			sharedread.addActionListener(this);
			
			gBC.gridy = 5;
			gBC.insets = new Insets(5,15,0,15);
			cp.add(sharedread, gBC);
			sharedread.setEnabled(isShared);
		}

		// Resets the constraints for the outer panel, because gBC still carries the last button's
		// row, insets and WEST anchor; the weights of 1.0 let the box take spare space.
		gBC.gridx = 0;
		gBC.gridy = 0;
		gBC.weightx = 1.0;
		gBC.weighty = 1.0;
		gBC.anchor = GridBagConstraints.CENTER;
		gBC.insets = new Insets(10,70,0,70);
		add(cpBox,gBC);
		
		// Chooses the starting selection. A non-empty mode from the constructor wins; otherwise
		// HP-UX defaults to off, a shared group to sw and any other group to rw. For example, a
		// shared group on another OS with mode null ends with sharedwrite selected and mode "sw".
		if ( (mode != null) && (mode.length() > 0) ) {
			setActivationMode(mode);
		} else {
			if (OSType == ISISSystem.HPUX) {
				setActivationMode(modeoff);
				mode = modeoff;
			} else {
				if (isShared) {
					setActivationMode(modesw);
					mode = modesw;
				} else {
					setActivationMode(moderw);
					mode = moderw;
				}
			}
		}
		
		// Runs after the default is chosen so that, for a shared group, readwrite is disabled and
		// a preselected rw falls back to off.
		setShowShared(isShared);
		
		// Set mnemonics and accessible descriptions of the radio buttons
		MnemonicUtil.setMnemonicToControl(
				VxVmCommon.resource.getMnemonic("ActivateDGDialog_OFF"),
				off);
		off.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText("ActivateDGDialog_OFF_DESCR"));
		MnemonicUtil.setMnemonicToControl(
				VxVmCommon.resource.getMnemonic("ActivateDGDialog_READ_WRITE"),
				readwrite);
		readwrite.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText("ActivateDGDialog_READ_WRITE_DESCR"));
		MnemonicUtil.setMnemonicToControl(
				VxVmCommon.resource.getMnemonic("ActivateDGDialog_READ_ONLY"),
				readonly);
		readonly.getAccessibleContext().setAccessibleDescription(
				VxVmCommon.resource.getText("ActivateDGDialog_READ_ONLY_DESCR"));
		if (isShared) {
			MnemonicUtil.setMnemonicToControl(
					VxVmCommon.resource.getMnemonic("ActivateDGDialog_EXCLUSIVE_WRITE"),
					exclusivewrite);
			exclusivewrite.getAccessibleContext().setAccessibleDescription(
					VxVmCommon.resource.getText("ActivateDGDialog_EXCLUSIVE_WRITE_DESCR"));
			MnemonicUtil.setMnemonicToControl(
					VxVmCommon.resource.getMnemonic("ActivateDGDialog_SHARED_WRITE"),
					sharedwrite);
			sharedwrite.getAccessibleContext().setAccessibleDescription(
					VxVmCommon.resource.getText("ActivateDGDialog_SHARED_WRITE_DESCR"));
			MnemonicUtil.setMnemonicToControl(
					VxVmCommon.resource.getMnemonic("ActivateDGDialog_SHARED_READ"),
					sharedread);
			sharedread.getAccessibleContext().setAccessibleDescription(
					VxVmCommon.resource.getText("ActivateDGDialog_SHARED_READ_DESCR"));
		}
		
	}

	/**
	 * Returns false after a warning box when the group is shared and mode is neither off nor a
	 * code accepted by modeIsShared. For a shared group, "rw" fails the check, while "ro" or "off"
	 * pass.
	 */
	boolean checkMode()  {
      boolean currentmode = true;
		
      currentmode = modeIsShared();
		
      if (!mode.equals(modeoff)) { 
         if (isShared && !currentmode) {
            String caption = VxVmCommon.resource.getText("PRODUCT_NAME");
            VOptionPane.showMessageDialog(this,
					VxVmCommon.resource.getUMIMessage("CreateDGActivateDialog_CLUSTERMODEERR", VLocalizedResource.WARNING),
					caption, JOptionPane.WARNING_MESSAGE);
            return(false);
         }
      }

      return(true);

	}
   
   /**
    * Lists the codes accepted on a shared group: ro, ew, sw and sr. Off returns false here, but
    * checkMode lets it through separately.
    */
   private final boolean modeIsShared() {
      if (mode.equals(modero)) return(true);
      if (mode.equals(modeew)) return(true);
      if (mode.equals(modesw)) return(true);
      if (mode.equals(modesr)) return(true);
      return(false);
   }
   
	/**
	 * Toggles the shared-only buttons only when they were built (sharedread non-null), and enables
	 * readwrite only when the group is not shared. If the selected button ends up disabled, both
	 * the selection and mode drop to off.
	 */
	public void setShowShared(boolean shown) {
		isShared = shown;
		if (sharedread != null) {
			sharedread.setEnabled(isShared);
			sharedwrite.setEnabled(isShared);
			exclusivewrite.setEnabled(isShared);
			readwrite.setEnabled(!isShared);
		}
		if (!radioButtonSelected().isEnabled()) {
			activateGroup.setSelected(off.getModel(), true);
			mode = modeoff;
		}
	}
	
	/**
	 * Tests the group's models in a fixed order and returns the first selected button; sharedread
	 * is returned when none of the others match.
	 */
	public VoRadioButton radioButtonSelected() {
		if ( activateGroup.isSelected(off.getModel()) ) return(off);
		if ( activateGroup.isSelected(readonly.getModel()) ) return(readonly);
		if ( activateGroup.isSelected(readwrite.getModel()) ) return(readwrite);
		if ( activateGroup.isSelected(exclusivewrite.getModel()) ) return(exclusivewrite);
		if ( activateGroup.isSelected(sharedwrite.getModel()) ) return(sharedwrite);
		return(sharedread);
	}
	
   /**
    * Called by the dialog on OK and Apply; mode reaches the dialog only if checkMode passes, so a
    * rejected mode leaves the dialog's value unchanged.
    */
   public boolean saveActMode() {
      if (!checkMode()) return(false);
		dialog.setActivationMode(mode);
      return(true);
   }

	/**
	 * Every click enables the dialog's action buttons, then maps the source button to its mode
	 * code; a source that matches no button leaves mode as it was.
	 */
	public void actionPerformed(ActionEvent ae) {
		
		dialog.enableDoAction(true);
		
		if (ae.getSource().equals(off) ){
			mode = "off";
		}
		else if (ae.getSource().equals(readwrite) ){
			mode = moderw;
		}
		else if (ae.getSource().equals(readonly) ){
			mode = modero;
		}
		else if (ae.getSource().equals(exclusivewrite)) {
			mode = modeew;
		}
		else if (ae.getSource().equals(sharedwrite) ) {
			mode = modesw;
		}
		else if (ae.getSource().equals(sharedread) ) {
			mode = modesr;
		}
	}
	
	public String getActivationMode() {
		return mode;
	}
	
	/**
	 * actMode must be non-null, since equals is called on it. A code that matches no button still
	 * becomes mode but leaves the selection unchanged.
	 */
	public void setActivationMode(String actMode) {
		mode = actMode;
		
		if (mode.equals (modeoff)) 
			off.setSelected(true);
		else if (mode.equals(modero))
			readonly.setSelected(true);
		else if(mode.equals(moderw))
			readwrite.setSelected(true);
		else if (mode.equals(modeew))
			exclusivewrite.setSelected(true);
		else if(mode.equals(modesw))
			sharedwrite.setSelected(true);
		else if (mode.equals(modesr))
			sharedread.setSelected(true);
	}
	/**
	 * Must run before build, which reads these codes; mode starts null so that a null constructor
	 * argument makes build pick a default.
	 */
	private final void initDefaults() {
		mode = null;
		modeoff = "off";
		moderw = "rw";
		modero = "ro";
		modeew = "ew";
		modesw = "sw";
		modesr = "sr";
	}
	
	public ActivateDGCP(VBaseFrame parent,
			CreateDGActivateDialog dialog,
			boolean isShared,
			String mode) {
		super();
		initDefaults();
		this.parent = parent;
		// CreateDGActivateDialog needs to be same dialog as we are in
		this.dialog = dialog;
    	// dialog.getData() must already return the data here, so the dialog assigns its data field
    	// before it constructs this panel.
    	OSType = VxVmCommon.getOSType(dialog.getData());
		this.isShared = isShared;
		if (mode != null) {
			this.mode = mode;
		}
		build();
	}

}
