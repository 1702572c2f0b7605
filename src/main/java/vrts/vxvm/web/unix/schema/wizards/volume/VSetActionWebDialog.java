/*
 * A web dialog for volume-set actions. It prints a message paragraph, picks a help page from the
 * dialog type, and reads the selected set and force flag from request parameters.
 */
package vrts.vxvm.web.unix.schema.wizards.volume;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import vrts.ob.web.operation.WebDialog;

public class VSetActionWebDialog extends WebDialog
{
	public String selectedVset = "";
	public boolean FORCE = false;

	private String message;
	private int msg_type;
	private int m_current_option;

	/**
	 * Writes the message after the base rendering; dialogs built with the button constructor print
	 * an empty paragraph.
	 */
	public void toString(PageContext page) throws IOException
	{
		super.toString();
		JspWriter out;

		out = page.getOut();
		out.println("<p class='bodyText'>" + message);
	}

	private final void setHelp() {
		// Type 1 selects "VSetActionWebDialog2", type 2 "VSetActionWebDialog"; any other type
		// leaves the help page unset here.
		if(this.m_current_option == 1) {
			setHelpPage (new String("VSetActionWebDialog2"));
		} else if(this.m_current_option == 2) {
			setHelpPage (new String("VSetActionWebDialog"));
		}
	}
        public  void setParameters(Map params)
        {
		 // Values are String arrays and only the first is read; FORCE is true only for "on", and
		 // stays unchanged when forceCheck is absent.
		 for(Iterator it = params.keySet().iterator(); it.hasNext();) {
                        		 String a = (String)it.next();
		                         String lastMod[] = (String[]) params.get(a);
		                         if(a.equals("vsetselect")){
					 	selectedVset = lastMod[0];
					 }
                                 if(a.equals("forceCheck")){
                                                if(lastMod[0].equals("on"))
                                                        FORCE = true;
                                                else
                                                        FORCE = false;
                                 }
        	}

        }

	private final void initFields() {
		message = "";
        	msg_type = 0;
		m_current_option = 0;
	}
	public VSetActionWebDialog(String button, int cancel, String hidden, int snapshot,int dialogType)
	{
		super(button,cancel,hidden,snapshot);
		initFields();
		// Assigned after initFields, which resets the option to 0, and before setHelp, which reads
		// it.
		m_current_option = dialogType;
		setHelp();
	}

	public VSetActionWebDialog(String message_str, int msgtyp, String title, int cancel_flag,boolean helpFlag,int dialogType)
	{
		super(title,cancel_flag);
		initFields();
		this.message = message_str;
		m_current_option = dialogType;
		setHelp();
	}
}
