/*
 * Adds disk-group wizard operations to the operation list of the all-diskgroups detail view, based
 * on the rows the user has selected. updateOperationsForViewComponent turns each selected
 * disk-group row into a VmDiskGroup and its VmMisc. It then tests licence flags, the allocator
 * check, the DiskGroupOpValidator checks and the provider version string before appending
 * OperationInfo entries to the caller's ops list. Local 0/1 flags make each operation appear at
 * most once per call, however many rows are selected. updatePropertiesForViewComponent only walks
 * the same component's rows.
 */
package vrts.vxvm.web.unix.schema.customizers;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.Debug;
import vrts.ob.web.core.Environment;
import vrts.ob.web.operation.OperationInfo;
import vrts.ob.web.schema.datahandler.WebViewComponentCustomizerAdapter;
import vrts.salloc.common.AllocatorHelper;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.validators.DiskGroupOpValidator;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

/**
 * Hooks into the web view framework by overriding two adapter callbacks; it holds no fields, so
 * every call starts from fresh local state.
 */
public class DiskgroupViewComponentCustomizer extends WebViewComponentCustomizerAdapter {

	public DiskgroupViewComponentCustomizer() {
		super();
	}

	/**
	 * Appends to ops, which the caller supplies and which must accept additions; nothing already
	 * in the list is removed or checked for duplicates. Any other compID leaves ops unchanged, and
	 * an empty selection adds nothing.
	 */
	public void updateOperationsForViewComponent(String compID, List ops, List selectedData,
			Map data, List parentData, Environment env) {
		Debug.write(this,"in: - in updateOperationsForViewComponent .. ");
		OperationInfo opInfo;
		// Each flag goes from 0 to 1 the first time its operation is added, so later rows cannot
		// add it again. For example, three selected disk groups that all have the split/join
		// licence yield one JOIN, one SPLIT and one MOVE entry.
		int joinAdded=0;
		int splitAdded=0;
		int moveAdded=0;
		int organizeAdded=0;
		int storagePoolAdded=0;
		int tagAdded=0;
		int ssLunImportAdded=0;
		int siteConsistencyAdded=0;
		int migrateVolumeAdded = 0;

		if (compID.equals("COMP_DETAIL_ALL_DISKGROUPS")) {
			IData dg;
			for (int i = 0; i < selectedData.size(); i++) {
				try {
					dg = (IData) selectedData.get(i);
					// Rows that are not disk groups are skipped without error, so a mixed
					// selection still gets operations from its disk-group rows.
					if (dg.isA(Codes.vrts_vxvm_diskgroup)) {
						VmDiskGroup dgobj = VmObjectFactory.createDiskGroup(dg);
						VmMisc vmMisc = VmObjectFactory.getMiscObject(dgobj.getIData());
						// Site consistency, like volume migration further down, is offered only
						// when the provider version string starts with neither "4.0" nor "4.1"; a
						// version such as "5.0" passes this test.
						if (dgobj != null && siteConsistencyAdded == 0 && (!vmMisc.getVmprov_version().startsWith("4.0")) && (!vmMisc.getVmprov_version().startsWith("4.1") )){
							opInfo=new OperationInfo("SITE_CONSISTENCY","Wizard",VxVmSchemaHandler.resource.getText("DG_Operation",env.getCurrentLocaleID()),VxVmSchemaHandler.resource.getText("DG_Operation",env.getCurrentLocaleID()),"vrts.vxvm.web.unix.schema.wizards.campuscluster.DGSiteOperationHandler",false);
							opInfo.setSelectionType("single");
							ops.add(opInfo);
							siteConsistencyAdded=1;
						}
						// Join, split and move all depend on the same split/join licence flag from
						// VmMisc, so they appear together or not at all.
						if (dgobj != null && joinAdded == 0 && vmMisc.getLic_dg_sj()) {
							opInfo=new OperationInfo("JOIN_DISKGROUP","Wizard",
								VxVmSchemaHandler.resource.getText("JoinDGWizard_OP",
								env.getCurrentLocaleID()),
								VxVmSchemaHandler.resource.getText("JoinDGWizard_OP_DESCR",
								env.getCurrentLocaleID()),
								"vrts.vxvm.web.unix.schema.wizards.diskgroup.JoinDGOperationHandler",false);
							opInfo.setSelectionType("single");
							ops.add(opInfo);
							joinAdded=1;
						}
						if (dgobj != null && splitAdded == 0 && vmMisc.getLic_dg_sj()) {
							opInfo=new OperationInfo("SPLIT_DISKGROUP","Wizard",
								VxVmSchemaHandler.resource.getText("SplitDGWizard_OP",
								env.getCurrentLocaleID()),
								VxVmSchemaHandler.resource.getText("SplitDGWizard_OP_DESCR",
								env.getCurrentLocaleID()),
								"vrts.vxvm.web.unix.schema.wizards.diskgroup.SplitDGOperationHandler",false);
							opInfo.setSelectionType("single");
							ops.add(opInfo);
							splitAdded=1;
						}
						if (dgobj != null && moveAdded == 0 && vmMisc.getLic_dg_sj()) {
							opInfo=new OperationInfo("MOVE_DISKGROUP","Wizard",
								VxVmSchemaHandler.resource.getText("MoveDGWizard_OP",
								env.getCurrentLocaleID()),
								VxVmSchemaHandler.resource.getText("MoveDGWizard_OP_DESCR",
								env.getCurrentLocaleID()),
								"vrts.vxvm.web.unix.schema.wizards.diskgroup.MoveDGOperationHandler",false);
							opInfo.setSelectionType("single");
							ops.add(opInfo);
							moveAdded=1;
						}
						// Within one row, organize and new storage pool exclude each other, chosen
						// by whether the row is an allocator disk group. Each has its own flag,
						// though, so a selection mixing an ordinary and an allocator disk group
						// gets both entries.
						if (dgobj != null && (!AllocatorHelper.isAllocatorDG(dg)) && organizeAdded == 0) {
							opInfo=new OperationInfo("ORGANIZE_DISKGROUP","Wizard",
								VxVmSchemaHandler.resource.getText("OrganizeDGWizard_OP",
								env.getCurrentLocaleID()),
								VxVmSchemaHandler.resource.getText("OrganizeDGWizard_OP_DESCR",
								env.getCurrentLocaleID()),
								"vrts.vxvm.web.unix.schema.wizards.diskgroup.OrganizeDGOperationHandler",false);
							opInfo.setSelectionType("single");
							ops.add(opInfo);
							organizeAdded=1;
						} else if(dgobj != null && (AllocatorHelper.isAllocatorDG(dg)) && storagePoolAdded == 0) {
							opInfo=new OperationInfo("NEW_STORAGEPOOL","Wizard",
								VxVmSchemaHandler.resource.getText("NewStoragePoolWizard_OP",
								env.getCurrentLocaleID()),
								VxVmSchemaHandler.resource.getText("NewStoragePoolWizard_OP_DESCR",
								env.getCurrentLocaleID()),
								"vrts.vxvm.web.unix.schema.wizards.diskgroup.NewStoragePoolOperationHandler",false);
							opInfo.setSelectionType("single");
							ops.add(opInfo);
							storagePoolAdded=1;
						}
						if (dgobj != null && tagAdded == 0) {
							// The validator takes a collection, so the single disk group is
							// wrapped in a one-element Vector. The test runs per row, and the
							// first row that passes adds the entry.
							Vector selected = new Vector();
							selected.add(dgobj);
							if (DiskGroupOpValidator.canTagDG(selected)) {
								opInfo=new OperationInfo("TAG_DISKGROUP","Wizard",
									VxVmSchemaHandler.resource.getText("TagDGWizard_OP",
									env.getCurrentLocaleID()),
									VxVmSchemaHandler.resource.getText("TagDGWizard_OP_DESCR",
									env.getCurrentLocaleID()),
									"vrts.vxvm.web.unix.schema.wizards.diskgroup.TagDGOperationHandler",false);
								opInfo.setSelectionType("single");
								ops.add(opInfo);
								tagAdded=1;
							}
						}

						if (dgobj != null && ssLunImportAdded == 0) {
							Vector selected = new Vector();
							selected.add(dgobj);
							if (DiskGroupOpValidator.canSnapshotLunImport(selected)) {
								opInfo=new OperationInfo("SSLUNIMPT_DISKGROUP","Wizard",
									VxVmSchemaHandler.resource.getText("SSLunImportDGWizard_OP",
									env.getCurrentLocaleID()),
									VxVmSchemaHandler.resource.getText("SSLunImportDGWizard_OP_DESCR",
									env.getCurrentLocaleID()),
									"vrts.vxvm.web.unix.schema.wizards.diskgroup.SSLunImportDGOperationHandler",false);
								opInfo.setSelectionType("single");
								ops.add(opInfo);
								ssLunImportAdded=1;
							}
						}
						if ((!vmMisc.getVmprov_version().startsWith("4.0")) && (!vmMisc.getVmprov_version().startsWith("4.1")) && dgobj != null && migrateVolumeAdded == 0) {
							opInfo=new OperationInfo("MIGRATE_VOLUME","Wizard",
								VxVmSchemaHandler.resource.getText("VolMig_Operation",
								env.getCurrentLocaleID()),
								VxVmSchemaHandler.resource.getText("VolMig_Operation",
								env.getCurrentLocaleID()),
								"vrts.vxvm.web.unix.schema.wizards.diskgroup.VolMigrationOperationHandler",false);
							opInfo.setSelectionType("single");
							ops.add(opInfo);
							migrateVolumeAdded=1;
						}
					}
				} catch (InvalidTypeException ite) {
					// A type error on one row is logged and the loop moves to the next row;
					// entries already added by earlier steps of that row stay in ops.
					Debug.write(this,ite);
				}
			}
		}
	} // updateOperationsForViewComponent

	/**
	 * For the all-diskgroups component it casts each row to IData and otherwise leaves propMap and
	 * ops untouched; other component IDs do nothing.
	 */
	public void updatePropertiesForViewComponent(String compID, List ops, List data,
		Map propMap, List parentData, Environment env) {
		Debug.write(this,"in: - in updatePropertiesForViewComponent .. ");
		IData tmp;
		if (compID.equals("COMP_DETAIL_ALL_DISKGROUPS")) {
			for (int i = 0; i < data.size(); i++) {
				tmp = (IData) data.get(i);

			}
		}
	}

}
