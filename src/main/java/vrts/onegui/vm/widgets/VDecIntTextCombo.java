package vrts.onegui.vm.widgets;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import vrts.onegui.vm.util.VNumUtil;

/**
 * Size field: a number and its unit (sectors, KB, MB, GB or TB, numbered 0 to 4; 5 picks the
 * unit that suits the size). The size is given and read in sectors of the block size. A size set
 * by the program is kept exactly until the user types; with conversion on, changing the unit
 * shows the same size in the new unit, otherwise the number stays and means the new unit.
 */
public class VDecIntTextCombo extends JPanel implements ItemListener, DocumentListener {

    /**
     * CDS alignment of sizes, in bytes
     */
    private static final long CDS_ALIGNMENT = 8192L;

    private final VoTextField textField;
    private final VoComboBox combo;
    private int blockSize = 512;
    private boolean conversion = false;
    private int lastUnit;
    private boolean settingText = false;

    /**
     * exact size in sectors set by the program, -1 once the user typed
     */
    private long exactSectors = -1;

    private boolean hasMax = false;
    private long maxSectorSize = 0;

    private String initialValue;
    private int initialValueUnit;
    private int initialShownUnit;

    public VDecIntTextCombo() {
        this(10);
    }

    /**
     * @param columns width of the number in characters
     */
    public VDecIntTextCombo(int columns) {
        this("", columns, VNumUtil.UNIT_SECTORS, VNumUtil.UNIT_MB);
    }

    /**
     * @param value the number, in valueUnit
     * @param columns width of the number in characters
     * @param valueUnit the unit of value
     * @param shownUnit the unit to show it in (5: the one that suits)
     */
    public VDecIntTextCombo(String value, int columns, int valueUnit, int shownUnit) {
        super(new FlowLayout(FlowLayout.LEFT, 2, 0));
        textField = new VoTextField(columns);
        combo = new VoComboBox();
        for (int u = VNumUtil.UNIT_SECTORS; u <= VNumUtil.UNIT_TB; u++) {
            combo.addItem(VNumUtil.getUnitName(u));
        }
        add(textField);
        add(combo);
        initialValue = value;
        initialValueUnit = valueUnit;
        initialShownUnit = shownUnit;
        setText(value, valueUnit, shownUnit);
        combo.addItemListener(this);
        textField.getDocument().addDocumentListener(this);
    }

    private double parse(String s) {
        if (s == null || s.trim().length() == 0) {
            return 0.0;
        }
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException nfe) {
            try {
                return NumberFormat.getNumberInstance().parse(s.trim()).doubleValue();
            } catch (ParseException e) {
                return 0.0;
            }
        }
    }

    private String format(double d) {
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
        nf.setGroupingUsed(false);
        nf.setMaximumFractionDigits(3);
        return nf.format(d);
    }

    private double bytesPerUnit(int unit) {
        return VNumUtil.bytesPerUnit(unit, blockSize);
    }

    private void show(String text, int unit) {
        settingText = true;
        try {
            textField.setText(text);
            lastUnit = unit;
            combo.setSelectedIndex(unit);
        } finally {
            settingText = false;
        }
    }

    /**
     * Sets the size.
     * @param value the number
     * @param valueUnit its unit
     * @param shownUnit the unit to show it in (5: the one that suits)
     */
    public void setText(String value, int valueUnit, int shownUnit) {
        hasMax = false;
        if (value == null || value.trim().length() == 0) {
            exactSectors = -1;
            int unit = (shownUnit >= VNumUtil.UNIT_SECTORS && shownUnit <= VNumUtil.UNIT_TB)
                ? shownUnit : VNumUtil.UNIT_MB;
            show("", unit);
            return;
        }
        double bytes = parse(value) * bytesPerUnit(valueUnit);
        exactSectors = (long)Math.ceil(bytes / blockSize);
        int unit = shownUnit;
        if (unit < VNumUtil.UNIT_SECTORS || unit > VNumUtil.UNIT_TB) {
            unit = VNumUtil.bestUnit(bytes);
        }
        show(unit == valueUnit ? value.trim() : format(bytes / bytesPerUnit(unit)), unit);
    }

    /**
     * @return the size in sectors: the exact size set by the program, the maximum when the field
     *         holds it, or the number typed converted from its unit (rounded up)
     */
    public long getSectorValue() {
        if (hasMax) {
            return maxSectorSize;
        }
        if (exactSectors >= 0) {
            return exactSectors;
        }
        double bytes = getValue() * bytesPerUnit(getSelectedUnit());
        return (long)Math.ceil(bytes / blockSize);
    }

    private long cdsSectors() {
        return Math.max(1L, CDS_ALIGNMENT / blockSize);
    }

    /**
     * @return whether the size is a whole number of CDS alignment units (8 KB)
     */
    public boolean isCDSAlignment() {
        return (getSectorValue() % cdsSectors()) == 0;
    }

    /**
     * @return the size in sectors rounded up to the CDS alignment (8 KB)
     */
    public long getRoundedSectorValue() {
        long a = cdsSectors();
        return ((getSectorValue() + a - 1) / a) * a;
    }

    /**
     * @return the number typed
     */
    public double getValue() {
        return parse(textField.getText());
    }

    public double getKBValue() {
        return (double)getSectorValue() * blockSize / 1024.0;
    }

    public double getMBValue() {
        return (double)getSectorValue() * blockSize / (1024.0 * 1024.0);
    }

    public String getText() {
        return textField.getText();
    }

    /**
     * @return the unit's name
     */
    public String getSelectedItem() {
        return (String)combo.getSelectedItem();
    }

    /**
     * @return the unit, 0 (sectors) to 4 (TB)
     */
    public int getSelectedUnit() {
        return combo.getSelectedIndex();
    }

    public void setBlockSize(int blockSize) {
        if (blockSize > 0 && blockSize != this.blockSize) {
            long sectors = exactSectors;
            if (sectors >= 0) {
                exactSectors = (sectors * this.blockSize + blockSize - 1) / blockSize;
            }
            this.blockSize = blockSize;
        }
    }

    public int getBlockSize() {
        return blockSize;
    }

    /**
     * @param hasMax whether the field holds the maximum size set by setMaxSectorSize
     */
    public void setHasMax(boolean hasMax) {
        this.hasMax = hasMax;
    }

    public void setMaxSectorSize(long max) {
        maxSectorSize = max;
    }

    /**
     * @param edit whether the user may type the number
     */
    public void enableEdit(boolean edit) {
        textField.setEditable(edit);
    }

    /**
     * @param conversion whether changing the unit converts the number
     */
    public void enableConversion(boolean conversion) {
        this.conversion = conversion;
    }

    /**
     * Back to the first size and unit.
     */
    public void reset() {
        setText(initialValue, initialValueUnit, initialShownUnit);
    }

    /**
     * @param text the number, in the unit shown
     */
    public void resetTextField(String text) {
        hasMax = false;
        exactSectors = -1;
        show(text, getSelectedUnit());
    }

    public VoTextField getTextfield() {
        return textField;
    }

    public VoComboBox getCombobox() {
        return combo;
    }

    public Object getTextFieldObject() {
        return textField;
    }

    public Object getComboBoxObject() {
        return combo;
    }

    public void addItemListener(ItemListener l) {
        combo.addItemListener(l);
    }

    public void addActionListener(ActionListener l) {
        textField.addActionListener(l);
        combo.addActionListener(l);
    }

    public void addKeyListener(KeyListener l) {
        textField.addKeyListener(l);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textField.setEnabled(enabled);
        combo.setEnabled(enabled);
    }

    /**
     * Unit changed: with conversion on, the same size is shown in the new unit.
     */
    public void itemStateChanged(ItemEvent e) {
        if (settingText || e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }
        int unit = getSelectedUnit();
        if (conversion && textField.getText().trim().length() > 0) {
            long sectors = getSectorValueIn(lastUnit);
            boolean max = hasMax;
            show(format((double)sectors * blockSize / bytesPerUnit(unit)), unit);
            exactSectors = sectors;
            hasMax = max;
        } else {
            exactSectors = -1;
            hasMax = false;
        }
        lastUnit = unit;
    }

    private long getSectorValueIn(int unit) {
        if (hasMax) {
            return maxSectorSize;
        }
        if (exactSectors >= 0) {
            return exactSectors;
        }
        return (long)Math.ceil(getValue() * bytesPerUnit(unit) / blockSize);
    }

    private void typed() {
        if (!settingText) {
            exactSectors = -1;
            hasMax = false;
        }
    }

    public void insertUpdate(DocumentEvent e) {
        typed();
    }

    public void removeUpdate(DocumentEvent e) {
        typed();
    }

    public void changedUpdate(DocumentEvent e) {
        typed();
    }
}
