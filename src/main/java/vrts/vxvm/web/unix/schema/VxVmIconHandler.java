package vrts.vxvm.web.unix.schema;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.web.extension.WebIconAdapter;
import vrts.vxvm.unix.VxVmBaseIcon;

/**
 * Icon handler that looks up a UNIX-specific icon for the current object
 * and falls back to the base schema's icon handler when none is found.
 *
 */ 
public class VxVmIconHandler 
    extends WebIconAdapter
{

    protected IData currentObject;
    
    /** 
     * Sets current object into icon handler.
     *  
     * @param  current     current object
     *             
     **/  
    
    public void setCurrentObject(IData current) {
        // current must not be null; toString is called on it before it is stored.
        Debug.write(this, "setCurrentObject: " + current.toString());
        this.currentObject = current;
    }

    /** 
     * Returns the icon for the current object. If no specific icon
     * is available, the base schema's icon handler is asked instead.
     *  
     * @return  icon        Icon
     *             
     **/  
    
    public ImageIcon getIcon() {
        Debug.write(this, "getIcon");
        // A null result means no UNIX-specific icon exists for this object.
        ImageIcon icon = VxVmBaseIcon.getIcon(VxVmSchemaHandler.images,
            currentObject);
        if (icon == null) {
            // The returned handler must be the base VxVmIconHandler, or a ClassCastException is
            // thrown.
            vrts.vxvm.web.schema.VxVmIconHandler iconHandler = 
                (vrts.vxvm.web.schema.VxVmIconHandler)(VxVmSchemaHandler
                    .getBaseSchema()
                    .getObjectIcon(currentObject, null));
            // The base handler is given the same object before its icon is requested.
            iconHandler.setCurrentObject(currentObject);
            return iconHandler.getIcon();
        } 
        return icon;
    }
    
}
