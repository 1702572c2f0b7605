package vrts.salloc.common.ui.qap;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.EventListenerList;

/** QuickAccessPanel is the shortcut bar: a QAGroupPanel to choose one group of the QAModel, and a
 *  large-icon detail panel showing the items of the active group. Clicking an item fires an
 *  ActionEvent whose source is the item; mouse events on an item reach the mouse listeners of
 *  this panel as QAMouseEvents. The panel follows changes of its model.
 *<br>
 */
public class QuickAccessPanel extends JPanel
    implements QAModelListener, QAGroupSelectionListener {

    /** The model shown */
    private QAModel m_model;

    /** Chooses the active group */
    private QAGroupPanel m_groupPanel;

    /** Shows the items of the active group */
    private QAAbstractDetailPanel m_detailPanel;

    /** Scroll pane around the detail panel */
    private JScrollPane m_detailScroll;

    /** Name of the active group */
    private String m_activeGroupName;

    /** ActionListeners of this panel */
    private EventListenerList m_listenerList = new EventListenerList();

    /** Relays the item clicks of the detail panel */
    private ActionListener m_actionRelay = new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		fireActionPerformed(e);
	    }
	};

    /** Relays the mouse events of the detail panel to the mouse listeners of this panel */
    private MouseListener m_mouseRelay = new MouseListener() {
	    public void mouseClicked(MouseEvent e) {
		processMouseEvent(e);
	    }
	    public void mousePressed(MouseEvent e) {
		processMouseEvent(e);
	    }
	    public void mouseReleased(MouseEvent e) {
		processMouseEvent(e);
	    }
	    public void mouseEntered(MouseEvent e) {
		processMouseEvent(e);
	    }
	    public void mouseExited(MouseEvent e) {
		processMouseEvent(e);
	    }
	};

    /** Returns the model shown by this panel */
    public IQAModel getQAModel() {
	return m_model;
    }

    /** Returns the group whose items are shown, or null when the model has no group */
    public IQAGroup getActiveGroup() {
	if((m_model == null) || (m_activeGroupName == null)) {
	    return null;
	}
	return m_model.getGroup(m_activeGroupName);
    }

    /** Shows or hides the group chooser; the items of the active group stay shown */
    public void setGroupUIVisible(boolean visible) {
	if(m_groupPanel != null) {
	    m_groupPanel.setVisible(visible);
	}
	revalidate();
    }

    /** Adds a listener told when an item is clicked; the event's source is the item */
    public void addActionListener(ActionListener l) {
	m_listenerList.add(ActionListener.class, l);
    }

    public void removeActionListener(ActionListener l) {
	m_listenerList.remove(ActionListener.class, l);
    }

    protected void fireActionPerformed(ActionEvent e) {
	Object[] listeners = m_listenerList.getListenerList();
	for(int i = listeners.length-2; i>=0; i-=2) {
	    if(listeners[i] == ActionListener.class) {
		((ActionListener)listeners[i+1]).actionPerformed(e);
	    }
	}
    }

    /** A group was chosen in the group panel: its items are shown */
    public void groupSelectionPerformed(QAGroupSelectionEvent e) {
	m_activeGroupName = e.getNewValue();
	rebuildDetailPanel();
    }

    public void groupAdded(QAModelEvent event) {
	rebuildGroupPanel();
    }

    public void groupRemoved(QAModelEvent event) {
	rebuildGroupPanel();
    }

    public void groupChanged(QAModelEvent event) {
	rebuildGroupPanel();
    }

    public void itemAdded(QAModelEvent event) {
	rebuildDetailPanel();
    }

    public void itemRemoved(QAModelEvent event) {
	rebuildDetailPanel();
    }

    public void itemChanged(QAModelEvent event) {
	rebuildDetailPanel();
    }

    /** Builds the group chooser again from the groups of the model, keeping the active group
     *  when it still exists */
    private final void rebuildGroupPanel() {
	if(m_groupPanel != null) {
	    remove(m_groupPanel);
	}
	ArrayList names = new ArrayList();
	if(m_model != null) {
	    for(Iterator iter = m_model.getGroupList().iterator(); iter.hasNext();) {
		names.add(((IQAGroup)iter.next()).getName());
	    }
	}
	if(!names.contains(m_activeGroupName)) {
	    m_activeGroupName = names.isEmpty() ? null : (String)names.get(0);
	}
	boolean visible = (m_groupPanel == null) || m_groupPanel.isVisible();
	try {
	    m_groupPanel = new QAGroupPanel(names, m_activeGroupName);
	} catch(QAGroupNotFoundException e) {
	    // the active name is one of the names, so this does not happen
	    e.printStackTrace(System.out);
	    return;
	}
	m_groupPanel.setVisible(visible);
	m_groupPanel.addQAGroupSelectionListener(this);
	add(m_groupPanel, BorderLayout.NORTH);
	rebuildDetailPanel();
    }

    /** Builds the detail panel again from the items of the active group */
    private final void rebuildDetailPanel() {
	if(m_detailScroll != null) {
	    remove(m_detailScroll);
	}
	IQAGroup group = getActiveGroup();
	ArrayList items = (group == null) ? new ArrayList() : new ArrayList(group.getItemList());
	String imagePath = (m_model == null) ? null : m_model.getDefaultImagePath();
	m_detailPanel = new QALargeIconDetailPanel(items, 1, imagePath);
	m_detailPanel.addActionListener(m_actionRelay);
	m_detailPanel.addMouseListener(m_mouseRelay);
	m_detailScroll = new JScrollPane(m_detailPanel);
	add(m_detailScroll, BorderLayout.CENTER);
	revalidate();
	repaint();
    }

    /** Public constructor taking the model to show; a null model shows an empty panel */
    public QuickAccessPanel(QAModel model) {
	super(new BorderLayout());
	m_model = model;
	if(m_model != null) {
	    m_model.addQAModelListener(this);
	}
	rebuildGroupPanel();
    }
}
