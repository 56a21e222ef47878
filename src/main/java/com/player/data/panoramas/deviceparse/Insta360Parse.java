package com.player.data.panoramas.deviceparse;

/**
 * Calibration of the Insta360 lenses.
 */
public class Insta360Parse extends DeviceParse {
}
