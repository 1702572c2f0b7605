package vrts.vxvm.web.unix.schema.dhandlers;

import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.datahandler.DetailWebDataHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.vxvm.util.Codes;

/**
 * This handler handles getting the detail data for the contexts.
 */

public class PoolsWebDataHandler extends DetailWebDataHandlerAdapter {

    /**
     * when a detail view is selected, the list of data is
     * calculated given the container in the view context.
     * This method enables the user to calculate a modified
     * list of data that may reflect differences between datachanged
     * signals and detail view updates.
     */
    public void
    updateDetailDataForComponent(
            String component,
            List containers,
            List dataList,
            Map viewProperties,
            Environment env) {
        String contextId = (String) viewProperties.get("ContextInfo");

        // loop over all the containers the view is interested in
        // to update the data
        Vector temp = null;
        ListIterator liter = containers.listIterator();
        while (liter.hasNext()) {
            IContainer cont = (IContainer) liter.next();
            Vector returnVector = null;

            // The data is looked up by the context id. A null result ends the call and leaves
            // dataList as it was.
            IData data = ContextUtility.getIData(contextId, containers);
            if (data == null) {
                // don't do anything as dlist and updates remain same
                return;
            }
            IContainer con = data.getParentContainer();
            Vector cacheDbRaw = null;
            // temp starts null, so data that is not a disk group, or that returns no child list,
            // adds nothing.
            temp = null;
            try {
                if (data.isA(Codes.vrts_vxvm_diskgroup)) {
                    // The Codes.vrts_vxvm_sp child ids are resolved to objects through the data's
                    // parent container. An XError is swallowed and leaves temp null.
                    returnVector = data.getChildren(Codes.vrts_vxvm_sp);
                    if (returnVector != null) {
                        temp = con.getObjects(returnVector);
                    }
                }
            } catch (XError xe) {
            }

            if (temp != null)
                dataList.addAll(temp);
            // the lookup does not depend on the container, so one pass is enough
            break;
        }
    }

}
