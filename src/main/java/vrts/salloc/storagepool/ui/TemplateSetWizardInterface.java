/*
 * Declares what a template-set wizard gives its pages: the full and selected template set lists,
 * the chosen disk group and storage pool names, the model, a watermark icon and an action type.
 */
package vrts.salloc.storagepool.ui;

import java.util.ArrayList;

import javax.swing.Icon;

import vrts.salloc.storagepool.StoragePoolModel;

public interface TemplateSetWizardInterface {
	/**
	 * Action type values; TemplateSetPanel adds combo box listeners only for DISASSOCIATE.
	 */
	public static final int ASSOCIATE		= 1;
	public static final int DISASSOCIATE	= 2;
	
	public ArrayList getTemplateSets();
	public void setTemplateSets(ArrayList tsList);
	public ArrayList getSelectedtemplateSets();
	public void setSelectedtemplateSets(ArrayList tsList);
	public int getActionType();
	public int getType_2();
	public String getDgName();
	public void setDgName(String dgName);
	public String getSpName();
	public void setSpName(String spName);
	public StoragePoolModel getStoragePoolModel();	
	public Icon getWaterMark();
	public void setWaterMark(Icon icon);
}
