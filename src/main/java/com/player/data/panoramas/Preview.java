package com.player.data.panoramas;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * 预览图数据
 * */
@Root(name = "preview", strict = false)
public class Preview {
    /**	缩略图模式*/
	@Attribute(name = "type")
	public String type;
	
	/** 大全景图URL地址*/
	@Attribute(name = "url")
	public String url;
	
}
