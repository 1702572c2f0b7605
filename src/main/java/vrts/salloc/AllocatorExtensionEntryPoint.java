/*
 * Serves as the allocator's client extension: the environment builds it, calls init, and then asks
 * it for menu, toolbar, view, property page and documentation handlers for the selected data. init
 * records the environment, builds the two view customizers later returned by
 * getViewCustomizerHandler, and loads agents. It also subscribes to agent up and down events and
 * to DOM notifications. The menu and toolbar handlers share one lazily created
 * ManageAttributesAction, and updateViews publishes the user template view through a static field.
 */
package vrts.salloc;

import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.dom.PropertySet;
import vrts.ob.ci.lang.dom.Bool;
import vrts.ob.ci.lang.dom.Uint32;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.MultiSelectView;
import vrts.ob.gui.core.event.DomListener;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.extension.ClientExtensionAdapter;
import vrts.ob.gui.extension.IActionMenuCustomizer;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.extension.ICustomize;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.extension.IPropertyPages;
import vrts.ob.gui.extension.IStatusBarCustomizer;
import vrts.ob.gui.extension.IToolBarCustomizer;
import vrts.ob.gui.extension.IViewStore;
import vrts.ob.gui.isis.ISISTableView;
import vrts.ob.gui.isis.task.TaskView;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.salloc.agent.AgentNotificationListener;
import vrts.salloc.agent.AgentStore;
import vrts.salloc.agent.event.AgentTaskEvent;
import vrts.salloc.agent.event.AgentTaskEventListener;
import vrts.salloc.annotation.actions.ManageAttributesAction;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.VDialogRegistry;
import vrts.salloc.common.event.VShutdownEvent;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.ui.StoragePoolPropertyPage;
import vrts.salloc.task.ui.AllocatorTaskPropertyPage;
import vrts.salloc.usertemplate.views.UserTemplateView;

/**
 * An extension requires an entry point for the GUI environment to instantiate it. <p>
 * 
 * The environment will ask for the instance of the ClientExtension interface, which
 * represents the entry point of the extension and is implemented by this class.
 *
 */
public class AllocatorExtensionEntryPoint
    extends ClientExtensionAdapter
    implements AgentTaskEventListener {
    /**
     * Set in init and passed to the customizers and views this class creates.
     */
    private Environment envObject;
    
    private AllocatorViewCustomizer allocatorViewCustomizer;
    private AllocatorTaskViewCustomizer taskViewCustomizer;
    
    private AgentNotificationListener agentListener;

    /**
     * Holds property and type names, not display text; loaded once for the class.
     */
    private static ResourceBundle propBundle =
        ResourceBundle.getBundle("vrts/salloc/i18n/AllocatorProperties");
    
    private AllocatorResource bundle;
    
    
    /**
     * Resolved when the class is loaded, so every instance reports the same id.
     */
    private static final String id =
        AllocatorLocalizedResource.getBundle(
                                                                 "vrts/salloc/i18n/AllocatorResourceBundle").
        getString("ALLOCATOR_PROVIDER_EXT_TYPE");
    
    private ManageAttributesAction mngAttrAction;
    private DomListener m_domListener;
    
    /**
     * Static, so the view most recently built by updateViews is shared across instances and read
     * through getUserTemplateView. It stays null until updateViews has handled a type 2 generic
     * group.
     */
    private static UserTemplateView utView; // store the user template view
    /**
     * Called when the extension is instantiated by the Environment and thereby inheriting the
     * environment variable.
     *
     */
    public void init(Environment e) {
        envObject = e;
        allocatorViewCustomizer = new AllocatorViewCustomizer(e);
        taskViewCustomizer = new AllocatorTaskViewCustomizer();
        
        // Agent setup failures are printed and otherwise ignored, so init still goes on to
        // register the DOM listener below.
        try {
            AgentStore.addAgentsFromDomain(e);
            agentListener = AgentNotificationListener.getInstance(e);
            agentListener.addAgentTaskEventListener(this);
        } catch (XError err) {
            err.printStackTrace(System.out);
        }
	m_domListener = new VxVmActionMenuObjectListener();
	EventInfrastructure eventInfrastructure =
	EventInfrastructure.getEventInfrastructure();
	eventInfrastructure.addNotificationListener(m_domListener);
    }

    /**
     * This must return a string for identification of the extension that
     * will be used in order to identify the extension.<p>
     * 
     * NOTE: this implies that two extensions that return the same value while calling 
     * might probably map to the same extension instance, so be careful.
     *
     */
    public String getId() {
        return id;
    }

    public static UserTemplateView getUserTemplateView() {
        return(utView);
    }
    

    /**
     * Updates the blocksize on the client based on the DeviceBlockSize property
     * of the first allocator provider object.
     */
    private final void setBlockSize() {
        IContainer container = envObject.getContainer();
        
        String type = propBundle.getString("ALLOCATOR_PROVIDER_TYPE");
        IData pData = null;
        Vector objectvector = null;
        
        // Any failed lookup leaves the helper's block size unchanged: an empty result, an XError,
        // null data, a missing property, a non-Uint32 value or zero.
        try {
            objectvector = container.getObjects(type);
            if (objectvector == null || objectvector.size() == 0) {
                return;
            }
            // Only the first object of the provider type is read, even when several exist.
            pData = (IData)objectvector.elementAt(0);
        } catch (XError e) {
            return;
        }
        if (pData == null) {
            return;
        }
        Property prop = pData.getProperty(
                                          propBundle.getString("DeviceBlockSize"));
        
        if (prop != null) {
            Object val = prop.getValue();
            
            if (val != null && val instanceof Uint32) {
                Uint32 blocksize= (Uint32)val;
                
                // Zero counts as no value, so a DeviceBlockSize of 0 is skipped while 512 is
                // passed on.
                if (blocksize.intValue() != 0) {
                    vrts.salloc.common.AllocatorHelper.setBlockSize(blocksize.intValue());
                }
            }
        }
    }
    
    public IMenuCustomizer getMenuHandler(IData pData) {
        // The action is built with the first pData seen and then reused by later menu and toolbar
        // handlers, whatever object they are for.
        if (mngAttrAction == null) {
            mngAttrAction =
                new ManageAttributesAction(pData, Environment.getParentFrame());
        }
        return(new AllocatorMenuCustomizer(envObject, mngAttrAction));
    }
    
    /* Multi-context implementation */    
    public IActionMenuCustomizer
             getActionMenuHandler(IData pData) {

         // A fresh customizer on each call; pData is not passed on.
         return(new AllocatorActionMenuCustomizer());
    }

    /* Define capabilities */
    private PropertySet capabilities;
    public PropertySet getCapabilities() {
         // Built once and cached. If insert throws, the error is swallowed and the cached set may
         // lack ActionEnabled.
         if(capabilities == null) {
              capabilities = new PropertySet();
              try {
                   capabilities.insert("ActionEnabled",
                                       new Bool(true), 0L);
              } catch(java.lang.NoSuchFieldError e) {
                    ;
              } catch(java.lang.Exception ce) {
                    ;
              }
         }
         return capabilities;
    }
    /**
     * Return the toolbar customizer for the extension.
     * @see vrts.ob.gui.extension.IToolBarCustomizer
     * @return a new {@link vrts.ob.gui.extension.IToolBarCustomizer} sharing the
     *         manage attributes action
     *
     */
    public IToolBarCustomizer getToolBarHandler(IData pData) {
        if (mngAttrAction == null) {
            mngAttrAction = new ManageAttributesAction(pData, Environment.getParentFrame());
        }
        return new AllocatorToolBarCustomizer(envObject, mngAttrAction);
    }
    
    public IStatusBarCustomizer getStatusBarHandler() {
        return (null);
    }

    /**
     * Return the documentation interface.
     * @see vrts.ob.gui.extension.ICommon
     *
     */
    public ICommon getCommonHandler() {
        // Each call creates a new AllocatorCommon, which loads its bundle again.
        return (new AllocatorCommon());
    }

    public ICustomize getViewCustomizerHandler(IView pView) {
        // Multi-select views and task views get the customizers built in init; any other view gets
        // null.
        if (pView instanceof MultiSelectView) {
            return allocatorViewCustomizer;
        } else if (pView instanceof TaskView) {
            return taskViewCustomizer;
        } else {
            return null;
        }
    }

    public void updatePropertyPages(IData pData,
                                    IPropertyPages pPropertyPages) {
        // Tasks without an AllocatorTaskTag property are not allocator tasks, so their pages stay
        // unchanged.
        if (pData.isA("VRTS_Task")) {
            Property p;
            
            p = pData.getProperty("AllocatorTaskTag");
            if (p == null) { // check if this is an allocator task
                return;
            }
            AllocatorTaskPropertyPage asko_pp =
                new AllocatorTaskPropertyPage(pData);
            pPropertyPages.addPropertyPage((IPropertyPage)asko_pp);
        }
	else if (pData.isA("vrts_vxvm_storage_pool")) {
	    // For storage pools every existing page is removed, so the storage pool page becomes the
	    // only one.
	    Enumeration pages = pPropertyPages.getPropertyPages();
	    while (pages.hasMoreElements()) {
                pPropertyPages.removePropertyPage((IPropertyPage)
                				  pages.nextElement());
	    }
            StoragePoolPropertyPage spp =
                     new StoragePoolPropertyPage(pData);
            pPropertyPages.addPropertyPage((IPropertyPage) spp);
        }
    }

    public void updateViews(IData pData,
                            IViewStore pViewStore) {
        if (vrts.salloc.common.AllocatorHelper.isGenericType(pData)) {
            //
            // Clean the view store as only one of the generic views should be
            // displayed at a time
            //
            int getType = AllocatorHelper.getTypeofGenericGroup(pData);
            switch (getType) {
            case 2 :
                // A new view is built each time and replaces the static reference, so
                // getUserTemplateView returns the latest one.
                utView = new UserTemplateView(pData, envObject); // set userTemplate view here
                Enumeration views = pViewStore.getViews();
                while (views.hasMoreElements()) {
                    IView view = (IView)views.nextElement();
                    // Only table views are removed; other views stay next to the user template
                    // view.
                    if (view instanceof ISISTableView) {
                        pViewStore.remove(view);
                    }
                }
                pViewStore.add(utView);
                break;
            }
        }
    }


    public void agentUp(AgentTaskEvent e) {
        // Up and down events are handled alike: the agent map is rebuilt from the event's domain
        // container.
        AgentStore.recreateAgentMap (e.getDomainContainer());
    }

    public void agentDown(AgentTaskEvent e) {
        AgentStore.recreateAgentMap (e.getDomainContainer());
    }

    public void shutdown() {
	// Notifies the listeners registered with the dialog registry that the extension is shutting
	// down.
	VShutdownEvent event = new VShutdownEvent(this);
	VDialogRegistry.getDialogRegistry().
			   fireShutdownEvent(event);
    }
    
    private final void initBundle() {
       bundle = AllocatorLocalizedResource.getBundle(
                                                                "vrts/salloc/i18n/AllocatorResourceBundle");
    }

    /**
     * Only the bundle is loaded here; everything that needs the environment waits for init.
     */
    public AllocatorExtensionEntryPoint() {
        initBundle();
    }
}
