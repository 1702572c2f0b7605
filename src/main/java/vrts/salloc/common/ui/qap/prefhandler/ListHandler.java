package vrts.salloc.common.ui.qap.prefhandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import vrts.common.preferences.PrefEventFactory;
import vrts.common.preferences.PreferenceException;
import vrts.common.preferences.handler.PrefTypeHandlerAdapter;

public class ListHandler extends PrefTypeHandlerAdapter {
	
	// Resource bundle for the error strings
	private static final ResourceBundle resourceBundle = 
	ResourceBundle.getBundle("vrts.salloc.common.ui.qap.i18n.QAPResourceBundle");

	// constructor	  
	public ListHandler() {
		super();
	}
	
	/** Returns a List object (implementaion class specified by <code> type </code>) based on 
	 *  the contents of the  Map input. 
	 *  The given List implementation class (<code>type</code>) has to have a default no-argument
	 *  constructor.
	 *  @param type  List implementation class 
	 *  @param simple   Map object containig the contents of a List object.
	 *  @return List object 	
	 * 
	 */
	public Object convertFromSimple(Class type, Object simple) throws PreferenceException {

		// Subclasses of List pass this check, so any List implementation with a public no-argument
		// constructor can be rebuilt here.
		if (!List.class.isAssignableFrom(type)) {
			throw new PreferenceException(resourceBundle.getString("CLASS") + type.getName()+ resourceBundle.getString("NOT_HANDLED_LISTHANDLER"));
		}
		List obj = null;
		try {
			// Any failure to instantiate, such as an interface or a missing public no-argument
			// constructor, is rethrown as a PreferenceException carrying only the original
			// message.
			obj = (List)type.newInstance();
		}
		catch(Exception e) {
		 throw new PreferenceException(e.getMessage());
		}
		Map map = (Map) simple;
		map = PrefEventFactory.translateToPrefTypes(map);
		// Only keys "1" to "size" are read. With keys "1", "2" and "4", size is 3, so the list
		// becomes [v1, v2, null] and "4" is dropped.
		int sizeValue = map.size();
		for(int i =1; i <= sizeValue; i++)
			obj.add(map.get(String.valueOf(i)));
		
		return obj;
	}

	/** Returns a Map object containing as values the contents of the given
     *  <cod>simple</code> object and as keys, the string form of positive integers
     *  reprsenting their position in the given List <code>simple</code>.
	 *  @param object  List object 
	 *  @return Map object 
	 */
	   public Object convertToSimple(Object object)
	                        throws PreferenceException {

			if(!(object instanceof List)) {
				throw new PreferenceException(resourceBundle.getString("OBJECT_TYPE") + object.getClass().getName() +resourceBundle.getString("NOT_EXPECTED_LISTHANDLER"));
			}
			List listObj = (List)object;
			Object objArray[] = listObj.toArray();
			Map map = new HashMap();
			// Positions are 1-based: the element at index 0 is stored under "1". An empty list
			// gives an empty map.
			int sizeValue = objArray.length;
			for(int i =1; i <= sizeValue; i++)
				map.put(String.valueOf(i),objArray[i-1]);
				
			Map returnObj = PrefEventFactory.translateFromPrefTypes(map);	
			return returnObj;		
	   		}	
}
