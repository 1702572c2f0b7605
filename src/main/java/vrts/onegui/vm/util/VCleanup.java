package vrts.onegui.vm.util;

/**
 * A component that drops its listeners and references when it is no longer used.
 */
public interface VCleanup {

    void cleanup();
}
