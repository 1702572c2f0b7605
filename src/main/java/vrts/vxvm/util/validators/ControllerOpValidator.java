package vrts.vxvm.util.validators;

import java.util.Vector;

import vrts.vxvm.util.objects2.Controller;

public class ControllerOpValidator {

    /**
     * Enable is offered when at least one selected controller is disabled. The elements must be
     * Controller objects.
     */
    public static boolean canEnable(Vector controllers) {
        if (controllers == null)
            return false;
        for (int i = 0; i < controllers.size(); i++) {
            Controller controller = (Controller) controllers.elementAt(i);
            if (!controller.getEnabled())
                return true;
        }
        return false;
    }

    /**
     * Disable is offered when at least one selected controller is enabled.
     */
    public static boolean canDisable(Vector controllers) {
        if (controllers == null)
            return false;
        for (int i = 0; i < controllers.size(); i++) {
            Controller controller = (Controller) controllers.elementAt(i);
            if (controller.getEnabled())
                return true;
        }
        return false;
    }
}
