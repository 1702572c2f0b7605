package vrts.vxvm.ce.gui.objview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;

import vrts.onegui.vm.layout.VObjFlowLayout;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VUpdateLock;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;

/** Auxiliary container for layout management of VmDiskRegionBox's.
Each VmColumnPanel contains all the VmDiskRegionBox bars for all the rows at
a single logical column in the disk panel, so that they lineup and shift
horizontally but not relative to each other.
*/
public class VmColumnPanel extends VmInternalBoxPanel implements VCleanup {

/** The default minimum width (in screen pixels) for any column.
*/
	public static int defaultMinimumColumnWidth = 18;

/** This flag is to indicate whether we are interested in showing expanded
information. Currently this flag is loosely managed - we rely on the user of
VmColumnPanel to call setExpanded on the object.
*/
	private boolean expanded;

/** This flag is to indicate whether we want to enable our logging macros.
*/
	private boolean amlog;

/** The grid layout this panel uses
*/
	private GridLayout gl;

/** The number of rows; always 1 in this panel.
*/
	private int rows;

/** The number of columns in the layout of the VmColumnPanel.
*/
	private int columns;

/** The minimum width for this column.
*/
	int minwidth;
	private int column;
	private int shift_adjust;
	private int numcolumns;

/** Disk parent view - True. Volume parent view - False
*/
	private boolean has_disk_parent;

	boolean changed;
	int override_width;

/** Set to indicate we are for the disk view explicitly in the VmDiskViewPanel.
*/
	public void setDiskParent( boolean isDiskView ) {
		has_disk_parent=isDiskView;
	}

/** Get the column location of this panel. This value is important for
operating on all the subdisks that share the same column.
*/
	public int getColumn() { return column;}

	public void setNameOnName( String s ) {
		StringBuffer sb = new StringBuffer();
		// For example, s "disk" with column 3 gives the name "disk-3".
		sb.append( s ).append( "-" ).append( column );
		setName( sb.toString() );
	}

/** Control the expansion of the details. The operation is not incremental;
the caller specifies the desired state.
@param dodetail The true/false value of whether to show extensive details
or not.
*/
	public void setExpanded( boolean dodetail ) {
		// Every synchronized method here takes the tree lock before VUpdateLock; keep that order
		// in any new code so two threads cannot each hold one lock and wait for the other.
		synchronized ( getTreeLock() ) {
			synchronized ( VUpdateLock.getVUpdateLock() ) {

				expanded = dodetail;
				for ( int i=0; i < children_count; i++ ) {
					// Every child is assumed to be a VmDiskRegionBox; any other component causes a
					// ClassCastException.
					VmDiskRegionBox f = ( VmDiskRegionBox ) getComponent( i );
					f.setExpanded( dodetail );
					changed = true;
				}
				// Measure first so the new size is in place before the children are laid out.
				measure();
				doLayout();
			}
		}
	}

/** Show the full volume information in the component.
*/
	public void showFullVolumeInfo() {
		synchronized ( getTreeLock() ) {
			synchronized ( VUpdateLock.getVUpdateLock() ) {
				for ( int i=0; i < children_count; i++ )
					{
						VmDiskRegionBox f = ( VmDiskRegionBox ) getComponent( i );
						f.showFullVolumeInfo();
						changed = true;
					}
				measure();
				doLayout();
			}
		}
	}

/** Show the volume details of each subdisk regionbox.
*/
	public void showVolumeDetail() {
		synchronized ( getTreeLock() ) {
			synchronized ( VUpdateLock.getVUpdateLock() ) {
				for ( int i=0; i < children_count; i++ ) {
					VmDiskRegionBox f = ( VmDiskRegionBox ) getComponent( i );
					f.showVolumeDetail();
					changed = true;
				}
				measure();
				doLayout();
			}
		}
	}


/** Project the width of the subdisk to that of the volume. Show only the
volume box with the subdisk portion matching the width of the volume.
*/
	public void projectSubdiskToVolume() {
		synchronized ( getTreeLock() ) {
			synchronized ( VUpdateLock.getVUpdateLock() ) {
				for ( int i=0; i < children_count; i++ ) {
					VmDiskRegionBox f = ( VmDiskRegionBox ) getComponent( i );
					f.projectSubdiskToVolume();
					changed = true;
				}
				// Not re-measured; the children are relaid out within the current size.
				doLayout();
			}
		}
	}

/** Set the size of this component with synchronization.
*/
	public void setSize( Dimension d ) {
		synchronized ( getTreeLock() ) {
			synchronized ( VUpdateLock.getVUpdateLock() ) {
				super.setSize( d );
			}
		}
	}

/** Get the preferred size of this component.
*/
	public Dimension getPreferredSize() {
		// The preferred size is whatever measure or overrideWidth last set, not a computed value.
		return getSize();
	}

/** Add the component with synchronization.
@param node The component to add.
@param index The location in the component tree.
*/

	public void addAt( Component node, int index ) {
		synchronized ( getTreeLock() ) {
			synchronized ( VUpdateLock.getVUpdateLock() ) {

				// minwidth is a running sum of child widths as they were at add and remove time.
				minwidth += node.getSize().width;

				// in expanded view, the grid layout will be a factor
				if ( getColumn() != -1 &&
				numcolumns>1 )
					gl.setColumns( ++columns );
				super.addAt( node , index );
				invalidate();
				changed = true;
			}
		}
	}

/** Add the component with synchronization.
@param node The component to add.
*/
	public Component add( Component node ) {
		Component retval = null;
		synchronized ( getTreeLock() ) {
			synchronized ( VUpdateLock.getVUpdateLock() ) {

				// in expanded view with subdisks, the grid layout will
				// be a factor if we have two or more columns.
				if ( getColumn() != -1 &&
				numcolumns>1 )
					gl.setColumns( ++columns );

				minwidth += node.getSize().width;
				retval = super.add( node );
				invalidate();
				changed = true;
			}
		}
		return retval;
	}

/** Remove the component with synchronization.
@param node The component to remove.
*/
	public void remove( Component node ) {
		synchronized ( getTreeLock() ) {
			synchronized ( VUpdateLock.getVUpdateLock() ) {

				// in expanded view with subdisks, the grid layout will
				// be a factor if we have two or more columns.
				if ( getColumn() != -1 &&
				numcolumns>1 )
					gl.setColumns( --columns );

				minwidth -= node.getSize().width;
				super.remove( node );
				changed = true;
			}
		}
	}

/** Measure the size requirement for this component and its children and
set the size accordingly. All measurements are in screen pixels.
*/
	public void measure() {
		synchronized ( getTreeLock() ) {
			synchronized ( VUpdateLock.getVUpdateLock() ) {
				Dimension d = new Dimension( 0, 0 );
				for ( int i=0; i < children_count; i++ ) {
					Component f = getComponent( i );
					Dimension d2 = f.getMinimumSize();
					// Each child adds its minimum width less shift_adjust, which init sets to 0;
					// children of 30 and 40 give 70.
					d.width += d2.width-shift_adjust;
					d.height = Math.max( d2.height, d.height );
				}

				// override_width refers to an override set when we expand a volume's size
				// to be as wide as the entire vdisk it belongs to.

				if ( override_width!=0 &&
				override_width!=d.width &&
				override_width > d.width )
					d.width=override_width;

				// An empty panel still gets an 18 x 20 size so it remains visible.
				if ( d.width == 0 )
					d.width = defaultMinimumColumnWidth;
				if ( d.height == 0 )
					d.height = 20;
				setSize( d );
			}
		}
	}


	public void validation() {
		// Lays out only when something changed since the last call, then clears the flag.
		if ( changed ) {
			changed = false;
			doLayout();
		}
	}

/** Override the width of this column to the given value. This decision
of how much to override comes from the parent disk region box, which
lays out the subdisk regions and must be the most knowledgeable on
what and how much to override the drawing on each rectangle.
*/
	public void overrideWidth( int width ) {
		Dimension mySize = getSize();
		override_width = width;
		// The height is kept; a later measure keeps this width only if it is larger than the
		// measured width.
		setSize( width, mySize.height );
	}

/** Get the width of this column panel. This operation is not associated with
getPreferredWidth; in fact, this width is used to determine the preferred
width.
*/
	public int getSubdiskWidth() {
		return getSize().width;
	}

	public void printComponent( Graphics2D g )
	{
		// Non-region children are skipped, and no locks are taken here.
		for ( int i=0; i < children_count; i++ ) {
			Component f = getComponent( i );
			if ( f instanceof VmDiskRegionBox)
				( ( VmDiskRegionBox ) f ).printComponent( g );
		}
	}

/** Repaint the background of this object and all the children with
synchronization.
@param g Graphics for painting.
*/
	public void paintComponent( Graphics g ) {
		synchronized ( getTreeLock() ) {
			synchronized ( VUpdateLock.getVUpdateLock() ) {
				super.paintComponent( g );
				for ( int i=0; i < children_count; i++ ) {
					Component f = getComponent( i );
					f.repaint();
				}
			}
		}
	}

/** Print a brief textual representation of this object. The list format
shows the column of this object and a list of all its children - each using
the recursive toString operator.
@return The textual representation of this object.
*/
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// For example, column 2 with children "a" and "b" gives "[2:a;b;]".
		sb.append( "[" ).append( column ).append( ":" );
		for ( int i=0; i < children_count; i++ ) {
			Component line = getComponent( i );
			sb.append( line.toString() ).append( ";" );
		}
		sb.append( "]" );
		return sb.toString();
	}

/** Free up all the transient resources associated with this object.
This operation is part of the VCleanup interface.
@see vrts.onegui.vm.util.VCleanup
 */
	public void cleanup() {
		if ( Bug.DEBUGFINALIZE )
			Bug.finalize( new StringBuffer( "Cleanup: " ).append( this.getClass().getName() ).append( '[' ).append( getName() )
			.append( ']' )
			.toString() );

		// Children are cleaned before removeAll, while they can still be reached.
		for ( int i=0; i < children_count; i++ ) {
			Component comp= getComponent( i );
			if ( comp instanceof VCleanup ) {
				( ( VCleanup ) comp ).cleanup();
			}
		}

		removeAll();
	}

	private final void init() {

		expanded = false;
		// With rows 1 the GridLayout ignores its column count and puts every child in a single
		// row.
		rows = 1;
		columns = 0;
		shift_adjust = 0;
		has_disk_parent = true;
		changed = false;
		override_width = 0;

	}

/** Create a column panel with a given column location and a number of columns
on the screen.
@param column The column location of this panel.
@param numcolumns The number of columns for this screen.
*/
	public VmColumnPanel( int column, int numcolumns ) {
		// Fill layout is not requested by default.
		this( column, numcolumns, false );
	}


/** Create a column panel with a given column location, the number of columns
on the screen, and a determination on whether to apply the fill layout.
@param column The column location of this panel.
@param numcolumns The number of columns for this screen.
@param fill_layout Whether the fill layout may be applied.
*/
	public VmColumnPanel( int column, int numcolumns, boolean fill_layout ) {
		super();

		init();
		this.column = column;
		minwidth = 0;
		this.numcolumns = numcolumns;

		// we will use the GridLayout if
		// the panel has a column AND at least 2 columns
		// OR
		// the preference expandedViewSubdiskFill is true AND fill_layout is requested

		if ( ( getColumn() != -1 &&
		numcolumns > 1 ) ||
		( ( ( Boolean )VxVmCommon.vup.get( "expandedViewSubdiskFill" ) ).booleanValue() &&
		fill_layout ) )
			setLayout( gl = new GridLayout( rows , columns, shift_adjust, 0 ) );
		else setLayout( new VObjFlowLayout( 0, shift_adjust, 0 ) );
		setBackground( ( Color )VxVmCommon.vup.get( "gridBackground" ) );

	}
} // end of VmColumnPanel
