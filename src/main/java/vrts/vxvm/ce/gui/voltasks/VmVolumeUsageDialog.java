/*
 * Lets the user view and change the read policy of the first volume in the given vector. The
 * constructor queries the volume's current policy with a getfields operation and preselects the
 * matching radio button. It fills a single-selection list with the volume's data plexes, which is
 * enabled only while the preferred-plex button is chosen. On OK, performOperation turns the chosen
 * button and plex into a VmVolumeSetrdpol, stores it where getVolumeSetrdpolOp returns it, and
 * then runs the supplied action. The static plexIndex carries the last confirmed list row across
 * instances.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import vrts.common.ui.VScrollPane;
import vrts.common.ui.border.VBorderFactory;
import vrts.common.ui.border.VEmptyBorder;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.VmIAction;
import vrts.vxvm.ce.gui.widgets.ImageList;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeGetfields;
import vrts.vxvm.util.objects2.VmVolumeSetrdpol;

public class VmVolumeUsageDialog extends VmTaskDialog {
	/**
	 * Static, so the plex row picked at the last OK is preselected the next time any instance
	 * opens for a volume whose preferred plex is not known, whatever volume it is for.
	 */
	private static int plexIndex=0;

    private Vector volumes;
    private VmVolume volume;
    private VmPlex preferPlex;
    private VmIAction action;
    private Vector volumeUsageOps;

    /**
     * Rebuilt on every performOperation call and null until the first OK or Apply.
     */
    VmVolumeSetrdpol volumeSetrdpol;


    private GridBagConstraints gbc;
    private VContentPanel plexPanel;
    private VoRadioButton layoutOption,roundOption, readOption, siteOption;
    private ButtonGroup bgRead;
    /**
     * Policy flags read from the volume in the constructor. They stay false when the query fails,
     * and they decide which radio button starts selected and whether the plex list starts
     * disabled.
     */
    private boolean preferredOrig;
    private boolean roundOrig;
    private boolean layoutOrig;
    private boolean siteOrig;

    private ImageList plexList;

    /**
     * This method updates the message line string depending upon which
     * read policy the user selects
     */
    private final void updateInfoMessage(){
	String str = "";

	if (layoutOption.isSelected()) {
	    str = VxVmCommon.resource.getText("VmVolumeUsageDialog_LAYOUT_INFO");
	}
	if (roundOption.isSelected()) {
	    str = VxVmCommon.resource.getText("VmVolumeUsageDialog_ROUNDROBIN_INFO");
	}
	if (readOption.isSelected()) {		
	    str = VxVmCommon.resource.getText("VmVolumeUsageDialog_PREFERRED_INFO");
	} 
	if (siteOption.isSelected()) {		
	    str = VxVmCommon.resource.getText("VmVolumeUsageDialog_SITE_INFO");
	} 

	setInfoMessage(str);
    }

    /**
     * This is called to update the plexlist 
     * with the data plexes of the volume
     */

    public void updatePlexList() {
	Vector cl = new Vector();
	Vector allPlexes = volume.getDataPlexes();
	plexList.updateList(allPlexes);
    }

     /**
      * ok operation
      */
     protected void okAction(ActionEvent ev) {
 	//
 	// Do the operation
 	//
        setWaitCursor(true);
 	// Failures are warned about (the operation itself shows a server error), and the dialog
 	// stays open.
 	try {
 	    performOperation();	       
	    
 	}
	
 	catch (Exception e) {
	    // Returning here skips super.okAction and the plexIndex update below.
	    Bug.warn(e);
	    setWaitCursor(false);
	    return;
 	}

 	// Let the parent do it's part as well.
 	//
 	super.okAction(ev);
        setWaitCursor(false);
	// Saved only after a successful operation, so a failed OK keeps the previously remembered row.
	plexIndex = plexList.getSelectedIndex();
	Bug.log("plexIndex is"+plexIndex);	
    }

     /**
      * cancel operation
      */
     protected void cancelAction(ActionEvent ev) {
 	super.cancelAction(ev);
    }

    public void helpAction(ActionEvent e) {
        showHelpDocument("SetVolumeUsageDialog");
    }

    public VmIAction getAction() {
	return action;
    }

    /**
     * Unlike okAction, a failure here is only warned about and super.applyAction still runs; the
     * constructor hides the Apply button with showApply(false).
     */
    protected void applyAction(ActionEvent ev) {
        setWaitCursor(true);
 	try {
 	    performOperation();
 	}
 	catch (Exception e) {
	    Bug.warn(e);
 	}

 	// Let the parent do it's part as well.
 	//
 	super.applyAction(ev);
        setWaitCursor(false);
    }

    public VmVolumeSetrdpol getVolumeSetrdpolOp() {
	return volumeSetrdpol;
    }



    /**
     * Performs the set volume usage operation.
     */
    private final void performOperation() throws Exception {

 	try {
	    // A fresh operation object on every call, so flags from an earlier attempt never carry
	    // over; the field is assigned before action.doOperation runs, so getVolumeSetrdpolOp
	    // returns this object during that call.
	    volumeSetrdpol = new VmVolumeSetrdpol(volume);
	    
	    if (Bug.DEBUGLOG)
		Bug.log(this, "$$ VmVolumeSetrdpol = "+volumeSetrdpol);

	    if (layoutOption.isSelected()) {
	      	volumeSetrdpol.setSelect(true);
	    }
	    if (roundOption.isSelected()) {
	      	volumeSetrdpol.setRound(true);
	    }
	    if (siteOption.isSelected()) {
	      	volumeSetrdpol.setSite(true);
	    }
	    VmPlex plex = null;
	    Vector pl = plexList.getSelectedObjects();
	    if  (pl != null && pl.size() > 0) {
		plex = (VmPlex) pl.elementAt(0);
	    }
	    // The prefer flag needs both the preferred button and a selected plex; with the preferred
	    // button but no selected plex, no policy flag is set at all.
	    if (readOption.isSelected() && plex != null) {
		volumeSetrdpol.setPrefer(true);
	    }
	    // The plex id is passed whenever a row is selected, even when another policy is chosen.
	    if (plex != null) {
		volumeSetrdpol.setPlexid(plex);
	    }

 	    Bug.log("$$ action.doOperation ");
	    OperationResponse resp = action.doOperation();

	    if (Bug.DEBUGLOG)
		Bug.log("$$ OperationResponse = "+resp);

 	}  catch(XError e ) {
	    Bug.log(this, e);
	    // XError is wrapped in a plain Exception with the same message and the original as cause,
	    // which okAction and applyAction catch.
	    throw new Exception(e.getMessage(), e);
 	}
    }

    /**
     * Build the panel fields
     */
    private final void initFields() {
	volumeUsageOps = new Vector();
	plexPanel = new VContentPanel();
	layoutOption = new VoRadioButton( VxVmCommon.resource.getText("VmVolumeUsageDialog_LAYOUT_ID") );
	roundOption = new VoRadioButton(VxVmCommon.resource.getText("VmVolumeUsageDialog_ROUND_ROBIN"));
	// Created selected; the constructor later calls setSelected with the queried preferred flag.
	readOption = new VoRadioButton(VxVmCommon.resource.getText("VmVolumeUsageDialog_PREFERRED"), true);
	siteOption = new VoRadioButton(VxVmCommon.resource.getText("VmVolumeUsageDialog_SITE"));
	bgRead = new ButtonGroup();
	preferredOrig = false;
	roundOrig = false;
	layoutOrig = false;
	siteOrig = false;

	plexList = new ImageList(1);
    }

   /**
    * volumes must be non-empty and its first element a VmVolume; only that volume is queried and
    * changed, and the rest are just stored.
    */
   public VmVolumeUsageDialog(VBaseFrame parent, Vector volumes, VmIAction action) {
     super(parent, true, "VmVolumeUsageDialog_TITLE", 
	    (VmObject) volumes.elementAt(0) );

 	// Must run first because plexList and the radio buttons used below are created here, and the
 	// flags it resets are then overwritten by the query.
 	initFields();

 	this.volumes = volumes;
 	this.action = action;

	// Create a content pane.
	//
	VContentPanel cp = new VContentPanel();

	gbc = new GridBagConstraints();

	// let's get the first selected volume
	//
	volume = (VmVolume)volumes.elementAt(0);

	    VxVmCommon.getOSType(volume.getIData());
	    // Get the read policy information for this volume.
	    VmVolumeGetfields getfields = new VmVolumeGetfields(volume);

	    try { 
		// Only the readpol field is requested; after doOperation, the prefer, round and select
		// flags are read back from the getfields object.
		Property p = new Property();
		p.setKey("readpol");
		p.setPropertyType(7);
		p.setValue(new UnicodeString(""));
		getfields.setParameter(p);
		OperationResponse resp = getfields.doOperation();
		preferredOrig = getfields.getPrefer();
		roundOrig = getfields.getRound();
		layoutOrig = getfields.getSelect();
               
		// Site read is detected from the response property instead: siteOrig is set only when its
		// value is exactly SITEREAD.
		Property prop = resp.getPropertySet().getProperty("readpol");
		
		if (prop != null) {
		    String reason = prop.getValue().toString();
		    // Get the readpol reason
		    if (reason.equals("SITEREAD"))
			siteOrig = true;  
		}


		if (preferredOrig == true) {
		     
		    try {
			// The preferred plex comes back as an object id and is turned into a VmPlex through
			// its IData; if the lookup gives null or throws InvalidTypeException, preferPlex stays
			// null and the list falls back to plexIndex.
			VxObjID prefid = (VxObjID)getfields.getPlex();
			IData idata =  VmObjectFactory.getIDataFromId(volume.getIData(),prefid);
			if  (idata !=null) {
			    preferPlex = VmObjectFactory.
			    createPlex(idata);
			}
			
		    }catch(InvalidTypeException ite){
			if (Bug.DEBUGWARN)
			    Bug.stackTrace(ite);
		    }
		}
	    }
	
	    catch (XError e ) {
		// On a failed query the flags keep their false values from initFields and preferPlex stays
		// null.
		Bug.warn("VmVolumeUsageDialog Xerror");
	    }

	    //
	    // Plex list pane.
	    //
    
	plexList.setSortEnabled(true);
	// Single selection, since performOperation only uses the first selected plex.
	plexList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	plexList.setBorder(new EmptyBorder(0,5,0,0));
	
	updatePlexList();
	// Enabled here; the layout, round-robin and site checks below disable it again when one of
	// those is the current policy.
	plexList.setListEnabled(true);
	// Selects the volume's preferred plex; without one, restores the row chosen at the last OK of
	// any instance.
	if (preferPlex != null)
	    plexList.setSelectedValue(preferPlex, false);
	else
	    plexList.setSelectedIndex(plexIndex);
	VScrollPane plexPane = new VScrollPane(plexList);

	//
	// RadioButtons pane.
	//
   	VContentPanel readPanel = new VContentPanel();
	// row is the grid row of the next button: layout at 0, round-robin at 1, site at 2, and
	// preferred at 3 when the volume is not layered, which leaves row 4 for the plex list.
	int row = 0;
	int col = 0;
	readPanel.setGridConstraints(0, 0);
	readPanel.setWeightConstraints(0.0, 0.0);
	readPanel.setAnchorConstraints(GridBagConstraints.WEST);
	readPanel.setFillConstraints(GridBagConstraints.NONE);
	readPanel.setGridwidth(1);

	bgRead.add(layoutOption);
	layoutOption.setSelected(layoutOrig);
	if (layoutOrig == true) {
	    plexList.setListEnabled(false); 
	}
	
	layoutOption.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmVolumeUsageDialog_LAYOUT_DESCR"));

	readPanel.add(layoutOption);
	readPanel.setGridy(++row);    

	bgRead.add(roundOption);
	 if (roundOrig == true) {
	     
	     plexList.setListEnabled(false); 
	 }
	roundOption.setSelected(roundOrig);
	readPanel.setGridy(row);
	roundOption.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmVolumeUsageDialog_ROUNDROBIN_DESCR"));
	readPanel.add(roundOption);
	readPanel.setGridy(++row);
	
	bgRead.add(siteOption);
	siteOption.setSelected(siteOrig);
	
	if (siteOrig == true) {
	    plexList.setListEnabled(false); 
	}
	readPanel.setGridy(row);
	siteOption.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmVolumeUsageDialog_SITE_DESC"));
	readPanel.add(siteOption);
	readPanel.setGridy(++row);

	// Site read needs the campus cluster license
	if (!VmObjectFactory.getMiscObject(volume.getIData()).getLic_CampCluster()) {
	    // Only disabled: a volume already on site read keeps this button selected.
	    siteOption.setEnabled(false); 
	}
	
	bgRead.add(readOption);
	readOption.setSelected(preferredOrig);
	readPanel.setGridy(row);    
	readOption.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmVolumeUsageDialog_PREFERRED_DESCR"));
	// If layered Raid 0+1 then dont allow choosing preferred volume
	if (!volume.isLayered()){
	    readPanel.add(readOption);
	    readPanel.setGridy(++row);    
	}

	//
	// Enable the plex list only for the preferred policy
	//
	layoutOption.addActionListener(new ActionListener()  {
	    public void actionPerformed(ActionEvent evt)  {
		plexList.setListEnabled(false);
		plexPanel.updateUI(); 
		updateInfoMessage(); 
	    }
	});
	roundOption.addActionListener(new ActionListener()  {
	    public void actionPerformed(ActionEvent evt)  {
		plexList.setListEnabled(false);
		plexPanel.updateUI(); 
		updateInfoMessage();
	    }
	});
	readOption.addActionListener(new ActionListener()  {
	    public void actionPerformed(ActionEvent evt)  {
		plexList.setListEnabled(true);
		plexPanel.updateUI();
		updateInfoMessage();
	    }
	});

	siteOption.addActionListener(new ActionListener()  {
	    public void actionPerformed(ActionEvent evt)  {
		plexList.setListEnabled(false);
		plexPanel.updateUI();
		updateInfoMessage();
	    }
	});

	
	// Set the constraints
	// 
	readPanel.setGridConstraints(col,row);
	// With the grid position just set to the row after the last button, the plex pane added below
	// stretches in both directions and is indented 15 pixels.
	readPanel.setWeightConstraints(1.0,1.0);
	readPanel.setFillConstraints(GridBagConstraints.BOTH);
	readPanel.setInsetConstraints(new Insets(0, 15, 0, 0));

	// Add the plex pane in the read pane.
	//
	if (!volume.isLayered()){
	    // A layered volume shows neither the preferred button nor the plex list, so only layout,
	    // round-robin or site can be chosen for it.
	    readPanel.add(plexPane);
	}

	// Define the plex panel.
	//
	plexPanel.setLayout(new BorderLayout());

	plexPanel.setBorder(new CompoundBorder(
			      VBorderFactory.createTitledEtchedBorder(VxVmCommon.resource.getText("VmVolumeUsageDialog_READ_POLICY_ID")),
			      new VEmptyBorder(0, 8, 8, 8)));
        plexPanel.add(readPanel,BorderLayout.CENTER);

        // Add the plex panel to the grid.
	//
 	gbc.gridx = 0;
 	gbc.gridy = 0;
 	gbc.weightx = 1.0;
 	gbc.weighty = 1.0;
 	gbc.gridheight = 1;
 	gbc.gridwidth = 1;
 	gbc.fill = GridBagConstraints.BOTH;
	gbc.anchor = GridBagConstraints.NORTHWEST;

	// Called once the buttons hold their queried state, so the first message matches the current
	// policy.
	updateInfoMessage();
 	cp.add(plexPanel, gbc);

    	// Add this content pane to the dialog.
	//
	setVContentPanel(cp);

	MnemonicUtil.setMnemonicToControl(VxVmCommon.
                             resource.getMnemonic("VmVolumeUsageDialog_LAYOUT_ID"),
                             layoutOption);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.
                             resource.getMnemonic("VmVolumeUsageDialog_ROUND_ROBIN"),
                             roundOption);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.
                             resource.getMnemonic("VmVolumeUsageDialog_PREFERRED"),
                             readOption);
	MnemonicUtil.setMnemonicToControl(VxVmCommon.
                             resource.getMnemonic("VmVolumeUsageDialog_SITE"), 
                             siteOption);
	
	// Hides Apply, so changes go through okAction.
	showApply(false);
	
    }
}
