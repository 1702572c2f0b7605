/*
 * Picks and creates the UI component that edits a Parameter. If the parameter names no component
 * class, a key "type-category" is built from its type and its allowed values. That key is looked
 * up in a properties file that the constructor loads into a map. getComponent creates the class by
 * reflection, falls back to a 20-column text field if that fails, and then hands the component the
 * capability name and the parameter.
 */
package vrts.salloc.capability;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;

import vrts.salloc.common.ui.ParameterComponentInterface;
import vrts.salloc.common.ui.ParameterTextField;

public class ParameterComponentMap {
    /**
     * Classpath resource whose keys are "type-category" strings such as "2-1" and whose values are
     * component class names.
     */
    public static final String COMPONENT_PARAMETER_FILE = "/vrts/salloc/capability/ParameterComponent.properties";
    
    
    /**
     * Category codes appended after the type and "-" to form the lookup key.
     */
    public static final int NO_ALLOWED_VALUES = 1;
    public static final int ALLOWED_VALUES_WITH_RANGE = 2;
    public static final int ALLOWED_VALUES_WITH_SPECIFIC_VALUES = 3;
    
    /**
     * With this value of 0, the slider code 4 is chosen only when the range is negative, for
     * example "10-5".
     */
    public static final int MAXIMUM_RANGE_FOR_SLIDER = 0;
    public static final int USE_SLIDER_FOR_RANGE = 4;
    
    private HashMap paramCompMap;
    private String capName;
    
    /**
     * Examples for type 2: allowed ["1-100"] gives range 99 and key "2-2"; ["a-b"] fails to parse
     * and gives "2-3"; ["5"] has one token and gives "2-3"; two or more entries give "2-3"; a null
     * or empty list gives "2-1".
     */
    public String getComponentName(Parameter param) {
        String compName = param.getComponentName();
        if (compName == null) {
          int type = param.getType();
          StringBuffer keybuf = new StringBuffer();
          keybuf.append(type).append("-");
          ArrayList allowed = param.getAllowedValues();
          if (allowed != null && allowed.size() != 0) {
            if (allowed.size() == 1) {
              // "-" is the delimiter, so a leading minus sign is dropped, and in "1-5-9" only 1
              // and 5 are used.
              StringTokenizer token = new StringTokenizer(allowed.get(0).toString(), "-");
              if (token.countTokens() < 2) {
                keybuf.append(ParameterComponentMap.ALLOWED_VALUES_WITH_SPECIFIC_VALUES);
                }else {
                  String first = token.nextToken();
                  String last = token.nextToken();
                  try {
                    Integer firstVal = new Integer(first);
                    Integer lastVal = new Integer(last);
                    int range = lastVal.intValue() - firstVal.intValue();
                    if (range < ParameterComponentMap.MAXIMUM_RANGE_FOR_SLIDER) {
                      keybuf.append(ParameterComponentMap.USE_SLIDER_FOR_RANGE);
                    }else {
                      keybuf.append(ParameterComponentMap.ALLOWED_VALUES_WITH_RANGE);
                    }
                  }catch (NumberFormatException nfe) {
                    keybuf.append(ParameterComponentMap.ALLOWED_VALUES_WITH_SPECIFIC_VALUES);
                  }
               }
            }else {
              keybuf.append(ParameterComponentMap.ALLOWED_VALUES_WITH_SPECIFIC_VALUES);
              }
          }else {
            keybuf.append(ParameterComponentMap.NO_ALLOWED_VALUES);
          } 
          String name = keybuf.toString();
          // A key with no entry in the file makes get return null, and toString on it throws
          // NullPointerException.
          compName = paramCompMap.get(name).toString();
        }
        return compName;
    }
    
    /**
     * The class needs a no-argument constructor that can be called, or the text-field fallback is
     * used; setData is called on whichever component results.
     */
    public ParameterComponentInterface getComponent(Parameter param) {
        String compName = getComponentName(param);
        ParameterComponentInterface comp = null;
        try {
            Class compCls = Class.forName(compName);
            comp = (ParameterComponentInterface)compCls.newInstance();
        }catch (ClassNotFoundException cnfe) {
            comp = new ParameterTextField(20);
        }catch(IllegalAccessException iae) {
          comp = new ParameterTextField(20);
        }catch(InstantiationException ie) {
            comp = new ParameterTextField(20);
        }
        comp.setData(capName,param);
        return comp;
    }
    
    /**
     * getResource returns null if the file is absent, which makes openStream throw; read errors
     * propagate as IOException.
     */
    public ParameterComponentMap(String capName) throws IOException{
     this.capName = capName;
     URL url = this.getClass().getResource(ParameterComponentMap.COMPONENT_PARAMETER_FILE);
     Properties paramCompProperties = new Properties();
     InputStream is = null;
       is = url.openStream();
       paramCompProperties.load(is);
       is.close();    
     paramCompMap = new HashMap();
     for (Enumeration keys = paramCompProperties.propertyNames(); keys.hasMoreElements(); ) {
       String key = keys.nextElement().toString();
       String value = paramCompProperties.getProperty(key);
       paramCompMap.put(key,value); 
     }       
    }
}
