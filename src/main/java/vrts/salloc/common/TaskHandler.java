/*
 * Sends control requests for single task objects. clearFinishedTasks and cancelTask each build an
 * ISISOperation on the same interface with different operation numbers and an empty Uint32 flag.
 * Both dispatch to the task object passed in, not to the service object held since construction.
 * Neither returns the response.
 */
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

public class TaskHandler
{
    private static ResourceBundle bundle = ResourceBundle.getBundle("vrts/salloc/i18n/AllocatorProperties");
    /**
     * Set at construction; the dispatches in this class go to each method's task object instead.
     */
    private IData serviceObject;
    private IContainer container;    
    
    /**
     * The input set is empty, so the task's id, sent as ObjectId, is the only thing identifying
     * what to clear.
     */
    public void clearFinishedTasks(IData inTaskObject)
    throws XError
    {                            
        GUID interfaceId=null;
        // A GUID construction failure only prints a stack trace; the request is still built and
        // sent.
        try{
            interfaceId = new GUID("{db191cec-1dd1-11b2-94fd-080020feef8b}");
        }catch(Exception exe){
            exe.printStackTrace();
        }
        
        ISISOperation operation =
                new ISISOperation(1, 1);               
        
        operation.setOperationValue("ObjectId", 
                                                   inTaskObject.getId());
        
        operation.setOperationValue("InterfaceId", 
                                                   interfaceId);    
        
        operation.setOperationValue("InputPropertySet", 
                                                   new PropertySet());              
              
        operation.setOperationValue("OperationFlag", 
                                                   new Uint32());                     
        
        inTaskObject.callDispatch(operation);
    }
    
    public void cancelTask(IData inTaskObject)
    throws XError
    {
        GUID interfaceId = null;
        try{
            interfaceId = new GUID("{db191cec-1dd1-11b2-94fd-080020feef8b}");
        }catch(Exception exe){
            exe.printStackTrace();
        }
       
        ISISOperation operation =
                new ISISOperation(1, 2);               
        
        operation.setOperationValue("ObjectId", 
                                                   inTaskObject.getId());
        
        operation.setOperationValue("InterfaceId", 
                                                   interfaceId);    
        
        PropertySet inPropSet = new PropertySet();
        
        // The task is named twice: as ObjectId and as the single element of the ObjectIds vector.
        Vector obj_id_vector = new Vector();        
        obj_id_vector.addElement(inTaskObject.getId());
        
        inPropSet.insert(bundle.getString("ObjectIds"), 
                                   obj_id_vector, 
                                   0L);
        
        operation.setOperationValue("InputPropertySet", 
                                                   inPropSet);             
                
        operation.setOperationValue("OperationFlag", 
                                                   new Uint32());                  
        
        inTaskObject.callDispatch(operation);
    }
    
     /**
      * getParentContainer is called immediately, so a null service object fails construction and
      * an XError from it propagates.
      */
     public TaskHandler(IData inServiceObject)
     throws XError
     {
         serviceObject = inServiceObject;
         container = serviceObject.getParentContainer();
     }
    
}
