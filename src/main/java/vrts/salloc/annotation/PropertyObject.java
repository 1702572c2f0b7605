package vrts.salloc.annotation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/** PropertyObject is the wrapper for information about a particular property, its values, and
 * the type of the property.
 */


public class PropertyObject
{
	/*---------------------------------INSTANCE VARIABLES----------------------------------*/	
	/** The resource bundle */
  	private static AllocatorResource bundle = 
    AllocatorLocalizedResource.getBundle(
		"vrts/salloc/i18n/AllocatorResourceBundle");
   
	/** variables declared to indicate the type of the properties */
  	public static int NATURAL_PROPERTY = 0;
  	/**
  	 * The flag values are written by toProperty and read by fromProperty.
  	 */
  	public static int USERDEFINED_PROPERTY = 1;
  	
	/** property name */
	protected String propertyName = null;
	
	/** collection of property values for this property */
	protected HashSet propertyValues = null;
	
	/** boolean indicating if it is is a user defined property or a system generated one 
	 * Note that user defined properties can be altered, modified and deleted*/
	protected boolean isUserProperty = false;
	
	/*-----------------------------------PUBLIC METHODS--------------------------------*/	
		/** Gets the name of the property. The property name is used as an identifier of the
		 * property and therefore should contain only unique values.
		 * @return propertyName the string that is the name of this property
		 */
	    public String getPropertyName()
	    {
	    	return propertyName;
	    }
		/**
		 * Only user-defined properties can be renamed. Natural ones throw
		 * IllegalArgumentException.
		 */
		public void setPropertyName( String name )
		{
			if( isUserProperty )
			{
				propertyName = name; //need to validate this change for the behavior
								//and semantics of the property
			}
			else //an attempt has been made to modify a system defined property.
			{
				throw new IllegalArgumentException(bundle.getString(
					"NATURAL_PROPERTY_CANNOT_BE_ALTERED"));
			}				
		}	
			
		/** Gets the collection of values of this property. Each property can be associated 
		 * with multiple values. The values themselves are Objects.
		 * @return propertyValues the collection of values of this property
		 */
		public HashSet getPropertyValues()
		{
	    	return propertyValues;
		}
		
		/**
		 * The values are joined with commas, with no trailing comma. {"a","b"} gives "a,b" or
		 * "b,a", since HashSet order is not fixed. An empty set gives "".
		 */
		public String getPropertyValuesString()
		{
			StringBuffer valuesBuffer = new StringBuffer();
			Iterator iter = propertyValues.iterator();
			while(iter.hasNext())
			{
				String property = iter.next().toString();
				valuesBuffer.append(property).append(",");				
			}
			int length = valuesBuffer.length();
			String propValues = "";
			if(length > 0)
			{
				propValues = valuesBuffer.substring(0,length -1);
			}
			
			return propValues;
		}		
		/**
		 * The set is stored by reference. A null set leaves the values unchanged. Natural
		 * properties throw.
		 */
		public void setPropertyValues( HashSet values )
		{
			if( isUserProperty )
			{
				if(values != null)//otherwise nothing needs to be done as there are no values
				{
					propertyValues = values; //need to validate this change for the behavior
								//and semantics of the property
				}
			}
			else
			{
				throw new IllegalArgumentException(bundle.getString(
						"NATURAL_PROPERTY_CANNOT_BE_ALTERED"));
			}
		}
		
		
		
		/**
		 * Merges the values into the existing set, so duplicates collapse. Natural properties
		 * throw.
		 */
		public void addPropertyValues( HashSet values )
		{
			if( isUserProperty )
			{
				if(values != null)//otherwise nothing needs to be done as there are no values
				{
					propertyValues.addAll(values); //need to validate this change for the behavior
								//and semantics of the property
				}
			}
			else
			{
				throw new IllegalArgumentException(bundle.getString(
						"NATURAL_PROPERTY_CANNOT_BE_ALTERED"));
			}
		}
	
		/**
		 * Removes the given values. Values not present are ignored. Natural properties throw.
		 */
		public void deletePropertyValues( HashSet values )
		{
			if( isUserProperty )
			{
				if(values != null)//otherwise nothing needs to be done as there are no values
				{
					propertyValues.removeAll(values); //need to validate this change for the behavior
								//and semantics of the property
				}
			}
			else
			{
				throw new IllegalArgumentException(bundle.getString(
						"NATURAL_PROPERTY_CANNOT_BE_ALTERED"));
			}
		}
		
		
		/** replaces the existing list of values with the given comma separated values.
		 * Note that this method can only be called for user defined properties
		 * @param values the comma separated values */
		public void setPropertyValues( String values )
	  	{
	    	if( isUserProperty )
	    	{		
				// A null or blank string leaves the old values in place rather than clearing them.
				if(values != null && !values.trim().equals("") )//otherwise nothing needs to be done
				{
					propertyValues.removeAll(propertyValues);					 
					
					// StringTokenizer skips empty tokens but does not trim them: "a,,b" gives a
					// and b, while "a, b" gives "a" and " b".
					StringTokenizer	stringTokenizer =  new StringTokenizer(values.trim(), ",");
					while( stringTokenizer.hasMoreTokens())
					{
						String IUniqueIdentifier = stringTokenizer.nextToken();
						propertyValues.add(IUniqueIdentifier);
					}							
	    		}
	    	}
	    	else
	    	{
				throw new IllegalArgumentException(bundle.getString(
				"NATURAL_PROPERTY_CANNOT_BE_ALTERED"));
	    	}
	  	}	
	  	
	  	public boolean isIsUserProperty() {
			return isUserProperty;		
	  	}
	  	
	  	public void setIsUserProperty( boolean isProperty ) {
  			isUserProperty = isProperty;	
	  	}
	  	
	  	
		/** method to check if a value is associated this property.
		 * for e.g. a property "Alphabets" may have values a, b, c, z etc
		 * and this is a check whether a particular value is contained by this list
		 * @param value the value that needs to be checked
		 * @return true if this a valid value of the property, else false */
	  	public boolean isValidPropertyValue( String value )
	  	{
	  		return propertyValues.contains(value);
	  	}
	  	
	  	
	  	/** Overrides the default equals and compares the fields of this object
	  	 * to the passed object.
	  	 * @param obj the object to compare
	  	 * @return true id the objects are equal/ same object, else false
	  	 */
        
		public boolean equals(Object obj)
	  	{
	  		if(obj == null)
	  			return false;
	  		else if(obj instanceof PropertyObject)
	  		{
	  			PropertyObject temp = (PropertyObject)obj;
	  			if(!this.propertyName.equals(temp.getPropertyName()))
	  				return false;
	  			if(!this.propertyValues.equals(temp.getPropertyValues()))
	  				return false;
	  			if(this.isUserProperty != temp.isIsUserProperty())
	  				return false;
	 			return true;
	  		}
	  		else
	  			return false;
	  	}
		
		/** Converts the passed name, value and flag properties to a PropertyObject
		 * @return pObj the generated propertyObject. If the list does not hold
		 * three properties, it returns a null object*/				
	  	public static PropertyObject fromProperty( ArrayList list )
	  	{
	  		PropertyObject pObj = null;
	  		// Any list without exactly three entries gives null instead of an exception.
	  		if(list.size() != 3)
	  			return pObj;
	  		else
	  		{
	  			Property nameProp = (Property)list.get(0);
	  			Property valuesProp = (Property)list.get(1);
	  			Property flagProp = (Property)list.get(2);
	  			
	  			Object value = nameProp.getValue();
	  			String name = null;
	  			if(value == null)
	  				throw new IllegalArgumentException(bundle.getString( "NAME_NULL"));
	  			else
	  			{
	  				name = value.toString();	
	  			}
	  			HashSet values = null;
	  			value = valuesProp.getValue();
	  			if(value == null)
	  				throw new IllegalArgumentException(bundle.getString("VALUE_NULL"));
	  			else
	  			{
	  				// A Vector value becomes one string per element. Any other value becomes a
	  				// single string.
	  				if(value instanceof Vector)
	  				{
	  					Vector v = (Vector)value;
	  					Iterator iter = v.iterator();
	  					values = new HashSet();
	  					while(iter.hasNext())
	  					{
	  						values.add(iter.next().toString());
	  					}
	  				}
	  				else
	  				{
	  					values = new HashSet();
	  					values.add(value.toString());
	  				}	
	  			}
	  			value = flagProp.getValue();
	  			// A missing flag means user-defined. Any flag other than USERDEFINED_PROPERTY
	  			// makes the property natural.
	  			int flag = USERDEFINED_PROPERTY;
	  			if(value != null)
	  			{
	  				Uint32 flagValue = (Uint32)value;
	  				flag = flagValue.intValue();
	  			}
	  			if(flag == USERDEFINED_PROPERTY)
	  				pObj = new PropertyObject( name, values, true );
	  			else
	  				pObj = new PropertyObject(name, values,false);	
	  		}
	  					
			return pObj;
	  	}
	  	
		/** Creates the list of three properties (name, values and flag) representing
		 * this property object.
		 * @param updaterNum the cardinal numbering to be used for the property key
		 * @return propList the converted property list */	
		
	  	public ArrayList toProperty( int updaterNum )
	  	{
	  		// The keys use the same PROPNAME, PROPVALUE and PROPFLAG prefixes with updaterNum that
	  		// fromPropertySet reads, so the output can be converted back by fromProperty.
	  		ArrayList propList = new ArrayList();
	  		StringBuffer buffer = new StringBuffer();
	  		Property p = new Property();
	  		p.setPropertyType( Property.PROPTYPE_UNICODESTRING );
	  		buffer.append(AllocatorRequestHandler.PROPNAME)
	  			  .append(updaterNum);
	  		p.setKey(buffer.toString());	  			  		
	  		p.setValue( new UnicodeString( propertyName ) );
	  		propList.add(p);
	  		
	  		p = new Property();
	  		p.setPropertyType( Property.PROPTYPE_UNICODESTRING );
	  		buffer.setLength(0);
	  		buffer.append(AllocatorRequestHandler.PROPVALUE)
	  			  .append(updaterNum);
	  		p.setKey(buffer.toString());	  			  		
	  		Vector uStrVector = new Vector();
	  		String temp = null;
	  		Iterator iter = propertyValues.iterator();
	  		while(iter.hasNext())
	  		{
	  			temp = iter.next().toString();
	  			uStrVector.add(new UnicodeString(temp));
	  		}
	  		p.setValue( uStrVector );
	  		propList.add(p);
	  		
	  		p = new Property();
	  		p.setPropertyType( Property.PROPTYPE_UINT32 );
	  		buffer.setLength(0);
	  		buffer.append(AllocatorRequestHandler.PROPFLAG)
	  			  .append(updaterNum);
	  		p.setKey(buffer.toString());	  			  		
	  		// The flag is written as USERDEFINED_PROPERTY or NATURAL_PROPERTY, which fromProperty
	  		// maps back to the same isUserProperty.
	  		if( isUserProperty )
	  		{
	  			p.setValue( new Uint32( USERDEFINED_PROPERTY ) );
	  		}
	  		else
	  		{
  				p.setValue( new Uint32( NATURAL_PROPERTY ) );	  			
	  		}	 
	  		propList.add(p);
	  		return propList ;
	  	}				
		
		
		/** Fetches the String representation of the object
		 * @return objName the string representation of the object */		
		public String toString()
		{
			StringBuffer buffer = new StringBuffer();
			buffer.append(propertyName)
				  .append(propertyValues)
				  .append(isUserProperty);
			return buffer.toString();	  
		}

		/** Fetches the hash code for this object. It uses the property name of the property
		 * as the hash code basis. Note that property names need to be unique.
		 * @return hashCode the hash code of this object */			
		public int hashCode()
		{
			// Only the name is hashed, which stays consistent with equals because equal objects
			// share a name. A null name throws.
			return propertyName.hashCode();
		}

	  	/*---------------------------------CONSTRUCTOR----------------------------------------*/					
	  	/** Construct a new PropertyObject without a name
		 */
		public PropertyObject()
		{
			this((String) null);
		}
		
	  	/** Construct a new PropertyObject with the passed name
		 * @param pName the name of the property	  	
		 */
		public PropertyObject(String pName)
		{
			this( pName, null, true );
		}
		
		/** Construct a new PropertyObject with the passed name and values
		 * @param pName the name of the property
		 * @param pValues the values of the property	  	
		 */
		public PropertyObject(String pName, HashSet pValues)
		{
			this( pName, pValues, true );
		}
		
		
		/** Construct a new PropertyObject with the passed name and values
		 * @param pName the name of the property
		 * @param pValues the values of the property	  	
		 * @param uProp indicator on whether it is a user property or natural one 
		 */
		public PropertyObject(String pName, HashSet pValues, boolean uProp)
		{
			propertyName = pName;
			// A null set is replaced by an empty one, so the other methods can use propertyValues
			// without a null check.
			if( pValues != null )
			{
  				propertyValues = pValues;
			}
			else
			{
  				propertyValues = new HashSet();
			}
  			
  			isUserProperty = uProp;
		}
		
		/**
		 * Copies the name and every value as a new String, so the two objects share no set. A null
		 * source leaves the name and values null. The source name must not be null.
		 */
		public PropertyObject(PropertyObject pObj ) {
			if(pObj != null) {
				propertyName = new String(pObj.getPropertyName());
				HashSet tempValues = pObj.getPropertyValues();
				if(tempValues != null) {
					propertyValues = new HashSet();					
					Iterator iter  = tempValues.iterator();
					while(iter.hasNext()) {
						String value = new String(iter.next().toString());
						propertyValues.add(value);
					}
				}
				isUserProperty = pObj.isIsUserProperty();
			}
		}
}
