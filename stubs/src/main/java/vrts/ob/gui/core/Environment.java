// Stand-in for the desktop host framework's Environment (the host state handed to every extension's
// init): only the members this program calls, plus install/setters for the host that starts it.
package vrts.ob.gui.core;

import java.awt.Frame;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Action;

import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.isis.ISISConnectAction;

/**
 * One per host: the server container the extensions work on and the host's main window. The
 * current one is kept statically, so the program's static lookups (getParentFrame) find it.
 */
public class Environment implements CommonEnvironment {

    /** The host's version string, "major.minor.sub.build". */
    public static final String VERSION = "5.0.0.0";

    private static Environment current;
    private static Frame parentFrame;
    private static Skin skin = new Skin(new ISISConnectAction());

    private IContainer container;
    private Locale locale = Locale.getDefault();

    public Environment(IContainer container) {
        this.container = container;
    }

    /**
     * Host side: makes an environment for the container current, with frame as the parent window
     * of the program's dialogs.
     */
    public static synchronized Environment install(IContainer container, Frame frame) {
        current = new Environment(container);
        parentFrame = frame;
        return current;
    }

    /** Host side: the environment installed last, or null. */
    public static synchronized Environment getCurrent() {
        return current;
    }

    public IContainer getContainer() {
        return container;
    }

    public void setContainer(IContainer container) {
        this.container = container;
    }

    public Locale getCurrentLocaleID() {
        return locale;
    }

    /**
     * The host's main window. Without a host window a hidden VBaseFrame is made once, so dialogs
     * always get an owner.
     */
    public static synchronized Frame getParentFrame() {
        if (parentFrame == null) {
            parentFrame = new VBaseFrame();
        }
        return parentFrame;
    }

    public static synchronized void setParentFrame(Frame frame) {
        parentFrame = frame;
    }

    /** True when the host runs with -Dob.debug=true. */
    public static boolean getDebug() {
        return Boolean.getBoolean("ob.debug");
    }

    public static String getCurrentVersion() {
        return VERSION;
    }

    public static Skin getCurrentSkinObject() {
        return skin;
    }

    /**
     * The host's look (skin): carries the action that connects to a server.
     */
    public static class Skin {
        private final AbstractAction connectAction;

        public Skin(AbstractAction connectAction) {
            this.connectAction = connectAction;
        }

        public Action getConnectAction() {
            return connectAction;
        }
    }
}
