/*
 * Extends the base view customizer with UNIX-side handling of enclosures, controllers, cluster
 * nodes, volume sets, paths, cache volumes and linksets. update() calls the base update and then
 * picks at most one of seven held sub-customizers, by the selected object's type or its generic
 * group type, after clearing added columns. updateMenubar and updatePopupMenu run the base version
 * and then, when every selected object shares a type, add that type's menu items; for volume sets
 * they also let the client extension's multi-select customizer add items for the sets' access
 * points. The sub-customizers are created by an instance initializer at every construction.
 */
package vrts.vxvm.unix.ce;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.core.MultiSelectView;
import vrts.ob.gui.extension.MultiSelectCustomizerAdapter;
import vrts.ob.gui.utils.MenuUtility;
import vrts.ob.gui.views.table.ObTableView;
import vrts.ob.gui.views.table.ObTableViewCustomizer;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.menus.ClusterNodeMenuFactory;
import vrts.vxvm.ce.gui.menus.ControllerMenuFactory;
import vrts.vxvm.ce.gui.menus.PathMenuFactory;
import vrts.vxvm.ce.gui.menus.VolumeSetMenuFactory;
import vrts.vxvm.ce.gui.views.CacheVolumeViewCustomizer;
import vrts.vxvm.ce.gui.views.ClusterNodeViewCustomizer;
import vrts.vxvm.ce.gui.views.ControllerViewCustomizer;
import vrts.vxvm.ce.gui.views.EnclosureViewCustomizer;
import vrts.vxvm.ce.gui.views.LinksetViewCustomizer;
import vrts.vxvm.ce.gui.views.PathViewCustomizer;
import vrts.vxvm.ce.gui.views.VolumeSetViewCustomizer;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolumeSet;

public
class VxVmViewCustomizer
    extends vrts.vxvm.ce.VxVmViewCustomizer {

  /**
   * Created once per instance in initFields and reused by every update call.
   */
  private EnclosureViewCustomizer enclosureViewCustomizer;
  private ControllerViewCustomizer controllerViewCustomizer;
  private ClusterNodeViewCustomizer clusterNodeViewCustomizer;
  private VolumeSetViewCustomizer vsetViewCustomizer;
  private CacheVolumeViewCustomizer cacheVolumeViewCustomizer;
  private PathViewCustomizer pathViewCustomizer;
  private LinksetViewCustomizer linksetCustomizer;
  
/*
 *	update( IData sel, Object obj )
 *	- update the table columns for the selected object type
 *
 *	arguments :
 *	   sel - IData selected
 *	   obj - ObTableViewCustomizer; anything else is ignored
 */
  public void
  update( IData sel, Object obj )
  {
    // Anything other than a table-view customizer is ignored entirely, including the base update.
    if ( !(obj instanceof ObTableViewCustomizer) )
    {
      return;
    }
    super.update( sel, obj );
    // type stays -1 unless sel is a generic group. The if-chain below runs for every selection,
    // not only groups, because only the type assignment is conditional.
    int type = -1;
    if ( VxVmCommon.isGenericGroup( sel ) )
      type = VxVmCommon.getTypeOfGenericGroup( sel );
      // The first matching branch wins. Each branch clears added columns from index 0 before its
      // sub-customizer adds its own. Paths and cache volumes match only by object type, never by
      // group node type.
      if ( sel.isA( "vrts_ddl_enclosure" ) || type == VxVmCommon.ENCLOSURE_GROUP_NODE ) {
	removeAllAddedColumns( 0, sel, obj );
	enclosureViewCustomizer.update( sel, obj );
      }
      else if ( sel.isA( "vrts_ddl_controller" ) || type == VxVmCommon.CONTROLLER_GROUP_NODE ) {
	removeAllAddedColumns( 0, sel, obj );
	controllerViewCustomizer.update( sel, obj );
      }
      else if ( sel.isA( "vrts_vxvm_cluster_node" ) || type == VxVmCommon.CLUSTER_NODE_GROUP_NODE ) {
	removeAllAddedColumns( 0, sel, obj );
	clusterNodeViewCustomizer.update( sel, obj );
      }
      else if ( sel.isA( Codes.vrts_vxvm_volume_set ) || type == VxVmCommon.VOLUME_SET_GROUP_NODE ) {
	removeAllAddedColumns( 0, sel, obj );
	vsetViewCustomizer.update( sel, obj );
      }
      else if ( sel.isA( "vrts_ddl_path" ) ) {
	removeAllAddedColumns( 0, sel, obj );
	pathViewCustomizer.update( sel, obj );
      }
                else if(sel.isA(Codes.vrts_vxvm_cache_volume)) {
                    removeAllAddedColumns(0, sel, obj);
                    cacheVolumeViewCustomizer.update(sel, obj);
                }
                else if ( sel.isA( Codes.vrts_vxvm_linkset ) ) {
		// Columns are cleared even when live links are off, in which case no linkset columns are
		// added.
		removeAllAddedColumns( 0, sel, obj );
		if ( VxVmCommon.isLiveLinksEnabled( sel ) ) {
		    linksetCustomizer.update( sel, obj );
		}
	    }
  }

  public void
  updateMenubar(Vector sel, JMenuBar menuBar)
  {
    super.updateMenubar(sel, menuBar);
    // sel must be non-empty, since its first element is read before any check; for mixed types
    // only the base menu items are kept.
    IData first = (IData) sel.elementAt(0);
    if (!sameType(sel))
    {
      return;
    }

    JMenuItem menuItem = MenuUtility.getMenuItem(menuBar, "ACTION_MENU");
		// menu stays null when the action item is missing or is not a JMenu, and that null is what
		// the factories receive.
		JMenu menu = null;
		if ( menuItem instanceof JMenu) {
  			 menu = (JMenu) menuItem;
    }


    // These tests are separate ifs, so each one whose isA matches the first object adds items.
    if (first.isA("vrts_ddl_path"))
    {
      PathMenuFactory.addMenuItems(menu, VmObjectFactory.createDdlPaths(sel));
    }
    if (first.isA("vrts_ddl_controller"))
    {
      ControllerMenuFactory.addMenuItems(menu, VmObjectFactory.createControllers(sel));
    }
    if (first.isA(Codes.vrts_vxvm_volume_set))
    {
      Vector vsets = VmObjectFactory.createVolumeSets(sel);
      VolumeSetMenuFactory.addMenuItems(menu, vsets);

      // gather the access points of all selected volume sets
      if (VxVmCommon.getOSType(first) != 0)
      {
          Vector accessPoints = new Vector();

          // Only the first access point of each set is taken, and sets without one are skipped;
          // three sets where one has none give two access points.
          for (int i = 0; i < vsets.size(); i++) {
              Vector setAccessPoints = VmObjectFactory.getChildren(((VmVolumeSet) vsets.elementAt(i)).
                                                        getIData(),
                                                        "vrts_vxvm_vset_access_point");

              if (setAccessPoints != null && setAccessPoints.size() > 0)
              {
                  accessPoints.add(setAccessPoints.elementAt(0));
              }
          }

          if (accessPoints.size() > 0)
          {
              // A throwaway multi-select view over a new table view is used only to get a
              // customizer handler from the first access point's client extension. That handler
              // then adds its items to the same menu bar.
              MultiSelectView msv = new MultiSelectView(new ObTableView());
              MultiSelectCustomizerAdapter vmca = (
                  MultiSelectCustomizerAdapter)
                      VISISCommon.getClientExtension( (IData) accessPoints.elementAt(0))
                      .getViewCustomizerHandler(msv);
              vmca.updateMenubar(accessPoints, menuBar);
          }
      }
    }
    if (first.isA("vrts_vxvm_cluster_node"))
    {
      ClusterNodeMenuFactory.addMenuItems(menu, VmObjectFactory.createClusterNodes(sel));
    }
  }

  public void
  updatePopupMenu(Vector sel, JPopupMenu menu)
  {
    // Mirrors updateMenubar, but items go straight into the popup without looking up an action
    // menu.
    super.updatePopupMenu(sel, menu);
    IData first = (IData) sel.elementAt(0);
    if (!sameType(sel))
    {
      return;
    }
    if (first.isA("vrts_ddl_path"))
    {
      PathMenuFactory.addMenuItems(menu, VmObjectFactory.createDdlPaths(sel));
    }
    if (first.isA("vrts_ddl_controller"))
    {
      ControllerMenuFactory.addMenuItems(menu, VmObjectFactory.createControllers(sel));
    }
    if (first.isA(Codes.vrts_vxvm_volume_set))
    {
      Vector vsets = VmObjectFactory.createVolumeSets(sel);
      VolumeSetMenuFactory.addMenuItems(menu, vsets);

      // gather the access points of all selected volume sets
      if (VxVmCommon.getOSType(first) != 0)
      {
          Vector accessPoints = new Vector();

          for (int i = 0; i < vsets.size(); i++) {
              Vector setAccessPoints = VmObjectFactory.getChildren(((VmVolumeSet) vsets.elementAt(i)).
                                                        getIData(),
                                                        "vrts_vxvm_vset_access_point");

              if (setAccessPoints != null && setAccessPoints.size() > 0)
              {
                  accessPoints.add(setAccessPoints.elementAt(0));
              }
          }

          if (accessPoints.size() > 0)
          {
              MultiSelectView msv = new MultiSelectView(new ObTableView());
              MultiSelectCustomizerAdapter vmca = (
                  MultiSelectCustomizerAdapter)
                      VISISCommon.getClientExtension( (IData) accessPoints.elementAt(0))
                      .getViewCustomizerHandler(msv);
              vmca.updatePopupMenu(accessPoints, menu);
          }
      }
    }
    if (first.isA("vrts_vxvm_cluster_node"))
    {
      ClusterNodeMenuFactory.addMenuItems(menu, VmObjectFactory.createClusterNodes(sel));
    }
  }

 private void initFields()
    {
	    enclosureViewCustomizer = new EnclosureViewCustomizer();
      controllerViewCustomizer = new ControllerViewCustomizer();
      clusterNodeViewCustomizer = new ClusterNodeViewCustomizer();
      vsetViewCustomizer = new VolumeSetViewCustomizer();
        cacheVolumeViewCustomizer = new CacheVolumeViewCustomizer();
     pathViewCustomizer = new PathViewCustomizer(); 
     linksetCustomizer =  new LinksetViewCustomizer();
    } {
        // The instance initializer runs at every construction before any constructor body, so the
        // sub-customizers exist before update or the menu methods can be called.
        initFields();
    }
}
