/*
 * Collects a new volume's name, size with unit and disk group, and optionally bases the volume on
 * a saved user template for that disk group. Showing the page and changing the disk group both
 * refill the template list from the capability model, and selecting a template shows its
 * description. On Next or Finish, validateData checks the fields, builds or reuses a
 * VolumeCreationData, copies any template settings into it and hands it with the size text to the
 * parent wizard. actOnNext then routes to the summary page, the rule page or the default next
 * page, depending on the template and skip boxes and on whether capabilities are installed. The
 * constructor loads the bundle and stores the model before init, because building the widgets
 * reads both.
 */
package vrts.salloc.volume.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.accessibility.AccessibleContext;
import javax.swing.BoxLayout;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.ui.VCheckBox;
import vrts.common.ui.VComboBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VList;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.VTextField;
import vrts.common.ui.border.VBorderFactory;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.StatusObject;
import vrts.salloc.common.WaitOnModelBuilder;
import vrts.salloc.common.ui.AsciiTextListener;
import vrts.salloc.common.ui.FloatTextListener;
import vrts.salloc.common.ui.InitializeDialog;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.storagepool.StoragePoolObject;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;

public class TemplateSelectionPage extends DefaultWizardPage
{
    /**
     * Returned by actOnNext when validation fails, so the wizard stays on this page.
     */
    public static String PAGE_ID = "templateselectionpage";

    /**
     * Loaded by initBundle before any widget is built; every label and unit name comes from it.
     */
    private AllocatorResource bundle;
    private VCheckBox existingBtn;
    private VList userTemplates;
    private VCheckBox skipPages;
    private VTextField volName;
    private VTextField volSize;
    private VComboBox unitNames;
    private VComboBox dgName;
    private Font labelFont;

    private CapabilityModel capabilityModel;
    /**
     * Data object handed to the parent wizard; validateData creates it on first use and replaces
     * it when the chosen template changes or template use is dropped.
     */
    private VolumeCreationData newVolumeDetails;
    /**
     * Name of the template whose details were last copied into newVolumeDetails; validateData
     * compares against it so pressing Next again with the same template keeps the existing object
     * rather than reloading it; set back to null when a load fails or the template box is
     * unticked.
     */
    private String prevUserTemplName;
    /**
     * Written only by showing, from the disk group combo's selection.
     */
    private String diskGroupName;
    /**
     * Maps each localized unit label to its byte multiplier; validateData looks up the combo's
     * selected text here.
     */
    private HashMap unitFactor;
    private VTextArea utDescription;


    /**
     * Refreshes the template list for the selected disk group each time the page is shown,
     * reselecting the template already recorded in the wizard's creation data, or the first entry
     * if none is recorded; with no templates the template checkbox is disabled. Focus then goes to
     * the start of the name field.
     */
    public boolean showing()
    {
        if (dgName.getSelectedItem() != null)
        {
            diskGroupName = dgName.getSelectedItem().toString();
            ArrayList list =
                capabilityModel.getUserTemplateNames(diskGroupName);

            if (list != null && list.size() > 0)
            {
                userTemplates.setListData(list.toArray());
                existingBtn.setEnabled(true);

                // The parent wizard is cast to VolumeWizardInterface here and in the other methods
                // that reach the wizard's shared state.
                VolumeWizardInterface parentHandle =
                        (VolumeWizardInterface) m_parentHandle;
                VolumeCreationData newCreationDetail =
                    parentHandle.getNewVolumeCreationDetail();
                if (newCreationDetail != null)
                {
                    String templateName =
                        newCreationDetail.getUserTemplateName();

                    if (templateName != null)
                        userTemplates.setSelectedValue(templateName, true);
                    else
                        userTemplates.setSelectedIndex(0);
                }
                else
                    userTemplates.setSelectedIndex(0);

                if (list.size() == 0)
                    existingBtn.setEnabled(false);
            }
            else
                existingBtn.setEnabled(false);
        }

        // The list is refreshed before the superclass handling runs, and its result is returned
        // unchanged after focus is set.
        boolean b = super.showing();

        volName.requestFocus();
        volName.setCaretPosition(0);

        return b;
    }

    //---- INITIALIZATION ----------------------------------------------------

    private final void init()
    {
        AccessibleContext ac = getAccessibleContext();
        setTitle(bundle.getString("SELECT_TEMPLATE"));
        ac.setAccessibleName(bundle.getString("SELECT_TEMPLATE"));
        setDescription(bundle.getString("SELECT_EXISTING_TEMPLATE_MSG"));
        ac.setAccessibleDescription(bundle.getString("SELECT_EXISTING_TEMPLATE_MSG"));

        initUI();
    }

    private final void initUI()
    {
        // Must be set before either panel is built, since both creation methods apply this font to
        // their labels.
        labelFont = AllocatorHelper.getLabelFont();

        VPanel topPanel = createVolumeInfoPanel();
        VPanel middlePanel = createTemplateSelectionPanel();

        VPanel mainPanel = new VPanel(new BorderLayout());
        mainPanel.add(middlePanel, BorderLayout.CENTER);
        // Volume fields sit in the north slot and the template area in the center slot, so the
        // template area takes any extra height.
        mainPanel.add(topPanel, BorderLayout.NORTH);

        // Skip and Finish buttons are hidden on this page.
        setSkipButtonFlags(HIDDEN);
        setFinishButtonFlags(HIDDEN);

        // Set watermark
        setWaterMark(((VolumeWizardInterface)m_parentHandle).getWaterMark());

        // set the empty border
        mainPanel.setBorder(VBorderFactory.createEmptyBorder(2, 5, 0, 5));
        setUIPanel(mainPanel);
    }

    /**
     * Builds the unit table and unit combo, then the entry fields, then lays them out.
     * AllocatorLayout places each component by matching the string passed to add against a
     * component name in the table from buildHtmlString.
     */
    private final VPanel createVolumeInfoPanel()
    {
        VPanel outerPanel = new VPanel();
        VLabel volNameLbl = new VLabel(bundle.getString("VOLUME_NAME"));
        volNameLbl.setFont(labelFont);
        VLabel volSizeLbl = new VLabel(bundle.getString("VOLUME_SIZE"));
        volSizeLbl.setFont(labelFont);
        VLabel diskGroupLbl = new VLabel(bundle.getString("DISK_GROUP"));
        diskGroupLbl.setFont(labelFont);

        //Build unitFactor
        unitFactor = new HashMap();

        // Each unit is 1024 times the previous: KB 1024, MB 1048576, GB 1073741824, TB
        // 1099511627776, PB 1125899906842624, all well within a long.
        long factor = 1024;
        unitFactor.put(bundle.getString("KB"), new Long(factor));
        factor = factor * 1024;
        unitFactor.put(bundle.getString("MB"), new Long(factor));
        factor = factor * 1024;
        unitFactor.put(bundle.getString("GB"), new Long(factor));
        factor = factor * 1024;
        unitFactor.put(bundle.getString("TB"), new Long(factor));
        factor = factor * 1024;
        unitFactor.put(bundle.getString("PB"), new Long(factor));

        // The same localized strings serve as map keys and combo items, so the lookup in
        // validateData finds a factor for whatever unit is selected.
        ArrayList unitList = new ArrayList();
        unitList.add(bundle.getString("KB"));
        unitList.add(bundle.getString("MB"));
        unitList.add(bundle.getString("GB"));
        unitList.add(bundle.getString("TB"));
        unitList.add(bundle.getString("PB"));
        unitNames = new VComboBox(unitList.toArray());
        // GB is the unit preselected when the page is built.
        unitNames.setSelectedItem(bundle.getString("GB"));

        // Must run before the add calls below, because it creates volName, volSize and dgName.
        createEntryFields();

        outerPanel.setLayout(new AllocatorLayout(buildHtmlString()));
        outerPanel.add(volNameLbl, "volNameLbl");
        outerPanel.add(volName, "volName");
        outerPanel.add(volSizeLbl, "volSizeLbl");
        outerPanel.add(volSize, "volSize");
        outerPanel.add(unitNames, "unitNames");
        outerPanel.add(diskGroupLbl, "dgNameLbl");
        outerPanel.add(dgName, "dgName");

        VPanel volumeInfoPanel = new VPanel(new FlowLayout(FlowLayout.LEFT));
        volumeInfoPanel.add(outerPanel);
        return volumeInfoPanel;
    }

    /**
     * Creates the name and size fields with custom document models and fills the disk group combo
     * from the model; a null name list becomes an empty list, leaving the combo empty.
     */
    private final void createEntryFields()
    {
        volName = new VTextField(32);
        volName.setDocument(new AsciiTextListener());
        volSize = new VTextField(10);
        volSize.setDocument(new FloatTextListener());

        ArrayList nameList = capabilityModel.getDiskGroupNames();
        if (nameList == null)
            nameList = new ArrayList();

        dgName = new VComboBox(nameList.toArray());
        ActionListener al = null;
        // DiskGroupAction refreshes the template list whenever the disk group selection fires an
        // action.
        dgName.addActionListener(new DiskGroupAction());
    }

    /**
     * Describes a three-row, three-column grid: name label and field, where the field spans two
     * columns; size label, size field and unit combo; disk group label and combo, where the combo
     * spans two columns. Each component name must match a constraint string used in
     * createVolumeInfoPanel.
     */
    private final String buildHtmlString()
    {
        StringBuffer rows = new StringBuffer();
        rows.append("<table rows=3 cols=3 vgap=5 hgap=8>");
        rows.append("<tr>");
        rows.append("<td horz=LEFT component=volNameLbl>");
        rows.append("<td horz=LEFT colspan=2 component=volName>");

        rows.append("<tr>");
        rows.append("<td horz=LEFT component=volSizeLbl>");
        rows.append("<td horz=LEFT component=volSize>");
        rows.append("<td horz=LEFT component=unitNames>");

        rows.append("<tr>");
        rows.append("<td horz=LEFT component=dgNameLbl>");
        rows.append("<td horz=LEFT colspan=2 component=dgName>");

        rows.append("</table>");

        return rows.toString();
    }

    /**
     * Builds the template area: the enable checkbox, the template list beside a read-only
     * description, and the skip-pages checkbox stacked vertically.
     */
    private final VPanel createTemplateSelectionPanel()
    {
        VPanel templateInfoPanel = new VPanel();

        VLabel allocationLbl = new VLabel(bundle.getString("WIZARD_ALLOCTION_TEMPLATE"));
        allocationLbl.setFont(labelFont);

        // Panel for showing user template names
        userTemplates = new VList();
        userTemplates.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        userTemplates.setVisibleRowCount(6);
        VScrollPane userTempScroll = new VScrollPane(userTemplates);
        userTempScroll.setBorder(VBorderFactory.createEtchedBorder());

        // Shows the description of the newly selected template. A null selection, as when the list
        // is emptied, returns early and leaves the old text; when the model returns no details the
        // description is cleared.
        ListSelectionListener utsl = new ListSelectionListener()
        {
            public final void valueChanged(ListSelectionEvent event)
            {
                Object selectedValue = userTemplates.getSelectedValue();
                if (selectedValue == null)
                    return;

                String utName = selectedValue.toString();
                VolumeCreationData volumeData =
                    capabilityModel.getUserTemplateDetails(utName);

                utDescription.setText(volumeData != null ?
                    volumeData.getUserTemplateDescription() : "");
            }
        };
        userTemplates.addListSelectionListener(utsl);

        VLabel avbTemplatesLbl = new VLabel(bundle.getString("AVAILABLE_TEMPLATES"));
        VPanel userTempPanel = new VPanel(new BorderLayout());
        userTempPanel.add(avbTemplatesLbl, "North");
        userTempPanel.add(userTempScroll, "Center");

        // Panel for showing user template description
        utDescription = new VTextArea();
        utDescription.setBackground(Color.white);
        utDescription.setWrapStyleWord(true);
        utDescription.setCaretPosition(0);
        utDescription.setLineWrap(true);
        utDescription.setEditable(false);
        utDescription.setEnabled(false);

        VScrollPane utDescScroll = new VScrollPane(utDescription);
        utDescScroll.setBorder(VBorderFactory.createEtchedBorder());

        VLabel utDescLbl = new VLabel(bundle.getString("UT_DESCRIPTION"));
        VPanel utDescPanel = new VPanel(new BorderLayout());
        utDescPanel.add(utDescLbl, "North");
        utDescPanel.add(utDescScroll, "Center");

        // VPanel of template panel and description panel
        VPanel middlePanel = new VPanel(new GridLayout(1, 2, 15, 2));
        middlePanel.add(userTempPanel);
        middlePanel.add(utDescPanel);
        middlePanel.setBorder(VBorderFactory.createEmptyBorder(0, 30, 0, 10));

        // The checkbox starts unticked and the list disabled; the listener below enables or
        // disables the list, description and skip checkbox together.
        existingBtn = new VCheckBox(bundle.getString("EXISTING_TEMPLATES"), false);
        userTemplates.setEnabled(false);

        ActionListener temp = new ActionListener()
        {
            public final void actionPerformed(ActionEvent event)
            {
                VCheckBox obj = (VCheckBox)event.getSource();

                if (!obj.isSelected())
                {
                    userTemplates.setEnabled(false);
                    utDescription.setEnabled(false);
                    skipPages.setEnabled(false);
                }
                else
                {
                    userTemplates.setEnabled(true);
                    utDescription.setEnabled(true);
                    skipPages.setEnabled(true);
                }
            }
        };
        existingBtn.addActionListener(temp);

        VPanel btnPanel = new VPanel();
        btnPanel.setLayout(new BoxLayout(btnPanel, BoxLayout.Y_AXIS));
        VPanel expBtnPanel = new VPanel(new FlowLayout(FlowLayout.LEFT));
        expBtnPanel.add(existingBtn);
        btnPanel.add(expBtnPanel);
        btnPanel.add(middlePanel);

        // Ticked by default but disabled until the template checkbox is ticked; actOnNext only
        // acts on it when both boxes are selected.
        skipPages = new VCheckBox(bundle.getString("SKIP_PAGES"), true);
        skipPages.setEnabled(false);
        VPanel skipPagePanel = new VPanel(new FlowLayout(FlowLayout.LEFT));
        skipPagePanel.add(skipPages);
        btnPanel.add(skipPagePanel);

        templateInfoPanel.setLayout(new BorderLayout());
        templateInfoPanel.add(allocationLbl, BorderLayout.NORTH);
        templateInfoPanel.add(btnPanel, BorderLayout.CENTER);
        templateInfoPanel.setBorder(VBorderFactory.createEmptyBorder(0,5,0,3));
        return templateInfoPanel;
    }

    /**
     * Checks, in order, that the name is not blank, that the trimmed name has at most 32
     * characters, that the size is not blank and that it parses as a number. Each failure shows a
     * warning, focuses the field and returns false before anything is handed to the wizard. On
     * success it fills newVolumeDetails and passes it and the size text to the parent.
     */
    private final boolean validateData()
    {
        // validate volume name
        String tempVolName = volName.getText();
        // validate volume size
        String tempVolSize = volSize.getText();
        // validate selected Disk Group
        String dgNameStr = null;
        if (dgName.getSelectedItem() != null)
            dgNameStr = dgName.getSelectedItem().toString();

        if (tempVolName == null || tempVolName.trim().equals(""))
        {

            VOptionPane.showMessageDialog(this,
                AllocatorUMIResource.getUMIMessage(
                "WARNING.VOL_NAME_FIELD_MANDATORY"),
                AllocatorUMIResource.getProductName(),
                VOptionPane.WARNING_MESSAGE);
            volName.requestFocus();
            return false;
        }
        // The trimmed name is both the one checked for length and the one stored.
        tempVolName = tempVolName.trim();
        // check size len 32 bytes
        if (tempVolName.length() > 32)
        {
            VOptionPane.showMessageDialog(this,
                AllocatorUMIResource.getUMIMessage(
                "WARNING.VOLUME_NAME_CANNOT_BE_GREATER_THAN_32_CHARS"),
                AllocatorUMIResource.getProductName(),
                VOptionPane.WARNING_MESSAGE);
            volName.requestFocus();
            return false;
        }


        if (tempVolSize == null || tempVolSize.trim().equals(""))
        {
            VOptionPane.showMessageDialog(this,
                AllocatorUMIResource.getUMIMessage("WARNING.VOL_SIZE_FIELD_MANDATORY"),
                AllocatorUMIResource.getProductName(),
                VOptionPane.WARNING_MESSAGE);
            volSize.requestFocus();
            return false;
        }

        String selUnitName = unitNames.getSelectedItem().toString(); // get selected unit
        Long factorObj = null;
        Double bytes = null;
        try
        {
            factorObj = (Long)unitFactor.get(selUnitName);
            Double volSizeFloat = new Double(tempVolSize);
            // The size is multiplied as a double and truncated to a long when stored. For example,
            // "1.5" with GB gives 1.5 * 1073741824 = 1610612736 bytes. A double holds about 15
            // significant digits, so only very large sizes are rounded.
            bytes = new Double(volSizeFloat.doubleValue()*factorObj.longValue());
        }
        catch (NumberFormatException nf)
        {
            VOptionPane.showMessageDialog(this,
                AllocatorUMIResource.getUMIMessage("WARNING.NUMERIC_VALUE_EXPECTED"),
                AllocatorUMIResource.getProductName(),
                VOptionPane.WARNING_MESSAGE);
            volSize.requestFocus();
            return false;
        }
        // Keeps the size as typed plus the unit, for example "1.5 GB", for the parent's
        // setVolSize.
        final String volSizeStr = tempVolSize + ' ' + selUnitName;
        try
        {
            VolumeCreationData userTemplateData = null;

            // Three cases: template ticked with a different template than last time loads fresh
            // data into a new object; template unticked after one had been used replaces the
            // object to drop the template settings; otherwise the existing object is reused or a
            // first one is created.
            if (existingBtn.isSelected())
            {
                Object selectedValue = userTemplates.getSelectedValue();
                if (selectedValue != null) {
                    String utName = selectedValue.toString();
                    // With the same template as last time, userTemplateData stays null, so the
                    // existing object keeps its copied template settings and only name, size, disk
                    // group and pool are overwritten below.
                    if (!utName.equals(prevUserTemplName))
                    {
                        userTemplateData = capabilityModel.getUserTemplateDetails(utName);
                        // The fresh data object is created before the null check. On failure it is
                        // left empty and prevUserTemplName is cleared, so the next
                        // attempt retries the load.
                        newVolumeDetails = new VolumeCreationData();

                        if (userTemplateData == null)
                        {
                            prevUserTemplName = null;
                            VOptionPane.showMessageDialog(this,
                                AllocatorUMIResource.getUMIMessage("ERRMSG.CANNOT_GET_UT_DETAILS"),
                                AllocatorUMIResource.getProductName(),
                                VOptionPane.ERROR_MESSAGE);

                            return false;
                        }
                        else
                            prevUserTemplName = utName;
                    }
                }

            }
            else if (prevUserTemplName != null && !prevUserTemplName.trim().equals(""))
            {
                newVolumeDetails = new VolumeCreationData();
                prevUserTemplName = null;
            }
            else if (newVolumeDetails == null)
                newVolumeDetails = new VolumeCreationData();

            if (newVolumeDetails == null)
                newVolumeDetails = new VolumeCreationData();
            // longValue truncates any fractional byte count.
            newVolumeDetails.setVolumeSize(bytes.longValue());
            newVolumeDetails.setVolumeName(tempVolName);
            newVolumeDetails.setDiskGroupName(dgNameStr);

            // Set storage pool name
            ArrayList spList = capabilityModel.getStoragePoolNames(dgNameStr);
            // Warn and stop when the selected disk group has no storage pool
            if(spList== null || spList.size()<=0)
            {
            	VOptionPane.showMessageDialog(this,
            			AllocatorUMIResource.getUMIMessage("WARNING.NO_SP_EXIST_ON_DG"),
                		AllocatorUMIResource.getProductName(),
                		VOptionPane.WARNING_MESSAGE);
            	return false;


            }

            Iterator iter = spList.iterator();
            StoragePoolObject spObj = null;
            String spName = "";
            // Takes the first storage pool whose type equals 1; if no pool matches, spName stays
            // the empty string and that is what is stored.
            while (iter.hasNext()) // find default stor pool name
            {
                spObj = (StoragePoolObject)iter.next();
                if (spObj.getType() == 1)
                {
                    spName = spObj.getSpName();
                    break;
                }
            }
            newVolumeDetails.setStoragePoolName(spName, dgNameStr);

            // Set Capability List into VolumeCreationData object
            newVolumeDetails.setCapabilityModel(capabilityModel);

            if (userTemplateData != null)
            {
                // Each capability is wrapped in a new SelectedCapability built from the template's
                // one, so the volume's list holds its own objects rather than the template's; the
                // rule model, template list, name and description are passed as returned by the
                // template data.
                ArrayList list = userTemplateData.getCapabilityList();
                ArrayList newList = new ArrayList();
                if (list != null)
                {
                    SelectedCapability cap = null, newCap = null;
                    for (int i = 0; i < list.size(); i++)
                    {
                        cap = (SelectedCapability)list.get(i);
                        newCap = new SelectedCapability(cap);
                        newList.add(newCap);
                    }
                }

                newVolumeDetails.setCapabilityList(newList, dgNameStr);
                newVolumeDetails.setRuleModel(
                    userTemplateData.getRuleModel());

                newVolumeDetails.setTemplateList(
                    userTemplateData.getTemplateList());

                newVolumeDetails.setUserTemplateName(
                    userTemplateData.getUserTemplateName());

                newVolumeDetails.setUserTemplateDescription(
                    userTemplateData.getUserTemplateDescription());
            }
        }
        catch (IllegalArgumentException ex)
        {
            VOptionPane.showMessageDialog(this,
                AllocatorUMIResource.getUMIMessage("WARNING.VOL_NAME_ALPHANUMERIC_MSG"),
                AllocatorUMIResource.getProductName(),
                VOptionPane.WARNING_MESSAGE);
            volName.requestFocus();
            return false;
        }

        // The wizard's shared data is only updated after every check has passed.
        final VolumeWizardInterface parentHandle = (VolumeWizardInterface) m_parentHandle;
        parentHandle.setNewVolumeCreationDetail(newVolumeDetails);
        parentHandle.setVolSize(volSizeStr);

        return true;
    }


    /**
     * Routes the wizard after validation. Failure stays on this page. Template and skip both
     * ticked marks the wizard as skipped and goes to the summary page. Otherwise, if capabilities
     * are not installed for the disk group, it waits for the attribute model, flags the wizard and
     * goes to the rule page, or to the summary page when no attribute model exists; else the
     * default next page is used.
     */
    public String actOnNext()
    {
    	if(!validateData())
    	{
    		return PAGE_ID;
    	}
    	else
    	{
    		final VolumeWizardInterface parentHandle =
                (VolumeWizardInterface) m_parentHandle;
        	// The skipped flag is reset to false on every other path so a previous skip choice
        	// does not linger.
        	if(existingBtn.isSelected() && skipPages.isSelected())
        	{
        		parentHandle.setIsSkipped(true);
        		return SummaryPage.PAGE_ID;
        	}
    		else parentHandle.setIsSkipped(false);
    	}
        // Check Attribute Model
        String dgNameStr = null;

        if (dgName.getSelectedItem() != null)
            dgNameStr = dgName.getSelectedItem().toString();

        if (!capabilityModel.isCapabilityInstalled(dgNameStr))
        {
            waitOnAttributeModelBuilder();

            final VolumeWizardInterface parentHandle =
                (VolumeWizardInterface) m_parentHandle;
            parentHandle.setIsCapNotInstalled(true);

            if (capabilityModel.getAttributeModel() == null)
                return SummaryPage.PAGE_ID;
            else
                return RulePage.PAGE_ID;
        }

        ((VolumeWizardInterface)m_parentHandle).setIsCapNotInstalled(false);
        return super.actOnNext();
    }

    /**
     * Returns at once when the attribute model is already available. Otherwise it shows an
     * InitializeDialog that observes a StatusObject, which is also given with the model to a
     * WaitOnModelBuilder so progress is reported to the dialog.
     */
    private final void waitOnAttributeModelBuilder()
    {
        if (capabilityModel.isAttributeModelAvailable())
            return;

        InitializeDialog wait = new InitializeDialog(
            m_parentHandle, bundle.getString("GETTING_LUN_INFO"),
            bundle.getString("DOWNLOAD_LUNINFO_GIF"), false);
        StatusObject statusObject = new StatusObject();
        statusObject.addObserver(wait);

        WaitOnModelBuilder waitOnModelBuilder = new WaitOnModelBuilder(
            statusObject, capabilityModel);
        wait.show();
    }

    /**
     * Validates first and stops if that fails. An XError from volume creation is shown to the
     * user, but execution still continues to mark the wizard inactive and run the superclass
     * finish.
     */
    public void actOnFinish()
    {
        if(!validateData())
        	return;
        try
        {
            capabilityModel.createStorageVolume(newVolumeDetails);
        }
        catch (XError xe)
        {
            VOptionPane.showMessageDialog(
                this,
                AllocatorRequestHandler.getFormattedString(xe),
                AllocatorRequestHandler.getProductName(xe),
                VOptionPane.ERROR_MESSAGE);
        }

        ((VolumeWizardInterface)m_parentHandle).setIsActive(false);
        super.actOnFinish();
    }

    /**
     * Opens the help document registered for this page.
     */
    public void actOnHelp()
    {
        AllocatorHelper.showDocument("SA_TemplateSelectionPage", m_parentHandle);
    }

    private final void initBundle()
    {
        bundle = AllocatorLocalizedResource.getBundle(
            "vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * initBundle and the model assignment must come before init, since init builds labels from the
     * bundle and fills the disk group combo from the model.
     */
    public TemplateSelectionPage(Wizard parent, String name,
        String description, CapabilityModel model)
    {
        super(parent, name, description);
        initBundle();
        this.capabilityModel = model;
        init();
    }

    /**
     * Refills the template list for the new disk group. The current template is kept if it also
     * exists in the new group; otherwise the first entry is selected and the template checkbox is
     * unticked. Stored storage choices are cleared when the disk group differs from the one
     * recorded in newVolumeDetails.
     */
    class DiskGroupAction implements ActionListener
    {
        public void actionPerformed(ActionEvent ae)
        {
            String dgNameStr = null;
            ArrayList list = null;

            if (dgName.getSelectedItem() != null)
            {
                dgNameStr = dgName.getSelectedItem().toString();
                list = capabilityModel.getUserTemplateNames(dgNameStr);
            }

            if (list == null)
                list = new ArrayList();

            // The selected template is read before setListData replaces the entries.
            String utName = null;
            if (existingBtn.isSelected() && userTemplates.getSelectedValue() != null)
                utName = userTemplates.getSelectedValue().toString();

            userTemplates.setListData(list.toArray());
            // The template checkbox is enabled when the new group has templates.
            if (list.size() > 0)
                existingBtn.setEnabled(true);
            if (utName != null && list.contains(utName))
                userTemplates.setSelectedValue(utName, true);
            else
            {
                userTemplates.setSelectedIndex(0);
                existingBtn.setSelected(false);
            }

            if (newVolumeDetails != null)
            {
                // Compares the newly selected group with the one saved by validateData; on a
                // change the storage list is reset to empty so storage chosen for the old group is
                // not carried over.
                String regionStr = newVolumeDetails.getDiskGroupName();
                if (!dgNameStr.equals(regionStr))
                    newVolumeDetails.setStorageList(new ArrayList());
            }
        }
    }
}
