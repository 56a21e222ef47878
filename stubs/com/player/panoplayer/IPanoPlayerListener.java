// Stand-in of the panorama player (a renderer, not served anywhere): the player's callbacks.
package com.player.panoplayer;

import com.player.data.panoramas.PanoramaData;

public interface IPanoPlayerListener {
	void PanoPlayOnLoading();

	void PanoPlayOnLoaded();

	void PanoPlayOnEnter(PanoramaData panoramaData);

	void PanoPlayOnLeave(PanoramaData panoramaData);

	void PanoPlayOnError(PanoPlayer.PanoPlayerErrorCode errorCode);
}
