/*
 * Builds the last page of the mixed snapshot wizard. It turns the choices stored in the shared
 * MSSDataHolder into a read-only text summary and, on commit, passes them to MSSWizardPage. init
 * takes the holder from the wizard data map and calls buildUI, which lays out the scroll pane and
 * then calls showSpecifications to fill both the text and a four-entry row vector. commit passes
 * the holder and that vector to the instance returned by MSSWizardPage.getInstance(false) through
 * updateMSSRecords. The constructor loads the resource bundle that showSpecifications reads for
 * the cache lines, so it must run before init.
 */
package vrts.vxvm.ce.gui.wizards.mixedsnapshot;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.table.TableColumn;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextArea;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.gui.widgets.wizard33.DefaultSFWizardPage;
import vrts.onegui.vm.border.VThinBevelBorder;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.onegui.vm.widgets.VTable;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

/**
 * This class gives a summary of mixed snapshot. It is the final panel in
 * the mixed snapshot wizard and displays the parameters selected by the
 * user for snapshot as text.
 */

public class MSSFinishPage extends DefaultSFWizardPage implements ActionListener {
    public static final String PAGE_ID = "MSSFinishPage";
    private String page_title;
    private String title;
    private String desc;
    private VTable specTable;
    private VLabel spcText;
    private TableColumn column;
    private VTextArea specText;
    private VContentPanel m_mainPanel;
    /**
     * Row handed to updateMSSRecords on commit. Each showSpecifications call rebuilds it in this
     * order: disk group, source volume or volume set name, snapshot target name, snapshot type
     * label.
     */
    private Vector tabVector;
    /**
     * Cached from the holder in init; showSpecifications tests this field, not the holder, to
     * choose where the disk group is read from.
     */
    private VmVolume volume;
    private VmVolumeSet volSet;
    /**
     * Holder shared by the wizard pages under the "MSSDataHolder" key of the wizard data map;
     * every value summarised here is read from it.
     */
    private MSSDataHolder mdh;
    /**
     * Loaded in initFields from the allocator resource bundle and used only for the new or
     * existing cache lines of a space-optimised summary.
     */
    private AllocatorResource bundle;

    private final void buildUI() {
        specText = new VTextArea(20, 30);
        specText.setEditable(false);
        specText.setLineWrap( true );
        specText.setWrapStyleWord( true );
        VScrollPane scrollPane = new VScrollPane(20, 30);
        scrollPane.getViewport().add(specText);
        // Gives the viewport the look and feel's Table.background colour.
        scrollPane.getViewport().setBackground(UIManager.getColor("Table.background"));
        scrollPane.setBorder(new VThinBevelBorder());
	specText.setSize(new Dimension(350, 280));
	scrollPane.setSize(new Dimension(350, 280));
        VPanel detailPanel = new VPanel();
        detailPanel.setLayout(new BorderLayout());
        detailPanel.add(scrollPane, BorderLayout.CENTER);
        m_mainPanel.add(detailPanel);
        // Must follow the creation of specText, because showSpecifications writes its result into
        // that text area.
        showSpecifications();
    }

    private final void showSpecifications() {
        StringBuffer mixtext = new StringBuffer();
        tabVector = new Vector();
        // This local holds the source volume's or volume set's name, which goes into both the
        // summary text and tabVector.
        String diskgrp = null;
        String volname = null;
        String snaptype = null;
        if (mdh.getVolume() != null) {
            diskgrp = mdh.getVolume().getVMName();
            mixtext.append(VxVmCommon.resource.getString("OBJ_VOL"));
            mixtext.append(" : " + diskgrp);
            mixtext.append("\n");
        }
        else {
            diskgrp = mdh.getVolumeSet().getName();
            mixtext.append(VxVmCommon.resource.getString("OBJ_VOLSET"));
            mixtext.append(" : " + diskgrp);
            mixtext.append("\n");
        }
        mixtext.append(VxVmCommon.resource.getText("VolPreparePanel_MIRRORS"));
        mixtext.append(" : " + mdh.getMirrors());
        mixtext.append("\n");
        // The type label is appended before the branch. If none of full, break-off or
        // space-optimised is set, this line ends with no value, and snaptype and volname stay null
        // in tabVector.
        mixtext.append(VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_TITLE"));
        if ( mdh.isFull() ) {
            snaptype = VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_FULL");
            mixtext.append(" : " + snaptype);
            mixtext.append("\n");
            mixtext.append(VxVmCommon.resource.getText("ISWSelectFullSnapOptionsPage_SYNC"));
            // The boolean is appended as the text "true" or "false".
            mixtext.append(" : " + mdh.isSyncing());
            mixtext.append("\n");
            // For a full snapshot the target name is taken in this order: the chosen existing
            // volume set, then the chosen existing volume, then the name for a new volume. It goes
            // into tabVector only, not into the text.
            if (mdh.getUseVolumeSet() != null) {
                volname = mdh.getUseVolumeSet().getName();
            }
            else {
                if (mdh.getSnapVolume() != null) {
                    volname = mdh.getSnapVolume().getVMName();
                }
                else {
                    volname = mdh.getSnapVolName();
                }
            }
        }
        else if ( mdh.isBreakoff() ) {
            snaptype = VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_BREAK_OFF");
            mixtext.append(" : " + snaptype);
            mixtext.append("\n");
            volname = mdh.getSnapVolName();
            mixtext.append(VxVmCommon.resource.getText("InstantSnapshotWizard_SNAPNAME"));
            mixtext.append(" : " + volname);
            mixtext.append("\n");
        }
        else if ( mdh.isSpaceOptimised() ) {
            snaptype = VxVmCommon.resource.getText("ISWSelectSnapshotTypePage_SO");
            mixtext.append(" : " + snaptype);
            mixtext.append("\n");
            // True means a new cache volume is created, so its size is listed. Otherwise the
            // existing cache volume's name is listed, and getCacheVolume() must return non-null.
            if ( mdh.isCacheVolume() ) {
                mixtext.append(bundle.getString("CREATE_NEW_CACHE"));
                mixtext.append("\n");
                volname = mdh.getSnapVolName();
                mixtext.append(VxVmCommon.resource.getText("InstantSnapshotWizard_SNAPNAME"));
                mixtext.append(" : " + volname);
                mixtext.append("\n");
                mixtext.append(VxVmCommon.resource.getText("InstantSnapshotWizard_CACHE_VOL_SIZE"));
                mixtext.append(" : " + mdh.getCacheSize());
                mixtext.append("\n");
            }
            else {
                mixtext.append(bundle.getString("EXISTING_CACHE_DESCRIPTION"));
                mixtext.append("\n");
                String cache = mdh.getCacheVolume().getName();
                mixtext.append(VxVmCommon.resource.getText("InstantSnapshotWizard_USE_CACHE_VOL"));
                mixtext.append(" : " + cache);
                mixtext.append("\n");
                volname = mdh.getSnapVolName();
                mixtext.append(VxVmCommon.resource.getText("InstantSnapshotWizard_SNAPNAME"));
                mixtext.append(" : " + volname);
                mixtext.append("\n");
            }
        }
        if (volume != null) {
            tabVector.add(mdh.getVolume().getDiskGroup());
        }
        else {
            tabVector.add(mdh.getVolumeSet().getDiskGroup());
        }
        // The order of these adds fixes the row layout that updateMSSRecords receives.
        tabVector.add(diskgrp);
        tabVector.add(volname);
        tabVector.add(snaptype);
        specText.setText(mixtext.toString());
    }

    public int commit(String navigationButton) {
        // Relies on init having run, since tabVector is built only in showSpecifications. Returns
        // 0 whichever button was pressed.
        MSSWizardPage mss = MSSWizardPage.getInstance(false);
        mss.updateMSSRecords(mdh, tabVector);
        return 0;
    }

    public void init(List configData, List data, HashMap wizardData,
                      CommonEnvironment environment) {
        desc = VxVmCommon.resource.getText("ISWFinishPage_SPECIFICATION_TITLE");
        page_title = VxVmCommon.resource.getText("ISWFinishPage_CLOSING");
        title = VxVmCommon.resource.getText("MSS_TITLE");
        VxVmCommon.vup.get(PAGE_ID);
        mdh = (MSSDataHolder) wizardData.get ("MSSDataHolder");
        volume = mdh.getVolume();
        volSet = mdh.getVolumeSet();
        m_mainPanel = new VContentPanel();
        buildUI();
    }

    public void actionPerformed(ActionEvent ae) {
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
        return m_mainPanel;
    }

    public String getDescription() {
        return desc;
    }

    public String getPageID() {
        return PAGE_ID;
    }

    public String getTitle() {
        return title;
    }

    public String getPageTitle() {
        return page_title;
    }

    public Dimension getPreferredSize() {
        return new Dimension(MSSDataHolder.weight, MSSDataHolder.height);
    }

    /**
     * Previous, Cancel and Finish return 1; any other name, such as "NextButton" or "HelpButton",
     * falls through to 4.
     */
    public long getButtonStatus(String btnName) {

        if (btnName.equals("PreviousButton")) {
            return 1L;
        }
        else if (btnName.equals("CancelButton")) {
            return 1L;

        }
        else if (btnName.equals("FinishButton")) {
            return 1L;
        }
        return 4;
    }

    public int getPageType() {
        return 2;
    }

    public String onHelp() {
        VxVmCommon.showDocument(PAGE_ID);
        return null;
    }

    /**
     * Runs from the constructor, so bundle is ready before init calls buildUI.
     */
    private final void initFields() {
        page_title = null;
        title = null;
        desc = null;
        spcText = new VLabel();
        mdh = null;
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /** Creates new MSSFinishPage */
     public MSSFinishPage ()
     {
      initFields();
     }
}
