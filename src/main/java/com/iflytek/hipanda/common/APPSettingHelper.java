/*
 * Stores the user profile, app settings and cached JSON in Android SharedPreferences, split over
 * two files. The static getBoolean, getInt and getString and their setters use the private
 * "hipanda.dat" file, which holds the cache-loaded flags that cleanCacheLable resets. Instance
 * methods use the "APP_INFO" file held in the static shared field. getIt must run before any
 * instance method because it sets shared, and on its first call it also creates the helper and
 * loads the stored profile into the static User, which then mirrors the last profile read, written
 * or cleared.
 */
package com.iflytek.hipanda.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.pojo.UserDTO;

/**
 * 设置助手
 */

public class APPSettingHelper {
	/**
	 * shared 共享数据 helper 共享数据助手 User 用户信息 HAS_HEAD_IMG
	 * 记录有无头像 SPLIT_AGE 分割年龄 SPLIT_AGE_TEXT 分割年龄文本
	 */
	public static final String HAS_HEAD_IMG = "has_head_img";
	public static final String SPLIT_AGE = "split_age";
	public static final String SPLIT_AGE_TEXT = "split_age_text";
	public static final String SHOW_FIRST_HELP = "show_first_help";
	public static final String NOT_FIRST_TO_FEEDBACK = "not_first_to_feedback";

	// 是否缓存 的 标签
	public static final String IS_CACHE_KEY_WONDERFUL = "is_cache_key_wonderful";// 精彩推荐
	/**
	 * Together with the key above, the seventeen flag keys down to IS_CACHE_KEY_CHS_BANNER are the
	 * ones cleanCacheLable resets; all but the first two begin with one of the two base prefixes
	 * below.
	 */
	public static final String IS_CACHE_KEY_SPLITAGE = "is_cache_key_splitage";// 按年龄
	public static final String IS_CACHE_KEY_DAYDAYFUEL = "is_cache_key_rec_daydayfuel";// 小朋友每天能量加油
	public static final String IS_CACHE_KEY_AGEHOTPLAY = "is_cache_key_rec_AGEHOTPLAY";// 年龄段热播
	public static final String IS_CACHE_KEY_ENGLISH = "is_cache_key_rec_english";// 英语
	public static final String IS_CACHE_KEY_CHINESE = "is_cache_key_rec_CHINESE";// 国学
	public static final String IS_CACHE_KEY_SLEEP = "is_cache_key_rec_SLEEP";// 陪伴睡眠
	public static final String IS_CACHE_KEY_CARTOON = "is_cache_key_rec_CARTOON";// 卡通动漫
	public static final String IS_CACHE_KEY_BESTALBUM = "is_cache_key_rec_BESEALBUM";// 最佳专辑
	public static final String IS_CACHE_KEY_HOTPLAY = "is_cache_key_rec_HOTPLAY";// 最佳专辑 -> 最多播放
	public static final String IS_CACHE_KEY_RECENT = "is_cache_key_rec_RECENT";// 最佳专辑 -> 最新
	public static final String IS_CACHE_KEY_PAYALBUM = "is_cache_key_rec_PAYALBUM";// 付费精品
	public static final String IS_CACHE_KEY_TOMORROW_STAR = "is_cache_key_chs_TOMORROW_STAR";// 明日之星
	public static final String IS_CACHE_KEY_RECOMMOND = "is_cache_key_chs_RECOMMOND";// 成长小贴士
	public static final String IS_CACHE_KEY_CHS_HOTPLAY = "is_cache_key_chs_CHS_HOTPLAY";// 陪伴播放(热门)
	public static final String IS_CACHE_KEY_NEWEST = "is_cache_key_chs_NEWEST";// 陪伴播放(最新)
	public static final String IS_CACHE_KEY_CHS_BANNER = "is_cache_key_chs_CHS_BANNER";// 陪伴播放Banner
	/**
	 * Each rec_ or chs_ flag key above begins with the matching one of these two prefixes.
	 */
	public static final String IS_CACHE_KEY_RECOMMOND_BASE = "is_cache_key_rec_";
	public static final String IS_CACHE_KEY_CHILDSHOW_BASE = "is_cache_key_chs_";

	// 缓存 的 标签
	public static final String CACHE_KEY_WONDERFUL = "cache_key_wonderful";
	public static final String CACHE_KEY_SPLITAGE = "cache_key_splitage";
	public static final String CACHE_KEY_DAYDAYFUEL = "cache_key_rec_daydayfuel";
	public static final String CACHE_KEY_AGEHOTPLAY = "cache_key_rec_AGEHOTPLAY";
	public static final String CACHE_KEY_ENGLISH = "cache_key_rec_english";
	public static final String CACHE_KEY_CHINESE = "cache_key_rec_CHINESE";
	public static final String CACHE_KEY_SLEEP = "cache_key_rec_SLEEP";
	public static final String CACHE_KEY_CARTOON = "cache_key_rec_CARTOON";
	public static final String CACHE_KEY_BESTALBUM = "cache_key_rec_BESEALBUM";
	public static final String CACHE_KEY_HOTPLAY = "cache_key_rec_HOTPLAY";
	public static final String CACHE_KEY_RECENT = "cache_key_rec_RECENT";
	public static final String CACHE_KEY_PAYALBUM = "cache_key_rec_PAYALBUM";
	
	/**
	 * When these content keys are passed to getCacheByTag or setCacheByTag they are stored in the
	 * APP_INFO file, while the matching is_ flags are kept in hipanda.dat by the static helpers.
	 */
	public static final String CACHE_KEY_RECOMMOND_BASE = "cache_key_rec_";
	public static final String CACHE_KEY_CHILDSHOW_BASE = "cache_key_chs_";
	public static final String CACHE_KEY_TOMORROW_STAR = "cache_key_chs_TOMORROW_STAR";
	public static final String CACHE_KEY_RECOMMOND = "cache_key_chs_RECOMMOND";
	public static final String CACHE_KEY_CHS_HOTPLAY = "cache_key_chs_CHS_HOTPLAY";
	public static final String CACHE_KEY_NEWEST = "cache_key_chs_NEWEST";
	public static final String CACHE_KEY_CHS_BANNER = "cache_key_chs_CHS_BANNER";

	/**
	 * Created once, by the first getIt call.
	 */
	static APPSettingHelper helper;

	private static final String SP_FILENAME = "hipanda.dat";
	
	/**
	 * Set again on every getIt call; instance methods read and write through it, so calling one
	 * before any getIt throws a NullPointerException.
	 */
	static SharedPreferences shared;

	/**
	 * In-memory copy of the profile; it starts empty, and getUserDTO, setUserDTO and cleanUserDTO
	 * each replace it.
	 */
	public static UserDTO User = new UserDTO();

	public static APPSettingHelper getIt(Context context) {
		// Reassigned on each call, even after the helper exists, so the most recent caller's
		// Context backs all instance methods.
		shared = context.getSharedPreferences("APP_INFO", Context.MODE_MULTI_PROCESS);
		if (helper == null) {
			helper = new APPSettingHelper();
			// 获得用户信息
			User = helper.getUserDTO();
		}
		return helper;
	}
	
	/**
	 * Each static accessor opens hipanda.dat by name; a key never set reads as false, 0 or an
	 * empty string.
	 */
	public static Boolean getBoolean(Context context, String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SP_FILENAME, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(key, false);
	}
	
	public static int getInt(Context context, String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SP_FILENAME, Context.MODE_PRIVATE);
		return sharedPreferences.getInt(key, 0);
	}
	
	public static String getString(Context context, String key) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SP_FILENAME, Context.MODE_PRIVATE);
		return sharedPreferences.getString(key, "");
	}


	/**
	 * commit writes to disk synchronously on the calling thread, and its success result is ignored
	 * by every setter here.
	 */
	public static void setBoolean(Context context, String key, boolean value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SP_FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, value);	
		editor.commit();
	}
	
	public static void setInt(Context context, String key, int value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SP_FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);	
		editor.commit();
	}
	
	public static void setString(Context context, String key, String value) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SP_FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);	
		editor.commit();
	}

	/**
	 * 清空用户信息
	 */
	public void cleanUserDTO() {
		// 清空头像的Bitmap
		PandaApplication.headBitmap = null;
		// 清空头像缓存
		new ImageLoader().deleteSDCard(User.getIcon());
		// User is replaced only after the old User's icon path was used above to delete the cached
		// image; reversing the order would pass the new, empty object's icon instead.
		User = new UserDTO();
		SharedPreferences.Editor editor = shared.edit();
		// The login and birthday keys are not rewritten here, so getLogin and getUserBirthday
		// still return their old values after clearing.
		editor.putString("uid", "");
		editor.putString("UserName", "");
		editor.putString("sex", "");
		editor.putString("province", "");
		editor.putString("city", "");
		editor.putString("pwd", "");
		editor.putString("ver", "");
		editor.putString("appid", "");
		editor.putString("mcode", "");
		editor.putString("icon", "");
		// -1 matches the default getUserDTO uses for localIcon, so a cleared profile reads back
		// like one that was never saved.
		editor.putInt("localIcon", -1);
		editor.putString("token", "");

		// The stored keys become empty strings but these fields become null, so User differs from
		// what a later getUserDTO call would load.
		User.setUid(null);
		User.setLogin(null);
		User.setName(null);
		User.setSex(null);
		User.setBirthday(null);
		User.setProvince(null);
		User.setCity(null);
		User.setPwd(null);
		User.setVer(null);
		User.setAppid(null);
		User.setMcode(null);
		User.setIcon(null);
		User.setLocalIcon(-1);
		User.setToken(null);

		// None of the queued edits above reach the file until this commit.
		editor.commit();
	}

	/**
	 * 获得用户基本信息
	 * 
	 * @return
	 */
	public UserDTO getUserDTO() {
		UserDTO user = new UserDTO();
		// User is pointed at the new object before it is filled, so it always matches what is
		// returned; missing keys give empty strings and localIcon gives -1.
		User = user;
		user.setUid(shared.getString("uid", ""));
		user.setLogin(shared.getString("login", ""));
		user.setName(shared.getString("UserName", ""));
		user.setSex(shared.getString("sex", ""));
		user.setBirthday(shared.getString("birthday", ""));
		user.setProvince(shared.getString("province", ""));
		user.setCity(shared.getString("city", ""));
		user.setPwd(shared.getString("pwd", ""));
		user.setVer(shared.getString("ver", ""));
		user.setAppid(shared.getString("appid", ""));
		user.setMcode(shared.getString("mcode", ""));
		user.setIcon(shared.getString("icon", ""));
		user.setLocalIcon(shared.getInt("localIcon", -1));
		user.setToken(shared.getString("token", ""));
		return user;
	}

	/**
	 * 设置用户信息
	 * 
	 * @param user
	 */
	public void setUserDTO(UserDTO user) {
		// User becomes the caller's own object, so the setter calls below write each field back
		// onto that same object, and later changes the caller makes to it show through User.
		User = user;
		SharedPreferences.Editor editor = shared.edit();
		// Android's editor treats putString with a null value as a removal, so a null field reads
		// back later as an empty string through getUserDTO.
		editor.putString("uid", user.getUid());
		editor.putString("login", user.getLogin());
		editor.putString("UserName", user.getName());
		editor.putString("sex", user.getSex());
		editor.putString("birthday", user.getBirthday());
		editor.putString("province", user.getProvince());
		editor.putString("city", user.getCity());
		editor.putString("pwd", user.getPwd());
		editor.putString("ver", user.getVer());
		editor.putString("appid", user.getAppid());
		editor.putString("mcode", user.getMcode());
		editor.putString("icon", user.getIcon());
		editor.putInt("localIcon", user.getLocalIcon());
		editor.putString("token", user.getToken());

		User.setUid(user.getUid());
		User.setLogin(user.getLogin());
		User.setName(user.getName());
		User.setSex(user.getSex());
		User.setBirthday(user.getBirthday());
		User.setProvince(user.getProvince());
		User.setCity(user.getCity());
		User.setPwd(user.getPwd());
		User.setVer(user.getVer());
		User.setAppid(user.getAppid());
		User.setMcode(user.getMcode());
		User.setIcon(user.getIcon());
		User.setLocalIcon(user.getLocalIcon());
		User.setToken(user.getToken());

		editor.commit();
	}

	/**
	 * 获取登录id
	 * 
	 * @return
	 */
	public String getLogin() {
		// Reads the file rather than User, so it reflects the last commit and not in-memory
		// changes.
		return shared.getString("login", "");
	}

	/**
	 * 获取生日
	 * 
	 * @return
	 */
	public String getUserBirthday() {
		return shared.getString("birthday", "");
	}

	/**
	 * 设置生日
	 */
	public void setUserBirthday(String birthday) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString("birthday", birthday);
		editor.commit();
	}

	/**
	 * 获得通用用户ID
	 * 
	 * @return
	 */
	public String getUID() {
		return shared.getString("uid", "");
	}

	/**
	 * 获得用户昵称
	 * 
	 * @return
	 */
	public String getUserName() {
		return shared.getString("UserName", "");
	}

	/**
	 * 获得是否接收msg推送
	 * 
	 * @return
	 */
	public boolean getPushMSG() {
		// Reads as true until the user has turned pushes off.
		return shared.getBoolean("PushMSG", true);
	}

	/**
	 * 设置是否接收msg推送
	 */
	public void setPushMSG(boolean ispush) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putBoolean("PushMSG", ispush);
		editor.commit();
	}

	/**
	 * 获得是否设置夜间模式
	 * 
	 * @return
	 */
	public boolean getNightModel() {
		return shared.getBoolean("NightModel", false);
	}

	/**
	 * 设置是否夜间模式
	 */
	public void setNightModel(boolean isNightModel) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putBoolean("NightModel", isNightModel);
		editor.commit();
	}

	/**
	 * 获得是否只建议WIFI时下载
	 * 
	 * @return
	 */
	public boolean getOnlyWifiDownload() {
		// Defaults to true when never set.
		return shared.getBoolean("WifiDownload", true);
	}

	/**
	 * 设置是否只建议WIFI时下载
	 */
	public void setOnlyWifiDownload(boolean iswifi) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putBoolean("WifiDownload", iswifi);
		editor.commit();
	}

	public String getRecommendJSON() {
		return shared.getString("RecommendJSON", "");
	}

	public void setRecommendJSON(String json) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString("RecommendJSON", json);
		editor.commit();
	}
	
	/**
	 * Any tag can be used; a tag that was never stored gives an empty string.
	 */
	public String getCacheByTag(String tag) {
		return shared.getString(tag, "");
	}
	
	public void setCacheByTag(String tag, String json) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString(tag, json);
		editor.commit();
	}
	
	public String getChildShowJSON() {
		return shared.getString("ChildShowJSON", "");
	}

	public void setChildShowJSON(String json) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString("ChildShowJSON", json);
		editor.commit();
	}
	
	public String getPhotoIds() {
		return shared.getString("photoIds", "");
	}

	public void setPhotoIds(String photoIds) {
		SharedPreferences.Editor editor = shared.edit();
		editor.putString("photoIds", photoIds);
		editor.commit();
	}
	
	public boolean isChildShowMessageRead(){
		return shared.getBoolean("ischildshowmessageread", false);
	}
	
	public void setIsChildShowMessageRead(boolean isRead){
		SharedPreferences.Editor editor = shared.edit();
		editor.putBoolean("ischildshowmessageread", isRead);
		editor.commit();
	}
	
	/**
	 * 清空缓存加载状态的 标签
	 * @param context
	 */
	public static void cleanCacheLable(Context context) {
		// Only the flags are reset, each by its own commit; the cached JSON saved under the
		// content keys is left in place.
		setBoolean(context, IS_CACHE_KEY_WONDERFUL, false);
		setBoolean(context, IS_CACHE_KEY_SPLITAGE, false);
		setBoolean(context, IS_CACHE_KEY_DAYDAYFUEL, false);
		setBoolean(context, IS_CACHE_KEY_AGEHOTPLAY, false);
		setBoolean(context, IS_CACHE_KEY_ENGLISH, false);
		setBoolean(context, IS_CACHE_KEY_CHINESE, false);
		setBoolean(context, IS_CACHE_KEY_SLEEP, false);
		setBoolean(context, IS_CACHE_KEY_CARTOON, false);
		setBoolean(context, IS_CACHE_KEY_BESTALBUM, false);
		setBoolean(context, IS_CACHE_KEY_HOTPLAY, false);
		setBoolean(context, IS_CACHE_KEY_RECENT, false);
		setBoolean(context, IS_CACHE_KEY_PAYALBUM, false);
		setBoolean(context, IS_CACHE_KEY_TOMORROW_STAR, false);
		setBoolean(context, IS_CACHE_KEY_RECOMMOND, false);
		setBoolean(context, IS_CACHE_KEY_CHS_HOTPLAY, false);
		setBoolean(context, IS_CACHE_KEY_NEWEST, false);
		setBoolean(context, IS_CACHE_KEY_CHS_BANNER, false);
	}
	
}
