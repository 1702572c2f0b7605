/*
 * Rearranges a sub file system's page set in the constructor and supplies a read-only page for it.
 * Outside debug mode, every DefaultPropertyPage is removed first, and then the private SubFSPanel
 * is inserted at index 0. When it is built, the panel looks up the owning file system once. It
 * shows the sub file system's name and that owner's mount point, or "-" when no owner is found.
 */
package vrts.vxfs.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.JComponent;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.isis.DefaultPropertyPage;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.vxfs.FsIconHandler;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxSubFileSystem;

/**
 * Does its work in the constructor: the host's default page is dropped unless debugging, and a
 * page for the sub file system (its volume name and the file system it belongs to) comes first.
 */
public class SubFileSystemPropertyPage
{
    public SubFileSystemPropertyPage(VxSubFileSystem subfs, IPropertyPages pages)
    {
        // In debug mode the host's default page stays beside the custom page.
        if (!Environment.getDebug())
        {
            Enumeration enpages = pages.getPropertyPages();
            IPropertyPage ppanel = null;
            while (enpages.hasMoreElements())
            {
                ppanel = (IPropertyPage)enpages.nextElement();
                // Only pages that are DefaultPropertyPage instances are dropped; any other page in
                // the set is kept.
                if (ppanel instanceof DefaultPropertyPage)
                    pages.removePropertyPage(ppanel);
            }
        }
        // The insert comes after the removals, so index 0 is the first of the remaining pages.
        pages.insertPropertyPage(new SubFSPanel(subfs), 0);
    }

    /**
     * Read-only page of one sub file system.
     */
    private static class SubFSPanel extends VPanel implements IPropertyPage
    {
        private VxSubFileSystem subfs;

        SubFSPanel(VxSubFileSystem subfs)
        {
            this.subfs = subfs;
            // buildUI reads subfs, so it must run after the field is set.
            buildUI();
        }

        private void buildUI()
        {
            setLayout(new GridBagLayout());
            VContentPanel panel = new VContentPanel();
            // The owner can be absent; the null case is handled where the label is made.
            VxFileSystem parent = VxFileSystemObjectFactory.getFileSystem(subfs);
            VLabel image = new VLabel(null, FsIconHandler.getIcon(FsIconHandler.FILESYS_LARGE), 2);
            VLabel name = new VLabel(subfs.getName());
            // The row shows the owner's mount point rather than its name; when the lookup returns
            // null, the row reads "-".
            VLabel fsLabel = new VLabel(parent == null ? "-" : parent.getMount_point());
            int row = 0;
            // The icon and the name share row 0, in columns 0 and 1; row is only advanced after
            // the name.
            panel.add(image, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
            panel.add(name, new GridBagConstraints(1, row++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
            panel.placeComponent(new VoSeparator(), 0, row++, 2, 1);
            panel.placeComponentCaption(FSCommon.resource.getText("SubFileSystemPropertyPage_FILESYSTEM"), fsLabel, 0, row++, 1, 1, new Insets(6, 0, 6, 0));
            add(panel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
        }

        /**
         * The page is read only, so confirming has nothing to apply.
         */
        public void onConfirm(){}

        public String getTitle()
        {
            // The tab title comes from its own bundle key, separate from the name shown in the
            // header.
            return FSCommon.resource.getText("SubFileSystemPropertyPage_TITLE");
        }

        public JComponent getComponent(){return this;}
    }
}
