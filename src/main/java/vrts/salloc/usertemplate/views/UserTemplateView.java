package vrts.salloc.usertemplate.views;

import java.awt.Frame;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventListener;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import vrts.ob.ci.dom.IData;
import vrts.ob.ci.utils.XError;
import vrts.ob.gui.core.Environment;
import vrts.ob.gui.core.IView;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.usertemplate.UserTemplateModel;
import vrts.salloc.usertemplate.UserTemplateNotificationListener;
import vrts.salloc.usertemplate.actions.CreateVolumeFromUTAction;
import vrts.salloc.usertemplate.actions.DeleteUserTemplateAction;
import vrts.salloc.usertemplate.actions.EditUserTemplateAction;
import vrts.salloc.volume.VolumeCreationData;

/**
 * This class implements the View of the "User Templates" node: the table of the user templates,
 * with a popup menu to edit or delete the selected templates or to create a volume from one. It
 * listens to UserTemplateNotificationListener, so templates added or deleted on the server show
 * up at once.
 */
public class UserTemplateView implements IView, EventListener, Cloneable {

    /**
     * localized resources
     */
    private AllocatorResource bundle;

    /**
     * The identifier of the view, which must be unique within the framework for a given class.
     */
    private String id;

    /**
     * DOM node of the user template group
     */
    private IData data;

    /**
     * console environment
     */
    private Environment envObject;

    /**
     * the model shared with the notification listener
     */
    private UserTemplateModel utModel;

    /**
     * table of the templates
     */
    private UserTemplateViewTable utViewTable;

    private final void initBundle() {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
        id = "UserTemplateView";
    }

    public String getID() {
        return id;
    }

    public Image getIcon() {
        return new ImageIcon(getClass().getResource(bundle.getString("USER_TEMPLATE_GIF"))).getImage();
    }

    public int getLocationPreference() {
        return 1;
    }

    public String getTitle() {
        return bundle.getString("USER_TEMPLATES");
    }

    public JComponent getViewComponent() {
        return utViewTable;
    }

    public boolean isPersistent() {
        return true;
    }

    public Object clone() throws CloneNotSupportedException {
        return new UserTemplateView(data, envObject);
    }

    public Object getProperty(Object property) {
        return null;
    }

    /**
     * @return the user template model this view shows
     */
    public UserTemplateModel getUTModel() {
        return utModel;
    }

    /**
     * @return the details of the first selected template, or null when none is selected
     */
    public VolumeCreationData getSelectedUTDetails() {
        JTable table = utViewTable.getTable();
        int row = table.getSelectedRow();
        if (row < 0 || utModel == null) {
            return null;
        }
        Object name = table.getModel().getValueAt(row, 0);
        return (name == null) ? null : utModel.getUserTemplateDetails(name.toString());
    }

    /**
     * Called by UserTemplateNotificationListener when templates were added or deleted.
     */
    public void modelChanged(UserTemplateModel model) {
        utModel = model;
        utViewTable.setUtNames(utModel == null ? new ArrayList() : utModel.getUserTemplateNames());
    }

    /**
     * Right click on the table: Edit and New volume for one selected template, Delete for any.
     */
    private final void initPopup() {
        final Frame parentFrame = Environment.getParentFrame();
        final EditUserTemplateAction editAction = new EditUserTemplateAction(data, parentFrame);
        final DeleteUserTemplateAction deleteAction =
            new DeleteUserTemplateAction(utViewTable, data, parentFrame);
        final CreateVolumeFromUTAction newVolAction = new CreateVolumeFromUTAction(data, parentFrame);
        final JPopupMenu popup = new JPopupMenu();
        popup.add(editAction);
        popup.add(deleteAction);
        popup.addSeparator();
        popup.add(newVolAction);

        final JTable table = utViewTable.getTable();
        table.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                showPopup(e);
            }

            public void mouseReleased(MouseEvent e) {
                showPopup(e);
            }

            private void showPopup(MouseEvent e) {
                if (!e.isPopupTrigger()) {
                    return;
                }
                int row = table.rowAtPoint(e.getPoint());
                if (row >= 0 && !table.isRowSelected(row)) {
                    table.setRowSelectionInterval(row, row);
                }
                int count = table.getSelectedRowCount();
                editAction.setEnabled(count == 1);
                newVolAction.setEnabled(count == 1);
                deleteAction.setEnabled(count > 0);
                popup.show(e.getComponent(), e.getX(), e.getY());
            }
        });
    }

    /**
     * Constructs the view of the given user template group.
     */
    public UserTemplateView(IData d, Environment env) {
        initBundle();
        data = d;
        envObject = env;
        ArrayList names = new ArrayList();
        try {
            UserTemplateNotificationListener utListener =
                UserTemplateNotificationListener.getInstance(data.getParentContainer());
            utModel = utListener.getUTModel();
            utListener.addUTEventListener(this);
        } catch (XError x) {
            // no listener: the view shows no templates
            x.printStackTrace(System.out);
        }
        if (utModel != null) {
            names = utModel.getUserTemplateNames();
        }
        utViewTable = new UserTemplateViewTable(names);
        initPopup();
    }
}
