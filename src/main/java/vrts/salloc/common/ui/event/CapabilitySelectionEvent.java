/*
 * Carries a selection change in a panel: the panel serves as both the event source and getPanel,
 * along with the previous and new values, stored exactly as passed.
 */
package vrts.salloc.common.ui.event;

import java.util.EventObject;

import javax.swing.JPanel;

public class CapabilitySelectionEvent extends EventObject
{
    private JPanel panel;
    private Object oldValue;
    private Object newValue;


    public JPanel getPanel() {
        return panel;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public Object getNewValue() {
        return newValue;
    }

    public CapabilitySelectionEvent(JPanel panel, Object oldValue, Object newValue) {
        super(panel);
        this.panel = panel;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }
}
