/*
 * Combo box offering the detach modes DG, LINKSET and VOLUME, which returns the chosen entry typed
 * as EnumDetachMode.
 */
package vrts.vxvm.ce.gui.livelinks.ui;

import vrts.common.ui.VComboBox;
import vrts.vxvm.ce.gui.livelinks.EnumDetachMode;

public class DetachModeComboBox extends VComboBox {

        public EnumDetachMode getSelectedDetachMode( )
        {
            // The constructor adds only EnumDetachMode values, and this cast relies on that.
            EnumDetachMode returnObj = (EnumDetachMode)
                getSelectedItem( );
            return returnObj;
        }

	public DetachModeComboBox( ) {
	    addItem( EnumDetachMode.DG );
            addItem( EnumDetachMode.LINKSET );
            addItem( EnumDetachMode.VOLUME );
	}
}
