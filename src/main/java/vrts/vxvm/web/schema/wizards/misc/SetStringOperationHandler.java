/*
 * Runs the finish step of the SetString wizard, identified by OPID. At finish, the shared session
 * map is handed to each wizard handler's doOperation in list order.
 */
package vrts.vxvm.web.schema.wizards.misc;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

public class SetStringOperationHandler extends OperationHandlerAdapter {

   /* Operation ID for this wizard 
    */
   public static final String OPID = "VM_SetStringOperationHandler";

   /* Environment passed in at init
    */
   private CommonEnvironment environment;


   public void init(List wizardHandlerIds, CommonEnvironment env) {
      Debug.write(this, "In init of SetStringOperationHandler");
      Debug.write(this, wizardHandlerIds.toString());
      environment = env;
   }

   public IOperationResult actOnFinish(HashMap sessionData, List wizardHandlers) {
      Debug.write(this, "In actOnFinish");
      IOperationResult opResult = null;
      // Each handler's result replaces the previous one, so only the last handler's result is
      // returned. An empty list returns null.
      for(int i=0; i < wizardHandlers.size(); i++) {
         opResult = ((IWizardHandler)wizardHandlers.get(i)).doOperation(sessionData);
      }
      return opResult;
   }

   public String getOperationID() {
      Debug.write(this, "In getOperationId");
      return OPID;
   }
}
