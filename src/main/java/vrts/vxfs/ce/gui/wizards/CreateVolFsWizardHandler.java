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
import vrts.vxvm.util.objects2.VmVolume;

/**
 * This class handles New Volume creating wizard and add another Page for
 * creating file system
 */

public class CreateVolFsWizardHandler extends WizardHandlerAdapter implements AllocTaskEventListener {
    /**
     * constants
     **/
    private static final String WIZARD_ID = "CreateVolFsWizardID";

    /**
     * Set to true in the config data once the file system page has been added.
     */
    private static final String FS_PRESENT = "FS_PRESENT";

    private static final String VM_VOLUME_NAME_KEY = "VolumeName";

    /**
     * Session key for the volume creation task. It is absent when the volume was created
     * synchronously.
     */
    private static final String VM_TASK_KEY = "Task";

    // next page id for finish page
    private static final String VM_NEXT_PAGE_ID = "CreateVolumeWizardFinishPage";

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

    public CreateVolFsWizardHandler() {
        super();
    }

    public void init(List warnings, List actions, CommonEnvironment rootEnv) {
    }

    /**
     * Adds the file system page and its transition to the finish page.
     */
    public void updateWizardData(WizardController wizard_control) {
        try {
            m_controller = wizard_control;

            // Registers CreateFileSystemPage under "CreateFileSystemPageID".
            wizard_control.addPage("CreateFileSystemPageID", CreateFileSystemPage.class.getName());
            // Transition 0 from the file system page leads to the finish page.
            wizard_control.addPageTransition("CreateFileSystemPageID", 0,
                    VM_NEXT_PAGE_ID);
            wizard_control.getConfigData().put(FS_PRESENT, new Boolean(true));

        } catch (PageExistsException e) {
            // If addPage throws, the transition and the FS_PRESENT flag are skipped as well.
            Bug.log(e);
        } catch (PageTransitionExists e) {
            Bug.log(e);
        }
    }

    /** perform the task ***/
    public IOperationResult doOperation(HashMap sessionData) {
        m_sessionData = sessionData;
        try {
            // This key string equals CreateVSetFileSystemPage.CREATE_FS_OP. A null value means no
            // file system is created.
            m_createFs = (VxFileSystemCreate) sessionData.get("CreateFSOP");
            if (null == m_createFs) {
                return null;
            }
            m_taskData = (IData) sessionData.get(VM_TASK_KEY);
            // Cleared so that taskCompleted starts the creation at most once per run.
            m_creatingFS = false;
            // Task Data will be null incase of synchronous operation.
            /*
             * Alloc Task will only be sent in case of a pending ( async)
             * operation.
             * 
             */
            if (m_taskData != null) {
                // Asynchronous case: creation waits for the task to complete.
                AllocTaskNotificationListener.getInstance(m_taskData.getParentContainer())
                        .addAllocTaskEventListener(this);
                AllocTaskNotificationListener.getInstance(m_taskData.getParentContainer())
                        .registerTaskObject(m_taskData.getId());
            } else {
                try {
                    // The disk group comes from the config key "Data", not from the key the volume
                    // set page uses.
                    IData dg_idata = (IData) m_controller.getConfigData().get("Data");
                    String volName = (String) sessionData.get(VM_VOLUME_NAME_KEY);
                    // The new volume is found by name in that disk group; the first match is used.
                    Vector volItems = VmObjectFactory.getChildren(dg_idata, Codes.vrts_vxvm_volume, "Name", volName);
                    Vector volObjects = VmObjectFactory.createVolumes(volItems);
                    if (volObjects != null && volObjects.size() > 0) {
                        VmVolume vol = (VmVolume) volObjects.elementAt(0);
                        m_createFs.setObject(vol.getVolumeAcPt());
                        m_createFs.doOperation();
                        m_creatingFS = true;
                    } else {
                        Bug.log("New Volume cannot be located, as VM hasn't set Task "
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

        return null;

    }

    public void taskCompleted(AllocTaskEvent taskevent) {
        // Acts only on an event for the task recorded in doOperation; file system creation
        // starts only on success. The flag is set first, so repeated events are ignored.
        if (taskevent.getTaskObject().getId().equals(m_taskData.getId()) && !m_creatingFS) {
            m_creatingFS = true;
            try {
                AllocTaskNotificationListener.getInstance(m_taskData.getParentContainer()).removeAllocTaskEventListener(
                        this);
                if (!taskevent.isIsSuccess()) {
                    return;
                }
                IData dg_idata = (IData) m_controller.getConfigData().get("Data");
                String volName = (String) m_sessionData.get(VM_VOLUME_NAME_KEY);
                Vector volItems = VmObjectFactory.getChildren(dg_idata, Codes.vrts_vxvm_volume, "Name", volName);
                Vector volObjects = VmObjectFactory.createVolumes(volItems);
                // If no volume is found here, nothing is logged, and the listener has already been
                // removed above.
                if (volObjects != null && volObjects.size() > 0) {
                    VmVolume vol = (VmVolume) volObjects.elementAt(0);
                    m_createFs.setObject(vol.getVolumeAcPt());
                    m_createFs.doOperation();
                    m_creatingFS = true;
                }

            } catch (XError xe) {
                Bug.log(xe);
            }
        }
    }

}
