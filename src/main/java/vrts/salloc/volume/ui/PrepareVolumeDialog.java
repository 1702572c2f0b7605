package vrts.salloc.volume.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JSeparator;

import vrts.common.ui.VCheckBox;
import vrts.common.ui.VComboBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextField;
import vrts.common.ui.border.VBorderFactory;
import vrts.common.ui.buttons.VCancelButton;
import vrts.common.ui.buttons.VHelpButton;
import vrts.common.ui.buttons.VOKButton;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.IncludeExcludeDiskPanel;
import vrts.salloc.common.ui.NumericTextListener;
import vrts.onegui.vm.widgets.Spinner;
import vrts.salloc.common.ui.VBaseDialog;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.volume.PlexObject;

/**
 * This class is responsible for showing the dialog that plays the role of
 * getting the information from the user regarding the DCO add operation.
 * <br>
 * Number of Mirrors<br>
 * Region Size<br>
 * Enable DRL<br>
 * Type of Disks to Choose<br> 
 */
public class PrepareVolumeDialog extends VBaseDialog
{
    /**
     * This value is read in the unit selected in the combo box. KB is selected by default, so it
     * gives 64 × 1024 = 65536 bytes.
     */
    private static final String DEFAULT_REGION_SIZE_IN_KB = "64";
    private AllocatorResource bundle;
    private AllocatorRequestHandler reqHandler;
    private PlexObject plex;
    private VTextField plexCount;
    private VTextField regionSize;
    private VComboBox unitList;
    private VCheckBox enableDrl;
    IncludeExcludeDiskPanel diskPanel;
    /**
     * Set to 1 in initBundle. It is the lowest mirror count the spinner buttons will produce and
     * the initial text of the count field.
     */
    private int minimum;
    public  HashMap unitFactor;
    public  ArrayList units;
    private ArrayList availDisks;

    /**
     * Any objType other than VOLUME is handled as a volume set, both for disk filtering and for
     * the request sent on OK.
     */
    public static final int VOLUME = 1;
    public static final int VOLUME_SET = 2;

    private int objType;
    private IData data;

    /**
     * Calls the methods which initializae the various UI panels.
     */
    private final void init() {

	//******** fill up the hashmap
        unitFactor = new HashMap();
        // The factors convert the entered region size to bytes: bytes 1, KB 1024, MB 1048576. They
        // are keyed by the same localized strings that become the combo items, so the lookup on OK
        // finds the selected unit.
        long f=1;
        unitFactor.put(bundle.getString("BYTES"), new Long(f));
	f=f*1024;
        unitFactor.put(bundle.getString("KB"), new Long(f));
	f=f*1024;
        unitFactor.put(bundle.getString("MB"), new Long(f));

        // The order is significant, because getCountPanel selects index 1 (KB) as the default
        // unit.
        units = new ArrayList();
        units.add(bundle.getString("BYTES"));
        units.add(bundle.getString("KB"));
        units.add(bundle.getString("MB"));

        VPanel countPanel = getCountPanel();
        VPanel outerCountPanel = new VPanel(new BorderLayout());
        outerCountPanel.add(countPanel, BorderLayout.CENTER);
        outerCountPanel.add(new JSeparator(), BorderLayout.SOUTH);

	// availDisks must already be filtered by the constructor before this point.
	diskPanel = new IncludeExcludeDiskPanel(availDisks);
	VPanel mainPanel = new VPanel(new BorderLayout());
	mainPanel.add(outerCountPanel, BorderLayout.NORTH);
	mainPanel.add(diskPanel, BorderLayout.CENTER);
	mainPanel.setBorder(VBorderFactory.createEmptyBorder(10, 10, 10, 10));
        VPanel buttonPanel = getButtonPanel();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	setResizable(false);
        pack();
    }
    
    /**
     * Creates the panel with the display elements - Counts, Region Size,
     * Units and Enable DRL.
     */
    private final VPanel getCountPanel() {
        
        VLabel tmpLabel = new VLabel(bundle.getString("DCO_MIRRORS"));
        plexCount = new VTextField(3);
        plexCount.setDocument(new NumericTextListener());
        // minimum must be set before this method runs, which initBundle ensures by running ahead
        // of init.
        plexCount.setText(String.valueOf(minimum));
        plexCount.getAccessibleContext().setAccessibleDescription(bundle.getString("DCO_MIRRORS"));
	tmpLabel.setLabelFor(plexCount);

	Spinner spinner = new Spinner();
	JButton increment = spinner.getIncrementButton();
	JButton decrement = spinner.getDecrementButton();

	increment.addActionListener(new ActionListener(){

	    public final void actionPerformed(ActionEvent e) {
				
		// Non-numeric text leaves the field unchanged. A value below the minimum jumps to the
		// minimum instead of being incremented, so 0 becomes 1 and 3 becomes 4.
		String strCount = plexCount.getText();
		int minVal = minimum;
		int count;
		try {
		    count = new Integer(strCount).intValue();
		} catch (NumberFormatException nfe){
		    return;
		}
		if (count < minVal) {
		    plexCount.setText(String.valueOf(minVal));
		} else {
		    count ++;
		    plexCount.setText(String.valueOf(count));
		}
	    }
	});

	decrement.addActionListener(new ActionListener(){

	    public final void actionPerformed(ActionEvent e) {
				
		// The count never drops below the minimum: 3 becomes 2, while 1 or 0 become 1. Non-numeric
		// text is left unchanged.
		String strCount = plexCount.getText();
		int minVal = minimum;
		int count;
		try {
		    count = new Integer(strCount).intValue();
		} catch (NumberFormatException nfe){
		    return;
		}
		if (count > minVal) {
		    --count;
		    plexCount.setText(String.valueOf(count));
		} else {
		    plexCount.setText(String.valueOf(minVal));
		}
	    }
	});

	VPanel countPanel = new VPanel();
	countPanel.setLayout(new BorderLayout());
	countPanel.add(plexCount, BorderLayout.CENTER);
	countPanel.add(spinner, BorderLayout.EAST);

        VLabel regLabel = new VLabel(bundle.getString("REGION_SIZE"));
        regionSize = new VTextField(10);
        regionSize.setDocument(new NumericTextListener());
        //Setting default region size to 64KB
	regionSize.setText(DEFAULT_REGION_SIZE_IN_KB);
        regionSize.getAccessibleContext().setAccessibleDescription(bundle.getString("REGION_SIZE"));
	regLabel.setLabelFor(regionSize);
        unitList = new VComboBox(units.toArray());
        //Set Region Size in KB.
        unitList.setSelectedItem(units.get(1));
        VPanel regCombi = new VPanel(new BorderLayout(5,0));
        regCombi.add(regionSize, BorderLayout.CENTER);
        regCombi.add(unitList, BorderLayout.EAST);

        enableDrl = new VCheckBox(bundle.getString("ENABLE_DRL"), false);
        enableDrl.getAccessibleContext().setAccessibleDescription(bundle.getString("ENABLE_DRL"));

        // The layout places components by the names given in buildHtmlString, so the constraint
        // strings below must match those names exactly.
        AllocatorLayout al = new AllocatorLayout(buildHtmlString()); 
        VPanel tmpPanel = new VPanel(al);
        tmpPanel.add(tmpLabel, "plexCountLbl");
        tmpPanel.add(countPanel, "plexCount");
        tmpPanel.add(regLabel, "regionSizeLbl");
        tmpPanel.add(regCombi, "regionSize");
        tmpPanel.add(enableDrl, "enableDrl");
        
        VPanel returnPanel = new VPanel(new BorderLayout());
	returnPanel.add(tmpPanel, BorderLayout.WEST);
	returnPanel.setBorder(VBorderFactory.createEmptyBorder(0, 0, 5, 0));
 	return returnPanel;
    }

    /**
     * This describes a three-row, two-column table. The DRL checkbox spans both columns of the
     * last row.
     */
    private final String buildHtmlString() {

        StringBuffer buf = new StringBuffer();
        buf.append ("<table rows=3 cols=2 vgap=4 hgap=5>");

        buf.append ("<tr>");
        buf.append ("<td horz=LEFT component=plexCountLbl>");
        buf.append ("<td horz=LEFT component=plexCount>");

        buf.append ("<tr>");
        buf.append ("<td horz=LEFT component=regionSizeLbl>");
        buf.append ("<td horz=LEFT component=regionSize>");

        buf.append ("<tr>");
        buf.append ("<td horz=LEFT colspan=2 component=enableDrl>");

        buf.append ("</table>");
	
	return buf.toString();
	
    }	
    
    /**
     *Creates the panel containing the okay(Prepare), cancel and help buttons
     *and attaches corresponding ActionListeners
     */
    private final VPanel getButtonPanel() {
        
        VPanel returnPanel = null;
        
        VOKButton okButton = new VOKButton();
        okButton.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("OK_MNEMONIC")));
        okButton.getAccessibleContext().setAccessibleDescription(bundle.getString("PrepareDialog_OK_DESCRIPTION"));
        okButton.addActionListener(new ActionListener(){
            
            public final void actionPerformed(ActionEvent ae) {

		// Empty or non-numeric text in either field, including the region size, shows a warning
		// and keeps the dialog open, with focus moved to the count field.
		String strCount = plexCount.getText();
		String strRegSize = regionSize.getText();
		int minVal = minimum;
		int count;
		long region;
		try {
		    count = new Integer(strCount).intValue();
		    region = new Long(strRegSize).longValue();
		    String selectedUnit = unitList.getSelectedItem().toString();
		    // The region is converted to bytes, for example 64 with KB selected gives 65536.
		    region = region * ((Long)unitFactor.get(selectedUnit)).longValue();
		} catch (NumberFormatException nfe) {
		    VOptionPane.showMessageDialog(
							PrepareVolumeDialog.this,
							AllocatorUMIResource.getUMIMessage("WARNING.INVALID_NUMBER"),
							AllocatorUMIResource.getProductName(),
							VOptionPane.WARNING_MESSAGE);
		    
		    plexCount.requestFocus();
		    return;
		}

		// With automatic selection, both the selected and excluded disk lists are sent empty.
		ArrayList slList = new ArrayList();
		ArrayList exList = new ArrayList();
		if (!diskPanel.isAutoSelect()) {
		    slList = diskPanel.getList1Disks();
		    exList = diskPanel.getList2Disks(); 
		}
		plex.setSelectedDisks(slList);
		plex.setExcludedDisks(exList);


		plex.setRegionSize(region);
		if (enableDrl.isSelected())
		    plex.setDrl(1);
		else
		    plex.setDrl(2);

		try{
		    // VOLUME adds a log with the chosen count. Other types send a request only when data
		    // is non-null; otherwise nothing is sent but the dialog still closes.
		    if (objType == VOLUME) {
			reqHandler.addLog(plex, count);
		    } else {
			if (data != null) {
			    reqHandler.prepareVolumeSet(data, plex, count);
			}
		    }
		} catch(XError xe) {
		    VOptionPane.showMessageDialog(
						  PrepareVolumeDialog.this,
						  reqHandler.getFormattedString(xe),
						  reqHandler.getProductName(xe),
						  VOptionPane.ERROR_MESSAGE);
		}
                // The dialog closes after any request, including one that failed after its error
                // was shown.
                PrepareVolumeDialog.this.hide();
		PrepareVolumeDialog.this.dispose();
            }// end actionPerformed
        });// end okButton add ActionListener
        
        //create the cancel button
        VCancelButton cancelButton = new VCancelButton();
        cancelButton.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("CANCEL_MNEMONIC")));
        cancelButton.getAccessibleContext().setAccessibleDescription(bundle.getString("PrepareDialog_CANCEL_DESCRIPTION"));
        cancelButton.addActionListener(new ActionListener(){
            public final void actionPerformed(ActionEvent ae){
                PrepareVolumeDialog.this.hide();
		PrepareVolumeDialog.this.dispose();
            }
        });// end cancelButton add ActionListener
                
        //create the help button        
        VHelpButton helpButton = new VHelpButton();
        helpButton.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("HELP_MNEMONIC")));
        helpButton.getAccessibleContext().setAccessibleDescription(bundle.getString("HELP"));
        helpButton.addActionListener
	    (new ActionListener() {
		public final void actionPerformed(ActionEvent ae) {
		    if (objType == VOLUME)
			AllocatorHelper.showDocument
			    ("SA_PrepareVolumeDialog", PrepareVolumeDialog.this);
		    else
			AllocatorHelper.showDocument
			    ("SA_PrepareVolumeSetsDialog", PrepareVolumeDialog.this);
		}//actionPerformed
	    });//helpButton add ActionListener
	
	VPanel buttonPanel = new VPanel(new FlowLayout(FlowLayout.CENTER, 5, 2));
	buttonPanel.add(okButton);
	buttonPanel.add(cancelButton);
	buttonPanel.add(helpButton);


	returnPanel = new VPanel(new BorderLayout());
	JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
	returnPanel.add(separator, BorderLayout.NORTH);
	returnPanel.add(buttonPanel, BorderLayout.CENTER);
	returnPanel.setBorder(VBorderFactory.createEmptyBorder(2,2,2,2));

        
        return returnPanel;
    }
    
    private final void initBundle() {
        bundle = AllocatorLocalizedResource
            .getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	// minimum is set here because init reads it, so this method must run before init.
	minimum = 1;
    }

    /**
     * Constructor.
     * @param parentFrame The parent frame - the dialog is attached to this
     * @param reqHandler AllocatorRequestHandler to make the various calls
     * @param availDisks The list of diskInfo objects to give an option to choose disks
     * @param plexEnabler Plex which defines the DCO
     */
    public PrepareVolumeDialog(Frame parentFrame, AllocatorRequestHandler reqHandler, 
			       ArrayList availDisks, PlexObject plexEnabler) {
	this(parentFrame, reqHandler, availDisks, plexEnabler, VOLUME);
    }
    

    /**
     * Constructor - same as other 1 described above, but with a extra parameter, 
     * 
     *
     * @param objType An 'int' value which depending on incoming flags causes a differetn Dialog to be shown, 
     * with different text and labels on the Title Bar and ohters
     */
    public PrepareVolumeDialog(Frame parentFrame, AllocatorRequestHandler reqHandler, ArrayList availDisks,
			       PlexObject plexEnabler, int objType) {
	this(parentFrame, reqHandler, availDisks, plexEnabler, objType, null);
    }

    /**
     *
     * Constructor - the data is used to filter out disks on which the
     * concerned object already exists.
     *
     */
    public PrepareVolumeDialog(Frame parentFrame, AllocatorRequestHandler reqHandler, ArrayList availDisks,
			       PlexObject plexEnabler, int objType, IData data) {
	// A null title selects the default PREPARE title in the full constructor.
	this(parentFrame, reqHandler, availDisks, plexEnabler, null, objType, data);
    }

    /**
     * Constructor
     * @param parentFrame The Frame with respect to which the Dialog will be positioned
     * @param reqHandler AllocatorRequestHandler Object
     * @param disks ArrayList of DiskInfo (to choose disks from)
     * @param plexEnabler Plex to define the DCO for the object
     * @param title String to be displayed as the tile caption on the prepare Dialog
     */
    public PrepareVolumeDialog(Frame parentFrame, AllocatorRequestHandler reqHandler, ArrayList disks,
			       PlexObject plexEnabler, String title) {
	this(parentFrame, reqHandler, disks, plexEnabler, title, null);
    }


    /**
     * Constructor - with a title and the data of the object.
     *
     */
    public PrepareVolumeDialog(Frame parentFrame, AllocatorRequestHandler reqHandler, ArrayList disks,
			       PlexObject plexEnabler, String title, IData data) {
	// Constructors taking a title always use VOLUME as the object type.
	this(parentFrame, reqHandler, disks, plexEnabler, title, VOLUME, data);
    }
    /**
     * Constructor 
     * @param objType Passed by the create calls to decide the behaviour
     * @param strTitle String to be displayed as the tile caption on the prepare Dialog
     */
    public PrepareVolumeDialog(Frame parentFrame, 
			       AllocatorRequestHandler reqHandler, 
			       ArrayList disks,
			       PlexObject plexEnabler,
			       String strTitle,
			       int    objType,
			       IData  data)
    {
	super(parentFrame, true);
	initBundle();
	plex = plexEnabler;
	this.reqHandler = reqHandler;
	this.objType = objType;
	this.data = data;

	// The list is copied so the filtering below does not change the caller's list; disks must not
	// be null.
	availDisks = new ArrayList(disks);

	if (this.objType == VOLUME)
	    AllocatorHelper.filterDisksOfVolume(availDisks, data);
	else
	    AllocatorHelper.filterDisksOfVolumeSet(availDisks, data);

	// init depends on the bundle, minimum and the filtered disk list, so it must follow all of the
	// steps above.
	init();
	setLocationRelativeTo(parentFrame);
	if (strTitle == null)
	    setTitle(bundle.getString("PREPARE"));
	else
	    setTitle(strTitle);
	getAccessibleContext().setAccessibleDescription
	    (bundle.getString("PREPARE_DESCRIPTION"));
    }
}
