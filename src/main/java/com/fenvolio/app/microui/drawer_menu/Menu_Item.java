/*
 * Holds two int ids, an image and a title, which the constructor stores through the setters and
 * the getters return unchanged.
 */
package com.fenvolio.app.microui.drawer_menu;

public class Menu_Item
{
    private   int   resId_title;
    private   int   resId_image;

    /**
     * Takes the image id first and the title id second, the reverse of the field order.
     */
    public Menu_Item(int resId_image, int resId_title)
    {
        set_image(resId_image);
        set_title(resId_title);
    }

    public  int  get_image()
    {
        return  resId_image;
    }

    public  void set_image(int resId_image)
    {
        this.resId_image = resId_image;
    }

    public  int  get_title()
    {
        return  resId_title;
    }

    public  void set_title(int resId_title)
    {
        this.resId_title = resId_title;
    }

}
