/*
 * Holds one display entry: a name string, an optional image, a changed flag and a numeric IO
 * level. All of them are set and read through plain accessors with no checks.
 */
package vrts.vxvm.ce.gui.widgets;

import java.awt.Image;

/**
 * Class DmItem
 */
public class DmItem {
   //
   // Fields
   //
   
   private String objData;
   private Image objImage;
   private boolean bChanged;
   /**
    * Starts at 0, because every constructor calls initFields.
    */
   private long nIOLevel;
    
   //
   // Constructors
   //
   public DmItem () { initFields(); };
  
   /**
    * The image may be null. The one-argument constructor leaves it null.
    */
   public DmItem ( String objDataName, Image objImage ) {
      initFields();
      this.objImage = objImage;
      this.objData = objDataName;
      this.bChanged = false;
   } // end of DmItem
  
   public DmItem ( String objDataName ) {
      initFields();
      this.objData = objDataName;
      this.bChanged = false;
   } // end of DmItem
   public void setDataObject( String objData ) {
      this.objData = objData;
   }
   public String getDataObject() {
      return objData;
   }

   public void setImage( Image image ) {
      this.objImage = image;
   }
   
   public Image getImage() {
      return objImage;
   }
   
   public void setChanged( boolean bChanged ) {
      this.bChanged = bChanged;
   }
   public boolean getChanged() {
      return bChanged;
   }
   public void setIOLevel( long nIOLevel ) {
      this.nIOLevel = nIOLevel;
   }
   
   public long getIOLevel() {
      return nIOLevel;
   }

	private void initFields() {
      nIOLevel = 0;
	}
}
