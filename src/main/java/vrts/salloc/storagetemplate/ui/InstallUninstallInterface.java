/*
 * Lets wizard pages store the selected templates and disk group to pool map, then run finish.
 */
package vrts.salloc.storagetemplate.ui;

import java.util.ArrayList;
import java.util.HashMap;

public interface InstallUninstallInterface {
	public HashMap getDgSPMap();

	public void setDgSPMap(HashMap m);

	public ArrayList getSelectedTemplates();

	public void setSelectedTemplates(ArrayList list);

	public void finishAction();
}
