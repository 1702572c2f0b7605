package vrts.salloc.agent;

import java.util.ResourceBundle;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.usertemplate.UserTemplateNotificationListener;
import vrts.util.Bug;

/**
 * Class <code>AgentObject</code> is the class for Agent specific Calls
 *
 *
 */
public class AgentObject {

    /**
     * Loaded for each instance from the properties bundle in initBundle.
     */
    ResourceBundle bundle = null;

    /**
	 * envObject reference
	 */
    private Environment envObject;

	/**
	 * container reference to cache for every agent
	 */
	
	private IContainer container ;
	
    /**
     * Referece to UserTemplateListener
     */
    private UserTemplateNotificationListener utListener;


    /**
     * blockSize of the allocator
     */
    private int blockSize ;
    
	/**
	 * Method to get <code>UserTemplateListener</code>
	 *
	 * @return  <code>UserTemplateListener</code> object
	 */
	public UserTemplateNotificationListener getUserTemplateListener() {
		return utListener;
	}

	/**
	 * Method to set <code>UserTemplateListener</code>
	 *
	 * @param utListener <code>UserTemplateListener</code> object
	 */
	public void setUserTemplateListener(UserTemplateNotificationListener utListener) {
		this.utListener = utListener;
	}

    private final void initBundle() {
        bundle = ResourceBundle.getBundle("vrts/salloc/i18n/AllocatorProperties");                
    }
     
    /**
     * Constructor to create <code>AgentObject</code> object for
     * the container specified
     *
     * @param domContainer  agent container
     * @param envObject   envirnoment object
     */

	AgentObject(IContainer domContainer, Environment envObject ) {
        initBundle();        
		this.envObject =  envObject;
		this.container = domContainer;

        // If the template listener cannot be created, the error is logged and utListener stays
        // null. getUserTemplateListener then returns null.
        try {
			utListener = new UserTemplateNotificationListener(domContainer);
		} catch (XError xE) {
			Bug.log("Error occured in the constructor of AgentObject class  : "+   xE);                                    
		}

        // Block size is read once from the agent container and cached here.
        blockSize = AllocatorHelper.getBlockSize(container);
	}



}
