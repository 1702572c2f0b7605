package vrts.vxvm.web.unix.schema.dhandlers;

import java.util.List;
import java.util.Map;

import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.TaskData;
import vrts.ob.web.schema.datahandler.TaskWebDataHandlerAdapter;
import vrts.ob.web.utils.TypeUtility;

/**
 * Create Volume task handler
 */
public class CreateVolumeTaskWebDataHandler extends TaskWebDataHandlerAdapter {
    /**
     * Update the task list for the given component
     *
     * @param name WebComponent ID
     * @param containers List of containers in the context
     * @param ctxMap Map holding the context information
     * @param tasks List to fill in with <code>TaskData</code> objects
     * @param env Environment object
     * @see vrts.ob.web.schema.TaskData
     */
    public void updateTaskDataForComponent(String name, List containers,
					   Map ctxMap, List tasks,
					   Environment env) {

	String contextInfo = (String)ctxMap.get("ContextInfo");

	int opType;

	TaskData taskData;

	// add local task data
	opType = TypeUtility.getWizardOperationType(
	     "Create Volume Wizard",
	     "vrts.vxvm.web.unix.schema.wizards.volume.CreateVolumeWizard",
             "CreateVolume");

	taskData = new TaskData(opType, "Creates allocator volumes");

	// The task is added on every call: no context object or validator is consulted, so each
	// component gets this entry.
	tasks.add(taskData);
    }
}
