// Stand-in of the panorama player (a renderer, not served anywhere): the scene handed to
// PanoPlayOnEnter and PanoPlayOnLeave, which this stand-in never reports.
package com.player.data.panoramas;

public class PanoramaData {
}
