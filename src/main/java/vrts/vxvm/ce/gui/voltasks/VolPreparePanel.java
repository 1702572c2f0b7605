/*
 * Form for snapshot-prepare settings: a mirror count whose spinner buttons keep it between 1 and
 * 32, a region size defaulting to 64, and a DRL check box. For a single volume it also shows a
 * storage assignment panel, whose choices getAlloc turns into an allocation string. The
 * constructor decides from the first element whether it works on a volume or a volume set, which
 * picks the disk group for the storage panel, and then builds the controls. Getters read the
 * controls' current values each time, and setters write text straight back.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import vrts.common.ui.VLabel;
import vrts.onegui.util.MnemonicUtil;
import vrts.onegui.vm.widgets.Spinner;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoCheckBox;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.VxVmLibCommon;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolume;
import vrts.vxvm.util.objects2.VmVolumeSet;

public class VolPreparePanel extends VContentPanel implements ActionListener
{
    /**
     * Upper bound for the increment button only; typed values are not checked against it.
     */
    private static final int MAX_MIRRORS = 32;
    /**
     * Initial region size text; VolPrepareDialog adds a k suffix when passing it on.
     */
    private static final int DEF_REGION_SIZE = 64;

    private VLabel
        lblMirrors,
        lblRegionSize;
    private VIntegerTextField
        txtRegionSize,
        txtMirrors;
    private VoCheckBox
        chkDRL;
    private Spinner
        spnMirrors;
    private VmAssignStoragePanel
        pnlAssignStorage;
    /**
     * The constructor sets exactly one of volume and vset, depending on the type of the first
     * element.
     */
    private VmVolume volume;
    private VmVolumeSet vset;
    private Vector vols;
    /**
     * When false the storage panel is still built, so getAlloc still works, but the panel is never
     * added.
     */
    private boolean showAlloc;

    private final void buildUI()
    {
        lblMirrors  = new VLabel( VxVmCommon.resource.getText( "VolPreparePanel_MIRRORS" ) );
        txtMirrors  = new VIntegerTextField( );
        // Starts at 1, the lower bound of the decrement button.
        txtMirrors.setText( "1" );
	lblMirrors.setLabelFor(txtMirrors);
	MnemonicUtil.setMnemonicToControl(
					  VxVmCommon.resource.getMnemonic( "VolPreparePanel_MIRRORS" ),
					  lblMirrors);
	lblMirrors.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VolPreparePanel_MIRRORS"));
	spnMirrors  = new Spinner();
        // Both buttons report to this panel's actionPerformed, which tells them apart by event
        // source.
        spnMirrors.getIncrementButton().addActionListener( this );
        spnMirrors.getDecrementButton().addActionListener( this );

        lblRegionSize = new VLabel( VxVmCommon.resource.getText( "VolPreparePanel_REGIONSIZE" ) );
        txtRegionSize = new VIntegerTextField(6);
        txtRegionSize.setText( Integer.toString( DEF_REGION_SIZE) );
	lblRegionSize.setLabelFor(txtRegionSize);
	MnemonicUtil.setMnemonicToControl(
					  VxVmCommon.resource.getMnemonic( "VolPreparePanel_REGIONSIZE" ),
					  lblRegionSize);
	lblRegionSize.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VolPreparePanel_REGIONSIZE"));

        chkDRL = new VoCheckBox( VxVmCommon.resource.getText( "VolPreparePanel_DRL" ) );
	chkDRL.getAccessibleContext().setAccessibleDescription(VxVmCommon.resource.getText("VolPreparePanel_DRL"));
        MnemonicUtil.setMnemonicToControl(
					  VxVmCommon.resource.getMnemonic( "VolPreparePanel_DRL" ),
					  chkDRL);

	// The storage panel is always built, for the disk group of the volume or of the volume set;
	// whether it is shown is decided below.
	if( volume != null )
	    pnlAssignStorage = new VmAssignStoragePanel(volume.getDiskGroup(),
							null, false, false,
							false, false, false, true);
	else
	    pnlAssignStorage = new VmAssignStoragePanel(vset.getDiskGroup(),
							null, false, false,
							false, false, false, true);

        add( lblMirrors, new GridBagConstraints( 0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 0, 0, 8, 0 ), 0, 0 ) );
        add( txtMirrors, new GridBagConstraints( 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 8, 0 ), 0, 0 ) );
        add( spnMirrors,new GridBagConstraints( 2, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 0, 0, 8, 0 ), 0, 0 ) );
        add( lblRegionSize, new GridBagConstraints( 0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 0, 0, 8, 0 ), 0, 0 ) );
        add( txtRegionSize, new GridBagConstraints( 1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets( 0, 0, 8, 0 ), 0, 0 ) );
        add( chkDRL, new GridBagConstraints( 0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets( 0, 0, 8, 0 ), 0, 0 ) );

	// Shown only when exactly one object was given and showAlloc is true; it spans six columns and
	// three rows from row 3, and its weights of 10 let it take most of the extra space.
	if( vols.size() == 1 && showAlloc == true )
	{
	    pnlAssignStorage.setPreferredSize(new Dimension(500,320));
	    add( pnlAssignStorage, new GridBagConstraints( 0, 3, 6, 3, 10.0, 10.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
	}
    }

    //
    // ActionListener methods.
    //
    public void actionPerformed( ActionEvent evt )
    {
        if( evt.getSource().equals( spnMirrors.getIncrementButton() ) )
        {
            // Steps up by one and stops at MAX_MIRRORS: from 31 a click gives 32, and from 32
            // nothing changes.
            long mirrors = txtMirrors.getValue();
            if( mirrors < MAX_MIRRORS )
                txtMirrors.setText( Long.toString( ++mirrors ) );
        }
        else if( evt.getSource().equals( spnMirrors.getDecrementButton() ) )
        {
            long mirrors = txtMirrors.getValue();
            // Never goes below 1: from 2 a click gives 1, and from 1 nothing changes.
            if( mirrors > 1 )
                txtMirrors.setText( Long.toString( --mirrors ) );
        }
    }

    public boolean getDRL()
    {
        return chkDRL.isSelected();
    }

    public int getRegionSize()
    {
        return txtRegionSize.getValue();
    }

    public String getAlloc()
    {
	// Built from the storage panel's current include and exclude choices, even when that panel is
	// not shown.
	return VxVmLibCommon.createAllocString(pnlAssignStorage.getIncludedStorage(),
					       pnlAssignStorage.getExcludedStorage());
    }

    public int getMirrors()
    {
        return txtMirrors.getValue();
    }

    public void setDRL( boolean flag )
    {
        chkDRL.setSelected( flag );
    }

    public void setRegionSize( int sz )
    {
        // Writes the value as text without any range check.
        txtRegionSize.setText( new StringBuffer().append(sz).toString() );
    }

    public void setMirrors( int m )
    {
        txtMirrors.setText( new StringBuffer().append(m).toString() );
    }

    public VolPreparePanel( Vector vols )
    {
	// VolPrepareDialog uses this form, so its single-volume dialogs show the storage panel.
	this( vols, true );
    }

    public VolPreparePanel( Vector vols, boolean showAlloc )
    {
	this.vols = vols;
	this.showAlloc = showAlloc;

	// vols must be non-empty; any element whose IData is not a base volume is cast to VmVolumeSet.
	VmObject v = (VmObject)vols.elementAt(0);
	if( v.getIData().isA( Codes.vrts_vxvm_base_volume ) )
	    volume = (VmVolume)v;
	else
	    vset = (VmVolumeSet)v;
	// Called last because buildUI reads vols, showAlloc and the volume or volume set assigned
	// above.
	buildUI();
    }
}
