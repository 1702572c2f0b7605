/*
 * Content panel for the start-linkset dialog that shows a confirmation message and a discard
 * checkbox. preserveSelected starts true, and actionPerformed updates it on each click of the
 * radio buttons or the checkbox. The checkbox sets it to the opposite of its own state, so a
 * ticked box means updates are discarded. preserveLinkUpdates returns the flag, and
 * StartLinksetDialog passes it on to its caller.
 */
package vrts.vxvm.ce.gui.livelinks.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import vrts.common.ui.VLabel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.vxvm.ce.VxVmCommon;

public class StartLinksetParamPanel extends VContentPanel
    implements java.awt.event.ActionListener {

        /**
         * True means link updates are preserved; it starts true through initFields.
         */
        private boolean preserveSelected;
        private vrts.common.ui.VRadioButton preserve, discard;
        private vrts.common.ui.VCheckBox discardCheck;

        private final void buildUI( ) {
            // The message is placed in row 0 and the checkbox in row 1, in one column inside an
            // etched border.
            GridBagConstraints gbc = new GridBagConstraints();
            preserve = new vrts.common.ui.VRadioButton(VxVmCommon.resource.getText("LINKSET_START_PRESERVE") );
            preserve.addActionListener( this );
            preserve.setSelected(true);
            discard = new vrts.common.ui.VRadioButton(VxVmCommon.resource.getText("LINKSET_START_DISCARD") );
            discard.addActionListener( this );
            javax.swing.ButtonGroup rMode = new javax.swing.ButtonGroup( );
            rMode.add( preserve );
            rMode.add( discard );
            javax.swing.border.EtchedBorder etchedBorder = new javax.swing.border.EtchedBorder( );
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.anchor = GridBagConstraints.WEST;
            gbc.fill = GridBagConstraints.NONE;
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.insets = new Insets(2, 2, 2, 2);
            gbc.weighty = 0.0D;
            gbc.weightx = 0.0D;
            // HTML label, so each br tag starts a new line in the message.
            VLabel text = new VLabel("<html>This operation will start mirroring between volumes in this linkset.<br><br> \t\t\t\tDo you want to Continue ?<html>");
            text.setBorder(new javax.swing.border.EmptyBorder(new Insets(5, 5, 5, 5)));
            discardCheck = new vrts.common.ui.VCheckBox( VxVmCommon.resource.getText("LINKSET_START_DISCARD") );
            discardCheck.addActionListener( this );
            add( text, gbc );
            ++gbc.gridy;
            add( discardCheck, gbc );
            setBorder( etchedBorder );


        }

        public void actionPerformed( java.awt.event.ActionEvent evt ){
            Object obj = evt.getSource( );
            if ( obj == preserve ) {
                preserveSelected = true;
            }
            if ( obj == discard ) {
                preserveSelected = false;
            }
            // Trace: ticking the box gives false (discard), and unticking it gives true
            // (preserve).
            if ( obj == discardCheck ) {
                preserveSelected = !(discardCheck.isSelected( ) );
            }
        }

        public final boolean preserveLinkUpdates( ) {
            return preserveSelected;
        }

        /**
         * Starting true matches the checkbox, which starts unticked.
         */
        private final void initFields( ) {
            preserveSelected = true;
        }

        /**
         * initFields runs first so the flag is set before any control can fire an event.
         */
        public StartLinksetParamPanel( ) {
            initFields( );
            buildUI( );
        }
}
