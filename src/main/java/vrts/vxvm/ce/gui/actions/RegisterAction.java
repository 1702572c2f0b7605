/*
 * Menu action that, when triggered, starts an external command through Runtime.exec and logs a
 * fixed message if starting it throws. The IData passed to either constructor is not stored.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;

//--- Class RegisterAction ----------------
public class
RegisterAction extends VmDefaultTaskAction {

    public RegisterAction(IData obj) {
        super(VxVmCommon.resource.getText(
                        "REGISTER_STR" ));
    }

    /**
     * Same localized label as the other constructor, with an icon handed to the superclass.
     */
    public RegisterAction(IData obj, ImageIcon icon) {
        super(VxVmCommon.resource.getText(
                        "REGISTER_STR" ),
                icon );
    }

    public void actionPerformed(ActionEvent ae) {
        try {
            // exec only starts the process. The action neither waits for it nor reads its output.
            Runtime.getRuntime().exec( new String("siglicolr -p 0 27 23"));
        } catch( Exception e ) {
            Bug.log("*** OLRSkin not found ***" );
        }
    }
} //End RegisterAction
