package vrts.salloc.diskgroup.migration;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import vrts.common.ui.VCheckBox;
import vrts.common.ui.VPanel;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.views.table.ObHeaderRenderer;
import vrts.ob.gui.widgets.NonEditableTable;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmStoragePool;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * This class implements the reverse migration page of the volume migration wizard.
 */
public class DGVolReverseMigration extends DefaultWizardPage
{
	/**
     * The page id, used throughout the wizard for referencing.
     */
    public static final String PAGE_ID = "DGVolReverseMigration";

	/**
	 * Set by showing. commit writes the operation and volume list into it, so showing must run
	 * before commit.
	 */
	private HashMap m_sessionData;
    private HashMap m_configData;
    private VmDiskGroup dg;
    private String title;
    private ButtonGroup bgAction;
    /**
     * Created by buildUI. commit reads these, so the UI must be built before commit.
     */
    private VCheckBox cbRevMigAll;
    private JTable migTable;
    private DefaultTableModel model;
    private boolean isTaskAssistant;
    private boolean isRevMig;


	/**
     * Implementation of the <code>init</code> method of the WizardPage interface.
     *
     * @param  controllerMap A list associated with the wizard controller.
     * @param  id            A list passed by the wizard controller.
     * @param  config  The same as the configData HashMap of the WizardEngine.
	 * @param  env			 An object of a subclass of the CommonEnvironment class .
	 */
	public void init(List controllerMap, List id, HashMap config, CommonEnvironment env) {
        // Config values are read once here. isRevMig is true when the disk group has at least one
        // allocator volume.
        m_configData = config;
        title = DGVolMigrationWizHandler.getWizardTitle(config);
        isTaskAssistant = DGVolMigrationWizHandler.getTaskAssistant(config);
        isRevMig = DGVolMigrationWizHandler.getReverseMigration(config);
 }

    /**
     * Implementation of the buildUI method of the <code>DefaultWizardPage</code>.
     */
    public VPanel buildUI() {
        // getUIPanel calls this on every request. Each call builds a new table and check box and
        // replaces the fields commit reads, so earlier selections are lost.
        dg = DGVolMigrationWizHandler.getDiskgroup(m_configData);

        String text = VxVmCommon.resource.getText("DG_VOL_REV_MIG_LIST");

        buildTable();

        JScrollPane scroll = new JScrollPane(migTable);
        scroll.setPreferredSize(new Dimension(300, 300));
        VContentPanel panel = new VContentPanel();
        GridBagConstraints gc = new GridBagConstraints();
        gc.gridx = 0;
        gc.gridy = 0;
        gc.gridwidth = 4;
        gc.gridheight = 4;
        gc.insets = new Insets(5, 5, 5, 5);
        panel.placeComponent(scroll, gc);

        text = VxVmCommon.resource.getText("DG_VOL_REV_MIG_ALL");
        cbRevMigAll = new VCheckBox(text);
        gc.gridy = 5;
        panel.placeComponent(cbRevMigAll, gc);

        panel.setPreferredSize(new Dimension(500, 500));
        return panel;
    }

    private final void buildTable() {

       Vector colName = new Vector(2);
       colName.addElement(VxVmCommon.resource.getText("DG_VOL_MIG_VOL"));
       colName.addElement(VxVmCommon.resource.getText("DG_VOL_MIG_SP"));

       Vector rowData = new Vector();
       // Must be non-null; the handler puts this list only when it found a disk group.
       Vector vecISPVolumes = DGVolMigrationWizHandler.getISPVolumes(m_configData);
       Vector currow = null;
       Object volName = null;
       Object volSp = null;
       Object spName = null;

      for (int i = 0; i < vecISPVolumes.size(); i++) {
           currow = new Vector();
           VmVolume ispVol = (VmVolume) vecISPVolumes.get(i);
           VmStoragePool sp = ispVol.getStoragePool();

           // Cells hold the objects themselves, shown through their toString. commit casts column
           // 0 back to VmVolume, so column 0 must stay the volume.
           currow.add(ispVol);
           currow.add(sp);
           rowData.add(currow);
      }

      model = new DefaultTableModel(rowData, colName);
      migTable = new NonEditableTable(model);
      JTableHeader header = migTable.getTableHeader();
      header.setReorderingAllowed(false);
      header.setResizingAllowed(true);

      ObHeaderRenderer hdRenderer  = new ObHeaderRenderer();
      TableColumn tbColumn = migTable.getColumnModel().getColumn(0);
      tbColumn.setPreferredWidth(150);
      tbColumn.setHeaderRenderer(hdRenderer);
      tbColumn = migTable.getColumnModel().getColumn(1);
      tbColumn.setPreferredWidth(150);
      tbColumn.setHeaderRenderer(hdRenderer);
      migTable.validate();
      migTable.repaint();
    }

    /**
     * Implementation of the <code>getPageTitle</code> method of the wizard page interface.
     *
     * @return  the page title
     */
    public String getPageTitle() {
        return VxVmCommon.resource.getText("DG_VOL_REV_MIG_TITLE");
    }

     /**
     * Implementation of the <code>getDescription</code> method of the DisplayableInterface.
     *
     * @return  the wizard page description which has to be displayed in the
     * main window
     */
    public String getDescription() {return VxVmCommon.resource.getText("DG_VOL_REV_MIG_DESC");}

    /**
     * Implementation of the <code>getTitle</code> method of the InteractiveWizardInterface.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Implementation of the <code>getUIPanel</code> method of the InteractiveWizardInterface.
     */
    public JPanel getUIPanel() {
        return buildUI();
    }

    /**
    * Implementation of the <code>getPageID</code> method of the DefaultWizardPage.
    *
    * @return the page id.
    */
   public String getPageID() {return PAGE_ID;}

    /**
     * Implementation of the <CODE>getButtonStatus</CODE> method of the
     * InteractiveWizardInterface.
     *
     * @param buttonName the name of the button of interest
     * @return the recommended button status: 1 for enabled, 4 for disabled.
     */
    public long getButtonStatus(String buttonName)
    {
        if (buttonName.equals("PreviousButton"))
        {
             // Previous is disabled when the wizard was not started from the task assistant and
             // the group has allocator volumes. Unknown button names are disabled.
             if (!isTaskAssistant && isRevMig)
                return 4;
            else
                return 1L;
        }
        else if (buttonName.equals("NextButton")) {
            return 1L;
        }
        else if(buttonName.equals("CancelButton")) {
            return 1L;
        }
        else if(buttonName.equals("HelpButton")) {
            return 1L;
        }
        else {
            return 4;
        }
    }

     /**
     * Implementation of the <code>getBannerImage</code> method of the <code>DefaultWizardPage</code>.
     */
    public Icon getBannerImage() {
        return VxVmImages.NEW_DG_BANNER;
    }

	/**
     * Implementation of the <code>showing</code> method of NavigatedWizardInterface.
     *
     * @param  sessionData   The same as the sessionData HashMap of the WizardEngine.
     */
	public void showing(HashMap sessionData) {
		m_sessionData = sessionData;
        super.showing(sessionData);
	}

	/**
     * Implementation of the <code>commit</code> method of NavigatedWizardInterface.
     *
     * @param  direction     On of the three strings "NextButton", "PreviousButton" or "FinishButton".
     * @return       0 on success, -1 on error.
     */
    public int commit(String direction)
    {
        // Previous stores nothing and always succeeds. With the check box set,
        // operation 2 (REVERSE_MIGRATION_ALL) is stored, the table selection is ignored and
        // REVERSE_MIG_DATA is left as it was.
        if ("PreviousButton".equals(direction)) {
            return 0;
        }
        if (cbRevMigAll.isSelected()) {
            m_sessionData.put(DGVolMigrationWizHandler.SELECTED_OPERATION, new String("2"));
            return 0;
        }

        // 1 is REVERSE_MIGRATION; the handler parses this text.
        m_sessionData.put(DGVolMigrationWizHandler.SELECTED_OPERATION, new String("1"));
        // getSelectedRows gives view indices, used below as model indices; this holds only while
        // the table has no sorter.
        int selectedRows[] = migTable.getSelectedRows();
        Hashtable volumesHash = new Hashtable();
        VmVolume volume = null;

        for (int index = 0; index < selectedRows.length; index++) {
            volume = (VmVolume) model.getValueAt(selectedRows[index], 0);
            // Keyed by name, so two selected volumes with the same name keep one entry.
            volumesHash.put(volume.getName(), volume);
        }

       VmVolume vol = null;
       Vector volsOnDisks = null;
       VmDisk disk = null;
       VmVolume volOnDisk = null;

       // Include every non-DCO volume sharing a disk with a selected volume.
       Enumeration enumerate = volumesHash.elements();
       while (enumerate.hasMoreElements()) {
            volume =  (VmVolume) enumerate.nextElement();
            Vector disksForVol = volume.getDisksForVolume();
            for (int i = 0; i < disksForVol.size();  i++) {
                disk = (VmDisk) disksForVol.get(i);
                volsOnDisks = disk.getVolumesOnDisk();
                for (int j = 0; j < volsOnDisks.size(); j++) {
                    volOnDisk = (VmVolume) volsOnDisks.get(j);
                    // DCO volumes on a shared disk are not added.
                    if (!volOnDisk.isdco()) {
                        // Hashtable.contains tests values, not keys. The put below also replaces
                        // any entry with the same name.
                        if (!volumesHash.contains(volOnDisk)) {
                           volumesHash.put(volOnDisk.getName(), volOnDisk);
                        }
                    }
                }
            }
       }

       // Order follows the Hashtable, not the selection order.
       Vector volToCheck = new Vector(volumesHash.values());

       // An empty result shows a warning and returns -1 without storing REVERSE_MIG_DATA, although
       // SELECTED_OPERATION is already set to 1.
       if (!checkRemoved(volToCheck))
               return -1;

       m_sessionData.put(DGVolMigrationWizHandler.REVERSE_MIG_DATA, volToCheck);
       // Shown after every successful forward table commit.
       VOptionPane.showMessageDialog(this, VxVmCommon.resource.getText("DG_VOL_REV_MIG_WARNING"),
                                            VxVmCommon.resource.getText("PRODUCT_NAME"),
                                            VOptionPane.WARNING_MESSAGE);

        return 0;
    }

  /**
   * Help method, check if the volumes intendent to be removed are a valid selection.
   */
  private final boolean checkRemoved(Vector volToRemove)
  {
      boolean canContinue = true;

     // size() is never negative, so this is the empty case.
     if (volToRemove.size() <= 0) {
      VOptionPane.showMessageDialog(this, VxVmCommon.resource.getText("DG_VOL_MIG_ADD_WARNING"),
                                                        VxVmCommon.resource.getText("PRODUCT_NAME"),
                                                        VOptionPane.WARNING_MESSAGE);

        canContinue = false;
      }

      return canContinue;
  }


    /**
     * Implementation of the <code>getPreferredSize</code> method of the <code>DefaultWizardPage</code>.
     */
    public Dimension getPreferredSize() {
        return new Dimension(650, 500);
    }

   /**
   * Implementation of the <code>getSessionData</code> method of NavigatedWizardInterface.
   */
   public HashMap getSessionData() {
       return m_sessionData;
   }


    /**
    * Implementation of the <code>onHelp</code> method of the <code>NavigatedWizardInterface</code>.
    * Shows the help document for this page.
    */
    public String onHelp()
    {
        VxVmCommon.showDocument(PAGE_ID);
        return(null);
    }

    private final void initFields() {
        dg = null;
        isTaskAssistant = false;
        isRevMig = false;
    }

    public DGVolReverseMigration() {
        initFields();
    }

}
