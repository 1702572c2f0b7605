package vrts.vxvm.ce.gui.wizards.tag;

import java.util.HashMap;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;
import vrts.util.Bug;

/** This is where the operations done by the wizard can be performed.
 *
 * This class is called when the user selects the
 * Finish button on the last page of the wizard.
 */
public class DiskgroupTagOperationHandler extends OperationHandlerAdapter
{
  public static final String OPID = "DiskgroupTagOperation";
  private CommonEnvironment environment;
  
  /**
   * Only stores the environment; the work happens in actOnFinish.
   */
  public void init(List wizardHandlers,
                   CommonEnvironment environment)
  {
    Bug.log
    ("DiskgroupTagOperationHandler actOnFinish");
    this.environment = environment;
  }
  
  public String getOperationID()
  {
    return OPID;
  }

  /** Runs the operation of each wizard handler when Finish is pressed.
   * @param sessionData session data 
   * @param handlers the wizard handlers
   * @return The result of the last handler's operation.
   */
  public vrts.ob.common.wizard.IOperationResult actOnFinish
         (HashMap sessionData, List handlers)
  {
    // Runs every handler in list order with the same sessionData. Only the last result is
    // returned, earlier ones are dropped, and an empty list returns null.
    IOperationResult result = null;
    for (int i = 0; i < handlers.size(); i++) {
    IWizardHandler aHandler = (IWizardHandler) handlers.get(i);
    result = aHandler.doOperation(sessionData);
    }
    return result; 
  }

}
