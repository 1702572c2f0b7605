package vrts.vxvm.ce.gui.objview;

import java.awt.datatransfer.DataFlavor;

/** The data flavor for VxObjID transfers.
*/
public class BoxFlavor extends DataFlavor {

/** The component class of the VxObjID array, used as the representation class of the flavor.
*/
static Class vxObjIDClass = classForName( "[Lvrts.ob.ci.lang.dom.VxObjID;", false);

/** The flavor for VxObjID objects.
*/
public static final BoxFlavor VxObjIDFlavor = new BoxFlavor( vxObjIDClass, "VxObjID Flavor" );

	/** Load the named class; if all is false, the component type of the
	named array class is returned instead.
	*/
	static Class classForName( String s, boolean all ) {
		// With all false the name must denote an array class, as getComponentType returns null for
		// any other class.
		try {
			Class C = Class.forName( s );
			if ( all )
				return C;
			return C.getComponentType();
		}
		catch ( ClassNotFoundException e ) {
			// This runs from a static initializer, which cannot throw the checked exception, so it
			// is rethrown as an Error with the original kept as its cause.
			NoClassDefFoundError no_class_error = new NoClassDefFoundError();
			no_class_error.initCause( e );
			throw no_class_error;
		}
	}

/** Create a BoxFlavor.
@param representationClass The class of the object for this flavor.
@param humanPresentableName The human-readable name of this flavor.
*/
public BoxFlavor( Class representationClass, String humanPresentableName ) {
	super( representationClass, humanPresentableName );
}
} // end of BoxFlavor
