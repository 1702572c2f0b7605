/*
 * Presents a panel where the user chooses which disks, volumes, volume sets or storage pools of a
 * disk group to split off into a new group, and builds the matching split operation. The
 * constructor loads the group's objects and removes allocator entries, then build() lays out the
 * controls. The selected radio button decides which vector fills the left list of the two-list
 * panel, and how getSelecteddisks derives the disks from the right list. validateData checks the
 * input, asks for confirmation if a volume is open, runs a verify pass when EMC is running, and
 * then calls createSplitOperation. getSelecteddisks rebuilds the shared selecteddisks vector, so
 * it has to run before the operation is built from that vector.
 */
package vrts.vxvm.ce.gui.dgtasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.frame.VBaseFrame;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VButton;
import vrts.onegui.vm.widgets.VButtonGroup;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.util.resource.VLocalizedResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.voldisk.VoldiskView;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupSplit;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmStoragePool;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * The dialog field is the only outward channel: it gets action-enable signals, the target name,
 * flags and the finished split operation.
 */
class SplitDGCP extends VContentPanel implements ActionListener {
  private VBaseFrame parent;
  private VmSplitDiskGroupDialog dialog;
  private VoldiskView voldiskPanel;
    
  // new GUI components
  private List2ListPanel list2list;

  // config-db data
  private IData dataObj;
  /**
   * Taken from the source group in the constructor and passed as the group name to each split
   * operation.
   */
  private String sdgName;
  /**
   * Filled only by validateData from the trimmed text field, so it holds nothing useful before the
   * first validation.
   */
  private String tdgName;
  private VmDiskGroup sourceDG;
  /**
   * These four vectors are loaded from the source group in the constructor; allocator entries are
   * removed from disks, volumes and volume sets, but not from storage pools.
   */
  Vector disks;
  Vector volumes;
  Vector vsets;
  Vector storagePools;
  /**
   * Shared result buffer: getSelecteddisks clears and refills this same vector in place, so any
   * reference handed out earlier is rewritten by the next call.
   */
  Vector selecteddisks;

  // name, target diskgroup, expand items, operation label
  private VLabel splitDG;
  private VLabel splitDG_l;
  private VLabel targetDG_l;
  private VoCheckBox cbExpand;
  private VButton dependency;
  private VoTextField tfTargetDG;
  private VoRadioButton byDisk, byVol, bySp, byVset;
  private VPanel splitPanel;
  private VButtonGroup rbGroup;
  /**
   * Set by createSplitOperation when building the operation throws; validateData returns its
   * negation.
   */
  private boolean splitOpFailed;

  // Build GUI
  public void build() {
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints con = new GridBagConstraints();
    VPanel namePanel = new VPanel( layout );

    // build disk group label
    splitDG = new VLabel( sdgName );
    splitDG_l = new VLabel(VxVmCommon.resource.getText("DiskGroupSplitWizard_DG_FOR_SPLIT"));
    targetDG_l = new VLabel(VxVmCommon.resource.getText("DiskGroupSplitWizard_DGNAME"));

    // build diskgroup field
    tfTargetDG = new VoTextField(25);
    // Any insertion or removal in the target name re-enables the dialog action, even if the field
    // becomes empty; the name itself is checked only in validateData.
    tfTargetDG.getDocument().addDocumentListener(
      new DocumentListener() {
      public final void insertUpdate( DocumentEvent e ) {
	dialog.enableDoAction( true );
      }
      public final void changedUpdate( DocumentEvent e ) { }
      public final void removeUpdate( DocumentEvent e ) {
	dialog.enableDoAction( true );
      }
    });

    // build expand checkbox
    cbExpand = new VoCheckBox( VxVmCommon.resource.getText(
			  "DiskGroupSplitWizard_MANUAL" ));
    dependency = new VButton( VxVmCommon.resource.getText(
			      "DiskGroupSplitWizard_DEPENDENCY" ));

    // namePanel uses two columns: labels go right-aligned in column 0 and values left-aligned in
    // column 1, with row advanced once per line.
    int row = 0;
    con.gridx = 0;
    con.gridy = row;
    con.gridwidth = 1;
    con.gridheight = 1;
    con.weightx = 1.0;
    con.weighty = 1.0;
    con.anchor = GridBagConstraints.EAST;
    con.fill = GridBagConstraints.NONE;
    namePanel.add( splitDG_l, con);
    con.gridx = 1;
    con.anchor = GridBagConstraints.WEST;
    // The 2-pixel left inset separates each value from its label and is reset to zero before the
    // next label.
    con.insets = new Insets( 0, 2, 0, 0 );
    namePanel.add( splitDG, con );

    row++;

    con.gridx = 0;
    con.gridy = row;
    con.anchor = GridBagConstraints.EAST;
    con.insets = new Insets( 0, 0, 0, 0 );

    namePanel.add( targetDG_l, con );
    con.gridx = 1;
    con.anchor = GridBagConstraints.WEST;
    con.insets = new Insets( 0, 2, 0, 0 );
    namePanel.add( tfTargetDG, con );

    row++;
    // gridx is still 1 from the previous row, so the checkbox and the dependency button sit under
    // the value column.
    con.gridy = row;

    namePanel.add(cbExpand, con);
    cbExpand.setSelected(true);
    cbExpand.addActionListener(this);

    row++;
    con.gridy = row;
    con.insets = new Insets(0, 0, 0, 0);
    namePanel.add(dependency, con);
    dependency.addActionListener(this);
    
    splitPanel = new VPanel( new GridBagLayout() );

    // For an allocator disk group, the disk and volume choices use alternative label texts,
    // matching the lists from which allocator objects were filtered.
    if(sourceDG.isAllocatorDiskGroup()) {
      byDisk = new VoRadioButton(VxVmCommon.resource.getText(
        "DiskGroupSplitWizard_BY_NONISP_DISK"),
        true);
      byVol = new VoRadioButton(VxVmCommon.resource.getText(
        "DiskGroupSplitWizard_BY_NONISP_VOLUMES"),
        false);
    }
    else {
      byDisk = new VoRadioButton(VxVmCommon.resource.getText(
        "DiskGroupSplitWizard_BYDISK"),
        true);
      byVol = new VoRadioButton(VxVmCommon.resource.getText(
         "DiskGroupSplitWizard_BYVOLUMES"),
         false);
    }

    byVset = new VoRadioButton(VxVmCommon.resource.getText(
       "DiskGroupSplitWizard_BYVOLUME_SET"),
       false);

    // radio button for split by storage pools, only when the group has pools
    if((storagePools != null) && (storagePools.size() > 0)) {
      Bug.log("Jdoe:Creating bySp radio button");
      bySp = new VoRadioButton(VxVmCommon.resource.getText(
         "DiskGroupSplitWizard_BYSTORAGEPOOLS"),
         false);
    }

    // The group makes the choices mutually exclusive; byDisk starts selected, which matches the
    // disk list the constructor loaded into list2list.
    rbGroup = new VButtonGroup();

    con.gridx = 0;
    con.gridy = 0;
    con.anchor = GridBagConstraints.NORTHWEST;
    con.fill = GridBagConstraints.NONE;
    splitPanel.add( byDisk, con );
    con.gridy = 1;
    splitPanel.add( byVol, con );
    con.gridy = 2;
    splitPanel.add( byVset, con );

    rbGroup.add(byVset);
    rbGroup.add(byDisk);
    rbGroup.add(byVol);


    if (bySp != null) {
      Bug.log("Jdoe: Adding sp radio button to the panel and btn group");
      rbGroup.add( bySp );
      bySp.addActionListener( this );
      // Row 3 puts the pool choice below the volume-set choice in splitPanel.
      con.gridy = 3;
      splitPanel.add( bySp, con );
    }

    byDisk.addActionListener( this );
    byVol.addActionListener( this );
    byVset.addActionListener( this );

    // gridx was reset to 0 above, so the choice panel lands in column 0 of row 4, with a 10-pixel
    // gap above it.
    con.gridy = 4;
    con.anchor = GridBagConstraints.WEST;
    con.insets = new Insets( 10, 0, 0, 0 );
    namePanel.add( splitPanel, con );

    // place items in the content panel
    con.gridx = 0;
    con.gridy = 0;
    con.anchor = GridBagConstraints.CENTER;
    con.insets = new Insets( 0, 0, 0, 0);
    // con is reused from namePanel, so its weights are still 1.0 when namePanel is placed. The
    // list panel is given weights of 100 below, so it takes most of the extra space.
    list2list.setPreferredSize(new Dimension(500, 250));

    con.anchor = GridBagConstraints.WEST;
    con.fill = GridBagConstraints.HORIZONTAL;
    con.insets = new Insets( 10, 20, 10, 20 );
    placeComponent( namePanel, con );

    con.gridy = 1;
    con.weightx = 100;
    con.weighty = 100;
    con.anchor = GridBagConstraints.CENTER;
    con.fill = GridBagConstraints.BOTH;
    con.insets = new Insets( 0, 0, 0, 0 );
    // Row 1 of the content panel; filling both directions lets the two lists grow with the dialog.
    placeComponent( list2list, con );

    // setup all accessible names, mnemonics and accessible descriptions
    // for various components
    targetDG_l.setLabelFor(tfTargetDG);		// for target diskgroup
    targetDG_l.setDisplayedMnemonic( VxVmCommon.resource.
	    getMnemonic("DiskGroupSplitWizard_DGNAME"));
    targetDG_l.getAccessibleContext().setAccessibleDescription(
	    VxVmCommon.resource.getText(
	    "DiskGroupSplitWizard_DGNAME_DESCR"));
    byDisk.setMnemonic( VxVmCommon.resource.
	    getMnemonic("DiskGroupSplitWizard_BYDISK"));
    byDisk.getAccessibleContext().setAccessibleDescription(
	    VxVmCommon.resource.getText("DiskGroupSplitWizard_BYDISK_DESCR"));
    byVol.setMnemonic( VxVmCommon.resource.
	    getMnemonic("DiskGroupSplitWizard_BYVOLUMES"));
    byVol.getAccessibleContext().setAccessibleDescription(
	   VxVmCommon.resource.getText("DiskGroupSplitWizard_BYVOLUMES_DESCR"));
    if(byVset!= null) {
    	byVset.setMnemonic( VxVmCommon.resource.
	   getMnemonic("DiskGroupSplitWizard_BYVOLUME_SET"));
    	byVset.getAccessibleContext().setAccessibleDescription(
	   VxVmCommon.resource.getText("DiskGroupSplitWizard_BYVOLUME_SET_DESCR"));
    }
    // bySp may be absent, so its accessibility setup is guarded like its creation.
    if(bySp != null) {
    	bySp.setMnemonic( VxVmCommon.resource.
	   getMnemonic("DiskGroupSplitWizard_BYSTORAGEPOOLS"));
    	bySp.getAccessibleContext().setAccessibleDescription(
       VxVmCommon.resource.getText("DiskGroupSplitWizard_BYSTORAGEPOOLS_DESCR"));
    }

    dependency.setMnemonic( VxVmCommon.resource.
	    getMnemonic("DiskGroupSplitWizard_DEPENDENCY"));
    dependency.getAccessibleContext().setAccessibleDescription(
	    VxVmCommon.resource.getText(
	    "DiskGroupSplitWizard_DEPENDENCY_DESCR"));
    cbExpand.setMnemonic( VxVmCommon.resource.
	    getMnemonic("DiskGroupSplitWizard_MANUAL"));
    cbExpand.getAccessibleContext().setAccessibleDescription(
	    VxVmCommon.resource.getText(
	    "DiskGroupSplitWizard_MANUAL_DESCR"));

  }

    /**
     * Removes allocator disks from the given vector of disks.
     */
    private final void filterOutAllocatorDisks(Vector disks) {
	// Removes through the iterator so the caller's vector can shrink during the walk. The vector
	// is changed in place, and null is ignored.
	if (disks != null) {
	    Iterator iterator = disks.iterator();
	    VmDisk disk;
	    while (iterator.hasNext()) {
		disk = (VmDisk)iterator.next();
		if (disk.isAllocatorDisk()) {
		    iterator.remove();
		}
	    }
	}
    }
    
    /**
     * Removes allocator volumes from the given vector of volumes.
     */ 
    private final void filterOutAllocatorVolumes(Vector volumes) {
	if (volumes != null) {
	    Iterator iterator = volumes.iterator();
	    VmVolume volume;
	    while (iterator.hasNext()) {
		volume = (VmVolume)iterator.next();
		if (volume.isAllocatorVolume()) {
		    iterator.remove();
		}
	    }
	}
    }
    
    /** 
     * Remove all volume sets that have allocator volumes.
     */
    private final void filterOutAllocatorVsets(Vector vsets) {
	// A volume set is dropped if any member volume is an allocator volume. For example, a set
	// holding A (normal) and B (allocator) is removed, and a set whose volume list is null is
	// kept.
	if (vsets != null) {
	    Iterator iterator = vsets.iterator();
	    VmVolumeSet vset;
	    while (iterator.hasNext()) { 
		vset = (VmVolumeSet)iterator.next();
		// if any allocator volumes, then remove the vset
		boolean removeVset = false;
		Vector vvols = vset.getVolumes();
		if (vvols != null) {
		    Iterator vit = vvols.iterator();
		    while (vit.hasNext()) {
			if (((VmVolume)vit.next()).isAllocatorVolume()) {
			    removeVset = true;
			    break;
			}
		    }
		}
		if (removeVset) {
		    iterator.remove();
		}
	    }
	}
    }


  // stype: 1 = volumes, 2 = disks, 3 = volume sets, 4 = storage pools
  public void setSource(Vector sList, int stype) {
	// stype picks the mode. The radio button is selected in code and the loader is called
	// directly, which clears both lists; sList is then placed on the selected side. For an unknown
	// stype, or a button that does not exist, nothing changes.
	if(stype == 1) {
		byVol.setSelected(true);
		setVolumesToList();
		list2list.setSelectedList(sList);
	}
	else if(stype == 2) {
		byDisk.setSelected(true);
		setDisksToList();
		list2list.setSelectedList(sList);
	}
	else if(stype == 3) {
		if(byVset != null) {
			byVset.setSelected(true);
			setVolumeSetsToList();
			list2list.setSelectedList(sList);
		}
	}
	else if(stype == 4) {
		if(bySp != null) {
			bySp.setSelected(true);
			setStoragePoolsToList();
			list2list.setSelectedList(sList);
		}
	}
  }

  /**
   * Switching modes relabels both panes, empties both sides, and reloads every available disk on
   * the left, so earlier selections are lost.
   */
  private final void setDisksToList() {
    list2list.setList1Title(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_BORDER_TITLE"));
    list2list.setList2Title(VxVmCommon.resource.getText("SELECTED_DISK_LIST_BORDER_TITLE"));
    list2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
    list2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR"));
    list2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_DISK_LIST"));
    list2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_DISK_LIST_DESCR"));
    list2list.removeList1Objects();
    list2list.removeList2Objects();
    list2list.addList1Objects(disks);
  }

	/**
	 * Private routine to set the source volumes list.
	 */
  private final void setVolumesToList()
  {
    // Volumes get the same relabel, clear and reload sequence as disks.
    list2list.setList1Title(VxVmCommon.resource.getText("AVAILABLE_VOLUME_LIST_BORDER_TITLE"));
    list2list.setList2Title(VxVmCommon.resource.getText("SELECTED_VOLUME_LIST_BORDER_TITLE"));
    list2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_VOLUME_LIST"));
    list2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_VOLUME_LIST_DESCR"));
    list2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_VOLUME_LIST"));
    list2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_VOLUME_LIST_DESCR"));
    list2list.removeList1Objects();
    list2list.removeList2Objects();
    list2list.addList1Objects(volumes);
  }

  private final void setVolumeSetsToList()
  {
    // Volume sets get the same relabel, clear and reload sequence as disks.
    list2list.setList1Title(VxVmCommon.resource.getText("AVAILABLE_VOLUME_SET_LIST_BORDER_TITLE"));
    list2list.setList2Title(VxVmCommon.resource.getText("SELECTED_VOLUME_SET_LIST_BORDER_TITLE"));
    list2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_VOLUME_SET_LIST"));
    list2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_VOLUME_SET_LIST_DESCR"));
    list2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_VOLUME_SET_LIST"));
    list2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_VOLUME_SET_LIST_DESCR"));
    list2list.removeList1Objects();
    list2list.removeList2Objects();
    list2list.addList1Objects(vsets);
  }

	/**
	 * Private routine to set the source storage pool list.
	 */
  private final void setStoragePoolsToList()
  {
    // Storage pools get the same relabel, clear and reload sequence as disks.
    list2list.setList1Title(VxVmCommon.resource.getText("AVAILABLE_SP_LIST_BORDER_TITLE"));
    list2list.setList2Title(VxVmCommon.resource.getText("SELECTED_SP_LIST_BORDER_TITLE"));
    list2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_SP_LIST"));
    list2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_SP_LIST_DESCR"));
    list2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_SP_LIST"));
    list2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_SP_LIST_DESCR"));
    list2list.removeList1Objects();
    list2list.removeList2Objects();
    list2list.addList1Objects(storagePools);
  }

	/*
	 * Resets the lists in list2list when sourceDG has changed
	 * and disks or volumes may have been added/removed to/from it.
	 */
    private final void resetListToList()
    {
        // Re-reads disks, volumes and pools directly from the source group, replacing the vectors
        // loaded by the constructor.
        disks = sourceDG.getDisks();
		volumes = VmObjectFactory.createVolumes(
			VxVmCommon.getChildren(sourceDG.getIData(), Codes.vrts_vxvm_volume ));
		storagePools = sourceDG.getStoragePools();
		
		/* Check if its changed from 0 to non zero or vice versa*/
		if (bySp == null) {
			// If pools have appeared, a pool button is built on the spot and placed in row 2 with
			// a copy of byVol's layout constraints.
			if ((storagePools != null) && (storagePools.size() > 0)) {
				GridBagConstraints gbc =
					((GridBagLayout)(splitPanel.getLayout())).getConstraints(byVol);
				bySp = new VoRadioButton( VxVmCommon.resource.getText(
					"DiskGroupSplitWizard_BYSTORAGEPOOLS"), false);
				rbGroup.add(bySp);
				bySp.addActionListener( this );
				gbc.gridy = 2;
				splitPanel.add( bySp, gbc );
				bySp.setMnemonic( VxVmCommon.resource.
					getMnemonic("DiskGroupSplitWizard_BYSTORAGEPOOLS"));
				bySp.getAccessibleContext().setAccessibleDescription(
					VxVmCommon.resource.getText("DiskGroupSplitWizard_BYSTORAGEPOOLS_DESCR"));
			}
		} else {
			// If the pools are gone, the button is detached and the field is cleared, so later
			// null checks treat pool mode as unavailable.
			if ((storagePools == null) || (storagePools.size() == 0)) {
				remove(bySp);
				bySp = null;
			}
		}
		// Both sides are emptied, then the left side is refilled for the current mode. In
		// volume-set mode the left side stays empty.
		list2list.removeList1Objects();
		list2list.removeList2Objects();
		if (byDisk.isSelected()) {
			list2list.addList1Objects(disks);
		} else if (byVol.isSelected()) {
			list2list.addList1Objects(volumes);
		} else if ((bySp != null) && (bySp.isSelected())) {
			list2list.addList1Objects(storagePools);
		}
    }

  // action performed by the radio buttons, checkbox and dependency button
  public void actionPerformed( ActionEvent e ) {
    // Every action, including toggling the checkbox, re-enables the dialog action before any
    // mode-specific handling.
    dialog.enableDoAction( true );
    // Clicking a radio button reloads the lists for that mode, which discards whatever was on the
    // selected side.
    if (e.getSource().equals(byDisk)) {
	setDisksToList();
    } else if (e.getSource().equals(byVol)) {
	setVolumesToList();
    } else if (byVset != null && e.getSource().equals(byVset)) {
        setVolumeSetsToList();
    } else if (bySp != null && e.getSource().equals(bySp)) {
	Bug.log("Jdoe: Selected sp for splitting");
	setStoragePoolsToList();
    } else if (e.getSource().equals(dependency)) {
        // Only one dependency view is kept: the previous one is disposed before a new one opens.
        // It is given the current derived disks, or null when none are selected.
        if (voldiskPanel != null) {
            voldiskPanel.dispose();
        }
		Vector infoSelecteddisks =  getSelecteddisks();
		if(infoSelecteddisks.size() > 0) {
			voldiskPanel = new VoldiskView(sourceDG, infoSelecteddisks,
				parent);
		}
		else {
    		voldiskPanel = new VoldiskView(sourceDG, null,
				parent);
		}
        voldiskPanel.setVisible(true);
    }
  }

    public void addToSelectDiskList(Vector cDisk) {
	// Collects the new disks first, then appends them. Membership is tested with equals against
	// the earlier contents only. For example, with selected [d1] and cDisk [d1,d2], only d2 is
	// added, giving [d1,d2].
	Vector tdisk = new Vector();
	for(int i=0; i < cDisk.size(); i++) {
		int flag = 1;
		for(int j=0;j < selecteddisks.size(); j++) {
			if(cDisk.elementAt(i).equals(selecteddisks.elementAt(j))) {
				flag =0;
			}
		}
		if(flag == 1) {
			tdisk.addElement(cDisk.elementAt(i));
		}

	}
	for(int i=0; i < tdisk.size(); i++) {
			selecteddisks.addElement(tdisk.elementAt(i));
	}
    }


	/*
         * Public routine to return a list of disks that were selected for
         * the split.
         */
        public Vector getSelecteddisks() {
	Vector disks = new Vector();
	// Cleared in place rather than replaced, so callers that keep the returned vector see the new
	// contents.
	selecteddisks.removeAllElements();
        // Disk mode copies the right list as it is. The other modes merge the disks behind each
        // chosen object through addToSelectDiskList, so shared disks appear once. For example, v1
        // on d1,d2 and v2 on d2,d3 yield [d1,d2,d3].
        if (byDisk.isSelected()) {
                Vector tdisks = list2list.getAllList2Objects();
		for(int i=0; i< tdisks.size(); i++) {
			selecteddisks.addElement(((VmDisk)tdisks.elementAt(i)));
		}
        } else if (byVol.isSelected()) {
    		Vector vols = getSelectedVolumes();
		for(int i=0; i< vols.size(); i++) {
		addToSelectDiskList(((VmVolume)vols.elementAt(i)).getDisksForVolume());
		}
        } else if((byVset != null) && byVset.isSelected()) {
    		Vector tvsets = list2list.getAllList2Objects();
		for(int i=0; i< tvsets.size(); i++) {
                Vector vols = ((VmVolumeSet)tvsets.elementAt(i)).getVolumes();
		if (vols != null) {
		  for(int j=0; j < vols.size(); j++) {
		  addToSelectDiskList(
		  ((VmVolume)vols.elementAt(j)).getDisksForVolume());
		  }
		}
		}
	}  else if ((bySp != null) && (bySp.isSelected())) {
		Vector spList = new Vector();
		Vector tsp = list2list.getAllList2Objects();
		for(int i=0; i< tsp.size(); i++) {
            	spList.addElement(((VmStoragePool)tsp.elementAt(i)));
		}
		for (int k = 0 ; k < spList.size(); k++) {
			addToSelectDiskList
				(((VmStoragePool)spList.elementAt(k)).getDisks());
		}
        }
	// Returns the field itself, not a copy.
	return selecteddisks;
    }

    /*
     * Public routine to return a list of volumes that were selected for
     * the split.
     */
    public Vector getSelectedVolumes() {
    	// Returns a new vector on each call, which is empty unless volume mode is active.
    	Vector retVal = new Vector();
        if (byVol.isSelected()) {
    	    Vector vols = list2list.getAllList2Objects();
	    for(int i=0; i< vols.size(); i++) {
		retVal.addElement((VmVolume)vols.elementAt(i));
	    }
	}
    	return retVal;
    }

    public Vector getSelectedVolumeSets() {
    	// Returns a new vector of the chosen volume sets, or an empty one when volume-set mode is
    	// not active.
    	Vector retVal = new Vector();
        if(byVset.isSelected()) {
    		Vector vols = list2list.getAllList2Objects();
		for(int i=0; i < vols.size(); i++) {
			retVal.addElement((VmVolumeSet)vols.elementAt(i));
		}
	}
    	return retVal;
    }

    /**
     * Private routine to return a list of Storage Pools that were selected 
	 * for the split.
     */
    private final Vector getSelectedStoragePools() {
		// Returns the chosen pools as a new vector, or an empty one when pool mode is absent or
		// not selected.
		Vector spList = new Vector();
		Vector retVal = new Vector();
        if ((bySp != null) && (bySp.isSelected())) {
    	    Vector sp = list2list.getAllList2Objects();
	    for(int i=0; i< sp.size(); i++) {
			retVal.addElement((VmStoragePool)sp.elementAt(i));
	    }
	}
    	return retVal;
    }

  /** 
   * Validate user input.
   * @return true on input(s) valid, false otherwise
   */
  public boolean validateData() {
    // accept user input
    tdgName = tfTargetDG.getText().trim();

    // validate input
    Vector remainingItems = list2list.getAllList2Objects();
    // An empty selected side is rejected with a warning that depends on the mode; disk mode reuses
    // the create-wizard message key.
    if((remainingItems == null) || (remainingItems.size() == 0)) {
	String msg = "";
	if (byVol.isSelected()) {
    		msg = VxVmCommon.resource.getUMIMessage("DiskGroupSplitWizard_NOVOLS_MESSAGE_ERROR",
	    	VLocalizedResource.WARNING);
	} else if (byDisk.isSelected()) {
    		msg = VxVmCommon.resource.getUMIMessage("CreateDiskGroupWizard_NODISKS_MESSAGE_ERROR",
        	VLocalizedResource.WARNING);
	} else if((byVset != null) && byVset.isSelected()) {
    		msg = VxVmCommon.resource.getUMIMessage("DiskGroupSplitWizard_NOVSETS_MESSAGE_ERROR",
    		VLocalizedResource.WARNING);
	} else if((bySp != null) && bySp.isSelected()) {
			msg = VxVmCommon.resource.getUMIMessage("DiskGroupSplitWizard_NOSP_MESSAGE_ERROR",
    		VLocalizedResource.WARNING);
	}
    	VOptionPane.showMessageDialog(this, msg,
		VxVmCommon.resource.getText("PRODUCT_NAME"),
		VOptionPane.WARNING_MESSAGE);
        return false;
    }
    Vector list1Items = list2list.getAllList1Objects();
	Vector allItems = sourceDG.getDisks();
	// This local shadows the field, but it refers to the same vector because getSelecteddisks
	// returns the field.
	Vector selecteddisks = getSelecteddisks();
	// No derived disks means nothing to move. A warning appears only in pool mode, where chosen
	// pools may hold no disks; the other modes return false silently.
	if(selecteddisks.size() < 1) {
		if ((bySp != null) && (bySp.isSelected())) {
    		VOptionPane.showMessageDialog(this,
	            VxVmCommon.resource.getUMIMessage("DiskGroupSplitWizard_NODISKS_IN_SP_MESSAGE_ERROR",
                VLocalizedResource.WARNING),
	            VxVmCommon.resource.getText("PRODUCT_NAME"),
	            VOptionPane.WARNING_MESSAGE);
		}
		return false;
	}
	// A split that would take every disk of the group is rejected. For example, in a 4-disk group,
	// volumes that span all 4 disks give 4 selected disks and fail this check. The count is
	// compared with the group's disks as read here, not with the filtered list.
	if((selecteddisks.size() == allItems.size()) && 
	   (byDisk.isSelected()) ){ 
    	VOptionPane.showMessageDialog(this,
		VxVmCommon.resource.getUMIMessage("DiskGroupSplitWizard_DGSOURCE_MESSAGE_ERROR",
		VLocalizedResource.WARNING),
		VxVmCommon.resource.getText("PRODUCT_NAME"),
		VOptionPane.WARNING_MESSAGE);
    	return false;
	}

	if((byVol.isSelected()) &&
	    (sourceDG.getDisks().size() == selecteddisks.size())) {
    	VOptionPane.showMessageDialog(this,
		VxVmCommon.resource.getUMIMessage("DiskGroupSplitWizard_DGSOURCE_MESSAGE_ERROR",
		VLocalizedResource.WARNING),
		VxVmCommon.resource.getText("PRODUCT_NAME"),
		VOptionPane.WARNING_MESSAGE);
    	return false;
	}

	if((byVset.isSelected()) &&
	 (sourceDG.getDisks().size() == selecteddisks.size())) {
    	VOptionPane.showMessageDialog(this,
		VxVmCommon.resource.getUMIMessage("DiskGroupSplitWizard_DGSOURCE_MESSAGE_ERROR",
		VLocalizedResource.WARNING),
		VxVmCommon.resource.getText("PRODUCT_NAME"),
		VOptionPane.WARNING_MESSAGE);
    	return false;
	}

	if((bySp != null) && (bySp.isSelected()) &&
	   (sourceDG.getDisks().size() == selecteddisks.size())) {
    	VOptionPane.showMessageDialog(this,
		VxVmCommon.resource.getUMIMessage("DiskGroupSplitWizard_DGSOURCE_MESSAGE_ERROR",
		VLocalizedResource.WARNING),
		VxVmCommon.resource.getText("PRODUCT_NAME"),
		VOptionPane.WARNING_MESSAGE);
    	return false;
	}

    // validate target disk group
    if( !VxVmCommon.isDiskgroupNameValid(
	    VxVmCommon.resource.getText( "ERROR_ID" ), tdgName, dataObj, true ))
	return false;

    // The name goes to the dialog before the open-volume prompt, so it is already set even if the
    // user cancels there.
    dialog.setDGName( tdgName );

    Vector disklist = selecteddisks;
    // Scans the volumes on every selected disk, skipping DCO volumes, and stops at the first
    // opened one; the outer break ends the disk loop as well.
    boolean opened_vol = false;
    for(int i = 0; i<disklist.size();i++){
	VmDisk td = (VmDisk) disklist.elementAt(i);
	Vector volumes = td.getVolumesOnDisk();
	for(int j = 0; j < volumes.size(); j++){
	    VmVolume tv = (VmVolume) volumes.elementAt(j);
	    // skip DCO volumes
	    if(tv.isdco())
		continue;
	    opened_vol = tv.isVolumeOpened();
	    if(opened_vol == true)
		break;
	}
	if(opened_vol == true)
	    break;
    }
    // An opened volume needs confirmation. Showing the confirm dialog with 0 gives yes/no options
    // and 3 gives a question message. Any answer other than 0, "yes", cancels. Flag 32 asks for a
    // forced split.
    if(opened_vol == true) {
	// 0 = yes/no options, 3 = question message, 0 = "yes" answer
	if(VOptionPane.showConfirmDialog(this, 
	    VxVmCommon.resource.getText("DiskGroupSplitWizard_FORCE_SPLIT"),
                       VxVmCommon.resource.getText("ERROR_ID"),
		0,
		3)
		!=0) 
		return false; 
	// force split flag
	dialog.setFlag(32);
    }

  // if EMC is running, verify the split first
  boolean inEMC = VxVmCommon.isEMCRunning( dataObj );
  // A nonzero result from the verify pass stops validation before the real operation is built.
  if( inEMC ) {
     if( performOperation( inEMC, parent ) != 0 )
        return false;
  }

	// The real operation is built last, so every check above has passed and selecteddisks reflects
	// the current selection.
	createSplitOperation();
    return !splitOpFailed;
  }

	/**
	 * Private routine to set all the object requests to the underlying
	 * VmDiskGroupSplit object by calling the appropriate set methods.
	 */
	private final void createSplitOperation()
	{
		// Cleared first, so a failure from an earlier attempt does not carry over.
		splitOpFailed = false;
		try {
			VmDiskGroupSplit opSplit = new VmDiskGroupSplit(sourceDG);
			opSplit.setDGname(sdgName);
			opSplit.setNewname(tdgName);
			// The object list follows the mode: pools, volumes or volume sets as chosen, otherwise
			// the derived disk vector used in disk mode.
			if ((bySp != null) && (bySp.isSelected())) {
				opSplit.setDaids(getSelectedStoragePools());
			} else if(byVol.isSelected()) {
				opSplit.setDaids(getSelectedVolumes());
			} else if(byVset.isSelected()) {
                		opSplit.setDaids(getSelectedVolumeSets());
			} else {
				opSplit.setDaids(selecteddisks);
			}
			opSplit.setExpand(cbExpand.isSelected());
			// The flag is 32 only after the user confirmed an opened volume. For a shared group
			// the flags are set again to 2 combined with the current value: 32 gives 34, and 0
			// gives 2.
			int flags = dialog.getFlag();
			// 32 = force split, 2 = shared (cluster) disk group
			if ( flags == 32 ) {
				opSplit.setFlags(32);
			}
			if (sourceDG.getShared()) {
				opSplit.setFlags(2|flags);
			}
			dialog.setDiskGroupSplitOp(opSplit);
		} catch (XError err) {
				// The error is logged with the dialog id and only marked in splitOpFailed; no
				// message is shown here.
				Bug.log(""+dialog.getID() + err);
				splitOpFailed = true;
		}
	}

  // perform operation
  public int performOperation( boolean inEMC, VBaseFrame parent ) {
    // Builds a separate verify-only operation. It always passes selecteddisks, whatever the mode,
    // so getSelecteddisks must have run first.
    VmDiskGroupSplit opSplit = new VmDiskGroupSplit( sourceDG );
    try {
      // set operation
      opSplit.setDGname( sdgName );
      opSplit.setNewname( tdgName );
      opSplit.setDaids( selecteddisks );	
      opSplit.setExpand(cbExpand.isSelected());
      // verify operation
      opSplit.setVerify( true );
      // Registers the operation with the dialog and runs it through the dialog's action with
      // verify on. createSplitOperation later registers a new operation.
      dialog.setDiskGroupSplitOp( opSplit );
      dialog.getAction().doOperation();

      // unset verify option
      opSplit.setVerify( false );
      return 0;
    }
    catch( XError err ) {
        // Verify is switched off even on failure. A second error from that call is ignored, and
        // the caller's proceed decision comes from the first error.
        try { opSplit.setVerify( false ); } catch( XError e ) { }
	return VxVmCommon.isProceedOKwithEMCErrors( err, parent );
    }
  }

  // return disk group
  public VmDiskGroup getSourceDG() {
      return sourceDG;
    }

	public void setInfoSelectedDisks(Vector infoselectedDisks) {
		// Replaces the shared vector. Because getSelecteddisks refills it in place, the caller's
		// vector will be rewritten on the next call.
		selecteddisks = infoselectedDisks;
	}

	public Vector getInfoSelectedDisks() {
		return selecteddisks;
	}

/*********************************** 
 * Method to reset the values of GUI items to default
 */
public void reset() {
	// doClick fires an action event, so actionPerformed reloads the disk lists, clears selections
	// and re-enables the dialog action.
	byDisk.setSelected(true);
	byDisk.doClick();
	cbExpand.setSelected(true);
}

/************************************************
 * Method to clean up the space
 */
public void cleanup() {
	// Drops the group data and closes any open dependency view. The methods here read these
	// fields, so cleanup is meant to be the final call.
	sourceDG = null;
	disks = null;
	volumes = null;
	selecteddisks = null;
	dataObj = null;
	if(voldiskPanel != null) {
		voldiskPanel.dispose();
		voldiskPanel = null;
	}
}

/*********************************** 
 * Constructor.
 */
  public SplitDGCP( VBaseFrame parent, 
	  VmSplitDiskGroupDialog d, VmDiskGroup src ){
    // The fields and list2list must be ready before build() runs, because build() reads sourceDG,
    // storagePools and list2list.
    this.parent = parent;
    dialog = d;
    sourceDG = src;
    
    sdgName = sourceDG.getName();
    dataObj = sourceDG.getIData();

    // All of these except selecteddisks are replaced just below by the source group's data.
    disks = new Vector();
    volumes = new Vector();
    vsets = new Vector();
    storagePools = new Vector();
    selecteddisks = new Vector();

    disks = sourceDG.getDisks();
	// do not allow allocator disks to be moved
	filterOutAllocatorDisks(disks);
	
    // Volumes are built from the group's config-data children of the volume type, then filtered
    // like the disks.
    volumes = VmObjectFactory.createVolumes( 
	VxVmCommon.getChildren( dataObj, Codes.vrts_vxvm_volume ));
    vsets = sourceDG.getVolumeSets();
	// do not allow allocator volumes to be moved OR
	// move volume-sets with any allocator volumes
	filterOutAllocatorVsets(vsets);
	filterOutAllocatorVolumes(volumes);

	// Add any storage pools in the disk group
    storagePools = sourceDG.getStoragePools();
	// The pool list is only logged here; build() decides whether a pool choice exists from its
	// size.
	Vector spList = storagePools;
	if (spList != null)  {
		Bug.log("Jdoe: size of sp list:"+spList.size());
	} else {
		Bug.log("Jdoe: No storage pools");
	}
    list2list = new List2ListPanel();
    // The panel starts in disk mode, matching byDisk being selected by default in build().
    list2list.addList1Objects(disks);
    list2list.setList1Title(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_BORDER_TITLE"));
    list2list.setList2Title(VxVmCommon.resource.getText("SELECTED_DISK_LIST_BORDER_TITLE"));
    list2list.setLeftPaneName(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST"));
    list2list.setLeftPaneDescription(VxVmCommon.resource.getText("AVAILABLE_DISK_LIST_DESCR"));
    list2list.setRightPaneName(VxVmCommon.resource.getText("SELECTED_DISK_LIST"));
    list2list.setRightPaneDescription(VxVmCommon.resource.getText("SELECTED_DISK_LIST_DESCR"));

    build();
  }
}
