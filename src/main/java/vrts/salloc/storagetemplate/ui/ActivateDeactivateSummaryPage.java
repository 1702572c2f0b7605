/*
 * Final wizard page that shows the chosen disk group, storage pool and templates, then triggers
 * the wizard's finishing step. The layout is built once in the constructor. showing() refreshes
 * the labels from the parent wizard, cast to ActivateDeactivateInterface, each time the page
 * appears. For a DeactivateSTWizard parent an extra uninstall checkbox is added, and actOnFinish
 * passes its state on before calling finishAction.
 */
package vrts.salloc.storagetemplate.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class ActivateDeactivateSummaryPage extends DefaultSFWizardPage  {
	/**
	 * Key under which wizards register this page and which the template-selection page names as
	 * its next page.
	 */
	public static String PAGE_ID = "activatedeactivatesummarypage";
	private AllocatorResource bundle;
	private AllocatorRequestHandler stReqHandler;
	/**
	 * This must run before init, because init reads bundle for every label.
	 */
	private void initResources(){
		bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
		row = 0;
	}
	private Font labelFont;
	private Color bgColor;
	private JLabel poolName;
	private JLabel dgName;
	private JTextArea templates;
	private int row;
	private JCheckBox uninstall;
	
	public ActivateDeactivateSummaryPage(Wizard parent, String label, int prev, 
			Icon icon, AllocatorRequestHandler stReqHandler){
		super(parent, label, prev, icon);
		initResources();
		this.stReqHandler = stReqHandler;
		// init needs both the bundle and the handler set above it.
		init();
	}
	private final void init(){
		bgColor = Color.white;
		JPanel finalP = new JPanel();
		finalP.setLayout(new BorderLayout());
		labelFont = AllocatorHelper.getLabelFont();

		finalP.add(getSummaryInfoPanel(), BorderLayout.CENTER);
		finalP.setBorder(BorderFactory.createEmptyBorder(0,5,5,5));
		finalP.setBackground(bgColor);
		finalP.validate();
		finalP.repaint();
		setTitle(bundle.getString("SUMMARY_PAGE_TITLE"));
		// The next button is hidden because this is the last page.
		setNextButtonFlags(HIDDEN);
		// This replaces the border set earlier, so the final top inset is 5 rather than 0.
		finalP.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		setUIPanel(finalP);

	}
	private final JPanel getSummaryInfoPanel(){
		//build html string, get lora layout object.
		JPanel temp = new JPanel();
		String htmlString = buildHtmlString();
		// Each constraint string passed to smallP.add below must match a component= name in the
		// table markup, or that component is not placed.
		AllocatorLayout smallLora = new AllocatorLayout(htmlString);
		JPanel smallP = new JPanel(smallLora);

		smallP.setBackground(bgColor);
		JLabel pLabel = new JLabel(bundle.getString("POOLNAME"));
		pLabel.setFont(labelFont);
		pLabel.setBackground(bgColor);
		JLabel dLabel = new JLabel(bundle.getString("DISKGROUP"));
		dLabel.setFont(labelFont);
		dLabel.setBackground(bgColor);
		poolName = new JLabel();
		poolName.setFont(labelFont);
		poolName.setBackground(bgColor);
		dgName = new JLabel();
		dgName.setFont(labelFont);
		dgName.setBackground(bgColor);		
		smallP.add(pLabel, "poolNameLbl");
		smallP.add(dLabel, "dgNameLbl");
		smallP.add(poolName, "poolName");
		smallP.add(dgName, "dgName");

		JPanel smallP1=new JPanel(new BorderLayout());
		smallP1.setBackground(bgColor);
		smallP1.add(smallP, BorderLayout.WEST);
		
		//template panel
		JPanel templateP = new JPanel(new BorderLayout());
		JLabel label = new JLabel(bundle.getString("SELECTED_ST"));
		label.setFont(labelFont);
		label.setBackground(bgColor);
		//temp panel holds both the label and seperator
		JPanel tempLabelandSeperator = new JPanel(new BorderLayout());
		tempLabelandSeperator.setBackground(bgColor);
		tempLabelandSeperator.add(label, BorderLayout.CENTER);
		JSeparator sep = new JSeparator(SwingConstants.HORIZONTAL);
		tempLabelandSeperator.add(sep, BorderLayout.SOUTH);
		// The list is read-only and wraps on word boundaries, starting at 2 rows by 25 columns
		// inside a borderless scroll pane.
		templates = new JTextArea(2,25);
		templates.setBackground(bgColor);
		templates.setEditable(false);
		templates.setWrapStyleWord(true);
		templates.setCaretPosition(0);
		templates.setLineWrap(true);
		JScrollPane tempsP = new JScrollPane(templates);
		tempsP.setBackground(bgColor);
		tempsP.setBorder(BorderFactory.createEmptyBorder());
		templateP.add(tempLabelandSeperator, BorderLayout.NORTH);
		templateP.add(tempsP, BorderLayout.CENTER);
		templateP.setBackground(bgColor);

		temp.setLayout(new BorderLayout());
		temp.setBackground(bgColor);

		temp.add(smallP1, BorderLayout.NORTH);
		temp.add(templateP, BorderLayout.CENTER);
		
		// add uninstall check box
		if(((ActivateDeactivateInterface)m_parentHandle) instanceof DeactivateSTWizard){
			JPanel chkBoxPanel=new JPanel();		
			uninstall=new JCheckBox(bundle.getString("UNINSTALL_TEMPLATES"),false);
			uninstall.setBackground(bgColor);
			chkBoxPanel.setLayout(new BorderLayout());
			chkBoxPanel.setBackground(bgColor);
			chkBoxPanel.add(uninstall,BorderLayout.CENTER);			
			temp.add(chkBoxPanel,BorderLayout.SOUTH);
		}
		
		return temp;
	}
	/**
	 * The markup is a 2x2 table with the disk group row first and the pool row second. Each row
	 * has a label cell, then a value cell, with gaps of 5 vertical and 8 horizontal.
	 */
	private final String buildHtmlString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("<table rows=2 cols=2 vgap=5 hgap=8>");
		buffer.append("<tr>");
		buffer.append("<td horz=LEFT component=dgNameLbl>");
		buffer.append("<td horz=LEFT component=dgName>");
		buffer.append("<tr>");
		buffer.append("<td horz=LEFT component=poolNameLbl>");
		buffer.append("<td horz=LEFT component=poolName>");
		buffer.append("</table>");

		return buffer.toString();                                            

	}
	/**
	 * Values chosen on earlier pages appear here because the page rereads them from the parent
	 * every time it is shown, before delegating to super.
	 */
	public boolean showing(){
		ActivateDeactivateInterface act = (ActivateDeactivateInterface)m_parentHandle;
		ArrayList selectedTemplates = act.getSelectedTemplates();
		String temps = convertArrayListToString(selectedTemplates);
		templates.setText(temps);
		String dgNameStr = act.getDiskGroupName();
		dgName.setText(dgNameStr);
		String poolNameStr = act.getStoragePoolName();
		// A null pool means no single pool was chosen, so the localized "ALL" text is shown
		// instead; ActivateSTWizard treats that case by activating on every pool mapped to the
		// disk group.
		if(poolNameStr==null){
			poolNameStr = bundle.getString("ALL");
		}
		poolName.setText(poolNameStr);

		return super.showing();
	}
	/**
	 * Both a null and an empty list give "". Otherwise each element is followed by the COMMA
	 * resource and the final character is cut; with "," the list [a, b] builds "a,b," and returns
	 * "a,b".
	 */
	private final String convertArrayListToString (ArrayList array){
		if(array==null){
			return "";
		}else if(array.size()==0){
			return "";
		}
		StringBuffer strB = new StringBuffer();
		Object obj = null;
		for(Iterator i = array.iterator(); i.hasNext();){
			obj = i.next();
			strB.append(obj).append(bundle.getString("COMMA"));
		}
		String res =strB.substring(0, strB.length()-1);
		return res;
	}

	/**
	 * The flag is only ever set to true here, never back to false. finishAction runs before
	 * super.actOnFinish, so the work is done before the wizard's own finish handling.
	 */
	public void actOnFinish(){
		ActivateDeactivateInterface act = (ActivateDeactivateInterface)m_parentHandle;
		// Pass to ST Wizard whether Uninstall check box is selected or not
		if(((ActivateDeactivateInterface)m_parentHandle) instanceof DeactivateSTWizard)
		if(uninstall.isSelected())
			((DeactivateSTWizard)act).setUninstall(true);
		act.finishAction();
		super.actOnFinish();
	}
}
