/*
 * Holds one video entry of a program: title, thumbnail URL, video file and publish time as seconds
 * in text, which CH3B_Adapter turns into a date. The constructor takes the title first, unlike
 * CH3A_Items, and stores each value through its setter.
 */
package com.fenvolio.app.microui.channel_03;

public class CH3B_Items	{

	private String Title;
	
	private String Thumbnail;
	
	private String VideoFile;
	
	private String NewsTime;
	
	public CH3B_Items(String title,String thumbnail,String videoFile,String newsTime) {
		
		set_Title(title);
		
		set_Thumbnail(thumbnail);
		
		set_VideoFile(videoFile);
		
		set_NewsTime(newsTime);
		
	}
	
	public String get_Title() {
		
		return Title;
		
	}
	
	public void set_Title(String title) {
		
		Title = title;
		
	}
	
	public String get_Thumbnail() {
		
		return Thumbnail;
		
	}
	
	public void set_Thumbnail(String thumbnail) {
		
		Thumbnail = thumbnail;
		
	}
	
	public String get_VideoFile() {
		
		return VideoFile;
		
	}
	
	public void set_VideoFile(String videoFile) {
		
		VideoFile = videoFile;
		
	}
	
	public String get_NewsTime() {
		
		return NewsTime;
		
	}
	
	public void set_NewsTime(String newsTime) {
		
		NewsTime = newsTime;
		
	}
	
}
