// Stand-in desktop console host: the task assistant of the small example host. It lists the tasks the
// plug-ins supply (ITaskSupplier) by keyword, lets their enablers (ITaskEnabler) set each task's state, and
// has the chosen task's handler (ITaskHandler) run it unless its state disables it. It is no part of the program.
package deskhost;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import vrts.ob.ci.dom.IContainer;
import vrts.ob.common.assistant.AssistantTask;
import vrts.ob.common.assistant.EnablerResults;
import vrts.ob.common.assistant.ITaskEnabler;
import vrts.ob.common.assistant.ITaskHandler;
import vrts.ob.common.assistant.ITaskSupplier;
import vrts.ob.common.assistant.Keyword;
import vrts.ob.gui.core.integration.Integrator;
import vrts.ob.gui.extension.IClientExtension;

public class TaskAssistant extends JDialog {

    /** The task state an enabler gives a task that may not run now. */
    private static final int DISABLED = 2;

    private final IContainer container;
    private final List keywords = new ArrayList();
    private final List tasks = new ArrayList();
    private final JList keywordList;
    private final JList taskList = new JList();
    private final JLabel description = new JLabel(" ");
    /** The tasks whose enablers gave them the disabled state: shown greyed, not run. */
    private final Set disabled = new HashSet();

    /** The keywords and tasks of every supplier among the registered extensions, for the host container. */
    public TaskAssistant(Frame owner, IContainer container) {
        super(owner, "Task assistant");
        this.container = container;
        List exts = ConsoleFrame.extensions();
        for (int i = 0; i < exts.size(); i++) {
            if (exts.get(i) instanceof ITaskSupplier) {
                ((ITaskSupplier) exts.get(i)).updateKeywords(keywords, Locale.getDefault());
                ((ITaskSupplier) exts.get(i)).updateTasks(tasks, Locale.getDefault());
            }
        }
        for (int i = 0; i < tasks.size(); i++) {
            AssistantTask task = (AssistantTask) tasks.get(i);
            task.setContainer(container);
            List enablers = task.getEnablers();
            EnablerResults results = new EnablerResults();
            for (int j = 0; j < enablers.size(); j++) {
                IClientExtension e = Integrator.getInstance().getClientExtension((String) enablers.get(j));
                if (e instanceof ITaskEnabler) {
                    ((ITaskEnabler) e).updateTaskState(task, results);
                }
            }
            if (results.getTaskState() == DISABLED) {
                disabled.add(task);
            }
        }
        keywordList = new JList(keywords.toArray());
        keywordList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        keywordList.addListSelectionListener(e -> taskList.setListData(getTasks((Keyword) keywordList.getSelectedValue()).toArray()));
        taskList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        taskList.setCellRenderer(new DefaultListCellRenderer() {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected,
                    boolean focus) {
                Component c = super.getListCellRendererComponent(list, value, index, selected, focus);
                c.setEnabled(!disabled.contains(value));
                return c;
            }
        });
        taskList.addListSelectionListener(e -> {
            AssistantTask t = (AssistantTask) taskList.getSelectedValue();
            description.setText(t == null ? " " : t.getDescription());
        });
        taskList.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && taskList.getSelectedValue() != null) {
                    run((AssistantTask) taskList.getSelectedValue());
                }
            }
        });
        JPanel lists = new JPanel(new GridLayout(1, 2, 6, 0));
        lists.add(new JScrollPane(keywordList));
        lists.add(new JScrollPane(taskList));
        JButton run = new JButton("Run");
        run.addActionListener(e -> {
            if (taskList.getSelectedValue() != null) {
                run((AssistantTask) taskList.getSelectedValue());
            }
        });
        JButton close = new JButton("Close");
        close.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(run);
        buttons.add(close);
        JPanel south = new JPanel(new BorderLayout());
        south.add(description, BorderLayout.CENTER);
        south.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(lists, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        setSize(640, 420);
        setLocationRelativeTo(owner);
    }

    /** The Tools menu entry that opens the assistant over owner for the host container. */
    static Action opener(final Frame owner, final IContainer container) {
        return new AbstractAction("Task assistant...") {
            public void actionPerformed(ActionEvent e) {
                new TaskAssistant(owner, container).setVisible(true);
            }
        };
    }

    /** The tasks that carry the keyword's id (all tasks for null). */
    private List getTasks(Keyword keyword) {
        List out = new ArrayList();
        for (int i = 0; i < tasks.size(); i++) {
            AssistantTask t = (AssistantTask) tasks.get(i);
            if (keyword == null || t.getKeywords().contains(keyword.getID())) {
                out.add(t);
            }
        }
        return out;
    }

    /** Has the extension named as the task's handler run it, with the console window as parent. */
    private void run(AssistantTask task) {
        if (disabled.contains(task)) {
            return;
        }
        IClientExtension h = Integrator.getInstance().getClientExtension(task.getTaskHandler());
        if (h instanceof ITaskHandler) {
            ((ITaskHandler) h).doAssistantTask(task.getTaskID(), container, getOwner());
        }
    }
}
