/*
 * Holds the four strings of one channel entry: logo URL, title, description and stream URL.
 * CH2_Adapter shows the first three, ContentFragment_CH2 sends the stream URL to
 * VideoPlay_Activity, and the constructor sets each through its setter.
 */
package com.fenvolio.app.microui.channel_02;

public class CH2_Items	{

	private String tv_Logo;
	
	private String tv_Title;
	
	private String tv_desc;
	
	private String channel_Stream;
	
	public CH2_Items(String logo,String title,String desc,String url) {
		
		set_Logo(logo);
		
		set_Title(title);
		
		set_desc(desc);
		
		set_ChannelStream(url);
		
	}
	
	public String get_Logo() {
		
		return tv_Logo;
		
	}
	
	public void set_Logo(String logo) {
		
		this.tv_Logo = logo;
		
	}
	
	public String get_Title() {
		
		return tv_Title;
		
	}
	
	public void set_Title(String title) {
		
		this.tv_Title = title;
		
	}
	
	public String get_desc() {
		
		return tv_desc;
		
	}
	
	public void set_desc(String desc) {
		
		this.tv_desc = desc;
		
	}
	
	public String get_ChannelStream()	{
		
		return channel_Stream;
		
	}
	
	public void set_ChannelStream(String streamURL) {
		
		this.channel_Stream = streamURL;
		
	}
	
}
