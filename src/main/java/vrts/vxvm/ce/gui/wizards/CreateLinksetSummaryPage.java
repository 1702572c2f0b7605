package vrts.vxvm.ce.gui.wizards;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

import vrts.common.ui.VPanel;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.livelinks.LinkSet;
import vrts.vxvm.ce.gui.livelinks.LiveLinksUtil;

public class CreateLinksetSummaryPage extends DefaultSFWizardPage {
    public static final String PAGE_ID = "CreateLinksetSummaryPage";
    private static final String EMPTY = "";
    
    private CreateLinksetWizard wizHandle;
	
    private JTextArea summaryText;
        
	
    /**
	 * The showing method for the summary page.
	 * Here it simply shows the summary information
	 * set by the next() method of the previous page.
	 *
	 * @return always true
	 */
    public boolean showing() {
        setSkipButtonFlags (1);
        setFinishButtonFlags(0);        
		
        LinkSet aLinkSet = wizHandle.getLinkset();
		// The summary relies on page 4 having stored the linkset, and shows its toString() text.
		summaryText.setText(aLinkSet.toString());
        
        return true;
    }		
	
	public VPanel prepareSummaryPanel(){
		JTextArea textArea = null;
		VPanel tempPanel =new VPanel(new BorderLayout());
		tempPanel.setPreferredSize(new Dimension(250, 375));
	    tempPanel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		//create Text Area in order to display summarypage info

		summaryText = new JTextArea();
		//create scroll pane for the text area
		JScrollPane areaScrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
							     JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		areaScrollPane.setPreferredSize(new Dimension(250, 375));
		// The text area is the scroll pane's view, so long summaries scroll instead of growing the
		// panel.
		areaScrollPane.getViewport().add(summaryText);
		
		tempPanel.add(areaScrollPane,BorderLayout.CENTER);
		return tempPanel;
	}
	
	/*
	 * Here is to actually create the linkset
	 * and close the wizard.
	 */
    public void actOnFinish() {
		
		//
		//Hides the wizard
		//
		wizHandle.hide();
		try {
			// The linkset is created against the source disk group. An XError is shown to the user
			// and logged, not rethrown.
			LiveLinksUtil.createLinkset(wizHandle.getSourceDiskgroup(), wizHandle.getLinkset());
		} catch(XError err) {
			VOptionPane.showMessageDialog(null, err.getErrorDescription(), false);
			Bug.log(err.getErrorNumber() + " :: " + err.getErrorCode() + " :: " + err.getErrorDescription());
		}
		// This runs after both success and an XError. Any other exception skips it.
		actOnCancel();
    }


    /**
	 * Constructor.
	 */
    public CreateLinksetSummaryPage(CreateLinksetWizard parentWizard, String previousPageId) {
        // This is the last page: it has no next page id, only a previous one.
        super(parentWizard, previousPageId, 2);
        wizHandle = parentWizard;
		
        setWelcomeMsg(VxVmCommon.resource.getText("CreateMultiVolWizard_SUMMARY_MSG"));
        setUIPanel(prepareSummaryPanel());
		
        setSkipButtonFlags (1);
		setFinishButtonFlags(0);        
    }
}
