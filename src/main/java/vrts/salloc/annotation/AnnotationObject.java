package vrts.salloc.annotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
 * Class <code>AnnotationObject</code> class to store information for a given LUN object
 */

public class AnnotationObject implements Comparable {
    
    
    /**
     * name of the LUN object
     */
    protected String name;
    
    
    /**
     * Unique identifer of LUN
     */
    
    protected String uniqueIdentifier ;
    
    /**
     * Properties (Annotated) associated with LUN
     */
    
    protected HashMap properties ;
    
    /**
     * Shared localized bundle, loaded once for the class.
     */
    private static AllocatorResource bundle =
                AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    
    
    /**
     * Method to get the name of the object
     *
     * @return name of the object
     */
    
	public String getName() {
		return name;
	}
    
	/**
     * Method to set the name of the object
     *
     * @param name name to be set
     */
    
	public void setName(String name) {
		this.name = name;
	}
 

    /**
     * Method to get the properties associated with the object
     *
     * @return hashmap : type <class>PropertyObject<class>
     */
    public HashMap getProperties(){
        return properties ;
    }
    
    
    /**
     * Method to get a particular property associated with the object specified by the name
     *
     * @param propertyName name of property
     * @return property           
     */
    public PropertyObject getProperty(String propertyName){
        // Properties are keyed by property name. An unknown name returns null.
        return (PropertyObject)(properties.get(propertyName));
    }
    
    /**
     * Method to set the properties associated with the object
     * @param properties properties to be set 
     * 
     * 
     */
    public void setProperties(HashMap properties) {
		this.properties = properties;
	}
    
    /**
     * Method to add the property in the object
     * @param property property to be added
     * 
     * 
     */
    
    public void setProperty(PropertyObject property){
        // A property with the same name replaces the existing one.
        properties.put(property.getPropertyName(), property);   
    }
    
    /**
     * Method to add the propertyList in the object
     * @param properties properties  in an arraylist to be added
     * 
     * 
     */
    
   public void addProperties(ArrayList properties){
       
        if(properties==null){
            
            return;
        }
        
        PropertyObject temp ;
        Iterator itr = properties.iterator();
        while(itr.hasNext()){
            temp = (PropertyObject) itr.next();
            // Stores a new PropertyObject built from each entry, not the entry itself. Later
            // entries with the same name replace earlier ones in this call.
            this.properties.put(temp.getPropertyName(),new PropertyObject(temp));
        }        
    }
    
     /**
     * Method to delete the property in the object
     * @param property property to be delteted
     * 
     * 
     */
    
     public void  deleteProperty(PropertyObject property){
        // Removal is by name only, whatever the property's value.
        properties.remove(property.getPropertyName());        
    }    
    
    /**
     * Method to delete the propertyList in the object
     * @param properties properties  in an arraylist to be deleted
     * 
     * 
     */
     
    public void  deleteProperties(ArrayList properties){
        
        if(properties==null){
            
            return;
        }
       
        PropertyObject temp ;
        Iterator itr = properties.iterator();
        while(itr.hasNext()){
            temp = (PropertyObject) itr.next();
            
            // Names not present are ignored. A null list returns early.
            this.properties.remove(temp.getPropertyName());
        }
        
    }
    
    /**
     * Method to define property is valid for the annotation object
     *
     * @param propertyName name of the property 
     * @return true if property is valid else false
     */
    public boolean isValidAttribute(String propertyName) {
       
        // Checks only that the name is present, not its value.
        return properties.containsKey(propertyName);
     }
    
    /**
     * Method to check if value is valid for the property and the annotation object
     *
     * @param    propertyName name of the property
     * @param    value  value to be checked
     * @return true/false
     */
    public boolean isValidAttribute(String propertyName,String value) {
                     
        // An unknown name is never valid; a known name defers to the PropertyObject's own value
        // check.
        if(properties.containsKey(propertyName))
            return ((PropertyObject)properties.get(propertyName)).isValidPropertyValue(value);
        return false;
    }
    
    /**
     * Method to return the annotation object name
     */
    public String toString() {
        
        // The name is never blank after construction because it falls back to the identifier.
        return this.name  ;
    }

    /**
     * Method to check if two property annotation objects are same.Two property annotation objects are same
     * if they have the same unique identifier, name and properties.
     *
     * @param obj Object to be compared
     * @return true/false on the basis of whether two objects are equal
     */
   
    public boolean equals(Object obj) {
        boolean retVal;
        
        // Name, identifier and property map must all be equal. Two null property maps count as
        // equal.
        if (obj instanceof AnnotationObject) {
            AnnotationObject other = (AnnotationObject) obj;
            
            if (!name.equals(other.getName())) {
                return false;
            }
            if (!uniqueIdentifier.equals(other.getUniqueIdentifier())) {
                return false;
            }
            if (properties != null) {
                if (!properties.equals(other.getProperties())) {
                    return false;
                }
            } else if (other.getProperties() != null) {
                return false;
            }
            
            retVal = true;
        } else
            retVal = false;
        
        return retVal;
    }
    
	/**
     * Compare two anntation objects. Two objets are compared on the bias of their
     * unique identifer as name can be equal for two Luns with different identifiers
     *
     * @param obj Object to be compared
     * @return 0 if two objects are same
      */
    public int compareTo(Object obj) {
        // Ordering uses only the unique identifier. Objects with the same identifier compare as 0
        // even when equals is false because names or properties differ. A non-AnnotationObject
        // always gives -1.
        int retVal = 0;
        if (obj instanceof AnnotationObject) {
            AnnotationObject temp = (AnnotationObject) obj;
            String objectId = getUniqueIdentifier();
            String objectIdToCompare = temp.getUniqueIdentifier();
            retVal = objectId.compareTo(objectIdToCompare);
        }
        else retVal = -1;
        
        return retVal;
    }

	/**
     * Method to get the uniqueIdentifier associated with the object
     *
     * @return uniqueIdentifier associated with the object
     */
	public String getUniqueIdentifier() {
		return uniqueIdentifier;
	}
    
   /**
     * Method to set unique Identifer associated with the object
     *
     * @param uniqueIdentifier uniqueIdentifier to be set
     */
    
	public void setUniqueIdentifier(String uniqueIdentifier) {
		this.uniqueIdentifier = uniqueIdentifier;
	}
   
    
    /**
     * Constructor to create a annotation object with name and uniqueIdentifier
     *  
     *
     * @param name name of the annnotation object
     * @param uniqueIdentifier unique Identifier for the annotation object
     */
    public AnnotationObject(String name,String uniqueIdentifier) {
        
        // Starts with an empty, mutable property map.
        this(name,uniqueIdentifier,new HashMap()); 
        
    }
    
    /**
     * Constructor to create a annotation object with name,uniqueIdentifier and
     * properties
     *
     * @param name name of the annnotation object
     * @param uniqueIdentifier unique Identifier for the annotation object
     * @param properties HashMap: type<class PropertyObject>
     */
    
    public AnnotationObject(String name,String uniqueIdentifier,HashMap properties) {
        
        // Null, empty and whitespace-only identifiers are all rejected.
        if (uniqueIdentifier == null || uniqueIdentifier.trim().equals("") ) {
            throw new IllegalArgumentException("NUll identifier not allowed");
        }

        this.uniqueIdentifier = uniqueIdentifier;
        // A blank or null name falls back to the identifier, so lookups by name always see a
        // readable value.
        if (name == null || name.trim().equals("")) {
            this.name = uniqueIdentifier;
        } else {
            this.name = name;
        }

        // The given map is kept by reference. A null map becomes an empty map, so the property
        // methods start from a non-null map.
        if (properties != null) {
            this.properties = properties;
        } else {
            this.properties = new HashMap();
        }
    }    
    
 }
