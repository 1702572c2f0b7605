/*
 * Lets the user reorder the volume names that the wizard shares under "allocp_volumes". showing
 * reloads the list model from the wizard data each time the page appears. The two buttons swap the
 * selected entry with its neighbour. actOnNext writes the model's order back under the same key.
 * The wizard data map is the only state this page shares with the other pages.
 */
package vrts.vxfs.ce.gui.wizards;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.vxfs.FsIconHandler;
import vrts.vxfs.ce.FSCommon;

/**
 * Third page of DefineAllocpWizard: the order in which the chosen volumes are used, changed with
 * the move up / move down buttons. Next stores the ordered names back as "allocp_volumes".
 */
public class DefineAllocpSpecifyOrderPage extends DefaultWizardPage implements ActionListener {

    private DefineAllocpWizard wizard;
    /**
     * The model backs the list, so each swap edits it directly and the list redraws.
     */
    private DefaultListModel model = new DefaultListModel();
    private JList lstOrder = new JList(model);
    private JButton btnUp = new JButton(FsIconHandler.getIcon(FsIconHandler.MOVE_UP_BUTTON));
    private JButton btnDown = new JButton(FsIconHandler.getIcon(FsIconHandler.MOVE_DOWN_BUTTON));

    public DefineAllocpSpecifyOrderPage(DefineAllocpWizard wizard, String previousPage, String nextPage) {
        super(wizard, previousPage, nextPage);
        this.wizard = wizard;
        setTitle(FSCommon.resource.getText("DEFINE_ALLOCP_WIZARD_TITLE"));
        setDescription(FSCommon.resource.getText("DefineAllocpSpecifyOrderPage_DESCR"));
        // Single selection means each move acts on exactly one entry.
        lstOrder.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        btnUp.addActionListener(this);
        btnDown.addActionListener(this);
        JPanel buttons = new JPanel(new GridLayout(2, 1, 0, 6));
        buttons.add(btnUp);
        buttons.add(btnDown);
        JPanel east = new JPanel(new BorderLayout());
        east.add(buttons, BorderLayout.NORTH);
        JPanel panel = new JPanel(new BorderLayout(6, 6));
        panel.add(new JScrollPane(lstOrder), BorderLayout.CENTER);
        panel.add(east, BorderLayout.EAST);
        setUIPanel(panel);
        // Finish stays off, so the wizard can only move on through Next.
        setFinishButtonFlags(DISABLED);
    }

    /**
     * Loads the volumes chosen on the previous page.
     */
    public boolean showing() {
        // Clearing first keeps repeated visits, such as going back and forth, from duplicating the
        // entries.
        model.removeAllElements();
        Vector vols = (Vector) wizard.getWizardData().get("allocp_volumes");
        for (int i = 0; vols != null && i < vols.size(); i++)
            model.addElement(vols.elementAt(i));
        return super.showing();
    }

    public void actionPerformed(ActionEvent e) {
        int i = lstOrder.getSelectedIndex();
        // Up targets the entry above and down the entry below. With three entries and index 0
        // selected, up gives j = -1 and nothing happens, while down gives j = 1 and swaps entries
        // 0 and 1. With no selection, i is -1 and the method returns.
        int j = (e.getSource() == btnUp) ? i - 1 : i + 1;
        if (i < 0 || j < 0 || j >= model.size())
            return;
        Object o = model.elementAt(i);
        model.setElementAt(model.elementAt(j), i);
        model.setElementAt(o, j);
        // The selection follows the moved entry, so repeated clicks keep moving the same volume.
        lstOrder.setSelectedIndex(j);
    }

    public String actOnNext() {
        Vector ordered = new Vector();
        for (int i = 0; i < model.size(); i++)
            ordered.add(model.elementAt(i));
        // A new vector replaces the stored one rather than editing the previous page's vector in
        // place.
        wizard.getWizardData().put("allocp_volumes", ordered);
        return super.actOnNext();
    }

    public String getPageID() {
        return "DefineAllocpSpecifyOrderPage";
    }
}
