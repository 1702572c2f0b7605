/*
 * A JButton that draws itself as a hyperlink: blue underlined text on white, colours swapped while
 * the pointer is over it, and a hand cursor while inside. Its preferred size comes from Swing's
 * compound-label layout plus fixed insets, and its painting is done by the inner LinkButtonUI. The
 * constructor must call initFields before anything else, because that is what creates the insets
 * and the UI object it later installs.
 */
package vrts.salloc.common.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;

public class LinkButton extends JButton {
    private String m_label;
    private Graphics m_currentGraphics = null;
    private Insets insets;
    private LinkButtonUI m_lbui;

    /**
     * Returns the field itself rather than a copy, so a caller that changes the returned Insets
     * also changes later size calculations.
     */
    public Insets getInsets() {
        return insets;
    }

    public Dimension getPreferredSize() {
        Dimension d_pref;
        FontMetrics fontMetrics;
        Rectangle vr;
        Rectangle ir;
        Rectangle tr;
        Rectangle viewR;

        fontMetrics = getFontMetrics(getFont());
        ir = new Rectangle();
        // A view rectangle of Short.MAX_VALUE on each side keeps the layout from clipping the text
        // or icon, so ir and tr hold their full natural sizes.
        viewR = new Rectangle(Short.MAX_VALUE, Short.MAX_VALUE);
        tr = new Rectangle();

        SwingUtilities.layoutCompoundLabel(
            this,
            fontMetrics,
            this.getText(),
            this.getIcon(),
            this.getVerticalAlignment(),
            this.getHorizontalAlignment(),
            this.getVerticalTextPosition(),
            this.getHorizontalTextPosition(),
            viewR,
            ir,
            tr,
            ((this.getText() == null) ? 0 : 2));

        // The union covers both the icon and the text, so a button with an icon is sized around
        // both.
        vr = ir.union(tr);

        vr.width += getInsets().left + getInsets().right;
        vr.height += getInsets().top + getInsets().bottom;

        // Example: text 40 wide and 16 high with these insets gives 42 by 20, then 43 by 21
        // after the odd adjustment.

        // keep both dimensions odd
        if (vr.width % 2 == 0) {
            vr.width++;
        }
        if (vr.height % 2 == 0) {
            vr.height++;
        }

        d_pref = vr.getSize();

        return d_pref;
    }

	private final void initFields() {
        
		m_label = null;
        m_currentGraphics = null;
        // The 4-pixel bottom inset leaves room below the text for the underline and the dotted
        // focus box, which paintText draws up to 3 pixels past the text rectangle.
        insets = new Insets(0, 1, 4, 1);
        m_lbui = new LinkButtonUI();
	}

    public LinkButton(String label) {
		initFields();
        
        m_label = label;
        setBorderPainted(false);
        setContentAreaFilled(true);
        setRolloverEnabled(true);

        setBackground(Color.white);
        setText(label);
        setForeground(Color.blue);
        getPreferredSize();
        setFocusPainted(false);

        // The UI is installed only after the colours and flags are set; paintText and
        // paintButtonPressed read the foreground, background and content-area flag from the button
        // on every paint.
        setUI(m_lbui);

        addMouseListener(new LinkButtonMouseAdapter(this));
    }

    class LinkButtonUI
        extends BasicButtonUI {
        /**
         * When pressed with the content area filled, it fills the button with the foreground
         * colour and switches to the background colour, so the text is drawn inverted (white on
         * blue with the defaults).
         */
        protected void paintButtonPressed(Graphics g, AbstractButton b) {
            Color c;

            g.getFontMetrics();
            Dimension d;

            if (b.isContentAreaFilled()) {
                c = g.getColor();
                d = b.getSize();

                g.setColor(b.getForeground());
                g.fillRect(0, 0, d.width - 1, d.height - 1);
                g.setColor(b.getBackground());
            }
        }

        protected void paintText(
            Graphics g,
            JComponent c,
            Rectangle textRect,
            String text) {
                Dimension d;

                d = c.getSize();

                AbstractButton b = (AbstractButton) c;
                ButtonModel model = b.getModel();

                FontMetrics fm = g.getFontMetrics();

                // On rollover the same inversion is applied: a foreground-coloured block, then
                // text drawn in the background colour.
                if (model.isRollover()) {
                    g.setColor(b.getForeground());
                    g.fillRect(0, 0, d.width - 1, d.height - 1);
                    g.setColor(b.getBackground());
                }

                // Pressed while hovered adds a raised 3D outline in the background colour; when
                // not hovered the text returns to the foreground colour.
                if (model.isPressed() && model.isRollover()) {
                    g.setColor(b.getBackground());
                    g.draw3DRect(0, 0, d.width - 1, d.height - 1, true);
                } else if (!model.isRollover()) {
                    g.setColor(b.getForeground());
                }

                // One pixel is added to the baseline to shift the text down slightly within its
                // rectangle.
                BasicGraphicsUtils.drawString(
                    g,
                    text,
                    model.getMnemonic(),
                    textRect.x,
                    textRect.y + fm.getAscent() + 1);

                // The underline is drawn in whichever colour the steps above left active.
                g.drawLine(
                    textRect.x,
                    textRect.y + textRect.height,
                    textRect.x + textRect.width,
                    textRect.y + textRect.height);

                if (b.hasFocus()) {
                    // A dash array of {1} gives a dotted line: one pixel on, one pixel off.
                    float[] dash1 = {1.0f};
                    BasicStroke bs_new =
                        new BasicStroke(
                            1.0f,
                            BasicStroke.CAP_BUTT,
                            BasicStroke.JOIN_MITER,
                            10.0f,
                            dash1,
                            0.0f);
                    Graphics2D g2 = (Graphics2D) g;
                    g2.setStroke(bs_new);
                    g2.setColor(Color.black);
                    g2.drawRect(
                        textRect.x - 1,
                        textRect.y + 1,
                        textRect.width + 2,
                        textRect.height + 2);

                }
            }
    }

    class LinkButtonMouseAdapter
        extends MouseAdapter {
        LinkButton m_parent;
        Cursor m_previousCursor;

        public void mouseEntered(MouseEvent me) {
            Cursor hand = new Cursor(Cursor.HAND_CURSOR);
            // The current cursor is saved on every entry; mouseExited puts it back only if one was
            // recorded.
            m_previousCursor = m_parent.getCursor();
            m_parent.setCursor(hand);
        }

        public void mouseExited(MouseEvent me) {
            if (m_previousCursor != null) {
                m_parent.setCursor(m_previousCursor);
            }
        }

		private final void initFields() {
            
			m_parent = null;
 			m_previousCursor = null;
		}

        private LinkButtonMouseAdapter(LinkButton parent) {
			initFields();
            m_parent = parent;
        }
    }
}
