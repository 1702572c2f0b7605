package vrts.salloc.annotation.actions;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractAction;

import vrts.common.preferences.VHashMap;
import vrts.common.preferences.VPreferences;
import vrts.salloc.annotation.ui.AttributeManagementWindow;
import vrts.salloc.common.ui.qap.QAItem;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
  * This class defines action which will be invoked if the
  * Close button is pressed on the attribute management window.
  * The code relating to saving the shortcuts preferences is put
  * in this class.
  */
public class CloseAction extends AbstractAction 
{ 
	private static AllocatorResource bundle = 
		AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");

	/**
	* Attribute to hold the attribute window.
	*/
	private AttributeManagementWindow attributeWindow;


	/**
	* Method to implement action performed.
	*/
	public void actionPerformed(ActionEvent e)
 	{
 		try
		{
			
			// Only user-defined items of the hidden group are stored, by name, under the
			// "shortcuts" key of the allocator/annotation user preferences, replacing the earlier
			// list.
			VHashMap hashMap =
				VPreferences.getUserPreferences ("allocator","annotation");

			ArrayList items = 
			attributeWindow.getQaModel().getGroup(bundle.getString("HIDDEN")).getItemList();
			
			ArrayList attributesList = new ArrayList();
			if( items != null)
			{
				Iterator it = items.iterator();
				while( it.hasNext())
				{
					QAItem item = (QAItem) it.next();
					if( item.getType() == QAItem.USERITEM)
						attributesList.add(item.getName());
				}
			}

			hashMap.put("shortcuts", attributesList);
			hashMap.save();
		}
		catch( Exception ioe)
		{
			// Any failure while saving, including a missing group, is only printed, so the window
			// is still hidden and disposed below.
			ioe.printStackTrace(System.out);
		}
		
		attributeWindow.hide();
		attributeWindow.dispose();
 	}

	/**
	* Constructor
	*/
	public CloseAction(AttributeManagementWindow attributeWindow)
	{
		super(bundle.getString("CLOSE"));

		this.attributeWindow = attributeWindow;
	}
}
