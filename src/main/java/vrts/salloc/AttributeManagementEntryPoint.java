/*
 * Plugs attribute management into the GUI client as an extension. init registers this object for
 * agent up and down events. Each request for a menu, toolbar or multi-select view handler fetches
 * the ManageAttributesActionMap for the environment and passes it to a new customizer. The most
 * recently fetched map is kept so that agent events can rebuild its actions and shutdown can
 * release it. Objects of type vrts_vxvm_disk also get an extra attribute view.
 */
package vrts.salloc;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.MultiSelectView;
import vrts.ob.gui.extension.ClientExtensionAdapter;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.extension.IStatusBarCustomizer;
import vrts.ob.gui.extension.IToolBarCustomizer;
import vrts.ob.gui.extension.IViewStore;
import vrts.salloc.agent.AgentNotificationListener;
import vrts.salloc.agent.event.AgentTaskEvent;
import vrts.salloc.agent.event.AgentTaskEventListener;
import vrts.salloc.annotation.ManageAttributesActionMap;
import vrts.salloc.annotation.views.AttributeView;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/*
 signature for the user interface of the attribute manager

 */


public class AttributeManagementEntryPoint extends ClientExtensionAdapter implements AgentTaskEventListener {

	/**
	 * Read once, when the class loads, from the ATTRIBUTE_PROVIDER_TYPE key of the allocator
	 * resource bundle; getId returns it.
	 */
	private static final String id = (AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle")).getString("ATTRIBUTE_PROVIDER_TYPE");
	private AllocatorResource bundle;

	private Environment envObject;
	/**
	 * Stays null until a menu, toolbar or multi-select view handler is requested, so agentUp,
	 * agentDown and shutdown do nothing before then; each later request overwrites it with the map
	 * returned for envObject.
	 */
	private ManageAttributesActionMap mngAttrActionMap;
	private AgentNotificationListener agentListener;


	/**
	 * initialize the ui with the gui environment
	 */

	public void init(Environment envObject) {
		this.envObject = envObject;
		// If getting the listener or registering with it throws XError, the trace is printed to
		// standard output and init returns normally, leaving this extension without agent
		// callbacks.
		try {
			agentListener = AgentNotificationListener.getInstance(envObject);
			agentListener.addAgentTaskEventListener(this);
		} catch(XError err) {
			err.printStackTrace(System.out);
		}
	}

	/**
	 * interface method to get the id of the extension
	 */

	public String getId() {
		return this.id;
	}


	public IMenuCustomizer getMenuHandler (IData dataObject) {
		mngAttrActionMap = ManageAttributesActionMap.getInstance(envObject);
		return new AttributesMenuCustomizer(envObject, mngAttrActionMap);
	}

	public IToolBarCustomizer getToolBarHandler (IData dataObject) {
		mngAttrActionMap = ManageAttributesActionMap.getInstance(envObject);
		return new AttributesToolBarCustomizer(envObject, mngAttrActionMap);
	}

	public IStatusBarCustomizer getStatusBarHandler () {
		return null;
	}

	public ICommon getCommonHandler() {
		return null;
	}

	public void shutdown() {
		if (mngAttrActionMap != null) {
			mngAttrActionMap.shutdown();
		}
	} 

	/**
	 * Adds an AttributeView only when the object's type is exactly "vrts_vxvm_disk"; any other
	 * type leaves the view store unchanged.
	 */
	public void updateViews(IData dataObject, IViewStore viewStore) {
		if(dataObject.getType().equals("vrts_vxvm_disk")) {
			viewStore.add(new AttributeView(dataObject));
		} else {
			return;
		}
	}

	/**
	 * Only multi-select views get a customizer; for any other view this returns null and the map
	 * is not fetched.
	 */
	public ICustomize getViewCustomizerHandler(IView view) {
		if(view instanceof MultiSelectView) {
			mngAttrActionMap = ManageAttributesActionMap.getInstance(envObject);
			return new AttributeViewCustomizer(envObject, mngAttrActionMap);
		} else {
			return null;
		}
	}

	/**
	 * Passes the event's domain container to the map so its actions are rebuilt for that
	 * container.
	 */
	public void agentUp(AgentTaskEvent ate) {
		IContainer con = ate.getDomainContainer();
		if (mngAttrActionMap != null) {
			mngAttrActionMap.recreateManageAttributesActionMap(con);
		}
	}

	/**
	 * Handles an agent going down the same way as agentUp, rebuilding the map's actions for the
	 * event's domain container.
	 */
	public void agentDown(AgentTaskEvent ate) {
		IContainer con = ate.getDomainContainer();
		if (mngAttrActionMap != null) {
			mngAttrActionMap.recreateManageAttributesActionMap(con);
		}
	}

	private final void initBundle() {
		this.bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	}
	
	public AttributeManagementEntryPoint() {
		initBundle();
	}


}
