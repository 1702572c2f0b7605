package vrts.vxvm.ce.gui.actions;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;

import vrts.vxvm.ce.VxVmCommon;

/**
 * File > Close of the object view windows: closes the window the same way as its title bar
 * does, so the window's own closing code (saving its size, removing its listeners) runs.
 */
@SuppressWarnings("serial")
public class FrameCloseAction extends AbstractAction
{
    private Window frame;

    public FrameCloseAction(Window frame)
    {
        super(VxVmCommon.resource.getText("CLOSE"));
        this.frame = frame;
    }

    public void actionPerformed(ActionEvent e)
    {
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
    }
}
