/*
 * Combo box offering the operation granularities LINKSET and NONE, which returns the chosen entry
 * typed as EnumOpGranularity.
 */
package vrts.vxvm.ce.gui.livelinks.ui;

import vrts.common.ui.VComboBox;
import vrts.vxvm.ce.gui.livelinks.EnumOpGranularity;

public class OpGranularityComboBox extends VComboBox {

        public EnumOpGranularity getSelectedOpGranularity( )
        {
            // The constructor adds only EnumOpGranularity values, and this cast relies on that.
            EnumOpGranularity returnObj = (EnumOpGranularity)
                getSelectedItem( );
            return returnObj;
        }

	public OpGranularityComboBox( ) {
	    addItem( EnumOpGranularity.LINKSET );
            addItem( EnumOpGranularity.NONE );
	}
}
