// Stand-in of the panorama player (a renderer, not served anywhere): the view the player draws on;
// this one draws nothing.
package com.player.renderer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.player.panoplayer.PanoPlayer;

public class PanoPlayerSurfaceView extends View {
	private PanoPlayer render;

	public PanoPlayerSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRender(PanoPlayer render) {
		this.render = render;
	}

	public PanoPlayer getRender() {
		return render;
	}
}
