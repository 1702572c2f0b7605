/*
 * Shows the final page of the multi-volume creation wizard: it turns the configured volumes into a
 * readable summary and creates them when Finish is pressed. Both the summary and the finish logic
 * read the same model from the owning wizard and branch on whether the disk group is an allocator
 * disk group. On the allocator branch, per-volume creation data is resubmitted through the
 * capability model and an inner listener waits for the task to end, then creates any requested
 * file systems. On the other branch, per-volume settings are packed into parallel arrays on a
 * single multi-volume create operation run by the wizard's action. The constructor must set the
 * wizard reference before building the panel, and Finish replaces each volume's file-system panel
 * with its create operation, which the listener later expects.
 */
package vrts.vxvm.ce.gui.wizards.multivol;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EtchedBorder;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.lang.dom.VxObjID;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.widgets.wizard.DefaultSFWizardPage;
import vrts.onegui.vm.dialogs.VOptionPane;
import vrts.salloc.capability.Parameter;
import vrts.salloc.capability.SelectedCapability;
import vrts.salloc.common.AllocTaskNotificationListener;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.event.AllocTaskEvent;
import vrts.salloc.common.event.AllocTaskEventListener;
import vrts.salloc.volume.VolumeCreationData;
import vrts.util.Bug;
import vrts.util.exceptions.InvalidTypeException;
import vrts.vxfs.ce.gui.widgets.CreateFileSystemPanel;
import vrts.vxfs.util.objects.VxFileSystemCreate;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.VolType;
import vrts.vxvm.util.objects2.VmDiskGroupMultiVolCreate;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmVolume;

/**
 * Wizard page holding the owning wizard; every method that reads the model goes through
 * parentWizard, so it must be set before any of them run.
 */
public class MultiVolSummaryPage extends DefaultSFWizardPage {
/* Page Id */
	public static final String 	PAGE_ID 			    = "MultiVolSummaryPage";
	private static final String EMPTY					= "";
	
	/** The summary panel. Shows selected options */
	private JTextArea 			summaryText             = null;
	/** The parent wizard which uses this page */
	private CreateMultiVolumeWizard   parentWizard      = null;
	
	/** Fill in the summary text before the page is shown. */
	public boolean showing() {
		setSkipButtonFlags(1);
		setNextButtonFlags(1);
		// The summary is rebuilt on every showing, so changes made on earlier pages after going
		// back are reflected.
		String summary = null;
		// Allocator disk groups get a capability and rule based summary; other disk groups get a
		// layout-based one.
		if(parentWizard.getModel().isAllocatorDG()){
		    summary = prepareAllocSummaryString();
		}else{
		    summary = prepareSummaryString();
		}
		summaryText.setText(summary);
		
		return super.showing();
	}

	/**
	 *  Which page is displayed when the previous button is pressed?
	 *
	 *  @return the name of the PAGE_ID of the previous page
	 */
	public String actOnPrevious() {
		// Hard-coded id of the previous page; it must match the id that page was registered with.
		return "MultiVolumeCreationPage";
	}

	/**  Create and return the panel for displaying
	 *   summary of options selected by the user ..
	 *
	 *  @return a JPanel.
	 */
	private final JPanel prepareSummaryPanel() {

		JScrollPane scroll = null;
		JPanel summaryPanel = new JPanel(new BorderLayout());
		summaryPanel.setPreferredSize(new Dimension(250, 375));
		summaryPanel.setBorder(new EtchedBorder(EtchedBorder.RAISED));
		
		// showing() writes into this text area, so this panel must be built before the page is
		// first shown, as the constructor does.
		summaryText = new JTextArea();
		scroll = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
								JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scroll.setPreferredSize(new Dimension(250, 375));
		parentWizard.getModel();
		// Adding the text area to the viewport makes it the scrolled view, so long summaries
		// scroll in both directions.
		scroll.getViewport().add(summaryText);
		summaryPanel.add(scroll, BorderLayout.CENTER);
		
		return summaryPanel;
	}

	/**
	 * Builds a header naming the disk group, then one numbered block per volume whose fields
	 * depend on its layout code, followed by file-system details when configured.
	 */
	private final String prepareSummaryString() {
	    MultiVolumeWizardModel model = parentWizard.getModel();
		StringBuffer summary = new StringBuffer();
		int volNum = model.getVolumeCount();
		String yes = MultiVolHelper.getResourceString("YES_ID");
		String no = MultiVolHelper.getResourceString("NO_ID");
		
		summary.append(MultiVolHelper.getResourceString("DISK_GROUP_ID")).append(' ').append(model.getDiskGroup().getName()).append('\n');
		summary.append(MultiVolHelper.getResourceString("VM_DISK_SELECT")).append('\n');
		summary.append('\n');
		
		for (int i = 0; i < volNum; i++) {
		    Volume vol = model.getVolumeByIndex(i);
			// Numbering is 1-based: the volume at index 0 is printed as "1. ".
			summary.append(String.valueOf(i + 1)).append(
								'.').append(' ');
			summary.append(MultiVolHelper.getResourceString("VOLUME_NAME_ID")).append(' ').append(vol.getName()).append('\n');
			summary.append(MultiVolHelper.getResourceString("COMMENT_ID")).append(' ').append(vol.getComment()).append('\n');
			summary.append(MultiVolHelper.getResourceString("SIZE_ID")).append(' ').append(vol.getSize()).append(' ').append(
					vol.getSizeUnit()).append('\n');

			// Only layout codes 1 to 5 add type, column, stripe, mirror and logging lines; any
			// other code prints just name, comment and size before the file-system part.
			switch (vol.getLayout()) {
			case 1 : {
				summary.append(MultiVolHelper.getResourceString("TYPE_ID")).append(' ').append(VolType.toString(vol.getLayout())).append(' ').append(MultiVolHelper.getResourceString("LCVOLUME_ID")).append('\n');
				summary.append(MultiVolHelper.getResourceString("COL_NUM_ID")).append(' ').append(String.valueOf(vol.getColumns())).append('\n');
				summary.append(MultiVolHelper.getResourceString("STRIPE_UNIT_ID")).append(' ').append(String.valueOf(vol.getStripeSize())).append('\n');
				boolean val = vol.getIsEnableLogging();
				// Logging lines end without a newline; the file-system block or the separator
				// after the switch supplies it.
				summary.append(MultiVolHelper.getResourceString("ENABLE_LOGGING_ID")).append(": ").append(val ? yes : no);
				break;	
			}
			case 2 : {
				boolean val = vol.getIsMirrored();
				// When mirrored, the mirrored label and a space prefix the type name; otherwise
				// the prefix is empty.
				String type = val ? MultiVolHelper.getResourceString("MIRRORED_ID") + ' ' : "";
				summary.append(MultiVolHelper.getResourceString("TYPE_ID")).append(' ').append(type).append(VolType.toString(vol.getLayout())).append(' ').append(MultiVolHelper.getResourceString("LCVOLUME_ID")).append('\n');
				summary.append(MultiVolHelper.getResourceString("COL_NUM_ID")).append(' ').append(String.valueOf(vol.getColumns())).append('\n');
				summary.append(MultiVolHelper.getResourceString("STRIPE_UNIT_ID")).append(' ').append(String.valueOf(vol.getStripeSize())).append('\n');
				if(val)
					summary.append(MultiVolHelper.getResourceString("MIRROR_NUM_ID")).append(' ').append(vol.getMirrors()).append('\n');
				summary.append(MultiVolHelper.getResourceString("ENABLE_LOGGING_ID")).append(": ").append(vol.getIsEnableLogging() ? yes : no);
				break;	
			}				
			case 3 : {
				summary.append(MultiVolHelper.getResourceString("TYPE_ID")).append(' ').append(VolType.toString(vol.getLayout())).append(' ').append(MultiVolHelper.getResourceString("LCVOLUME_ID")).append('\n');
				
				boolean b = vol.getIsMirrored();
				summary.append(MultiVolHelper.getResourceString("MIRRORED_ID")).append(' ').append(b ? yes : no).append('\n');
				if (b) {
					summary.append(MultiVolHelper.getResourceString("MIRROR_NUM_ID")).append(' ').append(vol.getMirrors()).append('\n');
				}
				
				boolean val = vol.getIsEnableLogging();
				summary.append(MultiVolHelper.getResourceString("ENABLE_LOGGING_ID")).append(": ").append(val ? yes : no);
				break;
			}
			case 4 : {
				summary.append(MultiVolHelper.getResourceString("TYPE_ID")).append(' ').append(VolType.toString(vol.getLayout())).append(' ').append(MultiVolHelper.getResourceString("LCVOLUME_ID")).append('\n');
				summary.append(MultiVolHelper.getResourceString("COL_NUM_ID")).append(' ').append(String.valueOf(vol.getColumns())).append('\n');
				
				// Layouts 4 and 5 always report mirrored as yes with a mirror count, matching
				// prepareOperation, which forces mirroring on for them.
				boolean b = true;
				summary.append(MultiVolHelper.getResourceString("MIRRORED_ID")).append(' ').append(b ? yes : no).append('\n');
				if (b) {
					summary.append(MultiVolHelper.getResourceString("MIRROR_NUM_ID")).append(' ').append(vol.getMirrors()).append('\n');
				}
				
				boolean val = vol.getIsEnableLogging();
				summary.append(MultiVolHelper.getResourceString("ENABLE_LOGGING_ID")).append(": ").append(val ? yes : no);
				break;
			}
			case 5 : {
				summary.append(MultiVolHelper.getResourceString("TYPE_ID")).append(' ').append(VolType.toString(vol.getLayout())).append(' ').append(MultiVolHelper.getResourceString("LCVOLUME_ID")).append('\n');
							
				boolean b = true;
				summary.append(MultiVolHelper.getResourceString("MIRRORED_ID")).append(' ').append(b ? yes : no).append('\n');
				if (b) {
					summary.append(MultiVolHelper.getResourceString("MIRROR_NUM_ID")).append(' ').append(vol.getMirrors()).append('\n');
				}
				
				boolean val = vol.getIsEnableLogging();
				summary.append(MultiVolHelper.getResourceString("ENABLE_LOGGING_ID")).append(": ").append(val ? yes : no);
				break;
			}
			}
			if(vol.isFSConfigured()){
			    // The cast relies on the file-system data still being the panel; Finish later
			    // swaps it for the panel's create operation, so the summary must be built before
			    // that swap.
			    VxFileSystemCreate fs = ((CreateFileSystemPanel)vol.getFSData()).getCreateOp();
			    summary.append('\n');
			    summary.append(MultiVolHelper.getResourceString("CreateVolumeWizard_FILE_SYSTEM")).append(' ').append(fs.getType()).append('\n');
			    summary.append(MultiVolHelper.getResourceString("CreateVolumeWizard_FILE_SYSTEM_MOUNT")).append(' ');
			    // The mount point is shown only when mounting was requested; otherwise the
			    // localized "no" is printed.
			    if(fs.getMount_also()){
			        summary.append(fs.getMount_point());
			    } else {
			        summary.append(no);
			    }
			} 
			// Two newlines end each volume block, leaving a blank line between volumes.
			summary.append('\n').append('\n');
		}	  
		
		return summary.toString();
	}

	/**
	 * Produces one numbered block per volume with name, size, disk group, selected capabilities,
	 * the selection rule when there is one, and file-system details.
	 */
	private final String prepareAllocSummaryString() {
	    StringBuffer summary = new StringBuffer();
	    MultiVolumeWizardModel model = parentWizard.getModel();
	    String no = MultiVolHelper.getResourceString("NO_ID");
	    int volNum = model.getVolumeCount();
	    for(int i = 0; i< volNum; i++){
	        Volume vol = model.getVolumeByIndex(i);
	        VolumeCreationData vcd = vol.getVolumeCreationData();
	        summary.append(String.valueOf(i + 1)).append(
	        					'.').append(' ');
	        summary.append(AllocatorHelper.getLocalizedString("VOLUME_NAME")).append(": ").append(vol.getName()).append('\n');
			summary.append(AllocatorHelper.getLocalizedString("VOLUME_SIZE")).append(": ").append(vol.getSize()).append(' ').append(
							vol.getSizeUnit()).append('\n');
			summary.append(AllocatorHelper.getLocalizedString("DISK_GROUP")).append(": ").append(model.getDiskGroup().getName()).append("\n\n");
			//get the capability list
			ArrayList disp_list = vcd.getCapabilityList();
			StringBuffer buf = new StringBuffer();
            if(disp_list != null){
                Iterator itr = disp_list.iterator();
                while ( itr.hasNext()) { 
                    SelectedCapability selected_Cap = (SelectedCapability)itr.next();
                    buf.append(selected_Cap.getDisplayName());
                    HashMap params = selected_Cap.getAllParameters();
                    if(params != null && params.size() > 0){
                        Set entryset = params.keySet();
                        buf.append("(");
                        for(Iterator itr_entries = entryset.iterator(); itr_entries.hasNext();){
                           Parameter param = (Parameter)params.get(itr_entries.next());
                           buf.append(param).append(",");
                           
                        }
                        // Drops the trailing comma; the size check above guarantees at least one
                        // comma was appended.
                        buf.deleteCharAt(buf.length()-1);
                        buf.append(")");
                    }
                    buf.append("\n");
                        
                }
                 // A non-empty list always leaves a final newline, which is removed here; an empty
                 // or null list leaves buf empty, so the capabilities line shows nothing after the
                 // colon.
                 if(disp_list.size()> 0){
                     buf.deleteCharAt(buf.length()-1);
                 }
            }
            summary.append(AllocatorHelper.getLocalizedString("SELECTED_CAPABILITIES")).append(": ").append(buf).append("\n\n");
            String rule = AllocatorHelper.getSelRule(vcd.getRuleModel());
            // The rule section is added only when the rule text is non-blank.
            if(rule!= null && !rule.trim().equals("")){
                summary.append(AllocatorHelper.getLocalizedString("RULE_SELECTION")).append(": ").append(AllocatorHelper.getSelRule(vcd.getRuleModel())).append("\n\n");
            }
			if(vol.isFSConfigured()){
			    VxFileSystemCreate fs = ((CreateFileSystemPanel)vol.getFSData()).getCreateOp();
			    summary.append('\n');
			    summary.append(MultiVolHelper.getResourceString("CreateVolumeWizard_FILE_SYSTEM")).append(' ').append(fs.getType()).append('\n');
			    summary.append(MultiVolHelper.getResourceString("CreateVolumeWizard_FILE_SYSTEM_MOUNT")).append(' ');
			    if(fs.getMount_also()){
			        summary.append(fs.getMount_point());
			    } else {
			        summary.append(no);
			    }
			} 
			
	        summary.append('\n').append('\n');
	    }
	    return summary.toString();
	}
	/**
	 *  Display the help for this page
	 */
	public void actOnHelp() {
		// Opens the help topic with this fixed id.
		VxVmCommon.showDocument("NewMVSpecScreen");
	}
	
	/**
     *  Defines actions to be taken when the finish button is pushed.
     */
    public void actOnFinish() {
        
        MultiVolumeWizardModel model = parentWizard.getModel();
        int numVols = model.getVolumeCount();
        if(model.isAllocatorDG()){
            // Allocator branch: builds one fresh VolumeCreationData per volume in index order, so
            // add(i, ...) always appends at the end.
            ArrayList volArray = new ArrayList(numVols);
	        for (int i = 0; i < numVols; i++) { 
	          
	            //Allocator volume creation data
	            Volume v = model.getVolumeByIndex(i);
	            
	            //get the FS configured and add it ..
	            if(v.isFSConfigured()){
	            	// Swaps the file-system panel for its create operation, because AllocListener
	            	// later casts the data to VxFileSystemCreate.
	            	VxFileSystemCreate fs = ((CreateFileSystemPanel)v.getFSData()).getCreateOp();
		            v.unsetFSData();
		            v.setFSData(fs);
	            }
	            VolumeCreationData data = v.getVolumeCreationData();
	            
	            // The volume's current size in bytes, name and comment and the disk group's name
	            // are combined with the remaining fields copied from the volume's stored creation
	            // data, so values set on the volume itself take precedence.
	            VolumeCreationData vcd = new VolumeCreationData(
	                    v.getSizeInBytes(),
	                    data.getNumColumns(),
	                    data.getNumMirrors(),
	                    data.getStripeWidth(),
	                    v.getName(),
	                    v.getComment(),
	                    model.getDiskGroup().getName(),
	                    data.getStoragePoolName(),	
	    		        data.getCapabilityList(),
	    		        data.getRuleModel(),
	                    data.getUserTemplateName(),
	                    data.getTemplateList(),	        		
	            		data.getStorageList(),
	                    data.getVolumePlexes(),
	                    data.getCapabilityModel());
	            volArray.add(i, vcd);  
	        }
	        //containing media
	        try{
		        // The disk group's parent container is used to look up the allocator task
		        // notification listener.
		        IContainer c =
		           model.getDiskGroup().getIData().getParentContainer();
		        //Respawn the notification listeners
		        AllocTaskNotificationListener.getInstance(c);
		        
		        //add the notification listener
		        Map map = model.getVolumeList();
			    //get the listener for allocator task
			    AllocListener vcl = new AllocListener(
			            null,
	    		        map,
		                c);
			    
	            // The listener is registered before the request is submitted.
	            AllocTaskNotificationListener.getInstance(c).addAllocTaskEventListener(vcl);
	            VxObjID task = null;
	            try {
	                task = parentWizard.getModel().getCapabilityModel().createStorageVolumes(volArray);
	            } catch (XError err) {
	                // If submission fails, the listener unregisters before the error is rethrown
	                // to the outer catch, which shows it to the user.
	                vcl.cleanUp();
	                throw err;
	            }
	            vcl.setTaskId(task);
	        } catch(XError e){
	            VOptionPane.showErrorDialog(
	            		Environment.getParentFrame(),
	                    AllocatorRequestHandler.getFormattedString(e));
	        }
	    } else {
        
	        // get the volume creation operation ..
	        VmDiskGroupMultiVolCreate op = prepareOperation();
	        parentWizard.getAction().setOperation(op);
	        
	        try {
	            parentWizard.getAction().doOperation();
	        } catch (XError err) {
	            Bug.log(err.getErrorNumber() + " :: " + err.getErrorCode() + " :: "
	    				+ err.getErrorDescription());
	        }
	    }
        
        // Reached on both branches, including after errors.
        actOnCancel();
        
    }
	
	/**
     * Prepare the multi-volume create operation based on the user selection on the wizard
     * 
     * @return VmDiskGroupMultiVolCreate
     */
    private final VmDiskGroupMultiVolCreate prepareOperation() {

		MultiVolumeWizardModel model = parentWizard.getModel();		
		VmDiskGroupMultiVolCreate op = new VmDiskGroupMultiVolCreate(
								model.getDiskGroup());
        int numVols     = model.getVolumeCount();
		String[] names		  = new String[numVols];
		String[] sizes		  = new String[numVols];
		String[] layouts	  = new String[numVols];
		String[] comments	  = new String[numVols];
		boolean[] zeros		  = new boolean[numVols];
		boolean[] isLoggings  = new boolean[numVols];
		boolean[] isMirrors   = new boolean[numVols];
		String[] mirrors	  = new String[numVols];
		boolean[] enableFastResync = new boolean[numVols]; 
		boolean[] noLayeredVolumes = new boolean[numVols];
		
		String[] columns	  = new String[numVols]; 
		String[] stripeUnits  = new String[numVols];
		String[] drivesInUse  = new String[numVols];
		String[] extraSpecs   = new String[numVols];
		Volume vol = null;
		String diskGroup = model.getDiskGroup().getName();
        for (int i = 0; i < numVols; i++) {
            vol     = model.getVolumeByIndex(i);
            int layoutType = vol.getLayout();
            names[i]  = vol.getName();
    		sizes[i]  = new StringBuffer().append(vol.getSizeInSectors()).append('s').toString();
    		layouts[i]= new StringBuffer().append(layoutType).toString();
    		comments[i] = vol.getComment();
    		// Same panel-to-operation swap as the allocator branch, done before the operation
    		// runs.
    		if(vol.isFSConfigured()){
            	VxFileSystemCreate fs = ((CreateFileSystemPanel)vol.getFSData()).getCreateOp();
	            vol.unsetFSData();
	            vol.setFSData(fs);
            }
			// For layout codes outside 1 to 5, that volume's entries keep their defaults: null for
			// strings and false for booleans.
			switch (layoutType) {
			case 1 : 
				columns[i] = String.valueOf(vol.getColumns());
	    		stripeUnits[i] = String.valueOf(vol.getStripeSize());		
				// Layout 1 is never mirrored, and its logging flag is taken directly from the
				// volume.
				isMirrors[i] = false;
				mirrors[i] = "";
				isLoggings[i]   = vol.getIsEnableLogging();
				enableFastResync[i] = vol.getIsEnableFastResync();
				zeros[i] = vol.getIsInitializeToZero();
				noLayeredVolumes[i] = false;
				extraSpecs[i] = "";
				break;
			case 2 : 
				columns[i] = String.valueOf(vol.getColumns());
	    		stripeUnits[i] = String.valueOf(vol.getStripeSize());		
				isMirrors[i] = vol.getIsMirrored();
				mirrors[i] = isMirrors[i] ? String.valueOf(vol.getMirrors()) : "";
				// No-layered-volumes is honoured only when the volume is mirrored.
				noLayeredVolumes[i] = isMirrors[i] ? vol.getNoLayeredVolumes() : false;
				enableFastResync[i] = vol.getIsEnableFastResync();
		        // Logging needs both fast resync and mirroring. For example, with fast resync on
		        // and mirroring off, logging is false and the extra spec carries drl=no.
		        isLoggings[i]   = enableFastResync[i] & isMirrors[i] ? vol.getIsEnableLogging() : false;
		        // Extra specs are set only when fast resync is enabled; the drl value follows the
		        // logging flag.
		        if(enableFastResync[i]){
		            extraSpecs[i] = isLoggings[i] ? " logtype=dco dcoversion=20 drl=yes " :" logtype=dco dcoversion=20 drl=no ";
		        } else {
		            extraSpecs[i] = "";
		        }  
				zeros[i] = vol.getIsInitializeToZero();
				break;
				
			case 3 : 
				// Layouts 3 and 5 send empty column and stripe-unit strings.
				columns[i] = "";
				stripeUnits[i] = "";
				isMirrors[i] = vol.getIsMirrored();
				mirrors[i] = isMirrors[i] ? String.valueOf(vol.getMirrors()) : "";
				enableFastResync[i] = vol.getIsEnableFastResync();
		        isLoggings[i]   = enableFastResync[i] & isMirrors[i] ?  vol.getIsEnableLogging() : false;
		        if(enableFastResync[i]){
		            extraSpecs[i] = isLoggings[i] ? " logtype=dco dcoversion=20 drl=yes " :" logtype=dco dcoversion=20 drl=no ";
		        } else {
		            extraSpecs[i] = "";
		        } 
				zeros[i] = vol.getIsInitializeToZero();
				noLayeredVolumes[i] = false;
		
				break;
			case 4 : 
				columns[i] = String.valueOf(vol.getColumns());
				stripeUnits[i] = String.valueOf(vol.getStripeSize());		
				// Layouts 4 and 5 are always mirrored, so logging depends only on fast resync.
				isMirrors[i] = true;
				mirrors[i]  = String.valueOf(vol.getMirrors());
				enableFastResync[i] = vol.getIsEnableFastResync();
		        isLoggings[i]   = enableFastResync[i]?  vol.getIsEnableLogging() : false;
		        if(enableFastResync[i]){
		            extraSpecs[i] = isLoggings[i] ? " logtype=dco dcoversion=20 drl=yes " :" logtype=dco dcoversion=20 drl=no ";
		        } else {
		            extraSpecs[i] = "";
		        } 
		        zeros[i] = vol.getIsInitializeToZero();
		        noLayeredVolumes[i] = false;				
				break;
			case 5 : 
				columns[i] = "";
				stripeUnits[i] = "";
				isMirrors[i] = true;
				mirrors[i]  = String.valueOf(vol.getMirrors());
				noLayeredVolumes[i] = false;
				enableFastResync[i] = vol.getIsEnableFastResync();
				isLoggings[i]   = enableFastResync[i]?  vol.getIsEnableLogging() : false;
				if(enableFastResync[i]){
				    extraSpecs[i] =isLoggings[i] ? " logtype=dco dcoversion=20 drl=yes " :" logtype=dco dcoversion=20 drl=no ";
				} else {
				   
				    extraSpecs[i] = "";
				}
				zeros[i] = vol.getIsInitializeToZero();
				
				break;
			}
				
        }

        // Any XError from a setter is logged and the method returns null, so the operation is
        // discarded.
        try {
            op.setName(names);
	        op.setSize(sizes);
	        op.setLayout(layouts);
	        op.setComment(comments);
	        
	        op.setColumns(columns);
	        op.setStripeUnit(stripeUnits);
	        op.setEnableLogging(isLoggings);
	        op.setExtraSpecs(extraSpecs);
			op.setInitZero(zeros);
			op.setNoLayeredVolumes(noLayeredVolumes);
			op.setMirrored(isMirrors);
			op.setNoOfMirrors(mirrors);
			// The operation is marked asynchronous.
			op.setAsynchronous(true);
        } catch (XError err) {
            Bug.log(err.getErrorNumber() + " :: " + err.getErrorCode() + " :: "
    				+ err.getErrorDescription());
			return null;
		}
		
		return op;
    }
	
	/**
	 * Waits for the allocator task that creates the volumes, then creates file systems on the new
	 * volumes that asked for one, and unregisters itself when finished or failed.
	 */
	private static class AllocListener implements AllocTaskEventListener{
		
		/** Map containing volume objects. Which will be Volume objects */
	    private Map volumes = null;

	    /** The allocator task id */
	    private VxObjID task = null;

	    /** The objectlistener for vnotification */
	    private MultiVolNotificationListener mvnl = null;

	    /** container */
	    private IContainer container = null;

	    /** boolean indicating whether asynchronous fs creation is in progress */
	    private boolean creatingFS = false;

	    /**
	     * API to set the taskid
	     *
	     * @param id
	     */
	    public void setTaskId(VxObjID id) {
	        task = id;
	    }

	    /**
	     * The indicated volume creation task has completed
	     * 
	     * @param e
	     */
	    public void taskCompleted(AllocTaskEvent e) {
	        // Checks run in order: already cleaned up returns at once; no task id cleans up; an
	        // event without a task object is ignored; the matching task failing cleans up; the
	        // matching task succeeding starts file-system creation. Events for other tasks are
	        // ignored while the listener stays registered.
	        Set volprops = null;
	        Iterator iter = null;
	        if (volumes == null)
		        // already cleaned up, so ignore.
		        return;
	        if (task == null) {
	            cleanUp();
	            return;
	        }
	        if (e.getTaskObject() == null) {
	            return;
	        }
	        VxObjID t = e.getTaskObject().getId();
	        
	        if (task.equals(t) && !e.isIsSuccess()) {
	            cleanUp();
	            return;
	        }
	        
	        if (task.equals(t) && e.isIsSuccess() && !creatingFS) {
	            //volume creation task is completed; create FS if reqd.
	            
	            creatingFS = true;
	            
	            //catch the object listener volumes.
	            volprops = mvnl.getVolumeList();
	                    
	            //check if fs is to be created for them
		        if(volumes != null && volumes.size() > 0){
		            for(iter = volprops.iterator(); iter.hasNext();){
		                VmVolume volumeObject = null;
		                IData volprop = (IData) iter.next();
		                try {
		                	volumeObject =
		                			VmObjectFactory.createVolume(volprop);
		                } catch (InvalidTypeException ite) {
		                	// not a volume, skip it
		                	continue;
		                }
		                // Created volumes are matched to wizard volumes by name; unmatched names
		                // are skipped.
		                Volume v = (Volume) volumes.get(volumeObject.getName());
		                if(v != null && v.isFSConfigured()){
		                    //Create the filesystem
		                    VxFileSystemCreate fs = (VxFileSystemCreate) v.getFSData();
		                    fs.setObject(volumeObject);
		                    fs.setAsynchronous(true);
		                    try{
		                        fs.doOperation();
		                    } catch (XError err){
		                         // A failed file system shows a message and the loop continues
		                         // with the remaining volumes.
		                         VOptionPane.showMessageDialog(Environment.getParentFrame(),
									VxVmCommon.resource.getUMIMessage("DGCreateVolAction_CREATE_FS_FAIL", 1),
									VxVmCommon.resource.getText("PRODUCT_NAME"),
									2);
		                    }
		                }
		            }
		            creatingFS = false;
		            cleanUp();
		            
		        }
	        }
	    }
	    
	    /**
	     * API to cleanup the allocator listener
	     */
	    private final void cleanUp(){
	        // Releases the notification listener, nulls volumes so later events are ignored, then
	        // unregisters. An XError is swallowed, and the steps after the throwing call are
	        // skipped.
	        try{
	            mvnl.cleanUp();
	            volumes = null;
	            AllocTaskNotificationListener.getInstance(container).removeAllocTaskEventListener(this);
	        } catch (XError err){
	            // don't care
	        }
	    }
	    
	    /** API to clear the class variables */
	    private final void resetFields(){
	        volumes = null;
	        task = null;
	        mvnl = null;
	        container = null;
	        creatingFS = false;
	    }
	    
	    /**
	     * Constructor
	     */
	    public AllocListener(VxObjID id, Map vols, IContainer con) throws XError{
	        // Fields are reset before assignment. The notification listener is created last; if it
	        // throws XError, that propagates to actOnFinish's outer catch.
	        resetFields();
	        volumes = vols;
	        task = id;
	        container = con;
	        mvnl = new MultiVolNotificationListener(container);
	    }
	    
	}

    private final void resetFields() {
        parentWizard       = null;
    }
	
	/**
	 *  Class constructor
	 *
	 *  @param wiz the CreateMultiVolumeWizard which owns this summary page
	 *  @param id the identifier for this page
	 */
	public MultiVolSummaryPage(CreateMultiVolumeWizard wiz,
	    					   String id) {
		super(wiz, 
				id, 
			  2);
		
		// The wizard must be assigned before prepareSummaryPanel runs, because that method calls
		// parentWizard.getModel().
		resetFields();
		setWelcomeMsg(VxVmCommon.resource.getText("CreateMultiVolWizard_SUMMARY_MSG"));
		parentWizard = wiz;
		
		setUIPanel(prepareSummaryPanel());		
		setSkipButtonFlags(1);
		setFinishButtonFlags(0);
	}
}
