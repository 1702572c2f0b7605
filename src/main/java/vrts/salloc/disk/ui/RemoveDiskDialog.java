/*
 * Shows a dialog for choosing which disks to remove from a storage pool. A header shows the pool
 * and its disk group, a two-list selector holds the available and selected disks, and a button row
 * acts on the choice. The constructor loads the resource bundle and stores the pool and request
 * handler before it builds the layout, because the header and button builders read those fields.
 * OK sends every selected disk to the request handler in one call and closes the dialog unless
 * that call raises an error.
 */
package vrts.salloc.disk.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JSeparator;

import vrts.common.ui.VLabel;
import vrts.common.ui.VOptionPane;
import vrts.common.ui.VPanel;
import vrts.common.ui.border.VBorderFactory;
import vrts.common.ui.buttons.VCancelButton;
import vrts.common.ui.buttons.VHelpButton;
import vrts.common.ui.buttons.VOKButton;
import vrts.ob.ci.utils.XError;
import vrts.salloc.common.AllocatorHelper;
import vrts.salloc.common.AllocatorRequestHandler;
import vrts.salloc.common.ui.SelectFromListPanel;
import vrts.salloc.common.ui.VBaseDialog;
import vrts.salloc.common.ui.layout.AllocatorLayout;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.StoragePoolObject;

public class RemoveDiskDialog extends VBaseDialog{

   /**
    * Set by initBundle in the constructor; every title, label, mnemonic, icon path and accessible
    * description here is looked up through it, so it must exist before init runs.
    */
   private AllocatorResource bundle;                                    
   /**
    * The OK handler reads this panel's selected list, so whatever ends up on the selected side is
    * what gets sent for removal.
    */
   private SelectFromListPanel listPanel;
   private StoragePoolObject spObject;
   private AllocatorRequestHandler reqHandler;

   /**
    * Places the header at north, the disk selector in the centre and the buttons at south, then
    * packs the dialog to their preferred sizes; the icon path comes from the bundle and is
    * resolved against this class's resources.
    */
   private final void init(ArrayList avlDisks, ArrayList selDisks){
      ImageIcon icon = new ImageIcon(getClass().getResource(bundle.getString("ALLOCATOR_LUN_GIF")));      
      listPanel = new SelectFromListPanel(avlDisks, bundle.getString("AVAIL_DISKS"), 
                                          selDisks, bundle.getString("SELECTED_DISKS"), icon); 
      
      listPanel.setBorder(VBorderFactory.createEmptyBorder(10, 20, 20, 20));
      VPanel buttonPanel = getButtonPanel();      
      VPanel labelPanel = getLabelPanel();

      getContentPane().setLayout(new BorderLayout());
      
      getContentPane().add(labelPanel, BorderLayout.NORTH);
      getContentPane().add(listPanel, BorderLayout.CENTER);
      getContentPane().add(buttonPanel, BorderLayout.SOUTH); 

      pack();
   }

   private final VPanel getLabelPanel(){
      // The layout string names its cells by key, and the add calls below must use the same four
      // keys or the labels will not be placed.
      AllocatorLayout layout = new AllocatorLayout(buildHtmlString()); 
      VPanel layoutPanel = new VPanel(layout);

      VLabel pnameLabel = new VLabel(bundle.getString("POOLNAME"));
      VLabel dnameLabel = new VLabel(bundle.getString("DISKGROUP"));
      VLabel poolNameLabel = new VLabel(spObject.getSpName());
      VLabel dgNameLabel = new VLabel(spObject.getDgName()); 

      layoutPanel.add(pnameLabel, "poolNameLbl");
      layoutPanel.add(dnameLabel, "dgNameLbl");
      layoutPanel.add(poolNameLabel, "poolName");
      layoutPanel.add(dgNameLabel, "dgName");

      // Putting the grid at WEST of a BorderLayout keeps it at its preferred width, pinned to the
      // left, instead of stretching it across the dialog.
      VPanel returnPanel = new VPanel(new BorderLayout());
      returnPanel.add(layoutPanel, BorderLayout.WEST);
      returnPanel.setBorder(VBorderFactory.createEmptyBorder(10, 20, 0, 0));
      return returnPanel;
   }

   private final String buildHtmlString(){
      StringBuffer sb = new StringBuffer();
      // Two rows of two left-aligned cells, with the disk group label and name first and the pool
      // label and name second.
      sb.append("<table rows=2 cols=2 vgap=5 hgap=8>");
      sb.append("<tr>");
      sb.append("<td horz=LEFT component=dgNameLbl>");
      sb.append("<td horz=LEFT component=dgName>");
      sb.append("<tr>");
      sb.append("<td horz=LEFT component=poolNameLbl>");
      sb.append("<td horz=LEFT component=poolName>");
      sb.append("</table>");

      return sb.toString();
   }
   
   private final VPanel getButtonPanel(){
      VOKButton okButton = new VOKButton();
      okButton.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("OK_MNEMONIC")));
      okButton.getAccessibleContext().setAccessibleDescription(bundle.getString("RemoveDiskDialog_OK_DESCRIPTION"));
      okButton.addActionListener(new ActionListener (){

         public final void actionPerformed(ActionEvent ae){
            // With a null or empty selection no request is sent and the dialog simply closes.
            ArrayList selList = listPanel.getSelList();

            try{
               if(selList != null && selList.size() > 0){
                 reqHandler.removeDisks(spObject.getDgName(), spObject.getSpName(), selList);
               }
            }
            catch(XError xe){
				// On failure the formatted error is shown and the handler returns early, leaving
				// the dialog open so the user can change the selection or cancel.
				String msg = AllocatorRequestHandler.getFormattedString(xe);
               VOptionPane.showMessageDialog(RemoveDiskDialog.this, msg, bundle.getString("PRODUCT_NAME"), VOptionPane.ERROR_MESSAGE);
               return;
            }

            // Reached after a successful request or when nothing was selected.
            hide();
            dispose();
         }
      });

      VCancelButton cancelButton = new VCancelButton();
      cancelButton.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("CANCEL_MNEMONIC")));
      cancelButton.getAccessibleContext().setAccessibleDescription(bundle.getString("RemoveDiskDialog_CANCEL_DESCRIPTION"));
      cancelButton.addActionListener(new ActionListener(){

         public final void actionPerformed(ActionEvent ae){
            hide();
            dispose();
         }
      });

      VHelpButton helpButton = new VHelpButton();
      helpButton.setMnemonic(AllocatorHelper.getMnemonicFromString(bundle.getString("HELP_MNEMONIC")));
      helpButton.getAccessibleContext().setAccessibleDescription(bundle.getString("HELP"));
      helpButton.addActionListener(new ActionListener(){

         public final void actionPerformed(ActionEvent ae){
            // Opens the help topic for this dialog with the dialog as owner, and the dialog itself
            // stays open.
            AllocatorHelper.showDocument("SA_RemoveDiskFromSpDialog", 
                                          RemoveDiskDialog.this);                                          
         }
      });

      // OK, Cancel and Help sit right-aligned in that order, 5 pixels apart horizontally and 2
      // vertically, under a horizontal separator.
      VPanel buttons = new VPanel(new FlowLayout(FlowLayout.RIGHT, 5, 2));
      buttons.add(okButton);
      buttons.add(cancelButton);
      buttons.add(helpButton);
      
      VPanel container = new VPanel(new BorderLayout());
      container.add(new JSeparator(JSeparator.HORIZONTAL), BorderLayout.NORTH);
      container.add(buttons, BorderLayout.CENTER);
      container.setBorder(VBorderFactory.createEmptyBorder(2, 2, 2, 2));

      return container;
   }

   private final void initBundle(){
      bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
   }

   /**
    * The order matters: setTitle and init both need the bundle, and spObject must be assigned
    * before init because getLabelPanel reads the pool and disk group names from it. Positioning
    * comes last, after pack has sized the dialog, so the placement relative to the parent uses the
    * real size.
    */
   public RemoveDiskDialog(Frame parent, StoragePoolObject spObj, ArrayList avlDisks, ArrayList selDisks, AllocatorRequestHandler rh){
      super(parent, true);

      initBundle();
      spObject = spObj;
      reqHandler = rh;
      setTitle(bundle.getString("REMOVE_DISKS_FROM_SP"));

      init(avlDisks, selDisks);

      setLocationRelativeTo(parent);
   }
}
