package vrts.vxvm.web.unix.schema.dhandlers;

import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.datahandler.DetailWebDataHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * This handler handles getting the detail data for the contexts.
 */

public class EnclosuresWebDataHandler extends DetailWebDataHandlerAdapter {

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
        // The data is looked up by the context id in the view properties. A null result ends the
        // whole call and leaves dataList unchanged.
        Debug.write(this, "updateDetailDataForComponent");
        String contextId = (String) viewProperties.get("ContextInfo");

        // loop over all the containers the view is interested in
        // to update the data
        Vector temp = null;
        ListIterator liter = containers.listIterator();
        while (liter.hasNext()) {
            IContainer cont = (IContainer) liter.next();

            IData data = ContextUtility.getIData(contextId, containers);
            if (data == null) {
                // don't do anything as dlist and updates remain same
                return;
            }
            // A fresh vector on each pass keeps the enclosures from an earlier pass from being
            // added again.
            temp = new Vector();
            try {
                // Only a controller yields enclosures, so any other type adds nothing. An
                // InvalidTypeException is swallowed, and whatever temp gathered before it is still
                // added.
                if (data.isA("vrts_ddl_controller")) {
                    Vector encs = VmObjectFactory.createController(data).getEnclosures();
                    for (int count = 0; count < encs.size(); count++) {
                        temp.add(((Enclosure) encs.elementAt(count)).getIData());
                    }
                }
            } catch (InvalidTypeException it) {
            }
            if (temp != null)
                dataList.addAll(temp);
            // The data does not depend on the container, so one pass is enough.
            break;
        }
    }

}
