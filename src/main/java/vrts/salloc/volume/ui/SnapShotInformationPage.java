package vrts.salloc.volume.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.accessibility.AccessibleContext;

import vrts.common.ui.VCheckBox;
import vrts.common.ui.VComboBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextField;
import vrts.common.ui.border.VBorderFactory;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.StatusObject;
import vrts.salloc.common.WaitOnModelBuilder;
import vrts.salloc.common.ui.AsciiTextListener;
import vrts.salloc.common.ui.InitializeDialog;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.salloc.volume.CacheVolumeObject;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.EnumSnapShotType;
import vrts.salloc.volume.SnapShotObject;
import vrts.vxvm.util.objects2.VmVolume;

public class SnapShotInformationPage extends DefaultWizardPage {

    public static String PAGE_ID = "snashotinformationpage";

    private AllocatorResource bundle;
    private Font labelFont;
    private CapabilityModel capabilityModel;

    private SnapShotObject newSnapShot;

    private VLabel volName;
    private VLabel dgName;
    private VTextField snapName;

    private VComboBox snapType;
    private VTextField snapComment;

    private VComboBox existingPoolNames;

    private HashMap snapDisplayType;

    private VCheckBox syncing;

    private String SPACE_OPTIMIZED;
    private String MIRROR_BREAKOFF;
    private String FULL_SNAPSHOT;

    private VmVolume dataVolume;




    private final void init() {

	AccessibleContext ac = this.getAccessibleContext();

	// Set the page title
	String title = bundle.getString("SNAP_INFORMATION");
	setTitle(title);
	ac.setAccessibleName(title);

	// Set the page instruction
	String msg = bundle.getString("SNAP_INFORMATION_MSG");
	setDescription(msg);
	ac.setAccessibleDescription(msg);


	//get all the snap shot types
	this.SPACE_OPTIMIZED = bundle.getString("SPACE_OPTIMIZED_SNAPSHOT");
	this.MIRROR_BREAKOFF = bundle.getString("MIRROR_BREAKOFF");
	this.FULL_SNAPSHOT = bundle.getString("FULL_SNAPSHOT");

	// The three type labels must be loaded before this call, because createEntryFields uses them
	// as map keys and the type listener compares against them.
	initUI();
    } // init()

    private final void initUI() {

	// Get the label font
	labelFont = AllocatorHelper.getLabelFont(); 

	// create the panel containing all the controls
	VPanel snapInfoPanel = createSnapInfoPanel();

	// Build the entire UI
	VPanel wizardPagePanel = new VPanel(new BorderLayout());
	wizardPagePanel.add(snapInfoPanel, BorderLayout.CENTER);


	// set the skip and finish button flags
	setSkipButtonFlags(HIDDEN);
	setFinishButtonFlags(HIDDEN);

	// Set the watermark
	SnapShotMakeWizard parent = (SnapShotMakeWizard)m_parentHandle;
	// This page only works inside a SnapShotMakeWizard; the cast fails under any other parent.
	setWaterMark(parent.getWaterMark());

	// Set an empty border around the main panel
	wizardPagePanel.setBorder(VBorderFactory.createEmptyBorder(5, 5, 0, 5));

	// Set the page panel
	setUIPanel(wizardPagePanel);


	return;
    } // initUI()


    private final VPanel createSnapInfoPanel() {

	// create the main panel that holds the info fields
	VPanel spi = new VPanel();
	// Create the labels and tags
	VLabel volumeNameLbl = new VLabel(bundle.getString("VOLUME_NAME"));
	volumeNameLbl.setFont(labelFont);
	volName = new VLabel();

	// connect the label to the field
	volumeNameLbl.setLabelFor(volName);

	VLabel dgNameLbl = new VLabel(bundle.getString("DISKGROUP"));
	dgNameLbl.setFont(labelFont);
	dgName = new VLabel();

	// connect the label to the field
	dgNameLbl.setLabelFor(dgName);


	// create labels and tags for the entry fields
	VLabel snapNameLbl = new VLabel(bundle.getString("SNAPSHOT_NAME"));
	snapNameLbl.setFont(labelFont);
	VLabel snapTypeLbl = new VLabel(bundle.getString("SNAPSHOT_TYPE"));
	snapTypeLbl.setFont(labelFont);
	VLabel snapCommentLbl = new VLabel(bundle.getString("COMMENT"));
	snapCommentLbl.setFont(labelFont);
	VLabel existingPoolLbl = new VLabel(bundle.getString("POOL_NAME"));
	existingPoolLbl.setFont(labelFont);

	// initialize the controls containing the info fields
	createEntryFields();

	// connect the labels to the fields
	snapNameLbl.setLabelFor(snapName);
	// These fields exist only after createEntryFields above; linking the labels any earlier would
	// attach them to null.
	snapTypeLbl.setLabelFor(snapType);
	snapCommentLbl.setLabelFor(snapComment);
	existingPoolLbl.setLabelFor(existingPoolNames);

	// create the layout manager
	spi.setLayout(new AllocatorLayout(buildHtmlString()));

	// link the labels and fields to the layout cells
	spi.add(volumeNameLbl, "volNameLbl");
	// Each constraint string must match a component= name in buildHtmlString, or the component
	// gets no cell.
	spi.add(volName, "volName");
	spi.add(dgNameLbl, "dgNameLbl");
	spi.add(dgName, "dgName");
	spi.add(snapNameLbl, "snapNameLbl");
	spi.add(snapName, "snapName");
	spi.add(snapTypeLbl, "snapTypeLbl");
	spi.add(snapType, "snapType");
	spi.add(snapCommentLbl, "snapCommentLbl");
	spi.add(snapComment, "snapComment");
	spi.add(existingPoolLbl, "existingPoolLbl");
	spi.add(existingPoolNames, "existingPoolNames");
	spi.add(syncing, "syncing");


	// put the entire snapshot information panel in a centered panel
	VPanel outerPanel = new VPanel(new FlowLayout(FlowLayout.CENTER));


	// Set an empty border around thepanel
	outerPanel.setBorder(VBorderFactory.createEmptyBorder(10, 0, 5, 0));

	// add the sub panel to the panel
	outerPanel.add(spi);

	return(outerPanel);

    } // createSnapInfoPanel()


    private final void createEntryFields() {

	SnapShotMakeWizard parent = (SnapShotMakeWizard)m_parentHandle;
	// The snapshot object and data volume come from the wizard; the data volume must be non-null
	// because hasLinks is called on it below.
	newSnapShot = parent.getSnapShotObject();
	dataVolume = parent.getDataVolume();

	// fill in the disk group name
	String diskGroupName = newSnapShot.getDiskGroupName();
	dgName.setText(diskGroupName);
	dgName.getAccessibleContext().setAccessibleDescription(diskGroupName);

	// fill in the volume name
	volName.setText(newSnapShot.getVolumeName());
	volName.getAccessibleContext().setAccessibleDescription(newSnapShot.getVolumeName());

	//Setup display type mapping
	snapDisplayType = new HashMap();
	snapDisplayType.put(this.SPACE_OPTIMIZED, EnumSnapShotType.SPACE_OPTIMIZED);
	// Mirror breakoff is offered only when the data volume has links.
	if(dataVolume.hasLinks()){
	    snapDisplayType.put(this.MIRROR_BREAKOFF, EnumSnapShotType.MIRROR_BREAKOFF);
	}
	snapDisplayType.put(this.FULL_SNAPSHOT, EnumSnapShotType.FULL);


	// Create the controls
	snapName = new VTextField(17);
	snapName.setDocument(new AsciiTextListener());
	snapName.getAccessibleContext().setAccessibleDescription(bundle.getString("SNAPSHOT_NAME"));

	// The choices come from a HashMap key set, so their order and the default selection follow
	// hash iteration, not insertion order.
	snapType = new VComboBox(snapDisplayType.keySet().toArray());
	snapType.getAccessibleContext().setAccessibleDescription(bundle.getString("SNAPSHOT_TYPE"));
	// The listener reads syncing, which is only assigned below; selection changes after
	// construction find it set.
	snapType.addActionListener(new ActionListener(){
	        public final void actionPerformed(ActionEvent e){

	            if(snapType.getSelectedItem().equals(SPACE_OPTIMIZED)){
	                //then disable syncing
	                syncing.setEnabled(false);
	            }
	            else if(snapType.getSelectedItem().equals(MIRROR_BREAKOFF)){
	                //then make sure syncing is enabled
	                syncing.setEnabled(true);
	            }
	            //full
		    else{
			//enabled syncing
			syncing.setEnabled(true);
	            }

	        }
	    });
	syncing = new VCheckBox(bundle.getString("SYNCING"));
	syncing.setSelected(true);
	syncing.getAccessibleContext().setAccessibleDescription(bundle.getString("SYNCING_DESCRIPTION"));
	// The listener does not run for the initial selection, so the enabled state is set here to
	// match it.
	if(snapType.getSelectedItem().equals(SPACE_OPTIMIZED)){
	    syncing.setEnabled(false);
	}

	snapComment = new VTextField(32);
	snapComment.getAccessibleContext().setAccessibleDescription(bundle.getString("COMMENT"));

	// fetch the list of storage pools under this disk group
	ArrayList existingStoragePoolNames = capabilityModel.getStoragePoolNames(diskGroupName);
	// A null pool list is treated as empty; the pool combo is then empty and validateData refuses
	// to continue.
	ArrayList temp = new ArrayList();

	// build an array list of storage pool names
	if (existingStoragePoolNames != null) {

	    for (Iterator it = existingStoragePoolNames.iterator(); it.hasNext(); ) {
		StoragePoolObject sp = (StoragePoolObject)it.next();
		temp.add(sp.getSpName());
	    }

	}


	// Build the combo box for the list of existing pool names
	existingPoolNames = new VComboBox(temp.toArray());
	existingPoolNames.getAccessibleContext().setAccessibleDescription(bundle.getString("POOL_NAME"));

    } // createEntryFields()


    private final String buildHtmlString() {

	// Build the HTML table
	StringBuffer html_table = new StringBuffer();
	// rows=7 matches the seven <tr> entries; adding a field means updating both the count and the
	// cells.
	html_table.append("<table rows=7 cols=2 vgap=5 hgap=8>");
	html_table.append("<tr>");
	html_table.append("<td horz=LEFT component=volNameLbl>");
	html_table.append("<td horz=LEFT component=volName>");
	html_table.append("<tr>");
	html_table.append("<td horz=LEFT component=dgNameLbl>");
	html_table.append("<td horz=LEFT component=dgName>");
	html_table.append("<tr>");
	html_table.append("<td horz=LEFT component=snapNameLbl>");
	html_table.append("<td horz=LEFT component=snapName>");
	html_table.append("<tr>");
	html_table.append("<td horz=LEFT component=snapTypeLbl>");
	html_table.append("<td horz=LEFT component=snapType>");
	html_table.append("<tr>");
	html_table.append("<td horz=LEFT component=snapCommentLbl>");
	html_table.append("<td horz=LEFT component=snapComment>");
	html_table.append("<tr>");
	html_table.append("<td horz=LEFT component=existingPoolLbl>");
	html_table.append("<td horz=LEFT component=existingPoolNames>");
	html_table.append("<tr>");
	html_table.append("<td horz=LEFT component=syncing>");
	html_table.append("<td horz=LEFT component=syncingLbl>");
	html_table.append("</table>");

	return(html_table.toString());

    } // buildHtmlString()


    /**
     * Focus moves to the snapshot name every time the page is shown.
     */
    public boolean showing() {
	boolean bool = super.showing();

	// highlight the first field
	snapName.requestFocus();

	return(bool);
    } // showing()


    /**
     * Returning PAGE_ID keeps the wizard on this page when validation fails. Otherwise the chosen
     * pool's capabilities are disabled, and the next page depends on the snapshot type.
     */
    public String actOnNext() {
	if (!validateData()) {
	    return(PAGE_ID);
	}

	// This local disk group name hides the dgName label field for the rest of the method.
	String dgName = newSnapShot.getDiskGroupName();
	String poolName = newSnapShot.getStoragePoolName();
       

	// Get the capabilities associated with this pool
	ArrayList capabilities = capabilityModel.getCapabilities(dgName, poolName);
	// Disable all the capabilities
	capabilityModel.disableCapabilities(dgName, capabilities);

	// Update the capabilities page on the parent wizard
	SnapShotMakeWizard parent = (SnapShotMakeWizard)m_parentHandle;

        //branching based on snap type
        String nextPageId = null;
        
        // The type is compared by its localized display text, not by EnumSnapShotType.
        if(snapType.getSelectedItem().equals(this.SPACE_OPTIMIZED)){
            //the cache object page comes next and starts the capability flow
            parent.setFirstPageId(m_nextPage);
            parent.setPreviousPageForCapability(m_nextPage);
            return super.actOnNext();
        }
        else if(snapType.getSelectedItem().equals(this.MIRROR_BREAKOFF)){
            //mirror breakoff has its own page
            nextPageId = "SnapshotBreakoffPage";
        }
        else{
            
            //full snapshot: the capability flow starts from this page
            parent.setFirstPageId(PAGE_ID);
            parent.setPreviousPageForCapability(PAGE_ID);     
            
            // Without installed capabilities, the attribute model decides the route: if it is
            // null, the summary comes next; otherwise the rule page or the summary comes next,
            // depending on showRulesPage. With capabilities installed, the user template page is
            // skipped when there are no templates.
            if (!capabilityModel.isCapabilityInstalled(dgName)) {

                //the attribute model must be ready before it is queried
                waitOnAttributeModelBuilder();

                parent.setIsCapNotInstalled(true);

                if(capabilityModel.getAttributeModel() == null) {
                    nextPageId =  parent.getSummaryPageId();
                } else if(AllocatorHelper.showRulesPage()) {
                    nextPageId =  RulePage.PAGE_ID;
                } else {
                    nextPageId =  parent.getSummaryPageId();
                }

            }
            else {

                parent.setIsCapNotInstalled(false);

                int utCount = parent.getUserTemplateCount();
                if (utCount == 0) {
                    nextPageId =  CapabilityParameterPage.PAGE_ID;
                }
                else {
                    nextPageId =  UTSelectionPage.PAGE_ID;
                }

            }

        }
        // For mirror breakoff this is the literal id that SnapShotMakeWizard registers for its
        // breakoff page; the two strings must stay identical.
        return nextPageId;

    } // actOnNext()




    /**
     * Returns at once when the attribute model is already available; otherwise a non-modal
     * progress dialog observes the status object while WaitOnModelBuilder runs.
     */
    private final void waitOnAttributeModelBuilder() {

        // If the model is complete, we don't need to wait
        if(capabilityModel.isAttributeModelAvailable()) {
            return;
        }

        InitializeDialog initializeDialog = new InitializeDialog(
            m_parentHandle, // Parent component
            bundle.getString("GETTING_LUN_INFO"), // Title
            bundle.getString("DOWNLOAD_LUNINFO_GIF"), // Icon
            false // No modal
        );
        // Create the status object
        StatusObject statusObj = new StatusObject();
        // Register the initialize dialog as the observer for this object
        statusObj.addObserver(initializeDialog);

        // Wait for the model builder, reporting progress through the status object
        new WaitOnModelBuilder(statusObj, capabilityModel);

        // show the initializeDialog
        initializeDialog.show();
    } // waitOnAttributeModelBuilder()





    /**
     * The name must be non-blank and a pool must be selected. The snapshot object is written only
     * after both checks pass, so a rejected page leaves it unchanged. The name is stored
     * untrimmed.
     */
    private final boolean validateData() {


	SnapShotMakeWizard parent = (SnapShotMakeWizard)m_parentHandle;
	String temp = snapName.getText();
	if (temp == null || temp.trim().equals("")) {
	    VOptionPane.showMessageDialog(this,
					  AllocatorUMIResource.getUMIMessage("WARNING.SNAP_NAME_MANDATORY"),
					  AllocatorUMIResource.getProductName(),
					  VOptionPane.WARNING_MESSAGE);
	    return(false);
	}


	Object tempPoolObj = existingPoolNames.getSelectedItem();

	// a pool name has to be selected
	if (tempPoolObj == null) {

	    VOptionPane.showMessageDialog(this,
					  AllocatorUMIResource.getUMIMessage("WARNING.POOL_NAME_FIELD_MANDATORY"),
					  AllocatorUMIResource.getProductName(),
					  VOptionPane.WARNING_MESSAGE);
	    return(false);
	}

	String poolName = tempPoolObj.toString();


	// Set the snapshot object
	newSnapShot.setSnapShotName(temp);
	// Here dgName is the label field, whose text was filled from the snapshot's disk group name.
	newSnapShot.setStoragePoolName(poolName, dgName.getText());
	newSnapShot.setSnapShotDescription(snapComment.getText());

        //map the displayed type to the snapshot type

        String typeString = snapType.getSelectedItem().toString();
        // The lookup cannot miss, because the combo items are exactly the map keys.
        EnumSnapShotType type= (EnumSnapShotType)snapDisplayType.get(typeString);
        newSnapShot.setSnapShotType(type);
        parent.setSnapShotObject(newSnapShot);
        // A new CacheVolumeObject is attached on every successful validation of a space optimized
        // snapshot.
        if(type.equals(EnumSnapShotType.SPACE_OPTIMIZED)){
            //attach a new cache volume object
            newSnapShot.setCacheVolume(new CacheVolumeObject());
        }


        //sync
        if(syncing.isSelected()){
            newSnapShot.setSync(true);
        }
        else{
            newSnapShot.setSync(false);
        }
	
	return(true);
    } // validateData()


    public void actOnHelp() {
	String helpPage = "SA_SnapShotInformationPage";
	AllocatorHelper.showDocument(helpPage, m_parentHandle);
    } // actOnHelp()

    
    private final void initBundle() {
	// get the resource bundle
	bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	return;
    } // initBundle()


    /**
     * The bundle must be loaded, and the capability model saved, before init, because init reads
     * strings and createEntryFields queries the model.
     */
    public SnapShotInformationPage(Wizard parent, String prevPage, String nextPage, CapabilityModel model) {
	super(parent, prevPage, nextPage);

	// init the resource bundle
	initBundle();

	// Save the passed in capability model
	capabilityModel = model;

	// start init'ing
	init();
	return;
    } // SnapShotInformationPage()
	
} // class SnapShotInformationPage
