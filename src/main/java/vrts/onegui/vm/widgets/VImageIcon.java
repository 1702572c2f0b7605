package vrts.onegui.vm.widgets;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Icon loaded from a resource of the library.
 */
public class VImageIcon extends ImageIcon {

    public VImageIcon(URL location) {
        super(location);
    }
}
