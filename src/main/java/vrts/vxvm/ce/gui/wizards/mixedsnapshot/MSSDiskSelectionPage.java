/*
 * Builds the wizard page where the user picks which disks of the volume's disk group a snapshot
 * may use, and stores those choices for later pages. init pulls the shared MSSDataHolder out of
 * the wizard data map, then builds a VmAssignStoragePanel preloaded with the holder's selected
 * disks. commit copies the panel's include and exclude lists, ordering, mirror-across and
 * stripe-across settings and selected disks back into that holder. It also adds an allocation
 * string built from the include and exclude lists. init must run before getUIPanel or commit,
 * because both use the panel and holder that init creates.
 */
package vrts.vxvm.ce.gui.wizards.mixedsnapshot;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import vrts.ob.ci.dom.IData;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.voltasks.VmAssignStoragePanel;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;

public class MSSDiskSelectionPage extends DefaultWizardPage{  
      
        public static final String PAGE_ID = "MSSDiskSelectionPage"; 
        private String page_title; 
        private String title; 
        private String desc; 

        private MSSDataHolder mdh;
        private IData envData;
        private VmVolume volume;
        private VmDiskGroup diskgroup;
        
        private VmAssignStoragePanel panelAssignStorage;

	/**
	 * Needs volume and mdh set and m_mainPanel created, so it is only called from init after those
	 * assignments.
	 */
	private final void buildUI()
	{
		GridBagConstraints gc = new GridBagConstraints();
		int x = 0;
		panelAssignStorage = new VmAssignStoragePanel(volume.getDiskGroup(), null,true,true,true,true,false,false);
		panelAssignStorage.setSelDisks(mdh.getSelectedDisks());
		gc.gridx = 0;
		gc.gridy = x++;
		gc.gridwidth = 1;
		gc.gridheight = 1;
		gc.weightx = 0.0;
		gc.weighty = 0.0;
		gc.fill = GridBagConstraints.NONE;
		gc.anchor = GridBagConstraints.WEST;
		gc.insets = VGuiGlobals.emptyInsets;
		// The constraints set above are overwritten before anything is added, so only these apply:
		// the panel sits in row 1 with weight 1.0 and BOTH fill, and takes all free space in
		// m_mainPanel.
		gc.gridy = x++;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		gc.fill = GridBagConstraints.BOTH;
		gc.anchor = GridBagConstraints.WEST;
		m_mainPanel.add(panelAssignStorage, gc);

	}
	JPanel m_mainPanel; 

        /**
         * Reads every setting from the storage panel into the shared holder, then always returns 0
         * so the wizard proceeds.
         */
        public int commit(String action){ 
        	Vector vdisks = panelAssignStorage.getSelectedDisks();
        	Vector vInclude = panelAssignStorage.getIncludedStorage();
        	Vector vExclude =  panelAssignStorage.getExcludedStorage();
        	mdh.setIncludedStorage(vInclude); 
        	mdh.setExcludedStorage(vExclude);
        	mdh.setOrdered(panelAssignStorage.getOrdered());
        	mdh.setMirrorAcross(panelAssignStorage.getMirrorAcross());
        	mdh.setStripeAcross(panelAssignStorage.getStripeAcross());
        	mdh.setSelectedDisks(panelAssignStorage.getSelectedDisks());
        	// Built from the same two vectors just stored, so the allocation string always matches
        	// the saved include and exclude lists.
        	mdh.setAlloc(VxVmLibCommon.createAllocString(vInclude, vExclude));
                super.commit(action); 
                return 0; 
        } 
        
        /**
         * Counts included disks whose dm name matches an excluded disk, comparing by name rather
         * than by object, and returns the included count minus those matches.
         */
        public int removeExcluded(Vector vInclude, Vector vExclude)
        {
        	// If either list is null or empty the result is 0, even when the include list has
        	// disks.
        	if(vInclude == null || vInclude.size() == 0
        		|| vExclude == null || vExclude.size() == 0)return 0;
        	int iNumFound = 0;
        	for(int i = 0; i < vExclude.size(); i++)
        	{
        		VmDisk disk = (VmDisk)vExclude.elementAt(i);
        		String sdmname = disk.getDmname();
        		for(int j = 0; j < vInclude.size(); j++)
        		{
        			VmDisk includedDisk = (VmDisk)vInclude.elementAt(j);
        			String dmname = includedDisk.getDmname();
        			if(dmname.equals(sdmname))
     				{
        				// The break stops the inner loop at the first match, so each excluded disk
        				// is counted at most once.
        				iNumFound++;
     					break; 
     				}
        		}
        	}
        	// For example, include {d1, d2, d3} and exclude {d2, d4} give one match, so the result
        	// is 3 - 1 = 2.
        	return (vInclude.size() - iNumFound);
        }

        /**
         * Fills the page's text from resources, fetches the holder, creates the content panel and
         * only then builds the UI, because buildUI adds into m_mainPanel.
         */
        public void init(List wizardpages, 
            List beanpages, 
            HashMap wizardData, 
            CommonEnvironment environment){
            desc = VxVmCommon.resource.getText("CreateVolumeWizard_AssignStoragePage_DESCRIPTION"); 
            page_title = VxVmCommon.resource.getText("CreateVolumeWizard_AssignStoragePage_TITLE"); 
            title = VxVmCommon.resource.getText("MSS_TITLE");

            
            VxVmCommon.vup.get(PAGE_ID); 
        
            // All pages of this wizard read and write the same holder under this key, so a choice
            // saved here can be read by the other pages.
            mdh = (MSSDataHolder)wizardData.get("MSSDataHolder");
        	volume = mdh.getVolume();
        	
        	m_mainPanel =  new VContentPanel();
        	buildUI();
        } 
        

        
        private final void setValues(){
        		        	
        	if(mdh.getIncludedStorage()!= null) 
        		panelAssignStorage.setIncludedStorage(mdh.getIncludedStorage());
        	panelAssignStorage.setOrdered(mdh.isOrdered());
        	if(mdh.getMirrorAcross() >= 201)
        		panelAssignStorage.setMirrorAcross(mdh.getMirrorAcross());
        	if(mdh.getStripeAcross() >= 101)
        		panelAssignStorage.setStripeAcross(mdh.getStripeAcross());
        	if(mdh.getSelectedDisks() != null)
        		panelAssignStorage.setSelDisks(mdh.getSelectedDisks());
        }
        
        public Icon getWatermark() {
            return VxVmImages.INSTANT_SNAP_WATERMARK;
        }
        
        public ImageIcon getWatermarkOverlayImage() {
            return VxVmImages.INSTANT_SNAP_WATERMARK_OVERLAY;
        }
        
        public Icon getBannerImage() {
            return VxVmCommon.images.C_INSTANT_SNAP_BANNER;
        }

        public JPanel getUIPanel(){ 
                return m_mainPanel; 
        } 

        public String getDescription(){ 
                return desc; 
        } 

        public String getPageID(){ 
                return PAGE_ID; 
        } 

        public String getTitle(){ 
                return title; 
        } 

        public String getPageTitle(){ 
                return page_title; 
        } 

        public Dimension getPreferredSize(){ 
            return new Dimension(MSSDataHolder.weight, MSSDataHolder.height); 
        } 

        /**
         * Returns 1L for the Previous, Next, Cancel and Help ids and 4 for any other id.
         */
        public long getButtonStatus(String id){ 
                if(id.equals("PreviousButton")) 
                        return 1L;
                else if(id.equals("NextButton")) 
                        return 1L;
                else if(id.equals("CancelButton")) 
                        return 1L;
                else if(id.equals("HelpButton")) 
                        return 1L;
                else	  
                        return 4; 
        } 

        public String onHelp(){ 
                VxVmCommon.showDocument(PAGE_ID); 
                return null; 
        } 

        private final void clear(){
                page_title = null; 
                title = null; 
                desc = null; 
                mdh = null; 
                envData = null;     	
                volume = null;
                diskgroup = null;
        }

        /**
         * Starts with every field null; nothing is usable until the wizard calls init.
         */
        public MSSDiskSelectionPage() { 
                clear(); 
            } 

}
