package com.player.data.panoramas.deviceparse;

import com.player.data.panoramas.Image;
import com.player.data.panoramas.LenParam;

import java.text.ParseException;

/**
 * Reads a calibration text: each lens's values in LenParam.getData()'s order, joined by "_", one
 * lens after another. Each lens read is added to image.lenParam.
 */
public abstract class DeviceParse {

	/** Values of one lens, as LenParam.getData() writes them. */
	static final int LEN_VALUES = 12;

	public boolean parse(Image image, String data) throws ParseException {
		if (data == null || data.trim().isEmpty()) {
			throw new ParseException("标定数据为空", 0);
		}
		String[] values = data.trim().split("_");
		if (values.length % LEN_VALUES != 0) {
			throw new ParseException("标定数据个数不是整数个镜头: " + values.length, values.length);
		}
		float[] v = new float[values.length];
		for (int i = 0; i < values.length; i++) {
			try {
				v[i] = Float.parseFloat(values[i]);
			} catch (NumberFormatException e) {
				throw new ParseException("标定数据不是数字: " + values[i], i);
			}
		}
		for (int k = 0; k < v.length; k += LEN_VALUES) {
			LenParam len = new LenParam();
			len.dr = (int) v[k];
			len.centerx = (int) v[k + 1];
			len.centery = (int) v[k + 2];
			len.yaw = v[k + 3];
			len.pitch = v[k + 4];
			len.roll = v[k + 6];
			len.a = v[k + 7];
			len.b = v[k + 8];
			len.c = v[k + 9];
			len.d = v[k + 10];
			len.e = v[k + 11];
			image.lenParam.add(len);
		}
		return true;
	}
}
