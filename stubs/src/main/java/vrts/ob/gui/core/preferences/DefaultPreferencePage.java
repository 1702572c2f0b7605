// Stand-in for the desktop host framework's DefaultPreferencePage (a page of the host's preferences
// dialog): the members its subclasses override.
package vrts.ob.gui.core.preferences;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The preferences dialog shows getComponent() in a tab titled getTitle(); OK calls onOk on every
 * page, Reset onReset, Help onHelp.
 */
public abstract class DefaultPreferencePage extends JPanel {

    public DefaultPreferencePage() {
        super();
    }

    public abstract void onOk();

    public abstract void onReset();

    public abstract void onHelp();

    public abstract String getTitle();

    public abstract String getTooltip();

    public abstract Icon getIcon();

    public abstract JComponent getComponent();
}
