package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.OperationResponse;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.QueryConfirmation;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.util.VISISCommon;
import vrts.vxfs.ce.gui.actions.UnMountCFSAction;
import vrts.vxfs.ce.gui.actions.UnMountFSAction;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmMiscDestroy;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Deletes one or more volumes after confirmation, unmounting any mounted file systems on them
 * before the destroy runs.
 */
public class VolDeleteAction extends VmDefaultTaskAction
{

    public void actionPerformed(ActionEvent actionevent)
    {
        // The title takes its host data from the first volume, so the list must hold at least one
        // VmVolume.
        String s = VxVmCommon.getLocalizedDialogTitle("VOL_DELETE_ID", ((VmVolume)volumes.elementAt(0)).getIData());
        String s1 = VxVmCommon.resource.getText("DELETE_MSG_ID");
        String s2 = VxVmCommon.resource.getText("MULTI_DELETE_MSG_ID");
        Vector vector = new Vector();
        QueryConfirmation queryconfirmation = new QueryConfirmation(s, s1, s2, volumes, true);
        vector = queryconfirmation.makeQuery();
        // A null result from the query means the user cancelled, and nothing is unmounted or
        // deleted.
        if(vector != null)
            deleteVolumes(actionevent, vector);
    }

    public OperationResponse doOperation()
        throws XError
    {
        return null;
    }

    public void deleteVolumes(Vector vector)
    {
        deleteVolumes(null, vector);
    }

    public void deleteVolumes(ActionEvent actionevent, Vector vector)
    {
        VBaseFrame vbaseframe = VISISCommon.getActiveFrame();
        // Each exported volume asks for a further confirmation; declining any one stops the whole
        // deletion before anything is unmounted.
        for(int i = 0; i < vector.size(); i++)
            if(((VmVolume)vector.elementAt(i)).getExported())
            {
                int k = VOptionPane.showConfirmationDialog(vbaseframe, VxVmCommon.resource.getText("VOL_DELETE_ID"), VxVmCommon.resource.getText("SANVM_EXPORT_MSG_ID"), false, false);
                if(k != VOptionPane.YES_ANSWER)
                    return;
            }

        // One destroy operation is built from the first volume and then given the whole list.
        VmVolume vmvolume = (VmVolume)vector.elementAt(0);
        VmMiscDestroy vmmiscdestroy = new VmMiscDestroy(vmvolume);
        try
        {
            vmmiscdestroy.setObjects(vector);
        }
        catch(XError xerror)
        {
            VOptionPane.showMessageDialog(vbaseframe, VxVmLibCommon.getOutput(xerror), VxVmCommon.resource.getText("ERROR_ID"), 0);
            return;
        }
        Vector vector1 = new Vector();
        Vector vector2 = new Vector();
        for(int j = 0; j < vector.size(); j++)
        {
            VmVolume vmvolume1 = (VmVolume)vector.elementAt(j);
            vmmiscdestroy.setAsynchronous(true);
            configureOperation(vmmiscdestroy);
            // Mounted file systems are sorted by kind: cluster ones are unmounted one at a time,
            // local ones together in a single action.
            VxFileSystem vxfilesystem = VxFileSystemObjectFactory.getFileSystem(vmvolume1.getVolumeAcPt());
            if(vxfilesystem != null && vxfilesystem.isMounted())
                if(vxfilesystem.isCluster())
                    vector2.add(vxfilesystem);
                else
                    vector1.add(vxfilesystem);
        }

        // Both unmount passes run before removeVolume, so the destroy is only attempted after the
        // unmount actions were started.
        if(!vector2.isEmpty())
        {
            for(int l = 0; l < vector2.size(); l++)
            {
                VxFileSystem vxfilesystem1 = (VxFileSystem)vector2.elementAt(l);
                UnMountCFSAction unmountcfsaction = new UnMountCFSAction(vxfilesystem1);
                unmountcfsaction.actionPerformed(actionevent);
            }

        }
        if(!vector1.isEmpty())
        {
            UnMountFSAction unmountfsaction = new UnMountFSAction(vector1);
            unmountfsaction.actionPerformed(actionevent);
        }
        removeVolume(vmmiscdestroy, vector, vbaseframe);
    }

    /**
     * Every volume is checked: if one is open, belongs to a volume set or has a snapshot,
     * a message is shown and nothing is destroyed; otherwise the destroy runs for every object set
     * on it.
     */
    public void removeVolume(VmMiscDestroy vmmiscdestroy, Vector vector, VBaseFrame vbaseframe)
    {
        OperationResponse operationresponse = null;
        String s = null;
        try
        {
            for(int i = 0; i < vector.size(); i++)
            {
            VmVolume vmvolume = (VmVolume)vector.elementAt(i);
            if(vmvolume.isVolumeOpened())
            {
                Object aobj[] = {
                    vmvolume.getName()
                };
                s = MessageFormat.format(VxVmCommon.resource.getText("VOLUME_INUSE_ID"), aobj);
                VOptionPane.showMessageDialog(vbaseframe, VxVmCommon.resource.getUMIMessage("VOLUME_INUSE_ID", s, 1), VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
                return;
            } else
            if(vmvolume.hasVolumeSet())
            {
                Object aobj1[] = {
                    vmvolume.getName()
                };
                s = MessageFormat.format(VxVmCommon.resource.getText("VOLUME_IN_VSET"), aobj1);
                VOptionPane.showMessageDialog(vbaseframe, VxVmCommon.resource.getUMIMessage("VOLUME_IN_VSET", s, 1), VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
                return;
            } else
            if(vmvolume.hasSnapshot())
            {
                Object aobj2[] = {
                    vmvolume.getName()
                };
                s = MessageFormat.format(VxVmCommon.resource.getText("VOLUME_HAS_SNAPSHOT"), aobj2);
                VOptionPane.showMessageDialog(vbaseframe, VxVmCommon.resource.getUMIMessage("VOLUME_HAS_SNAPSHOT", s, 1), VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
                return;
            }
            }
            operationresponse = vmmiscdestroy.doOperation();
        }
        catch(XError xerror)
        {
            // A failed destroy is logged here; the operation has shown it to the user.
            Bug.log(xerror);
        }
    }

    private final void initFields()
    {
        volumes = new Vector();
    }

    public VolDeleteAction(VmVolume vmvolume)
    {
        super(VxVmCommon.resource.getText("VOL_DELETE_ID"));
        initFields();
        volumes.add(vmvolume);
    }

    /**
     * The caller's vector is used as given, replacing the empty one from initFields.
     */
    public VolDeleteAction(Vector vector)
    {
        super(VxVmCommon.resource.getText("VOL_DELETE_ID"));
        initFields();
        volumes = vector;
    }

    private Vector volumes;
}
