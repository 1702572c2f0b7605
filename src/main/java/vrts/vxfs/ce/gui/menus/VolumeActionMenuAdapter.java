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
import vrts.util.VISISCommon;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.ce.gui.actions.CheckFSAction;
import vrts.vxfs.ce.gui.actions.CreateFSAction;
import vrts.vxfs.ce.gui.actions.DefragFSAction;
import vrts.vxfs.ce.gui.actions.MountFSAction;
import vrts.vxfs.ce.gui.actions.QLogAttachAction;
import vrts.vxfs.ce.gui.actions.QLogDetachAction;
import vrts.vxfs.ce.gui.actions.QLogMakeAction;
import vrts.vxfs.ce.gui.actions.QLogRemoveAction;
import vrts.vxfs.ce.gui.actions.RemountFSAction;
import vrts.vxfs.ce.gui.actions.SubMenuAction;
import vrts.vxfs.ce.gui.actions.UnMountCFSAction;
import vrts.vxfs.ce.gui.actions.UnMountFSAction;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeAcPt;

/**
 * Builds the file system and quick log submenus for volume nodes. The selection and actions are
 * kept in static fields shared by every instance and are valid only within one update call.
 */
public class VolumeActionMenuAdapter
  implements IActionMenuCustomizer, IMultiSelectActionMenuCustomizer
{

  /**
   * The constructor
   */
  public VolumeActionMenuAdapter()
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
    volumes = new Vector();

    // initialize the list and create action objects
    try
    {
      // fill the vector with volacpt objects
      VmVolumeAcPt myvol = VmObjectFactory.createVolumeAcPt(data);
      volumes.add(myvol);
      // create the menu and tool bar items for filesystems
      // pass the action menu and tool bar container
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
   * @param dataList
   * @param container
   * @param mactions
   */
  public void updateActions(List dataList, List container,
                            List mactions)
  {
    // A null or empty dataList leaves the vector empty, but createActions and
    // enableDisableAddActions both read elementAt(0) and need at least one volume.
    volumes = new Vector();
    
    // initialize the vector and create the action objects

    try
    {
      // fill the vector with the volacpt objects
      for (int i = 0; (dataList != null) && (i < dataList.size()); i++)
      {
        // create the volacpt object
        VmVolumeAcPt myvol = 
        VmObjectFactory.createVolumeAcPt((IData)dataList.get(i));
        // add the volacpt object to vector
        volumes.add(myvol);
      }
      // create the menu and tool bar items for filesystems
      // pass the action menu and tool bar container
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
   * Every file system action is bound to the first selected volume. myFS is checked for null
   * later, which covers a volume with no file system.
   */
  private void createActions(List containers)
  {
    // get the first element from the vector
    VmVolumeAcPt myVol = (VmVolumeAcPt) volumes.elementAt(0);
    // get the filesystem object correspondingly
    VxFileSystem myFS = VxFileSystemObjectFactory.getFileSystem(myVol);

    // create a separator for create FS action
    SeparatorAction sep = new SeparatorAction();
    ActionMenuUtility.addContainer(sep, "ActionMenuConstants.POPUP_MENU");
    ActionMenuUtility.addContainer(sep, "ActionMenuConstants.ACTION_MENU");
    containers.add(sep);

    // create the submenus for
    
    // file system and quick log
    fsMenu =
    new SubMenuAction(FSCommon.resource.getText("FILE_SYSTEM_ID"));
    // The submenu ID ties this submenu to the actions registered below under "FILE_SYSTEM_ID".
    ActionMenuUtility.setSubMenuID(fsMenu, "FILE_SYSTEM_ID");

    qlogMenu =
    new SubMenuAction(FSCommon.resource.getText("QUICK_LOG_ID"));
    // The quick log actions registered under "QUICK_LOG_ID" are tied to this submenu.
    ActionMenuUtility.setSubMenuID(qlogMenu, "QUICK_LOG_ID");

    // the filesystem actions are only added when the OS type is not 0
    int ostype = VISISCommon.getOSType(myVol.getIData());
    // create the submenu
    // add filesystem submenu
    ActionMenuUtility.addContainer(fsMenu, "ActionMenuConstants.POPUP_MENU");
    ActionMenuUtility.addContainer(fsMenu, "ActionMenuConstants.ACTION_MENU");
    containers.add(fsMenu);

    // The file system submenu is added whatever the OS type, but its actions are created only for
    // a non-zero OS type.
    if (ostype != 0)
    {
      // create the actions and add them to filesystem menu

      // create createFS action
      createFS = new CreateFSAction(myVol);
      ActionMenuUtility.addContainer(createFS, "FILE_SYSTEM_ID");
      containers.add(createFS);

      // create mount menu item and add the action object to actions list
      mountFS = new MountFSAction(myVol, myFS);
      ActionMenuUtility.addContainer(mountFS, "FILE_SYSTEM_ID");
      containers.add(mountFS);

      // create remountfs menu item if remount is supported and add the
      // action object to actions list
      LicenseManager lm = LicenseManager.getInstance(myVol.getIContainer());
      
      // remountFS is created only when the license allows remount, which is why the later code
      // checks it for null before use.
      if(lm.isRemountSupported())
      {  
        remountFS = new RemountFSAction(myFS);
        ActionMenuUtility.addContainer(remountFS, "FILE_SYSTEM_ID");
        containers.add(remountFS);
      }

      // cluster filesystems get the cluster unmount action
      if ((myFS != null) && myFS.isCluster())
      {
        // cluster filesystem. Unmount accross all the nodes in the cluster
        unmountFS = new UnMountCFSAction(myFS);
        ActionMenuUtility.addContainer(unmountFS, "FILE_SYSTEM_ID");
        containers.add(unmountFS);
      }
      else
      {
        unmountFS = new UnMountFSAction(myFS);
        ActionMenuUtility.addContainer(unmountFS, "FILE_SYSTEM_ID");
        containers.add(unmountFS);
      }

      // create a separator for fsck action
      SeparatorAction sepCheckFS = new SeparatorAction();
      ActionMenuUtility.addContainer(sepCheckFS, "FILE_SYSTEM_ID");
      containers.add(sepCheckFS);

      // create fsckfs action menu item and add the action object to action list
      checkFS = new CheckFSAction(myVol);
      ActionMenuUtility.addContainer(checkFS, "FILE_SYSTEM_ID");
      containers.add(checkFS);

      // create defrag menu item and add the action object to actions list
      defragFS = new DefragFSAction(myFS);
      ActionMenuUtility.addContainer(defragFS, "FILE_SYSTEM_ID");
      containers.add(defragFS);
    }

    // The quick log section needs at least one non-SAN VM volume and an installed quick log.
    // qlogMenu was built above but is added only here.
    if ((isAllSanVmVolumes() == false) && LicenseManager.getInstance
    (myVol.getIContainer()).isQlogInstalled())
    {
      // create a separator for Quick Log action
      sep = new SeparatorAction();
      ActionMenuUtility.addContainer(sep, "ActionMenuConstants.POPUP_MENU");
      ActionMenuUtility.addContainer(sep, "ActionMenuConstants.ACTION_MENU");
      containers.add(sep);

      // quick log menu
      ActionMenuUtility.addContainer
      (qlogMenu, "ActionMenuConstants.POPUP_MENU");
      ActionMenuUtility.addContainer
      (qlogMenu, "ActionMenuConstants.ACTION_MENU");
      containers.add(qlogMenu);

      // make qlog
      makeQLog = new QLogMakeAction(myVol);
      ActionMenuUtility.addContainer(makeQLog, "QUICK_LOG_ID");
      containers.add(makeQLog);

      // make remove qlog
      removeQLog = new QLogRemoveAction(myVol);
      ActionMenuUtility.addContainer(removeQLog, "QUICK_LOG_ID");
      containers.add(removeQLog);

      // create a separator for Quick Log action
      SeparatorAction sepQLog = new SeparatorAction();
      ActionMenuUtility.addContainer(sepQLog, "QUICK_LOG_ID");
      containers.add(sepQLog);

      // attach qlog
      attachQLog = new QLogAttachAction(volumes);
      ActionMenuUtility.addContainer(attachQLog, "QUICK_LOG_ID");
      containers.add(attachQLog);

      // detach qlog
      detachQLog = new QLogDetachAction(volumes);
      ActionMenuUtility.addContainer(detachQLog, "QUICK_LOG_ID");
      containers.add(detachQLog);
    }
  }

  /**
   * Must run after createActions and before cleanup. The rules are applied in layers: multiple
   * selection, then single selection, then the volume set check last, which can override both.
   */
  private void enableDisableAddActions()
  {
    // get the fisrt element from the vector
    VmVolumeAcPt myVol = (VmVolumeAcPt) volumes.elementAt(0);
    // get the filesystem object correspondingly
    VxFileSystem myFS = VxFileSystemObjectFactory.getFileSystem(myVol);
    // disable submenu, if more than one FH objects are selected
    if (volumes.size() > 1)
    {
      // disable all the actions. There can be only one fs selected at
      // a time.
      if (createFS != null)
      {
        createFS.setEnabled(false);
        checkFS.setEnabled(false);
        defragFS.setEnabled(false);
        mountFS.setEnabled(false);
        if(remountFS!=null)
          remountFS.setEnabled(false);
        unmountFS.setEnabled(false);
      }

      // filesystem submenu to be disabled
      fsMenu.setEnabled(false);

      if (makeQLog != null)
      {
        makeQLog.setEnabled(false);
      }
      if (removeQLog != null)
      {
        removeQLog.setEnabled(false);
      }

      // enable the attach and detach qlog action for multiple selection if
      // quickLog device has not been attached or detached.
      boolean enableAttach = false;
      boolean enableDetach = false;

      if (isAllSanVmVolumes() == false)
      {
        // Example: two quick log devices, one attached and one not, enable both attach and detach.
        // Any non-quick-log volume clears both and ends the loop. A null volume falls to the
        // attach branch. If every volume is a SAN VM volume the loop is skipped, and the submenu
        // stays disabled.
        for (int i = 0; i < volumes.size(); i++)
        {
          VmVolume vol = VxFileSystemObjectFactory.getVmVolume
          ((VmVolumeAcPt)volumes.elementAt(i));
          if (vol != null && vol.isQLogDevice() != true)
          {
            enableAttach = false;
            enableDetach = false;
            break;
          }
          else if(vol != null && vol.isQLogDeviceAttached())
          {
            if(!enableDetach)
              enableDetach = true;
          }
          else
          {
            if(!enableAttach)
              enableAttach = true;
          }
        }
      }

      // enable attach and detach actions
      if (attachQLog != null)
      {
        attachQLog.setEnabled(enableAttach);
      }
      if (detachQLog != null)
      {
        detachQLog.setEnabled(enableDetach);
      }
      // the quickLog submenu is enabled only if attach or detach is possible
      qlogMenu.setEnabled(enableAttach || enableDetach);
    }
    else
    {
      if (myFS != null)
      {
        // get the filesystemtype object
        VxFileSystemType fstype = myFS.getFileSystemTypeObject();
        if (createFS != null)
        {
          // createFS action will not be enabled
          createFS.setEnabled(false);
          // When mounted, mount and check are disabled, and remount is enabled only if the type
          // allows it.
          if (myFS.isMounted())
          {
            mountFS.setEnabled(false);
            checkFS.setEnabled(false);
            if(remountFS != null)
            {
              if(fstype != null && fstype.isRemountable())
                remountFS.setEnabled(true);
              else
                remountFS.setEnabled(false);
            }
          }
          else
          {
            if(remountFS != null)
              remountFS.setEnabled(false);
          }

          // This runs after the mounted check, so a mounted cluster file system ends with mount
          // enabled again.
          if(myFS.isCluster())
          {
            mountFS.setEnabled(true);
            if(remountFS != null)
            {
              if(fstype != null && fstype.isRemountable())
                remountFS.setEnabled(true);
            }
          }
          // check whether it is root file system. If root, disable unmount
          if (myFS.isRoot())
          {
            unmountFS.setEnabled(false);
          }
          // if filesystem couldn't be defragmented disable defrag action
          if (myFS.canDefrag() == false)
          {
            defragFS.setEnabled(false);
          }
          // if the filesystem has fstype and fstype doesn't allow fsck then
          // disable the action
          if (fstype != null)
          {
            if (fstype.getCan_checkfs() == false)
            {
              checkFS.setEnabled(false);
            }
          }
          // if mounted then only enable the unmount action
          if (!myFS.isMounted())
          {
            unmountFS.setEnabled(false);
            defragFS.setEnabled(false);
          }
        }

        // A volume that already has a file system gets no quick log operations.
        qlogMenu.setEnabled(false);
        // disable make and remove qlog for a volume with a filesystem
        if (makeQLog != null)
        {
          makeQLog.setEnabled(false);
        }
        if (removeQLog != null)
        {
          removeQLog.setEnabled(false);
        }
      }
      else
      {
        // enable / disable actions regarding file systems
        if (createFS != null)
        {
          // createFS has to be enabled
          createFS.setEnabled(true);
          // mount has to be enabled
          mountFS.setEnabled(true);
          // remount should be disabled if there no filesystem for this volume
          if(remountFS != null)
            remountFS.setEnabled(false);
          // unmount has to be disabled for volume without fs
          unmountFS.setEnabled(false);
          // Without a file system, only create and mount stay enabled in the file system submenu.
          checkFS.setEnabled(false);
          defragFS.setEnabled(false);
        }

        if (!myVol.isSANVM())
        {
          VmVolume vol = myVol.getVolume();
          if (makeQLog != null && vol != null)
          {
            makeQLog.setEnabled(!vol.isQLogDevice());
          }
          if (removeQLog != null && vol != null)
          {
            removeQLog.setEnabled(vol.isQLogDevice());
          }

          if (attachQLog != null && vol != null)
          {
            // Attach applies only to a quick log device that is not yet attached; detach applies
            // whenever one is attached.
            attachQLog.setEnabled(!vol.isQLogDeviceAttached() && (vol.isQLogDevice()));
          }
          if (detachQLog != null && vol != null)
          {
            detachQLog.setEnabled(vol.isQLogDeviceAttached());
          }
          
          boolean enablePopup = false;

          // The submenu is disabled only when quick log is not installed; otherwise it keeps its
          // prior state.
          if(!LicenseManager.getInstance(myVol.getIContainer()).isQlogInstalled())
          {
            qlogMenu.setEnabled(false);
          }
        }
      }
      // Applies to single selection with or without a file system. A quick log device or a stopped
      // volume disables the submenus, overriding the enables above.
      if (!myVol.isSANVM())
      {
        // disable create/mount filesystem if a quick log device
        VmVolume vol = myVol.getVolume();
        if (vol != null && vol.isQLogDevice())
        {
          fsMenu.setEnabled(false);
        }
        // disable if volume is not started
        if (vol!=null && !vol.isStarted())
        {
          // disable submenu
          fsMenu.setEnabled(false);
          qlogMenu.setEnabled(false);
        }
      }
    }

    // Runs for any selection count and comes last, so a volume set disables both submenus whatever
    // was decided above.
    if (myVol.isSANVM() == false)
    {
      // get the volume object
      VmVolume vol = VxFileSystemObjectFactory.getVmVolume(myVol);
      // if volume object has volume set, disable filesystem submenu
      if (vol != null && vol.hasVolumeSet())
      {
        // disable submenu
        fsMenu.setEnabled(false);
        qlogMenu.setEnabled(false);
      }
    }
    // set the objects to null
    cleanup();
  }

  /**
   * Only the listed fields are nulled; the actions already added to the container list remain
   * there.
   */
  private static void cleanup()
  {
    // make the objects to null
    createFS = null;
    checkFS = null;
    defragFS = null;
    mountFS = null;
    unmountFS = null;
    fsUsage = null;
    fsMenu = null;
    qlogMenu = null;
    volumes = null;
  }

  /**
   * Returns true for a null or empty vector. After cleanup, volumes is null, so a call outside an
   * update returns true.
   */
  public static boolean isAllSanVmVolumes()
  {
    if (volumes != null)
    {
      for (int i = 0; i < volumes.size(); i++)
      {
        if (((VmVolumeAcPt) volumes.elementAt(i)).isSANVM() == false)
        {
          return false;
        }
      }
      return true;
    }
    return true;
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

  private static Vector      volumes;

  private static Action      createFS;
  private static Action      checkFS ;
  private static Action      defragFS;
  private static Action      mountFS ;
  private static Action      remountFS;
  private static Action      unmountFS ;
  private static Action      fsUsage   ;
  private static Action      makeQLog  ;
  private static Action      removeQLog;
  private static Action      attachQLog;
  private static Action      detachQLog;
  private static Action      fsMenu    ;
  private static Action      qlogMenu  ;
}
