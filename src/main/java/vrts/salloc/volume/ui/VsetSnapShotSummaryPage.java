/*
 * Builds the last page of a volume-set snapshot wizard. The page is laid out once at construction:
 * name labels, a selected-capabilities text area, a rule text area and a snapshot-volume table. It
 * fills them from the parent wizard's state each time it is shown. If the wizard has no selected
 * volume set, showing fills every field from the new volume set and the creation detail; otherwise
 * it shows the selected name and clears the rest. Finish asks the wizard to make the snapshot set.
 * Previous jumps to the selection page when a set was selected.
 */
package vrts.salloc.volume.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VBorderFactory;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.volume.CacheVolumeObject;
import vrts.salloc.volume.SnapShotObject;
import vrts.salloc.volume.VolumeSetObject;

public class VsetSnapShotSummaryPage extends DefaultSFWizardPage {

    /**
     * Identifier of this page, in the same way actOnPrevious returns
     * SelectVSetSnapShotPage.PAGE_ID to name its target page.
     */
    public static String PAGE_ID = "VsetSnapShotSummaryPage";
    
    
    /**
     * Loaded by initBundle; it must be set before init, since every caption and the page title
     * read from it.
     */
    private AllocatorResource bundle;
    private Font labelFont;
    private Color background;
    /**
     * Value labels and text areas created by the panel builders and rewritten by showing on each
     * visit.
     */
    private VLabel volsetName;
    private VLabel dgName;
    private VLabel spName;
    private VLabel snapVsetName;
    private VTextArea selCapText;
    private VTextArea ruleText;
    private JTable table;
    private VPanel m_panel;

    /**
     * Assigns background before the panel builders, which read it for every component. The name
     * grid goes NORTH and the summary sections CENTER, so the sections take the remaining height.
     */
    private final void init() {

	background = Color.white;
	
	m_panel = new VPanel();
	m_panel.setLayout(new BorderLayout());
	
	// Must be set before either builder runs, because both apply it to their caption labels.
	labelFont = AllocatorHelper.getLabelFont();
	VPanel p1 = getSummaryInfoPanel();
	VPanel p2 = getSnapInfoPanel();
	m_panel.add(p2,BorderLayout.NORTH);
	m_panel.add(p1,BorderLayout.CENTER);
	m_panel.setBorder(VBorderFactory.createEmptyBorder(0,5,5,5));
	m_panel.setBackground(background);
	m_panel.validate();
	m_panel.repaint();
	
	setTitle(bundle.getString("SUMMARY_PAGE_TITLE")); // set page title
	getAccessibleContext().setAccessibleDescription(
				        bundle.getString("SUMMARY_PAGE_TITLE"));
	// Hides Next; this page closes the wizard through actOnFinish.
	setNextButtonFlags(HIDDEN);
	setUIPanel(m_panel);
    }
    
    private final VPanel getSnapInfoPanel() {
	// AllocatorLayout places components by the cells described in buildHtmlString.
	AllocatorLayout layout = new AllocatorLayout(buildHtmlString());
	VPanel httlPanel = new VPanel(layout);
	httlPanel.setBackground(background);
	VLabel volSetNameLbl =  new VLabel(bundle.getString("VOLUME_SET_NAME"));
	volSetNameLbl.setFont(labelFont);
	volSetNameLbl.setBackground(background);
	VLabel dgNameLbl =  new VLabel(bundle.getString("DISK_GROUP"));
	dgNameLbl.setFont(labelFont);
	dgNameLbl.setBackground(background);
	VLabel spNameLbl =  new VLabel(bundle.getString("STORAGE_POOL"));
	spNameLbl.setFont(labelFont);
	spNameLbl.setBackground(background);
	VLabel snapVsetNameLbl =  new VLabel(bundle.getString("VSET_SNAP_NAME"));
	snapVsetNameLbl.setFont(labelFont);
	snapVsetNameLbl.setBackground(background);

	volsetName = new VLabel();
	volsetName.setBackground(background);
	dgName = new VLabel();
	dgName.setBackground(background);
	spName = new VLabel();
	spName.setBackground(background);
	snapVsetName = new VLabel();
	snapVsetName.setBackground(background);
	
	// Each constraint string matches a component= name in buildHtmlString, which gives that
	// component its cell.
	httlPanel.add(volSetNameLbl,"volSetNameLbl");
	httlPanel.add(volsetName,"volsetName");
	httlPanel.add(dgNameLbl,"dgNameLbl");
	httlPanel.add(dgName,"dgName");
	httlPanel.add(spNameLbl,"spNameLbl");
	httlPanel.add(spName,"spName");
	httlPanel.add(snapVsetNameLbl,"snapVsetNameLbl");
	httlPanel.add(snapVsetName,"snapVsetName");
	// The left-aligned FlowLayout keeps the name grid at its preferred size in the top-left corner
	// instead of stretched across the page width.
	VPanel p1 = new VPanel(new FlowLayout(FlowLayout.LEFT));
	p1.setBackground(background);
	p1.add(httlPanel);
	return p1;
    }

    private final VPanel getSummaryInfoPanel() {
	
	VPanel mainPanel = new VPanel();
	      
	VPanel selCapPanel = new VPanel();
	selCapPanel.setBackground(background);
	VLabel title = new VLabel(bundle.getString("SELECTED_CAPABILITIES"));
	title.setFont(labelFont);
	title.setBackground(background);
	JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
	VPanel titlePanel = new VPanel();
	titlePanel.setBackground(background);
	titlePanel.setLayout(new BorderLayout());
	titlePanel.add(title,BorderLayout.CENTER);
	titlePanel.add(separator,BorderLayout.SOUTH);
	// Two visible rows by 25 columns; it wraps at word boundaries and is read-only, and it scrolls
	// when many capabilities are listed.
	selCapText = new VTextArea(2,25);
	selCapText.setBackground(background);
	selCapText.setWrapStyleWord(true);
	selCapText.setLineWrap(true);
	selCapText.setEditable(false);
	VScrollPane sp1 = new VScrollPane(selCapText);
	sp1.setBackground(background);
	sp1.setBorder(VBorderFactory.createEmptyBorder());
	selCapPanel.setLayout(new BorderLayout());
	selCapPanel.add(titlePanel,BorderLayout.NORTH);
	selCapPanel.add(sp1,BorderLayout.CENTER);

	VPanel rulePanel = new VPanel();
	rulePanel.setBackground(background);
	VLabel ruleTitle = new VLabel(bundle.getString("RULE_SELECTION"));
	ruleTitle.setFont(labelFont);
	ruleTitle.setBackground(background);
	JSeparator separator1 = new JSeparator(SwingConstants.HORIZONTAL);
	VPanel rulePanelTitle = new VPanel();
	rulePanelTitle.setBackground(background);
	rulePanelTitle.setLayout(new BorderLayout());
	rulePanelTitle.add(ruleTitle,BorderLayout.CENTER);
	rulePanelTitle.add(separator1,BorderLayout.SOUTH);
	ruleText = new VTextArea(2,25);
	ruleText.setBackground(background);
	ruleText.setEditable(false);
	ruleText.setWrapStyleWord(true);
	ruleText.setLineWrap(true);
	VScrollPane sp2 = new VScrollPane(ruleText);
	sp2.setBackground(background);
	sp2.setBorder(VBorderFactory.createEmptyBorder());
	rulePanel.setLayout(new BorderLayout());
	rulePanel.add(rulePanelTitle,BorderLayout.NORTH);
	rulePanel.add(sp2,BorderLayout.CENTER);

	table = new JTable();
	table.setBackground(background);
	// Initial 100x100 size; showing resets the height from the row count once a model is set.
	table.setPreferredSize(new Dimension(100,100));
	VPanel tablePanel = new VPanel(new BorderLayout());
	tablePanel.add(table,BorderLayout.CENTER);
	tablePanel.setBackground(background);
	// The table sits inside a panel rather than directly in the scroll pane, so the scroll pane
	// does not add its header; the header is attached by hand through its own viewport just below.
	VScrollPane sp3 = new VScrollPane(tablePanel);
	sp3.setBackground(background);

	JViewport port = new JViewport();
	port.setView(table.getTableHeader());
	sp3.setColumnHeader(port);

	VLabel vsetTitle = new VLabel(bundle.getString("SNAP_VOLUMES"));
	vsetTitle.setFont(labelFont);
	vsetTitle.setBackground(background);
	VPanel vsetTitlePanel = new VPanel(new BorderLayout());
	vsetTitlePanel.add(vsetTitle,BorderLayout.NORTH);
	vsetTitlePanel.add(sp3,BorderLayout.CENTER);
	vsetTitlePanel.setBackground(background);

	// One column of three rows gives capabilities, rule and table each an equal third of the
	// height.
	mainPanel.setLayout(new GridLayout(3,1));
	mainPanel.add(selCapPanel);
	mainPanel.add(rulePanel);
	mainPanel.add(vsetTitlePanel);
	mainPanel.setBackground(background);
	mainPanel.setBorder(VBorderFactory.createEmptyBorder(10, 0, 0, 0));
	return mainPanel;
    }

    /**
     * Four rows of label cell and value cell, left-aligned, with 3 pixels between rows and 5
     * between columns.
     */
    private final String buildHtmlString() {
	StringBuffer buf = new StringBuffer();
	buf.append("<table rows=4 cols=2 vgap=3 hgap=5>");
	buf.append("<tr>");
	buf.append("<td horz=LEFT component=volSetNameLbl>");
	buf.append("<td horz=LEFT component=volsetName>");
	buf.append("<tr>");
	buf.append("<td horz=LEFT component=dgNameLbl>");
	buf.append("<td horz=LEFT component=dgName>");
	buf.append("<tr>");
	buf.append("<td horz=LEFT component=spNameLbl>");
	buf.append("<td horz=LEFT component=spName>");
	buf.append("<tr>");
	buf.append("<td horz=LEFT component=snapVsetNameLbl>");
	buf.append("<td horz=LEFT component=snapVsetName>");
	buf.append("</table>");
	return buf.toString();
    }

    public boolean showing() {

	// The parent must be a VolumeSetSnapShotWizard, and its creation detail a CacheVolumeObject,
	// or these casts throw ClassCastException.
	VolumeSetSnapShotWizard parent = (VolumeSetSnapShotWizard)m_parentHandle;
	CacheVolumeObject creationDetail = (CacheVolumeObject)parent.getNewVolumeCreationDetail();
	String volSetName = parent.getSelectedVolumeSet();
	VolumeSetObject volSet = parent.getVolumeSet();
	
	volsetName.setText(volSet.getName());
	dgName.setText(creationDetail.getDiskGroupName());
	
	// With no selected volume set, the page describes the set from getNewVolumeSet together with
	// the creation detail's pool, capabilities and rule.
	if (volSetName == null) {
	    spName.setText(creationDetail.getStoragePoolName());
	    VolumeSetObject vs = parent.getNewVolumeSet();
	    snapVsetName.setText(vs.getName());
	    
	    // set capabilities text
	    selCapText.setToolTipText("");
	    ruleText.setText("");
	    
	    // One line per capability: its display name, then its parameters in parentheses joined by
	    // the localized COMMA, in HashMap key order. For example, X with no parameters and Y with
	    // parameter p give "X\nY(p)".
	    StringBuffer buf = new StringBuffer();
	    ArrayList capList = creationDetail.getCapabilityList();
	    String ruleSelection = AllocatorHelper.getSelRule(creationDetail.getRuleModel());
	    if (capList != null) {
		Iterator capListIter = capList.iterator();
		
		while (capListIter.hasNext()) {
		    SelectedCapability cap = (SelectedCapability)capListIter.next();
		    
		    buf.append(cap.getDisplayName());
		    HashMap paramHashMap = cap.getAllParameters();
		    if (paramHashMap != null && paramHashMap.size() > 0) {
			Set keys = paramHashMap.keySet();
			
			Iterator iter = keys.iterator();
			buf.append("(");
			// Suppresses the separator before the first parameter only.
			boolean firstCall = true;
			
			while (iter.hasNext()) {
			    if (firstCall) {
				firstCall = false;
			    } else {
				buf.append(bundle.getString("COMMA"));
			    }
			    
			    Object key = iter.next();
			    Parameter param = (Parameter)paramHashMap.get(key);
			    buf.append(param);
			}
			
			buf.append(")");
			
		    }
		    buf.append("\n");
		}
		
		// delete the last "\n"
		if (capList.size() > 0) {
		    // Each capability ended with "\n", so the last character is a newline; the size check
		    // keeps deleteCharAt from throwing on an empty buffer.
		    buf.deleteCharAt(buf.length()-1);
		}
	    
	    }
	    
	    selCapText.setText(buf.toString());
	    // Returns the caret to the start so the text area shows its first line after the text is
	    // replaced.
	    selCapText.setCaretPosition(0);
	    ruleText.setText(ruleSelection);
	    ruleText.setCaretPosition(0);
	    
	    ArrayList volList = vs.getVolumes();
	    // The model is built from the source set, while names come from the new set. Row i gets
	    // the i-th snapshot's name in column 1 and description in column 2, pairing rows by
	    // position.
	    VolumeSetTableModel model = new VolumeSetTableModel(volSet);
	    int size = volList.size();
	    for (int index = 0 ; index < size ; index++) {
		SnapShotObject snapVolObj = (SnapShotObject)volList.get(index);
		model.setValueAt(snapVolObj.getSnapShotName(),index,1);
		model.setValueAt(snapVolObj.getSnapShotDescription(),index,2);	    
	    }
	    table.setModel(model);
	    // The height is the larger of 100 and rows times row height. For example, 16-pixel rows
	    // give 160 for 10 rows, but 100 for 3 rows.
	    table.setPreferredSize(new Dimension(100,
		    Math.max(100, table.getRowHeight() * table.getRowCount())));
	    // Disabled so the summary rows cannot be edited.
	    table.setEnabled(false);
	    
	} else {
	    // clear cap and rules elements
	    spName.setText("-");
	    // The storage pool shows "-", and the text areas are emptied. The table is cleared only
	    // when an earlier visit installed a VolumeSetTableModel; the initial default model is left
	    // alone.
	    snapVsetName.setText(volSetName);
	    selCapText.setText("");
	    ruleText.setText("");
	    TableModel model = table.getModel();
	    if (model instanceof VolumeSetTableModel) {
		VolumeSetTableModel volModel = (VolumeSetTableModel)model;
		volModel.removeAll();
	    }
	}
	return super.showing();
    }
    
    
    public void actOnFinish() {
	VolumeSetSnapShotWizard parent = (VolumeSetSnapShotWizard)m_parentHandle;
	// The snapshot set is made before the base class finishes the wizard.
	parent.makeSnapShotVolumeSet();
	super.actOnFinish();
    }

    public String actOnPrevious() {
	VolumeSetSnapShotWizard parent = (VolumeSetSnapShotWizard)m_parentHandle;
	// A selected set means the wizard came from SelectVSetSnapShotPage, so it returns there
	// directly; otherwise the default previous page is used.
	if (parent.getSelectedVolumeSet() != null) {
	    return SelectVSetSnapShotPage.PAGE_ID;
	} else {
	    return super.actOnPrevious();
	}
    }
    
    public void actOnHelp() {
	// Opens the help topic keyed for this page, relative to the wizard window.
	AllocatorHelper.showDocument("SA_VsetSnapShotSummaryPage",m_parentHandle);
    }
    
    private final void initBundle() {
        bundle = AllocatorLocalizedResource.
	        getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * initBundle must run before init, because every caption and the title are read from the
     * bundle.
     */
    public VsetSnapShotSummaryPage(Wizard mainFrame,String title,int dimension,Icon pageIcon, ImageIcon bannerImage) {
	super(mainFrame,title,dimension,pageIcon);
	initBundle();
	init();
	setWaterMark(pageIcon);
	setWatermarkOverlayImage(bannerImage);
    }
}
