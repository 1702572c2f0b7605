/*
 * Holds a set of image icons as public fields, one set per instance. The constructor calls
 * initIcons, which creates each VImageIcon from a GIF file under a relative "icons/" path. Each
 * path is resolved through the class loader of the runtime class. Because the fields are neither
 * static nor final, each instance owns its own icons, and callers can reassign them after
 * construction.
 */
package vrts.onegui.vm.util;

import vrts.onegui.vm.widgets.VImageIcon;

/**
 * To hold all the image icons used in the common GUI components
 * 
 */
public class VIcons {

    /* 
     * Images
     */
    public VImageIcon INFO_VERITAS_IMG;

    public VImageIcon INFO_VERITAS_LARGE_IMG;

    public VImageIcon INFO_INFO_IMG;

    public VImageIcon INFO_ERROR_IMG;

    public VImageIcon INFO_WARNING_IMG;

    // Dialog Icons
    public VImageIcon DLG_ERROR_IMG;

    public VImageIcon GREEN_BULLET;

    public VImageIcon BLANK_IMAGE;

    // Icons on buttons
    public VImageIcon MATRIX_DOWN_ARROW;

    public VImageIcon MATRIX_RIGHT_ARROW;

    public VImageIcon DEFAULT_IMAGE_16;

    /**
     * initIcons - (re)instantiate all the Images and Icons
     */
    private final void initIcons() {
	// getClass() returns the runtime class, so a subclass declared in another package would
	// resolve these relative "icons/" paths against its own package instead of this one.
	INFO_VERITAS_IMG = new VImageIcon( getClass().getResource("icons/3strip_20.gif") );
	INFO_VERITAS_LARGE_IMG = new VImageIcon( getClass().getResource("icons/3strip_32.gif") );
	INFO_INFO_IMG = new VImageIcon( getClass().getResource("icons/info_infoarea_20.gif") );
	INFO_ERROR_IMG = new VImageIcon( getClass().getResource("icons/error_infoarea_20.gif") );
	INFO_WARNING_IMG = new VImageIcon( getClass().getResource("icons/warning_infoarea_20.gif") );
	DLG_ERROR_IMG = new VImageIcon( getClass().getResource("icons/errorDialog.gif") );
	GREEN_BULLET = new VImageIcon( getClass().getResource("icons/greenbullet.gif") );
	BLANK_IMAGE = new VImageIcon( getClass().getResource("icons/blank16.gif") );

	MATRIX_DOWN_ARROW = new VImageIcon( getClass().getResource("icons/downArrow.gif") );
	MATRIX_RIGHT_ARROW = new VImageIcon( getClass().getResource("icons/rightArrow.gif") );

	DEFAULT_IMAGE_16 = new VImageIcon( getClass().getResource("icons/default16.gif") );
    }

    /* 
     * Constructor
     */
    public VIcons() {
	// Initialize all the imaages and icons
	initIcons();
    }
}
