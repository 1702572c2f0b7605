package vrts.common.assistant;

import java.util.EventObject;

/**
 * Result of a can-we-go-on check. Listeners call length() on the message, so pass "" rather than
 * null when there is nothing to say.
 */
public class ProceedInfo extends EventObject {

	// True ... proceed to further processing
	// False ... cannot proceed
	private boolean m_isProceeding;
	// Message to be shown when processing cannot proceed
	private String  m_strMessage;

	/**
	 * This method allows to set proceed flag
	 * 
	 * @param isProceeding true if processing may proceed, otherwise false.
	 */
	public void setIsProceedingFlag(boolean isProceeding) {
		m_isProceeding = isProceeding;
	}

	/**
	 * This method allows to set message.
	 * 
	 * @param message text information should be displayed on GUI.
	 */
	public void setMessageToBeShown(String message) {
		m_strMessage = message;
	}

	/**
	 * This method returns the proceed status of the module/dialog.
	 * 
	 * @return boolean
	 */
	public boolean isProceeding() {
		return m_isProceeding;
	}

	/**
	 * This method returns message to be shown on GUI.
	 * 
	 * @return String
	 */
	public String getMessageToBeShown() {
		return m_strMessage;
	}


	private final void this_() {
		m_isProceeding = false;
		m_strMessage = "";
	}

	public ProceedInfo() {
		// EventObject rejects a null source, so a placeholder object is used.
		this(new Object());
	}

	public ProceedInfo(Object source) {
		// Defaults to proceeding with no message.
		this(source, true, "");
	}

	public ProceedInfo(Object source, 
		boolean isProceeding, String msgToBeShown) 
	{
		super(source);
		this_();
		m_isProceeding = isProceeding;
		m_strMessage = msgToBeShown;
	}
	
}
