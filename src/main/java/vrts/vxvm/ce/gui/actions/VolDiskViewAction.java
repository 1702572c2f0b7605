/*
 * Opens one or more disk-group views, with or without statistics collection. The constructors
 * decide which disk groups a click will show and build a title from the host name of the first
 * object. The click then either opens one view for dg with the stats flag, or one plain view per
 * entry of dgvector.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voldisk.VoldiskView;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolume;

public class VolDiskViewAction extends AbstractAction
{

    /**
     * withStats picks the label: true for the statistics view, false for the plain view.
     */
    private static final String getActionTitle(boolean withStats)
    {
        if(withStats)
            return VxVmCommon.resource.getText("VoldiskViewStats_ID");
        else
            return VxVmCommon.resource.getText("VoldiskView_ID");
    }

    /**
     * A click shows dg alone when it is set, otherwise every group in dgvector.
     */
    public void actionPerformed(ActionEvent e)
    {
        if(parent == null)
            parent = VISISCommon.getActiveFrame();
        // In this branch views are opened without setCollectStats, so the statistics flag only
        // reaches the single-group view.
        if(dg == null)
        {
            int j = dgvector.size();
            for(int i = 0; i < j; i++)
            {
                VmDiskGroup diskGroup = (VmDiskGroup)dgvector.elementAt(i);
                VoldiskView view = new VoldiskView(diskGroup, dk, parent);
                view.setVisible(true);
            }

        } else
        {
            VoldiskView view = new VoldiskView(dg, dk, parent);
            view.setCollectStats(collectStats);
            view.setVisible(true);
        }
    }

    /**
     * Defaults apply before each constructor sets its own state, so dg is null unless a
     * constructor assigns it.
     */
    private final void initFields()
    {
        volumes = new Vector();
        dg = null;
        dk = null;
        dgvector = new Vector();
        basestr = null;
        title = null;
        volview_type = 1;
        parent = null;
    }

    public VolDiskViewAction(VmDiskGroup diskGroup)
    {
        this(diskGroup, false);
    }

    /**
     * Always a single-group view; the title pattern gets the group's host name.
     */
    public VolDiskViewAction(VmDiskGroup diskGroup, boolean withStats)
    {
        super(getActionTitle(withStats));
        initFields();
        collectStats = withStats;
        basestr = VxVmCommon.resource.getText("VmVolumeFrame_VOLUMES_DISKS_TITLE");
        dg = diskGroup;
        String hostName = VxVmCommon.getHostName(diskGroup.getIData());
        Object args[] = {
            hostName
        };
        title = MessageFormat.format(basestr, args);
    }

    public VolDiskViewAction(Vector objects)
    {
        this(objects, false);
    }

    /**
     * The first element decides how the vector is read. Two or more disk groups have their volumes
     * gathered under the VOLUMES title. A single disk group becomes dg, so a click opens one
     * window. Any other object type makes the vector the volume list, and their disk groups the
     * windows a click opens.
     */
    public VolDiskViewAction(Vector objects, boolean withStats)
    {
        super(getActionTitle(withStats));
        initFields();
        collectStats = withStats;
        // The host name comes from the first element, so an empty vector fails here.
        Object first = objects.elementAt(0);
        VmObject firstObject = (VmObject)first;
        String hostName = VxVmCommon.getHostName(firstObject.getIData());
        Object args[] = {
            hostName
        };
        // For a disk-group vector, this same vector is the list of windows a click opens.
        dgvector = objects;
        if(first instanceof VmDiskGroup)
        {
            int k = objects.size();
            // For example, two groups holding 3 and 1 volumes give 4 entries in volumes and leave
            // dg null, so a click opens two windows.
            if(k > 1)
            {
                for(int j = 0; j < k; j++)
                {
                    VmDiskGroup diskGroup = (VmDiskGroup)objects.elementAt(j);
                    basestr = VxVmCommon.resource.getText("VmVolumeFrame_VOLUMES_TITLE");
                    Vector dgVolumes = diskGroup.getVolumes();
                    int volumeCount = dgVolumes.size();
                    for(int l = 0; l < volumeCount; l++)
                        volumes.addElement(dgVolumes.elementAt(l));

                }

            } else
            {
                // A lone group sets dg, so the click takes the single-view branch and honours
                // collectStats.
                basestr = VxVmCommon.resource.getText("VmVolumeFrame_DG_TITLE");
                VmDiskGroup diskGroup = (VmDiskGroup)first;
                dg = diskGroup;
            }
        } else
        {
            // The caller's vector is used as the volume list itself.
            volumes = objects;
            if(basestr == null)
                basestr = VxVmCommon.resource.getText("VmVolumeFrame_VOLUMES_TITLE");
            // The view shows a disk group, so one window opens per disk group of the volumes.
            dgvector = new Vector();
            for(int j = 0; j < objects.size(); j++)
            {
                VmDiskGroup diskGroup = ((VmVolume)objects.elementAt(j)).getDiskGroup();
                // contains drops repeats, so volumes from groups A, A and B give dgvector [A, B]
                // and two windows.
                if(!dgvector.contains(diskGroup))
                    dgvector.addElement(diskGroup);
            }
        }
        title = MessageFormat.format(basestr, args);
    }

    private Vector volumes;
    private VmDiskGroup dg;
    private Vector dk;
    private Vector dgvector;
    private String basestr;
    private String title;
    private int volview_type;
    private VBaseFrame parent;
    /**
     * This is read only when dg is set.
     */
    private boolean collectStats;
}
