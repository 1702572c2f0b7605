package vrts.vxvm.ce.gui.props;

import java.util.Enumeration;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.vxvm.util.objects2.VmClusterNode;

/**
 * Does its work in the constructor: outside debug mode it drops the host's general page and puts
 * the cluster node page first. It keeps no state.
 */
public class ClusterNodePropertyPage
{
    public ClusterNodePropertyPage(VmClusterNode obj, IPropertyPages pages)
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
        // Insert cluster node property page
        //
        pages.insertPropertyPage(new ClusterNodePropertyPanel(obj), 0);
    }
}
