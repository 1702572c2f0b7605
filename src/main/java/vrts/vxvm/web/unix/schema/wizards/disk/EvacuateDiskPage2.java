/*
 * Lists every disk of the disk group except the one being evacuated as checkboxes, and turns the
 * ticked names posted back into VmDisk objects stored under NEW_DISKS in the session map. init
 * takes the group and the selected disk from the config data under DISKGROUP and SEL_DISK.
 * toString rebuilds the name-to-disk map on each render, and setParameters resolves posted names
 * through that map, so a render must come before the post is read. commit passes only when
 * NEW_DISKS holds at least one disk.
 */
package vrts.vxvm.web.unix.schema.wizards.disk;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;

import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.vxvm.util.objects2.VmDisk;
import vrts.vxvm.util.objects2.VmDiskGroup;

/**
* Lets the user select the disks to evacuate to.  Commit succeeds only
* when at least one disk is selected.
*/
public class EvacuateDiskPage2 extends HTMLWizardPage {
    public static String PAGE_ID = "EvacuateDiskPage2";
    private CommonEnvironment environment;
    private HashMap configData;
    private HashMap sessionData;
    private VmDiskGroup diskgroup;
    /**
     * Maps disk name to VmDisk for the disks shown in the last render; null until toString first
     * runs.
     */
    private Hashtable diskHash;
    private VmDisk selectedDisk;

    /**
     * This can be used to initialize data structures as well for other initializations
     */
    public void init(List valids, List msgs, HashMap configData, CommonEnvironment enc)
    {

        this.environment = enc;

        this.configData = configData;
        // Both lookups are cast without checks, so the config data must hold a VmDiskGroup and a
        // VmDisk under these keys.
        diskgroup = (VmDiskGroup)this.configData.get("DISKGROUP");
        selectedDisk = (VmDisk)this.configData.get("SEL_DISK");

    }


    /**
    * @param parameters the input data
    */
    public void setParameters(Map parameters)
    {
        Debug.write(this,"setParameters Map - page2");
                // A new vector is built on each call and replaces NEW_DISKS, so a box left
                // unticked (no c_disks key posted) drops out of the earlier selection.
                Vector diskListChecked = new Vector();

        Set keySet = parameters.keySet();
        Iterator iterator = keySet.iterator();
        while (iterator.hasNext()) {
            String key = (String)iterator.next();

            if(key.startsWith("c_disks")) {

                // One c_disks key carries all ticked boxes as a String array; ticking disk02 and
                // disk03 gives {"disk02","disk03"}, and each is looked up in diskHash and appended
                // in that order.
                String[] disk = (String[])parameters.get(key);
                                VmDisk mark_disk=null;
                                Object nodemap=null;
                                String disk_name=null;
                                for(int i=0;i<disk.length;i++){
                                        disk_name = disk[i].toString();
                                        mark_disk = (VmDisk)diskHash.get(disk_name);
                                        diskListChecked.add(mark_disk);
                                }
                        }
                }
                // Runs even when no box is ticked, storing an empty vector so that commit then
                // returns -1.
                sessionData.put("NEW_DISKS", diskListChecked);


        }


    public void showing(HashMap session)
    {
        // The same map later gets NEW_DISKS from setParameters and is returned by getSessionData.
        sessionData = session;


        }

    public HashMap getSessionData()
    {
            return sessionData;
    }

        public void toString(JspWriter out) {
                try{
            Vector listDisks = diskgroup.getAllDisks();

            VmDisk disk = null;
            String name=null;
                        String checked="";
            Vector newdisks =null;
            // The earlier selection, if any, decides which boxes are pre-ticked; contains compares
            // the VmDisk objects with equals.
            if(sessionData.get("NEW_DISKS")!=null)
                newdisks = (Vector)sessionData.get("NEW_DISKS");


        out.write("<table border='0' width=\"86%\">\r\n");

        out.write("<tr><td class=bodyTextBold width=\"40%\" height=22>");

                out.write(vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("EvacuateDisk_Page2_Heading", environment.getCurrentLocaleID()));

        out.write("</td></tr>");


                        out.write("<tr><td class=bodyText>");
                        out.write("<div id='Layer1' style='position:relative; width:322px; height:120px; z-index:1; overflow:scroll;'>");
                        out.write("<table width='100%' border=1 cellspacing=0 cellpadding=2 class=leftPane><tbody>");

                        Object node=null;
                        Object nd=null;

                        // Rebuilt from scratch so it matches exactly the rows written below.
                        diskHash = new Hashtable();
         for(int ii=0;ii < listDisks.size(); ii++){
            disk = (VmDisk)listDisks.elementAt(ii);

            name = disk.getName();

            // Compared by name, so the source disk is neither shown nor selectable as a target.
            if(!name.equals(selectedDisk.getName()))
            {
                diskHash.put(name, disk);
                if(newdisks!=null && newdisks.contains(disk)){
                    checked="checked";
                    }
                else
                    checked="";

                    out.write("<tr>");
                    out.write("<td colspan='2' class='bodyText'>");

                out.write("<input type='checkbox' name='c_disks' value='"+name+"' "+checked+"/>"+name);
                out.write("</td>");
                out.write("<td colspan='2' class='bodyText'>");
                out.write(disk.getDmname()+"<br/>");
                out.write("</td>");
                out.write("</tr>");
            }
         }
         out.write("</table></div></td></tr>");



        out.write("</table>\r\n");
            }
            catch(Exception e){
                    // Any failure while reading disks or writing is only logged, and the HTML ends
                    // wherever writing stopped.
                    Debug.write(this,"Exception in toString of EvacuateDiskPage2"+ e.getMessage());
            }

        }

    public String getPageId(){
        return PAGE_ID;

    }

    public String getDescription() {
        return vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("EvacuateDisk_Page2_Desc", environment.getCurrentLocaleID());
    }

    public String getTitle() {
        return vrts.vxvm.web.unix.schema.VxVmSchemaHandler.resource.getText("EvacuateDisk_Title", environment.getCurrentLocaleID());
    }

    public int commit(String action)
    {
            Vector newdisks = (Vector)sessionData.get("NEW_DISKS");
        // A missing NEW_DISKS entry and an empty one both give -1.
        if(newdisks!=null && newdisks.size()!=0)
            return 0;
        else
            return -1;
    }

    public long getButtonStatus(String buttonName)
    {
            // Next, Previous, Cancel and Help get 1; any other button, such as Finish, gets 4.
            if(buttonName.equals("NextButton"))
                                return 1L;
            if(buttonName.equals("PreviousButton"))
                                return 1L;
		    if(buttonName.equals("CancelButton"))
                                return 1L;
		    if(buttonName.equals("HelpButton"))
                                return 1L;
		    else
                                return 4;
    }

    public String onHelp() {
        return "EvacuateDiskPage2";
    }

        /**
    * initializes fields when a constructor is called
    */
   private final void initFields()
   {
        configData = null;
        sessionData  = null;
        diskgroup = null;
        diskHash= null;
        selectedDisk = null;
   }

    public EvacuateDiskPage2() {
        super();
        this.initFields();
    }

}
