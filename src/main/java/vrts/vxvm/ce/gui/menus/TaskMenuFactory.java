package vrts.vxvm.ce.gui.menus;

import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import vrts.onegui.util.MnemonicUtil;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.actions.TaskAbortAction;
import vrts.vxvm.ce.gui.actions.TaskClearAction;
import vrts.vxvm.ce.gui.actions.TaskPauseAction;
import vrts.vxvm.ce.gui.actions.TaskResumeAction;
import vrts.vxvm.ce.gui.actions.TaskThrottleAction;
import vrts.vxvm.util.objects2.VmProgress;
import vrts.vxvm.util.validators.TaskOpValidator;

// operations that produces a "flat" menu with contextual enablement
public class TaskMenuFactory{ 

    // data for menu factory
    private static Vector tasks;
    /**
     * These static fields hold state for one addMenuItems call only and are cleared by cleanup, so
     * two menu builds must never overlap.
     */
    private static JMenuItem abort;
    private static JMenuItem pause;
    private static JMenuItem resume;
    private static JMenuItem clear;
    private static JMenuItem throttle;
    private static boolean bPopup;
    

    /**
     *  Add menu items for an task operation to a JMenu.
     *
     *  @param menu, the mnu to add the commands to.
     *  @param task, a VmProgress object.
     */
    public static void addMenuItems(JMenu menu, VmProgress task){
	// A single task is wrapped in a one-element Vector so that createItems and the validators
	// always see a Vector.
	tasks = new Vector();
	tasks.add(task);
	bPopup = false;
	VMenuContainer menuContainer = new VMenuContainer(menu);
	createItems(menuContainer);
	setItemsEnabled();
    }


    /**
     *  Add menu items for an task operation to a JMenu.
     *
     *  @param menu, the mnu to add the commands to.
     *  @param Tasks, a Vector of VmProgress object.
     */
    public static void addMenuItems(JMenu menu, Vector Tasks){
	// The Vector is used as given. createItems reads element 0, so an empty Vector makes elementAt
	// throw.
	tasks = Tasks;
	bPopup = false;
	VMenuContainer menuContainer = new VMenuContainer(menu);
	createItems(menuContainer);
	setItemsEnabled();
    }


    /**
     *  Add menu items for an task operation to a JPopupMenu.
     *
     *  @param menu, the menu to add the commands to.
     *  @param task, a VmProgress object.
     */
    public static void addMenuItems(JPopupMenu menu, VmProgress task){
	tasks = new Vector();
	tasks.add(task);
	bPopup = true;
	VMenuContainer menuContainer = new VMenuContainer(menu);
	createItems(menuContainer);
	setItemsEnabled();
    }


    /**
     *  Add menu items for an task operation to a JPopupMenu.
     *
     *  @param menu, the menu to add the commands to.
     *  @param Tasks, a Vector of VmProgress object.
     */
    public static void addMenuItems(JPopupMenu menu, Vector Tasks){
	tasks = Tasks;
	bPopup = true;
	VMenuContainer menuContainer = new VMenuContainer(menu);
	createItems(menuContainer);
	setItemsEnabled();
    }


    /**
     *  Build up the menu items.
     */
    private static final void createItems(VMenuContainer menu){
	// Every action is bound to the first task only. Enablement in setItemsEnabled is still judged
	// over the whole tasks Vector.
	VmProgress task = (VmProgress) tasks.elementAt(0);

	// task abort
	TaskAbortAction abortaction = new TaskAbortAction(task);
	abort = menu.add(abortaction);
	// Mnemonics are set only on menu-bar menus and never on popups.
	if(!bPopup){
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("TASK_ABORT_ID"),abort);
	}
	// Each item is tagged with its action's class name.
	VxVmCommon.setIdentity(abort,abortaction.getClass().getName());

	// task pause
	TaskPauseAction pauseaction = new TaskPauseAction(task);
	pause = menu.add(pauseaction);
	if(!bPopup){
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("TASK_PAUSE_ID"),pause);
	}
	VxVmCommon.setIdentity(pause,pauseaction.getClass().getName());


	// task resume
	TaskResumeAction resumeaction = new TaskResumeAction(task);
	resume = menu.add(resumeaction);
	if(!bPopup){
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("TASK_RESUME_ID"),resume);
	}
	VxVmCommon.setIdentity(resume,resumeaction.getClass().getName());

	//Adding second Group - Throttle, Clear
	menu.addSeparator();

	// task throttle
	TaskThrottleAction throttleaction = new TaskThrottleAction(task);
	throttle = menu.add(throttleaction);
	if(!bPopup){
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("TASK_THROTTLE_ID"),throttle);
	}
	VxVmCommon.setIdentity(throttle,throttleaction.getClass().getName());
	// Add a separator
	menu.addSeparator();
	// task clear
	TaskClearAction clearaction = new TaskClearAction(task);
	clear = menu.add(clearaction);
	if(!bPopup){
	    MnemonicUtil.setMnemonicToControl(VxVmCommon.resource.getMnemonic("TASK_CLEAR_ID"),clear);
	}
	VxVmCommon.setIdentity(clear,clearaction.getClass().getName());
    }


    /**
     *  Initialize the operation specific enablement of commands
     */
    private static final void setItemsEnabled(){
	// An item stays null if createItems threw before reaching it, so each item is checked before
	// it is enabled.
	if(abort != null){
	    abort.setEnabled( TaskOpValidator.canAbort(tasks) );
	}
	if(pause != null){
	    pause.setEnabled(TaskOpValidator.canPause(tasks));
	}
	if(resume != null){
	    resume.setEnabled(TaskOpValidator.canResume(tasks));
	}
	if(throttle != null){
	    throttle.setEnabled(TaskOpValidator.canThrottle(tasks));
	}
	if(clear != null){
	    clear.setEnabled(TaskOpValidator.canClear(tasks));
	}
	// This must run last, because cleanup nulls the fields that the checks above read.
	cleanup();
    }


    /**
     *  Cleanup any references for garbage collection
     */
    private static final void cleanup(){
	tasks = null;
	abort = null;
	pause = null;
	resume = null;
	throttle = null;
	clear = null;
    }

}
