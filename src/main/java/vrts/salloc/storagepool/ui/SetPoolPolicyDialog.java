/*
 * Shows a modal dialog where the user changes a storage pool's autogrow and self-sufficient
 * policy. The constructor loads the resource bundle, stores the pool and the request handler, then
 * builds the form. The two combo boxes start on the pool's current values. OK reads the integer
 * codes behind the two selections and passes them to the request handler's setPoolPolicy. Cancel
 * and Escape close the dialog without sending anything.
 */
package vrts.salloc.storagepool.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import vrts.common.ui.VComboBox;
import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextField;
import vrts.common.ui.border.VBorderFactory;
import vrts.common.ui.buttons.VCancelButton;
import vrts.common.ui.buttons.VHelpButton;
import vrts.common.ui.buttons.VOKButton;
import vrts.ob.ci.utils.XError;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.VBaseDialog;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.EnumAutogrowType;
import vrts.salloc.storagepool.EnumSelfSufficientType;
import vrts.salloc.storagepool.StoragePoolObject;

public class SetPoolPolicyDialog extends VBaseDialog {
	/**
	 * Loaded by initFields in the constructor; every label and mnemonic lookup uses it, so it must
	 * be set before init runs.
	 */
	private AllocatorResource bundle;
	private AllocatorRequestHandler reqHandler;
	private StoragePoolObject spObject;

	/**
	 * Created by fillAutogrowData and fillSelfSufficientData inside getSpPanel, so both are null
	 * until the panel is built; the OK handler reads their selections.
	 */
	private VComboBox autogrow;
	private VComboBox selfSufficient;

	private final void init() {
		VPanel main = getSpPanel();
		VPanel buttons = getButtonPanel();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(main, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setResizable(false);
		ActionListener ae = new ActionListener() {
			public final void actionPerformed(ActionEvent evt) {
				SetPoolPolicyDialog.this.dispose();
			}
		};
		// Binds Escape anywhere in the window to dispose, so it closes the dialog without saving,
		// just as Cancel does.
		this.getRootPane().registerKeyboardAction(ae, "command", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);
		// Sizes the dialog to the built panels; with resizing turned off it keeps this size.
		this.pack();
	}

	private final VPanel getSpPanel() {
		VLabel poolNameLbl = new VLabel(bundle.getString("POOLNAME"));
		String name = spObject.getSpName();
		VTextField poolName = new VTextField(name);
		poolName.getAccessibleContext().setAccessibleDescription(bundle.getString("SetPoolPolicyDialog_POOL_NAME_DESCRIPTION"));
		poolNameLbl.setLabelFor(poolName);
		// The pool name is shown for reference only: it is neither editable nor enabled, so the
		// two policies are the only values the user can change.
		poolName.setEditable(false);
		poolName.setEnabled(false);
		VLabel autogrowLbl = new VLabel(bundle.getString("AUTOGROW_LABEL"));
		// The combo box must exist before its selection is set, so the fill call comes first;
		// getObject maps the pool's stored integer code to the matching entry.
		fillAutogrowData();
		EnumAutogrowType autoGrowType = EnumAutogrowType.getObject(spObject.getAutoGrow());
		autogrow.setSelectedItem(autoGrowType);
		VLabel selfSufficientLbl = new VLabel(bundle.getString("SELFSUFFICIENT_LABEL"));
		fillSelfSufficientData();
		EnumSelfSufficientType selfSufficientType = EnumSelfSufficientType.getObject(spObject.getSelfSufficient());
		selfSufficient.setSelectedItem(selfSufficientType);
		// Each name passed to add below must match a component= key in the layout string, or that
		// component gets no cell.
		AllocatorLayout all = new AllocatorLayout(buildHtmlString());
		VPanel psPanel = new VPanel(all);
		psPanel.add(poolNameLbl, "poolNameLbl");
		psPanel.add(autogrowLbl, "autogrowLbl");
		psPanel.add(selfSufficientLbl, "selfSufficientLbl");
		psPanel.add(poolName, "poolName");
		psPanel.add(autogrow, "autogrow");
		psPanel.add(selfSufficient, "selfSufficient");
		VPanel main = new VPanel();
		main.add(psPanel);
		main.setBorder(VBorderFactory.createEmptyBorder(5, 40, 5, 40));
		return main;
	}

	/**
	 * Offers the autogrow entries for codes 1 and 2; these are the codes getData returns on OK.
	 */
	private final void fillAutogrowData() {
		Object[] items = { EnumAutogrowType.getObject(1),
				EnumAutogrowType.getObject(2)

		};
		autogrow = new VComboBox(items);
	}

	/**
	 * Offers three self-sufficient entries, for codes 1, 2 and 3.
	 */
	private final void fillSelfSufficientData() {
		Object[] items = { EnumSelfSufficientType.getObject(1),
				EnumSelfSufficientType.getObject(2),
				EnumSelfSufficientType.getObject(3)

		};
		selfSufficient = new VComboBox(items);
	}

	/**
	 * Describes a grid of three rows and two columns for AllocatorLayout, with the label on the
	 * left and its control on the right: pool name, autogrow, then self-sufficient.
	 */
	private final String buildHtmlString() {
		StringBuffer html = new StringBuffer();
		html.append("<table rows=3 cols=2 vgap=15 hgap=8>");
		html.append("<tr>");
		html.append("<td horz=LEFT component=poolNameLbl>");
		html.append("<td horz=LEFT component=poolName>");
		html.append("<tr>");
		html.append("<td horz=LEFT component=autogrowLbl>");
		html.append("<td horz=LEFT component=autogrow>");
		html.append("<tr>");
		html.append("<td horz=LEFT component=selfSufficientLbl>");
		html.append("<td horz=LEFT component=selfSufficient>");
		html.append("</table>");
		return html.toString();
	}

	private final VPanel getButtonPanel() {
		VOKButton okAction = new VOKButton();
		okAction.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("OK_MNEMONIC")));
		okAction.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent evt) {
				// The combo boxes hold only the enum objects put there by the fill methods, so
				// these casts hold; getData gives the integer code that is sent in the request.
				int autogrowType = ((EnumAutogrowType)autogrow.getSelectedItem()).getData();
				int selfSufficientType = ((EnumSelfSufficientType)selfSufficient.getSelectedItem()).getData();
				// The dialog closes after the request either way: on XError the formatted message
				// is first shown in an error box over this dialog, then the dialog is disposed as
				// usual.
				try {
					reqHandler.setPoolPolicy(spObject, autogrowType, selfSufficientType);
				} catch (XError e) {
					VOptionPane.showMessageDialog(SetPoolPolicyDialog.this, AllocatorRequestHandler.getFormattedString(e),
							AllocatorRequestHandler.getProductName(e), VOptionPane.ERROR_MESSAGE);
				}
				SetPoolPolicyDialog.this.hide();
				SetPoolPolicyDialog.this.dispose();
			}
		});
		VCancelButton cancelAction = new VCancelButton();
		cancelAction.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("CANCEL_MNEMONIC")));
		cancelAction.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent evt) {
				SetPoolPolicyDialog.this.hide();
				SetPoolPolicyDialog.this.dispose();
			}
		});
		VHelpButton helpBtn = new VHelpButton();
		helpBtn.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("HELP_MNEMONIC")));
		helpBtn.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent evt) {
				// Opens the help topic keyed for this dialog, with the dialog as parent.
				AllocatorHelper.showDocument("SA_SetPoolPolicyDialog", SetPoolPolicyDialog.this);
			}
		});
		VPanel temp = new VPanel(new FlowLayout(FlowLayout.CENTER, 5, 2));
		// Adding Buttons to the Button Panel
		temp.add(okAction);
		temp.add(cancelAction);
		temp.add(helpBtn);
		VPanel buttonPanel = new VPanel(new BorderLayout());
		buttonPanel.add(new JSeparator(SwingConstants.HORIZONTAL), "North");
		buttonPanel.add(temp, "Center");
		buttonPanel.setBorder(VBorderFactory.createEmptyBorder(2, 2, 2, 2));
		return buttonPanel;
	}

	private final void initFields() {
		bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	}

	/**
	 * Order matters here: the bundle must be loaded before setTitle, and spObject and reqHandler
	 * must be assigned before init, because getSpPanel reads the pool's name and current policy.
	 */
	public SetPoolPolicyDialog(Frame parent, StoragePoolObject spObject, AllocatorRequestHandler reqHandler) {
		// Create modal dialog
		super(parent, true);
		initFields();
		this.spObject = spObject;
		this.reqHandler = reqHandler;
		setTitle(bundle.getString("SET_POOL_POLICY"));
		init();
		// Runs after init has packed the dialog, so positioning uses its final size.
		setLocationRelativeTo(parent);
	}
}
