// Stand-in for the desktop host framework's Motif look and feel (never installed here; the program only tests
// for it).
package vrts.ob.gui.plaf.motif;

import javax.swing.plaf.basic.BasicLookAndFeel;

public class VMotifLookAndFeel extends BasicLookAndFeel {

    public String getName() {
        return "Motif";
    }

    public String getID() {
        return "Motif";
    }

    public String getDescription() {
        return "Stand-in for the host's Motif look and feel";
    }

    public boolean isNativeLookAndFeel() {
        return false;
    }

    public boolean isSupportedLookAndFeel() {
        return true;
    }
}
