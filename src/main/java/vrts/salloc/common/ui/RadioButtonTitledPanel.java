package vrts.salloc.common.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 *
 * RadioButtonTitledPanel
 *
 * As the name suggests this class provides a panel that has a
 * embedded radio button as the title of the panel.
 */
public class RadioButtonTitledPanel extends JComponent
{
	public static final int CUSTOM = 0;
	public static final int LEFT = 1;
	public static final int CENTER = 2;
	public static final int RIGHT = 3;
	
	/**
	 * Inner panel that contains the radio button to be floated over
	 * the border of the RadioButtonTitledPanel
	 */
	InnerPanel 	innerPanel;      
	
	/**
	 * Wrapper for the radioButton present in the innerPanel, so that
	 * there is some space around the Radio Button
	 */
	SpacingPanel spacingPanel;
			
	/**
	 *	Component for the radio button 
	 */
	JComponent 	component_Jc;
	
	/**
	 * Component to be embedded inside the radio button titled panel.
	 */
	JComponent 	embedded_Jc;
	
	/**
	 * Thickness of the border for the Panel
	 */
	int			thickness;
	
	/**
	 * Color for the border of the panel
	 */
	Color 		lineColor;
	
	/**
	 * paint the panel
	 */
	public void paint(Graphics g)
	{
		// Pin the title panel to the top-left on every paint so the radio button sits over the
		// border line that paintBorder draws across its middle.
		innerPanel.setLocation(0,0);
		super.paint(g);
	}
	
	/**
	 * Paint only the border of the RadioButtonTitledPanel.
	 */
	public void paintBorder(Graphics g)
	{
		Dimension d = getSize();
		int height 	= innerPanel.getHeight();
		int x 		= thickness/2;
		// Put the top line at half the title height so it runs through the radio button. For a
		// 20-high title, thickness 2 and a 200x100 panel: x=1, y=10, width=197, height_b=88.
		int y 		= height/2;
		int width  	= d.width - 1 - 2*x;
		int height_b= d.height - y - 1 - x;
		
		g.setColor(lineColor);
		g.drawRoundRect(x, y, width, height_b, thickness, thickness);
	}
	
	public RadioButtonTitledPanel(JComponent 	component, 
								  JComponent 	embeded_component,
								  Color			lineColor,
								  int			thickness,
								  int			positioning)
								  
	{	
		this.spacingPanel = new SpacingPanel();	
		this.innerPanel	= new InnerPanel();
		innerPanel.setPositioning(positioning);
		spacingPanel.setSpacing(5);
		innerPanel.setOpaque(false);
		// The opaque spacing panel hides the line behind the button. The transparent inner panel
		// lets the line show on either side of it.
		spacingPanel.setOpaque(true);
		
		component_Jc 	= component;
		embedded_Jc  	= embeded_component;
		this.thickness  = thickness;
		this.lineColor	= lineColor;
		
		setLayout(new BorderLayout());
		spacingPanel.add(component_Jc);
		innerPanel.add(spacingPanel);

		add(innerPanel, BorderLayout.NORTH);
		
		int addSpace;
		
		if ( ((int)(component_Jc.getSize().getHeight())) < thickness)
		{
			addSpace = thickness;
		}
		
		// The top inset is 0 because the title row fills the top. The other sides get thickness+4
		// so the embedded component stays clear of the drawn line.
		this.setBorder(BorderFactory.createEmptyBorder(0,
												 	   thickness + 4,
												 	   thickness + 4,
												 	   thickness + 4));
		add(embeded_component);
	}//end constructor
	
	/**
	 * Inner Panel class for this panel
	 * Used for getting the position of the radio button.
	 */
	public class InnerPanel extends JPanel
	{
		
		/**
		 * Used for the display of this panel
		 */
		private int positioning = CUSTOM;
		
		/**
		 * Default position if the panel is changed to CUSTOM
		 */
		private int position 	= 15;
		
		/**
		 * Set the panel positioning
		 */
		public void setPositioning(int i)
		{
			positioning = i;
		}
		
		/**
		 * Get the preferred size of the component
		 * The component that this panel
		 * is containing is the first component
		 */
		public Dimension getPreferredSize()
		{
			return getComponent(0).getPreferredSize();
		}
		
		/**
		 * Paint this container 
		 */
		public void paint(Graphics g)
		{
			// An out-of-range value is reset to LEFT (1) and kept in the field.
			if (positioning < 0 || positioning > RIGHT)
			{
				positioning = 1;
			}
			
			switch(positioning)
			{
				
				case CUSTOM :
						getComponent(0).setLocation(position ,0);
						break;
						
				case LEFT 	:
						getComponent(0).setLocation(15 ,0);
						break;
				
				case CENTER :
						// Center against the outer panel's width. With a 300-wide parent and an
						// 80-wide button, x=110.
						getComponent(0).setLocation(this.getParent().getWidth()/2 - this.getPreferredSize().width/2,0);
						break;

				case RIGHT	:
						// Mirror LEFT's 15-pixel margin. With the same sizes, x=300-80-15=205.
						getComponent(0).setLocation( this.getParent().getWidth() - this.getPreferredSize().width -15,0);
						break;
						
				default:break;
			}
			super.paint(g);
		}//end paint
	}//end inner panel class
	
	/**
	 * Spacing Panel Used for wrapping the component that is used for specifying 
	 * the spacing around the JComponent
	 */
	public class SpacingPanel extends JPanel
	{
		private int spacing = 0;
		
		public void setSpacing(int i)
		{
			spacing = i;
		}
		
		/**
		 * Overridden the paintComponent inorder to set the locations 
		 * correct
		 */
		public void paintComponent(Graphics g)
		{
			// Shift the child right by one spacing so the extra width is split evenly.
			getComponent(0).setLocation(spacing, 0);
			super.paintComponent(g);
		}
		
		/**
		 * Get the preferredSize of this component
		 */
		
		public Dimension getPreferredSize()
		{
			Dimension d = getComponent(0).getPreferredSize();
			// Padding is added on both sides only. With spacing 5, a 60-wide button gives 70.
			return new Dimension(d.width+2*spacing, d.height);
		}
	}//end spacing panel class
	
	
	
}//end class RadioButtonTitledpanel
