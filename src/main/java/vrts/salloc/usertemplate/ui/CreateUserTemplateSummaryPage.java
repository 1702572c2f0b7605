/*
 * Shows the last step of the user-template wizard as a read-only summary and, on finish, asks the
 * UserTemplateModel to create the template. Each time the page is shown, showing() reads the
 * parent wizard's VolumeCreationData and fills four fields: the name label and the description,
 * capability and rule text areas. actOnFinish() sends that same captured data to the model. The
 * constructor must run initBundle() before init(), because every widget caption comes from the
 * bundle.
 */
package vrts.salloc.usertemplate.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VBorderFactory;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.onegui.util.I18NUtil;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.usertemplate.UserTemplateModel;
import vrts.salloc.volume.VolumeCreationData;

public class CreateUserTemplateSummaryPage extends DefaultSFWizardPage {
    
    private Font labelFont;
    private AllocatorResource bundle;
    private UserTemplateModel userTemplateModel;
    private Color bgColor;
    private VLabel utName;
    private VTextArea utDescription;
    private VTextArea selCapText;
    private VTextArea ruleText;
    private VPanel containerPanel;
    /**
     * Assigned only in showing(), from the parent wizard, and read by actOnFinish(), so finishing
     * relies on the page having been shown first.
     */
    private VolumeCreationData newVolumeDetails;
    
    /**
     * Key under which the wizard registers this page and by which other pages name it as their
     * next or previous page.
     */
    public static String PAGE_ID = "createusertemplatesummarypage";
    
    /**
     * Builds the widget tree once, with the name row on top and the three summary sections filling
     * the rest; it reads bundle, so initBundle() must already have run.
     */
    private final void init() {
	
	bgColor = Color.white;
	containerPanel = new VPanel();
	containerPanel.setLayout(new BorderLayout());
	// Set before the panel builders run, since both apply labelFont to their labels.
	labelFont = AllocatorHelper.getLabelFont();
        
	// These two builders also assign utName, utDescription, selCapText and ruleText, which
	// showing() later fills.
	VPanel summaryInfoPanel = getSummaryInfoPanel();
	VPanel utNamePanel = getUTNamePanel();
	
        containerPanel.add(utNamePanel, BorderLayout.NORTH);
        containerPanel.add(summaryInfoPanel, BorderLayout.CENTER);
  
	containerPanel.setBorder(VBorderFactory.createEmptyBorder(0, 5, 5, 5));
	containerPanel.setBackground(bgColor);
        containerPanel.validate();
        containerPanel.repaint();
	
        // Set the title of the page
        setTitle(bundle.getString("SUMMARY_PAGE_TITLE"));
	getAccessibleContext().setAccessibleDescription(bundle.getString("SUMMARY_PAGE_TITLE"));
       
	/* Last page  */
        setNextButtonFlags(HIDDEN);
        
        setUIPanel(containerPanel);
    }
    
    /**
     * Puts the caption at WEST and the value label in CENTER with a 5-pixel left gap, so the name
     * follows its caption on a single row.
     */
    private final VPanel getUTNamePanel() {
	VPanel utNamePanel = new VPanel(new BorderLayout());
	utNamePanel.setBackground(bgColor);
	VLabel nameLabel = new VLabel(bundle.getString("UT_NAME"));
	nameLabel.setBackground(bgColor);
	nameLabel.setFont(labelFont);
	utName = new VLabel();
	utName.setBackground(bgColor);
	utName.setFont(labelFont);
	VPanel temp = new VPanel(new BorderLayout());
	temp.add(utName, BorderLayout.CENTER);
	temp.setBackground(bgColor);
	temp.setBorder(VBorderFactory.createEmptyBorder(0, 5, 0, 0));
	utNamePanel.add(nameLabel, BorderLayout.WEST);
	utNamePanel.add(temp, BorderLayout.CENTER);
	utNamePanel.setBorder(VBorderFactory.createEmptyBorder(0, 0, 5, 0));
	return utNamePanel;
    }
    
    /**
     * Stacks three equal-height rows with GridLayout(3, 1), each holding a heading, a separator
     * and a scrollable read-only text area; the local containerPanel hides the field of the same
     * name.
     */
    private final VPanel getSummaryInfoPanel() {
	
	VPanel containerPanel = new VPanel();
	
	VPanel utDescriptionContainer = new VPanel();
	utDescriptionContainer.setBackground(bgColor); 
        VLabel utDescLabel = new VLabel(bundle.getString("UT_DESCRIPTION"));
	utDescLabel.setFont(labelFont);
	utDescLabel.setBackground(bgColor);
	JSeparator utDescSeparator = new JSeparator(SwingConstants.HORIZONTAL);
        VPanel utDescLabelPanel = new VPanel();
	utDescLabelPanel.setBackground(bgColor);
	utDescLabelPanel.setLayout(new BorderLayout());
	utDescLabelPanel.add(utDescLabel, BorderLayout.CENTER);
	utDescLabelPanel.add(utDescSeparator, BorderLayout.SOUTH);
        utDescription = new VTextArea(2, 25);
	utDescription.setBackground(bgColor);
	utDescription.setEditable(false);
	VScrollPane utDescScroll = new VScrollPane(utDescription);	
	utDescScroll.setBackground(bgColor);
	utDescScroll.setBorder(VBorderFactory.createEmptyBorder());
	utDescriptionContainer.setLayout(new BorderLayout());
	utDescriptionContainer.add(utDescLabelPanel, BorderLayout.NORTH);
	utDescriptionContainer.add(utDescScroll, BorderLayout.CENTER);
	
	VPanel selCapContainer = new VPanel();
	selCapContainer.setBackground(bgColor); 
        VLabel selCapLabel = new VLabel(bundle.getString("SELECTED_CAPABILITIES"));
	selCapLabel.setFont(labelFont);
	selCapLabel.setBackground(bgColor);
	JSeparator selCapSeparator = new JSeparator(SwingConstants.HORIZONTAL);
        VPanel selCapLabelPanel = new VPanel();
	selCapLabelPanel.setBackground(bgColor);
	selCapLabelPanel.setLayout(new BorderLayout());
	selCapLabelPanel.add(selCapLabel, BorderLayout.CENTER);
	selCapLabelPanel.add(selCapSeparator, BorderLayout.SOUTH);
        selCapText = new VTextArea(2, 25);
	selCapText.setBackground(bgColor);
	selCapText.setWrapStyleWord(true);
	selCapText.setLineWrap(true);
	selCapText.setEditable(false);
	VScrollPane selCap = new VScrollPane(selCapText);	
	selCap.setBackground(bgColor);
	selCap.setBorder(VBorderFactory.createEmptyBorder());
	selCapContainer.setLayout(new BorderLayout());
	selCapContainer.add(selCapLabelPanel, BorderLayout.NORTH);
	selCapContainer.add(selCap, BorderLayout.CENTER);
	
	VPanel ruleContainerPanel = new VPanel();
	ruleContainerPanel.setBackground(bgColor); 
        VLabel ruleLabel = new VLabel(bundle.getString("RULE_SELECTION"));
	ruleLabel.setFont(labelFont);
	ruleLabel.setBackground(bgColor);
	JSeparator ruleSeparator = new JSeparator(SwingConstants.HORIZONTAL);
        VPanel ruleLabelPanel = new VPanel();
	ruleLabelPanel.setBackground(bgColor);
	ruleLabelPanel.setLayout(new BorderLayout());
	ruleLabelPanel.add(ruleLabel, BorderLayout.CENTER);
	ruleLabelPanel.add(ruleSeparator, BorderLayout.SOUTH);
        ruleText = new VTextArea(2, 25);
	ruleText.setBackground(bgColor);
	ruleText.setEditable(false);
	ruleText.setWrapStyleWord(true);
	ruleText.setLineWrap(true);
	
	VScrollPane ruleScroll = new VScrollPane(ruleText);	
	ruleScroll.setBackground(bgColor);
	ruleScroll.setBorder(VBorderFactory.createEmptyBorder());
	ruleContainerPanel.setLayout(new BorderLayout());
	ruleContainerPanel.add(ruleLabelPanel, BorderLayout.NORTH);
	ruleContainerPanel.add(ruleScroll, BorderLayout.CENTER);
	
	containerPanel.setLayout(new GridLayout(3, 1));
	containerPanel.add(utDescriptionContainer); 
        containerPanel.add(selCapContainer); 
        containerPanel.add(ruleContainerPanel);
	containerPanel.setBackground(bgColor);
	
	return containerPanel;
    }
    
    /**
     * Refills the widgets on every display, so changes made on earlier pages show up when the user
     * comes back here.
     */
    public boolean showing() {
        // Assumes the parent wizard implements UserTemplateDetailInterface; the cast fails
        // otherwise.
        newVolumeDetails = ((UserTemplateDetailInterface)m_parentHandle).getNewVolumeCreationDetail();
        utName.setText(newVolumeDetails.getUserTemplateName());
        
        utDescription.setText(newVolumeDetails.getUserTemplateDescription());
        // Builds one line per capability: its display name, then its parameters in parentheses
        // joined by the localized COMMA, e.g. "A(p, q)" followed by "B" when B has no parameters;
        // each parameter is appended through its string form.
        ArrayList capList = newVolumeDetails.getCapabilityList();
        StringBuffer capStringBuffer = new StringBuffer();
        
        if(capList != null) { 
            Iterator capitr = capList.iterator();
            while(capitr.hasNext()) {
                SelectedCapability selCap = (SelectedCapability)capitr.next();
                capStringBuffer.append(selCap.getDisplayName());
                HashMap  paramsMap = selCap.getAllParameters();
                
                // A capability with a null or empty parameter map gets no parentheses at all.
                if((paramsMap != null) && (paramsMap.size() > 0)) {
                    Set parKeys = paramsMap.keySet();
                    capStringBuffer.append("(");
                    // Marks the first parameter so that no separator comes before it.
                    boolean f = true;
                    Iterator paramitr = parKeys.iterator();
                    // Parameters appear in the order the HashMap's key set yields, which is not
                    // guaranteed to match any input order.
                    while(paramitr.hasNext()) {
                        if(f) {
                            f = false;
                        } else {
                            capStringBuffer.append(bundle.getString("COMMA"));
                        }
                        capStringBuffer.append((Parameter)paramsMap.get(paramitr.next()));
                    }
                    capStringBuffer.append(")");
                }
                
                capStringBuffer.append("\n");
            }
            
            // Drops the trailing newline, e.g. "A\nB\n" becomes "A\nB"; the size check is needed
            // because an empty list appends nothing and deleteCharAt(-1) would throw.
            if(capList.size() > 0) {
                capStringBuffer.deleteCharAt(capStringBuffer.length() - 1);
            }
        }
        
        selCapText.setText(capStringBuffer.toString());
        // Moves the caret to the start so the scroll pane shows the first line rather than the end
        // of the text.
        selCapText.setCaretPosition(0);
        
	// Turns the rule model into display text through AllocatorHelper.getSelRule.
	ruleText.setText(AllocatorHelper.getSelRule(newVolumeDetails.getRuleModel()));
	ruleText.setCaretPosition(0);
        
        return super.showing();
    }
    
    /**
     * A creation error is reported in a dialog. The wizard's own finish handling then runs only when
     * the template was created.
     */
    public void actOnFinish() {
        
        boolean createUTOperationFailed = false;
        
        try {
            // Creates the template from the data captured by the most recent showing().
            userTemplateModel.createUserTemplate(newVolumeDetails);
        } catch(XError xe) {
            createUTOperationFailed = true;
	    VOptionPane.showMessageDialog(this,
                                          AllocatorRequestHandler.getFormattedString(xe),
                                          AllocatorRequestHandler.getProductName(xe),
                                          VOptionPane.ERROR_MESSAGE);	    
        }

        if(!createUTOperationFailed) {
            super.actOnFinish();
        }
    }

    /**
     * If the model has an attribute model, goes back through the default previous page (the rule
     * page in this wizard); otherwise it skips the rule page and returns to the name page when no
     * capability is present, else to the capability page. The cast requires the parent to be a
     * CreateUserTemplateWizard.
     */
    public String actOnPrevious() 
    {
        if( userTemplateModel.getAttributeModel() != null)
        {
            return super.actOnPrevious();
        }
        else if(!((CreateUserTemplateWizard)m_parentHandle).isCapabilityPresent()) {
            return UTNamePage.PAGE_ID;
        } else {
            return UTCapabilityParameterPage.PAGE_ID;
        }
    }
    
    public void actOnHelp() {
	// Opens the help topic for this page, keyed by the id "SA_CreateUTSummaryPage".
	AllocatorHelper.showDocument("SA_CreateUTSummaryPage", m_parentHandle);
    }
    
    /**
     * Gives a fixed size of 600x450 in an English locale and 850x550 in any other locale.
     */
    public Dimension getPreferredSize(){
        if(I18NUtil.isEnglishLocale()){
            return new Dimension( 600, 450 );
        }
        else{
            return new Dimension( 850, 550 );
        }
    }
   
    private final void initBundle() {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }
    
    //Constructor
    public CreateUserTemplateSummaryPage( Wizard parent, String prevPage, int pageType, 
    		Icon watermark,ImageIcon overlayImage, UserTemplateModel userTemplateModel )
    {
        super( parent, prevPage, pageType, watermark );
	
        // Must come before init(), which reads bundle.
        initBundle();
        this.userTemplateModel = userTemplateModel;
	init();
        setWaterMark(watermark);
        setWatermarkOverlayImage(overlayImage);
    }
}
