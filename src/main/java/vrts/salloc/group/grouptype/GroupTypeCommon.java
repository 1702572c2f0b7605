package vrts.salloc.group.grouptype;

import java.util.ResourceBundle;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.extension.CommonAdapter;
import vrts.ob.gui.extension.IIcon;

public class GroupTypeCommon extends CommonAdapter {

	/*
	 * Instance variables
	 */
	private GroupTypeIcon groupTypeIcon;
	private ResourceBundle bundle;

	/**
	 * getIconHandler
	 * 
	 * @param obj
	 *            IData
	 * @return IIcon
	 */
	public IIcon getIconHandler(IData obj) {
		// One icon instance is shared, and each call repoints it to obj. A previously returned
		// handler therefore reflects the latest object.
		groupTypeIcon.setCurrentObject(obj);
		return groupTypeIcon;
	}

	/**
	 * getName
	 * 
	 * @param object
	 *            IData
	 * @return String
	 */
	public String getName(IData object) {
		// The same text is returned for every object.
		return bundle.getString("MANAGE_GROUP_TYPE");
	}

	/**
	 * getToolTip
	 * 
	 * @param object
	 *            IData
	 * @return String
	 */
	public String getToolTip(IData object) {
		return bundle.getString("TOOLTIP");
	}

	/**
	 * getDescription
	 * 
	 * @param object
	 *            IData
	 * @return String
	 */
	public String getDescription(IData object) {
		return bundle.getString("DESCRIPTION");
	}

	/**
	 * Private initialization method
	 */
	private final void initialize() {
		bundle = ResourceBundle
				.getBundle("vrts/salloc/group/i18n/GroupResourceBundle");
		groupTypeIcon = new GroupTypeIcon();
	}

	/**
	 * Constructor
	 */
	public GroupTypeCommon() {
		initialize();
	}
}
