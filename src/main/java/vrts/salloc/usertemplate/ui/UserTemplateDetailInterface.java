package vrts.salloc.usertemplate.ui;

import javax.swing.Icon;

import vrts.salloc.volume.VolumeCreationData;

/**
 * Every page in this wizard casts its parent handle to this type, so the parent must implement it.
 */
public interface UserTemplateDetailInterface {

    /* gets the newly created volume details */
    public VolumeCreationData getNewVolumeCreationDetail();
    /* sets the newly created volume details */
    public void setNewVolumeCreationDetail(VolumeCreationData volumeData);
    /**
     * When true, UTNamePage fills in and locks the existing template name.
     */
    public boolean isEditOperation();
    /**
     * When false, the parameter page is skipped going forward and back.
     */
    public boolean isCapabilityPresent();
    /* gets the summary page id */
    public String getSummaryPageId();
    /* gets water mark Icon */
    public Icon getWaterMark();
    /* sets the water mark Icon */
    public void setWaterMark(Icon waterMark);
}
