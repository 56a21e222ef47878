package com.player.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.player.data.panoramas.Image;
import com.player.util.structs.CircleStruct;

/**
 * Finds the lit lens circle of a fisheye picture.
 */
public class GLDeviceImageInfo {

	/** A pixel whose brightest channel is above this counts as lit. */
	static final int THRESHOLD = 40;

	/**
	 * The bounds of the lit pixels give the circle: their centre, and half the larger side as
	 * radius. With no lit pixel, the circle is the picture's own centred one. The circle is given
	 * in the image's pixels when the bitmap is a smaller copy of it.
	 */
	public CircleStruct getDeviceImageInfo(Bitmap bitmap, Image image) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		int left = width, top = height, right = -1, bottom = -1;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int p = pixels[y * width + x];
				if (Math.max(Color.red(p), Math.max(Color.green(p), Color.blue(p))) > THRESHOLD) {
					left = Math.min(left, x);
					right = Math.max(right, x);
					top = Math.min(top, y);
					bottom = Math.max(bottom, y);
				}
			}
		}
		CircleStruct cs = new CircleStruct();
		if (right < 0) {
			left = 0;
			top = 0;
			right = width - 1;
			bottom = height - 1;
		}
		float scale = image.width > 0 ? image.width * 1f / width : 1f;
		cs.cx = (left + right) / 2f * scale;
		cs.cy = (top + bottom) / 2f * scale;
		cs.dr = Math.max(right - left + 1, bottom - top + 1) / 2f * scale;
		return cs;
	}
}
