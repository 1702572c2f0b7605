/*
 * Builds task action descriptors for abort, pause, resume, throttle and clear, and appends them
 * with separators to a caller-supplied List. ActionMenuUtility tags each action for the action
 * menu and the popup menu, with no perspectives. Every action is constructed with the first
 * VmProgress only, while TaskOpValidator decides enablement over the whole selection. The
 * selection and actions sit in static fields from createMenuItems until setItemsEnabled calls
 * cleanup, so calls must run one at a time.
 */
package vrts.vxvm.ce.gui.menus;

import java.util.List;
import java.util.Vector;

import vrts.ob.gui.extension.SeparatorAction;
import vrts.ob.gui.utils.ActionMenuUtility;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.TaskAbortAction;
import vrts.vxvm.ce.gui.actions.TaskClearAction;
import vrts.vxvm.ce.gui.actions.TaskPauseAction;
import vrts.vxvm.ce.gui.actions.TaskResumeAction;
import vrts.vxvm.ce.gui.actions.TaskThrottleAction;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.validators.TaskOpValidator;

public class TaskActionMenuHelper
{

    /**
     * Selection for the current call only; cleanup sets it back to null.
     */
    private static Vector tasks;
    
    private static TaskAbortAction taskAbortAction;
    
    private static TaskPauseAction taskPauseAction;
    
    private static TaskResumeAction taskResumeAction;
    
    private static TaskThrottleAction taskThrottleAction;
    
    private static TaskClearAction taskClearAction;
    
    public static void addMenuItems(VmProgress pr, List list)
    {
        tasks = new Vector();
        tasks.add(pr);        
        createMenuItems(list);
        setItemsEnabled();
    }
    
    /**
     * Stored by reference and must hold at least one VmProgress, because createMenuItems reads
     * element 0.
     */
    public static void addMenuItems(Vector prs, List list)
    {
        tasks = prs;        
        createMenuItems(list);
        setItemsEnabled();
    }
    
    private static final void createMenuItems(List list)
    {
        // All five actions are bound to this first task, and an empty Vector throws
        // ArrayIndexOutOfBoundsException here.
        VmProgress vmpr = (VmProgress)tasks.elementAt(0);

        taskAbortAction = new TaskAbortAction(vmpr);
        // "MnemonicKey" is Swing's Action.MNEMONIC_KEY, so menus built from the action pick up the
        // mnemonic.
        taskAbortAction.putValue("MnemonicKey", 
        	new Integer(VxVmCommon.resource.getMnemonic("TASK_ABORT_ID")));
        // Tasks register containers only; unlike the subdisk helper, no perspective is added to
        // any of these actions.
        ActionMenuUtility.addContainer(taskAbortAction, 
            "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(taskAbortAction, 
            "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addAction(taskAbortAction, list, 
            taskAbortAction.getClass().getName());
        
        taskPauseAction =  new TaskPauseAction(vmpr);
        taskPauseAction.putValue("MnemonicKey", 
        	new Integer(VxVmCommon.resource.getMnemonic("TASK_PAUSE_ID")));
        ActionMenuUtility.addContainer(taskPauseAction, 
            "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(taskPauseAction, 
            "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addAction(taskPauseAction, list, 
            taskPauseAction.getClass().getName());
        
        taskResumeAction =  new TaskResumeAction(vmpr);
        taskResumeAction.putValue("MnemonicKey", 
        	new Integer(VxVmCommon.resource.getMnemonic("TASK_RESUME_ID")));
        ActionMenuUtility.addContainer(taskResumeAction, 
            "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(taskResumeAction, 
            "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addAction(taskResumeAction, list, 
            taskResumeAction.getClass().getName());
        
        // One separator object is used for both separators, after resume and after throttle, so it
        // appears twice in the list.
        SeparatorAction separatorAction = new SeparatorAction();
        ActionMenuUtility.addContainer(separatorAction, 
            "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(separatorAction, 
            "ActionMenuConstants.POPUP_MENU");
        list.add(separatorAction);
        
        taskThrottleAction = new TaskThrottleAction(vmpr);
        taskThrottleAction.putValue("MnemonicKey", 
        	new Integer(VxVmCommon.resource.getMnemonic("TASK_THROTTLE_ID")));
        ActionMenuUtility.addContainer(taskThrottleAction, 
            "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(taskThrottleAction, 
            "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addAction(taskThrottleAction, list, 
            taskThrottleAction.getClass().getName());
        
        // Repeats the container registration on the same separator instance before adding it a
        // second time.
        ActionMenuUtility.addContainer(separatorAction, 
            "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(separatorAction, 
            "ActionMenuConstants.POPUP_MENU");
        list.add(separatorAction);
        
        taskClearAction = new TaskClearAction(vmpr);
        taskClearAction.putValue("MnemonicKey", 
        	new Integer(VxVmCommon.resource.getMnemonic("TASK_CLEAR_ID")));
        ActionMenuUtility.addContainer(taskClearAction, 
            "ActionMenuConstants.ACTION_MENU");
        ActionMenuUtility.addContainer(taskClearAction, 
            "ActionMenuConstants.POPUP_MENU");
        ActionMenuUtility.addAction(taskClearAction, list, 
            taskClearAction.getClass().getName());
    }

    /**
     * Enablement considers every task in the selection, although each action acts on the first
     * one.
     */
    private static final void setItemsEnabled()
    {
        if(taskAbortAction != null)
            taskAbortAction.setEnabled(TaskOpValidator.canAbort(tasks)); 
        if(taskPauseAction != null)
            taskPauseAction.setEnabled(TaskOpValidator.canPause(tasks));
        if(taskResumeAction != null)
            taskResumeAction.setEnabled(TaskOpValidator.canResume(tasks));
        if(taskThrottleAction != null)
            taskThrottleAction.setEnabled(TaskOpValidator.canThrottle(tasks));
        if(taskClearAction != null) 
            taskClearAction.setEnabled(TaskOpValidator.canClear(tasks));
        // Releases the static references; the actions remain in the caller's list.
        cleanup();
    }
    
    private static final void cleanup()
    {
        tasks = null;
        taskAbortAction = null;
        taskPauseAction = null;
        taskResumeAction = null;
        taskThrottleAction = null;
        taskClearAction = null;
    }
}
