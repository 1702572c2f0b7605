/*
 * Binds a "change layout" menu entry to one volume. A click reads the volume's type and opens one
 * of two dialogs on the active frame. The dialog built is kept in a field, and a null volume makes
 * the click do nothing.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voltasks.ChangeVolLayoutDialog;
import vrts.vxvm.ce.gui.voltasks.RelayoutMonitorDialog;
import vrts.vxvm.util.VolType;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Menu action that opens the change-layout dialog for one volume, or a relayout monitor instead
 * when the volume's type is VolType.relayout.
 */
public class VolChangeLayoutAction extends AbstractAction
        implements ActionListener
{

    public void actionPerformed(ActionEvent e)
    {
        if(volume == null)
            return;
        VBaseFrame frame = VISISCommon.getActiveFrame();
        // A volume already in a relayout gets the monitor, with the two null arguments passed as
        // given. Every other type gets the change-layout dialog.
        if(volume.getType() == VolType.relayout)
            monitorDialog = new RelayoutMonitorDialog(frame, null, volume, null);
        else
            dialog = new ChangeVolLayoutDialog(frame, volume);
    }

    /**
     * This is the only input the click reads. Both constructors set it, and it is never changed
     * afterwards.
     */
    protected VmVolume volume;
    /**
     * Each click overwrites only the field for the dialog it builds, so the other field keeps
     * whatever an earlier click left.
     */
    protected ChangeVolLayoutDialog dialog;
    protected RelayoutMonitorDialog monitorDialog;

    /**
     * Both constructors take the menu label from the same resource key; this one also sets the
     * icon.
     */
    public VolChangeLayoutAction(VmVolume vol, ImageIcon imageicon)
    {
        super(VxVmCommon.resource.getText("VolChangeLayoutAction_CHANGE_LAYOUT_ID"), imageicon);
        volume = vol;
    }

    public VolChangeLayoutAction(VmVolume vol)
    {
        super(VxVmCommon.resource.getText("VolChangeLayoutAction_CHANGE_LAYOUT_ID"));
        volume = vol;
    }
}
