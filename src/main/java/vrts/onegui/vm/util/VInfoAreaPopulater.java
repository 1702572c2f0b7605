package vrts.onegui.vm.util;

/**
 * Marks a window that shows information messages of its components in an info area.
 */
public interface VInfoAreaPopulater {
}
