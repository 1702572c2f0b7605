// Stand-in for the desktop host framework's ClientExtensionAdapter: IClientExtension with defaults that
// add nothing.
package vrts.ob.gui.extension;

import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;

public class ClientExtensionAdapter implements IClientExtension {

    public ClientExtensionAdapter() {
    }

    public void init(Environment env) {
    }

    public void shutdown() {
    }

    /** The class name, unless a subclass names itself. */
    public String getId() {
        return getClass().getName();
    }

    public PropertySet getCapabilities() {
        return new PropertySet();
    }

    public IMenuCustomizer getMenuHandler(IData selected) {
        return null;
    }

    public IToolBarCustomizer getToolBarHandler(IData selected) {
        return null;
    }

    public IStatusBarCustomizer getStatusBarHandler() {
        return null;
    }

    public ICommon getCommonHandler() {
        return null;
    }

    public IActionMenuCustomizer getActionMenuHandler(IData selected) {
        return null;
    }

    public ICustomize getViewCustomizerHandler(IView view) {
        return null;
    }

    public void updateViews(IData selected, IViewStore store) {
    }

    public void updatePropertyPages(IData selected, IPropertyPages pages) {
    }

    public void updateChildVector(IData parent, Vector children) {
    }
}
