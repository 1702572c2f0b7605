package vrts.vxvm.util.validators;

import java.util.Vector;

import vrts.vxvm.util.objects2.Path;

public class PathOpValidator {

    /**
     * Enable is offered when at least one selected path is disabled. The elements must be
     * Path objects.
     */
    public static boolean canEnable(Vector paths) {
        if (paths == null)
            return false;
        for (int i = 0; i < paths.size(); i++) {
            Path path = (Path) paths.elementAt(i);
            if (!path.getEnabled())
                return true;
        }
        return false;
    }

    /**
     * Disable is offered when at least one selected path is enabled.
     */
    public static boolean canDisable(Vector paths) {
        if (paths == null)
            return false;
        for (int i = 0; i < paths.size(); i++) {
            Path path = (Path) paths.elementAt(i);
            if (path.getEnabled())
                return true;
        }
        return false;
    }
}
