/*
 * Fills an enclosure summary with two figures: how many enclosures the context holds, and how many
 * of them are not connected. The enclosures come from the shared VxVmWebCommon instance, which
 * filters the containers by the vrts_ddl_enclosure type. Each figure is appended to the summary's
 * value list as a Property whose label is localized for the current locale and whose value is a
 * Uint32. The total is always added before the disconnected count.
 */
package vrts.vxvm.web.unix.schema.dhandlers;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.Debug;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.datahandler.SummaryWebDataHandlerAdapter;
import vrts.ob.web.view.ISummaryWebViewData;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Summary Handler for Enclosure Objects
 */
public class EnclosureSummaryWebDataHandler
    extends SummaryWebDataHandlerAdapter {

    public void updateSummaryDataForComponent(String name,
					      List containers,
					      Set containerNames,
					      ISummaryWebViewData sd,
					      Map ctxMap,
					      Environment env) {
	VxVmWebCommon cmn = VxVmWebCommon.getInstance();

	// get all enclosures
        Vector enclVect =
            cmn.getObjectsByTypeFromContainers(
                containers, ctxMap, "vrts_ddl_enclosure");

	Debug.write(this, new StringBuffer(" updateSummaryDataForComponent - enclosure objects = ").append(enclVect.toString()).toString());

	// add number property
	List prop = sd.getValue();

        // Both properties use the same leading arguments and differ only in label and value.
        Property nProp = new Property(
	    3,
	    0L,
	    VxVmSchemaHandler.resource.getText(
		"NO_OF_ENCLOSURES", env.getCurrentLocaleID()),
	    new Uint32(enclVect.size()));

        prop.add(nProp);

	// calculate disconnected enclosures
	int cnt = 0;

	// Counts enclosures for which Enclosure.getConnected returns false. For example, four
	// enclosures with one disconnected yield the properties 4 and 1.
	for (int i = 0, len = enclVect.size(); i < len; i++) {
	    IData e = (IData)enclVect.elementAt(i);

	    if (!Enclosure.getConnected(e)) {
		cnt++;
	    }
	}

	// add disconnected property
	Property discProp = new Property(
	    3,
	    0L,
	    VxVmSchemaHandler.resource.getText(
		"DISCONNECTED_ENCLOSURES", env.getCurrentLocaleID()),
	    new Uint32(cnt));

        // Appended after the total, so the list reads total, then disconnected.
        prop.add(discProp);
    }
}
