/*
 * Opens disk view frames for a list of disks, for the disks of one or more volumes, for one disk
 * group, or for several disk groups. Each constructor sets a view type and fills either the disk
 * vector or the single disk group. The vector constructor picks the type from the runtime class of
 * the vector's first element. actionPerformed reads the type to choose a title resource and a
 * VmDiskFrame constructor. chooseTitle formats that title from the host of the first object and
 * stores it in fields that the frame construction reads right afterwards.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.VISISCommon;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VmDiskFrame;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolume;

public class DiskDiskViewAction extends AbstractAction {
    /**
     * These values select the branch in actionPerformed. initFields sets the type to -1, which
     * matches none of them, so an action built from a null or empty vector opens nothing.
     */
    public static int ALL_DISKS = 0;
    public static int SELECTED_DISKS = 1;
    public static int VOLUME_DISKS = 2;
    public static int DISKGROUPS = 3;
    public static int SELECTED_DG = 4;
    /**
     * Holds the disks to show, or the disk groups themselves for DISKGROUPS. When it is assigned
     * from a constructor argument, it shares the caller's vector rather than copying it.
     */
    private Vector dispv;
    private VmDiskGroup diskgroup;
    private String basestr;
    private String title;
    private VBaseFrame parent;
    private int diskview_type;

    public DiskDiskViewAction(Vector disks, int type) {
        this (disks);
    } // the type argument is ignored

    public DiskDiskViewAction(Vector disks) {
        super(VxVmCommon.resource.getText("DISK_VIEW_ID"));
        initFields();
        if (disks == null || disks.isEmpty()) {
            return;
        }

        if (disks.size() <= 0) return;
        // Only the first element is examined, so every element must be of the same kind. In the
        // volume case, any other element type throws ClassCastException at the cast.
        Object obj = disks.elementAt(0);
        if (obj instanceof VmVolume) {
            diskview_type = VOLUME_DISKS;
            int count = disks.size();
            for (int i = 0; i < count; i++) {
                VmVolume vol = (VmVolume) disks.elementAt(i);
                // Each volume's disks are appended in volume order and null results are skipped.
                // There is no duplicate check, so a disk used by two volumes appears twice.
                Vector vec = vol.getDisksForVolume();
                if (vec != null) {
                    int vol_size = vec.size();
                    for (int j = 0; j < vol_size; j++) {
                        Object a_disk = vec.elementAt(j);
                        dispv.addElement(a_disk);
                    }
                }
            }
            return;
        }
        if (obj instanceof VmDiskGroup) {
            diskview_type = SELECTED_DG;
            // Several groups keep the whole vector, and actionPerformed opens one frame per group.
            // A single group is stored in diskgroup and handled as SELECTED_DG.
            if (disks.size() > 1) {
                // one frame for each disk group
                diskview_type = DISKGROUPS;
                dispv = disks;
            }
            else {
                diskview_type = SELECTED_DG;
                VmDiskGroup disk_grp = (VmDiskGroup) obj;
                diskgroup = disk_grp;
            }
        }
        else {
             // Any other element kind is treated as a list of disks and shown as given.
             diskview_type = SELECTED_DISKS;
             dispv = disks;
        }
    }

    public DiskDiskViewAction(VmVolume vol) {
        super(VxVmCommon.resource.getText("DISK_VIEW_ID"));
        initFields();
        diskview_type = VOLUME_DISKS;
        // Unlike the vector constructor, this stores the result unfiltered. A null result reaches
        // actionPerformed, whose null check then leaves the title object null. vol itself must not
        // be null.
        Vector vec = vol.getDisksForVolume();
        dispv = vec;
    }

    /**
     * Starts with no disk group. Until setDiskGroup supplies one, actionPerformed shows the
     * no-disk-group warning instead of a frame.
     */
    public DiskDiskViewAction(ImageIcon icon) {
        super(VxVmCommon.resource.getText("DISK_VIEW_ID"), icon);
        initFields();
        diskview_type = SELECTED_DG;
    }

    public DiskDiskViewAction(VmDiskGroup dg) {
        super(VxVmCommon.resource.getText("DISK_VIEW_ID"));
        initFields();
        diskview_type = SELECTED_DG;
        diskgroup = dg;
    }

    /**
     * Gives every constructor the same starting state: an empty disk vector, no group, no title or
     * parent, and type -1.
     */
    private final void initFields() {
        dispv = new Vector();
        diskgroup = null;
        basestr = null;
        title = null;
        parent = null;
        diskview_type = -1;
    }

    public void actionPerformed(ActionEvent ap) {
        // obj is the object whose host names the title. It is the disk group for SELECTED_DG,
        // otherwise the first element of dispv, and null when dispv is empty.
        Object obj = null;
        if (diskview_type == SELECTED_DG) {
            obj = diskgroup;
        } else {
            if (dispv != null && dispv.size() != 0) {
                obj = dispv.elementAt(0);
            }
        }
        // The active frame is taken at the first invocation and kept in the field for later ones.
        if (parent == null) {
            parent = VISISCommon.getActiveFrame();
        }
        if (diskview_type == ALL_DISKS) {
            chooseTitle(obj, "VmDiskFrame_ALL_DISKS_TITLE");
            VmDiskFrame frame = new VmDiskFrame( parent, dispv, title);
            frame.setVisible( true );
        } else {
            if (diskview_type == SELECTED_DISKS) {
                chooseTitle(obj, "VmDiskFrame_DISKS_TITLE");
                VmDiskFrame frame = new VmDiskFrame( parent, dispv, title);
                frame.setVisible( true );
            } else {
                if (diskview_type == VOLUME_DISKS) {
                    chooseTitle(obj, "VmDiskFrame_DISKS_VOLUMES_TITLE");
                    VmDiskFrame frame = new VmDiskFrame( parent, dispv, title);
                    frame.setVisible( true );
                } else {
                    // The group frame constructor takes no title. One frame opens per group, so a
                    // vector of three groups opens three frames.
                    if (diskview_type == DISKGROUPS) {
                        chooseTitle(obj, "VmDiskFrame_DISKS_TITLE");
                        for (int i = 0; i < dispv.size(); i++){
                            obj = dispv.elementAt(i);
                            VmDiskFrame frame = new VmDiskFrame( parent, (VmDiskGroup) obj );
                            frame.setVisible( true );
                        }
                    } else if (diskview_type == SELECTED_DG) {
                        // This case arises when the action was built from an icon and setDiskGroup
                        // was never called, or was given null.
                        if (diskgroup == null) {
                            String msg = VxVmCommon.resource.getUMIMessage(
                                    "DISKVIEW_NO_DG_SELECTED", VLocalizedResource.WARNING);
                            VOptionPane.showMessageDialog(parent, msg,
                                    VxVmCommon.resource.getText(
                                    "PRODUCT_NAME"),
                                    VOptionPane.WARNING_MESSAGE);
                        } else {
                            chooseTitle(obj, "VmDiskFrame_DG_TITLE");
                            VmDiskFrame frame = new VmDiskFrame( parent, diskgroup );
                            frame.setVisible( true );

                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches the localized pattern for title_str and fills {0} with the host name of obj's data,
     * so obj must be a VmObject. With a null obj the argument array is null, and MessageFormat
     * then leaves placeholders such as {0} as literal text. The result is kept in basestr and
     * title.
     */
    public void chooseTitle(Object obj, String title_str) {
        Object objects[] = new Object[1];
        if (obj != null) {
            objects[0] = VxVmCommon.getHostName(((VmObject) obj).getIData());
        } else {
            objects = (Object[]) null;
        }
        basestr = VxVmCommon.resource.getText(title_str);
        title = MessageFormat.format(basestr, objects);
    }

    /**
     * Only replaces the group. The view type is unchanged, so the new group is shown only when the
     * type is SELECTED_DG.
     */
    public void setDiskGroup(VmDiskGroup dg) {
        diskgroup = dg;
    }
}
