package vrts.vxvm.web.schema;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.web.core.Environment;
import vrts.ob.web.core.utils.NavTreeNode;
import vrts.ob.web.schema.datahandler.NavigationGraphCustomizerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.vxvm.util.objects2.VmObject;

/**
 *
 * Sets the node name of the first detail page node in the navigation graph
 * to the name of the object in the current context.
 */

public class VxVmNavigationGraphCustomizer extends NavigationGraphCustomizerAdapter {

  /**
   * Only the first node whose detail page is a disk group, disk or volume page is renamed. The
   * loop stops there, so any later matching nodes keep their names.
   */
  public void updateNavigationGraph(List nodes, Environment env, String device_type, 
    Map map, List context_list) {

    Iterator node_it = nodes.iterator();
    NavTreeNode node = null;

    // iterate through the list of currently known nodes, 
    // looking for ones that have detail pages
    while (node_it.hasNext()) {

      node = (NavTreeNode)node_it.next();

      if (node.getDetailPageID().equals("PAGE.DISKGROUP.DETAILS") ||
          node.getDetailPageID().equals("PAGE.DISK.DETAILS") ||
          node.getDetailPageID().equals("PAGE.VOLUME.DETAILS")) {

        // If getName returns null because there is no context, the node name is set to null.
        node.setNodeName(getName(map, context_list));
        break;
      }

    }

  }


  /**
   * Function to get the name associated with this context.
   */
  protected String getName(Map map, List context_list) {

    // The "ContextInfo" entry is the key used to find the object's IData in context_list. Without
    // it there is no object to name.
    String context = (String)map.get("ContextInfo");
    if (context == null) {
      Debug.write(this, "No context.");
      return null;
    }


    Vector iData_objs = new Vector();

    iData_objs.add(ContextUtility.getIData(context, context_list));

    return VmObject.getName((IData)iData_objs.elementAt(0));

  }


}
