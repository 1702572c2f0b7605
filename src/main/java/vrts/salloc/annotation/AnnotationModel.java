package vrts.salloc.annotation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.ResourceBundle;

import javax.swing.event.EventListenerList;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.utils.XError;
import vrts.salloc.annotation.event.ModelEvent;
import vrts.salloc.annotation.event.ModelEventListener;
import vrts.salloc.common.AnnotationHandler;

/**
 * Class <code>AnnotationModel</code> is the model class for Annotation. Class uses LUN annotation provider. 
 * 
 */
public class  AnnotationModel implements IDatabaseListener,AnnotationModelInterface{

    /**
     * Used only to look up the attribute provider type key in the constructor.
     */
    private   ResourceBundle bundle;

    /**
     * id of class
     */
    protected long eventId;
    
    /**
     * list of annotation objects
     */
    
    
    protected ArrayList lunList ;
    
    /**
     * Listener list to notify the listeners about event change
     */
  
    protected EventListenerList listenerList;
    
    
    /**
     * AnnotationHandler class to provide all the annotation related information
     */

    protected AnnotationHandler annotationHandler;
    
    
    /**
     * Method to get the list of all annotation objects
     *
     * @return list of annotation objects
     */
    
    public ArrayList getAnnotationObjects(){
        
        return lunList;
    }
    
    /**
     * Method to set the list of all annotation objects
     *
     * @param animeObjects list of annotation objects
     */
    public void setAnnotationObjects(ArrayList animeObjects){
        // A null list is ignored and fires nothing. Otherwise the list is stored by reference and
        // listeners get a refresh event.
        if(animeObjects!=null){
            lunList = animeObjects;
            ModelEvent evt = new ModelEvent(this);
            fireModelRefreshed(evt);            
        }
    }
    
    /**     
     * Method to get properties associated with a LUN
     *
     * @param uniqueIdentifier unique identifier of the LUN
     * @return hashMap of properties: type<class PropertyObject> 
     */
    public HashMap getProperties(String uniqueIdentifier){
        // Returns null when no LUN has this identifier.
        HashMap properties = null;
        AnnotationObject temp = getAnnotationObject(uniqueIdentifier);
        if(temp != null)
        properties = temp.getProperties();
        return properties;
    }
        
    /**     
     * Method to get property specific value for a given property name
     *
     * @param uniqueIdentifier unique identifier of the LUN
     * @param propName name of the property
     * @return property value
     */
    public PropertyObject getProperty(String uniqueIdentifier,String propName){
        PropertyObject property = null;
        AnnotationObject temp =  getAnnotationObject(uniqueIdentifier);
        if(temp != null)            
            property = temp.getProperty(propName);        
        return property;
    }
    
    /**     
     * Method to determine whether the  property is valid for any of the LUNS
     *
     * @param propName name of the property
     * @return true/false
     */
    public boolean isValidProperty(String propName){
        boolean retVal = false;
        // True as soon as any LUN has the property. lunList starts as an empty list, so this
        // returns false before setAnnotationObjects.
        Iterator itr = lunList.iterator();
        AnnotationObject temp;
        while(itr.hasNext()){
            temp = (AnnotationObject) itr.next();
            if(isValidPropertyOfObject(temp.getUniqueIdentifier(),propName)){
                retVal = true ;
                break ;
            }
        }
        return retVal;
    }
    
    /**     
     * Method to determine whether the  property is valid for value specified
     *
     * @param propName name of the property
     * @param propValue value of the property
     * 
     * @return true/false
     */
    
    public boolean isValidProperty(String propName,String propValue){
        boolean retVal = false;
        Iterator itr = lunList.iterator();
        AnnotationObject temp;
        while(itr.hasNext()){
            temp = (AnnotationObject) itr.next();
            if(isValidPropertyOfObject(temp.getUniqueIdentifier(),propName,propValue)){
                retVal = true ;
                break ;
            }
        }
        return retVal;
    }
    
    /**     
     * Method to determine whether the  property is valid for the specified LUN
     *
     * @param uniqueIdentifier unique identifier of the LUN
     * @param propName name of the property
     * 
     * @return true/false
     */
    public boolean isValidPropertyOfObject(String uniqueIdentifier,String propName){
        
        AnnotationObject temp = null;
        boolean retVal = false;
        temp = getAnnotationObject(uniqueIdentifier);
        
        if(temp != null){
            retVal = temp.isValidAttribute(propName);
        }
        return retVal;
    }
    
    
    /**     
     * Method to determine whether the given value for the specified property is valid 
     * for the specified LUN
     *
     * @param uniqueIdentifier unique identifier of the LUN     
     * @param propName name of the property
     * @param propValue value of the property
     * @return true/false
     */
    
    public boolean isValidPropertyOfObject(String uniqueIdentifier,String propName,String propValue){
        
        AnnotationObject temp = null;
        boolean retVal = false;
        temp = getAnnotationObject(uniqueIdentifier);
        
        if(temp != null){
            retVal = temp.isValidAttribute(propName,propValue);
        }
        
        return retVal;
    }
    
     
    /**
     * Method to get the reference of annotation object specified by uniqueIdentifier
     *
     * @param uniqueIdentifier annotation identifer used
     * @return <class>AnnotationObject<class>  
     */
    public AnnotationObject getAnnotationObject(String uniqueIdentifier){
        // Linear scan that returns the first match. Identifiers are never null, because the
        // AnnotationObject constructor rejects null or blank ones.
        AnnotationObject temp = null;
        Iterator itr = lunList.iterator();
        AnnotationObject current;
        while (itr.hasNext()){
            current = (AnnotationObject)itr.next();
            if(current.getUniqueIdentifier().equals(uniqueIdentifier)){
                temp = current ; 
                break ;
            }
        }
        return temp;
    }
    /**
     * Method to get the list of common properties for all the annotation objects in list
     *
     * @param annoObjects  list of annotation objects
     * @return list of common properties
     */
    
    public ArrayList getCommonProperties(ArrayList annoObjects){
  
        ArrayList retVal = new ArrayList();
        
        if(annoObjects!=null){
                
            int numObject = annoObjects.size() ;
            
            if(numObject==0){
                
                return retVal;
            }
            // Intersection of PropertyObject values, compared with equals, starting from the first
            // object's properties. Example: A {p1,p2} and B {p2,p3} give {p2}. A null or empty
            // list gives an empty list.
            HashSet commonPropSet =  new HashSet( (((AnnotationObject)(annoObjects.get(0))).getProperties()).values());
            AnnotationObject temp ;
            Collection tempSet;
            
            for(int i=1;i<numObject;i++){
                temp = (AnnotationObject)annoObjects.get(i);             
                tempSet = temp.getProperties().values();
                commonPropSet.retainAll(tempSet);
            }
            retVal.addAll(commonPropSet);

        }
        return retVal;
    }
    
    /**
     * Method to set the properties for all annotation objects in the list
     *
     * @param newPropList  list of new properties
     * @param animeObjects list of annotation objects
     * @throws XError if any error occurs
     * @return list of properties unable to set
     */
    
    public ArrayList setLUNProperties(ArrayList newPropList,ArrayList animeObjects)throws XError{    
    
        // Common properties are computed before newPropList is checked for null. A null
        // newPropList returns null and changes nothing.
        ArrayList commonProps = getCommonProperties(animeObjects);
        
        if(newPropList ==  null){
            return null ;
        }
        
        if(commonProps == null){
        
            commonProps = new ArrayList();
        }
        
        // Example: common {a,b} and new {b,c} give intSet {b}, propsToRemove {a} and propsToAdd
        // {c}. Properties present in both are left alone.
        HashSet  oldPropSet = new HashSet(commonProps);
        HashSet  newPropSet  = new HashSet(newPropList);
        HashSet intSet =  new HashSet(commonProps);
        
        // The local helpers compare with equals by linear scan, not through each set's hashing.
        retainAll(intSet,newPropSet);                
        removeAll(oldPropSet,intSet);
        removeAll(newPropSet,intSet);
             
        ArrayList propsToRemove = new ArrayList(oldPropSet);
        ArrayList propsToAdd = new ArrayList( newPropSet);              
        
    
        // Deletion goes to the handler before addition. Its result is what this method returns as
        // the properties that could not be set; the add result is not used.
        ArrayList propList = annotationHandler.deleteLUNProperty(animeObjects,propsToRemove);
        annotationHandler.addLUNProperty(animeObjects,propsToAdd); 
        
        // Local objects change only after both handler calls return. If either throws XError, the
        // objects keep their old properties and no event is fired.
        Iterator itr = animeObjects.iterator();
        AnnotationObject current;
        while (itr.hasNext()){
            current = (AnnotationObject)itr.next();
            current.deleteProperties(propsToRemove);
            current.addProperties(propsToAdd);
        }       
        // The event carries the removed set and the added set.
        ModelEvent event = new ModelEvent (this,oldPropSet,newPropSet);
        fireModelChanged(event);
        
        return propList;
    }
    
        
    /**
     * Method to add ModelEventListener to EventListenerList
     *
     * @param l ModelEventListener to be used
     */
    
    public void addModelEventListener( ModelEventListener l ){
        listenerList .add( ModelEventListener.class, l );
 
    }
    
    
    
    /**
     * Method to remove ModelEventListener from EventListenerList
     *
     * @param l ModelEventListener to be used
     */
    
    public void removeModelEventListener( ModelEventListener l ){
        listenerList.remove( ModelEventListener.class, l );
        
    }    
    
    /**
     * Method to be called when model is refreshed
     *
     * @param e ModelEvent to be fired.
     */
    
    protected void fireModelRefreshed( ModelEvent e ){
        Object[] listeners = listenerList.getListenerList();
        // Pairs of (class, listener), walked from the end so the last added listener is notified
        // first.
        for ( int i = listeners.length - 2; i >= 0; i-=2 ){
            if ( listeners[i] == ModelEventListener.class ){
                ((ModelEventListener)listeners[i+1]).modelRefreshed( e );
            }
        }
    }
    
    /**
     * Method to be called when model is changed
     *
     * @param e ModelEvent to be fired.
     */
    
    protected void fireModelChanged( ModelEvent e ){
        Object[] listeners = listenerList.getListenerList();
        for ( int i = listeners.length - 2; i >= 0; i-=2 ){
            if ( listeners[i] == ModelEventListener.class ){
                ((ModelEventListener)listeners[i+1]).modelChanged( e );
            }
        }
    }
	/**
	 * Retains only the elements in collection1 that are contained in collection2,
     *         using equals for the comparison.
     *
     *
     * @param collection1  Collection 1 for retainAll operation
     * @param collection2  Collection 2 for retainAll operation  will remain unchanged
     * @return true if collection1 was changed
     */
    public boolean retainAll(Collection collection1, Collection collection2) {
	    // Linear contains for each element, so the cost is size1 × size2. collection1 must support
	    // Iterator.remove.
	    boolean modified = false;
	    Iterator e = collection1.iterator();
	    while (e.hasNext()) {
		if (!contains(collection2,e.next())) {
		    e.remove();
		    modified = true;
		}
	    } 
	    return modified;
	}  
    
    /**
     * Removes all elements of collection1 that are also contained in 
     * collection2, using equals for the comparison.
     *
     * @param collection1 the collection to remove elements from
     * @param collection2 the collection containing elements to be removed
     * @return true if collection1 was changed
     */
	public boolean removeAll(Collection collection1, Collection collection2) {
	    // Same linear equals check as retainAll, keeping the elements that retainAll would drop.
	    boolean modified = false;
	    Iterator e = collection1.iterator();
	    while (e.hasNext()) {
		if (contains(collection2,e.next())) {
		    e.remove();
		    modified = true;
		}
	    }
	    return modified;
	}
    
	/**
     * Checks whether the collection contains the given object
     *
     * @param collection1 collection to search
     * @param o object to search for in the collection
     * @return boolean value
     */

	public boolean contains(Collection collection1, Object o) {
	    Iterator e = collection1.iterator();
	    // A null search value matches only null elements, so equals is never called on null.
	    if (o==null) {
		while (e.hasNext())
		    if (e.next()==null)
			return true;
	    } else {
		while (e.hasNext())
		    if (o.equals(e.next()))
			return true;
	    }
	    return false;  

    }

    /**
     * Implementation of IDatabaseListener method
     * This belongs to interface IdatabaseListener.
     *
     * @param containerInstance  container instance
     */
    public void onConnectionBreak(IContainer containerInstance){
    	
    }
    
    /**
     * Implementation of IDatabaseListener method to handle event.
     * This belongs to interface IdatabaseListener.
     *
     * @param notify Standard Notification 
     */
    public void onEvent(EventNotification notify){
        
    }
    
    /**
     * Implementation of IDatabaseListener method to return ID of the class.
     * This belongs to interface IdatabaseListener.
     *  
     * @return eventId   identifier
     */
    public long getId(){
        return eventId ;
    }
    
    /**
     * Implementation of IDatabaseListener method to handle ChangeNotification
     * This belongs to interface IdatabaseListener.
     *
     * @param notify ChangeNotification
     */
    
    public void onChange(ChangeNotification notify){
        
    }
    
    private final void initBundle() {
        bundle = ResourceBundle.getBundle("vrts/salloc/i18n/AllocatorProperties");     
    }        
          
    /**
     * Constructor to create AnnotationModel from the container specified.
     * 
     * @param container top level  container.
     */
    public AnnotationModel(IContainer container) throws XError{
        
        initBundle();
        
        // Uses the first object of the provider type. An empty result makes elementAt(0) throw
        // ArrayIndexOutOfBoundsException before the null check.
        IData data = (IData) container.getObjects(bundle.getString("ATTRIBUTE_PROVIDER_TYPE")).elementAt(0);
        if(data==null){
            throw new IllegalArgumentException("No annotation provider!!!");
            
        }                
        annotationHandler = new AnnotationHandler(data);        
        Date date = new Date();
        Random random = new Random( date.getTime() );
        eventId = random.nextLong();           
        listenerList = new EventListenerList();
        // Registers for every event name with "*".
        container.registerForEvent(this,"*");    
        // Starts with an empty list so lookups and validity checks work before
        // setAnnotationObjects is called.
        lunList =  new ArrayList();                          
    }     
  
}
