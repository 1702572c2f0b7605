/*
 * Carries a template selection change in a panel, which is the event source. The old and new lists
 * are kept as the same ArrayList references that were passed in, so later changes to those lists
 * show through the getters.
 */
package vrts.salloc.common.ui.event;

import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.JPanel;

public class TemplateSelectionEvent extends EventObject
{
    private JPanel panel;
    private ArrayList oldTemplates;
    private ArrayList newTemplates;


    public JPanel getPanel() {
        return panel;
    }

    public ArrayList getOldTemplates() {
        return oldTemplates;
    }

    public ArrayList getNewTemplates() {
        return newTemplates;
    }

    public TemplateSelectionEvent(JPanel panel, ArrayList oldTemplates, ArrayList newTemplates) {
        super(panel);
        this.panel = panel;
        this.oldTemplates = oldTemplates;
        this.newTemplates = newTemplates;
    }

}
