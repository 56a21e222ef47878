package com.player.data;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * The settings element of a DetuVr document: the first scene, its view mode, VR and title.
 */
@Root(name = "settings", strict = false)
public class Settings {
	@Attribute(name = "init")
	public String init;

	@Attribute(name = "initmode")
	public String initmode;

	@Attribute(name = "enablevr")
	public boolean enablevr;

	@Attribute(name = "title")
	public String title;
}
