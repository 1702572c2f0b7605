/*
 * Packs the capabilities picked in this panel into a new VolumeCreationData for the model's disk
 * group, using a storage pool name fixed when the panel is built. It can also load an existing
 * volume's capability list back into the panel.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

import javax.swing.tree.TreeModel;

import vrts.salloc.common.CapabilityInterface;
import vrts.salloc.common.ui.CapabilityParamPanel;
import vrts.salloc.volume.VolumeCreationData;

public class AllocParamPanel extends CapabilityParamPanel
{
	private String storagePoolName;

	public final void setValuesInTheModel(VolumeDialogModel model)
	{
		String dgName = model.getDiskGroup().getName(); 
		// A new object is built on each call, so any creation data the model held before is
		// replaced, not merged.
		VolumeCreationData data = new VolumeCreationData();
		data.setDiskGroupName(dgName);
		data.setStoragePoolName(storagePoolName, dgName);
		data.setCapabilityList(getSelectedCapabilities(), dgName);

		model.setVolumeCreationData(data);	
	}

	public final void editVolume(Volume theVolume)
	{
		VolumeCreationData oldData = theVolume.getVolumeCreationData();
		// Only the capability selection is restored; the pool name stays as given to the
		// constructor, and the volume must already carry creation data.
		setSelectedCapabilities(oldData.getCapabilityList());
	}

	public void reset()
	{
		deSelectCapabilities();
	}

	private final void initFields()
	{
		storagePoolName = null;
	}

	public AllocParamPanel(String poolName, TreeModel ctm,
						CapabilityInterface capability)
	{
		super(ctm, capability);
		initFields();

		storagePoolName = poolName;
	}
}
