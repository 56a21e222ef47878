// Stand-in for one of the panorama renderer's sphere models (see d).
package com.player.b;

public class h extends d {
}
