package vrts.salloc.group.grouptype;

import java.util.ResourceBundle;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.IconAdapter;

/**
 * Icon provider for group type nodes. Every object gets the same fixed image, with no overlay.
 */
public class GroupTypeIcon extends IconAdapter
{


    private ResourceBundle bundle ; 
	private IData currentObject;

    public GroupTypeIcon() {
	super();
	initBundle();
    }

    


    public void setCurrentObject(IData iData) {
        currentObject = iData;
        
    }
    
    /**
     * Returns the icon associated with the object
     * @return the Icon associated with the object
     */
    public ImageIcon getIcon() {
        // The image path comes from the bundle and is resolved relative to this class. A fresh
        // ImageIcon is created on every call.
        return new ImageIcon(getClass().getResource(bundle.getString("GROUPTYPE_GIF")));
    }

    /**
    * Returns the overlay type; this icon uses none.
    * @return the selected overlay
    */
    public  int getOverlay() {
        return(0);
    }
    
    /**
     * Returning false keeps this icon from being replaced.
     */
    public boolean isOverrideable() {
        return false;
    }

    private final void initBundle()
    {
        bundle = ResourceBundle.getBundle("vrts/salloc/group/i18n/GroupResourceBundle");
    }


}
