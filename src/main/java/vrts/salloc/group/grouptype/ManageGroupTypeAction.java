/*
 * Swing action that opens the group type manager window for its data object. On first use it
 * builds a controller, model and window, and it reuses that window afterwards. It also registers
 * as a database listener on the object's container, so that a broken connection closes the window.
 * isShown records whether a window has been built, and closing resets it so the next action builds
 * a fresh one. Only the two-argument constructor registers for events, resolves the server name
 * and sets the label and icon.
 */
package vrts.salloc.group.grouptype;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.Date;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.IDatabaseListener;
import vrts.ob.ci.dom.notify.ChangeNotification;
import vrts.ob.ci.dom.notify.EventNotification;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.utils.WaitCursorUtility;
import vrts.salloc.group.grouptype.ui.GroupTypeManagerWindow;

public class ManageGroupTypeAction extends AbstractAction implements
		IDatabaseListener {

	private static ResourceBundle bundle = ResourceBundle
			.getBundle("vrts/salloc/group/i18n/GroupResourceBundle");

	private IData data;

	private Frame parentFrame;

	private boolean isShown;

	private GroupTypeManagerWindow grpTypeWindow;

	private String serverName;

	/**
	 * Random value seeded from the current time; it serves as this listener's id when registering
	 * with the container and is returned by getId.
	 */
	private long eventId;

	private IContainer container;

	public void actionPerformed(ActionEvent e) {
		if (data == null) {
			return;
		}
		// The no-argument constructor leaves container unset, so it is taken from data on first
		// use.
		if (container == null)
			container = data.getParentContainer();
		WaitCursorUtility.showWaitCursor(parentFrame);
		String allocProviderTypeName ="";

		// Without braces, only the try block depends on isShown; hiding the wait cursor and
		// showing the window below run on every call.
		if (!isShown)
			try {
				allocProviderTypeName = bundle
						.getString("ALLOCATOR_PROVIDER_TYPE");
				Vector vt=container.getObjects(allocProviderTypeName);

				// The first object of the allocator provider type in the container becomes the
				// allocator passed to the controller.
				IData allocatorObj = (IData)vt.elementAt(0);

				GroupTypeController grpTypeController = new GroupTypeController(
						data, allocatorObj);

				GroupTypeModel grpTypeModel = new GroupTypeModel(
						grpTypeController);

				grpTypeWindow = new GroupTypeManagerWindow(parentFrame,
						serverName, grpTypeModel);
				isShown = true;
			} catch (XError xe) {
				// The cursor is reset before the dialog appears; returning leaves isShown false,
				// so the next action tries again.
				WaitCursorUtility.hideWaitCursor(parentFrame);
				JOptionPane.showMessageDialog(parentFrame, bundle
						.getString("UNABLE_TO_INSTANTIATE_MODEL"));
				return;
			}
		WaitCursorUtility.hideWaitCursor(parentFrame);
		grpTypeWindow.show();
		// Brings a minimised window back to its normal state.
		grpTypeWindow.setState(Frame.NORMAL);
	}

	public IData getData() { return data; }

	public void setData(IData data) { this.data = data; }

	public Frame getParentFrame() { return parentFrame; }

	public void setParentFrame(Frame parentFrame) {
		this.parentFrame = parentFrame;
	}

	public void onChange(ChangeNotification notification) {
		// nothing to do here.
	}

	public void onEvent(EventNotification notification) {
		// nothing to do here....
	}

	public void onConnectionBreak(IContainer container) {
		closeGroupTypeManagerWindow();
	}

	public long getId() {
		return eventId;
	}

	/**
	 * After this, isShown is false, so the next actionPerformed builds a new window.
	 */
	public void closeGroupTypeManagerWindow() {
		// the window exists only once it has been opened
		if (grpTypeWindow == null) {
			return;
		}
		grpTypeWindow.hide();
		grpTypeWindow.dispose();
		isShown = false;
	}

	private final void initFields() {
		isShown = false;
	}

	public ManageGroupTypeAction() {
		initFields();
	}

	public ManageGroupTypeAction(IData data, Frame parentFrame) {
		super(bundle.getString("MANAGE_GROUP_TYPES"));
		initFields();
		this.data = data;
		container = data.getParentContainer();
		serverName = container.getServerName();

		// For example, a server name of "  " is replaced by the container's IP address.
		if (serverName == null || serverName.trim().equals(""))
			serverName = container.getServerIPAddress();

		Date date = new Date();
		long init = date.getTime();
		Random ran = new Random(init);
		eventId = ran.nextLong();
		// A registration failure is only printed, so the action still runs but receives no
		// connection-break notice.
		try {
			container.registerForEvent(this, String.valueOf(eventId));
		} catch (XError xe) {
			xe.printStackTrace();
		}

		this.parentFrame = parentFrame;
		// This NAME replaces the MANAGE_GROUP_TYPES label passed to super.
		putValue(Action.NAME, bundle.getString("LAUNCH_MANAGE_GROUP_WINDOW"));

		URL url = getClass().getResource(bundle.getString("MANAGE_GT_GIF"));
		putValue(Action.SMALL_ICON, new ImageIcon(url));
	}
}
