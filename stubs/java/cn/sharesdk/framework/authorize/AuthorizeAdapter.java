package cn.sharesdk.framework.authorize;

/**
 * Stand-in for ShareSDK's authorize-page adapter (a sign-in service, not rebuilt). ShareSDK calls
 * onCreate() when its authorize page opens; here the page is reduced to its logo.
 */
public class AuthorizeAdapter {

    private boolean logoHidden;

    public void onCreate() {
    }

    public void hideShareSDKLogo() {
        logoHidden = true;
    }

    public boolean isLogoHidden() {
        return logoHidden;
    }
}
