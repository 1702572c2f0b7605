/*
 * Builds the closing page of a volume-creation wizard. It summarizes the chosen settings in a
 * read-only text area and, on commit, either hands allocator volume details to the session map or
 * builds a disk-group volcreate request. init pulls the volume specifications and
 * VolumeSpecificationsInfo out of the wizard's configuration map. showing stores the session map
 * and rebuilds the summary, taking one of two paths depending on the IsAllocatorDG flag.
 * performOperation copies VolumeSpecificationsInfo into a VmDiskGroupVolcreate, either as a
 * read-only run that only collects command lines or as the operation stored for the wizard. For
 * allocator disk groups, a save panel lets the user store the choices as a named user template
 * through CapabilityModel.
 */
package vrts.vxvm.ce.gui.wizards;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultSFWizardPage;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.onegui.vm.widgets.VoTextArea;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.AsciiTextListener;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.util.ResponseAnalyzer;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupVolcreate;

/**
 * This is the last page of the create volume wizard. It
 * shows the user the specifications chosen for the volume.
 *
 */

public class CreateVolumeWizardFinishPage extends DefaultSFWizardPage implements ActionListener {

    /**
     * The Page ID for this Panel
     */
    public final static String PAGE_ID = "CreateVolumeWizardFinishPage";

    /**
     * Created in initComponents and filled with the command text held by volInfo, both in buildUI
     * and after each cmdScript click.
     */
    private VoTextArea descriptionText;
    private VLabel spcText;
    private javax.swing.JLabel label;
    private javax.swing.table.TableColumn column;
    /**
     * Created in buildUI, so setSpecifications and showing need buildUI to have run first; each of
     * them replaces the whole text.
     */
    private VTextArea specText;

    // a reference to the session data maintained by the wizard.
    private HashMap m_sessionData;
    // reference to the configuration data maintained by the wizard.
    private HashMap m_configData;

    // text of the title, description and page title.
    private String desc;
    /**
     * Wizard title read from the configuration map's WizardTitle entry and returned by getTitle.
     */
    private String title;
    private String page_title;
    /**
     * Clicking it runs performOperation(true) to fetch the command lines; buildUI registers this
     * page as its listener.
     */
    private VButton cmdScript;
    /**
     * Kept in a field so the success handler can swap it for saveMsgPanel and showing can put it
     * back.
     */
    private JPanel templateSavePnl;

    /**
     * Stays null until the first successful template save; a non-null value is what makes showing
     * swap the save panel back in.
     */
    private JPanel saveMsgPanel;
    private VPanel containerPanel;
    private JTextField nameText;

    /**
     * Map of display text from the VolumeSpecifications entry; setSpecifications reads its
     * DiskGroup, DiskSelectionPolicy, StorageSelection and VolumeInfo keys.
     */
    private HashMap  volSpecs;

    /**
     * Holds every value performOperation sends to volcreate, plus the cache details and command
     * text shown on this page.
     */
    private VolumeSpecificationsInfo volInfo;

    /**
     * The map passed here is kept as m_configData, not m_sessionData, which only showing sets.
     * volSpecs and volInfo are read once here, so if those map entries are replaced later this
     * page does not see it.
     */
    public void init( List v, List buttons, HashMap sessionData, CommonEnvironment env ) {
        m_configData = sessionData;
        volSpecs = (HashMap)m_configData.get( "VolumeSpecifications" );
        volInfo = (VolumeSpecificationsInfo)m_configData.get( "VolumeInfo" );

        title = ( String )m_configData.get( "WizardTitle" );
        page_title = VxVmCommon.resource.getText( "CreateVolumeWizard_CLOSING" );
    }

    public String getPageTitle() {
        return page_title;
    }

    /**
     * Method that builds the UI for this panel and returns the JPanel
     * that contains the UI.
     *
     * @return javax.swing.JPanel
     */
    public VPanel buildUI() {

        // CENTER holds the specification area and SOUTH holds either the template save panel or
        // the save message.
        containerPanel = new VPanel( new BorderLayout() );

        VPanel spclabel = new VPanel();
        spclabel.setLayout(new GridBagLayout() );

        // build the specification panel
        VLabel specLabel = new VLabel( VxVmCommon.resource.getText( "CreateVolumeWizard_SPECIFICATION_TITLE" ) );
        specLabel.getPreferredSize();
        // The summary area wraps at word boundaries, so long lines fold instead of needing
        // horizontal scrolling.
        specText = new VTextArea( "" );
        specText.setWrapStyleWord(true);
        specText.setLineWrap(true);

        VScrollPane sp = new VScrollPane( VScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                          VScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        sp.getViewport().add( specText );
        sp.getViewport().setBackground( UIManager.getColor("Table.background") );
        // The scroll pane asks for 250x300 inside a label panel that asks for 300x300, leaving
        // room for the insets and the heading.
        sp.setPreferredSize(new Dimension( 250, 300));
        sp.setBorder( new VThinBevelBorder() );
        spclabel.setPreferredSize(new Dimension( 300, 300));

        spclabel.setBackground(UIManager.getColor("Table.background"));

        // build the description panel

        descriptionText.setBackground(UIManager.getColor("Table.background"));
        // Disabling the area blocks editing, and setting the disabled text colour to the page
        // foreground keeps the text readable instead of greyed.
        descriptionText.setEnabled( false );
        descriptionText.setDisabledTextColor( getForeground() );

        // set the description.
        descriptionText.setLineWrap(true);
        descriptionText.setWrapStyleWord(true);
        descriptionText.setText( volInfo.getCommands() );
        // Fills specText, which exists at this point because it was created a few lines earlier.
        setSpecifications( );

        // The label row has weighty 1.0 and the scroll pane 10.0, so extra height splits 1:10.
        // Anchoring the label SOUTHWEST keeps it directly above the scroll pane.
        spclabel.add( specLabel,
                      new GridBagConstraints(0,0,
                                             1,1,
                                             1.0,1.0,
                                             GridBagConstraints.SOUTHWEST,
                                             GridBagConstraints.NONE,
                                             new Insets(2,2,0,2),
                                             0,0));

        spclabel.add(sp,
                      new GridBagConstraints(0,1,
                                             1,1,
                                             1.0,10.0,
                                             GridBagConstraints.CENTER,
                                             GridBagConstraints.BOTH,
                                             new Insets(0,2,2,2),
                                             0,0));

        containerPanel.add(spclabel, BorderLayout.CENTER);
        // The panel is kept in a field because the save handler and showing both remove it and add
        // it back.
        templateSavePnl = getTemplateSavePanel();
        containerPanel.add(templateSavePnl,BorderLayout.SOUTH);
        cmdScript.addActionListener( this );

        // Linking the label to specText gives the text area an accessible label for screen
        // readers.
        specLabel.setLabelFor( specText );
        specLabel.getAccessibleContext().setAccessibleDescription(
            VxVmCommon.resource.getText("CreateVolumeWizard_SPECIFICATION_TITLE"));
        return containerPanel;
    }

    /**
     * Fixed size of 600x450, whatever the content.
     */
    public Dimension getPreferredSize(){
        return new Dimension(600, 450);
    }

    /**
     * Returns the type of this page so that it is identified appropriately
     * in the Wizard. This indicates whether the page should get a HTML
     * description displayed, and/or a banner image displayed.
     * @return int
     */
    public int getPageType() {
        return 2;
    }

    /**
     * Method to get the Save Template Name panel for the User Template option.
     */
    private final JPanel getTemplateSavePanel() {
        // Layout: the question heading goes NORTH, the name label and field CENTER, and a
        // right-aligned Save button SOUTH, all inside an etched border.
        JPanel panel = new JPanel();
        JLabel heading = new JLabel( AllocatorHelper.getLocalizedString(
                "SAVE_TEMPLATE_QUESTION"  ) );
        heading.getAccessibleContext().setAccessibleName( AllocatorHelper.getLocalizedString(
                "SAVE_TEMPLATE_QUESTION"  ));

        JPanel namePanel = new JPanel();
        namePanel.setLayout( new BorderLayout() );
        JLabel nameLabel = new JLabel( AllocatorHelper.getLocalizedString( "NAME" ) );

        nameLabel.getAccessibleContext().setAccessibleName( AllocatorHelper.getLocalizedString( "NAME" ) );

        this.nameText = new JTextField( 20 );
        // The field's document is replaced with AsciiTextListener, which controls the text the
        // field will accept.
        this.nameText.setDocument( new AsciiTextListener() );

        namePanel.add( nameLabel, BorderLayout.WEST );
        namePanel.add( this.nameText,BorderLayout.CENTER );

        namePanel.setBorder( BorderFactory.createEmptyBorder( 3,3,0,5 ) );

        JPanel savePanel = new JPanel();
        savePanel.setLayout( new FlowLayout(  FlowLayout.RIGHT ) );
        JButton saveButton = new JButton( AllocatorHelper.getLocalizedString(
                "SAVE"  ) );

        saveButton.getAccessibleContext().setAccessibleName(AllocatorHelper.getLocalizedString(
                "SAVE"  ) );

        // The mnemonic key is taken from the localized SAVE_MNEMONIC text, so it follows the
        // active language.
        saveButton.setMnemonic( AllocatorHelper.getMnemonicFromString(
                AllocatorHelper.getLocalizedString( "SAVE_MNEMONIC"  ) ));

        saveButton.setMargin( new Insets( 2,9,2,9 ) );
        savePanel.add( saveButton );
        saveButton.addActionListener(
                new ActionListener() {
                    public final void actionPerformed( ActionEvent e ) {
                        // volData and cModel are looked up at click time, so they reflect the
                        // wizard's current state rather than the state when the panel was built.
                        VolumeCreationData volData = 
				( VolumeCreationData ) m_configData.get( "NewVolumeDetails" );
                        CapabilityModel cModel = 
				( CapabilityModel ) m_configData.get( "CapabilityModel" );
                        String _name = nameText.getText();

                        // Empty or whitespace-only names are rejected with a warning and nothing
                        // is saved; for example, "   " trims to "" and stops here.
                        if ( _name == null || _name.trim().equals("") ) {
                            VOptionPane.showMessageDialog( CreateVolumeWizardFinishPage.this,
                                    AllocatorUMIResource.getUMIMessage(
                                    "WARNING.SAVE_ERROR_MSG" ),
                                    AllocatorUMIResource.getProductName(),
                                    JOptionPane.WARNING_MESSAGE );
                            return;
                        }

                        // The first character of the untrimmed text must be allowed to start a
                        // Java identifier. "_vol" and "vol1" pass; "1vol" and " vol" (leading
                        // space) are rejected.
                        if ( !Character.isJavaIdentifierStart( _name.charAt( 0 ) ) ) {
                            VOptionPane.showMessageDialog( CreateVolumeWizardFinishPage.this,
                                    AllocatorUMIResource.getUMIMessage(
                                    "WARNING.UT_NAME_INVALID" ),
                                    AllocatorUMIResource.getProductName(),
                                    JOptionPane.WARNING_MESSAGE );
                            return;
                        }
                        // The duplicate check is an exact, case-sensitive match against each
                        // name's toString. A null list counts as no existing names.
                        boolean nameExists= false;
                        ArrayList list=cModel.getUserTemplateNames();
                        if(list!=null) {
                              Iterator iter=list.iterator();
                              while( iter.hasNext() ){
                                  if( _name.equals( iter.next().toString() ) ){
                                      nameExists=true;
                                      break;
                                  }
                              }
                        }

                      // The overwrite prompt cancels the save on any answer other than Yes,
                      // including closing the dialog.
                      if( nameExists ) {
                          int choice = VOptionPane.showConfirmDialog(
                              CreateVolumeWizardFinishPage.this,
                              AllocatorHelper.getLocalizedString( "OVERWRITE_UT" ),
                              AllocatorHelper.getLocalizedString( "OVERWRITE" ),
                              JOptionPane.YES_NO_OPTION );
                          if ( choice !=  JOptionPane.YES_OPTION ) { return; }
                      }
                      // The name is set on volData before createUserTemplate runs, and it stays
                      // set even if creation then fails.
                      volData.setUserTemplateName( _name );

                      try {
                          // An XError is shown with its formatted message and product name, and
                          // the save panel stays in place so the user can retry.
                          cModel.createUserTemplate( volData );
                      } catch ( XError volumeError ) {
                          String msg = AllocatorRequestHandler.getFormattedString( volumeError );
                          String heading = AllocatorRequestHandler.getProductName( volumeError );
                          VOptionPane.showMessageDialog(
                              CreateVolumeWizardFinishPage.this,
                              msg, heading, JOptionPane.ERROR_MESSAGE);
                              return;
                      }

                        // Display the Success Message
                        saveMsgPanel  = new JPanel();
                        saveMsgPanel.setLayout( new BorderLayout() );

                        JTextArea messageText = new JTextArea( 4, 25 );
                        messageText.setText(AllocatorHelper.getLocalizedString( "SAVE_TEMPLATE_MSG" )
                            + _name );
                        messageText.getAccessibleContext().setAccessibleName(
                            AllocatorHelper.getLocalizedString( "SAVE_TEMPLATE_MSG" ) + _name );

                        messageText.setEditable( false );
                        messageText.setLineWrap( true );
                        messageText.setWrapStyleWord( true );
                        messageText.setBackground( Color.white );
                        saveMsgPanel.add( messageText, BorderLayout.CENTER );
                        saveMsgPanel.setBorder( BorderFactory.createEtchedBorder() );
                        // The save panel is swapped for the message. validate is needed to lay out
                        // the changed child list, and repaint redraws the area.
                        containerPanel.remove(templateSavePnl);
                        containerPanel.add(saveMsgPanel,BorderLayout.SOUTH);
                        containerPanel.validate();
                        containerPanel.repaint();
                    }
                } // inner class
        ); // addActionListener

        panel.setLayout( new BorderLayout() );
        panel.add( heading, BorderLayout.NORTH );
        panel.add( namePanel, BorderLayout.CENTER );
        panel.add( savePanel,BorderLayout.SOUTH );
        panel.setBorder( BorderFactory.createEtchedBorder() );
        return panel;
    }

    public void setSpecifications(){
        // Runs only for non-allocator disk groups; for allocator groups specText is left alone and
        // showing writes it. Text order: disk group, then either the selection policy or the
        // storage lines, then volume info, cache and file system.
        StringBuffer result = new StringBuffer();
        if(!((Boolean)m_configData.get( "IsAllocatorDG")).booleanValue()){
             result.append( volSpecs.get( "DiskGroup" ) );
             result.append( "\n" );
             // With AutoSelect on, only the DiskSelectionPolicy line is added, if present.
             // Otherwise each entry of the StorageSelection vector becomes its own line.
             if ( ((Boolean)m_configData.get( "AutoSelect" )).booleanValue() ){
                if ( volSpecs.containsKey( "DiskSelectionPolicy" ) ){
                    result.append( volSpecs.get( "DiskSelectionPolicy" ) );
                    result.append( "\n" );
                }
         }
         else if ( volSpecs.containsKey( "StorageSelection" ) ){
                   Vector tmp = (Vector)volSpecs.get( "StorageSelection" );
                     for( int i = 0; i<tmp.size(); i++ ) {
                         result.append( (String)tmp.elementAt( i ) );
                         result.append( "\n" );
                     }
               }
         try{
             // VolumeInfo in volSpecs is normally a Vector of lines. When it holds another type,
             // the ClassCastException branch appends volInfo's command text instead.
             Vector tmp = (Vector)volSpecs.get( "VolumeInfo" );
               for( int i = 0; i<tmp.size(); i++ ) {
                   result.append( (String)tmp.elementAt( i ) );
                   result.append( "\n" );
               } }
         catch( ClassCastException a ){
                   VolumeSpecificationsInfo info = ( VolumeSpecificationsInfo) volSpecs.get( "VolumeInfo" );
               result.append( volInfo.getCommands() );
         }
             showCacheSpecification( result );
             showFSSpecification( result );

             // The same text is used as the accessible name and description, so screen readers get
             // the full summary.
             specText.setText( result.toString());
             specText.getAccessibleContext().setAccessibleName( result.toString() );
             specText.getAccessibleContext().setAccessibleDescription( result.toString() );
             specText.setEditable( false );
        }
   }

   /* File system - specifications section */

	private final void showFSSpecification( StringBuffer result ) {
		// Adds file-system lines only when the session map has a CreateFSOP entry, reading
		// m_sessionData, which showing sets. The whole session map is logged first.
		Bug.log( new StringBuffer( "SessionData *** - " ).append( m_sessionData ).toString() );
		if ( m_sessionData.get( "CreateFSOP" ) != null )  {
			if ( m_sessionData.get( "CreateFSID" ) != null ) {
				result.append( ( String )m_sessionData.get( "CreateFSID" ) );
				result.append( "\n" );
			}

			if ( m_sessionData.get( "MountFSID" ) != null ) {
					result.append( ( String )m_sessionData.get( "MountFSID" ) );
					result.append( "\n" );
			}
			// Mount-at-boot and fsck pass are each written as "label: value" with a newline. Mount
			// options come last and get no trailing newline.
			if ( m_sessionData.get( "mkfs_parameters" ) != null ) {
				PropertySet ps = ( PropertySet ) m_sessionData.get( "mkfs_parameters" );
				Property atAtBoot = ps.getProperty( "mount_at_boot_or_not" );
				if ( atAtBoot != null ) {
					result.append( new StringBuffer().append(
						VxVmCommon.resource.getText( "MOUNT_AT_BOOT" ) ).append( ": " ).toString() );
					result.append( new StringBuffer().append( atAtBoot.getValue().toString() ).append( '\n' ).toString() );
				}
				Property pass = ps.getProperty( "fsck_pass" );
				if ( pass != null ) {
					result.append( new StringBuffer().append(
						VxVmCommon.resource.getText( "FSCK_PASS" ) ).append( ": " ).toString() );
					result.append( new StringBuffer().append( pass.getValue().toString() ).append( '\n' ).toString() );
				}
				Property prop = ps.getProperty( "mount_options" );
				if ( prop != null ) {
					result.append( new StringBuffer().append(
						VxVmCommon.resource.getText( "MOUNT_OPTIONS" ) ).append( ": " ).toString() );
					result.append( prop.getValue().toString() );
				}
			}
		}
	}

	private final void showCacheSpecification( StringBuffer result ) {
        // Always adds an "IS_CACHE_VOL : " line, where the boolean prints as true or false. The
        // cache object name line follows only for cache volumes.
        result.append( new StringBuffer().append(
            VxVmCommon.resource.getText( "IS_CACHE_VOL" ) ).append( " : " ).append(
                volInfo.isCacheVolume() ).toString() );
        result.append( "\n" );
        if ( volInfo.isCacheVolume()) {
            result.append( new StringBuffer().append(
                VxVmCommon.resource.getText( "CACHE_OBJ_NAME" ) ).append( ' ').append(
				volInfo.getCacheObjectName()).toString());
            result.append("\n");
        }
	}

    public void showing( HashMap sessionData ) {
        // The session map is stored before setSpecifications runs, so the file-system section
        // reads the current map. The setSpecifications call does nothing for allocator groups, and
        // that branch builds its own text into result.
        m_sessionData = sessionData;
        super.showing( sessionData );
        StringBuffer result = new StringBuffer();
        setSpecifications();
        // The allocator summary is built from VolumeCreationData: name, size and disk group, then
        // capabilities, rule, disks, cache and file system, with a blank line between sections.
        if(((Boolean)m_configData.get( "IsAllocatorDG")).booleanValue()){
            VolumeCreationData volData = ( VolumeCreationData ) m_configData.get( "NewVolumeDetails" );

            result.append(AllocatorHelper.getLocalizedString( "VOLUME_NAME") ).append( ": " );
            result.append(volData.getVolumeName());
            result.append("\n");
            result.append(AllocatorHelper.getLocalizedString( "VOLUME_SIZE") ).append( ": " );
            result.append(volData.getVolumeSizeString());
            result.append("\n");
            result.append(AllocatorHelper.getLocalizedString( "DISK_GROUP") ).append( ": " );
            result.append(volData.getDiskGroupName());
            result.append("\n\n");

            // Each capability becomes "Name (p1,p2)" followed by a newline. Parameters print
            // through their toString in HashMap key order, which is not fixed. Example: A with x
            // and y, plus B with none, gives "A (x,y)\nB".
            ArrayList slctCaps=volData.getCapabilityList();
            StringBuffer caps =new StringBuffer();
            if( slctCaps!=null ){
                Iterator cap=slctCaps.iterator();
                while( cap.hasNext() ){
                	SelectedCapability slctCap=(SelectedCapability) cap.next();
                    caps.append( slctCap.getDisplayName() );
                    HashMap params=slctCap.getAllParameters();
                    if( params!=null && params.size() > 0 ){
                          Set set=params.keySet();
                          caps.append(" (" );
                          Iterator pms=set.iterator();
                          while( pms.hasNext() ){
                              Object jt=pms.next();
                              caps.append( (Parameter)params.get( jt ) );
                              caps.append(",");
                          }
                          // Removes the trailing comma; the parameter map is non-empty here, so at
                          // least one comma was appended.
                          caps.deleteCharAt( caps.length()-1 );
                          caps.append(")");
                    }
                    caps.append("\n");
                }
                // A non-empty list always ends with the newline from the loop, and this removes it
                // so the section ends with the name or ")".
                if( slctCaps.size()>0 )
                    caps.deleteCharAt( caps.length()-1 );
            }
            result.append(AllocatorHelper.getLocalizedString( "SELECTED_CAPABILITIES") ).append( ": " );
            result.append(caps);
            result.append("\n\n");
            String ruleSelection=AllocatorHelper.getSelRule(volData.getRuleModel());
            // The rule line appears only when getSelRule returns non-blank text.
            if(ruleSelection!=null && !ruleSelection.trim().equals("")){
              result.append(AllocatorHelper.getLocalizedString( "RULE_SELECTION") ).append( ": " );
              result.append(AllocatorHelper.getSelRule(volData.getRuleModel()));
              result.append("\n\n");
            }
            // Disk names are joined with commas, so [d1, d2] gives "d1,d2". A null or empty list
            // leaves nothing after the label.
            ArrayList slct=volData.getStorageList();
            StringBuffer diskTxt =new StringBuffer();
            if( slct!=null ){
                Iterator itr=slct.iterator();
                while( itr.hasNext() )
                    diskTxt.append(itr.next()).append(",");
                if( diskTxt.length()>0)
                    diskTxt.deleteCharAt( diskTxt.length()-1 );
            }
            result.append(AllocatorHelper.getLocalizedString( "SELECTED_DISKS") ).append( ": " );
            result.append(diskTxt);
            result.append("\n\n");
            showCacheSpecification( result );
            showFSSpecification( result );
            specText.setText( result.toString());
            specText.getAccessibleContext().setAccessibleName( result.toString() );
            specText.getAccessibleContext().setAccessibleDescription(result.toString() );
            specText.setEditable( false );
            // If an earlier save replaced the save panel, the panel is put back so the user can
            // save again after returning to this page.
            if(saveMsgPanel!=null){
                containerPanel.remove(saveMsgPanel);
                containerPanel.add(templateSavePnl,BorderLayout.SOUTH);
            }
        }
        else{
            // Non-allocator groups get no template saving, so both bottom panels are removed.
            if(templateSavePnl!=null){
            containerPanel.remove(templateSavePnl);
            }
            if(saveMsgPanel!=null){
            containerPanel.remove(saveMsgPanel);
            }
        }
    }


    /**
     * With readOnly true, volcreate runs in read-only mode and only its command lines are stored
     * in volInfo. With false, the prepared operation is stored in both maps. The size is the
     * sector count plus "s", for example 2048 becomes "2048s".
     */
    public void performOperation(boolean readOnly)  throws Exception {
        // create the volcreate data.
        // create the volsize.
        String volumeSizeString = new String(volInfo.getVolumeSizeSector()+"s");
        String volumeName = volInfo.getVolumeName();
        // These unboxing casts and the comment trim run before the try block, so a null or wrongly
        // typed value here is thrown straight to the caller.
        int volumeLayout = ((Integer) volInfo.getVolumeLayout()).intValue();
        String volumeComment = volInfo.getVolumeComment().trim();
        boolean logging = ((Boolean) volInfo.getLogging()).booleanValue();
        boolean initializeZero = ((Boolean) volInfo.getInitializeZero()).booleanValue();
        boolean noLayeredVolume = ((Boolean) volInfo.getNoLayeredVolumes()).booleanValue();
        boolean mirrored = ((Boolean) volInfo.getMirrored()).booleanValue();
        boolean override = ((Boolean) volInfo.getOverride()).booleanValue();
        int nummir = ((Integer) volInfo.getVolumeNumberMirrors()).intValue();
        int ncolumns = ((Integer)volInfo.getColumnNumber()).intValue();
        int stripeunitsize = ((Integer) volInfo.getStripeUnitSize()).intValue();
        Vector incl = volInfo.getIncludedStorage();
        Vector excl = volInfo.getExcludedStorage();
        Vector tmp = (Vector) m_configData.get( "Disks" );
        boolean ordered = ( ( Boolean ) volInfo.getOrdered() ).booleanValue();
        int mirror_across = ( ( Integer ) volInfo.getMirrorAcross() ).intValue();
        int stripe_across = ( ( Integer ) volInfo.getStripeAcross() ).intValue();
        // get dco version info and all parameters
        boolean instantEnabled = ( ( Boolean ) volInfo.getInstantEnabled() ).booleanValue();
        boolean isCacheVol = volInfo.isCacheVolume();
        int inCoreRegionSize = volInfo.getRegionSize();
        String cacheObj = volInfo.getCacheObjectName();
        boolean autoGrow = volInfo.isAutogrowEnable();
        String growBy = volInfo.getAutogrowBy();
        int highWaterMark = volInfo.getHighWatermark();
        String maxSize = volInfo.getMaxLimit();

        try {
            // The target disk group comes from the configuration map's DiskGroup entry.
            VmDiskGroup selectedDisks=(VmDiskGroup)m_configData.get( "DiskGroup");
            VmDiskGroupVolcreate volData = new VmDiskGroupVolcreate( selectedDisks );
	        // When instantEnabled is set and the layout code is not 1, DCO specs with dcoversion
	        // 20 are passed, with drl yes or no following the logging flag. Otherwise only the
	        // plain logging flag is set.
	        if( instantEnabled && volumeLayout != 1 ){
                if( logging ){
                    volData.setExtra_specs( " logtype=dco dcoversion=" +
                                            String.valueOf(20) +
                                            " drl=yes "
                                        );
                }else{
                    volData.setExtra_specs( " logtype=dco dcoversion=" +
                                            String.valueOf(20) +
                                            " drl=no "
                                        );
                }
            }else {
                volData.setEnable_logging( logging );
            }
            volData.setInitzero( initializeZero );
            volData.setNotlayered( noLayeredVolume );
            volData.setMirrored( mirrored );
            volData.setOverride( override );
            volData.setNcolumns( ncolumns );
            volData.setNmirrors( nummir );
            volData.setSize( volumeSizeString );
            volData.setVerify( false );
            volData.setLayout( volumeLayout );
            volData.setComment( volumeComment );
            volData.setVolname( volumeName );
            volData.setStripeunit( stripeunitsize );
            // add cache fields
            if ( isCacheVol ) {
                // A region size of 0 is not passed on. The grow-by, high-watermark and max-limit
                // values are sent only when autogrow is on.
                if (  inCoreRegionSize != 0 )
                    volData.setRegionSize( inCoreRegionSize );
                volData.setCacheObjectName( cacheObj );
                volData.setAutogrow ( autoGrow );
                if ( autoGrow ) {
                    volData.setAutogrowBy( growBy );
                    volData.setHighWatermark( highWaterMark);
                    volData.setMaxLimit( maxSize );
                }
            }
            // Storage precedence: a non-empty include list sends include and exclude lists;
            // failing that, a non-empty exclude list does the same; failing that, the
            // configuration map's Disks list is sent as included with an empty exclude list;
            // otherwise nothing is assigned.
            if ( incl != null && incl.size() > 0 )
                volData.setAssignedStorage( incl, excl );
            else if ( excl != null && excl.size() > 0 )
                     volData.setAssignedStorage( incl, excl );
                else if ( tmp != null && tmp.size() > 0 )
                         volData.setAssignedStorage( tmp, new Vector() );

            // Ordering applies only with includes and an excludes vector that exists but is empty;
            // incl=[d1] with excl=null does not set it.
            if ( incl != null && incl.size() > 0 && excl != null && excl.size() == 0 )
                volData.setOrdered( ordered );
            // A stripe_across of 100 or a mirror_across of 200 is not sent, leaving that setting
            // unset on volData.
            if ( stripe_across != 100)
                volData.setStripeAcross( stripe_across );
            if ( mirror_across != 200 )
                volData.setMirrorAcross( mirror_across );

            if( readOnly ){
                // only collect the command lines that would be executed
                volData.setReadOnly( readOnly );
                // The read-only run's response is parsed into commands, joined one per line under
                // a fixed English header, and stored in volInfo.
                Vector commands = ResponseAnalyzer.getCommands( volData.doOperation() );
                String cmd = "The command line(s) to be executed: \n" ;
                for( int i = 0; i<commands.size(); i++ ){
                    cmd = cmd + commands.elementAt(i) + '\n';
                }
                volInfo.setCommands( cmd );
            }
            else {
                // The same operation object goes into both maps, and the session map also gets the
                // target disk group.
                m_configData.put("CreateVolumeOperation",volData);
                m_sessionData.put("CreateVolumeOperation",volData);
                m_sessionData.put("DiskGroup",(VmDiskGroup) m_configData.get("DiskGroup") );
	    }
        }
        catch( XError ve ) {
            // Errors are logged and rethrown so that the caller can report them to the user.
            Bug.log( ve.getErrorDescription() );
            throw ve;
        }
        catch( Exception e ) {
            // Other exceptions raised inside the try are only logged, so the caller carries on as
            // if the operation succeeded.
            Bug.log(e.getMessage());

        }
    }

    public void actionPerformed( ActionEvent e ) {
        // Only cmdScript clicks are handled. Allocator disk groups skip the read-only run, and any
        // failure is logged as a warning, leaving descriptionText unchanged.
        if ( e.getSource().equals( cmdScript )) {
            try {
            if (( (VmDiskGroup) m_configData.get("DiskGroup") ).isAllocatorDiskGroup() ) {
                return;
            }
                performOperation( true );
                descriptionText.setText( volInfo.getCommands() );
            } catch (  Exception ex ) {
                Bug.warn( ex.toString() );
            }

        }
    }

    /**
     * Function to determine the status of the individual buttons on this page.
     * @param name String name of button
     * @return long The Status of the button
     */
    public long getButtonStatus( String name ) {
        // Previous, Cancel and Finish get status 1; Next and any other name get 4.
        if (name.equals("PreviousButton"))
                return 1L;
        else if (name.equals("NextButton"))
                return 4;
        else if (name.equals("CancelButton"))
                return 1L;
        else if (name.equals("FinishButton"))
                return 1L;
        else
                return 4;
    } // getButtonStatus



    /** Returns the banner image to be displayed on this page */
    public Icon getBannerImage() {
        return VxVmImages.CREATE_VOLUME_BANNER;
    }

    /** Returns the small description to be displayed on this page */
    public String getDescription() {
        return "";
    }

    /** Returns the title of this page */
    public String getTitle() {
            return title;
    }

    /** Returns the panel to be displayed on this page */
    public javax.swing.JPanel getUIPanel() {
        // Each call builds a fresh UI, replacing containerPanel, specText and templateSavePnl.
        return buildUI();
    }

    /**
     * Returns the PAGE ID for this page
     *
     * @return String
     */
    public String getPageID() {
        return PAGE_ID;
    }

    // commit the data to session data. by this the last page of the
    // wizard is committed, the data is changed from configdata and
    // to sessionData.
    public int commit( String pageID ) {
        // Allocator groups only copy DiskGroup and NewVolumeDetails into the session map; other
        // groups run performOperation(false). XError is shown in a dialog and other errors are
        // logged, but super.commit still runs and 0 is returned either way.
        try {
            if (( (Boolean) m_configData.get("IsAllocatorDG")).booleanValue() ) {
                m_sessionData.put("DiskGroup",(VmDiskGroup) m_configData.get("DiskGroup"));
                m_sessionData.put("NewVolumeDetails",(VolumeCreationData) m_configData.get("NewVolumeDetails"));
	    }
            else performOperation( false );
        }catch( XError ve ) {
            String msg = AllocatorRequestHandler.getFormattedString( ve );
            String heading = AllocatorRequestHandler.getProductName( ve );
            VOptionPane.showMessageDialog( this,  msg, heading, JOptionPane.ERROR_MESSAGE );
        }
        catch ( Exception a ) {
            Bug.warn( a.toString() );
        }
        super.commit(pageID);
	return 0;
    }

    // return the session data..
    public HashMap getSessionData() {
        // The map from the latest showing call; null before the page has been shown.
        return m_sessionData;
    }

    public ImageIcon getWatermarkOverlayImage() {
        return VxVmImages.CREATE_VOLUME_WATERMARK_OVERLAY;
    }

    public Icon getWatermark() {
        return VxVmImages.CREATE_VOLUME_WATERMARK;
    }


    /**
     * Gives the help id for the page.
     *
     * @return String This is used if non-null, otherwise the default help
     * is used.
     */
    public String onHelp() {
        // Opens the NewVolumeSpecScreen help topic directly before returning.
        VxVmCommon.showDocument("NewVolumeSpecScreen");
        return null;
    }

    private final void initComponents() {
        // Called from the constructor, so descriptionText and cmdScript already exist when buildUI
        // configures them.
        descriptionText = new VoTextArea();
        spcText = new VLabel();
        label = new javax.swing.JLabel("A");
        cmdScript = new VButton( VxVmCommon.resource.getText( "CreateVolumeWizard_GET_CMD_SCRIPT" ) );
    }

    public CreateVolumeWizardFinishPage() {
        super();
        initComponents();
    }
}
