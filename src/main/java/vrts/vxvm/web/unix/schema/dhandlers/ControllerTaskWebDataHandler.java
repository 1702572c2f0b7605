/*
 * Offers enable and disable actions for the controller named by the request context. The context's
 * ContextInfo value is resolved to an object. When that object is a controller, it is wrapped and
 * checked by the validator. Each action the validator allows is appended as a single-click task.
 */
package vrts.vxvm.web.unix.schema.dhandlers;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.TaskData;
import vrts.ob.web.schema.datahandler.TaskWebDataHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.ob.web.utils.TypeUtility;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.validators.ControllerOpValidator;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Data handler for controller detail view tasks.
 */
public class ControllerTaskWebDataHandler extends TaskWebDataHandlerAdapter 
{

	public void updateTaskDataForComponent(String componentType,
                                          List containers,
                                          Map context,
                                          List taskData,
                                          Environment env){
		String categoryContext = (String)context.get( "ContextInfo" );
		IData cat = ContextUtility.getIData(categoryContext,containers);

		// Any other object type, or a context that resolves to no object, adds no tasks.
		if ( cat != null &&  cat.isA( "vrts_ddl_controller" ) )
		{
			boolean enableOp = false;
			boolean disableOp = false;

			// If the object cannot be wrapped as a controller, both flags stay false and no task
			// is added.
			try{
				// The validator methods take a Vector, so the single controller is wrapped in a
				// one-element list.
				Vector v = new Vector();
			    	v.add(VmObjectFactory.createController(cat));
			    	enableOp = ControllerOpValidator.canEnable(v);
					disableOp = ControllerOpValidator.canDisable(v);
			}
			catch(InvalidTypeException e){ }

			// The two flags are set independently, so this adds zero, one or two tasks.
			if (enableOp)
			{
				taskData.add(new TaskData(
                    TypeUtility.getSingleClickOperationType(
                        "vrts.vxvm.web.unix.schema.wizards.misc.EnableCtlrActionHandler",
                        context,
						VxVmSchemaHandler.resource.getString("EnableCtlrAction_OP"),true),
			        VxVmSchemaHandler.resource.getString("EnableCtlrAction_OP_DESCR")
			  	));
			}
			if (disableOp)
			{
				taskData.add(new TaskData(
                    TypeUtility.getSingleClickOperationType(
                        "vrts.vxvm.web.unix.schema.wizards.misc.DisableCtlrActionHandler",
                        context,
						VxVmSchemaHandler.resource.getString("DisableCtlrAction_OP"),true),
			        VxVmSchemaHandler.resource.getString("DisableCtlrAction_OP_DESCR")
				));
			}
		}
	}
}
