/*
 * Runs the finish step of the tag wizard by passing the session data to each wizard handler in
 * turn.
 */
package vrts.vxvm.ce.gui.wizards.tag;

import java.util.HashMap;
import java.util.List;

import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;
import vrts.util.Bug;

/**
 * This handles propagate all operation for all handler
 */

public class VolumeTagOperationHandler extends OperationHandlerAdapter {
  public static final String OPID = "VolumeTagOperation";

  private CommonEnvironment environment;

  public void init(List pageList, CommonEnvironment env) {
    Bug.log("VolumeTagOperationHandler actOnFinish");
    environment = env;
  }

  public String getOperationID() {
    return OPID;
  }
  public IOperationResult actOnFinish(HashMap m_sessionData, List handlers) {
    // call each handler begin to operate

    IOperationResult ret = null;
    // Handlers run in list order and each result overwrites the previous one, so only the final
    // handler's result is returned; an empty list returns null.
    for (int i = 0; i < handlers.size(); i++) {
      IWizardHandler hand = (IWizardHandler) handlers.get(i);
      ret = hand.doOperation(m_sessionData);
    }

    return ret;
  }
}
