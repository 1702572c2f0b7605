package vrts.salloc;

import java.util.ResourceBundle;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.extension.ClientExtensionAdapter;
import vrts.ob.gui.extension.ICommon;
import vrts.ob.gui.extension.IMenuCustomizer;
import vrts.ob.gui.extension.IStatusBarCustomizer;
import vrts.ob.gui.extension.IToolBarCustomizer;

/**
 * signature for the user interface class
 * This is required for having the general actions sensitive to independent systems
 *
 */


public class IndependentModeEntryPoint extends ClientExtensionAdapter {

	/**
	 * The id comes from the standard ResourceBundle under INDEPENDENT_EXT_TYPE and is read once at
	 * class load. A missing bundle or key makes class initialisation fail.
	 */
	private final static String id = (ResourceBundle.getBundle("vrts/salloc/i18n/AllocatorResourceBundle")).getString("INDEPENDENT_EXT_TYPE");
	private Environment envObject;

	/**
	 * initialize the ui with the gui environment
	 */

	public void init(Environment envObject) {
		this.envObject = envObject;
	} 

	/**
	 * interface method to get the id of the extension
	 */

	public String getId() {
		return id;
	}

	public IMenuCustomizer getMenuHandler (IData dataObject) {
		// Each request builds a new menu customizer. This extension offers no toolbar, status bar
		// or common handler.
		return new IndependentModeMenuCustomizer(envObject);
	}

	public IToolBarCustomizer getToolBarHandler (IData dataObject) {
		return null;
	}

	public IStatusBarCustomizer getStatusBarHandler () {
		return null;
	}

   public ICommon getCommonHandler() {
      return null;
   }


}
