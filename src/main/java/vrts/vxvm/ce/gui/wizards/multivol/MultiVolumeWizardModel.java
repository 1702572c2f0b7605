package vrts.vxvm.ce.gui.wizards.multivol;

import java.util.Map;

import vrts.ob.ci.utils.XError;
import vrts.salloc.volume.CapabilityModel;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
 * The model of the create-multiple-volumes wizard: the disk group and the volumes defined so far,
 * keyed by name. Listeners hear of volumes added or removed and of a disk group change.
 */
public interface MultiVolumeWizardModel
{
    public void addMultiVolumeWizardEventListener(MultiVolumeWizardEventListener ml);
    public boolean addVolume(String volName, Volume volObj);
    public boolean addVolume(Volume volObj);
    public VmDiskGroup getDiskGroup();
    public Volume getVolume(String volName);
    public int getVolumeCount();
    public Volume getVolumeByIndex(int volRow);
    public void removeVolume(String volName);
    public void setDiskGroup(VmDiskGroup dg) throws XError;
    public void setCapabilityModel(CapabilityModel capModel);
    public CapabilityModel getCapabilityModel();
    public boolean isAllocatorDG();
    public void removeVolume(int volRow);
    public void removeAll();
    public boolean modifyVolume(int volRow, Volume orgVol, Volume modVol);
    public boolean isFSAvailable();
    public Map getVolumeList();
}
