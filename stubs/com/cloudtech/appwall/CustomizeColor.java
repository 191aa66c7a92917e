package com.cloudtech.appwall;

/** Stand-in for the CloudTech ads SDK (an ad service, not rebuilt here):  the app wall's colours. */
public class CustomizeColor {

    int mainThemeColor;

    public void setMainThemeColor(int color) {
        mainThemeColor = color;
    }
}
