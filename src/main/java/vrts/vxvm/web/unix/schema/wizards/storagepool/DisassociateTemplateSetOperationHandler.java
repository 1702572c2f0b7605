/*
 * When the disassociate template set operation finishes, calls doOperation with the shared session
 * data on each wizard handler, in list order. Each result replaces the previous one, so only the
 * last handler's result is returned, or null when the list is empty.
 */
package vrts.vxvm.web.unix.schema.wizards.storagepool;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

public class DisassociateTemplateSetOperationHandler extends OperationHandlerAdapter 
{
  public static final String OPID = "DisassociateTemplateSetOperation";    
  private CommonEnvironment environment;

  public void init(List contextInfo, CommonEnvironment env) {
    Debug.write(this, "init - DisassociateTemplateSetOperationHandler");
    // contextInfo must be non-null, because toString is called on it here.
    Debug.write(this, contextInfo.toString());
    environment = env;
  }
  
  public IOperationResult actOnFinish(HashMap sessionData, List handlers) {
    Debug.write(this, "In actOnFinish");
    IOperationResult opResult = null;

    // now iterate through the handler list and do the actual operation
    for(int i=0; i<handlers.size(); ++i) {
      IWizardHandler wizHandler = (IWizardHandler) handlers.get(i);
      // Results from earlier handlers are discarded; a failure from one of them does not stop
      // later handlers.
      opResult = wizHandler.doOperation(sessionData);
    }
    
    return opResult;
  }

  public String getOperationID() {
   Debug.write(this, "In getOperationId");
    return OPID; 
  }

}
