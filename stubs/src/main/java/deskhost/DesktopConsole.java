// Stand-in desktop console host: a small example that starts the plug-ins the way the host does
// against the in-memory server stand-in. It is no part of the program.
package deskhost;

import java.awt.Frame;

import javax.swing.SwingUtilities;

import vrts.common.ui.frame.VBaseFrame;

import vrts.ob.ci.dom.Database;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.sim.SimServer;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.widgets.wizard33.WizardRegistry;
import vrts.ob.gui.widgets.wizard33.WizardUtility;

public class DesktopConsole {

    private static Environment env;

    /**
     * Opens the server stand-in and starts the plug-ins once: the bootstrap extensions register
     * their wizards, then each client extension is created, initialised and registered with the
     * types it owns.
     * @param frame the console's main window (may be an invisible one)
     * @return the host environment
     */
    public static synchronized Environment start(Frame frame) throws Exception {
        if (env != null) {
            return env;
        }
        Database db = SimServer.getDatabase();
        // The program's dialogs take the parent frame as a VBaseFrame (the host's window class).
        env = Environment.install(db, frame instanceof VBaseFrame ? frame : new VBaseFrame());
        EventInfrastructure.getEventInfrastructure().attach(db);
        WizardUtility.setParentFrame(Environment.getParentFrame());
        WizardUtility.setEnvironment(env);
        WizardRegistry reg = WizardRegistry.getInstance();

        vrts.vxvm.ce.VxVmBootstrapExtension boot = new vrts.vxvm.ce.VxVmBootstrapExtension();
        boot.init(env);
        boot.registerHandlers(reg);
        boot.registerOperations(reg);
        vrts.vxfs.ce.FSBootEntryPoint fsBoot = new vrts.vxfs.ce.FSBootEntryPoint();
        fsBoot.registerHandlers(reg);
        fsBoot.registerOperations(reg);

        // the volume manager's actions first: the allocator replaces some of them by id
        register("VxVmCE", new vrts.vxvm.unix.ce.VxVmEntryPoint(),
                new String[] {"vrts_vxvm", "vrts_ddl", "VRTS_SystemGroup", "VRTS_GenericGroup", "VRTS_Task"});
        register("VxFsCE", new vrts.vxfs.ce.FSEntryPoint(), new String[] {"vrts_fs"});
        register("IndependentMode", new vrts.salloc.IndependentModeEntryPoint(), new String[] {});
        register("Allocator", new vrts.salloc.AllocatorExtensionEntryPoint(), new String[] {"vrts_alloc"});
        register("AttributeManagement", new vrts.salloc.AttributeManagementEntryPoint(), new String[] {});
        register("GroupProviderType", new vrts.salloc.group.grouptype.GroupProviderTypeEntryPoint(), new String[] {});
        // adds the file-system help set; it owns no objects
        register("VxFsHelp", new vrts.vxfs.ce.VxFsHelpEntryPoint(), new String[] {});
        return env;
    }

    private static void register(String name, IClientExtension ext, String[] types) {
        ext.init(env);
        Integrator.getInstance().register(name, ext, types);
    }

    /** The server object whose id in the data file is fileId. */
    public static IData object(String fileId) throws Exception {
        return SimServer.lookup(fileId);
    }

    /** Starts the plug-ins and shows the console window (ConsoleFrame). */
    public static void main(String[] args) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try {
                ConsoleFrame frame = new ConsoleFrame();
                start(frame);
                frame.open(env.getContainer());
                frame.setDefaultCloseOperation(ConsoleFrame.DO_NOTHING_ON_CLOSE);
                frame.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        frame.exit();
                    }
                });
                frame.setLocationRelativeTo(null);
                frame.setVisible(true);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
