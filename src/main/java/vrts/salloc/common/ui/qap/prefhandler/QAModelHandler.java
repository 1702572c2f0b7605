/*
 * Converts a QAModel to and from a Map for the preferences framework. convertToSimple has
 * translate write the default image path, the group list and the default image URL text into a
 * HashMap, each only when non-null, then runs PrefEventFactory.translateFromPrefTypes on it.
 * convertFromSimple checks the target class, runs translateToPrefTypes, and hands the map to
 * convertToQAModel. That method picks the constructor by whether a default image path is present,
 * re-adds each group, then parses and sets the default image URL. Keys are strings read from the
 * resource bundle at class load.
 */
package vrts.salloc.common.ui.qap.prefhandler;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;

import vrts.common.preferences.PrefEventFactory;
import vrts.common.preferences.PreferenceException;
import vrts.common.preferences.handler.PrefTypeHandlerAdapter;
import vrts.salloc.common.ui.qap.IQAGroup;
import vrts.salloc.common.ui.qap.IQAModel;
import vrts.salloc.common.ui.qap.QAModel;
import vrts.salloc.common.ui.qap.QANameAlreadyExistsException;

public class QAModelHandler extends PrefTypeHandlerAdapter {
   public static ResourceBundle bundle = ResourceBundle.getBundle("vrts.salloc.common.ui.qap.i18n.QAPResourceBundle");
	public static final String CLASS = bundle.getString("CLASS");
	public static final String NAME = bundle.getString("NAME");
	public static final String TYPE = bundle.getString("TYPE");
	public static final String DEFAULTIMAGEPATH = bundle.getString("DEFAULTIMAGEPATH");
	public static final String GROUPLIST = bundle.getString("GROUPLIST");
	public static final String DEFAULT_IMAGE_URL = bundle.getString("DEFAULT_IMAGE_URL");

   public static final String NO_HANDLER_IN_QAMODELHANDLER = bundle.getString("NO_HANDLER_IN_QAMODELHANDLER");
   public static final String URL_CONSTRUCTION_EXCEPTION= bundle.getString("URL_CONSTRUCTION_EXCEPTION");


    public QAModelHandler() {
	}

   /** Returns a IQAModel object with the
     *  attributes (if any) contained in <code>simple</code> object.
     *  @param simple  Map object containig the contents of a IQAModel.
     *  @returs IQAModel object with the attributes contained by <code>simple</code>.
     */

   public Object convertFromSimple(java.lang.Class t, java.lang.Object simple)
                        throws PreferenceException {
        IQAModel returnObj = null;
		// Accepts QAModel or any subclass, but convertToQAModel always builds a new QAModel.
		if(!(QAModel.class.isAssignableFrom(t))) {
			throw new PreferenceException(CLASS + t.getName()+ NO_HANDLER_IN_QAMODELHANDLER);
		}
        Map map = (Map) simple;
		map = PrefEventFactory.translateToPrefTypes(map);
        returnObj = convertToQAModel(map);		
        return returnObj;

		}

    /** Returns a Map object containing the contents of the given
     *  <cod>object</code> object.
     *  @param object  IQAModel object.
     *  @returna Map with the entries contained in <code>object</code>.
     */
   public Object convertToSimple(java.lang.Object object)
                        throws PreferenceException {
        Map returnObject = null;
        if(!(object instanceof QAModel)) {
			throw new PreferenceException(CLASS + object.getClass().getName()+ NO_HANDLER_IN_QAMODELHANDLER);
		}
        QAModel obj = (QAModel) object;
        returnObject = translate(obj);
        returnObject = PrefEventFactory.translateFromPrefTypes(returnObject);
        return returnObject;		
		}	

	// convert to IQAModel object from Map
	private final IQAModel convertToQAModel(Map map) {
		String imageURL = null;
		IQAGroup group = null;
		// Every entry is optional: a missing key yields null and the matching step below is
		// skipped, so an empty map gives a model built with the no-argument constructor and no
		// groups.
		String defaultImagePath = (String)map.get(DEFAULTIMAGEPATH);
		QAModel returnObj = null;
		// The stored group list must be an ArrayList whose elements are IQAGroup objects, because
		// of the casts here and in the loop.
		ArrayList grouplist = (ArrayList) map.get(GROUPLIST);
		if(defaultImagePath !=null)
		 	returnObj = new QAModel(defaultImagePath);
		else
			returnObj = new QAModel();
		if(grouplist != null) {
			// Groups are re-added in list order. If addGroup raises QANameAlreadyExistsException,
			// for example because two groups share a name, the trace is printed and the loop goes
			// on with the next group.
			for(Iterator groups = grouplist.iterator(); groups.hasNext(); ) {
				group = (IQAGroup)groups.next();
				try {
					returnObj.addGroup(group);
				} catch (QANameAlreadyExistsException ee) {
					ee.printStackTrace();
				}
			}
		}
		// url stays null when parsing fails, and the null check below then leaves the model's
		// default image URL unset.
		URL url = null;
		if((imageURL = (String) map.get(DEFAULT_IMAGE_URL)) != null) {
			try {
				url = new URL(imageURL);
			}
			catch(MalformedURLException me) {
				me.printStackTrace();
			}
			if(url != null) {
				returnObj.setDefaultImageURL(url);
			}
		}
		return (IQAModel)returnObj;
	}
    
	// convert to Map from a IQAModel object
	private final Map translate(QAModel object) {
        Map map = new HashMap();
		String defaultImagePath = null;
		if((defaultImagePath = object.getDefaultImagePath())!= null)
			map.put(DEFAULTIMAGEPATH, defaultImagePath);
		// The map gets the same ArrayList instance that getGroupList returns; no copy is made
		// here.
		ArrayList grouplist = object.getGroupList();
		if(grouplist != null)
			map.put(GROUPLIST, grouplist);
		// The URL is stored as its toString text, which convertToQAModel parses back with new URL.
		if(object.getDefaultImageURL() !=  null) {
			String imageURL = (object.getDefaultImageURL()).toString();
			map.put(DEFAULT_IMAGE_URL, imageURL);
		}
		return map;
	}
}
