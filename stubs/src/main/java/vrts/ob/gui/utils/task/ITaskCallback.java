// Stand-in for the desktop host framework's callback of an asynchronous task (the program's VmTaskCallback
// implements it): only the members this program calls.
package vrts.ob.gui.utils.task;

public interface ITaskCallback {

    /**
     * Called on the Swing thread once the task has run: with the task's result, the exception it
     * ended with (or null) and its parameters.
     */
    void taskCompleted(Object result, Exception exception, Object parameters);
}
