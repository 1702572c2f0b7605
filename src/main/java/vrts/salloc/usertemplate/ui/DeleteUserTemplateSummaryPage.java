/*
 * Final page of the user template deletion wizard: it lists the templates chosen for deletion and
 * starts the deletion when the wizard finishes. init() builds a white panel with a heading and a
 * read-only, wrapping text area, and hides the Next button. showing() refreshes that text from the
 * owning wizard each time the page appears, and actOnFinish() hands off to the wizard's
 * finishAction(). The page casts its parent handle to DeleteUserTemplateWizard, so it only works
 * inside that wizard.
 */
package vrts.salloc.usertemplate.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VBorderFactory;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class DeleteUserTemplateSummaryPage extends DefaultSFWizardPage {
    public static String PAGE_ID = "deleteusertemplatesummarypage";
    
    private AllocatorResource bundle;
    
    private Font labelFont;
    
    private Color c; 
    
    private VTextArea templates;
    
    private final void init() {
        // Background shared by every panel, label, scroll pane and text area built below.
        c = Color.white;
        VPanel summaryInfoPanel = new VPanel();
        summaryInfoPanel.setLayout(new BorderLayout());
        // Set before getSummaryInfoPanel(), which applies it to the heading label.
        this.labelFont = AllocatorHelper.getLabelFont();
        VPanel tmp = getSummaryInfoPanel();
        
        summaryInfoPanel.add(tmp, BorderLayout.CENTER);
        summaryInfoPanel.setBorder(VBorderFactory.createEmptyBorder(0, 5, 5, 5
                ));
        summaryInfoPanel.setBackground(c);
        summaryInfoPanel.validate();
        summaryInfoPanel.repaint();
        setTitle(bundle.getString("SUMMARY_PAGE_TITLE"));
        getAccessibleContext().setAccessibleDescription(bundle.getString("SUMMARY_PAGE_TITLE"));
        // No page follows this one, so the Next button is hidden.
        this.setNextButtonFlags(HIDDEN);
        // This border replaces the (0,5,5,5) border set above, before the panel is installed.
        summaryInfoPanel.setBorder(VBorderFactory.createEmptyBorder(5, 5, 5, 5
                ));
        setUIPanel(summaryInfoPanel);
    }
    
    private final VPanel getSummaryInfoPanel() {
        VPanel mainpanel = new VPanel();
        
        VPanel selectedUTPanel = new VPanel();
        selectedUTPanel.setLayout(new BorderLayout());
        VLabel selectedUT = new VLabel(bundle.getString("SELECTED_UT"));
        selectedUT.setFont(this.labelFont);
        selectedUT.setBackground(c);
        VPanel newPanel = new VPanel();
        newPanel.setLayout(new BorderLayout());
        newPanel.setBackground(c);
        newPanel.add(selectedUT, BorderLayout.CENTER);
        JSeparator jsep = new JSeparator(SwingConstants.HORIZONTAL);
        newPanel.add(jsep, BorderLayout.SOUTH);
        
        // The text area is created here, so init() must have run before showing() writes to it.
        templates = new VTextArea(5, 25);
        templates.setBackground(c);
        templates.setEditable(false);
        templates.setWrapStyleWord(true);
        templates.setCaretPosition(0);
        templates.setLineWrap(true);
        VScrollPane scrollPane = new VScrollPane(templates);
        scrollPane.setBackground(c);
        scrollPane.setBorder(VBorderFactory.createEmptyBorder());
        
        selectedUTPanel.add(newPanel, BorderLayout.NORTH);
        selectedUTPanel.add(scrollPane, BorderLayout.CENTER);
        selectedUTPanel.setBackground(c);
        
        mainpanel.setLayout(new BorderLayout());
        mainpanel.setBackground(c);
        mainpanel.add(selectedUTPanel, BorderLayout.CENTER);
        return mainpanel;
    }
    
    /**
     * 
     * @see vrts.ob.gui.widgets.wizard.DefaultSFWizardPage#showing()
     */
    public boolean showing() {
        // get possible selcted utname
        ArrayList utnames = ((DeleteUserTemplateWizard) this.m_parentHandle)
                .getSelectedTemplates();
        
        // Runs every time the page appears, so going back and changing the selection updates the
        // list shown.
        templates.setText(convertArrayListToString(utnames));
        return super.showing();
    }
    
    private final String convertArrayListToString(ArrayList list) {
        // A null or empty selection leaves the text area blank.
        if ((list == null) || (list.size() == 0)) return "";
        StringBuffer templateNames = new StringBuffer();
        boolean firstTime = true;
        for (Iterator iter = list.iterator(); iter.hasNext();) {
            if (firstTime) {
                firstTime = false;
            } else templateNames.append(bundle.getString("COMMA"));
            templateNames.append(iter.next());
        }
        
        return templateNames.toString();
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see vrts.ob.gui.widgets.wizard.DefaultSFWizardPage#actOnFinish()
     */
    public void actOnFinish() {
        ((DeleteUserTemplateWizard) this.m_parentHandle).finishAction();
        // The wizard deletes the templates first, and then the superclass's default finish
        // handling runs.
        super.actOnFinish();
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see vrts.ob.gui.widgets.wizard.DefaultSFWizardPage#actOnHelp()
     */
    public void actOnHelp() {
        AllocatorHelper.showDocument("SA_DeleteUTSummaryPage", m_parentHandle);
    }
    
    /**
     * Setup all the resource bundle
     */
    private final void initBundle() {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
        
    }
    
    /**
     * Constructor
     */
    public DeleteUserTemplateSummaryPage(Wizard parentList, String backpageID,
            int pageIndex, Icon waterMark) {
        super(parentList, backpageID, pageIndex, waterMark);
        // The bundle is loaded before init(), which reads the title and label strings from it.
        initBundle();
        init();
    }
}
