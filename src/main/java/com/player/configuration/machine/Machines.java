/*
 * Root of the machines resource, holding every machine entry listed inline without a wrapper
 * element.
 */
package com.player.configuration.machine;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="machines",strict=false) 
public class Machines {
	@ElementList(inline=true,name="machine") 
	public List<Machine> machines;
}
