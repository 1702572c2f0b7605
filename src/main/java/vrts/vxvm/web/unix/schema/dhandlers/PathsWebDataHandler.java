package vrts.vxvm.web.unix.schema.dhandlers;

import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.datahandler.DetailWebDataHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.Path;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * This handler handles getting the detail data for the contexts.
 */

public class PathsWebDataHandler extends DetailWebDataHandlerAdapter {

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

        // one pass covers all the containers the view is interested in,
        // since the data lookup already uses all of them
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
            // temp starts empty, so the null check below only matters if getObjects replaces it.
            temp = new Vector();
            try {
                // A controller lists its paths directly. A disk reaches them through its
                // vrts_ddl_disk child, and that child's vrts_ddl_path ids are resolved through the
                // data's parent container.
                if (data.isA("vrts_ddl_controller")) {
                    Vector paths = VmObjectFactory.createController(data).getPaths();
                    for (int count = 0; count < paths.size(); count++) {
                        temp.add(((Path) paths.elementAt(count)).getIData());
                    }
                } else if (data.isA(Codes.vrts_vxvm_disk)) {
                    Vector children = data.getChildren("vrts_ddl_disk");
                    // Only the first vrts_ddl_disk child is used. A disk with no such child adds
                    // nothing.
                    if ((children != null) && (children.size() > 0)) {
                        IData iData1 = VmObjectFactory.getIDataFromId(data, (VxObjID) children.elementAt(0));
                        returnVector = iData1.getChildren("vrts_ddl_path");
                    }
                    if (returnVector != null && returnVector.size() > 0) {
                        // The null check below covers a null result from getObjects.
                        temp = con.getObjects(returnVector);
                    }
                }
            } catch (InvalidTypeException it) {
            } catch (XError xe) {
            }

            if (temp != null)
                dataList.addAll(temp);
            break;
        }
    }

}
