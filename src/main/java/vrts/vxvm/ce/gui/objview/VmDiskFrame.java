/*
 * Builds a window that shows a detailed view of either a disk group's disks or a caller-supplied
 * list of disks, with console, view-option, action and help menus. Each constructor stores the
 * disk group and/or disk vector, sets the title, then calls buildFrame, which creates the
 * VmDiskView, wraps it in a DiskForm, builds the menus and sizes the window from the
 * "diskViewSize" preference. A per-frame VmObjectSelection is shared by the view, the menus and
 * this frame, so selection changes rebuild the action menu. Closing or disposing the frame runs
 * cleanup, which detaches the selection listener and releases the menus, panel and disk list.
 */
package vrts.vxvm.ce.gui.objview;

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
import java.util.Vector;

import vrts.common.preferences.event.PreferenceEvent;
import vrts.common.preferences.event.VDimensionEvent;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.MultiSelectView;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;
import vrts.ob.gui.extension.MultiSelectCustomizerAdapter;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.menus.VMenuBar;
import vrts.onegui.vm.menus.VoMenu;
import vrts.onegui.vm.widgets.BaseTableView;
import vrts.onegui.vm.widgets.VForm;
import vrts.onegui.vm.widgets.VGuiFrame;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmMenuCustomizer;
import vrts.vxvm.ce.gui.objview.dnd.VmDndGlassPane;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * The VmDiskFrame is a frame which displays a detailed view of the
 * specified disks.
 */
public class VmDiskFrame extends VGuiFrame implements ComponentListener, VmObjectSelectionChangedListener, Printable
{

	private static final VLocalizedResource resource = VxVmCommon.resource;
	/**
	 * Also used as the constructor title for the two constructors without a title argument.
	 */
	private static final String framename = resource.getText("VmDiskFrame_DEFAULT_TITLE");

	private VMenuBar    menubar;

	/**
	 * Set only by the disk-group constructor and null otherwise; it decides which VmDiskView
	 * constructor runs and where the console menu gets its IData.
	 */
	private VmDiskGroup	dgprops;
	/**
	 * Holds the caller's Vector by reference when built from a disk list, so the removeAllElements
	 * in cleanup empties the caller's vector too.
	 */
	private Vector			disktable;        

	private VmDiskConsoleMenu        console_menu;
	private VmDiskHelpMenu           help_menu;

	private VmDiskViewOptionMenu     view_menu;
	private VmDiskViewActionMenu      action_menu;

	private VmDiskView panel;
	private VmObjectSelection             selection;

	/**
	 * Shared by every frame because it is static; stays null until setDefaultPageFormat is called.
	 */
	private static PageFormat defaultPageFormat = null;

	private VmDndGlassPane               glass;
	/**
	 * Used only for single-object selections in selectionChanged; multi-selections go through the
	 * client extension's multi-select customizer instead.
	 */
	public  VxVmMenuCustomizer	menuc;
    VForm			innerpanel;

	private final void buildFrame()
	{
		VxVmLibCommon.getAllRelationsToDisks(disktable);

		// The menu bar must exist before initMenus runs, because addMenu adds straight into it.
		selection.addVmObjectSelectionChangedListener(this);
		doSelectedMenuWork();
		setBackground((Color)VxVmCommon.vup.get("background"));
		getContentPane().setLayout(new BorderLayout());

		// A disk group takes precedence over the disk vector, even though the disk-group
		// constructor fills both.
		if (dgprops == null) {
            panel = new VmDiskView(this, selection, disktable);
        }
		else{
			panel = new VmDiskView(this, selection, dgprops);
        }

		if (panel != null) {
			panel.setIndependent();
        }

        // The view sits in the centre of the DiskForm, which in turn fills the centre of the
        // content pane.
        innerpanel = new DiskForm(this, panel, selection);
        getContentPane().add(innerpanel, BorderLayout.CENTER);
		innerpanel.add(panel, BorderLayout.CENTER);

		initMenus();
		setGlassPane(glass);

        // Uses the saved "diskViewSize" preference, or 500x500 if reading it throws.
        setSize(getCurrentSize());
	}

	public void setFrameTitle(VmDiskGroup dg)
	{
		setTitle(MessageFormat.format(resource.getText("VmDiskFrame_DG_TITLE"), new Object[] {
		    dg.getName(),
            VxVmCommon.getHostName(dg.getIData()) }));
	}

	public void setFrameTitle(Vector disks)
	{
		// Only the first disk's host name goes into the title; a null or empty vector gives the
		// default title.
		if(disks != null && disks.size() > 0)
		{
			String title_message = resource.getText("VmDiskFrame_DISKS_TITLE");
			VmDisk disk = (VmDisk)disks.elementAt(0);
			setTitle(MessageFormat.format(title_message, new Object[] {
			    VxVmCommon.getHostName(disk.getIData()) }));
		}
		else
		{
			setTitle(resource.getText("VmDiskFrame_DEFAULT_TITLE"));
		}
	}

	public void refreshView()
	{
		panel.refreshView();
	}
 
    public void setDiskExpanded(boolean expand)
    {
        panel.setDiskExpanded(expand);
    }

	private final void doSelectedMenuWork()
	{
		menubar = new VMenuBar();
	}

	// Add a pulldown menu to the menu bar
	private final void addMenu(VoMenu menu)
	{
		menubar.add(menu);
	}

	private final void addHelpMenu(VoMenu menu)
	{
		menubar.setHelpMenu(menu);
		setJMenuBar(menubar);
	}

	public void setMenubar()
	{
		setJMenuBar(menubar);
	}

	private final void initMenus()
	{

		// Console menu context: the disk group's IData, else the first disk's, else null when
		// neither exists.
		IData iData = null;
		if(dgprops != null) {
			iData = dgprops.getIData();
        }
		else if(disktable != null && disktable.size() > 0) {
			iData = ((VmDisk)disktable.elementAt(0)).getIData();
        }

		console_menu = new VmDiskConsoleMenu(this, selection,
		    resource.getText("VmDiskFrame_FILE"), iData);

		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDiskFrame_FILE"), console_menu);
		addMenu(console_menu);

		view_menu = new VmDiskViewOptionMenu(this, selection);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDiskViewOptionMenu_OPTIONS"), view_menu);
		addMenu(view_menu);

		action_menu = new VmDiskViewActionMenu(this, selection);
		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ACTION_ID"), action_menu);
		VxVmCommon.setIdentity(action_menu, "ACTION_MENU");
		addMenu(action_menu);
		// Stays disabled until selectionChanged sees a non-empty selection.
		action_menu.setEnabled(false);
		help_menu = new VmDiskHelpMenu(this, resource.getText("VmDiskFrame_HELP"));

		MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmDiskFrame_HELP"), help_menu);
		// addHelpMenu also installs the menu bar on the frame, so the help menu is added last.
		addHelpMenu(help_menu);
	}

	/*
	 * When the frame is closing, save its dimensions to the user preferences.
	 */
	public void windowClosing(WindowEvent e)
	{
        // The size is read after hiding but before dispose, so the next frame opens at this size
        // via getCurrentSize.
        setVisible(false);
		VxVmCommon.vup.put("diskViewSize", getSize());
        dispose();
	}

	public String dumpRepository()
	{
		return panel.dumpRepository();
	}

	public int print(Graphics g, PageFormat pf, int page)
	{
		return panel.print(g, pf, page);
	}

	public void setDiskGroup(VmDiskGroup dg)
	{
		setFrameTitle(dg);
		panel.setDiskGroup(dg);
	}

	public void setDisk(VmDisk disk)
	{
		// Titles the frame by the disk's disk group, then wraps the single disk in a new
		// one-element vector for the view.
		setFrameTitle(disk.getDiskGroup());
		Vector disks = new Vector();
		disks.addElement(disk);
		panel.setDisks(disks);
	}

	public void setDisks(Vector disks)
	{
		// The vector must not be empty: elementAt(0) throws on an empty one, before the title or
		// view changes.
		VmDisk disk = (VmDisk)disks.elementAt(0);
		setFrameTitle(disk.getDiskGroup());
		panel.setDisks(disks);
	}

	public static void setDefaultPageFormat(PageFormat format)
	{
		defaultPageFormat = format;
	}

	public static PageFormat getDefaultPageFormat()
	{
		return defaultPageFormat;
	}

	public void selectionChanged(VmObjectSelectionChangedEvent e)
	{
		// A cleared selection leaves the action menu disabled and empty; any other event enables
		// it and rebuilds it from scratch.
		if(e.getType() == VmObjectSelectionChangedEvent.SELECTION_CLEARED)
		{
			action_menu.setEnabled(false);
			action_menu.removeAll();
			return;
		}
		else
		{
			action_menu.setEnabled(true);
			action_menu.removeAll();

			VmObjectSelection selection = e.getSelection();
			Vector selected = selection.getSelectionPropertiesVector();

			// The first selected object alone picks the client extension and the type branch
			// below; for example, a disk followed by subdisks takes the disk branch.
			VmObject viObj = (VmObject)(selected.elementAt(0));

			try
			{
				// With no extension for the object, the menu stays enabled but empty; objects that
				// are neither disks nor subdisks also leave it empty.
				IClientExtension ext = Integrator.getInstance().getClientExtension(
				    viObj.getIData());

				if(ext != null)
				{
					if (selected.size() > 1)
					{
						// Multi-selection menus come from the extension's customizer for a
						// MultiSelectView wrapped around a new BaseTableView.
						MultiSelectCustomizerAdapter multiSelect =
						    (MultiSelectCustomizerAdapter)ext.getViewCustomizerHandler(
							new MultiSelectView(new BaseTableView()));
						Vector multiVec = new Vector();
						for (int i = 0; i < selected.size(); i++)
						{
							VmObject vi = (VmObject)selected.elementAt(i);
							multiVec.add(vi.getIData());
						}
						if(multiSelect != null)
						{
							if(viObj instanceof VmDisk)
							{
								multiSelect.updateMenubar(multiVec, menubar);
							}
							else if(viObj instanceof VmSubdisk)
							{
								// With volume detail on, subdisks are mapped to their volumes
								// using the frame's own selection field (this.selection), not the
								// event's selection; if no volumes come back, the menu stays
								// empty.
								if(((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue())
								{
									Vector volumes = VmDiskRegionBox.createVolumeSelectionFromSubdisk(this.selection);

									if(volumes != null && volumes.size() > 0)
									{
										Vector vi_volumes = new Vector();

										for(int i = 0; i < volumes.size(); i++)
										{
											VmObject vmObj = (VmObject)volumes.elementAt(i);
											vi_volumes.add(vmObj.getIData());
										}

										multiSelect.updateMenubar(vi_volumes, menubar);
									}
								}
								else
									multiSelect.updateMenubar(multiVec, menubar);
							}
						}
					}
					else
					{
						if(menuc != null)
						{
							if(viObj instanceof VmDisk)
							{
								menuc.update(viObj.getIData(), menubar);
							}
							else if(viObj instanceof VmSubdisk)
							{
                                VmVolume vol;
								if(((Boolean)VxVmCommon.vup.get("diskViewVolumeDetail")).booleanValue())
								{
									Vector volumes = VmDiskRegionBox.createVolumeSelectionFromSubdisk(this.selection);

									if(volumes != null && volumes.size() > 0)
									{
										// Only the first mapped volume drives the single-selection
										// menu.
										vol = (VmVolume)volumes.elementAt(0);
										menuc.update(vol.getIData(), menubar);
									}
								}
								else
									menuc.update(viObj.getIData(), menubar);
							}
						}
					}
				}
			}
			catch(Exception error)
			{
				// Any exception ends the rebuild and leaves the menu enabled with whatever items
				// were added; it is logged only when debug warnings are on.
				if(Bug.DEBUGWARN)
				{
					Bug.warn("Error updating object menu");
					Bug.stackTrace(error);
				}
			}

		}
	}

	/*
	 * Build the frame whenever it is made visible.
	 */
	public void componentHidden(ComponentEvent e) {}
	public void componentMoved(ComponentEvent e) {}
	public void componentResized(ComponentEvent e) {}
	
	public void componentShown(ComponentEvent e)
	{
		buildFrame();
	}

	/**
     * If one of the user preferences changes, check if the size changed.
     */
    public void preferenceChanged(PreferenceEvent e)
    {
        super.preferenceChanged(e);
        // Reacts only to dimension events for "diskViewSize"; other preference changes are left to
        // the superclass.
        if (e instanceof VDimensionEvent &&        // in case we get an event
            "diskViewSize".equals(e.getPreferenceName()))         // from someplace else
		{
			setSize(getCurrentSize());
            invalidate();
            validate();
		}
    }

    public void preferenceAdded(PreferenceEvent e) {}

    public void preferenceRemoved(PreferenceEvent e) {}
		
	/**
	 * Get the current size of this frame. It tries to retrieve the previously
	 * saved preference size for the frame; if that fails, a default size
	 * is used.
	 */
	private final Dimension getCurrentSize()
	{
		Dimension psize;
		try
		{
			// Only an exception, such as a failed cast, falls back to 500x500; a null result from
			// the lookup is returned as is.
			psize = (Dimension)VxVmCommon.vup.get("diskViewSize");
		}
		catch (Exception e)
		{
			psize = new Dimension(500, 500);
		}
		return psize;
	}

	/**
     * Returns the preferred size for this frame, which is the same as the
     * current size of the frame (it doesn't resize itself otherwise.)
	 */
	public Dimension getPreferredSize()
	{
		return getCurrentSize();
	}

	public void cleanup()
	{
		// Detaching first stops selectionChanged from running on menus that are being released
		// below.
		if (selection != null) {
			selection.removeVmObjectSelectionChangedListener(this);
        }
		selection = null;
		dgprops  = null;
		if (menubar != null) {
			menubar.removeAll();
            menubar = null;
		}
        if (console_menu != null) {
            console_menu.cleanup();
            console_menu = null;
        }
        if (help_menu != null) {
            help_menu.cleanup();
            help_menu = null;
        }
        if (view_menu != null) {
            view_menu.cleanup();
            view_menu = null;
        }
        if (action_menu != null) {
            // The action menu has its items removed but is not given a cleanup call like the other
            // menus.
            action_menu.removeAll();
            action_menu = null;
        }

        if (panel != null) {
            panel.cleanup();
            panel = null;
        }
        
        if (disktable != null) {
            disktable.removeAllElements();
            disktable = null;
		}

		if (innerpanel != null) {
			innerpanel.cleanup();
        }
		innerpanel = null;
		glass = null;
		// The superclass cleanup runs last, after this frame's own references have been released.
		super.cleanup();
	}
    
	public void dispose()
	{
        // Releasing listeners and children before the superclass disposes the window means
        // windowClosing's dispose call also performs cleanup.
        cleanup();
		super.dispose();
	}

	private final void initFields()
	{
		// Each constructor calls this before buildFrame, so every frame gets its own selection,
		// glass pane and menu customizer.
		disktable	= null;
		selection	= new VmObjectSelection();
		glass		= new VmDndGlassPane();
		menuc		= new VxVmMenuCustomizer();
		innerpanel	= null;
	}

	public VmDiskFrame(VBaseFrame parent, VmDiskGroup dg)
	{
	    super(framename, parent, true);
		initFields();
		setFrameTitle(dg);
		// dgprops and disktable must be set before buildFrame, which reads both.
		dgprops = dg;
        disktable = dg.getDisks ();
		buildFrame();
	}

	public VmDiskFrame(VBaseFrame parent, Vector disks)
	{
	    super(framename, parent, true);
		initFields();
		setFrameTitle(disks);
		// Keeps the caller's vector rather than a copy.
		disktable = disks;
		buildFrame();
	}

	public VmDiskFrame(VBaseFrame parent, Vector disks, String title)
	{
	    super(title, parent, true);
		initFields();
		setFrameTitle(disks);
		disktable = disks;
		buildFrame();
	}

}
