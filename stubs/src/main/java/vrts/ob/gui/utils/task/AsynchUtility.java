// Stand-in for the desktop host framework's AsynchUtility: only the members this program calls.
package vrts.ob.gui.utils.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import javax.swing.SwingUtilities;

public class AsynchUtility {

    private static final ExecutorService workers = Executors.newCachedThreadPool(new ThreadFactory() {
        private int count;

        public synchronized Thread newThread(Runnable r) {
            Thread t = new Thread(r, "AsynchTask-" + (++count));
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * Runs task.execute() on a worker thread; then, on the Swing thread, hands the task's result,
     * exception and parameters to callback (when not null). An unchecked exception thrown by
     * execute() is passed on as the task's exception.
     */
    public static void scheduleAsynchronousTask(final ITaskCallback callback, final SchedulableTask task) {
        workers.execute(new Runnable() {
            public void run() {
                try {
                    task.execute();
                } catch (RuntimeException e) {
                    task.m_taskException = e;
                }
                if (callback != null) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            callback.taskCompleted(task.m_taskResult, task.m_taskException, task.m_taskParameters);
                        }
                    });
                }
            }
        });
    }
}
