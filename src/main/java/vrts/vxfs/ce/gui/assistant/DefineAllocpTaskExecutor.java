package vrts.vxfs.ce.gui.assistant;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JOptionPane;

import vrts.common.assistant.ProceedInfo;
import vrts.common.assistant.VDialogBasedTaskExecutor;
import vrts.common.assistant.VObjectSelectionDialog;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IContainer;
import vrts.util.objects.VISISObject;
import vrts.vxfs.ce.gui.actions.AssignAllocpCheckpointAction;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;

/**
 * This is the class that implements <CODE>VTaskExecutor</CODE> for the
 * "Define Allocation Policies" task
 */

public class DefineAllocpTaskExecutor extends VDialogBasedTaskExecutor
{
	/**
	 * @link aggregationByValue
	 * @supplierCardinality 0..*
	 * @label Contains
	 * @undirected
	 */
	private Vector m_mountedFsObjects = null;
	/**
	 * Set only by getSelectedObject. executeAction passes this field, so it stays null until a
	 * selection has been read.
	 */
	private VxFileSystem m_selectedFs = null;
	
	public DefineAllocpTaskExecutor()
	{
		super();
	}
	public void initTaskExecutor (HashMap hmTaskExecData)
	{
		super.initTaskExecutor(hmTaskExecData);
	}
	
	/**
	 * checks if task can be proceeded to show selection dialog or some other message could have been shown
	 */
	public ProceedInfo isProceedingToSelectionDialog()
	{
		// The task always stops here with a fixed, non-localized message, so this check never
		// leads to the selection dialog.
		ProceedInfo retInfo = new ProceedInfo();
		// the task is not available yet
		retInfo.setIsProceedingFlag(false);
		retInfo.setMessageToBeShown("This task is not implemented yet.");
		
		return retInfo;
	}
	
	/**
	 * checks if task can proceed to operation dialog or not
	 */
	public ProceedInfo isProceedingToOperationDialog()
	{
		// Always allows the operation dialog; there is no condition to test.
		ProceedInfo retInfo = new ProceedInfo();
		retInfo.setIsProceedingFlag(true);
		return retInfo;
	}
	
	public int showSelectionDialog()
	{
		// get the parent window of the entire wizard
		Window window = (Window) (super.getTaskExecutorData()).get("parentWindow");
	
		//get the necessary dialog title and information
		String dialogTitle = "Task Assistant - Assign Allocation Policies to Storage Checkpoint";
		String information = "To perform Assign Allocation Policies to Storage Checkpoint, select File System from given list and click on OK button. After click on OK button, Assign Allocation Policies to Storage Checkpoint dialog cotaining storage checkpoints will appear.";
		
		m_selectionDialog =new FileSystemObjectSelectionDialog((VBaseFrame)window,dialogTitle,information,this,m_mountedFsObjects );
		
		((VObjectSelectionDialog) m_selectionDialog).setVisible(true);		
		return 0;
	}
	public int showOperationDialog()
	{
		JOptionPane.showMessageDialog(null,"Welcome to Operation Dialog");
		return 0;
	}
	public VISISObject getSelectedObject()
	{
		// Reads the dialog's choice and caches it for executeAction. m_selectionDialog must
		// already exist, so this is only valid after showSelectionDialog. Anything other than a
		// VxFileSystem fails the cast.
		m_selectedFs = (vrts.vxfs.util.objects.VxFileSystem) m_selectionDialog.getSelectedObject();
		return m_selectedFs;
	}
	/**
	 * this method is called for ACTION type info panels.
	 */
	public int executeAction()
	{
		new AssignAllocpCheckpointAction(m_selectedFs)
			.actionPerformed( new ActionEvent(this,ActionEvent.ACTION_PERFORMED,"AssignAllocpCheckpointAction"));
		return 0;
	}
	
	/**
	 * find out whether the help task button is enabled or disabled
	 * by looking at the object availability and implementation status
	 */
	public int getTaskState(IContainer hostContainer)
	{
		int state = -1;
		
		// Without MDS installed the task reports state 2 (not supported); otherwise the base class
		// decides from object availability.
		if(! LicenseManager.getInstance(hostContainer).isMDSInstalled())
			state = 2;
		else
			state = super.getTaskState(hostContainer);
			
		return state;
	}
	
}
