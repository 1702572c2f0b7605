/*
 * Builds and runs the final page of a volume-creation wizard, which shows a read-only summary of
 * the choices made on earlier pages, offers to save them as a named user template, and submits the
 * volume request when the wizard finishes. The constructor loads the resource bundle and then
 * builds the whole panel tree once through init, which stores the value labels and text areas in
 * fields. Each time the page is shown, showing() pulls the current VolumeCreationData from the
 * owning AllocatorWizard and fills those fields, so the save button and actOnFinish both act on
 * the data captured by the latest showing() call. actOnPrevious picks the page to return to from
 * flags read from the wizard and the capability model.
 */
package vrts.salloc.volume.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JSeparator;

import vrts.common.ui.VButton;
import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.VTextField;
import vrts.common.ui.border.VBorderFactory;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.AsciiTextListener;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;

public class SummaryPage extends DefaultSFWizardPage
{
    private final void init()
    {
        // backgroundColor and labelFont must be set before the panel builders run, because each
        // builder reads them while creating its components.
        backgroundColor = Color.white;
        containerPanel = new VPanel();
        containerPanel.setLayout(new BorderLayout());
        labelFont = AllocatorHelper.getLabelFont();
        VPanel summaryInfoPanel = getSummaryInfoPanel();
        // Kept in a field, unlike the other sections, because a successful save later removes this
        // exact panel from containerPanel and puts a confirmation message in its place.
        templateSavePnl = getTemplateSavePanel();
        VPanel volInfoPanel = getVolInfoPanel();
        containerPanel.add(volInfoPanel, "North");
        containerPanel.add(summaryInfoPanel, "Center");
        containerPanel.add(templateSavePnl, "South");
        containerPanel.setBorder(VBorderFactory.createEmptyBorder(0, 5, 5, 5));
        containerPanel.setBackground(backgroundColor);
        containerPanel.validate();
        containerPanel.repaint();
        setTitle(bundle.getString("SUMMARY_PAGE_TITLE"));
        getAccessibleContext().setAccessibleDescription(bundle.getString("SUMMARY_PAGE_TITLE"));
        // This page has no Next step; the wizard ends here through actOnFinish.
        setNextButtonFlags(HIDDEN);
        setUIPanel(containerPanel);
    }

    private final VPanel getVolInfoPanel()
    {
        // Uses a table layout driven by the markup from buildHtmlString, so the string passed to
        // each add call below must match a component name in that markup.
        AllocatorLayout layout = new AllocatorLayout(buildHtmlString());
        VPanel panel = new VPanel(layout);
        panel.setBackground(backgroundColor);
        VLabel volNameLbl = new VLabel(bundle.getString("NAME"));
        volNameLbl.setFont(labelFont);
        volNameLbl.setBackground(backgroundColor);
        VLabel volSizeLbl = new VLabel(bundle.getString("VOLUME_SIZE"));
        volSizeLbl.setFont(labelFont);
        volSizeLbl.setBackground(backgroundColor);
        VLabel dgNameLbl = new VLabel(bundle.getString("DISK_GROUP"));
        dgNameLbl.setFont(labelFont);
        dgNameLbl.setBackground(backgroundColor);
        volName = new VLabel();
        volName.setFont(labelFont);
        volName.setBackground(backgroundColor);
        volSize = new VLabel();
        volSize.setFont(labelFont);
        volSize.setBackground(backgroundColor);
        dgName = new VLabel();
        dgName.setFont(labelFont);
        dgName.setBackground(backgroundColor);
        panel.add(volNameLbl, "volNameLbl");
        panel.add(volSizeLbl, "volSizeLbl");
        panel.add(dgNameLbl, "dgNameLbl");
        panel.add(volName, "volName");
        panel.add(volSize, "volSize");
        panel.add(dgName, "dgName");
        // Wrapping the table in the West slot of a BorderLayout keeps it at its preferred width,
        // left-aligned, instead of stretching across the page.
        VPanel panel1 = new VPanel(new BorderLayout());
        panel1.setBackground(backgroundColor);
        panel1.add(panel, "West");
        return panel1;
    }

    /**
     * Creates three titled sections (capabilities, rule, disks), each a bold label over a
     * separator with a wrapped, read-only, scrollable text area, and stacks them in a three-row
     * grid.
     */
    private final VPanel getSummaryInfoPanel()
    {
        VPanel containerPnl = new VPanel();
        VPanel selectedCapPnl = new VPanel();
        selectedCapPnl.setBackground(backgroundColor);
        VLabel selectedCapLbl = new VLabel(bundle.getString("SELECTED_CAPABILITIES"));
        selectedCapLbl.setFont(labelFont);
        selectedCapLbl.setBackground(backgroundColor);
        JSeparator lineSeparator = new JSeparator(JSeparator.HORIZONTAL);
        VPanel verticalPanel = new VPanel();
        verticalPanel.setBackground(backgroundColor);
        verticalPanel.setLayout(new BorderLayout());
        verticalPanel.add(selectedCapLbl, "Center");
        verticalPanel.add(lineSeparator, "South");
        // Created empty here and filled on each showing() call; 2 rows by 25 columns is only the
        // preferred size, since the grid stretches it.
        selCapText = new VTextArea(2, 25);
        selCapText.setBackground(backgroundColor);
        selCapText.setWrapStyleWord(true);
        selCapText.setLineWrap(true);
        selCapText.setEditable(false);
        VScrollPane selCapSb = new VScrollPane(selCapText);
        selCapSb.setBackground(backgroundColor);
        selCapSb.setBorder(VBorderFactory.createEmptyBorder());
        selectedCapPnl.setLayout(new BorderLayout());
        selectedCapPnl.add(verticalPanel, "North");
        selectedCapPnl.add(selCapSb, "Center");
        VPanel ruleSelPanel = new VPanel();
        ruleSelPanel.setBackground(backgroundColor);
        VLabel ruleSelLbl = new VLabel(bundle.getString("RULE_SELECTION"));
        ruleSelLbl.setFont(labelFont);
        ruleSelLbl.setBackground(backgroundColor);
        JSeparator lineSeparator_3_ = new JSeparator(JSeparator.HORIZONTAL);
        VPanel verticalPanel_6_ = new VPanel();
        verticalPanel_6_.setBackground(backgroundColor);
        verticalPanel_6_.setLayout(new BorderLayout());
        verticalPanel_6_.add(ruleSelLbl, "Center");
        verticalPanel_6_.add(lineSeparator_3_, "South");
        ruleText = new VTextArea(2, 25);
        ruleText.setBackground(backgroundColor);
        ruleText.setEditable(false);
        ruleText.setWrapStyleWord(true);
        ruleText.setLineWrap(true);
        VScrollPane ruleSb = new VScrollPane(ruleText);
        ruleSb.setBackground(backgroundColor);
        ruleSb.setBorder(VBorderFactory.createEmptyBorder());
        ruleSelPanel.setLayout(new BorderLayout());
        ruleSelPanel.add(verticalPanel_6_, "North");
        ruleSelPanel.add(ruleSb, "Center");
        VPanel selDisksPanel = new VPanel();
        selDisksPanel.setBackground(backgroundColor);
        VLabel selDisksLbl = new VLabel(bundle.getString("SELECTED_DISKS"));
        selDisksLbl.setFont(labelFont);
        selDisksLbl.setBackground(backgroundColor);
        JSeparator lineSeparator_1_ = new JSeparator(JSeparator.HORIZONTAL);
        VPanel verticalPanel_2_ = new VPanel();
        verticalPanel_2_.setBackground(backgroundColor);
        verticalPanel_2_.setLayout(new BorderLayout());
        verticalPanel_2_.add(selDisksLbl, "Center");
        verticalPanel_2_.add(lineSeparator_1_, "South");
        diskText = new VTextArea(2, 25);
        diskText.setBackground(backgroundColor);
        diskText.setWrapStyleWord(true);
        diskText.setLineWrap(true);
        diskText.setEditable(false);
        VScrollPane diskSb = new VScrollPane(diskText);
        diskSb.setBackground(backgroundColor);
        diskSb.setBorder(VBorderFactory.createEmptyBorder());
        selDisksPanel.setLayout(new BorderLayout());
        selDisksPanel.add(verticalPanel_2_, "North");
        selDisksPanel.add(diskSb, "Center");
        // GridLayout(3, 1) gives the three sections equal height whatever their text length, and
        // long content scrolls inside each one.
        containerPnl.setLayout(new GridLayout(3, 1));
        containerPnl.add(selectedCapPnl);
        containerPnl.add(ruleSelPanel);
        containerPnl.add(selDisksPanel);
        containerPnl.setBackground(backgroundColor);
        containerPnl.setBorder(VBorderFactory.createEmptyBorder(10, 0, 0, 0));
        return containerPnl;
    }

    /**
     * Builds the layout markup for getVolInfoPanel: three rows of two left-aligned cells, each row
     * pairing a caption with its value label, with a 3-pixel vertical and an 8-pixel horizontal
     * gap.
     */
    private final String buildHtmlString()
    {
        StringBuffer buff = new StringBuffer();
        buff.append("<table rows=3 cols=2 vgap=3 hgap=8>");
        buff.append("<tr>");
        buff.append("<td horz=LEFT component=volNameLbl>");
        buff.append("<td horz=LEFT component=volName>");
        buff.append("<tr>");
        buff.append("<td horz=LEFT component=volSizeLbl>");
        buff.append("<td horz=LEFT component=volSize>");
        buff.append("<tr>");
        buff.append("<td horz=LEFT component=dgNameLbl>");
        buff.append("<td horz=LEFT component=dgName>");
        buff.append("</table>");
        return buff.toString();
    }

    /**
     * Builds the etched "save as template" box: a question label, a name field and a right-aligned
     * Save button whose listener checks the name, saves and then swaps the box for a confirmation.
     */
    private final VPanel getTemplateSavePanel()
    {
        VPanel saveTemplatePnl = new VPanel();
        VLabel saveLbl = new VLabel(bundle.getString("SAVE_TEMPLATE_QUESTION"));
        saveLbl.getAccessibleContext().setAccessibleName(bundle.getString("SAVE_TEMPLATE_QUESTION"));
        VPanel horzPanel = new VPanel();
        horzPanel.setLayout(new BorderLayout());
        VLabel nameLbl = new VLabel(bundle.getString("NAME"));
        nameLbl.getAccessibleContext().setAccessibleName(bundle.getString("NAME"));
        nameLbl.setFont(labelFont);
        nameText = new VTextField(20);
        // The field's text goes into an AsciiTextListener document, so input is handled by that
        // class rather than by a plain document.
        nameText.setDocument(new AsciiTextListener());
        horzPanel.add(nameLbl, "West");
        horzPanel.add(nameText, "Center");
        horzPanel.setBorder(VBorderFactory.createEmptyBorder(3, 3, 0, 5));
        VPanel savePanel = new VPanel();
        savePanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        VButton saveBtn = new VButton(bundle.getString("SAVE"));
        saveBtn.getAccessibleContext().setAccessibleName(bundle.getString("SAVE"));
        // The mnemonic key comes from its own localized string, so it can follow the translated
        // button label.
        saveBtn.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("SAVE_MNEMONIC")));
        saveBtn.setMargin(new Insets(2, 9, 2, 9));
        savePanel.add(saveBtn);
        saveBtn.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent e)
            {
                // Checks run in a fixed order: empty name, then first character, then duplicate
                // name. Each failure shows a warning and returns before anything is stored.
                String userTemplateName = nameText.getText();
                if (userTemplateName == null || userTemplateName.trim().equals(""))
                {
                    VOptionPane.showMessageDialog(SummaryPage.this, AllocatorUMIResource.getUMIMessage("WARNING.SAVE_ERROR_MSG"), AllocatorUMIResource.getProductName(), VOptionPane.WARNING_MESSAGE);
                    return;
                }
                // The first character is tested on the untrimmed text, so " vol" is rejected
                // because a space cannot start a Java identifier, while "_vol" and "vol1" pass and
                // "1vol" does not.
                if (!Character.isJavaIdentifierStart(userTemplateName.charAt(0)))
                {
                    VOptionPane.showMessageDialog(SummaryPage.this, AllocatorUMIResource.getUMIMessage("WARNING.UT_NAME_INVALID"), AllocatorUMIResource.getProductName(), VOptionPane.WARNING_MESSAGE);
                    return;
                }
                // Matching is exact and case-sensitive through equals on each entry's toString, so
                // "Vol" and "vol" count as different templates.
                ArrayList existingTemplates = capabilityModel.getUserTemplateNames();
                boolean alreadyExists = false;
                if (existingTemplates != null)
                {
                    Iterator iter = existingTemplates.iterator();
                    while (iter.hasNext())
                    {
                        String existingName = iter.next().toString();
                        if (userTemplateName.equals(existingName))
                        {
                            alreadyExists = true;
                            break;
                        }
                    }
                }
                if (alreadyExists)
                {
                    // Only an explicit Yes continues; No or closing the dialog leaves the existing
                    // template untouched.
                    int overwrite = VOptionPane.showConfirmDialog(SummaryPage.this, bundle.getString("OVERWRITE_UT"), bundle.getString("OVERWRITE"), VOptionPane.YES_NO_OPTION);
                    if (overwrite != VOptionPane.YES_OPTION)
                        return;
                }
                // The name is written into the shared newVolumeDetails object, so it stays set
                // even if createUserTemplate fails, and actOnFinish later submits this same
                // object. showing() must have run first, because newVolumeDetails is only assigned
                // there.
                newVolumeDetails.setUserTemplateName(userTemplateName);
                try
                {
                    capabilityModel.createUserTemplate(newVolumeDetails);
                }
                catch (XError err)
                {
                    // On failure the error text and title come from the XError, and the save form
                    // stays in place so the user can try again.
                    String msg = AllocatorRequestHandler.getFormattedString(err);
                    VOptionPane.showMessageDialog(SummaryPage.this, msg, AllocatorRequestHandler.getProductName(err), VOptionPane.ERROR_MESSAGE);
                    return;
                }
                // Replace the save form with a confirmation message
                saveMsgPanel = new VPanel();
                saveMsgPanel.setLayout(new BorderLayout());
                VTextArea saveMsgText = new VTextArea(4, 25);
                saveMsgText.setText(bundle.getString("SAVE_TEMPLATE_MSG") + userTemplateName);
                saveMsgText.getAccessibleContext().setAccessibleName(bundle.getString("SAVE_TEMPLATE_MSG") + userTemplateName);
                saveMsgText.setEditable(false);
                saveMsgText.setLineWrap(true);
                saveMsgText.setWrapStyleWord(true);
                saveMsgText.setBackground(Color.white);
                saveMsgPanel.add(saveMsgText, "Center");
                saveMsgPanel.setBorder(VBorderFactory.createEtchedBorder());
                // After this swap the save form is gone for the life of this page object, since
                // nothing shown here adds templateSavePnl back; validate and repaint are needed
                // for Swing to lay out and draw the changed children.
                containerPanel.remove(templateSavePnl);
                containerPanel.add(saveMsgPanel, "South");
                containerPanel.validate();
                containerPanel.repaint();
            }

        });
        saveTemplatePnl.setLayout(new BorderLayout());
        saveTemplatePnl.add(saveLbl, "North");
        saveTemplatePnl.add(horzPanel, "Center");
        saveTemplatePnl.add(savePanel, "South");
        saveTemplatePnl.setBorder(VBorderFactory.createEtchedBorder());
        return saveTemplatePnl;
    }

    /**
     * Runs each time the page is shown: it refreshes newVolumeDetails from the wizard and rewrites
     * every summary field, so edits made on earlier pages after going back are reflected.
     */
    public boolean showing()
    {
        AllocatorWizard allocWizard = (AllocatorWizard)m_parentHandle;
        newVolumeDetails = allocWizard.getNewVolumeCreationDetail();
        volName.setText(newVolumeDetails.getVolumeName());
        // The size text comes from the wizard itself, not from newVolumeDetails, and is shown as
        // given.
        String strVolSize = allocWizard.getVolSize();
        volSize.setText(strVolSize);
        dgName.setText(newVolumeDetails.getDiskGroupName());
        ArrayList selCaps = newVolumeDetails.getCapabilityList();
        StringBuffer capBuffer = new StringBuffer();
        if (selCaps != null)
        {
            SelectedCapability cap;
            // The body assigns cap and the update clause then appends its name plus the separator,
            // so each capability is added once, followed by a separator. With capabilities A and B
            // and a one-character separator ",", the buffer becomes "A,B," and the next step trims
            // it to "A,B".
            for (Iterator selCapIter = selCaps.iterator(); selCapIter.hasNext(); capBuffer.append(cap.getCapabilityName()).append(bundle.getString("COMMA")))
                cap = (SelectedCapability)selCapIter.next();

            // Drop the trailing separator
            if (selCaps.size() > 0)
                capBuffer.deleteCharAt(capBuffer.length() - 1);
        }
        selCapText.setText(capBuffer.toString());
        // Moving the caret to position 0 scrolls the area back to the first line after the text is
        // replaced.
        selCapText.setCaretPosition(0);
        // The rule text is produced by AllocatorHelper from the rule model, and this page shows it
        // without change.
        ruleText.setText(AllocatorHelper.getSelRule(newVolumeDetails.getRuleModel()));
        ruleText.setCaretPosition(0);
        ArrayList selDisks = newVolumeDetails.getStorageList();
        if (selDisks != null)
        {
            StringBuffer diskBuffer = new StringBuffer();
            Iterator selDiskIter = selDisks.iterator();
            // hasNext and next are both taken from selDiskIter, so each disk is appended exactly
            // once.
            for (Iterator iterator = selDisks.iterator(); selDiskIter.hasNext(); diskBuffer.append(selDiskIter.next()).append(bundle.getString("COMMA")));
            // Here emptiness is tested on the buffer rather than on the list size, but the effect
            // is the same: an empty list leaves an empty buffer and nothing is deleted.
            if (diskBuffer.length() > 0)
                diskBuffer.deleteCharAt(diskBuffer.length() - 1);
            diskText.setText(diskBuffer.toString());
            diskText.setCaretPosition(0);
        }
        // Stored so actOnPrevious can send the user straight back to template selection when the
        // earlier pages were skipped.
        isSkipped = allocWizard.isIsSkipped();
        templateSavePnl.requestFocus();
        return super.showing();
    }

    /**
     * Submits the volume request built from the data captured by showing(). An XError is reported
     * in a dialog, but the wizard is still marked inactive and the finish still goes through in
     * either case.
     */
    public void actOnFinish()
    {
        try
        {
            capabilityModel.createStorageVolume(newVolumeDetails);
        }
        catch (XError err)
        {
            VOptionPane.showMessageDialog(SummaryPage.this, AllocatorRequestHandler.getFormattedString(err), AllocatorRequestHandler.getProductName(err), VOptionPane.ERROR_MESSAGE);
        }
        ((AllocatorWizard)m_parentHandle).setIsActive(false);
        super.actOnFinish();
    }

    /**
     * Chooses the page Back returns to, with checks in priority order: a skipped flow goes to
     * template selection; otherwise a non-null attribute model leaves the choice to the
     * superclass; otherwise the wizard's capability-not-installed flag picks template selection,
     * and the capability parameter page is the default.
     */
    public String actOnPrevious()
    {
        if (isSkipped)
            return TemplateSelectionPage.PAGE_ID;
        if (capabilityModel.getAttributeModel() != null)
            return super.actOnPrevious();
        if (((AllocatorWizard)m_parentHandle).isIsCapNotInstalled())
            return TemplateSelectionPage.PAGE_ID;
        else
            return CapabilityParameterPage.PAGE_ID;
    }

    public void actOnHelp()
    {
        // Opens the help topic for this page, using the wizard as the owner.
        AllocatorHelper.showDocument("SA_SummaryPage", m_parentHandle);
    }

    private final void initBundle()
    {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * The order of steps matters: the bundle has to be loaded before init, because init's builders
     * read every caption from it, and capModel is stored before the save listener can use it.
     */
    public SummaryPage(Wizard owner, String name, int pindex, Icon icon, CapabilityModel capModel)
    {
        super(owner, name, pindex, icon);
        initBundle();
        capabilityModel = capModel;
        init();
    }

    /**
     * Identifier other pages use to route navigation back to this page; it is assigned in the
     * static block below.
     */
    public static String PAGE_ID;
    private AllocatorResource bundle;
    private CapabilityModel capabilityModel;
    /**
     * Null until the first showing() call, which replaces it on every display; both the save
     * button and actOnFinish read it.
     */
    private VolumeCreationData newVolumeDetails;
    private Font labelFont;
    private VTextField nameText;
    private Color backgroundColor;
    private VLabel volName;
    private VLabel volSize;
    private VLabel dgName;
    private VTextArea selCapText;
    private VTextArea ruleText;
    private VTextArea diskText;
    private VPanel containerPanel;
    private VPanel templateSavePnl;
    /**
     * Created only after a successful template save, when it takes the South slot in place of
     * templateSavePnl.
     */
    private VPanel saveMsgPanel;

    /**
     * Copied from the wizard in showing() and read only by actOnPrevious.
     */
    private boolean isSkipped;

    static 
    {
        PAGE_ID = "summarypage";
    }
}
