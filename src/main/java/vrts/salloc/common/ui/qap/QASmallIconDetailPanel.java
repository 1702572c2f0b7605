/*
 * Lays out the items of m_sortedItemList as one column of small buttons, each showing a 16x16 icon
 * and the item name, inside an inner GridBagLayout panel. Each button's icon comes from the item's
 * own image, then its image path (classpath resource, file URL or plain file), then its URL, and
 * finally the panel's default icon. The panel listens to every button and re-fires action and
 * mouse events with the matching item, found by button text. The constructor builds the inner
 * panel before calling init, which rebuilds all buttons.
 */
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
 * Detail panel for the QuickAccessPanel. Each item is shown as a button
 * with a small icon and its name, one item per row.
 */

public class QASmallIconDetailPanel extends QAAbstractDetailPanel
  implements ActionListener, MouseListener, MouseMotionListener {

  /**
   * Loaded once when the class initialises; getBundle throws if the bundle cannot be found, so the
   * class then fails to load.
   */
  public static ResourceBundle bundle = 
  ResourceBundle.getBundle("vrts.salloc.common.ui.qap.i18n.QAPResourceBundle");
  
  /**
   * Read from the bundle at class load; a missing key throws MissingResourceException there.
   */
  public static final String DEFAULT_ICON_PATH = bundle.getString("DEFAULT_ICON_PATH");


  /**
   * Inner column panel holding the buttons; it is null until the main constructor assigns it, and
   * init does nothing while it is null.
   */
  private JPanel m_panel;

  protected void init () {
    if(m_panel != null) {
      // Clearing first lets init be called again after the item list changes without duplicating
      // buttons.
      m_panel.removeAll();

      Iterator sortedItemList = m_sortedItemList.iterator();

      QAItem item;
      // One constraint object is shared by every button; its REMAINDER width ends each row, so the
      // buttons stack vertically.
      GridBagConstraints gbc = getGridBagConstraints();

      while(sortedItemList.hasNext()) {
        item = (QAItem)sortedItemList.next();
        item.getName();
        ImageIcon icon = (ImageIcon)getItemImage(item);

        // add an item to the detailPanel.
        addQAItem(item, icon, gbc, m_panel);
      }

      Font font = null;
      if(Helper.isWindows()) {
        font = new Font("Verdana", Font.PLAIN, 11);
      } else {
        font = new Font("Helvetica", Font.PLAIN, 11);
      }

      m_panel.setFont(font);

      // revalidate is needed because components were removed and added after the panel may already
      // be shown.
      revalidate();
      repaint();
    }
  }

  /**
   * Lookup order is the item's own image, then its image path, then its image URL; a non-null
   * image path takes precedence, so the URL is only read when the path is null.
   */
  private final Icon getItemImage(IQAItem item) {
    URL url = null;
    ImageIcon img = null;

    if(item.getImage() != null) {
      img = (ImageIcon)item.getImage();
    } else {
      if(item.getImagePath() != null) {
        String imagePathName = "";
        String baseName = item.getImagePath();
        baseName = baseName.trim();

        if(!baseName.equals("")) {
          String completeImagePath = baseName;
          // A relative name such as icons/a.png resolves against this class's package; a leading
          // slash makes it absolute on the classpath.
          url = getClass().getResource(completeImagePath);
        }

        File imgPath = null;

        // Not a resource: try it as a file URL, then as a plain file path.
        if(url == null) {

          // For file:/tmp/a.png the URL parses and getFile gives /tmp/a.png; a name with no
          // protocol, such as icons/a.png, throws and is then tried as a path relative to the
          // working directory.
          try {
            URL testURL = new URL(baseName);
            imgPath = new File(testURL.getFile());
          } catch(MalformedURLException murle) {
            imgPath = new File(baseName);
          }

          // If the file does not exist img stays null and the item's image URL is not tried,
          // falling through to the default icon.
          if(imgPath.exists()) {
            imagePathName = imgPath.getAbsolutePath();
            img = new ImageIcon(imagePathName);
            url = null;
          }
        }
      } else if(item.getImageURL() != null) {
        url = item.getImageURL();
      }

      if(url != null) {
        img = new ImageIcon(url);
      }
    }

    // This may still be null when no default icon was set, and addQAItem then builds the button
    // without scaling.
    if(img == null) {
      img = m_defaultImageIcon;
    }

    return img;
  }

  /**
   * Scales the icon in place through setImage, so a shared ImageIcon such as the default icon is
   * rescaled to 16x16 for every item that uses it.
   */
  protected void addQAItem(QAItem item, ImageIcon icon,
    GridBagConstraints gbc, Container panel) {

    if(icon != null) {
        icon.setImage(icon.getImage().getScaledInstance(16, 16, 
	  Image.SCALE_DEFAULT));
    }

    String name = item.getName();
    QAButton btn = new  QAButton(name, icon, QAButton.SMALL);

    // This panel receives the button's clicks, mouse and drag events and turns them into item
    // events in the handlers below.
    btn.addActionListener(this);
    btn.addMouseListener(this);
    btn.addMouseMotionListener(this);
    // The final true binds Enter on key release, so pressing Enter on a focused button also
    // reaches actionPerformed.
    btn.registerKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,
      0, true), JComponent.WHEN_FOCUSED);
    // Selection is wired both ways: the item hears button selection, and this panel hears the
    // item's selection-state changes.
    btn.addSelectionListener(item);
    item.addSelectionStateListener(this);
    panel.add(btn, gbc);
  }

  /**
   * Single-column layout: gridx 0 and REMAINDER width put each component on its own row, aligned
   * top-left and unstretched, with 10 pixels above and to the right.
   */
  public GridBagConstraints getGridBagConstraints() {
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.anchor = gbc.NORTHWEST;
    gbc.fill = gbc.NONE;
    gbc.gridwidth = gbc.REMAINDER;
    gbc.insets = new Insets(10, 0, 0, 10);
    gbc.gridx = 0;

    return gbc;
  }


  /**
   * Finds the item whose name equals the button text, so button labels must stay equal to item
   * names; the re-fired event has the item as source and its name as command.
   */
  public void actionPerformed(ActionEvent ae) {
    QAButton btn = (QAButton)ae.getSource();
    String btnName = btn.getText();
    Object item = getQAItemByName(btnName);
    ActionEvent newAE = new ActionEvent(item, ActionEvent.ACTION_PERFORMED,
      ((vrts.salloc.common.ui.qap.IQAItem)item).getName());

    fireActionPerformed(newAE);
  }

  private final long getCurrentTime() {
    return new Date().getTime();
  }

  /**
   * Mouse events from a button are wrapped as a QAMouseEvent carrying the item found by the button
   * text; events from any other source are passed on unchanged, and the other mouse handlers below
   * follow the same steps.
   */
  public void mouseClicked(MouseEvent me) {
    MouseEvent newME = me;
    Object source = me.getSource();

    if(source instanceof JButton) {
      JButton btn = (JButton)source;
      Object item = getQAItemByName(btn.getText());
      getCurrentTime();
      newME = new QAMouseEvent(me, (IQAItem) item);
    }

    fireMouseEvent(newME);
  }

  public void mouseEntered(MouseEvent me) {
    MouseEvent newME = me;
    Object source = me.getSource();

    if(source instanceof JButton) {
      JButton btn = (JButton)source;
      Object item = getQAItemByName(btn.getText());
      getCurrentTime();
      newME = new QAMouseEvent(me, (IQAItem) item);
    }

    fireMouseEvent(newME);
  }

  public void mouseExited(MouseEvent me) {
    MouseEvent newME = me;
    Object source = me.getSource();

    if(source instanceof JButton) {
      JButton btn = (JButton)source;
      Object item = getQAItemByName(btn.getText());
      getCurrentTime();
      newME = new QAMouseEvent(me, (IQAItem) item);
    }

    fireMouseEvent(newME);
  }

  public void mousePressed(MouseEvent me) {
    MouseEvent newME = me;
    Object source = me.getSource();

    if(source instanceof JButton) {
      JButton btn = (JButton)source;
      Object item = getQAItemByName(btn.getText());
      getCurrentTime();
      newME = new QAMouseEvent(me, (IQAItem) item);
    }

    fireMouseEvent(newME);
  }

  public void mouseReleased(MouseEvent me) {
    MouseEvent newME = me;
    Object source = me.getSource();

    if(source instanceof JButton) {
      JButton btn = (JButton)source;
      Object item = getQAItemByName(btn.getText());
      getCurrentTime();
      newME = new QAMouseEvent(me, (IQAItem) item);
    }

    fireMouseEvent(newME);
  }

  /**
   * Plain moves are not forwarded; only drags reach mouse-motion listeners.
   */
  public void mouseMoved(MouseEvent me) {
  }

  public void mouseDragged(MouseEvent me) {
    MouseEvent newME = me;
    Object source = me.getSource();

    if(source instanceof JButton) {
      JButton btn = (JButton)source;
      Object item = getQAItemByName(btn.getText());
      getCurrentTime();

      newME = new QAMouseEvent(me, (IQAItem) item);
    }
    fireMouseMotionEvent(newME);
  }

  /**
   * Resolves the path the same way as getItemImage, resource first and then file URL or plain
   * file; a null or empty argument, or a file that does not exist, leaves the current default icon
   * unchanged.
   */
  void setDefaultImageIcon(String imagePathName) {
    String imgPath = imagePathName;
    URL url = null;

    if(imgPath == null)
      return;

    imgPath = imgPath.trim();

    if(imagePathName.equals(""))
      return;

    if(!imgPath.equals("")) {
      url = getClass().getResource(imgPath);
    }

    File imageFile = null;

    // Not a resource: try it as a file URL, then as a plain file path.
    if(url == null) {

      try {
        URL testURL = new URL(imgPath);
        imageFile = new File(testURL.getFile());
      } catch(MalformedURLException murle) {
        imageFile = new File(imgPath);
      }

      if(imageFile.exists()) {
        imagePathName = imageFile.getAbsolutePath();
        m_defaultImageIcon = new ImageIcon(imagePathName);
      }
    } else {
      m_defaultImageIcon = new ImageIcon(url);
    }
  }

  /**
   * Unlike the string form, no existence check is made here.
   */
  public void setDefaultImageIcon(URL location) {
    m_defaultImageIcon = new ImageIcon(location);
  }

  public void setDefaultImageIcon(ImageIcon img) {
    m_defaultImageIcon = img;
  }

  public QASmallIconDetailPanel() {
    this(null, null);
  }

  public QASmallIconDetailPanel(ArrayList list) {
    this(list, null);
  }

  public QASmallIconDetailPanel(String defaultIconPath) {
    this(null, defaultIconPath);
  }

  /**
   * The shorter constructors all end here, fixing the constraint type at 3.
   */
  public QASmallIconDetailPanel(ArrayList list, String defaultIconPath) {
    this(list, 3, defaultIconPath);
  }

  public QASmallIconDetailPanel(ArrayList list, int constraintType,
    String defaultIconPath) {
    // The default icon is set before init so that items without an image of their own can fall
    // back to it.
    super(list, constraintType);

    setDefaultImageIcon(defaultIconPath);

    JPanel wp = new JPanel();
    m_panel = new JPanel();
    m_panel.setLayout(new GridBagLayout());
    // Nesting m_panel in a FlowLayout wrapper keeps the buttons at their preferred size instead of
    // stretching them.
    wp.add(m_panel, BorderLayout.NORTH);
    add(wp, BorderLayout.WEST);
    // init runs only now that m_panel exists, building the buttons for the initial list.
    init();
  }
}
