/*
 * Plex box for a layered volume that keeps DexPlex's drawing but measures its lines with
 * LayeredPlexText.
 */
package vrts.vxvm.ce.gui.dex;

import java.awt.Color;
import java.awt.geom.Rectangle2D;

import vrts.ob.ci.compat30.dom.DBNode;

/**
 * Plex of a layered (sub)volume: its text comes from LayeredPlexText, under a cyan header.
 */
public class DexLayeredPlex extends DexPlex {

    /**
     * Overrides DexPlex.setText, so the parent constructor's setText call runs this version, and
     * it runs before this class's constructor body.
     */
    protected void setText(DexLayeredPlexData data) {
	LayeredPlexText lt = new LayeredPlexText(data);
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

    public DexLayeredPlex(DBNode dbnode) {
	super(dbnode);
	objectType = LPLEX;
	headerColor = Color.cyan;
    }
}
