package vrts.salloc.common.ui.qap.prefhandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import vrts.common.preferences.PrefEventFactory;
import vrts.common.preferences.PreferenceException;
import vrts.common.preferences.handler.PrefTypeHandlerAdapter;
import vrts.salloc.common.ui.qap.IQAGroup;
import vrts.salloc.common.ui.qap.IQAItem;
import vrts.salloc.common.ui.qap.QAGroup;
import vrts.salloc.common.ui.qap.QANameAlreadyExistsException;

/**
 * Converts a QAGroup to and from a Map keyed by resource-bundle strings, so writing and reading
 * must see the same bundle values.
 */
public class QAGroupHandler extends PrefTypeHandlerAdapter {
    public static ResourceBundle bundle = ResourceBundle.getBundle("vrts.salloc.common.ui.qap.i18n.QAPResourceBundle");
	public static final String CLASS = bundle.getString("CLASS");
	public static final String NAME = bundle.getString("NAME");
	public static final String TYPE = bundle.getString("TYPE");
	public static final String ITEMLIST = bundle.getString("ITEMLIST");
	public static final String USERPROPERTY = bundle.getString("USERPROPERTY");
	public static final String NO_HANDLER_IN_QAGROUPHANDLER = bundle.getString("NO_HANDLER_IN_QAGROUPHANDLER");

	public QAGroupHandler() {
	}
    
	/** Returns a IQAGroup object with the
	 *  attributes (if any) contained in <code>simple</code> object.
	 *  @param simple  Map object containig the contents of a group.
	 *  @returns IQAGroup object with the attributes contained by <code>simple</code>.
	 */
	public Object convertFromSimple(java.lang.Class t, java.lang.Object simple) throws PreferenceException {
		IQAGroup returnObj = null;
		// Subclasses of QAGroup are accepted, but a plain QAGroup is always returned.
		if(!(QAGroup.class.isAssignableFrom(t))) {
			throw new PreferenceException(CLASS + t.getName()+ NO_HANDLER_IN_QAGROUPHANDLER);
		}
		Map map = (Map) simple;
		// Values are translated before lookup, so the casts below apply to translated values;
		// ITEMLIST elements must already be IQAItem objects.
		map = PrefEventFactory.translateToPrefTypes(map);
		returnObj = convertToQAGroup(map);		
		return returnObj;
	}

    // convert a IQAGroup object to Map object
	/** Returns a Map object containing the contents of the given
     *  <cod>object</code> object.
	 *  @param object  IQAGroup object.
	 *  @returna Map with the entries contained in <code>object</code>.
	 */
	public Object convertToSimple(java.lang.Object object) throws PreferenceException {
        Map returnObject = null;
        if(!(object instanceof QAGroup)){
			throw new PreferenceException(CLASS + object.getClass().getName()+ NO_HANDLER_IN_QAGROUPHANDLER);
		}
		QAGroup obj = (QAGroup) object;
		returnObject = translate(obj);
        returnObject = PrefEventFactory.translateFromPrefTypes(returnObject);
		return returnObject;
	}	
    
	// convert to QAGroup from a Map object
	private final IQAGroup convertToQAGroup(Map map) {
		String name = (String) map.get(NAME);
		// TYPE is required: a missing entry throws NullPointerException, and a non-Integer value
		// throws ClassCastException.
		int type = ((Integer)map.get(TYPE)).intValue();
		QAGroup returnObj = new QAGroup(name, type);
		// The item list must be an ArrayList, not just any List.
		ArrayList list = (ArrayList) map.get(ITEMLIST);
		if (list != null) { 
			for (int i = 0; i < list.size(); i++) {
				try {
					returnObj.addItem((IQAItem)list.get(i));
				} catch (QANameAlreadyExistsException ee) {
					// A duplicate item name is printed and the loop goes on, so one clash does not
					// abort loading the rest of the group.
					ee.printStackTrace();
				}
			}
		}
		Map properties  = (Map) map.get(USERPROPERTY);
		if(properties != null)
			returnObj.setUserProperties(properties);
		return returnObj;
	}

	// convert to Map from a IQAGroup object
	private final Map translate(QAGroup object) {
	       Map map = new HashMap();
		map.put(NAME,object.getName());
		Integer type = new Integer(object.getType());
		map.put(TYPE,type);
		// Null item lists and user properties are left out of the map, and the reader treats
		// absent keys as nothing to set.
		if(object.getItemList()!= null)
			map.put(ITEMLIST, object.getItemList());
		if(object.getUserProperties() != null)
			map.put(USERPROPERTY,object.getUserProperties());
		return map;
	}
}
