package vrts.vxvm.ce.gui.wizards.tag;

import java.util.HashMap;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;
import vrts.util.Bug;

/**
 * FSVolumeTag Operation's class.
 * 
 *
 */

public class FSVolTagOperationHandler extends OperationHandlerAdapter {

/**
 * The operation id of the file system operation for add or remove voltag
 */
  public static final String OPID = "FSVolTagOperation";

  private CommonEnvironment environment;

    public void init(List pageList, CommonEnvironment env) {
      Bug.log("FSVolTagOperationHandler actOnFinish");
      environment = env;
    }

    public String getOperationID() {
    return OPID;
  }

    /**
     * Every handler's doOperation runs in list order on the same session data. Only the last
     * result is returned, so earlier results are dropped. An empty list returns null.
     */
    public IOperationResult actOnFinish(HashMap sessionData, List handlers) {
      //invoke all the handlers to do the operation, keeping the last result
      IOperationResult ior = null;
      for (int i=0; i<handlers.size(); i++)
        ior = ((IWizardHandler)handlers.get(i)).doOperation(sessionData);  
	
      return ior;
    }	
}
