/*
 * Swing panel that collects the settings for a new linkset: its name, a monitor interval, the
 * detach mode, the operation granularity, and a recovery mode with its cache volume and threshold.
 * The constructor calls initFields and then buildUI, whose sub-panel builders create the controls
 * that later code reads. The recovery sub-panel calls populateCacheVolumes, which loads the target
 * disk group's cache volumes and allows consistent recovery only when there are some. Radio button
 * clicks go to actionPerformed, which records the recovery mode and switches the cache and
 * threshold controls on or off. setTargetDiskgroup reruns populateCacheVolumes, and getLinkSet
 * copies the control values into a new LinkSet.
 */
package vrts.vxvm.ce.gui.livelinks.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VRadioButton;
import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.livelinks.EnumDetachMode;
import vrts.vxvm.ce.gui.livelinks.EnumOpGranularity;
import vrts.vxvm.ce.gui.livelinks.EnumRecoveryMode;
import vrts.vxvm.ce.gui.livelinks.LinkSet;
import vrts.vxvm.ce.gui.widgets.renderers.VmObjectListCellRenderer;
import vrts.vxvm.util.Codes;
import vrts.vxvm.util.objects2.VmDiskGroup;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmObjectFactory;

public class CreateLinksetParamPanel extends VPanel
    implements java.awt.event.ActionListener {

        /**
         * The two-argument constructor sets this to the source disk group, and getDiskgroups
         * queries through its IData; the no-argument constructor leaves it null.
         */
        private VmObject object;
        private IData data;
        private javax.swing.border.EmptyBorder emptyBorder;
        private javax.swing.JTextField linksetName;
        private javax.swing.JComboBox srcDG;
        private javax.swing.JComboBox targetDG;
        private javax.swing.JComboBox cacheName;
        private javax.swing.JSpinner monitorInterval;
        private vrts.common.ui.VCheckBox addMonitorInterval;
        private javax.swing.JSpinner recoveryThreshold;
        private vrts.common.ui.VRadioButton rec1, rec2, detach1, detach2, detach3,
            op1, op2;
        private VLabel lblCacheName, lblMonitorInterval, lblRecoveryMode,
            lblRecoveryThreshold;
        /**
         * Recovery mode that getLinkSet reports; actionPerformed, toggleRecoveryMode and
         * populateCacheVolumes keep it in step with rec1 and rec2.
         */
        private EnumRecoveryMode selectedRecoveryMode;
        /**
         * Set by initFields and actionPerformed, but getLinkSet takes the detach mode from
         * detachCombo instead.
         */
        private EnumDetachMode selectDetachMode;
        private EnumOpGranularity selectedOpGranularity;
        /**
         * Built by getDetachModePanel and getOpGranularityPanel; their selections are what
         * getLinkSet reports.
         */
        private DetachModeComboBox detachCombo;
        private OpGranularityComboBox opCombo;
        private VmDiskGroup sourceDiskgroup;
        /**
         * The target decides which cache volumes are offered and whether consistent recovery can
         * be chosen.
         */
        private VmDiskGroup targetDiskgroup;

        /**
         * 2 pixels of space at the top, left and right, and none at the bottom.
         */
        private static final Insets DEFAULT_INSETS = new Insets( 2, 2, 0, 2 );

        /**
         * Stacks the sections in one column: the name in row 0 and the monitor interval in row 1.
         * Row 2 holds detach mode and granularity side by side in a two-column flow panel, and row
         * 3 holds the recovery group. The sub-panel getters create the fields that actionPerformed
         * and getLinkSet use, so this must run before either of them.
         */
        private final void buildUI() {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.fill = GridBagConstraints.NONE;
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.insets = DEFAULT_INSETS;
            gbc.weighty = 0.0D;
            gbc.weightx = 0.0D;
            VPanel pnlTmp = new VPanel( new java.awt.FlowLayout( ) );
            VPanel namepanel = getNamePanel( );
            JComponent monitorIntervalPanel = getMonitorIntervalPanel( );
            VPanel recoveryPanel = getRecoveryPanel( );
            VPanel detachModePanel = getDetachModePanel( );
            VPanel opGranularityPanel = getOpGranularityPanel( );
            pnlTmp.add( detachModePanel );
            pnlTmp.add( opGranularityPanel );
            add( namepanel, gbc );
            ++gbc.gridy;
            add( monitorIntervalPanel, gbc );
            ++gbc.gridy;
            gbc.gridwidth = 2;
            add( pnlTmp, gbc );
            ++gbc.gridy;
            add( recoveryPanel, gbc );
        }

        /*
         * The monitor interval spinner accepts 0 to 9999.
         */
        private final JComponent getMonitorIntervalPanel( )  {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.anchor = GridBagConstraints.WEST;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.fill = GridBagConstraints.NONE;
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.insets = DEFAULT_INSETS;
            gbc.weighty = 0.0D;
            gbc.weightx = 0.0D;

            lblMonitorInterval = new VLabel( VxVmCommon.resource.getText("LINKSET_MONITOR_INTERVAL_ID") );
            VPanel pnlTmp = new VPanel( new java.awt.FlowLayout( ) );
            Integer initial = new Integer( 0 );
            Integer min = new Integer( 0 );
            Integer max = new Integer( 9999 );
            Integer step = new Integer( 1 );
            // The model holds Integer values, which getLinkSet relies on when it casts the spinner
            // value.
            SpinnerNumberModel model = new SpinnerNumberModel( initial, min, max, step );
            monitorInterval = new JSpinner( model );

            pnlTmp.add( lblMonitorInterval );
            pnlTmp.add( monitorInterval );
            return pnlTmp;
        }

        /**
         * Places rec1, the threshold label and the spinner in columns 0, 1 and 2 of row 0. The
         * cache label and combo go in columns 1 and 2 of row 1, and rec2 goes in column 0 of row
         * 2. The cache and threshold controls must exist before populateCacheVolumes runs at the
         * end.
         */
        private final VPanel getRecoveryPanel( ) {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.anchor = GridBagConstraints.WEST;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.fill = GridBagConstraints.NONE;
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.insets = DEFAULT_INSETS;
            gbc.weighty = 0.0D;
            gbc.weightx = 0.0D;
            lblCacheName = new VLabel( VxVmCommon.resource.getText("LINKSET_CACHE_NAME_ID") );
            lblRecoveryMode = new VLabel( VxVmCommon.resource.getText("LINKSET_RECOVERY_MODE_ID") );
            lblRecoveryThreshold = new VLabel( VxVmCommon.resource.getText("LINKSET_RECOVERY_THRESHOLD_ID") );
            VLabel lblPerc = new VLabel( VxVmCommon.resource.getText("%") );
            VContentPanel pnlTmp = new VContentPanel( );
            javax.swing.border.EtchedBorder etchedBorder = new javax.swing.border.EtchedBorder( );
            TitledBorder border = new TitledBorder( etchedBorder, VxVmCommon.resource.getString("LINKSET_RECOVERY_MODE_ID"), TitledBorder.LEFT, TitledBorder.TOP );
            pnlTmp.setBorder( border );
            javax.swing.ButtonGroup rMode = new javax.swing.ButtonGroup( );

            rec1 = new VRadioButton( VxVmCommon.resource.getText("EnumRecoveryMode_CONSISTENT") );
            rec1.addActionListener( this );
            // setSelected fires no action event, so selectedRecoveryMode is set here to match.
            rec1.setSelected(true);
            selectedRecoveryMode = EnumRecoveryMode.CONSISTENT;
            rec2 = new VRadioButton( VxVmCommon.resource.getText("EnumRecoveryMode_NONE") );
            rec2.addActionListener( this );
            rMode.add( rec1 );
            rMode.add( rec2 );
            pnlTmp.add( rec1, gbc );
            ++gbc.gridx;
            pnlTmp.add( lblRecoveryThreshold, gbc );
            // Threshold spinner from 0 to 100, starting at 25.
            recoveryThreshold = new JSpinner( getRecoveryThresholdModel( ) );
            ++gbc.gridx;
            pnlTmp.add( recoveryThreshold, gbc );
            ++gbc.gridy;
            --gbc.gridx;
            pnlTmp.add( lblCacheName, gbc );
            // Starts with an empty model; populateCacheVolumes installs the volume list when the
            // target has cache volumes.
            cacheName = new javax.swing.JComboBox( );
            // Give the combo box real names.
            cacheName.setRenderer( new VmObjectListCellRenderer( ) );
            ++gbc.gridx;
            pnlTmp.add( cacheName, gbc );
            ++gbc.gridy;
            gbc.gridx = 0;
            pnlTmp.add( rec2, gbc );
            // We need to evaluate this to turn off part of the panel.
            populateCacheVolumes( );

            return pnlTmp;
        }

        /*
         * Enables or disables the recovery controls for the given source.
         */
        private final void toggleRecoveryMode( Object selectedObject ) {
            // User has selected the recovery mode.
            if ( selectedObject == rec1 ) {
                // The first two branches have the same effect as rec1 and rec2 in actionPerformed;
                // populateCacheVolumes calls this with whichever button is selected.
                selectedRecoveryMode = EnumRecoveryMode.CONSISTENT;
                cacheName.setEnabled( true );
                recoveryThreshold.setEnabled( true );
                lblCacheName.setEnabled( true );
                lblRecoveryThreshold.setEnabled( true );
            }
            if ( selectedObject == rec2 ) {
                selectedRecoveryMode = EnumRecoveryMode.NONE;
                cacheName.setEnabled( false );
                recoveryThreshold.setEnabled( false );
                lblCacheName.setEnabled( false );
                lblRecoveryThreshold.setEnabled( false );
            }

            // Consistent recovery is only offered when the target disk group has cache volumes.
            if ( selectedObject == targetDG ) {
                Vector<VmObject> cacheVolumes = null;

                if ( targetDiskgroup != null ) {
                    cacheVolumes = getCacheVolumes( targetDiskgroup );
                }
                if ( cacheVolumes == null || cacheVolumes.size( ) == 0 ) {
                    cacheName.setEnabled( false );
                    recoveryThreshold.setEnabled( false );
                    lblCacheName.setEnabled( false );
                    lblRecoveryThreshold.setEnabled( false );
                    // With no target or no cache volumes, only the none option can be chosen.
                    rec1.setEnabled( false );
                    rec2.setSelected( true );
                } else {
                    cacheName.setEnabled( true );
                    recoveryThreshold.setEnabled( true );
                    lblCacheName.setEnabled( true );
                    lblRecoveryThreshold.setEnabled( true );
                    rec1.setEnabled( true );
                }
            }
        }

        /*
         * Offers the target disk group's cache volumes, and enables the consistent recovery
         * controls only when it has some.
         */
        private final void populateCacheVolumes( ) {
            Vector<VmObject> cacheVolumes = null;

            if ( targetDiskgroup != null ) {
                cacheVolumes = getCacheVolumes( targetDiskgroup );
            }
                // Trace: a target with no cache volumes, or no target at all as after the
                // no-argument constructor, disables rec1 and the cache controls and selects rec2.
                // The mode is set to NONE here because selecting rec2 this way does not pass
                // through actionPerformed.
                if ( cacheVolumes == null || cacheVolumes.size( ) == 0 ) {
                    // Any earlier cache model stays in place, but getLinkSet skips it because the
                    // combo is disabled.
                    cacheName.setEnabled( false );
                    recoveryThreshold.setEnabled( false );
                    lblCacheName.setEnabled( false );
                    lblRecoveryThreshold.setEnabled( false );
                    rec1.setEnabled( false );
                    rec2.setSelected( true );
                    selectedRecoveryMode = EnumRecoveryMode.NONE;
                } else {
                    // The items are the volume objects themselves; getLinkSet turns the selected
                    // one into a name with toString.
                    cacheName.setModel( new javax.swing.DefaultComboBoxModel( cacheVolumes ) );
                    rec1.setEnabled( true );
                    // The cache and threshold controls follow the selected button, so none
                    // forced on earlier stays none, without a cache.
                    toggleRecoveryMode( rec1.isSelected( ) ? rec1 : rec2 );
                }
            }


        /**
         * Label plus an 18-column text field; getLinkSet takes the field's text exactly as typed.
         */
        private final VPanel getNamePanel( )  {
            GridBagConstraints gbc = new GridBagConstraints();
            gbc.anchor = GridBagConstraints.WEST;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.fill = GridBagConstraints.NONE;
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.insets = DEFAULT_INSETS;
            gbc.weighty = 0.0D;
            gbc.weightx = 0.0D;

            VContentPanel pnlTmp = new VContentPanel( );
            VLabel linksetNameLabel = new VLabel( VxVmCommon.resource.getText("LINKSET_NAME_ID") );
            pnlTmp.add( linksetNameLabel, gbc );

            linksetName = new javax.swing.JTextField( 18 );

            ++gbc.gridx;
            pnlTmp.add( linksetName, gbc );
            return pnlTmp;
        }


        /**
         * Percentage model from 0 to 100, starting at 25 with step 1; its Integer values match the
         * cast in getLinkSet.
         */
        private final javax.swing.SpinnerModel getRecoveryThresholdModel( ) {
            Integer initial = new Integer( 25 );
            Integer min = new Integer( 0 );
            Integer max = new Integer( 100 );
            Integer step = new Integer( 1 );
            return new SpinnerNumberModel( initial, min, max, step );
        }


        /**
         * Dispatches on the event source by identity, and each test is independent. The recovery
         * branches also set the enabled state that getLinkSet later uses to decide whether to
         * report the threshold and cache name.
         */
        public void actionPerformed( java.awt.event.ActionEvent evt ) {
            Object obj = evt.getSource( );
            if ( obj == rec1 ) {
                selectedRecoveryMode = EnumRecoveryMode.CONSISTENT;
                cacheName.setEnabled( true );
                recoveryThreshold.setEnabled( true );
                lblCacheName.setEnabled( true );
                lblRecoveryThreshold.setEnabled( true );
            }
            if ( obj == rec2 ) {
                selectedRecoveryMode = EnumRecoveryMode.NONE;
                cacheName.setEnabled( false );
                recoveryThreshold.setEnabled( false );
                lblCacheName.setEnabled( false );
                lblRecoveryThreshold.setEnabled( false );
            }
            if ( obj == detach1 ) {
                selectDetachMode = EnumDetachMode.LINKSET;
            }
            if ( obj == detach2 ) {
                selectDetachMode = EnumDetachMode.DG;
            }
            if ( obj == detach3 ) {
                selectDetachMode = EnumDetachMode.VOLUME;
            }
            if ( obj == op1 )
                selectedOpGranularity = EnumOpGranularity.LINKSET;
            if ( obj == op2 )
                selectedOpGranularity = EnumOpGranularity.LINKSET;
            // The checkbox state decides whether the interval spinner can be edited.
            if ( obj == addMonitorInterval ) {
                if ( addMonitorInterval.isSelected( ) ) {
                    monitorInterval.setEnabled( true );
                } else {
                    monitorInterval.setEnabled( false );
                }
            }
        }

        /**
         * Detach modes are offered in the order DG, LINKSET, VOLUME.
         */
        private final VPanel getDetachModePanel( ) {
            VPanel pnlTmp = new VPanel( new java.awt.FlowLayout( ) );
            detachCombo = new DetachModeComboBox( );
            VLabel lblTmp = new VLabel( VxVmCommon.resource.getString("LINKSET_DETACH_MODE_ID") );
            pnlTmp.add( lblTmp );
            pnlTmp.add( detachCombo );
            return pnlTmp;
        }

        /**
         * Granularities are offered in the order LINKSET, NONE.
         */
        private final VPanel getOpGranularityPanel( ) {
            VPanel pnlTmp = new VPanel( new java.awt.FlowLayout( ) );
            VLabel lblTmp = new VLabel( VxVmCommon.resource.getString("LINKSET_OP_GRANULARITY_ID") );
            opCombo = new OpGranularityComboBox( );
            pnlTmp.add( lblTmp );
            pnlTmp.add( opCombo );
            return pnlTmp;
        }

        /**
         * Collect values from each of the parameter sections in the panel.
         */
        public final LinkSet getLinkSet( ) {
            LinkSet linkset = new LinkSet( );
            linkset.monitorInterval = ( (Integer) monitorInterval.getValue( ) ).intValue( );
            // A disabled threshold is reported as 0; for example, with recovery none a spinner
            // showing 25 yields 0.
            if ( recoveryThreshold.isEnabled( ) ) {
                linkset.recoveryThreshold = ( (Integer) recoveryThreshold.getValue( ) ).intValue( );
            } else {
                linkset.recoveryThreshold = 0;
            }
            // cacheObjName is left unset when the combo is disabled.
            if ( cacheName.isEnabled( ) ) {
                linkset.cacheObjName = cacheName.getSelectedItem( ).toString( );
            }
            // Note this name is an empty string unless the user completes it!
            linkset.name = linksetName.getText( );
            // Both disk groups are dereferenced, so they must be set, either by the constructor or
            // by the setters, before this is called.
            linkset.srcDg = sourceDiskgroup.getName( );
            linkset.targetDg = targetDiskgroup.getName( );
            // Detach mode and granularity come from the combo boxes, not from the selectDetachMode
            // and selectedOpGranularity fields.
            linkset.detachMode = detachCombo.getSelectedDetachMode( );
            linkset.opGranularity = opCombo.getSelectedOpGranularity( );
            linkset.recoveryMode = selectedRecoveryMode;
            return linkset;
        }

        public Vector getDiskgroups( ) {
            Vector diskgroups = null;
            // Wraps every "vrts_vxvm_diskgroup" object found through the source object's IData as
            // a disk group.
            diskgroups = VmObjectFactory.createDiskGroups( VxVmCommon.getObjects( object.getIData( ), "vrts_vxvm_diskgroup" ) );
            // Drop SAN VM disk groups.
            Iterator i = diskgroups.iterator( );
            // Removing through the iterator lets entries be dropped from the Vector while walking
            // it.
            while ( i.hasNext( ) ) {
                VmDiskGroup diskgroup = ( VmDiskGroup ) i.next( );
                if ( diskgroup.isSANVMDiskGroup( ) ) {
                    i.remove( );
                }
            }
            return diskgroups;
	  }

    /*
     * Cache volumes are read from the target disk group.
     */
    public Vector getCacheVolumes( VmDiskGroup diskgroup ) {
        Vector volumes = new Vector();
        // The query goes through the targetDiskgroup field, so both callers check that field for
        // null before calling.
        volumes = VmObjectFactory.createVolumes( VxVmCommon.getChildren( targetDiskgroup.getIData( ), Codes.vrts_vxvm_cache_volume ) );
        return volumes;
    }

    public VmDiskGroup getSourceDG() {
        return sourceDiskgroup;
    }


        public VmDiskGroup getSourceDiskgroup() {
            return sourceDiskgroup;
        }
        public void setSourceDiskgroup(VmDiskGroup s) {
            sourceDiskgroup = s;
        }
        public VmDiskGroup getTargetDiskgroup() {
            return targetDiskgroup;
        }
        public void setTargetDiskgroup(VmDiskGroup t) {
            targetDiskgroup = t;
            // Refreshes the recovery controls for the new target's cache volumes; setting the
            // source triggers no refresh.
            populateCacheVolumes();
        }

        /**
         * Defaults set before buildUI. With a target that has no cache volumes, the recovery mode
         * goes from NONE here, to CONSISTENT in getRecoveryPanel, and back to NONE in
         * populateCacheVolumes.
         */
        private final void initFields( ){
            data = null;
            emptyBorder = new javax.swing.border.EmptyBorder( 5, 5, 5, 5 );
            selectedRecoveryMode = EnumRecoveryMode.NONE;
            selectDetachMode = EnumDetachMode.DG;
            selectedOpGranularity = EnumOpGranularity.LINKSET;
            detachCombo = null;
            opCombo = null;
            sourceDiskgroup = null;
            targetDiskgroup = null;
        }

        /**
         * Constructs an instance of the class.
         *
         * @param sourceobj the source disk group
         * @param targetobj the target disk group
         */
        public CreateLinksetParamPanel( VmDiskGroup sourceobj, VmDiskGroup targetobj ) {

            super( new GridBagLayout( ) );
            initFields( );
            // Kept as the query root for getDiskgroups.
            object = (VmObject)sourceobj;
            this.sourceDiskgroup = sourceobj;
            // Both disk groups are assigned before buildUI because the recovery panel reads the
            // target's cache volumes while it is being built.
            this.targetDiskgroup = targetobj;

            buildUI( );
        }

        /**
         * Both disk groups stay null, so the panel starts with recovery none and consistent
         * recovery disabled until setTargetDiskgroup is called. Both setters are needed before
         * getLinkSet.
         */
        public CreateLinksetParamPanel() {

            super( new GridBagLayout( ) );
            initFields( );
            buildUI( );
        }

}
