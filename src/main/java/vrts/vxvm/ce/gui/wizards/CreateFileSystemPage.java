package vrts.vxvm.ce.gui.wizards;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.salloc.volume.ui.VolumeInfoPage;
import vrts.vxfs.ce.gui.widgets.CreateFileSystemPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * Wizard page of the "Create Volume" wizard that lets the user choose
 * whether a file system is created on the new volume and, if so,
 * specify its parameters.
 */


public class CreateFileSystemPage extends DefaultWizardPage implements ActionListener
{
    private IData    		 object;						// Remote access object

    private CreateVolumeWizard  m_parentHandle; 		// Wizard handle
    public static final String PAGE_ID = "CreateFilssystemPage";

    private VmDiskGroup      diskgroup; 
    
    private VContentPanel pnlMain;

    // - Radio Buttons for the file system choice
    private VoRadioButton rbCreateFS, rbNoFS;
    public CreateFileSystemPanel panelCreateFS;
    
    
	/**
	 * This method call is responsible for setting up the UI panel.
	 * It creates the layoutmanager & adds the components in it.
     * The panel is rebuilt when the wizard's disk group has changed.
     */

    public boolean     showing()
    {
		VmDiskGroup d = m_parentHandle.getDiskGroup();
		// The panel is built on first show and rebuilt whenever the wizard's disk group differs
		// from the one it was built for, because CreateFileSystemPanel is created with that
		// group's IData. Once the panel exists, getDiskGroup() must not return null.
		if ( (panelCreateFS == null) || (!d.equals(diskgroup)) )
		{
			diskgroup = m_parentHandle.getDiskGroup();
			pnlMain = new VContentPanel();
			VBaseFrame parent = (VBaseFrame)Environment.getParentFrame();
			panelCreateFS = new CreateFileSystemPanel(parent, diskgroup.getIData());

			VContentPanel pnlFSOptions = new VContentPanel();       
			ButtonGroup bgFileSystem = new ButtonGroup();
		
			rbCreateFS = new VoRadioButton(VxVmCommon.resource.getText("CreateFileSystemPage_CREATE_FS"));
			rbNoFS     = new VoRadioButton(VxVmCommon.resource.getText("CreateFileSystemPage_NO_FS"));
			
			// Both radio buttons share one ButtonGroup, so exactly one of them is selected at a
			// time.
			bgFileSystem.add(rbNoFS);
			// No file system is the default. The options panel is disabled here to match, because
			// setSelected does not send an ActionEvent to actionPerformed.
			rbNoFS.setSelected(true);
			panelCreateFS.setEnabled(false); // Deafult no fs is selected
			rbNoFS.addActionListener(this);
			pnlFSOptions.setConstraints(0, 0, 1, 1, 0, 0,
			                            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
			                            VGuiGlobals.emptyInsets, 0, 0);
			pnlFSOptions.add(rbNoFS);
		
			bgFileSystem.add(rbCreateFS);
			rbCreateFS.addActionListener(this);
			pnlFSOptions.setConstraints(0, 1, 1, 1, 0, 0,
			                            GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
			                            VGuiGlobals.emptyInsets, 0, 0);
			pnlFSOptions.add(rbCreateFS);
	
			//
			// Adding the option panel and the file system panel
			//
			int iGridY = 0;
	
			pnlMain.setConstraints(0, iGridY++, 1, 1, 0,0,
			                       GridBagConstraints.NORTHWEST,
			                       GridBagConstraints.NONE,
			                       VGuiGlobals.emptyInsets, 0, 0);
			pnlMain.add(pnlFSOptions);
		
			// The file system panel takes all the extra space (weights 1,1, fill BOTH). It is
			// indented 10 pixels from the top and 15 from the left under the radio buttons.
			pnlMain.setConstraints(0, iGridY++, 1, 1, 1,1,
			                       GridBagConstraints.CENTER,
			                       GridBagConstraints.BOTH,
			                       new Insets( 10 , 15, 0, 0),
			                       0, 0);
			pnlMain.add(panelCreateFS);
		
		
		    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateFileSystemPage_CREATE_FS"), rbCreateFS);
		    rbCreateFS.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("CreateFileSystemPage_CREATE_FS_DESCR"));
			MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CreateFileSystemPage_NO_FS"), rbNoFS);
			rbNoFS.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("CreateFileSystemPage_NO_FS_DESCR"));
		
		    // A rebuild replaces the whole page content, so any values typed into an earlier panel
		    // are lost.
		    setUIPanel(pnlMain);
		
	   		layoutComponents();
		}
	    return super.showing();
    }
    
	public void actionPerformed (ActionEvent e)
    {
    	// The options panel is enabled only while "create file system" is the chosen button.
    	if (e.getSource().equals(rbCreateFS))
			panelCreateFS.setEnabled(true);
		else if (e.getSource().equals(rbNoFS))
			panelCreateFS.setEnabled(false);
    			
    }
    
    /**
     * This method determines the previous
     * page based on current wizard selections
     *
     * @return The Page ID of the previous page 
     *         of the wizard
     */
     
    public String actOnPrevious() 
    {
    	// Which page came before this one depends on the path the wizard took.
    	if(m_parentHandle.isIsAllocDg()){			
			return VolumeInfoPage.PAGE_ID;	
		}
    	else{
    		return "CreateVolumePage2";
    	}		
    }

    /**
     * This method stores the file system choice
     * in the wizard and determines the next page.
     *
     * @return The Page ID of the next page 
     *         of the wizard
     */

   public  String actOnNext()
    {    	
    	if( rbCreateFS.isSelected() ){
			// When the options fail verification, the wizard stays on this page and nothing is
			// stored.
			if(!panelCreateFS.verifyOptions() )
				return PAGE_ID;
			m_parentHandle.setCreateFSOperation(panelCreateFS.getCreateOp());
			m_parentHandle.setSpecification(PAGE_ID);
		}else{
			// A null operation records that no file system is to be created.
			m_parentHandle.setCreateFSOperation(null);
			m_parentHandle.setSpecification(PAGE_ID);
		} 
	 	// The next page is the one given to the constructor, whichever button is selected.
	 	return m_nextPage;
    }
   
	public void actOnHelp()   {
    		VxVmCommon.showDocument("NewVolumeCreateFileSystemScreen");
    }

    public CreateFileSystemPage(CreateVolumeWizard parentHandle,
							String previousPage,
							String nextPage,
							IData object) {
	    super(parentHandle, previousPage, nextPage);
	    this.object = object;
	    m_parentHandle = parentHandle;
	
		setTitle(VxVmCommon.resource.getText("CreateFileSystemPage_FS_TITLE"));
		setDescription(VxVmCommon.resource.getText("CreateFileSystemPage_FS_WELCOME"));
		
		setSkipButtonFlags (1);
		setFinishButtonFlags(1);
		setWaterMark(VxVmImages.CREATE_VOLUME_BANNER);
	
	}
}
