/*
 * Fills a summary panel for one disk with five caption/value rows: its DA name, DM name, disk
 * group name, public length and unallocated space. The disk comes from the ContextInfo entry of
 * valueMap, resolved against the containers, and nothing is added when it cannot be found. Both
 * sizes are turned into display text with the disk's own block size and identical formatting
 * arguments.
 */
package vrts.vxvm.web.schema.dhandlers;

import java.util.List;
import java.util.Map;
import java.util.Set;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.web.core.Environment;
import vrts.ob.web.schema.datahandler.SummaryWebDataHandlerAdapter;
import vrts.ob.web.utils.ContextUtility;
import vrts.ob.web.view.ISummaryWebViewData;
import vrts.onegui.vm.util.VNumUtil;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.web.schema.VxVmSchemaHandler;

public class DiskInfoPanelWebDataHandler extends SummaryWebDataHandlerAdapter
{
		/**
		* Summary data to be shown for a given component provided it corresponds
		* to a Disk object
		*/
		public void updateSummaryDataForComponent( String component, List containers,
																							 Set capabilities, ISummaryWebViewData data,
																						 Map valueMap, Environment env) {
				// valueMap must carry ContextInfo as a String, since the value is cast before the
				// lookup.
				IData disk = ContextUtility.getIData( ( String)valueMap.get(
				        "ContextInfo"), containers);
				if ( disk == null) {
						return;
				}
				// Rows are added in a fixed order: the three names first, then the two sizes.
				List value = data.getValue();

				// Caption/Value
				UnicodeString name = new UnicodeString( VmDisk.getDaname( disk));// Disk Name
				value.add( new Property( 7, 0,
																 VxVmSchemaHandler.resource.getText(
				    "DANAME",
				    env.getCurrentLocaleID()),
																 name));
				
				// The same local is reused for each row's value, but each Property gets its own
				// new UnicodeString.
				name = new UnicodeString( VmDisk.getDmname( disk));// DM Name
				value.add( new Property( 7, 0,
																 VxVmSchemaHandler.resource.getText(
				    "DMNAME",
				    env.getCurrentLocaleID()),
																 name));
				
				 name = new UnicodeString( VmDisk.getDgname( disk));// DG Name
				value.add( new Property( 7, 0,
																 VxVmSchemaHandler.resource.getText(
				    "DGNAME",
				    env.getCurrentLocaleID()),
																 name));						
		
				// The block size is read once from the disk and passed to both size conversions,
				// so both use the same scale.
				int blocksize = VxVmLibCommon.getBlockSize( disk);
				name = new UnicodeString( VNumUtil.sizeToGridDisplayUnits(
				    VmDisk.getPublen( disk), ( byte)5,
				    VNumUtil.SHORT_DISPLAY, 2,
				    blocksize));
				value.add( new Property( 7, 0,
																 VxVmSchemaHandler.resource.getText(
				    "PUBLEN",
				    env.getCurrentLocaleID()),
																 name));				

				// Unallocated space uses exactly the arguments of the public length row, so the
				// two values are formatted alike.
				name = new UnicodeString( VNumUtil.sizeToGridDisplayUnits(
				    VmDisk.getUnallocated( disk), ( byte)5,
				    VNumUtil.SHORT_DISPLAY, 2,
				    blocksize));
				value.add( new Property( 7, 0,
																 VxVmSchemaHandler.resource.getText(
				    "UNALLOCATED",
				    env.getCurrentLocaleID()),
																 name));					

		}
}
