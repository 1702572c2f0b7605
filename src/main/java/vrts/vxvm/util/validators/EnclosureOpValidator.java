package vrts.vxvm.util.validators;

import java.util.Vector;

import vrts.vxvm.util.objects2.Enclosure;

public class EnclosureOpValidator {

    /**
     * determines if a rename dialog needs to launched
     */
    public static boolean canRename(Vector nodes) {
        // Only a single selection is accepted. Element 0 is read and cast first, so nodes must be
        // non-empty and hold Enclosure objects.
        Enclosure enclu = (Enclosure) nodes.elementAt(0);
        if (nodes.size() > 1) // multi selected
            return false;
        return true;
    }
}
