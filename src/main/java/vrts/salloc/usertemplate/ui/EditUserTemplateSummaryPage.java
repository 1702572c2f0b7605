/*
 * Builds and fills the last page of the template-editing wizard: a read-only summary of the
 * template name, description, selected capabilities with their parameters, and selected rule, with
 * a Finish that saves the template. The constructor loads the resource bundle, then init()
 * assembles the name strip and a three-row summary grid, leaving the value widgets empty. Each
 * time the page is shown, showing() pulls the shared VolumeCreationData from the parent wizard and
 * copies it into those widgets. actOnFinish() then hands that same object to the model, and
 * actOnPrevious() picks the page to go back to from model and wizard state, so earlier pages can
 * be skipped.
 */
package vrts.salloc.usertemplate.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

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
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.usertemplate.UserTemplateModel;
import vrts.salloc.volume.VolumeCreationData;

/**
 * A summary page for the UT editions.
 */
public class EditUserTemplateSummaryPage extends DefaultSFWizardPage {
    public static String PAGE_ID = "editusertemplatesummarypage";
    /**
     * Loaded by initBundle(); it must be set before init() runs, because every caption on this
     * page is read from it.
     */
    private AllocatorResource bundle;
    private UserTemplateModel userTemplateModel;
    /**
     * Set only in showing() from the parent wizard; actOnFinish() saves whatever this holds at
     * that point, so it reflects the data last shown on this page.
     */
    private VolumeCreationData newVolumeDetails;
    private Font labelFont;
    private Color background;
    /**
     * Value widgets created once by init() and refilled on every showing(); the three text areas
     * are read-only.
     */
    private VLabel utName;
    private VTextArea utDescription;
    private VTextArea selCapText;
    private VTextArea ruleText;
    private VPanel containerPanel;


    /**
     * initialize the data members...
     */
    private final void init() {
        // Every panel and label here shares this white background so the summary reads as one
        // surface.
        background = Color.white;
        containerPanel = new VPanel();
        containerPanel.setLayout(new BorderLayout());

        labelFont = AllocatorHelper.getLabelFont();

        // The grid is built before the name strip, but placement is by BorderLayout region, so the
        // name strip still sits above the grid.
        VPanel first = this.getSummaryInfoPanel();
        VPanel top = this.getUTNamePanel();

        containerPanel.add(top, BorderLayout.NORTH);
        containerPanel.add(first, BorderLayout.CENTER);

        containerPanel.setBorder(VBorderFactory.createEmptyBorder(0, 5, 5, 5));
        containerPanel.setBackground(background);

        containerPanel.validate();
        containerPanel.repaint();

        this.setTitle(bundle.getString("SUMMARY_PAGE_TITLE"));

        AccessibleContext ac = this.getAccessibleContext();
        ac.setAccessibleDescription(bundle.getString(
                "SUMMARY_PAGE_TITLE"));
        // This is the last page, so Next is hidden and the wizard ends with Finish.
        this.setNextButtonFlags(HIDDEN);
        this.setUIPanel(containerPanel);

    }


    /**
     * create and lay the ut name fields
     *
     * @return comp a container for the UT name label and its value
     */
    private final VPanel getUTNamePanel() {
        // Puts the fixed name caption on the west and the value label in the centre, so a long
        // template name takes the remaining width; the 5-pixel left inset keeps the value apart
        // from the caption.
        VPanel comp = new VPanel(new BorderLayout());
        comp.setBackground(background);
        VLabel attrName = new VLabel(bundle.getString("UT_NAME"));
        attrName.setBackground(background);
        attrName.setFont(labelFont);

        utName = new VLabel();
        utName.setBackground(background);
        utName.setFont(labelFont);

        VPanel wrappedValue = new VPanel(new BorderLayout());
        wrappedValue.add(utName, BorderLayout.CENTER);
        wrappedValue.setBackground(background);
        wrappedValue.setBorder(VBorderFactory.createEmptyBorder(0, 5, 0, 0));

        comp.add(attrName, BorderLayout.WEST);
        comp.add(wrappedValue, BorderLayout.CENTER);
        comp.setBorder(VBorderFactory.createEmptyBorder(0, 0, 5, 0));
        return comp;
    }


    /**
     * create and lay the description,capabilities selected and rule selected
     * fields
     *
     * @return first a container for the description,selected capabilties and
     *         selected rules
     */
    private final VPanel getSummaryInfoPanel() {
        // Each of the three sections is a header (caption above a horizontal separator) over a
        // borderless scrolling text area two rows by 25 columns, so long content scrolls inside
        // its section instead of growing the page.
        VPanel first = new VPanel();

        //==========================================================
        //========== For description:    =============================
        //==========================================================
        VPanel descPanel = new VPanel();
        descPanel.setBackground(background);

        VLabel descLabel = new VLabel(bundle.getString("UT_DESCRIPTION"));
        descLabel.setFont(labelFont);
        descLabel.setBackground(background);

        JSeparator descSeparator = new JSeparator(JSeparator.HORIZONTAL);

        VPanel descHeader = new VPanel();
        descHeader.setBackground(background);
        descHeader.setLayout(new BorderLayout());
        descHeader.add(descLabel, BorderLayout.CENTER);
        descHeader.add(descSeparator, BorderLayout.SOUTH);

        // No line wrapping is set on this area, unlike the two below, so a long description line
        // scrolls horizontally.
        utDescription = new VTextArea(2, 25);
        utDescription.setBackground(background);
        utDescription.setEditable(false);

        VScrollPane descScroll = new VScrollPane(utDescription);
        descScroll.setBackground(background);
        descScroll.setBorder(VBorderFactory.createEmptyBorder());

        descPanel.setLayout(new BorderLayout());
        descPanel.add(descHeader, BorderLayout.NORTH);
        descPanel.add(descScroll, BorderLayout.CENTER);


        //==========================================================
        //============== For Selected Capabilities    ==============
        //==========================================================
        VPanel selCapPanel = new VPanel();
        selCapPanel.setBackground(background);

        VLabel selCapLabel = new VLabel(bundle.getString("SELECTED_CAPABILITIES"));
        selCapLabel.setFont(labelFont);
        selCapLabel.setBackground(background);

        JSeparator selCapSeparator = new JSeparator(JSeparator.HORIZONTAL);

        VPanel selCapHeader = new VPanel();
        selCapHeader.setBackground(background);
        selCapHeader.setLayout(new BorderLayout());
        selCapHeader.add(selCapLabel, BorderLayout.CENTER);
        selCapHeader.add(selCapSeparator, BorderLayout.SOUTH);

        selCapText = new VTextArea(2, 25);
        selCapText.setBackground(background);
        selCapText.setEditable(false);
        // Word wrap keeps one long capability line, with its parameter list, inside the visible
        // width.
        selCapText.setWrapStyleWord(true);
        selCapText.setLineWrap(true);

        VScrollPane selCapScroll = new VScrollPane(selCapText);
        selCapScroll.setBackground(background);
        selCapScroll.setBorder(VBorderFactory.createEmptyBorder());

        selCapPanel.setLayout(new BorderLayout());
        selCapPanel.add(selCapHeader, BorderLayout.NORTH);
        selCapPanel.add(selCapScroll, BorderLayout.CENTER);


        //==========================================================
        //================  For Rule:      =========================
        //==========================================================
        VPanel rulePanel = new VPanel();
        rulePanel.setBackground(background);

        VLabel ruleLabel = new VLabel(bundle.getString("RULE_SELECTION"));
        ruleLabel.setFont(labelFont);
        ruleLabel.setBackground(background);

        JSeparator ruleSeparator = new JSeparator(JSeparator.HORIZONTAL);

        VPanel ruleHeader = new VPanel();
        ruleHeader.setBackground(background);
        ruleHeader.setLayout(new BorderLayout());
        ruleHeader.add(ruleLabel, BorderLayout.CENTER);
        ruleHeader.add(ruleSeparator, BorderLayout.SOUTH);

        ruleText = new VTextArea(2, 25);
        ruleText.setBackground(background);
        ruleText.setWrapStyleWord(true);
        ruleText.setLineWrap(true);
        ruleText.setEditable(false);

        VScrollPane ruleScroll = new VScrollPane(ruleText);
        ruleScroll.setBackground(background);
        ruleScroll.setBorder(VBorderFactory.createEmptyBorder());

        rulePanel.setLayout(new BorderLayout());
        rulePanel.add(ruleHeader, BorderLayout.NORTH);
        rulePanel.add(ruleScroll, BorderLayout.CENTER);

        // A 3x1 grid gives the description, capability and rule sections equal heights whatever
        // their content.
        GridLayout gl = new GridLayout(3, 1);
        first.setLayout(gl);

        first.add(descPanel);
        first.add(selCapPanel);
        first.add(rulePanel);

        first.setBackground(background);
        return first;
    }


    /**
     * Pick up the values thrown in by the first,second and third pages.
     */
    public boolean showing() {
        // Requires the parent wizard to implement UserTemplateDetailInterface; the data object it
        // returns is the one the earlier pages filled.
        newVolumeDetails = ((UserTemplateDetailInterface) m_parentHandle)
                .getNewVolumeCreationDetail();
        utName.setText(newVolumeDetails.getUserTemplateName());
        utDescription.setText(newVolumeDetails.getUserTemplateDescription());

        ArrayList capList = newVolumeDetails.getCapabilityList();
        StringBuffer buf = new StringBuffer();

        // Builds one line per capability: the display name, then, when it has parameters, the
        // parameters in parentheses separated by the localized comma. For example capability A
        // with parameters x and y and capability B with none give "A(x,y)\nB" once the trailing
        // newline is dropped.
        if (capList != null) {

            Iterator it = capList.iterator();
            SelectedCapability cap;
            HashMap params;

            while (it.hasNext()) {
                cap = (SelectedCapability) it.next();
                buf.append(cap.getDisplayName());

                params = cap.getAllParameters();

                if (params != null && params.size() > 0) {
                    // Parameters follow the HashMap's key iteration order, so their order on
                    // screen is not fixed.
                    Set k = params.keySet();
                    buf.append("(");
                    // The separator goes before every parameter except the first, so no leading or
                    // trailing comma appears.
                    boolean first = true;

                    Iterator pit = k.iterator();

                    while (pit.hasNext()) {
			if (first==true) {
			    first = false;
			} else {
			    buf.append(
			        bundle.getString("COMMA"));
			}
			// The Parameter is appended through its toString() form.
			buf.append((Parameter) params.get(pit.next()));
                    }

                    buf.append(")"); // the end.
                }

                buf.append("\n");
            }

            // Removes the newline added after the last capability; the size check avoids
            // deleteCharAt(-1) on an empty list, which would throw. A null list leaves the text
            // empty.
            if (capList.size() > 0) {
                buf.deleteCharAt(buf.length() - 1);
            }
        }

        selCapText.setText(buf.toString());
        // Resetting the caret scrolls the area back to the top when the page is shown again with
        // new text.
        selCapText.setCaretPosition(0);

        String selRule =
            AllocatorHelper.getSelRule(newVolumeDetails.getRuleModel());
        ruleText.setText(selRule);
        ruleText.setCaretPosition(0);

        return super.showing();
    }

    /**
     * Saves the edited template from the data gathered by the earlier pages. On XError the message
     * is shown in a dialog, and the wizard's own finish handling is skipped so the wizard stays open.
     */
    public void actOnFinish() {
        try {
            // Saves the template from the data captured in showing(), which must therefore have
            // run first.
            userTemplateModel.createUserTemplate(newVolumeDetails);
        } catch (XError exe) {
            boolean bError = true;
            VOptionPane.showMessageDialog(this, 
                        AllocatorRequestHandler.getFormattedString(
                            exe),
                        AllocatorRequestHandler.getProductName(
                            exe),
                        VOptionPane.ERROR_MESSAGE);
            return;
        }
 
        super.actOnFinish();
    }


    /**
     * Chooses the page Back goes to. With an attribute model present it uses the previous page
     * given to the constructor (the rule page in EditUserTemplateWizard); otherwise the rule page
     * is skipped, and Back goes to the name page when the wizard reports no capability, else to
     * the capability parameter page. The parent must be an EditUserTemplateWizard for the cast to
     * succeed.
     */
    public String actOnPrevious() {
        if (userTemplateModel.getAttributeModel() != null) {
            return super.actOnPrevious();
        } else if (!((EditUserTemplateWizard) m_parentHandle)
                           .isCapabilityPresent()) {
            return UTNamePage.PAGE_ID;
        } else {
            return UTCapabilityParameterPage.PAGE_ID;
        }
    }

    /* ---- Showing context sensitive help for this page. ---- */
    public void actOnHelp() {
        // Opens the help topic bound to this page's identifier.
        AllocatorHelper.showDocument("SA_EditUTSummaryPage", m_parentHandle);
    }

    private final void initBundle() {
        bundle =
            AllocatorLocalizedResource.getBundle(
                "vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * @param w a wizard handle
     * @param previousPage the actual previous page id
     * @param pageType the type of page
     * @param stamp a water mark for this page
     * @param overlay an overlay image for the water mark
     * @param model the user template model
     */
    public EditUserTemplateSummaryPage(Wizard w,
                                       String previousPage, int pageType,
                                       Icon stamp, ImageIcon overlay,
                                       UserTemplateModel model) {
        // The bundle is loaded before init() because init() reads every caption from it; the
        // overlay parameter is applied here rather than passed to the superclass.
        super(w, previousPage, pageType, stamp);
        this.initBundle();
        userTemplateModel = model;
        this.init();
        this.setWaterMark(stamp);
        this.setWatermarkOverlayImage(overlay);
    }
}
