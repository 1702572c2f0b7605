/*
 * Supplies the name, description and icon for data objects. A generic group whose AllocatorHelper
 * type is 2 gets the localized USER_TEMPLATES text and a user template icon. Every other object
 * falls through to CommonAdapter. The resource bundle is loaded in the constructor and shared with
 * the inner icon adapter.
 */
package vrts.salloc;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.CommonAdapter;
import vrts.ob.gui.extension.IIcon;
import vrts.ob.gui.extension.IconAdapter;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class AllocatorCommon
    extends CommonAdapter
{
    /**
     * Loaded once in the constructor; used for both the group text and the icon path.
     */
    private AllocatorResource bundle;

    public IIcon getIconHandler(IData pData) {
        //
        // Recognize the user templates generic group, otherwise
        // refer back to default generic behaviour
        //
        if (AllocatorHelper.isGenericType(pData)) {
            // Only type 2 is matched; other generic group types reach the default call after the
            // switch.
            int getType = AllocatorHelper.getTypeofGenericGroup(pData);
            switch (getType) {
            case 2 :
                return new UserTemplateIconAdapter();
            }
        }
        return super.getIconHandler(pData);
    }

    
    public String getName(IData pData) {
        //
        // Recognize the user templates generic group, otherwise
        // refer back to default generic behaviour
        //
        if (AllocatorHelper.isGenericType(pData)) {
            int getType = AllocatorHelper.getTypeofGenericGroup(pData);
            switch (getType) {
            case 2 :
                // Name and description both return the same USER_TEMPLATES string.
                return bundle.getString("USER_TEMPLATES");

            }
        }
        return super.getName(pData);
    }

    
    public String getDescription(IData pData) {
        //
        // Recognize the user templates generic group, otherwise
        // refer back to default generic behaviour
        //
        if (AllocatorHelper.isGenericType(pData)) {
            int getType = AllocatorHelper.getTypeofGenericGroup(pData);
            switch (getType) {
            case 2 :
                return bundle.getString("USER_TEMPLATES");
            }
        }
        return (super.getDescription(pData));
    }

    
    class UserTemplateIconAdapter
        extends IconAdapter
    {
        UserTemplateIconAdapter() { super();}
        public ImageIcon getIcon() {
            // A new icon is loaded from the classpath on each call. The bundle holds the resource
            // path, which is resolved relative to this class's package unless it starts with a
            // slash.
            return (new ImageIcon(getClass().getResource(bundle.getString("USER_TEMPLATE_GIF"))));
        }
    }
    
    private final void initBundle() {
        bundle = AllocatorLocalizedResource.getBundle(
                                                                                                  "vrts/salloc/i18n/AllocatorResourceBundle");
    }
    
    public AllocatorCommon() {
        initBundle();
    }
}
