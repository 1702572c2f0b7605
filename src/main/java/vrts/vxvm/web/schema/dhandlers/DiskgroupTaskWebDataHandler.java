/*
 * Offers a single task, importing a disk group, for a component's task list. The task's operation
 * is built from the localized IMPORTDG_TASK text and the wizard class name, which is given as a
 * string. The task's description comes from IMPORTDG_TASK_DESCR.
 */
package vrts.vxvm.web.schema.dhandlers;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import vrts.ob.ci.utils.Debug;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.TaskData;
import vrts.ob.web.schema.datahandler.TaskWebDataHandlerAdapter;
import vrts.ob.web.utils.TypeUtility;
import vrts.vxvm.web.schema.VxVmSchemaHandler;

public class DiskgroupTaskWebDataHandler extends TaskWebDataHandlerAdapter
{   
    public void updateTaskDataForComponent( String componentName, List containers,
                                            Map parameters, List data, Environment env) {
        // All arguments are built before data.add runs. If any step throws, data stays unchanged
        // and the exception is only written to the debug log.
        try {
            // The locale is read once, so the operation name, the operation description and the
            // task description all use the same language.
            Locale locale = env.getCurrentLocaleID(); 
            data.add( new TaskData( TypeUtility.getWizardOperationType(
                                    vrts.vxvm.web.schema.VxVmSchemaHandler.resource.getText( 
 				    "IMPORTDG_TASK", locale), // operation Name 
				    "vrts.vxvm.web.schema.wizards.diskgroup.ImportDGWizard",  // operation Class
				    VxVmSchemaHandler.resource.getText( "IMPORTDG_TASK", locale) // operation Desc
				    ),
 				    VxVmSchemaHandler.resource.getText( "IMPORTDG_TASK_DESCR", locale)
 				    )
 				  );
        } catch ( Exception e) {

                Debug.write( this, e.toString());
 	    }
    }
}
