/*
 * Holds one list entry parsed from the channel JSON: its title, link, picture URL and video label,
 * plus the channel index (mainOrder) and the item's index inside that channel (subOrder). The
 * adapter reads the text fields through the getters and calls get_Item_LayoutType to choose a row
 * layout.
 */
package com.fenvolio.app.microui.channel_00;

public class CH0_Items {

    private String title;
    private String titleurl;
    private String titlepic;
    private String isVideo;

    //存储mainOrder和subOrder主要目的是判断每个Item的具体显示视图
    private int mainOrder;
    private int subOrder;

    /**
     * All six values go through the setters, so the layout code is known as soon as the object
     * exists.
     */
    public CH0_Items(String title, String titleurl, String titlepic, String isVideo, int mainOrder, int subOrder) {
        setTitle(title);
        setTitleurl(titleurl);
        setTitlepic(titlepic);
        setIsVideo(isVideo);
        setmainOrder(mainOrder);
        setsubOrder(subOrder);

        get_Item_LayoutType();//自执行一次来获取视图架构
    }

    public String getTitle(){
        return title;
    }
    public void setTitle(String title){
        this.title = title;
    }

    public String getTitleurl(){
        return titleurl;
    }
    public void setTitleurl(String titleurl){
        this.titleurl = titleurl;
    }

    public String getTitlepic(){
        return titlepic;
    }
    public void setTitlepic(String titlepic){
        this.titlepic = titlepic;
    }

    public String getIsVideo(){
        return isVideo;
    }
    public void setIsVideo(String isVideo){
        this.isVideo = isVideo;
    }

    //mainOrder
    public int getmainOrder() {
        return mainOrder;
    }
    public void setmainOrder(int mainOrder) {
        this.mainOrder = mainOrder;
    }
    //subOrder
    public int getsubOrder() {
        return subOrder;
    }
    public void setsubOrder(int subOrder) {
        this.subOrder = subOrder;
    }

    /**
     * 每个频道的第一个item（subOrder为0）为type0
     * 其它item按频道序号（mainOrder）的奇偶区分：
     * 偶数为type1，奇数为type2
     */
    public int get_Item_LayoutType(){
        // Examples: mainOrder 3, subOrder 0 gives 0; mainOrder 2, subOrder 4 gives 1; mainOrder 3,
        // subOrder 1 gives 2. The result is always 0, 1 or 2, matching the adapter's three view
        // types.
        return (getsubOrder()==0?0:getmainOrder()%2==0?1:2);
    }
}
