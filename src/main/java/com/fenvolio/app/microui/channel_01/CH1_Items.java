/*
 * Holds one list row: title, article URL, picture URL, video label and two order numbers, which
 * the list page sets to 0 and to the row's index in the response.
 */
package com.fenvolio.app.microui.channel_01;

public class CH1_Items {

    private String title;
    private String titleurl;
    private String titlepic;
    /**
     * Video label text, left empty for non-video rows by the list page; the adapter shows it as it
     * is.
     */
    private String isVideo;
    private int mainOrder;
    private int subOrder;

    public CH1_Items(String title, String titleurl, String titlepic, String isVideo, int mainOrder, int subOrder) {
        this.setTitle(title);
        this.setTitleurl(titleurl);
        this.setTitlepic(titlepic);
        this.setIsVideo(isVideo);
        this.setmainOrder(mainOrder);
        this.setsubOrder(subOrder);
        this.get_Item_LayoutType();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleurl() {
        return titleurl;
    }

    public void setTitleurl(String titleurl) {
        this.titleurl = titleurl;
    }

    public String getTitlepic() {
        return titlepic;
    }

    public void setTitlepic(String titlepic) {
        this.titlepic = titlepic;
    }

    public String getIsVideo() {
        return isVideo;
    }

    public void setIsVideo(String isVideo) {
        this.isVideo = isVideo;
    }

    public int getmainOrder() {
        return mainOrder;
    }

    public void setmainOrder(int mainOrder) {
        this.mainOrder = mainOrder;
    }

    public int getsubOrder() {
        return subOrder;
    }

    public void setsubOrder(int subOrder) {
        this.subOrder = subOrder;
    }

    /**
     * Returns 1 whatever the fields hold, so CH1_Adapter puts every row in its TYPE_2 layout; the
     * adapter accepts only 0, 1 or 2 from here.
     */
    public int get_Item_LayoutType() {
        return 1; //默认布局类型
    }
}
