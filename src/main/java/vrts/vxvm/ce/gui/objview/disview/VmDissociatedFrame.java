/*
 * Top-level window that shows the dissociated plexes of one disk group. The constructor titles the
 * window from the group name and its host, stores the selection and repository, and builds the
 * content. That content is a VmDissociatedView wrapped in a DisForm in the center, plus a File
 * menu and a Help menu. Printing, expand/collapse and repository dumps are forwarded to the view.
 * The window size is kept in the shared preference map under "dissociatedViewSize":
 * componentResized writes it, while buildFrame and preferenceUpdate read it back.
 */
package vrts.vxvm.ce.gui.objview.disview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.text.MessageFormat;

import vrts.common.ui.frame.VBaseFrame;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VMenuBar;
import vrts.onegui.vm.widgets.VForm;
import vrts.onegui.vm.widgets.VGuiFrame;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VxBoxRepository;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class VmDissociatedFrame 
    extends VGuiFrame 
    implements ComponentListener, Runnable, Printable{

    /**
     * Shared by all frames through the static accessors; stays null until setDefaultPageFormat is
     * called.
     */
    private static PageFormat defaultPageFormat = null;
    
    /**
     * Resolved once when the class loads; the constructor replaces it with the disk-group title.
     */
    private final static String framename =
        VxVmCommon.resource.getText("VmDissociatedFrame_DEFAULT_TITLE");

    private VmDiskGroup dgprops;
    private VmDissociatedConsoleMenu console_menu;
    private VmDissociatedHelpMenu help_menu;
    private VmDissociatedView panel;
    private boolean useThread;
    private Thread thread;
    private VxBoxRepository repository;
    private VmObjectSelection selection;
    private VMenuBar menubar;
    VForm innerpanel;

    /**
     * Thread entry point; its only work is building the frame, so construction can move off the
     * calling thread.
     */
    public void run () {
	if (useThread == true && Bug.DEBUGCJT)
	    Bug.cjt("RUNNING DISS-OBJVIEW THREAD");

        buildFrame();
    }


    /**
     *  Build the frame 
     */
    private final void buildFrame() {
        menubar = new VMenuBar();
        setBackground((Color)VxVmCommon.vup.get("background"));
	getContentPane().setLayout(new BorderLayout());
        // The view is created before the form that wraps it and before the menus, and the stored
        // size is applied last.
        panel = new VmDissociatedView(this, selection, repository, dgprops);
        innerpanel = new DisForm(this, panel, selection);
        getContentPane().add(innerpanel, "Center");
	initMenus();
	setSize(getCurrentSize());
    }

    /**
     *  Initialize menus 
     */
    private final void initMenus() {
        console_menu =
            new VmDissociatedConsoleMenu(this, selection, 
                VxVmCommon.resource.getText("VmDissociatedFrame_FILE"));
        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("VmDissociatedFrame_FILE"), 
                                            console_menu);
        menubar.add(console_menu);
        help_menu =
            new VmDissociatedHelpMenu(this, 
                VxVmCommon.resource.getText("VmDissociatedFrame_HELP"));
        MnemonicUtil.setMnemonicToControl(
            VxVmCommon.resource.getMnemonic("VmDissociatedFrame_HELP"), 
                                            help_menu);
        menubar.setHelpMenu(help_menu);
        setJMenuBar(menubar);
    }


    /**
     * Logs the request, then the view expands every plex for true or collapses them all for false.
     */
    public void setPlexExpanded(boolean b){
	Bug.cjt(new StringBuffer("VmDFrame: setPlexExpanded: ").append(b).toString());
      panel.setPlexExpanded(b);
    }

    /**
     * Printable forwarded to the view; pi is the zero-based page index, and the view's panel
     * decides the return code.
     */
    public int print(Graphics g, PageFormat pf, int pi) {
        return panel.print(g, pf, pi);
    }

    public static void setDefaultPageFormat(PageFormat pf) {
        defaultPageFormat = pf;
    }

    public static PageFormat getDefaultPageFormat() {
        return defaultPageFormat;
    }

    /**
     * Hide and dispose this window when it is closing.
     */
    public void windowClosing(WindowEvent e){
        setVisible(false);
	dispose();
    }

    
    public String dumpRepository() {
	return panel.dumpRepository();
    }

    ////////////////////
    // ComponentListener:
    ////////////////////
    public void componentHidden(ComponentEvent e) {}
    public void componentMoved(ComponentEvent e) {}
    /**
     * Stores the new size under the key getCurrentSize reads, so later builds and preference
     * updates reuse it.
     */
    public void componentResized(ComponentEvent e) {
	VxVmCommon.vup.put("dissociatedViewSize", getSize());
    }
    public void componentShown(ComponentEvent e) {}
    // END ComponentListener

    public void preferenceUpdate() {
	// Reapplies the stored size, then revalidates and packs; pack resizes to the preferred size,
	// so the final size can differ from the stored one.
	setSize(getCurrentSize());
	invalidate();
	validate();
	pack();
    }

    private final Dimension getCurrentSize(){
        // Returns null if the preference map holds no entry for the key.
        return (Dimension)VxVmCommon.vup.get("dissociatedViewSize");
    }

    /**
     * Runs first in the constructor, so useThread and innerpanel have known values before the
     * build decision at its end.
     */
    private final void initFields() {
        useThread = false;
	innerpanel = null;
    }

    /**
     * Convenience constructor that gives this frame its own fresh selection and repository.
     */
    public VmDissociatedFrame(VBaseFrame parent, VmDiskGroup obj) {
        this(parent, new VmObjectSelection(), new VxBoxRepository(), obj);
    }

    public VmDissociatedFrame(VBaseFrame parent, 
                                VmObjectSelection selection, 
                                    VxBoxRepository repository, 
                                        VmDiskGroup obj) {
        super(framename, parent, true);
	initFields();

        // The host name and the group name fill the title pattern's {0} and {1} placeholders, in
        // that order.
        String host = VxVmCommon.getHostName(obj.getIData());
        
        setTitle(MessageFormat.format(
            VxVmCommon.resource.getText("VmDissociatedFrame_DG_TITLE"), 
                obj.getName(),
                    host
        ));

	dgprops = obj;

        // A null repository is replaced with a fresh one. Selection has no such fallback and must
        // be non-null, because the console menu registers a listener on it.
        if (repository == null)
            repository = new VxBoxRepository();

	this.repository = repository;
        this.selection = selection;

	// With useThread set, the build happens in run() on a new thread; otherwise it completes here
	// before the constructor returns.
	if (useThread == true) {
	    thread = new Thread(this);
	    thread.start();
	} else {
	    buildFrame();
	}
    }


}
