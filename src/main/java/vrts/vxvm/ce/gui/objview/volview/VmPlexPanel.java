/*
 * Stacks the plex rows of one volume in a vertical column, sizes itself from its children and
 * paints a background whose color follows the owning volume's state. Plex boxes are added directly
 * with addAt. Data plexes go through addDataAt into one VmDataPlexPanel, which is created on first
 * use at index 0 and dropped when its last child is removed. The add methods raise the inherited
 * children_count themselves because they call addImpl directly. Gap, background and starting
 * expansion come from the VxVmCommon.vup preferences.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;

import vrts.common.util.VOrientation;
import vrts.onegui.util.GraphicsUtil;
import vrts.onegui.vm.layout.VColumnLayout;
import vrts.onegui.vm.util.VCleanup;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VmInternalBoxPanel;

class VmPlexPanel
  extends    VmInternalBoxPanel
  implements VCleanup 
{
  VColumnLayout 	cl;
  /**
   * Vertical space between children, shared by the column layout and measure so that the computed
   * height matches the layout.
   */
  int 			plexGap;

  int			namewidth;
  /**
   * Only its length is used here; it fixes the column count reported by getNumColumns and handed
   * to the data panel.
   */
  int			columnwidths[];
 
  boolean		volumeIsStriped;
  boolean		projected;

  // Should panel be expanded
  private boolean expanded;

  // The plexpanel may hold both VmPlexBox's and the special VmDataPlexPanel
  private VmDataPlexPanel datapanel;
  int 			volminwidth;
  boolean       amlayered;

  /**
   * Runs after initFields, then overwrites expanded with the volumeExpanded preference.
   */
  private final void buildPlexPanel(int count)
  {
    plexGap = ( (Integer)VxVmCommon.vup.get("plexGap") ).intValue();
    expanded	= ((Boolean)VxVmCommon.vup.get("volumeExpanded")).booleanValue();

    columnwidths=new int[count];

    setBackground((Color)VxVmCommon.vup.get("volumeBodyColor") );      

    cl=new VColumnLayout(VOrientation.LEFT,VOrientation.TOP, plexGap);
    setLayout(cl);
  }

  public void setExpanded(boolean how)
  {
    // Pushes the flag to both child kinds before storing it, so measure picks up any height change
    // the children made.
    for (int i=0; i<children_count; i++) {
      Component c = getComponent(i);
      if (c instanceof VmDataPlexPanel) {
        ((VmDataPlexPanel)c).setExpanded(how);
      } else if (c instanceof VmPlexBox) {
        ((VmPlexBox)c).setExpanded(how);
      }
    }
    expanded = how;
    measure();
  }

  public void setProjected(boolean isprojected)
  {
    this.projected = isprojected;
    if(datapanel!=null)
      datapanel.setProjected(projected);
    repaint();
  }

  public boolean isProjected()
  {
    return this.projected;
  }

  public void setSize(Dimension i)
  {
    super.setSize(i);
    // Stretches every child to the panel width while keeping each child's own height.
    for (int j=0; j<children_count; j++) {
      Component c=getComponent(j);
      Dimension d=c.getSize();
      d.width=i.width;
      c.setSize(d);
    }
  }
    
  public int getNumColumns() 
  {
    return (columnwidths.length);
  }

  public int getColumnWidth(int x)
  {
    return (datapanel.getColumnWidth(x));
  }

  public void addDataAt(VmPlexBox plexpanel, int ypos)
  {
    // The data panel is created lazily with this panel's column count, striping, minimum width and
    // layering, and it takes this panel's name and expansion state.
    if (datapanel == null) {
      datapanel = new VmDataPlexPanel(columnwidths.length,volumeIsStriped, volminwidth, amlayered);
      datapanel.setName(getName());
      datapanel.setExpanded(expanded);
      // Index 0 puts the data plexes first in the top-aligned column; addImpl does not update
      // children_count, hence the manual increment.
      addImpl(datapanel, null, 0);
      children_count++;
    }
    // No measuring happens here; callers run validation afterwards.
    datapanel.addAt(plexpanel, ypos);
  }

  public void validation()
  {
    // The data panel measures itself first so that measure below sees its new size.
    if (datapanel != null)
       datapanel.validation();
    measure();
    invalidate();
    doLayout();
  }

  public void removeData(VmPlexBox panel)
  {
    // Relayout data panel
    if (datapanel == null)
      return;
    datapanel.remove(panel);
    // Once empty, the data panel is removed and the reference cleared, so the next addDataAt
    // builds a new one.
    if (datapanel.getChildrenCount() == 0) {
        remove(datapanel);
        datapanel = null;
    }
    measure();
    invalidate();
  }

  public void addAt(VmPlexBox panel,int ypos)
  {
    addImpl(panel, null, ypos);
    children_count++;
    measure();
    invalidate();
  }

  public void remove(VmPlexBox panel)
  {
    // Remove panel
    super.remove(panel);
    measure();
    invalidate();
  }

  private final Font shrinkFont(Font current_font)
  {
    return GraphicsUtil.adjustFontSize(current_font, -4);
  }

  /** 
   * Internal method of updating panel size.
   * This should be recomputed when anything changes in the panel.
   */
  public void measure() 
  {
    // Compute new size of panel based on the greatest required width and height of the children
    Dimension d=new Dimension(0,0);

    int width=0;
    int height=0; 

    // Calculate the widest and the highest of all components
    for (int i=0;i<children_count;i++) {
      Dimension subc=getComponent(i).getSize();
      width=Math.max(width,subc.width);
      height+=subc.height+plexGap;
    }

    // Take into account the panel insets.
    Insets insets=getInsets();

    d.width=width;
    // Gaps fall only between children, so one is taken back: children 20 and 30 high with plexGap
    // 4 give 24+34-4 = 54, plus the top and bottom insets.
    d.height=height-plexGap;
    d.height+=insets.bottom+insets.top;
    // super.setSize avoids the override above, which would also stretch every child.
    super.setSize(d);
  }

  public void measureData()
  {
    if (datapanel != null)
      datapanel.measure();
  }

  /**
   * Paint panel.
   * @param g Graphics to draw into.
   */
  public void paintComponent(Graphics g) 
  {
    VmVolumeBox volumeBox;
    boolean isSelected = false;
    boolean unavailable = false;

    Container c=getParent();

    if (c != null) {
        volumeBox = (VmVolumeBox)c;
        isSelected = volumeBox.isSelected();
        unavailable = volumeBox.getUnavailable();
    }

    // Projected wins over selected, selected over unavailable, and otherwise the plain body color
    // is used.
    if (projected)
       g.setColor((Color)VxVmCommon.vup.get("projectionColor"));
    else if (isSelected)
       g.setColor((Color)VxVmCommon.vup.get("selectionColor"));
    else if (unavailable)
       g.setColor((Color)VxVmCommon.vup.get("volumeUnavailableColor"));
    else 
       g.setColor((Color)VxVmCommon.vup.get("volumeBodyColor"));

    Dimension dim = getSize();
    g.fillRect(0,0,dim.width,dim.height);
        
    // repaint children
    for (int i=0; i<children_count; i++) {
      // If the component count drops below children_count during the loop, the bad index is
      // reported and painting goes on.
      try {
        Component comp = getComponent(i);
        comp.repaint();
      } catch(ArrayIndexOutOfBoundsException e) {
        arrayIndexError("paint", i, children_count);
      }
    }
  }

  private final void arrayIndexError(String funcname, int index, int count)
  {
    // Reports only when both debug flags are set.
    if(Bug.DEBUGWARN && Bug.DEBUGCJT) {
      StringBuffer msg = new StringBuffer();
      msg.append("VmPlexPanel(").append(funcname);
      msg.append("):: array index out of bounds");
      Bug.warn(msg.toString());
      msg.setLength(0);
      msg.append("\tOriginal count = ").append(count);
      msg.append("(getComponentCount=");
      msg.append(getComponentCount()).append(")");
      Bug.warn(msg.toString());
      Component comps[] = null;
      Bug.warn(new StringBuffer("\tIndex = ").append(index).toString());
      Bug.warn(new StringBuffer("\tActual count = ").append(children_count).toString());
    }
  }

  public void cleanup()
  {
    if(Bug.DEBUGFINALIZE) {
      Bug.finalize(new StringBuffer(
        "Cleanup: ").append(this.getClass().getName()).append('[').append(getName()).append(']').toString());
    }
    // Each child that supports VCleanup releases its own resources before removeAll detaches all
    // children.
    for(int i=0; i<children_count; i++) {
      try {
        Component comp = getComponent(i);
        if(comp instanceof VCleanup) 
          ((VCleanup)comp).cleanup();
      } catch(ArrayIndexOutOfBoundsException e) {
        arrayIndexError("cleanup", i, children_count);
      }
    }
    removeAll();
  }

  private final void initFields()
  { 
    namewidth = 0;
    columnwidths = null;
    volumeIsStriped = false;
    projected = false;
    expanded = false;
    datapanel = null;
    volminwidth = 0;
    amlayered = false;
  }

  public VmPlexPanel(int count, boolean volumeIsStriped, int volminwidth, boolean amlayered)
  {
    initFields();
    this.volumeIsStriped = volumeIsStriped;
    this.volminwidth = volminwidth;
    this.amlayered = amlayered;
    buildPlexPanel(count);
  }

}
