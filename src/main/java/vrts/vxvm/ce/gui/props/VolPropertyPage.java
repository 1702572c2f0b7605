/*
 * Rearranges the property pages for a volume, working only in the constructor on the collection it
 * is given. Outside debug mode it removes every DefaultPropertyPage, then inserts the volume page
 * first and, when the volume has a file system, a file-system page second.
 */
package vrts.vxvm.ce.gui.props;

import java.util.Enumeration;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.vxfs.ce.gui.props.FileSystemPropertyPanel;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.objects2.VmVolume;

public class VolPropertyPage
{
    public VolPropertyPage(VmVolume volume, IPropertyPages pages)
    {

        // In debug mode the default pages stay, and the volume page is inserted ahead of them at
        // index 0.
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
        // Insert volume property page
        //
        pages.insertPropertyPage(new VolumePropertyPanel(volume), 0);

        // 
        // Add FS tab if filesystem exists on the volume
        //
        VxVmCommon.getOSType(volume.getIData());
        VxFileSystem vxfs = null;

        // The file system is looked up through the volume's access point; null means no file
        // system and no extra tab.
        vxfs = VxFileSystemObjectFactory.getFileSystem(
            volume.getVolumeAcPt());

        if (vxfs != null)
        {
            // Index 1 puts the file-system tab directly after the volume page.
            pages.insertPropertyPage(new FileSystemPropertyPanel(vxfs), 1);
        } // if

    } // VolPropertyPage

} // VolPropertyPage
// :vim: syntax=java
