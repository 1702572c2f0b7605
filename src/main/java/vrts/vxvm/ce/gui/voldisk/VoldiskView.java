/*
 * A Swing frame that shows one disk group's disks and volumes in a scrollable table, with File,
 * Action, View and Help menus, an optional statistics legend and page-tiled printing. Each
 * constructor runs initFields, then buildVoldiskFrame, then attaches a ViewPrinter to the root
 * pane, so the menu bar, selection and customizer exist before the menus and table are built.
 * Events from the VmObjectSelection shared with the table refill the Action menu and retarget the
 * Properties item. View menu check boxes set the static bRealTime flag and, through resetStats,
 * push the statistics setting into the tables, their grid and the legend. dispose and closeView
 * release the table through its cleanup method.
 */
package vrts.vxvm.ce.gui.voldisk;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JRootPane;
import javax.swing.SwingConstants;

import vrts.common.preferences.VHashMap;
import vrts.common.preferences.VPreferences;
import vrts.common.preferences.event.ColorEvent;
import vrts.common.preferences.event.FontEvent;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.ui.VLabel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.utils.print.IPrintable;
import vrts.ob.gui.utils.print.printers.view.IViewPrinter;
import vrts.ob.gui.utils.print.printers.view.ViewPrinter;
import vrts.ob.gui.widgets.property.PropertyAction;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VCheckBoxMenuItem;
import vrts.onegui.vm.menus.VMenuBar;
import vrts.onegui.vm.menus.VoMenu;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VGuiFrame;
import vrts.onegui.vm.widgets.VVerticalLabel;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.VxVmMenuCustomizer;
import vrts.vxvm.ce.gui.actions.FrameCloseAction;
import vrts.vxvm.ce.gui.objview.actions.VmVVPrintDisplayAction;
import vrts.vxvm.ce.gui.stattasks.VmSetOnlineStatParamDialog;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;
import vrts.vxvm.ce.gui.views.StatTabLegendPanel;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

public class VoldiskView extends VGuiFrame implements VmObjectSelectionChangedListener,
                                ComponentListener, IView, IPrintable, ActionListener 
{
    private static final VLocalizedResource  resource = VxVmCommon.resource;
    private static final String      framename = resource.getText("VoldiskView_DEFAULT_TITLE");
/**
 * User preference map read for the "systemFont" and "systemTitleFont" values applied to the menu
 * bar and labels.
 */
private static final VHashMap vup = 
		VPreferences.getUserPreferences(VxVmCommon.appname);

/**
 * This flag is static, so every open view shares it. Each new view resets it to true in buildVoldiskFrame.
 */
public static boolean bRealTime = false;

/**
 * One page format for the whole class, read and written only through the static accessors below;
 * it stays null until setDefaultPageFormat is called.
 */
private static PageFormat defaultPageFormat = null;

private VMenuBar               mb;
private VmVoldiskViewExpandAction         expand;
private VmVoldiskViewCollapseAction       collapse;
private VmVoldiskViewActionMenu             action_menu;
private VCheckBoxMenuItem chkCompareOnRefresh=null;
private VCheckBoxMenuItem chkCollectStats=null;
private VmVoldiskViewHelpMenu               help_menu;

private VoldiskScrollableTable vgrid;
private VoldiskTables           vtables;
private VmDiskGroup             dgprops;
private VmObjectSelection    selection;

/**
 * Vertical side label whose colors and font follow preferenceChanged.
 */
VVerticalLabel           leftLabel;

/**
 * Holds the Collect Stats state; resetStats copies it into vtables and its grid as well, so all
 * three change together.
 */
boolean                  bStatMonitoring;
private String                   dgname;
private IData                    object;
PropertyAction             propsAction;

StatTabLegendPanel         sPanel;
IViewPrinter           mViewPrinter;
private String                 title;
private JRootPane              rp;
public VmSetOnlineStatParamDialog spd;
public VxVmMenuCustomizer menuc;
    VContentPanel              viewPanel;
    VContentPanel              outsidePanel;
//the next 2 fields are specific to printing
    double       scale_factor;
    /**
     * Taken from getComponentCount in initFields, before buildVoldiskFrame adds content; print
     * calls printComponent this many times per page.
     */
    int          children_count;
    /**
     * Becomes true the first time the frame is shown and is never reset.
     */
    private boolean initialized;


/**
 * Needs initFields to have run first, since it uses mb and selection; g is cast to VmDiskGroup, so
 * any other VmObject throws ClassCastException.
 */
private final void buildVoldiskFrame(VmObject g, Vector vv, 
				   VBaseFrame parent, boolean bVstat)
{

    dgprops = (VmDiskGroup) g;
    VxVmLibCommon.getAllRelationsToDiskGroup((VmDiskGroup)g);
    mb.setFont(((Font)vup.get("systemFont")));

    selection.addVmObjectSelectionChangedListener(this);

    bStatMonitoring=bVstat;

    VoMenu file_menu = new VoMenu(VxVmCommon.resource.getText("VoldiskView_File"));
    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
	"VoldiskView_File"), file_menu);
    mb.add(file_menu);

// action menu
    action_menu = new VmVoldiskViewActionMenu(this, selection);
    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic(
	"VoldiskView_Action"), action_menu);
    mb.add(action_menu);
    // The Action menu starts disabled; selectionChanged enables and clears it once something is
    // selected.
    action_menu.setEnabled(false);
    VxVmCommon.setIdentity(action_menu, "ACTION_MENU");

// View menu  
    VoMenu view_menu = new VoMenu(VxVmCommon.resource.getText("VoldiskView_View"));
    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VoldiskView_View"), view_menu);
    mb.add(view_menu);
    view_menu.setEnabled(true);

    expand = new VmVoldiskViewExpandAction(this, g);
    JMenuItem tempMenuItem = view_menu.add(expand);
    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VoldiskViewExpandAction_MENU_ITEM"), tempMenuItem);
    collapse = new VmVoldiskViewCollapseAction(this, g);
    tempMenuItem = view_menu.add(collapse);
    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VoldiskViewCollapseAction_MENU_ITEM"), tempMenuItem);
    view_menu.addSeparator();

    JMenuItem i = new JMenuItem(VxVmCommon.resource.getText("STAT_DISPLAY_PARAM_ID"));
    i.addActionListener(this);
    i.setMnemonic(VxVmCommon.resource.getMnemonic("STAT_DISPLAY_PARAM_ID"));
    view_menu.add(i);
    view_menu.addSeparator();


    chkCompareOnRefresh=new VCheckBoxMenuItem(VxVmCommon.resource.getText("VoldiskView_COMPARE_ON_REFRESH"));
    chkCompareOnRefresh.setSelected(true);
    // bRealTime is static, so opening any view turns compare-on-refresh back on for every view
    // already open.
    bRealTime=true;
    chkCompareOnRefresh.addActionListener(this);
    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VoldiskView_COMPARE_ON_REFRESH"), chkCompareOnRefresh);
    chkCompareOnRefresh.setSelected(bRealTime);
    view_menu.add(chkCompareOnRefresh);

    chkCollectStats=new VCheckBoxMenuItem(VxVmCommon.resource.getText("VoldiskView_COLLECT_STATS"));
    chkCollectStats.addActionListener(this);
    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VoldiskView_COLLECT_STATS"), chkCollectStats);
    // Starts from bVstat, which both constructors pass as false.
    chkCollectStats.setSelected(bStatMonitoring);
    view_menu.add(chkCollectStats);

    help_menu = new VmVoldiskViewHelpMenu(this, VxVmCommon.resource.getText("VmDiskFrame_HELP"));
    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDiskFrame_HELP"), help_menu);
    mb.setHelpMenu(help_menu);

// File menu
// PageSetup Menu
    VmVDVPageSetupAction psa = new VmVDVPageSetupAction(this);
    psa.setEnabled(true);
    tempMenuItem = file_menu.add(psa);
    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("PAGE_SETUP_MENU_ITEM"),
        tempMenuItem);

// Print Menu
    VmVVPrintDisplayAction spca = new VmVVPrintDisplayAction(this, this);
    spca.setEnabled(true);
    tempMenuItem = file_menu.add(spca);
    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("PRINT_MENU_ITEM"),
        tempMenuItem);
    file_menu.addSeparator();

    // The item is built from the shared PropertyAction, so it follows that action's enabled state;
    // selectionChanged enables it only when the selection is not empty.
    propsAction = PropertyAction.getPropertyAction();	
    tempMenuItem = new JMenuItem(propsAction);
    tempMenuItem.setEnabled(false);
    tempMenuItem.setText(VxVmCommon.resource.getText("PROP_MENU_ITEM"));
    file_menu.add(tempMenuItem);
    file_menu.addSeparator();
    tempMenuItem = file_menu.add(
	new FrameCloseAction(this));
    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("CLOSE"), tempMenuItem);

    setJMenuBar(mb);


    // Grid bag layout: row 0 is the title, row 1 the volumes label, row 2 the vertical label in
    // column 0 and the table in column 1; only the table gets weight and fill, so it takes up any
    // resizing.
    viewPanel = new VContentPanel();
    GridBagConstraints c = new GridBagConstraints();

// build the real table
vgrid=new VoldiskScrollableTable(g, vv, action_menu,selection);
    vgrid.configureMatrix();
    // The VoldiskView_DG message gets the disk group name as argument 0 and its host name as
    // argument 1.
    Object[] params = { g.getName(),VxVmCommon.getHostName(g.getIData())};
    String dgStr=MessageFormat.format(VxVmCommon.resource.getText("VoldiskView_DG"), params );
    VLabel dgLabel = new VLabel(dgStr,SwingConstants.CENTER);
    dgLabel.setFont((Font)vup.get("systemTitleFont"));

    c.gridx=1; c.gridy=0;
    c.anchor=GridBagConstraints.SOUTH;

    viewPanel.add(dgLabel, c);

    leftLabel = new VVerticalLabel(VxVmCommon.resource.getText("FOLDER_DISKS"), 
						SwingConstants.BOTTOM, SwingConstants.BOTTOM);
    leftLabel.setSize(getPreferredSize());

    VLabel dlabel = new VLabel(resource.getText("VOLUMES_ID"));
    dlabel.setFont(((Font)vup.get("systemFont")));

    c.gridx=1; c.gridy=1;
    c.anchor=GridBagConstraints.SOUTH;
    c.insets = VGuiGlobals.insets_0_0_4_0;
    viewPanel.add(dlabel, c);
	
    c.gridx=0; c.gridy=2;
    c.anchor=GridBagConstraints.WEST;
    c.insets = VGuiGlobals.insets_0_0_0_4;
    viewPanel.add(leftLabel, c);

    c.gridx=1; c.gridy=2;
    c.anchor=GridBagConstraints.CENTER;
    c.fill=GridBagConstraints.BOTH;
    c.weightx=1; c.weighty=1;

    viewPanel.add(vgrid, c);

    outsidePanel = new VContentPanel();
    outsidePanel.setLayout(new BorderLayout());
    
    // An AWT component has only one parent, so adding dgLabel here removes it from viewPanel and
    // shows the title above the grid.
    outsidePanel.add(BorderLayout.NORTH, dgLabel);
    outsidePanel.add(BorderLayout.CENTER, viewPanel);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(BorderLayout.CENTER, outsidePanel);

    // The legend sits below the table and is visible only while statistics are collected.
    sPanel = new StatTabLegendPanel();
    getContentPane().add(BorderLayout.SOUTH, sPanel);
      
    sPanel.setVisible(bStatMonitoring);


    Dimension d;
    try {
        d = new Dimension(600,400);
	}
    catch(NumberFormatException nfe) {
        d = new Dimension(500,500);
	}
    
	// The frame opens at 600 by 400; print scales and tiles this size.
	setSize(d);

  selection.addVmObjectSelectionChangedListener(this);
  // startTables returns the table set that resetStats later updates; the parent link gives the
  // tables a way back to this frame.
  vtables = vgrid.startTables(g, vv, bStatMonitoring);
  vtables.parent = this;
  c = null;
  vv = null;
}

/**
 * Returns the number of times the component is printed on each page.
 */

  public int getChildrenCount() {
     // This is the value that print uses as its loop count.
     return children_count;
    }




/**
 * is the standard print() method invoked by PrinterJob.
 * It returns NO_SUCH_PAGE if there is no more page, otherwise
 * prints the portion of the scaled content that falls on the page.
 */
  public int print( Graphics g, PageFormat pageFormat, int pageIndex)
  {

    // Works in paper coordinates; for landscape the width and height are swapped below so the tile
    // grid matches the rotated page.
    Paper p = pageFormat.getPaper();
    double pw = p.getImageableWidth();
     double ph = p.getImageableHeight();
     double ix = p.getImageableX();
     double iy = p.getImageableY();
     int orientation = pageFormat.getOrientation();

    Dimension d = getSize();

     if(scale_factor == 0) scale_factor = 1.0;
     //scale up/down the content to be printed
     if(scale_factor != 1.0){
     // Adding 1 after flooring keeps a partial pixel: a 600 by 400 frame at 0.5 becomes 301 by
     // 201.
     d.width =  ((int)Math.floor((double)d.width * scale_factor)) + 1;
     d.height = ((int)Math.floor((double)d.height * scale_factor)) + 1;
   }
    Graphics2D g2d = (Graphics2D) g;

    //divide the content size by the page size to get the number of pages
    int pw_parts;
    int ph_parts;


    if(orientation == PageFormat.LANDSCAPE){
      //just flip 
      double  temp = 0;
      temp = pw;
      pw = ph;
      ph = temp;

       pw_parts = (int)Math.floor(d.height/ph) + 1;

       ph_parts= (int)Math.floor(d.width/pw) + 1;
     }
  else {
      // Pages per direction is floor(content/page)+1; 301 by 201 on a 468 by 648 imageable area
      // gives 1 by 1, so pageIndex 1 returns NO_SUCH_PAGE.
      ph_parts= (int)Math.floor(d.height/ph) + 1;
       pw_parts = (int)Math.floor(d.width/pw) + 1;
     }

    //here you find out whether current pageIndex is valid
    if(pageIndex > (ph_parts*pw_parts - 1)) return Printable.NO_SUCH_PAGE;


    int row_num, col_num;
    //compute the row and column of the page from pageIndex
    if(orientation == PageFormat.LANDSCAPE){
      // Row and column come from the page index divided by the tiles per row: with 3 per row,
      // index 4 is row 1, column 1.
      row_num = (int)Math.floor(pageIndex/ph_parts);
      col_num = pageIndex - row_num*ph_parts;
     }
    else{
       row_num = (int)Math.floor(pageIndex/pw_parts);
       col_num = pageIndex - row_num*pw_parts;
     }
   //position yourself to the proper location and paint
    g2d.translate(ix -col_num*pw, iy -row_num*ph);

   g2d.scale(scale_factor, scale_factor);

   for(int this_child = 0;this_child < children_count;this_child++)
    {
      printComponent(g2d);
    }


    return Printable.PAGE_EXISTS;
 } 

  public void printComponent(Graphics2D g2d)
  {
    getBounds(); 
   }

  /**
   * Shared by all views; a null value is stored as given.
   */
  static public void setDefaultPageFormat(PageFormat pf)
  {
    defaultPageFormat = pf;
  }

  static public PageFormat getDefaultPageFormat()
  {
    return defaultPageFormat;
  }


  /**
   * The four ComponentListener callbacks do nothing; dispose removes this listener.
   */
  public void componentHidden(ComponentEvent e) 
    {

  }

    public void componentMoved(ComponentEvent e)  
  {

  }

    public void componentResized(ComponentEvent e)  
    {

  }
    public void componentShown(ComponentEvent e)  
    {

    }

  /**
   * true expands every disk row in the table and false collapses them all.
   */
  public void setDiskExpanded(boolean bToExpand)
  {
      if (bToExpand)
          vgrid.expandAllDisks();
      else
      	  vgrid.collapseAllDisks();	
  }

    /**
     * Hides the frame and releases the table after the superclass handles the event; vgrid can
     * already be null if dispose has run.
     */
    public void windowClosing(WindowEvent we) 
  {
super.windowClosing(we);
	setVisible(false);
	if (vgrid != null)
		vgrid.cleanup();
    }

    /**
     * Hides the frame, releases the table, then disposes, which also empties the panels and drops
     * the table reference.
     */
    public void closeView()
    {
	this.setVisible(false);	
	if (vgrid != null)
		vgrid.cleanup();
	this.dispose();
    }

    public java.awt.Container getContentPane()
    {
    	return super.getContentPane();
    }

    /**
     * Only the first show sets initialized; the visibility change itself always passes through to
     * the superclass.
     */
    public void setVisible(boolean b)
    {
        if (b & !initialized) 
	{
            initialized = true;

        }
        super.setVisible(b);
    }

    /**
     * A cleared selection disables the Action menu and Properties and stops there. Otherwise the
     * Action menu is enabled and emptied, and Properties targets the first selected object. An
     * empty selection disables Properties and returns with the menu still enabled and empty.
     */
    public void selectionChanged(VmObjectSelectionChangedEvent evt) 
      {
    if (evt.getType() == VmObjectSelectionChangedEvent.SELECTION_CLEARED) 
{
	action_menu.setEnabled( false );
	action_menu.removeAll();
	propsAction.setEnabled ( false);
	return;
	}  
     action_menu.setEnabled ( true );
    action_menu.removeAll();
    VmObjectSelection sel = evt.getSelection();
    Vector actualData = sel.getSelectionPropertiesVector();
    

    if (sel.size() > 0 ) 
	{
	propsAction.setObject( selection.getDataAt(0) );
	propsAction.setEnabled( true );
	}
    else
	{
 	propsAction.setEnabled( false );
	return;
	}


    // The menu customizer updates the bar from the first selected object only when it is a volume,
    // disk or subdisk; any other type leaves the menus unchanged.
    VmObject one_vmobj = (VmObject)actualData.elementAt(0);
   if (menuc != null)
  {
     if (one_vmobj instanceof  VmVolume)
        menuc.update(one_vmobj.getIData(), mb);
     else if (one_vmobj instanceof  VmDisk)
         menuc.update(one_vmobj.getIData(), mb);
     else if (one_vmobj instanceof  VmSubdisk)
         menuc.update(one_vmobj.getIData(), mb);
 }
  }  

  /**
   * Background and foreground color events and categoryHeaderFont font events restyle the side
   * label; the superclass always sees every event afterward.
   */
  public void preferenceChanged (PreferenceEvent e) {
		String prefName = e.getPreferenceName();
		if (e instanceof ColorEvent) {
			if ("background".equals(prefName))
leftLabel.setBackground((((ColorEvent)e).getColorValue()));
			if ("foreground".equals(prefName))
leftLabel.setForeground((((ColorEvent)e).getColorValue()));
		} 
else if (e instanceof FontEvent) {
			if ("categoryHeaderFont".equals(prefName))
leftLabel.setFont((((FontEvent)e).getFontValue()));
		}
		super.preferenceChanged(e);
    }


/**
 * One listener serves three items: the compare check box sets the static flag, the stats check box
 * reapplies the statistics state, and the display-parameters item is matched by its action
 * command, which for a menu item defaults to its label text.
 */
public void actionPerformed(ActionEvent ae)
{

	Object o=ae.getSource();
	if (o == chkCompareOnRefresh)
	{
		bRealTime=chkCompareOnRefresh.isSelected();
	}
	if (o == chkCollectStats ) 
	{
		resetStats();
	}

	if( ae.getActionCommand().equals(VxVmCommon.resource.getText("STAT_DISPLAY_PARAM_ID")) )
        {
                    // Each choice builds a new dialog and keeps the latest one in spd.
                    spd=new VmSetOnlineStatParamDialog(this,dgprops,null);
        }


}

/**
 * Sets the check box from code and then applies the new state through resetStats, so the tables
 * and legend follow it.
 */
public void setCollectStats(boolean b)
{
	chkCollectStats.setSelected(b);
	resetStats();
}

/**
 * Needs buildVoldiskFrame to have run, since vtables must exist. Copies the check box state to the
 * view, its tables and their grid, shows or hides the legend, then has the tables reset their
 * images.
 */
private final void resetStats()
{
	bStatMonitoring=chkCollectStats.isSelected();
	vtables.bStatMonitoring=chkCollectStats.isSelected();
	vtables.grid.bStatMonitoring=chkCollectStats.isSelected();
	if (sPanel != null)
		sPanel.setVisible(bStatMonitoring);
	vtables.resetImages();
}

/**
 * Removes this listener, runs cleanup on direct children that implement VCleanup, then empties the
 * panels and releases the table before the superclass dispose; the null checks let it run after
 * windowClosing or closeView.
 */
public void dispose()
    {
	    removeComponentListener(this);
int cnt = getComponentCount();
for (int i = 0; i < cnt; i++)
{
 Component comp = getComponent(i);
 if (comp instanceof VCleanup)
	((VCleanup)comp).cleanup();
}
        if (outsidePanel != null)
        {
            outsidePanel.removeAll();
            remove(outsidePanel);
            outsidePanel = null;
        }
        if (viewPanel != null)
        {
            viewPanel.removeAll();
            viewPanel = null;
        }
        if (vgrid != null) {
		vgrid.cleanup();
        vgrid = null;
		}
        super.dispose();
    }

   public String getID() {return "VoldiskView";}

   public String getTitle() {return title;}

   public Image getIcon() {return VxVmImages.VOLUME.getImage();}

   /**
    * Returns the root pane the constructors store, or null before that.
    */
   public JComponent getViewComponent() {return rp;}

   public boolean isPersistent() { return true;}

   public int getLocationPreference() {
        return 1;
    }

   /**
    * This and the print methods below hand off to the ViewPrinter set up by the constructors;
    * while it is null they return false or null.
    */
   public boolean enablePageSetup(){
        if(mViewPrinter!=null){
            return mViewPrinter.enablePageSetup();
        }else{
            return false;
        }
    }

   public boolean enablePrint(){
        if(mViewPrinter!=null){
            return mViewPrinter.enablePrint();
        }else {
            return false;
        }
    }

   public java.awt.event.ActionListener getPageSetupActionListener(){
            if(mViewPrinter!=null){
            return mViewPrinter.getPageSetupActionListener();
        }else {
            return null;
        }
    }

    public java.awt.event.ActionListener getPageSetupActionListener(Window parentWindow){
         if(mViewPrinter!=null){
            return mViewPrinter.getPageSetupActionListener(parentWindow);
        }else {
            return null;
        }
    }

    public Pageable getPrintDocument(){
        if(mViewPrinter!=null){
            return mViewPrinter.getPrintDocument();
        }else {
            return null;
        }

     }

      public Object clone()throws CloneNotSupportedException{
        return null;
    }

      public Object getProperty( Object type ){
            return null;
    }

	/**
	 * Must run before buildVoldiskFrame; it creates the menu bar, selection and menu customizer
	 * that the build step uses.
	 */
	private final void initFields()
	{
mb = new VMenuBar();
selection = new VmObjectSelection();
bStatMonitoring = false;
mViewPrinter = null;
menuc = new VxVmMenuCustomizer();
// 0.5 prints the frame at half size.
scale_factor = 0.5;
children_count = getComponentCount();
	}


   /**
    * Builds the frame with statistics off, then gives a new ViewPrinter the root pane and the same
    * localized title used for the frame.
    */
   public VoldiskView(VmObject g, Vector vv, VBaseFrame parent )
    {
	  super( VxVmCommon.getLocalizedDialogTitle( "VoldiskView_DEFAULT_TITLE",
						g.getIData()),
					parent, true);
		initFields();
		title = VxVmCommon.getLocalizedDialogTitle( "VoldiskView_DEFAULT_TITLE",
						g.getIData());
		buildVoldiskFrame(g, vv, parent, false);

      mViewPrinter = new ViewPrinter();
      rp = getRootPane();
      mViewPrinter.setComponent(rp);
      mViewPrinter.setTitle(title);
    }


   /**
    * Does the same steps as the other constructor; only the parameter order differs.
    */
   public VoldiskView(VBaseFrame parent,VmObject g, Vector vv)
   {
       super( VxVmCommon.getLocalizedDialogTitle("VoldiskView_DEFAULT_TITLE",
                        g.getIData()),
                    parent, true);
                initFields();
                title = VxVmCommon.getLocalizedDialogTitle( "VoldiskView_DEFAULT_TITLE",
                                                g.getIData());
                buildVoldiskFrame(g, vv, parent, false);

      mViewPrinter = new ViewPrinter();
      rp = getRootPane();
      mViewPrinter.setComponent(rp);
      mViewPrinter.setTitle(title);
   }

}
