package vrts.vxfs.ce.gui.menus;

import java.util.List;
import java.util.Vector;

import javax.swing.Action;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.IActionMenuCustomizer;
import vrts.ob.gui.extension.IMultiSelectActionMenuCustomizer;
import vrts.ob.gui.extension.SeparatorAction;
import vrts.ob.gui.utils.ActionMenuUtility;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.ce.gui.actions.FSUsageAction;
import vrts.vxfs.ce.gui.actions.RemoveSubFSAction;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxSubFileSystem;

/**
 * Builds the remove and usage actions for sub file system nodes. The actions and selection are
 * held in static fields, so every instance shares them, and they are valid only between
 * createActions and cleanup within one update call.
 */
public class SubFSActionMenuAdapter
  implements IActionMenuCustomizer, IMultiSelectActionMenuCustomizer
{

  /**
   * The constructor
   */
  public SubFSActionMenuAdapter()
  {
  }

  /**
   * Update menu items
   * 
   * @param data
   * @param container
   * @param mactions
   */
  public void updateActions(IData data, List container, List mactions)
  {
    // A fresh vector is needed on each call because cleanup at the end of the previous update set
    // it to null.
    fs = new Vector();

    // initialize the list and create action objects
    try
    {
      // fill the vector with subfilesystem objects
      VxSubFileSystem myfs = VxFileSystemObjectFactory.createSubFileSystem(data);
      fs.add(myfs);
      // create the menu and tool bar items for sub filesystems
      // pass the action menu and tool bar container
      createActions(container);
      // call method to enable or disable actions
      enableDisableAddActions();
    }
    catch (InvalidTypeException e)
    {
      // createSubFileSystem throws before createActions runs, so a node that cannot be converted
      // adds no actions to the container.
      Bug.log(e);
    }
  }

  /**
   * Update menu items
   * 
   * @param dataList
   * @param container
   * @param mactions
   */
  public void updateActions(List dataList, List container,
                            List mactions)
  {
    // A null or empty dataList leaves the vector empty, but createActions reads elementAt(0) and
    // needs at least one element.
    fs = new Vector();
    // initialize the vector and create the action objects

    try
    {
      // fill the vector with the subfilesystem objects
      for (int i = 0; (dataList != null) && (i < dataList.size()); i++)
      {
        // create the subfilesystem object
        VxSubFileSystem myfs = 
        VxFileSystemObjectFactory.createSubFileSystem((IData)dataList.get(i));
        // add the subfilesystem object to vector
        fs.add(myfs);
      }
      // create the menu and tool bar items for filesystems
      // pass the action menu and tool bar container
      createActions(container);
      // call method to enable or disable actions
      enableDisableAddActions();
    }
    catch (InvalidTypeException e)
    {
      // One element that fails to convert stops the loop, and no actions are added for any of the
      // selection.
      Bug.log(e);
    }
  }

  /**
   * Both actions are built from the first selected object only. Multiple selection is handled
   * afterwards by disabling them. Each entry goes to both the popup and the action menu, in the
   * order remove, separator, usage.
   */
  private void createActions(List containers)
  {
    // get the first element from the vector
    VxSubFileSystem myfs = (VxSubFileSystem) fs.elementAt(0);

    // remove subfilesystem action
    removeSubFS = new RemoveSubFSAction(myfs);
    ActionMenuUtility.addContainer(removeSubFS, "ActionMenuConstants.POPUP_MENU");
    ActionMenuUtility.addContainer(removeSubFS, "ActionMenuConstants.ACTION_MENU");
    containers.add(removeSubFS);

    // create a separator for second batch of actions
    SeparatorAction sep = new SeparatorAction();
    ActionMenuUtility.addContainer(sep, "ActionMenuConstants.POPUP_MENU");
    ActionMenuUtility.addContainer(sep, "ActionMenuConstants.ACTION_MENU");
    containers.add(sep);

    // fsusage action
    fsUsage = new FSUsageAction(myfs);
    ActionMenuUtility.addContainer(fsUsage, "ActionMenuConstants.POPUP_MENU");
    ActionMenuUtility.addContainer(fsUsage, "ActionMenuConstants.ACTION_MENU");
    containers.add(fsUsage);
  }

  /**
   * Must run after createActions, which sets the fields read here, and before cleanup, which nulls
   * them. With a single selection both actions keep the state their constructors gave them.
   */
  private void enableDisableAddActions()
  {
    // get the fisrt element from the vector
    VxSubFileSystem myFS = (VxSubFileSystem) fs.elementAt(0);
    // disable the actions, if more than one FS objects are selected
    if (fs.size() > 1)
    {
      // remove subfs
      removeSubFS.setEnabled(false);
      // fsusage will be disabled, if it is more than one selection
      fsUsage.setEnabled(false);
    }
    // set all the reference to null
    cleanup();
  }

  /**
   * Only the static references are dropped; the actions already added to the container list stay
   * there.
   */
  private static void cleanup()
  {
    fsUsage                 = null;
    removeSubFS             = null;
    fs                      = null;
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
   * Delegator method to forward update call to any object that may require an
   * object to update itself. Does nothing here.
   * 
   * @param icont
   *            the represented object
   * @param obj
   *            any data
   */
  public void update(IData icont, Object obj)
  {
  }

  private static Vector      fs;

  private static Action      removeSubFS;
  private static Action      fsUsage   ;
}
