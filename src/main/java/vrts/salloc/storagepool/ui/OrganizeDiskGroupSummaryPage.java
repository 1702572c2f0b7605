/*
 * Shows a read-only summary of the disk group, the storage pool set and the new pool names, and
 * runs the wizard's finish action when Finish is pressed. The constructor loads the resource
 * bundle before building the widgets, because `init` and `getSummaryInfoPanel` read every label
 * from it. The widgets are built once. `showing()` refills them each time the page appears,
 * reading the disk group name, selected pool set and pool names from the owning
 * `OrganizeDiskGroupWizard`. `actOnFinish` delegates the real work to the wizard's `finishAction`.
 */
package vrts.salloc.storagepool.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.accessibility.AccessibleContext;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JSeparator;

import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VBorderFactory;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.StoragePoolSetObject;

public class OrganizeDiskGroupSummaryPage extends DefaultSFWizardPage {
    /**
     * Assigned in the static block. The wizard uses it as the key when registering this page, and
     * `NameStoragePoolsPage` is given it as its next page id.
     */
    public static String PAGE_ID;
    private AllocatorResource bundle;
    private Font labelFont;
    private Color bgColor;
    /**
     * A wrapping text area rather than a label, so a long pool set display name breaks across
     * lines instead of widening the grid.
     */
    private VTextArea poolSetName;
    private VLabel dgName;
    private VTextArea poolSetDescription;
    private VTextArea poolNamesArea;
    private VTextArea noteArea;
    private VPanel containerPanel;

    /**
     * Requires `bundle` to be set first. With a null bundle, the `getString` calls here and in
     * `getSummaryInfoPanel` would throw `NullPointerException`.
     */
    private final void init() {
        this.bgColor = Color.white;
        this.containerPanel = new VPanel();
        this.containerPanel.setLayout(new BorderLayout());
        this.labelFont = AllocatorHelper.getLabelFont();
        VPanel summaryInfoPanel = this.getSummaryInfoPanel();
        this.containerPanel.add(summaryInfoPanel, "Center");
        this.containerPanel.setBorder(VBorderFactory.createEmptyBorder(0, 5, 5, 5));
        this.containerPanel.setBackground(this.bgColor);
        this.setTitle(this.bundle.getString("SUMMARY_PAGE_TITLE"));
        AccessibleContext accessibleContext = this.getAccessibleContext();
        accessibleContext.setAccessibleDescription(this.bundle.getString("SUMMARY_PAGE_TITLE"));
        // Next is hidden because no page follows this one in `OrganizeDiskGroupWizard.addPages`.
        this.setNextButtonFlags(HIDDEN);
        // This second border replaces the (0, 5, 5, 5) one set a few lines earlier, so the
        // effective inset is 5 on every side.
        this.containerPanel.setBorder(VBorderFactory.createEmptyBorder(5, 5, 5, 5));
        this.setUIPanel(this.containerPanel);
    }

    /**
     * Stacks three bands with `BorderLayout`: the name grid at the top, the description and
     * pool-name areas in the centre, and the fixed note at the bottom. The text areas are stored
     * in fields so `showing()` can fill them later.
     */
    private final VPanel getSummaryInfoPanel() {
        VPanel summaryPanel = new VPanel();
        AllocatorLayout layout = new AllocatorLayout(this.buildHtmlString());
        VPanel namePanel = new VPanel(layout);
        namePanel.setBackground(this.bgColor);
        VLabel poolSetNameLabel = new VLabel(this.bundle.getString("ORGANIZE_DG"));
        poolSetNameLabel.setFont(this.labelFont);
        poolSetNameLabel.setBackground(this.bgColor);
        VLabel dgNameLabel = new VLabel(this.bundle.getString("DISKGROUP"));
        dgNameLabel.setFont(this.labelFont);
        dgNameLabel.setBackground(this.bgColor);
        this.poolSetName = new VTextArea(1, 25);
        this.poolSetName.setFont(this.labelFont);
        this.poolSetName.setBackground(this.bgColor);
        this.poolSetName.setBackground(this.bgColor);
        this.poolSetName.setEditable(false);
        this.poolSetName.setWrapStyleWord(true);
        this.poolSetName.setCaretPosition(0);
        this.poolSetName.setLineWrap(true);
        this.dgName = new VLabel();
        this.dgName.setFont(this.labelFont);
        this.dgName.setBackground(this.bgColor);
        // These constraint strings must match the `component=` names in `buildHtmlString`, so that
        // `AllocatorLayout` puts each label and value in its table cell.
        namePanel.add(poolSetNameLabel, "poolSetNameLbl");
        namePanel.add(dgNameLabel, "dgNameLbl");
        namePanel.add(this.poolSetName, "poolSetName");
        namePanel.add(this.dgName, "dgName");
        VPanel topPanel = new VPanel(new BorderLayout());
        topPanel.setBackground(this.bgColor);
        // Placed at West so the name grid keeps its preferred width instead of stretching across
        // the page.
        topPanel.add(namePanel, "West");
        VPanel descriptionPanel = new VPanel(new BorderLayout());
        VLabel descriptionLabel = new VLabel(this.bundle.getString("POOLSET_DESCRIPTION"));
        descriptionLabel.setFont(this.labelFont);
        descriptionLabel.setBackground(this.bgColor);
        VPanel descriptionHeader = new VPanel(new BorderLayout());
        descriptionHeader.setBackground(this.bgColor);
        descriptionHeader.add(descriptionLabel, "Center");
        descriptionHeader.add(new JSeparator(JSeparator.HORIZONTAL), "South");
        this.poolSetDescription = new VTextArea(2, 25);
        this.poolSetDescription.setBackground(this.bgColor);
        this.poolSetDescription.setEditable(false);
        this.poolSetDescription.setWrapStyleWord(true);
        this.poolSetDescription.setCaretPosition(0);
        this.poolSetDescription.setLineWrap(true);
        VScrollPane descriptionPane = new VScrollPane(this.poolSetDescription);
        descriptionPane.setBackground(this.bgColor);
        descriptionPane.setBorder(VBorderFactory.createEmptyBorder());
        descriptionPanel.add(descriptionHeader, "North");
        descriptionPanel.add(descriptionPane, "Center");
        descriptionPanel.setBorder(VBorderFactory.createEmptyBorder(10, 0, 5, 0));
        descriptionPanel.setBackground(this.bgColor);
        VPanel poolNamesPanel = new VPanel(new BorderLayout());
        VLabel poolNamesLabel = new VLabel(this.bundle.getString("POOL_NAMES"));
        poolNamesLabel.setFont(this.labelFont);
        poolNamesLabel.setBackground(this.bgColor);
        VPanel poolNamesHeader = new VPanel(new BorderLayout());
        poolNamesHeader.setBackground(this.bgColor);
        poolNamesHeader.add(poolNamesLabel, "Center");
        poolNamesHeader.add(new JSeparator(JSeparator.HORIZONTAL), "South");
        this.poolNamesArea = new VTextArea(2, 25);
        this.poolNamesArea.setBackground(this.bgColor);
        this.poolNamesArea.setEditable(false);
        this.poolNamesArea.setWrapStyleWord(true);
        this.poolNamesArea.setCaretPosition(0);
        this.poolNamesArea.setLineWrap(true);
        VScrollPane poolNamesPane = new VScrollPane(this.poolNamesArea);
        poolNamesPane.setBackground(this.bgColor);
        poolNamesPane.setBorder(VBorderFactory.createEmptyBorder());
        poolNamesPanel.add(poolNamesHeader, "North");
        poolNamesPanel.add(poolNamesPane, "Center");
        poolNamesPanel.setBorder(VBorderFactory.createEmptyBorder(10, 0, 5, 0));
        poolNamesPanel.setBackground(this.bgColor);
        // A 2x1 `GridLayout` gives the description and the pool-name list equal halves of the
        // centre height.
        VPanel centerPanel = new VPanel(new GridLayout(2, 1));
        centerPanel.add(descriptionPanel);
        centerPanel.add(poolNamesPanel);
        VPanel notePanel = new VPanel(new BorderLayout());
        VLabel noteLabel = new VLabel(this.bundle.getString("NOTE"));
        noteLabel.setFont(this.labelFont);
        noteLabel.setBackground(this.bgColor);
        VPanel noteHeader = new VPanel(new BorderLayout());
        noteHeader.setBackground(this.bgColor);
        noteHeader.add(noteLabel, "Center");
        noteHeader.add(new JSeparator(JSeparator.HORIZONTAL), "South");
        this.noteArea = new VTextArea(2, 25);
        this.noteArea.setBackground(this.bgColor);
        this.noteArea.setEditable(false);
        this.noteArea.setWrapStyleWord(true);
        this.noteArea.setCaretPosition(0);
        this.noteArea.setLineWrap(true);
        // The note text never changes, so it is set once here, unlike the other areas, which
        // `showing()` fills.
        this.noteArea.setText(this.bundle.getString("NOTE_DESC"));
        VScrollPane notePane = new VScrollPane(this.noteArea);
        notePane.setBackground(this.bgColor);
        notePane.setBorder(VBorderFactory.createEmptyBorder());
        notePanel.add(noteHeader, "North");
        notePanel.add(notePane, "Center");
        notePanel.setBorder(VBorderFactory.createEmptyBorder(10, 0, 5, 0));
        notePanel.setBackground(this.bgColor);
        summaryPanel.setLayout(new BorderLayout());
        summaryPanel.add(topPanel, "North");
        summaryPanel.add(centerPanel, "Center");
        summaryPanel.add(notePanel, "South");
        return summaryPanel;
    }

    // Layout spec for the pool set / disk group name grid
    private final String buildHtmlString() {
        // Builds a 2x2 table spec: row one pairs the pool set label with its value, row two pairs
        // the disk group label with its value, with gaps of 5 vertically and 8 horizontally.
        StringBuffer buffer = new StringBuffer();
        buffer.append("<table rows=2 cols=2 vgap=5 hgap=8>");
        buffer.append("<tr>");
        buffer.append("<td horz=LEFT component=poolSetNameLbl>");
        buffer.append("<td horz=LEFT component=poolSetName>");
        buffer.append("<tr>");
        buffer.append("<td horz=LEFT component=dgNameLbl>");
        buffer.append("<td horz=LEFT component=dgName>");
        buffer.append("</table>");
        return buffer.toString();
    }

    /**
     * Runs each time the page is displayed, so edits made on earlier pages show up after Back and
     * Next. The wizard's `selPoolSet` must be non-null (set by `OrganizeDiskgroupPage` on Next),
     * or `getDisplayName` throws `NullPointerException`.
     */
    public boolean showing() {
        OrganizeDiskGroupWizard wizard = (OrganizeDiskGroupWizard) this.m_parentHandle;
        String diskGroupName = wizard.getDgName();
        StoragePoolSetObject selPoolSet = wizard.getSelPoolSet();
        this.poolSetName.setText(selPoolSet.getDisplayName());
        this.dgName.setText(diskGroupName);
        this.poolSetDescription.setText(selPoolSet.getDescription());
        // `createPoolNames` needs a list with at least one name.
        String poolNames = this.createPoolNames(wizard.getNewPoolNames());
        this.poolNamesArea.setText(poolNames);
        return super.showing();
    }

    /**
     * Treats element 0 as the data pool and numbers each later element as a clone pool starting at
     * 1. For example, ["dp", "c1", "c2"] gives "<DATA_POOL>: dp", "<CLONE_POOL>1: c1" and
     * "<CLONE_POOL>2: c2", each ending in a newline. An empty list throws
     * `IndexOutOfBoundsException` at `get(0)`, and a null list throws `NullPointerException`.
     */
    private final String createPoolNames(ArrayList namesList) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(this.bundle.getString("DATA_POOL") + ": ");
        buffer.append((String) namesList.get(0) + "\n");
        String clonePoolLabel = this.bundle.getString("CLONE_POOL");

        for (int i = 1; i < namesList.size(); ++i) {
            // The index is appended directly after the label with no separator, so any space must
            // come from the localized `CLONE_POOL` text itself.
            buffer.append(clonePoolLabel + i + ": ");
            buffer.append((String) namesList.get(i) + "\n");
        }

        return buffer.toString();
    }

    /**
     * `finishAction` already reports its own request failures in a dialog, so this catch only sees
     * an `XError` that escapes it. `super.actOnFinish()` runs whether or not an error occurred.
     */
    public void actOnFinish() {
        OrganizeDiskGroupWizard wizard = (OrganizeDiskGroupWizard) this.m_parentHandle;

        try {
            wizard.finishAction();
        } catch (XError e) {
            VOptionPane.showMessageDialog(this, AllocatorRequestHandler.getFormattedString(e), AllocatorRequestHandler.getProductName(e), VOptionPane.ERROR_MESSAGE);
        }

        super.actOnFinish();
    }

    public void actOnHelp() {
        // Opens the help topic keyed "SA_OrganizeDiskgroupSummaryPage" relative to the wizard
        // window.
        AllocatorHelper.showDocument("SA_OrganizeDiskgroupSummaryPage", this.m_parentHandle);
    }

    private final void initBundle() {
        this.bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * The order matters: `initBundle` must come before `init`, because `init` reads localized
     * strings.
     */
    public OrganizeDiskGroupSummaryPage(Wizard wizard, String previousPageId, int flags, Icon waterMark, ImageIcon overlay) {
        super(wizard, previousPageId, flags, waterMark);
        this.initBundle();
        this.init();
        // The watermark already given to `super` is set again here, and the overlay image is
        // applied on top of it.
        this.setWaterMark(waterMark);
        this.setWatermarkOverlayImage(overlay);
    }

    static {
        PAGE_ID = "OrganizeDiskGroupSummaryPage";
    }
}
