/*
 * Deletes one or more volumes after the user confirms. The confirmed volumes are checked for
 * export and fed to a single destroy operation. Mounted file systems on them are found and
 * unmounted, with cluster ones handled one at a time and local ones in one batch. Last,
 * removeVolume checks each volume and runs the destroy only if none is blocked. The order confirm,
 * export check, setObjects, unmount, remove is the path every delete takes.
 */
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
import vrts.util.resource.VLocalizedResource;
import vrts.vxfs.ce.gui.actions.UnMountCFSAction;
import vrts.vxfs.ce.gui.actions.UnMountFSAction;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmMiscDestroy;
import vrts.vxvm.util.objects2.VmVolume;

public class VolDeleteAction extends VmDefaultTaskAction
{

    public void actionPerformed(ActionEvent e)
    {
        // The dialog title uses the first volume's data, so an empty volume list fails here.
        String title = VxVmCommon.getLocalizedDialogTitle("VOL_DELETE_ID", ((VmVolume)volumes.elementAt(0)).getIData());
        String singleMsg = VxVmCommon.resource.getText("DELETE_MSG_ID");
        String multiMsg = VxVmCommon.resource.getText("MULTI_DELETE_MSG_ID");
        Vector confirmed = new Vector();
        // makeQuery returns the volumes the user kept, or null on cancel, and only a non-null
        // result goes on to deletion.
        QueryConfirmation query = new QueryConfirmation(title, singleMsg, multiMsg, volumes, true);
        confirmed = query.makeQuery();
        if(confirmed != null)
            deleteVolumes(e, confirmed);
    }

    /**
     * Deletion runs from deleteVolumes, so this task hook yields no response.
     */
    public OperationResponse doOperation()
        throws XError
    {
        return null;
    }

    /**
     * This is the entry without an event; the unmount actions then get a null event.
     */
    public void deleteVolumes(Vector vols)
    {
        deleteVolumes(null, vols);
    }

    public void deleteVolumes(ActionEvent e, Vector vols)
    {
        VBaseFrame frame = VISISCommon.getActiveFrame();
        // Each exported volume asks its own question, and the first answer other than yes stops
        // the whole delete before anything is built.
        for(int i = 0; i < vols.size(); i++)
            if(((VmVolume)vols.elementAt(i)).getExported())
            {
                int k = VOptionPane.showConfirmationDialog(frame, VxVmCommon.resource.getText("VOL_DELETE_ID"), VxVmCommon.resource.getText("SANVM_EXPORT_MSG_ID"), false, false);
                if(k != VOptionPane.YES_ANSWER)
                    return;
            }

        // The destroy is built from the first volume, and setObjects then hands it the full list.
        VmVolume firstVolume = (VmVolume)vols.elementAt(0);
        VmMiscDestroy destroy = new VmMiscDestroy(firstVolume);
        try
        {
            // If the list is rejected, the error text is shown and nothing is unmounted or
            // destroyed.
            destroy.setObjects(vols);
        }
        catch(XError xe)
        {
            VOptionPane.showMessageDialog(frame, VxVmLibCommon.getOutput(xe), VxVmCommon.resource.getText("ERROR_ID"), VOptionPane.ERROR_MESSAGE);
            return;
        }
        Vector localFileSystems = new Vector();
        Vector clusterFileSystems = new Vector();
        // Each pass sets the same destroy object asynchronous and configures it again, then looks
        // up the volume's file system by its access point.
        for(int j = 0; j < vols.size(); j++)
        {
            VmVolume volume = (VmVolume)vols.elementAt(j);
            destroy.setAsynchronous(true);
            configureOperation(destroy);
            VxFileSystem fileSystem = VxFileSystemObjectFactory.getFileSystem(volume.getVolumeAcPt());
            // Only mounted file systems are collected. Cluster ones are kept apart from local ones
            // because they use a different unmount action.
            if(fileSystem != null && fileSystem.isMounted())
                if(fileSystem.isCluster())
                    clusterFileSystems.add(fileSystem);
                else
                    localFileSystems.add(fileSystem);
        }

        if(!clusterFileSystems.isEmpty())
        {
            // Each cluster file system gets its own UnMountCFSAction, run in list order.
            for(int l = 0; l < clusterFileSystems.size(); l++)
            {
                VxFileSystem fileSystem = (VxFileSystem)clusterFileSystems.elementAt(l);
                UnMountCFSAction unmountAction = new UnMountCFSAction(fileSystem);
                unmountAction.actionPerformed(e);
            }

        }
        if(!localFileSystems.isEmpty())
        {
            // All local file systems go to one UnMountFSAction.
            UnMountFSAction unmountAction = new UnMountFSAction(localFileSystems);
            unmountAction.actionPerformed(e);
        }
        // Removal comes after both unmount passes, but it does not wait on or check their outcome.
        removeVolume(destroy, vols, frame);
    }

    /**
     * Every volume is checked: if one is open, belongs to a volume set or has a snapshot,
     * a message is shown and nothing is destroyed; otherwise the destroy runs for every object set
     * on it.
     */
    public void removeVolume(VmMiscDestroy destroy, Vector vols, VBaseFrame frame)
    {
        OperationResponse response = null;
        String message = null;
        try
        {
            // Checks run in list order, and the first blocked volume ends the method. For example,
            // with volumes A and B where B has a snapshot, one warning names B and the destroy is
            // never called.
            for(int i = 0; i < vols.size(); i++)
            {
            VmVolume volume = (VmVolume)vols.elementAt(i);
            // An open volume is tested before a volume-set member, and that before a snapshot, so
            // a volume that is both open and in a set gets only the "in use" warning.
            if(volume.isVolumeOpened())
            {
                Object args[] = {
                    volume.getName()
                };
                message = MessageFormat.format(VxVmCommon.resource.getText("VOLUME_INUSE_ID"), args);
                VOptionPane.showMessageDialog(frame, VxVmCommon.resource.getUMIMessage("VOLUME_INUSE_ID", message, VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
                return;
            } else
            if(volume.hasVolumeSet())
            {
                Object args[] = {
                    volume.getName()
                };
                message = MessageFormat.format(VxVmCommon.resource.getText("VOLUME_IN_VSET"), args);
                VOptionPane.showMessageDialog(frame, VxVmCommon.resource.getUMIMessage("VOLUME_IN_VSET", message, VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
                return;
            } else
            if(volume.hasSnapshot())
            {
                Object args[] = {
                    volume.getName()
                };
                message = MessageFormat.format(VxVmCommon.resource.getText("VOLUME_HAS_SNAPSHOT"), args);
                VOptionPane.showMessageDialog(frame, VxVmCommon.resource.getUMIMessage("VOLUME_HAS_SNAPSHOT", message, VLocalizedResource.WARNING), VxVmCommon.resource.getText("PRODUCT_NAME"), VOptionPane.WARNING_MESSAGE);
                return;
            }
            }
            // This is reached only when no volume tripped a check, and it destroys every object
            // given to setObjects.
            response = destroy.doOperation();
        }
        catch(XError xe)
        {
            // A failed destroy is logged here; the operation has shown it to the user.
            Bug.log(xe);
        }
    }

    private final void initFields()
    {
        volumes = new Vector();
    }

    /**
     * A single volume is wrapped in a new list.
     */
    public VolDeleteAction(VmVolume volume)
    {
        super(VxVmCommon.resource.getText("VOL_DELETE_ID"));
        initFields();
        volumes.add(volume);
    }

    /**
     * The caller's vector replaces the empty one from initFields and is used as given.
     */
    public VolDeleteAction(Vector vols)
    {
        super(VxVmCommon.resource.getText("VOL_DELETE_ID"));
        initFields();
        volumes = vols;
    }

    private Vector volumes;
}
