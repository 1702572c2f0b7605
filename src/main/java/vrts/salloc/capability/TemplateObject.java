/*
 * Holds a template name and four string lists (extends, provides, requires, inherits), each left
 * null when not given. fromPropertySet fills them from a PropertySet. The property name for each
 * field is looked up in a resource bundle rather than written in the code. Each vector element is
 * stored as its toString text. Equality depends only on the name and the extends list.
 */
package vrts.salloc.capability;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;

public class TemplateObject {
  /**
   * Loaded once when the class initializes; a missing bundle, or a key such as "Name" missing from
   * it, makes the lookup throw.
   */
  private static ResourceBundle bundle = ResourceBundle.getBundle("vrts/salloc/i18n/AllocatorProperties");

  /**
   * A null set gives null. Name must be present, while each list property is optional and, when
   * absent, leaves its list null.
   */
  public static TemplateObject fromPropertySet(PropertySet ps) {
    if (null == ps) return null;
    Object us;
    Property prop;
    ArrayList list;
    Vector vec;
    String temp = bundle.getString("Name");
    prop = ps.getProperty(temp);
    us = prop.getValue();
    String name = us.toString();
    TemplateObject templateObject = new TemplateObject(name);

    temp = bundle.getString("Extends");
    prop = ps.getProperty(temp);
    if (prop != null) {
      // The property value must be a non-null Vector; each element is added as its toString text,
      // keeping order.
      vec = (java.util.Vector) prop.getValue();
      list = new ArrayList();
      for (Iterator ite = vec.iterator(); ite.hasNext(); ) {
        us = ite.next();
        list.add(us.toString());
      }
      templateObject.setExtendsList(list);
    }
    temp = bundle.getString("Provides");
    prop = ps.getProperty(temp);
    if (prop != null) {
      // Provides follows the same conversion as Extends.
      vec = (java.util.Vector) prop.getValue();
      list = new ArrayList();
      for (Iterator ite = vec.iterator(); ite.hasNext(); ) {
        us = ite.next();
        list.add(us.toString());
      }
      templateObject.setProvidedCapabilityList(list);
    }
    temp = bundle.getString("Requires");
    prop = ps.getProperty(temp);
    if (prop != null) {
      // Requires follows the same conversion.
      vec = (java.util.Vector) prop.getValue();
      list = new ArrayList();
      for (Iterator ite = vec.iterator(); ite.hasNext(); ) {
        us = ite.next();
        list.add(us.toString());
      }
      templateObject.setRequiredCapabilityList(list);
    }
    temp = bundle.getString("Inherits");
    prop = ps.getProperty(temp);
    if (prop != null) {
      // Inherits follows the same conversion.
      vec = (java.util.Vector) prop.getValue();
      list = new ArrayList();
      for (Iterator ite = vec.iterator(); ite.hasNext(); ) {
        us = ite.next();
        list.add(us.toString());
      }
      templateObject.setInheritedCapabilityList(list);
    }
    return templateObject;
  }
  private String templateName;
  private ArrayList extendsList;
  private ArrayList providedCapabilityList;
  private ArrayList requiredCapabilityList;
  private ArrayList inheritedCapabilityList;
  /**
   * All four lists start null until a setter or fromPropertySet fills them.
   */
  public TemplateObject (String tmplName) {
    this(tmplName, null, null, null, null);
  }
  public String getTemplateName() {
    return templateName;
  }
  public void setTemplateName(String name) {
    templateName = name;
  }
  public ArrayList getExtendsList()  {
    return extendsList;
  }
  public void setExtendsList(ArrayList list) {
    extendsList = list;
  }
  public ArrayList getProvidedCapabilityList() {
    return providedCapabilityList;
  }
  public void setProvidedCapabilityList(ArrayList list) {
    providedCapabilityList = list;
  }
  public ArrayList getRequiredCapabilityList() {
    return requiredCapabilityList;
  }
  public void setRequiredCapabilityList(ArrayList list) {
    requiredCapabilityList = list;
  }
  public ArrayList getInheritedCapabilityList() {
    return inheritedCapabilityList;
  }
  public void setInheritedCapabilityList(ArrayList list) {
    inheritedCapabilityList = list;
  }
  public TemplateObject (String templateName, ArrayList extendsList, ArrayList providedCapabilityList, 
                          ArrayList requiredCapabilityList, ArrayList inheritedCapabilityList) {
    this.templateName = templateName;
    this.extendsList = extendsList;
    this.providedCapabilityList = providedCapabilityList;
    this.requiredCapabilityList = requiredCapabilityList;
    this.inheritedCapabilityList = inheritedCapabilityList;
  }
  /**
   * Only the name is returned, so two templates with the same name but different lists print the
   * same.
   */
  public String toString(){
    return templateName;
  }
  /**
   * Equal when the names and the extends lists match; list comparison is order sensitive. Both
   * objects need a non-null name; two null extends lists match.
   */
  public boolean equals(Object obj) {
	// A null argument or an object of another class fails instanceof and gives false.
	if (obj instanceof TemplateObject) {
		TemplateObject other = (TemplateObject) obj;
		return (this.templateName.equals(other.getTemplateName())) &&
		       (this.extendsList == null ? other.getExtendsList() == null
		                                 : this.extendsList.equals(other.getExtendsList()));
	}else {
		return false;
	}
  }
}
