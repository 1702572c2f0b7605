/*
 * Extends a Capability with the root capabilities it was chosen under and a map of parameters
 * keyed by name. The first constructor copies the fields of a plain Capability, replaces a null
 * root list with an empty one and starts with an empty parameter map. The copy constructor shares
 * both containers with its source.
 */
package vrts.salloc.capability;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectedCapability extends Capability{
  private ArrayList rootCapabilities;
  /**
   * Maps parameter name to Parameter; getParam casts each value to Parameter.
   */
  private HashMap allParameters;

  public ArrayList getRootCapabilities() {
    return rootCapabilities;
  }
  public void setRootCapabilities(ArrayList list) {
    rootCapabilities = list;
  }

  public HashMap getAllParameters() {
    return allParameters;
  }
  public void setAllParameters(HashMap parameters) {
    allParameters = parameters;
  }

  /**
   * Returns null when no parameter has this name.
   */
  public Parameter getParam(String name){
    return (Parameter) allParameters.get(name);
  }

  public SelectedCapability(Capability cap, ArrayList rootCaps){
    super(
          cap.getCapabilityName()
          ,cap.getCapabilityDescription()
          ,cap.getDisplayName()
          ,cap.isIsImplemented()
          ,cap.getExtendedCapabilityList()
          ,cap.getCapabilityParameterList()
          );
    if (rootCaps != null) {
      rootCapabilities = rootCaps;
    } else {
      rootCapabilities = new ArrayList();
    }
    allParameters = new HashMap();
  }

  /**
   * The root list and parameter map are the same objects as the source's, so a change made through
   * either capability shows in both.
   */
  public SelectedCapability(SelectedCapability selectedCapability){
    super(selectedCapability);
    rootCapabilities = selectedCapability.getRootCapabilities();
    allParameters = selectedCapability.getAllParameters();
  }
}
