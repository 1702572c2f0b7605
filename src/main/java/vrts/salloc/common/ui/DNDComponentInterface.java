package vrts.salloc.common.ui;

/**
 * Common type of the drag-and-drop components (DNDList, DNDJTreeTable).
 */
public interface DNDComponentInterface {
}
