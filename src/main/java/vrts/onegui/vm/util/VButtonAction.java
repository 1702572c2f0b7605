package vrts.onegui.vm.util;

import java.awt.event.ActionEvent;

/**
 * Receives the clicks of an action panel's buttons.
 */
public interface VButtonAction {

    /**
     * @param e the click
     * @param action which button: VAction.OK, CANCEL, HELP, ...
     */
    void buttonAction(ActionEvent e, VAction action);
}
