/*
 * Builds a Swing panel where the user marks a new volume as a cache volume, names its cache
 * object, sets a region size and configures autogrow with a high watermark. The constructor reads
 * the "IsAllocatorDG" flag from the map; when it is true it also keeps the volume name from
 * "NewVolumeDetails". buildUI then builds one of two widget sets: percent spinners from 0 to 100
 * when the flag is set, or value-plus-unit combos when it is not. Two checkbox listeners enable,
 * disable and reset the fields, and the getters and setters read and write whichever set was
 * built. initFields must run before buildUI, because it creates the "%" labels that buildUI
 * places.
 */
package vrts.vxvm.ce.gui.voltasks;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.LineBorder;

import vrts.common.ui.VCheckBox;
import vrts.common.ui.VLabel;
import vrts.onegui.vm.widgets.VContentPanel;
import vrts.onegui.vm.widgets.VDecIntTextCombo;
import vrts.onegui.vm.widgets.VIntegerTextField;
import vrts.onegui.vm.widgets.VoTextField;
import vrts.salloc.volume.VolumeCreationData;
import vrts.vxvm.ce.VxVmCommon;
import vrts.vxvm.ce.gui.widgets.ComponentTitledPanel;
import vrts.vxvm.util.objects2.CVAutogrowOperation;

/**
 * This class provides GUI for cache volume related operations.
 *
 */

public class VmCacheVolumeObjectPanel extends VContentPanel {
    
    /**
     * Master checkbox; it is also the title of the bordered group that holds every other widget.
     */
    private VCheckBox vcIsCacheVol;
    private VIntegerTextField regionSize;
    private VoTextField cacheObjectName;
    private VLabel cacheSizeLabel, cacheObjLabel, sizeUnitLabel;
    private VCheckBox vcEnableAutogrow;
    private VLabel lblAutogrowBy, lblHighWatermark, lblMaxAutoGrow;
    /**
     * Built only when isAllocDg is false and null otherwise, so every use is guarded by that flag.
     */
    private VDecIntTextCombo dcAutogrowBy, dcMaxAutogrow;
    /**
     * jsAutogrowBy and jsMaxAutogrow exist only when isAllocDg is true; jsHighwatermark is built
     * in both modes.
     */
    private JSpinner jsHighwatermark, jsAutogrowBy, jsMaxAutogrow;
    private VLabel lPerc1, lPerc2, lPerc3;
    /**
     * Fixed by the constructor before buildUI runs, and it decides which widgets exist for the
     * life of the panel.
     */
    private boolean isAllocDg;
    /**
     * Set only in allocator mode, where it seeds the default cache object name.
     */
    private String volumeName;

    private final void buildUI() {
        GridBagConstraints c;
        VContentPanel cachePanel = new VContentPanel();
        int i = 0;
        int j = 0;
        // One Insets instance is shared by the group panel and every caption placed in it.
        final Insets insets = new Insets(10, 10, 10, 10);

        cachePanel.setInsetConstraints(insets);

        vcIsCacheVol = new VCheckBox(VxVmCommon.resource.getText("IS_CACHE_VOL"), false);
        // Selecting enables the base fields and, in allocator mode, refills the default name, so
        // volume "vol1" gives "vol1-C01". Deselecting disables everything and clears the name and
        // region size. Unselecting the autogrow box also fires that box's listener, which zeroes
        // the autogrow values.
        vcIsCacheVol.addItemListener(new ItemListener() {
            public final void itemStateChanged(ItemEvent ie) {
                if (vcIsCacheVol.isSelected()) {
                    enableComponents(true);
                    if (isAllocDg) {
                        cacheObjectName.setText(volumeName + "-C01");
                    }
                } else {
                    enableComponents(false);
                    enableAdditionalComponents(false);
                    cacheObjectName.setText("");
                    regionSize.setText("");
                    vcEnableAutogrow.setSelected(false);
                }
            }
        });

        // The checkbox sits in the border of the titled panel, so the user toggles the whole group
        // from its header.
        this.add(new ComponentTitledPanel(vcIsCacheVol, cachePanel, Color.LIGHT_GRAY, 2, 1, 1));

        cacheObjLabel = new VLabel(VxVmCommon.resource.getText("CACHE_OBJ_NAME"));
        cacheObjLabel.setLabelFor(cacheObjectName);
        // j is pre-incremented, so the name row is row 1 and the region size row below it is row
        // 2.
        cacheObjectName = cachePanel.placeCaption(cacheObjLabel, i, ++j, 1, 2, 15, "", insets);
        // In allocator mode the name is derived from the volume and stays disabled, which is why
        // enableComponents leaves it alone when isAllocDg is true.
        if (isAllocDg) {
            cacheObjectName.setEnabled(false);
            cacheObjectName.setText(volumeName + "-C01");
        }

        cacheSizeLabel = new VLabel(VxVmCommon.resource.getText("CACHE_VOL_REGION_SIZE"));
        cacheSizeLabel.setLabelFor(regionSize);
        regionSize = cachePanel.placeIntegerCaption(cacheSizeLabel, i, ++j, 1, 1, 4, null, insets);

        // Puts the unit label two columns right of the region size caption, on the same row.
        c = new GridBagConstraints();
        c.gridx = i + 2;
        c.gridy = j;
        c.anchor = GridBagConstraints.WEST;
        sizeUnitLabel = new VLabel("  " + VxVmCommon.resource.getText("CACHE_VOL_REGION_UNIT"));
        cachePanel.placeComponent(sizeUnitLabel, c);

        VContentPanel autogrowPanel = new VContentPanel();
        autogrowPanel.setBorder(new LineBorder(Color.LIGHT_GRAY, 1));
        c.gridx = 0;
        // j moves from 2 to 5, and gridwidth 0 is GridBagConstraints.REMAINDER, so the autogrow
        // box fills the rest of its row. The WEST anchor is carried over from the unit label's
        // constraints.
        c.gridy = j = j + 3;
        c.gridwidth = 0;

        cachePanel.placeComponent(autogrowPanel, c);

        vcEnableAutogrow = new VCheckBox(VxVmCommon.resource.getText("CV_IsAutogrow"), false);
        vcEnableAutogrow.addItemListener(new ItemListener() {
            public final void itemStateChanged(ItemEvent ie) {
                if (vcEnableAutogrow.isSelected()) {
                    enableAdditionalComponents(true);
                } else {
                    // Disabling autogrow also zeroes its values, so a later getter does not report
                    // stale limits.
                    enableAdditionalComponents(false);
                    // only the widgets built for the current mode exist
                    if (isAllocDg) {
                        jsAutogrowBy.setValue(new Integer(0));
                        jsMaxAutogrow.setValue(new Integer(0));
                    } else {
                        dcAutogrowBy.getTextfield().setText("0");
                        dcMaxAutogrow.getTextfield().setText("0");
                    }
                    // The high watermark spinner exists in both modes, so it is reset without a
                    // mode check.
                    jsHighwatermark.setValue(new Integer(0));
                }
            }
        });
        autogrowPanel.placeComponent(vcEnableAutogrow, 0, 0, 1, 2, 0.0, 0);

        lblAutogrowBy = new VLabel(VxVmCommon.resource.getText("CV_AutogrowBy"));
        if (isAllocDg) {
            // A percent spinner from 0 to 100 in steps of 1, with a "%" label in the next column.
            SpinnerNumberModel sm = new SpinnerNumberModel(0, 0, 100, 1);
            jsAutogrowBy = new JSpinner(sm);
            autogrowPanel.placeComponentCaption(lblAutogrowBy, jsAutogrowBy, 0, 1, 1, 1, insets);
            autogrowPanel.placeComponent(lPerc1, 1, 1, 0, 0);
        } else {
            // A value field with a unit combo; "0" is the starting value, as in the spinner mode.
            dcAutogrowBy = new VDecIntTextCombo();
            dcAutogrowBy.getTextfield().setText("0");
            autogrowPanel.placeComponentCaption(lblAutogrowBy, dcAutogrowBy, 0, 1, 1, 2, insets);
        }

        lblMaxAutoGrow = new VLabel(VxVmCommon.resource.getText("CV_MaxAutogrowBY"));
        if (isAllocDg) {
            SpinnerNumberModel sm1 = new SpinnerNumberModel(0, 0, 100, 1);
            jsMaxAutogrow = new JSpinner(sm1);
            autogrowPanel.placeComponentCaption(lblMaxAutoGrow, jsMaxAutogrow, 0, 2, 1, 2, insets);
            autogrowPanel.placeComponent(lPerc2, 1, 2, 0, 0);
        } else {
            dcMaxAutogrow = new VDecIntTextCombo();
            dcMaxAutogrow.getTextfield().setText("0");
            autogrowPanel.placeComponentCaption(lblMaxAutoGrow, dcMaxAutogrow, 0, 2, 1, 2, insets);
        }

        // Built in both modes and always in percent, so its "%" label lPerc3 is placed without a
        // mode check.
        SpinnerNumberModel sm = new SpinnerNumberModel(0, 0, 100, 1);
        lblHighWatermark = new VLabel(VxVmCommon.resource.getText("CV_Highwatermark"));
        jsHighwatermark = new JSpinner(sm);
        autogrowPanel.placeComponentCaption(lblHighWatermark, jsHighwatermark, 0, 3, 1, 1, insets);
        autogrowPanel.placeComponent(lPerc3, 1, 3, 0, 0);

        // Everything starts disabled, which matches both checkboxes starting unselected.
        enableComponents(false);
        enableAdditionalComponents(false);

    }

    /**
     * Toggles the base fields; the name field and its label are skipped in allocator mode so they
     * stay disabled.
     */
    private final void enableComponents(boolean b) {

        cacheSizeLabel.setEnabled(b);
        regionSize.setEnabled(b);
        sizeUnitLabel.setEnabled(b);
        if (!isAllocDg) {
            cacheObjLabel.setEnabled(b);
            cacheObjectName.setEnabled(b);
        }
        vcEnableAutogrow.setEnabled(b);
    }

    /**
     * Touches only the autogrow widgets of the active mode, because the other set is null.
     */
    private final void enableAdditionalComponents(boolean b) {
        lblAutogrowBy.setEnabled(b);
        if (isAllocDg) {
            jsAutogrowBy.setEnabled(b);
            jsMaxAutogrow.setEnabled(b);
            lPerc1.setEnabled(b);
            lPerc2.setEnabled(b);
        } else {
            dcAutogrowBy.setEnabled(b);
            dcMaxAutogrow.setEnabled(b);
        }
        lblHighWatermark.setEnabled(b);
        jsHighwatermark.setEnabled(b);
        lPerc3.setEnabled(b);

        lblMaxAutoGrow.setEnabled(b);
    }

    public boolean isCacheVolume() {
        return vcIsCacheVol.isSelected();
    }

    public void setCacheVolume(boolean t) {
        vcIsCacheVol.setSelected(t);
    }

    /*
     * returns the cache volume size
     */
    public int getRegionSize() {
        // A blank or all-space field gives 0. Any other text is parsed with Integer, so
        // non-numeric text throws NumberFormatException.
        if (regionSize.getText().trim().equals(""))
            return 0;
        else
            return ((new Integer(regionSize.getText())).intValue());
    }

    /**
     * Writes the decimal form, so 128 becomes "128".
     */
    public void setRegionSize(int i) {
        regionSize.setText(new StringBuffer().append(i).toString());
    }

    public String getCacheObjectName() {
        return cacheObjectName.getText();
    }

    public void setCacheObjectName(String s) {
        cacheObjectName.setText(s);
    }

    public boolean isAutogrowEnable() {
        return vcEnableAutogrow.isSelected();
    }

    public void setAutogrowEnable(boolean s) {
        vcEnableAutogrow.setSelected(s);
    }

    /**
     * In allocator mode this returns the spinner number, for example "25". Otherwise it returns
     * the typed text followed by whatever CVAutogrowOperation.findUnit gives for the selected
     * combo item.
     */
    public String getAutogrowBy() {
        String val = null;
        if (isAllocDg) {
            val = jsAutogrowBy.getValue().toString();
        } else {
            val = dcAutogrowBy.getText() + CVAutogrowOperation.findUnit(dcAutogrowBy.getSelectedItem());
        }
        return val;
    }

    /**
     * In allocator mode s must parse as an integer, or new Integer throws NumberFormatException.
     * Otherwise s is split into value and unit, and the unit letter is mapped by getUnit to select
     * the combo entry.
     */
    public void setAutogrowBy(String s) {
        if (isAllocDg) {
            jsAutogrowBy.setValue(new Integer(s));
        } else {
            String autogrow[] = CVAutogrowOperation.separateUnitAndValue(s);
            dcAutogrowBy.getTextfield().setText(autogrow[0]);
            dcAutogrowBy.getCombobox().setSelectedItem(getUnit(autogrow[1]));
        }
    }

    /**
     * The spinner holds an Integer, so this converts its string form back to int.
     */
    public int getHighwaterMark() {
        return Integer.parseInt(jsHighwatermark.getValue().toString());
    }

    public void setHighwaterMark(int i) {
        jsHighwatermark.setValue(new Integer(i));
    }

    public String getMaxLimit() {
        String val = null;
        if (isAllocDg) {
            val = jsMaxAutogrow.getValue().toString();
        } else
            val = dcMaxAutogrow.getText() + CVAutogrowOperation.findUnit(dcMaxAutogrow.getSelectedItem());

        return val;
    }

    /**
     * Mirrors setAutogrowBy for the maximum limit, with the same parsing rules in each mode.
     */
    public void setMaxLimit(String s) {
        if (isAllocDg) {
            jsMaxAutogrow.setValue(new Integer(s));
        } else {
            String val[] = CVAutogrowOperation.separateUnitAndValue(s);
            dcMaxAutogrow.getTextfield().setText(val[0]);
            dcMaxAutogrow.getCombobox().setSelectedItem(getUnit(val[1]));
        }
    }

    /**
     * Maps a one-letter unit code, in any case, to the label the combo shows: "g" or "G" gives
     * "GB". Any other letter returns null.
     */
    private static final String getUnit(String unit) {
        String unitVal = null;
        if (unit.equalsIgnoreCase("k"))
            unitVal = "KB";
        else if (unit.equalsIgnoreCase("g"))
            unitVal = "GB";
        else if (unit.equalsIgnoreCase("m"))
            unitVal = "MB";
        else if (unit.equalsIgnoreCase("t"))
            unitVal = "TB";
        else if (unit.equalsIgnoreCase("s"))
            unitVal = "Sector";

        return unitVal;
    }

    /**
     * regionSize, cacheObjectName and the three "%" labels are created here. The rest is left null
     * until buildUI.
     */
    private final void initFields() {
        vcIsCacheVol = null;
        regionSize = new VIntegerTextField();
        cacheObjectName = new VoTextField(20);
        cacheSizeLabel = null;
        cacheObjLabel = null;
        sizeUnitLabel = null;
        vcEnableAutogrow = null;
        lPerc1 = new VLabel("%");
        lPerc2 = new VLabel("%");
        lPerc3 = new VLabel("%");
        isAllocDg = false;
        volumeName = null;
    }

    /**
     * hm must map "IsAllocatorDG" to a Boolean, or the cast or unboxing fails. When it is true,
     * "NewVolumeDetails" must hold a VolumeCreationData. Both flags are set before buildUI,
     * because buildUI branches on them.
     */
    public VmCacheVolumeObjectPanel(HashMap hm) {
        initFields();
        boolean isAllocDgTemp = ((Boolean) hm.get("IsAllocatorDG")).booleanValue();
        if (isAllocDgTemp) {
            isAllocDg = true;
            volumeName = ((VolumeCreationData) hm.get("NewVolumeDetails")).getVolumeName();
        }
        buildUI();
    }
}
