// Stand-in for the desktop widget library's VOKButton: a VButton labelled "OK"; only the members this program calls.
package vrts.common.ui.buttons;

import vrts.common.ui.VButton;

public class VOKButton extends VButton {

    public VOKButton() {
        super("OK");
    }
}
