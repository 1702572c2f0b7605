// Stand-in for the desktop widget library's VHelpButton: a VButton labelled "Help"; only the members this program calls.
package vrts.common.ui.buttons;

import vrts.common.ui.VButton;

public class VHelpButton extends VButton {

    public VHelpButton() {
        super("Help");
    }
}
