/*
 * Runs the volume set creation when the wizard finishes. It takes the VmVolumeSetMake that the
 * main page stored under "CreateVSetOperation", attaches any file system parameters, starts it
 * asynchronously and records the IData of its progress task. It then passes the same session map
 * to each selected handler.
 */
package vrts.vxvm.ce.gui.wizards.vset;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;
import vrts.ob.common.wizard.OperationResultAdapter;
import vrts.util.Bug;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolumeSetMake;

public class VSetOperationHandler extends OperationHandlerAdapter
{
  /**
   * Create volume set operation handler id
   */
  public static final String OPERATION_ID = "CreateVSetID";
  /**
   * Session key under which a PropertySet of file system parameters is handed to the operation.
   */
  public static final String FS_OPERATION_ID = "mkfs_parameters";

  protected VBaseFrame frame;

  public void init(List unselectedObjects, CommonEnvironment envHolder)
  {
  }

  public String getOperationID()
  {
    return "CreateVSetID";
  }

  @Override
public IOperationResult actOnFinish(HashMap sessionData, List selectedHandlers)
  {
    try
    {
      // Any exception here is logged and swallowed, so the selected handlers still run and a
      // result is still returned.
      VmVolumeSetMake cmd = (VmVolumeSetMake)sessionData.get("CreateVSetOperation");

      if (cmd != null) {
    	//Setting the asynchronous mode
        cmd.setAsynchronous(true);      
        if(sessionData.containsKey(FS_OPERATION_ID))
            cmd.setFSOperation((PropertySet)sessionData.get(FS_OPERATION_ID));
        
        cmd.doOperation();
        VmProgress mkProgress = cmd.getTask();
        if(mkProgress != null) {
        	// This key is set only when the operation returned a progress task.
        	sessionData.put("CreateVSetTask_IData", mkProgress.getIData());
        }
      }
    }
    catch (Exception ex)
    {
      Bug.log("Exception in VSetOperationHandler actOnFinish");
    }

    Iterator it = selectedHandlers.iterator();
    while (it.hasNext()) {
      ((IWizardHandler)it.next()).doOperation(sessionData);
    }
    return new OperationResultAdapter();
  }
}
