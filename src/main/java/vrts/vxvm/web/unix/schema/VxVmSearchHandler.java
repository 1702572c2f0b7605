/*
 * Searches each agent container for a string: the given container list is first replaced by the
 * agent containers that SearchUtility derives from it and from the environment kept since
 * construction, and then each container's non-empty matches are appended to the caller's results
 * list.
 */
package vrts.vxvm.web.unix.schema;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.core.XErrorCommon;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.search.SearchHandlerAdapter;
import vrts.ob.web.utils.SearchUtility;

public class VxVmSearchHandler extends SearchHandlerAdapter {

	Environment m_env = null;
	
	public VxVmSearchHandler(Environment env) {
		super();
		m_env = env;
	}
	
	public void performSearch(List containerlist, String searchstring, List results) {
		//	Get all agents
		//	Call do search for each agent
		containerlist = SearchUtility.getAgentContainerList(containerlist, m_env);
		Vector col = null;
		for (Iterator i = containerlist.iterator(); i.hasNext();) {
			IContainer c = (IContainer)i.next();
			try {
				col = SearchUtility.doSearch(c, searchstring);
				if (col != null && (!col.isEmpty())) {
					results.addAll(col);
				}
			} catch (XErrorCommon e) {
				// A failure in one container is logged, and the loop moves on to the next
				// container.
				Debug.write(this, e);
			}
		}
	}
}
