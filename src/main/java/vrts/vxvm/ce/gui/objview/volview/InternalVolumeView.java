/*
 * A Swing panel that shows either a disk group's volumes or a given list of volumes inside a
 * scroll pane with both scrollbars always visible, wrapping a VmVolumeViewPanel. The constructors
 * fill voltable and then call buildView, which creates the scroll pane and panel and registers
 * this view as a preference listener. setDiskGroup and setVolumes later replace the data and lay
 * the view out again. Printing, expanding and collapsing, and dumping the repository are passed on
 * to the panel. cleanup removes the listener and cleans up the panel.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.PreferenceListener;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VxBoxRepository;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolumeSet;

class InternalVolumeView extends JPanel implements PreferenceListener {

  private final void buildView() {
    
    volumeviewSize = (Dimension)VxVmCommon.vup.get("diskViewSize");
    
    // With neither a disk group id nor a volume list, the view stays empty and volpanel and volsp
    // stay null. Later calls such as validation, print or setDiskGroup then throw
    // NullPointerException.
    if (dgid == null && voltable == null) return;
    Color background = (Color)VxVmCommon.vup.get("background");
    this.setBackground(background);
    
    volsp = new VScrollPane(VScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                           VScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
    // The thin bevel border around the viewport is added only when the os.name system property
    // contains "Windows".
    if (System.getProperty("os.name").indexOf("Windows") > -1) {
      VThinBevelBorder bb = new VThinBevelBorder();
      volsp.setViewportBorder(bb);
    }
    volsp.setSize(volumeviewSize.width, volumeviewSize.height);
    volpanel = new VmVolumeViewPanel(selection, volsp, voltable, dgprops);
    volsp.add(volpanel);
    volsp.getViewport().add(volpanel);
    // Each scroll step is 25 pixels in both directions.
    volsp.setHUnitIncrement(25);
    volsp.setVUnitIncrement(25);
    volsp.setBackground(background);
    
    this.setLayout(new BorderLayout());
    this.add(volsp, "Center");
    VxVmCommon.vup.addPreferenceListener(this);
    this.validate();
  }
    
  public void validation() {
    // The panel is validated first and then the viewport is laid out, so a change of data shows up
    // without waiting for the next layout pass.
    this.validate();
    this.doLayout();
    volsp.getViewport().doLayout();
  }
    
  public boolean isOpaque() {
    return true;
  }
  
  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
    return volpanel.print(graphics, pageFormat, pageIndex);
  }
  
  public void setDiskGroup(VmDiskGroup dgprops) {
    // Unlike the constructor that takes a disk group, this stores getVolumes() only and does not
    // add the volumes from the group's volume sets.
    this.dgid = dgprops.getId();
    this.dgprops = dgprops;
    this.voltable = dgprops.getVolumes();
    volpanel.setDiskGroup(dgprops);
    validation();
  }
  
  public void setVolumes(Vector voltable) {
    // Clearing the disk group id and properties turns the view into a plain list view backed only
    // by the given vector.
    dgid = null;
    dgprops = null;
    this.voltable = voltable;
    volpanel.setVolumes(voltable);
    validation();
  }
  
  int getOSType() {
    // Takes the OS type from the first volume. An empty list throws ArrayIndexOutOfBoundsException
    // and a null list throws NullPointerException.
    int os = VxVmCommon.getOSType((VmObject)voltable.elementAt(0));
    return os;
  }
  
  public void setVolumeExpanded(boolean flag) {
    if (flag)
      volpanel.expandAll();
    else
      volpanel.collapseAll();
    
    try {
      // The parent frame may not be a VmVolumeFrame; the ClassCastException is swallowed, so only
      // the toolbar button update is skipped.
      VmVolumeFrame vmf = (VmVolumeFrame)frame;
      vmf.setToolbarExpandButtonState(flag);
    }
    catch (ClassCastException e) {}
    volpanel.setExpandState(flag);
    volsp.getViewport().doLayout();
  }
  
  public void preferenceChanged(PreferenceEvent event) {}
  
  public void cleanup() {
    VxVmCommon.vup.removePreferenceListener(this);
    if (volpanel != null)
      volpanel.cleanup();
  }
  
  public static VmVolumeView getVmVolumeViewParent(Component c) {
    // Returns c itself if it is a VmVolumeView, otherwise the nearest such ancestor, and null if
    // there is none.
    Component comp = c;
    
    if (comp instanceof VmVolumeView)
      return (VmVolumeView)comp;
    else {
      while ((comp = comp.getParent()) != null) {
		if (comp instanceof VmVolumeView) {
	  		return (VmVolumeView)comp;
		}
      }
    }
    return null;
  }
  
  public String dumpRepository() {
    StringBuffer s = new StringBuffer();
    
    s.append("Volume:\n");
    s.append(volpanel.dumpRepository());
    
    return s.toString();
  }
  
  private final void initFields() {
    voltable = null;
    repository = VxBoxRepository.getRepository();
  }
  
  private VmVolumeViewPanel volpanel;
  private JPanel pdis;
  private VScrollPane volsp;
  private JFrame frame;
  private VxObjID dgid;
  private VmDiskGroup dgprops;
  private Vector voltable;
  private VmObjectSelection selection;
  private Dimension volumeviewSize;
  private VxBoxRepository repository;
  
  public InternalVolumeView(JFrame parentFrame,
                            VmObjectSelection selection,
                            VmDiskGroup dgprops) {
    initFields();
    frame = parentFrame;
    this.selection = selection;
    dgid = dgprops.getId();
    this.dgprops = dgprops;
    voltable = dgprops.getVolumes();
    Vector volsets = dgprops.getVolumeSets();
    // The members of each volume set are appended after the plain volumes. Three volumes and sets
    // of two and one volume give six entries, and a new vector is created when getVolumes()
    // returned null.
    if (volsets != null && volsets.size() > 0) {
      if (voltable == null) {
        voltable = new Vector();
      }
      for (int i = 0; i < volsets.size(); i++) {
        VmVolumeSet volset = (VmVolumeSet)volsets.get(i);
        voltable.addAll(volset.getVolumes());
      }
    }
    buildView();
  }
  
  public InternalVolumeView(JFrame parentFrame,
			    VmObjectSelection selection,
			    Vector volumes) {
    initFields();
    frame = parentFrame;
    this.selection = selection;
    voltable = volumes;
    buildView();
  }
}
