/*
 * Wizard page that asks for a snapshot name for a volume set and, through a table, the snapshot
 * volumes, then builds a new VolumeSetObject from them. The constructor loads the resource bundle
 * before calling init, which sets the title and description and then builds the panel via initUI
 * and getSnapPanel. On Next, actOnNext checks the name and passes the new set to the parent
 * VolumeSetSnapShotWizard. On Previous, actOnPrevious picks the earlier page from the wizard's
 * cache, skip and capability state.
 */
package vrts.salloc.volume.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.ArrayList;

import javax.accessibility.AccessibleContext;
import javax.swing.DefaultCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;

import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextField;
import vrts.common.ui.border.VBorderFactory;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.ui.AsciiTextListener;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.volume.CacheVolumeObject;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeSetObject;

public class VolumeSnapInformationPage extends DefaultWizardPage {

    public static String PAGE_ID = "VolumeSnapInformationPage";

    private AllocatorResource bundle;
    private Font labelFont;
    private VolumeSetObject volumeSet;
    private VTextField volumeSetName;
    private JTable table;
    private CapabilityModel capabilityModel;
    
    private final void init() {
	
	AccessibleContext ac = getAccessibleContext();
	
	setTitle(bundle.getString("VSET_SNAP_INFO"));
	ac.setAccessibleName(bundle.getString("VSET_SNAP_INFO"));
	
	setDescription(bundle.getString("VSET_SNAP_INFO_MSG"));
	ac.setAccessibleDescription(bundle.getString("VSET_SNAP_INFO_MSG"));
	
	initUI();
	
    }
    
    /**
     * labelFont must be set before getSnapPanel runs, because the name label takes it.
     */
    private final void initUI() {
	
	labelFont = AllocatorHelper.getLabelFont();
	
	VPanel uiPanel = getSnapPanel();
	
	setSkipButtonFlags(HIDDEN);
	setFinishButtonFlags(HIDDEN);
	// The cast needs the parent wizard to be a VolumeSetSnapShotWizard, or a ClassCastException is
	// thrown.
	setWaterMark(((VolumeSetSnapShotWizard)m_parentHandle).getWaterMark());
	setUIPanel(uiPanel);
	
    }
    
    private final VPanel getSnapPanel() {
	
	VLabel label = new VLabel(bundle.getString("VSET_SNAP_NAME"));
	label.setFont(labelFont);
	
	volumeSetName = new VTextField(32);
	volumeSetName.setDocument(new AsciiTextListener());
	
	// The default name is "SNAP-" followed by the source set's name, e.g. "SNAP-vset1".
	StringBuffer prefix = new StringBuffer();
	
	prefix.append("SNAP-").
	    append(volumeSet.getName());
	
	volumeSetName.setText(prefix.toString());
	
	label.setLabelFor(volumeSetName);
	
	volumeSetName.getAccessibleContext().
	    setAccessibleDescription(bundle.getString("VSET_SNAP_NAME_DESC"));
	
	VPanel volSetNamePanel = new VPanel(new FlowLayout(FlowLayout.LEFT));
	volSetNamePanel.add(label);
	volSetNamePanel.add(volumeSetName);
	
	VolumeSetTableModel model = 
	    new VolumeSetTableModel(volumeSet);
	table = new JTable(model);
	table.setBackground(Color.white);
	JTextField tfEditor = new JTextField();

	tfEditor.setDocument(new AsciiTextListener());
	
	// Column 1's editor uses the same ASCII-restricting document as the name field.
	table.getColumnModel().getColumn(1).
	    setCellEditor(new DefaultCellEditor(tfEditor));
	// Height is the larger of 250 and rows times row height, e.g. 20 rows of 16 pixels gives 320.
	table.setPreferredSize(new Dimension(250,
		Math.max(250, table.getRowHeight() * table.getRowCount())));
	
	VPanel scrW = new VPanel(new BorderLayout());
	scrW.add(table, BorderLayout.CENTER);
	scrW.setBackground(Color.white);
	
	VScrollPane tableSc = new VScrollPane(scrW);
	tableSc.setBackground(Color.white);
	// The table sits in a panel rather than directly in the scroll pane, so its header is not
	// added automatically; this viewport shows it instead.
	JViewport lcrv = new JViewport();
	lcrv.setView(table.getTableHeader());
	tableSc.setColumnHeader(lcrv);
	
	VPanel volSet = new VPanel(new BorderLayout());
	
	volSet.add(new VLabel(bundle.getString("SNAP_VOLUMES")), 
			      BorderLayout.NORTH) ;
	volSet.add(tableSc, BorderLayout.CENTER) ;
	volSet.setBorder(VBorderFactory.createEmptyBorder(2, 5, 2, 5));
	
	VPanel content = new VPanel(new BorderLayout());
	
	content.add(volSetNamePanel, BorderLayout.NORTH);
	content.add(volSet, BorderLayout.CENTER);
	
	return content;
    }

    public String actOnNext() {
	VolumeSetSnapShotWizard parent = 
	    (VolumeSetSnapShotWizard)m_parentHandle;
	// Stopping an active edit commits the typed cell value to the model before getSnapVolumes
	// reads it.
	if(table.isEditing()) {
	    table.getCellEditor().stopCellEditing();
	}
	ArrayList snapItemList = 
	    ((VolumeSetTableModel)table.getModel()).getSnapVolumes();
	
	String snapName = volumeSetName.getText();
	// A null or blank name shows a warning and returns this page's id, so the wizard stays here.
	if(snapName == null || snapName.trim().equals("")) {
	    VOptionPane.showMessageDialog(this, 
					  AllocatorUMIResource.getUMIMessage("WARNING.VSET_NAME_MANDATORY"),
					  AllocatorUMIResource.getProductName(), 
					  JOptionPane.WARNING_MESSAGE);
	    return PAGE_ID;
	}
	
	String dgName = volumeSet.getDiskGroupName();
	// The new set keeps the source set's disk group name.
	VolumeSetObject newVolumeSet = 
	    new VolumeSetObject(snapName, snapItemList,dgName, true);

        parent.setNewVolumeSet(newVolumeSet);

	return super.actOnNext();
	
    }
    
    public String actOnPrevious() {
	
	VolumeSetSnapShotWizard parent = 
	    (VolumeSetSnapShotWizard)m_parentHandle;
        CacheVolumeObject cvo = 
            (CacheVolumeObject)parent.getNewVolumeCreationDetail();

        // A cache size of zero sends the user back to the cache page; this check comes before the
        // skip and capability checks.
        if(cvo.getCacheSize() == 0) {
            return VsetCacheObjectInformationPage.PAGE_ID;
        }        
	if(parent.isIsSkipped()){

	    return UTSelectionPage.PAGE_ID;
	}
	// With an attribute model present, the default previous page is used.
	if(capabilityModel.getAttributeModel()!=null)
              return super.actOnPrevious();
	else {
	    // test if user just did not install it
	    if(parent.isIsCapNotInstalled()){
		// With no user templates there is no template page to return to, so the cache page is
		// used.
		if(parent.getUserTemplateCount() == 0) {
	     		return VsetCacheObjectInformationPage.PAGE_ID;
		}
		else
		    return UTSelectionPage.PAGE_ID;
	    }
	    else
		return CapabilityParameterPage.PAGE_ID;
	}
	
   }
    
    public void actOnHelp() {
	AllocatorHelper.showDocument("SA_VolumeSnapInformationPage", m_parentHandle);
    }

    private final void initBundle() {
	bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    public VolumeSnapInformationPage(Wizard handle, String pageTitle, 
	    String pageDesc, VolumeSetObject volumeSet,
	    CapabilityModel model){
	super(handle, pageTitle, pageDesc);
	// The bundle must be loaded before init, which reads strings from it.
	initBundle();
	this.volumeSet = volumeSet;	
	this.capabilityModel = model;
	init();
    }
    
}
