/*
 * Lays out a volume's plex boxes in a single-column GridLayout, one row per box, and, for a
 * striped volume that is not expanded, paints numbered rounded tabs behind them, one per stripe
 * column. addMaxColumn feeds in column widths: it keeps the widest value seen for each column and
 * forces every child box to that width. measure() sizes the panel from its children, the plex gap
 * and getInsets(), whose top inset is the tab height, recomputed from the shrunken user font on
 * each call. Colors, gaps and fonts are read from the shared VxVmCommon.vup table at build,
 * measure and paint time.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;

import vrts.onegui.util.GraphicsUtil;
import vrts.onegui.util.NumUtil;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.objview.VmColumnPanel;
import vrts.vxvm.ce.gui.objview.VmInternalBoxPanel;
import vrts.vxvm.ce.gui.objview.VxBoxRepository;
import vrts.vxvm.util.objects2.VmPlex;

class VmDataPlexPanel extends VmInternalBoxPanel implements VCleanup {
  
  /* FIELDS **********************************************************************/

  private static StringBuffer sb = new StringBuffer();
  
  // Major Variables
  int rows, columns;
  /**
   * add, addAt and remove keep this layout's row count equal to rows.
   */
  GridLayout gl;

  boolean volumeIsStriped;
  int plexGap;
  /**
   * Widest width reported per stripe column; a 0 entry is painted at
   * VmColumnPanel.defaultMinimumColumnWidth.
   */
  int[] columnwidths;
  private int bottom_column_margin; // column number's bottom margin
  private int column_number_margin; // column number's top margin
  boolean expanded;

  Color evenColor, oddColor, unavailableColor;  

  /**
   * The first tab starts iconwidth + 2 * iconmargin to the right of the panel's x, which is 16 + 8
   * = 24 px with the defaults.
   */
  private int iconwidth;
  private int iconmargin;
  private int volminwidth;
  private boolean amlayered;
  private boolean projected;
  private int fontht;
  /**
   * Top inset reserved for column numbers: font height plus column_number_margin, so a font height
   * of 12 gives 14.
   */
  private int tabht;
  private FontMetrics fm;

  
  /* METHODS *******************************************************************/
  
  private final void buildDataPlexPanel (int numcolumns) {
    plexGap = (Integer) VxVmCommon.vup.get("plexGap");
    expanded = ((Boolean) VxVmCommon.vup.get("volumeExpanded")).booleanValue();
    // A zero column count still gets one slot, so the array used by painting is never empty.
    initializeColumns(numcolumns);
    setBackground((Color) VxVmCommon.vup.get("volumeBodyColor"));

    // rows is still 0 here; each add increments it, and the vertical gap is plexGap.
    gl = new GridLayout(rows, columns, 0, plexGap);
    setLayout(gl);
    
    measure();
    
    invalidate();
  }

  
  private final void initializeColumns (int numcolumns) {
    if (numcolumns == 0)
      columnwidths = new int[1];
    else 
      columnwidths = new int[numcolumns];
  }
  
  /**
   * Every child box takes the new state, and the panel is remeasured because expanding removes the
   * column tabs and their insets.
   */
  public void setExpanded(boolean b) {
    expanded = b;
    for (int i = 0; i < children_count; i++) {
      ((VmPlexBox)getComponent(i)).setExpanded(b);
    }
    measure();
    invalidate();
  }
  
  
  /**
   * Example: children 40 and 30 high with plexGap 5 give heightsum 80, minus the trailing gap 75,
   * plus top and bottom insets. Collapsed width is the widest child; expanded width is never
   * narrower than the current width. Calls super.setSize so the override below does not resize the
   * children.
   */
  public void measure() {
    int maxwidth = 0;
    int heightsum = 0;

    Insets plexPanelInsets = getInsets();

    for (int i = 0; i < children_count; i++) {
     
      Component c = getComponent(i);
      Dimension csize = c.getSize();
      maxwidth = Math.max(maxwidth,csize.width);
      heightsum = heightsum + csize.height + plexGap;

    }
    
    Dimension comparedsize = super.getSize();
    
    if (expanded) {
      comparedsize.width = Math.max(comparedsize.width,maxwidth) + 
                            plexPanelInsets.left + plexPanelInsets.right;
    } else {
      comparedsize.width = maxwidth + plexPanelInsets.left + plexPanelInsets.right;
    }

     // With no children this is -plexGap plus the insets; the preferred-size check below can raise
     // it.
     comparedsize.height  = (heightsum-plexGap) + plexPanelInsets.top + plexPanelInsets.bottom;
    
    Dimension pidealsize = getPreferredSize();
    if (pidealsize.height > comparedsize.height) 
      comparedsize.height = pidealsize.height;
    super.setSize(comparedsize);
  }
  
  
  /**
   * Acts only when the requested width is at least the current one: the panel and every child take
   * that width, and the children keep their heights. A narrower request is ignored, height
   * included.
   */
  public void setSize(Dimension comparedsize) {
    Dimension psize = getSize();

    if (comparedsize.width >= psize.width) {
      super.setSize(comparedsize);
      for (int i = 0; i < children_count; i++) {
	Component c = getComponent(i);
	Dimension csize = c.getSize();

	csize.width = comparedsize.width;

	c.setSize(csize);
      }
    }
      
    // otherwise, children compute their sizes on their own
  }

  /**
   * Has a side effect: it recomputes fm, fontht and tabht on each call.
   */
  public Insets getInsets() {
    
    measureForColumn();
    
    Insets newinsets;
    // Tabs are shown only for a striped, collapsed panel with at least one child; only then is
    // there a tabht top and a 5 px bottom margin.
    if (expanded || (!volumeIsStriped) || children_count <= 0) {
      newinsets = VGuiGlobals.emptyInsets;
    } else {
        // Do columns
      newinsets = new Insets(tabht,0, bottom_column_margin, 0);
    }
    return newinsets;
  }
 
  /**
   * When set, the projection color takes priority over selection in setBoxColor.
   */
  public void setProjected(boolean b) {
    projected = b;
    repaint();
  }
  
  public boolean isProjected() {
    return projected;
  }

  void addAt(VmPlexBox pbox, int anindex) {
    // The row is added before the box so the grid has a cell for it; remove decrements in the same
    // order.
    gl.setRows(++rows);
    super.addAt(pbox, anindex);
  }

  void add (VmPlexBox pbox) {
    gl.setRows(++rows);
    super.add(pbox);
  }



  /**
   * Remeasures this panel before validating each box, then lays out; every component must be a
   * VmPlexBox.
   */
  public void validation() {
    measure();
    int pcomponentcount = getComponentCount();
    for (int i = 0; i < pcomponentcount; i++) {
      VmPlexBox apbox = (VmPlexBox)getComponent(i);
      apbox.validation();
    }
    doLayout();
  }
  
  void remove(VmPlexBox pbox) {
    gl.setRows(--rows);
    super.remove(pbox);
  }

  
  private final Font shrinkFont(Font origin) {
    // Passes -4 to GraphicsUtil.adjustFontSize, which yields the smaller font used for column
    // numbers.
    return GraphicsUtil.adjustFontSize(origin, -4);
  }

  public void measureForColumn() {
    measureForColumn(shrinkFont((Font)VxVmCommon.vup.get("userFont")));
  }
  
  public void measureForColumn(Font f) {
    fm  = getFontMetrics(f); 
    fontht = fm.getHeight();
    if (fm != null) 
      tabht = fontht + column_number_margin;
  }

  /**
   * Draws one tab per columnwidths entry, each spanning the full panel height, in alternating even
   * and odd colors with a foreground outline and the column index centered near the top.
   */
  protected void paintColumnConnectors(Graphics g, int horizontalplexcount) {
    if (expanded) return;
    
    int extraxgapconnectoradjust = 0;
    
    if (amlayered) 
      extraxgapconnectoradjust = ((Integer)VxVmCommon.vup.get("layeredColumnGapAdjustment"));
    else
      extraxgapconnectoradjust = ((Integer)VxVmCommon.vup.get("standardColumnGapAdjustment"));
    
    if (horizontalplexcount > 0) {
      Font f = shrinkFont((Font)VxVmCommon.vup.get("userFont"));
      measureForColumn(f);
      Color fgcolor = (Color)VxVmCommon.vup.get("foreground");
      Dimension dpsize = getSize();
      Point dploc = getLocation();
      int mbottom = dpsize.height;
      // Starts at the panel's own location in its parent, plus the icon offset.
      int xleft = dploc.x + iconwidth + 2 * iconmargin;
      int ytop = dploc.y;
      for (int columnindex = 0; columnindex < columnwidths.length; columnindex++) {
        sb.setLength(0);
        sb.append(columnindex); 
        // The gap adjustment is added again for every tab. Example: x 0, adjustment 2, widths {50,
        // 60}: the first tab starts at 26 and is 51 wide, xleft becomes 76, and the second tab
        // starts at 78.
        int startxcolumn = xleft + extraxgapconnectoradjust;
        int keywordwidth;
        if (columnwidths[columnindex] == 0) { // no expansion
          keywordwidth = VmColumnPanel.defaultMinimumColumnWidth;
        } else {
          keywordwidth = columnwidths[columnindex] + 1;
        }
        if (NumUtil.isEven(columnindex))
          g.setColor(evenColor);
        else 
          g.setColor(oddColor);
        
        g.fillRoundRect(startxcolumn, 0, keywordwidth, mbottom, 8, 8);
        g.setColor(fgcolor);
        g.drawRoundRect(startxcolumn,0, keywordwidth - 1, mbottom - 1, 8, 8);

        
        String ckeyword = sb.toString();
        // Half the leftover width centers the index inside the tab.
        int startlettershift = (keywordwidth - GraphicsUtil.stringWidth(fm, ckeyword, 10))/ 2;
        
	g.setFont(f);
        // The baseline at tabht - 1 keeps the number inside the top inset.
        g.drawString(ckeyword, startxcolumn + startlettershift , tabht - 1);
        // Each tab begins on the last pixel of the previous one, so neighbouring outlines share
        // one line.
        xleft = startxcolumn + (keywordwidth - 1); //  -1 - makes a single line.
      } // end for each column  
    } // end columns exist.
    
  } // vertical tabs across columns.
  
  public void paintComponent (Graphics g) {
      
    oddColor = (Color)VxVmCommon.vup.get("oddColumnColor");
    evenColor = (Color)VxVmCommon.vup.get("evenColumnColor");
    unavailableColor = (Color)VxVmCommon.vup.get("volumeUnavailableColor");
    
    // The background is the one used in the enclosing VmVolumeBox.
    Component volume = getParent();
    // Walks up to the nearest enclosing VmVolumeBox; if there is none, selected and unavailable
    // both stay false.
    while (volume != null) {
      if (volume instanceof VmVolumeBox)
        break;
      volume = volume.getParent();
    }
    
    VmVolumeBox vpanel = (VmVolumeBox)volume;
    boolean selected = false;
    boolean unavailable = false;
    if (vpanel != null) {
      selected = vpanel.isSelected();
      unavailable = vpanel.getUnavailable();
    }
    setBoxColor(g,selected, unavailable);
    Dimension compsize = getSize();
    g.fillRect(0, 0, compsize.width, compsize.height);
    // Tabs are painted over the background fill and before the child boxes are asked to repaint.
    if (volumeIsStriped) 
      paintColumnConnectors(g, children_count);
    
    for (int i = 0; i < children_count; i++) {
      getComponent(i).repaint();
    }  // end for each plex box.
  }
  
  /**
   * Priority order: projected, then selected, then unavailable, then the plain body color.
   */
  private final void setBoxColor (Graphics g, boolean isselected, boolean unavailable) {
    if (projected) {
      g.setColor((Color)VxVmCommon.vup.get("projectionColor"));
    }
    else if (isselected) 
      g.setColor((Color)VxVmCommon.vup.get("selectionColor"));
    else if (unavailable) 
      g.setColor((Color)VxVmCommon.vup.get("volumeUnavailableColor"));
    else 
      g.setColor((Color)VxVmCommon.vup.get("volumeBodyColor"));
  } 
  
  public int getColumnWidth(int column) {
    // An index past the end returns 0, with a warning only when Bug.DEBUGWARN is set.
    if (column >= columnwidths.length) {
      if (Bug.DEBUGWARN) {
        Bug.warn("VmDataPlexPanel"+ "(getColumnWidth):: column "+
        column+" greater than columwidths size of " + columnwidths.length);
      }
      return 0;
    } else 
      return columnwidths[column];
  }

  void addMaxColumn(int column, int size) {
    // Grows the array to column + 1 while keeping existing entries; new slots start at 0.
    if (column >=  columnwidths.length) {
      int[] re = new int[column + 1];
      System.arraycopy(columnwidths, 0, re, 0, columnwidths.length);
      columnwidths = re;
    }
    // Keeps the maximum: if stored 40 and size 30 arrive, every child is still forced to 40; size
    // 50 updates the entry and forces 50.
    if (size >= columnwidths[column]) {
      for (int i = 0; i < children_count; i++) {
	( (VmPlexBox)getComponent(i)).overrideWidth(column,size);
      }
      columnwidths[column] = size;
    } else if (size < columnwidths[column]) 
      // for out of balanced volumes, our layout length is the
      // maximum - slackers get extra padding.
      for (int i = 0; i < children_count; i++) {
	( (VmPlexBox)getComponent(i)).overrideWidth(column,columnwidths[column]);
      }
      
    invalidate();
  }

  /* CLEANUP **********************************************************************/

  public void cleanup() {
    if (Bug.DEBUGFINALIZE)
      Bug.finalize("Cleanup: " + getClass().getName() + 
        '[' + getName() + ']');
 
    // Each plex id is removed from the repository under this panel before removeAll, which must
    // come last because the loop reads the children.
    for (int i = 0; i < children_count; i++) {
      VmPlexBox pbox = (VmPlexBox)getComponent(i);
      VmPlex pprops = pbox.pprops;
      VxBoxRepository.getRepository().remove(pprops.getId(), this);
      
      if (pbox instanceof VCleanup) {
        pbox.cleanup();
      }    
    }
    
    removeAll();
  }
  
  /* INITIALIZE ********************************************************************/
  private final void initFields() {
    // Defaults the constructor relies on; columns 1 gives the grid its single column.
    rows = 0;
    columns = 1;
    volumeIsStriped = false;
    columnwidths = null;
    bottom_column_margin = 5;
    column_number_margin = 2;
    expanded = false;
    iconwidth = 16;
    iconmargin = 4;
    volminwidth = 0;
    amlayered = false;
    projected = false;
    fontht = 0;
    tabht = 0;
  }


  /* OPERATION *********************************************************************/

  public VmDataPlexPanel(int numcolumns, boolean striped, int volpadamount, boolean isLayered) {
    // initFields runs first so it cannot overwrite the arguments, and buildDataPlexPanel runs last
    // because measure reads volumeIsStriped through getInsets.
    initFields();
    volumeIsStriped = striped;
    volminwidth = volpadamount;
    amlayered = isLayered;
    buildDataPlexPanel(numcolumns);
  }





}
