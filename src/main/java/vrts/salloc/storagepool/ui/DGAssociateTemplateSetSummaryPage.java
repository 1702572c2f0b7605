/*
 * Shows a wizard's closing summary: the disk group name and the comma-joined display names of the
 * selected template sets, both read from the parent wizard each time the page is shown. The
 * constructor loads the resource bundle, then builds the widgets; showing() fills them in and
 * actOnFinish() asks the wizard to carry out the request. That order matters, because init() and
 * getSummaryInfoPanel() read the bundle, and showing() writes into the widgets that init()
 * creates.
 */
package vrts.salloc.storagepool.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;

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
import vrts.salloc.storagepool.TemplateSetObject;

/**
 *
 *  DG Associate Template Set Summary Page.
 */

public class DGAssociateTemplateSetSummaryPage extends DefaultSFWizardPage {
    public static String PAGE_ID = "dgassociatetemplatesetsummarypage";
    private AllocatorResource bundle;
    private Font labelFont;
    private Color c;

    /**
     * Created in getSummaryInfoPanel() and refilled on every showing() call, so they hold no text
     * until the page is first shown.
     */
    private VLabel dgName;
    private VTextArea templateSet;

    private VPanel containerPanel;

    /**
     * Initialization.
     */
    private final void init() {
        // The colour must be set before getSummaryInfoPanel() runs, because every panel and label
        // there takes it as its background.
        c = Color.white;
        containerPanel = new VPanel();
        containerPanel.setLayout(new BorderLayout());

        // Read here, ahead of getSummaryInfoPanel(), which applies this font to all three labels.
        labelFont = AllocatorHelper.getLabelFont();

        VPanel summaryInfoPanel = getSummaryInfoPanel();
        containerPanel.add(summaryInfoPanel, BorderLayout.CENTER);
        containerPanel.setBorder(VBorderFactory.createEmptyBorder(0,5,5,5));
        containerPanel.setBackground(c);

        setTitle(bundle.getString("SUMMARY_PAGE_TITLE"));
        getAccessibleContext().setAccessibleDescription(
            bundle.getString("SUMMARY_PAGE_TITLE"));

        // Hides the Next button, so this page has no Next step.
        setNextButtonFlags(HIDDEN);

        // Replaces the border set above, so the panel ends up with 5 pixels of padding on every
        // side.
        containerPanel.setBorder(VBorderFactory.createEmptyBorder(5,5,5,5));

        setUIPanel(containerPanel);
    }

    /**
     * Gets the Summary Info Panel
     * @return VPanel A Panel.
     */
    private final VPanel getSummaryInfoPanel() {
        VPanel panel = new VPanel();

        String htmlString = buildHtmlString();
        // The cell names in this table string, "dgNameLbl" and "dgName", must match the constraint
        // strings passed to add() below.
        AllocatorLayout layout = new AllocatorLayout(htmlString);
        VPanel labelsPanel = new VPanel(layout);
        labelsPanel.setBackground(c);

        VLabel dgLbl = new VLabel(bundle.getString("DISKGROUP"));
        dgLbl.setFont(labelFont);
        dgLbl.setBackground(c);

        dgName = new VLabel();
        dgName.setFont(labelFont);
        dgName.setBackground(c);

        labelsPanel.add(dgLbl, "dgNameLbl");
        labelsPanel.add(dgName,"dgName");

        VPanel dgNamePanel = new VPanel(new BorderLayout());
	dgNamePanel.setBackground(c);
        dgNamePanel.add(labelsPanel, BorderLayout.WEST);

		VPanel templateSetInfoPanel = new VPanel(new BorderLayout());

		VLabel templateSetLbl = new VLabel(
				bundle.getString("SELECTED_TEMPLATE_SET"));
        templateSetLbl.setFont(labelFont);
        templateSetLbl.setBackground(c);

        VPanel templateSetLblPanel = new VPanel(new BorderLayout());
        templateSetLblPanel.setBackground(c);
        templateSetLblPanel.add(templateSetLbl, BorderLayout.CENTER);
        templateSetLblPanel.add(new JSeparator(JSeparator.HORIZONTAL),
				BorderLayout.SOUTH);

		// A read-only area 2 rows by 25 columns that wraps at word boundaries; the scroll pane
		// shows whatever a longer list does not fit.
		templateSet = new VTextArea(2, 25);
		templateSet.setBackground(c);
		templateSet.setEditable(false);
		templateSet.setWrapStyleWord(true);
		templateSet.setCaretPosition(0);
		templateSet.setLineWrap(true);

        VScrollPane sp = new VScrollPane(templateSet);
        sp.setBackground(c);
        sp.setBorder(VBorderFactory.createEmptyBorder());

		templateSetInfoPanel.add(templateSetLblPanel, BorderLayout.NORTH);
		templateSetInfoPanel.add(sp, BorderLayout.CENTER);
		templateSetInfoPanel.setBorder(VBorderFactory.createEmptyBorder(10, 0, 5, 0));
		templateSetInfoPanel.setBackground(c);

        panel.setLayout(new BorderLayout());
        panel.add(dgNamePanel, BorderLayout.NORTH);
        panel.add(templateSetInfoPanel, BorderLayout.CENTER);

        return panel;
    }

    /**
     * Html String
     */
    private final String buildHtmlString() {
        StringBuffer result = new StringBuffer();

        result.append("<table rows=1 cols=2 vgap=5 hgap=8>");
        result.append("<tr>");
        result.append("<td horz=LEFT component=dgNameLbl>");
        result.append("<td horz=LEFT component=dgName>");
        result.append("</table>");

        return result.toString();
    }

    /**
     * Shows this page. Sets up the UI when it is displayed.
     * @return boolean
     */
    public boolean showing() {
        // The cast expects the parent to be a DGAssociateTemplateSetWizard; any other parent
        // throws ClassCastException here.
        DGAssociateTemplateSetWizard wizard = (DGAssociateTemplateSetWizard)m_parentHandle;
        String dgn = wizard.getDgName();
        dgName.setText(dgn);

	ArrayList tSet = wizard.getSelectedtemplateSets();
	ArrayList displayNames = new ArrayList();

	// A null selection leaves displayNames empty, so the text area is cleared rather than failing.
	if(tSet != null){
	    Iterator iter = tSet.iterator();
	    while(iter.hasNext()){
		TemplateSetObject ts = (TemplateSetObject) iter.next();
		displayNames.add(ts.getDisplayName());
	    }
	}
	// Example: selected sets named "A", "B" and "C" give "A", the COMMA resource text, "B", the
	// COMMA text, then "C".
	templateSet.setText(convertArrayListToString(displayNames));

        return super.showing();
    }

    /**
     * Converts a array list to String
     * @param list ArrayList
     * @return String
     */
    private final String convertArrayListToString(ArrayList list) {
        String result = "";

        // A null or empty list gives the empty string without touching the bundle.
        if (list == null)
            return result;

        if (list.size() == 0)
            return result;

        StringBuffer buffer = new StringBuffer();
        boolean first = true;
        Object str = null;

        for (Iterator i = list.iterator(); i.hasNext();) {
            // A separator goes before every element except the first, so n names get n-1
            // separators.
            if (first)
                first = false;
            else
                buffer.append(bundle.getString("COMMA"));

            str = i.next();
            // Each element is appended through its string form, so the list may hold any objects.
            buffer.append(str);
        }

        return buffer.toString();
    }

    /**
     * Performs action when the finish button is clicked.
     */
    public void actOnFinish() {
        DGAssociateTemplateSetWizard wizard = (DGAssociateTemplateSetWizard)m_parentHandle;
        try{
            // An XError shows the error text in a dialog titled with the product name taken from
            // the error, and any other exception is printed to standard output. In both cases
            // super.actOnFinish() still runs, so the wizard finishes even when the request failed.
            wizard.finishAction();
        }catch(XError e){
	        String error = AllocatorRequestHandler.getErrorFromTempalteSetOutputPropSet(e);
            VOptionPane.showMessageDialog(
                this,error,
                AllocatorRequestHandler.getProductName(e),VOptionPane.ERROR_MESSAGE);
        }catch(Exception e){
            e.printStackTrace(System.out);
        }
        super.actOnFinish();
    }

    /**
     * Performs action when help button is clicked.
     */
    public void actOnHelp() {
    	// Action type 1 opens the associate help document, and every other value opens the
    	// dissociate one.
    	if(((DGAssociateTemplateSetWizard)m_parentHandle).getActionType() == 1){
    		AllocatorHelper.showDocument("SA_DGAssociateTemplateSetSummaryPage",
    				m_parentHandle);		
    	}else{
    		AllocatorHelper.showDocument("SA_DGDisAssociateTemplateSetSummaryPage",
    				m_parentHandle);
    	}
    }

    /**
     * Initializes the bundle
     */
    private final void initBundle () {
        // Called by the constructor before init(), because the page titles and labels come from
        // this bundle.
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * Constructor
     * @param wizard Wizard
     * @param backPageID String
     * @param buttonFlags int
     * @param waterMark Icon
     * @param warningIcon ImageIcon
     */
	public DGAssociateTemplateSetSummaryPage(
		Wizard wizard,
		String backPageID,
		int buttonFlags,
		Icon waterMark,
		ImageIcon warningIcon) {
		super(wizard, backPageID, buttonFlags, waterMark);
		// The bundle has to be loaded first, since init() reads titles and labels from it.
		initBundle();
		init();
		setWaterMark(waterMark);
		setWatermarkOverlayImage(warningIcon);
	}
}
