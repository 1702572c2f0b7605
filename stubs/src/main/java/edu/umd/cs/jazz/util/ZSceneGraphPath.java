// Part of the stand-in for the Jazz zoomable-UI library (a small Java2D replacement): what a pick found.
package edu.umd.cs.jazz.util;

import edu.umd.cs.jazz.ZSceneGraphObject;

public class ZSceneGraphPath {

    private final ZSceneGraphObject object;

    public ZSceneGraphPath(ZSceneGraphObject object) {
        this.object = object;
    }

    /** The object picked (the visual component under the mouse), or null. */
    public ZSceneGraphObject getObject() {
        return object;
    }
}
