/*
 * Binds the root scene document to settings, scenes and optional background music, and converts
 * between that object and XML with Simple. parseXML reads from a string and returns null on any
 * failure. createTemplate parses a fixed template. writeToFile serializes this object to a file.
 */
package com.player.data;

import com.player.data.panoramas.BackMusic;
import com.player.data.panoramas.Scenes;

import java.io.File;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

@Root(name = "DetuVr", strict = false)
public class ManagerData {

	@Element(name = "settings")
	public Settings settings;
	
	@Element(name = "scenes")
	public Scenes scenes;
	
	@Element(name = "backgroundmusic", required = false)
	public BackMusic backmp3;
	
	/**
	 * Not annotated, so Simple neither reads nor writes it, nor debugModel below.
	 */
	public String basePath;
	
	// 是否是调试模式 默认否
	public boolean debugModel;
	
	public static ManagerData parseXML(String xs) {
		ManagerData parse = null;
		try {
			Serializer szr = new Persister();
			parse = szr.read(ManagerData.class, xs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return parse;
	}

	/**
	 * createTemplate parses this as is, without formatting, so each %s is read as literal
	 * attribute text.
	 */
	static final String TEMPLATE_PANOSCENS = "<?xml version='1.0' encoding='UTF-8' ?>"
			+ "<DetuVr>"
			+ "<settings init='%s'" + " initmode='default' enablevr='true' title='%s'></settings>"
			+ "<scenes>"
			+ "<scene name='%s' title='%s' thumburl='%s'> "
			+ "<view hlookat='0' vlookat='0' fov='60' vrfov=\"95\" vrz=\"0.5\" righteye=\"0.2\" maxfov=\"170\"  gyroEnable=\"false\" viewmodel=\"default\" />"
			+ "<hotspot alpha='100' scale='1' name='%s' ath='30' atv='30' eventtype='%s' eventarg='%s' style='%s' stylearg='%s' />"
			+ "<preview url='%s' /> "
			+ "<image type='%s' url='%s'/>"
			+ " <backgroundmusic  url=\"http://203.0.113.10:8092/data/banhusha.mp3\" volume=\"20\" isautoplay=\"false\" />"
			+ "</scene>"
			+ "</scenes>"
			+ "</DetuVr>";

	public ManagerData createTemplate() {

		return parseXML(TEMPLATE_PANOSCENS);
	}

	/**
	 * Returns true only when Simple writes without throwing; any exception is printed and yields
	 * false.
	 */
	public boolean writeToFile(File file) {
		boolean flag = false;
		try {
			Serializer szr = new Persister();
			szr.write(this, file);
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
}
