// Stand-in for the desktop host framework's PropertyAction (the shared "Properties" action): only the
// members this program calls. It opens a dialog with the property pages every registered extension
// adds for the object.
package vrts.ob.gui.widgets.property;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.PropertyPages;
import vrts.ob.gui.isis.DefaultPropertyPage;

public class PropertyAction extends AbstractAction {
    private static PropertyAction instance;

    private IData object;
    private Vector selectedObjects;

    public PropertyAction() {
        super("Properties");
    }

    public static synchronized PropertyAction getPropertyAction() {
        if (instance == null) {
            instance = new PropertyAction();
        }
        return instance;
    }

    public void setObject(IData object) {
        this.object = object;
        this.selectedObjects = null;
    }

    public void setSelectedObjects(Vector objects) {
        this.selectedObjects = objects;
        if (objects != null && !objects.isEmpty() && objects.elementAt(0) instanceof IData) {
            this.object = (IData) objects.elementAt(0);
        }
    }

    /** The pages for data: the general page, then what each registered extension adds or removes. */
    public static PropertyPages buildPages(IData data) {
        PropertyPages pages = new PropertyPages();
        pages.addPropertyPage(new DefaultPropertyPage(data));
        Integrator integrator = Integrator.getInstance();
        List names = integrator.getNames();
        for (int i = 0; i < names.size(); i++) {
            IClientExtension ext = integrator.getClientExtension((String) names.get(i));
            if (ext != null) {
                ext.updatePropertyPages(data, pages);
            }
        }
        return pages;
    }

    public void actionPerformed(ActionEvent e) {
        if (object == null) {
            return;
        }
        final PropertyPages pages = buildPages(object);
        final JDialog dialog = new JDialog(Environment.getParentFrame(),
                Integrator.getInstance().getDisplayName(object) + " Properties", true);
        JTabbedPane tabs = new JTabbedPane();
        for (Enumeration en = pages.getPropertyPages(); en.hasMoreElements();) {
            IPropertyPage p = (IPropertyPage) en.nextElement();
            tabs.addTab(p.getTitle(), p.getComponent());
        }
        JButton ok = new JButton("OK");
        JButton cancel = new JButton("Cancel");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                for (Enumeration en = pages.getPropertyPages(); en.hasMoreElements();) {
                    ((IPropertyPage) en.nextElement()).onConfirm();
                }
                dialog.dispose();
            }
        });
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                dialog.dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        dialog.getContentPane().add(tabs, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        dialog.pack();
        dialog.setLocationRelativeTo(Environment.getParentFrame());
        dialog.setVisible(true);
    }
}
