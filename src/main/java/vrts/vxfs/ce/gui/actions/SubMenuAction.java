package vrts.vxfs.ce.gui.actions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * This is a menu action. As the sub menus need no actionlistener this action
 * class gives menu specific capabilities. The descendents of this class need
 * not override actionPerformed. The most common example of this action is
 * top level menu label.
 */

public class SubMenuAction extends AbstractAction {

    /*
     * @param name Action name. This name is used to identify the action
     */

    public SubMenuAction(String name) {
        // The name becomes the action's NAME value, which Swing menus show as the menu label.
        super(name);
    }

    /**
     * We do nothing here
     */

    public void actionPerformed(ActionEvent ae) {

    }
}
