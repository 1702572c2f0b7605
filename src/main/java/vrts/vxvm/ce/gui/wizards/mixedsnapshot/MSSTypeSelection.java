/*
 * Wizard page where the user picks one of three snapshot kinds for a single volume or a volume
 * set: full, break-off or space-optimised. init reads the shared MSSDataHolder from the wizard
 * map, builds the radio buttons and restores the previous choice from the holder. buildUI turns
 * break-off off or on from the mirror and snap-plex counts of the volume or of each set member.
 * commit writes the choice back to the holder and, for allocator volumes, puts a fresh
 * SnapShotObject there. It then returns a code that differs for each of the three kinds and for
 * allocator volumes.
 */
package vrts.vxvm.ce.gui.wizards.mixedsnapshot;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IData;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.ob.gui.widgets.wizard33.DefaultWizardPage;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoRadioButton;
import vrts.salloc.volume.EnumSnapShotType;
import vrts.salloc.volume.SnapShotObject;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class MSSTypeSelection extends DefaultWizardPage {
   public static final String PAGE_ID = "MSSTypeSelection";
   private String page_title;
   private String title;
   private String desc;
   /**
    * Holder shared with the other pages of this wizard; read in init and setValues, written in
    * commit.
    */
   private MSSDataHolder mdh;
   private IData envData;
   private JPanel m_mainPanel;
   private VoRadioButton rbFull;
   private VoRadioButton rbFullBreak;
   private VoRadioButton rbSO;
   /**
    * buildUI and commit take a null volume to mean the page works on volSet instead.
    */
   private VmVolume volume;
   private VmVolumeSet volSet;

   /**
    * Lays the three buttons out in rows 0 to 2 of one ButtonGroup, so only one can be selected;
    * full starts selected.
    */
   private final void buildUI() {
      ButtonGroup group = new ButtonGroup();
      VContentPanel panel = new VContentPanel();
      panel.setConstraints(0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
      this.rbFull = new VoRadioButton(VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_FULL"));
      group.add(this.rbFull);
      this.rbFull.setSelected(true);
      MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ISWSelectSnapshotTypePage_FULL"), this.rbFull);
      this.rbFull.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_FULL"));
      panel.add(this.rbFull);
      panel.setConstraints(0, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
      this.rbFullBreak = new VoRadioButton(VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_BREAK_OFF"));
      group.add(this.rbFullBreak);
      MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ISWSelectSnapshotTypePage_BREAK_OFF"), this.rbFullBreak);
      this.rbFullBreak.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_BREAK_OFF"));
      panel.add(this.rbFullBreak);
      int num;
      Vector vec;
      int mirrorCount;
      VmVolume memberVolume;
      // Break-off needs at least two mirrors (including snap plexes) on non-layered volumes
      if(this.volume == null) {
         // For a set, one failing member is enough to disable break-off. Example: members with 1
         // mirror + 0 snap plexes and 2 + 1 give counts 1 and 3, so the first disables it and the
         // loop stops.
         vec = this.volSet.getVolumes();

         for(num = 0; num < vec.size(); ++num) {
            memberVolume = (VmVolume)vec.elementAt(num);
            mirrorCount = memberVolume.getNummirrors();
            Vector snapPlexes = memberVolume.getSnapPlexes();
            mirrorCount += snapPlexes.size();
            if(mirrorCount < 2 || memberVolume.isLayered()) {
               this.rbFullBreak.setEnabled(false);
               break;
            }
         }
      } else {
         vec = this.volume.getSnapPlexes();
         num = this.volume.getNummirrors();
         num += vec.size();
         // Unlike the set case, a layered volume is only ruled out when it has no snap plexes.
         // Example: layered, 1 mirror + 1 snap plex gives 2 with plexes present, so break-off
         // stays enabled.
         if(num < 2 || this.volume.isLayered() && vec.size() == 0) {
            this.rbFullBreak.setEnabled(false);
         }

         // Runs after the count check, so a volume with links gets break-off back whatever its
         // counts.
         if(this.volume.hasLinks()) {
            this.rbFullBreak.setEnabled(true);
         }
      }

      panel.setConstraints(0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, VGuiGlobals.emptyInsets, 0, 0);
      this.rbSO = new VoRadioButton(VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_SO"));
      group.add(this.rbSO);
      MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("ISWSelectSnapshotTypePage_SO"), this.rbSO);
      this.rbSO.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_SO"));
      panel.add(this.rbSO);
      this.m_mainPanel.add(panel);
   }

   /**
    * Codes: 0 full, 1 break-off, 2 space-optimised, 4 and 3 for full and space-optimised on
    * allocator volumes, -1 after the no-compatible-sets dialog.
    */
   public int commit(String buttonName) {
      this.mdh.setFull(this.rbFull.isSelected());
      this.mdh.setBreakoff(this.rbFullBreak.isSelected());
      this.mdh.setSpaceOptimised(this.rbSO.isSelected());
      super.commit(buttonName);
      boolean isAllocator = false;
      SnapShotObject snapShotObject = null;
      if(this.volume != null) {
         isAllocator = this.volume.isAllocatorVolume();
      }

      // Each commit on an allocator volume replaces the holder's SnapShotObject with a new one.
      // Size and DCO region size are multiplied by 512; the volume size uses long arithmetic.
      if(this.volume != null && isAllocator) {
         snapShotObject = new SnapShotObject();
         snapShotObject.setDiskGroupName(this.volume.getDiskGroup().getName());
         snapShotObject.setStoragePoolName(this.volume.getStoragePool().getName(), this.volume.getDiskGroup().getName());
         snapShotObject.setVolumeSize(this.volume.getSize() * 512L);
         snapShotObject.setRegionSize(this.volume.getDCORegionSize() * 512);
         this.mdh.setSnapShotObject(snapShotObject);
      }

      if(this.rbFull.isSelected()) {
         if(this.volSet != null) {
            // The region size comes from the holder, not from this page.
            Vector compatSets = this.volSet.getCompatSnapVsets(this.mdh.getRegionSize());
            if(compatSets.size() == 0) {
               VOptionPane.showMessageDialog(this, VxVmCommon.resource.getUMIMessage("ISWSelectFullSnapOptionsPage2_NO_OTHER_VSETS", 1), VxVmCommon.resource.getText("PRODUCT_NAME"), 2);
               WaitCursorUtility.hideWaitCursor(this);
               return -1;
            }
         }

         // snapShotObject is non-null here: isAllocator can only be true when volume is non-null,
         // which is the same test that built the object.
         if(isAllocator) {
            snapShotObject.setSnapShotType(EnumSnapShotType.FULL);
            return 4;
         } else {
            return 0;
         }
      } else if(this.rbFullBreak.isSelected()) {
         return 1;
      } else if(this.rbSO.isSelected()) {
         if(isAllocator) {
            snapShotObject.setSnapShotType(EnumSnapShotType.SPACE_OPTIMIZED);
            return 3;
         } else {
            return 2;
         }
      } else {
         return 0;
      }
   }

   /**
    * Order matters: volume and volSet must be read before buildUI checks them, and the buttons
    * must exist before setValues selects them.
    */
   public void init(List list, List list1, HashMap map, CommonEnvironment environment) {
      this.desc = VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_DESCRIPTION");
      this.page_title = VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_TITLE");
      this.title = VxVmCommon.resource.getText("MSS_TITLE");
      VxVmCommon.vup.get("MSSTypeSelection");
      this.mdh = (MSSDataHolder)map.get("MSSDataHolder");
      this.volume = this.mdh.getVolume();
      this.volSet = this.mdh.getVolumeSet();
      this.m_mainPanel = new VContentPanel();
      this.buildUI();
      this.setValues();
   }

   /**
    * Applied in order within one ButtonGroup, so the last true call wins. Per Swing's group model,
    * a false call does not clear the selected button, so if all three flags are false the full
    * default stays.
    */
   private final void setValues() {
      this.rbFull.setSelected(this.mdh.isFull());
      this.rbFullBreak.setSelected(this.mdh.isBreakoff());
      this.rbSO.setSelected(this.mdh.isSpaceOptimised());
   }

   public Icon getWatermark() {
      return VxVmImages.INSTANT_SNAP_WATERMARK;
   }

   public ImageIcon getWatermarkOverlayImage() {
      return VxVmImages.INSTANT_SNAP_WATERMARK_OVERLAY;
   }

   public Icon getBannerImage() {
      return VxVmCommon.images.C_INSTANT_SNAP_BANNER;
   }

   public JPanel getUIPanel() {
      return this.m_mainPanel;
   }

   public String getDescription() {
      return this.desc;
   }

   public String getPageID() {
      return "MSSTypeSelection";
   }

   public String getTitle() {
      return this.title;
   }

   public String getPageTitle() {
      return this.page_title;
   }

   public Dimension getPreferredSize() {
      return new Dimension(MSSDataHolder.weight, MSSDataHolder.height);
   }

   /**
    * Returns 1 for the four named buttons and 4 for any other name; the match is exact and
    * case-sensitive.
    */
   public long getButtonStatus(String buttonName) {
      if(buttonName.equals("PreviousButton")) {
         return 1L;
      } else if(buttonName.equals("NextButton")) {
         return 1L;
      } else if(buttonName.equals("CancelButton")) {
         return 1L;
      } else {
         return buttonName.equals("HelpButton")?1L:4L;
      }
   }

   public String onHelp() {
      VxVmCommon.showDocument("MSSTypeSelection");
      return null;
   }

   private final void initFields() {
      this.page_title = null;
      this.title = null;
      this.desc = null;
      this.mdh = null;
      this.envData = null;
   }

   /**
    * Only clears fields; the page is built in init.
    */
   public MSSTypeSelection() {
      this.initFields();
   }
}
