// Stand-in for the desktop host framework's IClientExtension (the contract of a plug-in's entry point):
// the interface as the program implements and calls it.
package vrts.ob.gui.extension;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;

/**
 * The host calls init once, then per selected object the handlers and update methods, and
 * shutdown at exit.
 */
public interface IClientExtension {
    void init(Environment env);

    void shutdown();

    String getId();

    PropertySet getCapabilities();

    IMenuCustomizer getMenuHandler(IData selected);

    IToolBarCustomizer getToolBarHandler(IData selected);

    IStatusBarCustomizer getStatusBarHandler();

    ICommon getCommonHandler();

    IActionMenuCustomizer getActionMenuHandler(IData selected);

    ICustomize getViewCustomizerHandler(IView view);

    void updateViews(IData selected, IViewStore store);

    void updatePropertyPages(IData selected, IPropertyPages pages);

    void updateChildVector(IData parent, Vector children);
}
