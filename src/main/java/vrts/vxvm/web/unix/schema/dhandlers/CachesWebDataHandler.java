/*
 * Lists the cache volumes related to the current category object for a detail view, and supplies
 * name and size comparators for sorting. The category comes from the context's ContextInfo value.
 * A disk group contributes its cache volumes, and a base volume contributes those VmVolume returns
 * for it. Any other type contributes nothing. The comparators are built once in the constructor
 * and returned by column key.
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
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.datahandler.DetailWebDataHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.onegui.comparators.VmCompareNumberInString;
import vrts.onegui.comparators.VmCompareSize;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Caches detail data handler for the view service.
 */
public class CachesWebDataHandler extends DetailWebDataHandlerAdapter {

   public void updateDetailDataForComponent(String componentType,
      List containers,
      List results,
      Map context,
      Environment env)
   {
      Debug.write(this, "updateDetailDataForComponent");
      String category = (String)context.get("ContextInfo");
      // The loop runs once per container, but the category is resolved with the same arguments on
      // each pass, so every pass offers the same volumes. The contains checks below keep each
      // IData only once.
      ListIterator li = containers.listIterator() ;
      while (li.hasNext()) {
         IContainer cont = (IContainer)li.next();
         IData cat = ContextUtility.getIData(category,containers);
         // A missing category stops the method at once and leaves results as they were.
         if ( cat == null )
            return ;
         if ( cat.isA(Codes.vrts_vxvm_diskgroup) ) {
            try { 
               VmDiskGroup vmDG = VmObjectFactory.createDiskGroup(cat);     
               // Checking hasCacheVolume first skips the getCacheVolumes call for groups that have
               // no caches.
               if ( vmDG.hasCacheVolume() ) {
                  Vector allCaches = vmDG.getCacheVolumes() ;
                  for (int i=0; i < allCaches.size(); i++) {
                     VmVolume volObj = (VmVolume)allCaches.elementAt(i) ;
                     IData iData = volObj.getIData() ;
                     // This skips a volume already present, whether it came from an earlier pass
                     // or was in the list the caller passed in.
                     if ( !results.contains(iData) ) { 
                        results.add(iData) ;
                     }
                  }
               }
            }catch (InvalidTypeException e) {
               Debug.write(this,"Create VmDiskGroup failed") ;
            }
         }else if ( cat.isA(Codes.vrts_vxvm_base_volume) ) {
            Vector allCaches = VmVolume.getCacheVolumes(cat);
            if ( allCaches != null ) { 
               for (int i=0; i < allCaches.size(); i++) {
                  VmVolume volObj = (VmVolume)allCaches.elementAt(i) ;
                  IData iData = volObj.getIData() ;
                  if ( !results.contains(iData) ) { 
                     results.add(iData) ;
                  }
               }  
            }
         }
      }
   }
   VmCompareNumberInString nameComparator;
   VmCompareSize sizeComparator;

   public Comparator getComparator(String componentType, String columnKey) {
      Debug.write(this,new String("getComparator : " + componentType + " : " + columnKey));
      if (columnKey.equals(VxVmSchemaHandler.resource.getString("NAME"))) {
         return nameComparator;
      }
      else if (columnKey.equals(VxVmSchemaHandler.resource.getString("SIZE"))) {
         return sizeComparator;
      }

      return null;
   }
   private final void this_() {
      nameComparator  = new VmCompareNumberInString();
      sizeComparator  = new VmCompareSize();
   }

   public CachesWebDataHandler(){
      this_();
   }
}
