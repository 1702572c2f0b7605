package vrts.onegui.vm.widgets;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * Combo box whose width is given in characters, like a text field's, but never narrower than its items.
 */
public class VoComboBox extends JComboBox {

    /**
     * least width in characters; 0 leaves the width to the items
     */
    private int columns = 0;

    public VoComboBox() {
        super();
    }

    /**
     * @param columns width in characters
     */
    public VoComboBox(int columns) {
        super();
        this.columns = columns;
    }

    /**
     * @param items the items
     * @param columns width in characters
     */
    public VoComboBox(Vector items, int columns) {
        super(items);
        this.columns = columns;
    }

    /**
     * @param columns width in characters
     */
    public void setColumns(int columns) {
        this.columns = columns;
        revalidate();
    }

    public int getColumns() {
        return columns;
    }

    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        if (columns > 0) {
            int w = columns * getFontMetrics(getFont()).charWidth('m');
            d.width = Math.max(d.width, Math.max(w, getMinimumSize().height * 2));
        }
        return d;
    }
}
