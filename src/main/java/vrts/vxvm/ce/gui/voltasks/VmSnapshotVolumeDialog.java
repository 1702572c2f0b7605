/*
 * Builds a dialog that snapshots the first volume in the given vector. It offers a snapshot name
 * that defaults to "SNAP-" plus the volume name, and a choice between snapshotting the volume or
 * using one of its snapshot-type plexes. It also has a read-only checkbox. performOperation
 * validates the name, refuses one already used by a volume in the disk group, and requires a plex
 * in mirror mode. It then configures a VmVolumeSnapshot through the supplied action and schedules
 * it asynchronously. OK and Apply proceed to the superclass only when performOperation returns
 * true.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.task.AsynchUtility;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.ImageList;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.PlexType;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmScheduler;
import vrts.vxvm.util.objects2.VmTaskCallback;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSetrdpol;
import vrts.vxvm.util.objects2.VmVolumeSnapshot;

public class VmSnapshotVolumeDialog extends VmTaskDialog{
	private Vector volumes;
	private VmVolume volume;
	private VmIAction action;
	private Vector volumeSnapshotOps;
	VmVolumeSetrdpol volumeSetrdpol;
	
	private VoTextField newName;
	private VLabel lblPlex;
	private VContentPanel plexPanel;
	private VoCheckBox cbReadOnly;
	private VoRadioButton volumeOption;
	private VoRadioButton mirrorOption;
	private ButtonGroup  	bgRead;
	/**
	 * Holds only the volume's snapshot-type plexes, filled by updatePlexList.
	 */
	private ImageList plexList;
	private VScrollPane scroll;
	private int nSelIndex;
	/**
	 * Set to 1 in initFields, then replaced by VxVmCommon.getOSType in the constructor.
	 */
	private int OSType;

	
	private GridBagLayout gbl;
	private GridBagConstraints gbc;

	/**
	 * Rebuilds the plex list from the volume's current plexes, keeping those whose type equals
	 * PlexType.snapshot. For example, a volume with one data plex and one snapshot plex shows a
	 * single entry. An empty result leaves the list empty, so mirror mode then cannot pass
	 * validation.
	 */
	public void updatePlexList()
	{
		Vector plexes = new Vector();
		Vector vecPlex = volume.getPlexes();
		for(int i=0; i<vecPlex.size();i++)
		{
			VmPlex plex = (VmPlex)vecPlex.elementAt(i);
			if(plex.getType() == PlexType.snapshot)
			{
				plexes.add(plex);
			}
		}
		
		plexList.updateList(plexes);
	}
	
	/**
	 * The dialog is finished through super.okAction only when the snapshot was scheduled. A
	 * validation failure or exception leaves the dialog open.
	 */
	protected void  okAction(ActionEvent e){
    	setWaitCursor(true);
    	try {
    		if(performOperation())
    			super.okAction(e);
            } catch (Exception ex) {
		    	Bug.warn(ex);
	    	}
	    	// Runs after success, failure and exception alike, so enableDoAction(true) is always
	    	// called before the wait cursor is cleared.
	    	enableDoAction(true);
    	setWaitCursor(false);
	}

    protected void cancelAction(ActionEvent event){
        super.cancelAction(event);
    }


    public void helpAction(ActionEvent evt){
        showHelpDocument("SnapShotDialog");
    }

	public VmIAction getAction(){
		return(action);
	}

	/**
	 * Like okAction, except that enableDoAction(true) is called only on failure or exception;
	 * after a successful schedule, control passes to super.applyAction alone.
	 */
	protected void applyAction(ActionEvent evt){
        setWaitCursor(true);
    	try {
    		if(performOperation())
    			super.applyAction(evt);
    		else
    			enableDoAction(true);
            } catch (Exception e) {
	    		enableDoAction(true);
		    	Bug.warn(e);
	    	}
        setWaitCursor(false);
	}

    public VmVolumeSetrdpol getVolumeSetrdpolOp() {
        return volumeSetrdpol;

    }

    /**
     * The checks run in order: name syntax, name clash in the disk group, then plex choice. The
     * first failure shows its own message and returns false before any operation object is built.
     */
    private final boolean performOperation()throws Exception{ 	

		String name = newName.getText();
		if(!(VxVmCommon.validateObjectName(VxVmCommon.resource.getText("VxGuiUtil_SNAPSHOT"),name,volume.getIData(), false))){
			return(false);
		}
				
		// Only the first disk-group parent is checked. A clash prefixes the name to the warning
		// text. An empty name skips this check because of the length test.
		Vector parents = VmObjectFactory.getParents(volume.getIData(),Codes.vrts_vxvm_diskgroup);
		if(parents!=null){
			IData parent = (IData) parents.elementAt(0);
			if(parent != null && VxVmCommon.volumeExists(parent, name) && name.length() > 0){
			VOptionPane.showMessageDialog( this, name +
                        VxVmCommon.resource.getText("CreateVolumeWizard_VOLEXISTS_MESSAGE_ERROR"),
                        VxVmCommon.resource.getText("CreateVolumeWizard_TITLE_ERROR"),
                        VOptionPane.WARNING_MESSAGE);
	    	return(false);
		    	}
		}
		
		// Only the first selected plex is used; the list is in single-selection mode.
		Vector plexesSel = plexList.getSelectedObjects();
		VmPlex plex= null;
		if(plexesSel != null && plexesSel.size() > 0)
			plex = (VmPlex)plexesSel.elementAt(0);

        // Mirror mode with no plex selected is refused. Volume mode needs no plex.
        if(mirrorOption.isSelected()&&plex==null){                    	    	
	    	VOptionPane.showMessageDialog(this,
                    VxVmCommon.resource.getUMIMessage("VolumeSnapshotDialog_ERROR_ID",VLocalizedResource.WARNING),
                    VxVmCommon.resource.getText("PRODUCT_NAME"),
                    VOptionPane.WARNING_MESSAGE);
	    	return(false);
        }

		try {
		    // This local shadows the field but reads the same element 0 that the constructor
		    // stored.
		    VmVolume volume = (VmVolume)volumes.elementAt(0);
			VmVolumeSnapshot snapshotVolume = new VmVolumeSnapshot(volume);
		    if(cbReadOnly != null) {
				snapshotVolume.setReadonly(cbReadOnly.isSelected());
			}
			
		    // The action configures the operation first. The snapshot name and plexid are set
		    // afterwards, so the values from this dialog are applied last.
		    action.configureOperation(snapshotVolume);
		   	snapshotVolume.setSnapshotname(name);
			// A plex still selected after switching back to the volume option is ignored, because
			// plexid is set only in mirror mode.
			if(mirrorOption.isSelected())
				snapshotVolume.setParameter("plexid",plex);
		   	snapshotVolume.setShowErrors(false);
		   	// Scheduling returns at once, so true means the task was queued, not that the snapshot
		   	// finished; its outcome is handled asynchronously.
		   	VmScheduler scheduler = new VmScheduler(snapshotVolume);
            VmTaskCallback cb = new VmTaskCallback();
            AsynchUtility.scheduleAsynchronousTask(cb,scheduler);
			return(true);
        } catch (XError err) {
            Bug.warn(err);
		    return false;
        }
	}

	private final void initFields(){
        volumeSnapshotOps = new Vector();
    	newName = new VoTextField(12);
    	lblPlex = new VLabel(VxVmCommon.resource.getText("VolumeSnapshotDialog_Mirror_List_LBL"));
    	plexPanel = new VContentPanel();
		volumeOption   = new VoRadioButton(VxVmCommon.resource.getText("VolumeSnapshotDialog_Volume_ID"));
		mirrorOption   = new VoRadioButton(VxVmCommon.resource.getText("VolumeSnapshotDialog_Mirror_ID"));
        	
		bgRead = new ButtonGroup();
		plexList = new ImageList();
		nSelIndex = 0;
		OSType = 1;
	}

	/**
	 * The super call casts volumes.elementAt(0), so the vector must be non-empty and must start
	 * with a VmVolume.
	 */
	public VmSnapshotVolumeDialog(VBaseFrame baseFrame,Vector volumes,VmIAction action){
		super(baseFrame, false, "VOLUME_Snapshot_ID", (VmVolume)volumes.elementAt(0));
		initFields();
		setResizable(false);
		this.volumes = volumes;
		this.action = action;
		int i=0;

		VContentPanel mainPanel = new VContentPanel();
		int ycounter = 0;

		volume = (VmVolume)volumes.elementAt(0);
		OSType = VxVmCommon.getOSType(volume.getIData());
		gbl = new GridBagLayout();
		gbc = new GridBagConstraints();
		
		

		VContentPanel vp = new VContentPanel();
		vp.placeComponentCaption( new VLabel(
            VxVmCommon.resource.getText("VOLUME_NAME_ID")),
        	new VLabel(volume.getName()), 0, 0,	1, 1,VGuiGlobals.emptyInsets);
		
		VLabel lbl = new VLabel(VxVmCommon.resource.getText("VolumeSnapshotDialog_SnapName_ID")+' ');
		String name = volume.getName();
		// The default snapshot name prefixes the volume name; for a volume named vol01 the field
		// starts as "SNAP-vol01".
		String rep = "SNAP-";
		StringBuffer temp = new StringBuffer(rep);
		temp.append(name);
		rep = temp.toString();
		name = rep;
		newName.setText(name);
    	vp.placeComponentCaption( lbl, newName, 0, 1,	1, 1,
                VGuiGlobals.emptyInsets);
			
		mainPanel.setConstraints(0, ycounter++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, VGuiGlobals.insets_5_0_0_0 , 0, 0);
		mainPanel.add(vp);
        // Skips one row index after the name panel, before placeSeparator is called.
        ycounter++;
		mainPanel.placeSeparator( 8,2);			

		plexList.setSortEnabled(true);
		plexList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		plexList.setBorder(new EmptyBorder(0,4,0,0));
		plexList.setPreferredSize( new Dimension(250,250) );
		    	    
		// The list is filled before being wrapped in the scroller. It is then disabled to match
		// the volume option, which is selected by default.
		updatePlexList();
    	  
    	scroll = new VScrollPane(plexList);
        
    	plexList.setListEnabled(false);
		VContentPanel plexPaneOption = new VContentPanel();                 
                                       
		bgRead.add(volumeOption);       
		volumeOption.setSelected(true);
		plexPaneOption.setConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets , 0, 0);
        volumeOption.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VolumeSnapshotDialog_Volume_DESCR"));       
		plexPaneOption.add(volumeOption); 
	         
        bgRead.add(mirrorOption);   
		mirrorOption.setSelected(false);   
		plexPaneOption.setConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets , 0, 0);
		mirrorOption.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VolumeSnapshotDialog_Mirror_DESCR"));

        plexPaneOption.add(mirrorOption);    		      
        
		// Switching to the volume option disables the plex list but keeps its selection; switching
		// to the mirror option enables the list again.
		volumeOption.addActionListener(new ActionListener(){
		    public final void actionPerformed(ActionEvent e){
                plexList.setListEnabled(false);
                plexPanel.updateUI();
		    }
		});
		
		mirrorOption.addActionListener(new ActionListener(){
		    public final void actionPerformed(ActionEvent e){
				plexList.setListEnabled(true);
        	}
		});

		
		plexPanel.setConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, VGuiGlobals.insets_10_0_0_0 , 0, 0);	 	 
		plexPanel.add(plexPaneOption);

		// Only the scroller gets weight and BOTH fill, with a 15-pixel left inset that indents it
		// under the radio buttons.
		plexPanel.setConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0,15,0,10) , 0, 0);	 	 
		plexPanel.add(scroll);    
		
		mainPanel.setConstraints(0, ycounter++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, VGuiGlobals.insets_5_0_0_0, 0, 0);	 	 
		mainPanel.add(plexPanel);
		mainPanel.placeSeparator(8,8);
		ycounter++;
		cbReadOnly = new VoCheckBox(VxVmCommon.resource.getText("VolumeSnapshotDialog_READONLY_ID"));
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VolumeSnapshotDialog_READONLY_ID"), cbReadOnly);

		mainPanel.setConstraints(0, ycounter++, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, VGuiGlobals.insets_5_0_0_0 , 0, 0);
		mainPanel.add(cbReadOnly);

		setVContentPanel( mainPanel );

		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VolumeSnapshotDialog_Volume_ID"), volumeOption);
        MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VolumeSnapabortDialog_Mirror_ID"), mirrorOption);

   }

}
