package vrts.salloc.volume.ui;

import javax.swing.Icon;

import vrts.salloc.volume.VolumeCreationData;

/**
 * Wizard-level state that volume wizard pages read and set: creation data, summary and first page
 * ids, skip and capability flags, and the watermark icon.
 */
public interface VolumeWizardInterface {
    /* 
     * Returns the newVolumeCreationDetail of the Wizard
     */
    public VolumeCreationData getNewVolumeCreationDetail(); 

    public void setNewVolumeCreationDetail(VolumeCreationData newVolCreationDetailObject); 

    /*
     * Get the PageId of summary page
     */
    public String getSummaryPageId();

    /*
     * Get the PageId of firstPage
     */
    public String getFirstPageId();

   /*
    * Returns true if CapFlag is not installed
    */
   public boolean isIsCapNotInstalled();

   /*
    * sets the CapFlag
    */
   public void setIsCapNotInstalled(boolean value);
   
   /*
    * sets isActivated=val for Wizard.
    */
   public void setIsActive(boolean val); 

    /*
     * Returns true if the wizard is marked as skipped
     */
    public boolean isIsSkipped();

    public void setIsSkipped(boolean value);

    public int getUserTemplateCount();

    public Icon getWaterMark();
    
    public void setWaterMark(Icon icon);

    public void setVolSize(String volSize); 
    

}
