/*
 * Installs allocator column renderers into task views. update acts only on VRTS_Task data that
 * carries an AllocatorTaskTag property, and only when the view is a TaskViewCustomizer.
 */
package vrts.salloc;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.isis.task.TaskViewCustomizer;
import vrts.ob.gui.views.table.ObTableColumn;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.task.ui.AllocatorTaskStatusRenderer;
import vrts.salloc.task.ui.AllocatorTaskTargetRenderer;

public class AllocatorTaskViewCustomizer implements ICustomize {
    private ObTableColumn allocStatusCol;
    
    private AllocatorResource bundle; 
    
    public AllocatorTaskViewCustomizer() {
        initState();
    }

    /**
     * Update an existing task view for an allocator task by installing
     * the allocator status and target column renderers.
     *
     */
    public void update(IData pData, Object pView) {
        //only allocator tasks are handled

        if (!pData.getType().equalsIgnoreCase("VRTS_Task")) {
                return;
        }
        // Tasks without the tag are not allocator tasks and keep the default renderers.
        if (pData.getProperty("AllocatorTaskTag") == null) {
                return;
        }

        // New renderers are made on each call, one pair per updated task.
        AllocatorTaskStatusRenderer statusRenderer =
            new AllocatorTaskStatusRenderer();
        
        AllocatorTaskTargetRenderer targetRenderer =
            new AllocatorTaskTargetRenderer();
        
        if (pView instanceof TaskViewCustomizer) {
            TaskViewCustomizer tview = (TaskViewCustomizer)pView;

            // The status renderer is installed unless all bits of 0x7f000000 are set. Flags
            // 0x7f000001 mask to 0x7f000000, so it is skipped; flags 0x01000000 mask to
            // 0x01000000, so it is installed. The target renderer is always installed.
            if ((pData.getFlags() & 0x7f000000L) != 0x7f000000L) {
                tview.setColumnRenderer(pData, "Status_col", statusRenderer);
            }
            tview.setColumnRenderer(pData, "Object_Id_col", targetRenderer);
        }
    }
    
    private final void initState() {
        bundle = AllocatorLocalizedResource.getBundle(
                                                                         "vrts/salloc/i18n/AllocatorResourceBundle");
        
        allocStatusCol = new ObTableColumn(bundle.getString("ALLOCATOR_STATUS"));
    }
}
