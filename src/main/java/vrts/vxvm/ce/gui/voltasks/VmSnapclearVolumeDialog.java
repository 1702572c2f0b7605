/*
 * Builds a dialog that runs a snapclear operation on the first volume in the given vector. The
 * user chooses automatic selection, or picks a snapshot name from a list. The constructor lays out
 * the volume name, two grouped radio buttons and the list. actionPerformed keeps the list's
 * enabled state and selection in step with the chosen button. On OK or Apply, checkValidations
 * gates the request, and performOperation then asks for confirmation, builds a VmVolumeSnapclear
 * and runs the supplied action. The operation object stays readable through getVolumeSnapclearOp.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.onegui.actions.IAction;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSnapclear;
import vrts.vxvm.util.objects2.VmVolumeSnapstart;

public class VmSnapclearVolumeDialog extends VmTaskDialog implements ActionListener{
	/**
	 * Only element 0 of this vector is used, both for the dialog title and for the operation.
	 */
	private Vector volumes;
	private VmVolume volume;
	private IAction action;
	private Vector volumeSnapshotOps;
	VmVolumeSnapstart snapstartVolume;
	private GridBagLayout gbl;
	private GridBagConstraints gbc;

	private VContentPanel listPanel;
	private VoRadioButton autoOption;
	private VoRadioButton manualOption;
	private VContentPanel tablePane;
	private ButtonGroup  	bgOption;
	private JList nameList;
	private VBaseFrame baseFrame;
	/**
	 * Null until the user first confirms in performOperation; each later confirmation replaces it
	 * with a new object.
	 */
	VmVolumeSnapclear snapclearVolume;



	//private function to set constraints for the gridbaglayout
	private final void setCons(int x, int y, int w, int h){
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = w;
		gbc.gridheight = h;
	}

	/**
	 * Automatic mode disables the list and clears its selection, so checkValidations and
	 * performOperation see index -1. Manual mode re-enables the list and preselects the first
	 * entry, if there is one.
	 */
	public void actionPerformed(ActionEvent ae){

		if((ae.getSource()).equals(autoOption)){

			nameList.setEnabled(false);
			nameList.getSelectionModel().clearSelection();
		}else if((ae.getSource()).equals(manualOption)){
			nameList.setEnabled(true);
			// An empty list is left with no selection, so pressing OK in manual mode then fails
			// checkValidations with a warning.
			if( nameList.getModel().getSize()>0)
			nameList.setSelectedIndex(0);
		}

	}

	protected void  okAction(ActionEvent e){


		
		// A failed check returns before the wait cursor is set, so the dialog stays open and
		// unchanged.
		if(!checkValidations()) return;
        setWaitCursor(true);
    	try {
    		performOperation();
            } catch (Exception ex) {
		    	// A failure is only logged, and super.okAction below still runs.
		    	Bug.warn(ex);
	    	}
    	super.okAction(e);

    	setWaitCursor(false);
	}


	private final boolean checkValidations(){

		// Manual mode needs a chosen snapshot name; automatic mode always passes this check.
		if(manualOption.isSelected()&&nameList.getSelectedIndex()==-1) {
			VOptionPane.showMessageDialog(this,
	                VxVmCommon.resource.getUMIMessage("VOLUME_Snapclear_ERROR_ID",VLocalizedResource.WARNING),
	                VxVmCommon.resource.getText("PRODUCT_NAME"),
	                VOptionPane.WARNING_MESSAGE);
			return false;
		}
		 return true;
	}


    protected void cancelAction(ActionEvent event){
        super.cancelAction(event);
    }


    public void helpAction(ActionEvent evt){
        showHelpDocument("SnapStartDialog");
    }

	public IAction getAction(){
		return(action);
	}

	/**
	 * Like okAction, this calls checkValidations first. Exceptions are logged, and
	 * super.applyAction still runs.
	 */
	protected void applyAction(ActionEvent evt){
		if(!checkValidations()) return;
        setWaitCursor(true);
    	try {
    		performOperation();
            } catch (Exception e) {
		    	Bug.warn(e);
	    	}
    	super.applyAction(evt);

        setWaitCursor(false);
	}

    public VmVolumeSnapclear getVolumeSnapclearOp() {
        return snapclearVolume;
    }

	/**
	 * Nothing happens unless the user answers yes in the confirmation dialog, whose message fills
	 * the volume name into the CLEAN_SNAP_MSG_ID pattern. The snapclear object is stored in the
	 * field before action.doOperation() runs, so getVolumeSnapclearOp returns the new object while
	 * the operation runs.
	 */
	private final void performOperation()throws Exception{
		// An XError thrown anywhere in this block, including from doOperation, is caught and
		// dropped without a message; other exceptions propagate to okAction or applyAction, which
		// log them.
		try {
		    VmVolume volume = (VmVolume)volumes.elementAt(0);
		    String title =VxVmCommon.getLocalizedDialogTitle("VOLUME_Snapclear_ID",volume.getIData());

			String msg;
			msg = MessageFormat.format(VxVmCommon.resource.getText("CLEAN_SNAP_MSG_ID"), volume.getName());
		    int result =VOptionPane.showConfirmationDialog((VBaseFrame)Environment.getParentFrame(),title,msg, false,false);
		    if(result==VOptionPane.YES_ANSWER) {


			    snapclearVolume = new VmVolumeSnapclear(volume);
			    // The snapshot name is set only in manual mode; in automatic mode the snapclear
			    // object gets no name from this dialog.
			    if(manualOption.isSelected()&&nameList.getSelectedIndex()!=-1) {
					// List entries must be UnicodeString; any other element type throws
					// ClassCastException here.
					String snapName = ((UnicodeString)nameList.getSelectedValue()).toString();
					snapclearVolume.setSnapshotname(snapName);
				}
				action.doOperation();
		    }
                      }catch(XError err) {
                      }
	}

    private final void initFields(){
        volumeSnapshotOps = new Vector();
        listPanel = new VContentPanel();
        autoOption    = new VoRadioButton(VxVmCommon.resource.getText("VOLUME_Snapclear_AUTO_SNAP_SELECTION"));
        manualOption    = new VoRadioButton(VxVmCommon.resource.getText("VOLUME_Snapclear_MANUAL_SNAP_SELECTION"));
        tablePane = new VContentPanel();


		bgOption = new ButtonGroup();
    }



	public VmSnapclearVolumeDialog(VBaseFrame baseFrame,Vector volumes,IAction action){
				// The super call already casts volumes.elementAt(0), so the vector must be
				// non-empty and must start with a VmVolume.
				super(baseFrame, false, "VOLUME_Snapclear_ID", (VmVolume)volumes.elementAt(0));
		initFields();
		setResizable(false);
		this.baseFrame = baseFrame;
		this.volumes = volumes;
		this.action = action;
		int i=0;

		VContentPanel mainPanel = new VContentPanel();
		int ycounter = 0;
		gbl = new GridBagLayout();
		gbc = new GridBagConstraints();
		volume = (VmVolume)volumes.elementAt(0);



			VPanel vp = new VPanel(new GridBagLayout());
			VLabel lbl = new VLabel(VxVmCommon.resource.getText("VOLUME_NAME_ID")+' ');
			VLabel val = new VLabel(volume.getName());
			vp.add(lbl, new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.WEST,
  	    	                       GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
  	    	vp.add( val, new GridBagConstraints(1, 0 ,1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
  	    	                       GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0 ));
			mainPanel.setConstraints(0, ycounter++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, VGuiGlobals.insets_5_0_0_0 , 0, 0);
			mainPanel.add(vp);
			mainPanel.placeSeparator( 8,8);
			// ycounter moves from 1 to 2, so listPanel is placed one row index past the one in use
			// when placeSeparator was called.
			ycounter++;
			Vector namevector = new Vector();
			// The list is backed by an empty vector, so it starts with no names.
			nameList = new JList(namevector);
			nameList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			nameList.setBorder(new EmptyBorder(0, 4, 0, 0));
	        nameList.setPreferredSize(new Dimension(350, 250));
	        VScrollPane scroller = new VScrollPane(VScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,VScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			scroller.setViewportView(nameList);
			scroller.setBorder( new EtchedBorder());
			// Disabled to match the automatic option, which is selected by default below.
			nameList.setEnabled(false);

			VPanel autopanel = new VPanel(new GridBagLayout());
			autoOption.addActionListener(this);
            bgOption.add(autoOption);
			autoOption.setSelected(true);
			autopanel.add(autoOption, new GridBagConstraints(0, 0 ,1, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST,
  	    	                       GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0 ));
		    manualOption.addActionListener(this);
            bgOption.add(manualOption);
			manualOption.setSelected(false);
			autopanel.add(manualOption, new GridBagConstraints(0, 1 ,1, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST,
  	    	                       GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0 ));



				manualOption.addActionListener(this);

			int listRow=0;
			// listPanel holds the radio group at row 0 and the scroller at row 1. Only the
			// scroller gets weight and BOTH fill, so it takes up any extra space.
			listPanel.setConstraints(0, listRow++, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets , 0, 0);
			listPanel.add(autopanel);

		    listPanel.setConstraints(0, listRow++, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, VGuiGlobals.emptyInsets , 0, 0);
			listPanel.add(scroller);

			mainPanel.setConstraints(0, ycounter++, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
			        GridBagConstraints.BOTH, new Insets(5, 2, 0, 2), 0, 0);
			mainPanel.add(listPanel);
			setVContentPanel( mainPanel );

			MnemonicUtil.setMnemonicToControl(
			VxVmCommon.resource.getMnemonic("VOLUME_Snapclear_AUTO_SNAP_SELECTION"),autoOption);
			MnemonicUtil.setMnemonicToControl(
			VxVmCommon.resource.getMnemonic("VOLUME_Snapclear_MANUAL_SNAP_SELECTION"),manualOption);
			autoOption.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VOLUME_Snapclear_AUTO_SNAP_DESCR"));
			manualOption.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VOLUME_Snapclear_MANUAL_SNAP_DESCR"));

   }




}
