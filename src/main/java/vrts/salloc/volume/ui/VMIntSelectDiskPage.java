/*
 * Lists the disks with free space in the first storage pool of type 1 in the wizard's disk group
 * and lets the user include or exclude them. buildUI reuses the built panel while the disk group
 * name stays the same, and rebuilds it otherwise. It pre-selects the wizard's disks after dropping
 * any disk that carries a volume without the allocator bit. Next converts the included and
 * excluded disks to disk-media names in VolumeCreationData. Previous chooses among three pages
 * depending on wizard flags and whether an attribute model exists.
 */
package vrts.salloc.volume.ui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.accessibility.AccessibleContext;
import javax.swing.BorderFactory;

import vrts.common.ui.VPanel;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.volume.CapabilityModel;
import vrts.salloc.volume.VolumeCreationData;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.voltasks.SpAssignDiskPanel;
import vrts.vxvm.ce.gui.wizards.CreateVolumeWizard;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmStoragePool;
import vrts.vxvm.util.objects2.VmVolume;

public class VMIntSelectDiskPage extends DefaultWizardPage {

public static final String PAGE_ID = "VMIntSelectDiskPage";
private AllocatorResource bundle; //localizable resources
/**
 * Held as CreateVolumeWizard, so the wizard-specific getters and setters need no cast.
 */
private CreateVolumeWizard m_parentHandle;


/**
 * Null when the disk group has no pool of type 1; actOnNext checks for this.
 */
public SpAssignDiskPanel panelAssignDisk;

VPanel uiPane;

private CapabilityModel capabilityModel;
/**
 * Disk group name the cached panel was built for; null forces a rebuild on the next showing.
 */
private String dgName;

/** Add the components */
public VPanel buildUI(){
    boolean isDiskGroupPresent = false;
    VmDiskGroup currentDg = m_parentHandle.getDiskGroup();
    if(uiPane!=null){
        if(currentDg.getName().equals(dgName)){
            isDiskGroupPresent=true;
        }
    }
    
    if(isDiskGroupPresent){
        return uiPane;
    }
    
    GridBagConstraints constraints = new GridBagConstraints();
    // create the panel
    if(uiPane!=null) uiPane=null;
    uiPane = new VPanel();
    
    uiPane.setLayout(new BorderLayout());
    
    Vector storagePools = currentDg.getStoragePools();
    VmStoragePool sp = null;
    // Only the first pool whose type is 1 is used; any later ones are ignored.
    if(storagePools != null && storagePools.size()>0){
        Iterator spIter = storagePools.iterator();
        VmStoragePool temp_sp;
        while(spIter.hasNext()){
            temp_sp = (VmStoragePool)spIter.next();
            if(temp_sp.getType()== 1){
                sp = temp_sp;
                break;
            }
        }
    }
    
    
    if(sp == null){
        // No pool of type 1: the page stays empty and is built again on the next showing.
        panelAssignDisk = null;
        dgName = null;
        return uiPane;
    }
    Bug.log("Jdoe: SP:"+sp.getName());
             AllocatorRequestHandler aReqHandler;
      aReqHandler = capabilityModel.getAllocatorReqHandler();
      
    
    VolumeCreationData volCreationData =
        m_parentHandle.getNewVolumeCreationDetail();
    // dgName is set only once a pool has been found, so a pool-less result is never cached.
    dgName = volCreationData.getDiskGroupName();
    Bug.log("Jdoe: DG:"+volCreationData.getDiskGroupName());
    ArrayList lunNames = null;
    try{
   
        // If this throws XError, lunNames stays null and the disk string below is empty.
        lunNames = aReqHandler.getDiskDetails
            ( volCreationData.getDiskGroupName(), sp.getName(), true);
             Bug.log("Disks considering policy: "+lunNames);    
    }
    catch(XError error){
    }
    
    // Builds a space-separated list of disk-media names for LUNs with free space above zero; for
    // LUNs a with 0 free and b with 10 free, it yields "b ".
    StringBuffer diskBuff = new StringBuffer();
     if(lunNames!=null){
        Iterator iter = lunNames.iterator();
        LUNObject lunObj;
        while(iter.hasNext()){
            lunObj = (LUNObject)iter.next();
            if(lunObj.getFreeSpace() > 0){
               diskBuff.append(lunObj.getDmName()).append(" ");
            }
        }
    }
    Bug.log("Disks string: "+diskBuff);
    
   
    // Disk objects are created from the pool's data and the name string, so only the disks listed
    // there appear in the panel.
    Vector disks = VmObjectFactory.createDisks(sp.getIData(),
        diskBuff.toString());
    
    Bug.log("spDisks objects: "+disks);
    
    panelAssignDisk = new SpAssignDiskPanel(
        sp, disks, null, false/*dispSelectAll*/,
        false,
        false/*dispInventory*/,
        false/*dispFullDetails*/,
        false,
        true);
    
    
    
    // The Vector returned by getDisks is filtered in place and then used as the pre-selection.
    if(m_parentHandle.getDisks().size()>0){
        Vector preSelDisks = m_parentHandle.getDisks();
        filterNonAllocatorDisks(preSelDisks);
        
        panelAssignDisk.setSelDisks(preSelDisks);
    }
    
    int gridy = 0;
    constraints.gridx = 0;
    constraints.gridy = gridy++;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.fill = GridBagConstraints.NONE;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = vrts.onegui.vm.util.VGuiGlobals.emptyInsets;
    
    //
    // Add panelAssignDisks
    //
    constraints.gridy = gridy++;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.anchor = GridBagConstraints.WEST;
    // Only the assign-disk panel is added, in the center of the BorderLayout.
    uiPane.add(panelAssignDisk,BorderLayout.CENTER);
    Bug.log("Jdoe: Added SpAssignDiskPanel to page");
   
    return uiPane;
    
    
    
}

    // Removes every disk that carries a volume not managed by the allocator.
    private final void filterNonAllocatorDisks(Vector inputVector){
        if(inputVector!=null){
            Iterator iter1 = inputVector.iterator();
            VmDisk disk;
            while(iter1.hasNext()){
                disk = (VmDisk)iter1.next();
                boolean isAllocatorDisk = true;
                Vector volList = disk.getVolumesOnDisk();
                if(volList!=null && volList.size()>0){
                    Iterator iter2 = volList.iterator();
                    VmVolume vol;
                    long alloyStatus=0;
                    while(iter2.hasNext()){
                        vol = (VmVolume)iter2.next();
                        alloyStatus = vol.getBits() &
                            1L;
                        if(alloyStatus!=1L){
                            isAllocatorDisk=false;
                            break;
                        }
                    }
                }
                if(!isAllocatorDisk)
                    iter1.remove();
            }
        }
    }
    
    

public boolean showing()
{
    Bug.log("Jdoe: in showing of VMIntSelectDiskPage");
    // Called on every showing so a change of disk group rebuilds the pane before it is installed
    // as the page panel.
    buildUI();
    uiPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    Bug.log(uiPane.toString());
    setUIPanel(uiPane);
    boolean state = super.showing();
    Bug.log("Jdoe: returning from showing of VMIntSelectDiskPage:"+state);
    return state;
}


public String actOnNext()
{
    // The wait cursor brackets the conversion of the selected disks into names.
    WaitCursorUtility.showWaitCursor(m_parentHandle);
    
    // With no panel, both lists are null, so empty included and excluded name lists are stored.
    Vector storageList = panelAssignDisk != null ? panelAssignDisk.getIncludedStorage() : null;
    Vector excludedList = panelAssignDisk != null ? panelAssignDisk.getExcludedStorage() : null;
    ArrayList nameList = new ArrayList();
    
    VolumeCreationData volumeDetails =  m_parentHandle.getNewVolumeCreationDetail();
    Iterator iter;
    VmDisk disk;
    if(storageList != null){
        iter = storageList.iterator();
        
        while(iter.hasNext()){
            disk = (VmDisk)iter.next();
            nameList.add(disk.getDmname());
        }
    }
    Bug.log("Jdoe: included disks:"+nameList);
    // Included and excluded disks are stored by disk-media name, not as disk objects.
    volumeDetails.setStorageList(nameList);
    
    
    ArrayList excludedNameList = new ArrayList();
    if(excludedList != null){
        iter = excludedList.iterator();
        while(iter.hasNext()){
            disk = (VmDisk)iter.next();
            excludedNameList.add(disk.getDmname());
        }
    }
    Bug.log("Jdoe: excluded disks:"+excludedNameList);
    
    volumeDetails.setExcludedStorageList(excludedNameList);
    
    m_parentHandle.setNewVolumeCreationDetail(volumeDetails);
    WaitCursorUtility.hideWaitCursor(m_parentHandle);
    return super.actOnNext();
}


public String actOnPrevious()
{
    // The order matters: a skipped flow goes back to template selection first; otherwise an
    // existing attribute model means the default previous page.
    if(m_parentHandle.isIsSkipped()){
        return VMIntTemplateSelectionPage.PAGE_ID;
    }
    
    if(capabilityModel.getAttributeModel() !=  null)
        return super.actOnPrevious();
    else{
        // With no attribute model, the page goes back to template selection when the capability is
        // not installed, and otherwise to the capability parameter page.
        if(m_parentHandle.isIsCapNotInstalled())
            return VMIntTemplateSelectionPage.PAGE_ID;
    }
    return VMIntCapabilityParameterPage.PAGE_ID;
}

public void actOnHelp()
{
    // show help
    VxVmCommon.showDocument("SA_SelectDiskPage", m_parentHandle);
}

private final void initBundle()
{
    bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
}

public VMIntSelectDiskPage(CreateVolumeWizard owner, String name, String title,
CapabilityModel model)
{
    super(owner, name, title);
    // The bundle is loaded before the titles below are read from it.
    initBundle();
    m_parentHandle = owner;
    capabilityModel = model;
    
    setTitle(bundle.getString("SELECT_DISK_TITLE"));
    setDescription(bundle.getString("SELECT_DISK_DESCRIPTION"));
    //set the accessible
    AccessibleContext ac = getAccessibleContext();
    ac.setAccessibleName(bundle.getString("SELECT_DISK_TITLE"));
    ac.setAccessibleDescription(bundle.getString("SELECT_DISK_DESCRIPTION"));
    setSkipButtonFlags(HIDDEN);
    setFinishButtonFlags(HIDDEN);
    setWaterMark(VxVmImages.CREATE_VOLUME_BANNER);
}
}
