/*
 * Last wizard page: it shows the selected pool's name and disk group with the disks being added or
 * removed, and it runs the wizard's finish action. The panels are built once in the constructor.
 * Each time the page is shown, it rereads the pool and one disk-name list from
 * AddRemoveDisksWizard, chosen by the wizard's add-operation flag, and fills the labels and text
 * areas. On Finish it calls the wizard and shows any XError in an error dialog, then completes the
 * default finish.
 */
package vrts.salloc.storagepool.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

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
import vrts.salloc.storagepool.StoragePoolObject;

public class AddRemoveDiskSummaryPage extends DefaultSFWizardPage {
	public static String PAGE_ID = "addremovedisksummarypage";
	private AllocatorResource bundle;
	private StoragePoolObject spObj;
	/**
	 * These lists persist between showings; each time, only the list matching the wizard's
	 * operation is reread, so the other keeps its last value, or null if it was never read.
	 */
	private ArrayList addDiskList, removeDiskList;
	private Font labelFont;
	private Color background;
	private VLabel poolName, dgName;
	private VTextArea addDisks, removeDisks;
	private VPanel containerPanel = new VPanel();

	/**
	 * bundle must already be loaded; containerPanel exists because field initializers run before
	 * the constructor body. The Next button is hidden because no page follows this one.
	 */
	private final void init() {
		background = Color.white;
		containerPanel.setLayout(new BorderLayout());
		labelFont = AllocatorHelper.getLabelFont();

		VPanel buttonPanel = getSummaryInfoPanel();

		containerPanel.add(buttonPanel, BorderLayout.CENTER);
		containerPanel.setBorder(VBorderFactory.createEmptyBorder(0, 5, 5, 5));
		containerPanel.setBackground(background);
		setTitle(bundle.getString("SUMMARY_PAGE_TITLE"));
		getAccessibleContext().setAccessibleDescription(bundle.getString("SUMMARY_PAGE_TITLE"));
		setNextButtonFlags(HIDDEN);
		// This border replaces the 0,5,5,5 border set above, so the panel has 5 pixels of padding
		// on every side.
		containerPanel.setBorder(VBorderFactory.createEmptyBorder(5, 5, 5, 5));
		setUIPanel(containerPanel);
	}

	/**
	 * Builds the name/group block, placed by an AllocatorLayout driven by buildHtmlString, above
	 * two sections for added and removed disks. The value labels and text areas stay empty until
	 * showing fills them.
	 */
	private final VPanel getSummaryInfoPanel() {
		VPanel vPanel = new VPanel();
		AllocatorLayout infoLayout = new AllocatorLayout(buildHtmlString());
		VPanel infoPanel = new VPanel(infoLayout);

		infoPanel.setBackground(background);

		VLabel spLabel = new VLabel(bundle.getString("POOLNAME"));

		spLabel.setFont(labelFont);
		spLabel.setBackground(background);

		VLabel dgLabel = new VLabel(bundle.getString("DISKGROUP"));

		dgLabel.setFont(labelFont);
		dgLabel.setBackground(background);
		poolName = new VLabel();
		poolName.setFont(labelFont);
		poolName.setBackground(background);
		dgName = new VLabel();
		dgName.setFont(labelFont);
		dgName.setBackground(background);
		// These string constraints must match the component names in buildHtmlString for the
		// layout to place each label in its cell.
		infoPanel.add(spLabel, "poolNameLbl");
		infoPanel.add(dgLabel, "dgNameLbl");
		infoPanel.add(poolName, "poolName");
		infoPanel.add(dgName, "dgName");

		VPanel infoHPanel = new VPanel(new BorderLayout());

		infoHPanel.setBackground(background);
		infoHPanel.add(infoPanel, BorderLayout.WEST);

		VPanel addLPanel = new VPanel(new BorderLayout());
		VLabel addLabel = new VLabel(bundle.getString("NEW_DISKS_ADDED"));

		addLabel.setFont(labelFont);
		addLabel.setBackground(background);

		VPanel addPanel = new VPanel(new BorderLayout());

		addPanel.setBackground(background);
		addPanel.add(addLabel, BorderLayout.CENTER);
		addPanel.add(new JSeparator(SwingConstants.HORIZONTAL), BorderLayout.SOUTH);

		// A read-only area of 2 rows by 25 columns; lines wrap at word boundaries, so a long
		// comma-joined list flows onto further lines inside the scroll pane.
		addDisks = new VTextArea(2, 25);
		addDisks.setBackground(background);
		addDisks.setEditable(false);
		addDisks.setWrapStyleWord(true);
		addDisks.setCaretPosition(0);
		addDisks.setLineWrap(true);

		VScrollPane addScrollPane = new VScrollPane(addDisks);

		addScrollPane.setBackground(background);
		addScrollPane.setBorder(VBorderFactory.createEmptyBorder());
		addLPanel.add(addPanel, BorderLayout.NORTH);
		addLPanel.add(addScrollPane, BorderLayout.CENTER);
		addLPanel.setBorder(VBorderFactory.createEmptyBorder(10, 0, 5, 0));
		addLPanel.setBackground(background);

		VPanel remLPanel = new VPanel(new BorderLayout());
		VLabel remLabel = new VLabel(bundle.getString("DISKS_REMOVED"));

		remLabel.setFont(labelFont);
		remLabel.setBackground(background);

		VPanel remPanel = new VPanel(new BorderLayout());

		remPanel.setBackground(background);
		remPanel.add(remLabel, BorderLayout.CENTER);
		remPanel.add(new JSeparator(SwingConstants.HORIZONTAL), BorderLayout.SOUTH);

		removeDisks = new VTextArea(2, 25);
		removeDisks.setBackground(background);
		removeDisks.setEditable(false);
		removeDisks.setWrapStyleWord(true);
		removeDisks.setCaretPosition(0);
		removeDisks.setLineWrap(true);

		VScrollPane remScrollPane = new VScrollPane(removeDisks);

		remScrollPane.setBackground(background);
		remScrollPane.setBorder(VBorderFactory.createEmptyBorder());
		remLPanel.add(remPanel, BorderLayout.NORTH);
		remLPanel.add(remScrollPane, BorderLayout.CENTER);
		remLPanel.setBorder(VBorderFactory.createEmptyBorder(10, 0, 5, 0));
		remLPanel.setBackground(background);

		// GridLayout(2, 1) gives the added and removed sections equal height.
		VPanel listsPanel = new VPanel(new GridLayout(2, 1));

		listsPanel.add(addLPanel);
		listsPanel.add(remLPanel);

		vPanel.setLayout(new BorderLayout());
		vPanel.add(infoHPanel, BorderLayout.NORTH);
		vPanel.add(listsPanel, BorderLayout.CENTER);

		return vPanel;
	}

	/**
	 * Layout description read by AllocatorLayout: a two-by-two table with the caption labels in
	 * the left column and the values in the right, with gap values 5 and 8; each component name
	 * must match an add constraint in getSummaryInfoPanel.
	 */
	private final String buildHtmlString() {
		StringBuffer htmlBuf = new StringBuffer();

		htmlBuf.append("<table rows=2 cols=2 vgap=5 hgap=8>");
		htmlBuf.append("<tr>");
		htmlBuf.append("<td horz=LEFT component=poolNameLbl>");
		htmlBuf.append("<td horz=LEFT component=poolName>");
		htmlBuf.append("<tr>");
		htmlBuf.append("<td horz=LEFT component=dgNameLbl>");
		htmlBuf.append("<td horz=LEFT component=dgName>");
		htmlBuf.append("</table>");

		return htmlBuf.toString();
	}

	/**
	 * Needs the wizard to already hold a pool, which the disk page sets when a pool is selected or
	 * on Next; the labels and text areas are refreshed before super.showing runs.
	 */
	public boolean showing() {
		AddRemoveDisksWizard addRDWizard = (AddRemoveDisksWizard) m_parentHandle;

		spObj = addRDWizard.getSpObject();

		// For example, when the add flag is true only addDiskList is reread, and removeDisks shows
		// whatever removeDiskList held before.
		if (addRDWizard.isAddOperation()) {
			addDiskList = addRDWizard.getAddedDisks();
		} else {
			removeDiskList = addRDWizard.getRemovedDisks();
		}

		String sName = spObj.getSpName();
		String dName = spObj.getDgName();

		poolName.setText(sName);
		dgName.setText(dName);
		addDisks.setText(convertArrayListToString(addDiskList));
		removeDisks.setText(convertArrayListToString(removeDiskList));

		return super.showing();
	}

	/**
	 * Joins the items with the bundle's COMMA string, placing it between items and not before the
	 * first: ["d1","d2","d3"] gives d1, separator, d2, separator, d3. Null or empty input gives
	 * "".
	 */
	private final String convertArrayListToString(ArrayList listObjects) {
		if (listObjects == null) {
			return "";
		}

		if (listObjects.size() == 0) {
			return "";
		}

		StringBuffer buf = new StringBuffer();
		boolean first = true;

		for (Iterator iter = listObjects.iterator(); iter.hasNext();) {
			if (first) {
				first = false;
			} else {
				buf.append(bundle.getString("COMMA"));
			}

			buf.append(iter.next());
		}

		return buf.toString();
	}

	/**
	 * The wizard's XError is caught and shown with the formatted message and product name, and
	 * super.actOnFinish runs whether or not the request failed.
	 */
	public void actOnFinish() {
		AddRemoveDisksWizard addRDWizard = (AddRemoveDisksWizard) m_parentHandle;

		try {
			addRDWizard.finishAction();
		} catch (XError error) {
			VOptionPane.showMessageDialog(this, AllocatorRequestHandler.getFormattedString(error),
					AllocatorRequestHandler.getProductName(error), VOptionPane.ERROR_MESSAGE);
		}

		super.actOnFinish();
	}

	public void actOnHelp() {
		AllocatorHelper.showDocument("SA_AddRemoveDiskPageSummaryPage", m_parentHandle);
	}

	private final void initBundle() {
		bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	}

	/**
	 * The bundle is loaded before init because init reads page strings from it; the watermark and
	 * overlay are set after the panels are built.
	 */
	public AddRemoveDiskSummaryPage(Wizard wizard, String name, int finishFlags, Icon waterMk, ImageIcon overLay) {
		super(wizard, name, finishFlags, waterMk);
		initBundle();
		init();
		setWaterMark(waterMk);
		setWatermarkOverlayImage(overLay);
	}
}
