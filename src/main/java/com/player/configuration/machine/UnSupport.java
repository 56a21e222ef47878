/*
 * One unsupport entry whose name attribute is compared against option strings.
 */
package com.player.configuration.machine;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name="unsupport",strict=false) 
public class UnSupport {
	@Attribute(name="name")
	public String name;
}
