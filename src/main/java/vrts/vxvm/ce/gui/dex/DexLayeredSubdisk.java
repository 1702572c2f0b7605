/*
 * Subdisk box for a subdisk that holds a subvolume; it keeps DexSubdisk's drawing but measures its
 * lines with LayeredSubdiskText.
 */
package vrts.vxvm.ce.gui.dex;

import java.awt.Color;
import java.awt.geom.Rectangle2D;

import vrts.ob.ci.compat30.dom.DBNode;

/**
 * Subdisk that holds a subvolume: its text comes from LayeredSubdiskText, under an orange
 * header.
 */
public class DexLayeredSubdisk extends DexSubdisk {

    /**
     * Overrides DexSubdisk.setText, so both the parent constructor's call and change() run this
     * version.
     */
    protected void setText(DexLayeredSubdiskData data) {
	LayeredSubdiskText lt = new LayeredSubdiskText(data);
	Rectangle2D.Double fb = lt.calcTextSize();
	textLines = lt.getText();
	textBase = lt.getBase();
	textSpacing = lt.getSpacing();
	textHeights = new double[textLines.size()];
	for (int i = 0; i < textHeights.length; i++) {
	    textHeights[i] = lt.getHeight(i);
	}
	fb.height += header_height;
	setRect(fb);
    }

    public DexLayeredSubdisk(DBNode dbnode) {
	super(dbnode);
	// Replaces the SUBDISK type and green header that the parent constructor set.
	objectType = LSUBDISK;
	headerColor = Color.orange;
    }
}
