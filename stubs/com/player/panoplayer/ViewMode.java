// Stand-in of the panorama player (a renderer, not served anywhere): how the panorama is projected.
package com.player.panoplayer;

public enum ViewMode {
	VIEWMODE_DEF, VIEWMODE_FISHEYE, VIEWMODE_LITTLEPLANET, VIEWMODE_PLANE, VIEWMODE_VR
}
