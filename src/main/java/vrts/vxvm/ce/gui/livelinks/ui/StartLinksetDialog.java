/*
 * Yes/No confirmation dialog shown before a linkset is started, carrying a StartLinksetParamPanel
 * whose checkbox decides whether link updates are kept. The constructor routes the OK and Cancel
 * actions to buttonAction, which records the answer in isOK and disposes the dialog. Callers then
 * read isOkPressed and preserveLinkUpdates.
 */
package vrts.vxvm.ce.gui.livelinks.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import vrts.ob.ci.dom.IData;
import vrts.onegui.vm.util.VAction;
import vrts.onegui.vm.util.VButtonAction;
import vrts.onegui.vm.widgets.VActionPanel;
import vrts.vxvm.ce.gui.widgets.VmTaskDialog;
import vrts.vxvm.util.objects2.VmLinkSet;

/*
 * To pop out the options for start linkset.
 */

public class StartLinksetDialog extends VmTaskDialog implements VButtonAction {

    private VmLinkSet linkset;
    private IData data;
    private vrts.vxvm.ce.gui.livelinks.ui.StartLinksetParamPanel panel;
    /**
     * Stays false unless OK was pressed.
     */
    private boolean isOK;

        /**
         * OK sets the flag and Cancel clears it; any action closes the dialog.
         */
        public void buttonAction( java.awt.event.ActionEvent e, VAction action ) {
            if ( action == VAction.OK ){
                isOK = true;
            }
            if ( action == VAction.CANCEL ){
                     isOK = false;
            }
            this.dispose( );
        }

        protected void okAction( ActionEvent ae ) {
            isOK = true;
        }

        public final boolean isOkPressed( ) {
            return isOK;
        }

        public final boolean preserveLinkUpdates( ) {
            // Delegates to the content panel, which the constructor creates.
            return panel.preserveLinkUpdates( );
        }

        private final void initFields( ) {
            linkset = null;
            data = null;
            panel = null;
            isOK = false;
        }

        public StartLinksetDialog( vrts.common.ui.frame.VBaseFrame owner, VmLinkSet linkset, String title ) {
            super(owner, false, title, linkset, true );
		initFields( );

		getContentPane().setLayout( new BorderLayout( ) );

		this.linkset = linkset;
		data = linkset.getIData( );

			VActionPanel action = new VActionPanel( true, false, false, true, false, true );
			// The OK and Cancel buttons are labelled Yes and No, so pressing Yes is what
			// isOkPressed reports as true.
			action.setOkLabel("Yes");
            action.setCancelLabel("No");
			action.setOkAction( this );
			action.setCancelAction( this );
			setVActionPanel( action );
			panel = new StartLinksetParamPanel( );
			setVContentPanel(panel);

		pack( );
        }
}
