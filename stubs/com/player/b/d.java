// Stand-in for the panorama renderer's sphere models (not served anywhere): d is the type that
// Image.getGLSphereModel returns; c, e, f, g, h and i are the models it picks by device.
package com.player.b;

public abstract class d {
}
