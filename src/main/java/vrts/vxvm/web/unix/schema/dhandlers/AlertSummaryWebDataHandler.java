/*
 * Counts the alert objects found in the selected containers and publishes that count as one
 * localized property in the summary view's output list.
 */
package vrts.vxvm.web.unix.schema.dhandlers;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.datahandler.SummaryWebDataHandlerAdapter;
import vrts.ob.web.view.ISummaryWebViewData;
import vrts.vxvm.util.Codes;
import vrts.vxvm.web.schema.util.VxVmWebCommon;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Data handler for all alert summary view
 */

public class AlertSummaryWebDataHandler extends SummaryWebDataHandlerAdapter {
   public void updateSummaryDataForComponent(String parentType, List containers, Set results, ISummaryWebViewData outputInstance, Map context, Environment env) {
      int noOfAlerts;
      VxVmWebCommon webobj = VxVmWebCommon.getInstance();
      // Alerts are collected by type across the containers in the selection, with the request
      // context passed through to the lookup.
      Vector alertsobj = webobj.getObjectsByTypeFromContainers(containers, context, Codes.vrts_vxvm_alert);
      noOfAlerts = alertsobj.size();

      List writer = outputInstance.getValue();
      //create the property object for the summary section.
      Uint32 nalerts = new Uint32(noOfAlerts);
      // The label text is looked up for the request's locale, so the count is shown with text in
      // the user's language.
      Property p1 = new Property(3,0,VxVmSchemaHandler.resource.getText("NO_OF_ALERTS",env.getCurrentLocaleID()),nalerts);

      writer.add(p1);  
   }
}
