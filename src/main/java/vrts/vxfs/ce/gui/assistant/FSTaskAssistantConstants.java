/*
 * Declares an empty public class; it holds no fields, constants or methods.
 */
package vrts.vxfs.ce.gui.assistant;

public class FSTaskAssistantConstants {
}
