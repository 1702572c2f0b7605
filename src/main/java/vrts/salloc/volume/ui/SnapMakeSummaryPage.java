/*
 * Final page of the snapshot-creation wizard. It builds a white two-row panel: on top, an
 * eight-row label/value grid laid out by an AllocatorLayout table string; below, three sections
 * for selected capabilities, rule and mirror plexes. Each showing call refreshes every value from
 * the SnapShotMakeWizard's SnapShotObject and caches that object in newSnapShot. actOnFinish and
 * actOnPrevious read that cached object, so they depend on showing having run first. Finish
 * performs a mirror break-off through VmSnapMake, or passes the object to
 * CapabilityModel.makeSnapShot; an XError is shown in a dialog and keeps the page open. Previous
 * chooses the page to return to from the skip flag, the snapshot type, the cache object state and
 * the capability model.
 */
package vrts.salloc.volume.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;

import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VBorderFactory;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.volume.CacheVolumeObject;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.EnumSnapShotType;
import vrts.salloc.volume.SnapShotObject;
import vrts.vxvm.util.objects2.VmSnapMake;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * This class is used to show summary before creating snapshot
 * of volume
 */

public class SnapMakeSummaryPage extends DefaultSFWizardPage {
    public static String PAGE_ID = "snapmakesummarypage";

    private AllocatorResource bundle;

    /**
     * Supplied by the constructor; makes non-break-off snapshots on Finish, and its attribute
     * model steers actOnPrevious.
     */
    private CapabilityModel capabilityModel;

    /**
     * Assigned in showing and dereferenced without a null check by actOnFinish and actOnPrevious.
     */
    private SnapShotObject newSnapShot;

    private Font labelFont;

    private Color backgroundColor;

    private VLabel volName, dgName, snapName, spName, snapType, cacheName, cacheSize, autoGrow;

    private VTextArea selCapText, ruleText;

    private VPanel containerPanel;

    /**
     * Its viewport is replaced on every showing call: the plex list for break-off, an empty text
     * area otherwise.
     */
    private VScrollPane mirScrollPane;

    /**
     * labelFont must be set before the panel builders run because they apply it. The label grid is
     * added first, so it fills the upper row of the 2x1 grid and the capability, rule and plex
     * sections fill the lower row.
     */
    private final void init() {
        backgroundColor = Color.white;
        containerPanel = new VPanel();
        containerPanel.setLayout(new GridLayout(2, 1));
        labelFont = AllocatorHelper.getLabelFont();
        VPanel selVolPanel = getSummaryInfoPanel();
        VPanel plexPanel = getSnapInfoPanel();
        containerPanel.add(plexPanel);
        containerPanel.add(selVolPanel);
        containerPanel.setBorder(VBorderFactory.createEmptyBorder(0, 5, 5, 5));
        containerPanel.setBackground(backgroundColor);
        containerPanel.validate();
        containerPanel.repaint();

        setTitle(bundle.getString("SUMMARY_PAGE_TITLE"));
        getAccessibleContext().setAccessibleDescription(bundle.getString("SUMMARY_PAGE_TITLE"));
        // Next is hidden because this is the last page; the wizard ends through Finish.
        setNextButtonFlags(HIDDEN);
        setUIPanel(containerPanel);
    }

    private final VPanel getSnapInfoPanel() {
        // The layout places each child by the name given to add, matched against the component=
        // attributes in buildHtmlString.
        AllocatorLayout mainLayout = new AllocatorLayout(buildHtmlString());
        VPanel mainPanel = new VPanel(mainLayout);
        mainPanel.setBackground(backgroundColor);

        // We have 8 labels
        VLabel volNameLabel = new VLabel(bundle.getString("VOLUME_NAME"));
        volNameLabel.setFont(labelFont);
        volNameLabel.setBackground(backgroundColor);

        VLabel dgNameLabel = new VLabel(bundle.getString("DISK_GROUP"));
        dgNameLabel.setFont(labelFont);
        dgNameLabel.setBackground(backgroundColor);

        VLabel snapNameLabel = new VLabel(bundle.getString("NAME"));
        snapNameLabel.setFont(labelFont);
        snapNameLabel.setBackground(backgroundColor);

        VLabel spNameLabel = new VLabel(bundle.getString("STORAGE_POOL"));
        spNameLabel.setFont(labelFont);
        spNameLabel.setBackground(backgroundColor);

        VLabel snapTypeLabel = new VLabel(bundle.getString("SNAPSHOT_TYPE"));
        snapTypeLabel.setFont(labelFont);
        snapTypeLabel.setBackground(backgroundColor);

        VLabel cacheNameLabel = new VLabel(bundle.getString("CACHE_NAME"));
        cacheNameLabel.setFont(labelFont);
        cacheNameLabel.setBackground(backgroundColor);

        VLabel cacheSizeLabel = new VLabel(bundle.getString("CACHE_SIZE"));
        cacheSizeLabel.setFont(labelFont);
        cacheSizeLabel.setBackground(backgroundColor);

        VLabel autoGrowLabel = new VLabel(bundle.getString("AUTOGROW"));
        autoGrowLabel.setFont(labelFont);
        autoGrowLabel.setBackground(backgroundColor);

        // these are the value labels
        volName = new VLabel();
        volName.setBackground(backgroundColor);
        dgName = new VLabel();
        dgName.setBackground(backgroundColor);
        spName = new VLabel();
        spName.setBackground(backgroundColor);
        snapName = new VLabel();
        snapName.setBackground(backgroundColor);
        snapType = new VLabel();
        snapType.setBackground(backgroundColor);
        cacheName = new VLabel();
        cacheName.setBackground(backgroundColor);
        cacheSize = new VLabel();
        cacheSize.setBackground(backgroundColor);
        autoGrow = new VLabel();
        autoGrow.setBackground(backgroundColor);


        // Each constraint string here must equal a component= name in buildHtmlString, so renaming
        // one side means renaming the other.
        mainPanel.add(volNameLabel, "volNameLbl");
        mainPanel.add(volName, "volName");
        mainPanel.add(dgNameLabel, "dgNameLbl");
        mainPanel.add(dgName, "dgName");
        mainPanel.add(spNameLabel, "poolNameLbl");
        mainPanel.add(spName, "poolName");
        mainPanel.add(snapNameLabel, "snapNameLbl");
        mainPanel.add(snapName, "snapName");
        mainPanel.add(snapTypeLabel, "snapTypeLbl");
        mainPanel.add(snapType, "snapType");
        mainPanel.add(cacheNameLabel, "cacheNameLbl");
        mainPanel.add(cacheName, "cacheName");
        mainPanel.add(cacheSizeLabel, "cacheSizeLbl");
        mainPanel.add(cacheSize, "cacheSize");
        mainPanel.add(autoGrowLabel, "autoGrowLbl");
        mainPanel.add(autoGrow, "autoGrow");


        // The left-aligned FlowLayout keeps the grid at its preferred size in the top-left corner
        // instead of stretching it over the row.
        VPanel topPanel = new VPanel(new FlowLayout(FlowLayout.LEFT));
        topPanel.setBackground(backgroundColor);
        topPanel.add(mainPanel);
        return topPanel;
    }

    /**
     * Builds three stacked sections. Each has a bold label with a horizontal separator beneath it
     * as a header, above scrollable read-only content.
     */
    private final VPanel getSummaryInfoPanel() {
        VPanel container = new VPanel();

        // started with the select plexes
        VLabel selMir = new VLabel(bundle.getString("SEL_MIRRORS"));
        selMir.setFont(labelFont);
        selMir.setBackground(backgroundColor);

        // separator
        JSeparator ruleSeparator = new JSeparator(JSeparator.HORIZONTAL);

        // make the label and the separator into one vpanel
        VPanel selPlexLbl = new VPanel();
        selPlexLbl.setBackground(backgroundColor);
        selPlexLbl.setLayout(new BorderLayout());
        selPlexLbl.add(selMir, BorderLayout.CENTER);
        selPlexLbl.add(ruleSeparator, BorderLayout.SOUTH);
        // selected plexes scroll pane
        VPanel selPlexPanel = new VPanel();
        selPlexPanel.setBackground(backgroundColor);
        // Left empty here; showing installs the plex text each time the page appears.
        mirScrollPane = new VScrollPane();
        mirScrollPane.setBackground(backgroundColor);
        mirScrollPane.setBorder(VBorderFactory.createEmptyBorder());
        
        selPlexPanel.setLayout(new BorderLayout());
        selPlexPanel.add(selPlexLbl, BorderLayout.NORTH);
        selPlexPanel.add(mirScrollPane, BorderLayout.CENTER);

        // this is for selected capabilities
        VLabel selCapLbl = new VLabel(bundle.getString("SELECTED_CAPABILITIES"));
        selCapLbl.setFont(labelFont);
        selCapLbl.setBackground(backgroundColor);

        // separator
        JSeparator capSeparator = new JSeparator(JSeparator.HORIZONTAL);

        // make the label and the separator into one vpanel
        VPanel capLblPanel = new VPanel();
        capLblPanel.setBackground(backgroundColor);
        capLblPanel.setLayout(new BorderLayout());
        capLblPanel.add(selCapLbl, BorderLayout.CENTER);
        capLblPanel.add(capSeparator, BorderLayout.SOUTH);
        VPanel capPanel = new VPanel();
        capPanel.setBackground(backgroundColor);
        // Two rows by 25 columns only sets the preferred size; wrapping at word boundaries keeps
        // long capability lines inside that width.
        selCapText = new VTextArea(2, 25);

        selCapText.setBackground(backgroundColor);
        selCapText.setWrapStyleWord(true);
        selCapText.setLineWrap(true);
        selCapText.setEditable(false);
        VScrollPane tPane = new VScrollPane(selCapText);
        tPane.setBackground(backgroundColor);
        tPane.setBorder(VBorderFactory.createEmptyBorder());
        capPanel.setLayout(new BorderLayout());
        capPanel.add(capLblPanel, BorderLayout.NORTH);
        capPanel.add(tPane, BorderLayout.CENTER);


        // selected rule
        VPanel rulePanel = new VPanel();
        rulePanel.setBackground(backgroundColor);
        VLabel ruleLbl = new VLabel(bundle.getString("RULE_SELECTION"));
        ruleLbl.setFont(labelFont);
        ruleLbl.setBackground(backgroundColor);

        // separator
        JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);

        // make the label and the separator into one vpanel
        VPanel ruleLblPanel = new VPanel();
        ruleLblPanel.setBackground(backgroundColor);
        ruleLblPanel.setLayout(new BorderLayout());
        ruleLblPanel.add(ruleLbl, BorderLayout.CENTER);
        ruleLblPanel.add(separator, BorderLayout.SOUTH);

        ruleText = new VTextArea(2, 25);
        ruleText.setBackground(backgroundColor);
        ruleText.setEditable(false);
        ruleText.setWrapStyleWord(true);
        ruleText.setLineWrap(true);
        VScrollPane rPane = new VScrollPane(ruleText);

        rPane.setBackground(backgroundColor);
        rPane.setBorder(VBorderFactory.createEmptyBorder());
        rulePanel.setLayout(new BorderLayout());
        rulePanel.add(ruleLblPanel, BorderLayout.NORTH);
        rulePanel.add(rPane, BorderLayout.CENTER);

        // now we arrange them

        container.setLayout(new GridLayout(3, 1));
        container.add(capPanel);
        container.add(rulePanel);
        container.add(selPlexPanel);

        container.setBackground(backgroundColor);
        container.setBorder(VBorderFactory.createEmptyBorder(10, 0, 0, 0));

        return container;

    }

    /**
     * Builds the layout description for the label grid: one row per label/value pair, left
     * aligned, 3 pixels between rows and 5 between columns. Display order follows the row order
     * here, not the order of the add calls.
     */
    private final String buildHtmlString() {
        StringBuffer buf = new StringBuffer();
        // Must equal the number of tr rows appended below, which is eight.
        int numLabels = 8;
        buf.append("<table rows=" + numLabels + " cols=2 vgap=3 hgap=5>");

        buf.append("<tr>");
        buf.append("<td horz=LEFT component=volNameLbl>");
        buf.append("<td horz=LEFT component=volName>");

        buf.append("<tr>");
        buf.append("<td horz=LEFT component=dgNameLbl>");
        buf.append("<td horz=LEFT component=dgName>");

        buf.append("<tr>");
        buf.append("<td horz=LEFT component=poolNameLbl>");
        buf.append("<td horz=LEFT component=poolName>");

        buf.append("<tr>");
        buf.append("<td horz=LEFT component=snapNameLbl>");
        buf.append("<td horz=LEFT component=snapName>");

        buf.append("<tr>");
        buf.append("<td horz=LEFT component=snapTypeLbl>");
        buf.append("<td horz=LEFT component=snapType>");

        buf.append("<tr>");
        buf.append("<td horz=LEFT component=cacheNameLbl>");
        buf.append("<td horz=LEFT component=cacheName>");

        buf.append("<tr>");
        buf.append("<td horz=LEFT component=cacheSizeLbl>");
        buf.append("<td horz=LEFT component=cacheSize>");

        buf.append("<tr>");
        buf.append("<td horz=LEFT component=autoGrowLbl>");
        buf.append("<td horz=LEFT component=autoGrow>");

        buf.append("</table>");
        return buf.toString();
    }


    /**
     * Fills the summary fields from the wizard's snapshot object.
     */
    public boolean showing() {
        SnapShotMakeWizard wizardHandle = (SnapShotMakeWizard) m_parentHandle;
        newSnapShot = wizardHandle.getSnapShotObject();
        volName.setText(newSnapShot.getVolumeName());
        String size = wizardHandle.getVolSize();
        // This is only a first value: the break-off and full branches overwrite it with "-", and
        // the space-optimized branch sets it again.
        cacheSize.setText(size);
        dgName.setText(newSnapShot.getDiskGroupName());
        spName.setText(newSnapShot.getStoragePoolName());
        snapName.setText(newSnapShot.getSnapShotName());
        EnumSnapShotType snapType = newSnapShot.getSnapShotType();
        
        // Three cases. MIRROR_BREAKOFF shows its plexes and dashes for the cache fields. FULL
        // shows dashes. Every other type is labelled space-optimized and shows cache details.
        if(snapType.equals(EnumSnapShotType.MIRROR_BREAKOFF)) {
        	this.snapType.setText(bundle.getString("MIRROR_BREAKOFF"));
        	cacheName.setText("-");
        	cacheSize.setText("-");
        	autoGrow.setText("-");
        	ArrayList list = newSnapShot.getVolumePlexes();
        	StringBuffer buffer = new StringBuffer();
        	// Each plex is written on its own line through its toString; plexes [p1, p2] give
        	// "p1\np2\n", and the trailing newline is kept.
        	for(int i = 0; i < list.size(); i++) {
        		buffer.append(list.get(i));
        		buffer.append("\n");
        	}
        	VTextArea textArea = new VTextArea(buffer.toString());
        	mirScrollPane.setViewportView(textArea);
        	
        } else {
        	// A blank viewport removes plexes left over from an earlier visit when the type has
        	// since changed.
        	mirScrollPane.setViewportView(new VTextArea(""));
        	if (snapType.equals(EnumSnapShotType.FULL)) {
        		this.snapType.setText(bundle.getString("FULL_SNAPSHOT"));
        		cacheName.setText("-");
        		cacheSize.setText("-");
        		autoGrow.setText("-");
        	} else {
        		this.snapType.setText(bundle.getString("SPACE_OPTIMIZED_SNAPSHOT"));
        		CacheVolumeObject cacheVolume = newSnapShot.getCacheVolume();
        		// When no cache volume is attached, the name and the auto-grow flag show "-". The
        		// size still shows the wizard's volume size.
        		cacheName.setText(cacheVolume != null ? cacheVolume.getCacheObjectName() : "-");
        		cacheSize.setText(wizardHandle.getVolSize());	
        		if(cacheVolume == null) {
        			autoGrow.setText("-");
        		} else if(cacheVolume.isAutoGrow()) {
        			autoGrow.setText(bundle.getString("YES"));	
        		} else {
        			autoGrow.setText(bundle.getString("NO"));
        		}        		
        	}
        }
        // By default the capabilities and rule shown are the snapshot's own.
        ArrayList arrayList = newSnapShot.getCapabilityList();
        String rule = AllocatorHelper.getSelRule(newSnapShot.getRuleModel());
        
        // Only SPACE_OPTIMIZED with a cache volume switches to the cache volume's capabilities and
        // rule. Other non-full types fall back to the snapshot's.
        if(snapType.equals(EnumSnapShotType.SPACE_OPTIMIZED)) {
        	CacheVolumeObject cacheVolume = newSnapShot.getCacheVolume();
        	if(cacheVolume != null) {
        		arrayList = cacheVolume.getCapabilityList();
        		rule = AllocatorHelper.getSelRule(cacheVolume.getRuleModel());
        	}
        }
        
        // Each capability becomes one line, "Name(p1<COMMA>p2)", with the separator taken from the
        // bundle and parameters in HashMap key order, which has no fixed sequence. A capability
        // without parameters is shown as its name alone.
        StringBuffer buf = new StringBuffer();
        // this is the populate the capability text as well as description
        if (arrayList != null) {
            Iterator nextVol = arrayList.iterator();
            while (nextVol.hasNext()) {
                SelectedCapability capItem = (SelectedCapability) nextVol.next();
                buf.append(capItem.getDisplayName());

                HashMap paramMap = capItem.getAllParameters();
                if (paramMap != null && paramMap.size() > 0) {
                    Set keys = paramMap.keySet();
                    buf.append("(");
                    boolean firstParam = true;
                    Iterator i = keys.iterator();
                    while (i.hasNext()) {
                        if (firstParam) {
                            firstParam = false;
                        } else {
                            buf.append(bundle.getString("COMMA"));
                        }
                        // StringBuffer.append(Object) writes the Parameter through its toString.
                        buf.append((Parameter) paramMap.get(i.next()));
                    }
                    buf.append(")");
                }
                buf.append("\n");
            }
            // this is to remove the trailing newline char
            if (arrayList.size() > 0) {
                // Every capability appended a newline, so a non-empty list always leaves at least
                // one character to delete; an empty list skips the delete and leaves the text
                // empty.
                buf.deleteCharAt(buf.length() - 1);
            }
        }
        selCapText.setText(buf.toString());
        // Moving the caret to 0 scrolls the area back to the top after the text is replaced.
        selCapText.setCaretPosition(0);
        ruleText.setText(rule);
        ruleText.setCaretPosition(0);
        return super.showing();
    }

    public void actOnFinish() {
        SnapShotMakeWizard wizardHandle = (SnapShotMakeWizard) m_parentHandle;
        try {
        	
        	// Break-off goes through VmSnapMake directly; full and space-optimized snapshots go
        	// through the capability model.
        	if(newSnapShot.getSnapShotType().equals(EnumSnapShotType.MIRROR_BREAKOFF)) {
        		doBreakOff(newSnapShot);
        	} else {
        		capabilityModel.makeSnapShot(newSnapShot);
        	}
        } catch (XError err) {
            // Error text and title come from the XError via AllocatorRequestHandler. The early
            // return leaves the wizard active on this page so the user can go back or retry.
            VOptionPane.showMessageDialog(wizardHandle, AllocatorRequestHandler.getErrorFromOutputPropSet(err), AllocatorRequestHandler
                    .getProductName(err), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The wizard is marked inactive only after the snapshot operation returned without an
        // XError.
        wizardHandle.setIsActive(false);
        super.actOnFinish();
    }

    public String actOnPrevious() {
        SnapShotMakeWizard wizardHandle = (SnapShotMakeWizard) m_parentHandle;
        // isIsSkipped means the intermediate pages were bypassed, so Previous returns to the
        // selection page.
        if (wizardHandle.isIsSkipped()) {
            // skipped straight to the summary page, so go back to the selection page
            return UTSelectionPage.PAGE_ID;
        }
        
        //If SO snap, check if cache object info already provided
        boolean soSnap = false;
        CacheVolumeObject cacheVolume = null;
        // soSnap is true only for a space-optimized snapshot whose cache volume has a non-blank
        // name and a size of 0; that case returns to the cache information page.
        if(newSnapShot.getSnapShotType().equals(EnumSnapShotType.SPACE_OPTIMIZED)) {
        	cacheVolume = newSnapShot.getCacheVolume();
        	if(cacheVolume != null) {
        		String name = cacheVolume.getCacheObjectName();
        		if(name != null && !name.trim().equals("")) {
        			if(cacheVolume.getCacheSize() == 0) {
        				soSnap = true;
        			}
        		}
        	}
        }
        
        if(soSnap) {
        	return CacheObjectInformationPage.PAGE_ID;
        }
        // With an attribute model, the default previous page applies. Without one, a missing
        // capability install sends space-optimized snapshots to the cache page and other types to
        // the snapshot information page. Otherwise it returns to the capability parameter page.
        if (capabilityModel.getAttributeModel() != null) {
            return super.actOnPrevious();
        } else {
            if (wizardHandle.isIsCapNotInstalled()) {
            	// If SO snap, check if cache object info being re-entered
            	if(newSnapShot.getSnapShotType().equals(EnumSnapShotType.SPACE_OPTIMIZED)) {
            		return CacheObjectInformationPage.PAGE_ID;	
            	}
                return SnapShotInformationPage.PAGE_ID;
            }
            return CapabilityParameterPage.PAGE_ID;
        }
    }

    public void actOnHelp() {
        AllocatorHelper.showDocument("SA_SnapMakeSummaryPage", m_parentHandle);
    }
    
    /**
     * Builds parallel vectors with one entry per snapshot volume: the source is always the
     * wizard's data volume, the comment is the snapshot description, and the target disk group is
     * that volume's own. Index i of each vector describes the same snapshot.
     */
    private final void doBreakOff(SnapShotObject volObject) throws XError {
        SnapShotMakeWizard wizardHandle = (SnapShotMakeWizard)m_parentHandle;
        VmSnapMake op= new VmSnapMake(wizardHandle.getDataVolume());
        Vector comment = new Vector();
        Vector snapDgname= new Vector();
  
        Vector origvol = new Vector();
        // Each element from getVolumePlexes must be a VmVolume; the cast in the loop throws
        // ClassCastException otherwise.
        Vector snapvol = new Vector(volObject.getVolumePlexes());

        op.setSnapvol(snapvol);
        
        VmVolume prev = null;        
        // For example, two snapshot volumes in groups dg1 and dg2 give sources [data, data], two
        // identical comments and snapDG [dg1, dg2].
        for(int i = 0; i < snapvol.size(); i++)
        {
        	VmVolume vmv = (VmVolume)snapvol.get(i);
        	origvol.add(wizardHandle.getDataVolume());
        	comment.add(volObject.getSnapShotDescription());
        	snapDgname.add(vmv.getDiskGroup());
        }
                                          
        op.setSources(origvol);
        op.setComment(comment);
        op.setSnapDG(snapDgname);
             
        
        try
        {
           op.doOperation();
        }
        catch(XError error)
        { 
        	// The failure is logged and rethrown unchanged so that actOnFinish shows the error
        	// dialog.
        	Debug.write(this,"Create Snapshot failed - reasong - " + error);
        	throw error;
        }
    }

        

    private final void initBundle() {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }
    /**
     * The bundle is loaded before init because init reads localized strings. The overlay image is
     * set after the UI panel has been installed.
     */
    public SnapMakeSummaryPage(Wizard parentWizard, String token, int type,
        	Icon waterMark,ImageIcon waterMarkOverlay, CapabilityModel capabilityModel) {
        super(parentWizard, token, type,waterMark);
        initBundle();
        this.capabilityModel = capabilityModel;
        init();
        setWaterMark(waterMark);
        setWatermarkOverlayImage(waterMarkOverlay);
    }

}
