/*
 * Builds and runs a window for viewing and editing attributes of the disks (LUNs) held by an
 * AnnotationModel. A "group disks by" combo box regroups a JTree of LUNs by attribute value, and
 * the LUNs selected in the tree are passed to an AttributePanel that shows and edits their
 * properties. A quick-access panel on the left holds shortcut items that select a grouping; user
 * shortcuts are loaded from preferences and can be added or deleted. The field changeCount tracks
 * pending edits: table inserts and deletes raise it, and sorting, resets, regrouping, model events
 * and tree selection lower or clear it. The constructor's order matters because later steps use
 * the bundle, the save and close actions and the shortcut panel built by earlier ones.
 */
package vrts.salloc.annotation.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import vrts.common.preferences.PrefEventFactory;
import vrts.common.preferences.PreferenceException;
import vrts.common.preferences.VPreferences;
import vrts.common.ui.VButton;
import vrts.common.ui.VComboBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VMenu;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VPopupMenu;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.border.VBorderFactory;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.gui.widgets.RolloverButton;
import vrts.salloc.annotation.AnnotationModel;
import vrts.salloc.annotation.AnnotationObject;
import vrts.salloc.annotation.PropertyObject;
import vrts.salloc.annotation.actions.CloseAction;
import vrts.salloc.annotation.actions.RefreshAction;
import vrts.salloc.annotation.actions.SaveAction;
import vrts.salloc.annotation.event.AttributesSortEvent;
import vrts.salloc.annotation.event.AttributesSortListener;
import vrts.salloc.annotation.event.ModelEvent;
import vrts.salloc.annotation.event.ModelEventListener;
import vrts.salloc.annotation.event.ResetEvent;
import vrts.salloc.annotation.event.ResetEventListener;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.qap.IQAGroup;
import vrts.salloc.common.ui.qap.IQAItem;
import vrts.salloc.common.ui.qap.QAGroup;
import vrts.salloc.common.ui.qap.QAItem;
import vrts.salloc.common.ui.qap.QAModel;
import vrts.salloc.common.ui.qap.QAMouseEvent;
import vrts.salloc.common.ui.qap.QANameAlreadyExistsException;
import vrts.salloc.common.ui.qap.QuickAccessPanel;
import vrts.salloc.common.ui.qap.prefhandler.ListHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;

public class AttributeManagementWindow extends VBaseFrame implements ModelEventListener, TableModelListener, AttributesSortListener, ResetEventListener, ActionListener, TreeSelectionListener 
{
    AllocatorResource bundle;
	private Frame parentFrame;
	private String serverName;
	private AnnotationModel attributeModel ;
	private AttributePanel detailView ;
	private SaveAction saveAction ;
	/**
	 * Counter of unsaved edits read through getChangeCount; table events raise it, sort events
	 * lower it, and most regrouping, reset and model events set it back to 0.
	 */
	private int changeCount ;
	private CloseAction closeAction ;
	/**
	 * LUNs currently selected in the tree. It is always emptied and refilled in place, so the
	 * instance returned by getSelectedLunList and handed to detailView stays the same object.
	 */
	private ArrayList selLunList ;
	private QAModel qaModel;
	private JTree lunTree ;
	/**
	 * Row cursor shared by the recursive expandTree calls; groupByAttribute sets it to 0 before
	 * each walk.
	 */
	private int row;
	private VPanel lunAttrPanel ;
	private QuickAccessPanel qap ;
	private boolean isVisible;
	private VPopupMenu shortcutPopup ;
	/**
	 * Shortcut item under the last right click, kept so the popup's delete action knows which item
	 * to remove.
	 */
	private IQAItem selectedItem ;
	private JMenuItem  delMenu ;
	VComboBox attrList ;
	AbstractAction saveShortcutAction ;
	private AllocatorRequestHandler allocReqHandler;

	/**
	 * The order of the build steps matters. closeAction must exist before initMenuBar adds it to
	 * the File menu. initMenuBar creates saveShortcutAction, which getGrpByPanel binds to its
	 * button. initQAP must run before the combo selection below, because selecting there can reach
	 * changeLunTreeAsPerNewSelection, which reads qap.
	 */
	private final void init()
	{
		selLunList = new ArrayList() ;

		getContentPane().setLayout(new BorderLayout());
		closeAction = new CloseAction(this) ;
		initMenuBar() ;
		JSplitPane lunListPane = getLunListPane() ;

		initPopupMenu() ;
		VPanel grpByPanel = getGrpByPanel() ;
		lunAttrPanel = new VPanel(new BorderLayout()) ;
		lunAttrPanel.add(lunListPane, BorderLayout.CENTER) ;
		lunAttrPanel.add(grpByPanel, BorderLayout.NORTH) ;
		initQAP() ;
		getContentPane().add(qap, BorderLayout.WEST) ;
		getContentPane().add(lunAttrPanel, BorderLayout.CENTER) ;
		getContentPane().add(getBtnPanel(), BorderLayout.SOUTH) ;
		 
		 
		// Starts with the flat "all disks" grouping. Through the combo's action listener this also
		// builds the tree and re-selects the LUNs already in selLunList.
		attrList.setSelectedItem(bundle.getString("ALL_DISKS")) ;	

		setTitle(bundle.getString("ATTRIBUTE_MGNMT_WINDOW")+'-'+serverName) ;
		pack() ;
		setLocation(parentFrame.getLocation()) ;
		
                setIconImage(new ImageIcon(getClass().getResource(bundle.getString("LUN_GIF"))).getImage());
          
		// The frame does not close by itself; the listener below routes the title-bar close
		// through closeAction, just like the File menu's Close.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		addWindowListener ( new WindowAdapter() {
	 			/** Called when window is closing. */
	 			public final void windowClosing(java.awt.event.WindowEvent event)
		 		{
                                    closeAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST, bundle.getString("ACTION_PERFORMED"))) ;
		 		}
	 	}) ;
        }


	/**
	 * Builds the top strip: a label, the group-by combo box and a save-shortcut button. The
	 * combo's entries come from getAttributeNameList, and choosing one regroups the tree.
	 */
	private final VPanel getGrpByPanel()
	{
		VPanel panel = new VPanel(new FlowLayout(FlowLayout.LEFT)) ;
		VLabel label = new VLabel(bundle.getString("GROUP_DISKS_BY_LABEL")) ;
		TreeSet attrSet = getAttributeNameList() ;
		attrList = new VComboBox(attrSet.toArray()) ;
		AccessibleContext cntxt = attrList.getAccessibleContext() ;
		cntxt.setAccessibleName(bundle.getString("GROUP_DISKS_BY")) ;
		cntxt.setAccessibleDescription(bundle.getString("GROUP_DISKS_BY_DESCRIPTION")) ;
		attrList.addActionListener(new ActionListener() 
  		{
			public final void actionPerformed(ActionEvent ae) 
			{
          			changeLunTreeAsPerNewSelection() ;
  			}
        	}) ;

	 	VButton saveShortcutBtn = new VButton() ;
		// saveShortcutAction was created by initMenuBar, so the button and the Tools menu item
		// share one enabled state.
		saveShortcutBtn.setAction(saveShortcutAction) ;
		saveShortcutBtn.setText(bundle.getString("SAVE_SHORTCUT")) ;
		cntxt = saveShortcutBtn.getAccessibleContext() ;		
		cntxt.setAccessibleName(bundle.getString("SAVE_SHORTCUT")) ;
		cntxt.setAccessibleDescription(bundle.getString("SAVE_SHORTCUT")) ;

		panel.add(label) ;
		panel.add(attrList) ;
		panel.add(saveShortcutBtn) ;
		panel.setBorder(VBorderFactory.createEtchedBorder()) ;
		return panel ;

	}


	/**
	 * Builds the left tree of LUNs under a single All-Disks node with the root hidden, next to the
	 * AttributePanel in a split pane. If any LUNs exist, it preselects the first one.
	 */
	private final JSplitPane getLunListPane()
        {
		VPanel lunListPanel = new VPanel() ;
		lunListPanel.setLayout(new BorderLayout()) ;
                ImageIcon lunIcon = new ImageIcon(getClass().getResource(bundle.getString("LUN_GIF"))) ;
		lunTree = new JTree() ;
		AccessibleContext cntxt = lunTree.getAccessibleContext() ;
      		cntxt.setAccessibleName(bundle.getString("DISKS")) ;
      		cntxt.setAccessibleDescription(bundle.getString("LUN_TREE_DESCRIPTION")) ;

		DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer() ;
		renderer.setLeafIcon(lunIcon) ;
		lunTree.setCellRenderer(renderer) ;
                // Discontiguous selection lets the user pick several LUNs or group nodes at once;
                // valueChanged merges them into selLunList.
                lunTree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		DefaultMutableTreeNode root = new DefaultMutableTreeNode() ;
		DefaultMutableTreeNode allDisks = new DefaultMutableTreeNode("All-Disks") ;
		ArrayList attrObjList = attributeModel.getAnnotationObjects() ;
		for (Iterator itr = attrObjList.iterator(); itr.hasNext(); )
		{
			AnnotationObject anObj = (AnnotationObject) itr.next() ;
			allDisks.add(new DefaultMutableTreeNode(anObj)) ;
		}
		root.add(allDisks) ;
		
		// Create the tree model.
        	DefaultTreeModel model = new DefaultTreeModel(root);
		lunTree.setModel(model) ;
		model.reload() ;
		// From here on every selection change reaches valueChanged, which reads detailView. That
		// is why detailView is built before the first LUN is selected below.
		lunTree.addTreeSelectionListener(this) ;
		
		lunTree.setRootVisible(false) ;

		VScrollPane lunTreeScrollPane = new VScrollPane(lunTree) ;
                lunTreeScrollPane.setPreferredSize(new Dimension(200, 400));
		lunListPanel.add(lunTreeScrollPane, BorderLayout.CENTER) ;	
		
		
		detailView = new AttributePanel(attributeModel) ;
		detailView.addAttributesSortListener(this) ;
		detailView.addResetEventListener(this) ;
		if (attrObjList.size() > 0)
		{
			AnnotationObject firstLun = (AnnotationObject)attrObjList.get(0) ;
			DefaultMutableTreeNode defMutObj = (DefaultMutableTreeNode) allDisks.getChildAt(0) ;
			TreePath tp = new TreePath(defMutObj.getPath()) ;
			lunTree.setSelectionPath(tp) ;
			// removeAll with the list itself empties it without replacing the instance.
			selLunList.removeAll(selLunList) ;
			selLunList.add(firstLun) ;
			detailView.setLunList(selLunList);	
			
		}

		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, lunListPanel, detailView) ;
                splitPane.setPreferredSize(new Dimension(700, 400));
		splitPane.setOneTouchExpandable(true) ;
		return splitPane ;
        }


	/**
	 * Returns the group-by choices: the localized "all disks" label plus the name of each property
	 * key found on any LUN, with duplicates dropped through a HashSet and sorted by the TreeSet's
	 * natural String order. Example: LUNs with keys {Tier, Owner} and {Tier} give the label plus
	 * Owner and Tier. A null LUN list gives only the label.
	 */
	private final TreeSet getAttributeNameList()
	{
		ArrayList annoList = attributeModel.getAnnotationObjects() ;
		ArrayList nameList = new ArrayList() ;
		HashSet nameSet = new HashSet() ;
		nameList.add(bundle.getString("ALL_DISKS")) ;
		if (annoList != null)
		{
			for (Iterator itr = annoList.iterator(); itr.hasNext(); )
			{
				AnnotationObject anObj = (AnnotationObject) itr.next() ;
        			HashMap propMap = anObj.getProperties() ;
				for (Iterator itr1 = propMap.keySet().iterator(); itr1.hasNext(); )
				{
					Object obj = itr1.next() ;
					nameSet.add(obj.toString()) ;
				}
			}
			nameList.addAll(nameSet) ;
		}
		TreeSet treeSet = new TreeSet(nameList) ;
		return treeSet ;
	}

	/**
	 * Builds the shortcut panel model: one group holding four system items (all disks, DiskGroup,
	 * Enclosure, VendorName) followed by a user item for each name stored under the "shortcuts"
	 * preference.
	 */
	private final void initQAP()
	{
		qaModel = new QAModel(bundle.getString("LUN32_GIF"));
		try
		{
			VPreferences prefs = VPreferences.getUserPreferences("allocator", "annotation") ;
			// The stored value is read back as an ArrayList; the static block registers a list
			// handler for that type with the preference layer.
			ArrayList list = (ArrayList) prefs.get("shortcuts") ;
			
			IQAGroup restoreGroup = new QAGroup(bundle.getString("HIDDEN")) ;
			
			IQAItem allDisksItem = new QAItem(bundle.getString("ALL_DISKS"), QAItem.SYSTEMITEM, bundle.getString("LUN32_GIF")) ;
			IQAItem diskGroupItem = new QAItem("DiskGroup", QAItem.SYSTEMITEM, bundle.getString("DG_GIF")) ;
			IQAItem enclosureItem = new QAItem("Enclosure", QAItem.SYSTEMITEM, bundle.getString("ENCL_GIF")) ;
			IQAItem vendorNameItem = new QAItem("VendorName", QAItem.SYSTEMITEM, bundle.getString("VENDOR_GIF")) ;
				
			restoreGroup.addItem(allDisksItem) ;
			restoreGroup.addItem(diskGroupItem) ;
			restoreGroup.addItem(enclosureItem) ;
			restoreGroup.addItem(vendorNameItem) ;
			
			// With no saved preference, the list is null and only the system items are added.
			if (list != null)
			{
				for (Iterator it = list.iterator() ; it.hasNext() ;)
				{
					String shortcut = it.next().toString();
					IQAItem userItem = new QAItem(shortcut, QAItem.USERITEM, bundle.getString("USRCREATEDCAT_GIF")) ;
					restoreGroup.addItem(userItem) ;
						
				}	
			}	
				
			qaModel.addGroup(restoreGroup) ;
			 
		}
		catch (QANameAlreadyExistsException e) { e.printStackTrace(System.out) ; }
		qap = new QuickAccessPanel(qaModel) ;
		AccessibleContext cntxt = qap.getAccessibleContext() ;
		cntxt.setAccessibleName(bundle.getString("SHORTCUTS")) ;
		cntxt.setAccessibleDescription(bundle.getString("QAP_DESCRIPTION")) ;
		// The group UI is hidden, so the panel shows just the items of the active group.
		qap.setGroupUIVisible(false) ;
		qap.addActionListener(this) ;
		qap.addMouseListener(new MouseAdapter()
		{
			public final void mouseClicked(MouseEvent e)
			{
				int mods = e.getModifiers() ;
				// The modifiers must equal BUTTON3_MASK exactly, so only a plain right click opens
				// the popup; a right click with Shift or Ctrl held does not.
				if (mods == MouseEvent.BUTTON3_MASK)
				{
					if (e instanceof QAMouseEvent)
					{
						final QAMouseEvent qev = (QAMouseEvent)e ;
						selectedItem = qev.getEventSource() ;
						// Only user-created shortcuts may be deleted; system items get the menu
						// entry disabled.
						if (selectedItem.getType() == QAItem.USERITEM)
						    delMenu.setEnabled(true) ;
						else
						    delMenu.setEnabled(false) ;
						shortcutPopup.show(qev.getComponent(),
                                                e.getX(),e.getY());
					}
				}
			}
		}) ;
	}

	/**
	 * Builds the right-click menu for shortcuts. Its single Delete entry asks for confirmation and
	 * then removes selectedItem from the panel's active group.
	 */
	private final void initPopupMenu()
	{
		shortcutPopup = new VPopupMenu() ;
		AccessibleContext cntxt = shortcutPopup.getAccessibleContext() ;
		cntxt.setAccessibleName(bundle.getString("DELETE_SHORTCUT_TITLE")) ;
		cntxt.setAccessibleDescription(bundle.getString("DELETE_SHORTCUT_TITLE")) ;
		AbstractAction delAction = new AbstractAction() 
               	{
                           public final void actionPerformed(ActionEvent evt)
                           {
				int ret = VOptionPane.showConfirmDialog(AttributeManagementWindow.this , bundle.getString("DELETE_SHORTCUT_CONFIRMATION"), bundle.getString("DELETE_SHORTCUT_TITLE"), VOptionPane.YES_NO_OPTION) ;
				if (ret == VOptionPane.YES_OPTION)
				{
					IQAGroup actGrp = qap.getActiveGroup() ;
					if (selectedItem != null)
						actGrp.removeItem(selectedItem) ;
				}
                           }
              	};
		delMenu = shortcutPopup.add(delAction) ;
		delMenu.setText(bundle.getString("DELETE_SHORTCUT")) ;
		delMenu.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("DELETE_MNEMONIC"))) ;
	}

	/**
	 * Builds the File, Tools and Help menus and a toolbar holding only a refresh button. The same
	 * RefreshAction instance backs the Tools menu entry and the toolbar button.
	 */
	private final void initMenuBar()
	{
		JMenuBar menuBar = new JMenuBar() ;
		VMenu file = new VMenu(bundle.getString("FILE")) ;
	 	file.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("FILE_MNEMONIC"))) ;
 		file.add(closeAction).setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("CLOSE_MNEMONIC"))) ;

          
        	VMenu tools = new VMenu(bundle.getString("TOOLS")) ;
        	tools.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("TOOLS_MNEMONIC"))) ;
		saveShortcutAction = new AbstractAction(bundle.getString("SAVE_SHORTCUT"))
                {
        		// Adds a user shortcut named after the current group-by choice and then disables
        		// itself; changeLunTreeAsPerNewSelection enables it again when a choice without a
        		// shortcut is made.
        		public final void actionPerformed(ActionEvent ae)
			{
				Object attrObj = attrList.getSelectedItem() ;
				if (attrObj == null)
					return ;
				String attrName = attrObj.toString() ;
				QAItem userItem = new QAItem(attrName, QAItem.USERITEM, bundle.getString("USRCREATEDCAT_GIF")) ;
				addShortcut(userItem) ;
				saveShortcutAction.setEnabled(false) ;
			}
                } ;
		JMenuItem shortcut = tools.add(saveShortcutAction) ;
		shortcut.setText(bundle.getString("SAVE_SHORTCUT")) ;
		shortcut.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("SAVE_SHORTCUT_MNEMONIC"))) ;
		tools.add(new JSeparator()) ;
		RefreshAction refreshAction = new RefreshAction(attributeModel, this, allocReqHandler) ;
		tools.add(refreshAction).setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("REFRESH_MNEMONIC"))) ;
          	
          	VMenu help = new VMenu(bundle.getString("HELP")) ;
        	help.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("HELP_MNEMONIC"))) ;
          	JMenuItem contents = new JMenuItem(bundle.getString("CONTENTS")) ;
		contents.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("CONTENTS_MNEMONIC"))) ;
          	contents.addActionListener(new ActionListener()
                {
                    public final void actionPerformed(ActionEvent awe)
                    {
                	AllocatorHelper.showDocument("SA_Annotation") ;
                    }
                }) ;
          	help.add(contents) ;
          
          	
          	menuBar.add(file) ;
		menuBar.add(tools) ;
          	menuBar.add(help) ;

		setJMenuBar(menuBar) ;
	
		JToolBar toolBar = new JToolBar() ;
                toolBar.setBorder(VBorderFactory.createEmptyBorder());
                toolBar.setFloatable(false) ;

		RolloverButton refreshBtn = new RolloverButton() ;
		refreshBtn.setAction(refreshAction) ;
		refreshBtn.setToolTipText(bundle.getString("REFRESH")) ;
		// The text is cleared so the toolbar button shows only the icon, with the action's name
		// kept as a tooltip.
		refreshBtn.setText("") ;
		refreshBtn.setIcon(new ImageIcon(getClass().getResource(bundle.getString("REFRESH_GIF")))) ;
		
		toolBar.add(refreshBtn) ;

		getContentPane().add(toolBar, BorderLayout.NORTH) ;
	}


	/**
	 * Builds the bottom row of Save, Save and Exit, Cancel and Help buttons. Save calls saveAction
	 * directly.
	 */
	private final VPanel getBtnPanel()
	{
	 	VPanel panel = new VPanel(new FlowLayout(FlowLayout.RIGHT));
		Insets insets = new Insets(0, 2, 0, 2) ;
        	VButton saveBtn = new VButton(bundle.getString("SAVE"));
		saveBtn.setToolTipText(bundle.getString("SAVE_TOOLTIP")) ;
		saveBtn.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("SAVE_MNEMONIC"))) ;
		AccessibleContext cntxt = saveBtn.getAccessibleContext() ;
		cntxt.setAccessibleName(bundle.getString("SAVE")) ;
		cntxt.setAccessibleDescription(bundle.getString("SAVE_TOOLTIP")) ;
        	saveBtn.addActionListener(saveAction);
		saveBtn.setMargin(insets) ;
        
	       	VButton okBtn = new VButton(bundle.getString("SAVE_AND_EXIT"));
		okBtn.setToolTipText(bundle.getString("SAVE_AND_EXIT_TOOLTIP")) ;
		okBtn.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("SAVE_AND_EXIT_MNEMONIC"))) ;
		cntxt = okBtn.getAccessibleContext() ;
		cntxt.setAccessibleName(bundle.getString("SAVE_AND_EXIT")) ;
		cntxt.setAccessibleDescription(bundle.getString("SAVE_AND_EXIT_TOOLTIP")) ;
        	okBtn.addActionListener(new ActionListener()
		{
                	public final void actionPerformed(ActionEvent ae) 
			{
				      	 saveAction.actionPerformed(new ActionEvent(parentFrame, ActionEvent.ACTION_FIRST, bundle.getString("ACTION_PERFORMED")));
				      	 // The window closes only if the save reports success; on failure it stays
				      	 // open with its edits.
				      	 if (saveAction.isIsSuccess())
				      	 {
					      // The count is zeroed before the close call, so the window no longer
					      // reports pending edits when closeAction runs.
					      changeCount = 0 ;
				      	      closeAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST, bundle.getString("ACTION_PERFORMED")));
				      	 }
            		}
        	});
		okBtn.setMargin(insets) ;

        	VButton cnclBtn = new VButton(bundle.getString("CANCEL"));
		cnclBtn.setToolTipText(bundle.getString("CANCEL_TOOLTIP")) ;
		cnclBtn.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("CANCEL_MNEMONIC"))) ;
		cntxt = cnclBtn.getAccessibleContext() ;
		cntxt.setAccessibleName(bundle.getString("CANCEL")) ;
		cntxt.setAccessibleDescription(bundle.getString("CANCEL_TOOLTIP")) ;
	 	cnclBtn.addActionListener(new ActionListener()
		{
			public final void actionPerformed(ActionEvent ae) 
			{
          			// Cancel hides and disposes the window directly without going through
          			// closeAction.
          			hide();
				dispose() ;
  			}
      	}) ;
		cnclBtn.setMargin(insets) ;

		VButton helpBtn = new VButton(bundle.getString("HELP")) ;
		helpBtn.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("HELP_MNEMONIC"))) ;
		cntxt = helpBtn.getAccessibleContext() ;
		cntxt.setAccessibleName(bundle.getString("HELP")) ;
		helpBtn.addActionListener( new ActionListener() 
		{
                     public final void actionPerformed(ActionEvent ae)
                     {
                	AllocatorHelper.showDocument("SA_Annotation") ;
                     }
              	}) ;
		helpBtn.setMargin(insets) ;

	     
	       	panel.add(saveBtn);
		panel.add(okBtn) ;
        	panel.add(cnclBtn);
		panel.add(helpBtn) ;
        
	    	return panel ;

	}
     
	/**
	 * Rebuilds selLunList from the tree selection. Selecting a LUN adds it. Selecting a group node
	 * adds its LUN children, and for two-level groupings also the LUNs under each child group.
	 * Events that only remove paths return early, leaving the list as it was.
	 */
	public void valueChanged(TreeSelectionEvent tse)
	{
		TreePath tps[] = tse.getPaths() ;
		boolean changed = true ;

		if (tps != null)
		{
			for (int i = 0 ; i < tps.length ; i++)
			{
				boolean isAdded = tse.isAddedPath(tps[i]) ;
				if (isAdded == true)	
				{
					changed = false ;
				}	
				
			}
		}

		if (changed == true)
				return ;

		JTable attrTable = detailView.getPropertiesTable() ;
		// Commits any cell edit in progress, so the table model's properties read below include
		// the value being typed.
		if (attrTable.isEditing())
		        attrTable.getCellEditor().stopCellEditing() ;
		AttributeTableModel tableModel = (AttributeTableModel) attrTable.getModel() ;
		HashSet selLunProps = new HashSet(tableModel.getLUNProperties()) ;
		// Only user properties common to the previously selected LUNs are compared against the
		// table's current property set.
		ArrayList list = attributeModel.getCommonProperties(selLunList);
   		HashSet commonProps = new HashSet();
   		PropertyObject anObj = null;
   		Iterator it = list.iterator();
   		while (it.hasNext())
   		{
   			anObj = (PropertyObject) it.next();
   			if (anObj.isIsUserProperty())
   			     commonProps.add(anObj) ;
   		}
		if (selLunProps.size() == commonProps.size())
 		{
			it = commonProps.iterator() ;
			while (it.hasNext())
			{
				Object obj = it.next() ;
				if (attributeModel.contains(selLunProps, obj) == false)
				{
					changeCount = 1 ;
					break ;
				}	
			}
 		}
		else
		     changeCount = 1 ;

		// The full current selection is read from the tree instead of the event, because the event
		// carries only the paths that changed.
		TreePath[] tp = lunTree.getSelectionPaths() ;
		int n = 0 ;
		if (tp != null)
			n = tp.length ;

		ArrayList tempLunList = new ArrayList() ;
		for (int i = 0 ; i < n ; i++)
		{
			DefaultMutableTreeNode defMutObj = (DefaultMutableTreeNode) tp[i].getLastPathComponent();
			if (defMutObj.getUserObject() instanceof AnnotationObject)
			{
				AnnotationObject selectedObj = (AnnotationObject) defMutObj.getUserObject() ;
				tempLunList.add(selectedObj) ;
			}
			else // group is selected in the jtree
			{
				int childCount = defMutObj.getChildCount() ;
				for (int j = 0 ; j < childCount ; j++)
				{
					DefaultMutableTreeNode childObj = (DefaultMutableTreeNode) defMutObj.getChildAt(j) ;
					if (!(childObj.getUserObject() instanceof AnnotationObject))// two-level group nodes
					{
						int grandchildCount = childObj.getChildCount() ;
						for (int k = 0 ; k < grandchildCount; k++)
						{
							DefaultMutableTreeNode grandchild = (DefaultMutableTreeNode) childObj.getChildAt(k) ;
							AnnotationObject anO = (AnnotationObject) grandchild.getUserObject() ;
							tempLunList.add(anO) ;
						}
						continue;
					}
					AnnotationObject anO = (AnnotationObject) childObj.getUserObject() ;
					tempLunList.add(anO) ;
				}
			}
		}
		if (tempLunList != null)
		{
			// Cleared and refilled in place so detailView and callers keep the same list instance.
			selLunList.removeAll(selLunList) ;
			selLunList.addAll(tempLunList) ;
			detailView.setLunList(selLunList) ;
		}
		changeCount = 0 ;
		validate();
	    	repaint();
			

	}

	/**
	 * Called when the model is reloaded. It rebuilds the flat All-Disks tree, selects the first
	 * LUN, refills the group-by combo from the new property names and chooses "all disks" again.
	 */
	public void modelRefreshed(ModelEvent e)
	{
		changeCount = 0 ;	
		DefaultMutableTreeNode root = new DefaultMutableTreeNode() ;
		DefaultMutableTreeNode allDisks = new DefaultMutableTreeNode("All-Disks") ;
		ArrayList attrObjList = attributeModel.getAnnotationObjects() ;
		for (Iterator itr = attrObjList.iterator(); itr.hasNext(); )
		{
			AnnotationObject anObj = (AnnotationObject) itr.next() ;
			allDisks.add(new DefaultMutableTreeNode(anObj)) ;
		}
		root.add(allDisks) ;
		
		// Create the tree model.
        	DefaultTreeModel model = new DefaultTreeModel(root);
		lunTree.setModel(model) ;
		model.reload() ;
		
		if (attrObjList.size() > 0)
		{
			AnnotationObject firstLun = (AnnotationObject)attrObjList.get(0) ;
			DefaultMutableTreeNode defMutObj = (DefaultMutableTreeNode) allDisks.getChildAt(0) ;
			TreePath tp = new TreePath(defMutObj.getPath()) ;
			lunTree.setSelectionPath(tp) ;
			selLunList.removeAll(selLunList) ;
			selLunList.add(firstLun) ;
			detailView.setLunList(selLunList);	
		}
		TreeSet attrSet = getAttributeNameList() ;
		attrList.removeAllItems();
		for (Iterator itr = attrSet.iterator(); itr.hasNext(); )
			attrList.addItem(itr.next()) ;
		// getAttributeNameList always includes the "all disks" label, so this test holds whenever
		// the set was built.
		if (attrSet.size()>0)
			attrList.setSelectedItem(bundle.getString("ALL_DISKS")) ;	
	}


	public ArrayList getSelectedLunList()
        {
        	return selLunList ;
        }

	
	public JTable getPropertiesTable()
	{
		return detailView.getPropertiesTable();
	}
	
	
	public ArrayList getLUNProperties()
	{
		return detailView.getLUNProperties();
	}		

	/**
	 * Counts a pending edit for each single-row insert while the table has properties, and for
	 * each delete event of any size. Example: adding one property row fires INSERT with first ==
	 * last == that row, raising the count by one.
	 */
	public void tableChanged(TableModelEvent tme)
	{
		int first = tme.getFirstRow() ;
		int last = tme.getLastRow() ;
                AttributeTableModel tableModel = detailView.getPropertyTableModel() ;
		if ((tme.getType() == TableModelEvent.INSERT) && (tableModel.getLUNProperties().size() > 0) && (first == last))
		{ 
			changeCount++ ;
			
		}
		else if ((tme.getType() == TableModelEvent.DELETE))
		{
			changeCount++ ;
			
		}

	}


	/**
	 * Lowers the count by one but never below zero. Example: 1 becomes 0, and 0 stays 0.
	 */
	public void sortOrderChanged(AttributesSortEvent ase)
	{
		if (changeCount > 0)
			changeCount-- ;
			
	}


	public int getChangeCount()
	{
		return changeCount ;
	}			

	public void setChangeCount(int n)
	{
		changeCount = n ;
	}

	public void reset(ResetEvent re)
	{
		changeCount = 0;
	}

	/**
	 * Handles a click on a shortcut item. If its name is an entry of the group-by combo, it
	 * selects that entry, which regroups the tree. If it is not, it offers to delete the shortcut,
	 * which system items refuse with a warning.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		final IQAItem selectedItem = (IQAItem)ae.getSource() ;
		String attrName = selectedItem.getName() ;
		DefaultComboBoxModel model = (DefaultComboBoxModel)attrList.getModel() ;
		
                int index = model.getIndexOf(attrName) ;
		if (index == -1)
		{
			int ret = VOptionPane.showConfirmDialog(this , bundle.getString("NO_LUNS_WITH_SAID_PROPERTY"), bundle.getString("DELETE_SHORTCUT_TITLE"), VOptionPane.YES_NO_OPTION) ;
			if (ret == VOptionPane.YES_OPTION)
			{
				if (selectedItem.getType() == QAItem.SYSTEMITEM)
				{
					VOptionPane.showMessageDialog(this, AllocatorUMIResource.getUMIMessage("WARNING.CANNOT_DELETE_SYSTEM_SHORTCUT"), AllocatorUMIResource.getProductName(), VOptionPane.WARNING_MESSAGE);
					return;
				}
				deleteShortcut(attrName) ;
			}
		}
		else
		{
			attrList.setSelectedItem(attrName) ;
		}

	}

	/**
	 * Walks the subtree in pre-order, expanding and scrolling to the row at the shared counter and
	 * advancing it once per node visited. The caller must reset row first.
	 */
	private final void expandTree(DefaultMutableTreeNode obj)
	{
	   	lunTree.scrollRowToVisible(row);
		lunTree.expandRow(row);
		row++;
		int count = obj.getChildCount();
		if (count == 0)
			return ;
		for (int i = 0 ; i < count ; i++)
			expandTree((DefaultMutableTreeNode)obj.getChildAt(i));
	}

	public SaveAction getSaveAction()
	{
		return saveAction ;
	}

	public CloseAction getCloseAction()
	{
		return closeAction ;
	}

	/**
	 * Adds the item to the active group; a name that already exists is only printed, and the group
	 * is left unchanged.
	 */
	public void addShortcut(IQAItem shortcutObj)
	{
		IQAGroup activeGrp = qap.getActiveGroup() ;
		try
		{	
			activeGrp.addItem(shortcutObj) ;
		}
		catch (QANameAlreadyExistsException e) { e.printStackTrace(System.out) ; }
	}

	public void deleteShortcut(IQAItem shortcutObj)
	{
		IQAGroup activeGrp = qap.getActiveGroup() ;
		if (shortcutObj != null)
			activeGrp.removeItem(shortcutObj) ;
	}
	
	/**
	 * Looks the shortcut up by name and removes it; if no item has that name, nothing happens.
	 */
	public void deleteShortcut(String attrName)
	{
		IQAGroup activeGrp = qap.getActiveGroup() ;
		IQAItem attrShortcut = activeGrp.getItem(attrName) ;
		if (attrShortcut != null)
			activeGrp.removeItem(attrShortcut) ;
	}

	/**
	 * Rebuilds the tree for a grouping. "All disks" gives one node with every LUN. Any other
	 * attribute gives one node per distinct value string under the attribute node, with a LUN
	 * placed under each of its values, and an Others node for LUNs lacking the attribute or its
	 * values. Example: A={gold}, B={gold,silver}, C without it gives gold[A,B], silver[B],
	 * Others[C].
	 */
	public void groupByAttribute(String attrName)
	{
		ArrayList attrObjList = attributeModel.getAnnotationObjects() ;
		DefaultMutableTreeNode root = new DefaultMutableTreeNode() ;
		if (attrName.equals(bundle.getString("ALL_DISKS")))
		{
			DefaultMutableTreeNode allDisks = new DefaultMutableTreeNode(bundle.getString("ALL_DISKS")) ;
			for (Iterator itr = attrObjList.iterator(); itr.hasNext(); )
			{
				AnnotationObject anObj = (AnnotationObject) itr.next() ;
				allDisks.add(new DefaultMutableTreeNode(anObj)) ;
			}
			root.add(allDisks) ;
		}
		else
		{
			DefaultMutableTreeNode attrNode = new DefaultMutableTreeNode(attrName) ;
			DefaultMutableTreeNode othersNode = new DefaultMutableTreeNode(bundle.getString("OTHERS")) ;		
			HashMap nodeMap = new HashMap() ;
			for (Iterator itr = attrObjList.iterator(); itr.hasNext(); )
			{
				AnnotationObject anObj = (AnnotationObject) itr.next() ;
				if (!anObj.isValidAttribute(attrName) )
				{
					// no such attribute in the LUN: put it under the Others node
					othersNode.add(new DefaultMutableTreeNode(anObj)) ;
					continue ;
				}
					
				PropertyObject propObj = anObj.getProperty(attrName) ;
				HashSet attrValSet = propObj.getPropertyValues();
		    
				// A property present with no value set also sends the LUN to Others.
				if (attrValSet == null)
				{
					othersNode.add(new DefaultMutableTreeNode(anObj)) ;
					continue;
				}
				for(Iterator itr1 = attrValSet.iterator() ; itr1.hasNext() ;)
				{
					Object o = itr1.next() ;
					String propStr = o.toString() ;
					DefaultMutableTreeNode nodeObj = (DefaultMutableTreeNode)nodeMap.get(propStr) ;
					if (nodeObj == null)
					{
						nodeObj = new DefaultMutableTreeNode(propStr) ;
						nodeMap.put(propStr, nodeObj) ;
					}
					nodeObj.add(new DefaultMutableTreeNode(anObj)) ;
				}
			}
			// Value nodes are attached in HashMap iteration order, so their order under the
			// attribute node is not sorted.
			for (Iterator itr2 = nodeMap.keySet().iterator() ; itr2.hasNext() ;)
			{
				Object o = itr2.next() ; 
				DefaultMutableTreeNode nodeObj = (DefaultMutableTreeNode)nodeMap.get(o.toString()) ;
				attrNode.add(nodeObj) ;
			}
			root.add(attrNode) ;
			// Others is added only when it has children, so it does not appear when every LUN has
			// the attribute.
			if (othersNode.getChildCount()>0)
			root.add(othersNode) ;
		}
		DefaultTreeModel treeModel = new DefaultTreeModel(root) ;
		lunTree.setModel(treeModel) ;
		lunTree.setRootVisible(false) ;
		treeModel.reload() ;
		row = 0 ;
		expandTree(root) ;
		if (lunTree.getRowCount() > 1)
		     lunTree.scrollRowToVisible(0);
	}

	/**
	 * Applies attribute additions and deletions from the model. A deleted name leaves the combo
	 * and the shortcuts only if no LUN still has it. When names are added, the combo is refilled
	 * from a fresh name list plus any new names, the tree is regrouped, and the earlier combo
	 * choice is restored.
	 */
	public void modelChanged(ModelEvent e)
	{
		changeCount = 0 ;
		HashSet delAttrSet = e.getDelAttributes() ;
		HashSet addAttrSet = e.getAddedAttributes() ;
		Object prevSel = attrList.getSelectedItem() ;
		DefaultComboBoxModel model = (DefaultComboBoxModel)attrList.getModel() ;
		if (delAttrSet != null)
		{
			for (Iterator it = delAttrSet.iterator(); it.hasNext(); )
			{
				PropertyObject propObj = (PropertyObject) it.next() ;
				String propName = propObj.getPropertyName() ;
				// The same property name may still exist on other LUNs, so a name is dropped only
				// once the model no longer knows it.
				if ( ! attributeModel.isValidProperty(propName) )
				{
					model.removeElement(propName) ;
					deleteShortcut(propName) ;
				}
			}
		}
                if (addAttrSet != null)
                {
                        TreeSet propSet = getAttributeNameList() ;
                        for (Iterator it = addAttrSet.iterator(); it.hasNext(); )
                        {
                                PropertyObject propObj = (PropertyObject) it.next() ;
                                String propName = propObj.getPropertyName() ;
				// skip properties already in the group-by list to avoid duplicates
				int ind = model.getIndexOf(propName) ;
				if ( ind  == -1 )
					propSet.add(propName) ;
			}
			// Refilling the combo can fire its action listener; the tree is regrouped again below
			// either way.
			attrList.removeAllItems();
			for (Iterator itr = propSet.iterator(); itr.hasNext(); )
				attrList.addItem(itr.next()) ;
			
                }
		changeLunTreeAsPerNewSelection() ;
		attrList.setSelectedItem(prevSel) ;
	}

	/**
	 * Regroups the tree for the combo's current item, enables save-shortcut only when no shortcut
	 * has that name, and then re-selects the nodes for the LUNs that were selected before. The
	 * selection step passes back through valueChanged.
	 */
	private final void changeLunTreeAsPerNewSelection()
	{
		Object selnObj = attrList.getSelectedItem() ;
		if (selnObj == null)
			return ;
		Object attrName = selnObj.toString() ;
		groupByAttribute((String)attrName) ;
		IQAItem attrShortcut = qap.getActiveGroup().getItem(attrName.toString()) ;
		if (attrShortcut == null)
			saveShortcutAction.setEnabled(true) ;
		else
			saveShortcutAction.setEnabled(false) ;

		changeCount = 0;
		
		int n = 0 ;
		if (selLunList != null)
			n = selLunList.size();
		// One path per previously selected LUN, looked up in the freshly built tree.
		TreePath[] tp = new TreePath[n]  ;

		DefaultTreeModel treeModel = (DefaultTreeModel) lunTree.getModel() ;
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)treeModel.getRoot() ;

		for (int i = 0 ; i < n ; i++)
		{
			AnnotationObject anntnObj = (AnnotationObject) selLunList.get(i) ;
			DefaultMutableTreeNode retNode = getNodeForAnnotationObject(root, anntnObj) ;
			if (retNode != null)
				tp[i] = new TreePath(retNode.getPath()) ;
			
		}
		lunTree.setSelectionPaths(tp) ;
	}
	
	/**
	 * Depth-first search for the first leaf whose user object equals anObj. A LUN listed under
	 * several value nodes is found only under the first one in child order. Empty group nodes are
	 * leaves too, but their String user object never equals a LUN.
	 */
	private final DefaultMutableTreeNode getNodeForAnnotationObject(DefaultMutableTreeNode node, AnnotationObject anObj)
	{
		if (anObj == null)
			return null ;

		if (node == null)
		{
			return null;		
		}
		
		int childcount = node.getChildCount();
		if (childcount == 0)
		{
			Object userObj  = node.getUserObject();
			if (userObj.equals(anObj) )
				return node ;
			return null ;
		}

		else
		{
			for (int i = 0 ; i < childcount; i++)
			{
				DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) node.getChildAt(i) ;
				DefaultMutableTreeNode retNode = getNodeForAnnotationObject(childNode, anObj) ;
				if (retNode != null)
					return retNode;
			}
		}
	
		return null;			
	}

	public QAModel getQaModel()
	{
		return qaModel ;
	}
	
	/**
	 * Undoes the list-handler registration made by the static block; a PreferenceException is
	 * ignored.
	 */
	public void unRegisterClasses()
	{		
		try
		{		
		    PrefEventFactory.unregisterClass(Vector.class);		    
		    PrefEventFactory.unregisterClass(ArrayList.class);
		} catch(PreferenceException e)
		{
		}
	}
	
	/**
	 * Selects the model's LUNs whose unique identifier matches any requested LUN, in the model's
	 * order and as the model's own instances. Example: model X,Y,Z and request ids X,Z give [X,Z].
	 * A null request, or a null model list, returns without any change.
	 */
	public void setSelectedLuns(ArrayList lunList)
	{
		if (lunList == null)
		     return ;
		ArrayList allLuns = attributeModel.getAnnotationObjects() ;
		if (allLuns != null)
		{
			selLunList.removeAll(selLunList) ;
			for (Iterator itr = allLuns.iterator(); itr.hasNext() ;)
			{
				boolean isMatching = false ;
				AnnotationObject anObj = (AnnotationObject)itr.next() ;
				String uid = anObj.getUniqueIdentifier() ;
				for (Iterator lunItr = lunList.iterator(); lunItr.hasNext();)
				{
					AnnotationObject requestedObj = (AnnotationObject) lunItr.next() ;
					String uniqId = requestedObj.getUniqueIdentifier() ;
					if (uniqId.equals(uid))
					     isMatching = true ;
				}
				if (isMatching == true)
					selLunList.add(anObj) ;
			}
		}
		else
			return ;
		detailView.setLunList(selLunList);	
		changeLunTreeAsPerNewSelection();

	}

	
	private final void initBundle() 
        {
		bundle=AllocatorLocalizedResource.getBundle ("vrts/salloc/i18n/AllocatorResourceBundle");	
	}
	
	/**
	 * Sets up the bundle and data fields, registers for model events and creates saveAction before
	 * init, because init builds the Save buttons around saveAction.
	 */
	public AttributeManagementWindow( Frame f, String serverNm, AnnotationModel attributeModel, AllocatorRequestHandler reqHndlr)
	{
		initBundle() ;
		parentFrame = f;
		serverName = serverNm ;
		this.attributeModel = attributeModel ;
		
		ArrayList l = attributeModel.getAnnotationObjects() ;
		for (Iterator itr = l.iterator(); itr.hasNext(); )
		{
				AnnotationObject anObj = (AnnotationObject) itr.next() ;
		}
		allocReqHandler  = reqHndlr;
		changeCount = 0;
		// The window listens to the model from construction on, which is how modelChanged and
		// modelRefreshed reach it.
		attributeModel.addModelEventListener(this) ;
		saveAction = new SaveAction(this, attributeModel) ;
		init();
		changeCount = 0;
	
	}

	/**
	 * Runs once when the class loads, registering a ListHandler for Vector and ArrayList so
	 * list-valued preferences such as "shortcuts" can be stored and read back.
	 */
	static 
	{
			try
               {
                    PrefEventFactory.registerClass(Vector.class, "vector", new ListHandler());
                    PrefEventFactory.registerClass(ArrayList.class, "arraylist", new ListHandler());
               }
               catch(PreferenceException e)
               {
                    e.printStackTrace(System.out);
               }
	}
}
