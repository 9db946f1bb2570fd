/*
 * Holds the SDK's shared static configuration. Public non-final fields such as ad slot IDs,
 * platform data and credentials start as placeholders, empty strings or null, and any code can
 * overwrite them at runtime. The final fields fix code strings for ad platforms, ad types and ad
 * actions, and the key strings whose names refer to preferences. Two helpers look up app resources
 * by name at runtime.
 */
package com.Elmetec.Adsdk.common;

import android.content.Context;

public class AppConfig {

    public static final String version = "1.0.5";

    public static int ONLINE_TIME = 60;

    /**
     * Placeholder default; it is not final, so it can be replaced at runtime.
     */
    public static String ADSDK_INIT_APPID = "YOUR_ADSDK_APP_ID";//默认

    public static String PACKAGE_NAME = "";

    //chajuan广告位ID 默认

    public static String REWARD_VIDEOAD_ID = "YOUR_REWARD_VIDEO_AD_ID"; //默认
    public static String FULLSCREEN_VIDEOAD_ID = "YOUR_FULLSCREEN_VIDEO_AD_ID"; //默认

    public static String INTERACTION_EXPRESSAD_ID = "YOUR_INTERACTION_EXPRESS_AD_ID";   //默认
    public static String BANNER_EXPRESSAD_ID = "YOUR_BANNER_EXPRESS_AD_ID"; //默认

    public static final String PREFERENCE_FILE_NAME = "jimiadsdk";
    public static final String PREFERENCE_OAID = "oaid_unique";
    public static final String PREFERENCE_APPID = "appid_unique";
    public static final String PREFERENCE_APPKEY = "appKey_unique";
    public static final String PREFERENCE_TOKEN = "token_unique";
    public static final String PREFERENCE_FLOAT_URL = "floatUrl_unique";
    public static final String PREFERENCE_USER_NAME = "name_unique";
    //角色数据上报
    public static final String PREFERENCE_ROLE_LEVEL = "rolelevel_unique"; //角色等级
    public static final String PREFERENCE_ROLE_EXT = "roleext_unique";    //角色扩展
    /*广告平台*/
    public static final String AD_PLATFORM_CSJ = "1";//穿山甲
    public static final String AD_PLATFORM_GOOGLE = "2";//谷歌广告
    public static final String AD_PLATFORM_GDT = "3";//广点通
    public static final String AD_PLATFORM_SELF = "4";  //自有数据

    /*广告类型*/
    public static final String AD_REWARD = "1";
    public static final String AD_FULLSCREEN = "2";
    public static final String AD_BANNER = "3";
    public static final String AD_INTERACTION = "4";
    /*广告行为*/
    public static final String AD_ACTION_CLICK = "1";
    public static final String AD_ACTION_FINISH = "2";
    public static final String AD_ACTION_NOT_FINISH = "3";
    public static final String AD_ACTION_PREPARE_LOAD = "4";
    public static final String AD_ACTION_START_LOAD = "5";
    /**
     * Any action outside the codes 1 to 5 uses 99.
     */
    public static final String AD_ACTION_UNKNOWN = "99"; //未知
    /*
     *穿山甲SDK appId
     */
    public static String JRTT_APPID = "";
    /*
     *穿山甲SDK appName
     */
    public static String JRTT_APPNAME = "";
    /*
     *穿山甲AD数据
     */
    public static String AD_DATA_CSJ = "";
    /*
     *google  AD数据
     */
    public static String AD_DATA_GOOGLE = "";
    /*
     *GDT  AD数据
     */
    public static String AD_DATA_GDT = "";

    /*
     * 获取到的广告平台appId
     * */

    public static String appId;
    public static String appKey;
    public static String CURRENT_AD_PLATFORM;


    /**
     * Searches only the context's own package; if no resource has this name and type, the result
     * is 0.
     */
    public static int resourceId(Context _context, String _resource, String _type) {
        return _context.getResources().getIdentifier(_resource, _type, _context.getPackageName());
    }


    /**
     * If the name is not found, the lookup yields 0 and getString then throws
     * Resources.NotFoundException.
     */
    public static String getString(Context context, String id) {
        return context.getResources().getString(context.getResources().getIdentifier(id, "string", context.getPackageName()));
    }

}
