/*
 * A wizard page that collects a new volume's name, its size with a unit, and an optional comment,
 * then writes them into the shared VolumeCreationData. init reads the CapabilityModel from the
 * configuration map and builds the widgets. showing fetches the VolumeCreationData and keeps the
 * session map, and commit validates the fields and stores the result back into both maps, so the
 * calls must come in the order init, showing, commit. Sizes are converted to bytes with powers of
 * 1024 that are keyed by the localized unit labels shown in the combo box. The Max Size button
 * asks the capability model for the largest size it allows and shows it in the selected unit.
 */
package vrts.salloc.volume.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.accessibility.AccessibleContext;

import vrts.common.ui.VButton;
import vrts.common.ui.VComboBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextField;
import vrts.common.ui.border.VBorderFactory;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.ui.AsciiTextListener;
import vrts.salloc.common.ui.FloatTextListener;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;

public class AllocatorVolumeInfoPage extends DefaultWizardPage {

    /**
     * Assigned in the static initializer and returned by getPageID.
     */
    public static String PAGE_ID;
    private vrts.salloc.i18n.AllocatorResource bundle;
    private VTextField volName;
    private VTextField volSize;
	private VComboBox unitNames;
    private Font labelFont;
    private CapabilityModel capabilityModel;
    private VolumeCreationData newVolumeDetails;
    /**
     * Maps each localized unit label to its bytes per unit; the keys are the same strings placed
     * in the combo box, so the selected item can be used as the key.
     */
    private HashMap unitFactor;
    private VButton maxSize;
	private VTextField volumeComment;
    private boolean isSkipped;
    /**
     * Set on each showing call; commit puts the volume details into this map and into
     * m_configData.
     */
    private HashMap m_sessionData;
    private HashMap m_configData;
    private VPanel containerPanel;

    public javax.swing.Icon getWatermark() {
        return VxVmImages.CREATE_VOLUME_BANNER;
    }

    public Dimension getPreferredSize() {
        return new Dimension(600, 450);
    }

    public void layoutComponents() {
        super.layoutComponents();

    }

    public javax.swing.Icon getBannerImage() {
        return VxVmImages.CREATE_VOLUME_BANNER;
    }

    public String getDescription() {
        return bundle.getString("ENTER_VOL_INFO_MSG");
    }

    public String getPageTitle() {
        return bundle.getString("ENTER_VOL_INFO");
    }

    public String getTitle() {
        return bundle.getString("ENTER_VOL_INFO");
    }

    public javax.swing.JPanel getUIPanel() {
        return containerPanel;
    }

    public String getPageID() {
        return PAGE_ID;
    }

    /**
     * Gives 1 for the Previous, Next and Cancel ids and 4 for any other id; id must not be null,
     * because equals is called on it.
     */
    public long getButtonStatus(String id) {
        if (id.equals("PreviousButton")) {
            return 1L;
        } else if (id.equals("NextButton")) {
            return 1L;
        } else if (id.equals("CancelButton")) {
            return 1L;
        }
        return 4;
    }

    /**
     * configurationData must already hold "CapabilityModel". The bundle is loaded in the
     * constructor, so getString works here, and initUI creates volName before showing focuses it.
     */
    public void init(List pageOrder, List pageHistory, HashMap configurationData, CommonEnvironment env) {
        m_configData = configurationData;
		capabilityModel = (CapabilityModel) m_configData.get("CapabilityModel");
        AccessibleContext accessibleContext = getAccessibleContext();
        accessibleContext.setAccessibleName(bundle.getString("ENTER_VOL_INFO"));
        accessibleContext.setAccessibleDescription(bundle.getString("ENTER_VOL_INFO_MSG"));
        initUI();
    }

    /**
     * Re-reads NewVolumeDetails each time the page is shown, so the Max Size button and commit act
     * on the object currently in the configuration map.
     */
    public void showing(HashMap sessionData) {
        super.showing(sessionData);
        m_sessionData = sessionData;
        newVolumeDetails = (VolumeCreationData) m_configData.get("NewVolumeDetails");
		volName.requestFocus();
        volName.setCaretPosition(0);
    }
    
    /**
     * getUIPanel returns containerPanel, which stays null until this runs; the 50-pixel top border
     * and the west anchor position the form inside the page.
     */
    private final void initUI() {
        VPanel volInfoPanel;
        labelFont = AllocatorHelper.getLabelFont();
        volInfoPanel = createVolumeInfoPanel();

        VContentPanel cPanel = new VContentPanel();
		cPanel.setConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, VGuiGlobals.emptyInsets, 0, 0);
		cPanel.add(volInfoPanel);
        containerPanel = new VPanel (new BorderLayout());        
		containerPanel.setBorder(VBorderFactory.createEmptyBorder(50, 5, 0, 5));
        containerPanel.add (cPanel, BorderLayout.CENTER);
    }

    /**
     * The text fields and button must exist before they are added, so createEntryFields runs
     * first. The names passed to add must match the component= names in buildHtmlString, or
     * AllocatorLayout cannot place them.
     */
    private final VPanel createVolumeInfoPanel() {
        VLabel volNameLabel, volCommentLabel, volSizeLabel;
        VPanel volInfoPanel = null;

        volInfoPanel = new VPanel();

        volNameLabel = new VLabel (bundle.getString("VOLUME_NAME"));
        volNameLabel.setFont(labelFont);
        volSizeLabel = new VLabel(bundle.getString("VOLUME_SIZE"));
        volSizeLabel.setFont(labelFont);
        volCommentLabel = new VLabel (bundle.getString("COMMENT"));
        volCommentLabel.setFont(labelFont);
		
		unitFactor = new HashMap();	
		// The factor is multiplied by 1024 before each next unit: KB 1024, MB 1048576, GB
		// 1073741824, TB 1099511627776, PB 1125899906842624; all of these fit in a long.
		long factor = 1024;
		unitFactor.put(bundle.getString("KB"), new Long(factor));
		factor *= 1024;
		unitFactor.put(bundle.getString("MB"), new Long(factor));
		factor *= 1024;
		unitFactor.put(bundle.getString("GB"), new Long(factor));
		factor *= 1024;
		unitFactor.put(bundle.getString("TB"), new Long(factor));
		factor *= 1024;
		unitFactor.put(bundle.getString("PB"), new Long(factor));
		
		ArrayList units = new ArrayList();
		units.add(bundle.getString("KB"));
		units.add(bundle.getString("MB"));
		units.add(bundle.getString("GB"));
		units.add(bundle.getString("TB"));
		units.add(bundle.getString("PB"));
		
		unitNames = new VComboBox(units.toArray());
		// Uses the same bundle string as the list entry, so GB is preselected.
		unitNames.setSelectedItem(bundle.getString("GB"));
		
		createEntryFields();

        volInfoPanel.setLayout(new AllocatorLayout(buildHtmlString()));
        volInfoPanel.add(volNameLabel, "volNameLbl");
        volInfoPanel.add(volName, "volName");
        volInfoPanel.add(volSizeLabel, "volSizeLbl");
        volInfoPanel.add(volSize, "volSize");
		volInfoPanel.add(unitNames, "unitNames");
        volInfoPanel.add(maxSize, "maxSize");
		volInfoPanel.add(volCommentLabel, "volCommentLbl");
		volInfoPanel.add(volumeComment, "volComment");
		
		VPanel volPanel = new VPanel (new FlowLayout(FlowLayout.CENTER));
		volPanel.setBorder ( VBorderFactory.createEmptyBorder (80, 0, 5, 0) );
		volPanel.add(volInfoPanel);
		return volPanel;
    }

    /**
     * The size field takes a FloatTextListener document and the name field an AsciiTextListener
     * document, and these govern the text each field holds.
     */
    private final void createEntryFields() {
        volName = new VTextField (17);
        volName.setDocument(new AsciiTextListener());
        volSize = new VTextField (13);
        volSize.setDocument(new FloatTextListener());
        volumeComment = new VTextField (32);
		maxSize = new VButton (bundle.getString("MAX_SIZE"));
        maxSize.setMnemonic (AllocatorHelper.getMnemonicFromString (bundle.getString("MAX_SIZE_MNEMONIC")));
		// Fills the volume size field with the maximum volume size, in the selected unit.
		maxSize.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent ae) {
                try {
                    long maxVolSize = capabilityModel.getMaximumVolumeSize(newVolumeDetails);
                    // A result of zero or less leaves the size field as it was.
                    if ( maxVolSize > 0 ) {
						String unit = unitNames.getSelectedItem().toString();
						// The division is done in float, so any fraction of a unit is kept. For
						// example, 1610612736 bytes in GB shows as 1.5.
						float maxSize = (float) maxVolSize / ((Long)unitFactor.get(unit)).longValue();
                        volSize.setText(String.valueOf (maxSize));
					}
                } catch (XError xErr) {
                    // Do nothing
                }
            } });
	}

    /**
     * Spec for AllocatorLayout: 3 rows by 4 columns. The name spans 2 columns, and the comment
     * spans 3 so that it fills the row after its label.
     */
    private final String buildHtmlString() {
        StringBuffer bufSpecs;
        bufSpecs = new StringBuffer();
        bufSpecs.append("<table rows=3 cols=4 vgap=5 hgap=8>");
        bufSpecs.append("<tr>");
        // First row.
        bufSpecs.append("<td horz=LEFT component=volNameLbl>");
        bufSpecs.append("<td horz=LEFT colspan=2 component=volName>");
        // second row.
        bufSpecs.append("<tr>");
        bufSpecs.append("<td horz=LEFT component=volSizeLbl>");
        bufSpecs.append("<td horz=LEFT component=volSize>");
		bufSpecs.append("<td horz=LEFT component=unitNames>");
		bufSpecs.append("<td horz=LEFT component=maxSize>");
		//Third row
		bufSpecs.append("<tr>");
        bufSpecs.append("<td horz=LEFT component=volCommentLbl>");
        bufSpecs.append("<td horz=LEFT colspan=3 component=volComment>");
		bufSpecs.append("</table>");
        return bufSpecs.toString();
    }

    /**
     * Checks run in order, and each failure shows a warning, focuses the field at fault and
     * returns false, so only the first problem is reported. For example, a 33-character name is
     * rejected before the size is read.
     */
    private final boolean validateData() {
        String volNameStr = volName.getText();
        String volSizeStr = volSize.getText();
        if ( volNameStr == null || volNameStr.trim().equals("") ) {
            VOptionPane.showMessageDialog(this, AllocatorUMIResource.getUMIMessage("WARNING.VOL_NAME_FIELD_MANDATORY"), AllocatorUMIResource.getProductName(), VOptionPane.WARNING_MESSAGE);
            volName.requestFocus();
            return false;
        }
        volNameStr = volNameStr.trim();
        if ( volNameStr.length () > 32) {
            VOptionPane.showMessageDialog(this, AllocatorUMIResource.getUMIMessage("WARNING.VOLUME_NAME_CANNOT_BE_GREATER_THAN_32_CHARS"), AllocatorUMIResource.getProductName(), VOptionPane.WARNING_MESSAGE);
            volName.requestFocus();
            return false;
        }
        if ( volSizeStr == null || volSizeStr.trim().equals ("") ) {
            VOptionPane.showMessageDialog(this, AllocatorUMIResource.getUMIMessage("WARNING.VOL_SIZE_FIELD_MANDATORY"), AllocatorUMIResource.getProductName(), VOptionPane.WARNING_MESSAGE);
            volSize.requestFocus();
            return false;
        }
		
		String unit = unitNames.getSelectedItem().toString();
		Double realSize = null;
		// The scaling is done in double. For example, 2.5 GB gives 2.5 * 1073741824 = 2684354560
		// bytes, and longValue below drops any fraction of a byte.
		Long factor = (Long)unitFactor.get(unit);
		
        try {
			// Text that Double cannot parse throws the NumberFormatException caught below.
			Double size = new Double(volSizeStr); 
			realSize = new Double(size.doubleValue() * factor.longValue());
        } catch (java.lang.NumberFormatException nfe) {
            VOptionPane.showMessageDialog(this, AllocatorUMIResource.getUMIMessage("WARNING.NUMERIC_VALUE_EXPECTED"), AllocatorUMIResource.getProductName(), VOptionPane.WARNING_MESSAGE);
            volSize.requestFocus();
            return false;
        }
        // For example, an entry of "0" scales to 0.0 and stops here.
        if (realSize.floatValue() == 0) {
            VOptionPane.showMessageDialog(this, AllocatorUMIResource.getUMIMessage("WARNING.VOL_SIZE_MUST_BE_GREATER_THAN_ZERO"), AllocatorUMIResource.getProductName(), VOptionPane.WARNING_MESSAGE);
            volSize.requestFocus();
            return false;
        }
		
		String volCommentStr = volumeComment.getText();

		// Keeps the text as typed with its unit, for example "2.5 GB", next to the byte count.
		String volSizeStr2 = new StringBuffer().append(volSizeStr).append(' ').append(unit).toString();

        // Any IllegalArgumentException from these setters is reported with the volume-name
        // warning. The size is set first, so it is already stored if a later setter throws.
        try {
            newVolumeDetails.setVolumeSize(realSize.longValue());
            newVolumeDetails.setVolumeSizeString(volSizeStr2);
			newVolumeDetails.setVolumeName(volNameStr);
			newVolumeDetails.setVolumeDescription(volCommentStr);
        } catch (java.lang.IllegalArgumentException iae) {
            VOptionPane.showMessageDialog(this, AllocatorUMIResource.getUMIMessage("WARNING.VOL_NAME_ALPHANUMERIC_MSG"), AllocatorUMIResource.getProductName(), VOptionPane.WARNING_MESSAGE);
            volName.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Stores the details in both maps even when validation fails, then returns 1. On success it
     * also publishes VolumeName and returns 0.
     */
    public int commit(String id) {

        if (!validateData())
        {
            m_sessionData.put("NewVolumeDetails", newVolumeDetails);
            m_configData.put("NewVolumeDetails", newVolumeDetails);
            return 1;
        }

        m_sessionData.put("NewVolumeDetails", newVolumeDetails);
        m_configData.put ( "NewVolumeDetails", newVolumeDetails );
        m_sessionData.put("VolumeName", newVolumeDetails.getVolumeName());
        m_configData.put ( "VolumeName", newVolumeDetails.getVolumeName() );

        return 0;

    }

    /**
     * Opens the help topic for this page and returns null.
     */
    public String onHelp() {
		VxVmCommon.showDocument("SA_VolumeInformationPage");
		return null;
    }
    
    /**
     * Runs from the constructor, so the bundle is ready before init and the getters use it.
     */
    private final void initFields() {
        bundle =
        AllocatorLocalizedResource.getBundle (
        "vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * Only the bundle is loaded here; the widgets are built later by init.
     */
    public AllocatorVolumeInfoPage() {
        initFields();
    }

    static {
        PAGE_ID = "VMIntVolumeInfoPage";
    }

}
