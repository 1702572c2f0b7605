/*
 * Builds the closing page of the disk group creation wizard. The page shows a read-only summary of
 * the user's choices and, on Finish, turns the settings collected by the owning wizard into a disk
 * add or disk encapsulation operator and runs it. Each time the page is shown it asks the wizard
 * to rebuild the summary, and the wizard calls back into setSpecifications with the lines to
 * display. All inputs come from the wizard's getters, and each built operator is handed back
 * through a setter before the wizard's action runs. A second performOperation variant builds a
 * disk add operator directly and maps its errors to an integer result.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.table.TableColumn;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.onegui.vm.widgets.VTable;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.storagepool.CreateDiskGroupListener;
import vrts.salloc.storagepool.StoragePoolSetObject;
import vrts.salloc.storagepool.ui.StoragePoolSetPage;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmMiscDiskadd;
import vrts.vxvm.util.objects2.VmMiscDiskencap;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;

/**
 * Final page of the Create DiskGroup wizard.
 *
 */
public class CreateDiskGroupPage3 extends DefaultSFWizardPage {

    //==================================class variables============================

    public static final String PAGE_ID = "CreateDiskGroupPage3";

    //==================================instances variables=========================

    private CreateDiskGroupWizard m_parentHandle;
    private Vector disks;
    /**
     * Set to the first selected disk by each operator-building method, where it seeds the
     * operator's constructor.
     */
    private VmDisk disk;
    private String dgName;
    private boolean shared;
    private VTable specTable;
    private VLabel spcText;
    private JLabel label;
    private TableColumn column;
    private VTextArea specText;

    /**
     * Creates the form panel.
     */
    public VPanel buildUI( ) {
        // Runs from the constructor before m_parentHandle is assigned, so it must not touch the
        // wizard. It only lays out a title label above a scrollable, word-wrapping text area,
        // which setSpecifications fills in later.
        String titleText = VxVmCommon.resource.getText("CreateDiskGroupWizard_SPECIFICATION_TITLE");
        VPanel labelPanel=new VPanel();
        labelPanel.setLayout(new BorderLayout());

        VLabel accessibleLabel = new VLabel(titleText);
        Dimension labelSize = accessibleLabel.getPreferredSize();

        specText = new VTextArea("");
        specText.setLineWrap(true);
        specText.setWrapStyleWord(true);

        VScrollPane    scrollBox = new VScrollPane(20,30);

        scrollBox.getViewport().add(specText);
	// The viewport, the inner panel and the outer panel all use the look-and-feel's
	// Table.background colour, which gives the page one uniform background.
	scrollBox.getViewport().setBackground(UIManager.getColor("Table.background"));

        scrollBox.setPreferredSize(new Dimension(
            300, 250));
        scrollBox.setBorder(new VThinBevelBorder());

        // Tying the label to the text area lets assistive technologies announce the title for the
        // summary text.
        accessibleLabel.setLabelFor(specText);

        accessibleLabel.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("CreateDiskGroupWizard_SPECIFICATION_TITLE"));

	VPanel newPanel = new VPanel();
	newPanel.setBackground(UIManager.getColor("Table.background"));	
        newPanel.add(accessibleLabel);
        newPanel.add(scrollBox);
	labelPanel.setBackground(UIManager.getColor("Table.background"));

	labelPanel.setPreferredSize(new Dimension(
            300,300));
        labelPanel.add(newPanel,  BorderLayout.CENTER);

	return labelPanel;
    }


    /**
     * Joins every entry of specs, each of which must be a String, adding a newline after each one.
     * For example, entries "A" and "B" give "A\nB\n". When a storage pool set was picked, one more
     * localized line naming it by its display name is appended.
     */
    public void setSpecifications(Vector specs) {
        StringBuffer specsTot = new StringBuffer();

        for (int j = 0; j < specs.size(); j++) {
            String data = (String)specs.elementAt(j);
            specsTot.append(data);
            specsTot.append("\n");
        }

        StoragePoolSetObject selPoolSet = m_parentHandle.getSelPoolSet();
        if(selPoolSet != null) {
            String spSetName = selPoolSet.getDisplayName();
            specsTot.append(AllocatorHelper.getLocalizedString("ORGANIZE_DG")).
                                          append(" ").append(spSetName).append("\n");
        }

        // The same text replaces the area's content and also becomes its accessible name and
        // description. The area is then made read-only.
        specText.setText(specsTot.toString());
        specText.getAccessibleContext().setAccessibleName(specsTot.toString());
        specText.getAccessibleContext().setAccessibleDescription(specsTot.toString());
        specText.setEditable(false);
    }

    /**
     * Rebuilds the summary every time the page becomes visible, so choices changed on earlier
     * pages are reflected here. The wizard's setSpecification calls back into setSpecifications,
     * and the superclass result is returned unchanged.
     */
    public boolean showing() {
        boolean shown = super.showing();
        m_parentHandle.setSpecification();
        return shown;
    }

    /**
     * Performs job when "Finish" button is pressed.
     */
    private final void performOperation( ) throws Exception {

    	// Create the correct command object
        if (m_parentHandle.getEncap() || m_parentHandle.getEncapReboot()) {
        	// Encapsulation is chosen when either the plain or the reboot encapsulation flag is
        	// set; otherwise a disk add operator is built. Either builder stores its operator on
        	// the wizard before the action runs.
        	createEncapDiskAction();
	}
        else
        	createAddDiskAction();
       
        // Only XError is caught here. Any other exception skips the hiding step below and reaches
        // actOnFinish, which logs it as a warning.
        try {
                // Perform the operation
            	m_parentHandle.getAction().doOperation();
            	
            	// After the operation, the task of whichever operator is present supplies the data
            	// object. The disk add operator takes precedence when both are set.
            	VmMiscDiskadd createDiskGroupOp = m_parentHandle.getCreateDiskGroupOp();
            	VmMiscDiskencap diskEncapOp = m_parentHandle.getDiskEncapOp();
            	IData idata = null;
            	if(createDiskGroupOp != null) {
            		VmProgress vmProgress = createDiskGroupOp.getTask();
            		if(vmProgress != null)
            			idata = vmProgress.getIData();
            	} else if (diskEncapOp != null) {
            		VmProgress vmProgress = diskEncapOp.getTask();
            		if(vmProgress != null)
            			idata = vmProgress.getIData();
            	}
            	
            	// A CreateDiskGroupListener is constructed only when task data was found and a
            	// pool set was selected. It receives the group name, the pool set's internal name
            	// and the new pool names.
            	if(idata != null) {
            		String dgName = m_parentHandle.getDGName();
            		StoragePoolSetObject selPoolSet = m_parentHandle.getSelPoolSet();
            		if(selPoolSet != null) {
            			String spSetName = selPoolSet.getStoragePoolSetName();
            			ArrayList newPoolNames = m_parentHandle.getNewPoolNames();
            			CreateDiskGroupListener listener = new CreateDiskGroupListener(idata, dgName, spSetName, newPoolNames);
            		}
            	}
            	
        } catch(XError error) {
            // Errors from the operation are logged, and the page is still hidden afterwards.
            Bug.log("CreateDiskGroupPage3"+error);
        }

        // hide itself
        setVisible(false);
    }

    /**
     * Creates the disk add operator for a new disk group based on the user selection.
     *
     * @return true if the operator was created, false otherwise
     */
    public boolean createAddDiskAction( ) {
        // Collect entered objects/properties
        Vector disks = m_parentHandle.getDisks();
        // The first disk seeds the operator, while setDaids receives the whole list, so the list
        // must hold at least one VmDisk; an empty Vector makes elementAt throw.
        disk = (VmDisk)disks.elementAt(0);
        String dgName= m_parentHandle.getDGName();
        boolean shared=m_parentHandle.getShared();
	    boolean CDS = m_parentHandle.getCDS();
        Vector disksName =  m_parentHandle.getDisksName();
	String comment = m_parentHandle.getComment();

        try {

	        VmMiscDiskadd addOperator = new VmMiscDiskadd(disk);
	        addOperator.setDaids(disks);
	        addOperator.setDgname(dgName);
	        addOperator.setCreatedg(true);

	        addOperator.setDgname(dgName);
	        addOperator.setShared(shared);

	        addOperator.setCDS(CDS);

            // document the time of the disk adding
	        m_parentHandle.setDiskCheckTime(2);
	        addOperator.setDiskCheckFlag(m_parentHandle.getDiskCheckFlag());	

	        // add all needed properties to the disks
            String ac_mode = m_parentHandle.getActivationMode();
            // An activation mode is applied only when one was chosen; the wizard starts it as
            // null.
            if (ac_mode != null) {
                addOperator.setActivation_mode(ac_mode);
            }

            // add comment to each disk
	        addOperator.setComment(comment);

            // add disk names as well
            if ((disksName != null) && (disksName.size() != 0)){
                // Disk media names are passed only when the list is non-null and non-empty; the
                // wizard initialises it to an empty Vector.
                addOperator.setDmnames(disksName);
            }
            // Stored on the wizard so that performOperation can fetch the operator's task after
            // the action has run.
            m_parentHandle.setCreateDiskGroupOp(addOperator);

        } catch(XError error) {
            // On XError nothing is stored on the wizard and false is returned.
            Bug.log("CreateDiskGroupPage3"+error);
            return false;
        }

		return true;
    }

    /**
     * Creates the operator for encapsulation of a disk into a new group
     * based on the user selection.
     *
     * @return true if the operator was created, false otherwise
     *
     */
    public boolean createEncapDiskAction( ) {
        // Collect entered objects/properties

        Vector disks = m_parentHandle.getDisks();
        // Like the add path, this needs a non-empty disk list whose first element is a VmDisk.
        disk = (VmDisk)disks.elementAt(0);
        String dgName = m_parentHandle.getDGName();
        Vector disksName = m_parentHandle.getDisksName();
        boolean reboot = m_parentHandle.getEncapReboot();
	    boolean CDS = m_parentHandle.getCDS();
        // The format follows the CDS flag: true gives "cdsdisk" and false gives "sliced". The
        // wizard starts with CDS set to true.
        String format = "cdsdisk";
        if (!CDS)
            format = "sliced";

        try {
            VmMiscDiskencap encapOperator = new VmMiscDiskencap(disk);
            encapOperator.setDaids(disks);
            encapOperator.setDgname(dgName);
            encapOperator.setCreatedg(true);
            encapOperator.setFormat(format);

            if ((disksName != null) && (disksName.size() != 0)){
                encapOperator.setDmnames(disksName);
            }

            // The reboot flag is the same one that, together with the encapsulation flag, selected
            // this path.
            encapOperator.setReboot(reboot);
            m_parentHandle.setDiskEncapOp(encapOperator);

        } catch(XError error) {
            Bug.log("CreateDiskGroupPage3"+error);
            return false;
        }
		return true;
    }

    // Creates the disk group with checks for EMC errors.
    // Returns 0 if the operation succeeded, otherwise the result of
    // VxVmCommon.isProceedOKwithEMCErrors for the error.

    public int performOperation(boolean proceed_with_EMC, JFrame frame) {

        String ActionType = "";

        // Collect entered objects/properties
        Vector disks = m_parentHandle.getDisks();
        disk = (VmDisk)disks.elementAt(0);
        String dgName = m_parentHandle.getDGName();
        boolean shared = m_parentHandle.getShared();

        try {

            // Unlike createAddDiskAction, this operator is built from a misc object derived from
            // the first disk's data. It sets no CDS, activation mode, comment or disk names.
            VmMisc misc = VmObjectFactory.getMiscObject(disk.getIData());
	        VmMiscDiskadd addOperator = new VmMiscDiskadd(misc);
	        addOperator.setCreatedg(true);
	        addOperator.setDaids(disks);
	        addOperator.setDgname(dgName);
	        addOperator.setShared(shared);
            // When proceed_with_EMC is true, an extra interface identifier is set on the operator
            // before it runs.
            if (proceed_with_EMC) {
                Bug.log(">>> Set EMC Query Interface <<<");
                addOperator.setInterface("{5cf67087-9b63-4eaa-ac8e-ebca6fb4940f}");
            }
            m_parentHandle.setCreateDiskGroupOp(addOperator);
            // The action runs inside the try block, so an XError from running it is mapped the
            // same way as one from building the operator.
            m_parentHandle.getAction().doOperation();
            
        } catch(XError error) {
            // Any XError is turned into the value of VxVmCommon.isProceedOKwithEMCErrors, called
            // with the given frame; a normal run returns 0.
            return(VxVmCommon.isProceedOKwithEMCErrors(error, frame));
        }

    	return(0);
    }

    /**
     * Performs job when "Finish" button is pressed.
     */
    public void actOnFinish() {
        // Both button flags are set to 2 before the operation runs. Exceptions are logged as
        // warnings, and actOnCancel is called whether or not the operation threw.
        setPreviousButtonFlags(2);
        setFinishButtonFlags(2);
        try {
            this.performOperation();
        } catch (Exception e) {
            Bug.warn(e);
        }
        actOnCancel();
    }

    /**
     * Performs job when "Help" button is pressed.
     */
    public void actOnHelp() {
        // Opens the help topic registered under this key.
        VxVmCommon.showDocument("NewDynamicGroupEndScreen");
    }

    /**
     * The back target depends on whether pool set pages exist. Without them (spPage is null), the
     * page id saved through savePrevPage is returned. With them, the pool set page is returned
     * when no pool set was selected, which skips the naming page; otherwise the superclass
     * decides.
     */
    public String actOnPrevious() {
	
        if(m_parentHandle.spPage == null)
            return m_parentHandle.getPrevPage();
        else {
            if(m_parentHandle.getSelPoolSet() == null)
                return StoragePoolSetPage.PAGE_ID;
            else
                return super.actOnPrevious();
        }
    }

    /**
     * Initialize fields.
     */
    private final void initFields( ) {
        spcText = new VLabel();
        label = new JLabel("A");
    }

    /**
     * Constructor.
     *
     * @param parentHandle - handle to the parent
     * @param prevPage - ID of the page before this one
     */
    public CreateDiskGroupPage3(
            final CreateDiskGroupWizard parentHandle, final String prevPage) {
        super(parentHandle, prevPage, 2);
	    initFields();
	    setWelcomeMsg(VxVmCommon.resource.getText("CreateDiskGroupWizard_CLOSING"));
	    setUIPanel(buildUI());
        setWaterMark(VxVmImages.NEW_DG_WATERMARK);
        setWatermarkOverlayImage(VxVmImages.NEW_DG_WATERMARK_OVERLAY);
        // The wizard handle is assigned last, after buildUI and initFields have already run.
        m_parentHandle = parentHandle;
    }
}
