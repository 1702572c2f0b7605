package vrts.vxvm.web.schema;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.Debug;
import vrts.ob.web.extension.WebIconAdapter;
import vrts.vxvm.VxVmBaseIcon;

/**
 * Supplies the icon and status overlay for one object; the schema handler creates one per object.
 */
public class VxVmIconHandler extends WebIconAdapter { 

  protected IData currentObject;


  /**
   * o must not be null, because it is turned into text for the debug line before being stored.
   */
  public void setCurrentObject(IData o) {

    Debug.write(this, "setCurrentObject: "+o.toString());
    currentObject = o;

  }

  public ImageIcon getIcon() {
    return VxVmBaseIcon.getIcon(VxVmSchemaHandler.images, currentObject);
  }


  // Maps the object's "Severity" property to an overlay code.
  public int getOverlay() {

    int severity = 0;
    Property prop = currentObject.getProperty("Severity");
    if (prop != null) {
      severity = ((Uint32)(prop.getValue())).intValue();
    }

    if (severity == 1) {
      return 1;
    } else if (severity == 2) {
      return 1;
    } else if (severity == 3) {
      return 4;
    } else if (severity == 4) {
      return 2;
    } else {
      return 0;
    }

  }

}
