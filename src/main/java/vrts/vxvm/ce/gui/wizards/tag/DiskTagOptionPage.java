/*
 * Lets the user choose whether the disk tag wizard adds tags to one disk or removes them. init
 * reads the title, disk and current tags from the configuration data; showing copies the disk and
 * tags into the session map under "Disk" and "Disk_Tags", and buildUI reads them back from that
 * session map along with the add flag, so showing must run before buildUI. The two radio buttons
 * record the choice in the session as "Is_Add", and commit returns a different value for each
 * choice.
 */
package vrts.vxvm.ce.gui.wizards.tag;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPanel;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDisk;

public class DiskTagOptionPage
    extends DefaultWizardPage implements ActionListener
{    
	public static final String PAGE_ID = "DiskTagOptionPage";
	private HashMap m_sessionData;
	private HashMap m_configData;
	private VmDisk disk;
	/**
	 * The disk's existing tags; it starts as an empty map, and whether it holds any entries
	 * decides whether removal is offered.
	 */
	private HashMap disktags;
	private String  title;	
	
    private VoRadioButton rbAdd;
    private VoRadioButton rbRemove;
    private ButtonGroup bgAction;
    /**
     * The current choice; true from the constructor, so adding is the default.
     */
    private boolean isAdd;
    
	public void init(List pages,List handlers,HashMap configData,CommonEnvironment env){
		m_configData = configData;
		title = DiskTagWizardHandler.getWizardTitle(m_configData);
		disk = DiskTagWizardHandler.getDisk(m_configData);
		disktags = DiskTagWizardHandler.getDiskTags(m_configData);
		
	}

	public  VPanel buildUI()
	{
		VPanel p = new VPanel();
	    VContentPanel contentPanel = new VContentPanel();
        GridBagConstraints  gbc  = new GridBagConstraints();
	    
	    // These reads use m_sessionData, which is set only in showing; the disk and tags read here
	    // are the ones showing stored from init.
	    isAdd = DiskTagWizardHandler.isAddTag( m_sessionData );
	    disk = DiskTagWizardHandler.getDisk( m_sessionData );
	    disktags = DiskTagWizardHandler.getDiskTags( m_sessionData );
	    
	    VLabel diskname = new VLabel( VxVmCommon.resource.getText("DiskTagOptionPage_DISK_NAME")+"  "+disk.getName() );
	    
	    gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        // order is ( top, left, bottom, right )
        gbc.insets = new Insets( 40, 20, 10, 5 );
        contentPanel.placeComponent( diskname, gbc );
	    
	    bgAction = new ButtonGroup();
	    rbAdd = new VoRadioButton( VxVmCommon.resource.getText("DiskTagOptionPage_ADD") );
	    rbRemove = new VoRadioButton( VxVmCommon.resource.getText("DiskTagOptionPage_REMOVE") );
	    bgAction.add( rbAdd );
        bgAction.add( rbRemove );
       
        // With no existing tags there is nothing to remove, so add is forced and remove is
        // disabled whatever the stored choice. Otherwise the stored choice is restored, so coming
        // back to this page after picking remove keeps remove selected.
        if( disktags == null || disktags.size() == 0 )
        {
            rbAdd.setSelected( true );
            rbRemove.setEnabled( false );
        }
        else
        {
            if( isAdd )
            {
                rbAdd.setSelected( true ); 
                rbRemove.setEnabled( true );
            }
            else
            {
                rbRemove.setSelected( true );
                rbRemove.setEnabled( true );
            }
        }
        
        // The listeners are attached after the initial selection is set, and setSelected fires no
        // action event, so setting the default writes nothing to the session.
        rbAdd.addActionListener( this );
        gbc.gridy = 1;
	    gbc.insets = new Insets(10,20,5,5);
	    contentPanel.placeComponent( rbAdd , gbc );
	    
	    rbRemove.addActionListener( this );
        gbc.gridy = 2;
	    gbc.insets = new Insets(5,20,10,5);
	    contentPanel.placeComponent( rbRemove , gbc );

        MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("DiskTagOptionPage_ADD"), rbAdd );
        rbAdd.getAccessibleContext().setAccessibleDescription( VxVmCommon.resource.getText("DiskTagOptionPage_ADD_DESCR") );
        
        MnemonicUtil.setMnemonicToControl( VxVmCommon.resource.getMnemonic("DiskTagOptionPage_REMOVE"), rbRemove );
        rbRemove.getAccessibleContext().setAccessibleDescription( VxVmCommon.resource.getText("DiskTagOptionPage_REMOVE_DESCR") );
        
	    p.setLayout(new BorderLayout());
	    p.add( contentPanel, BorderLayout.CENTER );
        return p;     
	}
	
    public void actionPerformed( ActionEvent act )
    {
       // Both buttons are in one group, so either event gives the same flag: selecting add yields
       // true and selecting remove yields false, and the flag is stored as "Is_Add" for commit and
       // later pages.
       if( act.getSource().equals( rbAdd ) )
       {
           isAdd = rbAdd.isSelected();
           m_sessionData.put( "Is_Add", new Boolean( isAdd ) );
       }
       else if( act.getSource().equals( rbRemove ) )
       {
           isAdd = !rbRemove.isSelected();
           m_sessionData.put( "Is_Add", new Boolean( isAdd ) );
       }
    }
	
	  public String getPageTitle() {
		return ( VxVmCommon.resource.getText("DiskTagOptionPage_TITLE") );
	  }

	  public String getDescription() {
		return ( VxVmCommon.resource.getText("DiskTagOptionPage_DESCR") );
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
	 
	 public long getButtonStatus(String buttonID){
		if (buttonID.equals("PreviousButton"))
			return ( 4 );
		else if (buttonID.equals("NextButton"))
			return ( 1L );
		else if (buttonID.equals("CancelButton"))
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

	 public void showing(HashMap h){
		 m_sessionData = h;
		// Stores the disk and tags taken in init into the shared session map, where buildUI and
		// later pages read them.
		this.m_sessionData.put("Disk",disk);
		this.m_sessionData.put("Disk_Tags",disktags);
	    super.showing(m_sessionData);
	 }

	 public int commit(String buttonId){
		 // The choice is read back from the session rather than from the field, and the page
		 // returns 1 for adding and 2 for removing.
		 isAdd = DiskTagWizardHandler.isAddTag(m_sessionData);
        if(isAdd)
        {
            return 1;    
        }
        else
        {
            return 2;
        }
	 }

	public Dimension getPreferredSize(){
		return ( new Dimension(650,500) );
	}

	public HashMap getSessionData() {
		return ( m_sessionData );
	}
	
	public String onHelp(){
		VxVmCommon.showDocument( "DiskTagOptionPage" );
		return null;
	}
	
	/** Initialize the page fields. */
	private final void initFields() {
		disk = null;
		disktags = new HashMap();
		isAdd = true;
	}

	public  DiskTagOptionPage(){
		initFields();
	}

}
