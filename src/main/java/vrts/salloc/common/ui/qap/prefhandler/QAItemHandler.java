/*
 * Converts QAItem objects to and from a Map of attribute entries for the preferences framework.
 * convertToSimple checks that the object is a QAItem and has translate copy its name, type, image
 * path, image URL text and user properties into a HashMap. It then passes that map through
 * PrefEventFactory.translateFromPrefTypes. convertFromSimple reverses the path: it checks the
 * requested class, passes the map through translateToPrefTypes, and rebuilds the item in
 * convertToQAItem. The map keys are strings read from the shared resource bundle at class load, so
 * both directions depend on the same bundle values.
 */
package vrts.salloc.common.ui.qap.prefhandler;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import vrts.common.preferences.PrefEventFactory;
import vrts.common.preferences.PreferenceException;
import vrts.common.preferences.handler.PrefTypeHandlerAdapter;
import vrts.salloc.common.ui.qap.IQAItem;
import vrts.salloc.common.ui.qap.QAItem;

public class QAItemHandler extends PrefTypeHandlerAdapter {
    public static ResourceBundle bundle = ResourceBundle.getBundle("vrts.salloc.common.ui.qap.i18n.QAPResourceBundle");
	/**
	 * Keys and message fragments come from the bundle, not literals, so editing a bundle entry
	 * changes the key under which stored items are written and read.
	 */
	public static final String CLASS = bundle.getString("CLASS");
	public static final String NAME = bundle.getString("NAME");
	public static final String TYPE = bundle.getString("TYPE");
	public static final String IMAGEPATH = bundle.getString("IMAGEPATH");
	public static final String IMAGEURL = bundle.getString("IMAGEURL");
	public static final String USERPROPERTY = bundle.getString("USERPROPERTY");
	public static final String NO_HANDLER_IN_QAITEMHANDLER = bundle.getString("NO_HANDLER_IN_QAITEMHANDLER");
	public static final String URL_CONSTRUCTION_EXCEPTION =  bundle.getString("URL_CONSTRUCTION_EXCEPTION");


  public QAItemHandler() {
  }
    
   /** Returns a IQAItem object with the
     *  attributes (if any) contained in <code>simple</code> object.
     *  @param simple  Map object containig the contents of a IQAItem.
     *  @returs IQAItem object with the attributes contained by <code>simple</code>.
     */

   public Object convertFromSimple(java.lang.Class t, java.lang.Object simple)
                        throws PreferenceException {
        IQAItem returnObj = null;
		// Accepts QAItem or any subclass, but convertToQAItem always builds a new plain QAItem
		// whatever class t names.
		if(!(QAItem.class.isAssignableFrom(t))) {
			throw new PreferenceException(CLASS + t.getName()+ NO_HANDLER_IN_QAITEMHANDLER);
		}
        Map map = (Map) simple;
		map = PrefEventFactory.translateToPrefTypes(map);
        returnObj = convertToQAItem(map);		
        return returnObj;

		}

    /** Returns a Map object containing the contents of the given
     *  <cod>object</code> object.
     *  @param object  IQAItem object.
     *  @returna Map with the entries contained in <code>object</code>.
     */
   public Object convertToSimple(java.lang.Object object)
                        throws PreferenceException {
        Map returnObject = null;
		Class t = null;
        if(!(object instanceof QAItem)) {
			throw new PreferenceException(CLASS + object.getClass().getName()+ NO_HANDLER_IN_QAITEMHANDLER);
		}
        QAItem obj = (QAItem) object;
        returnObject = translate(obj);
		returnObject = PrefEventFactory.translateFromPrefTypes(returnObject);
        return returnObject;		
		}	

	// convert to IQAItem from a Map object
	private final IQAItem convertToQAItem(Map map) {
		// NAME and TYPE are read without checks, so the map must hold an Integer under TYPE, or
		// unboxing fails with a NullPointerException.
		String name = (String)map.get(NAME);
		int type = ((Integer)map.get(TYPE)).intValue();
		QAItem returnObj = new QAItem(name, type);
		// Optional entries are tested with containsKey, matching translate, which writes them only
		// when they are non-null.
		if(map.containsKey(IMAGEPATH))
			returnObj.setImagePath((String)map.get(IMAGEPATH));
		if(map.containsKey(IMAGEURL)) {
			String imageURL = (String)map.get(IMAGEURL);
			try {
				// The URL was stored as its toString text and is parsed back here; on
				// MalformedURLException the trace is printed and the item is returned with no
				// image URL set.
				URL url = new URL(imageURL);
				returnObj.setImageURL(url);
			}
			catch(MalformedURLException me) {
				me.printStackTrace();
			}
		}
		if(map.containsKey(USERPROPERTY)) {
			returnObj.setUserProperties((Map)map.get(USERPROPERTY));
		}
		return returnObj;
	}

	// convert to Map from IQAItem object
	private final Map translate(QAItem object) {
        Map map = new HashMap();
		map.put(NAME,object.getName());
		// The int type is boxed so it can sit in the Map; convertToQAItem unboxes it with
		// intValue.
		Integer type = new Integer(object.getType());
		map.put(TYPE, type);
		if(object.getImagePath()!= null)
			map.put(IMAGEPATH, object.getImagePath());
		// The URL is written as text rather than as a URL object, and convertToQAItem turns it
		// back with new URL.
		if(object.getImageURL() != null) {
			String url = ((object.getImageURL()).toString());
			map.put(IMAGEURL,url);
		}
		if(object.getUserProperties() != null)
			map.put(USERPROPERTY,object.getUserProperties());
		return map;
	}
}
