/*
 * Shows a left-aligned title label above a scrolling list of the given items, each drawn by the
 * given renderer, stacked in a one-column GridBagLayout.
 */
package vrts.vxvm.ce.gui.assistant;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

public class TitledListPanel extends JPanel {

  private JLabel   title;
  private JList    list;
  JScrollPane scroll;


  /**
   * Initialize fields
   */
  private final void initFields() {
    title = null;
    list = null;
    this.scroll = null;
  }


  public TitledListPanel(String title, Object[] items, ListCellRenderer lcr) {
    this.initFields();
    this.setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();
    this.list = new JList(items);

    this.list.setCellRenderer(lcr);

    this.title = new JLabel(title, SwingConstants.LEFT);
    this.scroll = new JScrollPane(this.list);

    c.fill = GridBagConstraints.BOTH;
    c.anchor = GridBagConstraints.NORTHWEST;
    c.gridx = 0;
    c.gridy = 0;
    c.gridwidth = 1;
    c.gridheight = 1;
    this.add(this.title, c);
    // The same constraints serve both cells and only gridy moves, so the scroll pane lands in the
    // row below the label.
    c.gridy ++;
    this.add(this.scroll, c);
  }

}
