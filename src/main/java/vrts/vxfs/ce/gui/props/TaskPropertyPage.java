package vrts.vxfs.ce.gui.props;

import java.util.Enumeration;

import vrts.ob.gui.extension.IPropertyPages;
import vrts.util.exceptions.InvalidTypeException;
import vrts.util.objects.VISISProgress;
import vrts.vxvm.ce.gui.props.TaskPropertyPanel;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;

/**
 * Does its work in the constructor: puts the task page (the volume console's TaskPropertyPanel)
 * first in the given page set, unless the volume console has already put it there. A row that is
 * not a task throws InvalidTypeException.
 */
public class TaskPropertyPage
{
    public TaskPropertyPage(VISISProgress task, IPropertyPages pages)
        throws InvalidTypeException
    {
        VmProgress vmTask = VmObjectFactory.createTask(task.getIData());
        for (Enumeration en = pages.getPropertyPages(); en.hasMoreElements();) {
            if (en.nextElement() instanceof TaskPropertyPanel) {
                return;
            }
        }
        pages.insertPropertyPage(new TaskPropertyPanel(vmTask), 0);
    }
}
