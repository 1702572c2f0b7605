package vrts.vxfs.ce.gui.props;

import vrts.ob.gui.extension.IPropertyPages;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISProgress;
import vrts.vxvm.ce.gui.props.TaskPropertyPanel;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;

/**
 * Does its work in the constructor: puts the task page (the volume console's TaskPropertyPanel)
 * first in the given page set. A row that is not a task throws InvalidTypeException.
 */
public class TaskPropertyPage
{
    public TaskPropertyPage(VISISProgress task, IPropertyPages pages)
        throws InvalidTypeException
    {
        VmProgress vmTask = VmObjectFactory.createTask(task.getIData());
        pages.insertPropertyPage(new TaskPropertyPanel(vmTask), 0);
    }
}
