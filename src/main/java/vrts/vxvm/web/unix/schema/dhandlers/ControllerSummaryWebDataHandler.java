/*
 * Builds two summary properties for the controller view: how many controllers the selection holds,
 * and how many of those are not enabled. Both counts come from a single type lookup over the
 * containers. The two properties are appended to the output list in that order.
 */
package vrts.vxvm.web.unix.schema.dhandlers;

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
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * All controller summary view data handler
 */

public class ControllerSummaryWebDataHandler extends SummaryWebDataHandlerAdapter {
   public void updateSummaryDataForComponent(String parentType, List containers, Set results, ISummaryWebViewData outputInstance, Map context, Environment env) {
      int noOfContrs = 0, disabledContrs = 0;

      VxVmWebCommon webobj = VxVmWebCommon.getInstance();
      Vector distobj = webobj.getObjectsByTypeFromContainers(containers, context, "vrts_ddl_controller");
      noOfContrs = distobj.size();
      
      int i = 0;
      // Each controller whose enabled flag is false adds one. With 5 controllers of which 2 are
      // disabled, the properties carry 5 and 2.
      while(i < distobj.size()) {
         if (Controller.getEnabled( (IData)distobj.elementAt(i) ) == false)
            disabledContrs++;
         i++;
      }

      // The list is taken from the output instance and filled in place; nothing is returned.
      List writer = outputInstance.getValue();
      //create property objects for 2 summary sections.
      Uint32 nctlrs = new Uint32(noOfContrs);
      Property p1 = new Property(3,0,VxVmSchemaHandler.resource.getText("NO_OF_CONTROLLERS",env.getCurrentLocaleID()),nctlrs);

      Uint32 noofDisabledCtlrs = new Uint32(disabledContrs);
      Property p2 = new Property(3, 0, VxVmSchemaHandler.resource.getText("DISABLED_CONTROLLERS",env.getCurrentLocaleID()), noofDisabledCtlrs);

      writer.add(p1);
      writer.add(p2);
   }
}
