/*
 * Builds a read-only property page for a VmProgress task: a header row with a task icon and the
 * localized task name, a scrollable list of executed commands each followed by its output, and a
 * status line reading success or failure. The constructor stores the task and then calls buildUI,
 * which pulls everything from the task at once through getCommands and isSuccessful, so the task
 * must be set before building. onConfirm does nothing, so this page never writes anything back.
 */
package vrts.vxvm.ce.gui.props;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.ob.ci.lang.dom.Int32;
import vrts.ob.gui.utils.I18NUtility;
import vrts.ob.gui.widgets.property.IPropertyPage;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VoSeparator;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.VxVmImages;
import vrts.vxvm.util.objects2.VmMisc;
import vrts.vxvm.util.objects2.VmObjectFactory;
import vrts.vxvm.util.objects2.VmProgress;

public class TaskPropertyPanel
    extends VPanel
    implements IPropertyPage
{

    private final void buildUI()
    {

        // Task Large Icon
        VLabel l_flag1 = new VLabel(null, VxVmImages.TASK, SwingConstants.LEFT);

        // Task Name
        VLabel l_flag2 = new VLabel(I18NUtility.lookup(
            task.getDisplayname(), task.getIData().getParentContainer()));

        // Commands
        VLabel l_commands = new VLabel(
            VxVmCommon.resource.getText("TaskPropertyPanel_COMMANDS"));
        // The commands caption switches to its read-only variant only when the misc object exists
        // and reports read-only mode; a null misc object keeps the normal caption.
        VmMisc misc = VmObjectFactory.getMiscObject(task.getIData());
        if (misc != null && misc.getRead_only_mode() == true)
            l_commands = new VLabel(
                VxVmCommon.resource.getText("TaskPropertyPanel_COMMANDS_RO"));

        // The area is 8 rows by 35 columns, and the caret is moved to 0 so the scroll view opens
        // at the first command rather than at the end of the text.
        VTextArea ta_commands = new VTextArea(getCommands(), 8, 35);
        ta_commands.setCaretPosition(0);
        ta_commands.setEditable(false);
        VScrollPane sp = new VScrollPane(ta_commands);
        // The minimum size keeps the scroll pane from collapsing when GridBagLayout has less room
        // than its preferred size.
        sp.setMinimumSize(new Dimension(380, 145));

        setLayout(new GridBagLayout());

        VContentPanel cp = new VContentPanel();

        // i is the current grid row, and each i++ inside a constraint advances it after that
        // component is placed, so icon and name share row 0, the separators sit on rows 1 and 3,
        // commands on row 2 and status on row 4.
        int i = 0;
        cp.add(l_flag1, new GridBagConstraints(0, i, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
        cp.add(l_flag2, new GridBagConstraints(1, i++, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(6, 0, 3, 0), 0, 0));
        cp.placeComponent(new VoSeparator(), 0, i++, 2, 1);
        // A weighty of 10.0 against 1.0 elsewhere gives the commands row most of the spare
        // vertical space, and BOTH fill lets the scroll pane grow into it.
        cp.add(l_commands, new GridBagConstraints(0, i, 1, 1, 1.0, 10.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(6, 0, 3, 0), 0, 0));
        cp.add(sp, new GridBagConstraints(1, i++, 1, 1, 10.0, 10.0,
            GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(6, 0, 3, 0), 0, 0));
        cp.placeComponent(new VoSeparator(), 0, i++, 2, 1);

        String flagString;
        // The status comes only from exit codes, not from how many commands actually ran.
        if (isSuccessful())
            flagString = VxVmCommon.resource.getText("TaskPropertyPanel_SUCCESS");
        else
            flagString = VxVmCommon.resource.getText("TaskPropertyPanel_FAILED");

        VLabel label = new VLabel(flagString);

        cp.placeComponentCaption(
            VxVmCommon.resource.getText("TaskPropertyPanel_STATUS"), label, 0, i++, 1, 1, new Insets(6, 0, 6, 0));

        // The content panel is the only child, placed at cell 0,0 with a 10-pixel margin on each
        // side.
        add(cp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.NORTHWEST,
            GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), 0, 0));

    } // buildUI

    //----------------------------------------------------------------

    public String getCommands()
    {

        // Each command is appended with a line separator, then its output if that output is
        // non-blank; a separator follows the output except for the last command.
        String commands = "";
        Vector cmds = task.getCommands();
        Vector out = task.getOutputs();

        String newline = System.getProperty("line.separator");

        // The executed-command count limits the list, and zero means show every command; with 5
        // commands and 2 executed only the first two appear, with 0 executed all five do.
        int maxcmds = task.getNcmds_execd();

        if (maxcmds == 0)
            maxcmds = cmds.size();

        for (int j = 0; j < maxcmds; j++)
        {

            commands = commands + (String)cmds.elementAt(j);
            commands = commands + newline;

            String output = null;
            // Outputs may be fewer than commands, and missing or blank outputs add nothing;
            // commands a and b with outputs just x produce a, newline, x, newline, b, newline.
            if (j < out.size()) output =
                (String)out.elementAt(j);
            if (output != null && output.trim().length() > 0)
            {
                commands = commands + output;
                if (j < maxcmds - 1)
                    commands = commands + newline;
            }

        }

        return commands;

    } // getCommands

    //----------------------------------------------------------------

    public boolean isSuccessful()
    {

        // A null or empty exit-code list counts as success; otherwise the first nonzero code
        // returns false, so codes 0, 0, 2 give failure.
        Vector exitCodes = task.getExitCodes();
        if (exitCodes != null)
        {

            for (int i = 0; i < exitCodes.size(); i++)
            {

                // Each element is cast to Int32, so any other type raises ClassCastException.
                int e = ((Int32)exitCodes.elementAt(i)).intValue();
                if (e != 0) return false;

            }

            return true;

        }

        return true;

    } // isSuccessful

    //----------------------------------------------------------------

    public void onConfirm()
    {

    } // onConfirm

    //----------------------------------------------------------------

    public String getTitle()
    {
        return VxVmCommon.resource.getText("TaskPropertyPanel_TITLE");
    }

    //----------------------------------------------------------------

    public javax.swing.JComponent getComponent()
    {
        return this;
    }

    //----------------------------------------------------------------

    public TaskPropertyPanel(VmProgress task)
    {

        // The task must be assigned before buildUI, which reads it throughout.
        this.task = task;
        OSType = VxVmCommon.getOSType(this.task.getIData());
        buildUI();

    } // TaskPropertyPanel

    //----------------------------------------------------------------

    private GridBagConstraints gbc;
    private VmProgress task;
    int OSType;

} // TaskPropertyPanel
