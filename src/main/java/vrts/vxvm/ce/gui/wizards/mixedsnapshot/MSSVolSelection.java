/*
 * Presents a wizard page where the user picks a disk group and then either one volume or one
 * volume set as the snapshot source, and writes that choice into the shared MSSDataHolder on
 * commit. Choosing a disk group reloads the volume and volume-set lists for that group. The
 * checkbox switches which of the two lists is active and clears the other one's selection.
 * checkList swaps an empty list for a placeholder string, disables Next, and otherwise enables
 * each list according to the checkbox. The constructor's initFields must run before init, because
 * buildUI and checkList read the labels it loads, and init must obtain the control bar and data
 * holder before it calls buildUI.
 */
package vrts.vxvm.ce.gui.wizards.mixedsnapshot;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import vrts.common.ui.VList;
import vrts.ob.ci.dom.IData;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.ControlBar;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.util.validators.VolumeSetOpValidator;

public class MSSVolSelection extends DefaultWizardPage
                              implements ListSelectionListener,ActionListener {
    //-- Begin page data
    private String page_title = null;
    private String title = null;
    private String desc  = null;    
    //-- Links to data and objects owned by others
    private IData envData;   
    /**
     * Shared holder taken from sharedData in init; it supplies a previously chosen volume or set
     * and receives the new choice in commit.
     */
    private MSSDataHolder mdh;
    
    static public final String  PAGE_ID = "MSSVolSelectionPage";
    /**
     * Last chosen volume or volume set; buildUI restores at most one of them, and the volume wins
     * when both are set.
     */
    VmVolume vol;
    VmVolumeSet volSet;
    //-- Panels for this page
    private JPanel mainPanel = null;
   
    private VList diskGroupList;
    private VList volList;
    private VList volSetList;
    /**
     * Labels loaded in initFields; they title the list panes and fill the placeholder, and OBJ_VOL
     * and OBJ_VOLSET also tell checkList which list it is handling.
     */
    private String OBJ_DG;
    private String OBJ_VOL;
    private String OBJ_VOLSET;
    private String NO_ITEMS;
    /**
     * Control bar of the parent wizard; Next is enabled and disabled directly through it as lists
     * and selections change.
     */
    private ControlBar bar;
    private VoCheckBox chkVolSet;

    /**
     * Lays out the three lists side by side in the first grid row with the checkbox below them,
     * then restores any earlier selection.
     */
    private final void buildUI(){
        VContentPanel mPanel = new VContentPanel();
       
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.fill = GridBagConstraints.VERTICAL;
        
        // The checkbox is created before the lists are filled because checkList reads
        // chkVolSet.isSelected() for the volume-set list.
        chkVolSet = new VoCheckBox(VxVmCommon.resource.getText("MSS_SELVOLSET"));
        chkVolSet.setActionCommand("CHK_VOLSET");
        chkVolSet.addActionListener(this);
                     
        createListPane(OBJ_DG,getDiskGroupList(),mPanel,gridBagConstraints);
        gridBagConstraints.gridx++;
        // A null disk group means the lists start with volumes and sets from the whole
        // environment, until a disk group is picked.
        createListPane(OBJ_VOL,getVolumeList(null),mPanel,gridBagConstraints);
        gridBagConstraints.gridx++;
        createListPane(OBJ_VOLSET,getVolSetList(null),mPanel,gridBagConstraints);
        volSetList.setEnabled(false);
        gridBagConstraints.gridy = gridBagConstraints.gridy + 1;
        gridBagConstraints.gridx = 0;
        mPanel.add(chkVolSet, gridBagConstraints);
        mainPanel.add(mPanel);       
        // Restores the choice kept in the holder when the page is built again.
        if(vol != null){
            VmDiskGroup dg = vol.getDiskGroup();
            // Selecting the disk group fires valueChanged, which reloads the volume and volume-set
            // lists for that group, so this must come before selecting the volume or set in them.
            diskGroupList.setSelectedValue(dg,true);
            
            volList.setSelectedValue(vol,true);
            volSetList.setEnabled(false);
            volList.setEnabled(true);
             
        }else if(volSet != null){
            VmDiskGroup dg = volSet.getDiskGroup();
            diskGroupList.setSelectedValue(dg,true);
            // Ticks the checkbox to match the restored set, so commit later reads the volume-set
            // list.
            chkVolSet.setSelected(true);
            volSetList.setSelectedValue(volSet,true);
            volSetList.setEnabled(true);
            volList.setEnabled(false);
        }
    }
    
    /**
     * Wraps a list in a 150 by 150 titled scroll pane placed at the current grid cell; the caller
     * moves gridx between calls.
     */
    private final void createListPane(String title,VList listArea,
                                              VContentPanel mPanel,
                                              GridBagConstraints gridBagConstraints){
        
        JScrollPane sPanel = new JScrollPane(listArea);
        sPanel.setPreferredSize(new Dimension(150,150));
        sPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(
        EtchedBorder.LOWERED), title));
        mPanel.add(sPanel, gridBagConstraints);
    }
    
    /**
     * Creates the list and registers the listener once, then replaces only its data on each call.
     */
    private final VList getDiskGroupList() {
        if (diskGroupList == null) {
            diskGroupList = new VList();
            diskGroupList.addListSelectionListener(this);
        }

        Vector dgVector = VmObjectFactory.getDiskGroups(envData);
        diskGroupList.setListData(dgVector.toArray());
        checkList(diskGroupList,OBJ_DG);
        return diskGroupList;
    }
    
    /**
     * With a null disk group every volume set in the environment is loaded; otherwise only the
     * sets of that group.
     */
    private final VList getVolSetList(VmDiskGroup dg){
        if(volSetList == null){
            volSetList = new VList();
            volSetList.setEnabled(false);
            volSetList.addListSelectionListener(this);
        }
        
        Vector vSetVector = null;
        String diskGroupName = null;
        Vector volSetVector = new Vector();
        if(dg != null){
             vSetVector = VmObjectFactory.getVolumeSets(dg);
        }else{
             vSetVector = VmObjectFactory.getVolumeSets(envData);
        }
        
        // keep only the volume sets that allow an instant snapshot
        for(int i=0;i<vSetVector.size();i++){
           VmVolumeSet vs = (VmVolumeSet)vSetVector.get(i);
           // The validator takes a Vector, so each set is wrapped alone to be tested by itself.
           Vector tmpVector = new Vector();
           tmpVector.add(vs);
           if (VolumeSetOpValidator.canInstantSnapShot(tmpVector)){
              volSetVector.add(vs);
           }
        }
        volSetList.setListData(volSetVector.toArray());
        checkList(volSetList,OBJ_VOLSET);
        return volSetList;
    
    }
    /**
     * Keeps volumes that belong to no volume set and are not cache, DCO or stopped volumes, from
     * one disk group by name or from the whole environment when dgName is null.
     */
    private final VList getVolumeList(String dgName) {
        if(volList == null){
            volList = new VList();
            volList.setEnabled(false);
            volList.addListSelectionListener(this);
        }
        Vector volVector = null;
        String diskGroupName = null;
        Vector mVolVector = new Vector();
        if(dgName != null){
             volVector = VmObjectFactory.getVolumes(envData,dgName);
        }else{
             volVector = VmObjectFactory.getVolumes(envData);
        }
            
        for (int i=0; i < volVector.size(); i++){
            VmVolume vol = (VmVolume)volVector.get(i);
            if (!vol.hasVolumeSet() && !vol.isCacheVolume() 
            && !vol.isdco() && !vol.isStopped()){
                mVolVector.add(vol);
            }
        }
        volList.setListData(mVolVector.toArray());
        checkList(volList,OBJ_VOL);
        return volList;
    }

    /**
     * Shows a placeholder in an empty list and sets each list's enabled state from its contents
     * and the checkbox.
     */
    private final void checkList(VList theList, String listType){
        
        if(theList.getModel().getSize() == 0){
                // The placeholder is a single string of "<", the list-type label and NO_ITEMS, and
                // ">", separated by spaces.
                StringBuffer sBuffer = new StringBuffer(
                                "<");
                sBuffer.append(" ");
                sBuffer.append(listType);
                sBuffer.append(" ");
                sBuffer.append(NO_ITEMS);
                sBuffer.append(" ");
                sBuffer.append(">");
                theList.setListData(new String [] { sBuffer.toString()});
                theList.setEnabled(false);
                // Nothing can be picked from an empty list, so Next stays off.
                bar.getNextButton().setEnabled(false);
          
        }else if (theList.getModel().getElementAt(0) instanceof String) {
            theList.setEnabled(false);
        }else{
            // The volume-set list is enabled only while the checkbox is ticked, the volume list
            // only while it is clear, and the disk-group list whenever it has items; when these
            // fail the enabled state is left as it was.
            if (listType.equals(OBJ_VOLSET)){
                if(chkVolSet.isSelected())
                   theList.setEnabled(true);
            }else if (!listType.equals(OBJ_VOL) || !chkVolSet.isSelected()){
                theList.setEnabled(true);    
            }
            
        }
    }
    
    public void valueChanged(ListSelectionEvent event) {
        VList source = (VList)event.getSource();
        
        // A new disk group reloads both lists for that group; Next goes off because nothing has
        // yet been chosen in them.
        if (source == diskGroupList) {
            if (!source.isSelectionEmpty()) {
                VmDiskGroup dg = (VmDiskGroup) source.getSelectedValue();
                getVolumeList(dg.getName());
                getVolSetList(dg);
            }
            bar.getNextButton().setEnabled(false);
         }else if(source == volList){
            // Next follows whether a volume or set is selected.
            bar.getNextButton().setEnabled(!source.isSelectionEmpty());
        }else if(source == volSetList){
             bar.getNextButton().setEnabled(!source.isSelectionEmpty());
        }
    } 
        
    
    /**
     * Reads the list chosen by the checkbox and stores the selection in the holder; this relies on
     * Next being enabled only while that list has a selection.
     */
    public int commit(String eventType){
        if(chkVolSet.isSelected()){
            volSet = (VmVolumeSet)volSetList.getSelectedValue();
            mdh.setVolumeSet(volSet);
            // An instant volume set returns 0 without calling super.commit.
            if(volSet.isInstant())
                return 0;
        }else{
            vol = (VmVolume)volList.getSelectedValue();
            mdh.setVolume(vol);
            // if allocator based snapshot, create the capability object and pack it
            if (vol.isAllocatorVolume())
            {
                mdh.createCapabilityModel();
             }
            // An instant volume returns 0 without calling super.commit; every other case reaches
            // super.commit and returns 1.
            if(vol.isInstant())
                return 0;
        }
        
        super.commit(eventType);
        return 1;
    }

    /* ------------------------------------------------------------- */
    /* -- Implementation of abstract methods ----------------------- */
    public void init(List pages,
                     List dataObjects,
                     HashMap sharedData,
                     CommonEnvironment envParams) {
        
        // The first data object is the environment used for every disk-group, volume and
        // volume-set lookup.
        envData = (IData)dataObjects.iterator().next();
        desc  = VxVmCommon.resource.getText("MSS_PAGE_DESC1");
        page_title  = VxVmCommon.resource.getText("MSS_PAGE_TITLE1");
        title = VxVmCommon.resource.getText("MSS_TITLE");
        mainPanel = new VContentPanel();
        
           
        // The control bar must be fetched before buildUI, since checkList may disable its Next
        // button.
        bar = m_parentHandle.getControlBar();
        
        mdh = (MSSDataHolder)sharedData.get("MSSDataHolder");

        vol = mdh.getVolume();
        volSet = mdh.getVolumeSet();
        
        buildUI();
    }
    public int getPageType(){
        return 1;
    }
    
    public Icon getWatermark() { 
        return VxVmImages.INSTANT_SNAP_WATERMARK; 
    }

    public ImageIcon getWatermarkOverlayImage() { 
        return VxVmImages.INSTANT_SNAP_WATERMARK_OVERLAY;
    }
    public Icon getBannerImage(){ return VxVmCommon.images.C_INSTANT_SNAP_BANNER;}
    
    public JPanel getUIPanel() { return mainPanel; }
    
    public String getDescription()
    { return desc; }
    
    public String getPageID() { return PAGE_ID; }
    
    public String getTitle() { return title; }
    public String getPageTitle() { return page_title; }
    
    public Dimension getPreferredSize() {
        Dimension d = new Dimension(MSSDataHolder.weight, MSSDataHolder.height);
        return d;
    }
    
    /**
     * Previous gives 2; Next gives 1 when either list has a selection and 2 otherwise; Cancel and
     * Help give 1; any other name gives 4.
     */
    public long getButtonStatus(String buttonName) {
       if (buttonName.equals("PreviousButton")) {
            return 2;
        }
        
        if (buttonName.equals("NextButton")) {
             if((volList != null && !volList.isSelectionEmpty()) 
                    ||(volSetList != null && !volSetList.isSelectionEmpty())){
                return 1L;
            }else{
                return 2;
            }
        }
       
        if (buttonName.equals("CancelButton")) {
            return 1L;
        }
        
        if (buttonName.equals("HelpButton")) {
            return 1L;
        }
        
        return 4;
    }

    /**
     * Toggling the checkbox turns Next off, clears and disables the list being switched away from,
     * and lets checkList enable the other one if it holds real items.
     */
    public void actionPerformed(ActionEvent event){
        String checkAction = event.getActionCommand();
       if (checkAction.equals("CHK_VOLSET")){
            bar.getNextButton().setEnabled(false);
            if(chkVolSet.isSelected()){
                volList.clearSelection();
                volList.setEnabled(false);
                checkList(volSetList,OBJ_VOLSET);
            }else{
                volSetList.setEnabled(false);
                volSetList.clearSelection();
                checkList(volList,OBJ_VOL);
            }
        }
    }

    public String onHelp() {
        VxVmCommon.showDocument("MSSVolSelection");
        return null;
    }

    /**
     * Called from the constructor; it resets the page state and loads the labels that buildUI and
     * checkList need before init runs.
     */
    private final void initFields(){
        page_title = null;
        title = null;
        desc = null;    
        //-- Links to data and objects owned by others
        mdh = null;
        envData = null;
        vol = null;
        volSet = null;
        //-- Panels for this page
        diskGroupList = null;
        volList = null;
        volSetList = null;
        OBJ_DG = VxVmCommon.resource.getString("OBJ_DG");
        OBJ_VOL = VxVmCommon.resource.getString("OBJ_VOL");
        OBJ_VOLSET =  VxVmCommon.resource.getString("OBJ_VOLSET");
        NO_ITEMS =  VxVmCommon.resource.getString("OBJ_NOT_FOUND");
        bar = null;
        chkVolSet = null;
    }
    // -- Constructor
    public MSSVolSelection(){
        initFields();
    }
}
