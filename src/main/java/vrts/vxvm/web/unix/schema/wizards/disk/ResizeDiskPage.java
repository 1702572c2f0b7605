/*
 * Builds the resize-disk wizard page where the user enters a new size and a force flag, and turns
 * the submitted values into session entries for the rest of the wizard. The constructor creates
 * the empty unit list; init then fills it with six localized unit labels, builds the
 * label-to-factor map from the disk's block size and hands both to the size field. showing must
 * run before toString, setParameters and commit, because init does not keep its sessionData
 * argument and those methods read the stored field. toString renders the current size, the size
 * field and the force checkbox from session values, setParameters writes the force flag, unit and
 * size back, and commit checks whether shrinking would cut any subdisk and stores a confirmation
 * message.
 */
package vrts.vxvm.web.unix.schema.wizards.disk;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.onegui.util.NumUtil;
import vrts.onegui.vm.util.VNumUtil;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmSubdisk;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.javascript.JSUtility;
import vrts.web.widgets.VSizeField;

/**
 * This class is for getting Resizedisk info parameters
 * from the user.
 */

public class ResizeDiskPage extends HTMLWizardPage {

    /** Page ID. */
    public static String PAGE_ID = "ResizeDiskPage";
    /**
     * Maps each localized unit label to a multiplier: the sector label maps to the disk's block
     * size, the others to powers of 1024, e.g. the MB label maps to 1048576.
     */
    private HashMap unitFactor;
    private String sect;
    private int blockSize;
    private VmDisk disk;
    /**
     * Unit labels in ascending order, sector first and PB last; getDefaultUnit picks from it by
     * index 0 to 5, so the order of the adds in init must not change.
     */
    private Vector units;
    private VSizeField txtResizeTo;
    private CommonEnvironment environment;
    /**
     * Assigned only by showing, not by init.
     */
    private HashMap sessionData;

    /**
     * Initializes the wizard page.
     * @param pages pages
     * @param operations operations
     * @param sessionData     session object provided from main dialog
     * @param environment     common environment object
     */
    public void init(List pages,
                     List operations,
                     HashMap sessionData, CommonEnvironment environment) {
        
        Debug.write(this, "In init of ResizeDiskPage");
        this.environment = environment;
        // The disk is read from the sessionData passed to init, before showing has stored any
        // session map in the field.
        this.disk = ResizeDiskWizardHandler.getDisk(sessionData);

        sect = VxVmSchemaHandler.resource.getText("UNIT_SECTOR", 
                                                  this.environment.getCurrentLocaleID());
        // The block size serves as the sector unit's factor and is also passed to the size field
        // and to the current-size display.
        blockSize = VxVmLibCommon.getBlockSize(disk.getIData());
        long sectorSize = blockSize;
        unitFactor = new HashMap();
        unitFactor.put(sect, new Long(sectorSize));
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_KB", this.environment.getCurrentLocaleID()), 
                       new Long(1024L));
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_MB", this.environment.getCurrentLocaleID()), 
                       new Long(1024L * 1024L));
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_GB", this.environment.getCurrentLocaleID()), 
                       new Long(1024L * 1024L * 1024L));
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_TB", this.environment.getCurrentLocaleID()), 
                       new Long(1024L * 1024L * 1024L * 1024L));
        unitFactor.put(VxVmSchemaHandler.resource.getText("UNIT_PB", this.environment.getCurrentLocaleID()), 
                       new Long(1024L * 1024L * 1024L * 1024L * 1024L));
        
        // units was created empty by initFields in the constructor, and init appends without
        // clearing, so a second init on the same page would leave twelve entries.
        units.add(VxVmSchemaHandler.resource.getText("UNIT_SECTOR", this.environment.getCurrentLocaleID()));
        units.add(VxVmSchemaHandler.resource.getText("UNIT_KB", this.environment.getCurrentLocaleID()));
        units.add(VxVmSchemaHandler.resource.getText("UNIT_MB", this.environment.getCurrentLocaleID()));
        units.add(VxVmSchemaHandler.resource.getText("UNIT_GB", this.environment.getCurrentLocaleID()));
        units.add(VxVmSchemaHandler.resource.getText("UNIT_TB", this.environment.getCurrentLocaleID()));
        units.add(VxVmSchemaHandler.resource.getText("UNIT_PB", this.environment.getCurrentLocaleID()));

        // The size field receives the block size, a flag, the error text shown when no size is
        // given, and the unit map it converts with.
        txtResizeTo = new VSizeField(blockSize, true, VxVmSchemaHandler.resource.getText("ResizeDiskPage_NODISKSIZE_ERROR", 
                    this.environment.getCurrentLocaleID()), unitFactor);

        Debug.write(this, "Done init of ResizeDiskPage");
    }

    /** 
     * validates data entered on page.
     * @return true if no confirmation message is needed
     */
    protected boolean validateDisk() {
        
        String msg = "";
        ResizeDiskWizardHandler.getNewSizeSector(sessionData);
        boolean isForceOption = ResizeDiskWizardHandler.getForce(sessionData);

        Vector oprSubDisks;
        // chkOverlay returns an empty vector unless the new size is smaller than the current one
        // and at least one subdisk ends past it.
        if (! ((oprSubDisks = chkOverlay(disk)).size() == 0)) {
            //Overlays Preserved Subdisks

            StringBuffer buf = new StringBuffer();
            // Names are joined with the localized comma and no trailing separator, e.g. three
            // subdisks give "sd1", comma, "sd2", comma, "sd3".
            for (int i = 0; i < oprSubDisks.size(); i++) {
                buf.append(((VmSubdisk)oprSubDisks.elementAt(i)).getName());

                if (i < oprSubDisks.size() - 1) {
                    buf.append(VxVmSchemaHandler.resource.getText("COMMA", 
                                    this.environment.getCurrentLocaleID()));
                }
            }
            // Both branches use the same pattern with the subdisk list as {0} and the disk name as
            // {2}; only {1} changes, holding the force text or an empty string.
            if (isForceOption) {
                Object[] msgArgs = {
                    buf.toString(),
                    VxVmSchemaHandler.resource.getText("ResizeDiskPage_FORCE_MSG",
                                                     this.environment.getCurrentLocaleID()),
                    disk.getName()};
                msg = MessageFormat.format(VxVmSchemaHandler.resource.getText("ResizeDiskConfirmPage_PRESERVED_CONFIRM", 
                                                       this.environment.getCurrentLocaleID()), msgArgs);
            } else {
                Object[] msgArgs = {buf.toString(), "", disk.getName()};
                msg = MessageFormat.format(VxVmSchemaHandler.resource.getText("ResizeDiskConfirmPage_PRESERVED_CONFIRM", 
                                                       this.environment.getCurrentLocaleID()), msgArgs);
            }
        } else if (isForceOption) {
            // With no cut subdisks, a message is built only when force is on, using a different
            // pattern where the force text is {0} and the disk name {1}.
            Object[] msgArgs = {VxVmSchemaHandler.resource.getText("ResizeDiskPage_FORCE_MSG", 
                                                                   this.environment.getCurrentLocaleID()),
                                disk.getName()};
            msg = MessageFormat.format(VxVmSchemaHandler.resource.getText("ResizeDiskPage_CONFIRM",
                                                                          this.environment.getCurrentLocaleID()), msgArgs);
        }

        // The message is stored even when empty, so text left from an earlier pass is always
        // replaced.
        sessionData.put("RESIZEDISK_CONFMSG", msg);
        // An empty message means no confirmation is needed, which commit turns into 1; any text
        // makes commit return 0.
        if (msg.length() == 0) {
            return true;
        }

        return false;
    }

    /** 
     * Writes an html string representing the page.
     * @param out     output writer
     * @exception java.io.IOException in case of no writer error
     */
    public void toString(JspWriter out) throws java.io.IOException {
        out.write("<table border='0' width='90%'>\r\n");
        out.write("<tr></tr>\r\n");
        out.write("<tr><td height='22'>&nbsp;</td></tr>");
        out.write("<tr><td colspan='2' class='bodyText'>");

        out.write(VxVmSchemaHandler.resource.getText("ResizeDiskPage_RESIZE_DISK", 
                              this.environment.getCurrentLocaleID()));
        out.write(this.disk.getName());
        out.write("</td></tr>");

        out.write("<tr><td height='11'>&nbsp;</td></tr>");

        out.write("<tr><td colspan='2' class='bodyText'>");
        out.write(VxVmSchemaHandler.resource.getText("ResizeDiskPage_CUR_SIZE", 
                              this.environment.getCurrentLocaleID()));
        // The same publen value feeds both the displayed size and the default unit choice.
        long cursize = this.disk.getPublen();
        out.write(VNumUtil.sizeToGridDisplayUnits(cursize, 
                                                  (byte) 5, 
                                                  VNumUtil.SHORT_DISPLAY, 
                                                  3, 
                                                  this.blockSize));

        out.write("</td></tr>");
        out.write("<tr><td height='11'>&nbsp;</td></tr>");

        String defunit = getDefaultUnit(cursize, units);
        out.write("<tr><td colspan='3' class='bodyText'>");
        out.write(VxVmSchemaHandler.resource.getText("ResizeDiskPage_NEW_SIZE", 
                                  this.environment.getCurrentLocaleID()));
        // A null size means nothing has been stored yet, so the field starts blank.
        String nsize = ResizeDiskWizardHandler.getNewSize(this.sessionData);
        if (nsize == null) {
            nsize = "";
        }
        txtResizeTo.setSizeDisplay(nsize);

        // display the default unit when user comes to this page for the 1st time
        String unit = ResizeDiskWizardHandler.getUnit(this.sessionData);
        // A unit stored by an earlier setParameters takes precedence over the default computed
        // from the current size.
        if ((unit == null) || (unit.length() == 0)) {
            unit = defunit;
        }
        // The unit is applied only when it matches one of the labels exactly; an unmatched value
        // leaves the field's own unit in place.
        for (int i = 0; i < units.size(); i++) {
            String curUnit = (units.elementAt(i)).toString();
            if (curUnit.equals(unit)) {
                txtResizeTo.setSizeDisplayUnit(curUnit);
                break;
            }
        }

        out.write(txtResizeTo.toString());
        out.write("</td></tr>");
        out.write("<tr><td height='11'>&nbsp;</td></tr>");

        out.write("<tr><td colspan='2' class='bodyText'>");
        
        boolean status = ResizeDiskWizardHandler.getForce(this.sessionData);
        // The checkbox state comes from the stored force flag, so it survives moving back to this
        // page.
        if (status) {
            out.write("<input type='checkbox' name='chkForce' checked='true'>");
        } else {
            out.write("<input type='checkbox' name='chkForce'>");
        }
        out.write(VxVmSchemaHandler.resource.getText("ResizeDiskPage_FORCE",
                                                this.environment.getCurrentLocaleID()));
        out.write("</td></tr>");

        out.write("<tr><td height='11'>&nbsp;</td></tr>");
        out.write("</table>\r\n");
        // The size check script defines the function whose signature checkNext calls last.
        out.write("<SCRIPT language=\"JavaScript\">");
        out.write(txtResizeTo.getSizeCheckScript());
        out.write("</SCRIPT>");
        // IE returns true and NS returns false
        out.write("<SCRIPT language=\"JavaScript\">");
        // These globals are read by checkNext and the size check script at run time in the
        // browser.
        out.write("var isIE = navigator.appVersion.indexOf(\"MSIE\")>0;");
        out.write(JSUtility.getFilterSize(
            this.environment.getCurrentLocaleID()));
        out.write("var INVALID_CHAR_ERR_MSG = \"");
        out.write(VxVmSchemaHandler.resource.getText(
            "INVALID_CHAR_ERR_MSG", 
            this.environment.getCurrentLocaleID()));
        out.write("\";");
        out.write("</SCRIPT>");
    }

    /** 
     * Returns the signature for the javascript function that will
     * be called when the next button is pressed. */
    public String getFunctionSignatureForOnNext() {
        return "checkNext()";
    }
    
    /** 
     * Return the local JavaScript function that will be called
     * in case of the next button pressed 
     * 
     * @return  "next" button pressing function javascript
     */
    public String getScriptForOnNext() {

        StringBuffer funcScript = new StringBuffer();

	// checkNext rejects any size containing '%' with an alert and returns false before the size
	// field's own check runs; its result decides whether Next proceeds.
	funcScript.append("function checkNext() {");
	funcScript.append(" var size; ");
        funcScript.append(" size = " + txtResizeTo.getField() + ".value; ");
	funcScript.append("if (size.indexOf('%') >= 0) {");
	funcScript.append("\talert(INVALID_CHAR_ERR_MSG); ");
	funcScript.append("\treturn false; ");
	funcScript.append("}");
        // The returned value of the size field's check becomes the result of checkNext.
        funcScript.append("\treturn ( " + txtResizeTo.getSizeCheckSignature() + " )");
        funcScript.append("}");

        return funcScript.toString();
    }
    
    /** Get the default unit. */
    public String getDefaultUnit(long cursize, Vector units) {
        String defunit;
        // Thresholds are tested from largest to smallest so the first match wins; e.g. a size at
        // least NumUtil.GIGA but below NumUtil.TERA selects index 3, the GB label.
        if (cursize >= NumUtil.TERA * 1024L) {
            defunit = units.elementAt(5).toString();
        } else if (cursize >= NumUtil.TERA) {
            defunit = units.elementAt(4).toString();
        } else if (cursize >= NumUtil.GIGA) {
            defunit = units.elementAt(3).toString();
        } else if (cursize >= NumUtil.MEGA) {
            defunit = units.elementAt(2).toString();
        } else if (cursize >= NumUtil.KILO) {
            defunit = units.elementAt(1).toString();
        } else {
            // Sizes below NumUtil.KILO, including zero, fall back to the sector label.
            defunit = units.elementAt(0).toString();
        }
        return defunit;
    }
    
    /** 
     * Returns the unique pageID.
     * @return      page id
     */
    public String getPageId() {
        return PAGE_ID;
    }

    /** 
     * Returns the page's description.
     * @return      this page caption
     */
    public String getDescription() {
        return VxVmSchemaHandler.resource.getText("ResizeDiskPage_DESCR", 
                                             this.environment.getCurrentLocaleID());
    }
    

    /** 
     * This method is called when the page is about to be shown.
     * Stores the session data.
     * @param sessionData     session object provided from main dialog
     */
    public void showing(HashMap sessionData) {
        this.sessionData = sessionData;
    }

    /** 
     * Commit any work on the page.
     * @return 1 if the data is valid, 0 otherwise
     * @param submittedPageID   pageID is submitted from the wizard
     */
    public int commit(String submittedPageID) {
        // A return of 0 happens whenever validateDisk stored a non-empty confirmation message, not
        // only on invalid input.
        if (!validateDisk()) {
            return 0;
        } else {
            return 1;
        }
    }
    
    /** 
     * Gets session data.
     * @return session data
     */
    public HashMap getSessionData() {
        return this.sessionData;
    }
    
    /** 
     * Gets page title.
     * @return page title
     */
    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("ResizeDiskPage_TITLE",
                                                  this.environment.getCurrentLocaleID());
    }
    
    /**
     * The inherited method that identifies operation
     * button that will be shown on the page.
     * @return status field flags
     */
    public long getButtonStatus(String id) {        
        
        // Only the Finish and Previous ids get 4; every other id, including Next, gets 1.
        if (id.equals("FinishButton") || 
            id.equals("PreviousButton")) {
            return 4;
        } else {
            return 1L;
        }
    }

    /**
     * Collects the subdisks that would reach past the new size, only when the new size is smaller
     * than publen; e.g. with a new size of 1000, a subdisk at offset 900 of size 200 ends at 1100
     * and is collected, while one at offset 0 of size 1000 ends exactly at 1000 and is not.
     */
    private final Vector chkOverlay(VmDisk objDisk) {
        Vector oprSubDisks = new Vector();
        long cursize = objDisk.getPublen();
        long newSize = ResizeDiskWizardHandler.getNewSizeSector(sessionData);
        // When the new size equals or exceeds the current size the loop is skipped and the vector
        // stays empty.
        if (cursize > newSize) {
            long firstEndOffSet = 0;
            long secondStartOffSet = 0;
            long secondEndOffSet = 0;

            Vector subDisks = objDisk.getSubdisks();
            for (int i = 0; i < subDisks.size(); i++) {
                VmSubdisk subdisk = (VmSubdisk)subDisks.elementAt(i);
                long startOffset = subdisk.getOffset();
                long endOffset = startOffset + subdisk.getSize();
                if (endOffset > newSize)
                    oprSubDisks.addElement(subdisk);
            }
        }
        return oprSubDisks;
    }

    /** 
     * Returns help topic of the page. 
     * @return online help topic
     */
    public String onHelp() {
        return "ResizeDiskPage";
    }

    /**
     * Runs from the constructor so units exists before init appends to it.
     */
    private final void initFields() {
        sect = "";
        units = new Vector();
    }

    /**
    * Constructor.
    */
    public ResizeDiskPage() {
        initFields();
    }

    /**
     * Reads the force option and the new size from the request and saves them to the session.
     * @param requestParams client request parameters
     */
    
    public void setParameters(Map requestParams) {
        Debug.write(this, "setParameters of ResizeDiskPage");

        // Browsers omit unchecked checkboxes from the request, so a missing chkForce key leaves
        // the flag false.
        boolean isForce = false;
        Set keys = requestParams.keySet();
        for (Iterator iter = keys.iterator(); iter.hasNext(); ) {
            String key = (String)iter.next();

            String[] values = (String[])requestParams.get(key);

            if(key.equals("chkForce")) {
                // Only the first value of chkForce is checked, and only the exact string "on" sets
                // the flag.
                if(values[0].equals("on")) {
                    isForce = true;
                } else {
                    isForce = false;
                } 
            }
        }
        // The force flag is written on every submit, overwriting any earlier value.
        sessionData.put("RESIZEDISK_FORCE", new Boolean(isForce));

        try {
            // If parsing throws NumberFormatException it is ignored, and the session keys not yet
            // written at that point keep their previous values.
            txtResizeTo.setParameters(requestParams);

            String disUnit = txtResizeTo.getSizeDisplayUnit();
            // The unit is stored even when no size was entered, so toString shows it on return.
            sessionData.put("RESIZEDISK_UNIT", disUnit);
            String newSize = txtResizeTo.getSizeDisplay();
            // An empty size leaves both stored size keys untouched from an earlier submit.
            if(newSize.length() > 0) {
                sessionData.put("RESIZEDISK_NEW_SIZE", newSize);
                // The sector count is derived by the size field from the entered value and the
                // selected unit's factor, stored alongside the display text.
                sessionData.put("RESIZEDISK_NEW_SIZE_SECTOR", new Long(txtResizeTo.getSize()));
            }
        } catch (java.lang.NumberFormatException e) {
        }
    }
}
