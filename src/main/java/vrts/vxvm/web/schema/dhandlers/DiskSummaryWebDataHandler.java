/*
 * Computes four disk counts for a summary panel from every disk object in the containers: the
 * total, the free disks, the disks whose VxVM state is 3, and the disks whose state falls in a
 * fixed set of seven values. Each figure is added to the view data as a Uint32 property with a
 * localized caption, in that order. A single counter is reset before each filtered count.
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
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.web.schema.VxVmSchemaHandler;
import vrts.vxvm.web.schema.util.VxVmWebCommon;

public class DiskSummaryWebDataHandler extends SummaryWebDataHandlerAdapter {
        public void updateSummaryDataForComponent( String component, List containers,
                Set capabilities, ISummaryWebViewData data,
                Map valueMap, Environment env) {


                Vector disks = VxVmWebCommon.getInstance().getObjectsByTypeFromContainers( containers, valueMap,
                    Codes.vrts_vxvm_disk);

                List value = data.getValue();
                // counts
                int count = 0;
                // The total is the lookup size, unfiltered.
                Uint32 dCount = new Uint32( disks.size());
                value.add( new Property( 3, 0,
                        VxVmSchemaHandler.resource.getText( 
                            "NO_OF_DISKS", env.getCurrentLocaleID()),
                        dCount));     

                // free disk count            
                for ( int i = 0; i < disks.size(); i++) {
                    // Whether a disk is free is decided by VmDisk.isDiskStateFree, not by the
                    // state codes tested below.
                    if ( VmDisk.isDiskStateFree(( IData)disks.elementAt(i))) {
                        count++;
                    }
                }
                Uint32 freeDisks = new Uint32( count);
                value.add( new Property( 3, 0,
                        VxVmSchemaHandler.resource.getText( 
                            "FREE_DISKS", env.getCurrentLocaleID()),
                        freeDisks));

                // Uninitialized Disks            
                count = 0;
                // Resetting count before this loop keeps the free-disk tally out of this figure;
                // only state 3 counts here.
                for ( int i = 0; i < disks.size(); i++) {
                    if (VmDisk.getVxvmstate(( IData)disks.elementAt(i)) == 3 ) {
                        count++;
                    }
                }
                Uint32 uninitDisks = new Uint32( count);
                value.add( new Property( 3, 0,
                         VxVmSchemaHandler.resource.getText( 
                             "UNINIT_DISKS", env.getCurrentLocaleID()),
                         uninitDisks));

                // Unhealthy disks count
                count = 0;
                for ( int i = 0; i < disks.size(); i++) {
                
                    // A disk counts toward UNHEALTHY_DISKS when its state is 0, 1, 7, 9, 10, 13 or
                    // 14. For example, disks in states 1, 3, 13 and 5 give an unhealthy count of 2
                    // and an UNINIT_DISKS count of 1.
                    int vxvmstate = VmDisk.getVxvmstate( ( IData)disks.elementAt(i));
                    if ( vxvmstate == 0 || vxvmstate == 1
                        || vxvmstate == 7 || vxvmstate == 9
                        || vxvmstate == 10 || vxvmstate == 14
                        || vxvmstate == 13) {
                        count++;
                    }
                }

                // The figures are counted independently and are not required to add up to the
                // total.
                Uint32 unhealthyDisks = new Uint32( count);
                value.add( new Property( 3, 0,
                        	VxVmSchemaHandler.resource.getText( 
                            		"UNHEALTHY_DISKS", env.getCurrentLocaleID()),
                        	unhealthyDisks));

    }
}
