/*
 * Sets the fast-resync options for the snapshot's source, which is either a single volume or, when
 * no volume is held, a volume set. init takes the source from the shared MSSDataHolder and reads
 * its block size, then builds a VolPreparePanel and loads it from the holder. commit checks the
 * mirror count and region size and shows a warning if either is invalid. Only when both pass does
 * it store the DRL flag, the mirror count and the region size, converted from kilobytes into
 * blocks. setValues does the reverse conversion, so iBlockSize must be set before either runs.
 */
package vrts.vxvm.ce.gui.wizards.mixedsnapshot;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import vrts.ob.ci.dom.IData;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.voltasks.VolPreparePanel;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class MSSFastResync extends DefaultWizardPage {
    public static final String PAGE_ID = "MSSFastResync"; 
    private String page_title; 
    private String title; 
    private String desc; 

    private MSSDataHolder mdh;
    private IData envData;
    private JPanel m_mainPanel;    
    private VmVolume volume;
    private VmVolumeSet volSet;
    private VolPreparePanel pnlPrepare;
    private int iBlockSize;
    
    /**
     * The prepare panel takes a Vector of objects, so whichever of volume or volSet is held is
     * wrapped as its single element.
     */
    private final void buildUI()
    {
    	m_mainPanel = new VContentPanel();
    	VContentPanel mainpanel = new VContentPanel();
    	Vector vpanel = new Vector();
    	if(volume != null)
    		vpanel.add(volume);
    	else
    		vpanel.add(volSet);
    	pnlPrepare = new VolPreparePanel(vpanel, false);
    	mainpanel.add(pnlPrepare,new GridBagConstraints(0, 0, 1, 1, 10, 10, GridBagConstraints.CENTER,GridBagConstraints.NONE, new Insets(0,0,0,0), 0, 0));
    	m_mainPanel.add(mainpanel);
    }
    
    /**
     * Returns 1 and leaves the holder unchanged if either check fails, so the page stays open. It
     * returns 0 after storing the values.
     */
    public int commit(String action){
        	int nMirrors =  pnlPrepare.getMirrors();
        	int iRegionSize = pnlPrepare.getRegionSize();
        	int iKRegionSize = iRegionSize;
        	int lRegionSize = iKRegionSize * 1024;
        	// The panel gives the region size in kilobytes. For example, 64 KB with a 512-byte
        	// block size gives 64 * 1024 / 512 = 128 blocks.
        	int iNewRegionS = lRegionSize / iBlockSize;
        	boolean bDRL = pnlPrepare.getDRL();
        	
        	VmDiskGroup vmDiskGroup = null;
        	if(volume != null)
        		vmDiskGroup = volume.getDiskGroup();
        	else
        		vmDiskGroup = volSet.getDiskGroup();
        	// The mirror count must be between 1 and the number of disks in the source's disk
        	// group. For example, 3 mirrors with only 2 disks is rejected.
        	if(nMirrors > vmDiskGroup.getDisks().size() || nMirrors == 0)//Invalid number of mirrors specified.
        	{
        		VOptionPane.showMessageDialog(this,
        				VxVmCommon.resource.getUMIMessage("ISWPreparePage_INVALID_NUMMIRORS", 1),
        				VxVmCommon.resource.getText("PRODUCT_NAME"),
        				JOptionPane.WARNING_MESSAGE);
        		return 1;
        	}
        	// x & -x keeps only the lowest set bit, so it equals x only when exactly one bit is
        	// set. For example, 64 & -64 = 64 passes, but 48 & -48 = 16 fails.
        	if(iKRegionSize < 16 
        			|| (iKRegionSize & -iKRegionSize) != iKRegionSize) //region size must be a power of two, at least 16
        	{
        		VOptionPane.showMessageDialog(this,
        			VxVmCommon.resource.getUMIMessage("ISWPreparePage_INVALID_REGION_SIZE", 1),
        			VxVmCommon.resource.getText("PRODUCT_NAME"),
        			JOptionPane.WARNING_MESSAGE);
        		return 1;
        	}
        	// Reached only when both checks pass, so the holder never receives a rejected value
        	// from this page.
        	mdh.setDrl(bDRL);
        	mdh.setMirrors(nMirrors);
        	mdh.setRegionSize(iNewRegionS);
        	super.commit(action);
        	return 0;
    } 

    /**
     * The block size is read here from whichever source is held, before buildUI and setValues,
     * because both commit and setValues convert with it.
     */
    public void init(List wizardpages, List beanpages, HashMap wizardData, CommonEnvironment environment){        
	        desc = VxVmCommon.resource.getText("ISWPreparePage_DESCRIPTION");               
	        page_title = VxVmCommon.resource.getText("ISWPreparePage_TITLE");        
	        title = VxVmCommon.resource.getText("MSS_TITLE");
	        mdh = (MSSDataHolder)wizardData.get("MSSDataHolder");
	        volume = mdh.getVolume();
	        volSet = mdh.getVolumeSet();
	        if(volume != null)
	        	iBlockSize = VxVmCommon.getBlockSize(volume.getIData());
	        else
	        	iBlockSize = VxVmCommon.getBlockSize(volSet.getIData());
	        buildUI();
	        setValues();
    } 


    /**
     * Turns the stored region size in blocks back into kilobytes for display, multiplying before
     * dividing to keep precision.
     */
    private final void setValues(){
    	pnlPrepare.setDRL(mdh.isDrl());
    	pnlPrepare.setMirrors(mdh.getMirrors());
    	int iBlk = mdh.getRegionSize();
    	iBlk *= iBlockSize;
    	// For example, 128 blocks * 512 bytes / 1024 = 64 KB. Integer division drops any remainder
    	// below 1 KB.
    	iBlk /= 1024;
    	pnlPrepare.setRegionSize(iBlk);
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
    }

    /**
     * Fields start null and are only filled by init.
     */
    public MSSFastResync() { 
            clear(); 
        } 


}
