package vrts.salloc.volume.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;

import javax.accessibility.AccessibleContext;

import vrts.common.ui.VButton;
import vrts.common.ui.VComboBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextField;
import vrts.common.ui.border.VBorderFactory;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.ui.AsciiTextListener;
import vrts.salloc.common.ui.FloatTextListener;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.wizards.CreateVolumeWizard;

/*
 * This page asks for the volume name, size and comment info from the user
 */
public class VMIntVolumeInfoPage extends DefaultWizardPage {

    /**
     * Returned by actOnNext when validation fails, so the wizard stays on this page instead of
     * moving on.
     */
    public static String PAGE_ID = "VMIntVolumeInfoPage";

    //resource bundle
    private AllocatorResource bundle;

    //GUI variables
    private VTextField volName;
    private VTextField volSize;
    private VComboBox unitNames;
    private Font labelFont;

    private CapabilityModel capabilityModel;

    private VolumeCreationData newVolumeDetails;
    private HashMap unitFactor;
    private VButton maxSize;
    private VTextField volumeComment;

    private boolean isSkipped;

    /**
     * Initializes the state of the page according to various members
     * who might change when the user take actions
     *
     */
    public boolean showing() {
        // The volume data is fetched again every time the page is shown, so the Max Size button
        // and validateData work on the wizard's current object, not on one cached at construction.
        CreateVolumeWizard cvw = (CreateVolumeWizard)m_parentHandle;
        newVolumeDetails = cvw.getNewVolumeCreationDetail();
        isSkipped = cvw.isIsSkipped();

        boolean b = super.showing();

	// Focus and caret go to the name field each time the page appears, after the base class has
	// done its own showing work.
	volName.requestFocus();
	volName.setCaretPosition(0);	

        return b;
    }

    /**
     * Initializes the component
     *
     */
    private final void init() {
        // Retrieve wizard page's accessible context
        AccessibleContext context = getAccessibleContext();

        //Sets the wizard title
        setTitle(bundle.getString("ENTER_VOL_INFO"));
        context.setAccessibleName(bundle.getString("ENTER_VOL_INFO"));

	//Sets the description of the wizard
        setDescription(bundle.getString("ENTER_VOL_INFO_MSG"));
        context.setAccessibleDescription(bundle.getString("ENTER_VOL_INFO_MSG"));

	// Must run after initBundle, since every label, title and unit name comes from the bundle.
	initUI();
    }
    
    /**
     * Creates various elements for the UI panel
     *
     */
    private final void initUI() {
        // Set before createVolumeInfoPanel, which applies this font to the labels it builds.
        labelFont = AllocatorHelper.getLabelFont();

	// Represents the UI elements in the form of html string
	VPanel panel = createVolumeInfoPanel();

	//The main UI Panel
	VPanel mainPanel = new VPanel(new BorderLayout());
	mainPanel.add(panel, BorderLayout.CENTER);

	// configure the wizard buttons
	setSkipButtonFlags(HIDDEN);
	setFinishButtonFlags(HIDDEN);

	setWaterMark(VxVmImages.CREATE_VOLUME_BANNER);

	//Adds the border to the UI Panel
	mainPanel.setBorder(VBorderFactory.createEmptyBorder(50,5,0,5));

	//set the UI panel
	setUIPanel(mainPanel);
    }

    /**
     * Creates the UI Panel
     *
     */
    private final VPanel createVolumeInfoPanel() {
        VPanel infoPanel = new VPanel();

        // Creates various labels
        VLabel volNameLabel = new VLabel(bundle.getString("VOLUME_NAME"));
        volNameLabel.setFont(labelFont);

        VLabel volSizeLabel = new VLabel(bundle.getString("VOLUME_SIZE"));
        volSizeLabel.setFont(labelFont);

        VLabel volCommentLabel = new VLabel(bundle.getString("COMMENT"));
        volCommentLabel.setFont(labelFont);

        //Creates the values of the effective file systems units
        //in kilo byte, mega byte and so on
        unitFactor = new HashMap();
        // Binary multiples of bytes. For example GB = 1024^3 = 1,073,741,824, and PB = 1024^5 =
        // 2^50 still fits in a long.
        long kb  = 1024;
        long mb  = kb * 1024;
        long gb  = mb * 1024;
        long tb  = gb * 1024;
        long pb  = tb * 1024;
        // The keys are the localized unit labels, the same strings placed in the combo box, so the
        // selected item can be looked up directly.
        unitFactor.put(bundle.getString("KB"), new Long(kb));
        unitFactor.put(bundle.getString("MB"), new Long(mb));
        unitFactor.put(bundle.getString("GB"), new Long(gb));
        unitFactor.put(bundle.getString("TB"), new Long(tb));
        unitFactor.put(bundle.getString("PB"), new Long(pb));

        //Contains the various effective units which can be used to represent 
        //the unit of the bytes (i.e. the file system size)
        ArrayList al = new ArrayList();
        al.add(bundle.getString("KB"));
        al.add(bundle.getString("MB"));
        al.add(bundle.getString("GB"));
        al.add(bundle.getString("TB"));
        al.add(bundle.getString("PB"));

        unitNames = new VComboBox(al.toArray());
        // GB is the default unit until the user picks another.
        unitNames.setSelectedItem(bundle.getString("GB"));


        //Creating text fields, buttons, actions for them etc.
        createEntryFields();

        // The component names in the layout string must match the constraint names passed to add
        // below, or the component is not placed.
        infoPanel.setLayout(new AllocatorLayout(buildHtmlString()));

        // Adds various elements to the UI panel
        infoPanel.add(volNameLabel, "volNameLbl");
        // createEntryFields has already run, so volName, volSize, maxSize and volumeComment are
        // not null here.
        infoPanel.add(volName, "volName");

        infoPanel.add(volSizeLabel, "volSizeLbl");
        infoPanel.add(volSize, "volSize");
        infoPanel.add(unitNames, "unitNames");
        infoPanel.add(maxSize,"maxSize");

        infoPanel.add(volCommentLabel, "volCommentLbl");
        infoPanel.add(volumeComment, "volComment");

        VPanel formatPanel = new VPanel(new FlowLayout(FlowLayout.CENTER));
	
	formatPanel.setBorder(VBorderFactory.createEmptyBorder(80,0,5,0));


        formatPanel.add(infoPanel);

        return formatPanel;
    }

    /*
      Creates the text fields for the volume name,
      volume size and comment line UI element 
    */
    private final void createEntryFields() {
        volName = new VTextField(17);
        volName.setDocument(new AsciiTextListener());

        volSize = new VTextField(13);
        volSize.setDocument(new FloatTextListener());
        volumeComment = new VTextField(32);

	
	//Creates the max size button and adds the action listener to it
	maxSize = new VButton(bundle.getString("MAX_SIZE"));
	maxSize.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("MAX_SIZE_MNEMONIC")));
	maxSize.addActionListener(new ActionListener() {
		public final void actionPerformed(ActionEvent e) {
		    try {			
			
			// Only a positive maximum fills the size field. Zero, a negative result or an XError
			// leaves the field as the user typed it.
			long maxSizeValue = capabilityModel.getMaximumVolumeSize(newVolumeDetails);
			
			if ( maxSizeValue > 0 ) {
			    //Shows the maximum size in the selected unit
			    String selectedItem = unitNames.getSelectedItem().toString();
			    // Converts bytes into the unit selected at the moment of the click. Changing the
			    // unit afterwards does not rescale the text.
			    float maxSizeString = (float)maxSizeValue / ((Long)unitFactor.get(selectedItem)).longValue();
			    volSize.setText(String.valueOf(maxSizeString));
			}
		    }
		    catch(XError xe) {
			//Do nothing.
		    }
		}
	    });
	
    }

    /*
      Creates the HTML string to be parsed by the 
      AllocatorLayout class
   */
    private final String buildHtmlString() {
        StringBuffer buf = new StringBuffer();

        // Three rows on a four-column grid. The name spans two columns and the comment spans
        // three.
        buf.append("<table rows=3 cols=4 vgap=5 hgap=8>");
            buf.append("<tr>");
                buf.append("<td horz=LEFT component=volNameLbl>");
                buf.append("<td horz=LEFT colspan=2 component=volName>");
            buf.append("<tr>");
                buf.append("<td horz=LEFT component=volSizeLbl>");
                buf.append("<td horz=LEFT component=volSize>");
                buf.append("<td horz=LEFT component=unitNames>");
                buf.append("<td horz=LEFT component=maxSize>");
            buf.append("<tr>");
                buf.append("<td horz=LEFT component=volCommentLbl>");
                buf.append("<td horz=LEFT colspan=3 component=volComment>");
        buf.append("</table>");

        return buf.toString();
    }

    /**
     * Validates the user input
     *
     * @return true(if valid input), 
     *         false(otherwise)
     */
    private final boolean validateData() {
	String userStr = volName.getText();
	String sizeStr = volSize.getText();

	//validation of volume name
	if ( userStr == null || userStr.trim().equals("") ) {
	    //given volume name is empty, 
	    //so show the warning message dialog and return the false value
	    String warning = AllocatorUMIResource.getUMIMessage("WARNING.VOL_NAME_FIELD_MANDATORY");
	    VOptionPane.showMessageDialog(this, warning, AllocatorUMIResource.getProductName(), 
					VOptionPane.WARNING_MESSAGE);
	    
	    volName.requestFocus();
	    return false;
	}
	
	// The name is trimmed before the 32-character limit is checked and before it is stored, so
	// surrounding spaces neither count nor get saved.
	userStr = userStr.trim();
	if ( userStr.length() > 32 ) {
	    String msg = AllocatorUMIResource.getUMIMessage("WARNING.VOLUME_NAME_CANNOT_BE_GREATER_THAN_32_CHARS");
	    VOptionPane.showMessageDialog(this, msg, AllocatorUMIResource.getProductName(), 
					VOptionPane.WARNING_MESSAGE);
	    volName.requestFocus();
	    return false;
	}
	//end of name validation

	//validation of volume size
	if ( sizeStr == null || sizeStr.trim().equals("") ) {
	    //given volume size is empty, 
	    //so show the warning message dialog and return the false value
	    String warning = AllocatorUMIResource.getUMIMessage("WARNING.VOL_SIZE_FIELD_MANDATORY");
	    VOptionPane.showMessageDialog(this, warning, AllocatorUMIResource.getProductName(),
					VOptionPane.WARNING_MESSAGE);
	    volSize.requestFocus();
	    return false;
	}

	Double fileSystemSize = null;
	String selectedItem = unitNames.getSelectedItem().toString();
	Long factor = (Long)unitFactor.get(selectedItem);
	Double floatSize = null;
	
	try {
            // Throws NumberFormatException for text that is not a valid number, for example a lone
            // ".".
            floatSize = new Double(sizeStr);
	    // Bytes = value times unit factor. For example, 1.5 with GB gives 1.5 * 1,073,741,824 =
	    // 1,610,612,736.
	    fileSystemSize = new Double(floatSize.doubleValue() * factor.longValue());
	}
	catch(NumberFormatException nfe) {
	    String msg = AllocatorUMIResource.getUMIMessage("WARNING.NUMERIC_VALUE_EXPECTED");
	    VOptionPane.showMessageDialog(this, msg, AllocatorUMIResource.getProductName(),
					VOptionPane.WARNING_MESSAGE);
	    volSize.requestFocus();
	    return false;
	}
	

	
	// Rejects a size of exactly zero bytes, for example "0" or "0.0" in any unit.
	if ( fileSystemSize.floatValue() == 0 ) {
	    //volume size is zero
	    String msg = AllocatorUMIResource.getUMIMessage("WARNING.VOL_SIZE_MUST_BE_GREATER_THAN_ZERO");
	    //showing the error message
	    VOptionPane.showMessageDialog(this, msg, AllocatorUMIResource.getProductName(),
					VOptionPane.WARNING_MESSAGE);
	    volSize.requestFocus();
	    return false;
	}
		
	String comment = volumeComment.getText();	
	
	// Keeps the size exactly as typed plus the unit label (for example "1.5 GB"), separate from
	// the byte count.
	String sSize = sizeStr + ' ' + selectedItem;

	try {
	    // longValue drops any fractional byte left over from the double product.
	    newVolumeDetails.setVolumeSize(fileSystemSize.longValue());
	    newVolumeDetails.setVolumeName(userStr);
	    newVolumeDetails.setVolumeDescription(comment);	    
	}
	catch(IllegalArgumentException iae) {
	    String warning = AllocatorUMIResource.getUMIMessage("WARNING.VOL_NAME_ALPHANUMERIC_MSG");
	    VOptionPane.showMessageDialog(this, warning, AllocatorUMIResource.getProductName(), 
					VOptionPane.WARNING_MESSAGE);
	    
	    volName.requestFocus();
	    return false;
	}

	CreateVolumeWizard cvw = (CreateVolumeWizard)m_parentHandle;
	// The wizard receives the updated data and the size text only after every check has passed.
	cvw.setNewVolumeCreationDetail(newVolumeDetails);
	cvw.setVolSize(sSize);

	return true;
    }

    /**
     * action taken when the next button is pressed
     * @return String The ID of the next page to be shown or
     * if error occurs then name of current page
     */
    public String actOnNext() {

	if ( ! validateData() ) {
	    return PAGE_ID;
	}
	
	return super.actOnNext();
    }

    /**
     * what to do when help button is pressed
     */
       public void actOnHelp() {
        VxVmCommon.showDocument("SA_VolumeInformationPage", m_parentHandle);
    }

    private final void initBundle() {
	bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * Constructor for the class
     *
     * @param parentWizard This is the parent wizard
     * @param title The page's title
     * @param description The page's description
     * @param model The capability model instance
     */
    public VMIntVolumeInfoPage(Wizard parentWizard, String title, String description, CapabilityModel model) {
	super(parentWizard, title, description);

	initBundle();
	
	capabilityModel = model;

	//create the UI
	init();
    }
}
