/*
 * Collects the inputs for a new volume set: a disk group, a set name, the component volumes, and
 * optional device-node visibility and access mode. init reads the title, the preselected volumes
 * and the disk group from the config map. buildUI fills the available list from that group, and
 * the combo box refills it whenever another group is picked. commit validates the inputs, builds a
 * VmVolumeSetMake from them, and stores it with the choices in the config and session maps, where
 * VSetOperationHandler reads the operation. showing must run before commit, because commit writes
 * into the session map that showing saves.
 */
package vrts.vxvm.ce.gui.wizards.vset;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.List2ListPanel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.onegui.vm.widgets.VoComboBox;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.salloc.volume.CapabilityModel;
import vrts.util.Bug;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.ce.gui.vsettasks.VmCreateVolumeSetDialog;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmSnapDatabase;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSetMake;

public class CreateVSetMainPage
  extends DefaultWizardPage
  implements ActionListener, ChangeListener
{
  public static final String PAGE_ID = "CreateVSetMainPage";
  /**
   * Saved by showing and filled by commit; it stays null until showing has run.
   */
  private HashMap m_sessionData;
  /**
   * Wizard-wide map: init reads the title, volumes and disk group from it, and commit writes the
   * selections back into it.
   */
  private HashMap m_configData;
  /**
   * Source of the available volumes; buildUI may replace it with a preselected volume's group, and
   * each combo selection replaces it.
   */
  private VmDiskGroup diskgroup;
  private VoCheckBox deviceVis;
  private VoCheckBox accessMode;
  private VoRadioButton readOnly;
  private VoRadioButton readWrite;
  private VoComboBox cmbDiskGroups;
  private VoTextField txtName;
  private ButtonGroup group;
  private CapabilityModel capModel;
  private String desc;
  private String title;
  private String page_title;
  private HashMap volSpecs;
  private IData data;
  private VmCreateVolumeSetDialog vsetDialog;
  /**
   * Volumes preselected by the caller under "Volumes"; may be null or empty.
   */
  private Vector volumes;
  private VContentPanel pnlMain;
  private VContentPanel pnlDeviceAccess;
  private VContentPanel pnlDGName;
  private List2ListPanel pnlVolumes;

  @Override
public void init(List selected, List hidden, HashMap configData, CommonEnvironment envHolder)
  {
    // configData must hold a non-null "DiskGroup", because buildUI calls getIData on it before
    // anything else.
    this.m_configData = configData;
    title = ((String)this.m_configData.get("WizardTitle"));
    desc = VxVmCommon.resource.getText("VmCreateVolumeSetDescription");
    page_title = VxVmCommon.resource.getText("CreateVSetWizard_MainPage_TITLE");
    volumes = ((Vector)this.m_configData.get("Volumes"));
    diskgroup = ((VmDiskGroup)this.m_configData.get("DiskGroup"));
  }

  /**
   * Called from getUIPanel, so every call creates new widgets and replaces the fields that
   * stateChanged, commit and checkInputs read.
   */
  public VPanel buildUI() {
    VPanel panel = new VPanel();

    VLabel dgLabel = new VLabel("\t\t\t" + VxVmCommon.resource.getText("VmCreateVolumeSetDialog_DISK_GROUP"));
    // The list of all disk groups is reached through the initial group's IData, so diskgroup must
    // not be null here.
    Vector allDGs = VmObjectFactory.getDiskGroups(this.diskgroup.getIData());

    this.cmbDiskGroups = new VoComboBox(allDGs, 10);

    dgLabel.setLabelFor(this.cmbDiskGroups);
    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmCreateVolumeSetDialog_DISK_GROUP"), dgLabel);

    dgLabel.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmCreateVolumeSetDialog_DISK_GROUP"));

    VLabel label = new VLabel(VxVmCommon.resource.getText("VmCreateVolumeSetDialog_SET_NAME"));
    this.txtName = new VoTextField(18);
    label.setLabelFor(this.txtName);
    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("VmCreateVolumeSetDialog_SET_NAME"), label);

    label.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VmCreateVolumeSetDialog_SET_NAME"));

    this.pnlVolumes = new List2ListPanel();

    this.pnlVolumes.setPreferredSize(new Dimension(400, 200));

    this.pnlVolumes.setList1Title(VxVmCommon.resource.getText("VmCreateVolumeSetDialog_AVAILABLE_VOLUMES"));
    this.pnlVolumes.setList2Title(VxVmCommon.resource.getText("VmCreateVolumeSetDialog_SELECTED_VOLUMES"));

    this.pnlVolumes.setLeftPaneName(VxVmCommon.resource.getText("VmCreateVolumeSetDialog_AVAILABLE_VOLUMES"));

    this.pnlVolumes.setLeftPaneDescription(VxVmCommon.resource.getText("VmCreateVolumeSetDialog_AVAILABLE_VOLUMES"));

    this.pnlVolumes.setRightPaneName(VxVmCommon.resource.getText("VmCreateVolumeSetDialog_SELECTED_VOLUMES"));

    this.pnlVolumes.setRightPaneDescription(VxVmCommon.resource.getText("VmCreateVolumeSetDialog_SELECTED_VOLUMES"));

    // Both lists start empty so that the additions below are the only contents.
    this.pnlVolumes.removeList1Objects();
    this.pnlVolumes.removeList2Objects();

    if ((this.volumes != null) && (this.volumes.size() > 0))
    {    //Get DG from volumes which were previously selected
    	// Takes the disk group of the first preselected volume whose getDiskGroup call succeeds;
    	// volumes that throw are skipped, and if all of them throw, the group from init is kept.
    	int k = 0;
    	while(k 
    			< this.volumes.size()){
    		
    		try{
    		   this.diskgroup = ((VmVolume)this.volumes.elementAt(k)).getDiskGroup();
    		   break;
    		}catch(Exception e){
    			k++;
    		}
    	}
    }
    // The combo listener is registered only after this selection: its action event would fill
    // the available list too, and the list is filled below.
    if (this.diskgroup != null) {
      this.cmbDiskGroups.setSelectedItem(this.diskgroup);
    }
    this.cmbDiskGroups.addActionListener(this);

    // This list comes from the disk group chosen above, which may be the group of a preselected
    // volume.
    Vector selVolumes = getVolumes();
    this.pnlVolumes.addList1Objects(selVolumes);

    if ((this.volumes != null) && (this.volumes.size() > 0))
    {
      // Preselected volumes go to the selected list and are removed from the available list so
      // they do not appear twice.
      this.pnlVolumes.addList2Objects(this.volumes);

      this.pnlVolumes.removeList1Objects(this.volumes);
    }

    this.deviceVis = new VoCheckBox(VxVmCommon.resource.getText("VmCreateVolumeSetDialog_DEVICE_VISIBILITY"));

    this.accessMode = new VoCheckBox(VxVmCommon.resource.getText("VmCreateVolumeSetDialog_COMPONENTVOL_ACCESS_MODE"));

    this.readOnly = new VoRadioButton(VxVmCommon.resource.getText("VmCreateVolumeSetDialog_READ_ONLY"));

    this.readWrite = new VoRadioButton(VxVmCommon.resource.getText("VmCreateVolumeSetDialog_READ_WRITE"));

    this.group = new ButtonGroup();

    // The access controls stay disabled until device visibility is checked; stateChanged turns
    // them on.
    this.accessMode.setEnabled(false);
    this.readOnly.setEnabled(false);
    this.readWrite.setEnabled(false);

    this.group.add(this.readOnly);
    this.group.add(this.readWrite);

    this.deviceVis.addChangeListener(this);
    this.accessMode.addChangeListener(this);

    this.pnlMain = new VContentPanel();
    this.pnlDeviceAccess = new VContentPanel();
    // One row for each of the four option controls, in add order.
    this.pnlDeviceAccess.setLayout(new GridLayout(4, 1));

    this.pnlDGName = new VContentPanel();
    // With rows fixed at 2, GridLayout computes (5 + 2 - 1) / 2 = 3 columns for the five
    // components, so the group label, combo and an empty filler fill the first row, and the name
    // label and field fill the second.
    this.pnlDGName.setLayout(new GridLayout(2, 4));
    this.pnlDGName.add(dgLabel);
    this.pnlDGName.add(this.cmbDiskGroups);
    this.pnlDGName.add(new Panel());
    this.pnlDGName.add(label, new GridBagConstraints(0, 1, 1, 1, 1.0D, 1.0D, 18, 0, new Insets(50, 100, 8, 50), 0, 0));
    this.pnlDGName.add(this.txtName, new GridBagConstraints(1, 1, 1, 1, 1.0D, 1.0D, 18, 2, new Insets(50, 10, 8, 50), 0, 0));

    this.pnlMain.add(this.pnlVolumes, new GridBagConstraints(0, 2, 2, 1, 1.0D, 1.0D, 18, 1, new Insets(10, 20, 50, 20), 0, 0));

    this.pnlDeviceAccess.add(this.deviceVis);
    this.pnlDeviceAccess.add(this.accessMode);
    this.pnlDeviceAccess.add(this.readOnly);
    this.pnlDeviceAccess.add(this.readWrite);

    // North holds the group and name, Center gives the volume lists the extra space, and South
    // holds the device options.
    panel.setLayout(new BorderLayout());

    panel.add(this.pnlMain, "Center");
    panel.add(this.pnlDGName, "North");
    panel.add(this.pnlDeviceAccess, "South");
    
    return panel;
  }

  /**
   * Returns the group's volumes without those that cannot join a set: FMR3 snapshots or parents,
   * exported volumes, cache volumes, and volumes whose file system is mounted, listed in fstab or
   * a snapshot.
   */
  private final Vector getVolumes()
  {
    Vector volumes = this.diskgroup.getVolumes();

    Vector unexportedVolumes = new Vector();
    VmSnapDatabase vmSnapDatabase = VxVmLibCommon.getSnapDatabase(this.diskgroup.getIData());

    for (int i = 0; i < volumes.size(); i++)
    {
      VmVolume volume = (VmVolume)volumes.elementAt(i);
      if ((vmSnapDatabase.isFMR3Snap(volume)) || (vmSnapDatabase.isFMR3Parent(volume)))
      {
        unexportedVolumes.add(volume);
      }

      if (volume.getExported())
      {
        unexportedVolumes.add(volume);
      }

      if (volume.isCacheVolume())
      {
        unexportedVolumes.add(volume);
      }

      if (volume.hasFileSystem())
      {
        // If no file system object is found, the volume stays available.
        VxFileSystem fs = VxFileSystemObjectFactory.getFileSystem(volume.getVolumeAcPt());

        if (fs != null)
        {
          if ((fs.isMounted()) || (fs.inFstab()) || (fs.isSnapshot()))
          {
            unexportedVolumes.add(volume);
          }
        }
      }
    }

    // removeAll drops every occurrence of each listed volume, so a volume added to the exclusion
    // list by more than one test is harmless.
    volumes.removeAll(unexportedVolumes);

    return volumes;
  }

  @Override
public void actionPerformed(ActionEvent ae)
  {
    // Changing the group clears both lists, so volumes already picked are dropped and the user
    // chooses again from the new group's volumes.
    if (ae.getSource().equals(this.cmbDiskGroups))
    {
      this.diskgroup = ((VmDiskGroup)this.cmbDiskGroups.getSelectedItem());

      this.pnlVolumes.removeList1Objects();
      this.pnlVolumes.removeList2Objects();

      this.pnlVolumes.addList1Objects(getVolumes());
    }
  }

  @Override
public void stateChanged(ChangeEvent ae)
  {
    // Checking visibility enables and checks access mode; unchecking clears and disables it, and
    // the resulting change event on accessMode disables the radio buttons below.
    if (ae.getSource().equals(this.deviceVis))
    {
      if (this.deviceVis.isSelected())
      {
        this.accessMode.setEnabled(true);
        this.accessMode.setSelected(true);
      }
      else
      {
        this.accessMode.setSelected(false);
        this.accessMode.setEnabled(false);
      }

    }

    if (ae.getSource().equals(this.accessMode))
    {
      // While visibility is on, access mode is forced back on, so the user cannot clear it on its
      // own.
      if (this.deviceVis.isSelected())
      {
        this.accessMode.setSelected(true);
      }

      if (this.accessMode.isSelected())
      {
        this.readOnly.setEnabled(true);
        this.readWrite.setEnabled(true);

        // Defaults to read-only when neither radio is chosen, so one mode is always selected once
        // they are enabled.
        if ((!this.readOnly.isSelected()) && (!this.readWrite.isSelected()))
        {
          this.readOnly.setSelected(true);
        }
      }
      else
      {
        this.readOnly.setEnabled(false);
        this.readWrite.setEnabled(false);
      }
    }
  }

  @Override
public String getPageTitle()
  {
    return this.page_title;
  }

  @Override
public long getButtonStatus(String name)
  {
    // Each of the four named buttons gets 1, and any other name gets 4.
    if (name.equals("PreviousButton"))
    {
      return 1L;
    }

    if (name.equals("NextButton"))
    {
      return 1L;
    }

    if (name.equals("CancelButton"))
    {
      return 1L;
    }

    if (name.equals("HelpButton"))
    {
      return 1L;
    }

    return 4L;
  }

  @Override
public Icon getBannerImage()
  {
    return VxVmImages.CREATE_VOLUME_BANNER;
  }

  @Override
public String getDescription()
  {
    return this.desc;
  }

  @Override
public String getTitle()
  {
    return this.title;
  }

  @Override
public JPanel getUIPanel()
  {
    // Rebuilds the page on every call, so values typed into earlier widgets are not carried over.
    return buildUI();
  }

  @Override
public String getPageID()
  {
    // Same literal as PAGE_ID.
    return "CreateVSetMainPage";
  }

  @Override
public void showing(HashMap sessionData)
  {
    this.m_sessionData = sessionData;
    // Saves the map before delegating; commit and getSessionData use this reference.
    super.showing(sessionData);
  }

  @Override
public int commit(String direction)
  {
    // Returns 1 when validation fails or the operation cannot be built; in both cases nothing is
    // written to either map.
    if (doTask() == false) {
      return 1;
    }
    VmVolumeSetMake createVSetOp = getCreateVolumeSetOp();
    if (createVSetOp == null) {
      return 1;
    }
    this.m_configData.put("SelectedDiskgroup", (VmDiskGroup)this.cmbDiskGroups.getSelectedItem());

    this.m_configData.put("VSetName", this.txtName.getText().trim());

    this.m_sessionData.put("VSetName", this.txtName.getText().trim());

    this.m_configData.put("SelectedVolumes", this.pnlVolumes.getAllList2Objects());

    // The operation is built only after validation passes. If building it raised an XError,
    // commit() has already returned 1.
    this.m_sessionData.put("CreateVSetOperation", createVSetOp);

    // DeviceNodeVisibility and AccessMode are always written, and AccessMode holds an empty string
    // when no mode applies, so later readers always find both keys.
    if (this.deviceVis.isSelected())
    {
      this.m_sessionData.put("DeviceNodeVisibility", new Boolean(true));

      if (this.accessMode.isSelected())
      {
        if (this.readOnly.isSelected())
        {
          this.m_sessionData.put("AccessMode", VxVmCommon.resource.getText("VSET_ACCESS_MODE_ID_READONLY_ACCESS"));

        }
        else if (this.readWrite.isSelected())
        {
          this.m_sessionData.put("AccessMode", VxVmCommon.resource.getText("VSET_ACCESS_MODE_ID_READWRITE_ACCESS"));
        }
        else
          this.m_sessionData.put("AccessMode", "");
      }
      else
      {
        this.m_sessionData.put("AccessMode", "");
      }
    }
    else
    {
      this.m_sessionData.put("DeviceNodeVisibility", new Boolean(false));

      this.m_sessionData.put("AccessMode", "");
    }

    // A missing FS_PRESENT counts as false.
    boolean fsPresent = false;
    if (this.m_configData.get("FS_PRESENT") != null)
      fsPresent = ((Boolean)this.m_configData.get("FS_PRESENT")).booleanValue();
    
    boolean fsPresentFlag = fsPresent;
    // Returns 0 for a SAN VM disk group or when no file system is present, and 9 otherwise; for
    // example, FS_PRESENT true with a non-SAN group gives 9.
    if (((VmDiskGroup)this.m_configData.get("SelectedDiskgroup")).isSANVMDiskGroup() || !fsPresentFlag)
      return 0;  
    
    return 9;
  }

  @Override
public boolean doTask()
  {
    if (!checkInputs()) {
      return false;
    }
    return true;
  }

  /**
   * Checks run in order and stop at the first failure: an empty name, a name over 31 characters,
   * validateObjectName, and then an empty selected list. The name is trimmed first, so "  ab " is
   * checked as "ab", and a 32-character name fails the length test.
   */
  private final boolean checkInputs()
  {
    String name = this.txtName.getText().trim();

    VmDiskGroup dg = (VmDiskGroup)this.cmbDiskGroups.getSelectedItem();

    if (name.length() < 1)
    {
      VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("VmCreateVolumeSetDialog_NOVOLNAME_MESSAGE_ERROR", 1), VxVmCommon.resource.getText("PRODUCT_NAME"), 2);

      return false;
    }

    if (name.length() > 31)
    {
      VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("VmCreateVolumeSetDialog_INVALID_VSETNAME_LENGTH_MESSAGE_ERROR", 1), VxVmCommon.resource.getText("PRODUCT_NAME"), 2);

      return false;
    }

    String objName = VxVmCommon.resource.getText("VxGuiUtil_VOLUME_SET");
    if (!VxVmCommon.validateObjectName(objName, name, dg.getIData())) {
      return false;
    }

    Vector volumes = this.pnlVolumes.getAllList2Objects();

    if ((volumes == null) || (volumes.size() == 0))
    {
      VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("VmCreateVolumeSetDialog_NO_VOLUMES_SELECTED_ERROR", 1), VxVmCommon.resource.getText("PRODUCT_NAME"), 2);

      return false;
    }

    return true;
  }

  /**
   * Built from the current widget values. An XError is logged and null is returned, which commit
   * treats as a failure.
   */
  public VmVolumeSetMake getCreateVolumeSetOp()
  {
    VmVolumeSetMake createVSetMake = null;
    try
    {
      VmDiskGroup dg = (VmDiskGroup)this.cmbDiskGroups.getSelectedItem();

      createVSetMake = new VmVolumeSetMake(dg);

      createVSetMake.setName(this.txtName.getText().trim());

      createVSetMake.setVolume(this.pnlVolumes.getAllList2Objects());

      // makeDev is set only when visibility is checked. Within this branch the mode is read-only
      // only if that radio is selected and read-write otherwise, whether or not the access-mode
      // box is checked.
      if (this.deviceVis.isSelected())
      {
        createVSetMake.setMakeDev(this.deviceVis.isSelected());

        if (this.readOnly.isSelected())
          createVSetMake.setAccessMode("read-only");
        else
          createVSetMake.setAccessMode("read-write");
      }
    }
    catch (XError e)
    {
      Bug.log(e);
      return null;
    }
    return createVSetMake;
  }

  @Override
public Dimension getPreferredSize() {
    return new Dimension(600, 450);
  }

  @Override
public HashMap getSessionData() {
    return this.m_sessionData;
  }

  @Override
public String onHelp()
  {
    VxVmCommon.showDocument("VmCreateVolumeSetDialog");
    return null;
  }

  /**
   * Called by the constructor; init and buildUI later set these fields.
   */
  private final void this_() {
    this.diskgroup = null;
    this.pnlMain = null;
    this.pnlDeviceAccess = null;
    this.pnlDGName = null;
  }

  public CreateVSetMainPage()
  {
    this_();
  }
}
