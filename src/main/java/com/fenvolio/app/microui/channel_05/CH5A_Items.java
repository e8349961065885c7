/*
 * Mutable holder for one forum-list entry, keeping six strings exactly as ContentFragment_CH5A
 * reads them from the JSON: icon, fid, name, lastpost, todayposts and posts. Each field has a
 * plain getter and a setter that replaces it.
 */
package com.fenvolio.app.microui.channel_05;

public class CH5A_Items
{
    /**
     * Arguments go in the order icon, fid, name, lastpost, todayposts, posts; all six are strings
     * and none is checked.
     */
    public CH5A_Items(String mIcon, String mFid, String mName, String mLastpost, String mTodaypost, String mPosts)
    {
        icon = mIcon;
        fid = mFid;
        name = mName;
        lastpost = mLastpost;
        todayposts = mTodaypost;
        posts = mPosts;
    }

    private String icon;

    public String get_Icon()
    {
        return icon;
    }

    public void set_Icon(String newIcon)
    {
        icon = newIcon;
    }

    private String fid;

    public String get_Fid()
    {
        return fid;
    }

    public void set_Fid(String newFid)
    {
        fid = newFid;
    }

    private String name;

    public String get_Name()
    {
        return name;
    }

    public void set_Name(String newName)
    {
        name = newName;
    }

    private String lastpost;

    public String get_Lastpost()
    {
        return lastpost;
    }

    public void set_Lastpost(String newLastpost)
    {
        lastpost = newLastpost;
    }

    /**
     * CH5A_Adapter passes this value to Integer.parseInt and splits lastpost on tabs.
     */
    private String todayposts;

    public String get_Todayposts()
    {
        return todayposts;
    }

    public void set_Todayposts(String newTodayposts)
    {
        todayposts = newTodayposts;
    }

    private String posts;

    public String get_Posts()
    {
        return posts;
    }

    public void set_Posts(String newPosts)
    {
        posts = newPosts;
    }
}
