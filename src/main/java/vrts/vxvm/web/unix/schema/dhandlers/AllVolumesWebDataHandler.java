/*
 * Supplies the detail rows for the volume view and the sort comparators for its columns. The rows
 * are the volume-set objects collected from the selected containers. getComparator matches a
 * column key against localized resource strings and returns one of two comparators. Both
 * comparators are built once in the constructor and reused on every request.
 */
package vrts.vxvm.web.unix.schema.dhandlers;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import vrts.ob.ci.utils.Debug;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.datahandler.DetailWebDataHandlerAdapter;
import vrts.onegui.comparators.VmCompareNumberInString;
import vrts.onegui.comparators.VmCompareSize;
import vrts.vxvm.util.Codes;
import vrts.vxvm.web.schema.VxVmSchemaHandler;
import vrts.vxvm.web.schema.util.VxVmWebCommon;

/**
 * All Volumes detail data handler for the view service
 */
public class AllVolumesWebDataHandler extends DetailWebDataHandlerAdapter {



    public void updateDetailDataForComponent(String componentType,
                                      List containers,
                                      List results,
                                      Map context,
                                      Environment env) {

        Debug.write(this, " updateDetailDataForComponent " + componentType);

        VxVmWebCommon webobj = VxVmWebCommon.getInstance();

        // Rows are appended rather than replacing the list, so anything already in results is
        // kept.
        results.addAll(webobj.getObjectsByTypeFromContainers(containers, context, Codes.vrts_vxvm_volume_set));
    }

   VmCompareNumberInString nameComparator;
   VmCompareSize sizeComparator;

   public Comparator getComparator(String componentType, String columnKey) {
      Debug.write(this,new String("getComparator : " + componentType + " : " + columnKey));
      // Any column key other than these two resource strings falls through to null.
      if (columnKey.equals(VxVmSchemaHandler.resource.getString("NAME"))) {
         return nameComparator;
      }
      else if (columnKey.equals(VxVmSchemaHandler.resource.getString("SIZE"))) {
         return sizeComparator;
      }

      return null;
   }
   /**
    * The constructor calls this, so both comparator fields are set before getComparator can return
    * them.
    */
   private final void this_() {
      nameComparator  = new VmCompareNumberInString();
      sizeComparator  = new VmCompareSize();
   }

   public AllVolumesWebDataHandler(){
      this_();
   }
}
