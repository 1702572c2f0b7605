package vrts.salloc.group.grouptype;

import java.util.ResourceBundle;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.ClientExtensionAdapter;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.extension.IStatusBarCustomizer;
import vrts.ob.gui.extension.IToolBarCustomizer;

/**
 * Implementation of ClientExtensionAdapter.This class loads the client side
 * extension to the Adminstrator. This class is responsible for loading menus
 * and toolbar icons.
 * 
 */

public class GroupProviderTypeEntryPoint extends ClientExtensionAdapter {

	/*
	 * Instance Variables
	 */
	private ManageGroupTypeAction mngGrpAction;
	private Environment envObject;
	private static final String id = ResourceBundle.getBundle(
			"vrts/salloc/group/i18n/GroupResourceBundle").getString(
			"GROUP_PROVIDER_EXT_TYPE");
	/**
	 * This is set in the constructor from the capability bundle, not the group bundle that id is
	 * read from.
	 */
	private ResourceBundle bundle;

	/**
	 * initialization method
	 * 
	 */
	public void init(Environment envObj) {
		// This must be called before getMenuHandler, which reads the container from envObject.
		this.envObject = envObj;
	}

	/**
	 * ID of the extension
	 * 
	 * @return String
	 */
	public String getId() {
		return id;
	}

	/**
	 * menu entry for the extension
	 * 
	 * @param object
	 *            IData
	 * @return IMenuCustomizer
	 */
	public IMenuCustomizer getMenuHandler(IData object) {
		// The action is built once and shared with getToolBarHandler. Whichever handler is asked
		// first decides which object it wraps: here it is the first container object of the
		// GROUP_PROVIDER_TYPE identifier.
		if (mngGrpAction == null) {
			IContainer container = envObject.getContainer();
			String identifier = (bundle
					.getString("GROUP_PROVIDER_TYPE"));
			Vector objects = null;
			try {
				objects = container.getObjects(identifier);
				// An empty result throws ArrayIndexOutOfBoundsException, which is not caught here.
				IData obj = (IData) objects.elementAt(0);

				mngGrpAction = new ManageGroupTypeAction(obj, Environment
						.getParentFrame());
			} catch (XError e) {
				// mngGrpAction stays null, so the next call tries again.
				e.printStackTrace();
				return null;
			}
		} // if(mngGrpAction == null)
		return new GroupTypeMenuCustomizer(envObject, mngGrpAction);
	}

	/**
	 * toolbar for group_provider_types
	 * 
	 * @param object
	 *            IData
	 * @return IToolBarCustomizer
	 */
	public IToolBarCustomizer getToolBarHandler(IData object) {
		if (mngGrpAction == null) {
			mngGrpAction = new ManageGroupTypeAction(object, Environment
					.getParentFrame());
		}
		return new GroupTypeToolBarCustomizer(envObject, mngGrpAction);
	}

	/**
	 * status bar entry
	 * 
	 * @return IStatusBarCustomizer
	 */
	public IStatusBarCustomizer getStatusBarHandler() {
		return null;
	}

	/**
	 * Common Handler
	 * 
	 * @return ICommon
	 */
	public ICommon getCommonHandler() {
		return null;
	}

	/**
	 * Shutdown method to shut down the Extension
	 */
	public void shutdown() {
		if (mngGrpAction != null) {
			mngGrpAction.closeGroupTypeManagerWindow();
		}
	}

	/**
	 * Private initialization method
	 */
	private final void initialize() {
		bundle = ResourceBundle
				.getBundle("vrts/salloc/capability/i18n/CapabilityResourceBundle");
	}

	/**
	 * Create an instance of the GroupProviderTypeEntryPoint class
	 */
	public GroupProviderTypeEntryPoint() {
		super();
		initialize();
	}
}
