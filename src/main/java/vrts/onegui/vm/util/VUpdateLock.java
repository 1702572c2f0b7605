package vrts.onegui.vm.util;

/**
 * The one lock that object view updates synchronize on.
 */
public class VUpdateLock {

    private static final Object lock = new Object();

    /**
     * @return the shared update lock
     */
    public static Object getVUpdateLock() {
        return lock;
    }
}
