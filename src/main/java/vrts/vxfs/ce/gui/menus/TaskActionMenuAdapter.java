package vrts.vxfs.ce.gui.menus;

import java.util.List;
import java.util.Vector;

import javax.swing.Action;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.IActionMenuCustomizer;
import vrts.ob.gui.extension.IMultiSelectActionMenuCustomizer;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.ce.gui.actions.TaskClearAction;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.validators.TaskOpValidator;

/**
 * Builds the clear action for task nodes. The selection and action are held in static fields
 * shared by every instance, and cleanup resets them at the end of each update.
 */
public class TaskActionMenuAdapter
  implements IActionMenuCustomizer, IMultiSelectActionMenuCustomizer
{

  /**
   * The constructor.
   */
  public TaskActionMenuAdapter()
  {
  }

  /**
   * Update menu items
   * 
   * @param data the node represented object
   * @param container the action menu and tool bar container
   * @param mactions the list of actions in menu and tool bar
   */
  public void updateActions(IData data, List container, List mactions)
  {
    // A new vector each call, since cleanup left the field null.
    tasks = new Vector();

    // initialize the list and create the action objects
    try
    {
      // fill the vector with task objects
      VmProgress mytask = VmObjectFactory.createTask(data);
      tasks.add(mytask);
      // pass the menu and tool bar container to the fucntion
      createActions(container);
      // call method to enable or disable actions
      enableDisableAddActions();
    }
    catch (InvalidTypeException e)
    {
      Bug.log(e);
    }
  }

  /**
   * Update menu items
   * 
   * @param dataList the represented objects
   * @param container the action menu and tool bar container
   * @param mactions list of actions in menu and tool bar
   */
  public void updateActions(List dataList, List container,
                            List mactions)
  {
    // A null or empty dataList leaves the vector empty, but createActions reads elementAt(0) and
    // needs at least one task.
    tasks = new Vector();
    // initialize the list and create the action objects
    try
    {
      // fill the vector with the task objects
      for (int i = 0; (dataList != null) && (i < dataList.size()); i++)
      {
        // create the tasks object
        VmProgress myTask = 
        VmObjectFactory.createTask((IData)dataList.get(i));
        // add the task object to vector
        tasks.add(myTask);
      }
      // pass the container and tool bar containers to the function
      createActions(container);
      // call method to enable or disable actions
      enableDisableAddActions();
    }
    catch (InvalidTypeException e)
    {
      Bug.log(e);
    }
  }

  /**
   * The action is bound to the first selected task only.
   */
  private void createActions(List containers)
  {
    // get the first element from the vector
    VmProgress myTask = (VmProgress) tasks.elementAt(0);
    // create the clear task action
    clear = new TaskClearAction(myTask);
    // add the clear task action to the menu and tool bar container
    containers.add(clear);
  }

  private void enableDisableAddActions()
  {
    // canClear receives the whole vector, so the enabled state reflects every selected task even
    // though the action was built from the first.
    if (clear != null)
    {
      // enable the clear task action if the tasks can be cleared
      clear.setEnabled(TaskOpValidator.canClear(tasks));
    }
    // set all the variable to null
    cleanup();
  }

  /**
   * Runs last in each update, so nothing may read tasks or clear after this call.
   */
  private static void cleanup()
  {
    tasks = null;
    clear = null;
  }

  /**
   * Returns whether the interface is enabled
   * 
   * @return always false
   */
  public boolean isInterfaceEnabled()
  {
    return false;
  }

  /**
   * Delegator method to forward update call to any object that may require any
   * object to update itself. Does nothing here.
   * 
   * @param icont the represented object
   * @param obj any data
   */
  public void update(IData icont, Object obj)
  {
  }

  private static Vector      tasks;
  private static Action      clear;
}
