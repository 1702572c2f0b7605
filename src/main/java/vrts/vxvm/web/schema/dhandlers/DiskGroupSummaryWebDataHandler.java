/*
 * Produces three counts for a disk group summary panel: all disk groups in the containers, those
 * not imported, and those either not imported or disabled. Each count is wrapped in a Uint32 and
 * added in that order as a property, captioned by localized resource text. One local counter is
 * reused for the two filtered counts.
 */
package vrts.vxvm.web.schema.dhandlers;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.datahandler.SummaryWebDataHandlerAdapter;
import vrts.ob.web.view.ISummaryWebViewData;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.schema.VxVmSchemaHandler;
import vrts.vxvm.web.schema.util.VxVmWebCommon;

public class DiskGroupSummaryWebDataHandler extends SummaryWebDataHandlerAdapter
{
    public void updateSummaryDataForComponent( String component, List containers,
                                               Set capabilities, ISummaryWebViewData data,
				              Map valueMap, Environment env) {
        
        Vector diskGroups = VxVmWebCommon.getInstance().getObjectsByTypeFromContainers( containers, valueMap,
                                                                                        Codes.vrts_vxvm_diskgroup);
        List value = data.getValue();
        // counts
        int count = 0;
        // The total is taken straight from the lookup size, before any filtering.
        Uint32 dgCount = new Uint32( diskGroups.size());
        value.add( new Property( 3, 0,
                                 VxVmSchemaHandler.resource.getText(
	                                 "NO_OF_DISKGROUPS",
                                         env.getCurrentLocaleID()),
                                 dgCount));    
        for ( int i = 0; i < diskGroups.size(); i++) {
	    // A disk group counts toward DEPORTED_DISKGROUPS when it is not imported.
	    if ( !VmDiskGroup.getImported(( IData)diskGroups.elementAt(i))) {
                count++;
            }    
        }
        Uint32 unDgCount = new Uint32( count);
        value.add( new Property( 3, 0,
                                 VxVmSchemaHandler.resource.getText(
				         "DEPORTED_DISKGROUPS",
                                         env.getCurrentLocaleID()),
			         unDgCount));
        // The counter must be reset here, or the unhealthy figure would also include the deported
        // tally a second time.
        count = 0;
        for ( int i = 0; i < diskGroups.size(); i++) {
            IData diskGroup = ( IData)diskGroups.elementAt(i);
	    // Every deported group also counts as unhealthy, so this figure is never below the
	    // deported one. For example, groups that are imported-enabled, deported, imported-disabled
	    // and deported give a total of 4, a deported count of 2 and an unhealthy count of 3.
	    if ( !VmDiskGroup.getImported( diskGroup) || VmDiskGroup.getDisabled(diskGroup)) {
                count++;
            }
        }
        Uint32 unhealthyDgCount = new Uint32( count);
        value.add( new Property( 3, 0,
                                 VxVmSchemaHandler.resource.getText(
				         "UNHEALTHY_DISKGROUPS",
                                         env.getCurrentLocaleID()),
			         unhealthyDgCount));
    }
}
