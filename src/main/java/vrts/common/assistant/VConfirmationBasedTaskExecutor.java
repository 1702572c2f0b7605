/*
 * Runs a task as a select-then-confirm flow on top of VTaskExecutor. executeConfirmationBasedTask
 * checks isProceedingToSelectionDialog and opens the selection dialog. The rest of the task runs
 * later in fireObjectSelectionCompleted, when that dialog reports OK or Cancel. That callback
 * stores the selection in the task data map under SELECTED_OBJECTS, then either shows the
 * confirmation dialog or, for action-based tasks, runs executeAction. initTaskExecutor must be
 * called first, because both entry points read or write through getTaskExecutorData.
 */
package vrts.common.assistant;

import java.awt.Window;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.util.objects.VISISObject;

public abstract class VConfirmationBasedTaskExecutor extends VTaskExecutor 
													 implements IConfirmationBasedTaskExecutor {

	/**
	 * Null after construction. The selection getters dereference it, so a subclass must assign it
	 * before the dialog reports OK.
	 */
	protected	 IObjectSelectionDialog	  m_selectionDialog;

	public String getTaskExecutorType() {
		return CONFIRMATION_TYPE;
	}

	/**
	 * By default the confirmation step may always proceed. new ProceedInfo() already carries true
	 * and an empty message, so the flag set here only makes that explicit.
	 */
	public ProceedInfo isProceedingToConfirmationDialog() {
		ProceedInfo info = new ProceedInfo();
		info.setIsProceedingFlag(true);
		return info;
	}

	/**
	 * The default shows nothing and returns 0, which fireObjectSelectionCompleted treats as
	 * success.
	 */
	public int showConfirmationDialog() {
		return 0;
	}

	public ProceedInfo isProceedingToAction() {
		ProceedInfo info = new ProceedInfo();
		info.setIsProceedingFlag(true);
		return info;
	}

	public List getSelectedObjects() {
		return m_selectionDialog.getSelectedObjects();
	}

	public VISISObject getSelectedObject() {
		return m_selectionDialog.getSelectedObject();
	}

	public void executeConfirmationBasedTask() {
		Window parentWindow = null;
		parentWindow = (Window)getTaskExecutorData().get(VTaskAssistantConstants.PARENT_WINDOW);
		ProceedInfo info = isProceedingToSelectionDialog();
		if(info.isProceeding()) {

			// GUIDELINE :: Proceed with - "not modal" dialog
			// and not with wizard, with object listener, close what you open !
			if(showSelectionDialog()!= 0) {
				Debug.write(this,"executeDialogBasedTask() : Error in executing Object Selection Dialog");
			}
		}
		else {
			// A refused selection step ends the task here, and the reason is shown over the parent
			// window.
			showMessage(parentWindow,info.getMessageToBeShown());
		}
	}


	/**
	 * OK arrives as (true, "") and Cancel as (false, ""). Only OK passes this test, so a cancelled
	 * dialog falls into the empty else-if branch and nothing more happens.
	 */
	public void fireObjectSelectionCompleted(ProceedInfo info) {
		if(info.isProceeding() && info.getMessageToBeShown().length() == 0) {
			boolean selectionDone = false;
			List selectedObjects;
			// A non-null list wins over the single object. Both are stored under the same
			// SELECTED_OBJECTS key, so readers of the map must handle either a List or a
			// VISISObject.
			selectedObjects = getSelectedObjects();
			if(selectedObjects != null) {
				getTaskExecutorData().put(VTaskAssistantConstants.SELECTED_OBJECTS,selectedObjects);
				selectionDone = true;
			}
			else {
				VISISObject selectedObject = null;
				selectedObject = getSelectedObject();
				if(selectedObject != null) {
					getTaskExecutorData().put(VTaskAssistantConstants.SELECTED_OBJECTS,selectedObject);
					selectionDone = true;
				}
				else {
					Debug.write(this, "executeDialogBasedTask() : Selected Object(s) is null");
				}
			}

			if(selectionDone) {
				if(!isActionBasedTask()) {
					info = isProceedingToConfirmationDialog();
					if(info.isProceeding()) {
						int retVal = showConfirmationDialog();
						// A nonzero result is only logged, so the user sees no message.
						if(retVal != 0) {
							Debug.write(this,"executeDialogBasedTask() :  Error in showing Operation Dialog");
						}
					}
					else {
						showMessage((Window)getTaskExecutorData().get(VTaskAssistantConstants.PARENT_WINDOW), 
									info.getMessageToBeShown());
					}
				}
				else {
					// The inherited isActionBasedTask() returns true, so by default the
					// confirmation step is skipped and the action runs right after selection
					// once isProceedingToAction() allows it.
					info = isProceedingToAction();
					if(info.isProceeding()) {
						int retVal = executeAction();
						if(retVal != 0) {
							Debug.write(this,"executeDialogBasedTask() :  Error in executing given Action");
						}
					}
					else {
						showMessage((Window)getTaskExecutorData().get(VTaskAssistantConstants.PARENT_WINDOW), 
									info.getMessageToBeShown());
					}
				}
			}
			else
			{
				showMessage((Window)getTaskExecutorData().get(VTaskAssistantConstants.PARENT_WINDOW), 
							"Please select desired object.");
			}
		}
		else if(info.isProceeding() == false &&
				info.getMessageToBeShown().length() == 0) {
		}
	}


	private final void this_() {
		m_selectionDialog			= null;
	}

	public VConfirmationBasedTaskExecutor() {
		this_();
	}

}
