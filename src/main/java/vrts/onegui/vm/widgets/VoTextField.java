/*
 * A Swing text field whose document can come from an optional VoTextAdapter, which also receives
 * its key events. Every constructor runs the JTextField constructor, resets the fields, assigns
 * any supplied adapter and then calls buildVoTextField. That method sets look-and-feel margins,
 * registers the focus and key listeners and swaps in the adapter's model. Focus handling follows
 * the shared preference table in VGuiGlobals.vup, font changes arrive through updatePreferences,
 * and cleanup detaches the focus, key and document listeners.
 */
package vrts.onegui.vm.widgets;

import com.sun.java.swing.plaf.motif.MotifLookAndFeel;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.AWTEvent;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.text.Document;

import vrts.common.preferences.event.FontEvent;
import vrts.common.preferences.event.PreferenceEvent;
import vrts.ob.gui.plaf.motif.VMotifLookAndFeel;
import vrts.onegui.util.VoBug;
import vrts.onegui.util.VoSystemUtil;
import vrts.onegui.vm.util.VCleanup;
import vrts.onegui.vm.util.VGuiGlobals;
import vrts.onegui.vm.util.VUpdatePreferences;
import vrts.onegui.vm.util.VoTextAdapter;

public class VoTextField
    extends    JTextField
    implements FocusListener, VUpdatePreferences, VCleanup {
   

    /**
     * Document most recently produced by the adapter in createDefaultModel; it stays null while no
     * adapter is set.
     */
    private   Document    document;
    /**
     * When this is non-null, cleanup detaches the adapter from this document instead of the one
     * returned by getDocument.
     */
    protected Document    doc;
    private   String      lasttext;
    private   boolean     firsttime;
	
    /**
     * Supplies the document model and receives key events; while it is null the field falls back
     * to the plain Swing model.
     */
    private VoTextAdapter adapter;

  private final void buildVoTextField() {
      LookAndFeel lf = UIManager.getLookAndFeel();

	
      // Motif-style look and feels get the Motif insets and the Windows look and feel gets the
      // Windows insets; any other look and feel keeps the default margin.
      if(lf != null &&
		 ((lf instanceof VMotifLookAndFeel)
		 || (lf instanceof MotifLookAndFeel)))
          setMargin(VGuiGlobals.motifTextFieldInsets);
      else if (lf != null && lf instanceof WindowsLookAndFeel)
          setMargin(VGuiGlobals.windowsTextFieldInsets);
	
      setName("default build");
      addFocusListener(this);

      //add the auto text adapter
        if(adapter == null) {
              // With no adapter given, a new one is bound to this field; a supplied adapter is
              // instead pointed at this field.
              adapter = new VoTextAdapter(this);
          }
        else {
              adapter.setTextComponent(this);
         }

      this.addKeyListener(adapter);
      
      // The JTextField constructor already installed a default model while adapter was still null.
      // This call swaps in the adapter's document, carrying over any text already in the old one.
      String initialText = getText();
      createDefaultModel();
      // Only non-empty text is copied back, so an empty field makes no setText call and leaves
      // lasttext as it was.
      if (initialText != null && initialText.length() > 0)
          setText(initialText);
      validate();
    }
    
    //Without an adapter the default Swing model is used; otherwise the
    //adapter's model is installed as the document and returned.
    public Document createDefaultModel() {
        if(adapter == null)							 
            return super.createDefaultModel();
        // setDocument is called here, so any caller of createDefaultModel replaces the field's
        // current document rather than just receiving a new one.
        document = adapter.createDefaultModel();
        setDocument(document);
        return document;
    }
	
    public void setText(String t) {
        super.setText(t);
        // Keeps the last text set through this method; text typed by the user goes through the
        // document and does not update it.
        lasttext = t;
    }

    public Dimension getMinimumSize() {
        // Minimum equals preferred, so layouts that honour minimum sizes never shrink the field
        // below its column width.
        return getPreferredSize();
    }

    public Dimension getPreferredSize() {
        Dimension d;
        synchronized(getTreeLock()) {
          d = super.getPreferredSize();
          // With a column count the width becomes columns times one column's width: 10 columns at
          // 7 pixels gives 70. With 0 columns the Swing width is kept.
          if (getColumns() != 0)
              d.width = getColumns() * getColumnWidth();
        }
        return d;
    }


    public boolean isEditable(boolean b){

      return super.isEditable();
    }


    public void setEnabled(boolean enabled){

      super.setEnabled(enabled);

      // Disabled fields take their background from a text area colour key and enabled ones from
      // the text field key.
      if (enabled == false){
         this.setBackground(UIManager.getColor("TextArea.Background"));
      } else {

         this.setBackground(UIManager.getColor("TextField.background"));
      }
    }


    public void setEditable(boolean editable){

      super.setEditable(editable);

      // Editability and enabled state are tied together, so a read-only field is also disabled and
      // recoloured.
      setEnabled(editable);
    }

    public VoTextAdapter getTextAdapter(){

       return adapter;
    }

    /**
     * Moves key and document listening from the current adapter to newAdapter, and installs the
     * new adapter's document through createDefaultModel.
     */
    public void setTextAdapter(VoTextAdapter newAdapter){

       //First get the document model so we dont loose it
       Document doc = this.getDocument();

       //Now remove key listener so we can clean up the adapter
       this.removeKeyListener(this.adapter);
       // The old document is captured first because createDefaultModel below replaces it.
       doc.removeDocumentListener(this.adapter);


       //
       // make new adapter the adapter
       //
       adapter = newAdapter;
       this.addKeyListener(adapter);
       this.createDefaultModel();
       // Read again because createDefaultModel has just installed a different document.
       doc = this.getDocument();
       doc.addDocumentListener(adapter);
   }

    public void processEvent(AWTEvent event) {

        if(event instanceof FocusEvent) {
              super.processEvent(event);
          }
        else {
            super.processEvent(event);
        }
    }


    public void focusGained(FocusEvent e) {

        // systemObj is static, so the first focus event in any field fetches it and every field
        // then shares it.
        if (systemObj == null)
            systemObj = VoSystemUtil.getSystemUtil();
        // The text cursor is set only when the system util reports UI style 1 and the field is
        // editable.
        if(systemObj.getUIStyle()==1 && isEditable())
            this.setCursor(new Cursor(Cursor.TEXT_CURSOR));
        //
        // What's a better place to do this than in here?
        //
        if(((Boolean)VGuiGlobals.vup.get("gainFocusSelectAll")).booleanValue() && isEditable()) {
              this.selectAll();
          }
    }
	
    public void focusLost(FocusEvent e) {

        // A null cursor makes the field use its parent's cursor again.
        this.setCursor((Cursor)null);
        // Mirrors focusGained: with the preference on and the field editable, select(0,0) drops
        // the selection made on focus gain. The preference must be present in vup as a Boolean.
        if(((Boolean)VGuiGlobals.vup.get("gainFocusSelectAll")).booleanValue() && isEditable()) {
              this.select(0,0);
          }
    }

    //
    //From vrts.onegui.vm.util.VUpdatePreferences
    //
    public void updatePreferences(PreferenceEvent e) {
        // Only font events are handled; other preference changes are ignored.
        if(e instanceof FontEvent)
            updateFont(e.getPreferenceName(), ((FontEvent)e).getFontValue());
    }

    private final void updateFont(String preferenceName, Font f) {
        boolean fontset = false;
        // systemFont applies only to read-only fields and userFont only to editable ones, so a
        // userFont event leaves a non-editable field's font unchanged.
        if("systemFont".equals(preferenceName)) {
              if(!isEditable()) {
                  setFont(f);
                  fontset = true;
              }
        } else if("userFont".equals(preferenceName)) {
              if(isEditable()) {
                  setFont(f);
                  fontset =  true;
              }
          }
        // Revalidates only when a font was actually applied.
        if(fontset)
            validate();
    }

    //
    //From vrts.onegui.vm.util.VCleanup
    //
    public void cleanup() {
        if(VoBug.DEBUGFINALIZE) {
              VoBug.finalize("Cleanup: " + this.getClass().getName() + '['
                                 + this.getName() + ']');
          }
        this.removeFocusListener(this);
        this.removeKeyListener(adapter);
        Document document = null;
        // Uses the protected doc when it is set, otherwise the current document, and removes the
        // adapter listener from that document.
        if(doc == null)
            document = getDocument();
        else
            document = doc;
        document.removeDocumentListener(adapter);
    }

    private static VoSystemUtil systemObj = null;
    private final void initFields() {
        // Clears adapter, so a constructor must assign a supplied adapter after this call, as each
        // one does.
        adapter = null;
        firsttime = true;
        lasttext = null;
    }

    public VoTextField() {
        // JTextField's constructor calls createDefaultModel while adapter is still null, so a
        // plain Swing model is built first and replaced in buildVoTextField.
        super();
        initFields();
        buildVoTextField();
    }

    public VoTextField(VoTextAdapter ta) {
        super();
        initFields();
        adapter = ta;
        buildVoTextField();
    }
    
    public VoTextField(int cols) {
        super(cols);
        initFields();
        buildVoTextField();
    }

    public VoTextField(VoTextAdapter ta, int cols) {
        super(cols);
        initFields();
        adapter = ta;
        buildVoTextField();
    }
    
    public VoTextField(String txt) {
        super(txt);
        initFields();
        // super(txt) passes through the overridden setText, but initFields then clears lasttext,
        // so the text is recorded again here.
        lasttext = txt;
        buildVoTextField();
    }

    public VoTextField(VoTextAdapter ta, String txt) {
        super(txt);
        initFields();
        lasttext = txt;
        adapter = ta;
        buildVoTextField();
    }

    public VoTextField(String txt, int cols) {
        super(txt, cols);
        initFields();
        lasttext = txt;
        buildVoTextField();
    }

    public VoTextField(VoTextAdapter ta, String txt, int cols) {
        super(txt, cols);
        initFields();
        lasttext = txt;
        adapter = ta;
        buildVoTextField();
    }

}
