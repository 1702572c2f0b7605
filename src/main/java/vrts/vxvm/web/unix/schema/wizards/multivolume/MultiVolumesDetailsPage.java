/*
 * Serves a wizard page that builds, lists and prunes a batch of volumes kept in a shared session
 * map. When showing runs with no pending event, it generates a numbered batch of volumes and
 * appends it to VolumesList or AllocatorVolumesList, recording each name in VolumeNames. Allocator
 * disk groups build from a VolumeCreationData template; other disk groups build from an attribute
 * map. toString renders both lists as one selectable table with Add, Edit, Remove and Remove All
 * buttons that post their id as HIDDENACTION. setParameters applies that post to the lists, and
 * commit maps the event to a numeric result. showing must run before the other methods, because it
 * is what sets the session map.
 */
package vrts.vxvm.web.unix.schema.wizards.multivolume;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import vrts.mgmt.shared.table.TableModelImpl;
import vrts.mgmt.shared.table.VxJSTable;
import vrts.ob.ci.utils.Debug;
import vrts.ob.common.utils.CommonEnvironment;
import vrts.ob.web.operation.wizard.HTMLWizardPage;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.web.unix.schema.VxVmSchemaHandler;
import vrts.web.widgets.table.SelectionTable;

public class MultiVolumesDetailsPage extends HTMLWizardPage {

    /**
     * Identifier returned by getPageId; onHelp returns the same text as a separate literal, so
     * changing one does not change the other.
     */
    public static String PAGE_ID = "MultiVolumesDetailsPage";
    private CommonEnvironment environment;
    /**
     * Shared wizard session map; it stays null until showing assigns it, so setParameters,
     * toString and commit need showing to have run first.
     */
    private HashMap sessionData;  
    private SelectionTable table;
    private PageContext m_pageContext;
    /**
     * Template for allocator volumes; it is set only on the allocator path of showing.
     */
    private VolumeCreationData volumeData;   
    private VmDiskGroup diskGroup; 
    /**
     * Read from the session by showing; createVolumes unboxes every entry it reads, so a missing
     * key there throws NullPointerException.
     */
    private HashMap attrHashMap;
    /**
     * Set by commit; while it is non-null, showing skips generating a new batch of volumes.
     */
    private String event; // Current Event

	/**
     * Initializes the page
     *
     * @param args List of arguments
     * @param keys List of KeyStrings
     * @param hashMap the HashMap
     * @param environment CommonEnvironment
     */
    public void init(List args, List keys, HashMap hashMap, CommonEnvironment environment) {
        // Only the environment is kept; it supplies the locale for every resource text lookup on
        // this page, while the lists and map arguments are not read.
        this.environment = environment;        
    }    
	
	/**
     * Used to set the PageContext for this page	 
     *
     * @param pageContext the pageContext
     */
    public void setPageContext(PageContext pageContext) {
        // Used by toString when it builds the script table.
        this.m_pageContext = pageContext;
    }
	
	/**
	 * Applies a posted form whose keys are parameter names and whose values are cast to String
	 * arrays. The button id in HIDDENACTION picks one of three actions; with no recognised action,
	 * only the selection reset below takes effect.
	 */
	public void setParameters(Map pageContext)
    {
        String hiddenAction = null;
        String selectedOp[] = null;        
        // If the table name set in toString changes, selections stop arriving here.
        String SELECTED_ATTRIBUTE = "VOLUMESTABLE_sel";//Javascript Table name + "_sel";       

        // Clearing first means only an Edit post can leave a name here.
        sessionData.put("SelectedVolume", null);              
        
        // One pass collects both the table selection and the action, in whatever order the keys
        // come.
        Iterator itr = pageContext.keySet().iterator();
        for(; itr.hasNext();) {                                                              
                          
            String paramName = (String)itr.next();
            
            String paramValues[] = (String[])pageContext.get(paramName);            
     
            // Each selected value is the volume name held in the table's hidden object column.
            if(paramName.equals(SELECTED_ATTRIBUTE))              
                selectedOp = paramValues;
            if(paramName.equals("HIDDENACTION"))
                hiddenAction = paramValues[0];
        }       

        // Edit uses only the first selected row; the name is stored as a String, and commit later
        // swaps it for the matching volume object.
        if(hiddenAction != null && hiddenAction.equals("Edit") && selectedOp != null && selectedOp.length > 0)
             sessionData.put("SelectedVolume", selectedOp[0]);

        // Each list is rebuilt without the selected names and put back, while empty or absent
        // lists are left alone. With vol_2 selected and lists holding vol_1, vol_2 and vol_3, all
        // three keys end up with vol_1 and vol_3.
        if(hiddenAction != null && hiddenAction.equals("Remove") && selectedOp != null)
        {
             List volList = (List)sessionData.get("VolumesList");

             if(volList != null && volList.size() > 0)                            
                 sessionData.put("VolumesList", removeVolumeFromList(volList, selectedOp));
                          
             List allocList = (List)sessionData.get("AllocatorVolumesList");

             if(allocList != null && allocList.size() > 0)                            
                 sessionData.put("AllocatorVolumesList", removeVolumeFromList(allocList, selectedOp));

             // Passing it with static type Vector selects the overload that handles plain name
             // Strings; the List overload would throw on String entries.
             Vector volNames = (Vector)sessionData.get("VolumeNames");

             if(volNames != null && volNames.size() > 0)
                 sessionData.put("VolumeNames", removeVolumeFromList(volNames, selectedOp));                                           
        } 
        
        // Remove All needs no selection and replaces all three lists with new empty ones.
        if(hiddenAction != null && hiddenAction.equals("RemoveAll"))
        {
            sessionData.put("VolumesList", new ArrayList(0));
            sessionData.put("AllocatorVolumesList", new ArrayList(0));
            sessionData.put("VolumeNames", new Vector());
        }
    }    
    
    /**
     * Keeps, in order, the names that were not selected. Selected names are trimmed before
     * comparison but stored names are not, so a stored name with surrounding spaces never matches.
     */
    private final Vector removeVolumeFromList(Vector volumes, String selVolumes[])
    {
         Vector newList = new Vector();
         
         String volName = "";

         for(Iterator itr = volumes.iterator(); itr.hasNext();)
         {
               volName = (String)itr.next();

               boolean found = false;

               // The scan continues after a match, and any equal selected entry drops the name, so
               // duplicate selections are harmless.
               for (int count = 0; count < selVolumes.length; count++)
                   if(volName.equals(selVolumes[count].trim()))
                       found = true;

               if(!found)
                   CreateMultiVolumeWizardHandler.addVolumeNameInVector(volName, newList);
         }

         return newList;
    }
    
    /**
     * Works on a list that may mix Volume and VolumeCreationData entries, returning a new
     * ArrayList of the same unselected objects in their original order.
     */
    private final List removeVolumeFromList(List volumes, String selVolumes[])
    {
         ArrayList newList = new ArrayList();

         for(Iterator itr = volumes.iterator(); itr.hasNext();)
         {
               boolean found = false;

               String volName = "";

               Object obj = itr.next();

               // The Volume cast is tried first, and a ClassCastException sends the entry down the
               // VolumeCreationData path; an entry of any other type makes the second cast throw
               // out of this method.
               try
               {
                   volName = ((Volume)obj).getName();
                   Debug.write(this, "Volume Name from list :" + volName);
               }
               catch(ClassCastException cce)
               {
                   volName = ((VolumeCreationData)obj).getVolumeName();
               }
                                                
               for (int count = 0; count < selVolumes.length; count++)
                    if(volName.equals(selVolumes[count].trim()))
                         found = true;             

               if(!found)
                  newList.add(obj);               
         }

         return newList;
    }
    
    /**
     * This method is used to render the page
     *
     * @param text the writer to render to
     */
    public void toString(JspWriter text) throws IOException {   
        // Regular volumes are rendered first and allocator volumes after them, in one table whose
        // headings are looked up in the current locale on each call.
        String columnNames[] = {    VxVmSchemaHandler.resource.getText("MultiVolWizardDetailsPage_NAME", environment.getCurrentLocaleID()),
                                    VxVmSchemaHandler.resource.getText("MultiVolWizardDetailsPage_SIZE", environment.getCurrentLocaleID()),
                                    VxVmSchemaHandler.resource.getText("MultiVolWizardDetailsPage_COMMENT", environment.getCurrentLocaleID()),
                                    VxVmSchemaHandler.resource.getText("MultiVolWizardDetailsPage_FS", environment.getCurrentLocaleID()) };       
        
        ArrayList rowData = new ArrayList();        

        List volList = (List)sessionData.get("VolumesList");        

        if(volList != null && volList.size() > 0)
        {
            ArrayList tempData = null;

            for(Iterator itr = volList.iterator(); itr.hasNext();)
            {
                Volume vol = (Volume)itr.next();

                tempData = new ArrayList();
                // Each row holds four visible cells plus the name again as a fifth entry;
                // setObjectCol(columnNames.length) points at index 4, and that value is what a
                // selection posts back.
                tempData.add(vol.getName());
                // The size cell is the number followed by the unit; 10 with unit GB gives "10 GB".
                tempData.add("" + vol.getSize() + " " + vol.getSizeUnit());
                tempData.add(vol.getComment());
                // Regular volumes show a localized Yes or No for file-system configuration.
                if(vol.isFSConfigured())
                    tempData.add(VxVmSchemaHandler.resource.getText("MultiVolWizardDetailsPage_YES", environment.getCurrentLocaleID()));
                else
                    tempData.add(VxVmSchemaHandler.resource.getText("MultiVolWizardDetailsPage_NO", environment.getCurrentLocaleID()));
                tempData.add(vol.getName());

                rowData.add(tempData);
            }
        }
        
        List allocVolList = (List)sessionData.get("AllocatorVolumesList");        

        if(allocVolList != null && allocVolList.size() > 0)
        {
            ArrayList allocTempData = null;

            for(Iterator itr = allocVolList.iterator(); itr.hasNext();)
            {
                VolumeCreationData volCreationData = (VolumeCreationData)itr.next();

                allocTempData = new ArrayList();
                
                allocTempData.add(volCreationData.getVolumeName());
                // Shows the size string that createAllocVolumes copied from the template onto each
                // generated volume.
                allocTempData.add(volCreationData.getVolumeSizeString());
                allocTempData.add(volCreationData.getVolumeDescription());
                // Allocator rows always show the fixed text "No" in the file-system column.
                allocTempData.add("No");
                allocTempData.add(volCreationData.getVolumeName());

                rowData.add(allocTempData);
            }
        }
                                                
        // Model name, JavaScript name and table id are all VOLUMESTABLE, and setParameters relies
        // on that name for the selection parameter.
        TableModelImpl tableModel = new TableModelImpl("VOLUMESTABLE", columnNames, rowData);
        tableModel.setObjectCol(columnNames.length);
        tableModel.setTableTitle(VxVmSchemaHandler.resource.getText("MultiVolWizardDetailsPage_VolTableTitle", environment.getCurrentLocaleID()));
	    tableModel.setTableJsName("VOLUMESTABLE");				
	    tableModel.rowsAreSelectable(true);
	    tableModel.showEdit(false);				
	    tableModel.showSave(false);
	    tableModel.showPrint(false);		
	    tableModel.setTableHeight(120);
        tableModel.autoSize(false);
        tableModel.doInitialSort(false);
        tableModel.setBgColor("#00001");
        boolean sortedColumn[] = new boolean[2];
        tableModel.setSortedColumns(sortedColumn);
        tableModel.setTableId("VOLUMESTABLE"); 
        
        // A new local table is built on each render.
        VxJSTable table = new VxJSTable(tableModel, m_pageContext);

        text.write("<table width='100%' border='0' align='center' cellpadding='0' cellspacing='0'>\r\n");
        text.write("<tr><td>");
        table.printTable();
        text.write("</td></tr>");
        text.write("</table>\r\n");

        text.write("<p id='para2'><table width='100%' border='0' align='center'>");
        text.write("<tr>");
        // Each button passes its own id (Add, Edit, Remove or RemoveAll) as the action value, and
        // these are exactly the strings that setParameters and commit compare against.
        text.write("<td><input type = 'button' name='cmdAdd' style='width:100' id='Add' value = \"" + VxVmSchemaHandler.resource.getText("MultiVolWizardDetailsPage_ADD", environment.getCurrentLocaleID()) + "\" onclick ='submitForm(this.form,this.form.cmdAdd.id,false)'></td>");
        text.write("<td><input type = 'button' name='cmdEdit' style='width:100' id='Edit' value = \"" + VxVmSchemaHandler.resource.getText("MultiVolWizardDetailsPage_EDIT", environment.getCurrentLocaleID()) + "\" onclick ='submitForm(this.form,this.form.cmdEdit.id,false)'></td>");
        text.write("<td><input type = 'button' name='cmdRemove' style='width:100' id='Remove' value = \"" + VxVmSchemaHandler.resource.getText("MultiVolWizardDetailsPage_REMOVE", environment.getCurrentLocaleID()) + "\" onclick = 'submitForm(this.form,this.form.cmdRemove.id,false)'></td>");
        text.write("<td><input type = 'button' name='cmdRemoveAll' style='width:100' id='RemoveAll' value = \"" + VxVmSchemaHandler.resource.getText("MultiVolWizardDetailsPage_REMOVEALL", environment.getCurrentLocaleID()) + "\" onclick = 'submitForm(this.form,this.form.cmdRemoveAll.id,false)'></td>");
        text.write("</tr>");
        text.write("</table></p>");

        // Emits submitForm, which appends a hidden HIDDENACTION input carrying the button id and
        // then submits the form.
        text.write("<SCRIPT language=\"JavaScript\">");
        text.write("function submitForm (form, fieldValue, showAnimation){ ");
		text.write("\t\tif (document.getElementById){");
        text.write("\t\t\tvar input = document.createElement('INPUT');");
        // The input's type, name and value are set in one of two ways, chosen by whether
        // document.all exists.
        text.write("\t\t\tif (document.all)");
        text.write("\t\t\t{ \t\t// for IE");
        text.write("\t\t \t\tinput.type = 'hidden';");
        text.write("\t\t \t\tinput.name = 'HIDDENACTION';");
 		text.write("\t\t\t\tinput.value = fieldValue;");
        text.write("\t\t\t}");
        text.write("\t\t\telse if (document.getElementById)");
        text.write("\t\t\t{ // for NN6");
        text.write("\t\t\t\tinput.setAttribute('type', 'hidden');");
        text.write(" \t\t\tinput.setAttribute('name', 'HIDDENACTION');");
        text.write(" \t\t\tinput.setAttribute('value', fieldValue);");
        text.write("\t\t\t}");
        text.write("\t\t\tform.appendChild(input);");
        text.write("\t\t}");
        // The buttons above pass false, so this branch runs only for callers that pass the string
        // 'yes'.
        text.write("\t\tif(showAnimation == 'yes')");
        text.write("\t\t{");
        text.write("\t\t\tshowWait();");
        text.write("\t\t}");
        text.write("\t\tform.submit();");
		text.write("}");
		text.write("</SCRIPT>");        
    }
    
	
	/**
     * Returns the page ID
     *
	 */
    public String getPageId() {
        return PAGE_ID;
    }

	/**
     * Returns the description of this page
     *
	 */
    public String getDescription() {
        // Localized on each call with the environment from init, so init must have run.
        return VxVmSchemaHandler.resource.getText("MultiVolWizardDetailsPageDescr", environment.getCurrentLocaleID());

    }

	/**
     * Callback method. Executed just before the page is displayed
     *
     * @param hash sessionData
     */
    public void showing(HashMap hash) {
        super.showing(this.sessionData);
        
        // From here on, every session read uses the map that was just passed in.
        this.sessionData = hash;
       
        // The disk group must be present, because its name is logged right away and a missing
        // entry throws NullPointerException.
        diskGroup = (VmDiskGroup)sessionData.get("CreateVol_DISKGROUP");
        Debug.write(this, "DG here :" + diskGroup.getName());
        
        attrHashMap = (HashMap)sessionData.get("MultiVolumeAttributes");
        
        // Generation runs only while no event is pending. commit leaves the event set for Edit,
        // Remove and Remove All, so a showing after those adds no batch, while Add clears it so
        // the next showing appends one.
        if(event == null) //Clicking on Back or Next
        {
            Vector volumeNames = null;
            
            volumeNames = (Vector)sessionData.get("VolumeNames");

            if(diskGroup.isAllocatorDiskGroup()){        
                Debug.write(this, "DG here ALLOC");                                         
                List allocVolumes = (List)sessionData.get("AllocatorVolumesList");
                
                this.volumeData = (VolumeCreationData)sessionData.get("VolumeCreationData");
                
                createAllocVolumes(allocVolumes, volumeNames);
            }
            else
            {
                Debug.write(this, "DG here ");

                createVolumes((List)sessionData.get("VolumesList"), volumeNames); 
            }
        }

        Debug.write(this, "List of Names ---------------------------:" + (Vector)sessionData.get("VolumeNames"));

        // The attribute map is consumed: it is cleared after each showing, so a later generation
        // for a non-allocator group needs it put into the session again.
        sessionData.put("MultiVolumeAttributes", null);
    }      
    
    /**
     * Appends noOfVol entries to the given lists, creating them when absent, so a second run adds
     * to the batch from the first. Each entry copies the template's layout, storage and rule
     * settings and differs only by name.
     */
    private final void createAllocVolumes(List volumes, List volumeNames)
    {
        Debug.write(this, "DG here ALLOC CREATE VOLS");
        
        int startFrom = volumeData.getVolumeStartFrom();
        String preFix = volumeData.getVolumeName();
        int noOfVol = volumeData.getNoOfVolumes();
        long volSize = volumeData.getVolumeSize();
        String comment = volumeData.getVolumeDescription();
        String sizeUnit = volumeData.getSizeUnit();

        Debug.write(this, "VALs - " + startFrom + "    " +  preFix + "  " + noOfVol + "   " + volSize + "    " + comment + "    " + sizeUnit);

        if(volumes == null)
        	volumes = new ArrayList(noOfVol);

        if(volumeNames == null)
            volumeNames = new Vector();

        Debug.write(this, "List of Names ALLOC:" + volumeNames);

        for(int count = 0, volStartFrom = startFrom; count < noOfVol; count++)
        {
            // Names are the prefix, an underscore and a counter starting at startFrom; prefix
            // data, start 5 and three volumes give data_5, data_6 and data_7. Nothing checks for
            // names already in the lists.
            String volumeName = preFix + '_' + volStartFrom++;

            Debug.write(this, "Name " + volumeName);

            volumeNames.add(volumeName);

            VolumeCreationData volData = new VolumeCreationData(volSize, volumeData.getNumColumns(), volumeData.getNumMirrors(), 
                                                        volumeData.getStripeWidth(), volumeName, comment, diskGroup.getName(),
                                                        volumeData.getStoragePoolName(), volumeData.getCapabilityList(), volumeData.getRuleModel(),
                                                        volumeData.getUserTemplateName(), volumeData.getTemplateList(), volumeData.getStorageList(), 
                                                        volumeData.getVolumePlexes(), volumeData.getCapabilityModel());
            // Each copy also takes the template's unit and size string, which toString shows in
            // the size column.
            volData.setSizeUnit(sizeUnit);
            volData.setVolumeSizeString(volumeData.getVolumeSizeString());
            volumes.add(volData);
        }
        
        Debug.write(this, "43578345");

        // The template is tagged with the disk group name and written back under the same key.
        volumeData.setDiskGroupName(diskGroup.getName());

        sessionData.put("VolumeCreationData", volumeData);

        Debug.write(this, "43578345");

	    // Putting the lists back also stores any lists that were newly created above.
	    sessionData.put("AllocatorVolumesList", volumes);
        
        Debug.write(this, "43578345");

        sessionData.put("VolumeNames", volumeNames);

        Debug.write(this, "43578345");
    }
    
    /**
     * Uses the same naming scheme as createAllocVolumes but builds Volume objects from the
     * attribute map. Most values are read and unboxed once before the loop, so a missing entry
     * fails before any volume is added.
     */
    private final void createVolumes(List volumes, List volumeNames)
    {
        Debug.write(this, "DG here CREATE VOLS");

        long initBytes = 0;

        String preFix = (String)attrHashMap.get("VolumePrefix");
        String comment = (String)attrHashMap.get("VolumeComment"); 
        // These casts fix the expected entry types: Integer for layout, counts and stripe
        // settings, Long for sizes, Boolean for flags, and String for prefix, comment and unit.
        int layout = ((Integer)attrHashMap.get("VolumeLayout")).intValue();  
        int noOfVol = ((Integer)attrHashMap.get("NoOfVolumes")).intValue();
        int startFrom = ((Integer)attrHashMap.get("StartFrom")).intValue();
        long volSize = ((Long)attrHashMap.get("VolumeSize")).longValue();

        // Each option comes as a pair of an enabled flag and a value, and both are copied onto
        // every volume.
        boolean enaMirrored = ((Boolean)attrHashMap.get("CreateMultiVol_EnaMirrored")).booleanValue();
        boolean mirrored = ((Boolean)attrHashMap.get("CreateMultiVol_Mirrored")).booleanValue();
        boolean enaLogging = ((Boolean)attrHashMap.get("CreateMultiVol_EnaLogging")).booleanValue();
        boolean logging = ((Boolean)attrHashMap.get("CreateMultiVol_Logging")).booleanValue();
        boolean enaNoLayer = ((Boolean)attrHashMap.get("CreateMultiVol_EnaNoLayer")).booleanValue();
        boolean noLayer = ((Boolean)attrHashMap.get("CreateMultiVol_NoLayer")).booleanValue();
        boolean enaFastResync = ((Boolean)attrHashMap.get("CreateMultiVol_EnaFastResync")).booleanValue();
        boolean fastResync = ((Boolean)attrHashMap.get("CreateMultiVol_FastResync")).booleanValue();
        boolean enaInitZero = ((Boolean)attrHashMap.get("CreateMultiVol_EnaInitZero")).booleanValue();
        boolean initZero = ((Boolean)attrHashMap.get("CreateMultiVol_InitZero")).booleanValue(); 
        String unit = (String)attrHashMap.get("CreateMultiVol_Unit");
        int selColumns = ((Integer)attrHashMap.get("CreateMultiVol_SelColumns")).intValue();
        int stripUSize = ((Integer)attrHashMap.get("CreateMultiVol_StripeUSize")).intValue();
        int mirrors = ((Integer)attrHashMap.get("CreateMultiVol_Mirrors")).intValue();


        if(volumes == null)
        	volumes = new ArrayList(noOfVol);

        if(volumeNames == null)
            volumeNames = new Vector();

        int volStartFrom = startFrom;

        Debug.write(this, "List of Names :" + volumeNames);

        for(int count = 0; count < noOfVol; count++)
        {
            Volume volume = new Volume(diskGroup);

            String volumeName = preFix + '_' + volStartFrom++;
            
            volumeNames.add(volumeName);

            volume.setName(volumeName);            
            volume.setComment(comment);
            volume.setSize(volSize);
            String displaySize = "" + volSize + " " + unit;
            volume.setSizeUnit(unit);
            volume.setLayout(layout);
            volume.setColumns(selColumns);
            volume.setStripeSize(stripUSize);

            volume.setIsEnaMirrored(enaMirrored);
            volume.setIsMirrored(mirrored);
            volume.setIsEnableLogging(enaLogging);
            volume.setEnableLogging(logging);
            volume.setIsEnaNoLayered(enaNoLayer);
            volume.setNoLayered(noLayer);
            volume.setIsEnableFastResync(enaFastResync);
            volume.setFastResync(fastResync);
            volume.setIsInitializeToZero(enaInitZero);
            volume.setInitializeToZero(initZero);
            // The mirror count is applied only when mirroring is selected.
            if(mirrored)
                volume.setMirrors(mirrors);
            // Byte and sector sizes are read from the map on every pass, so they must be present
            // too, and every volume gets the same values.
            volume.setSizeInBytes(((Long)attrHashMap.get("VolSizeInBytes")).longValue());
            volume.setSizeInSectors(((Long)attrHashMap.get("VolSizeInSectors")).longValue());

            volume.setDiskGroup(diskGroup);

            volumes.add(volume);
        }

        // Written back even when the lists came from the session, which also stores any lists
        // created above.
        sessionData.put("VolumesList", volumes);

        sessionData.put("VolumeNames", volumeNames);
    }    
    
    /**
     * Callback method. Executed just before leaving this page.
     *
     * @param event String
     * @return int depending on what button was pushed
     */
    public int commit(String event) {
        // The event is kept so that showing can tell a button post from Back or Next.
        this.event = event;

        if(event.equals("Add"))
        {            
            // Add clears the event so that the next showing generates a new batch from fresh
            // attributes.
            this.event = null;   
            return 7;
        }

        if(event.equals("Edit"))
        {            
            // Holds the name String that setParameters stored, or null; on a match it is replaced
            // by the volume object itself.
            String selectedVol = (String)sessionData.get("SelectedVolume");
            
            if(selectedVol != null)
            {
                // Regular volumes are searched first, and the first name match stores the Volume
                // and returns 3.
                List volumeslist = (List)sessionData.get("VolumesList");

                if(volumeslist != null)
                {
                    for(Iterator itr = volumeslist.iterator(); itr.hasNext();)
                    {
                        Volume vol = (Volume)itr.next();

                        if(vol.getName().equals(selectedVol))
                        {   
                            sessionData.put("SelectedVolume", vol);
                            
                            Debug.write(this,"VOLUME_ATTRIBUTES_PAGE");

                            return 3;
                        }
                    }
                }

                // Not a regular volume: look it up among the allocator volumes
                List allocatorVolumeslist = (List)sessionData.get("AllocatorVolumesList");
            
                // An allocator match stores the VolumeCreationData and returns 2; with no match or
                // no selection, SelectedVolume keeps its name or null and 6 is returned.
                if(allocatorVolumeslist != null)
                {                        
                    for(Iterator itr = allocatorVolumeslist.iterator(); itr.hasNext();)
                    {
                        VolumeCreationData volData = (VolumeCreationData)itr.next();

                        if(volData.getVolumeName().equals(selectedVol))
                        {                                
                            sessionData.put("SelectedVolume", volData);
                            
                            Debug.write(this,"CAPABILITY_PAGE");

                            return 2;
                        }
                    }
                }
            }

            return 6;
        } 

        // setParameters has already changed the lists for Remove and Remove All, and the event
        // stays set.
        if(event.equals("Remove"))
        {
            return 6;
        }

        if(event.equals("RemoveAll"))
        {
            return 6;
        }
               
        // Any other event, such as Next, returns 5 only when at least one list holds a volume;
        // with both lists empty or absent, it returns 6.
        List volumeslist = (List)sessionData.get("VolumesList");
        
        List allocatorVolumeslist = (List)sessionData.get("AllocatorVolumesList");
        
        if((volumeslist != null && volumeslist.size() > 0) || 
            (allocatorVolumeslist != null && allocatorVolumeslist.size() > 0))
        {            
            return 5;
        }

        return 6;
    }

	/**
	 * Returns the live map rather than a copy, so callers see and change the same session state.
	 */
	public HashMap getSessionData(){
		return this.sessionData;	
	}


    /**
     * Returns the title of this page
     *
	 */
    public String getTitle() {
        return VxVmSchemaHandler.resource.getText("MultiVolWizardDetailsPageTitle", environment.getCurrentLocaleID());
    }
    
    /**
     * Finish and Previous get 4, and every other name gets 1.
     */
    public long getButtonStatus(String buttonName)
    {                        
           if(buttonName.equals("FinishButton"))
               return 4;

           if(buttonName.equals("PreviousButton"))
               return 4;

           return 1L;
    }

    /**
     * Returns the help page for this page
     *
	 */
    public String onHelp() {
        return "MultiVolumesDetailsPage"; //PAGE ID
    }
    
    /**
     * Clears the cached session state; the constructor is the only caller here.
     */
    private final void resetFields()
    {
        sessionData = null;
        volumeData = null;   
        diskGroup = null; 
        attrHashMap = null;
        event = null; 
    }

    public MultiVolumesDetailsPage() {
        super();

        // Starts the page with no session map and no pending event, so the first showing with an
        // empty event generates a batch.
        resetFields();
    }

}
