/*
 * Plain holder for one program entry: logo URL, title, description and start time as strings, set
 * through the setters by the constructor. CH4_Adapter displays the logo, title and time; the
 * description is stored with them.
 */
package com.fenvolio.app.microui.channel_04;

public class CH4_Items {

    private String program_Logo;
    private String program_Title;
    private String program_Desc;
    private String program_Time;

    public CH4_Items(String logo, String title, String desc, String time){
        set_Logo(logo);
        set_Title(title);
        set_Desc(desc);
        set_Time(time);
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

    public String get_Desc() {
        return program_Desc;
    }
    public void set_Desc(String desc) {
        this.program_Desc = desc;
    }

    public String get_Time() {
        return program_Time;
    }
    public void set_Time(String time) {
        this.program_Time = time;
    }
}
