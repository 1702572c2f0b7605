/*
 * Holds one capability: its name, description, display name, implemented flag, a list of the
 * capability names it extends and a map of named Parameter objects, and converts it to and from a
 * PropertySet. fromPropertySet reads Name, Description, DisplayName, Implemented, Extends and
 * Parameters, then hands them to the full constructor, which turns a null name or description into
 * "" and null collections into empty ones. toPropertySet writes the reverse, but stores the
 * implemented state under "Flags" and each parameter as a Name/DValue pair. The copy constructor
 * builds new lists and new Parameter objects from the source.
 */
package vrts.salloc.capability;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.SimpleString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;

/**
 * Class definition for capability data object.
 */
public class Capability implements Serializable {


  private String capabilityName;

  private String capabilityDescription;


  private boolean isImplemented;

  /**
   * Set only by the constructors to the implemented state given at creation or copied from the
   * source; setIsImplemented leaves it alone, so the two flags can be compared to see whether the
   * state was changed.
   */
  private boolean origIsImplemented;

  private ArrayList extendedCapabilityList;

  /**
   * Keyed by parameter name with Parameter values; toPropertySet writes each value's toString as
   * its DValue.
   */
  private HashMap capabilityParameterList;

  private String displayName;

  public String getCapabilityName() {
    return capabilityName;
  }

  public void setCapabilityName(String capabilityName) {
    this.capabilityName = capabilityName;
  }

  public String getCapabilityDescription() {
    return capabilityDescription;
  }

  public void setCapabilityDescription(String capabilityDescription) {
    this.capabilityDescription = capabilityDescription;
  }

  public boolean isIsImplemented() {
    return isImplemented;
  }

  public void setIsImplemented(boolean isImplemented) {
    this.isImplemented = isImplemented;
  }

  public ArrayList getExtendedCapabilityList() {
    return extendedCapabilityList;
  }

  public void setExtendedCapabilityList(ArrayList extendedCapabilityList) {
    this.extendedCapabilityList = extendedCapabilityList;
  }

  public void addExtendedCapability(String extendedCapability) {
    // A null name or a name already in the list is ignored, so this method never adds a duplicate.
    if ((extendedCapability != null) &&!extendedCapabilityList.contains(extendedCapability)) {
      extendedCapabilityList.add(extendedCapability);
    }
  }

  /**
   * Only the first matching entry is removed; a name not in the list is ignored.
   */
  public void removeExtendedCapability(String extendedCapability) {
    if (extendedCapability != null) {
      int locationId = extendedCapabilityList.indexOf(extendedCapability);

      if (locationId != -1) {
        extendedCapabilityList.remove(locationId);
      }
    }
  }

  public HashMap getCapabilityParameterList() {
    return capabilityParameterList;
  }

  public void setCapabilityParameterList(HashMap capabilityParameterList) {
    this.capabilityParameterList = capabilityParameterList;
  }

  /**
   * Returns null when no parameter has this name.
   */
  public Parameter getParameter(String name) {
    return (Parameter) capabilityParameterList.get(name);
  }

  /**
   * A null name is ignored; an existing name has its parameter replaced.
   */
  public void addCapabilityParameter(String name, Parameter parameter) {
    if (name != null) {
      capabilityParameterList.put(name, parameter);
    }
  }

  public void removeCapabilityParameter(String name) {
    if (name != null) {
      capabilityParameterList.remove(name);
    }
  }

  /**
   * Builds a capability from its property set representation.
   *
   * @param capabilityPropSet the property set describing the capability
   *
   * @return the capability
   */
  public static Capability fromPropertySet(PropertySet capabilityPropSet) {
    // Name is read with no null checks, unlike the optional properties below.
    String capabilityName = capabilityPropSet.getProperty("Name").getValue().toString();
    Property descProperty = capabilityPropSet.getProperty("Description");
    String capabilityDesc = "";

    if (descProperty != null) {
      Object propertyValue = descProperty.getValue();

      if (propertyValue != null) {
        // The description is an I18N value resolved through lookup; if the property or its value
        // is absent the description stays "".
        capabilityDesc = AllocatorRequestHandler.lookup(((I18N) propertyValue));
      }
    }

    // A capability counts as implemented unless an Implemented property says otherwise.
    boolean isImplemented = true;
    Property flagsProperty = capabilityPropSet.getProperty("Implemented");
    String displayName = capabilityName;

    Property displayNameProperty =
      capabilityPropSet.getProperty("DisplayName");

    if (displayNameProperty != null) {
      Object displayNameValue = displayNameProperty.getValue();

      if (displayNameValue != null) {
        displayName =
          AllocatorRequestHandler.lookup(((I18N) displayNameValue));
      }
    }

    if (flagsProperty != null) {
      Bool impProperty = (Bool) flagsProperty.getValue();

      isImplemented = impProperty.booleanValue();
    }

    Property extendsProperty = capabilityPropSet.getProperty("Extends");
    Vector extendedCapabilities = new Vector();

    if (extendsProperty != null) {
      // The value must be a Vector; each element is later converted with toString, so any element
      // type is accepted.
      extendedCapabilities =
        (Vector) capabilityPropSet.getProperty("Extends").getValue();
    }

    ArrayList extendedCapability = new ArrayList();
    Iterator iter = extendedCapabilities.iterator();

    while (iter.hasNext()) {
      String next = iter.next().toString();

      extendedCapability.add(next);
    }

    Property paramProperty = capabilityPropSet.getProperty("Parameters");
    HashMap parameters = new HashMap();

    if (paramProperty != null) {
      Vector params = (Vector) paramProperty.getValue();
      int totalParams = params.size();

      // Each element must be a PropertySet parsed by Parameter.fromPropertySet; two parameters
      // with the same name leave only the later one in the map.
      for (int paramItr = 0; paramItr < totalParams; paramItr++) {
        Parameter currentParam =
          Parameter.fromPropertySet((PropertySet) params.elementAt(paramItr));

        parameters.put(currentParam.getParameterName(), currentParam);
      }
    }

    // When display names are switched off, this overrides any localized DisplayName read above.
    if (!AllocatorHelper.showCapabilityDisplayName()) {

      // display names are not shown, fall back to the capability name
      displayName = capabilityName;
    }

    return new Capability(capabilityName, capabilityDesc, displayName,
                          isImplemented, extendedCapability, parameters);
  }

  /**
   * Converts this capability into its property set representation.
   *
   * @return the property set
   *
   * @throws XError
   */
  public PropertySet toPropertySet() throws XError {
    PropertySet capabilityPS = new PropertySet();

    capabilityPS.insert("Name", new SimpleString(capabilityName), 0);
    capabilityPS.insert("Description", new SimpleString(capabilityDescription),
                        0);

    Vector extended = new Vector();
    Iterator iter = extendedCapabilityList.iterator();

    while (iter.hasNext()) {
      extended.add(new SimpleString(iter.next().toString()));
    }

    // Extended names go out as SimpleString values, matching the read side, which takes each
    // element's toString.
    capabilityPS.insert("Extends", extended, 0);

    // flag 0 marks an implemented capability, 1 a disabled one
    if (isImplemented) {
      capabilityPS.insert("Flags", new Uint32(0),
                          0);
    } else {
      capabilityPS.insert("Flags", new Uint32(1),
                          0);
    }

    Vector parameters = new Vector();
    Set keySet = capabilityParameterList.keySet();
    int index = 0;

    // Iteration follows the HashMap's key order, so the order of parameters in the output is not
    // fixed.
    for (Iterator itr = keySet.iterator(); itr.hasNext(); index++) {
      String key = itr.next().toString();
      String value = capabilityParameterList.get(key).toString();
      PropertySet param = new PropertySet();

      param.insert("Name", new SimpleString(key), 0);
      param.insert("DValue", new SimpleString(value), 0);
      parameters.add(param);
    }

    capabilityPS.insert("Parameters", parameters, 0);

    return capabilityPS;
  }

  /**
   * Yields the display name, which equals the capability name when no display name was given or
   * display names are switched off.
   */
  public String toString() {
    return getDisplayName();
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  /**
   * Only the name and the extended list count; description, display name, flags and parameters are
   * ignored. List equality is ordered, so extends [A, B] and [B, A] make two capabilities unequal.
   */
  public boolean equals(Object o) {
    boolean equals = false;

    if (o instanceof Capability) {
      Capability cap = (Capability) o;

      if (capabilityName.equals(cap.getCapabilityName())
          && extendedCapabilityList.equals(cap.getExtendedCapabilityList())) {
        equals = true;
      }
    }

    return equals;
  }

  public boolean isOrigIsImplemented() {
    return origIsImplemented;
  }

  /**
   * A capability built this way starts as not implemented.
   */
  public Capability(String capabilityName, String capabilityDescription) {
    this(capabilityName, capabilityDescription, false);
  }

  public Capability(String capabilityName, String capabilityDescription,
                    boolean isImplemented) {
    // Passing a null display name makes the display name fall back to the capability name.
    this(capabilityName, capabilityDescription, null, isImplemented, null,
         (HashMap) null);
  }

  public Capability(String capabilityName, String capabilityDescription,
                    String capabilityDisplayName, boolean isImplemented,
                    ArrayList theExtendedCapabilityList,
                    HashMap capabilityParameterList) {
    // The name must be set before the display name fallback below, because that fallback reads
    // this.capabilityName; a null name therefore yields "" for both.
    setCapabilityName((capabilityName != null)
                      ? capabilityName
                      : "");

    if (capabilityDisplayName == null) {
      this.displayName = this.capabilityName;
    } else {
      this.displayName = capabilityDisplayName;
    }

    setCapabilityDescription((capabilityDescription != null)
                             ? capabilityDescription
                             : "");
    setIsImplemented(isImplemented);
    // Records the starting state for later comparison with isImplemented.
    origIsImplemented = isImplemented;
    // The given list and map are stored as they are, not copied, so the caller and this object
    // share them.
    setExtendedCapabilityList((theExtendedCapabilityList == null)
                              ? new ArrayList()
                              : theExtendedCapabilityList);
    setCapabilityParameterList((capabilityParameterList == null)
                               ? new HashMap()
                               : capabilityParameterList);
  }

  /**
   * Copy constructor.
   *
   * @param capability the capability to copy
   */
  public Capability(Capability capability) {
    // Name and display name must be non-null here.
    this.capabilityName = new String(capability.getCapabilityName());
    this.displayName = new String(capability.getDisplayName());

    // A null source description stays null here, unlike the other constructors, which store "".
    if (capability.getCapabilityDescription() != null) {
      this.capabilityDescription =
        new String(capability.getCapabilityDescription());
    }

    this.isImplemented = capability.isIsImplemented();
    this.origIsImplemented = capability.isOrigIsImplemented();
    this.extendedCapabilityList = new ArrayList();

    ArrayList capabilityArray = capability.getExtendedCapabilityList();

    if (capabilityArray != null) {
      Iterator iter = capabilityArray.iterator();

      while (iter.hasNext()) {
        String capName = iter.next().toString();

        // Each extended name is copied through toString into a new String.
        extendedCapabilityList.add(new String(capName));
      }
    }

    capabilityParameterList = new HashMap();

    HashMap paramterValues = capability.getCapabilityParameterList();

    if (paramterValues != null) {
      Iterator iter = paramterValues.keySet().iterator();

      while (iter.hasNext()) {
        // Each parameter is copied with the Parameter copy constructor and keyed by the copy's own
        // name rather than the source map key.
        Parameter parameterObj = (Parameter) paramterValues.get(iter.next());
        Parameter newParameterObj = new Parameter(parameterObj);

        capabilityParameterList.put(newParameterObj.getParameterName(),
                                    newParameterObj);
      }
    }

  }
}
