/*
 * Static entry point for an ad SDK. initInterface picks the app id, key and package version,
 * starting with the properties file and falling back to the arguments. It then starts an async
 * device-id lookup and, one second later, runs init, which posts signed device data to the init
 * URL. Only a reply whose "r" is "succ" sets the shared init flag, fills AppConfig and
 * preferences, and hands the verified game config to the listener. Every show and upload method
 * checks that flag, and mContext and mOaid are static state shared by all these paths.
 */
package com.Elmetec.Adsdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.Elmetec.Adsdk.AdPages.BannerExpressAd;
import com.Elmetec.Adsdk.AdPages.FullScreenVideoAd;
import com.Elmetec.Adsdk.AdPages.InteractionExpressAd;
import com.Elmetec.Adsdk.AdPages.RewardVideoAd;
import com.Elmetec.Adsdk.callback.AdListener;
import com.Elmetec.Adsdk.callback.InitListener;
import com.Elmetec.Adsdk.common.ADSdkParams;
import com.Elmetec.Adsdk.common.AppConfig;
import com.Elmetec.Adsdk.common.PushService;
import com.Elmetec.Adsdk.common.WebApi;
import com.Elmetec.Adsdk.framework.utils.Base64;
import com.Elmetec.Adsdk.framework.utils.DeviceInfo;
import com.Elmetec.Adsdk.framework.utils.FileUtils;
import com.Elmetec.Adsdk.framework.utils.FloatUtils;
import com.Elmetec.Adsdk.framework.utils.HttpUtils;
import com.Elmetec.Adsdk.framework.utils.MD5Utils;
import com.Elmetec.Adsdk.framework.utils.MiitHelper;
import com.Elmetec.Adsdk.framework.utils.NetworkUtils;
import com.Elmetec.Adsdk.framework.utils.Preference;
import com.Elmetec.Adsdk.view.JmadUserinfoActivity;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JimiAdSDK {

	private static final String TAG = JimiAdSDK.class.getSimpleName();
	/**
	 * Set to true only in the success branch of the init HTTP callback and never reset in this
	 * class.
	 */
	private static boolean init;
	/**
	 * Created when the class loads, so posted and delayed runnables run on the looper of the
	 * thread that first loads this class.
	 */
	private static Handler mHandler = new Handler();
	private static String DEVICE = "1";
	/**
	 * Assigned by initInterface and used for toasts, preferences and starting the user-info
	 * activity; showToast silently does nothing while this is null.
	 */
	public static Context mContext;
	/**
	 * Starts as the OAID cached in preferences and is replaced when appIdsUpdater reports; init
	 * sends whatever value it holds when the delayed runnable fires.
	 */
	public static String mOaid;

	public static void initInterface(Context context, String appid, String appkey, String packageDate,
                                     String gameVersion, final InitListener listener) {
		// The flag is set only after the server replies, so a second call made while the first is
		// still pending passes this check and starts another init.
		if(init){
			Log.w(TAG, "sdk already init" ) ;
			return ;
		}
		// This runs before mContext is assigned, so only the listener learns of the failure; the
		// listener must not be null.
		if(!NetworkUtils.isNetworkConnected(context)){
			Log.w(TAG, "Network is not Connected" ) ;
			listener.fail("网络未连接");
			return ;
		}
		mContext = context;
		// Values from the properties file win over the arguments: if params.appid is "123" and
		// appid is "456", AppConfig.appId becomes "123".
		ADSdkParams params = FileUtils.getPropertiesParams(context);
		WebApi.init(params.host);
		if(TextUtils.isEmpty(params.appid)){
			AppConfig.appId = appid ;
		} else {
			AppConfig.appId = params.appid ;
		}
		
		if(TextUtils.isEmpty(params.appkey)){
			AppConfig.appKey = appkey ;
		} else {
			AppConfig.appKey = params.appkey ;
		}
		
		String packageVersion ;
		if(TextUtils.isEmpty(params.version)){
			packageVersion = packageDate ;
		} else {
			packageVersion = params.version ;
		}
		Log.i("adsdk", "appId: " + AppConfig.appId);
		Log.i("adsdk", "appKey set: " + !TextUtils.isEmpty(AppConfig.appKey));
		Log.i("adsdk", "sdk version: " + AppConfig.version);
		Log.i("adsdk", "packageVersion: " + packageVersion);
		Log.i("adsdk", "gameVersion: " + gameVersion);
		Preference preference = new Preference(mContext) ;
		mOaid = preference.getPreferenceData("jimiadsdk", "oaid_unique");
		if(TextUtils.isEmpty(mOaid)){
			Log.i("adsdk", "mOaid---null");
		} else{
			Log.i("adsdk", "mOaid---" + mOaid);

		}
		// appIdsUpdater receives the device ids asynchronously and writes them into mOaid.
		new MiitHelper(appIdsUpdater).getDeviceIds(context);

		// The one-second delay gives the id lookup time to fill mOaid; if it has not reported yet,
		// init sends the cached value, which may be null.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				init(context, AppConfig.appId, AppConfig.appKey, packageVersion, gameVersion, listener) ;
			}
		}, 1000);

	}
	public static final String AD_TYPE	= "ad_type";
	public static final String AD_EXT	= "ad_ext";
	/**
	 * 激励视频广告
	 * @param context
	 * @param rewardAdId 激励视频广告id
	 * @param adExt 拓展数据
	 * @param rewardAdListener 广告监听者 参见 {@link AdListener}
	 */
	public static void showRewardVideoAd(final Context context, final String rewardAdId, final String adExt, final AdListener rewardAdListener){
		if(!init){
			showToast("未初始化");
			return ;
		}

		// Reward ads are posted to mHandler, while the other ad types below are shown directly on
		// the caller's thread; adExt is not passed on.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				RewardVideoAd.showAd(context, rewardAdId, rewardAdListener);
			}
		});

	}

	/**
	 * 全屏视频广告
	 * @param context
	 * @param fullscreenAdId 全屏视频广告id
	 * @param adListener 广告监听者 参见 {@link AdListener}
	 */
	public static void showFullScreenVideoAd(final Context context, final String fullscreenAdId, final AdListener adListener) {
		if(!init){
			showToast("未初始化");
			return ;
		}
		FullScreenVideoAd.showAd(context, fullscreenAdId, adListener);
	}

	/**
	 * 插屏广告
	 * @param context
	 * @param interactionAdId 插屏广告id
	 * @param adListener 广告监听者 参见 {@link AdListener}
	 */
	public static void showInteractionExpressAd(final Context context, final String interactionAdId, final AdListener adListener) {
		if(!init){
			showToast("未初始化");
			return ;
		}
		InteractionExpressAd.showAd(context, interactionAdId, adListener);
	}

	/**
	 * 横幅广告
	 * @param context
	 * @param bannerAdId 横幅广告id
	 * @param x X轴坐标位置
	 * @param y Y轴坐标位置
	 * @param width 广告宽度 像素
	 * @param adListener 广告监听者 参见 {@link AdListener}
	 */
	public static void showBannerAd(final Context context, final String bannerAdId, final int x, final int y, final int width, final AdListener adListener) {
		if(!init){
			showToast("未初始化");
			return ;
		}
		BannerExpressAd.showAd(context, bannerAdId, x, y, width, adListener);
	}

	/**
	 * 上传用户角色数据
	 * @param context
	 * @param level 角色等级
	 */
	public static void uploadRoleData(Context context, String level, String ext) {
		if(!init){
			showToast("未初始化");
			return ;
		}
		// 埋点
		JSONObject paramsObj = new JSONObject();
		try {
			paramsObj.put("level", level);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AppLog.onEventV3("upload_role_data", paramsObj);
		Preference preference = new Preference(mContext);
		preference.savePreferenceData("jimiadsdk", "rolelevel_unique", level+"");
		preference.savePreferenceData("jimiadsdk", "roleext_unique", ext+"");
		Log.i("adsdk", "uploadRoleData --> level: " + level + "      ext: " + ext);
	}
	
	private static void init(final Context context, String appid, final String appkey, final String packageDate, String gameVersion, final InitListener listener) {

		DeviceInfo deviceInfo = new DeviceInfo(context);
		// All four values are required; if any is empty, the user sees a toast, the listener gets
		// fail, and no request is sent.
		if(TextUtils.isEmpty(appid) || TextUtils.isEmpty(appkey) 
				|| TextUtils.isEmpty(packageDate) || TextUtils.isEmpty(gameVersion)){
			showToast("初始化参数不能为空");
			listener.fail("初始化参数不能为空");
			return ;
		}
		// TreeMap keeps keys in sorted order, so getEncryStr sees the same key order whatever
		// order the puts happen in; +"" turns a null getter result into "null", but oaid is put as
		// is.
		TreeMap<String, String> treeMap = new TreeMap<>();
		treeMap.put("cid", appid);
		treeMap.put("uuid", deviceInfo.getUuid()+"");
		treeMap.put("idfa", "");
		treeMap.put("idfv", "");
		treeMap.put("imei", deviceInfo.getImei()+"");
		treeMap.put("oaid", mOaid);
		treeMap.put("androidid", deviceInfo.getSystemId()+"");
		treeMap.put("manufacturer", deviceInfo.getDevicebrand()+"");
		treeMap.put("model", deviceInfo.getModel()+"");
		treeMap.put("sdk_version", AppConfig.version);
		treeMap.put("package_version", packageDate+"");
		treeMap.put("game_version", gameVersion+"");
		treeMap.put("package_name", deviceInfo.getPackagename()+"");
		treeMap.put("network", deviceInfo.getNetwork()+"");
		treeMap.put("resolution", deviceInfo.getDeviceScreen()+"");
		treeMap.put("operator", deviceInfo.getOperator()+"");
		treeMap.put("is_charged", deviceInfo.getIs_charged()+"");
		treeMap.put("ext_data", "");
		String encryStr = HttpUtils.getEncryStr(appkey, treeMap) ;
		HttpUtils.doHttpRequest(WebApi.POST, WebApi.INIT_URL, encryStr, new HttpUtils.StringCallback() {
			
			@Override
			public void onSuccess(String result) {
				Log.i("adsdk", "result: " + result);
				try {
					JSONObject obj = new JSONObject(result) ;
					Log.i("adsdk", "obj: " + obj);
					String tag = obj.optString("r") ;
					// Only "succ" counts as success; any other value of "r" is passed to
					// listener.fail as the message.
					if("succ".equals(tag)){
						String url = obj.optString("aiu") ;
						if(!TextUtils.isEmpty(url)){
							Intent intent = new Intent();
							// NEW_TASK lets startActivity work when mContext is not an Activity;
							// the URL is stored Base64-decoded.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_SINGLE_TOP);
							intent.putExtra("url", Base64.decode(url));
							intent.putExtra("canGoBack", false);
							intent.setClass(mContext, JmadUserinfoActivity.class);
							mContext.startActivity(intent);
						}

						// The flag is set before the game config is verified, so ads stay enabled
						// even if the listener later receives fail.
						init = true ;
						String token = obj.optString("tk") ;
						String floatUrl = obj.optString("uc") ;
						String gameParams = obj.optString("gc") ;
						String name = obj.optString("name") ;
						AppConfig.ONLINE_TIME = obj.optInt("ol");
						JSONObject adObj = obj.optJSONObject("ad");
						if(adObj != null){
							AppConfig.AD_DATA_CSJ = adObj.optString("csj");
							AppConfig.AD_DATA_GOOGLE = adObj.optString("google");
							AppConfig.AD_DATA_GDT = adObj.optString("gdt");
						}
						// The platform is always set to CSJ, whatever ad data came back.
						AppConfig.CURRENT_AD_PLATFORM = AppConfig.AD_PLATFORM_CSJ;
						JSONObject reObj = obj.optJSONObject("re");
						JSONObject jrttObj = reObj != null ? reObj.optJSONObject("jrtt") : null;
						if(jrttObj != null){
							Log.i("adsdk", "jrtt: " + jrttObj.toString());
							AppConfig.JRTT_APPID = jrttObj.optString("app_id");
							AppConfig.JRTT_APPNAME = jrttObj.optString("app_name");
						} else {
							Log.i("adsdk", "头条参数未设置");
						}
						// JRTT_APPID keeps any value set before this call, so AppLog can still be
						// initialised when this response has no "jrtt" object.
						if(!TextUtils.isEmpty(AppConfig.JRTT_APPID)){
							InitConfig config = new InitConfig(AppConfig.JRTT_APPID, appid);
							config.setUriConfig(0);
							config.setEnablePlay(true);
							AppLog.setEnableLog(false);
							AppLog.init(context, config);
							GameReportHelper.onEventRegister("autoLogin", true);
						}

						// The float is shown only when a "uc" value exists and the context given
						// to initInterface is an Activity.
						if(!TextUtils.isEmpty(floatUrl) && mContext instanceof Activity){
							FloatUtils.showFloat((Activity) mContext);
						}

						Preference preference = new Preference(mContext) ;
						preference.savePreferenceData("jimiadsdk", "token_unique", token);
						preference.savePreferenceData("jimiadsdk", "appKey_unique", appkey);
						preference.savePreferenceData("jimiadsdk", "floatUrl_unique", Base64.decode(floatUrl));
						preference.savePreferenceData("jimiadsdk", "name_unique", name);
						// PushService is started only for a positive "ol"; a missing key gives
						// optInt's 0.
						if(AppConfig.ONLINE_TIME > 0){
							Intent intent = new Intent(context, PushService.class);
							context.startService(intent);  //开启服务
						}
						// verifySign returns "" on a missing or mismatched signature, which sends
						// fail instead of Success.
						String resultStr = verifySign(gameParams);
						if (!TextUtils.isEmpty(resultStr)) {
							listener.Success(resultStr);
						} else {
							listener.fail("游戏配置验签失败");
						}
					} else {
						// Stored session values are cleared so an earlier successful run's token
						// and key are not reused after a rejected init.
						Preference preference = new Preference(mContext) ;
						preference.savePreferenceData("jimiadsdk", "token_unique", "");
						preference.savePreferenceData("jimiadsdk", "appKey_unique", "");
						preference.savePreferenceData("jimiadsdk", "floatUrl_unique", "");
						preference.savePreferenceData("jimiadsdk", "name_unique", "");
						listener.fail(tag);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					listener.fail(e.getMessage());
				}
			}
			
			@Override
			public void onFailure(int code, Exception e) {
				Log.i("adsdk", "result: " + e.getMessage());
				listener.fail(e.getMessage());
			}
		});
		
	}
	
	private static String encryptDataStr(String dataStr) {
		return "" ;
	}

	/**
	 * mOaid is overwritten even when the ids are empty, but only non-empty ids replace the cached
	 * preference.
	 */
	private static MiitHelper.AppIdsUpdater appIdsUpdater  = new MiitHelper.AppIdsUpdater() {

		@Override
		public void onIdsAvailable(String ids) {
			Log.i("adsdk", "++++++oaid: " + ids);
			mOaid = ids;
			if(!TextUtils.isEmpty(mOaid)){
				Preference preference = new Preference(mContext);
				preference.savePreferenceData("jimiadsdk", "oaid_unique", mOaid);
			}

		}
	};
	
	/**
	 * Splits a string of the form 32-character signature plus Base64 payload; a 40-character input
	 * gives sign = chars 0–31 and gameData = chars 32–39.
	 */
	private static String verifySign(String str) {
		String result = "" ;
		if(TextUtils.isEmpty(str)){
			return result ;
		}
		// first 32 chars are the signature, the rest is the Base64 payload
		String gameData = str.substring(32) ;
		String sign = str.substring(0, 32) ;
		
		// Double MD5 salted with the app id: md51 = md5(appId + payload), and the signature must
		// equal md5(appId + md51) exactly, so the hex case must match.
		String md51 = MD5Utils.md5(AppConfig.appId + gameData) ;
		String md52 = MD5Utils.md5(AppConfig.appId + md51) ;
		if(sign.equals(md52)){
			// The decoded payload is returned only on a match; any mismatch leaves result empty.
			result = Base64.decode(gameData) ;
		}
		return result ;
	}
	
	private static void showToast(String content) {
		if(mContext == null){
			return ;
		}
		Toast.makeText(mContext, content, Toast.LENGTH_LONG).show();
	}

	/**
	 * Looks a resource up by name in the app's own package; getIdentifier returns 0 when no such
	 * resource exists.
	 */
	public static int resourceId(Context context, String name, String defType) {
		return context.getResources().getIdentifier(name, defType, context.getPackageName());
	}

	public static String getString(Context context, String resName) {
		return context.getResources().getString(resourceId(context, resName, "string"));
	}

	/**
	 * These lifecycle hooks do nothing but log and forward to PushService's static methods, so
	 * they have an effect only once the service logic has state.
	 */
	public static void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
		PushService.closeSchedule();
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume");
		PushService.onResume();
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause");
		PushService.onPause();
	}
    
}
