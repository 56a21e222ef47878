package com.player.data.panoramas.deviceparse;

/**
 * Calibration of the DetuTwins lenses.
 */
public class DetuTwinsParse extends DeviceParse {
}
