/*
 * Plain mutable holder of one video's number, name, server path and third-party address. Every
 * field starts as null until its setter is called.
 */
package com.taldano.nanning.bean;

/**
 * One trial video: case number (AJBS), name, the server path (video_file) and the third-party url.
 */
public class VideoBean {
	private String number;
	private String name;
	private String url;
	private String threeUrl;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getThreeUrl() {
		return threeUrl;
	}

	public void setThreeUrl(String threeUrl) {
		this.threeUrl = threeUrl;
	}

	/**
	 * All four fields are listed by name; a null field prints as the text null.
	 */
	@Override
	public String toString() {
		return "VideoBean{number=" + number + ", name=" + name + ", url=" + url + ", threeUrl=" + threeUrl + "}";
	}
}
