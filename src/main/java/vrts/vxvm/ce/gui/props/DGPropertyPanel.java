/*
 * Shows a disk group's properties and lets the user edit its comment. The constructor sets
 * defaults, stores the disk group and its data object, and then calls buildUI. buildUI reads the
 * group's fields and, for an imported group, runs a getfields operation to fetch the comment and
 * activation mode. For groups of version 120 or higher it also calls getDetachPolicy. It then lays
 * out rows whose count depends on CVM support, import state, version, a campus cluster license
 * flag and storage pools. When confirmed, onConfirm trims the comment, checks its length, and runs
 * a setcomment operation only if the text differs from the stored comment field.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.common.ui.VList;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.ci.lang.dom.UnicodeString;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmDiskGroupGetfields;
import vrts.vxvm.util.objects2.VmDiskGroupSetcomment;
import vrts.vxvm.util.objects2.VmObjectFactory;

/**
 * This class provides GUI for DGPropertyPage of Disk Group.
 */

public class DGPropertyPanel extends	JPanel
								implements	IPropertyPage
{
	// member variables
	private GridBagConstraints gbc;

	private VLabel				lblNameValue;

	private VLabel				lblTypeValue;

	private VLabel				lblStateValue;

	private VLabel				lblDisksValue;

	private VLabel				lblVolumesValue;

	private VLabel				lblVersionValue;

	private VLabel				lblVersionNumberValue;

	private VLabel				lblIdValue;

	private VLabel				lblCDSValue;

	private VLabel				lblSharedValue;

	private VLabel				lblEnabledValue;

	private VLabel				lblActivationModeValue;

	private VLabel				lblDiskDetPolicyValue;

	private VLabel				lblDgFailPolicyValue;

	/**
	 * Stays null when the group has no storage pools, and buildUI uses that null to skip the
	 * storage pool row.
	 */
	private VLabel				lblStoragePools;

	private VoTextField 		txtCommentValue;
	
	/**
	 * Holds the last comment known to be stored on the group. onConfirm compares the trimmed text
	 * against it and updates it only after a successful set, so confirming the same text again
	 * runs no operation.
	 */
	private String				comment;

	/**
	 * Filled only for imported groups, from the getfields result.
	 */
	private String				activationmode;
	
	private VDecIntTextCombo	cmbSize;

	private VDecIntTextCombo	cmbFreeSpace;

	private VmDiskGroup			dg;

	private int					OSType;
	
	/**
	 * Decides whether the Shared row is shown.
	 */
	private boolean bSupportCVM;

	private IData				dataObj;
	
	/**
	 * Holds the raw policy strings filled by getDetachPolicy. They start empty, so if the query
	 * fails, buildUI's comparisons find no match and the labels show "-".
	 */
	private String				diskDetPolicy;
	private String				dgFailPolicy;

	/**
	 * Builds GUI for DGPropertyPage.
	 */
	private final void buildUI()
	{
		// Check for the CVM Support
		bSupportCVM = VxVmCommon.checkCVMSupport(dataObj);

		new GridBagConstraints();

		Image image = VxVmCommon.overlayLargeIcon(VxVmImages.DISK_GROUP_LARGE.getImage(), dg.getOverlay());
		ImageIcon icon = new ImageIcon(image);		
		//create the various items we want to display
		VLabel imgLabel = new VLabel(null, icon, SwingConstants.LEFT);
		lblNameValue = new VLabel(dg.getName());
		lblTypeValue = new VLabel(dg.getDiskGroupType());
		lblStateValue = new VLabel(dg.getDiskGroupStatus());
		lblIdValue = new VLabel(dg.getDgid());

		Vector pools = dg.getStoragePools();
		// The pool row is built only for a non-empty list. Names are joined with commas and the
		// last comma is removed, so pools p1 and p2 give "p1,p2," and then "p1,p2".
		if (pools != null && pools.size() > 0)
		{
			StringBuffer pBuffer = new StringBuffer();
			for (Iterator itr = pools.iterator(); itr.hasNext();)
			{
				String pname = String.valueOf(itr.next());
				pBuffer.append(pname).append(",");
			}
			// remove trailing comma
			int length = pBuffer.length();
			if (length > 0)
				pBuffer = pBuffer.deleteCharAt(length - 1);
			lblStoragePools = new VLabel(pBuffer.toString());
		}

		String flagVal = "";
		if (dg.isCDSDiskGroup())
			flagVal = VxVmCommon.resource.getText("YES_ID");
		else
			flagVal = VxVmCommon.resource.getText("NO_ID");
		lblCDSValue = new VLabel(flagVal);

		if (dg.getShared())
			flagVal = VxVmCommon.resource.getText("YES_ID");
		else
			flagVal = VxVmCommon.resource.getText("NO_ID");
		lblSharedValue = new VLabel(flagVal);

		// Enabled is the inverse of the disabled flag, so a disabled group shows NO.
		if (dg.getDisabled())
			flagVal = VxVmCommon.resource.getText("NO_ID");
		else
			flagVal = VxVmCommon.resource.getText("YES_ID");

		lblEnabledValue = new VLabel(flagVal);

		// Size and free space are passed as decimal strings. Both combos get the host's block size
		// and have conversion on and editing off, so the values can be shown in other units but
		// not changed.
		cmbSize = new VDecIntTextCombo(	new Long(dg.getSize()).toString(), 
										12, 0, 5);
		int blocksize = VxVmCommon.getBlockSize(dg.getIData());
		cmbSize.setBlockSize(blocksize);
		cmbSize.enableEdit(false);
		cmbSize.enableConversion(true);

		cmbFreeSpace = new VDecIntTextCombo(new Long(dg.getFreespace()).toString(), 
													12, 0, 5);
		cmbFreeSpace.setBlockSize(blocksize);
		cmbFreeSpace.enableEdit(false);
		cmbFreeSpace.enableConversion(true);

		lblDisksValue = new VLabel(dg.getDiskNumString());
		lblVolumesValue = new VLabel(dg.getVolumeNumString());
		lblVersionValue = new VLabel(dg.getVersionString());
		lblVersionNumberValue = new VLabel(dg.getVersionNumber());
		lblActivationModeValue = new VLabel();
		lblDiskDetPolicyValue = new VLabel();
		lblDgFailPolicyValue = new VLabel();
		
		txtCommentValue = new VoTextField(20);
		// query the comment directly from the imported disk group
		VmDiskGroupGetfields dgr = new VmDiskGroupGetfields(dg);
		// For an imported group, the comment and activation mode come from a live getfields
		// operation. If it throws XError, comment keeps its empty default and the activation label
		// stays blank.
		if (dg.getImported())
		{
		    try
			{
				dgr.doOperation();
				comment = dgr.getComment();
				Bug.log(new StringBuffer("buildUI - retrieve current comment = ")
						.append(comment).toString());				
				txtCommentValue.setText(comment);		
				activationmode = dgr.getActivation_mode();
				lblActivationModeValue.setText(activationmode);
				
				}
			catch (XError e)
			{
			}
		}
		else if (VxVmCommon.isVRTSObject(dg.getIData())
				&& dg.getDgversion() >= 40)
		{
			// fetch the comment from VRTS object
			comment = dg.getComment();
			// A group that is not imported can still show its comment if its data object is a VRTS
			// object at disk group version 40 or higher. Otherwise the text field stays empty.
			txtCommentValue.setText(comment);
		}
		
		// getDetachPolicy must run before these comparisons because it fills both policy fields.
		// Any unrecognized value, including the empty defaults left by a failed query, shows "-".
		if(dg.getDgversion() >= 120)
		{
			getDetachPolicy(dg);
			String diskdetpolicy = "-";
			if(diskDetPolicy.equals("local"))
				diskdetpolicy = VxVmCommon.resource.getText("DGPropertyPanel_LOCAL");
			else if(diskDetPolicy.equals("global"))
				diskdetpolicy = VxVmCommon.resource.getText("DGPropertyPanel_GLOBAL");
				
			String dgfailpolicy = "-";
			if(dgFailPolicy.equals("leave"))
				dgfailpolicy = VxVmCommon.resource.getText("DGPropertyPanel_LEAVE");
			else if(dgFailPolicy.equals("dgdisable"))
				dgfailpolicy = VxVmCommon.resource.getText("DGPropertyPanel_DGDISABLE");
			lblDiskDetPolicyValue.setText(diskdetpolicy);
			lblDgFailPolicyValue.setText(dgfailpolicy);
		}
		// set the layout for the panel
		setLayout(new GridBagLayout());
		
		// line is the current grid row. Each placed row post-increments it, so optional rows move
		// later rows down without leaving gaps. The icon uses line without incrementing and the
		// name increments it, so the two share row 0.
		int line = 0;
		VContentPanel cp = new VContentPanel();
		
	        		
		cp.add(imgLabel, new GridBagConstraints(0, line, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
		cp.add(lblNameValue, new GridBagConstraints(1, line++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
		
		cp.placeComponent(new VoSeparator(), 0, line++, 2, 1);
		
		cp.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_STATE"), 				lblStateValue, 			0, line++, 1, 1, new Insets(6, 0, 6, 0));
		cp.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_ID"), 				lblIdValue, 			0, line++, 1, 1, new Insets(0, 0, 6, 0));
      	cp.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_CDS"), 				lblCDSValue, 			0, line++, 1, 1, new Insets(0, 0, 6, 0));
		cp.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_DISKS"),				lblDisksValue, 			0, line++, 1, 1, new Insets(0, 0, 6, 0));
		cp.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_VOLUMES"), 			lblVolumesValue, 		0, line++, 1, 1, new Insets(0, 0, 6, 0));
		cp.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_VERSION"), 			lblVersionValue, 		0, line++, 1, 1, new Insets(0, 0, 6, 0));
      	cp.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_VERSION_NUMBER"), 	lblVersionNumberValue, 	0, line++, 1, 1, new Insets(0, 0, 6, 0));
		// The Shared row appears only when CVM support was detected.
		if (bSupportCVM)
		{
			cp.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_SHARED"), 
				lblSharedValue, 0, line++, 1, 1, new Insets(0, 0, 6, 0));
		}
		cp.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_ENABLED"), 
			lblEnabledValue, 0, line++, 1, 1, new
		Insets(0, 0,		6, 0));
		// The activation mode row appears only for imported groups, the same case in which its
		// value is fetched.
		if (dg.getImported())
		{
			cp.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_ACTIVATION_MODE"), 
							lblActivationModeValue, 0, line++, 1, 1, new
						Insets(0, 0, 6, 0));
		}
		// Uses the same version-120 threshold as the policy fetch, so these rows appear only when
		// their labels were filled.
		if (dg.getDgversion() >= 120)
		{
			cp.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_DISKDETPOLICY"), 
							lblDiskDetPolicyValue, 0, line++, 1, 1, new
						Insets(0, 0, 6, 0));
			cp.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_DGFAILPOLICY"), 
							lblDgFailPolicyValue, 0, line++, 1, 1, new
						Insets(0, 0, 6, 0));
		}

	    //Campus Cluster feature
	    if(VmObjectFactory.getMiscObject(dg.getIData()).getLic_CampCluster())
		{	    		
	    	// These rows appear only when the campus cluster license flag is set. The allotted
	    	// sites are listed in a scroll pane with a 40 by 40 pixel preferred size, and site
	    	// consistency shows on or off.
	    	VLabel allotedSitesLabel=new VLabel(VxVmCommon.resource.getText("DGPropertyPanel_allotSite"));	    			    		
	    	
	    	Vector allotedSite = dg.getSites();		
			VList allotedList = new VList(allotedSite);
			JScrollPane scrollPane2 = new JScrollPane(allotedList);
			scrollPane2.setPreferredSize(new Dimension(40,40));
	    			    		
			VLabel siteConsistencyLabel=new VLabel(VxVmCommon.resource.getText("DGSITE_PROP_SITECONS"));
			VLabel isSiteConsistency=null;
			if(dg.isSiteConsitencyOn())
				isSiteConsistency=new VLabel(VxVmCommon.resource.getText("DGSITE_PROP_SITECONS_ON"));
			else
				isSiteConsistency=new VLabel(VxVmCommon.resource.getText("DGSITE_PROP_SITECONS_OFF"));					
					
			cp.add(allotedSitesLabel, new GridBagConstraints(0, line, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
			cp.add(scrollPane2,       new GridBagConstraints(1, line++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
			
			cp.add(siteConsistencyLabel, new GridBagConstraints(0, line, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
			cp.add(isSiteConsistency,    new GridBagConstraints(1, line++, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
			
		}

		// The storage pool row is skipped when the group has no pools.
		if (lblStoragePools != null)
		{
			cp.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_STORAGE_POOL"), 
							lblStoragePools, 0, line++, 1, 1, new
						Insets(0, 0, 6, 0));
		}
        	
        cp.placeComponent(new VoSeparator(), 0, line++, 2, 1);
		
		cp.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_SIZE"),			cmbSize, 		0, line++, 1, 1, new Insets(4, 0, 2, 0));
		cp.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_FREE_SPACE"), 	cmbFreeSpace, 	0, line++, 1, 1, new Insets(0, 0, 6, 0));

        cp.placeComponent(new VoSeparator(), 0, line++, 2, 1);
		
		// Just below, this field is enabled only for imported groups, so only they accept edited
		// comments for onConfirm to write.
		cp.placeComponentCaption(VxVmCommon.resource.getText("DGPropertyPanel_COMMENT"),	txtCommentValue,	0, line++, 1, 1, new Insets(6, 0, 6, 0));
		
		//set the enabled status for editable fields		
		txtCommentValue.setEnabled(dg.getImported());		
		add(cp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(10,10,10,10), 0, 0));			
	}
	
	/**
	 * The onConfirm handler
	 */
	public void onConfirm()
	{
		// Trim whitespaces
		String strCurrCmt = txtCommentValue.getText().trim();
		// Check the comment length
		if (!VxVmCommon.checkMaxCommentLength(strCurrCmt, dg.getIData()))
		    return;
    	// A comment over the maximum length has already returned above without writing anything.
    	// Otherwise the set runs only when the trimmed text differs: with a stored comment "db",
    	// field text " db " trims to "db" and nothing happens.
    	if (!strCurrCmt.equals(comment))
	    {            		
	        // set current comment
	    	try
			{           			
	           	VmDiskGroupSetcomment dgset = new VmDiskGroupSetcomment(dg);
	           	dgset.setValue(strCurrCmt);
	        	Bug.log(new StringBuffer("onConfirm - set new comment = ")
						.append(strCurrCmt).toString());
				Bug.log(new StringBuffer("onConfirm - set new comment OP = ")
						.append(dgset.toString()).toString());	
			    	
	          	// run operation
	           	dgset.doOperation();
	        	// Set only after doOperation succeeds, so a failed set keeps the old value and a
	        	// later confirm tries again.
	        	comment = strCurrCmt;
	       	}
	        catch (XError e)
	        { 
	        	// The failure is only logged, and onConfirm itself reports nothing to the caller.
	        	Bug.log(e);
	       	}
        }
	                
	}

	public String getTitle()
	{
	    return 	VxVmCommon.resource.getText("DGPropertyPanel_TITLE");
	}
	
   	public JComponent getComponent()
   	{
    	return this;
   	}
   	
   	protected void getDetachPolicy(VmDiskGroup diskgroup)
	{		
		try
		{			
			// Requests the two policy properties by key, each starting with an empty UnicodeString
			// value, and copies the results into diskDetPolicy and dgFailPolicy. On XError it logs
			// the error and leaves both fields unchanged, which during construction means their
			// empty defaults.
			VmDiskGroupGetfields op = new VmDiskGroupGetfields(diskgroup);
			Property poldetp = new Property();
			poldetp.setKey("diskdetpolicy");
			poldetp.setPropertyType(7);
			poldetp.setValue(new UnicodeString(""));
			
			Property poldgfpol = new Property();
			poldgfpol.setKey("dgfailpolicy");
			poldgfpol.setPropertyType(7);
			poldgfpol.setValue(new UnicodeString(""));				
	
			op.setParameter(poldetp);
			op.setParameter(poldgfpol);		
			op.doOperation();
			
			diskDetPolicy = op.getDiskdetpolicy();
			dgFailPolicy = op.getDgfailpolicy();

		} 
		catch (XError err)
		{
			Bug.log(err);
		}
	}
	
	/**
	 * Initializes the class with its default settings.
	 */
	private final void initDefaults()
	{
		// Runs first in the constructor so that comment, both policies and activation mode are
		// non-null strings before buildUI compares or displays them.
		comment = new String();
		activationmode = "";
		OSType = 1;
		bSupportCVM = false;
		diskDetPolicy = "";
		dgFailPolicy = "";
	}

	/**
	 * The constructor.
	 * @param dg VmDiskGroup object containing dg properties from the V-Layer.
	 * @see vrts.vxvm.util.objects2.VmDiskGroup
	 */
	public DGPropertyPanel(VmDiskGroup dg)
	{
		// The order matters: defaults come first, then dg and dataObj, because buildUI reads
		// dataObj for the CVM check and reads dg throughout.
		this.initDefaults();
		this.dg = dg;
		this.OSType = VxVmCommon.getOSType(this.dg.getIData());
		this.dataObj = this.dg.getIData();
		this.buildUI();
	}
}
