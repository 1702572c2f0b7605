/*
 * Attaches a TaskStateRenderer to the "Status_col" column of a task view. update does nothing
 * unless the customizer passed in is a TaskViewCustomizer. The renderer is created once in the
 * constructor and reused on every call.
 */
package vrts.vxvm.ce.gui.views;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.isis.task.TaskViewCustomizer;
import vrts.vxvm.ce.gui.widgets.renderers.TaskStateRenderer;

public class VTaskViewCustomizer implements ICustomize
{
    TaskStateRenderer ren;

    public void update(IData modelFactory,
      Object viewCustomizer)
    {
        if (viewCustomizer instanceof TaskViewCustomizer) {
            TaskViewCustomizer taskViewCustomizer =
              (TaskViewCustomizer)viewCustomizer;
            taskViewCustomizer.setColumnRenderer(modelFactory, "Status_col", ren);
        }
    }

    private final void init()
    {
	ren = new TaskStateRenderer();
    }

    public VTaskViewCustomizer()
    {
	init();
    }

}
