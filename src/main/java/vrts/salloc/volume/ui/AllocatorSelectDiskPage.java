/*
 * Runs the wizard page where the user picks which disks to include in or exclude from a new
 * volume. Each showing calls buildUI, which keeps the current panel while the selected disk
 * group's name still matches dgName. Otherwise buildUI chooses the first storage pool of type 1 or
 * with a non-empty disk string, and asks the allocator request handler for its disk details. It
 * keeps the LUNs with free space and builds an SpAssignDiskPanel from them. Disks listed under
 * "Disks" in the config map are preselected after filtering. commit reads the included and
 * excluded disks from the panel and writes their dm names into the shared VolumeCreationData.
 */
package vrts.salloc.volume.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JPanel;

import vrts.common.ui.VPanel;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.voltasks.SpAssignDiskPanel;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmStoragePool;
import vrts.vxvm.util.objects2.VmVolume;

public class AllocatorSelectDiskPage extends DefaultWizardPage {
    /**
     * Page id returned by getPageID.
     */
    public static final String PAGE_ID = "VMIntSelectDiskPage";
    private  AllocatorResource bundle;
    /**
     * Null when buildUI finds no qualifying pool; commit then records empty lists.
     */
    public SpAssignDiskPanel panelAssignDisk; 
    /**
     * Outer pane returned by getUIPanel; it is replaced whenever buildUI rebuilds.
     */
    VPanel uiPane;
    private VmDiskGroup diskGroup;
    /**
     * Name of the disk group the current panel was built for; it is set only when a pool was
     * found.
     */
    private String dgName;
    private CapabilityModel capabilityModel;
    private HashMap m_configData;
    private HashMap m_sessionData;
    
    public Icon getWatermark()  {
        return VxVmImages.CREATE_VOLUME_BANNER;
    }
    
    public Dimension getPreferredSize() {
      return new Dimension(600, 450);
    }


    public void layoutComponents() {
        super.layoutComponents();
    }
    
    
    /**
     * Return the banner image. Override DefaultWizardPage.getBannerImage().
     */
    public  Icon getBannerImage() {
	return VxVmImages.CREATE_VOLUME_BANNER;
    }
    
    public String getDescription() {
	return bundle.getString("SELECT_DISK_DESCRIPTION");
    }
    public String getPageTitle() {
	return bundle.getString("SELECT_DISK_TITLE");
    }
    
    public String getTitle() {
        return bundle.getString("SELECT_DISK_TITLE");
    }
    
    public JPanel getUIPanel() {
	return uiPane;
    }
    
    public String getPageID() {
	return PAGE_ID;
    }

    /**
     * Previous, Next and Cancel each return 1; any other button id returns 4.
     */
    public long getButtonStatus(String buttonId)       {
	if(buttonId.equals("PreviousButton"))       {
	     return 1L;
	}     
	else    if(buttonId.equals("NextButton"))   {
	    return 1L;
	}  
	else    if(buttonId.equals("CancelButton")) 
	    return 1L;
	else 
	    return 4;
    }
    
   
    /**
     * Reads the disk group and capability model from the shared config map; both must be present
     * before showing runs buildUI.
     */
    public void init(List containers, List selection, HashMap configData, CommonEnvironment env)	{
	m_configData = configData;
        diskGroup = (VmDiskGroup)m_configData.get("DiskGroup");
        capabilityModel = (CapabilityModel)m_configData.get("CapabilityModel");
	AccessibleContext ac = getAccessibleContext();
	ac.setAccessibleName(bundle.getString("SELECT_DISK_TITLE"));
	ac.setAccessibleDescription(bundle.getString("SELECT_DISK_DESCRIPTION"));
    }
    
    /**
     * This method builds the UI.
     */
    public VPanel  buildUI() {
         // The existing pane is reused only if it was built and the disk group name has not
         // changed, so picking another disk group forces a full rebuild.
         if((uiPane != null) && (diskGroup.getName()).equals(dgName)) {
          	return uiPane;
         } 
	 GridBagConstraints  gridBagConstraints = new GridBagConstraints();
	 uiPane =null;
	 uiPane = new VPanel();
	 uiPane.setLayout(new BorderLayout());
	 // For example, with pools of type 2 and no disks, type 2 with disks "d1", and type 1, the
	 // second pool is chosen because the loop stops at the first match.
	 Vector spList = diskGroup.getStoragePools();
         VmStoragePool selectedSP = null;
         if((spList != null) && (spList.size() > 0))    {
            Iterator spItr = spList.iterator();
            while (spItr.hasNext()) {
                VmStoragePool sp = (VmStoragePool)spItr.next();
                // take the first pool of type 1 or one that lists disks
                if(sp.getType() == 1 || ((sp.getDisksString() != null) && (!sp.getDisksString().equals(""))))   {
                    selectedSP = sp;
                    break;
                }
            }
         }
         // With no qualifying pool, the pane stays empty and panelAssignDisk is cleared so that
         // commit skips reading it.
         if(selectedSP == null)   {
             panelAssignDisk = null;
             return uiPane;
         }
         AllocatorRequestHandler objHandler = capabilityModel.getAllocatorReqHandler();
         ArrayList diskList = null;
                VolumeCreationData newVolumeDetails = 
                        (VolumeCreationData)m_configData.get("NewVolumeDetails");
                dgName = newVolumeDetails.getDiskGroupName();
         try{
                 // If XError is thrown, diskList stays null and the panel is built with no disks.
                 diskList = objHandler.getDiskDetails(newVolumeDetails.getDiskGroupName(),
                                                 selectedSP.getName(),true);
         } catch (XError e) {}
         // Only LUNs with free space above zero are listed, separated by spaces with a trailing
         // space. For example, "disk01 disk02 ".
         StringBuffer remoteDiskList = new StringBuffer();
         if(diskList != null)   {
          Iterator iterator = diskList.iterator();
          while(iterator.hasNext()) {
                LUNObject lunObj = (LUNObject)iterator.next();
                if(lunObj.getFreeSpace() >0)      {
                 remoteDiskList.append(lunObj.getDmName()).append(" ");
                }
          }
         }
        // Disk objects are created from the pool's data and the space-separated name list built
        // above.
        Vector inList = VmObjectFactory.createDisks(selectedSP.getIData(),remoteDiskList.toString());
        panelAssignDisk = new SpAssignDiskPanel(selectedSP,inList,null, false, false, false, false, false, true);
        
        Vector selDisks = null;
        // Preselection happens only for a non-empty "Disks" vector. filterNonAllocatorDisks
        // removes entries from that same vector, so the config map's list is changed too.
        if(m_configData.get("Disks") != null && (((Vector)m_configData.get("Disks")).size() > 0)) {
               selDisks = (Vector)m_configData.get("Disks");
               filterNonAllocatorDisks(selDisks);
                try {
                        // An exception from setSelDisks is caught, and the panel is still added
                        // without that preselection.
                        panelAssignDisk.setSelDisks(selDisks);
                } catch (Exception ex) {};
        }
        // Build UI
        int gridY = 0;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = gridY++;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.weightx = 0.0;
        gridBagConstraints.weighty = 0.0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = VGuiGlobals.emptyInsets;
        
        gridBagConstraints.gridy = gridY++;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        // The disk panel fills the center of the BorderLayout pane.
        uiPane.add(panelAssignDisk, BorderLayout.CENTER);
        
        return uiPane;	
    }
    
    /**
     * Removes from selDisks, in place, every disk that has at least one volume whose getBits()
     * value lacks bit 1; disks with no volumes are kept. For example, a disk whose volumes report
     * bits 3 and 2 is removed, because 2 & 1 is 0. Any exception ends the filtering, and the
     * removals made so far are kept.
     */
    private final void filterNonAllocatorDisks(Vector selDisks)   {
       try     {
        if(selDisks != null)    {
                Iterator diskItr = selDisks.iterator();
                while (diskItr.hasNext())       {
                    VmDisk disk = (VmDisk)diskItr.next();
                    Vector volumeList = disk.getVolumesOnDisk();
                    if(volumeList != null && volumeList.size() >0)      {
                        Iterator volItr = volumeList.iterator();
                        while(volItr.hasNext()) {
                            // drop the disk as soon as one of its volumes lacks bit 1
                            if ((((VmVolume)(volItr.next())).getBits() & 1L) != 1) {
                                diskItr.remove();
                                break;
                            }
                        }
                    }
                }
        }
        }catch(Exception e) {}
    }
    /**
     * Set up initial values.  This method is called when this page
     * is displayed (it might already have been initialized).
     */
    public void showing(HashMap sessionData) {
        m_sessionData = sessionData;
        
        // buildUI must come first because it may replace uiPane, and the border below is then set
        // on the pane that is actually shown.
        buildUI();         // done before super.showing()
        // Set margins
        uiPane.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        
        super.showing(m_sessionData);
    }
    
    /**
     * When panelAssignDisk is null, both lists are stored empty. The details object is the same
     * one held in the config map, so the config map sees these changes as well.
     */
    public int commit(String pageID) {
        
        Vector disks = (panelAssignDisk == null) ? null : panelAssignDisk.getIncludedStorage();
        Vector excludedDisks = (panelAssignDisk == null) ? null : panelAssignDisk.getExcludedStorage();
        ArrayList disknames = new ArrayList();
        
        //get volume creation data object
        VolumeCreationData newVolumeDetails = 
                (VolumeCreationData)m_configData.get("NewVolumeDetails");
        if(disks != null)       {
            for(int i=0;i<disks.size();i++) {
              disknames.add(((VmDisk)disks.get(i)).getDmname());
            }
        }
        newVolumeDetails.setStorageList(disknames);
        // A fresh list keeps the excluded names apart from the included list just stored.
        disknames = new ArrayList();
        if( excludedDisks != null)      {
            for(int i = 0; i < excludedDisks.size();i++)   {
                disknames.add(((VmDisk)excludedDisks.get(i)).getDmname());
            }
        }
        newVolumeDetails.setExcludedStorageList(disknames);
        m_sessionData.put("NewVolumeDetails",newVolumeDetails);
        return 0;
    }
    
    public String onHelp()  {
        VxVmCommon.showDocument("SA_SelectDiskPage");
        return null;
    }
    
    public HashMap getSessionData()    {
        return m_sessionData;
    }
 
  
  /**
   * Called from the constructor so the strings are available to init and to the getters.
   */
  private final void initBundle() {
    bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
  }
  
  
  public AllocatorSelectDiskPage() {
    initBundle();
  }



}
