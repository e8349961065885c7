/*
 * Holds one program entry as four strings: logo URL, title, index file and last update time as
 * seconds in text. CH3A_Adapter shows the logo, title and time, and ContentFragment_CH3A passes
 * the index file and title on to ContentFragment_CH3B.
 */
package com.fenvolio.app.microui.channel_03;

public class CH3A_Items	{

	private String program_Logo;
	
	private String program_Title;
	
	/**
	 * ContentFragment_CH3A opens the detail list for an entry only when this value is non-null.
	 */
	private String program_IndexFile;
	
	private String last_Update;
	
	public CH3A_Items(String logo,String title,String indexFile,String updateTime) {
		
		set_Logo(logo);
		
		set_Title(title);
		
		set_IndexFile(indexFile);
		
		set_lastUpdate(updateTime);
		
	}
	
	public String get_Logo() {
		
		return program_Logo;
		
	}
	
	public void set_Logo(String logo) {
		
		this.program_Logo = logo;
		
	}
	
	public String get_Title() {
		
		return program_Title;
		
	}
	
	public void set_Title(String title) {
		
		this.program_Title = title;
		
	}
	
	public String get_IndexFile() {
		
		return program_IndexFile;
		
	}
	
	public void set_IndexFile(String indexFile) {
		
		this.program_IndexFile = indexFile;
		
	}
	
	public String get_lastUpdate() {
		
		return last_Update;
		
	}
	
	public void set_lastUpdate(String updateTime) {
		
		this.last_Update = updateTime;
		
	}
	
}
