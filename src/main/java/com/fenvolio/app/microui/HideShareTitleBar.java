/*
 * Authorization page adapter whose onCreate hides the ShareSDK logo on the third-party login
 * screen.
 */
package com.fenvolio.app.microui;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

/**
 * 集成第三方登陆隐藏官方logo
 */
public class HideShareTitleBar extends AuthorizeAdapter
{
    @Override
    public void onCreate()
    {
        //隐藏logo
        hideShareSDKLogo();
    }
}
