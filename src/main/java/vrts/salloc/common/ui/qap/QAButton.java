package vrts.salloc.common.ui.qap;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.EventListenerList;

/**
 * Button that shows a raised bevel framing only its icon while hovered or focused, and a plain
 * 2-pixel border otherwise. Focus changes also notify SelectionListeners.
 */
public class QAButton extends JButton implements FocusListener
{

	// -- SMALL | LARGE --------------------------------------------------
	// These constants are used to specify the display
	public static int SMALL = 1;

	public static int LARGE = 2;

	//for debug
	private static boolean DEBUG = false;

	// -- viewType -------------------------------------------------------
	private int viewType;

	// -- ImageBevelBorder -------------------------------------------------
	// Used to specify a selective raised bevel border
	class ImageBevelBorder extends BevelBorder
	{
		/**
		 * Callers pass 0, which is BevelBorder.RAISED.
		 */
		protected ImageBevelBorder(int bevelType)
		{
			super(bevelType);
		}

		/**
		 * For a button with an icon, the bounds are replaced so the bevel frames the icon alone,
		 * not the text. Otherwise the given bounds are used unchanged.
		 */
		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
		{
			if (c instanceof AbstractButton)
			{
				AbstractButton ab = (AbstractButton) c;
				Icon icon = ab.getIcon();
				Insets borderInsets;
				if (icon != null)
				{
					borderInsets = ((JComponent) c).getInsets();

					// --Recreate the bounds rectangles for the ComponentIcon Computation--
					Rectangle rectViewRect = new Rectangle();
					Rectangle rectTextRect = new Rectangle();
					Rectangle rectIconRect = new Rectangle();

					// viewARect is the rect for the icon AND text
					rectViewRect.x = borderInsets.left;
					rectViewRect.y = borderInsets.top;
					// Both insets are subtracted: a 60-wide button with 2-pixel insets gives a
					// view 56 wide starting at x=2.
					rectViewRect.width = ab.getWidth() - (borderInsets.right + rectViewRect.x);
					rectViewRect.height = ab.getHeight() - (borderInsets.bottom + rectViewRect.y);

					//-- Since we do not know the icon's rect yet, we need to reset to zeros
					// so that we can get the definitive view
					rectIconRect.x = rectIconRect.y = rectIconRect.width = rectIconRect.height = 0;
					// layoutCompoundLabel writes its results into these rects, so they start
					// empty.
					rectTextRect.x = rectTextRect.y = rectTextRect.width = rectTextRect.height = 0;

					// -- Get the iconRect and textRect ---------------------------
					// Recompute the icon's Rect
					SwingUtilities
							.layoutCompoundLabel(
									(javax.swing.JComponent) c,
									g.getFontMetrics(),
									ab.getText(),
									icon,
									ab.getVerticalAlignment(),
									ab.getHorizontalAlignment(),
									ab.getVerticalTextPosition(),
									ab.getHorizontalTextPosition(),
									rectViewRect,
									rectIconRect,
									rectTextRect,
									0);

					// Worked numbers: a 16x16 icon laid out at x=20 gives a border at x=15 (LARGE)
					// or x=10 (any other type), 26 wide and 21 high. y keeps the caller's value.
					if (viewType == QAButton.LARGE)
					{
						x = rectIconRect.x - 5; // 5 = outside border width
					} else
					{
						x = rectIconRect.x - 10; // 10 = outside border width
					}
					width = icon.getIconWidth() + 10; // 10 = sum of borders width
					height = icon.getIconHeight() + 5; // 5 = outside border width
				}
			}
			super.paintBorder(c, g, x, y, width, height);
		}
	}

	// private instances
	private ImageBevelBorder imgBorder;

	// private instances
	private EmptyBorder emptyBorder;

	//Used to store all types of listeners added
	EventListenerList listenerList;

	public void addSelectionListener(SelectionListener l)
	{
		listenerList.add(vrts.salloc.common.ui.qap.SelectionListener.class, l);
	}

	public void removeSelectionListener(SelectionListener l)
	{
		listenerList.remove(vrts.salloc.common.ui.qap.SelectionListener.class, l);
	}

	protected void fireSelectionEvent(SelectionEvent e)
	{
		Object listeners[] = listenerList.getListenerList();
		// EventListenerList keeps class/listener pairs in one flat array, so the loop steps by 2.
		// Walking backwards notifies the last-added listener first.
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] == vrts.salloc.common.ui.qap.SelectionListener.class)
			{
				((SelectionListener) listeners[i + 1]).selectionChanged(e);
			}
		}

	}

	// -- focusGained -------------------------------------------
	// This method is invoked after the focus has been granted to the component.
	public void focusGained(FocusEvent e)
	{
		// Gaining focus shows the bevel and reports 1. Losing focus reports 0.
		setBorder(imgBorder);

		// we need to fire a event to notify the listeners
		fireSelectionEvent(new SelectionEvent(1));
	}

	// -- focusLost -------------------------------------------
	// This method is invoked after the focus is lost by the component.
	public void focusLost(FocusEvent e)
	{
		setBorder(emptyBorder);

		// we need to fire a event to notify the listeners
		fireSelectionEvent(new SelectionEvent(0));
	}

	// -- Constructor ----------------------------------------------------
	protected QAButton(String text, Icon icon, int aType)
	{
		// aType should be SMALL (1) or LARGE (2). Other values keep the default horizontal text
		// position, and only LARGE changes the border offset.
		super(text, icon);

		// variables initalisations
		viewType = LARGE;
		imgBorder = null;
		emptyBorder = null;
		listenerList = new EventListenerList();

		// assigning new view properties
		viewType = aType;
		// Same 2-pixel insets on every side as the swapped borders, so hovering or focusing does
		// not shift the content.
		setBorder(new EmptyBorder(2, 2, 2, 2));

		// we need to place the icon on the top and the label on the bottom
		// so need to do some alignment settings
		if (aType == 1)
		{
			setHorizontalTextPosition(SwingConstants.RIGHT);
		}
		if (aType == 2)
		{
			setHorizontalTextPosition(SwingConstants.CENTER);
		}

		setVerticalTextPosition(SwingConstants.BOTTOM);

		// set some defaults
		setFocusPainted(false);

		// The label text doubles as the tooltip.
		setToolTipText(text);

		// adding mouse listener

		addMouseListener(new MouseAdapter()
		{
			// These shadow the outer fields. The adapter keeps its own border instances, so hover
			// works even though the outer ones are still null at this point.
			private ImageBevelBorder imgBorder;

			private EmptyBorder emptyBorder;

			public final void mouseEntered(MouseEvent e)
			{
				setBorder(imgBorder);
			}

			public final void mouseExited(MouseEvent e)
			{
				// Leaving the mouse restores the plain border even if the button still has focus.
				// Hover fires no SelectionEvent.
				setBorder(emptyBorder);
			}

			// -- Constructor ----------------------------------------------------
			private final void initFields()
			{
				// variables inits
				imgBorder = new ImageBevelBorder(0);
				emptyBorder = new EmptyBorder(2, 2, 2, 2);
			}

			{
				// Instance initializer, run when the adapter is created and so before any mouse
				// event can arrive.
				initFields();
			}
		});

		// These must be set before the focus listener is added, since focusGained and focusLost
		// install them.
		imgBorder = new ImageBevelBorder(0);
		emptyBorder = new EmptyBorder(2, 2, 2, 2);

		// add the focus listeners
		addFocusListener(this);
	}
}
