// Stand-in of the panorama player (a renderer, not served anywhere): the video plugin's callbacks.
package com.player.panoplayer;

public interface IPanoPlayerVideoPluginListener {
	void PluginVideoOnInit();

	void PluginVideoOnStatusChanged(PanoPlayer.PanoVideoPluginStatus status);

	void PluginVideoOnProgressChanged(int curTime, int bufTime, int maxTime);

	void PluginVideoOnSeekFinished();

	void PluginVideOnPlayerError(PanoPlayer.PanoPlayerErrorStatus errorStatus, String error);
}
