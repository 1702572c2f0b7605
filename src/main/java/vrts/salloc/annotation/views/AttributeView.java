package vrts.salloc.annotation.views;

import java.awt.Image;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.IView;
import vrts.ob.gui.core.event.EventInfrastructure;
import vrts.ob.gui.core.event.RefreshEventListener;
import vrts.ob.gui.core.event.VIPViewEvent;
import vrts.ob.gui.core.event.VIPViewListener;
import vrts.salloc.annotation.LUNObject;
import vrts.salloc.annotation.LUNPropertyObject;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
 * This class implements the View that displays the attributes of a LUN.
 */

public class AttributeView implements IView, VIPViewListener, RefreshEventListener, Cloneable {

    /**
     * Resources properties for the Allocator annotation package
     */
    private static ResourceBundle propBundle = ResourceBundle
        .getBundle("vrts/salloc/i18n/AllocatorProperties");

    /**
     * localized resources
     */
    private AllocatorResource bundle;

    /**
     * The identifier of the view, which must be unique within the VIP framework for a given class.
     */
    private String id;

    /**
     * DOM node
     */
    private IData data;

    /**
     * Attribute View Table UI component
     */
    private AttributeViewTable aViewTable;

    /**
     * Selected LUN object
     */
    private LUNObject selLun;

    /**
     * Initializes the localized resource bundle and the view ID
     *
     */
    private final void initBundle() {
        // getID, getTitle and getIcon depend on this running first in the constructor.
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
        id = "AttributeView";

    }

    /**
     * Returns the unique view ID
     *
     * @return The view ID.
     */
    public String getID() {
        return id;
    }

    /**
     * Returns the view's icon.
     *
     * @return the view icon
     */
    public Image getIcon() {
        // Get the icon from the bundle. Load the image using the view's
        // classloader.
        return new ImageIcon(getClass().getResource(bundle.getString("ATTRIBUTE_GIF"))).getImage();
    }

    /**
     * This method retrieves a location preference hint for the IView.
     *
     * @return An integer value indicating this views location
     *         preference
     */
    public int getLocationPreference() {
        return 1;
    }

    /**
     * Returns the localized title for this view.
     *
     * @return The title for the view.
     */
    public String getTitle() {
        return bundle.getString("DISK_ATTRIBUTES");
    }

    /**
     * Returns the view's Swing component, refreshed with the current LUN
     * properties.
     *
     * @return The view's Swing component.
     */
    public JComponent getViewComponent() {
        // This only repaints from the cached LUN and does not query. The table stays empty until
        // viewShown or refresh has loaded one.
        refreshAttributeView();
        return aViewTable;
    }

    /**
     * Refreshes the Attribute View Table with the properties of the selected
     * LUN.
     */
    private final void refreshAttributeView() {
        // Starts empty, so the table is cleared when no LUN is selected or the LUN has no
        // properties. Rows follow HashMap iteration order, which is not stable.
        ArrayList lunProps = new ArrayList();
        // if this is not null - then there is a valid LUN selected
        if (selLun != null) {
            HashMap props = selLun.getProperties();
            // generate list of objects from this!
            if (props != null) {
                Iterator it = props.keySet().iterator();
                while (it.hasNext()) {
                    Object key = it.next();
                    lunProps.add(props.get(key));
                }
            }
        }
        aViewTable.setLunProperties(lunProps);
    }

    /**
     * Loads the LUN only when none is cached, so repeated calls reuse the first result until
     * refresh() clears it. An XError leaves the field null, and the next call tries again.
     */
    private final void getLunData() {
        // if this is valid - short circuit it
        if (selLun != null)
            return;
        try {
            AllocatorRequestHandler handler = new AllocatorRequestHandler(data.getParentContainer());
            // now get discovered properties for this LUN - is now associated
            // with this node
            // get the da name from this and generate the hash for the daname
            String daName = null;
            Property p = data.getProperty("daname");
            if (p != null) {
                Object tmp = p.getValue();
                if (tmp != null)
                    daName = tmp.toString();
            }
            // now generate the property objects
            HashSet devNames = new HashSet();
            // daName is null when the node has no daname property or the property has no value.
            devNames.add(daName);
            LUNPropertyObject prop = new LUNPropertyObject(propBundle.getString("DeviceName"),
                devNames, false);
            ArrayList info = handler.getLunsInfoUsingRules(AllocatorHelper.generateUseStorageRule(prop));
            // Only the first matching LUN is used. A null or empty result leaves no selection,
            // which shows as an empty table.
            if ((info != null) && (info.size() >= 1))
                selLun = (LUNObject) info.get(0);
            else
                selLun = null;
        }
        catch (XError err) {
            // lookup failed - the selected LUN stays unset
        }
    }

    /**
     * Is the view persistable?
     *
     * @return true This view is persistable.
     */
    public boolean isPersistent() {
        return true;
    }

    /**
     * Clones the view by creating a new view for the same DOM node.
     *
     * @exception CloneNotSupportedException If the clone method isn't
     *  implemented.
     */
    public Object clone() throws CloneNotSupportedException {
        // The clone gets only the DOM node. Its LUN is looked up again when it is shown, and its
        // constructor registers it for events too.
        return new AttributeView(data);
    }

    /**
     * Returns a view-specific property, or null if not known.
     *
     * @param property Property to get.
     */
    public Object getProperty(Object property) {
        return null;
    }

    // ///////////////////////////////////////////////////////////////////////////
    /**
     * All the methods from the VIPViewlistener interface have been overridden here.
     */
    // ///////////////////////////////////////////////////////////////////////////
    public void viewAdded(VIPViewEvent event) {
    }

    public void viewDisabled(VIPViewEvent event) {
    }

    public void viewEnabled(VIPViewEvent event) {
    }

    public void viewFocusGained(VIPViewEvent event) {
    }

    public void viewFocusLost(VIPViewEvent event) {
    }

    public void viewHidden(VIPViewEvent event) {
    }

    public void viewMoved(VIPViewEvent event) {
    }

    public void viewRefreshed(VIPViewEvent event) {
    }

    public void viewRemoved(VIPViewEvent event) {
    }

    public void viewShown(VIPViewEvent event) {
        // Every AttributeView gets every view event, and all instances share this ID. So each
        // instance reloads when any AttributeView is shown.
        if (event.getView().getID().equals(id)) {
            // get the properties of the LUN selected
            // - this will be used to populate the list
            // - the data is maintained in the LUNObject/PropertyObjects
            getLunData();
            // if property can be attained then reset the table!
            refreshAttributeView();
        }
    }

    /**
     * This method is called when the contents of the container have changed
     */
    public void refresh() {
        // get the current properties of the LUN selected
        // - this will be used to repopulate the list
        // - the data is maintained in the LUNObject/PropertyObjects
        selLun = null;
        // selLun was cleared above, so this always queries again instead of returning the cached
        // LUN.
        getLunData();
        refreshAttributeView();
    }

    // ///////////////////////////////////////
    // CONSTRUCTOR
    // ///////////////////////////////////////

    /**
     * Constructs the AttributeView.
     */
    public AttributeView(IData d) {
        initBundle();
        data = d;
        aViewTable = new AttributeViewTable(new ArrayList());
        // listen to view and refresh events
        EventInfrastructure.getEventInfrastructure().addViewEventListener(this);
        EventInfrastructure.getEventInfrastructure().addRefreshEventListener(this);
    }
}
