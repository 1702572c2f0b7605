/*
 * Task handler whose updateTaskDataForComponent is empty, so it adds nothing to the task list,
 * whatever containers or parameters it receives.
 */
package vrts.vxvm.web.schema.dhandlers;

import java.util.List;
import java.util.Map;

import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.datahandler.TaskWebDataHandlerAdapter;

public class CommonTaskWebDataHandler extends TaskWebDataHandlerAdapter
{   
    public void updateTaskDataForComponent( String componentName, List containers,
                                            Map parameters, List data, Environment env) {
    }
}
