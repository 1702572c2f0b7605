package vrts.salloc.common.ui.wizard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import vrts.common.ui.VButton;
import vrts.common.ui.VLabel;
import vrts.common.ui.VPanel;
import vrts.common.ui.VScrollPane;
import vrts.common.ui.VTextArea;
import vrts.common.ui.border.VBorderFactory;
import vrts.common.ui.border.VThinBevelBorder;
import vrts.ob.gui.widgets.wizard.DefaultWizardPage;
import vrts.ob.gui.widgets.wizard.Wizard;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;

/**
 * Wizard page with a column of at most five action buttons, scrolled by up and down buttons.
 * Beside it, a detail area shows the selected action's panel and description.
 */
public class AllocatorWizardPage extends DefaultWizardPage implements ActionListener
{
	// The allocator special resources 
	private AllocatorResource bundle;
	// The object which each Allocator Wizard page uses as a layout 
	private VPanel actionPanel;  // Left side of the layout  
	private VPanel detailPanel;  // Right side of the layout 

	private VButton upBtn;		// Shift buttons up
	private VButton downBtn;	// Shift buttons down

	private HashMap buttonMap;

	private Action selectedAction;
						
	private PropertyChangeSupport propertyChangeSupport;

	private Action[] actionList;

	/**
	 * Indexes into actionList of the first and last visible buttons.
	 */
	private int top;
	private int bottom; 

	private Color nonSelColor;		// Default button background color
	private Color selColor;	// Color to show that the button has been selected

	// The border set on the non-selected buttons on the wizard panel
	private Border nonSelBorder;
	// The border set on the selected button on the wizard panel
	private Border selBorder;
 
	private VTextArea descr;	// Text area which would display the description 

	// Insets for the buttons
	private Insets inset;

	/**
	 * Reads bundle, so initFields must have run first.
	 */
	protected void init()
	{
		// Initialize the UI objects 
		ImageIcon icon = new ImageIcon(getClass().getResource(bundle.getString("UP_GIF")));
		ImageIcon downIcon = new ImageIcon(getClass().getResource(bundle.getString("DOWN_GIF")));
		upBtn = new VButton(icon);
		upBtn.getAccessibleContext().setAccessibleName(bundle.getString("UP"));
 		upBtn.setHorizontalAlignment(SwingConstants.RIGHT);
		downBtn = new VButton(downIcon);
		downBtn.getAccessibleContext().setAccessibleName(bundle.getString("DOWN"));
		downBtn.setHorizontalAlignment(SwingConstants.RIGHT);
		actionPanel = new VPanel();
		actionPanel.setLayout(new BorderLayout());

		upBtn.addActionListener(this);
		downBtn.addActionListener(this);
		
		detailPanel = new VPanel(new BorderLayout());
		detailPanel.setBorder(VBorderFactory.createEmptyBorder());
	
		VPanel contPanel = new VPanel();
		contPanel.setLayout(new BorderLayout());
		actionPanel.setBorder(VBorderFactory.createEtchedBorder());
		contPanel.add(actionPanel, BorderLayout.WEST);
		contPanel.add(detailPanel, BorderLayout.CENTER);

		setUIPanel(contPanel);
	}

	/**
	 * Initialize the wizard page with the set of actions 
	 */
	public void initActions(Action[] actions)
	{
		// actions must be non-empty and hold only AllocatorAction instances, because the first one
		// is cast and shown at once.
		actionList = actions;
		int length = actions.length;

		// Create the buttons for all actions 
		for (int j=0; j<length; j++)
		{
			VButton btn = new VButton(actions[j]);
			btn.setHorizontalAlignment(SwingConstants.LEFT);
			btn.setHorizontalTextPosition(SwingConstants.RIGHT);
			buttonMap.put(actions[j], btn);
		}
		// Determine how many to show 
		Action[] acts;
		int size = 5;
		if (length < 5)
			size = length;
		// Always five slots; unused ones stay null and become blank rows. With 3 actions bottom is
		// 2; with 8 it is 4.
		acts = new Action[5];

		int i;
		for (i=0; i<size; i++)
		{
			if (i < length)
				acts[i] = actions[i];		
		}
		top = 0; 
		bottom = i-1;
		layoutActionPanel(acts);	

		AllocatorAction allocatorAction = (AllocatorAction)actions[0];
		setActiveContainer(allocatorAction, allocatorAction.getActionPanel());
	}
	/**
	 * The last destructive method which lays out the actionPanel.
	 * This method destroys the whole actionPanel and sets it up  
	 * with whatever action buttons it is given. This is done so  
	 * as to determine the shifting of the buttons on the panel. 
	 */
	private final void layoutActionPanel(Action[] actions)
	{	
		actionPanel.removeAll();
		VPanel vPanel = new VPanel();
		// Five fixed rows keep the column height constant however many buttons are visible.
		vPanel.setLayout(new GridLayout(5,1));
		actionPanel.add(upBtn, BorderLayout.NORTH);
		VButton btn;
		AllocatorAction action;
		int size = 5;
		if (actions.length < size)
			size = actions.length;
		// Set the name of the button to the Special AllocatorAction name 
		for (int i=0; i<size; i++)
		{
			if (actions[i] != null)
			{
				action = (AllocatorAction)actions[i];
				btn = (VButton)buttonMap.get(actions[i]);
				btn.getAccessibleContext().setAccessibleName(btn.getText());
				String text = action.getName();
				// Shorten long names on the button and show
				// the whole name in the tooltip.
				if (text.length() > 11)
				{
					String nt = text.substring(0, 8);
					btn.setText(nt + "...");
				}
				btn.setToolTipText(text);

				// setSelectedAction restores this look on the button that loses the selection.
				if (actions[i] != selectedAction)
				{
					nonSelBorder = btn.getBorder();
					nonSelColor = btn.getBackground();
				}
				btn.setHorizontalAlignment(SwingConstants.LEFT);
				btn.setHorizontalTextPosition(SwingConstants.RIGHT);
				vPanel.add(btn);
			}
			else
				vPanel.add(new VLabel());
		}
		// Set up the action panel 
		actionPanel.add(vPanel, BorderLayout.CENTER);
		// selColor and selBorder are first assigned here, so this must run before any selection is
		// styled.
		selColor = new Color(183, 219, 255);
		selBorder = new VThinBevelBorder(EtchedBorder.LOWERED);
		actionPanel.add(downBtn, BorderLayout.SOUTH);

		upBtn.setBorder(VBorderFactory.createEtchedBorder());

		upBtn.setBackground(new Color(222,222,222));
		downBtn.setBorder(VBorderFactory.createEtchedBorder());
		downBtn.setBackground(new Color(222,222,222));
		actionPanel.validate();
		actionPanel.repaint();
		// Reapplies selection styling to the rebuilt buttons.
		setSelectedAction(selectedAction);
	}

	/**
	 * Set the VPanel on the detailPanel when the user clicks
	 * a button on the wizard page 
	 */
	public void setActiveContainer(Action action, VPanel action_panel)
	{
		// action must be an AllocatorAction and action_panel must be non-null.
		detailPanel.removeAll();
		detailPanel.add(action_panel, BorderLayout.CENTER);

		// A fresh text area is made on each call, so setDescriptionText affects only the one
		// currently shown.
		descr = new VTextArea(3,30);
		
		descr.setBackground(java.awt.Color.white);
		descr.setEditable(false);
		descr.setWrapStyleWord(true);
		descr.setCaretPosition(0); 
		descr.setLineWrap(true);
		VScrollPane descrPane = new VScrollPane(descr);
		detailPanel.add(descrPane, BorderLayout.SOUTH);
			
		descr.setText(((AllocatorAction)action).getDescription());
		action_panel.setVisible(true);
		
		setSelectedAction(action);
		VButton selected = (VButton)buttonMap.get(action);
		// Focus is requested on the button after setSelectedAction asked for it on detailPanel, so
		// the button's request is the later one.
		if (selected != null)
			selected.requestFocus();
	}

	/**
	 * Add a PropertyChangeListener.
	 *
	 * @param l  The listener to register.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l)
	{
		propertyChangeSupport.addPropertyChangeListener(l);
	}
	
	/**
	 * Removes a PropertyChangeListener.
	 *
	 * @param l  The listener to remove.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l)
	{
		propertyChangeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Selected Action Property
	 * Return the selected action
	 */
	public Action getSelectedAction() 
	{
		return selectedAction;
	}
	
	/**
	 * Set the selected mode 
	 */
	public void setSelectedAction(Action action) 
	{
		Action oldSelectedAction = selectedAction;
		if (selectedAction != null)
		{
			// Reset the border of the old selected 
			VButton prevSelectedBtn = (VButton)buttonMap.get(selectedAction);
			if (prevSelectedBtn != null)
			{
				prevSelectedBtn.setBorder(nonSelBorder);
				prevSelectedBtn.setHorizontalAlignment(SwingConstants.LEFT);
				prevSelectedBtn.setHorizontalTextPosition(SwingConstants.RIGHT);
				prevSelectedBtn.setBackground(nonSelColor);
				if (inset != null)
					prevSelectedBtn.setMargin(inset);
			}
		}
		selectedAction = action;
		VButton selectedBtn = (VButton)buttonMap.get(selectedAction);
		if (selectedBtn != null)
		{
			// Show the new selected. By changing the border and bg color 
			selectedBtn.setBorder(selBorder); 
			selectedBtn.setHorizontalAlignment(SwingConstants.CENTER);
			if (inset != null)
				selectedBtn.setMargin(inset);	
			selectedBtn.setBackground(selColor);
		}
		detailPanel.requestFocus();
		detailPanel.validate();
		detailPanel.repaint();
		// Listeners are told only after both the old and new buttons are restyled.
		propertyChangeSupport.firePropertyChange(bundle.getString("SELECTED_ACTION"), 
										oldSelectedAction, selectedAction);
	}

	/**
	 * Returns the corresponding action by the given name 
	 */
	public Action getAction(String name)
	{
		// Returns the first action whose name equals name, or null. name must be non-null and
		// initActions must have run.
		int length = actionList.length;
		AllocatorAction action;
		for (int i=0; i<length; i++)
		{
			action = (AllocatorAction)actionList[i];
			if (name.equals(action.getName()))
				return action;
		}
		return null;
	}

	/**
	 * Return all the actions contained in this page
	 */
	public Action[] getActions()
	{
		return actionList;
	}
			
	/**
	 * Handles UP and DOWN button actions
	 */
	public void actionPerformed( ActionEvent ae )
	{
		int length = actionList.length;
		// Any source other than upBtn is treated as down.
		if ( ae.getSource().equals(upBtn) )
		{
			Action[] actions; 
			// Scrolling only happens with more than five actions; with five or fewer, top is 0 and
			// bottom is the last index.
			if (top == 0)
				return;

			// Move the button up the panel 
			int size = 5;
			actions = new Action[size];
			// Shows indexes top-1 to top+3, e.g. top 2 shows 1 to 5, after which both window
			// indexes move back by one.
			for (int i=top-1, index=0; i<top+4; i++)
			{
				if (i < length)
				{
					actions[index++] = actionList[i];
				}
			}
			layoutActionPanel(actions);
			top--;
			bottom--;
		}
		else 
		{
			Action[] actions;
			if (bottom == actionList.length-1)
				return;

			// Move the Buttons down by one row on the action panel
			int size = 5;
			actions = new Action[size];
			// Shows indexes top+1 to top+5, e.g. top 0 with 8 actions shows 1 to 5, leaving top 1
			// and bottom 5.
			for (int i=top+1, index=0; i<top+6; i++)
			{
				if (i < length)
				{
					actions[index++] = actionList[i];
				}
			}
			layoutActionPanel(actions);
			top++;
			bottom++;
		}
	}

	public void setButtonTextColor(Color color)
	{
		// Applies to every button built, including those scrolled out of view.
		Iterator iter = buttonMap.values().iterator();
		VButton button;
		while (iter.hasNext())
		{
			button = (VButton)iter.next();
			button.setForeground(color);
		}
	}

	public void setButtonTextFont(Font font)
	{
		Iterator iter = buttonMap.values().iterator();
		VButton button;
		while (iter.hasNext())
		{
			button = (VButton)iter.next();
			button.setFont(font);
		}
	}
	
	public void setButtonMargin(Insets inset)
	{
		// Kept so setSelectedAction can reapply the margin after restyling.
		this.inset = inset;
		Iterator iter = buttonMap.values().iterator();
		VButton button;
		while (iter.hasNext())
		{
			button = (VButton)iter.next();
			button.setMargin(inset);
		}
	}

	public void setButtonIcon(Action action, Icon icon)
	{
		// action must have been passed to initActions, or no button is found.
		VButton btn = (VButton)buttonMap.get(action);
		btn.setIcon(icon);
	}

	public void setDescriptionText(String descriptionText)
	{
		descr.setText(descriptionText);
	}
	
	public void setButtonEnabled(Action action, boolean flag)
	{
		VButton btn = (VButton)buttonMap.get(action);
		btn.setEnabled(flag);
	}

	public boolean isButtonEnabled(Action action)
	{
		VButton btn = (VButton)buttonMap.get(action);
		return btn.isEnabled();
	}
	
	public void setActionPanelSize(Dimension dim)
	{
		if (dim != null)
			actionPanel.setPreferredSize(dim);
	}

	private final void initFields()
	{
		bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
		buttonMap = new HashMap();
		propertyChangeSupport = new PropertyChangeSupport(this);
	}

	/**
	 * Construct a wizard page
	 * @param title Title of the wizard page
	 */
	public AllocatorWizardPage(Wizard wizard, String title, String description)
	{
		super(wizard, title, description);
		// Order matters: init reads bundle, and initActions needs the panels and buttons created
		// by init.
		initFields();
		init();
	}

	/**
	 * Construct a wizard page
	 * @param title Title of the wizard page
	 */
	public AllocatorWizardPage(Wizard wizard, String title, String description, 
										Action[] actions)
	{
		this(wizard, title, description);
		initActions(actions);
	}
}
