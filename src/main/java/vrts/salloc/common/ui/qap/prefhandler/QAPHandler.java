package vrts.salloc.common.ui.qap.prefhandler;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import vrts.common.preferences.PrefEventFactory;
import vrts.common.preferences.PreferenceException;
import vrts.common.preferences.handler.PrefTypeHandlerAdapter;
import vrts.salloc.common.ui.qap.QAModel;
import vrts.salloc.common.ui.qap.QuickAccessPanel;

/**
 * Converts a QuickAccessPanel to and from a Map holding only its model, under the MODEL key.
 */
public class QAPHandler extends PrefTypeHandlerAdapter {
	
	public static ResourceBundle bundle = ResourceBundle.getBundle("vrts.salloc.common.ui.qap.i18n.QAPResourceBundle");
	public static final String CLASS = bundle.getString("CLASS");
	public static final String NO_HANDLER_IN_QAPHANDLER = bundle.getString("NO_HANDLER_IN_QAPHANDLER");
    public static final String MODEL = bundle.getString("MODEL");

    public QAPHandler() {
	}
    
	/** Returns a QuickAccessPanel object with the
	 *  attributes (if any) contained in <code>simple</code> object.
	 *  @param simple  Map object containig the contents of a QuickAccessPanel.
	 *  @returs QuickAccessPanel object with the attributes contained by <code>simple</code>.
	 */
	public Object convertFromSimple(java.lang.Class t, java.lang.Object simple) throws PreferenceException {
	     Object returnObj = null;
		if(!(QuickAccessPanel.class.isAssignableFrom(t))) {
			throw new PreferenceException(CLASS + t.getName()+ NO_HANDLER_IN_QAPHANDLER);
		}
		Map map = (Map) simple;
		// The map is translated before lookup, so MODEL is expected as a QAModel, not as a nested
		// map.
		map = PrefEventFactory.translateToPrefTypes(map);
		
		returnObj = convertToQAP(map);		
		return returnObj;
	}

    // convert a QuickAccessPanel object to Map object
	/** Returns a Map object containing the contents of the given
     *  <cod>object</code> object.
	 *  @param object  QuickAccessPanel object.
	 *  @returna Map with the entries contained in <code>object</code>.
	 */
	public Object convertToSimple(java.lang.Object object) throws PreferenceException {
        Map returnObject = null;
		if(!(object instanceof QuickAccessPanel)) {
			throw new PreferenceException(CLASS + object.getClass().getName()+NO_HANDLER_IN_QAPHANDLER);
		}
		QuickAccessPanel obj = (QuickAccessPanel) object;
		returnObject = translate(obj);
		returnObject = PrefEventFactory.translateFromPrefTypes(returnObject);	
		return returnObject;
	}	
   
	// convert to QuickAccessPanel from a Map object
	private final QuickAccessPanel convertToQAP(Map map) {
		Object returnObj = null;
		// A missing MODEL entry passes null to the QuickAccessPanel constructor.
		QAModel model = (QAModel) map.get(MODEL);
		returnObj = new QuickAccessPanel(model);
		return (QuickAccessPanel)returnObj;
	}

	// convert to Map from a QuickAccessPanel object
	private final Map translate(QuickAccessPanel object) {
		// A model that is not a QAModel fails this cast with ClassCastException.
		QAModel qaModel = (QAModel) object.getQAModel();
        Map map = new HashMap();
		// A null model leaves MODEL out of the map, and reading it back then constructs the panel
		// with a null model.
		if(qaModel != null) {
			map.put(MODEL,qaModel);
		}
		return map;
	}
}
