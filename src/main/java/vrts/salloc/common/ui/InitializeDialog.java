package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.Observable;
import java.util.Observer;

import javax.accessibility.AccessibleContext;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.WindowConstants;

import vrts.common.ui.VLabel;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
 * Modal status dialog for progress
 */
public class InitializeDialog extends JDialog implements Observer {
    
    private AllocatorResource bundle;
    
    /**
     * label to be displayed below the progress indicator
     */
    private VLabel statusLabel;
    
    /**
     * component the dialog is positioned relative to
     */
    private Component parentFrame;
    
    /**
     * label to be displayed below the progress indicator (as String)
     */
    private String label;
    
    /**
     * path string to progress indicator gif image
     */
    private String imgPath;
    
    /**
     * common method to handle construction of the dialog
     */
    private void init(String label, String imgPath, boolean exitOnClose) {        

        setTitle(bundle.getString("STATUS_INFORMATION"));
        
        // The fields keep the caller's values; the blank-string fallbacks below apply only to what
        // is displayed.
        this.label = label;
        this.imgPath = imgPath;
        
        // With true, the JDialog default close operation stays in place, which hides the dialog.
        if (!exitOnClose) {
            setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        }
        
        if (label == null || label.trim().equals("")) {
            label = bundle.getString("GETTING_DATA_FROM_SERVER");
        }
        
        statusLabel = new VLabel(label);
        
        AccessibleContext ac_status = statusLabel.getAccessibleContext();
        ac_status.setAccessibleName(label);
        ac_status.setAccessibleDescription(label);
        
        getContentPane().setLayout(new BorderLayout());
        
        if (imgPath == null || imgPath.trim().equals("")) {
            imgPath = bundle.getString("DOWNLOAD_GIF");
        }
        
        // The path resolves through this class's getResource, so a relative path is looked up in
        // this class's package; the image must exist there, since a null URL makes the ImageIcon
        // constructor fail.
        ImageIcon image = new ImageIcon(getClass().getResource(imgPath));
        VLabel imgLabel = new VLabel(image);
        
        AccessibleContext ac_image = imgLabel.getAccessibleContext();
        ac_image.setAccessibleName(label);
        ac_image.setAccessibleDescription(label);
        
        getContentPane().add(imgLabel,BorderLayout.CENTER);
        getContentPane().add(statusLabel,BorderLayout.SOUTH);        
        
        // Packing first gives the dialog its final size, which positioning relative to the parent
        // needs.
        pack();
        
        parentFrame = getOwner();
        setLocationRelativeTo(parentFrame);
        
        validate();
        repaint();
    }

    /**
     * Is called by objects "observed" by this object when they are "finished" with
     * whatever process is being waited on. Hides and disposes the dialog.
     */
    public void update(Observable o, Object arg) {
        // Any notification closes the dialog; the observable and its argument are ignored.
        hide();
        dispose();
    }
    
    private void initBundle() {
        bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }
    
    /**
     * InitializeDialog Constructor
     * 
     * @param   parent  the parent of this modal dialog as <code>Frame</code> object
     * @param   label   the <code>String<code> to be displayed on this modal dialog
     * @param   imgPath path to the progress indicator as <code>String</code> object
     * @param   exitOnClose <code>false</code> if closing the window should do nothing
     */
    public InitializeDialog(Frame parent, String label, String imgPath, boolean exitOnClose) {
        // The dialog is modal, so showing it blocks the calling thread until update hides it.
        super(parent,true);
        // The bundle must be loaded before init, which reads it for the title and for the fallback
        // label and image path.
        initBundle();
        init(label, imgPath, exitOnClose);
    }

    /**
     * InitializeDialog Constructor
     * Use this when your dialog is invoked from another dialog
     * 
     * @param   parent  the parent of this modal dialog as <code>Dialog</code> object
     * @param   label   the <code>String<code> to be displayed on this modal dialog
     * @param   imgPath path to the progress indicator as <code>String</code> object
     * @param   exitOnClose <code>false</code> if closing the window should do nothing
     */
    public InitializeDialog(Dialog parent, String label, String imgPath, boolean exitOnClose) {
        super(parent,true);
        initBundle();
        init(label, imgPath, exitOnClose);
    }
}
