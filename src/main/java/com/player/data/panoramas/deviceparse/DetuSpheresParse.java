package com.player.data.panoramas.deviceparse;

/**
 * Calibration of the DetuSpheres lenses.
 */
public class DetuSpheresParse extends DeviceParse {
}
