/*
 * Turns one property of a volume, cache volume, disk or disk group object into the link or text
 * shown in a web table cell. getRenderedWebValue first switches the library resource to the
 * caller's locale through the schema handler singleton. It then tests the object's type and the
 * property key in turn: name and group keys become links to a detail page that carry the target
 * object's context, and the other keys become localized or formatted strings. Any type and key
 * pair that no branch handles ends in a fixed placeholder string, and getUsage builds the
 * percentage for the disk USAGE key.
 */
package vrts.vxvm.web.schema;

import java.util.HashMap;
import java.util.Map;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.Debug;
import vrts.ob.web.core.Environment;
import vrts.ob.web.extension.DefaultRenderer;
import vrts.ob.web.utils.ContextUtility;
import vrts.ob.web.utils.TypeUtility;
import vrts.ob.web.utils.WebString;
import vrts.onegui.vm.util.VNumUtil;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

public class VxVmRenderer extends DefaultRenderer {

  /**
   * Shown in GROUP, SUS and COLUMNS cells when the object has no disk group or no positive value.
   */
  private static String empty_value = "-";

  /**
   * Method to return WebStrings or WebViewIDs.
   *
   * @param property    the property to be rendered
   * @param data        the omib object which has the property that needs to be rendered 
   * @param env         Environment Object 
   * @return WebString  the property as a web string
   */
  public synchronized WebString getRenderedWebValue(Property property, IData data, Environment env) {

    // VxVmLibCommon.resource is static, so the locale must be set before any YES_ID, NO_ID or
    // PERCENT lookup below. Because this method is synchronized and the schema handler returns a
    // single renderer, two requests on it cannot interleave a locale switch with these lookups.
    VxVmSchemaHandler.getInstance().setResource(env.getCurrentLocaleID());


    // Cache volumes are matched here too, so they render with the same keys as ordinary volumes.
    if (data.isA(Codes.vrts_vxvm_volume) || data.isA(Codes.vrts_vxvm_cache_volume)) {

      // Looked up once for both the GROUP and SHARED branches; it may be null, and both branches
      // check for that.
      IData dg_idata = VmVolume.getDiskGroupIData(data);

      if (property.getKey().equals("Name")) {
        Map context_map = new HashMap();
        // The context is stored under "ContextInfo", the key VxVmNavigationGraphCustomizer.getName
        // reads back to name the detail page node.
        context_map.put("ContextInfo", ContextUtility.getContextInfo(data));
        return TypeUtility.getViewIDType("PAGE.VOLUME.DETAILS", 
                                         VmVolume.getName(data),
                                         context_map);
      } else if (property.getKey().equals("GROUP")) {

        if (dg_idata != null) {
          Map context_map = new HashMap();
          context_map.put("ContextInfo", ContextUtility.getContextInfo(dg_idata));
          return TypeUtility.getViewIDType("PAGE.DISKGROUP.DETAILS", VmDiskGroup.getName(dg_idata), context_map);
        } else {
          return TypeUtility.getStringType(this.empty_value);
        }

      } else if (property.getKey().equals("STATUS")) {

        return TypeUtility.getStringType(
          VmVolume.getVolumeStatus(data)
        );

      } else if (property.getKey().equals("SIZE")) {

        // The object's block size is passed with its size so the formatter can scale it; the disk
        // and disk group size branches below use the same arguments.
        int sec_size = VxVmLibCommon.getBlockSize(data);
        String size_str = VNumUtil.sizeToGridDisplayUnits(
          VmVolume.getSize(data), 
          (byte) 5, VNumUtil.SHORT_DISPLAY, 3, sec_size);
        return TypeUtility.getStringType(size_str);

      } else if (property.getKey().equals("LAYOUT")) {

        return TypeUtility.getStringType(
          VmVolume.getVolumeType(data)
        );

      } else if (property.getKey().equals("LOG")) {

        return TypeUtility.getStringType(
          VmVolume.getLogType(data)
        );

      } else if (property.getKey().equals("COPIES")) {

        return TypeUtility.getStringType(
          VmVolume.getNummirrors(data)+""
        );

      } else if (property.getKey().equals("SUS")) {

        int stripe_size = VmVolume.getStripe_size(data);
        // A stripe size of zero or less shows "-" instead of a number; COLUMNS below treats a
        // column count the same way.
        if (stripe_size > 0) {
          return TypeUtility.getStringType(
            stripe_size+""
          );
        } else {
          return TypeUtility.getStringType(this.empty_value);
        }

      } else if (property.getKey().equals("COLUMNS")) {

        int ncol = VmVolume.getNcol(data);
        if (ncol > 0) {
          return TypeUtility.getStringType(
            ncol+""
          );
        } else {
          return TypeUtility.getStringType(this.empty_value);
        }

      } else if (property.getKey().equals("SHARED")) {

        // Defaults to NO and turns YES only when the volume has a disk group and that group is
        // shared, so a volume with no disk group reads NO.
        String shared_value = VxVmLibCommon.resource.getText("NO_ID");
        if (dg_idata != null && VmDiskGroup.getShared(dg_idata)) {
          shared_value = VxVmLibCommon.resource.getText("YES_ID");
        }
           return TypeUtility.getStringType(shared_value
        );
      }
    }


    // Not chained with else: a volume whose key matched no branch above also reaches these type
    // checks before the placeholder.
    if (data.isA(Codes.vrts_vxvm_disk)) {
      if (property.getKey().equals("Name")) {
        Map context_map = new HashMap();
        context_map.put("ContextInfo", ContextUtility.getContextInfo(data));
        // The link label is the disk's Daname, while the DMNAME key shows its Dmname.
        return TypeUtility.getViewIDType("PAGE.DISK.DETAILS", 
					 VmDisk.getDaname(data),
					 context_map);
      } else if (property.getKey().equals("DMNAME")) {
        return TypeUtility.getStringType(
	  VmDisk.getDmname(data)
        );
      } else if (property.getKey().equals("STATUS")) {
        return TypeUtility.getStringType(
          VmDisk.getVxvmstateString(data)
        );
      }
      else if (property.getKey().equals("SIZE")) 
       {
        int sec_size = VxVmLibCommon.getBlockSize(data);
        return TypeUtility.getStringType(
	VNumUtil.sizeToGridDisplayUnits(
		      VmDisk.getPublen(data),
		      (byte) 5,
		      VNumUtil.SHORT_DISPLAY,
		      3,
		      sec_size));
      } else if (property.getKey().equals("GROUP")) {

        IData dg_idata= VmDisk.getDiskGroupIData(data);

        if (dg_idata!=null) {
          Map context_map = new HashMap();
          context_map.put("ContextInfo", ContextUtility.getContextInfo(dg_idata));
          return TypeUtility.getViewIDType("PAGE.DISKGROUP.DETAILS", VmDiskGroup.getName(dg_idata), context_map);
        } else {
          return TypeUtility.getStringType(this.empty_value);
        }
      }
      else if (property.getKey().equals("UNALLOCATED")) {
        int sec_size = VxVmLibCommon.getBlockSize(data);
        return TypeUtility.getStringType(
	VNumUtil.sizeToGridDisplayUnits(
		      VmDisk.getUnallocated(data),
		      (byte) 5,
		      VNumUtil.SHORT_DISPLAY,
		      3,sec_size));
      }
      else if (property.getKey().equals("USAGE")) {
        int state = VmDisk.getVxvmstate(data);
        boolean isImported = false;
        long size = 1;
        long freespace = 1;

        // Only state 4 counts as imported. Any other state leaves isImported false and size and
        // free space at 1, so getUsage returns NOT_APPLICABLE.
        if (state == 4) {
          isImported = true;
          size = VmDisk.getPublen(data);
          freespace = VmDisk.getUnallocated(data);
        }
        return TypeUtility.getStringType(
          getUsage(size, freespace, isImported)
        );

      }
      else if (property.getKey().equals("RESERVED")) {
        String rsrv_status = VxVmLibCommon.resource.getText("NO_ID");
        if (VmDisk.getReserved(data)) {
          rsrv_status = VxVmLibCommon.resource.getText("YES_ID");
        }
        return TypeUtility.getStringType(
          rsrv_status
        );

      }
      else if (property.getKey().equals("HOT_USE")) {
        // The flag is inverted: the cell shows YES unless the disk's no-hot-use flag is set.
        String hotuse_status = VxVmLibCommon.resource.getText("YES_ID");
        if (VmDisk.getNoHotUse(data)) {
          hotuse_status = VxVmLibCommon.resource.getText("NO_ID");
        }
        return TypeUtility.getStringType(
          hotuse_status
        );

      } 


    }


    if (data.isA(Codes.vrts_vxvm_diskgroup)) {

      if (property.getKey().equals("Name")) {
        Map context_map = new HashMap();
        context_map.put("ContextInfo", ContextUtility.getContextInfo(data));


        // For a disk group that is not imported, the label joins the name and dgid with '.', so
        // name "dg1" and dgid "77" give "dg1.77". If creating the object throws, vmdg stays null
        // and the plain name is used.
        if(!VmDiskGroup.getImported(data)) {
          VmDiskGroup vmdg = null;
          try {
            vmdg = VmObjectFactory.createDiskGroup(data);	
            Debug.write(this, "Name : "+ vmdg.getName() );
          }
          catch (Exception exe) {
            Debug.write(this, "Exception :"+ exe);
          }	
          return TypeUtility.getViewIDType("PAGE.DISKGROUP.DETAILS", 
    	  	                                 vmdg != null ? vmdg.getName()+'.'+ vmdg.getDgid() : VmDiskGroup.getName(data)
    	          	                         ,context_map);
        } 
        else {
           return TypeUtility.getViewIDType("PAGE.DISKGROUP.DETAILS", 
	  	                                 VmDiskGroup.getName(data)
		                                 ,context_map);
            }
           }
       
       else if (property.getKey().equals("STATUS")) {
        return TypeUtility.getStringType(
          VmDiskGroup.getDiskGroupStatus(data)
        );      
      }
      else if (property.getKey().equals("SIZE")) {
        int sec_size = VxVmLibCommon.getBlockSize(data);
        return TypeUtility.getStringType(
	VNumUtil.sizeToGridDisplayUnits(
		      VmDiskGroup.getSize(data),
		      (byte) 5,
		      VNumUtil.SHORT_DISPLAY,
		      3,
		      sec_size));
      }
      else if (property.getKey().equals("UNALLOCATED")) {
        int sec_size = VxVmLibCommon.getBlockSize(data);
        return TypeUtility.getStringType(
	VNumUtil.sizeToGridDisplayUnits(
		      VmDiskGroup.getFreespace(data),
		      (byte) 5,
		      VNumUtil.SHORT_DISPLAY,
		      3,
		      sec_size));
      }
      else if (property.getKey().equals("NUM_DISKS")) {
       return TypeUtility.getStringType(
	VmDiskGroup.getDiskNumString(data));
      }
      else if (property.getKey().equals("NUM_VOLUMES")) {
       return TypeUtility.getStringType(
	VmDiskGroup.getVolumeNumString(data));
      }
      else if (property.getKey().equals("CURRENT_VERSION")) {
       return TypeUtility.getStringType(
	VmDiskGroup.getVersionString(data));
      }
      else if (property.getKey().equals("VERSION")) {
       return TypeUtility.getStringType(
	VmDiskGroup.getVersionNumber(data));
      }
      else if (property.getKey().equals("TYPE")) {
      try {
	VmDiskGroup dgp = new VmDiskGroup(data);
        String dg_type = "";
        // Checked in this order, a group with the SAN flag reads SAN even when it is also shared.
        // If the VmDiskGroup constructor throws InvalidTypeException, it is swallowed and the
        // method falls through to the placeholder.
        if (dgp.getSanflag()) {
          dg_type=VxVmLibCommon.resource.getText("DG_TYPE_SAN");
        } else if (dgp.getShared()) {      
          dg_type=VxVmLibCommon.resource.getText("DG_TYPE_SHARED");
        } else {
          dg_type=VxVmLibCommon.resource.getText("DG_TYPE_PRIVATE");
        }

          return TypeUtility.getStringType(dg_type);

      } catch (InvalidTypeException e) {
      }
     }
   }


    // Reached for any key a type's branches do not handle, for any other object type, and after
    // the TYPE exception.
    return TypeUtility.getStringType("No string found");
  }

  /**
   * Returns the used part of the public region as a whole percent followed by the localized
   * PERCENT text, or NOT_APPLICABLE.
   */
  private final String getUsage(long size, long freespace, boolean isImported) {
    int usage = 0;
    String rtnStr;

    // Do not want to divide by zero!
    if (isImported && size > 0 && freespace >= 0) {

      // When free space is at least the size, usage stays 0. For example, free space 150 with size
      // 100 gives "0".
      if (freespace < size) {
         // Computed in double, then truncated by the cast. For example, size 200 with free space
         // 50 gives 150 / 200 * 100 = 75, and size 3 with free space 2 gives 33.
         usage = (int)((double)(size - freespace) / size * 100);
      }
 
      StringBuffer buf = new StringBuffer(Integer.toString(usage));
      buf.append(VxVmLibCommon.resource.getText("PERCENT"));
 
      rtnStr = buf.toString();
    } else {
      // Covers disks that are not imported, a size of zero or less, and negative free space.
      rtnStr = VxVmLibCommon.resource.getText("NOT_APPLICABLE");
    }

    return rtnStr;
  }


}
