/*
 * Shows the collected instant-snapshot specification as read-only text and, on Finish, carries the
 * snapshot out from the choices held by the parent wizard. The source is the wizard's volume, or
 * its volume set when the volume is null. performOperation builds one VmSnapMake for a
 * space-optimized, break-off or full-sized snapshot. For a full-sized snapshot with no existing
 * target, it also builds a VmDiskGroupVolcreate. It then runs the operations in a fixed order:
 * prepare the source if it is not yet prepared, create the new volume, make the snapshot. If
 * making the snapshot fails, it destroys the volume it created.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.table.TableColumn;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.onegui.vm.widgets.VTable;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroupVolcreate;
import vrts.vxvm.util.objects2.VmMiscDestroy;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSnapMake;
import vrts.vxvm.util.objects2.VmSnapPrepare;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * This class displays the specifications of the instant snapshot the user has created.
 * It performs all actions to complete the snapshot operation on the resource
 * and displays the spec. of the operation the user has selected 
 *
 */

public class ISWFinishPage extends DefaultSFWizardPage  {

    /**
     * page identifier which is really the class name.
     */
    public static final String PAGE_ID = "ISWFinishPage";	

    /**
     * Wizard that holds every user choice; performOperation and actOnPrevious read it at the
     * moment they run, not at construction.
     */
    private InstantSnapshotWizard m_parentHandle;
    /**
     * Source volume, read from the wizard in the constructor; when null, vset is used as the
     * source instead.
     */
    private VmVolume volume;
    private VmVolumeSet vset;
    private VTable specTable;
    private VLabel spcText;
    private JLabel label;
    private TableColumn column;
  
    /**
     * Read-only text area created by buildUI and filled by setSpecifications, so buildUI must run
     * before any specification is set.
     */
    private VTextArea specText;

    /**
     * Builds service/feature UI for the calling class.
     *
     * @return VPanel
     */
    public VPanel buildUI() {

	VPanel pnl = new VContentPanel();
	VLabel specTitle = 
	    new VLabel(VxVmCommon.resource.getText(PAGE_ID+"_SPECIFICATION_TITLE"));
	specTitle.getPreferredSize();
	specText = new VTextArea("");
	specText.setLineWrap(true);
	specText.setWrapStyleWord(true);
	VScrollPane specScrollPane = new VScrollPane(
	    ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, 
	    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

	// The text area sits in the scroll pane's viewport, so wrapped text longer than the pane
	// scrolls vertically.
	specScrollPane.getViewport().add(specText);
	specScrollPane.getViewport().setBackground(
	    UIManager.getColor("Table.background"));

	specScrollPane.setMinimumSize(new Dimension(300, 250));
	specScrollPane.setBorder(new VThinBevelBorder());
	specTitle.setLabelFor(specText);
	specTitle.getAccessibleContext().setAccessibleDescription(
	    VxVmCommon.resource.getText(PAGE_ID+"_SPECIFICATION_TITLE"));

	VPanel panelSpec = new VContentPanel();
	panelSpec.setBackground(UIManager.getColor("Table.background"));
	// The title takes row 0 and stretches horizontally only, with weight 0 in y, so all extra
	// height goes to the scroll pane below it.
	panelSpec.add(specTitle, 
	    new GridBagConstraints(
		0, 0, 
		1, 1, 
		1, 0, 
		GridBagConstraints.WEST, 
		GridBagConstraints.HORIZONTAL, 
		new Insets(10, 0, 10, 0), 0, 0));
	// The scroll pane starts at row 1, spans 3 by 3 cells with weight 10 both ways and fills BOTH,
	// so it absorbs the panel's spare space.
	panelSpec.add(specScrollPane, 
	    new GridBagConstraints(
		0, 1, 
		3, 3, 
		10, 10, 
		GridBagConstraints.WEST, 
		GridBagConstraints.BOTH,
		new Insets(0, 0, 0, 0), 0, 0));
  
	pnl.setBackground(UIManager.getColor("Table.background"));
	pnl.setMinimumSize(new Dimension(300, 300));
	pnl.add(panelSpec,
	    new GridBagConstraints(
		0, 0,
		1, 1,
		10, 10,
		GridBagConstraints.WEST, 
		GridBagConstraints.BOTH,
		new Insets(0, 0, 0, 0), 0, 0));
	return pnl;
    }

    /**
     * Joins the elements, each followed by a newline; for example, ["Name: snap1", "Type: full"]
     * gives "Name: snap1\nType: full\n". An empty vector gives empty text, and any non-String
     * element throws ClassCastException. The same text also becomes the accessible name and
     * description.
     */
    public void setSpecifications(Vector newSpec) {

	StringBuffer strBuf = new StringBuffer();
	for (int i = 0; i < newSpec.size(); i++) {
	    strBuf.append((String)newSpec.elementAt(i));
	    strBuf.append("\n");
	}

	specText.setText(strBuf.toString());
	specText.getAccessibleContext().setAccessibleName(
	    strBuf.toString());
	specText.getAccessibleContext().setAccessibleDescription(
	    strBuf.toString());
	specText.setEditable(false);
    }

    /**
     * Runs the superclass handling first, then invokes the wizard's setSpecification each time the
     * page is shown, and returns the superclass result unchanged.
     */
    public boolean showing() {
	boolean val = super.showing();
	m_parentHandle.setSpecification();
	return val;
    }

    /**
     * Any exception thrown here propagates to actOnFinish; a failure in preparation stops
     * everything before the volume is created or the snapshot is made.
     */
    private final void performOperation() throws Exception {

        VmSnapMake snapMakeOp     = null;
	if(volume!=null)
	  snapMakeOp = new VmSnapMake(volume);
	else
	  snapMakeOp = new VmSnapMake(vset);

	VmDiskGroupVolcreate volCreateOp = null;
	    
	boolean            autogrow         = m_parentHandle.getAutogrow();
	boolean            spaceOptimized   = m_parentHandle.getSpaceOptimized(); 
	boolean            createCacheVolume = m_parentHandle.getCreateCacheVolume();
	String             cacheVolumeSize  = m_parentHandle.getCacheSize();
	int                cacheVolumeNmirror = m_parentHandle.getCacheMirrors();
	VmVolume           cacheVolume      = m_parentHandle.getCacheVolume();
	VmVolume           useVolume        = m_parentHandle.getUseVolume();
	VmVolumeSet	   useVset	    = m_parentHandle.getUseVolumeSet();
	boolean            breakOff         = m_parentHandle.getBreakOff();
	int                numBreakOffMirrors = m_parentHandle.getNumBreakOffMirrors();
	Vector             breakOffMirrors  = m_parentHandle.getBreakOffMirrors();
	boolean            isSyncing        = m_parentHandle.getSyncing();
	String             snapShotName     = m_parentHandle.getName();
	String             comment          = m_parentHandle.getComment();
	// The region size stays 64 for a volume-set source. For a volume, it is the volume's existing
	// DCO region size when already prepared, otherwise the size chosen in the wizard.
	long regionsize=64L;
	if(volume!=null) {
	    if (m_parentHandle.isPrepared())
		regionsize = volume.getDCORegionSize();
	    else
		regionsize =  m_parentHandle.getRegionsize();
	}
	// For a space-optimized snapshot, the chosen existing cache volume is used; otherwise cache
	// size, mirror count and autogrow are passed so a new cache is made.
	if(spaceOptimized) {
	    // An existing cache volume is used only when the user did not ask to create one and one
	    // was chosen; in every other case, the autogrow, size and mirror-count settings are passed
	    // so a cache is described instead.
	    if(!createCacheVolume && cacheVolume != null) {
		snapMakeOp.setCache(cacheVolume);
	    }
	    else {
		snapMakeOp.setAutogrow(autogrow);
		snapMakeOp.setCacheSize(cacheVolumeSize);
		snapMakeOp.setNcachemirror(Integer.toString(cacheVolumeNmirror));
	    }
	    snapMakeOp.setNewvol(snapShotName);
	}
	else if (breakOff) {
	    // For a volume with links, the first entry of breakOffMirrors is taken as the snapshot
	    // volume, and its own disk group is set. Otherwise the chosen plexes are passed, or, when
	    // none were chosen, just a mirror count, and a new volume name is set.
	    if(volume.hasLinks()) {
		if (breakOffMirrors != null && breakOffMirrors.size() > 0) {
		    VmVolume snapshotvol=(VmVolume)breakOffMirrors.get(0);
		    snapMakeOp.setSnapvol(snapshotvol);
		    snapMakeOp.setSnapDG(snapshotvol.getDiskGroup());
		}
	    }
	    else {
		if (breakOffMirrors != null && breakOffMirrors.size() > 0) {
		    snapMakeOp.setPlexlists(breakOffMirrors);
		}
		else {
		    snapMakeOp.setNmirror(Integer.toString(numBreakOffMirrors));
		}
		snapMakeOp.setNewvol(snapShotName);
	    }
	}
	else { // full-sized instant snapshot: mirror is attached to new or existing volume
	    // The target is an existing volume, then an existing volume set, and only when neither was
	    // chosen is a new volume described below.
	    snapMakeOp.setSyncing(isSyncing);
	    if(useVolume!=null) {
		snapMakeOp.setSnapvol(useVolume);
	    }
	    else if(useVset!=null) {
		snapMakeOp.setSnapvol(useVset);
	    }
	    else {
	        // The new volume's size is copied from the source with an "s" suffix; for example,
	        // 2097152 becomes "2097152s".
	        String sizeString = new String(volume.getSize() + "s");
		String volName = m_parentHandle.getName();
		int volumeLayout = m_parentHandle.getVolumeLayout();
                String volComment = m_parentHandle.getVolumeComment().trim();

		boolean noLayeredVolume = m_parentHandle.getNoLayeredVolume();

		boolean mirrored = m_parentHandle.getMirrored();
		int numberMirrors = m_parentHandle.getNumberMirrors();
		int numberColumns = m_parentHandle.getNumberColumns();
		int stripeUnitSize = m_parentHandle.getStripeUnitSize();
		 
		Vector includedStorage      = m_parentHandle.getIncludedStorage();
		Vector excludedStorage      = m_parentHandle.getExcludedStorage();
		Vector disks		 = m_parentHandle.getDisks();
                boolean ordered     = m_parentHandle.getOrdered();
                int mirrorAcross        = m_parentHandle.getMirrorAcross();
                int stripeAcross        = m_parentHandle.getStripeAcross();

		boolean log = m_parentHandle.getLog();

		// create volume
		volCreateOp = new VmDiskGroupVolcreate(volume.getDiskGroup());
		String regionspec = "";
		// Builds the region spec. For example, an unprepared source with region size 64 gives
		// "regionsz=64k", while a prepared source gives the volume's DCO region size with no "k".
		// A size of zero or less leaves the spec empty.
		if (regionsize > 0) {
		    regionspec = new StringBuffer("regionsz=").append(regionsize).toString();
		    if (!m_parentHandle.isPrepared())
			regionspec = new StringBuffer(regionspec).append('k').toString();
		}
		// The two extra-spec strings differ only in drl=yes or drl=no, chosen by the log flag.
		if(log) {
		    volCreateOp.setExtra_specs(
			new StringBuffer(" logtype=dco dcoversion=20 drl=yes init=active ")
			    .append(regionspec).toString());
		}
		else {
		    volCreateOp.setExtra_specs(
			new StringBuffer(" logtype=dco dcoversion=20 drl=no init=active ")
			    .append(regionspec).toString());
		}

		volCreateOp.setNotlayered(noLayeredVolume);
		volCreateOp.setMirrored(mirrored);
		volCreateOp.setNcolumns(numberColumns);   
		volCreateOp.setNmirrors(numberMirrors);
		volCreateOp.setSize(sizeString);
		volCreateOp.setVerify(false);
		volCreateOp.setLayout(volumeLayout);
		volCreateOp.setComment(volComment);
		volCreateOp.setVolname(volName);
		volCreateOp.setStripeunit(stripeUnitSize);   
		volCreateOp.setDash_b(false);
		// Storage choice has a precedence: included storage, then excluded storage, then the plain
		// disk list, each with the excluded list passed alongside.
		if(includedStorage!=null&&includedStorage.size()>0)
		       volCreateOp.setAssignedStorage(includedStorage,excludedStorage);
		 else if(excludedStorage!=null&&excludedStorage.size()>0)
		       volCreateOp.setAssignedStorage(includedStorage,excludedStorage);
		 else if(disks!=null&&disks.size()>0)
		       volCreateOp.setAssignedStorage(disks,excludedStorage);
		// The ordered flag is applied only when some storage is included and none is excluded.
		if(includedStorage.size() > 0 && excludedStorage.size() == 0) {
		   volCreateOp.setOrdered(ordered);
		}

		// stripeAcross and mirrorAcross reach the operation only when they differ from 100 and 200
		// respectively.
		if (stripeAcross != 100)
		    volCreateOp.setStripeAcross(stripeAcross);

		if (mirrorAcross != 200)
		    volCreateOp.setMirrorAcross(mirrorAcross);
		
	    }
	}

	// The comment and the source are set on the snapshot operation in every snapshot mode.
	snapMakeOp.setComment(comment);
	if (volume!=null) {
	    snapMakeOp.setSources(volume);
	} else {
	    snapMakeOp.setSources(vset);
	}

	// Preparation runs first so the source has its DCO before any volume is created. The region
	// size goes with a "k" suffix, for example 64 becomes "64k". The alloc string is wrapped in a
	// one-element vector only when it is non-empty, and an XError is logged and rethrown.
	if (!m_parentHandle.isPrepared()) {
	    VmSnapPrepare snapPrepareOp;
	    if (volume != null) {
		snapPrepareOp = new VmSnapPrepare(volume);
	    } else {
		snapPrepareOp = new VmSnapPrepare(vset);
	    }
	    snapPrepareOp.setNdcomirs(Integer.toString(m_parentHandle.getDcomirs()));
	    snapPrepareOp.setRegionsize(new StringBuffer(Integer.toString(m_parentHandle.getRegionsize())).append('k').toString());
	    snapPrepareOp.setDrl(m_parentHandle.getDrl());
	    String allocString = m_parentHandle.getAlloc();
	    if (allocString!= null && allocString.length() > 0) {
		Vector alloc = new Vector();
		alloc.add(allocString);
		snapPrepareOp.setAlloc(alloc);
	    }
	    try {
		snapPrepareOp.doOperation();
	    } catch(XError err) {
		Bug.log("Couldn't preparevolume.");
		throw err;
	    }
	}


	VmVolume newVolume = null;
	
	// After creation, the new object id is resolved to a VmVolume through the source volume's
	// IData and set as the snapshot volume. If that lookup fails, it is only logged, and newVolume
	// stays null.
	if(volCreateOp!=null) {
	    volCreateOp.doOperation(); 
	    // get newvolume-object
	    try {
		VxObjID newobjid  = volCreateOp.getObjectid();
		newVolume = VmObjectFactory.createVolume(
		    VmObjectFactory.getIDataFromId(volume.getIData(), newobjid));
		snapMakeOp.setSnapvol(newVolume);
	    } catch(XError err) {
		Bug.log("Couldn't get handle to created volume.");
	    } catch(InvalidTypeException err2) {
		Bug.log("Couldn't create volume object.");
	    }
	}
  
	// When the snapshot fails and a volume was created here, that volume is destroyed, found by
	// name when no handle was obtained. If the destroy fails, its error is thrown in place of the
	// snapshot error.
	try {
	    snapMakeOp.doOperation();
	} catch(XError err) {
	    Bug.log(" create snapshot failed...deleting created volume");
	    try{
	      if(volCreateOp!=null) {
	      if(newVolume==null)
		newVolume  = findCreatedVolume();
	      VmMiscDestroy destroyOp = new VmMiscDestroy(newVolume);
	      destroyOp.doOperation();
	      }
	    }catch(XError e) {
		Bug.log(" error whicle delting created volueme "+e);
		throw e;
	    }
	    throw err;
	}
    }

    /**
     * Scans the source volume's disk group for the first volume whose name equals the wizard's
     * name, and returns null when none matches.
     */
    private final VmVolume findCreatedVolume() {
	Vector volumes  = volume.getDiskGroup().getVolumes();
	String volname  = m_parentHandle.getName();
	for(int j=0 ; j<volumes.size();j++) {
	    VmVolume aVolume = (VmVolume)volumes.elementAt(j);
	    if(aVolume.getName().equals(volname)) {
		return aVolume;
	    }
	}
	return null;
    }

    /**
     * Action to be performed when Previous button is clicked. 
     * set the previous page in the wizard through 
     * identifier string of the page. 
     *
     * @return String 
     */
    public String actOnPrevious() {

	// A full-sized snapshot into a new volume goes back to the layout page.
	if(m_parentHandle.getUseVolume() == null && 
	   m_parentHandle.getUseVolumeSet() == null && 
	   !m_parentHandle.getSpaceOptimized() &&
	   !m_parentHandle.getBreakOff()) 
	    return "ISWSelectVolumeLayout";
	// Since && binds tighter than ||, this means "no existing target" or "space-optimized": for
	// example, break-off with no target. Only a break-off or full-sized snapshot with an existing
	// target falls through to the options page.
	if(m_parentHandle.getUseVolume() == null && 
	   m_parentHandle.getUseVolumeSet() == null || 
	   m_parentHandle.getSpaceOptimized())
	    return super.actOnPrevious();
	return "ISWSelectFullSnapOptionsPage2";
    }

    /**
     * Action to be performed when  Finish button is clicked.
     * Performs the operation with the spec. the user has chosen
     * and closes the wizard on success.
     *
     */
    public void actOnFinish() {
	// The Previous and Finish flags are set to 2 while the operation runs and back to 0 on
	// failure. actOnCancel is reached only when performOperation returns normally, and the wait
	// cursor is hidden on both paths.
	setPreviousButtonFlags(2);
	setFinishButtonFlags(2);
	try {
	    vrts.ob.gui.utils.WaitCursorUtility.
		showWaitCursor(m_parentHandle);
	    performOperation();
	    actOnCancel();
	} catch(Exception ex) {
	    setPreviousButtonFlags(0);
	    setFinishButtonFlags(0);
	    Bug.warn(ex);
	}
	vrts.ob.gui.utils.WaitCursorUtility.hideWaitCursor(m_parentHandle);
    }

    public void actOnHelp() {
	VxVmCommon.showDocument(PAGE_ID);
    }

    private final void initFields() {
	spcText = new VLabel();
	label = new JLabel("A");
    }

    /**
     * Constructor: calls super class with the given page string 
     *
     * @param    parent InstantSnapshotWizard  handle.
     */
  public ISWFinishPage(InstantSnapshotWizard parent, String strSummary) { 
	// m_parentHandle must be set before volume and vset are read from it, and buildUI runs only
	// after these are set, within this constructor.
	super(parent, strSummary, 2);
	
	initFields();	
	m_parentHandle = parent;
	volume  = m_parentHandle.getVolume();
	vset = m_parentHandle.getVolumeSet();
	setWelcomeMsg(VxVmCommon.resource.getText(PAGE_ID + "_CLOSING"));
	setUIPanel(buildUI());
	setWaterMark(VxVmImages.INSTANT_SNAP_WATERMARK);
	setWatermarkOverlayImage(VxVmImages.INSTANT_SNAP_WATERMARK_OVERLAY);
    }
}
