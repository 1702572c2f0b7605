/*
 * Asks the user to confirm deletion of the rows selected in a user template table and returns the
 * indexes of the confirmed rows. A single selection gets a plain yes/no prompt. Several selections
 * are confirmed one by one through a four-button dialog, and showMultiDeleteDialog maps the chosen
 * button to one of the answer constants.
 */
package vrts.salloc.usertemplate.ui;

import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JTable;

import vrts.common.ui.VOptionPane;
import vrts.ob.gui.core.Environment;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

public class DeleteUTDialog {
    
    /**
     * Answer codes from showMultiDeleteDialog; showDialog compares against these, not against
     * VOptionPane return values.
     */
    public static int YES_ANSWER = 30000;
    public static int YESTOALL_ANSWER = 30001;
    public static int NO_ANSWER = 30002;
    public static int CANCEL_ANSWER = 30003;
    
    private AllocatorResource bundle;
    
    // single and multi-delete msg
    private String singleMsg;
    private String multiMsg;
    
    // confirmation dialog title
    private String title;
    
    // selected utTable
    private JTable utTable;
    
    /**
     * 
     * @return Vector --  vector of indexes which user actually select, the return value will take dialog process into consideration,e.g yes or no to all..
     */
    public Vector showDialog() {        
        // selected rows in UTTable
        UserTemplateTableModel model = (UserTemplateTableModel) utTable.getModel();
        int[] rows = this.utTable.getSelectedRows();
        Vector result = new Vector();
        int length = rows.length;
        // Column 0 of the model supplies the template name that fills the {0} placeholder of
        // singleMsg.
        if( length == 1)
        {
            String name = (String) model.getValueAt(rows[0], 0);
            Object [] obj = {name};
            String msg = MessageFormat.format(singleMsg, obj);
            int userChoose = VOptionPane.showConfirmDialog(
                Environment.getParentFrame(), 
                msg,
                title,
                VOptionPane.YES_NO_OPTION);
            if( userChoose == VOptionPane.YES_OPTION) {
                result.addElement(new Integer(rows[0]));
            }
        }
        else
        {
            // With zero selected rows the code also lands here; the loop does not run and an empty
            // Vector is returned. multiMsg gets the name as {0} and the selection count as {1}.
            for( int i = 0; i < length; i++)
            {
                String name = (String) model.getValueAt(rows[i], 0);
                Object [] obj = {name, new Integer(length)};
                String msg = MessageFormat.format(multiMsg,obj);
                // Any answer other than the three handled below, including No or -1, skips this
                // row and moves on to the next.
                int userChoose = showMultiDeleteDialog(msg,title);
                if( userChoose == DeleteUTDialog.YES_ANSWER)
                {
                    result.addElement(new Integer(rows[i]));
                }
                else if( userChoose == DeleteUTDialog.YESTOALL_ANSWER)
                {
                    // Yes to all adds the current row and every later one. For example, rows
                    // {2,5,7} answered Yes at 2 and Yes to all at 5 give {2,5,7}.
                    for(int j = i; j < length; j++)
                    {
                        result.addElement(new Integer(rows[j]));
                    }
                    return result;
                }
                else if( userChoose == DeleteUTDialog.CANCEL_ANSWER)
                {
                    // if the user choose to cancel, we need to clean up the jobs
                    result.removeAllElements();
                    // After Cancel the result is empty even if earlier rows were answered Yes.
                    return result;
                }
           }
        }
       
        return result;
    }

    private final int showMultiDeleteDialog(String msg, String title) {
        // Stays -1 when the option dialog returns anything outside 0 to 3, and showDialog then
        // treats that like No.
        int ret = -1;
        String[] options = {
                bundle.getString("YES"), bundle.getString("YESTOALL"),
                bundle.getString("NO"), bundle.getString("CANCEL") };
        int n = VOptionPane.showOptionDialog(Environment.getParentFrame(), msg,
                title, VOptionPane.YES_NO_CANCEL_OPTION,
                VOptionPane.QUESTION_MESSAGE, null, options, options[0]);
        // The cases follow the order of the options array, so reordering the buttons means
        // changing these cases too.
        switch (n) {
        case 0:
            ret = DeleteUTDialog.YES_ANSWER;
            break;
        case 1:
            ret = DeleteUTDialog.YESTOALL_ANSWER;
            break;
        case 2:
            ret = DeleteUTDialog.NO_ANSWER;
            break;
        case 3:
            ret = DeleteUTDialog.CANCEL_ANSWER;
            break;
            
        }
        return ret;
    }
    
    private final void initBundle()
	{
		bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	}
    
	public DeleteUTDialog(String singleMsg, String multiMsg, String title, JTable utTable)
    {
	    initBundle();
		this.singleMsg = singleMsg;
		this.multiMsg = multiMsg;
		this.title = title;
		this.utTable = utTable;		
    }
	
	
}
