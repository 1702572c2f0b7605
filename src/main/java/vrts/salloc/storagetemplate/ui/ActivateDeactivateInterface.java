/*
 * Contract that the shared summary page uses to read and drive a template activate/deactivate
 * wizard. It covers the selected disk group, storage pool, disk-group-to-pool map and template
 * lists, plus the finishing step.
 */
package vrts.salloc.storagetemplate.ui;

import java.util.ArrayList;
import java.util.HashMap;

public interface ActivateDeactivateInterface {
	public String getDiskGroupName();
	public void setDiskGroupName(String name);
	public String getStoragePoolName();
	public void setStoragePoolName(String spName);
	public ArrayList getAvailableTemplates();
	/**
	 * This setter takes no argument, so an implementer fills the list from its own current state.
	 */
	public void setAvailableTemplates();
	public ArrayList getSelectedTemplates();
	public void setSelectedTemplates(ArrayList selectedTemplates);
	public void finishAction();
	public HashMap getDgSPMap();
	public void setDgSPMap(HashMap dgSPMap);
}
