/*
 * The last page of the transform-volume wizard. At construction it builds a white panel: volume
 * and disk group names at the top, three read-only text areas (capabilities with parameters, rule
 * statement, disks) in the middle, and a user-template save form at the bottom. Each time the page
 * is shown, showing() reads the wizard's shared VolumeCreationData, fills those fields, and puts
 * the save form back if a save message had replaced it. The Save button checks the name, asks
 * before overwriting an existing template, and passes the same data to the capability model.
 * Finish passes it to transformVolume, and Previous picks the earlier page from the wizard's
 * flags.
 */
package vrts.salloc.volume.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JSeparator;
import javax.swing.LayoutFocusTraversalPolicy;
import javax.swing.SwingConstants;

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
import vrts.salloc.capability.Parameter;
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

/**
 * This class is used to display capabilities,parameters and rule statement 
 * on summary page.
 *
 */
public class TransformVolumeSummaryPage extends DefaultSFWizardPage {
    /**
     * Key the wizard registers this page under. TransformVolumeWizard returns it from
     * getSummaryPageId, and RulePage is built with it as its next page.
     */
    public static String PAGE_ID = "transformvolumesummarypage";

    /**
     * Assigned by initBundle, which the constructor calls before init, because init and every
     * panel builder read labels from it.
     */
    private AllocatorResource  bundle;

    /**
     * Given by the constructor. The Save handler uses it to list and create user templates,
     * actOnFinish uses it to run the transform, and actOnPrevious checks its attribute model.
     */
    private CapabilityModel    capabilityModel;

    // wizard data
    private VolumeCreationData newVolumeDetails;

    // Text Field to accept template name
    private VTextField         nameText;

    // Label for volume name and 
    // disk group name
    private VLabel             volName;
    private VLabel             dgName;

    // Text area for selected capabilities,
    // rule statements and disks
    private VTextArea          selCapText;
    /**
     * Like selCapText, this is replaced in full by showing() on every display.
     */
    private VTextArea          ruleText;
    /**
     * Keeps its previous text when the wizard's storage list is null, because showing() only sets
     * it for a non-null list.
     */
    private VTextArea          diskText;
    /**
     * Root panel handed to setUIPanel. Its South slot alternates between templateSavePnl and
     * saveMsgPanel.
     */
    private VPanel             containerPanel;

    private Font               labelFont;
    private Color              bgColor;

    // Save Panel
    private VPanel             templateSavePnl;

    // Panel which display User Template saved message
    private VPanel             saveMsgPanel;

    /**
     * Builds the page UI
     */
    private final void init() {
        // bgColor and labelFont must be set before the panel builders below run, since every label
        // and panel they create reads both fields.
        bgColor = Color.white;
        containerPanel = new VPanel();
        containerPanel.setLayout( new BorderLayout() );
        labelFont = AllocatorHelper.getLabelFont();

        // define panel for holding summary as SELECTED_CAPABILITIES etc.
        VPanel summaryInfoPanel = getSummaryInfoPanel();
        // Panel to save UT
        templateSavePnl = getTemplateSavePanel();
        // define panel for Volume and Disk Group names
        VPanel volInfoPanel = getVolInfoPanel();
        containerPanel.add( volInfoPanel, "North" );
        containerPanel.add( summaryInfoPanel, "Center" );
        // templateSavePnl is kept in a field because the Save handler removes it from the South
        // slot and showing() puts it back.
        containerPanel.add( templateSavePnl, "South" );
        containerPanel
                .setBorder( VBorderFactory.createEmptyBorder( 0, 5, 5, 5 ) );
        containerPanel.setBackground( bgColor );
        containerPanel.validate();
        containerPanel.repaint();
        setTitle( bundle.getString( "SUMMARY_PAGE_TITLE" ) );
        getAccessibleContext()
                .setAccessibleDescription( bundle
                        .getString( "SUMMARY_PAGE_TITLE" ) );
        // Next is hidden on this page; moving forward goes through Finish, handled by actOnFinish.
        setNextButtonFlags( HIDDEN );

        setUIPanel( containerPanel );

    }

    /**
     * Function which returns a panel which containg volume name and disk group
     * name
     * 
     * @return VPanel
     */
    private final VPanel getVolInfoPanel() {

        // Panel to display volume name and disk group name
        // using AllocatorLayout layout
        AllocatorLayout allocLayout = new AllocatorLayout(
                buildHtmlString() );
        // AllocatorLayout places children by the table markup from buildHtmlString. The constraint
        // strings given to add below must match its component= names; for example, "volName" lands
        // in row one, column two.
        VPanel dataPanel = new VPanel( allocLayout );
        dataPanel.setBackground( bgColor );
        // Label for volume name
        VLabel volNameLbl = new VLabel( bundle.getString( "NAME" ) );
        volNameLbl.setFont( labelFont );
        volNameLbl.setBackground( bgColor );

        // Label for Disk Group name
        VLabel dgNameLbl = new VLabel( bundle.getString( "DISK_GROUP" ) );
        dgNameLbl.setFont( labelFont );
        dgNameLbl.setBackground( bgColor );

        // Actual Values for volume name and disk group names
        volName = new VLabel();
        volName.setFont( labelFont );
        volName.setBackground( bgColor );
        dgName = new VLabel();
        dgName.setFont( labelFont );
        dgName.setBackground( bgColor );

        dataPanel.add( volNameLbl, "volNameLbl" );
        dataPanel.add( dgNameLbl, "dgNameLbl" );
        dataPanel.add( volName, "volName" );
        dataPanel.add( dgName, "dgName" );

        // Putting the grid in BorderLayout's West keeps it at its preferred width on the left
        // instead of stretching across the page.
        VPanel panel = new VPanel( new BorderLayout() );
        panel.setBackground( bgColor );
        panel.add( dataPanel, "West" );
        return panel;

    }

    /**
     * Function returning a panel which contains selected capabilities, rule
     * statments and disks
     * 
     * @return VPanel
     */
    private final VPanel getSummaryInfoPanel() {

        // Builds three sections with the same shape (a header label over a separator, then a
        // read-only word-wrapping text area in a borderless scroll pane) and stacks them.
        VPanel summaryInfoPanel = new VPanel();
        // Panel for selected capability
        VPanel selCapPanel = new VPanel();
        selCapPanel.setBackground( bgColor );
        // label for selected capability
        VLabel selCapLabel = new VLabel( bundle
                .getString( "SELECTED_CAPABILITIES" ) );
        selCapLabel.setFont( labelFont );
        selCapLabel.setBackground( bgColor );

        // add separator below selected capability label
        JSeparator selCapSep = new JSeparator( SwingConstants.HORIZONTAL );
        VPanel selCapHdr = new VPanel();
        selCapHdr.setBackground( bgColor );
        selCapHdr.setLayout( new BorderLayout() );
        selCapHdr.add( selCapLabel, BorderLayout.CENTER );
        selCapHdr.add( selCapSep, BorderLayout.SOUTH );

        // Selected capability text area
        selCapText = new VTextArea( 2, 25 );
        selCapText.setBackground( bgColor );
        selCapText.setWrapStyleWord( true );
        selCapText.setLineWrap( true );
        // Read-only; only showing() writes to it.
        selCapText.setEditable( false );

        VScrollPane scrollPane = new VScrollPane( selCapText );
        scrollPane.setBackground( bgColor );
        scrollPane.setBorder( VBorderFactory.createEmptyBorder() );

        // add to selected capability panel
        selCapPanel.setLayout( new BorderLayout() );
        selCapPanel.add( selCapHdr, BorderLayout.NORTH );
        selCapPanel.add( scrollPane, BorderLayout.CENTER );

        // Rule Selection Panel
        VPanel ruleSelPanel = new VPanel();
        ruleSelPanel.setBackground( bgColor );

        // label for Rule Selection
        VLabel ruleSelectionLabel = new VLabel( bundle
                .getString( "RULE_SELECTION" ) );
        ruleSelectionLabel.setFont( labelFont );
        ruleSelectionLabel.setBackground( bgColor );

        // separator for Rule Selection text
        JSeparator ruleSelSep = new JSeparator( SwingConstants.HORIZONTAL );
        VPanel ruleSelHdr = new VPanel();
        ruleSelHdr.setBackground( bgColor );
        ruleSelHdr.setLayout( new BorderLayout() );
        ruleSelHdr.add( ruleSelectionLabel, BorderLayout.CENTER );
        ruleSelHdr.add( ruleSelSep, BorderLayout.SOUTH );

        // rule statement text
        ruleText = new VTextArea( 2, 25 );
        ruleText.setBackground( bgColor );
        ruleText.setEditable( false );
        ruleText.setWrapStyleWord( true );
        ruleText.setLineWrap( true );

        VScrollPane ruleScroll = new VScrollPane( ruleText );
        ruleScroll.setBackground( bgColor );
        ruleScroll.setBorder( VBorderFactory.createEmptyBorder() );

        // add rule statement to rule selection panel
        ruleSelPanel.setLayout( new BorderLayout() );
        ruleSelPanel.add( ruleSelHdr, BorderLayout.NORTH );
        ruleSelPanel.add( ruleScroll, BorderLayout.CENTER );

        // Selected Disks Panel
        VPanel selDisksPanel = new VPanel();
        selDisksPanel.setBackground( bgColor );

        // label for selected disks
        VLabel selDiskLabel = new VLabel( bundle.getString( "SELECTED_DISKS" ) );
        selDiskLabel.setFont( labelFont );
        selDiskLabel.setBackground( bgColor );

        // selected disks label separator
        JSeparator selDiskSep = new JSeparator( SwingConstants.HORIZONTAL );
        VPanel selDiskHdr = new VPanel();
        selDiskHdr.setBackground( bgColor );
        selDiskHdr.setLayout( new BorderLayout() );

        selDiskHdr.add( selDiskLabel, BorderLayout.CENTER );
        selDiskHdr.add( selDiskSep, BorderLayout.SOUTH );

        // text box for disks
        diskText = new VTextArea( 2, 25 );
        diskText.setBackground( bgColor );
        diskText.setWrapStyleWord( true );
        diskText.setLineWrap( true );
        diskText.setEditable( false );

        VScrollPane diskScroll = new VScrollPane( diskText );
        diskScroll.setBackground( bgColor );
        diskScroll.setBorder( VBorderFactory.createEmptyBorder() );

        // add to selected disks text panel
        selDisksPanel.setLayout( new BorderLayout() );
        selDisksPanel.add( selDiskHdr, BorderLayout.NORTH );
        selDisksPanel.add( diskScroll, BorderLayout.CENTER );

        // add everything to summary info panel
        summaryInfoPanel.setLayout( new GridLayout( 3, 1 ) );

        // The 3x1 GridLayout gives each section an equal third of the height, in the order
        // capabilities, rule, disks.
        summaryInfoPanel.add( selCapPanel );
        summaryInfoPanel.add( ruleSelPanel );
        summaryInfoPanel.add( selDisksPanel );
        summaryInfoPanel.setBackground( bgColor );
        // The 10-pixel top gap separates these sections from the name labels above.
        summaryInfoPanel.setBorder( VBorderFactory.createEmptyBorder( 10, 0, 0,
                0 ) );

        return summaryInfoPanel;

    }

    /**
     * Builds the table
     * 
     * @return String
     */
    private final String buildHtmlString() {

        // Two rows of two LEFT-aligned cells, with a vertical gap of 3 and a horizontal gap of 8.
        // Each component= value is the constraint string that getVolInfoPanel uses when adding
        // that label.
        StringBuffer html = new StringBuffer();
        html.append( "<table rows=2 cols=2 vgap=3 hgap=8>" );
        html.append( "<tr>" );
        html.append( "<td horz=LEFT component=volNameLbl>" );
        html.append( "<td horz=LEFT component=volName>" );
        html.append( "<tr>" );
        html.append( "<td horz=LEFT component=dgNameLbl>" );
        html.append( "<td horz=LEFT component=dgName>" );

        html.append( "</table>" );
        return html.toString();

    }

    /**
     * Function to build Save UT Panel
     * 
     * @return VPanel
     */
    private final VPanel getTemplateSavePanel() {
        // This local shadows the field. init assigns the field from the return value, so the field
        // is set before any Save click can read it.
        VPanel templateSavePnl = new VPanel();
        // Label
        VLabel saveUTLabel = new VLabel( bundle
                .getString( "SAVE_TEMPLATE_QUESTION" ) );
        saveUTLabel.getAccessibleContext().setAccessibleName(
                bundle.getString( "SAVE_TEMPLATE_QUESTION" ) );

        VPanel namePnl = new VPanel();
        namePnl.setLayout( new BorderLayout() );
        // Label for text field to accept name of UT
        VLabel nameLabel = new VLabel( bundle.getString( "NAME" ) );
        nameLabel.getAccessibleContext().setAccessibleName(
                bundle.getString( "NAME" ) );
        nameLabel.setFont( labelFont );

        // Text Box to accept User template name
        nameText = new VTextField( 20 );

        nameText.setDocument( new AsciiTextListener() );
        // Add Label and Text field
        namePnl.add( nameLabel, BorderLayout.WEST );
        namePnl.add( nameText, BorderLayout.CENTER );
        namePnl.setBorder( VBorderFactory.createEmptyBorder( 3, 3, 0, 5 ) );
        // Add Save Button
        VPanel btnPnl = new VPanel();
        FlowLayout flowLayout = new FlowLayout( FlowLayout.RIGHT );
        btnPnl.setLayout( flowLayout );
        VButton saveBtn = new VButton( bundle.getString( "SAVE" ) );
        saveBtn.getAccessibleContext().setAccessibleName(
                bundle.getString( "SAVE" ) );
        saveBtn.setMnemonic( AllocatorHelper.getMnemonicFromString( bundle
                .getString( "SAVE_MNEMONIC" ) ) );
        // Custom margins of 2 pixels top and bottom and 9 pixels left and right around the Save
        // label.
        saveBtn.setMargin( new Insets( 2, 9, 2, 9 ) );
        btnPnl.add( saveBtn );
        // action Listener for Save button
        saveBtn.addActionListener( new ActionListener() {

            // Checks run in order: blank name, bad first character, existing name with overwrite
            // prompt, then template creation. Each failure returns early and leaves the form in
            // place so the user can edit and retry.
            public final void actionPerformed( ActionEvent actionEvent ) {
                // Save User Template before running
                String uname = nameText.getText();
                // A name of only spaces counts as empty, since "   " trims to "". A non-blank name
                // is not trimmed, so " vol" reaches the next check with a leading space.
                if( uname == null || uname.trim().equals( "" ) ) {
                    // we have a invalid name
                    VOptionPane
                            .showMessageDialog(
                                    TransformVolumeSummaryPage.this,
                                    AllocatorUMIResource
                                            .getUMIMessage( "WARNING.SAVE_ERROR_MSG" ),
                                    AllocatorUMIResource.getProductName(),
                                    VOptionPane.WARNING_MESSAGE );
                    return;
                }

                else if( !Character.isJavaIdentifierStart( uname.charAt( 0 ) ) ) {
                    VOptionPane
                            .showMessageDialog(
                                    TransformVolumeSummaryPage.this,
                                    AllocatorUMIResource
                                            .getUMIMessage( "WARNING.UT_NAME_INVALID" ),
                                    AllocatorUMIResource.getProductName(),
                                    VOptionPane.WARNING_MESSAGE );
                    return;
                }

                // if the template exists then throw up an overwrite dialog,
                // if user says No abort the save process

                boolean exists = false;
                // The match is a case-sensitive equals against each element's toString. A null
                // list means no existing templates, so no overwrite prompt.
                ArrayList userTemplateNames = capabilityModel
                        .getUserTemplateNames();
                if( userTemplateNames != null ) {

                    for( Object templateName : userTemplateNames ) {
                        if( uname.equals( templateName.toString() ) ) {
                            exists = true;
                            break;
                        }
                    }
                }
                if( exists ) {
                    int overWrite = VOptionPane.showConfirmDialog(
                            TransformVolumeSummaryPage.this, bundle
                                    .getString( "OVERWRITE_UT" ), bundle
                                    .getString( "OVERWRITE" ),
                            VOptionPane.YES_NO_OPTION );
                    // Any answer other than Yes, including closing the dialog, cancels the save.
                    if( overWrite != VOptionPane.YES_OPTION ) {
                        return;
                    }
                }

                // The name is stored in the shared wizard data before creation is tried, and it
                // stays stored if createUserTemplate throws.
                newVolumeDetails.setUserTemplateName( uname );

                try {
                    capabilityModel.createUserTemplate( newVolumeDetails );
                } catch( XError e ) {
                    // The XError is turned into formatted text and a product title for the error
                    // dialog. The return keeps the save form shown.
                    String errstr = AllocatorRequestHandler
                            .getFormattedString( e );
                    String producttitile = AllocatorRequestHandler
                            .getProductName( e );
                    VOptionPane.showMessageDialog(
                            TransformVolumeSummaryPage.this, errstr,
                            producttitile, VOptionPane.ERROR_MESSAGE );

                    return;
                }

                // On success a read-only message, the SAVE_TEMPLATE_MSG text followed by the name,
                // replaces the form. It is kept in saveMsgPanel so showing() can swap the form
                // back on a later visit.
                saveMsgPanel = new VPanel();
                saveMsgPanel.setLayout( new BorderLayout() );
                VTextArea saveMsg = new VTextArea( 4, 25 );
                saveMsg
                        .setText( bundle.getString( "SAVE_TEMPLATE_MSG" )
                                + uname );

                saveMsg.getAccessibleContext().setAccessibleName(
                        bundle.getString( "SAVE_TEMPLATE_MSG" ) + uname );

                saveMsg.setEditable( false );
                saveMsg.setLineWrap( true );
                saveMsg.setWrapStyleWord( true );
                saveMsg.setBackground( Color.white );
                saveMsgPanel.add( saveMsg, BorderLayout.CENTER );
                saveMsgPanel.setBorder( VBorderFactory.createEtchedBorder() );
                // The old panel is removed first because a BorderLayout region holds one
                // component. validate and repaint then re-lay out the page.
                containerPanel.remove( TransformVolumeSummaryPage.this.templateSavePnl );
                containerPanel.add( saveMsgPanel, BorderLayout.SOUTH );
                containerPanel.validate();
                containerPanel.repaint();
            }
        } );

        // Add sub panels to main panel
        templateSavePnl.setLayout( new BorderLayout() );

        templateSavePnl.add( saveUTLabel, BorderLayout.NORTH );
        templateSavePnl.add( namePnl, BorderLayout.CENTER );
        templateSavePnl.add( btnPnl, BorderLayout.SOUTH );
        templateSavePnl.setBorder( VBorderFactory.createEtchedBorder() );
        return templateSavePnl;
    }

    public boolean showing() {
        // Fetched on every showing, so edits made on earlier pages appear here. m_parentHandle
        // must be a TransformVolumeWizard or this cast fails.
        newVolumeDetails = ((TransformVolumeWizard)m_parentHandle)
                .getNewVolumeCreationDetail();

        // set Volume Name and Disk Group
        volName.setText( newVolumeDetails.getVolumeName() );
        dgName.setText( newVolumeDetails.getDiskGroupName() );

        // get selected capability list
        ArrayList caplist = newVolumeDetails.getCapabilityList();

        // display capability table info
        StringBuffer strbuf = new StringBuffer();
        if( caplist != null ) {

            // Each capability becomes one line: its display name, then its parameters in
            // parentheses joined by the COMMA string. For example, capability A with parameters p
            // and q gives "A(p" + COMMA + "q)".
            for( Object slcap : caplist ) {

                SelectedCapability selcap = (SelectedCapability)slcap;
                strbuf.append( selcap.getDisplayName() );
                HashMap paraMap = selcap.getAllParameters();
                if( paraMap != null && paraMap.size() > 0 ) {
                    Set keyset = paraMap.keySet();
                    strbuf.append( "(" );
                    boolean firstE = true;
                    // Parameter order follows the HashMap's key iteration, not any insertion
                    // order. Each parameter is written with its toString.
                    Iterator it = keyset.iterator();
                    while( it.hasNext() ) {

                        // firstE puts the separator before every parameter except the first.
                        if( firstE ) {
                            firstE = false;
                        }

                        else {
                            strbuf.append( bundle.getString( "COMMA" ) );
                        }

                        Object key = it.next();
                        Parameter parameter = (Parameter)paraMap.get( key );
                        strbuf.append( parameter );
                    }
                    strbuf.append( ")" );
                }
                strbuf.append( "\n" );
            }
            // Drops the newline after the last line, so "A\nB\n" becomes "A\nB". The size guard
            // skips this for an empty list, where nothing was appended.
            if( caplist.size() > 0 ) {
                strbuf.deleteCharAt( strbuf.length() - 1 );
            }
        }
        selCapText.setText( strbuf.toString() );
        // Moves the caret to the start so the scroll pane opens at the top.
        selCapText.setCaretPosition( 0 );

        // display Rule Selection statement
        ruleText.setText( AllocatorHelper.getSelRule( newVolumeDetails
                .getRuleModel() ) );
        ruleText.setCaretPosition( 0 );

        // display selected disks
        ArrayList sellist = newVolumeDetails.getStorageList();
        // Disks are joined by the COMMA string using each entry's toString. Two disks d1 and d2
        // give "d1" + COMMA + "d2".
        if( sellist != null ) {
            StringBuffer diskBuf = new StringBuffer();
            boolean firstE = true;
            Iterator entries = sellist.iterator();
            while( entries.hasNext() ) {
                if( firstE ) {
                    firstE = false;
                }

                else {
                    diskBuf.append( bundle.getString( "COMMA" ) );
                }
                Object seldisk = entries.next();
                diskBuf.append( seldisk );
            }
            diskText.setText( diskBuf.toString() );
            diskText.setCaretPosition( 0 );
        }
        // Once a template has been saved, the save form is restored on each later showing.
        // saveMsgPanel is not cleared, and nameText keeps the text entered before.
        if( saveMsgPanel != null ) {
            containerPanel.remove( saveMsgPanel );
            containerPanel.add( templateSavePnl, BorderLayout.SOUTH );
            containerPanel.validate();
            containerPanel.repaint();
        }
        templateSavePnl.requestFocus();
        return super.showing();
    }

    /**
     * Function that actually transforms the volume
     */
    public void actOnFinish() {
        // A transform error is only reported. The model builder flag is reset and
        // super.actOnFinish runs whether or not transformVolume succeeded.
        try {
            capabilityModel.transformVolume( newVolumeDetails );

        } catch( XError e ) {
            String msg = AllocatorRequestHandler.getFormattedString( e );
            String producttitle = AllocatorRequestHandler
                    .getProductName( e );

            VOptionPane.showMessageDialog( this, msg, producttitle,
                    VOptionPane.ERROR_MESSAGE );

        }
        // Reset model builder active flag
        ( (TransformVolumeWizard)m_parentHandle ).setIsActive( false );
        super.actOnFinish();

    }

    /** 
     * Function that is invoked when previous button is clicked
     * 
     * @return String 
     */
    public String actOnPrevious() {

        // If the template step was skipped, go back to UTSelectionPage. Otherwise, with an
        // attribute model, defer to the base class, which TransformVolumeWizard built with
        // RulePage.PAGE_ID as the previous page. Without one, go to VolumeInformationPage when
        // capabilities are not installed, else to CapabilityParameterPage.
        String nextPageID = null;
        TransformVolumeWizard wizard = (TransformVolumeWizard)m_parentHandle;

        if( wizard.isIsSkipped() ) {
            nextPageID = UTSelectionPage.PAGE_ID;
        }

        else {
            if( capabilityModel.getAttributeModel() != null ) {
                return super.actOnPrevious();
            }

            else {
                if( wizard.isIsCapNotInstalled() ) {
                    nextPageID = VolumeInformationPage.PAGE_ID;
                }

                else {
                    nextPageID = CapabilityParameterPage.PAGE_ID;
                }
            }
        }
        return nextPageID;
    }

    /**
     * Invoked when help button is clicked
     */
    public void actOnHelp() {
        // Opens the help topic for this page, with the wizard as owner.
        AllocatorHelper.showDocument( "SA_TransformVolumeSummaryPage",
                m_parentHandle );
    }

    // load the resource bundle
    private final void initBundle() {
        bundle = AllocatorLocalizedResource
                .getBundle( "vrts/salloc/i18n/AllocatorResourceBundle" );
    }

    /**
     * Constructor for this class
     */

    public TransformVolumeSummaryPage( Wizard parent, String prevPage,
            int pagetype, javax.swing.Icon watermark, ImageIcon overlayImage,
            CapabilityModel capmodel ) {
        // Order matters: the bundle must be loaded before init builds labels from it, and
        // capabilityModel is set before any handler can run.
        super( parent, prevPage, pagetype, watermark );

        initBundle();
        capabilityModel = capmodel;

        init();
        setWaterMark( watermark );
        setWatermarkOverlayImage( overlayImage );
        // Installs the inner policy so the template name field gets focus first.
        setFocusTraversalPolicy( new TraversalPolicy() );

    }

    /**
     * Both the first and the default component in this page's focus cycle are the template name
     * field. All other traversal comes from LayoutFocusTraversalPolicy.
     */
    class TraversalPolicy extends LayoutFocusTraversalPolicy {
        public Component getFirstComponent( Container root ) {
            return ( nameText );
        }

        public Component getDefaultComponent( Container root ) {
            return ( nameText );
        }

    }
}
