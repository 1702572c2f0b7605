/*
 * Shows a read-only summary of the tags about to be added to one disk. init takes the wizard title
 * and the disk from the configuration data, and showing takes the session map and the tags to add
 * from it. buildUI lays out a labelled, scrolling text area and fills it through
 * setSpecifications, which writes the disk name followed by the tag list that processTags formats.
 * The text is built from the fields at build time, so showing must run before buildUI, or the
 * summary lists the empty tag map created by the constructor.
 */
package vrts.vxvm.ce.gui.wizards.tag;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.UIManager;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultSFWizardPage;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.onegui.vm.widgets.VoTextArea;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDisk;

public class DiskTagAddSummaryPage 
	extends DefaultSFWizardPage 
{
	public static final String PAGE_ID = "DiskTagAddSummaryPage";

	private VoTextArea	descrText;
	private VTextArea	specText;

	private HashMap m_sessionData;
	private HashMap m_configData;
	private String  desc;	
	private String	title;
	private VmDisk 	disk;
	/**
	 * Tag names mapped to values; empty from the constructor until showing replaces it with the
	 * session's tags to add.
	 */
	private HashMap addtags;
	
	private VPanel containerPanel;

	public void init(List pages,List handlers,HashMap configData,CommonEnvironment env){
		m_configData = configData;
		title = DiskTagWizardHandler.getWizardTitle(m_configData);
		disk = DiskTagWizardHandler.getDisk(m_configData);
	}

	public String getPageTitle() {
		return ( VxVmCommon.resource.getText("DiskTagSummaryPage_FINISH") );
	}

	public String getDescription() {
		return ( "" );
	}

	public VPanel buildUI()
	{
		containerPanel = new VPanel(new BorderLayout());

		// specification panel
		VPanel p = new VPanel();
		p.setLayout(new GridBagLayout());
		
		VLabel specLabel = new VLabel(VxVmCommon.resource.getText("DiskTagSummaryPage_ADD_SPEC"));

		specLabel.getPreferredSize();

		specText = new VTextArea("");
		specText.setWrapStyleWord(true);
		specText.setLineWrap(true);
		
		VScrollPane scrollPane = new VScrollPane(20,30);		
		scrollPane.getViewport().add(specText);
		scrollPane.getViewport().setBackground( UIManager.getColor("Table.background") );
		scrollPane.setPreferredSize(new Dimension(250,300));
		scrollPane.setBorder( new VThinBevelBorder() );

		p.setPreferredSize(new Dimension(300,300));
		p.setBackground( UIManager.getColor("Table.background") );

		// The area is disabled so it cannot be edited, and its disabled text colour is set to the
		// page foreground so the text still reads as normal text rather than greyed out.
		descrText.setBackground( UIManager.getColor("Table.background") );
		descrText.setEnabled( false );
		descrText.setDisabledTextColor( getForeground() );
		descrText.setLineWrap( true );
		descrText.setWrapStyleWord( true );

		// The summary is written once here, so it shows the disk and tags held when the panel is
		// built; getUIPanel rebuilds the panel, which picks up newer tags.
		setSpecifications();

		p.add(specLabel,new GridBagConstraints
		  (0, 0, 1, 1, 1.0, 1.0,
		   GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE,
		   new Insets(2,2,0,2), 0,0));
		// The scroll pane has ten times the label's vertical weight, so almost all extra height
		// goes to the text area.
		p.add(scrollPane,new GridBagConstraints
		  (0, 1, 1, 1, 1.0, 10.0,
		   GridBagConstraints.CENTER, GridBagConstraints.BOTH,
		   new Insets(0,2,2,2), 0,0));

		containerPanel.add(p,BorderLayout.CENTER);

		specLabel.setLabelFor(specText);
		specLabel.getAccessibleContext().setAccessibleDescription(
		    VxVmCommon.resource.getText(
		    "CreateVSetWizard_SPECIFICATION_TITLE"));
		
		return containerPanel;
	}

	public int getPageType() {
		return 2;
	}

	public void setSpecifications()
	{
			StringBuffer sb = new StringBuffer();
			// The text is the disk name line, a blank line, the heading for added tags, then one
			// line per tag and one more newline at the end.
			sb.append( VxVmCommon.resource.getText("DiskTagSummaryPage_DISKNAME") + "  " + disk.getName() + "\n\n" );
			sb.append ( VxVmCommon.resource.getText("DiskTagSummaryPage_ADD") + '\n' );
			String tagstring = processTags();
			sb.append( tagstring + '\n' );
			
			specText.setText( sb.toString() );
			specText.getAccessibleContext().setAccessibleName(sb.toString());
			specText.getAccessibleContext().setAccessibleDescription(sb.toString());
			// The full summary also serves as the accessible name and description, and editing is
			// turned off so the area only displays it.
			specText.setEditable( false );
	}
	
	/**
	 * Writes each entry of addtags on its own line, indented three spaces, adding =value only when
	 * the value is non-empty. For example, tag site with value A and tag x with an empty value
	 * give the lines '   site=A' and '   x', in HashMap iteration order rather than sorted. An
	 * empty map gives an empty string.
	 */
	public String processTags()
    {
        StringBuffer sb = new StringBuffer();
        Iterator i = addtags.keySet().iterator();
        while( i.hasNext() )
        {
            String tag = ( String ) i.next();
            sb.append( "   " ).append( tag );
            String value = ( String ) addtags.get( tag );
            if( value != null && value.length() > 0 )
            {
                sb.append( "=" ).append( value ).append( "\n" );
            }
            else
            {
                sb.append( "\n" );
            }
        }
        return sb.toString();
    }
    
	public void showing(HashMap working) {
		m_sessionData = working;
		// The tag map is replaced on every display, so going back and changing the tags is
		// reflected the next time the panel is built.
		addtags = DiskTagWizardHandler.getAddTags(working);
        super.showing(working);
    }
	
	public long getButtonStatus(String buttonID) {
		if (buttonID.equals("PreviousButton"))
			return ( 1L );
		else if (buttonID.equals("NextButton"))
			return ( 4 );
		else if (buttonID.equals("CancelButton"))
			return ( 1L );
		else if (buttonID.equals("FinishButton"))
			return ( 1L );
		else if (buttonID.equals("HelpButton"))
			return ( 1L );
		else
			return ( 4 );
	}

	public Icon getBannerImage()
	{
		return ( VxVmImages.ADD_DISK_BANNER );
	}

	public String getTitle()
	{
		return ( title );
	}	
	
	public JPanel getUIPanel()
	{
		return ( buildUI() );
	}

	public String getPageID()
	{
		return ( PAGE_ID );
	}

	/**
	 * Delegates to the base page and returns 0 whatever button was pressed.
	 */
	public int commit(String ebuttonId){
		super.commit(ebuttonId);	
		return 0;
	}	
	
	public HashMap getSessionData() {
		return ( m_sessionData );
	}

	
	public String onHelp(){
		VxVmCommon.showDocument( "DiskTagAddSummaryPage" );
		return null;
	}

	public Dimension getPreferredSize()
	{
		return ( new Dimension(650,500) );
	}

	public ImageIcon getWatermarkOverlayImage()
	{
		return ( VxVmImages.ADD_DISK_WATERMARK_OVERLAY );
	}

	public Icon getWatermark()
	{
		return ( VxVmImages.ADD_DISK_WATERMARK );
	}
	
        /** Initialize the page fields. */
	private final void initFields() {
		// descrText has to exist before buildUI styles it, and addtags starts empty so processTags
		// works even if showing has not run.
		descrText = new VoTextArea();
		addtags = new HashMap();
	}

	public DiskTagAddSummaryPage(){
		initFields();
	}

}
