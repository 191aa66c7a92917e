package com.priverex.browser.common.constants;

public class AppConstants {

    /** The page the home icon opens when it is configured as "custom". */
    public static final String HOME_ICON_URL = "http://YOUR_HOME_ICON_URL/";
}
