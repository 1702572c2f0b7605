package vrts.onegui.vm.widgets;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VGuiGlobals;

/**
 * Body of a dialog, laid out on a grid bag. It keeps a current set of constraints, which the set*
 * methods change and a plain add(Component) uses, and places captions beside their fields:
 * the caption in column x, the field in column x + 1. A width or height of 0 is
 * GridBagConstraints.REMAINDER.
 */
public class VContentPanel extends VPanel implements VCleanup {

    /**
     * the current constraints, used by add(Component)
     */
    protected GridBagConstraints gbc;

    /**
     * the lowest free row, where separators go
     */
    private int nextRow = 0;

    public VContentPanel() {
        super(new GridBagLayout());
        gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = VGuiGlobals.emptyInsets;
    }

    /**
     * Components added without constraints to the grid bag take the current constraints.
     */
    protected void addImpl(Component comp, Object constraints, int index) {
        if (constraints == null && gbc != null && getLayout() instanceof GridBagLayout) {
            constraints = gbc.clone();
        }
        if (constraints instanceof GridBagConstraints) {
            GridBagConstraints c = (GridBagConstraints)constraints;
            if (c.gridy >= 0) {
                int h = (c.gridheight > 0) ? c.gridheight : 1;
                nextRow = Math.max(nextRow, c.gridy + h);
            }
        }
        super.addImpl(comp, constraints, index);
    }

    /**
     * Sets every current constraint at once.
     */
    public void setConstraints(int x, int y, int w, int h, double weightx, double weighty,
                               int anchor, int fill, Insets insets, int ipadx, int ipady) {
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = w;
        gbc.gridheight = h;
        gbc.weightx = weightx;
        gbc.weighty = weighty;
        gbc.anchor = anchor;
        gbc.fill = fill;
        gbc.insets = insets;
        gbc.ipadx = ipadx;
        gbc.ipady = ipady;
    }

    public void setGridConstraints(int x, int y) {
        gbc.gridx = x;
        gbc.gridy = y;
    }

    public void setGridy(int y) {
        gbc.gridy = y;
    }

    public void setGridwidth(int w) {
        gbc.gridwidth = w;
    }

    public void setFillConstraints(int fill) {
        gbc.fill = fill;
    }

    public void setWeightConstraints(double weightx, double weighty) {
        gbc.weightx = weightx;
        gbc.weighty = weighty;
    }

    public void setAnchorConstraints(int anchor) {
        gbc.anchor = anchor;
    }

    public void setInsetConstraints(Insets insets) {
        gbc.insets = insets;
    }

    /**
     * @param comp the component
     * @param c its constraints
     */
    public void placeComponent(Component comp, GridBagConstraints c) {
        add(comp, c);
    }

    /**
     * Places a component at a cell, anchored west, not stretched.
     */
    public void placeComponent(Component comp, int x, int y, int w, int h) {
        placeComponent(comp, x, y, w, h, 0.0, GridBagConstraints.NONE);
    }

    /**
     * Places a component at a cell with a horizontal weight and a fill.
     */
    public void placeComponent(Component comp, int x, int y, int w, int h, double weightx,
                               int fill) {
        add(comp, cell(x, y, w, h, weightx, fill, VGuiGlobals.emptyInsets));
    }

    private GridBagConstraints cell(int x, int y, int w, int h, double weightx, int fill,
                                    Insets insets) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.gridwidth = w;
        c.gridheight = h;
        c.weightx = weightx;
        c.fill = fill;
        c.anchor = GridBagConstraints.WEST;
        c.insets = (insets == null) ? VGuiGlobals.emptyInsets : insets;
        return c;
    }

    private Insets captionInsets(Insets insets) {
        Insets in = (insets == null) ? VGuiGlobals.emptyInsets : insets;
        return new Insets(in.top, in.left, in.bottom, in.right + 5);
    }

    /**
     * Places a caption in column x and the component after it, the component w columns wide and
     * h rows high.
     */
    public void placeComponentCaption(Component caption, Component comp, int x, int y, int w,
                                      int h, Insets insets) {
        add(caption, cell(x, y, 1, 1, 0.0, GridBagConstraints.NONE, captionInsets(insets)));
        if (caption instanceof JLabel && ((JLabel)caption).getLabelFor() == null) {
            ((JLabel)caption).setLabelFor(comp);
        }
        add(comp, cell(x + 1, y, w, h, 1.0, GridBagConstraints.NONE, insets));
    }

    public void placeComponentCaption(Component caption, Component comp, int x, int y, int w,
                                      int h) {
        placeComponentCaption(caption, comp, x, y, w, h, VGuiGlobals.emptyInsets);
    }

    public void placeComponentCaption(String caption, Component comp, int x, int y, int w, int h,
                                      Insets insets) {
        placeComponentCaption(new VLabel(caption), comp, x, y, w, h, insets);
    }

    public void placeComponentCaption(String caption, Component comp, int x, int y, int w,
                                      int h) {
        placeComponentCaption(new VLabel(caption), comp, x, y, w, h, VGuiGlobals.emptyInsets);
    }

    /**
     * Places a label and its text field in one row, the field taking the rest of the row.
     */
    public void placeCaption(JLabel label, VoTextField field, int x, int y) {
        placeComponentCaption(label, field, x, y, GridBagConstraints.REMAINDER, 1,
                              VGuiGlobals.emptyInsets);
    }

    /**
     * Places a label and a new text field beside it.
     * @param label the caption
     * @param x the caption's column
     * @param y the row
     * @param labelWidth columns of the caption
     * @param fieldWidth columns of the field (0 = the rest of the row)
     * @param columns the field's width in characters
     * @param text the field's text, or null
     * @param insets the insets of both
     * @return the new field
     */
    public VoTextField placeCaption(JLabel label, int x, int y, int labelWidth, int fieldWidth,
                                    int columns, String text, Insets insets) {
        VoTextField field = new VoTextField(columns);
        if (text != null) {
            field.setText(text);
        }
        placeField(label, field, x, y, labelWidth, fieldWidth, insets);
        return field;
    }

    /**
     * Like placeCaption, with a field that takes whole numbers only.
     * @param value the field's number, or null
     * @return the new field
     */
    public VIntegerTextField placeIntegerCaption(JLabel label, int x, int y, int labelWidth,
                                                 int fieldWidth, int columns, Object value,
                                                 Insets insets) {
        VIntegerTextField field = new VIntegerTextField(columns);
        if (value != null) {
            field.setText(value.toString());
        }
        placeField(label, field, x, y, labelWidth, fieldWidth, insets);
        return field;
    }

    private void placeField(JLabel label, Component field, int x, int y, int labelWidth,
                            int fieldWidth, Insets insets) {
        add(label, cell(x, y, labelWidth, 1, 0.0, GridBagConstraints.NONE, captionInsets(insets)));
        label.setLabelFor(field);
        int lw = (labelWidth > 0) ? labelWidth : 1;
        add(field, cell(x + lw, y, fieldWidth, 1, 1.0, GridBagConstraints.HORIZONTAL, insets));
    }

    /**
     * Places a label and its combo box in one row.
     */
    public void placeComboBoxCaption(JLabel label, VoComboBox combo, int x, int y,
                                     Insets insets) {
        placeComponentCaption(label, combo, x, y, GridBagConstraints.REMAINDER, 1, insets);
    }

    /**
     * Adds a separator across the panel below everything placed so far.
     */
    public void placeSeparator() {
        placeSeparator(5, 5);
    }

    /**
     * @param top space above the separator
     * @param bottom space below it
     */
    public void placeSeparator(int top, int bottom) {
        GridBagConstraints c = cell(0, nextRow, GridBagConstraints.REMAINDER, 1, 1.0,
                                    GridBagConstraints.HORIZONTAL, new Insets(top, 0, bottom, 0));
        add(new VoSeparator(), c);
    }

    /**
     * Something in the panel changed: the dialog's action panel enables its Apply and Reset.
     */
    public void setChangedNotify() {
        for (Container p = getParent(); p != null; p = p.getParent()) {
            if (p instanceof VActionPanel) {
                ((VActionPanel)p).setChangedNotify();
                return;
            }
            for (int i = 0; i < p.getComponentCount(); i++) {
                if (p.getComponent(i) instanceof VActionPanel) {
                    ((VActionPanel)p.getComponent(i)).setChangedNotify();
                    return;
                }
            }
        }
    }

    /**
     * Builds the panel's content; subclasses fill it.
     */
    public void build() {
    }

    /**
     * Puts the panel's fields back to their first values; subclasses fill it.
     */
    public void reset() {
    }

    /**
     * Drops the panel's listeners; cleans up the children that can.
     */
    public void cleanup() {
        for (int i = 0; i < getComponentCount(); i++) {
            if (getComponent(i) instanceof VCleanup) {
                ((VCleanup)getComponent(i)).cleanup();
            }
        }
    }
}
