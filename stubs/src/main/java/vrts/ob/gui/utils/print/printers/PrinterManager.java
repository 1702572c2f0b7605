// Stand-in for the desktop host framework's PrinterManager: only the members this program calls, plus the
// page format that page setup chooses and the printers use.
package vrts.ob.gui.utils.print.printers;

import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

public class PrinterManager {

    private static final PrinterManager instance = new PrinterManager();

    private PageFormat pageFormat;

    public static PrinterManager getInstance() {
        return instance;
    }

    /** A new job on the default print service (none when the machine has no printer). */
    public PrinterJob getPrinterJob() {
        return PrinterJob.getPrinterJob();
    }

    /** Host side: the page format of the last page setup, or the default one. */
    public synchronized PageFormat getPageFormat() {
        if (pageFormat == null) {
            pageFormat = new PageFormat();
        }
        return pageFormat;
    }

    /** Host side: shows the page setup dialog and keeps the format chosen. */
    public synchronized void pageSetup() {
        pageFormat = getPrinterJob().pageDialog(getPageFormat());
    }
}
