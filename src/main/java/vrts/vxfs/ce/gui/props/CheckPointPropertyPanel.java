/*
 * Shows a read-only property page with a file system's checkpoint quota and its checkpoints. The
 * constructor stores the file system and calls buildUI. buildUI runs a quota query for the hard
 * limit, soft limit and usage, shows them as sector values, and adds a scrolling list of all
 * checkpoints below. getTitle and getComponent give the property framework a resource title and
 * the panel itself, and onConfirm does nothing.
 */
package vrts.vxfs.ce.gui.props;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComponent;

import vrts.common.ui.VLabel;
import vrts.common.ui.VList;
import vrts.common.ui.VPanel;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.util.VNumUtil;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VScrollPane;
import vrts.util.Bug;
import vrts.vxfs.ce.FSCommon;
import vrts.vxfs.util.FSCommonUtility;
import vrts.vxfs.util.objects.VxCheckPointGetQuota;
import vrts.vxfs.util.objects.VxFileSystem;

public class CheckPointPropertyPanel extends vrts.common.ui.VPanel implements IPropertyPage
{
	/**
	 * Dereferenced by buildUI during construction, so it must be non-null when passed in.
	 */
	private VxFileSystem fs;

	public CheckPointPropertyPanel(VxFileSystem fs)
	{
		this.fs = fs;
		// The quota query runs here, at construction time, not when the page is shown.
		buildUI();
	}

	private void buildUI()
	{
		VContentPanel panel = new VContentPanel();	
		GridBagConstraints c = new GridBagConstraints();	
		setLayout(new GridBagLayout());
		Vector checkpoints = fs.getAllCheckpoints();
		vrts.common.ui.VList chkptList = new VList(checkpoints);
		VScrollPane scrollPane = new VScrollPane(chkptList);
		// The small preferred size is only a starting point; the list's grid cell has weight 1.0
		// and BOTH fill, so it grows with the panel.
		scrollPane.setPreferredSize(new Dimension(80, 60));
		VLabel checkPoints = new VLabel(FSCommon.resource.getText("CheckPointPropertyPanel_CHECKPOINTS"));
		// These start at 0, so if the quota query fails with XError (logged below) the three
		// fields show 0.
		long hlimit = 0;
		long slimit = 0;
		long usage  = 0;
		try
		{
			VxCheckPointGetQuota quotaCommand = new VxCheckPointGetQuota(fs);
			quotaCommand.doOperation();
			hlimit = quotaCommand.getChkpt_hlimit();
			slimit = quotaCommand.getChkpt_slimit();
			usage  = quotaCommand.getChkpt_usage();
		}
		catch(XError e)
		{
			Bug.log(e);
		}
		VLabel hLimit = new VLabel(FSCommon.resource.getText("CheckPointPropertyPanel_HLIMIT"));
		VLabel sLimit = new VLabel(FSCommon.resource.getText("CheckPointPropertyPanel_SLIMIT"));
		VLabel usageLabel = new VLabel(FSCommon.resource.getText("CheckPointPropertyPanel_USAGE"));
		// Quota values are divided by the block size with integer division before display, so a
		// hard limit of 10000 with a block size of 1024 shows as 9.
		int blockSize = FSCommonUtility.getBlockSize(fs);		
		VDecIntTextCombo hardLimit = new VDecIntTextCombo(Long.toString(hlimit/blockSize), 8, VNumUtil.UNIT_SECTORS, VNumUtil.UNIT_AUTO);
		VDecIntTextCombo softLimit = new VDecIntTextCombo(Long.toString(slimit/blockSize), 8, VNumUtil.UNIT_SECTORS, VNumUtil.UNIT_AUTO);
		VDecIntTextCombo usageText = new VDecIntTextCombo(Long.toString(usage/blockSize), 8, VNumUtil.UNIT_SECTORS, VNumUtil.UNIT_AUTO);
		hardLimit.setBlockSize(blockSize);
		softLimit.setBlockSize(blockSize);
		usageText.setBlockSize(blockSize);
		hardLimit.setText(Long.toString(hlimit/blockSize), VNumUtil.UNIT_SECTORS, VNumUtil.UNIT_AUTO);
		softLimit.setText(Long.toString(slimit/blockSize), VNumUtil.UNIT_SECTORS, VNumUtil.UNIT_AUTO);
		usageText.setText(Long.toString(usage/blockSize), VNumUtil.UNIT_SECTORS, VNumUtil.UNIT_AUTO);
		// All three fields are read-only, but unit conversion is left on, so the user can switch
		// the displayed unit.
		usageText.enableEdit(false);
		usageText.enableConversion(true);	
		softLimit.enableEdit(false);
		softLimit.enableConversion(true);
		hardLimit.enableEdit(false);	
		hardLimit.enableConversion(true);
		
		// Captions go in column 0 and values in column 1 for rows 0 to 3; only the checkpoint list
		// row has weight, so it takes any extra space.
		panel.add(hLimit, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 3, 0), 0, 0));
		panel.add(hardLimit, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6, 0, 3, 0), 0, 0));
		panel.add(sLimit, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 3, 0), 0, 0));
		panel.add(softLimit, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6, 0, 3, 0), 0, 0));
		panel.add(usageLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 3, 0), 0, 0));
		panel.add(usageText, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(6, 0, 3, 0), 0, 0));
		panel.add(checkPoints, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 0, 3, 0), 0, 0));
		panel.add(scrollPane, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(6, 0, 3, 0), 0, 0));
		// The content panel fills this page with a 10-pixel margin on every side.
		add(panel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0));

	}

	/**
	 * Nothing to apply, since every field on the page is read-only.
	 */
	public void onConfirm(){}

	public String getTitle(){return FSCommon.resource.getText("CheckPointPropertyPanel_TITLE");}

	public JComponent getComponent(){return this;}
}
