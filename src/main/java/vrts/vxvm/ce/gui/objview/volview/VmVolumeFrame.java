/*
 * Shows the volume view in its own window, either for the volumes of one disk group or for a given
 * list of volumes. Each constructor sets the data and calls buildFrame, which creates the menu bar
 * and wraps a VmVolumeView in a VolumeForm. buildFrame then sizes the window from the diskViewSize
 * preference. The printer is attached to the view only after that. One VmObjectSelection per frame
 * is shared by the view, the menus and this frame, which rebuilds the action menu on each
 * selection change; closing the window saves its size and releases listeners.
 */
package vrts.vxvm.ce.gui.objview.volview;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JComponent;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.VDimensionEvent;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.MultiSelectView;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.MultiSelectCustomizerAdapter;
import vrts.ob.gui.utils.print.IPrintable;
import vrts.ob.gui.utils.print.printers.view.IViewPrinter;
import vrts.ob.gui.utils.print.printers.view.ViewPrinter;
import vrts.onegui.vm.menus.VMenuBar;
import vrts.onegui.vm.menus.VoMenu;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.onegui.vm.widgets.VForm;
import vrts.onegui.vm.widgets.VGuiFrame;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.VxVmMenuCustomizer;
import vrts.vxvm.ce.gui.objview.VmDiskViewActionMenu;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmPlex;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

public class VmVolumeFrame
  extends VGuiFrame
  implements IView, IPrintable, VmObjectSelectionChangedListener
{
  private static final VLocalizedResource resource = VxVmCommon.resource;
  private static final String framename = resource.getText("VmVolumeFrame_DEFAULT_TITLE");
  // default PF.
  private static PageFormat defaultPageFormat = null;

  private VMenuBar menubar;	
  private VxObjID dgid;
  private VmDiskGroup dgprops;
  /**
   * Vector of VmVolume objects; the disk group constructor fills it from the group, and the other
   * constructor takes it from the caller.
   */
  private Vector volumetable;

  IViewPrinter mViewPrinter;

  private VmVolumeConsoleMenu console_menu;
  private VmVolumeHelpMenu help_menu;
  private VmDiskViewActionMenu action_menu;
  private VmVolumeView panel;
  private VmObjectSelection selection;
  public VxVmMenuCustomizer menuc;
  VForm innerpanel;

  private final void buildFrame()
  {
    VxVmLibCommon.getAllRelationsToVolumes(volumetable);

    selection.addVmObjectSelectionChangedListener(this);
    // The menu bar must exist before initMenus adds to it at the end of this method.
    doSelectedMenuWork();

    // Set background

    setBackground((Color)VxVmCommon.vup.get("background"));

    getContentPane().setLayout(new BorderLayout());

    // Without a disk group, the form uses the disk group of the first volume in the table, or null
    // when the table is null or empty.
    if(dgprops == null) {
      panel = new VmVolumeView(this, selection, volumetable);
      if(volumetable != null && volumetable.size() > 0) {
        VmVolume vv = (VmVolume) volumetable.elementAt(0);
        innerpanel = new VolumeForm(this,panel,selection, vv.getDiskGroup());
      } else {
        innerpanel = new VolumeForm(this,panel,selection, null);
      }
    } else {
      panel = new VmVolumeView(this, selection, dgprops);
      innerpanel = new VolumeForm(this,panel,selection, dgprops);
    }

    getContentPane().add(innerpanel,"Center");

    innerpanel.add(panel, "Center");

    initMenus();
    // The size comes from the preference that windowClosing stores, so a reopened window keeps the
    // size it had when last closed.
    setSize(getCurrentSize());
  }
  //----------------------------------------------------------------
  // Render a page of the view for printing.
  //----------------------------------------------------------------

  public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
  {
    return panel.print(graphics, pageFormat, pageIndex);
  }

  //----------------------------------------------------------------
  // Default PageFormat accessors.
  //----------------------------------------------------------------

  public static void setDefaultPageFormat(PageFormat pf)
  {
    defaultPageFormat = pf;
  }

  static public PageFormat getDefaultPageFormat()
  {
    return defaultPageFormat;
  }

  //----------------------------------------------------------------
  // Properties
  //----------------------------------------------------------------

  /** Initiate expanding volume.
    * @param how true: expanding, false: shrinking.
    */
  public void setVolumeExpanded(boolean how)
  {
    Bug.cjt("VmVolumeFrame: volume expanded " +how);
    panel.setVolumeExpanded(how);
  }

  public final void setToolbarExpandButtonState(boolean buttonState)
  {
      // The cast holds because buildFrame only ever assigns a VolumeForm, so this needs buildFrame
      // to have run.
      VolumeForm vf = (VolumeForm)innerpanel;
      (vf.getVmVolumeToolbar()).setExpandToggleState(buttonState);
  }

  private final void doSelectedMenuWork()
  {
    menubar = new VMenuBar();
  }

  private final void addMenu(VoMenu menu)
  {
    menubar.add(menu);
  }

  private final void addHelpMenu(VoMenu menu)
  {
    // Also installs the bar on the frame, so the help menu is added last in initMenus.
    menubar.setHelpMenu(menu);
    this.setJMenuBar(menubar);
  }


  public void setMenubar()
  {
    this.setJMenuBar(menubar);
  }
		
  private final void initMenus()
  {
    console_menu = new VmVolumeConsoleMenu(this,selection,resource.getText("VmDiskFrame_FILE"));
    addMenu(console_menu);
    action_menu = new VmDiskViewActionMenu(this,selection);
    addMenu(action_menu);	
    // Stays disabled until selectionChanged receives a non-cleared selection.
    action_menu.setEnabled(false);
    VxVmCommon.setIdentity(action_menu, "ACTION_MENU");
    help_menu = new VmVolumeHelpMenu(this,resource.getText("VmDiskFrame_HELP"));
    addHelpMenu(help_menu);
  }

  public void windowClosing(WindowEvent event) 
  {
    setVisible(false);
    // The size is stored under the key that getCurrentSize reads, and cleanup runs before dispose
    // to detach this frame from the shared selection.
    VxVmCommon.vup.put("diskViewSize", getSize());
    cleanup();
    dispose(); 
  }

  //
  // Public methods
  //
  public String dumpRepository() 
  {
    return panel.dumpRepository();
  }
  
  public void selectionChanged(VmObjectSelectionChangedEvent event) {
    if(event.getType() == VmObjectSelectionChangedEvent.SELECTION_CLEARED) {
      action_menu.setEnabled(false);
      // Each change empties the action menu first, so items from the previous selection never
      // remain.
      action_menu.removeAll();
    } 
    else 
    {
      action_menu.setEnabled(true);
      action_menu.removeAll();
      // This local shadows the field and holds the properties of the selected objects; if it is
      // null or empty, the menu is left enabled but empty.
      Vector selection  = event.getSelection().getSelectionPropertiesVector();
      if(selection == null || selection.size() == 0) {
          return;
	  }
      VmObject vmob = (VmObject)selection.elementAt(0); 
      // The extension is looked up from the first selected object only; if there is none, no items
      // are added.
      IClientExtension extension = Integrator.getInstance().getClientExtension(vmob.getIData());
      if( extension != null)
      {
          if( selection.size() > 1) 
          {
              // For several objects, the IData of each one is collected and a multi-select
              // customizer fills the menu bar.
              MultiSelectCustomizerAdapter multicust= (MultiSelectCustomizerAdapter)extension.getViewCustomizerHandler(new MultiSelectView(new BaseTableView() ) );
              Vector selectedData = new Vector();
              for(int i = 0; i < selection.size(); i++) {
                  selectedData.add(((VmObject)selection.elementAt(i)).getIData() );
              }
              if(multicust != null)							
                multicust.updateMenubar(selectedData,menubar); 
              return;
          } 
          else{
              // For one object, only volumes, subdisks and plexes reach the menu customizer; any
              // other type leaves the menu empty.
              if(menuc != null) 
              {
                  if (vmob instanceof VmVolume) 
                    menuc.update(vmob.getIData(),menubar);
                  else if (vmob instanceof VmSubdisk) 
                    menuc.update(vmob.getIData(),menubar);
                  else if (vmob instanceof VmPlex) 
                    menuc.update(vmob.getIData(),menubar);
              }	
          } 
      }
   }
}

  public void preferenceChanged(PreferenceEvent event)  
  {
    super.preferenceChanged(event);
    // Resizes only for a dimension event named volumeViewSize, and the new size is still taken
    // from getCurrentSize.
    if (event instanceof VDimensionEvent && "volumeViewSize".equals(event.getPreferenceName())) {
      setSize(getCurrentSize());
      invalidate();
      validate();
    }
  }

  public void preferenceAdded(PreferenceEvent event) 
  {

  }

  public void preferenceRemoved(PreferenceEvent event) 
  {

  }

  private final Dimension getCurrentSize()
  {
      Dimension d;
      try
      {
          // Any exception while reading or casting the preference falls back to 500 by 500.
          d=(Dimension)VxVmCommon.vup.get("diskViewSize");
      } catch (Exception e)
      {
          d=new Dimension(500,500);
      }
      return d;
  }

  public Dimension getPreferredSize()
  {
      return getCurrentSize();
  }

  //
  // Release listeners and child resources
  //
  public void cleanup()
  {
    // Stops selection events first, then releases the view, then the frame's own resources.
    selection.removeVmObjectSelectionChangedListener(this);
    panel.cleanup();
    super.cleanup();
  }

  //----------------------------------------------------------------
  // Methods to satisfy IView interface.
  //----------------------------------------------------------------

  public String getID()
  {
      return "VmVolumeFrame";
  }

  public String getTitle()
  {
      return framename;
  }

  public Image getIcon()
  {
    return VxVmImages.VOLUME.getImage();
  }

  public JComponent getViewComponent()
  {
    // The same VmVolumeView is the component handed to the printer.
    return panel;
  }

  public boolean isPersistent()
  {
      return true;
  }

  public int getLocationPreference()
  {
      return 1;
  }

  //----------------------------------------------------------------
  // Methods to satisfy IPrintable interface.
  //----------------------------------------------------------------

  /**
   * Indicates whether this IPrintable supports page setup.
   * @return true if this IPrintable supports page setup, otherwise false is returned.
   */
  public boolean enablePageSetup()
  {
      // mViewPrinter is null until the end of the constructor, so before then these IPrintable
      // methods answer false or null.
      if ( mViewPrinter != null )
          return mViewPrinter.enablePageSetup();
      else
          return false;
  }

  /**
   * Indicates whether printing is supported.
   * @return true if printing is support, otherwise false is returned.
   */
  public boolean enablePrint()
  {
      if ( mViewPrinter != null )
          return mViewPrinter.enablePrint();
      else
          return false;
  }

  /**
   * Returns the ActionListener for page setup.
   * @return ActionListener the action implementation for page setup
   */
  public ActionListener getPageSetupActionListener()
  {
      if ( mViewPrinter != null )
          return mViewPrinter.getPageSetupActionListener();
      else
          return null;
  }

  public ActionListener getPageSetupActionListener(final Window theParent)
  {
      if ( mViewPrinter != null )
          return mViewPrinter.getPageSetupActionListener(theParent);
      else
          return null;
  }

  /**
   * Returns the Pageable document.
   * @return the Pageable document.
   */
  public Pageable getPrintDocument()
  {
      if ( mViewPrinter != null )
          return mViewPrinter.getPrintDocument();
      else
          return null;
  }

  /**
   * Copying is not supported; always returns null.
   */
  public Object clone()
  throws CloneNotSupportedException
  {
      return null;
  }

  public Object getProperty(Object o)
  {
      // Returns null for any key.
      return null;
  }

  private final void initFields()
  {
    volumetable = null;
    mViewPrinter = null;
    // A new selection per frame, passed to the view, the form and the menus built in buildFrame.
    selection = new VmObjectSelection();
    menuc = new VxVmMenuCustomizer();
    innerpanel = null;
  }

  public VmVolumeFrame(
    VBaseFrame theparent,
    VmDiskGroup dgprops)
  {
    super(framename, theparent, true);

    initFields();

    // The default title passed to super is replaced with one formatted from the disk group name
    // and its host.
    this.setTitle(MessageFormat.format(
        resource.getText("VmVolumeFrame_DG_TITLE"),
        dgprops.getName(),
        VxVmCommon.getHostName(dgprops.getIData()) ) );
    this.dgprops = dgprops;
    this.dgid = dgprops.getId();
    
    volumetable = dgprops.getVolumes();
    buildFrame();

    // Created after buildFrame because it needs the view panel.
    mViewPrinter = new ViewPrinter();
    mViewPrinter.setComponent(panel);
    mViewPrinter.setTitle(framename);
  }

  public VmVolumeFrame(
    VBaseFrame theparent,
    Vector volumetable,
    String volumename)
  {
    super(volumename,theparent,true);

    initFields();
    this.volumetable = volumetable;
    buildFrame();

    mViewPrinter = new ViewPrinter();
    mViewPrinter.setComponent(panel);
    mViewPrinter.setTitle(framename);
  }	
}
