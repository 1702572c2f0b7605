package vrts.vxfs.ce.gui.props;

import java.util.Enumeration;

import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxfs.util.LicenseManager;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemType;

/**
 * Does its work in the constructor: it rearranges the given page set for a file system and keeps
 * no state. The host's default page is dropped unless debugging; the file system page comes
 * first, and a VxFS file system with checkpoints also gets the checkpoint page.
 */
public class FileSystemPropertyPage
{
    public FileSystemPropertyPage(VxFileSystem fs, IPropertyPages pages)
    {
        if (!Environment.getDebug())
        {
            Enumeration enpages = pages.getPropertyPages();
            IPropertyPage ppanel = null;
            while (enpages.hasMoreElements())
            {
                ppanel = (IPropertyPage)enpages.nextElement();
                if (ppanel instanceof DefaultPropertyPage)
                {
                    pages.removePropertyPage(ppanel);
                }
            }
        }

        pages.insertPropertyPage(new FileSystemPropertyPanel(fs, true), 0);

        VxFileSystemType ft = fs.getFileSystemTypeObject();
        if (ft != null && ft.isVxfs() && fs.isMounted() && fs.hasCheckpoint()
                && LicenseManager.getInstance(fs.getIContainer()).isCkptInstalled())
        {
            pages.insertPropertyPage(new CheckPointPropertyPanel(fs), 1);
        }
    }
}
