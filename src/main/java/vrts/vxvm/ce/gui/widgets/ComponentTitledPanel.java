/*
 * Draws a rounded outline around a content component, with a header component sitting on the
 * outline's top edge, like a titled border whose title can be any component. The header is wrapped
 * in a SpacingPanel, which pads it sideways, inside an InnerPanel placed at the top of a
 * BorderLayout, while the content fills the centre. paintBorder starts the outline at half the
 * header strip's height, so the line crosses the header's middle. The opaque SpacingPanel is
 * painted after the border and hides the line behind the header.
 */
package vrts.vxvm.ce.gui.widgets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
*   This class is kind of JPanel.
*   Embedded JComponent shown inside the border
*/
public class ComponentTitledPanel extends JComponent {
   /**
    * Values for the header's horizontal placement, read by InnerPanel.paint. CUSTOM and LEFT both
    * put the header 15 pixels from the left, because position has no setter.
    */
   public final static int CUSTOM = 0; //user sets margins
   public final static int LEFT = 1;
   public final static int CENTER = 2;
   public final static int RIGHT = 3;
   
   /**
    * Values for currentBorder; ETCHED_BORDER adds a white second outline.
    */
   public final static int EMPTY_BORDER = 0;
   public final static int ETCHED_BORDER = 1;
   
   InnerPanel innerPanel;
   SpacingPanel spacingPanel;
   JComponent component_Jc;
   JComponent embedded_Jc;
   int thickness;
   Color lineColor;
   
   private int currentBorder;
   
   /**
   * Paint.
   */
   public void paint(Graphics g) {
      innerPanel.setLocation(0,0);
      super.paint(g);
   }

   /**
   * Paints the border.
   */
   public void paintBorder(Graphics g) {
      Dimension d = this.getSize();
      int innerH = innerPanel.getHeight();
      
      //half because position describes the center of the stroke which width is 1
      int x = thickness/2;
      // Example: thickness 4, a header strip 20 high and a panel of 200 by 100 give x=2, y=10,
      // width 195 and height 87.
      int y = innerH/2;
      
      int width = d.width - 1 - x * 2; 
      int height = d.height - y - 1 - thickness/2;
      
      g.setColor(lineColor);
      g.drawRoundRect(x, y, width, height, thickness, thickness);
      
      if(currentBorder == ETCHED_BORDER) {
         g.setColor(Color.white);
         // Drawn one pixel left and one pixel down from the main outline.
         g.drawRoundRect(x-1, y+1, width, height, thickness, thickness);
      }
   }
  
   private void initGui(JComponent c, JComponent back, Color lineColor, int thickness, int positioning ) {
      spacingPanel = new SpacingPanel();
      innerPanel = new InnerPanel();
      innerPanel.setPositioning(positioning);
      spacingPanel.setSpacing(5);
      innerPanel.setOpaque(false); 
      spacingPanel.setOpaque(true);   
      component_Jc = c;
      embedded_Jc = back;
      this.thickness = thickness;
      this.lineColor = lineColor;
      setLayout(new BorderLayout());
      spacingPanel.add(component_Jc);
      innerPanel.add(spacingPanel);
      add(innerPanel,BorderLayout.NORTH);
      
      int noHeightCorrection = (int)component_Jc.getSize().getHeight() < thickness ? thickness:0;
      // The top inset is 0 because the header strip sits above the outline. The other sides keep
      // the content 4 pixels inside the line's thickness.
      setBorder(BorderFactory.createEmptyBorder(0, thickness + 4, 
                              thickness + 4, thickness + 4));
      // With no constraint, BorderLayout puts back in CENTER, so it takes the space below the
      // header.
      add(back);
   }
   
   private void initFields() {
      currentBorder = EMPTY_BORDER;
   }
   
   public ComponentTitledPanel(JComponent c, JComponent back,  Color lineColor, int thickness, int positioning ) {
      initFields();
      initGui(c, back,  lineColor,  thickness,  positioning);
   }
   
   public ComponentTitledPanel(JComponent c, JComponent back,  Color lineColor, int thickness, int positioning, int currentBorder ) {
      initFields();
      // Set after initFields, which resets it to EMPTY_BORDER, and before initGui.
      this.currentBorder = currentBorder;
      initGui(c, back,  lineColor,  thickness,  positioning);
   }
   
   /**
   * Layouts inner component.
   */
   public class InnerPanel extends JPanel {
      private int positioning = CUSTOM;
      private int position = 15;
      public void setPositioning(int i) {
         positioning = i;
      }
      
      public Dimension getPreferredSize() {
         return getComponent(0).getPreferredSize();
      
      }
      public void paint(Graphics g) {
         // Out-of-range values are stored back as LEFT, so later paints skip this check.
         if(positioning < CUSTOM || positioning > RIGHT) {
            positioning = LEFT;
         }
         
         switch(positioning) {
            case CUSTOM:
               getComponent(0).setLocation(position,0);
               break;
            case LEFT:
               getComponent(0).setLocation(15,0);
               break;
            case CENTER:
               // Example: a parent 300 wide and a preferred width of 100 give x=100. RIGHT with
               // the same sizes gives 185.
               getComponent(0).setLocation(getParent().getWidth() / 2 - getPreferredSize().width / 2, 0);
               break;
            case RIGHT:
               getComponent(0).setLocation(getParent().getWidth() - getPreferredSize().width - 15, 0);
               break;
         }
         
         super.paint(g);
      }
   }
   
   /**
   * Only for compensation of negative positioning
   * of inner component.
   */
   public class SpacingPanel extends JPanel {
      private int spacing = 0;
      
      public void setSpacing(int i) {
         spacing = i;
      }
      
      public void paintComponent(Graphics g) {
         getComponent(0).setLocation(spacing,0);
         super.paintComponent(g);
      }
      
      public Dimension getPreferredSize() {
         Dimension d = getComponent(0).getPreferredSize();
         // Example: a header preferring 80 by 20 with spacing 5 yields 90 by 20, leaving 5 pixels
         // on each side.
         return new Dimension(d.width + spacing * 2, d.height);
      }      
      
   }
}
