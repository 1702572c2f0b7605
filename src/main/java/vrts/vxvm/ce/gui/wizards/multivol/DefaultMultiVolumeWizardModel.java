/*
 * Holds the volumes queued in the multi-volume wizard for one disk group and notifies registered
 * listeners when the set changes. Each volume is kept in an ordered list for row access and in a
 * name-keyed map for lookup and duplicate checks. Every add, remove and modify updates both. For
 * an allocator-enabled disk group, a capability model is built from its parent container. The
 * file-system flag is cleared when the group reports no file-system types. Changing the disk group
 * empties the volume set before those properties are rebuilt.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.event.EventListenerList;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.utils.XError;
import vrts.salloc.volume.CapabilityModel;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.util.objects2.VmDiskGroup;

public class DefaultMultiVolumeWizardModel 
	implements MultiVolumeWizardModel
{

	private VmDiskGroup dg;
	private EventListenerList listenerList;
	private HashMap volumes;
	private List volumeList;
	private CapabilityModel capModel;
	private boolean isFS;

	private final void checkFS(VmDiskGroup dg)
	{
		// isFS starts true and this method can only lower it; a null disk group leaves the flag as
		// it is.
		if (dg == null)
			return;
		Vector fsTypes =
			VxFileSystemObjectFactory.getFileSystemTypes(
				dg.getIData());
		if(fsTypes == null || fsTypes.size() == 0)
		{
			isFS = false;
		}
	}

	public void addMultiVolumeWizardEventListener(
		MultiVolumeWizardEventListener ml)
	{
		listenerList.add(MultiVolumeWizardEventListener.class,
			ml);
	}

	public boolean addVolume(String volName, Volume volObj)
	{
		// The map key is stored as given, while removeVolume(int) and modifyVolume later drop
		// entries by the volume's own name, so the two should agree.
		if(volObj == null || volName == null)
			throw new NullPointerException("Null Value in addVolume");

		if(volumes.containsKey(volName))
			return false;

		volumeList.add(volObj);
		volumes.put(volName,volObj);

		Object[] listeners = listenerList.getListenerList();
		MultiVolWizardEvent evt = new MultiVolWizardEvent(this,
					MultiVolEventType.VOLUME_ADDED);
		// EventListenerList stores class and listener in alternating slots, so the loop steps by
		// two and reads the listener at i+1. Only MultiVolumeWizardEventListener entries are ever
		// added, which keeps the cast valid.
		for(int i =0; i < listeners.length; i+=2)
		{
			((MultiVolumeWizardEventListener)listeners[i+1]).volumeAdded(evt);
		}
		return true;
	}

	public boolean addVolume(Volume volObj)
	{
		if(volObj == null)
			throw new NullPointerException("Null Value in addVolume");

		String volName = volObj.getName();

		if(volumes.containsKey(volName))
			return false;

		volumeList.add(volObj);
		volumes.put(volName,volObj);

		Object[] listeners = listenerList.getListenerList();
		MultiVolWizardEvent evt = new MultiVolWizardEvent(this,
					MultiVolEventType.VOLUME_ADDED);
		for(int i =0; i < listeners.length; i+=2)
		{
			((MultiVolumeWizardEventListener)listeners[i+1]).volumeAdded(evt);
		}
		return true;
	}

	public VmDiskGroup getDiskGroup()
	{
		return dg;
	}

	public Volume getVolume(String volName)
	{
		return (Volume) volumes.get(volName);
	}

	public int getVolumeCount()
	{
		return volumeList.size();
	}

	public Volume getVolumeByIndex(int volRow)
	{
		// An out-of-range row yields null here, whereas removeVolume(int) throws for the same
		// index.
		Volume o = null;
		try
		{
			o = (Volume) volumeList.get(volRow);
		}
		catch(IndexOutOfBoundsException io)
		{
			o = null;
		}
		return o;
	}

	public void removeVolume(String volName)
	{
		if(volName == null)
			throw new NullPointerException("null Volume name");
		// For an unknown name the volume is null and the list stays unchanged, since null volumes
		// are never added, yet VOLUME_REMOVED is still fired.
		Volume vol = (Volume)volumes.get(volName);
		volumes.remove(volName);
		volumeList.remove(vol);
		Object[] listeners = listenerList.getListenerList();
		MultiVolWizardEvent evt = 
			new MultiVolWizardEvent(this,MultiVolEventType.VOLUME_REMOVED); 
		for(int i =0; i< listeners.length; i+=2)
		{
			((MultiVolumeWizardEventListener)listeners[i+1]).volumeRemoved(evt);
		}
		
	}

	public void setDiskGroup(VmDiskGroup dg)
		throws XError
	{
		this.dg = dg;
		removeAll();
		// Listeners are read before the allocator step. If that step throws XError, the disk group
		// has already been replaced and the volumes cleared, but no DISKGROUP_MODIFIED event is
		// sent.
		Object[] listeners = listenerList.getListenerList();

		setAllocatorProperties(dg);
		checkFS(dg);

		MultiVolWizardEvent evt = 
			new MultiVolWizardEvent(this,
				MultiVolEventType.DISKGROUP_MODIFIED);
		for(int i =0; i< listeners.length; i+=2)
		{
			((MultiVolumeWizardEventListener)listeners[i+1]).DGModified(evt);
		}
	}

	private final void setAllocatorProperties(VmDiskGroup dg)
		throws XError
	{
		// A capability model is assigned only for an allocator disk group that has a parent
		// container; in every other case capModel is left as it was.
		if(dg != null)
		{
			if(dg.isAllocatorDiskGroup())
			{
				IContainer iCont = dg.getIData().getParentContainer();
				if(iCont != null)
				{
					CapabilityModel capModel = new CapabilityModel(iCont);
					capModel.setAttributeModel(null);
					setCapabilityModel(capModel);
				}
			}

		}
	}
	
	public void setCapabilityModel(CapabilityModel capModel)
	{
		this.capModel = capModel;
	}

	public CapabilityModel getCapabilityModel()
	{
		return this.capModel;
	}	

	public boolean isAllocatorDG()
	{
		if(dg != null)
		{
			return dg.isAllocatorDiskGroup();
		}
		else
			return false;
	}

	public void removeVolume(int volRow)
	{
		if(volRow < 0 || volRow >= volumeList.size())
			throw new IllegalArgumentException("Invalid Volume Index "+volRow);

		String nm = ((Volume) volumeList.get(volRow)).getName();
		volumeList.remove(volRow);
		volumes.remove(nm);

		Object[] listeners = listenerList.getListenerList();
		MultiVolWizardEvent evt = 
			new MultiVolWizardEvent(this,MultiVolEventType.VOLUME_REMOVED); 
		for(int i =0; i< listeners.length; i+=2)
		{
			((MultiVolumeWizardEventListener)listeners[i+1]).volumeRemoved(evt);
		}
	}

	public void removeAll()
	{
		volumes.clear();
		volumeList.clear();
	}

	public boolean modifyVolume(int volRow, Volume orgVol, Volume modVol)
	{
		if(modVol  == null)
				throw new NullPointerException("Null Value in modifyVolume");

		String volName = modVol.getName();
		// orgVol must be non-null. Renaming vol1 to vol2 fails if vol2 is already queued; keeping
		// the same name skips the check, so the entry is overwritten in place.
		if(!volName.equals(orgVol.getName()))
		{
			//if the name is changed , then the new name should not exist
			if(volumes.containsKey(volName))
				return false;
		}

		// set returns the volume that was at the row, and its name key is removed before the new
		// name is put; an invalid row throws IndexOutOfBoundsException from the list.
		Volume oldVol = (Volume) volumeList.set(volRow,modVol);
		volumes.remove(oldVol.getName());
		volumes.put(volName,modVol);

		Object[] listeners = listenerList.getListenerList();
		MultiVolWizardEvent evt = new MultiVolWizardEvent(this,
					MultiVolEventType.VOLUME_ADDED);
		for(int i =0; i < listeners.length; i+=2)
		{
			((MultiVolumeWizardEventListener)listeners[i+1]).volumeAdded(evt);
		}
		return true;
	}
	
	public boolean isFSAvailable()
	{
		return isFS;
	}

	public Map getVolumeList()
	{
		return volumes;
	}

	private final void initFields()
	{
		dg = null;
		listenerList = null;
		volumes = null;
		volumeList = null;	
		capModel = null;
		isFS = true;	
	}

	public DefaultMultiVolumeWizardModel(VmDiskGroup dg)
		throws XError
	{
		initFields();

		this.dg = dg;
		// The allocator step runs before the collections and listener list exist; it touches only
		// capModel, so this order holds.
		setAllocatorProperties(this.dg);
		listenerList = new EventListenerList();
		volumes = new HashMap();
		volumeList = new ArrayList();
		checkFS(this.dg);
	}

}
