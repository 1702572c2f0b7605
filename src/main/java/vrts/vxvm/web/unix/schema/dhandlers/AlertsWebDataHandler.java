package vrts.vxvm.web.unix.schema.dhandlers;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.datahandler.DetailWebDataHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.util.Bug;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.web.schema.util.VxVmWebCommon;

/**
 * All Alerts detail data handler for the view service
 */
public class AlertsWebDataHandler extends DetailWebDataHandlerAdapter 
{
         /**
          * Ids of objects already walked in the current request. This lets getAllAlerts stop on an
          * object it reaches a second time, so a shared child or a loop does not recurse forever.
          */
         private Hashtable lookedAt ;
	 /**
	  * Alerts gathered across the whole recursive walk. Reset at the start of each detail request.
	  */
	 private Vector alertVector ;
         
   	/**
   	 * Update the data for the given component into the passed List and ViewInstance items.
   	 * @param componentType Component within this view object
   	 * @param containers  A collection of Container objects with current selection for this view.
   	 * @param results  A List of Vector objects for the data items shown in the detail view.
   	 * The Vector must contain values in exact order as returned by getMetaData.
   	 * @param context  A Hashtable of context information
        * @param env The environment of the request.
   	 * @see  #getMetaData
   	 */    
	public void updateDetailDataForComponent(String componentType, List containers, List results, Map context, Environment env) {
		// With no category resolved, every alert in the host's parent container is listed.
		// Otherwise only alerts reachable from the category object are listed.
		String category = (String) context.get("ContextInfo");
		IContainer cont = VxVmWebCommon.getParentContainer(containers,(String)context.get("HostContext"));
		IData cat = ContextUtility.getIData(category,containers);
                // Both fields must be cleared here because getAllAlerts adds to them across its
                // recursive calls.
                alertVector.removeAllElements();
                lookedAt.clear() ;
		if( cat == null ){
			try{
				// An XError leaves the results empty instead of failing the view.
				results.addAll(cont.getObjects(Codes.vrts_vxvm_alert));
			}catch(XError e){
                                //do nothing
			}
		}
		else{
                    results.addAll(getAllAlerts(cat)); 
		}


        }
         
        /**
         * Walks objOfInterest and its descendants depth first, collecting alerts into alertVector.
         * Returns alertVector with duplicates removed. An object with severity 0 is not descended
         * into. A repeat visit returns a new empty Vector and leaves alertVector as it is.
         */
        private final Vector getAllAlerts(IData objOfInterest) {
             if ( lookedAt.containsKey(objOfInterest.getId()) ) {
		 return new Vector() ; 
	     }
	     lookedAt.put(objOfInterest.getId(),objOfInterest) ; 
	     //If the severity of the parent is nonnormal then 
	     //the parent could have childs with alerts  
	     if ( VmObjectFactory.createVmObject(objOfInterest).getSeverity() != 0 )  {
                 IContainer fc = objOfInterest.getParentContainer();
                 Vector thoseClasses = new Vector() ;
                 Vector alertClasses = null ;
                 // A system group lists its child classes under "VRTS_GenericGroup", and any other
                 // object under Codes.vrts_vxvm. If a getChildren call throws, the class lists
                 // stay empty or null, and the matching fetch below is skipped.
                 if ( objOfInterest.isA("VRTS_SystemGroup") ) {
                    try { 
                         thoseClasses = objOfInterest.getChildren("VRTS_GenericGroup");
                         alertClasses = objOfInterest.getChildren(Codes.vrts_vxvm_alert);
                    }catch (XError e) {
                         Bug.log(e);
                    }
                 }else { 
                    try { 
                         thoseClasses = objOfInterest.getChildren(Codes.vrts_vxvm);
                         alertClasses = objOfInterest.getChildren(Codes.vrts_vxvm_alert);
                    }catch (XError e) {
                         Bug.log(e);
                    }
                 }
                 Vector ov = null ;
                 if (  thoseClasses != null && thoseClasses.size() > 0 ) {
                     try{
                          // Child objects are looked up in the object's parent container by class
                          // list.
                          ov = fc.getObjects(thoseClasses);
                     }catch(XError e) { Bug.log(e); }
                 }
                 Vector alObjs = null ;
                 if ( alertClasses != null && alertClasses.size()  > 0 ) {
                      try { 
                         alObjs =   fc.getObjects(alertClasses);
                         alertVector.addAll(alObjs);
                         Debug.write(this,"**************8alertVector " + alertVector);
                      }catch(XError e) { Bug.log(e); }
                 }
                 if ( ov != null ) {
                     for (int i=0; i < ov.size(); i++ ) {
                           IData dataObject = (IData)ov.elementAt(i);
                           if ( dataObject != null ) { 
                              // The return value is ignored because the children's alerts collect
                              // in the shared alertVector.
                              this.getAllAlerts(dataObject);
                           }
                     }
                 }
	     }
             //Remove duplicate alerts
             Vector justOnce = new Vector() ;
             // Duplicates are matched by reference (==), not equals(). An alert reached through
             // several parents is kept once. This runs at every recursion level, and the last pass
             // is on the outermost return.
             for (int i=0; i < alertVector.size(); i++) {
                  IData dataObject = (IData)alertVector.elementAt(i);
                  boolean found  = false ;
                 for (int j=0 ; j < justOnce.size() ; j++) {
                      IData dobj = (IData)justOnce.elementAt(j) ;
                      if ( dataObject == dobj ) { 
                           found = true ;
                           break ;
                      }
                 }
                 if ( !found ) {
                      justOnce.add(dataObject);
                 }
             }

             // The field now holds the filtered list, so later appends build on it.
             alertVector = justOnce ;
	     return alertVector ; 
    
        }
                           

         
	/**
	 * Creates the per-handler state. Called only from the constructor.
	 */
	private final void this_(){
              lookedAt = new Hashtable() ; 
              alertVector = new Vector() ; 
	}

	public AlertsWebDataHandler(){
		this_();
	}
}
