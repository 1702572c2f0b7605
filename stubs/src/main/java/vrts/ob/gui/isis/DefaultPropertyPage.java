// Stand-in for the desktop host framework's DefaultPropertyPage (the host's general property page, listing
// an object's properties).
package vrts.ob.gui.isis;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.gui.widgets.property.IPropertyPage;

public class DefaultPropertyPage extends JPanel implements IPropertyPage {

    public DefaultPropertyPage(IData data) {
        super(new BorderLayout());
        DefaultTableModel model = new DefaultTableModel(new Object[] { "Property", "Value" }, 0) {
            public boolean isCellEditable(int r, int c) {
                return false;
            }
        };
        PropertySet ps = data == null ? null : data.getProperties();
        Vector props = ps == null ? new Vector() : ps.getProperties();
        for (int i = 0; i < props.size(); i++) {
            Property p = (Property) props.elementAt(i);
            model.addRow(new Object[] { p.getKey(), p.getValue() });
        }
        add(new JScrollPane(new JTable(model)), BorderLayout.CENTER);
    }

    public String getTitle() {
        return "General";
    }

    public JComponent getComponent() {
        return this;
    }

    public void onConfirm() {
    }
}
