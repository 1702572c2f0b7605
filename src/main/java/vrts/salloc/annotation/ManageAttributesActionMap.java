package vrts.salloc.annotation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.salloc.annotation.actions.ManageAttributesAction;
import vrts.salloc.common.AllocatorHelper;

/**
 * Maps each attribute container to its manage attributes action.
 */
public class ManageAttributesActionMap extends HashMap {
	
	/*---------------------------------INSTANCE VARIABLES----------------------------------*/								
	private static Environment envObject;
	private static IContainer domContainer;
	private static ManageAttributesActionMap mngAttrActionMap;
	/*---------------------------------PUBLIC METHODS----------------------------------------*/								

	/**
	 * Gets the instance of this class
	 * @param env the environment
	 * @return instance Object reference.
	 */
	public static ManageAttributesActionMap getInstance(Environment env)
	{
		// The first call sets the default container from env. Later calls ignore env and rebuild
		// the map for the last container used.
		if(mngAttrActionMap == null)
			mngAttrActionMap = new ManageAttributesActionMap(env);
		
		recreateManageAttributesActionMap(domContainer);
		return mngAttrActionMap;
	}

	/*---------------------------------PRIVATE METHODS----------------------------------------*/								
	
	
	/**
	 * Creates the manage attributes action map.
	 * @param inputCont the container whose attribute containers are mapped;
	 * used itself when it has none
	 */
	private static final void createManageAttributesActionMap(IContainer inputCont)
	{
		
		try{
			ResourceBundle bundle = ResourceBundle.getBundle(
			"vrts/salloc/i18n/AllocatorProperties");
			String provType = bundle.getString("ATTRIBUTE_PROVIDER_TYPE");
			// When the container has no attribute containers, it is mapped to itself.
			Vector attrCont = AllocatorHelper.getAttributeContainers(inputCont);
			if(attrCont.size() == 0 )
				attrCont.add(inputCont);
				for (Iterator iter = attrCont.iterator(); iter.hasNext(); )
				{
					IContainer currentCont = (IContainer)iter.next();
					Vector annProv = currentCont.getObjects(provType);
					// Only the first provider of the attribute type is used. Each container must
					// expose at least one.
					IData succData = (IData) annProv.elementAt(0);
					ManageAttributesAction mngAttr = new ManageAttributesAction(succData, Environment.getParentFrame());
					mngAttrActionMap.put(currentCont, mngAttr);
				}
		}
		catch(XError errObj)
		{
			// On XError the map keeps whatever entries were added before the failure.
			errObj.printStackTrace(System.out);
		}		
	}
	
	
	/**
	 * Reconstructs the manage attributes action map.
	 * @param domcont the container to build the map for
	 */
	public static void recreateManageAttributesActionMap(IContainer domcont) {
		
		// The instance must already exist, so getInstance must be called first. Old entries are
		// dropped before the rebuild.
		mngAttrActionMap.clear();
		domContainer = domcont;
		createManageAttributesActionMap(domContainer);
	}

	/**
	 * Closes all attribute management windows and clears the map.
	 */
	public void shutdown()	{
  		IContainer key;
  		ManageAttributesAction mgr;
			// Every window is closed before the map is cleared, since the actions can no longer be
			// reached after the clear.
			Iterator iter = mngAttrActionMap.keySet().iterator();
			while(iter.hasNext()) {
				key = (IContainer)iter.next();
				mgr = (ManageAttributesAction)mngAttrActionMap.get(key);
				mgr.closeAttributeManagementWindow();
			}
  	mngAttrActionMap.clear();
	}
	/*---------------------------------CONSTRUCTOR----------------------------------------*/								
	/**
	 * Constructs a ManageAttributesActionMap object.
	 * @param env the environment; its container becomes the default container.
	 */
	private ManageAttributesActionMap(Environment env) {
		envObject = env;
		domContainer = envObject.getContainer();
	}
	
	
}
