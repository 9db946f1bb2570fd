/*
 * Builds the server endpoint URLs from one base address; init must run before the URL fields are
 * read, or they are null.
 */
package com.Elmetec.Adsdk.common;

import android.text.TextUtils;

public class WebApi {
    public static String BASE_SERVER_URL;
    public static String INIT_URL;
    public static String GAME_ONLINE_URL;
    //广告数据上报
    public static String REPORT_AD_URL;
    public static final String POST = "POST";

    public static void init(String address) {
        if (TextUtils.isEmpty(address)) {
            address = "https://apisdk.example";
        }
        BASE_SERVER_URL = address + "/v1";
        INIT_URL = BASE_SERVER_URL + "/app/game";
        GAME_ONLINE_URL = BASE_SERVER_URL + "/role/gameOnline";
        REPORT_AD_URL = BASE_SERVER_URL + "/report/ad";
    }
}
