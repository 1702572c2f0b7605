/*
 * Renders each storage pool in a list as its toString text with an icon chosen by pool type. Each
 * cell copies the list's selection or normal colors, its font and its enabled state. The
 * constructor loads the bundle and the three icons once, so every cell reuses the same images.
 */
package vrts.salloc.storagepool.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;
import javax.swing.UIManager;

import vrts.salloc.i18n.AllocatorLocalizedResource;
import vrts.salloc.i18n.AllocatorResource;
import vrts.salloc.storagepool.StoragePoolObject;

public class StoragePoolListRenderer extends DefaultListCellRenderer {
	private AllocatorResource bundle;

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean
			cellHasFocus) {
		// value must be a non-null StoragePoolObject, because both the cast and the toString call
		// below depend on it.
		StoragePoolObject sp = (StoragePoolObject)value;
		setComponentOrientation(list.getComponentOrientation());
		Color bg = null;
		Color fg = null;
		if (isSelected) {
			bg = list.getSelectionBackground();
			fg = list.getSelectionForeground();
		} else {
			bg = list.getBackground();
			fg = list.getForeground();
		}
		setBackground(bg);
		setForeground(fg);
		setText(value.toString());
		int type = sp.getType();
		if (type == 1) { // data
			setIcon(datapoolIcon);
		} else if (type == 2) { // clone
			setIcon(clonepoolIcon);
		} else {
			setIcon(poolDefnIcon);
		}
		setHorizontalAlignment(LEFT);
		setEnabled(list.isEnabled());
		setFont(list.getFont());
		// Only the focused cell gets the look-and-feel focus border; other cells use the
		// renderer's noFocusBorder.
		setBorder((cellHasFocus) ? UIManager.getBorder("List.focusCellHighlightBorder") : noFocusBorder);
		return this;
	}

	private ImageIcon datapoolIcon;
	private ImageIcon clonepoolIcon;
	private ImageIcon poolDefnIcon;

	private final void initFields() {
		bundle = AllocatorLocalizedResource.getBundle("vrts/salloc/i18n/AllocatorResourceBundle");
	}

	public StoragePoolListRenderer() {
		// initFields must run first, because the icon resource paths are looked up in the bundle.
		initFields();
		datapoolIcon = new ImageIcon(getClass().getResource(bundle.getString("DATAPOOL_GIF")));
		clonepoolIcon = new ImageIcon(getClass().getResource(bundle.getString("CLONEPOOL_GIF")));
		poolDefnIcon = new ImageIcon(getClass().getResource(bundle.getString("POOLDEFN_GIF")));

	}
}
