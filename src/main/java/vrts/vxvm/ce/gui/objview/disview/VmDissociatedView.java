/*
 * Panel that shows a disk group's dissociated plexes in a scroll pane. The constructor stores its
 * inputs and builds the view. The build fetches the group's dissociated plexes, registers this
 * panel as a disk-group listener, and places a VmDissociatedViewPanel holding those plexes in a
 * scroll pane with both scrollbars always shown. Expand/collapse, printing, validation and
 * repository dumps are forwarded to that inner panel. A dissociatePlex event adds the new plex to
 * it; other disk-group events are ignored or only logged.
 */
package vrts.vxvm.ce.gui.objview.disview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.ScrollPaneConstants;

import vrts.ob.ci.lang.dom.VxObjID;
import vrts.onegui.vm.border.VThinBevelBorder;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.util.Bug;
import vrts.util.objects.VISISObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VxBoxRepository;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.event.VmDiskGroupListener;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.objects2.VmVolume;

public class VmDissociatedView 
    extends JPanel 
    implements ComponentListener, VmDiskGroupListener, Printable {

    /**
     * Static buffer reused by every instance; dumpRepository clears it first and returns a copy
     * through toString.
     */
    private static StringBuffer sb = new StringBuffer();
    private VmDissociatedViewPanel dispanel;
    private JPanel pdis;
    private VScrollPane dissp;
    private VmDissociatedFrame frame;
    private VmDiskGroup dgprops;
    private VmObjectSelection selection;
    private Dimension disviewSize;
    private VxBoxRepository repository;

    private final void buildView() {
	disviewSize = (Dimension) VxVmCommon.vup.get("dissociatedViewSize");
	// A null disk group ends the build here, leaving dispanel and dissp unset, and every
	// forwarding method below relies on them.
	if(dgprops == null)
	    return;
	// The plex list is read once at build time; later dissociations arrive through dissociatePlex.
	Vector items = VmObjectFactory.getDissociatedPlexes(dgprops);

	Bug.cjt("before add dg listener");
	// Registers for disk-group events so dissociatePlex can feed new plexes into the panel.
	dgprops.addDiskGroupListener(this);
	Bug.cjt(new StringBuffer("after add dg listener: ").append(dgprops.getName()).toString());

	Color bgColor = (Color) VxVmCommon.vup.get("background");
	setBackground(bgColor);
	
	Dimension fPanelDimension = new Dimension(200, 60);
	
        dissp = new VScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        // The bevel viewport border is added only when the os.name property contains "Windows".
        if (System.getProperty("os.name").indexOf("Windows") > -1) {
             dissp.setViewportBorder(new VThinBevelBorder());
        }
	
        // The size preference must hold a Dimension here, since its width and height are read
        // directly.
        dissp.setSize(disviewSize.width, disviewSize.height);
	dispanel = new VmDissociatedViewPanel(selection, repository, dissp, items);

	dissp.add(dispanel);
	dissp.getViewport().add(dispanel);	

        // One unit step scrolls 25 pixels in each direction.
        dissp.setHUnitIncrement(25);
        dissp.setVUnitIncrement(25);

        dissp.setBackground(bgColor);
	
        setLayout(new BorderLayout());
        add(dissp, "Center");

        updateUI();
    }

    public void validation () {
	// The inner panel validates first, then this panel and the viewport are laid out again so
	// changed sizes appear.
	dispanel.validation();

        validate();
        doLayout();
        dissp.getViewport().doLayout();
        updateUI();
    }

    public void setPlexExpanded(boolean b){
	Bug.cjt(new StringBuffer("VmDView: setPlexExpanded: ").append(b).toString());
        if(b)
	    dispanel.expandAll();
	else
	    dispanel.collapseAll();
	// Lays out the viewport again after expanding or collapsing, so the scroll extent follows the
	// panel's new size.
	dissp.getViewport().doLayout();
    }

    /**
     *  Find parent VmDissociatedView.
     */
    public static VmDissociatedView getVmDissociatedViewParent(Component c) {
        // Checks c itself, then walks up through getParent. For example, a box inside the inner
        // panel yields this view, and a component outside any view yields null. c must be
        // non-null.
        Component temp = c;

        if (temp instanceof VmDissociatedView) {
            return (VmDissociatedView) temp;
        } else {
	    while ((temp = temp.getParent()) != null) {
	        if ((temp instanceof VmDissociatedView)) {
		    return (VmDissociatedView) temp;
	        }
	    }
        }
        return null;
    }

    public int print(Graphics g, PageFormat pf, int pi) {
        // Printable forwarded to the inner panel, which decides pages and the return code.
        return dispanel.print(g, pf, pi);
    }

    ////////////////////
    // ComponentListener:
    ////////////////////
    public void componentResized(ComponentEvent e) {
    }
    public void componentHidden(ComponentEvent e) {}
    public void componentMoved(ComponentEvent e) {}
    public void componentShown(ComponentEvent e) {}
    // END ComponentListener

    ///////////////////////////////
    // VmDiskGroupListener methods:
    ///////////////////////////////
    public void addDisk(VmDiskGroup dg, VmDisk disk) {}
    public void removeDisk(VmDiskGroup dg, VxObjID id) {}
    /**
     * Only logs the event; the displayed plexes are not changed.
     */
    public void addVolume(VmDiskGroup dg, VmVolume p) {
	Bug.cjt("++++disview: add volume to dg");
    }
    public void removeVolume(VmDiskGroup dg, VxObjID id) {}
    public void change(VISISObject obj) {
	// Only logs the event; the displayed plexes are not changed.
	Bug.cjt("++++disview: change dg");
    }
    public void remove(VISISObject obj) {}

    public void addTask(VmObject obj, VmProgress prog) {}
    public void removeTask(VmObject obj, VxObjID id) {}

    public void dissociatePlex(VmPlex plex) {
	Bug.cjt("+++disview: dissociatePlex event");
	// The single plex is wrapped in a Vector because processAdded takes a list of added objects.
	Vector v = new Vector();
	v.addElement(plex);
	dispanel.processAdded(v);
    }
    // END VmDiskGroupListener methods

    public String dumpRepository() {
	// The buffer is cleared first so output from an earlier call does not carry over.
	sb.setLength(0);
	sb.append("Dissociated:\n");
	sb.append(dispanel.dumpRepository());
	return sb.toString();
    }

    public VmDissociatedView(VmDissociatedFrame frame,
                                VmObjectSelection selection, 
                                    VxBoxRepository repository, 
                                        VmDiskGroup props) {
        
        this.repository = repository;
        this.frame = frame;
        this.selection = selection;
	this.dgprops = props;
	// buildView runs last because it reads every field set above.
	buildView();
    }
}
