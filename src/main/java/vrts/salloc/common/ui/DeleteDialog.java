package vrts.salloc.common.ui;

import java.text.MessageFormat;
import java.util.Vector;

import vrts.common.ui.VOptionPane;
import vrts.ob.ci.dom.IData;
import vrts.ob.ci.dom.Property;
import vrts.ob.gui.core.Environment;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
 * This class ist a helper class which shows the user 
 * a confirm delete message and contains logic to decode
 * the answers of the user into easy to understand numbers.
 */

public class DeleteDialog {

    /**
     * These codes are kept apart from the option indices 0 to 3, so an answer code can never be
     * read as a button index.
     */
    public static int YES_ANSWER = 30000;
    public static int YESTOALL_ANSWER = 30001;
    public static int NO_ANSWER = 30002;
    public static int CANCEL_ANSWER = 30003;
    
    private AllocatorResource bundle;
    private String singleMsg;
    private String multiMsg;
    private String title;
    private Vector selObjs;

    public Vector showDialog() {
	Vector retV = new Vector();
	int v = selObjs.size();
	int answer = -1;
	// Any count other than one takes this path. With an empty selection the loop never runs and an
	// empty Vector is returned.
	if(v != 1) {
	    //show special dialog
	    for(int i=0; i<v; i++) {
		IData obj = (IData)selObjs.get(i);
		Object[] args = new Object[2];
		args[0]=getObjectName(obj);
		args[1]= new Integer(v);
		
		// In multiMsg, {0} is the object name and {1} is the total count. A missing name is
		// formatted as "null".
		String message = MessageFormat.format(multiMsg, args);
		// Closing the dialog gives -1. That matches no branch below, so the object is skipped like
		// No.
		answer =showMultiDeleteDialog(message, title);
		if (answer == YES_ANSWER) {
		    retV.addElement(obj);
		} else if (answer == YESTOALL_ANSWER) {
		    // Returns the caller's own Vector with every selected object, including those answered
		    // No earlier.
		    retV = selObjs;
		    break;
		} else if (answer == CANCEL_ANSWER) {
		    // Cancel also discards the objects confirmed Yes before.
		    retV.removeAllElements();
		    break;
		}
	    }
	} else {
	    //show confirm dialog
	    IData obj = (IData)selObjs.get(0);
	    Object[] args = new Object[1];
	    args[0]=getObjectName(obj);
	    
	    String message = MessageFormat.format(singleMsg, args);
	    answer = VOptionPane.showConfirmDialog(Environment.getParentFrame(), message, 
						   title, VOptionPane.YES_NO_OPTION);
	    // No or closing the dialog returns an empty Vector.
	    if (answer == VOptionPane.YES_OPTION)
		retV.addElement(obj);
	}
	return retV;
    }
    

    /**
     * Get the object name.
     * @param o the object
     * @return <code>String</code> String representation of the objects name
     */
    private final String getObjectName(IData o) {
	// Stays null when there is no "Name" property or its value is null.
	String objectName = null;
	Property pro = o.getProperty("Name");
	if(pro != null) {
	    Object value = pro.getValue();
	    if(value != null)
		objectName = value.toString();
	}
	return objectName;
    }

    /**
     * Show the multi delete dialog and handle the answers.
     * @param msg the text that is shown.
     * @param t the title of the JOptionPane.
     * @return <code>int</code> the user answer
     */
    private final int showMultiDeleteDialog(String msg, String t) {
	String[] options = new String[4];
	options[0] = bundle.getString("YES"); 
	options[1] = bundle.getString("YESTOALL"); 
	options[2] = bundle.getString("NO"); 
	options[3] = bundle.getString("CANCEL");
	
	int answer = VOptionPane.showOptionDialog(Environment.getParentFrame(),
						  msg,
						  t,
						  VOptionPane.YES_NO_CANCEL_OPTION,
						  VOptionPane.QUESTION_MESSAGE,
						  null,
						  options, 
						  options[0]);
	int retVal = -1;
	// the answer is the index of the chosen option
	switch (answer) {
	case 0:
	    retVal = YES_ANSWER;
	    break;
	case 1:
	    retVal = YESTOALL_ANSWER;
	    break;
	case 2:
	    retVal = NO_ANSWER;
	    break;
	case 3:
	    retVal = CANCEL_ANSWER;
	    break;
	}
	return retVal;
    }

    
    private final void initBundle() {
	bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    }
    
    public DeleteDialog(String singleMsg, String multiMsg, String title, Vector selObjs) {
	initBundle();
	this.singleMsg = singleMsg;
	this.multiMsg = multiMsg;
	this.title = title;
	this.selObjs = selObjs;
    }
}
