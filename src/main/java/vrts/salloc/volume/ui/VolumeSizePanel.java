package vrts.salloc.volume.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.swing.event.EventListenerList;

import vrts.common.ui.VComboBox;
import vrts.common.ui.VPanel;
import vrts.common.ui.VTextField;
import vrts.salloc.common.ui.FloatTextListener;
import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.volume.ui.event.SizeChangeEvent;
import vrts.salloc.volume.ui.event.SizeChangeListener;

/**
 * Size field plus unit combo box. The value is kept in bytes in size and shown in the selected
 * unit; user edits fire a SizeChangeEvent carrying the old and new byte counts.
 */
public class VolumeSizePanel extends VPanel {

    private static AllocatorResource bundle = 
	AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
    

    /**
     * Keys are the localized unit labels from the bundle, so lookups must use the exact combo
     * text. Each maps to a byte factor in powers of 1024, e.g. GB to 1073741824.
     */
    public static HashMap unitFactor = new HashMap();
    public static ArrayList units;
    
    static {
	unitFactor.put(bundle.getString("KB"), 
		       new Long(1024L));
	unitFactor.put(bundle.getString("MB"), 
		       new Long(1024L * 1024L));
	unitFactor.put(bundle.getString("GB"), 
		       new Long(1024L * 1024L * 1024L));
	unitFactor.put(bundle.getString("TB"), 
		       new Long(1024L * 1024L * 1024L * 1024L));
	unitFactor.put(bundle.getString("PB"), 
		       new Long(1024L * 1024L * 1024L * 1024L * 1024L));
	// This order (KB to PB) is the combo order, and selUnit indexes into it; entries must match
	// the unitFactor keys.
	units = new ArrayList();
	units.add(bundle.getString("KB"));
	units.add(bundle.getString("MB"));
	units.add(bundle.getString("GB"));
	units.add(bundle.getString("TB"));
	units.add(bundle.getString("PB"));
    }

    
    /* Private member variables */
   
    private long size;
    private VTextField sizeText;
    private VComboBox unitList;
    private EventListenerList eventListenerList;
    private boolean shouldChange;
    private int selUnit;
    private int textfieldSize;

    /**
     * find the index in units of the unit whose factor equals
     * the given size; 0 if there is none.
     */
    private final int getSelectedUnit(long maxSize) {
    	String unitMax = null;
	int unitIndex =0;
        int flag =0;
	// unitFactor is a HashMap with no fixed iteration order, so this pass only finds the label;
	// its index comes from units below.
	Set unitNames= unitFactor.keySet();	    
	Object o = null;
	for(Iterator i = unitNames.iterator();i.hasNext();)
	    {
		unitMax =i.next().toString();
		if(((Long)(unitFactor.get(unitMax))).longValue() == maxSize)
		    {
			flag =1;
			break;
		    }
	    }
	o = null;
	// A maxSize equal to no factor falls back to index 0, the first unit.
	if(flag == 0)
	    return unitIndex;

	for(unitIndex =0; unitIndex < units.size(); unitIndex++)
	    {
		if(units.get(unitIndex).toString().equals(unitMax))
		    break;
		
	    }
	return unitIndex;
    }

    /**
     * Method to initialize the gui part of the panel
     */
    private final void init(boolean isEditable) {

	sizeText = new VTextField(this.textfieldSize);
	sizeText.setEditable(isEditable);
	sizeText.setDocument(new FloatTextListener());
	sizeText.addKeyListener(new KeyAdapter() {
		public final void keyReleased(KeyEvent e) {
		    updateTextField();
		}
	    });
	sizeText.addActionListener(new ActionListener() {
		public final void actionPerformed(ActionEvent e) {
		    updateTextField();
		}
	    });
	// Only a positive size puts text in the field; zero or negative leaves it empty.
	if(size > 0){
	    sizeText.setText(formatSize(size / (double)((Long)unitFactor.
		get(units.get(this.selUnit))).longValue()));
	}
	
	unitList = new VComboBox(units.toArray());
	unitList.addItemListener(new ItemListener() {
		public final void itemStateChanged(ItemEvent e) {
		    String unit = unitList.getSelectedItem().toString();
		    Long factor = (Long)unitFactor.get(unit);
		    // When shouldChange is true, the byte count stays fixed and the text is rewritten,
		    // e.g. 1073741824 bytes switched to MB shows 1,024. Otherwise the typed number stays
		    // and the bytes are rescaled, e.g. "2" switched to GB gives 2147483648.
		    if(shouldChange) {
			double texsString = size / (double)factor.longValue();
			sizeText.setText(formatSize(texsString));
		    } else {
			String text = sizeText.getText();
			try {
			    // Text that Double cannot parse, including an empty field, leaves size unchanged
			    // and fires nothing.
			    double ts = 
				new Double(text).doubleValue() * factor.longValue();
			    long oldsize = size;
			    size = (long)ts;
			    SizeChangeEvent sce = 
				new SizeChangeEvent(VolumeSizePanel.this, oldsize, size);
			    fireSizeChanged(sce);
			} catch (NumberFormatException ne) {
			    // ignore text that is not a valid number

			}
		    }

		}
	    });

	// If the start unit is not the first entry, this runs the item listener above, which can fire
	// an event. eventListenerList must therefore already exist.
	unitList.setSelectedItem(units.get(this.selUnit));
	setLayout(new BorderLayout(5,0));
	add(sizeText, BorderLayout.CENTER);
	add(unitList, BorderLayout.EAST);

    }
    
    /**
     * update the size to the property and fire the event to the all 
     * listeners.
     */
    private final void updateTextField() {
	String text = sizeText.getText();
	try {
	    // Called on every key release and on Enter. Empty text means size 0, and the event still
	    // reports the previous size.
	    if((text == null) || text.trim().equals("")) {
		SizeChangeEvent e = new SizeChangeEvent(this, size, 0L);
		size = 0;
		fireSizeChanged(e);
	    } else {
		Double sf = new Double(text);
		String unit = unitList.getSelectedItem().toString();
		Long factor = (Long)unitFactor.get(unit);
		// This is double arithmetic, and the fraction is dropped by longValue.
		Double tfs = new Double(sf.doubleValue() * factor.longValue());
		SizeChangeEvent e = 
		    new SizeChangeEvent(this, size, tfs.longValue());
		size = tfs.longValue();
		fireSizeChanged(e);
	    }
	}
	catch (NumberFormatException ne) {
	    // Unparseable text keeps the old size, fires no event and returns focus to the field.
	    sizeText.requestFocus();
	}
    }

    /**
     * get the size in bytes
     */
    public long getSizeInBytes() {
	return size;
    }

    /**
     * sets the size in bytes 
     */
    public void setSizeInBytes(long size ) {
	// Fires no event. The text is redrawn in the currently selected unit, e.g. 536870912 with GB
	// shows 0.5; zero clears the field.
	this.size = size;
	long maxSize = size;
	if (maxSize == 0) {
		sizeText.setText("");
	} else {
	    String unit = unitList.getSelectedItem().toString();
	    double textSize = maxSize  / (double)((Long)unitFactor.get(unit)).
		longValue();
	    sizeText.setText(formatSize(textSize));
	}
    }

    /**
     * format a size value for the text field without grouping separators
     */
    private static String formatSize(double value) {
	NumberFormat nf = NumberFormat.getInstance();
	nf.setGroupingUsed(false);
	return nf.format(value);
    }
    
    /**
     * Add <code>SizeChangeListener</code> to this model
     */
    public void  addSizeChangeListener(SizeChangeListener l) {
	eventListenerList.add(SizeChangeListener.class, l);
    }
    
    /**
     * remove <code>SizeChangeListener</code> from this model
     * 
     * @param l the listener to remove
     */
    public void  removeSizeChangeListener(SizeChangeListener l) {
	eventListenerList.remove(SizeChangeListener.class, l);
    }

    /**
     * propagate the event to all listeners
     */
    protected void fireSizeChanged(SizeChangeEvent sce) {
	Object[] listeners = eventListenerList.getListenerList();
	// The listener list holds class/listener pairs; stepping back by 2 from the end notifies the
	// most recently added listener first.
	for (int i = listeners.length - 2; i >= 0; i -= 2) {
	    if (listeners[i] ==  SizeChangeListener.class) {
		((SizeChangeListener)listeners[i+1]).sizeChanged(sce);
	    }
	}
    }

    /**
     * get the size information in form of string to show in
     * some common messagebox 
     */
    public String getSizeString() {
	StringBuffer sb = new StringBuffer();
	// Uses the text as displayed plus the unit label, e.g. "2 GB".
	sb.append(sizeText.getText()).append(" ");
	
	sb.append(unitList.getSelectedItem());
	
	return sb.toString();
    }

    /**
     * enable the component and its child
     */
    public void setEnabled(boolean enabled) {
	// Only the two child components are toggled.
	sizeText.setEnabled(enabled);
	unitList.setEnabled(enabled);
    }


    /**
     * create the Panel 
     */
    public VolumeSizePanel() {
	this(0, true);
    }
 
    /**
     * create the Panel 
     * @param size the size of the volume in bytes
     * @param isEditable true if the size value can be modified, false other wise
     */
    public VolumeSizePanel(long size, boolean isEditable) {
	this(size, isEditable, true);
    }
 
    /**
     * create the Panel 
     * @param size the size of the volume in bytes
     * @param isEditable true if the size value can be modified, 
     *        false other wise
     * @param shouldChange if true, changing unit will change the
     *       size value, else it wont change the size value
     */
    public VolumeSizePanel(long size, boolean isEditable, boolean shouldChange) {
	// Starts in the unit whose factor is 1073741824 (GB), with a 25-column field.
	this(size, isEditable, shouldChange, 1073741824L, 25);
    }
 
    /**
     * create the Panel 
     * @param size the size of the volume in bytes
     * @param isEditable true if the size value can be modified, 
     *        false other wise
     * @param shouldChange if true, changing unit will change the
     *       size value, else it wont change the size value
     * @param maxSize the factor of the unit to start with eg. MB/GB/TB etc.
     * @param tfLength the number of columns of the size text field
     */
  
    public VolumeSizePanel(long size, boolean isEditable, boolean shouldChange, long maxSize, int tfLength) {
	// Every field init reads, including the listener list it may fire into, is set before init
	// runs.
	this.size = size;

	this.shouldChange = shouldChange;
	this.selUnit = getSelectedUnit( maxSize);
	this.textfieldSize = tfLength;
	eventListenerList = new EventListenerList();
	init(isEditable);
    }
    


}
