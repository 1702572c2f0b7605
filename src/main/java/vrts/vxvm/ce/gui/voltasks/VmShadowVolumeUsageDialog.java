/*
 * Shows the first given volume's name together with a read-policy choice between read and
 * read/write radio buttons, and refreshes the dialog's info message whenever the choice changes.
 * initFields creates the buttons and their group before the constructor lays them out. The
 * constructor then selects the read option and sets the first info message. On OK,
 * performOperation runs under a wait cursor, any exception is logged through Bug.warn, and the
 * base OK handling always follows.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolume;

public class VmShadowVolumeUsageDialog extends VmTaskDialog {
	
	private Vector volumes;
	private VmVolume volume;
	private VmIAction action;
	private Vector volumeUsageOps;
	private GridBagConstraints gbc;
	private VoRadioButton readOption;
	private VoRadioButton readwriteOption;
	private ButtonGroup bgRead;

	/**
	 * Picks the message from whichever button is selected. If neither is selected the message is
	 * an empty string.
	 */
	private final void updateInfoMessage() {
		String msg = "";
		if(readOption.isSelected()){
			msg = VxVmCommon.resource.getText("VmShadowVolumeUsageDialog_READ_INFO");
		}
		if(readwriteOption.isSelected()){
			msg = VxVmCommon.resource.getText("VmShadowVolumeUsageDialog_READ_WRITE_INFO");
		}
		setInfoMessage(msg);
	}

	/**
	 * An exception from performOperation is only logged, so the base OK handling still runs and
	 * the cursor is restored afterward.
	 */
	protected void okAction( ActionEvent event ) {
		setWaitCursor( true );
		try {
					performOperation();
		}catch(Exception ex) {
			Bug.warn( ex );
		}
		super.okAction(event);
		setWaitCursor(false);
	}

	protected void cancelAction( ActionEvent event ) {
		super.cancelAction( event );
	}

	public void helpAction( ActionEvent event ) {
		showHelpDocument( "SetVolumeUsageDialog" );
	}

	private final void performOperation() throws Exception{
	}

	/**
	 * The read/write button is created preselected. The constructor later selects the read option
	 * once both buttons share the group.
	 */
	private final void initFields(){
    	volumeUsageOps = new Vector();
    	
    	//Read Option
    	readOption = new VoRadioButton(VxVmCommon.resource.getText("VmShadowVolumeUsageDialog_READ"));

    	//ReadWrite Option
    	readwriteOption = new VoRadioButton(VxVmCommon.resource.getText("VmShadowVolumeUsageDialog_READ_WRITE"), true);
    	
    	bgRead = new ButtonGroup();
    }
	
    public VmShadowVolumeUsageDialog( VBaseFrame baseFrame,
                                      Vector volumes,
                                      VmIAction action ) {
    	// Element 0 is passed to the base class as the dialog's object, so volumes must not be
    	// empty.
    	super( baseFrame, true,"VmShadowVolumeUsageDialog_TITLE", (VmObject)volumes.elementAt(0) );
    	initFields();
    	
    	this.volumes = volumes;
    	this.action = action;
    	this.volume = (VmVolume)volumes.elementAt(0);
    	
    	//layout GUI
    	gbc = new GridBagConstraints();
    	VContentPanel contentPanel = new VContentPanel();

    	// The returned OS type is not kept.
    	VxVmCommon.getOSType(volume.getIData());
    	int gridX = 0,gridY = 0;

    	contentPanel.placeComponentCaption(
    			new VLabel(VxVmCommon.resource.getText("VOLUME_NAME_ID")),
    			new VLabel(volume.getName()),
                                           gridX,
                                           gridY,
                                           1,
                                           1);
    	
    	contentPanel.placeSeparator(8, 2);

    	// Read Policy
    	gridY++;
    	
    		// The nested panel has its own grid, so gridX and gridY are reset to 0 for it. Those
    		// values carry into the outer layout later on.
    		VContentPanel readContentPanel = new VContentPanel();
    		gridX = 0;
    		gridY = 0;
    		readContentPanel.setGridConstraints(gridX, gridY);
    		readContentPanel.setWeightConstraints(0.0, 0.0);
    		readContentPanel.setAnchorConstraints(GridBagConstraints.WEST);
    		readContentPanel.setFillConstraints(GridBagConstraints.NONE);
    		readContentPanel.setGridwidth(1);
    		bgRead.add(readOption);
    		// Selecting this after adding it to the group clears the read/write button's initial
    		// selection, because a ButtonGroup keeps only one button selected.
    		readOption.setSelected(true);
    		readContentPanel.add(readOption);
    		
    		gridY++;
    		bgRead.add(readwriteOption);
    		readContentPanel.setGridy(gridY);
    		readContentPanel.add(readwriteOption);
    		
    		
    		// Places the policy label in row 0 and the two radio buttons in row 1, both anchored
    		// west.
    		VPanel readOptionPanel = new VPanel(new GridBagLayout());
    		VLabel rdLabel = new VLabel(
    				VxVmCommon.resource.getText("VmShadowVolumeUsageDialog_READ_POLICY"));
    		readOptionPanel.add(rdLabel,  new GridBagConstraints(
								0,
								0,
								1, 1,
								0.0, 0.0,
								GridBagConstraints.WEST,
								GridBagConstraints.NONE, 
								new Insets(0,0,0,0),
								0, 0)
    		);
			readOptionPanel.add(readContentPanel, new GridBagConstraints(
								0,
								1,
								1,
								1,
								0.0,
								0.0,
								GridBagConstraints.WEST,
								GridBagConstraints.NONE,
								new Insets(0,0,0,0),
								0, 0));

    	// Each click on either button refreshes the info text, so it always matches the current
    	// choice.
    	readOption.addActionListener(
    			new ActionListener() {
    				public final void actionPerformed(ActionEvent evt) {
    					updateInfoMessage();
    				}
    			}
    	);
    	readwriteOption.addActionListener(
    			new ActionListener() {
    				public final void actionPerformed(ActionEvent evt) {
    					updateInfoMessage();
    				}
    			}
    	);

    	// gridY was reset to 0 and then raised to 1 for the second radio button, so this gives 2.
    	// The policy panel therefore sits at column 0, row 2, spans two columns, and takes the
    	// extra space.
    	gridY++;
    	gbc.gridx = gridX;
    	gbc.gridy = gridY;
    	gbc.fill = gbc.BOTH;
    	gbc.weightx = 1.0;
    	gbc.weighty = 1.0;
    	gbc.gridwidth = 2;
    	gbc.insets = VGuiGlobals.emptyInsets;


    	contentPanel.add(readOptionPanel,gbc);
   
    	
    	// Runs once after layout so the message matches the read option selected above.
    	updateInfoMessage();

    	setVContentPanel(contentPanel);

    	// The mnemonics use the same resource keys as the button texts.
    	MnemonicUtil.setMnemonicToControl(
    			VxVmCommon.resource.getMnemonic("VmShadowVolumeUsageDialog_READ"), 
    			readOption
    	);
    	readOption.getAccessibleContext().setAccessibleDescription(
    	                                                           VxVmCommon.resource.getText("VmShadowVolumeUsageDialog_READ_DESC")
    	);
    	MnemonicUtil.setMnemonicToControl(
    			VxVmCommon.resource.getMnemonic("VmShadowVolumeUsageDialog_READ_WRITE"), 
    			readwriteOption
    	);
    	readwriteOption.getAccessibleContext().setAccessibleDescription(
    	                                                                VxVmCommon.resource.getText("VmShadowVolumeUsageDialog_READ_WRITE_DESC")
    	);
    }
    
}
