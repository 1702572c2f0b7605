/*
 * Sets the title and icon of a detail page according to which page is being shown and, for
 * single-object pages, which storage object the page's context points to. updateInfoForDetailPage
 * compares the environment's current page ID with the page-ID constants. List pages get a fixed
 * localized title and a stock image. Single-object pages look up the object through the
 * "ContextInfo" entry of the details map, wrap it with VmObjectFactory, and format a localized
 * title with the object's name as argument {0}. Disk pages also lose their paths and controllers
 * panels when the disk has none of those, and a missing object, an unexpected type or an
 * InvalidTypeException makes the method stop early.
 */
package vrts.vxvm.web.unix.schema.customizers;

import java.text.MessageFormat;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.datahandler.WebViewCustomizerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.ob.web.utils.TypeUtility;
import vrts.ob.web.view.DetailPageInfo;
import vrts.ob.web.view.PanelInfo;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.VxVmBaseIcon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.Controller;
import vrts.vxvm.util.objects2.Enclosure;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Plugs into the web view framework through WebViewCustomizerAdapter and overrides only the
 * detail-page callback; it keeps no instance state, so one instance can serve any page.
 */
public class DetailsPageViewCustomizer extends WebViewCustomizerAdapter {


	/**
	 * AppView detail page names
	 */
	public static final String ALL_DISKGROUP_DETAIL_PAGE_ID = "PAGE.ALL_DISKGROUP.DETAILS";
	/**
	 * Each ID is matched with equals against Environment.getCurrentPageID(); the ALL_ forms name
	 * list pages and the others name pages for one object.
	 */
	public static final String DISKGROUP_DETAIL_PAGE_ID = "PAGE.DISKGROUP.DETAILS";
	public static final String ALL_DISK_DETAIL_PAGE_ID = "PAGE.ALL_DISK.DETAILS";
	public static final String DISK_DETAIL_PAGE_ID = "PAGE.DISK.DETAILS";
	public static final String ALL_VOLUME_DETAIL_PAGE_ID = "PAGE.ALL_VOLUME.DETAILS";
	public static final String VOLUME_DETAIL_PAGE_ID = "PAGE.VOLUME.DETAILS";
	public static final String VOLUME_SET_DETAIL_PAGE_ID = "PAGE.VOLUME_SET.DETAILS";
	public static final String ALL_CONTROLLER_DETAIL_PAGE_ID = "PAGE.ALL_CONTROLLER.DETAILS";
	public static final String CONTROLLER_DETAIL_PAGE_ID = "PAGE.CONTROLLER.DETAILS";
	public static final String ALL_ENCLOSURE_DETAIL_PAGE_ID = "PAGE.ALL_ENCLOSURE.DETAILS";
	public static final String ENCLOSURE_DETAIL_PAGE_ID = "PAGE.ENCLOSURE.DETAILS";

	/**
	 * Variant page IDs: the SO_ volume, DCO and cache pages share the volume branch below, and the
	 * SO_ volume-set and SO_ volume-set-volume pages share the branches of their plain forms.
	 */
	public static final String VSET_VOLUME_DETAIL_PAGE_ID = "PAGE.VSET_VOLUME.DETAILS";
	public static final String SO_VOLUME_DETAIL_PAGE_ID = "PAGE.SO_VOLUME.DETAILS";
	public static final String CACHE_DETAIL_PAGE_ID = "PAGE.CACHE.DETAILS";
	public static final String DCO_DETAIL_PAGE_ID = "PAGE.DCO.DETAILS";
	public static final String SO_VOLUME_SET_DETAIL_PAGE_ID = "PAGE.SO_VOLUME_SET.DETAILS";
	public static final String SO_VSET_VOLUME_DETAIL_PAGE_ID = "PAGE.SO_VSET_VOLUME.DETAILS";

	/**
	 * Works only by changing detailPageInfo (title, icon and, for disks, its panel list), using
	 * the current page ID and locale from environment. The branches are tested in order and only
	 * the first one that matches runs.
	 */
	public  void updateInfoForDetailPage ( DetailPageInfo detailPageInfo, Map fullDetailsMap, List data, Environment  environment ) { 
		ImageIcon icon = null;
		String objectName = "";
		String _customize_string = "";
		IData objectData = null;
		// Used only by the single-object branches, which pass it with data to
		// ContextUtility.getIData to find the selected object's row.
		String contextInfo = (String)fullDetailsMap.get("ContextInfo");
		// Compared with equals below, so a null page ID would throw before any branch runs.
		String currentContextID = environment.getCurrentPageID();
		// List pages need no object: the resource text is used as the title without MessageFormat,
		// and the icon is a fixed image.
		if (currentContextID.equals(ALL_DISKGROUP_DETAIL_PAGE_ID)) {
			detailPageInfo.setPageName(VxVmSchemaHandler.resource.getText("ALL_DISKGROUP_DETAILS_CUSTOMIZE_NAME", environment.getCurrentLocaleID()));
			icon = VxVmImages.CREATE_DISKGROUP;
			// The ImageIcon is turned into the framework's image type from its toString value and
			// pixel size; a null icon leaves the page icon unset.
			if( icon != null )
				detailPageInfo.setPageIcon(TypeUtility.getImageType(icon.toString(), icon.getIconWidth(), icon.getIconHeight()));
		}
		else if (currentContextID.equals(DISKGROUP_DETAIL_PAGE_ID)) {
			// When no object is found for the context, the page keeps its default title and icon.
			objectData = ContextUtility.getIData(contextInfo, data);
			if (objectData == null)
				return;
			if (objectData.isA(Codes.vrts_vxvm_diskgroup)) {
				try { 
					VmDiskGroup dg = VmObjectFactory.createDiskGroup(objectData);
					objectName = dg.getName();
					Object[] messageArgs = {
						objectName
					};
					// The resource text is a pattern whose {0} receives the name; with a pattern
					// "Disk Group: {0}" and the name dg1, the title becomes "Disk Group: dg1".
					_customize_string = MessageFormat.format(VxVmSchemaHandler.resource.getText("DISKGROUP_DETAILS_CUSTOMIZE_NAME", environment.getCurrentLocaleID()), messageArgs);
					detailPageInfo.setPageName(_customize_string);
					// Here the icon is derived from objectData through VxVmBaseIcon rather than
					// taken from a fixed image as on list pages.
					icon = VxVmBaseIcon.getIcon( VxVmSchemaHandler.images, objectData);
					if( icon != null )
						detailPageInfo.setPageIcon(TypeUtility.getImageType(icon.toString(), icon.getIconWidth(), icon.getIconHeight()));
				} catch (InvalidTypeException e) { 
					Bug.log(e);
					return;
				} 
			}
			else {
				// A volume-set volume shown on the disk-group page titles the page with its owning
				// disk group's name, while the icon still comes from the volume's own data. Any
				// other type leaves the page unchanged.
				if (objectData.isA(Codes.vrts_vxvm_vset_volume)) {
					try {
						VmVolume vol = VmObjectFactory.createVolume(objectData);
						VmDiskGroup dg = vol.getDiskGroup();
						objectName = dg.getName();
						Object[] messageArgs = {
							objectName
						};
						_customize_string = MessageFormat.format(VxVmSchemaHandler.resource.getText("DISKGROUP_DETAILS_CUSTOMIZE_NAME", environment.getCurrentLocaleID()), messageArgs);
						detailPageInfo.setPageName(_customize_string);
						icon = VxVmBaseIcon.getIcon( VxVmSchemaHandler.images, objectData);
						if( icon != null )
							detailPageInfo.setPageIcon(TypeUtility.getImageType(icon.toString(), icon.getIconWidth(), icon.getIconHeight()));
					} catch (InvalidTypeException e) {
						Bug.log(e);
						return;
					}
				}
			}
		}
		else if (currentContextID.equals(ALL_DISK_DETAIL_PAGE_ID)) {
			detailPageInfo.setPageName(VxVmSchemaHandler.resource.getText("ALL_DISK_DETAILS_CUSTOMIZE_NAME", environment.getCurrentLocaleID()));
			icon = VxVmImages.DISK;
			if( icon != null )
				detailPageInfo.setPageIcon(TypeUtility.getImageType(icon.toString(), icon.getIconWidth(), icon.getIconHeight()));
		}
		else if (currentContextID.equals(DISK_DETAIL_PAGE_ID)) {
			objectData = ContextUtility.getIData(contextInfo, data);
			// This is the page's own panel list, so the removals below change what the page shows;
			// it is fetched before the null check but used only after it.
			List pageList = detailPageInfo.getPanels();
			if (objectData == null)
				return;
			if (objectData.isA(Codes.vrts_vxvm_disk)) {
				try {
					VmDisk disk = VmObjectFactory.createDisk(objectData);
					objectName = disk.getName();
					Object[] messageArgs = {
						objectName
					};
					_customize_string = MessageFormat.format(VxVmSchemaHandler.resource.getText("DISK_DETAILS_CUSTOMIZE_NAME", environment.getCurrentLocaleID()), messageArgs);
					detailPageInfo.setPageName(_customize_string);
					icon = VxVmBaseIcon.getIcon( VxVmSchemaHandler.images, objectData);
					if( icon != null )
						detailPageInfo.setPageIcon(TypeUtility.getImageType(icon.toString(), icon.getIconWidth(), icon.getIconHeight()));

					// determine if ddl paths or controllers are missing
					Vector ddlPaths = disk.getDdlPaths();
					Vector controllers = disk.getControllers();
					boolean removePathPanel = false, removeControllerPanel = false;

					// A null vector and an empty one both count as none; for example, a disk with
					// zero DDL paths and two controllers loses only the paths panel.
					if( ddlPaths == null || ddlPaths.size() == 0 )
						removePathPanel = true;

					if( controllers == null || controllers.size() == 0 )
						removeControllerPanel = true;

					String _paths_panel_id = "DISK_DETAILS_PATHS_PANEL";
					String _controller_panel_id =  "DISK_DETAILS_CONTROLLERS_PANEL";
					PanelInfo _paths_panel = null, _controller_panel=null;

					// Matching panels are only remembered during the scan and removed afterwards,
					// because removing from pageList while its ListIterator is in use would make
					// the next call to next() throw ConcurrentModificationException on standard
					// lists.
					if (removePathPanel || removeControllerPanel) {
						ListIterator listIterator = pageList.listIterator();
						while (listIterator.hasNext()) {
							PanelInfo panel = (PanelInfo) listIterator.next();
							String panelID = panel.getPanelID();

							// Each flag is cleared once its panel is found, so the scan stops as
							// soon as every requested panel has been located; a panel ID absent
							// from the list just leaves its reference null.
							if (!removePathPanel && !removeControllerPanel )
								break;
							if( removePathPanel  && _paths_panel_id.equals(panelID)) {
								Debug.write ( this, "remove path panel" );
								_paths_panel = panel;
								removePathPanel = false;
							}
							if( removeControllerPanel && _controller_panel_id.equals(panelID)) {
								Debug.write ( this, "remove controller panel" );
								_controller_panel= panel;
								removeControllerPanel = false;
							}                               
						}                       
						// remove(Object) drops the first equal element; a null reference means the
						// panel was not requested or not present.
						if( _paths_panel != null )
							pageList.remove( _paths_panel );
						if( _controller_panel != null )
							pageList.remove( _controller_panel);
					}
				} catch (InvalidTypeException e) { 
					Bug.log(e);
					return;
				} 
			}
		}
		else if (currentContextID.equals(ALL_VOLUME_DETAIL_PAGE_ID)) {
			detailPageInfo.setPageName(VxVmSchemaHandler.resource.getText("ALL_VOLUME_DETAILS_CUSTOMIZE_NAME", environment.getCurrentLocaleID()));
			icon = VxVmImages.VOLUME;
			if( icon != null )
				detailPageInfo.setPageIcon(TypeUtility.getImageType(icon.toString(), icon.getIconWidth(), icon.getIconHeight()));
		}
		else if (currentContextID.equals(VOLUME_DETAIL_PAGE_ID) || currentContextID.equals(SO_VOLUME_DETAIL_PAGE_ID) || currentContextID.equals(
				DCO_DETAIL_PAGE_ID) || currentContextID.equals(
					CACHE_DETAIL_PAGE_ID) ) {
			// A single branch serves the plain, space-optimized, DCO and cache volume pages; the
			// object's type and the volume's own flags, not the page ID, decide the title.
			objectData = ContextUtility.getIData(contextInfo, data);

			if (objectData == null)
				return;

			if (objectData.isA(Codes.vrts_vxvm_volume) ||
					objectData.isA(Codes.vrts_vxvm_vset_volume) ||
					objectData.isA(Codes.vrts_vxvm_dco_log) ||
					objectData.isA(Codes.vrts_vxvm_cache_volume))    {
				try { 
					VmVolume volume = VmObjectFactory.createVolume(objectData);
					objectName = volume.getName();
					Object[] messageArgs = {
						objectName
					};

					// isdco is tested before isCacheVolume, so an object that reports both gets
					// the DCO title; all others get the plain volume title.
					if (volume.isdco()) {
						_customize_string = MessageFormat.format(VxVmSchemaHandler.resource.getText("DCO_DETAILS_CUSTOMIZE_NAME", environment.getCurrentLocaleID()), messageArgs);
					}    
					else if (volume.isCacheVolume()) {
						_customize_string = MessageFormat.format(VxVmSchemaHandler.resource.getText("CACHE_DETAILS_CUSTOMIZE_NAME", environment.getCurrentLocaleID()), messageArgs);
					}
					else {
						_customize_string = MessageFormat.format(VxVmSchemaHandler.resource.getText("VOLUME_DETAILS_CUSTOMIZE_NAME", environment.getCurrentLocaleID()), messageArgs);

					}    
					detailPageInfo.setPageName(_customize_string);
					icon = VxVmBaseIcon.getIcon( VxVmSchemaHandler.images, objectData);
					if( icon != null )
						detailPageInfo.setPageIcon(TypeUtility.getImageType(icon.toString(), icon.getIconWidth(), icon.getIconHeight()));

				} catch (InvalidTypeException e) {
					Bug.log(e);
					return;
				} 
			}
		}
		else if (currentContextID.equals(VOLUME_SET_DETAIL_PAGE_ID) || currentContextID.equals(SO_VOLUME_SET_DETAIL_PAGE_ID)  ) {
			objectData = ContextUtility.getIData(contextInfo, data);
			if (objectData == null)
				return;
			VmVolumeSet volumeset=null;
			VmVolume volume=null;
			Object messageArgs[] = null;
			_customize_string = "";
			try  {
				// Both type checks run; for a volume-set volume, the set it belongs to replaces
				// any set built by the first check. With neither type, volumeset stays null and
				// the method returns without changes.
				if( objectData.isA(Codes.vrts_vxvm_volume_set))
					volumeset = VmObjectFactory.createVolumeSet(objectData);

				if( objectData.isA(Codes.vrts_vxvm_vset_volume))    {
					volume = VmObjectFactory.createVolume(objectData);
					volumeset = volume.getVolumeSet();
				}
				if( volumeset == null )
					return;
				objectName = volumeset.getName();
				messageArgs = new Object[] {
					objectName
				};
			}
			catch( InvalidTypeException e )  {
				Bug.log(e);
				return;
			}    

			// The space-optimized flag of the set picks both the title key and the icon; this part
			// sits outside the try because only the factory calls inside it throw
			// InvalidTypeException.
			if( volumeset.isSpaceOptimized() ) {
				_customize_string = MessageFormat.format(VxVmSchemaHandler.resource.getText("SO_VOLUME_SET_DETAILS_CUSTOMIZE_NAME", environment.getCurrentLocaleID()), messageArgs);
				icon = VxVmImages.VOLUME_SET_INSTANT_SNAPSHOT_SO;
			}    
			else {
				_customize_string = MessageFormat.format(VxVmSchemaHandler.resource.getText("VOLUME_SET_DETAILS_CUSTOMIZE_NAME", environment.getCurrentLocaleID()), messageArgs);
				icon = VxVmImages.VOLUME_SET;
			}    

			detailPageInfo.setPageName(_customize_string);
			if( icon != null )
				detailPageInfo.setPageIcon(TypeUtility.getImageType(icon.toString(), icon.getIconWidth(), icon.getIconHeight()));


		}
		else if (currentContextID.equals(VSET_VOLUME_DETAIL_PAGE_ID) || currentContextID.equals(SO_VSET_VOLUME_DETAIL_PAGE_ID)  ) {
			objectData = ContextUtility.getIData(contextInfo, data);
			if (objectData == null)
				return;
			if (objectData.isA(Codes.vrts_vxvm_vset_volume)) {
				try {
					VmVolume vsetVolume = VmObjectFactory.createVolume(objectData);
					objectName = vsetVolume.getName();
					Object[] messageArgs = {
						objectName
					};
					// Only the template is chosen here and it is formatted once below; a volume
					// with a cache volume gets the space-optimized title and icon, otherwise the
					// volume-set-volume ones.
					if (vsetVolume.hasCacheVolume()) {
						_customize_string = VxVmSchemaHandler.resource.getText("SO_VSET_VOLUME_DETAILS_CUSTOMIZE_NAME", environment.getCurrentLocaleID());
						icon = VxVmImages.INSTANT_SNAPSHOT_SO;
					}    
					else {
						_customize_string = VxVmSchemaHandler.resource.getText("VSET_VOLUME_DETAILS_CUSTOMIZE_NAME", environment.getCurrentLocaleID());
						icon = VxVmImages.VOLUME_SET_VOLUME;    
					}    

					detailPageInfo.setPageName(MessageFormat.format(_customize_string, messageArgs));
					if( icon != null )
						detailPageInfo.setPageIcon(TypeUtility.getImageType(icon.toString(), icon.getIconWidth(), icon.getIconHeight()));
				} catch (InvalidTypeException e) {
					Bug.log(e);
					return;
				} 
			}
		}
		else if (currentContextID.equals(ALL_CONTROLLER_DETAIL_PAGE_ID)) {
			detailPageInfo.setPageName(VxVmSchemaHandler.resource.getText("ALL_CONTROLLER_DETAILS_CUSTOMIZE_NAME", environment.getCurrentLocaleID()));
			icon = VxVmImages.CONTROLLER;
			if( icon != null )
				detailPageInfo.setPageIcon(TypeUtility.getImageType(icon.toString(), icon.getIconWidth(), icon.getIconHeight()));
		}
		else if (currentContextID.equals(CONTROLLER_DETAIL_PAGE_ID) || currentContextID.equals(DISK_DETAIL_PAGE_ID)) {
			objectData = ContextUtility.getIData(contextInfo, data);
			if (objectData == null)
				return;
			// Controllers are recognized by the literal type name rather than a Codes constant;
			// any other type leaves the page unchanged.
			if (objectData.isA("vrts_ddl_controller")) {
				try { 
					Controller controller = VmObjectFactory.createController(objectData);
					objectName = controller.getName();
					Object[] messageArgs = {
						objectName
					};
					_customize_string = MessageFormat.format(VxVmSchemaHandler.resource.getText("CONTROLLER_DETAILS_CUSTOMIZE_NAME", environment.getCurrentLocaleID()), messageArgs);
					detailPageInfo.setPageName(_customize_string);
					icon = VxVmImages.CONTROLLER;
					if( icon != null )
						detailPageInfo.setPageIcon(TypeUtility.getImageType(icon.toString(), icon.getIconWidth(), icon.getIconHeight()));
				} catch (InvalidTypeException e) { 
					Bug.log(e);
					return;
				} 
			}
		}
		else if (currentContextID.equals(ALL_ENCLOSURE_DETAIL_PAGE_ID) || currentContextID.equals( DISK_DETAIL_PAGE_ID ) ) {
			detailPageInfo.setPageName(VxVmSchemaHandler.resource.getText("ALL_ENCLOSURE_DETAILS_CUSTOMIZE_NAME", environment.getCurrentLocaleID()));
			icon = VxVmImages.ENCLOSURE;
			if( icon != null )
				detailPageInfo.setPageIcon(TypeUtility.getImageType(icon.toString(), icon.getIconWidth(), icon.getIconHeight()));
		}
		else if (currentContextID.equals(ENCLOSURE_DETAIL_PAGE_ID) || currentContextID.equals(DISK_DETAIL_PAGE_ID) || currentContextID.equals( DISK_DETAIL_PAGE_ID ) ) {
			objectData = ContextUtility.getIData(contextInfo, data);
			if (objectData == null)
				return;
			// The title uses the enclosure's name as {0}, and the icon is the fixed enclosure
			// image instead of one derived from the object data.
			if (objectData.isA("vrts_ddl_enclosure")) {
				try { 
					Enclosure enc = VmObjectFactory.createEnclosure(objectData);
					objectName = enc.getName();
					Object[] messageArgs = {
						objectName
					};
					_customize_string = MessageFormat.format(VxVmSchemaHandler.resource.getText("ENCLOSURE_DETAILS_CUSTOMIZE_NAME", environment.getCurrentLocaleID()), messageArgs);
					detailPageInfo.setPageName(_customize_string);
					icon = VxVmImages.ENCLOSURE;
					if( icon != null )
						detailPageInfo.setPageIcon(TypeUtility.getImageType(icon.toString(), icon.getIconWidth(), icon.getIconHeight()));
				} catch (InvalidTypeException e) { 
					Bug.log(e);
					return;
				} 
			}
		}
	}
}
