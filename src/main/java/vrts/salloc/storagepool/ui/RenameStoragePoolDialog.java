/*
 * Shows a modal dialog for renaming a storage pool, with the pool's current name in a read-only
 * field and an editable field prefilled with the same name. The constructor loads the string
 * bundle, stores the pool and request handler, then calls init, which builds the form panel (laid
 * out from buildHtmlString) and the button panel. OK checks the typed name and passes it to the
 * request handler's renameStoragePool. Cancel, ESC and a finished OK close the dialog.
 */
package vrts.salloc.storagepool.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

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
import vrts.salloc.common.ui.AsciiTextListener;
import vrts.salloc.common.ui.VBaseDialog;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.i18n.AllocatorUMIResource;
import vrts.salloc.storagepool.StoragePoolObject;

/*
 * Class to provide the UI for renaming a Storage Pool
 */
public class RenameStoragePoolDialog extends VBaseDialog
{
	/**
	 * Loaded by initBundle in the constructor before init runs, because every label, title and
	 * mnemonic is read from it.
	 */
	private AllocatorResource bundle;
	/**
	 * Pool being renamed; its current name fills both text fields and it is the target handed to
	 * renameStoragePool.
	 */
	private StoragePoolObject spObject;

	private AllocatorRequestHandler reqHandler;

	// UI Components for the dialog
	private VTextField newPoolName;

	// Method for initializing the UI elements of the dialog
	private final void init ()
	{

		// getSpPanel assigns newPoolName, which the OK listener built in getButtonPanel reads
		// later.
		VPanel sppanel = getSpPanel ();
		VPanel buttonPanel = getButtonPanel ();

		getContentPane ().setLayout (new BorderLayout ());
		getContentPane ().add (sppanel, BorderLayout.CENTER);
		getContentPane ().add (buttonPanel, BorderLayout.SOUTH);

		setResizable (false);

		/*
		 * Pressing ESC closes dialog without selection.
		 */
		ActionListener al = new ActionListener ()
		{
			public final void actionPerformed (ActionEvent ae)
			{
				dispose ();
			}
		};

		// Registered on the root pane with WHEN_IN_FOCUSED_WINDOW so ESC works whichever field has
		// focus; it disposes without renaming, like Cancel.
		getRootPane ().registerKeyboardAction (al, "command", KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

		// pack fixes the size from preferred sizes, and because the dialog is not resizable that
		// size stays.
		pack ();

	}

	/*
	 * Method for adding components to the panel with which the new SP 
	 * Name can be entered
	 */
	private final VPanel getSpPanel ()
	{

		// The label with the POOLNAME text is tied to the read-only current-name field, while the
		// NEW_NAME label made below is tied to the editable field.
		VLabel newPoolNameLbl = new VLabel (bundle.getString ("POOLNAME"));
		String oldName = spObject.getSpName ();
		VTextField oldPoolName = new VTextField (oldName);
		oldPoolName.getAccessibleContext().setAccessibleDescription(bundle.getString("RenameStoragePoolDialog_POOL_NAME_DESCRIPTION"));
		newPoolNameLbl.setLabelFor (oldPoolName);
		// Not editable and disabled, so the current name is shown for reference only.
		oldPoolName.setEditable (false);
		oldPoolName.setEnabled (false);

		VLabel oldPoolNameLbl = new VLabel (bundle.getString ("NEW_NAME"));
		newPoolName = new VTextField (15);
		// The document is installed before setText, so the prefilled name also passes through
		// AsciiTextListener.
		newPoolName.setDocument (new AsciiTextListener ());
		newPoolName.getAccessibleContext().setAccessibleDescription(bundle.getString("RenameStoragePoolDialog_NEW_POOL_DESCRIPTION"));
		oldPoolNameLbl.setLabelFor (newPoolName);
		// Prefilled and fully selected so typing replaces the old name; for "pool1" the selection
		// runs from 0 to 5.
		newPoolName.setText (oldName);
		newPoolName.setSelectionStart (0);
		newPoolName.setSelectionEnd (oldName.length ());

		String html = buildHtmlString ();
		AllocatorLayout layout = new AllocatorLayout (html);
		VPanel inner = new VPanel (layout);

		// These constraint strings must match the component names used in buildHtmlString.
		inner.add (newPoolNameLbl, "poolNameLbl");
		inner.add (oldPoolNameLbl, "newPoolNameLbl");
		inner.add (oldPoolName, "poolName");
		inner.add (newPoolName, "newPoolName");

		VPanel wrapper = new VPanel ();
		wrapper.add (inner);
		wrapper.setBorder (VBorderFactory.createEmptyBorder (5, 40, 5, 40));

		return wrapper;

	}

	/*
	 * Builds the HTML Layout String
	 */
	private final String buildHtmlString ()
	{

		StringBuffer buffer = new StringBuffer ();

		// Two-by-two grid: labels in the left column and fields on the right, with the current
		// name in row one and the new name in row two.
		buffer.append ("<table rows=2 cols=2 vgap=15 hgap=8>");
		buffer.append ("<tr>").append ("<td horz=LEFT component=poolNameLbl>");
		buffer.append ("<td horz=LEFT component=poolName>");

		buffer.append ("<tr>").append ("<td horz=LEFT component=newPoolNameLbl>");
		buffer.append ("<td horz=LEFT component=newPoolName>");

		buffer.append ("</table>");

		return buffer.toString ();

	}

	/*
	 * Method that generates the button panel supplied in the dialog.
	 */
	private final VPanel getButtonPanel ()
	{

		VOKButton ok = new VOKButton ();
		ok.setMnemonic (AllocatorHelper.getMnemonicFromString (bundle.getString ("OK_MNEMONIC")));

		ok.addActionListener (new ActionListener ()
		{
			public final void actionPerformed (ActionEvent e)
			{

				try
				{
					String newSPName = newPoolName.getText ();
					// Whitespace-only input such as "   " counts as empty; returning here skips
					// the hide below, so the dialog stays open for correction.
					if (newSPName == null || newSPName.trim ().equals (""))
					{
						VOptionPane.showMessageDialog (RenameStoragePoolDialog.this, AllocatorUMIResource.getUMIMessage ("WARNING.NEW_NAME_NOT_ENTERED"), AllocatorUMIResource.getProductName (), JOptionPane.WARNING_MESSAGE);
						return;
					}

					if (AllocatorHelper.validatePoolName (RenameStoragePoolDialog.this, newSPName) == false)
						return;

					// The text is sent untrimmed, so " pool" passes the blank check with its
					// leading space kept.
					reqHandler.renameStoragePool (spObject, newSPName);
				}
				catch (XError xe)
				{
					String msg = AllocatorRequestHandler.getFormattedString (xe);
					String title = AllocatorRequestHandler.getProductName (xe);
					VOptionPane.showMessageDialog (RenameStoragePoolDialog.this, msg, title, JOptionPane.ERROR_MESSAGE);
				}

				// Reached after a successful rename and after an XError, so a failed rename also
				// closes the dialog; only a blank or rejected name keeps it open.
				RenameStoragePoolDialog.this.hide ();
				RenameStoragePoolDialog.this.dispose ();
			}
		});

		VCancelButton cancel = new VCancelButton ();
		cancel.setMnemonic (AllocatorHelper.getMnemonicFromString (bundle.getString ("CANCEL_MNEMONIC")));
		cancel.addActionListener (new ActionListener ()
		{
			public final void actionPerformed (ActionEvent e)
			{
				RenameStoragePoolDialog.this.hide ();
				RenameStoragePoolDialog.this.dispose ();
			}
		});

		VHelpButton help = new VHelpButton ();
		help.setMnemonic (AllocatorHelper.getMnemonicFromString (bundle.getString ("HELP_MNEMONIC")));
		help.addActionListener (new ActionListener ()
		{
			public final void actionPerformed (ActionEvent e)
			{
				AllocatorHelper.showDocument ("SA_RenameStoragePool", RenameStoragePoolDialog.this);
			}
		});

		VPanel buttonPanel = new VPanel (new FlowLayout (FlowLayout.CENTER, 5, 2));
		buttonPanel.add (ok);
		buttonPanel.add (cancel);
		buttonPanel.add (help);

		VPanel finalPanel = new VPanel (new BorderLayout ());
		finalPanel.add (new JSeparator (SwingConstants.HORIZONTAL), BorderLayout.NORTH);
		finalPanel.add (buttonPanel, BorderLayout.CENTER);

		finalPanel.setBorder (VBorderFactory.createEmptyBorder (2, 2, 2, 2));

		return finalPanel;

	}

	/*
	 * Method for initialising the resource bundle to be used to fetch all the
	 * strings.
	 */
	private final void initBundle ()
	{
		bundle = AllocatorLocalizedResource.getBundle ("vrts/salloc/i18n/AllocatorResourceBundle");
	}

	/*
	 * Constructor to construct the modal dialog for the given storage pool.
	 */
	public RenameStoragePoolDialog (Frame parent, StoragePoolObject spObject, AllocatorRequestHandler reqHandler)
	{
		// true makes the dialog modal.
		super (parent, true);
		// Must run before setTitle and init, which read the bundle; spObject is likewise assigned
		// before init because getSpPanel reads its name.
		initBundle ();

		this.spObject = spObject;
		this.reqHandler = reqHandler;

		setTitle (bundle.getString ("RENAME_SP"));

		init ();
		// Positioned after init's pack so the final size is known when centring on the parent.
		setLocationRelativeTo (parent);

	}
}
