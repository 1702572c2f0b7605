package vrts.salloc.usertemplate.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.accessibility.AccessibleContext;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;

import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.VTextField;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.onegui.util.I18NUtil;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.StatusObject;
import vrts.salloc.common.WaitOnModelBuilder;
import vrts.salloc.common.ui.AsciiTextListener;
import vrts.salloc.common.ui.InitializeDialog;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.usertemplate.UserTemplateModel;
import vrts.salloc.volume.VolumeCreationData;

/** This will collect User template information: name and description**/
public class UTNamePage extends DefaultWizardPage {
    /**
     * Id returned by actOnNext to stay on this page when validation fails, and by UTRulePage to
     * jump back here when no capability is selected.
     */
    public static String PAGE_ID = "utnamepage";

    private AllocatorResource bundle ; 
    private VTextField utName;
    private VTextArea utDescription;
    private UserTemplateModel utModel;

    private VolumeCreationData newVolDetails;
    private Font labelFont;
    private boolean isEditOperation;
    private String helpid;


    /** This will initialize the wizard page interms of title,
        description, water mark
    **/
    private final void init() {
        // Must be set before getContainerPanel runs, because both labels are given this font
        // there.
        labelFont = AllocatorHelper.getLabelFont();

        VPanel containerPanel = getContainerPanel();
        // Empty border of 60 pixels above, 30 below and 10 on each side.
        containerPanel.setBorder(BorderFactory.createEmptyBorder(60,10,30,10));
        setUIPanel(containerPanel);
        setDescription(bundle.getString("UT_INFO_DESCRIPTION"));
        setTitle(bundle.getString("UT_INFO"));

        AccessibleContext pageAC = this.getAccessibleContext();
        pageAC.setAccessibleName(bundle.getString("UT_INFO"));
        pageAC.setAccessibleDescription(
            bundle.getString("UT_INFO_DESCRIPTION"));

        setFinishButtonFlags(HIDDEN);
        setSkipButtonFlags(HIDDEN);
        // m_parentHandle must implement UserTemplateDetailInterface; every page makes the same
        // cast, and any other parent throws ClassCastException.
        setWaterMark(((UserTemplateDetailInterface)m_parentHandle)
            .getWaterMark());
    }


    /** This will return the panel containing all the
        UI components; Here all UI components reside inside
        "AllocatorLayout".
    **/
    private final VPanel getContainerPanel() {

        VPanel utClient = new VPanel();
        // The layout places components by the names in buildHtmlString, so the names passed to
        // add() below must match its component= entries.
        utClient.setLayout(new AllocatorLayout(buildHtmlString()));

        // UTname panel-Label
        VLabel nameLabel = new VLabel(bundle.getString("UT_NAME"));
        nameLabel.setFont(labelFont);
        
        // UTname panel-Text 
        utName = new VTextField(30);
        // Installed before any text is set, so setText in showing() goes through this document.
        utName.setDocument(new AsciiTextListener());
        utName.getAccessibleContext().setAccessibleDescription(
            bundle.getString("UT_NAME"));
        nameLabel.setLabelFor(utName);
    
        // UTdescription panel-Label
        VLabel descrLabel = new VLabel(bundle.getString("UT_DESCRIPTION"));
        descrLabel.setFont(labelFont);
        
        // 6-Rows and 50-Cols
        utDescription = new VTextArea(6,50);
        // As with the name field, the document is replaced before showing() sets any text.
        utDescription.setDocument(new UTDescriptionListener());
        utDescription.setBackground(Color.white);
        utDescription.setWrapStyleWord(true); // on word boundaries
        utDescription.setCaretPosition(0);
        utDescription.setLineWrap(true);

        // UTdescription panel-Text
        VScrollPane utDescrScroll = new VScrollPane(utDescription);
        utDescription.getAccessibleContext().setAccessibleDescription(
            bundle.getString("UT_DESCRIPTION"));
        descrLabel.setLabelFor(utDescription);
        
        // The key "utDescription" is given to the scroll pane rather than the text area; it is the
        // scroll pane the layout places.
        utClient.add(nameLabel,"nameLabel");
        utClient.add(utName,"utName");
        utClient.add(descrLabel,"descrLabel");
        utClient.add(utDescrScroll,"utDescription");

        // FlowLayout keeps utClient at its preferred size and aligned left; the glue above and
        // below centres it vertically.
        VPanel leftContainerPanel = new VPanel(new FlowLayout(FlowLayout.LEFT));
        leftContainerPanel.add(utClient);
 
        VPanel centerContainerPanel = new VPanel();
        centerContainerPanel.setLayout(new BoxLayout(
            centerContainerPanel,BoxLayout.Y_AXIS));                
        centerContainerPanel.add(Box.createVerticalGlue());
        centerContainerPanel.add(leftContainerPanel);
        centerContainerPanel.add(Box.createVerticalGlue());

        return centerContainerPanel;
    }

    /** The will return the Html Table String which will define constraints
        for UI panel components. 
        Constraints are like border,alignment,... etc         
    **/
    private final String buildHtmlString() {
        StringBuffer buf = new StringBuffer();
        // Two rows of label and field, with 20 pixels between rows and 10 between columns.
        buf.append("<table rows=2 cols=2 vgap=20 hgap=10>");
        
        //ROW-1
        buf.append("<tr>");

        //label
        buf.append("<td horz=LEFT component=nameLabel>"); 
        buf.append("<td horz=LEFT component=utName>");

        //ROW-2
        buf.append("<tr>");

        //label
        buf.append("<td horz=LEFT component=descrLabel>"); 
        buf.append("<td horz=LEFT component=utDescription>");
        
        buf.append("</table>");
        return buf.toString();
    }

    /** This will set the UT name and description if user selects 
        edit user template and before displaying the page
    **/
    public boolean showing() {

        // get the new user template
        UserTemplateDetailInterface parentHandle = 
                (UserTemplateDetailInterface)m_parentHandle;
        // Kept in a field because validateData writes the name and description into this object
        // later.
        newVolDetails = parentHandle.getNewVolumeCreationDetail();
        String name = newVolDetails.getUserTemplateName();

        boolean b = super.showing();
        // In edit mode with a non-blank name, the name is shown trimmed and locked. The disabled
        // field also stops validateData from asking to overwrite. If the stored name is blank, the
        // field stays editable and nothing gets focus.
        if (parentHandle.isEditOperation()) {
            if (name !=null && !(name.trim().equals(""))){
                utName.setText(name.trim());
                //disable the name field 
                utName.setEnabled(false);
                utDescription.setText(newVolDetails.
                    getUserTemplateDescription());
                // Focus goes to the description because the name can no longer be changed.
                utDescription.requestFocus();
            }
        }
        else {
            utName.requestFocus();
        }
        return b;
    }

    public String actOnNext() {

        // check for valid data;if not valid stay in the same page
        if (!validateData())
            return(PAGE_ID);

        UserTemplateDetailInterface parentHandle = 
                (UserTemplateDetailInterface)m_parentHandle;

        // check if the user has selected system capability; if it is not
        // selected that means we are using default attributes.

        if (!parentHandle.isCapabilityPresent()){
            //wait for the cursor
            waitOnAttributeModelBuilder();
            // With no attribute model there is nothing to build rules from, so the rule page is
            // skipped.
            if (utModel.getAttributeModel() == null)
               return parentHandle.getSummaryPageId(); // go to summary page
            else
               return UTRulePage.PAGE_ID; // go to UTRulePage
        }

        // Get the next panel using wizard's getNextPage method
        return super.actOnNext();

    }

    /**
     * Returns at once if the attribute model is already available. Otherwise the dialog observes
     * the status object the builder is given.
     */
    private final void waitOnAttributeModelBuilder() {

        if (utModel.isAttributeModelAvailable())
            return;
        else{
            InitializeDialog  dialog = new InitializeDialog(m_parentHandle, 
                bundle.getString("GETTING_LUN_INFO"),
                bundle.getString("DOWNLOAD_LUNINFO_GIF"), false);
            StatusObject status = new StatusObject(); 
            status.addObserver(dialog);
            new WaitOnModelBuilder(status, utModel);
            dialog.show();
        }
    }

    /** This will validate the user template name and description 
        the user entered.
    **/
    private final boolean validateData() {
        
        String name = utName.getText(); 
        // A null name and a blank one give the same warning.
        if (name == null) {
            // display error message; name shouldn't be null
            VOptionPane.showMessageDialog(this, 
                AllocatorUMIResource.getUMIMessage(
                    "WARNING.UT_NAME_MANDATORY"), 
                    AllocatorUMIResource.getProductName(),
                    VOptionPane.WARNING_MESSAGE);
            return false;
        }

        // strip extra spaces and check if it's valid or not
        name = name.trim();
        if (name.equals("")){
            // display error message; name shouldn't be blank
            VOptionPane.showMessageDialog(this, 
                AllocatorUMIResource.getUMIMessage(
                    "WARNING.UT_NAME_MANDATORY"), 
                    AllocatorUMIResource.getProductName(),
                    VOptionPane.WARNING_MESSAGE);
            return false;
        }

        // Name field can not have more than 32 characters.
        int nameLength = name.length();
        // The limit applies after trimming, so "  abc  " counts as 3 characters.
        if (nameLength > 32){
            VOptionPane.showMessageDialog(this, 
            AllocatorUMIResource.getUMIMessage(
                "WARNING.UT_NAME_CANNOT_BE_GREATER_THAN_32"), 
                AllocatorUMIResource.getProductName(),
            VOptionPane.WARNING_MESSAGE);
            return false;
        }

        //First Character must start with alphabetic or "_" character
        char firstChar = name.charAt(0);
        // Index 0 exists because blank names were rejected above. isJavaIdentifierStart accepts
        // letters, '_' and currency symbols such as '$', so "$vol" passes and "9vol" does not.
        if(!Character.isJavaIdentifierStart(firstChar)){
            VOptionPane.showMessageDialog(this, 
                AllocatorUMIResource.getUMIMessage(
                    "WARNING.UT_NAME_INVALID"), 
                    AllocatorUMIResource.getProductName(),
                    VOptionPane.WARNING_MESSAGE);
            return false;
        }


        // check if name is already available; otherwise ask user
        if (utName.isEnabled() && utModel.isValidUserTemplateName(name)){
            int optionSelected =VOptionPane.showConfirmDialog(this,
                bundle.getString("OVERWRITE_UT"), 
                bundle.getString("OVERWRITE"), 
                VOptionPane.YES_NO_OPTION);
            // Any answer other than 0 keeps the user on this page with the caret at the start of
            // the name.
            if(optionSelected != VOptionPane.YES_OPTION){
                utName.grabFocus();
                utName.setCaretPosition(0);
                return false;
            }
        }

        // data is valid; set the name and Description for New volume detail
        newVolDetails.setUserTemplateName(name);
        String description = utDescription.getText();

        newVolDetails.setUserTemplateDescription(description);

        ((UserTemplateDetailInterface)m_parentHandle).
            setNewVolumeCreationDetail(newVolDetails);
        return true;
    }

    public void actOnHelp() { 
        // helpid is null unless the five-argument constructor was used.
        AllocatorHelper.showDocument(helpid,m_parentHandle); 
    }


    public Dimension getPreferredSize(){ 
        // Non-English locales get a larger page for longer translated text.
        if(I18NUtil.isEnglishLocale()){
            return new Dimension(600,450); 
        } else {
            return  new Dimension(850,550);
        }
    }

    /** Initialize the Resource Bundle **/
    private final void initBundle() {
        bundle = AllocatorLocalizedResource.
                    getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
        isEditOperation = true;
    }

    public UTNamePage(Wizard w,String id, String title, UserTemplateModel model) {
        super(w,id,title);
        // The bundle must be loaded before init(), which reads every title and label from it.
        initBundle();
        utModel = model;
        // initialize the variables
        init();
    }

    public UTNamePage(Wizard w,String id, String title, UserTemplateModel model,
        String helpid) {
        this(w, id, title, model);
        this.helpid = helpid;
    }
}
