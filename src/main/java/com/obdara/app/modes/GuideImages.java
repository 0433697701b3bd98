package com.obdara.app.modes;

/**
 * The guide images of the config XML (guide_images); nothing reads its members yet.
 */
public class GuideImages {
}
