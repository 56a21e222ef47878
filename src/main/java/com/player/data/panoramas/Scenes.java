package com.player.data.panoramas;

import org.simpleframework.xml.Root;

/**
 * The scenes element of a DetuVr document. strict=false lets its scene children through unread.
 */
@Root(name = "scenes", strict = false)
public class Scenes {
}
