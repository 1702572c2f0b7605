// Stand-in for the desktop host framework's ICustomize (an extension's customizer of a host view): the
// interface as the program implements it.
package vrts.ob.gui.extension;

import vrts.ob.ci.dom.IData;

/**
 * target is what the view lets the extension change: an
 * vrts.ob.gui.views.table.ObTableViewCustomizer for the details table, a
 * vrts.ob.gui.isis.task.TaskViewCustomizer for the task view.
 */
public interface ICustomize {
    void update(IData selected, Object target);
}
