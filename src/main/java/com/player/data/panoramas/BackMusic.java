package com.player.data.panoramas;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Background music of a DetuVr document: where it is, how loud, and whether it starts by itself.
 */
@Root(name = "backgroundmusic", strict = false)
public class BackMusic {
	@Attribute(name = "url")
	public String url;

	@Attribute(name = "volume")
	public int volume;

	@Attribute(name = "isautoplay")
	public boolean isautoplay;
}
