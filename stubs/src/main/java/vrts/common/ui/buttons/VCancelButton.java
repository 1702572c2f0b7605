// Stand-in for the desktop widget library's VCancelButton: a VButton labelled "Cancel"; only the members this program calls.
package vrts.common.ui.buttons;

import vrts.common.ui.VButton;

public class VCancelButton extends VButton {

    public VCancelButton() {
        super("Cancel");
    }
}
