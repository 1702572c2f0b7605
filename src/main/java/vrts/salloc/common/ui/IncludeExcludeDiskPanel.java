package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.swing.ButtonGroup;

import vrts.common.ui.VPanel;
import vrts.common.ui.VRadioButton;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.common.ui.treetable.LUNObjectTreeTableFilter;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
 * Panel for choosing between automatic and manual assignment of disks to two lists
 */

public class IncludeExcludeDiskPanel extends VPanel {

    /**
     * Private class member for the resource bundle.
     */
    private static AllocatorResource bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    
    /**
     * TreeTable2ListsPanel stored.
     */
    private TreeTable2ListsPanel diskPanel;
    
    /**
     * radio button for automatic allocation
     */
    private VRadioButton autoAssign;
    
    /**
     * radio button for manual allocation
     */
    private VRadioButton manualAssign;
    
    /**
     * common function that is called from constructor
     */
    private void init(ArrayList childList, String list1Title, String list2Title){
        LUNObjectTreeTableFilter filter = new LUNObjectTreeTableFilter(true, false);
        filter.addChildren(childList);
        
        // Custom titles are used only when both are given; if either is null, both lists get the
        // default titles.
        if(list1Title != null && list2Title != null){
            diskPanel = new TreeTable2ListsPanel(filter, list1Title, list2Title);
        }else{
            diskPanel = new TreeTable2ListsPanel(filter);
        }
        
        //radio button for auto selection
        autoAssign = new VRadioButton(bundle.getString("AUTO_ASSIGN_DISKS"), true);
        AccessibleContext ac_accept = autoAssign.getAccessibleContext();
        ac_accept.setAccessibleName(bundle.getString("AUTO_ASSIGN_DISKS"));
        ac_accept.setAccessibleDescription(bundle.getString("AUTO_ASSIGN_DISKS_DESCRIPTION"));
        autoAssign.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt){
                diskPanel.enableAll(false);
            }
        });

        //radio button for manual selection
        manualAssign = new VRadioButton(bundle.getString("MANUAL_ASSIGN_DISKS"), false);
        AccessibleContext ac_reject = manualAssign.getAccessibleContext();
        ac_reject.setAccessibleName(bundle.getString("MANUAL_ASSIGN_DISKS"));
        ac_reject.setAccessibleDescription(bundle.getString("MANUAL_ASSIGN_DISKS_DESCRIPTION"));
        manualAssign.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent evt){
                diskPanel.enableAll(true);
            }
        });

        //button group
        ButtonGroup bg = new ButtonGroup();
        bg.add(autoAssign);
        bg.add(manualAssign);

        // The panel starts disabled to match the auto button, which is created selected. The
        // listeners react only to action events, so a programmatic setSelected on either button
        // leaves the enabled state unchanged.
        diskPanel.enableAll(false);

        // Two rows, one column: the radio buttons stack vertically above the disk lists.
        VPanel radioPanel = new VPanel(new GridLayout(2, 1));
        radioPanel.add(autoAssign);
        radioPanel.add(manualAssign);

        this.setLayout(new BorderLayout());
        this.add(radioPanel,BorderLayout.NORTH);
        this.add(diskPanel,BorderLayout.CENTER);
        
    }
    
    /**
     * returns a boolean showing whether auto select has been set
     * 
     * @return  boolean showing whether auto select has been set
     */
    public boolean isAutoSelect(){
        return autoAssign.isSelected();
    }
    
    /**
     * Returns an arraylist of the disks selected for list 1
     * 
     * @return ArrayList of LUNObjects
     */
    public ArrayList getList1Disks(){
        // Returns null, not an empty list, whenever automatic assignment is selected; the name
        // variants return an empty list in that case instead.
        ArrayList returnList = null;
        
        if(manualAssign.isSelected()){
            returnList = new ArrayList(
                diskPanel.getAllList1Objects()
            );
        }
        
        return returnList;
    }
    
    /**
     * Returns an arraylist of the names of disks selected for list 1
     * 
     * @return ArrayList of names of LUNObjects
     */
    public ArrayList getList1DiskNames(){
        ArrayList returnList = new ArrayList();
        
        if(manualAssign.isSelected()){
            Vector manuallySelected = diskPanel.getAllList1Objects();
            
            if(manuallySelected != null){
                Iterator names = manuallySelected.iterator();
                
                while(names.hasNext()){
                    // Every element of list 1 must be a LUNObject, or this cast throws
                    // ClassCastException.
                    LUNObject currentDisk = (LUNObject)names.next();
                    returnList.add(currentDisk.getDmName());
                }
            }
        }
        
        return returnList;
    }

    /**
     * Returns an arraylist of the disks selected for list 2
     * 
     * @return ArrayList of LUNObjects
     */
    public ArrayList getList2Disks(){
        ArrayList returnList = null;
        
        if(manualAssign.isSelected()){
            returnList = new ArrayList(
                diskPanel.getAllList2Objects()
            );
        }
        
        return returnList;
    }
    
    /**
     * Returns an arraylist of the names of disks selected for list 2
     * 
     * @return ArrayList of names of LUNObjects
     */
    public ArrayList getList2DiskNames(){
        // Never null: an empty list is returned under automatic assignment or when list 2 yields
        // null.
        ArrayList returnList = new ArrayList();
        
        if(manualAssign.isSelected()){
            Vector manuallySelected = diskPanel.getAllList2Objects();
            
            if(manuallySelected != null){
                Iterator names = manuallySelected.iterator();
                
                while(names.hasNext()){
                    // Same LUNObject requirement as for list 1; names come out in the order of the
                    // list.
                    LUNObject currentDisk = (LUNObject)names.next();
                    returnList.add(currentDisk.getDmName());
                }
            }
        }
        
        return returnList;
    }
    
    /**
     * Creates a new instance of a IncludeExcludeDiskPanel
     */
    public IncludeExcludeDiskPanel(){
        // An empty list, not null, is passed on to the filter.
        this(new ArrayList());
    }
    
    /**
     * Creates a new instance of a IncludeExcludeDiskPanel
     * 
     * @param   childList   list of children whose descendants need to be displayed
     */
    public IncludeExcludeDiskPanel(ArrayList childList){
        // Null titles select the default list titles of TreeTable2ListsPanel.
        this(childList, null, null);
    }
    
    /**
     * Creates a new instance of a IncludeExcludeDiskPanel
     * 
     * @param   childList   list of children whose descendants need to be displayed
     * @param   list1Title  title of list 1
     * @param   list2Title  title of list 2
     */
    public IncludeExcludeDiskPanel(ArrayList childList, String list1Title, String list2Title){
        super();
        init(childList, list1Title, list2Title);
    }
}
