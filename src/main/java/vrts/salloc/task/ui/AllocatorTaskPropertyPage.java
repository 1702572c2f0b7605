/*
 * Read-only "General" property page for one allocator task, built once in the constructor from the
 * task's properties. It shows the task's display name with an icon, the command that was run, the
 * exit status and, for a nonzero result, the error text. The cells are placed by an
 * AllocatorLayout that reads a table description from buildHtmlString, and each component is added
 * under a name that this description refers to. Localized labels come from a bundle shared by
 * every instance.
 */
package vrts.salloc.task.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JSeparator;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.I18N;
import vrts.ob.ci.lang.dom.I18NFormattedString;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.ImageLoader;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class AllocatorTaskPropertyPage extends VPanel implements IPropertyPage
{
	private IData data;
	/**
	 * Loaded once when the class is initialized and shared by all pages; init and getTitle read
	 * their labels from it.
	 */
	private static AllocatorResource bundle;
	static
	{
		bundle 					= AllocatorLocalizedResource.getBundle 
							("vrts/salloc/i18n/AllocatorResourceBundle");
	}
	       
	private AllocatorRequestHandler allocHandler;
	/**
	 * data must already be set. Each property read here may be missing or hold a null value, and
	 * in that case its field stays empty text instead of failing.
	 */
	private final void init()
	{		
		VLabel iconLabel = new VLabel(ImageLoader.getImageIcon(this.getClass(),"VIP_task_view_16.gif"));
		String displayName = "";
		Property prop = data.getProperty("DisplayName");
		if( prop != null) {
			I18N name = (I18N) prop.getValue();
			if( name != null)
				displayName = AllocatorRequestHandler.lookup(name);
		}
		VLabel nameLabel = new VLabel(displayName);
		String str = buildHtmlString();
		AllocatorLayout layout = new AllocatorLayout(str);
		VPanel displayPanel = new VPanel(layout);
		// Each constraint string passed to add is a component name that buildHtmlString places in
		// a table cell, so renaming one side requires renaming the other.
		displayPanel.add(iconLabel, "icon");
		displayPanel.add(nameLabel, "displayname");
		displayPanel.add(new JSeparator(JSeparator.HORIZONTAL), "separator1");

		VLabel executedCmdLabel = new VLabel(bundle.getString("COMMAND_EXECUTED"));
		VTextArea cmdTextArea = new VTextArea(3, 25);
		executedCmdLabel.setLabelFor(cmdTextArea);
		cmdTextArea.setWrapStyleWord(true);
		cmdTextArea.setLineWrap(true);
		cmdTextArea.setEditable(false);
		String cmd = "";
		prop = data.getProperty("AllocatorCommand");
		if( prop != null) {
			Object value = prop.getValue();
			if( value != null) {
				cmd = value.toString();
				cmdTextArea.setText(cmd);
				cmdTextArea.getAccessibleContext().setAccessibleDescription(cmd);
			}
		}
		// Resetting the caret to 0 keeps the scroll pane at the start of a long command rather
		// than at its end.
		cmdTextArea.setCaretPosition(0);
		VScrollPane cmdScrollPane = new VScrollPane(cmdTextArea);

		VLabel exitStatusLabel = new VLabel(bundle.getString("EXIT_STATUS"));
		String exitStatus = "";
		prop = data.getProperty("AllocatorTaskStatus");
		if( prop != null) {
			I18NFormattedString value = (I18NFormattedString) prop.getValue();
			if( value != null)
				exitStatus = AllocatorRequestHandler.getFormattedString(data, value);
		}
		VLabel exitStatusTextLabel = new VLabel(exitStatus);
		exitStatusTextLabel.getAccessibleContext().setAccessibleDescription(exitStatus);
		exitStatusLabel.setLabelFor(exitStatusTextLabel);

		VLabel errorLabel = new VLabel(bundle.getString("ERROR"));
		VTextArea errorTextArea = new VTextArea(4, 25);
		errorLabel.setLabelFor(errorTextArea);
		errorTextArea.setWrapStyleWord(true);
		errorTextArea.setLineWrap(true);
		errorTextArea.setEditable(false);
		StringBuffer errorStringBuf = new StringBuffer();
		prop = data.getProperty("Result");
		if( prop != null) {
			Uint32 result = (Uint32) prop.getValue();
			// Error text is filled only when Result is present and nonzero; a zero or missing
			// result leaves the error area empty even if AllocatorOutput exists.
			if( result != null && result.intValue() != 0)
			{
				prop = data.getProperty("AllocatorOutput");
				if( prop != null) {
					PropertySet propSet = (PropertySet) prop.getValue();
					errorStringBuf.append(AllocatorRequestHandler.getErrorFromPropset(propSet));
				}
			}
		}
		errorTextArea.setText(errorStringBuf.toString());
		errorTextArea.setCaretPosition(0);
		errorTextArea.getAccessibleContext().setAccessibleDescription(errorStringBuf.toString());
		VScrollPane errorScrollPane = new VScrollPane(errorTextArea);

		displayPanel.add(executedCmdLabel, "cmdLbl");
		displayPanel.add(cmdScrollPane, "cmd");
		displayPanel.add(new JSeparator(JSeparator.HORIZONTAL), "separator2");
		displayPanel.add(exitStatusLabel, "statusLbl");
		displayPanel.add(exitStatusTextLabel, "status");
		displayPanel.add(errorLabel, "errorLbl");
		displayPanel.add(errorScrollPane,"error");
		VPanel middlePanel = new VPanel(new FlowLayout(FlowLayout.CENTER));
		middlePanel.add(displayPanel);
		VPanel mainPanel = new VPanel(new BorderLayout());
		mainPanel.add(middlePanel, BorderLayout.CENTER);
		// With two grid rows and a single child, mainPanel takes the upper half of the page and
		// the lower cell stays empty.
		this.setLayout( new GridLayout(2,1));
		this.add(mainPanel);
	}
	/**
	 * Describes six rows of two columns: icon and name, a separator spanning both columns,
	 * command, a second spanning separator, status and error; each component value matches a
	 * constraint used in init.
	 */
	private final String buildHtmlString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("<table rows=6 cols=2 vgap=15 hgap=8>");
		buf.append("<tr>");
		buf.append("<td horz=LEFT component=icon>");
		buf.append("<td horz=LEFT component=displayname>");
			
		buf.append("<tr>");
		buf.append("<td horz=FIT colspan=2 component=separator1>");
		buf.append("<tr>");
		buf.append("<td horz=LEFT component=cmdLbl>");
		buf.append("<td horz=LEFT component=cmd>");
		buf.append("<tr>");
		buf.append("<td horz=FIT colspan=2 component=separator2>");
		buf.append("<tr>");
		buf.append("<td horz=LEFT component=statusLbl>");
		buf.append("<td horz=LEFT component=status>");	
		buf.append("<tr>");
		buf.append("<td horz=LEFT component=errorLbl>");
		buf.append("<td horz=LEFT component=error>");
		buf.append("</table>");
		return buf.toString();	
	}
	public JComponent getComponent() {
		return this;
	}
	public String getTitle() {
		return bundle.getString("GENERAL");
	}
	/**
	 * Nothing is applied on confirm, since every field on the page is read-only.
	 */
	public void onConfirm()
	{
	}

	public AllocatorTaskPropertyPage(IData aData) {
		data = aData;
		try
		{
			allocHandler = new AllocatorRequestHandler(aData.getParentContainer());
		}
		catch(XError e)
		{
		}
		// init runs even when creating the handler throws XError, because it reads only data, the
		// bundle and static helpers.
		init();
	}
}
