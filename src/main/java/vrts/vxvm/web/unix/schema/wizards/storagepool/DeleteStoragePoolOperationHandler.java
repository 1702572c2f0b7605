/*
 * Finish-time operation of the storage pool deletion wizard: init keeps the environment, and
 * actOnFinish passes the same session map to doOperation of each wizard handler in list order.
 */
package vrts.vxvm.web.unix.schema.wizards.storagepool;

import java.util.HashMap;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.IWizardHandler;
import vrts.ob.common.wizard.OperationHandlerAdapter;

public class DeleteStoragePoolOperationHandler extends OperationHandlerAdapter {

	public static final String OPID ="DeleteStoragePoolOperation";
    private CommonEnvironment environment;


    public DeleteStoragePoolOperationHandler()
    {
        super();
    }

    public void init(List contextList,  CommonEnvironment environ)
    {
        Debug.write( this, "init - DeleteStoragePoolOperationHandler" );
        Debug.write( this, contextList.toString() );
        environment = environ;
    }


	/**
	 * Only the last handler's result is returned and earlier ones are discarded; an empty handler
	 * list returns null.
	 */
	public IOperationResult actOnFinish(HashMap hm, java.util.List handlerlist) {
        Debug.write(this, "In actOnFinish");
		IOperationResult opRes = null;
		IWizardHandler handler;

		for( int i = 0; i < handlerlist.size(); i++ )
		{
			handler = (IWizardHandler) handlerlist.get(i);
			opRes = handler.doOperation(hm);
		}

		return opRes;
	}


    public String getOperationID()
    {
        Debug.write( this, "In getOperationId" );
        return OPID;
    }
}
