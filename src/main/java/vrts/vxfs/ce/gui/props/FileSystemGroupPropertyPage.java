/*
 * Builds a read-only property page for the file systems folder and puts it in front of the host's
 * other pages. The constructor hands the folder object to a private panel. That panel's buildUI
 * reads the folder's file systems once, counts the mounted ones, and lays out an icon and title
 * row, a separator, and two caption rows with the counts. The numbers are fixed when the page is
 * built, and onConfirm has nothing to save.
 */
package vrts.vxfs.ce.gui.props;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComponent;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.util.objects.VISISObject;
import vrts.vxfs.FsIconHandler;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;

/**
 * Does its work in the constructor: puts a page for the file systems folder first in the given
 * page set. The page shows the folder's name and how many file systems it holds, and how many of
 * them are mounted.
 */
public class FileSystemGroupPropertyPage
{
    public FileSystemGroupPropertyPage(VISISObject group, IPropertyPages pages)
    {
        // Index 0 places the page ahead of the pages already in the set, so it is the first one
        // shown.
        pages.insertPropertyPage(new GroupPanel(group), 0);
    }

    /**
     * Read-only page of the folder.
     */
    private static class GroupPanel extends VPanel implements IPropertyPage
    {
        private VISISObject group;

        GroupPanel(VISISObject group)
        {
            this.group = group;
            // buildUI must run after the field is set, because it reads group.getIData() to find
            // the file systems.
            buildUI();
        }

        private void buildUI()
        {
            setLayout(new GridBagLayout());
            VContentPanel panel = new VContentPanel();
            Vector fss = VxFileSystemObjectFactory.getFileSystems(group.getIData());
            // Mounted file systems are tallied one by one; for example, four file systems with one
            // mounted give the rows 4 and 1.
            int mounted = 0;
            for (int i = 0; i < fss.size(); i++)
            {
                if (((VxFileSystem)fss.elementAt(i)).isMounted())
                    mounted++;
            }
            VLabel image = new VLabel(null, FsIconHandler.getIcon(FsIconHandler.FILESYS_CATEGORY_LARGE), 2);
            VLabel name = new VLabel(FSCommon.resource.getText("FOLDER_FILESYSTEMS"));
            int row = 0;
            // The icon and the folder name share row 0, in columns 0 and 1, so row is only
            // advanced after the name.
            panel.add(image, new GridBagConstraints(0, row, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
            panel.add(name, new GridBagConstraints(1, row++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
            // The separator spans both columns, under the icon and the name.
            panel.placeComponent(new VoSeparator(), 0, row++, 2, 1);
            panel.placeComponentCaption(FSCommon.resource.getText("FileSystemGroupPropertyPage_COUNT"), new VLabel(Integer.toString(fss.size())), 0, row++, 1, 1, new Insets(6, 0, 6, 0));
            panel.placeComponentCaption(FSCommon.resource.getText("FileSystemGroupPropertyPage_MOUNTED"), new VLabel(Integer.toString(mounted)), 0, row++, 1, 1, new Insets(0, 0, 6, 0));
            // The content panel fills this panel's GridBagLayout with a 10-pixel margin on each
            // side.
            add(panel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));
        }

        /**
         * The page edits nothing, so confirming has nothing to apply.
         */
        public void onConfirm(){}

        public String getTitle()
        {
            // The title uses the same key as the name label, so the tab and the header read the
            // same.
            return FSCommon.resource.getText("FOLDER_FILESYSTEMS");
        }

        public JComponent getComponent(){return this;}
    }
}
