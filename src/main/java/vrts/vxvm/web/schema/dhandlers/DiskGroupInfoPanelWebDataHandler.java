/*
 * Fills a summary panel for a single disk group with one caption/value row holding its name. The
 * disk group is resolved from the "ContextInfo" entry of valueMap against the containers. The row
 * caption is localized through the environment's current locale.
 */
package vrts.vxvm.web.schema.dhandlers;

import java.util.List;
import java.util.Map;
import java.util.Set;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.datahandler.SummaryWebDataHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.ob.web.view.ISummaryWebViewData;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.schema.VxVmSchemaHandler;

public class DiskGroupInfoPanelWebDataHandler extends SummaryWebDataHandlerAdapter
{
    /**
    * Summary data to be shown for a given component provided it corresponds
    * to a Diskgroup object
    */
    public void updateSummaryDataForComponent( String component, List containers,
                                               Set capabilities,
				               ISummaryWebViewData data, Map valueMap,
				               Environment env) {
        
                                               		
        // valueMap must hold a String under ContextInfo. If no object matches it, the method
        // returns and the panel gets no rows.
        IData diskGroup = ContextUtility.getIData(( String)valueMap.get("ContextInfo"), containers);
        if ( diskGroup == null) {
	    return;
        }
        List value = data.getValue();
        // The raw name is wrapped in a UnicodeString, the value type this property carries.
        UnicodeString name = new UnicodeString( VmDiskGroup.getName( diskGroup));
        // 7: caption/value property
        value.add( new Property( 7, 0,
                                 VxVmSchemaHandler.resource.getText(
			                         "NAME",
                                                 env.getCurrentLocaleID()),
			         name));
    }
}
