/*
 * Holds one named, typed parameter whose default and current values are kept as strings. It also
 * keeps a display name, a long description, an optional list of allowed values and an optional UI
 * component class name. fromPropertySet builds an instance from a PropertySet, with help from
 * AllocatorRequestHandler for localized text and extension downloads. getValueObject and
 * getDefaultValueObject turn the stored strings back into typed objects according to the type
 * code. The copy constructor builds new String and list objects rather than sharing the source's.
 */
package vrts.salloc.capability;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.GUID;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.salloc.common.AllocatorRequestHandler;

public class Parameter implements Serializable{
  private String parameterName;
  private String defaultValue;
  /**
   * Current value as text; every constructor except the copy constructor starts it equal to the
   * default value.
   */
  private String value;
  /**
   * Type code read by getObject: 1 is treated as an unsigned integer, 3 as a boolean, and any
   * other code as a string.
   */
  private int type;
  /**
   * List of allowed values as strings, or null when none were given; ParameterComponentMap reads a
   * single entry such as "1-100" as a range.
   */
  private ArrayList allowedValues;
  private String displayName;
  private String description;
  /**
   * Class name of the UI component; while it is null, ParameterComponentMap picks a class from the
   * type and the allowed values.
   */
  private String componentName;

  public String getParameterName() {
    return parameterName;
  }
 public void setParameterName (String newParameterName) {
     parameterName = newParameterName;
  }
  public String getDefaultValue() {
    return defaultValue;
  }
  public Object getDefaultValueObject(){
    return (getObject(defaultValue));
  }
  public void setDefaultValue(String newDefaultValue){
    defaultValue = newDefaultValue;
  }
  /**
   * Only the object's toString text is stored, so a null argument throws NullPointerException.
   */
  public void setDefaultValueObject(Object object){
    defaultValue = object.toString();
  }
  public String getValue(){
    return value;
  }
  public Object getValueObject(){
    return (getObject(value));
  }
  public void setValue(String newValue){
    value = newValue;
  }
  public void setValueObject(Object object){
    value = object.toString();
  }
  public int getType(){
    return type;
  }
  public void setType(int newType){
    type = newType;
  }
  public ArrayList getAllowedValues(){
    return allowedValues;
  }
  public String getComponentName(){
    return componentName;
  }
  public void setComponentName(String compName){
    componentName = compName;
  }
  public void setAllowedValues(ArrayList newValues){
    allowedValues = newValues;
  }
  /**
   * Name and Type are read without a null check, so both properties must be present; every other
   * property is optional and checked for null first.
   */
  public static Parameter fromPropertySet(PropertySet ps) {
      String paramName =
          ps.getProperty("Name").getValue().toString();
      Property descProp = ps.getProperty("DisplayName");
      // Without a DisplayName the raw name is shown, and without a Description the long
      // description is the empty string.
      String paramDesc = paramName;
      if (descProp != null) {
          I18N name = (I18N) descProp.getValue();
          paramDesc = AllocatorRequestHandler.lookup(name);
      }
      descProp = ps.getProperty("Description");
      String paramDescLong = "";
      if (descProp != null) {
          I18N name = (I18N) descProp.getValue();
          paramDescLong = AllocatorRequestHandler.lookup(name);
      }
      Property prop = ps.getProperty("DefaultValue");
      String defaultValue = null;
      if (prop != null) {
          defaultValue = prop.getValue().toString();
      }
      prop = ps.getProperty("Type");
      Uint32 typeUint = (Uint32) prop.getValue();
      int paramType = typeUint.intValue();
      // The constructor copies the default into the value, so a missing Value property leaves the
      // default as the current value.
      Parameter p =
          new Parameter(paramName, defaultValue, paramType);           
      p.setDisplayName(paramDesc);
      p.setDescription(paramDescLong);
      prop = ps.getProperty("Value");
      Object value = null;
      if (prop != null) {
          value = prop.getValue();
          p.setValue(value.toString());
      }
      prop = ps.getProperty("AllowedValues");
      if (prop != null) {
          // A present but null vector gives an empty list, while an absent AllowedValues property
          // leaves allowedValues null.
          Vector allowedValues =
              (Vector) prop.getValue();
          ArrayList values = new ArrayList();
          if (allowedValues != null) { for (Iterator ite =
              allowedValues.iterator();
              ite.hasNext();
              ) {
              Object av = ite.next();
              values.add(av.toString());
          }
          }
          p.setAllowedValues(values);
      }
      prop = ps.getProperty("UISourceID");
      // the component class name is only used once its extension has been downloaded
      if (prop != null) {
          GUID gguid = (GUID) prop.getValue();
          // UISourceClassName is read only when downloadExtension returns true; otherwise
          // componentName stays null and a mapped default component is used.
          boolean bool = AllocatorRequestHandler.downloadExtension(gguid);
          if (bool) {
              prop = ps.getProperty("UISourceClassName");
              if (prop != null) {
                  value = prop.getValue();
                  p.setComponentName(value.toString());
              }
          }
      }
      return p;  
    }
  /**
   * For type 1, "42" becomes Uint32(42), while "abc" or "4294967295" (too big for Integer) falls
   * back to a UnicodeString. For type 3, Boolean gives true only for "true" in any case, so "yes"
   * or null becomes false.
   */
  private final Object getObject(String value){
    Object object = null;
    switch(type){
      case 1:
            try {
                Integer i = new Integer(value);
                object = new Uint32(i.intValue());
            } catch (NumberFormatException e) {
                object = new UnicodeString(value);
            }
          
        break;
      case 3:
        Boolean b = new Boolean(value);
        object=new Bool(b);
        break;
      default:
         object = new UnicodeString(value);
    }
    return object;
  }
  public String getDisplayName(){
    return displayName;
  }
  public void setDisplayName(String newDisplayName){
    displayName = newDisplayName;
  }
  /**
   * Builds "displayName=value", for example "Size=10", and prints "null" for either part that is
   * unset.
   */
  public String toString(){
    StringBuffer sb = new StringBuffer();
    sb.append(displayName).append("=").append(value);
    return sb.toString();
  }
  public String getDescription(){
    return description;
  }
  public void setDescription(String newDescription){
    description = newDescription;
  }  
  public Parameter(String name, String defaultValue, int type){
    this(name, defaultValue, type, null);
  }
  public Parameter(String name, String defaultVal, int type, ArrayList allowedVal){
    this(name, null, defaultVal, type, allowedVal, null);
  }
  /**
   * The descripton argument becomes the display name and the long description is set to the empty
   * string.
   */
  public Parameter(String name, String descripton, String defaultVal, int type,
		   ArrayList allowedVal, String compName) {
    this(name, descripton, "", defaultVal, type, allowedVal, compName);
  }
  
   /**
    * description is the display name and falls back to name when null, while desc is the long
    * description; value starts as defaultVal.
    */
   public Parameter(String name, String description, String desc, String defaultVal, int type,
		   ArrayList allowedVal, String compName){
    parameterName = name;
    if (description != null) {
      displayName = description;
    } else {
      displayName = parameterName;
    }
    this.description = desc;
    defaultValue = defaultVal;
    this.type = type;
    allowedValues = allowedVal;
    value = defaultVal;
    componentName = compName;
  }
  /**
   * The source's parameterName and displayName are dereferenced, so both must be non-null. The
   * copy's allowedValues is always a list, empty when the source had none. description is not
   * copied and stays null.
   */
  public Parameter(Parameter param){
    parameterName = new String(param.getParameterName());
    displayName = new String(param.getDisplayName());
    if (param.getDefaultValue() != null) {
      defaultValue = new String(param.getDefaultValue());
    } 
    type = param.getType();
    allowedValues = new ArrayList();
    ArrayList p = param.getAllowedValues();
    if (p != null) { for (Iterator i = p.iterator(); i.hasNext(); ) { String temp = i.next().toString();
    allowedValues.add(new String(temp));
    }
    }
    if (param.getValue() != null) {
      value = new String(param.getValue());
    }
    if (param.getComponentName() != null) {
      componentName = new String(param.getComponentName());
    }
  }
}
