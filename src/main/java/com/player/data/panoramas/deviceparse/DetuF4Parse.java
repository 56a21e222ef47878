package com.player.data.panoramas.deviceparse;

/**
 * Calibration of the DetuF4 lenses.
 */
public class DetuF4Parse extends DeviceParse {
}
