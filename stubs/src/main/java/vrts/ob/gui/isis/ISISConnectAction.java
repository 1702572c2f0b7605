// Stand-in for the desktop host framework's ISISConnectAction (the host's "connect to server" action):
// only the members this program calls. The stand-in host has one server connection, made at start;
// the action records the server asked for and reports that connecting to another is not offered.
package vrts.ob.gui.isis;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

import vrts.ob.gui.core.Environment;

public class ISISConnectAction extends AbstractAction {
    private String selectedServer;

    public ISISConnectAction() {
        super("Connect");
    }

    public void setSelectedServer(String server) {
        this.selectedServer = server;
    }

    public String getSelectedServer() {
        return selectedServer;
    }

    public void actionPerformed(ActionEvent e) {
        Environment env = Environment.getCurrent();
        String current = env == null || env.getContainer() == null ? null : env.getContainer().getServerName();
        String msg = selectedServer == null || selectedServer.equals(current)
                ? "Connected to " + current + "."
                : "This console has one server connection (" + current + "); it cannot connect to "
                        + selectedServer + ".";
        JOptionPane.showMessageDialog(Environment.getParentFrame(), msg, "Connect",
                JOptionPane.INFORMATION_MESSAGE);
    }
}
