// Stand-in of the panorama player (a renderer, not served anywhere): what the player is showing.
package com.player.panoplayer;

public class Plugin {
}
