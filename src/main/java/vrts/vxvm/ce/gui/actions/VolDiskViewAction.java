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

/**
 * Opens VoldiskView windows for disk groups, optionally with statistics collection.
 */
public class VolDiskViewAction extends AbstractAction
{

    /**
     * The flag picks the label: true for the statistics view, false for the plain view.
     */
    private static final String getActionTitle(boolean flag)
    {
        if(flag)
            return VxVmCommon.resource.getText("VoldiskViewStats_ID");
        else
            return VxVmCommon.resource.getText("VoldiskView_ID");
    }

    public void actionPerformed(ActionEvent actionevent)
    {
        if(parent == null)
            parent = VISISCommon.getActiveFrame();
        // With no single disk group, one window opens per entry of dgvector; only the single-group
        // window gets the collectStats setting.
        if(dg == null)
        {
            int j = dgvector.size();
            for(int i = 0; i < j; i++)
            {
                VmDiskGroup vmdiskgroup = (VmDiskGroup)dgvector.elementAt(i);
                VoldiskView voldiskview = new VoldiskView(vmdiskgroup, dk, parent);
                voldiskview.setVisible(true);
            }

        } else
        {
            VoldiskView voldiskview1 = new VoldiskView(dg, dk, parent);
            voldiskview1.setCollectStats(collectStats);
            voldiskview1.setVisible(true);
        }
    }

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

    public VolDiskViewAction(VmDiskGroup vmdiskgroup)
    {
        this(vmdiskgroup, false);
    }

    /**
     * The title is built from the host name of the given disk group.
     */
    public VolDiskViewAction(VmDiskGroup vmdiskgroup, boolean flag)
    {
        super(getActionTitle(flag));
        initFields();
        collectStats = flag;
        basestr = VxVmCommon.resource.getText("VmVolumeFrame_VOLUMES_DISKS_TITLE");
        dg = vmdiskgroup;
        VmDiskGroup vmdiskgroup1 = vmdiskgroup;
        String s = VxVmCommon.getHostName(vmdiskgroup1.getIData());
        Object aobj[] = {
            s
        };
        title = MessageFormat.format(basestr, aobj);
    }

    public VolDiskViewAction(Vector vector)
    {
        this(vector, false);
    }

    /**
     * The first element decides how the vector is read. Two or more disk groups have their volumes
     * gathered under the VOLUMES title. A single disk group becomes dg, so a click opens one
     * window. Any other object type makes the vector the volume list.
     */
    public VolDiskViewAction(Vector vector, boolean flag)
    {
        super(getActionTitle(flag));
        initFields();
        collectStats = flag;
        // An empty vector throws here, because elementAt(0) needs a first element.
        Object obj = vector.elementAt(0);
        VmObject vmobject = (VmObject)obj;
        String s = VxVmCommon.getHostName(vmobject.getIData());
        Object aobj[] = {
            s
        };
        dgvector = vector;
        if(obj instanceof VmDiskGroup)
        {
            int k = vector.size();
            if(k > 1)
            {
                for(int j = 0; j < k; j++)
                {
                    VmDiskGroup vmdiskgroup1 = (VmDiskGroup)vector.elementAt(j);
                    // The same pattern is set on every pass; the loop only gathers volumes.
                    basestr = VxVmCommon.resource.getText("VmVolumeFrame_VOLUMES_TITLE");
                    Vector vector1 = vmdiskgroup1.getVolumes();
                    int i1 = vector1.size();
                    for(int l = 0; l < i1; l++)
                        volumes.addElement(vector1.elementAt(l));

                }

            } else
            {
                basestr = VxVmCommon.resource.getText("VmVolumeFrame_DG_TITLE");
                VmDiskGroup vmdiskgroup = (VmDiskGroup)obj;
                dg = vmdiskgroup;
            }
        } else
        {
            volumes = vector;
            if(basestr == null)
                basestr = VxVmCommon.resource.getText("VmVolumeFrame_VOLUMES_TITLE");
        }
        title = MessageFormat.format(basestr, aobj);
    }

    private Vector volumes;
    private VmDiskGroup dg;
    private Vector dk;
    private Vector dgvector;
    private String basestr;
    private String title;
    private int volview_type;
    private VBaseFrame parent;
    private boolean collectStats;
}
