package vrts.salloc.common;

import java.util.ResourceBundle;
import java.util.Vector;

import vrts.ob.ci.compat30.dom.ISISOperation;
import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;

/**
 * Both operations are dispatched on the task object passed in, not on the service object given to
 * the constructor.
 */
public class TaskHandler
{
    private static ResourceBundle bundle = ResourceBundle.getBundle("vrts/salloc/i18n/AllocatorProperties");
    private IData serviceObject;
    private IContainer container;    
    
    /**
     * Dispatches on the task object itself with an empty input set. The response is discarded, so
     * only a thrown XError reports failure.
     */
    public void clearFinishedTasks(IData inTaskObject)
    throws XError
    {                            
        GUID tmp_gui=null;
        try{
            tmp_gui = new GUID("{db191cec-1dd1-11b2-94fd-080020feef8b}");
        }catch(Exception exe){
            exe.printStackTrace();
        }
        
        ISISOperation dispatched_iSISOperation =
                new ISISOperation(1, 1);               
        
        dispatched_iSISOperation.setOperationValue("ObjectId", 
                                                   inTaskObject.getId());
        
        dispatched_iSISOperation.setOperationValue("InterfaceId", 
                                                   tmp_gui);    
        
        dispatched_iSISOperation.setOperationValue("InputPropertySet", 
                                                   new PropertySet());              
              
        dispatched_iSISOperation.setOperationValue("OperationFlag", 
                                                   new Uint32());                     
        
        inTaskObject.callDispatch(dispatched_iSISOperation);
    }
    
    /**
     * The response is discarded here as well; failure shows only as a thrown XError.
     */
    public void cancelTask(IData inTaskObject)
    throws XError
    {
        GUID tmp_gui = null;
        try{
            tmp_gui = new GUID("{db191cec-1dd1-11b2-94fd-080020feef8b}");
        }catch(Exception exe){
            exe.printStackTrace();
        }
       
        ISISOperation dispatched_iSISOperation =
                new ISISOperation(1, 2);               
        
        dispatched_iSISOperation.setOperationValue("ObjectId", 
                                                   inTaskObject.getId());
        
        dispatched_iSISOperation.setOperationValue("InterfaceId", 
                                                   tmp_gui);    
        
        PropertySet close_inPropertySet = new PropertySet();
        
        // The task's own id is sent twice: as ObjectId and as the single entry of the ObjectIds
        // vector.
        Vector obj_id_vector = new Vector();        
        obj_id_vector.addElement(inTaskObject.getId());
        
        close_inPropertySet.insert(bundle.getString("ObjectIds"), 
                                   obj_id_vector, 
                                   0L);
        
        dispatched_iSISOperation.setOperationValue("InputPropertySet", 
                                                   close_inPropertySet);             
                
        dispatched_iSISOperation.setOperationValue("OperationFlag", 
                                                   new Uint32());                  
        
        inTaskObject.callDispatch(dispatched_iSISOperation);
    }
    
     public TaskHandler(IData inServiceObject)
     throws XError
     {
         serviceObject = inServiceObject;
         container = serviceObject.getParentContainer();
     }
    
}
