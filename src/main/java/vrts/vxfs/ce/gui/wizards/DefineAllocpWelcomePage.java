/*
 * Builds a static intro page with a watermark and wrapped, read-only text. It reads no wizard
 * data. Back and Finish are disabled, so the only way forward is the next page the caller names.
 */
package vrts.vxfs.ce.gui.wizards;

import javax.swing.JTextArea;

import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.vxfs.FsIconHandler;
import vrts.vxfs.ce.FSCommon;

/**
 * First page of DefineAllocpWizard: says what the wizard does.
 */
public class DefineAllocpWelcomePage extends DefaultWizardPage {

    public DefineAllocpWelcomePage(DefineAllocpWizard wizard, String nextPage) {
        super(wizard, null, nextPage);
        setTitle(FSCommon.resource.getText("DEFINE_ALLOCP_WIZARD_TITLE"));
        setDescription(FSCommon.resource.getText("DefineAllocpWelcomePage_DESCR"));
        setWaterMark(FsIconHandler.getIcon(FsIconHandler.ALLOCP_WATERMARK_700));
        JTextArea text = new JTextArea(FSCommon.resource.getText("DefineAllocpWelcomePage_TEXT"), 6, 40);
        text.setEditable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        // Non-opaque, so the panel behind shows through the text area rather than the text area's
        // own background.
        text.setOpaque(false);
        setUIPanel(text);
        setPreviousButtonFlags(DISABLED);
        setFinishButtonFlags(DISABLED);
    }

    public String getPageID() {
        return "DefineAllocpWelcomePage";
    }
}
