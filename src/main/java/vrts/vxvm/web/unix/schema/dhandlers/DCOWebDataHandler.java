/*
 * Supplies the detail rows for a volume's DCO logs, plus the comparators used to sort those rows
 * by name or size. updateDetailDataForComponent resolves the context object from the ContextInfo
 * entry. When that object is a base volume, it appends its vrts_vxvm_dco_log children, resolved
 * through the volume's parent container, to the caller's details list. The constructor builds both
 * comparators once, so getComparator returns the same instances on each call.
 */
package vrts.vxvm.web.unix.schema.dhandlers;

import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.datahandler.DetailWebDataHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.onegui.comparators.VmCompareNumberInString;
import vrts.onegui.comparators.VmCompareSize;
import vrts.vxvm.util.Codes;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
* A detail handler to return DCO logs for a given
* volume.
*/
public class DCOWebDataHandler extends DetailWebDataHandlerAdapter {
    // comparartors we use
    VmCompareNumberInString	nameComparator;
    /**
     * Created once by initComparators and returned by getComparator for the size column.
     */
    VmCompareSize		sizeComparator;

    public void updateDetailDataForComponent(String name,
                                             List containers,
                                             List details,
                                             Map ctxMap,
                                             Environment env) {
        Debug.write(this, "updateDetailDataForComponent");

        final String contextInfo = (String)ctxMap.get("ContextInfo");

        // Each pass makes the same lookup from contextInfo and the whole container list, not from
        // the current container. An XError retries it on the next pass, so there are at most as
        // many tries as there are containers.
        ListIterator iterator = containers.listIterator();

        while (iterator.hasNext()) {

            IContainer container = (IContainer) iterator.next();

            try{
                IData iData = ContextUtility.getIData(contextInfo,
                                                              containers) ;
                // A null context object leaves details unchanged.
                if (iData == null) {
                    return;
                }

                if (iData.isA(Codes.vrts_vxvm_base_volume)){

                    // A null children vector adds nothing. Otherwise the parent container turns
                    // the children into the objects shown as rows.
                    Vector children = iData.getChildren(Codes.vrts_vxvm_dco_log);
                    IContainer parentIContainer = iData.getParentContainer();

                    if (children != null)
                        details.addAll(parentIContainer.getObjects(children));
                }
                // Ends the loop after the first lookup that throws no XError, whether or not the
                // object was a volume.
                break;
            } catch (XError ioe) {
                continue;
            }
        }
    }

    /**
    * getComparator - returns comparators for columns
    */
    public Comparator getComparator(String tableid, String colid){
	Debug.write(this, new String("getComparator : "
	    + tableid + " : " + colid));

	// Column ids are matched against localized resource strings, so a column is recognised only
	// when its id equals the text for the current bundle. Any other column gets null.
	if (colid.equals(VxVmSchemaHandler.resource.getString("NAME"))){
	    return nameComparator;
	} else if (colid.equals(VxVmSchemaHandler.resource.getString("SIZE"))){
	    return sizeComparator;
	}

	return null;
    }

    /**
     * Initialize comparators we use
     */
    private final void initComparators(){
	nameComparator = new VmCompareNumberInString();
	sizeComparator = new VmCompareSize();
    }

    /**
     * Constructor
     */
    public DCOWebDataHandler() {
	super();
	initComparators();
    }
}
