package vrts.vxvm.ce.gui.props;

import java.util.Enumeration;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.vxvm.util.objects2.VmDisk;

/**
 * Does its work in the constructor: outside debug mode it drops the host's general page and puts
 * the disk page first. It keeps no state.
 */
public class DiskPropertyPage
{
    public DiskPropertyPage(VmDisk obj, IPropertyPages pages)
    {
        if (!Environment.getDebug())
        {
            //
            // Remove general property page
            //
            Enumeration enpages = pages.getPropertyPages();
            IPropertyPage ppanel = null;

            while (enpages.hasMoreElements())
            {
                ppanel = (IPropertyPage)enpages.nextElement();

                if (ppanel instanceof DefaultPropertyPage)
                {
                    pages.removePropertyPage(ppanel);
                } // if
            } // while
        } // if not debug env

        //
        // Insert disk property page
        //
        pages.insertPropertyPage(new DiskPropertyPanel(obj), 0);
    }
}
