// Stand-in for the desktop host framework's ViewPrinter: prints a component as shown, under its title,
// scaled down to fit one page. Only the members this program calls.
package vrts.ob.gui.utils.print.printers.view;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

import vrts.ob.gui.utils.print.printers.PrintDocument;
import vrts.ob.gui.utils.print.printers.PrinterManager;

public class ViewPrinter implements IViewPrinter {

    private Component component;
    private String title;

    public ViewPrinter() {
    }

    public void setComponent(Component component) {
        this.component = component;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean enablePrint() {
        return component != null;
    }

    public boolean enablePageSetup() {
        return true;
    }

    public Pageable getPrintDocument() {
        return new PrintDocument(new ViewPrintable(), PrinterManager.getInstance().getPageFormat());
    }

    public ActionListener getPageSetupActionListener() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                PrinterManager.getInstance().pageSetup();
            }
        };
    }

    public ActionListener getPageSetupActionListener(Window owner) {
        return getPageSetupActionListener();
    }

    private final class ViewPrintable implements Printable {
        public int print(Graphics graphics, PageFormat format, int pageIndex) {
            if (pageIndex > 0 || component == null) {
                return NO_SUCH_PAGE;
            }
            Graphics2D g = (Graphics2D) graphics.create();
            try {
                g.translate(format.getImageableX(), format.getImageableY());
                double top = 0;
                if (title != null && title.length() > 0) {
                    g.setFont(new Font("Dialog", Font.BOLD, 12));
                    top = g.getFontMetrics().getHeight() + 6;
                    g.drawString(title, 0, g.getFontMetrics().getAscent());
                }
                Dimension size = component.getSize();
                if (size.width <= 0 || size.height <= 0) {
                    size = component.getPreferredSize();
                    component.setSize(size);
                    component.doLayout();
                }
                if (size.width <= 0 || size.height <= 0) {
                    return PAGE_EXISTS;
                }
                double scale = Math.min(1.0, Math.min(format.getImageableWidth() / size.width,
                        (format.getImageableHeight() - top) / size.height));
                g.translate(0, top);
                g.scale(scale, scale);
                g.setClip(0, 0, size.width, size.height);
                component.printAll(g);
            } finally {
                g.dispose();
            }
            return PAGE_EXISTS;
        }
    }
}
