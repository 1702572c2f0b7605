/*
 * Runs the options step of the volume-resize wizard: grow or shrink, whether to pick disks by
 * hand, and whether to force the operation. showing copies the volume and its allocator state into
 * session data. toString renders the form from the session flags, and setParameters turns the
 * submitted fields rdnGrow, chkDisks and chkForce into Boolean session entries. commit then
 * returns 1 or 2 depending on whether disk selection was checked. For allocator-managed volumes,
 * setAllocatorParam builds a request handler and looks up the volume's creation data for the
 * session.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.utils.Debug;
import vrts.ob.ci.utils.XError;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxfs.util.objects.VxFileSystem;
import vrts.vxfs.util.objects.VxFileSystemObjectFactory;
import vrts.vxfs.util.objects.VxFileSystemType;
import vrts.vxfs.util.objects.VxFileSystemVxFsFeatures;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;

public class RZVWResizeOptionsPage extends HTMLWizardPage {
    public static String PAGE_ID = "RZVWResizeOptionsPage";
    /**
     * Prefix compared against the provider version in toString to choose how the volume's file
     * system is looked up.
     */
    private static String VMVERSION4 = "4.0";

    private VmVolume val_volume;
    private CommonEnvironment environment;
    private HashMap sessionData;
    /**
     * Set only by setParameters and read by commit, so commit reflects the last submitted form.
     */
    private boolean val_select_disks;
    /**
     * This flag and the allocator fields below start from the config data in init and are replaced
     * in showing when the session holds a different volume.
     */
    private boolean isAlloc;
    private AllocatorRequestHandler allocHandler;
    private VolumeCreationData volData;
    private IData volObj;
    private VmMisc val_misc;

    /**
     * Called from the constructor so each page starts with no disk selection, no allocator mode
     * and no misc object.
     */
    private final void initFields() {
        val_select_disks = false;
        isAlloc = false;
        val_misc = null;
    }

    public void init(List list, List list2, HashMap configData, CommonEnvironment environment) {
        Debug.write(this, "In init of RZVWResizeOptionsPage");
        val_volume = ResizeVolumeWizardHandler.getVolume(configData);
        // Handler, volume data and IData are fetched only for allocator volumes; otherwise they
        // stay null.
        isAlloc = ResizeVolumeWizardHandler.isAllocatorVolume(configData);
        if (isAlloc) {
            allocHandler = ResizeVolumeWizardHandler.getAllocHandler(
                configData);
            volData = ResizeVolumeWizardHandler.getVolData(configData);
            volObj = ResizeVolumeWizardHandler.getVolObj(configData);
        }
        val_misc = ResizeVolumeWizardHandler.getMisc(configData);
        this.environment = environment;
    }

    public int commit(String action) {
        // Returns 1 when the last submission checked chkDisks and 2 otherwise.
        if (val_select_disks) {
            return 1;
        } else {
            return 2;
        }
    }

    public void showing(HashMap sessionData) {
        this.sessionData = sessionData;
        VmVolume vol = ResizeVolumeWizardHandler.getVolume(this.sessionData);
        // True when the session holds a volume and either no volume is cached or the names differ,
        // with null names compared safely. For example, cached "vol1" against session "vol2" takes
        // this branch. The cached val_volume field itself is not reassigned here, so later calls
        // still compare against the init volume.
        if ((vol != null && val_volume == null)
            || ((vol != null && val_volume != null)
                && (vol.getName() == null ? val_volume.getName() != null
                    : !vol.getName().equals(val_volume.getName())))) {
            this.sessionData.put("VM_ResizeVolume_VOL", vol);
            isAlloc = VmVolume.isAllocatorVolume(vol.getIData());
            if (isAlloc) {
                // volData is cleared before setAllocatorParam so that a failed lookup leaves null
                // rather than the previous volume's data.
                volData = null;
                setAllocatorParam(vol.getIData());
                this.sessionData.put("VM_ResizeVolume_ALLOC",
                                     Boolean.TRUE);
                this.sessionData.put("VM_ResizeVolume_ALLOC_HANDLER",
                                     allocHandler);
                this.sessionData.put("VM_ResizeVolume_ALLOC_VOLDATA",
                                     volData);
                this.sessionData.put("VM_ResizeVolume_ALLOC_IDATA",
                                     vol.getIData());
            } else {
                this.sessionData.put("VM_ResizeVolume_ALLOC",
                                    Boolean.FALSE);
                this.sessionData.put("VM_ResizeVolume_ALLOC_HANDLER",
                                     null);
                this.sessionData.put("VM_ResizeVolume_ALLOC_VOLDATA",
                                     null);
                this.sessionData.put("VM_ResizeVolume_ALLOC_IDATA",
                                     null);
            }
        } else {
            // Same volume or no session volume: the cached volume is written back, and allocator
            // entries are written only when isAlloc is set.
            this.sessionData.put("VM_ResizeVolume_VOL", val_volume);
            if (isAlloc) {
                this.sessionData.put("VM_ResizeVolume_ALLOC",
                                     Boolean.TRUE);
                this.sessionData.put("VM_ResizeVolume_ALLOC_HANDLER",
                                     allocHandler);
                this.sessionData.put("VM_ResizeVolume_ALLOC_VOLDATA",
                                     volData);
                this.sessionData.put("VM_ResizeVolume_ALLOC_IDATA",
                                     volObj);
            }
        }
    }

    public HashMap getSessionData() {
        return sessionData;
    }

    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("RZVWResizeOptionsPage_TITLE", environment.getCurrentLocaleID());
    }

    public String getDescription() {
        return VxVmSchemaHandler.resource.getText("RZVWResizeOptionsPage_DESCR", environment.getCurrentLocaleID());
    }

    public long getButtonStatus(String btnName) {
        if (btnName.equals("FinishButton")) {
            return 4;
        } else if (btnName.equals("PreviousButton")) {
            return 4;
        } else {
            return 1L;
        }
    }

    public void setParameters(Map params) {
        Debug.write(this, "In setParameters of RZVWResizeOptionsPage");

        // Reset before parsing so commit does not keep a selection from an earlier submission.
        val_select_disks = false;

        Iterator keys = params.keySet().iterator();
        String grow = "";
        String select_disks = "false";
        String force = "false";
        // Only the first value of each recognised parameter is used; other keys are ignored.
        while (keys.hasNext()) {
            String key = (String) keys.next();
            String[] value = (String[]) params.get(key);
            if (key.equals("rdnGrow")) {
                grow = value[0];
            }
            if (key.equals("chkDisks")) {
                select_disks = value[0];
            }
            if (key.equals("chkForce")) {
                force = value[0];
            }
        }


        // A missing rdnGrow leaves grow as "", which is recorded as shrink.
        if (grow.equals("grow")) {
            sessionData.put("VM_ResizeVolume_GROW",
                            Boolean.TRUE);
        } else {
            sessionData.put("VM_ResizeVolume_GROW",
                            Boolean.FALSE);
            // The chkDisks check below always writes this key again, so this entry is replaced.
            sessionData.put("VM_ResizeVolume_SEL_DISKS",
                            Boolean.FALSE);
        }

        // Browsers submit "on" for a checked checkbox without a value attribute, and send nothing
        // for an unchecked or disabled one. After updateShrink has run, this branch therefore
        // records false.
        if (select_disks.equals("on")) {
            sessionData.put("VM_ResizeVolume_SEL_DISKS",
                            Boolean.TRUE);
            val_select_disks = true;
        } else {
            sessionData.put("VM_ResizeVolume_SEL_DISKS",
                            Boolean.FALSE);
        }

        if (force.equals("on")) {
            sessionData.put("VM_ResizeVolume_FORCE",
                            Boolean.TRUE);
        } else {
            sessionData.put("VM_ResizeVolume_FORCE",
                            Boolean.FALSE);
        }

    }

    public void toString(JspWriter out) throws IOException {
        Debug.write(this, "In toString of RZVWResizeOptionsPage");

        // The session volume takes precedence, and the cached volume is used only when the session
        // has none.
        VmVolume val_volume = ResizeVolumeWizardHandler.getVolume(sessionData);
        boolean grow = ResizeVolumeWizardHandler.getGrow(sessionData);
        boolean force = ResizeVolumeWizardHandler.getForce(sessionData);
        boolean select_disks = ResizeVolumeWizardHandler.getSelDisks(
            sessionData);
        if (val_volume == null)
            val_volume = this.val_volume;

        out.write("<table border='0' width='50%'>\r\n");
        out.write("<tr></tr>\r\n");

        out.write("<tr><td height='22'>&nbsp;</td></tr>");
        out.write("<tr><td colspan='2' class='bodyText'>");
        out.write(VxVmSchemaHandler.resource.getText("RZVWResizeOptionsPage_VOLUME", environment.getCurrentLocaleID()));
        out.write(val_volume.getName());
        out.write("</td></tr>");


        out.write("<tr><td height='22'>&nbsp;</td></tr>");
        out.write(
            "<tr><td colspan='2' class='bodyText'><input type='radio' name='rdnGrow' onClick='updateGrow()' ");
        if (grow) {
            out.write(" checked");
        }
        out.write(" value='grow'>");
        out.write(VxVmSchemaHandler.resource.getText("RZVWResizeOptionsPage_GROW", environment.getCurrentLocaleID()));
        out.write("</td></tr>");

        out.write(
            "<tr><td align='right' colspan='2' class='bodyText'><img SRC=\"/VEAWeb/images/spacer.gif\" WIDTH=20 HEIGHT=1>");
        if (select_disks) {
            out.write(
                "<input type='checkbox' name='chkDisks' checked='true'>");
        } else {
            out.write("<input type='checkbox' name='chkDisks'>");
        }
        out.write(VxVmSchemaHandler.resource.getText("RZVWResizeOptionsPage_SELECT_DISKS", environment.getCurrentLocaleID()));
        out.write("</td></tr>");

        VxFileSystem vxfs = null;
        // Versions not starting with "4.0" look the file system up by the volume's access point;
        // versions that do start with it pass the volume object.
        if (!val_misc.getVmprov_version().startsWith(VMVERSION4)) {
            vxfs = VxFileSystemObjectFactory.getFileSystem(
                val_volume.getVolumeAcPt());
        } else {
            vxfs = VxFileSystemObjectFactory.getFileSystem(val_volume);
        }
        boolean disable = false;
        if (vxfs != null) {
            // Feature detection runs only for VxFS types; an XError is logged and rendering
            // continues with whatever the file system object already holds.
            try {
                VxFileSystemType vxfs_type = vxfs.getFileSystemTypeObject();
                if (vxfs_type.isVxfs()) {
                    VxFileSystemVxFsFeatures vxfs_ftrs = new
                        VxFileSystemVxFsFeatures(vxfs_type);
                    vxfs_ftrs.doOperation();
                }
            } catch (XError error) {
                Debug.write(this, error);
            }
            // If no file system is found, shrink stays enabled; only a found file system that
            // reports it cannot shrink disables it.
            if (!vxfs.canShrink()) {
                disable = true;
            }
        }
        // This is the second rdnGrow radio, which is the index 1 targeted by the disable script
        // below.
        out.write(
            "<tr><td colspan='2' class='bodyText'><input type='radio' name='rdnGrow' onClick='updateShrink()' ");
        if (!grow) {
            out.write(" checked");
        }
        out.write(" value='shrink'>");
        out.write(VxVmSchemaHandler.resource.getText("RZVWResizeOptionsPage_SHRINK", environment.getCurrentLocaleID()));
        out.write("</td></tr>");
        out.write("<tr><td height='22'>&nbsp;</td></tr>");

        // Cache volumes get no force checkbox, so setParameters then records FORCE as false.
        if (!val_volume.isCacheVolume()) {
            out.write("<tr><td colspan='2' class='bodyText'>");
            if (force) {
                out.write(
                    "<input type='checkbox' name='chkForce' checked='true'>");
            } else {
                out.write("<input type='checkbox' name='chkForce'>");
            }
            out.write(VxVmSchemaHandler.resource.getText("RZVWResizeOptionsPage_FORCE", environment.getCurrentLocaleID()));
            out.write("</td></tr>");
        }
        out.write("<tr><td height='22'>&nbsp;</td></tr>");

        out.write("</table>\r\n");

        out.write("<SCRIPT language=\"JavaScript\">");
        if (disable) {
            out.write("document.forms[0].rdnGrow[1].disabled=true;");
        }

        out.write("function updateGrow() {");
        out.write("\tdocument.forms[0].chkDisks.disabled=false;");
        out.write("}");

        // Choosing shrink unchecks and disables disk selection, so the next submission omits
        // chkDisks.
        out.write("function updateShrink() {");
        out.write("\tdocument.forms[0].chkDisks.disabled=true;");
        out.write("\tdocument.forms[0].chkDisks.checked=false;");
        out.write("}");

        out.write("</SCRIPT>");
        Debug.write(this, "Done with building html page");
    }

    public String getPageId() {
        Debug.write(this, "In getPageId");

        return PAGE_ID;
    }

    public void setAllocatorParam(IData idata) {
        try {
            String volName = null;
            // The handler is replaced before any check, so an early return below still leaves a
            // new handler that showing stores in the session.
            allocHandler = new AllocatorRequestHandler(idata.getParentContainer());
            Property prop = idata.getProperty("Name");
            if (prop != null) {
                Object obj = prop.getValue();
                if (obj != null) {
                    volName = obj.toString();
                }
            }
            // Missing volume name, disk group or pool name ends the lookup and leaves volData
            // unchanged.
            if (volName == null) {
                return;
            }
            String diskGrp = AllocatorHelper.getDiskGroupName(idata);
            if (diskGrp == null) {
                return;
            }
            String poolName = AllocatorHelper.getStoragePoolName(idata);
            if (poolName == null) {
                return;
            }
            Object freeSpaceObjs = allocHandler.getDiskDetails(diskGrp,
                poolName, true);
            if (freeSpaceObjs == null){
                freeSpaceObjs = new ArrayList();
            }

            ArrayList volNames = new ArrayList();
            volNames.add(volName);
            // Only the first returned entry is used as this volume's creation data; a null or
            // empty result leaves volData unchanged.
            ArrayList volData = allocHandler.getVolumesDetails(diskGrp,
                poolName, volNames);
            if (volData != null && volData.size() > 0) {
                this.volData = (VolumeCreationData) volData.get(0);
            }

        } catch (XError err) {
            Debug.write(this, err);
        }
    }

    public String onHelp() {
      return "RZVWResizeOptionsPage";
    }

    public RZVWResizeOptionsPage() {
        initFields();
    }
}
