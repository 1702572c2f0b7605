/*
 * Shows a dialog for removing snapshot mirrors from a volume. The user either takes the whole
 * volume or picks entries from a list. The constructor first creates the widgets, then stores the
 * volume and action, then lays everything out, because layout reads both the widgets and the
 * volume. The two radio buttons switch the list on or off and refresh it. OK and Apply run the
 * injected action through doTask. getSnapRemoveMirror turns the current list selection into a
 * VmSnapRemovemirror request.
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
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.ImageList;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.PlexState;
import vrts.vxvm.util.PlexType;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSnapRemovemirror;
import vrts.vxvm.util.objects2.VmVolume;

public class SnapRemoveMirrorDialog extends VmTaskDialog
{
    /**
     * Always returns true, so doTask never takes its early return.
     */
    private final boolean checkInputs() {
        return true;
    }
	
	/**
	 * An XError is logged and turned into false, so okAction and applyAction skip their superclass
	 * handlers and leave the dialog as it is.
	 */
	public boolean doTask(){
		try{
			if (!checkInputs())
				return false;
			action.doOperation();
			return true;
		}
		catch(XError e){
			Bug.log(e);
			return false;
		}
	}

    /**
     * Set by the constructor before buildUI runs, because buildUI reads its name and links.
     */
    private VmVolume         volume;
    private VmIAction        action;
    /**
     * gbl becomes plexPanel's layout, and gbc is only written by setCons.
     */
    private GridBagLayout    gbl;
    private GridBagConstraints gbc;

    private VLabel           lblPlex;
    private VPanel           plexPanel;
    private ImageList        plexList;
    private VoRadioButton    volumeOption;
    private VoRadioButton    mirrorOption;
    private ButtonGroup      bgRead;

    private final void buildUI()
    {
        VContentPanel v = new VContentPanel();

        gbl = new GridBagLayout();
        gbc = new GridBagConstraints();

	VPanel namePanel = new VPanel(new GridBagLayout());
	VLabel nameCaption = new VLabel(VxVmCommon.resource.getText(
					    "VOLUME_NAME_ID")+" ");		
	VLabel nameValue = new VLabel(volume.getName());	
	namePanel.add(nameCaption, new GridBagConstraints(0, 0, 1, 1,
					  1.0, 1.0,
					  GridBagConstraints.WEST,
					  GridBagConstraints.NONE,
					  new Insets(0,0,0,0),
					  0, 0));
	namePanel.add(nameValue, new GridBagConstraints(1, 0, 1, 1,
					  1.0, 1.0,
					  GridBagConstraints.CENTER,
					  GridBagConstraints.NONE,
					  new Insets(0,0,0,0),
					  0, 0));
	// row 0 holds the name panel. The extra row++ after the separator then moves row to 2, so
	// plexPanel sits at row 2 and row ends at 3.
	int row =0;
	v.setConstraints(0, row++, 1, 1, 0.0, 0.0,
			 GridBagConstraints.WEST,
			 GridBagConstraints.NONE,
			 VGuiGlobals.insets_5_0_0_0,
			 0,0);  				
	v.add(namePanel);

	v.placeSeparator(8, 8);
	row++;
	plexList.setSortEnabled(true);
	// Plex mode allows only one selection, while linked volumes allow several to be selected.
	if(!volume.hasLinks()){
	    plexList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
	plexList.setBorder(new EmptyBorder(0,4,0,0));
	plexList.setPreferredSize(new Dimension(200,110));	
	updatePlexList();
        VScrollPane scrollPane = new VScrollPane(plexList);

	// A plain JPanel uses FlowLayout, which keeps the scroll pane at its preferred size instead of
	// stretching it across the panel.
	JPanel DummyPanel = new JPanel();
	DummyPanel.add(scrollPane);
	VPanel u= new VPanel(new GridBagLayout());
	volumeOption.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(
			    "VolumeSnapabortDialog_Volume_DESCR"));
	// Sharing bgRead makes the two options mutually exclusive. The dialog opens in volume mode, so
	// the list starts disabled.
	bgRead.add(volumeOption);
	volumeOption.setSelected(true);
	u.add(volumeOption, new GridBagConstraints(0, 0, 1, 1,
						   1.0, 1.0,
						   GridBagConstraints.SOUTHWEST,
						   GridBagConstraints.NONE,
						   new Insets(0,0,0,0),
						   0, 0));
	plexList.setListEnabled(false);
	
	mirrorOption.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText(
			    "VolumeSnapabortDialog_Mirror_DESCR"));
	
	bgRead.add(mirrorOption);
	mirrorOption.setSelected(false);
	u.add(mirrorOption, new GridBagConstraints(0, 1, 1, 1,
						   1.0, 1.0,
						   GridBagConstraints.SOUTHWEST,
						   GridBagConstraints.NONE,
						   new Insets(0,0,0,0),
						   0, 0));
	
	// Each listener toggles the list, reloads it from the volume and re-enables the action
	// buttons, undoing the disable applyAction may have set.
	volumeOption.addActionListener(new ActionListener() {
		public final void actionPerformed(ActionEvent e) 
		{	    
		    plexList.setListEnabled(false);
		    updatePlexList();
		    enableDoAction(true);		    
		}
		    
	    });
	mirrorOption.addActionListener(new ActionListener() {
		public final void actionPerformed(ActionEvent e) 
		{
		    plexList.setListEnabled(true);
		    updatePlexList();
		    enableDoAction(true);		    
		}
		    
	    });

        plexPanel.setLayout(gbl);
	plexPanel.add(u, new GridBagConstraints(0, 0, 1, 1,
					 1.0, 1.0,
					 GridBagConstraints.WEST,
					 GridBagConstraints.NONE,
					 new Insets(5,0,0,0),
					 0, 0));

        plexPanel.add(DummyPanel, new GridBagConstraints(0, 1, 1, 1,
						 1.0, 1.0,
						 GridBagConstraints.WEST,
						 GridBagConstraints.NONE,
						 new Insets(0,10,0,10),
						 0, 0));
	
	
        v.setConstraints(0, row++, 1, 1, 1.0, 1.0,
                GridBagConstraints.WEST,
                GridBagConstraints.BOTH,
                new Insets(5,2,0,2),
                0,0);
        v.add(plexPanel);
	
        setVContentPanel(v);
	
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                "VolumeSnapshotDialog_Volume_ID"), volumeOption);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
                "VolumeSnapabortDialog_Mirror_ID"), mirrorOption);
    }

    private final void setCons(int x, int y, int w, int h) {
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = w;
        gbc.gridheight = h;
    }
	
	public void updatePlexList() {
		Vector value = new Vector();
		// A volume without links lists only snapshot plexes in the snapdone state. Otherwise
		// the linked volumes are listed, and getSnapRemoveMirror() casts the selection to
		// VmVolume.
		if(!volume.hasLinks()) {
			Vector plexVec = volume.getPlexes();
			for(int i = 0; i < plexVec.size(); i++) {
				VmPlex v = (VmPlex)plexVec.elementAt(i);
				if(v.getType() == PlexType.snapshot && v.getVxvmstate() == PlexState.snapdone)
					value.add(v);
			}
		}
		else{
			// The linked-volume Vector is passed to updateList as is, with no filtering.
			Vector v = volume.getVolumeLinks();
			value = v;
		}
		
		plexList.updateList(value);
        
	}

    protected void okAction(ActionEvent e)
    {
        setWaitCursor(true);
        // The wait cursor is cleared whether doTask succeeds or returns false.
        if(doTask())
            super.okAction(e);
        setWaitCursor(false);
    }

    protected void applyAction(ActionEvent e)
    {
        setWaitCursor(true);
        if(doTask()){
            super.applyAction(e);
            // After a successful apply in mirror mode with a non-empty selection, doClick fires
            // mirrorOption's listener synchronously. That refreshes the list and enables the
            // actions, and the following enableDoAction(false) then disables them until the user
            // clicks an option again.
            if(mirrorOption.isSelected()){
                Vector selList = plexList.getSelectedObjects();
                if(selList != null && selList.size() >0){
                    mirrorOption.doClick();
                    enableDoAction(false);
                }
            }
        }
        setWaitCursor(false);
    }

    public void helpAction(ActionEvent e)
    {
        showHelpDocument("SnapRemoveMirrorDialog");
    }

    /**
     * Linked volumes fill three parallel vectors of equal length. ids repeats the source volume
     * once per selection, and dgs takes each selected volume's disk group. For example, two
     * selected links give ids [volume, volume] and dgs [dg1, dg2]. Without links, the selected
     * plexes become the plex ids, and any XError yields null.
     */
    public VmSnapRemovemirror getSnapRemoveMirror()
    {
        try {
            VmSnapRemovemirror snapremove = new VmSnapRemovemirror(volume);
	    Vector selList = plexList.getSelectedObjects();
	    if(volume.hasLinks()){
		Vector ids = new Vector();
		Vector dgs = new Vector();
	
		for(int i=0; i< selList.size(); i++){
		    VmVolume vol = (VmVolume)selList.get(i);
		    ids.add(volume);
		    dgs.add(vol.getDiskGroup());
		}
		snapremove.setMirrorVolumes(selList);
		snapremove.setIds(ids);
		snapremove.setDiskGroup(dgs);
		return snapremove;
	    }
	    snapremove.setPlexids(selList);

            return snapremove;
        }
        catch(XError e) {
            Bug.log(e);
            return null;
        }
    }

    /**
     * Must run before buildUI, which adds these widgets to the layout and wires their listeners.
     */
    private final void initComponents()
    {	
 	    lblPlex = new VLabel(VxVmCommon.resource
            .getText("VolumeSnapabortDialog_Mirror_List_LBL"));
        plexPanel = new VPanel();
 	    plexList = new ImageList();
	volumeOption= new VoRadioButton(VxVmCommon.resource
					.getText("VolumeSnapabortDialog_Volume_ID"));
	mirrorOption= new VoRadioButton(VxVmCommon.resource
			    .getText("VolumeSnapabortDialog_Mirror_ID"));
	bgRead = new ButtonGroup();			    		
    }

    /**
     * Order matters here: initComponents creates the widgets, the fields are assigned next, and
     * only then can buildUI read both.
     */
    public SnapRemoveMirrorDialog(VBaseFrame f, VmVolume vme, VmIAction a) {
        super(f, false, "SnapRemoveMirrorDialog_TITLE", vme);
        initComponents();
        volume = vme;
        action = a;
        buildUI();
    }
}
