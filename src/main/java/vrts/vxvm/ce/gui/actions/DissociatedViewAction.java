package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.disview.VmDissociatedFrame;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;

public class DissociatedViewAction extends AbstractAction {
    private VmDiskGroup dg;
    private String basestr;
    private String title;
    private VBaseFrame parent;

    /**
     * Defined to satisfy AbstractAction implementation. This action, when
     * selected, creates and displays a frame which shows the dissociated
     * plexes, broken into separate categories of stopped plexes and
     * detached plexes.
     */
    public void actionPerformed(ActionEvent e) {
        // The parent frame is looked up on the first invocation only and then kept for later ones.
        if (parent == null)
  	    parent = VISISCommon.getActiveFrame();
	
        // dg stays null when the list's first element was not a VmDiskGroup, and then the action
        // does nothing.
        if (dg != null) {
	    VmDissociatedFrame df = new VmDissociatedFrame(parent, dg);
	    df.setVisible(true);
	}
    }

    private final void initFields() {
        dg = null;
        basestr = null;
        title = null;
        parent = null;

    }

    /**
     * Creates an action for viewing the dissociated plexes of the disk
     * group that is the first element of the given list.
     *
     * @param     vec java.util.Vector.
     */
    public DissociatedViewAction(Vector vec) {
		super(VxVmCommon.resource.getText("DISSOCIATED_PLEX_VIEW_ID"));
		initFields();
        // The list must not be empty.
        Object o = vec.elementAt(0);
        // The cast to VmObject comes before the instanceof check, so a first element that is not a
        // VmObject throws ClassCastException here.
        Object[] args = new Object[] { VxVmCommon.getHostName(((VmObject) o).getIData()) };

        if (o instanceof VmDiskGroup) {
			basestr = VxVmCommon.resource.getText("VmDissociatedFrame_DG_TITLE");
            dg = (VmDiskGroup)o;
            title = MessageFormat.format(basestr, args);
        }
    }

    /**
     * Creates an action for viewing the given disk group.
     *
     * @param     vmdg vrts.vxvm.util.objects2.VmDiskGroup
     */
    public DissociatedViewAction(VmDiskGroup vmdg) {
        super(VxVmCommon.resource.getText("DISSOCIATED_PLEX_VIEW_ID"));
        initFields();

        // vmdg must not be null, since getIData is called on it straight away.
        Object[] args = new Object[] { VxVmCommon.getHostName(vmdg.getIData()) };
		basestr = VxVmCommon.resource.getText("VmDissociatedFrame_DG_TITLE");
		title = MessageFormat.format(basestr, args);
        dg = vmdg;

    }
}
