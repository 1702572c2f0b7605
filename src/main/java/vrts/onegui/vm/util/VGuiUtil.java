package vrts.onegui.vm.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.rmi.UnmarshalException;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import vrts.common.preferences.VHashMap;
import vrts.common.ui.frame.VBaseFrame;
import vrts.common.util.VException;
import vrts.onegui.util.VoBug;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.dialogs.VScrollableErrorDialog;
import vrts.onegui.vm.menus.VoMenu;
import vrts.onegui.vm.menus.VoPopupMenu;
import vrts.util.resource.VLocalizedResource;

/**
 * A class filled with common vas GUI methods.
 * <p>
 * <br>
 * 
 */

public final class VGuiUtil {

    /**
     * goes up the component's parent chain until a VBaseFrame is
     * encountered. If no VBaseFrame is found, a new VBaseFrame is created
     * when createOnly is true, otherwise null is returned.
     * <b>Note</b>no error is posted back to the component
     * 
     * @param comp the starting component
     * @return the enclosing VBaseFrame that the component is part of, a new
     * VBaseFrame or null.
     */
    public final static VBaseFrame getVFrameParent( Component comp,
	    boolean createOnly ) {
	// comp must not be null: a null fails the instanceof test and then throws on getParent. When
	// createOnly is set each miss returns a fresh VBaseFrame; nothing is cached.
	Component ancestor = comp;
	if( ancestor instanceof VBaseFrame ) {
	    return (VBaseFrame) ancestor;
	}
	for( ;; ) {
	    ancestor = ancestor.getParent();
	    if( ancestor == null ) {
		if( createOnly ) {
		    return new VBaseFrame();
		}
		return null;
	    } else if( ancestor instanceof VBaseFrame ) {
		return (VBaseFrame) ancestor;
	    }
	}
    }

    /**
     * goes up the component's parent chain until a VBaseFrame is
     * encountered. null is returned if no VBaseFrame is found.
     * <b>Note</b>no error is posted back to the component
     * 
     * @param comp the starting component
     * @return the enclosing VBaseFrame that the component is part of, or
     * null.
     */
    public final static VBaseFrame getVFrameParent( Component comp ) {
	return getVFrameParent( comp, false );
    }

    /**
     * goes up the component's parent chain until the first JFrame
     * encountered. If no JFrame is found, a new VBaseFrame is created
     * when createOnly is true, otherwise null is returned.
     * <b>Note</b>no error is posted back to the component
     * 
     * @param comp the starting component
     * @return the enclosing JFrame that the component is part of, a new
     * VBaseFrame or null.
     */

    public final static JFrame getJFrameParent( Component comp,
	    boolean createOnly ) {
	// Any JFrame stops the walk, not only a VBaseFrame; the created fallback is a VBaseFrame.
	Component ancestor = comp;
	if( ancestor instanceof JFrame ) {
	    return (JFrame) ancestor;
	}
	for( ;; ) {
	    ancestor = ancestor.getParent();
	    if( ancestor == null ) {
		if( createOnly ) {
		    return new VBaseFrame();
		}
		return null;
	    } else if( ancestor instanceof JFrame ) {
		return (JFrame) ancestor;
	    }
	}
    }

    /**
     * goes up the component's parent chain until the first JFrame
     * encountered. null is returned if no JFrame is found.
     * 
     * @param comp the starting component
     * @return the enclosing JFrame that the component is part of, or null.
     */
    public final static JFrame getJFrameParent( Component comp ) {
	return getJFrameParent( comp, false );
    }

    /**
     * finds the closest parent that conforms to a VInfoAreaPopulator. <b>Note</b>
     * no error is posted back to the component
     * 
     * @param comp th starting component
     * @return the closest parent conforming to a VInfoAreaPopulator or null
     * if none was found
     */
    public final static VInfoAreaPopulater getInfoAreaPopulator( Component comp ) {
	// Same walk as the other parent lookups: comp is checked first, then each ancestor until the
	// first match or null.
	Component ancestor = comp;
	if( ancestor instanceof VInfoAreaPopulater ) {
	    return (VInfoAreaPopulater) ancestor;
	}
	for( ;; ) {
	    ancestor = ancestor.getParent();
	    if( ancestor == null ) {
		return null;
	    } else if( ancestor instanceof VInfoAreaPopulater ) {
		return (VInfoAreaPopulater) ancestor;
	    }
	}
    }

    /**
     * finds the closest JRootPane parent. <b>Note</b> no error is posted
     * back to the component
     * 
     * @param comp the starting component
     * @return the closest rootpane parent or null if none was found
     */
    public final static JRootPane getRootPaneParent( Component comp ) {
	Component ancestor = comp;
	if( ancestor instanceof JRootPane ) {
	    return (JRootPane) ancestor;
	}
	for( ;; ) {
	    ancestor = ancestor.getParent();
	    if( ancestor == null ) {
		return null;
	    } else if( ancestor instanceof JRootPane ) {
		return (JRootPane) ancestor;
	    }
	}
    }

    /**
     * finds the closest JTabbedPane parent. <b>Note</b> no error is
     * posted back to the component
     * 
     * @param comp the starting component
     * @return the closest tabbed pane parent or null if none was found
     */
    public final static JTabbedPane getTabbedPaneParent( Component comp ) {
	Component ancestor = comp;
	if( ancestor instanceof JTabbedPane ) {
	    return (JTabbedPane) ancestor;
	}
	for( ;; ) {
	    ancestor = ancestor.getParent();
	    if( ancestor == null ) {
		return null;
	    } else if( ancestor instanceof JTabbedPane ) {
		return (JTabbedPane) ancestor;
	    }
	}
    }

    /*
     * Descends the hierarchy until the component found is not a Container
     *  or is a container without children.
     * @param c the component to start the search from
     * @param x the x value relative to c
     * @param y the y value relative to c
     * @return the top component containing the location x, y. If a 
     * component is not found, the last container searched is returned.
     */
    public final static Component findTopComponentAt( Container c, int x, int y ) {
	Container parent = c;
	if( parent.getComponentCount() == 0 ) {
	    return c;
	}
	int xRel = x;
	int yRel = y;
	for( ;; ) {
	    int compCount = parent.getComponentCount();
	    if( compCount <= 0 ) {
		break;
	    }
	    // getComponentAt returns the parent itself when no child holds the point, which ends the
	    // descent.
	    Component current = parent.getComponentAt( xRel, yRel );
	    if( ( current == null ) || ( parent == current ) ) {
		break;
	    }
	    if( ( current instanceof Container ) ) {
		parent = (Container) current;
		Point pt = parent.getLocation();
		// Moves the point into the child's own coordinates: (30, 40) over a child at (10, 10)
		// becomes (20, 30).
		xRel -= pt.x;
		yRel -= pt.y;
	    } else {
		return current;
	    }
	}
	return parent;
    }

    /**
     * hides and disposes all frames related to the given frame
     * 
     * @param vf a particular frame
     */
    public final static void disposeAllFrames( VBaseFrame vf ) {
	Vector tmp = vf.getRelatedFrames();
	int size = tmp.size();
	VBaseFrame vmf;
	for( int i = 0; i < size; i++ ) {
	    // Each related frame is hidden before it is disposed; the size is read once before the
	    // loop.
	    vmf = (VBaseFrame) tmp.elementAt( i );
	    vmf.setVisible( false );
	    vmf.dispose();
	}
    }

    /**
     * Pixel steps that cascade dialogs and frames below and right of their parent.
     */
    private static int verticalIncrement = 25;

    private static int horizontalIncrement = 20;

    /**
     * return a desired dialog location where the top-left corner of
     * the dialog is placed below the location of the parent frame.
     *  frame locations that go off screen are changed.
     * @param parent the parent that created the dialog
     * @param dlg the dialog to position
     * @param prvLocation the previous location of a dialog easing
     * the placement of multiple dialogs
     * @return the location of the dialog on the screen 
     */
    final static public Point getDialogLocation( VBaseFrame parent,
	    VDialog dlg, Point prvLocation ) {

	if( ( parent == null ) || ( dlg == null ) ) {
	    return new Point( 0, 0 );
	}
	if( !parent.isShowing() ) {
	    // locate this dialog at upper left of screen
	    return new Point( 0, 0 );
	}
	// getLocationOnScreen throws unless the parent is showing, hence the check above. With no
	// previous location the vertical step is applied twice: a parent at (100, 50) yields (120,
	// 100).
	Point pt = parent.getLocationOnScreen();
	Point retLocation;
	if( prvLocation == null ) {
	    retLocation = pt;
	    retLocation.y += verticalIncrement;
	} else {
	    retLocation = prvLocation;
	}

	Rectangle dlgSize = dlg.getBounds();
	return moveLocation( parent, dlgSize, retLocation );
    }

    /** returns the desired location for a popup menu created with
     * the MouseEvent of a selection */
    final static public Point getDesiredPopupMenuLocation( MouseEvent e,
	    VoPopupMenu menu ) {
	return getDesiredAnyMenuLocation( e, menu );
    }

    /** returns the location for a drop down menu created with
     * the MouseEvent of a selection */
    final static public Point getDesiredMenuLocation( MouseEvent e, VoMenu menu ) {
	return getDesiredAnyMenuLocation( e, menu );
    }

    final static private Point getDesiredAnyMenuLocation( MouseEvent e,
	    Component menu ) {
	Point retLocation = new Point( e.getPoint() );
	Component source = (Component) e.getSource();
	JFrame parent = getJFrameParent( source );
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

	Point locationOfSource = new Point();
	locationOfSource.x = 0;
	locationOfSource.y = 0;
	Component ancestor = source;

	// Sums the offsets of the source and each ancestor up to the frame, giving the source's
	// position inside the frame. The source must lie in a JFrame: with none, the walk ends at null
	// and parent.getLocation below throws.
	for( ; ancestor != parent; ) {
	    Point tmpPt = ancestor.getLocation();
	    locationOfSource.x += tmpPt.x;
	    locationOfSource.y += tmpPt.y;
	    ancestor = ancestor.getParent();
	}

	Point pt = parent.getLocation();
	Dimension size = menu.getPreferredSize();

	// if the frame is right at bottom of screen, the default
	// doesn't work, so move the menu back up the screen.
	if( ( pt.y + size.height + locationOfSource.y ) > ( screenSize.height ) ) {
	    // Replaces the click point with minus the overshoot: frame y 900, source offset 50 and menu
	    // height 200 on a 1024-high screen give -126.
	    retLocation.y = ( screenSize.height - ( pt.y + size.height + locationOfSource.y ) );
	}

	// if the frame is right at the far right of  screen, the default
	// doesn't work, so move the menu back to the left of the screen.
	if( ( pt.x + size.width + locationOfSource.x ) > ( screenSize.width ) ) {
	    // Same rule across the width.
	    retLocation.x = ( screenSize.width - ( pt.x + size.width + locationOfSource.x ) );
	}

	return retLocation;
    }

    /**
     * return a location where the top-left corner of the frame is
     * placed below the location of the parent frame. frame locations
     * that go off screen are changed.
     * 
     * @param parent the parent that created the frame
     * @param child the frame to position
     * @param prvLocation the previous location of a frame easing the
     * placement of multiple frame
     */
    final static public Point getFrameLocation( VBaseFrame parent,
	    VBaseFrame child, Point prvLocation ) {

	// There is no null or showing check here, so parent must be on screen or getLocationOnScreen
	// throws.
	Point pt = parent.getLocationOnScreen();
	Point retLocation;
	if( prvLocation == null ) {
	    retLocation = pt;
	    retLocation.y += verticalIncrement;
	} else {
	    retLocation = prvLocation;
	}
	Rectangle childBounds = child.getBounds();
	return moveLocation( parent, childBounds, retLocation );
    }

    /**
     * Shifts the given point in place by horizontalIncrement and verticalIncrement and returns
     * that same object, so a caller's prvLocation is advanced. An axis that would push the child
     * past the screen edge restarts at 0: x 1000 plus width 300 on a 1280-wide screen becomes 0.
     */
    final private static Point moveLocation( VBaseFrame parent,
	    Rectangle childBounds, Point retLocation ) {
	Dimension screenSize = parent.getToolkit().getScreenSize();
	retLocation.x += horizontalIncrement;
	retLocation.y += verticalIncrement;
	if( ( retLocation.x + childBounds.width ) > screenSize.width ) {
	    retLocation.x = 0;
	}
	if( ( retLocation.y + childBounds.height ) > screenSize.height ) {
	    retLocation.y = 0;
	}
	return retLocation;
    }

    /**
     * finds the closest VDialog parent.<b>Note</b> no error is posted
     * back to the component
     * 
     * @param comp the starting component
     * @return the closest dialog parent or null if none was found
     * @see #getDialogLocation
     */
    final public static VDialog getVDialogParent( Component comp ) {
	Component ancestor = comp;
	if( ancestor instanceof VDialog ) {
	    return (VDialog) ancestor;
	}
	for( ;; ) {
	    ancestor = ancestor.getParent();
	    if( ancestor == null ) {
		return null;
	    } else if( ancestor instanceof VDialog ) {
		return (VDialog) ancestor;
	    }
	}
    }

    /**
     * finds the closest parent that can have a default button
     * 
     * @param comp the starting component
     * @return the closest dialog parent or null if none was found
     * @see #getDialogLocation
     */
    final public static Component getDefaultButtonParent( Component comp ) {
	// Only a VDialog counts as a default button holder here.
	Component ancestor = comp;
	if( ancestor instanceof VDialog ) {
	    return (VDialog) ancestor;
	}
	for( ;; ) {
	    ancestor = ancestor.getParent();
	    if( ancestor == null ) {
		return null;
	    } else if( ancestor instanceof VDialog ) {
		return ancestor;
	    }
	}
    }

    /**
     * finds the closest VDialog parent or VBaseFrame parent.
     * finds the parent container responsible for cursor changes.
     * VBaseFrame is added because it maybe possible that a component
     * that is defined in a dialog can be used by a VBaseFrame as well.
     * This routine checks to insure that all ancestors are checked
     * for cursor changes.
     * 
     * @param comp the starting component
     * @return the closest parent or null if none was found
     * @see #getDialogLocation
     */
    final public static Component getCursorParent( Component comp ) {
	// Starts from the parent, so comp itself is never returned even when it is a VDialog or
	// VBaseFrame; the nearer of the two types wins.
	Component ancestor = comp;
	for( ;; ) {
	    ancestor = ancestor.getParent();
	    if( ancestor == null ) {
		return null;
	    } else if( ancestor instanceof VDialog ) {
		return ancestor;
	    } else if( ancestor instanceof VBaseFrame ) {
		return ancestor;
	    }
	}
    }

    /**
     * finds the closest JScrollPane parent.  <b>Note</b> no error is
     * posted back to the component
     * 
     * @param comp the starting component
     * @return the closest scrollpane parent or null if none was found
     * @see #getDialogLocation
     */
    final public static JScrollPane getScrollPaneParent( Component comp ) {
	Component ancestor = comp;
	if( ancestor instanceof JScrollPane ) {
	    return (JScrollPane) ancestor;
	}
	for( ;; ) {
	    ancestor = ancestor.getParent();
	    if( ancestor == null ) {
		// ancestor is null here, so this returns null.
		return (JScrollPane) ancestor;
	    } else if( ancestor instanceof JScrollPane ) {
		return (JScrollPane) ancestor;
	    }
	}
    }

    /**
     * finds the closest JSplitPane parent. <b>Note</b> no error is
     * posted back to the component
     * 
     * @param comp the starting component
     * @return the closest splitpane parent or null if none was found
     */
    final public static JSplitPane getSplitPaneParent( Component comp ) {
	Component ancestor = comp;
	if( ancestor instanceof JSplitPane ) {
	    return (JSplitPane) ancestor;
	}
	for( ;; ) {
	    ancestor = ancestor.getParent();
	    if( ancestor == null ) {
		return (JSplitPane) ancestor;
	    } else if( ancestor instanceof JSplitPane ) {
		return (JSplitPane) ancestor;
	    }
	}
    }

    /**
     * this method recursively retrieves all of the components contained
     * in the given container, including all of the components contained
     * in any children containers held by the given container. 
     * 
     * @param container  The container to be iterated through
     * (should not be null)
     * @return Vector Contains the list of all components
     */
    final public static Vector getComponentList( Container container ) {
	// Obtain the number of components that the given container contains
	int componentCount = container.getComponentCount();
	Component current;

	// Create the vector to store the components
	Vector returnVector = new Vector();

	// Loop through and store each component into the vector
	for( int a = 0; a < componentCount; a++ ) {
	    // Retrieve the component
	    current = container.getComponent( a );

	    // If the current component contains other components then
	    // obtain its component list as well
	    if( ( current instanceof Container )
		    && ( !( ( ( current instanceof JDialog ) && ( current instanceof JFrame ) ) ) ) ) {

		// Descendants are appended before their container, so the list is in post-order and never
		// holds the starting container itself.
		Vector childVector = getComponentList( (Container) current );
		int childVectorSize = childVector.size();

		// Loop through and add all of the child components into the
		// vector
		for( int child = 0; child < childVectorSize; child++ ) {
		    returnVector.addElement( childVector.elementAt( child ) );
		}
	    }

	    // Add in the original component
	    returnVector.addElement( current );
	}

	return ( returnVector );
    }

    final private static void addTabbedComponent( Vector returnVector,
	    Component current ) {
	// Only these three types are kept, and a component already listed is skipped.
	if( ( ( current instanceof JButton ) || ( current instanceof JTextField ) || ( current instanceof JCheckBox ) )
		&& ( !returnVector.contains( current ) ) ) {
	    returnVector.addElement( current );
	}

    }

    /**
     * Collects depth first, a container's descendants before the container.
     */
    final public static Vector getTabbedComponentList( Container container ) {

	// Obtain the number of components that the given container contains
	int componentCount = container.getComponentCount();
	Component allComps[] = container.getComponents();
	Component current;

	// Create the vector to store the components
	Vector returnVector = new Vector();

	// Loop through and store each component into the vector
	for( int a = 0; a < componentCount; a++ ) {
	    // Retrieve the component
	    current = container.getComponent( a );

	    // If the current component contains other components then
	    // obtain its component list as well
	    if( ( current instanceof Container )
		    && ( !( ( ( current instanceof JDialog ) && ( current instanceof JFrame ) ) ) ) ) {

		Vector childVector = getTabbedComponentList( (Container) current );
		int childVectorSize = childVector.size();

		// Loop through and add all of the child components into the
		// vector
		for( int child = 0; child < childVectorSize; child++ ) {
		    addTabbedComponent( returnVector,
			    (Component) childVector.elementAt( child ) );
		}
	    }

	    // Add in the original component
	    addTabbedComponent( returnVector, current );
	}

	return ( returnVector );
    }

    public final static void displayException( Component comp, String title,
	    MissingResourceException resE, String resourceName ) {

	StringBuffer exceptionMessage = new StringBuffer();
	exceptionMessage.append( "Missing Resource: " );
	exceptionMessage.append( resourceName );
	exceptionMessage.append( '\n' );
	exceptionMessage.append( VoBug.getStackTrace( resE ) );
	exceptionMessage.append( '\n' );
	// Creating on a miss gives the dialog an owner even for a component outside any VBaseFrame.
	VBaseFrame frame = getVFrameParent( comp, true );
	( new VScrollableErrorDialog( frame, title,
		exceptionMessage.toString(), false ) ).setVisible( true );
    }

    public final static void displayException( Component comp,
	    VLocalizedResource mr, String title, Exception e ) {

	// Creating on a miss means a detached component still gets an owner frame for the dialog; a
	// null comp throws on getParent.
	VBaseFrame frame = getVFrameParent( comp, true );
	if( e instanceof VException ) {
	    String text = ( (VException) e ).getMessage( mr );
	    // Falls back to the UNDEFINED_PROBLEM text when the exception yields no message for this
	    // resource.
	    if( text == null ) {
		text = mr.getText( "UNDEFINED_PROBLEM" );
	    }
	    ( new VScrollableErrorDialog( frame, title, text, false ) ).setVisible( true );
	} else if( e instanceof java.rmi.UnmarshalException ) {
	    StringBuffer exceptionMessage = new StringBuffer();
	    exceptionMessage.append( mr.getText( "UNMARSHALL_EXCEPTION" ) );
	    exceptionMessage.append( VoBug.getStackTrace( e ) );
	    exceptionMessage.append( '\n' );
	    ( new VScrollableErrorDialog( frame, title,
		    exceptionMessage.toString(), false ) ).setVisible( true );
	} else {
	    StringBuffer exceptionMessage = new StringBuffer();
	    exceptionMessage.append( mr.getText( "UNEXPECTED_ERROR" ) );
	    exceptionMessage.append( '\n' );
	    exceptionMessage.append( VoBug.getStackTrace( e ) );
	    exceptionMessage.append( '\n' );
	    ( new VScrollableErrorDialog( frame, title,
		    exceptionMessage.toString(), false ) ).setVisible( true );
	}
    }

    /**
     * clears a gridang constraint object to devault values
     * @param cst the object to clear
     */
    public static final void clearGridBagConstraints( GridBagConstraints cst ) {
	cst.gridx = GridBagConstraints.RELATIVE;
	cst.gridy = GridBagConstraints.RELATIVE;
	cst.gridheight = 1;
	cst.gridwidth = 1;
	cst.weightx = 0.0;
	cst.weighty = 0.0;
	cst.anchor = GridBagConstraints.CENTER;
	cst.fill = GridBagConstraints.NONE;
	// This Insets object is shared with VGuiGlobals.emptyInsets; assign a new Insets rather than
	// changing its fields, or every user of the shared value changes.
	cst.insets = VGuiGlobals.emptyInsets;
	cst.ipadx = 0;
	cst.ipady = 0;
    }

    /**
     * creates a clone of a gridang constraint object to devault values
     * @param cst the object to clone from
     */
    public static final GridBagConstraints cloneGridBagConstraints(
	    GridBagConstraints cst ) {
	// Every field is overwritten, so the defaults of the new object play no part; the insets stay
	// shared with cst.
	return ( copyGridBagConstraints( cst, new GridBagConstraints() ) );
    }

    /**
     * copies a gridang constraint object 
     * @param src the object to clone from
     * @parm tgt the object to clone to
     * @return the tgt
     */
    public static final GridBagConstraints copyGridBagConstraints(
	    GridBagConstraints src, GridBagConstraints tgt ) {
	tgt.gridx = src.gridx;
	tgt.gridy = src.gridy;
	tgt.gridheight = src.gridheight;
	tgt.gridwidth = src.gridwidth;
	tgt.weightx = src.weightx;
	tgt.weighty = src.weighty;
	tgt.anchor = src.anchor;
	tgt.fill = src.fill;
	// Insets are copied by reference, so src and tgt share one Insets object afterwards.
	tgt.insets = src.insets;
	tgt.ipadx = src.ipadx;
	tgt.ipady = src.ipady;
	return ( tgt );
    }

    static int _toolkitType = -1;

    /**
     * @return 0 for a toolkit class name containing "win", 1 for one
     * containing "otif", 2 otherwise
     */
    public static final int getToolkitType() {
	// -1 marks the type as not yet computed; once set, the result is kept for the life of the
	// class.
	if( _toolkitType == -1 ) {
	    Toolkit tk = Toolkit.getDefaultToolkit();
	    // Class.toString gives "class " followed by the full name, and the tests below are
	    // case-sensitive substring matches anywhere in it.
	    String className = tk.getClass().toString();
	    if( className.indexOf( "win" ) != -1 ) {
		_toolkitType = 0;
	    } else if( className.indexOf( "otif" ) != -1 ) {
		_toolkitType = 1;
	    } else {
		_toolkitType = 2;
	    }
	}
	return ( _toolkitType );
    }

    public static final void dumpPreferenceKeys( VHashMap vmh ) {
	Enumeration en;
	System.out.println( "Keys::" );
	for( en = vmh.keys(); en.hasMoreElements(); ) {
	    // Every key must be a String or the cast throws; println after "\n\t" leaves a blank line
	    // before each key.
	    System.out.println( "\n\t" + (String) en.nextElement() );
	}
	System.out.println( "\n" );
    }

    public final static Dimension getMaximumDimension( Dimension a, Dimension b ) {
	int x, y;
	// Takes the larger value on each axis separately: (100, 20) and (80, 40) give (100, 40), in a
	// new Dimension.
	if( a.width > b.width ) {
	    x = a.width;
	} else {
	    x = b.width;
	}
	if( a.height > b.height ) {
	    y = a.height;
	} else {
	    y = b.height;
	}
	Dimension retD = new Dimension( x, y );
	return ( retD );
    }
}
