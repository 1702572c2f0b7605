package vrts.salloc.common.ui.qap;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import vrts.common.util.Helper;

/**
 * This class implements the "Large Icons" view
 * of the QuickAccessPanel.
 */
public class QALargeIconDetailPanel extends QAAbstractDetailPanel
		implements ActionListener, MouseListener, MouseMotionListener
{

	public static ResourceBundle bundle = ResourceBundle
			.getBundle("vrts.salloc.common.ui.qap.i18n.QAPResourceBundle");
	/**
	 * Read from the bundle once, when the class loads; a missing key throws
	 * MissingResourceException and the class fails to initialize.
	 */
	public static final String DEFAULT_ICON_PATH = QALargeIconDetailPanel.bundle
			.getString("DEFAULT_ICON_PATH");

	private JPanel m_panel;

	/**
	 * This method initializes the panel
	 */
	protected void init()
	{

		// Does nothing while m_panel is null; the full constructor creates m_panel and then calls
		// init. removeAll lets a later call rebuild the buttons without duplicating them.
		if (m_panel != null)
		{
			m_panel.removeAll();
		} else
		{
			// dont do anything
			return;
		}

		// Buttons are added in the order of m_sortedItemList; every element must be a QAItem or
		// the cast below throws.
		Iterator it = m_sortedItemList.iterator();
		// GridBagLayout copies the constraints on add, so one object serves every button.
		GridBagConstraints gbc = getGridBagConstraints();

		while (it.hasNext())
		{
			QAItem item = (QAItem) it.next();
			String itemName = item.getName();

			ImageIcon itemIcon = null;

			itemIcon = (ImageIcon) getItemImage((IQAItem) item);

			addQAItem(item, itemIcon, gbc, m_panel);
		}
		Font f;
		if (Helper.isWindows())
		{
			f = new Font("Verdana", Font.PLAIN, 11);
		} else
		{
			f = new Font("Helvetica", Font.PLAIN, 11);
		}
		m_panel.setFont(f);
		// Needed because buttons were removed and added after the panel may already be on screen.
		this.revalidate();
		this.repaint();
	}

	/**
	 * Returns the icon of the item: its own image, else the image
	 * loaded from its image path or URL, else the default image.
	 * @param item the item
	 * @return the icon to show for the item
	 */
	private final Icon getItemImage(IQAItem item)
	{

		ImageIcon img = null;

		// Precedence: the item's own image, then its image path, then its image URL, then the
		// default. The URL is read only when the path is null, so a set but unloadable path ends
		// at the default.
		if (item.getImage() != null)
		{
			img = (ImageIcon) item.getImage();

		} else
		{
			URL imageURL = null;
			if (item.getImagePath() != null)
			{
				String urlName = "";
				String originalURLName = item.getImagePath().trim();
				if (!originalURLName.equals(""))
				{
					imageURL = getClass().getResource(originalURLName);
				}

				File urlFile = null;

				// Not a classpath resource: a URL string is reduced to its file part, e.g.
				// "file:/opt/icons/a.gif" gives /opt/icons/a.gif; any other string is taken as a
				// local file path.
				if (imageURL == null)
				{
					try
					{
						URL remoteURL = new URL(originalURLName);
						urlFile = new File(remoteURL.getFile());

					} catch (MalformedURLException me)
					{
						urlFile = new File(originalURLName);
					}

					if (urlFile.exists())
					{
						urlName = urlFile.getAbsolutePath();
						img = new ImageIcon(urlName);
						imageURL = null;
					} else
					{
						imageURL = null;
					}
				}
			} else
			{
				if (item.getImageURL() != null)
				{
					imageURL = item.getImageURL();
				}
			}

			if (imageURL != null)
			{
				img = new ImageIcon(imageURL);
			}
		}
		// The default may itself be null if none was set; addQAItem then builds a button without
		// an icon.
		if (img == null)
		{
			img = m_defaultImageIcon;
		}
		return img;
	}

	protected void addQAItem(QAItem item, ImageIcon itemIcon,
			GridBagConstraints gbc, Container container)
	{

		// Scaling to 32 by 32 ignores aspect ratio. setImage changes the passed ImageIcon itself,
		// so an icon shared by several items, such as the default, is rescaled in place.
		ImageIcon img = itemIcon;
		if (img != null)
		{
			Image modImg = img.getImage().getScaledInstance(32, 32,
					Image.SCALE_DEFAULT);
			img.setImage(modImg);
		}

		String itemName = item.getName();
		// The button text is the item name, and every handler finds the item again by that text;
		// two items with the same name cannot be told apart.
		QAButton button = new QAButton(itemName, img, QAButton.LARGE);
		button.addActionListener(this);
		button.addMouseListener(this);
		button.addMouseMotionListener(this);
		// Enter fires actionPerformed on key release while the button has focus, as a click does.
		button.registerKeyboardAction(this, KeyStroke.getKeyStroke(
				KeyEvent.VK_ENTER, 0, true), JComponent.WHEN_FOCUSED);

		button.addSelectionListener((SelectionListener) item);

		item.addSelectionStateListener(this);

		container.add(button, gbc);
	}

	/**
	 * Implements java.awt.event.ActionListener's
	 * actionPerformed() method.
	 * <p>
	 * When a QAItem shown as a large icon is activated,
	 * this method fires a new ActionEvent whose source
	 * is that QAItem.
	 *
	 * @param actionEvent an ActionEvent 
	 */
	public void actionPerformed(ActionEvent actionEvent)
	{

		// The source is always a QAButton: this listener and the Enter action are registered only
		// on buttons built in addQAItem.
		QAButton itemButton = (QAButton) actionEvent.getSource();

		String itemName = itemButton.getText();

		// The button text must name an existing item; a null result throws NullPointerException at
		// getName below.
		IQAItem selectedItem = getQAItemByName(itemName);

		// Listeners receive the item as source and its name as the action command, not the button.
		ActionEvent itemEvent = new ActionEvent(selectedItem,
				ActionEvent.ACTION_PERFORMED, selectedItem.getName());

		fireActionPerformed(itemEvent);
	}

	/**
	 * Implements java.awt.event.MouseListener's
	 * mouseClicked() method.
	 * 
	 * <p>Forwards the event to the mouse listeners; an event
	 * coming from an item button is wrapped in a QAMouseEvent
	 * carrying the QAItem.
	 * @param mouseEvent a MouseEvent
	 */
	public void mouseClicked(MouseEvent mouseEvent)
	{
		MouseEvent mouseE = mouseEvent;

		Object source = mouseE.getSource();

		// This panel registers itself as a mouse listener only on item buttons; events from any
		// other source pass through unwrapped.
		if (source instanceof JButton)
		{
			JButton button = (JButton) source;
			String itemName = button.getText();

			IQAItem selectedItem = getQAItemByName(itemName);

			long itemActivationTime = getCurrentTime();

			mouseE = new QAMouseEvent(mouseEvent, selectedItem);
		}

		fireMouseEvent(mouseE);

	}

	private final long getCurrentTime()
	{
		return (new Date()).getTime();
	}

	/**
	 * Implements java.awt.event.MouseListener's
	 * mouseEntered() method.
	 * 
	 * <p>Forwards the event to the mouse listeners; an event
	 * coming from an item button is wrapped in a QAMouseEvent
	 * carrying the QAItem.
	 * @param mouseEvent a MouseEvent 
	 */
	public void mouseEntered(MouseEvent mouseEvent)
	{
		MouseEvent mouseE = mouseEvent;

		Object source = mouseE.getSource();

		if (source instanceof JButton)
		{
			JButton button = (JButton) source;
			String itemName = button.getText();

			IQAItem selectedItem = getQAItemByName(itemName);

			long itemActivationTime = getCurrentTime();

			mouseE = new QAMouseEvent(mouseEvent, selectedItem);
		}

		fireMouseEvent(mouseE);
	}

	/**
	 * Implements java.awt.event.MouseListener's
	 * mouseExited() method.
	 *
	 * <p>Forwards the event to the mouse listeners; an event
	 * coming from an item button is wrapped in a QAMouseEvent
	 * carrying the QAItem.
	 * @param mouseEvent a MouseEvent
	 */
	public void mouseExited(MouseEvent mouseEvent)
	{
		MouseEvent mouseE = mouseEvent;

		Object source = mouseE.getSource();

		if (source instanceof JButton)
		{
			JButton button = (JButton) source;
			String itemName = button.getText();

			IQAItem selectedItem = getQAItemByName(itemName);

			long itemActivationTime = getCurrentTime();

			mouseE = new QAMouseEvent(mouseEvent, selectedItem);
		}

		fireMouseEvent(mouseE);

	}

	/**
	 * Implements java.awt.event.MouseListener's
	 * mousePressed() method. 
	 *
	 * <p>Forwards the event to the mouse listeners; an event
	 * coming from an item button is wrapped in a QAMouseEvent
	 * carrying the QAItem.
	 * @param mouseEvent a MouseEvent 
	 */
	public void mousePressed(MouseEvent mouseEvent)
	{
		MouseEvent mouseE = mouseEvent;

		Object source = mouseE.getSource();

		if (source instanceof JButton)
		{
			JButton button = (JButton) source;
			String itemName = button.getText();

			IQAItem selectedItem = getQAItemByName(itemName);

			long itemActivationTime = getCurrentTime();

			mouseE = new QAMouseEvent(mouseEvent, selectedItem);
		}

		fireMouseEvent(mouseE);

	}

	/**
	 * Implements java.awt.event.MouseListener's
	 * mouseReleased() method. 
	 *
	 * <p>Forwards the event to the mouse listeners; an event
	 * coming from an item button is wrapped in a QAMouseEvent
	 * carrying the QAItem.
	 * @param mouseEvent a MouseEvent 
	 */
	public void mouseReleased(MouseEvent mouseEvent)
	{
		MouseEvent mouseE = mouseEvent;

		Object source = mouseE.getSource();

		if (source instanceof JButton)
		{
			JButton button = (JButton) source;
			String itemName = button.getText();

			IQAItem selectedItem = getQAItemByName(itemName);

			long itemActivationTime = getCurrentTime();

			mouseE = new QAMouseEvent(mouseEvent, selectedItem);
		}

		fireMouseEvent(mouseE);
	}

	private final GridBagConstraints getGridBagConstraints()
	{
		// Each button ends its row in column 0, so the buttons stack in a single column; NORTH
		// with no fill keeps each at its preferred size.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTH;
		gbc.fill = GridBagConstraints.NONE;

		// make sure component occupies all remaining space
		gbc.gridwidth = GridBagConstraints.REMAINDER;

		// 10 pixels above and at the sides and none below, so consecutive buttons are 10 pixels
		// apart.
		gbc.insets = new Insets(10, 10, 0, 10);
		gbc.weighty = 0.0;
		gbc.gridx = 0;

		return gbc;
	}

	/**
	 * Sets the default image from a resource path, a URL string
	 * or a file path.
	 * @param imagePath path to the default image
	 */
	public void setDefaultImageIcon(String imagePath)
	{
		// Null, empty or unmatched paths leave the current default unchanged.
		if (imagePath == null)
		{
			return;
		}
		URL imageURL = null;
		String urlName = "";
		String originalURLName = imagePath.trim();

		if (imagePath.equals(""))
		{
			return;
		}

		if (!originalURLName.equals(""))
		{
			imageURL = getClass().getResource(originalURLName);
		}

		File urlFile = null;

		// Same fallback as getItemImage: a URL string's file part, else a local file path, loaded
		// only if that file exists.
		if (imageURL == null)
		{
			try
			{
				URL remoteURL = new URL(originalURLName);
				urlFile = new File(remoteURL.getFile());

			} catch (MalformedURLException me)
			{
				urlFile = new File(originalURLName);
			}

			if (urlFile.exists())
			{
				urlName = urlFile.getAbsolutePath();
				ImageIcon loadImg = new ImageIcon(urlName);

				m_defaultImageIcon = loadImg;

			}
		} else
		{
			ImageIcon loadImg = new ImageIcon(imageURL);
			m_defaultImageIcon = loadImg;
		}
	}

	/**
	 * Sets the default image from a URL.
	 * @param imageURL URL of the default image
	 */
	public void setDefaultImageIcon(URL imageURL)
	{
		if (imageURL == null)
			return;

		ImageIcon imageIconURL = new ImageIcon(imageURL);

		m_defaultImageIcon = imageIconURL;
	}

	/**
	 * Sets the default image.
	 * @param imageIcon the default image
	 */
	public void setDefaultImageIcon(ImageIcon imageIcon)
	{
		if (imageIcon == null)
		{
			return;
		}
		m_defaultImageIcon = imageIcon;

	}

	/** Specified by interface MouseMotionListener: {@inheritDoc} */
	public void mouseMoved(MouseEvent e)
	{

	}

	/** Specified by interface MouseMotionListener: {@inheritDoc} */
	public void mouseDragged(MouseEvent e)
	{
		MouseEvent mouseE = e;

		Object source = mouseE.getSource();

		if (source instanceof JButton)
		{
			JButton button = (JButton) source;
			String itemName = button.getText();

			IQAItem selectedItem = getQAItemByName(itemName);

			long itemActivationTime = getCurrentTime();

			mouseE = new QAMouseEvent(e, selectedItem);
		}

		// Drag events go to the mouse motion listeners, not to the mouse listeners used by the
		// other handlers.
		fireMouseMotionEvent(mouseE);

	}

	/**
	 * Default constructor.
	 */
	public QALargeIconDetailPanel()
	{
		this(null, null);
	}

	/**
	 * Constructor in which the <code>ArrayList</code>
	 * of <code>QAItems</code> is specified
	 * @param itemList <code>ArrayList</code> of <code>QAItems</code>
	 */
	public QALargeIconDetailPanel(ArrayList itemList)
	{
		this(itemList, null);
	}

	/**
	 * Constructor in which the default image for the <code>QAItems</code> 
	 * treated by the <code>QALargeIconDetailPanel</code> is specified.
	 * @param defaultImagePath fully qualified path to the default image
	 */
	public QALargeIconDetailPanel(String defaultImagePath)
	{
		this(null, defaultImagePath);
	}

	/**
	 * Constructor in which the <code>ArrayList</code> of 
	 * <code>QAItems</code> and the default image for the
	 * <code>QAItems</code> are specified.
	 * @param itemList <code>ArrayList</code> of <code>QAItems</code>
	 * @param defaultImagePath fully qualified path to the default image
	 */
	public QALargeIconDetailPanel(ArrayList itemList, String defaultImagePath)
	{
		this(itemList, 3, defaultImagePath);
	}

	/**
	 * Constructor in which the <code>ArrayList</code> of 
	 * <code>QAItems</code>, the preferred number of columns and
	 * the default image for the <code>QAItems</code> are specified.
	 * @param itemList <code>ArrayList</code> of <code>QAItems</code>
	 * @param prefCols prefered columns
	 * @param defaultImagePath fully qualified path to the default image
	 */
	public QALargeIconDetailPanel(ArrayList itemList, int prefCols,
			String defaultImagePath)
	{
		super(itemList, prefCols);

		// Set before init so that items without an image already get the default.
		setDefaultImageIcon(defaultImagePath);

		m_panel = new JPanel();
		m_panel.setLayout(new GridBagLayout());
		this.add(m_panel, BorderLayout.NORTH);

		init();
	}

}
