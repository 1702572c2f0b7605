package vrts.onegui.vm.widgets;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.Icon;
import javax.swing.JButton;

import vrts.common.preferences.event.ColorEvent;
import vrts.common.preferences.event.FontEvent;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.onegui.util.VoBug;
import vrts.onegui.util.VoSystemUtil;
import vrts.onegui.vm.dialogs.VDialog;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VGuiUtil;
import vrts.onegui.vm.util.VUpdatePreferences;

/**
 * JButton that listens to its own key and action events, applies colour and font preference
 * events, and can mark its parent panel as changed when clicked.
 */
public class VButton extends JButton implements VUpdatePreferences, KeyListener, ActionListener {

	/**
     * Shared system utility
     */
    private static VoSystemUtil systemObj = null; 
    
    /**
     * UI style; 1 makes Enter click the button itself
     */
    private static int uistyle; 

    /**
     * whether update font
     */
    protected boolean updateFont = true;

    /**
     * whether update Color
     */
    protected boolean updateColor = true;

    /**
     * Action button
     */
    private boolean actionParticipation = false;

  private final void buildVButton() {
    if (systemObj == null) {
      systemObj = VoSystemUtil.getSystemUtil();
    }

    // uistyle is static and re-read on every construction, so the value fetched by the latest
    // button applies to all buttons.
    uistyle = systemObj.getUIStyle();

    addKeyListener(this);
    addActionListener(this);
    // This button never becomes the root pane's default button; Enter is handled in keyPressed
    // instead.
    setDefaultCapable(false);

  }

	
	/** 
	 *  Initialize the button margins based off of preference settings
	 *
	 */
	private final void initMargins(){
		
		int w = 2; int h = 4;
		
		// Set the user's preference for button margins		
		try {
			w = ((Integer)VGuiGlobals.vup.get("buttonMarginWidth")).intValue();  // user's pref
		} catch (NumberFormatException nfe) {w = 2;}  // default
	
		try {
			h =((Integer)VGuiGlobals.vup.get("buttonMarginHeight")).intValue();
		} catch (NumberFormatException nfe) {h = 4;}  // default
	
		Insets margins = new Insets(h,w,h,w);
		setMargin(margins);
	}
	
   /**
     * @param f font
     */
    public void setFont(Font f){
        super.setFont(f);
    }

    /**
     * @param c background color
     */
    public void setBackground(Color c){
        super.setBackground(c);
    }

    /**
     * @param updateFont whether update the font
     */
    public void setUpdateFont(boolean updateFont) {
        this.updateFont = updateFont;
    }

    /**
     * @param updateColor whether update the color
     */
    public void setUpdateColor(boolean updateColor) {
        this.updateColor = updateColor;
    }   

    /**
     *  Sets the button text.
     *  @param s the button text
     */
    public void setText(String s) {
        super.setText(s);
    }

    /**
     * whether this button's click is participant of 
     * action panel
     * @param actionParticipation panel button participation
     */
    public void setActionButtonParticipation(boolean actionParticipation) {
        this.actionParticipation = actionParticipation;
    }

    /**
     * set button vertical margin
     * @param margin margin value
     */
    public void setVMargin(int margin) {
        // This assumes a non-null margin. The left and right insets are kept, and setMargin
        // applies the change.
        Insets ins = getMargin();
        ins.top = margin;
        ins.bottom = margin;
        setMargin(ins);
    }

    /**
     * get button vertical margin
     * @return margin value
     */
    public int getVMargin() {
        // Only top is read; setVMargin keeps top and bottom equal.
        return (getMargin()).top;
    }

    /**
     * set button horizontal margin
     * @param margin margin value
     */
    public void setHMargin(int margin) {
        Insets ins = getMargin();
        ins.left = margin;
        ins.right = margin;
        setMargin(ins);
    }

    /**
     * get button horizontal margin
     * @return margin value
     */
    public int getHMargin() {
        // Only left is read; setHMargin keeps left and right equal.
        return (getMargin()).left;
    }

    /**
     * Update JComponent with preference
     * @param pe the preferences update event
     */
    public void updatePreferences(PreferenceEvent pe) {

        final String attributeName = pe.getPreferenceName();
        if (pe instanceof ColorEvent) {
            // When updates are off, the event is dropped before the name is checked.
            if (!updateColor) {
                return;
            }
            if ("background".equals(attributeName)) {
                this.setBackground(
					((ColorEvent)pe).getColorValue());
                this.validate();
            } else if ("foreground".equals(attributeName)) {
                this.setForeground(
					((ColorEvent)pe).getColorValue());
                this.validate();
            }

        } else if (pe instanceof FontEvent) {
            if (!updateFont) {
                return;
            }
            // The name must match "systemFont" exactly; font events with any other name are
            // ignored.
            if ("systemFont".equals(attributeName)) {
                this.setFont(((FontEvent)pe).getFontValue());
                this.validate();
            }
        }
    }
									         
     /**
      * Update the change flag of the component
      * @param e the action event
      */
    public void actionPerformed(ActionEvent e) {
        Container cont = getParent();
        // Only the direct parent is checked; a participating button inside any other container
        // marks nothing.
        if (!actionParticipation) {
            return;
        }

        if (cont instanceof VActionPanel) {
            ((VActionPanel)cont).setChangedNotify();
        } else if (cont instanceof VContentPanel) {
            ((VContentPanel)cont).setChangedNotify();
        }
    }           

    /**
     * @param e an instance of KeyEvent
     */
    public void keyTyped(KeyEvent e) { }

    /**
     * @param e an instance of KeyEvent
     */
    public void keyReleased(KeyEvent e) { }
    
    /**
     * @param e an instance of KeyEvent
     */
    public void keyPressed(KeyEvent e) {
        // Enter is handled only with a default-button parent or, failing that, a VFrame parent.
        // With neither, nothing happens.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            Component pp = VGuiUtil.getDefaultButtonParent(this);
            if (pp == null) {
                pp = VGuiUtil.getVFrameParent(this);
            }
            if (VoBug.DEBUGTEST) {
                VoBug.test("BUTTON ENTER:: " + pp);
            }
            if (pp != null) {
                // With style 1 this button clicks itself and consumes the event. Otherwise only a
                // VDialog parent gets its default action, and the event is not consumed.
                if (uistyle == 1) {
                    doClick();
                    e.consume();
                } else if (pp instanceof VDialog) {
                    ((VDialog)pp).activateDefault();
                }
            }
        }

    }

    protected void finalize() {
        if (VoBug.DEBUGFINALIZE) {
            VoBug.finalize("Finalize: " + this.getClass().getName());
        }
        // Removes the key listener that buildVButton added.
        removeKeyListener(this);
    }

    private final void initFields(){
        actionParticipation = false;
        updateFont = true;
        updateColor = true;
    }
      
    /**
     * Creates a button with no set text or icon.
     */
    public VButton() {
        super();
        // This sets the same values as the field initializers, which also run after super().
        initFields();
        buildVButton();
        setName("base constructor");
    }

   /**
     * Creates a button with text.
     * @param text the text of the button
     */
    public VButton(String text) {
        super(text);
        initFields();
        buildVButton();
        // The text becomes the component name, so null text gives a null name.
        setName(text);
    }

   /**
     * Creates a button with an icon.
     * @param icon  the Icon image to display on the button
     */
    public VButton(Icon icon) {
        super(icon);
        initFields();
        buildVButton();
        setName("nolabelbutton");
    }

    /**
     * Creates a vbutton with text and an icon.
     * @param text  the text of the button
     * @param icon  the Icon image to display on the button
     */
    public VButton(String text, Icon icon) {
        super(text, icon);
        initFields();
        buildVButton();
        setName(text);
    }


	
}
