/*
 * Holds one channel menu entry: the tab title, and the index URL from which the page at that tab
 * loads its rows, both filled from the menu JSON's "Title" and "File" fields.
 */
package com.fenvolio.app.microui.channel_01;

public class CH1_FragmentPagerItems {

    private String pageTitle;
    private String indexUrl;

    public CH1_FragmentPagerItems(String pageTitle, String indexUrl) {
        this.set_PageTitle(pageTitle);
        this.set_IndexUrl(indexUrl);
    }

    public String get_PageTitle() {
        return pageTitle;
    }

    public void set_PageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public String get_IndexUrl() {
        return indexUrl;
    }

    public void set_IndexUrl(String indexUrl) {
        this.indexUrl = indexUrl;
    }



}
