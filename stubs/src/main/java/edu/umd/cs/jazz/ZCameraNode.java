// Part of the stand-in for the Jazz zoomable-UI library (a small Java2D replacement): the node that holds a
// canvas's camera; event handlers are attached through it.
package edu.umd.cs.jazz;

public class ZCameraNode extends ZNode {

    private final ZCamera camera;

    public ZCameraNode(ZCamera camera) {
        this.camera = camera;
    }

    public ZCamera getCamera() {
        return camera;
    }
}
