/*
 * Holds one parsed machine entry: its required name attribute and the unsupport child elements
 * listed inline under it.
 */
package com.player.configuration.machine;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="machine",strict=false) 
public class Machine {
	@Attribute(name="name")
	public String name;
	
	@ElementList(inline=true,name="unsupport") 
	public List<UnSupport> unsupports;
}
