/*
 * Drives a dialog-based task. executeDialogBasedTask asks isProceedingToSelectionDialog and shows
 * the selection dialog, and fireObjectSelectionCompleted resumes the flow when that dialog reports
 * OK or Cancel. On OK the selection is written into the map from getTaskExecutorData. Then either
 * the operation dialog is shown or, for action-based tasks, executeAction runs once
 * isProceedingToAction agrees. Refusals reach the user through showMessage over the PARENT_WINDOW
 * entry, while failures of the dialogs or the action are only logged.
 */
package vrts.common.assistant;

import java.awt.Window;
import java.util.List;

import vrts.ob.ci.utils.Debug;
import vrts.util.objects.VISISObject;

public abstract class VDialogBasedTaskExecutor extends VTaskExecutor 
											   implements IDialogBasedTaskExecutor {

	/**
	 * Starts as null. The selection getters read through it, so it must be set before the dialog
	 * reports OK.
	 */
	protected	 IObjectSelectionDialog	  m_selectionDialog;

	public String getTaskExecutorType() {
		return DIALOG_TYPE;
	}

	public List getSelectedObjects() {
		return m_selectionDialog.getSelectedObjects();
	}

	public VISISObject getSelectedObject() {
		return m_selectionDialog.getSelectedObject();
	}

	/**
	 * The default returns not-proceeding with an empty message. The operation dialog therefore
	 * opens only if a subclass overrides this; otherwise showMessage receives an empty string.
	 */
	public ProceedInfo isProceedingToOperationDialog() {
		ProceedInfo info = new ProceedInfo();
		info.setIsProceedingFlag(false);
		return info;
	}

	public ProceedInfo isProceedingToAction() {
		ProceedInfo info = new ProceedInfo();
		info.setIsProceedingFlag(true);
		return info;
	}

	/**
	 * The default opens nothing and reports success with 0.
	 */
	public int showOperationDialog() {
		return 0;
	}

	/**
	 * Only starts the flow. Once the selection dialog is open this method returns, and the rest of
	 * the task runs in fireObjectSelectionCompleted.
	 */
	public void executeDialogBasedTask() {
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
			showMessage(parentWindow,info.getMessageToBeShown());
		}
	}


	public void fireObjectSelectionCompleted(ProceedInfo info) {
		// true with an empty message means OK from VObjectSelectionDialog. Cancel sends false with
		// an empty message and lands in the empty else-if branch, which ends the task silently.
		if(info.isProceeding() && info.getMessageToBeShown().length() == 0) {
			boolean selectionDone = false;
			List selectedObjects;
			selectedObjects = getSelectedObjects();
			// Prefers the list and falls back to the single object only when the list is null.
			// Both are stored under SELECTED_OBJECTS, so that key may hold either type.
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
					info = isProceedingToOperationDialog();
					if(info.isProceeding()) {
						int retVal = showOperationDialog();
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
				// Reached when both getters return null, for example when OK is pressed before the
				// subclass has stored any selection.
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

	public VDialogBasedTaskExecutor() {
		this_();
	}


}
