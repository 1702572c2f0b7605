package vrts.vxfs.ce.gui.wizards;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.common.wizard.IOperationResult;
import vrts.ob.common.wizard.PageExistsException;
import vrts.ob.common.wizard.PageTransitionExists;
import vrts.ob.common.wizard.WizardController;
import vrts.ob.common.wizard.WizardHandlerAdapter;
import vrts.salloc.common.AllocTaskNotificationListener;
import vrts.salloc.common.event.AllocTaskEvent;
import vrts.salloc.common.event.AllocTaskEventListener;
import vrts.util.Bug;
import vrts.vxfs.util.objects.VxFileSystemCreate;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * This class handles New Volume Set creating wizard and add another Page for
 * creating file system
 */

public class CreateVSetFsWizardHandler extends WizardHandlerAdapter implements AllocTaskEventListener {
    /**
     * constants
     **/
    private static final String WIZARD_ID = "CreateVSetFsWizardID";

    /**
     * Set to true in the config data once the file system page has been added.
     */
    private static final String FS_PRESENT = "FS_PRESENT";

    private static final String VSET_NAME_KEY = "VSetName";

    /**
     * Session key for the volume set creation task. It is absent when the volume set was created
     * synchronously.
     */
    private static final String VSET_TASK_KEY = "CreateVSetTask_IData";

    // next page id for finish page
    private static final String VSET_FINISH_PAGE_ID = "CreateVolumeWizardFinishPage";

    private VxFileSystemCreate m_createFs;

    private IData m_taskData;

    private boolean m_creatingFS;

    private WizardController m_controller;

    private HashMap m_sessionData;

    /**
     * Returns the wizard handler ID
     */
    public String getHandlerId() {
        return WIZARD_ID;
    }

    public CreateVSetFsWizardHandler() {
        super();
    }

    public void init(List warnings, List actions, CommonEnvironment rootEnv) {
    }

    /**
     * Adds the file system page and its transition to the finish page.
     */
    public void updateWizardData(WizardController wizard_control) {
        try {
            // The controller is kept because doOperation and taskCompleted read the selected disk
            // group from its config data.
            m_controller = wizard_control;

            // Only the class name is passed to addPage.
            wizard_control.addPage(CreateVSetFileSystemPage.PAGE_ID, CreateVSetFileSystemPage.class.getName());
            // Transition 0 from the file system page leads to the finish page.
            wizard_control.addPageTransition(CreateVSetFileSystemPage.PAGE_ID, 0,
                    VSET_FINISH_PAGE_ID);
            wizard_control.getConfigData().put(FS_PRESENT, new Boolean(true));

        } catch (PageExistsException e) {
            // If addPage throws, the transition and the FS_PRESENT flag are skipped as well; the
            // exception is only logged.
            Bug.log(e);
        } catch (PageTransitionExists e) {
            Bug.log(e);
        }
    }

    /** perform the task ***/
    public IOperationResult doOperation(HashMap sessionData) {
        m_sessionData = sessionData;
        try {
            m_createFs = (VxFileSystemCreate) sessionData.get(CreateVSetFileSystemPage.CREATE_FS_OP);
            // A null op means "no file system" was chosen, so nothing is done.
            if (null == m_createFs) {
                return null;
            }
            m_taskData = (IData) sessionData.get(VSET_TASK_KEY);
            // Cleared here so that taskCompleted starts the file system creation at most once per
            // run.
            m_creatingFS = false;
            // Task Data will be null incase of synchronous operation.
            /*
             * Alloc Task will only be sent in case of a pending ( async)
             * operation.
             * 
             */
            if (m_taskData != null) {
                // Asynchronous case: creation waits until the task completes, and the listener is
                // registered on the task's container.
                AllocTaskNotificationListener.getInstance(m_taskData.getParentContainer())
                        .addAllocTaskEventListener(this);
                AllocTaskNotificationListener.getInstance(m_taskData.getParentContainer())
                        .registerTaskObject(m_taskData.getId());
            } else {
                try {
                    IData dg_idata = (IData) m_controller.getConfigData().get(
                            CreateVSetFileSystemPage.VSET_SELECTED_DG_IDATA_KEY);
                    String vsetName = (String) sessionData.get(VSET_NAME_KEY);
                    // The new volume set is found by name within the selected disk group; the
                    // first match is used.
                    Vector vsetItems = VmObjectFactory.getChildren(dg_idata, Codes.vrts_vxvm_volume_set, "Name",
                            vsetName);
                    Vector vsetObjects = VmObjectFactory.createVolumeSets(vsetItems);
                    if (vsetObjects != null && vsetObjects.size() > 0) {
                        VmVolumeSet vol = (VmVolumeSet) vsetObjects.elementAt(0);
                        m_createFs.setObject(vol.getVolumeSetAcPt());
                        m_createFs.doOperation();
                        m_creatingFS = true;
                    } else {
                        Bug.log("New VolumeSet cannot be located, as VM hasn't set Task "
                                + "object and seems it is not sync operation");
                    }

                } catch (XError xe) {
                    Bug.log(xe);
                }
            }
        } catch (XError e)// if the Operation is unsccessfull
        {
            Bug.log(e);

        }

        // Returns null in every case, whether creation started, was deferred or failed.
        return null;

    }

    public void taskCompleted(AllocTaskEvent taskevent) {
        // Acts only on an event for the task recorded in doOperation; file system creation
        // starts only on success. The flag is set first, so a repeated event is ignored.
        if (taskevent.getTaskObject().getId().equals(m_taskData.getId()) && !m_creatingFS) {
            m_creatingFS = true;
            try {
                // The listener is removed whether or not the task succeeded or an XError follows.
                AllocTaskNotificationListener.getInstance(m_taskData.getParentContainer()).removeAllocTaskEventListener(
                        this);
                if (!taskevent.isIsSuccess()) {
                    return;
                }
                IData dg_idata = (IData) m_controller.getConfigData().get(
                        CreateVSetFileSystemPage.VSET_SELECTED_DG_IDATA_KEY);
                String vsetName = (String) m_sessionData.get(VSET_NAME_KEY);
                Vector vsetItems = VmObjectFactory.getChildren(dg_idata, Codes.vrts_vxvm_volume_set, "Name", vsetName);
                Vector vsetObjects = VmObjectFactory.createVolumeSets(vsetItems);
                if (vsetObjects != null && vsetObjects.size() > 0) {
                    VmVolumeSet vol = (VmVolumeSet) vsetObjects.elementAt(0);
                    m_createFs.setObject(vol.getVolumeSetAcPt());
                    m_createFs.doOperation();
                    m_creatingFS = true;
                } else {
                    Bug.log("New VolumeSet cannot be located, as VM hasn't set Task "
                            + "object and seems it is not sync operation");
                }
            } catch (XError xe) {
                Bug.log(xe);
            }
        }
    }

}
