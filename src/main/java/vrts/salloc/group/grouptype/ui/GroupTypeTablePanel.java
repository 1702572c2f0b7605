package vrts.salloc.group.grouptype.ui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * Right-hand side of the group type window: a read-only table showing what the controller puts
 * in for the node selected in the tree.
 */
public class GroupTypeTablePanel extends JPanel
{
	private JTable table;

	public TableModel getTableModel()
	{
		return table.getModel();
	}

	public void setTableModel(TableModel model)
	{
		table.setModel(model);
	}

	public GroupTypeTablePanel(TableModel model)
	{
		table = new JTable(model);
		table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setLayout(new BorderLayout());
		add(new JScrollPane(table), BorderLayout.CENTER);
	}
}
