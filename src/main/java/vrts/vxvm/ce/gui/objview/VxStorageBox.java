package vrts.vxvm.ce.gui.objview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import vrts.ob.ci.dom.IData;
import vrts.ob.gui.utils.MenuUtility;
import vrts.ob.gui.widgets.property.PropertyAction;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VColorUtil;
import vrts.onegui.vm.util.VUpdateLock;
import vrts.util.Bug;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.util.VmMenuUtil;
import vrts.vxvm.ce.gui.util.VmObjectSelection;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedEvent;
import vrts.vxvm.ce.gui.util.VmObjectSelectionChangedListener;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmRegion;

/**
 * Base of the boxes of the object views (disks, regions, plexes, volumes). A box shows one
 * volume manager object as a rectangle with an optional image and, when expanded, lines of text.
 * It follows the shared selection: it is drawn selected while its object is in the selection.
 * Every box is kept in the box repository under its object's id until cleanup.
 */
public abstract class VxStorageBox extends JPanel implements VCleanup
{
	/** Default size of a collapsed box. */
	protected static final int COLLAPSED_WIDTH = 18;
	protected static final int COLLAPSED_HEIGHT = 20;

	/** The object shown. */
	protected VmObject		props;
	/** The selection shared by the boxes of one view. */
	protected VmObjectSelection	boxSelection;

	protected boolean		selected;
	protected boolean		expanded;
	protected boolean		projected;
	/** A blank box draws no border and no text (a phantom). */
	protected boolean		blankBox;
	protected boolean		center_text;

	protected Color			background;
	protected Color			borderColor;
	protected Color			fontColor;
	protected Color			selectionColor;
	protected Color			selectionForegroundColor;
	protected Color			projectionColor;
	protected Font			font;

	protected String		text;
	protected String		lines[];
	protected int			num_lines;
	protected int			line_height;
	protected int			line_ascent;
	protected int			line_widths[];
	protected int			max_width;
	protected int			max_height;

	protected int			border_margin_width;
	protected int			border_margin_height;

	protected Image			image;
	protected int			image_width;
	protected int			image_height;

	private SelectionFollower	follower;

	/**
	 * Keeps the selected state in step with the selection.
	 */
	private class SelectionFollower implements VmObjectSelectionChangedListener
	{
		public void selectionChanged(VmObjectSelectionChangedEvent e)
		{
			boolean now = isInSelection();
			if (now != selected) {
				selected = now;
				repaint();
			}
		}
	}

	/*================================================================
	 * Text and image
	 *================================================================
	 */

	/**
	 * Set the text of the box; lines are separated by newlines. The box is measured again by
	 * measure().
	 */
	public void setText(String s)
	{
		text = (s == null) ? "" : s;
		Vector v = new Vector();
		StringTokenizer st = new StringTokenizer(text, "\n", true);
		String last = "\n";
		while (st.hasMoreTokens()) {
			String tok = st.nextToken();
			if ("\n".equals(tok)) {
				if ("\n".equals(last)) {
					v.addElement("");
				}
			} else {
				v.addElement(tok);
			}
			last = tok;
		}
		if (v.size() == 0) {
			v.addElement("");
		}
		lines = new String[v.size()];
		v.copyInto(lines);
		num_lines = lines.length;
		line_widths = new int[num_lines];
	}

	public String getText()
	{
		return text;
	}

	public void setImage(Image img)
	{
		image = img;
		if (img == null) {
			image_width = 0;
			image_height = 0;
		} else if (image_width == 0) {
			image_width = Math.max(0, img.getWidth(null));
			image_height = Math.max(0, img.getHeight(null));
		}
	}

	/**
	 * Set the size the image is drawn with (and the room left for it).
	 */
	public void setBaseImageSize(int w, int h)
	{
		image_width = w;
		image_height = h;
	}

	/*================================================================
	 * Size
	 *================================================================
	 */

	/**
	 * Measure the text and set the size of the box: expanded boxes fit the text and the image,
	 * collapsed boxes are small bars.
	 */
	public void measure()
	{
		synchronized (getTreeLock()) {
			synchronized (VUpdateLock.getVUpdateLock()) {
				if (lines == null) {
					setText("");
				}
				FontMetrics fm = getFontMetrics(font != null ? font : getFont());
				line_height = fm.getHeight();
				line_ascent = fm.getAscent();
				max_width = 0;
				for (int i = 0; i < num_lines; i++) {
					line_widths[i] = fm.stringWidth(lines[i]);
					max_width = Math.max(max_width, line_widths[i]);
				}
				max_height = num_lines * line_height;

				Dimension d;
				if (expanded) {
					d = new Dimension(image_width + max_width + 2 * border_margin_width,
							  Math.max(max_height, image_height) + 2 * border_margin_height);
				} else {
					d = new Dimension(Math.max(COLLAPSED_WIDTH, image_width + 2 * border_margin_width),
							  Math.max(COLLAPSED_HEIGHT, image_height + 2 * border_margin_height));
				}
				setSize(d);
				setMinimumSize(d);
				setPreferredSize(d);
			}
		}
	}

	public void setExpanded(boolean state)
	{
		expanded = state;
		measure();
		invalidate();
		repaint();
	}

	public boolean isExpanded()
	{
		return expanded;
	}

	public void setProjected(boolean state)
	{
		projected = state;
		repaint();
	}

	public boolean isProjected()
	{
		return projected;
	}

	/*================================================================
	 * Selection
	 *================================================================
	 */

	public VmObject getProps()
	{
		return props;
	}

	public VmObjectSelection getSelection()
	{
		return boxSelection;
	}

	public boolean isSelected()
	{
		return selected;
	}

	/**
	 * Select or unselect this box. Selecting puts the object into the selection (once);
	 * unselecting takes it out.
	 */
	public void setSelected(boolean state)
	{
		selected = state;
		if (boxSelection != null && props != null) {
			boolean in = isInSelection();
			if (state && !in) {
				boxSelection.addSelection(props);
			} else if (!state && in) {
				boxSelection.removeSelection(props);
			}
		}
		repaint();
	}

	/**
	 * Empty the selection; every box of the selection is drawn unselected.
	 */
	public void clearSelection()
	{
		if (boxSelection != null) {
			boxSelection.clearSelection();
		}
		selected = false;
		repaint();
	}

	/**
	 * True when the selection holds this box's object (compared by id).
	 */
	protected boolean isInSelection()
	{
		if (boxSelection == null || props == null) {
			return false;
		}
		for (int i = 0; i < boxSelection.size(); i++) {
			VmObject o = boxSelection.getPropertyAt(i);
			if (o != null && props.getId() != null && props.getId().equals(o.getId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Show the property sheet of this box's object.
	 */
	public void doPropertySheet()
	{
		if (props == null) {
			return;
		}
		PropertyAction pa = PropertyAction.getPropertyAction();
		pa.setObject(props.getIData());
		pa.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Properties"));
	}

	/**
	 * Show the popup menu of the selection (this box is selected first).
	 */
	public void doPopup(MouseEvent evt)
	{
		if (!isSelected()) {
			setSelected(true);
		}
		JPopupMenu menu;
		if (boxSelection != null && boxSelection.size() > 1) {
			menu = getCustomizedPopupMenu(boxSelection.getSelectionIdataVector());
		} else {
			menu = getCustomizedPopupMenu(props == null ? null : props.getIData());
		}
		if (menu == null) {
			return;
		}
		Point p = MenuUtility.getDesiredPopupMenuLocation(evt, menu);
		menu.show(this, p.x, p.y);
	}

	/**
	 * The popup menu of one object.
	 */
	public JPopupMenu getCustomizedPopupMenu(IData data)
	{
		if (data == null) {
			return null;
		}
		return VmMenuUtil.getCustomizedPopupMenu(data);
	}

	/**
	 * The popup menu of several objects: the menu of the first one.
	 */
	public JPopupMenu getCustomizedPopupMenu(Vector data)
	{
		if (data == null || data.size() == 0) {
			return null;
		}
		return getCustomizedPopupMenu((IData)data.elementAt(0));
	}

	/*================================================================
	 * Painting
	 *================================================================
	 */

	public void paintComponent(Graphics g)
	{
		synchronized (getTreeLock()) {
			synchronized (VUpdateLock.getVUpdateLock()) {
				paintBox(g);
				paintImage(g);
				if (expanded) {
					paintText(g);
				}
			}
		}
	}

	public void paintBox(Graphics g)
	{
		Dimension d = getSize();
		setBackgroundColor(g);
		g.fillRect(0, 0, d.width, d.height);
		if (!blankBox) {
			setBorderColor(g);
			g.drawRect(0, 0, d.width - 1, d.height - 1);
		}
	}

	public void paintImage(Graphics g)
	{
		if (image == null || blankBox) {
			return;
		}
		Dimension d = getSize();
		int y = Math.max(0, (d.height - image_height) / 2);
		g.drawImage(image, border_margin_width / 2, y, image_width, image_height, this);
	}

	protected void paintText(Graphics g)
	{
		if (blankBox || lines == null) {
			return;
		}
		Dimension d = getSize();
		g.setFont(font);
		setFontColor(g);
		int y = line_ascent + (d.height - num_lines * line_height) / 2;
		for (int i = 0; i < num_lines; i++) {
			int x = image_width + border_margin_width;
			if (center_text) {
				x += (d.width - image_width - 2 * border_margin_width - line_widths[i]) / 2;
			}
			g.drawString(lines[i], x, y);
			y += line_height;
		}
	}

	/**
	 * Draw this box on a printer, at its bounds.
	 */
	public void printComponent(Graphics2D g2d)
	{
		printBox(g2d);
		printImage(g2d);
		if (expanded) {
			printText(g2d);
		}
	}

	public void printBox(Graphics2D g2d)
	{
		Rectangle r = getBounds();
		setBackgroundColor(g2d);
		g2d.fill(new Rectangle2D.Double(r.x, r.y, r.width - 1, r.height - 1));
		if (!blankBox) {
			setBorderColor(g2d);
			g2d.draw(new Rectangle2D.Double(r.x, r.y, r.width - 1, r.height - 1));
		}
	}

	public void printImage(Graphics2D g2d)
	{
		if (image == null || blankBox) {
			return;
		}
		Rectangle r = getBounds();
		int y = r.y + Math.max(0, (r.height - image_height) / 2);
		g2d.drawImage(image, r.x + border_margin_width / 2, y, image_width, image_height, null);
	}

	public void printText(Graphics2D g2d)
	{
		if (blankBox || lines == null) {
			return;
		}
		Rectangle r = getBounds();
		g2d.setFont(font);
		setFontColor(g2d);
		int y = r.y + line_ascent + (r.height - num_lines * line_height) / 2;
		for (int i = 0; i < num_lines; i++) {
			g2d.drawString(lines[i], r.x + image_width + border_margin_width, y);
			y += line_height;
		}
	}

	/**
	 * Background: the parent's for a blank box, then projection, selection, own background.
	 */
	protected void setBackgroundColor(Graphics g)
	{
		if (blankBox) {
			Component parent = getParent();
			if (parent != null) {
				g.setColor(parent.getBackground());
				return;
			}
		}
		if (projected) {
			g.setColor(projectionColor);
		} else if (selected) {
			g.setColor(selectionColor);
		} else {
			g.setColor(background != null ? background : getBackground());
		}
	}

	protected void setBorderColor(Graphics g)
	{
		g.setColor(projected ? VColorUtil.darker(projectionColor) : borderColor);
	}

	protected void setFontColor(Graphics g)
	{
		g.setColor(selected ? selectionForegroundColor : fontColor);
	}

	/*================================================================
	 * Cleanup
	 *================================================================
	 */

	/**
	 * Leave the repository and the selection; the box is not used afterwards.
	 */
	public void cleanup()
	{
		if (props != null) {
			VxBoxRepository.getRepository().remove(props.getId(), this);
		}
		if (boxSelection != null && follower != null) {
			boxSelection.removeVmObjectSelectionChangedListener(follower);
		}
		follower = null;
		boxSelection = null;
		image = null;
	}

	private final void initFields()
	{
		selected = false;
		expanded = true;
		projected = false;
		blankBox = false;
		center_text = false;
		border_margin_width = 4;
		border_margin_height = 4;
		image = null;
		image_width = 0;
		image_height = 0;
		num_lines = 0;

		background = (Color)VxVmCommon.vup.get("diskBodyColor");
		borderColor = Color.black;
		fontColor = (Color)VxVmCommon.vup.get("foreground");
		selectionColor = (Color)VxVmCommon.vup.get("selectionColor");
		selectionForegroundColor = (Color)VxVmCommon.vup.get("selectionForegroundColor");
		projectionColor = (Color)VxVmCommon.vup.get("projectionColor");
		font = (Font)VxVmCommon.vup.get("userFont");

		if (fontColor == null) fontColor = Color.black;
		if (selectionColor == null) selectionColor = Color.blue;
		if (selectionForegroundColor == null) selectionForegroundColor = Color.white;
		if (projectionColor == null) projectionColor = Color.yellow;
		if (font == null) font = getFont();
	}

	/**
	 * @param selection	the selection shared by the boxes of the view
	 * @param region	the region (subdisk, gap, partition) shown
	 */
	public VxStorageBox(VmObjectSelection selection, VmRegion region)
	{
		this(selection, (VmObject)region);
	}

	/**
	 * @param selection	the selection shared by the boxes of the view
	 * @param props		the object shown
	 */
	public VxStorageBox(VmObjectSelection selection, VmObject props)
	{
		super(null);
		initFields();
		this.props = props;
		this.boxSelection = selection;
		setOpaque(true);
		setFocusable(true);
		if (props != null) {
			setName(props.getName());
			VxBoxRepository.getRepository().put(props.getId(), this);
		}
		if (selection != null) {
			follower = new SelectionFollower();
			selection.addVmObjectSelectionChangedListener(follower);
			selected = isInSelection();
		}
		if (Bug.DEBUGCJT) {
			Bug.cjt("VxStorageBox: " + getName());
		}
	}
}
