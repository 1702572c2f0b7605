// Part of the stand-in for the desktop host framework's printers (a host helper the program does not name):
// a Printable as a Pageable whose page count is found by laying the pages out once.
package vrts.ob.gui.utils.print.printers;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

public class PrintDocument implements Pageable {

    private final Printable printable;
    private final PageFormat format;
    private int pages = -1;

    public PrintDocument(Printable printable, PageFormat format) {
        this.printable = printable;
        this.format = format;
    }

    public synchronized int getNumberOfPages() {
        if (pages < 0) {
            pages = 0;
            BufferedImage scratch = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
            try {
                while (pages < 10000) {
                    Graphics2D g = scratch.createGraphics();
                    try {
                        if (printable.print(g, format, pages) != Printable.PAGE_EXISTS) {
                            break;
                        }
                    } finally {
                        g.dispose();
                    }
                    pages++;
                }
            } catch (PrinterException e) {
                pages = 0;
            }
        }
        return pages;
    }

    public PageFormat getPageFormat(int pageIndex) {
        check(pageIndex);
        return format;
    }

    public Printable getPrintable(int pageIndex) {
        check(pageIndex);
        return printable;
    }

    private void check(int pageIndex) {
        if (pageIndex < 0 || pageIndex >= getNumberOfPages()) {
            throw new IndexOutOfBoundsException("page " + pageIndex);
        }
    }
}
