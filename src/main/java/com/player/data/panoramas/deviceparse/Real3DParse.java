package com.player.data.panoramas.deviceparse;

/**
 * Calibration of the Real3D lenses.
 */
public class Real3DParse extends DeviceParse {
}
