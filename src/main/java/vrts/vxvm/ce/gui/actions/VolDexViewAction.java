/*
 * Opens a Dex window over volumes. Its title names the host of the first object, with a
 * single-volume wording or a volume-list wording chosen by the constructor used. The parent frame
 * is looked up on the first click and reused after that.
 */
package vrts.vxvm.ce.gui.actions;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.AbstractAction;

import vrts.common.ui.frame.VBaseFrame;
import vrts.util.VISISCommon;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.dex.Dex;
import vrts.vxvm.util.objects2.VmObject;
import vrts.vxvm.util.objects2.VmVolume;

public class VolDexViewAction extends AbstractAction
{

    public void actionPerformed(ActionEvent e)
    {
        // The first element only supplies the host name for the title; the whole vector goes to
        // the Dex.
        Object obj = dispv.elementAt(0);
        // The active frame is taken once and cached, so later clicks open on that same frame.
        if(parent == null)
            parent = VISISCommon.getActiveFrame();
        title = chooseTitle(obj, "DexFrame_VOL_TITLE");
        Dex dex = new Dex(title, parent, dispv);
        dex.setVisible(true);
    }

    public String chooseTitle(Object obj, String s)
    {
        VmObject object = (VmObject)obj;
        String hostName = VxVmCommon.getHostName(object.getIData());
        Object args[] = {
            hostName
        };
        // dexview_type matches VOLUMES or SELECTED_VOL as set by the constructor. The chosen
        // pattern gets the host name as its first argument, so host "h1" fills "{0}" in the
        // pattern.
        switch(dexview_type)
        {
        case 0:
            basestr = VxVmCommon.resource.getText("VmDexFrame_VOLS_TITLE");
            break;

        case 1:
            basestr = VxVmCommon.resource.getText("VmDexFrame_VOL_TITLE");
            break;
        }
        return MessageFormat.format(basestr, args);
    }

    private final void initFields()
    {
        basestr = null;
        title = null;
        // -1 matches neither case, and each constructor replaces it right after this call.
        dexview_type = -1;
        parent = null;
    }

    /**
     * The list form uses the plural title pattern.
     */
    public VolDexViewAction(Vector objects)
    {
        super(VxVmCommon.resource.getText("VOL_DEX_VIEW_ID"));
        initFields();
        dexview_type = 0;
        dispv = objects;
    }

    /**
     * The single-volume form wraps the volume in a one-element vector.
     */
    public VolDexViewAction(VmVolume volume)
    {
        super(VxVmCommon.resource.getText("VOL_DEX_VIEW_ID"));
        initFields();
        dexview_type = 1;
        dispv = new Vector();
        dispv.addElement(volume);
    }

    private Vector dispv;
    private String basestr;
    private String title;
    private int dexview_type;
    public static final int VOLUMES = 0;
    public static final int SELECTED_VOL = 1;
    private VBaseFrame parent;
}
