/*
 * Stores and reads the app's saved settings and user data through SPUtil, using typed get/set
 * pairs that share one string key, so a value saved by a setter is read back by its getter. Each
 * getter passes a default that comes back when nothing has been saved: -1 for most ints and
 * refresh times, 0 for article and comment attitudes, and "" for some strings. The class keeps no
 * state of its own, only key names. isFirstStart is the one read that also writes.
 */
package com.brivivel.linquan.common.utils;

public class ConfigUtils {
	
	/**
	 * Key names shared by each getter and setter pair; renaming one leaves any value already saved
	 * under the old key unreachable.
	 */
	private static final String CITY = "city";
	private static final String SITE = "site";
	private static final String HOUSE = "house";
	private static final String FIRST_START = "firststart";
	private static final String USER_NAME = "username";
	
	/**
	 * Each constant maps to its own "<name>_time" key in getLastRefreshTime and
	 * setLastRefreshTime; a new constant needs a case in both, or the getter returns -1 and the
	 * setter saves nothing.
	 */
	public enum RefreshType{common_news,wuye_news,forum,shop}
	
	/**
	 * 读取配置中的版本号
	 */
	public static int getVersionCode(){
		// -1 means no version code has been saved yet.
		return SPUtil.getInt("version_code", -1);
	}
	
	/**
	 * 保存版本号到配置中
	 */
	public static void setVersionCode(int versionCode){
		SPUtil.saveInt("version_code", versionCode);
	}
	
	/**
	 * 读取设备的Token
	 */
	public static String getDeviceToken(){
		return SPUtil.getString("device_token");
	}
	
	/**
	 * 保存设备的Token到配置中
	 */
	public static void setDeviceToken(String token){
		SPUtil.saveString("device_token", token);
	}
	/**
	 * 获取用户的手机号
	 */
	public static String getUserPhone(){
		return SPUtil.getString("user_phone");
	}
	/**
	 * 保存用户的手机号
	 */
	public static void setUserPhone(String phone){
		SPUtil.saveString("user_phone", phone);
	}
	/**
	 * 获取用户的密码
	 */
	public static String getUserPassword(){
		return SPUtil.getString("user_password");
	}
	/**
	 * 保存用户的密码
	 */
	public static void setUserPassword(String md5psd){
		SPUtil.saveString("user_password", md5psd);
	}
	/**
	 * 获取用户绑定的房屋数量
	 */
	public static Integer getHouseBindNum(){
		// The saved int is boxed into an Integer, and -1 means no count has been saved.
		return SPUtil.getInt("house_bind_num", -1);
	}
	/**
	 * 保存用户绑定的房屋数量
	 */
	public static void setHouseBindNum(int num){
		SPUtil.saveInt("house_bind_num", num);
	}
	
	/**
	 * 获取用户的hResidentialDistrictId
	 */
	public static Integer getSiteId(){
		return SPUtil.getInt("siteId", -1);
	}
	/**
	 * 保存用户的hResidentialDistrictId
	 */
	public static void setSiteId(int siteId){
		SPUtil.saveInt("siteId", siteId);
	}
	
	/**
	 * 获取用户对应小区的hHouseId
	 */
	public static Integer getHouseId(){
		return SPUtil.getInt("houseId", -1);
	}
	/**
	 * 保存用户对应小区的hHouseId
	 */
	public static void setHouseId(int houseId){
		SPUtil.saveInt("houseId", houseId);
	}
	
	/**
	 * 获取用户的userId
	 */
	public static Integer getUserId(){
		return SPUtil.getInt("userId", -1);
	}
	/**
	 * 保存用户的userId
	 */
	public static void setUserId(int userId){
		SPUtil.saveInt("userId", userId);
	}
	
	/**
	 * The key is built per article, e.g. contentId 42 gives "article_42"; this returns 0 until
	 * GiveAttitudeTo saves a type for that id.
	 */
	public static int hasGiveAttitude(int contentId){
		return SPUtil.getInt("article_"+contentId, 0);
	}
	public static void GiveAttitudeTo(int contentId,int type){
		SPUtil.saveInt("article_"+contentId, type);
	}
	
	/**
	 * The "comment_" prefix keeps comment 7 and article 7 under separate keys, "comment_7" and
	 * "article_7"; this returns 0 until GiveCommentAttitudeTo saves a type.
	 */
	public static int hasGiveComment(int commentId){
		return SPUtil.getInt("comment_"+commentId, 0);
	}
	public static void GiveCommentAttitudeTo(int commentId,int type){
		SPUtil.saveInt("comment_"+commentId, type);
	}
	
	public static long getLastRefreshTime(RefreshType type){
		// Stays -1 if no case matches, the same value returned for a time that was never saved.
		long refreshTime = -1;
		switch(type){
		case common_news:
			refreshTime = SPUtil.getLong("common_news_time", -1);
			break;
		case forum:
			refreshTime = SPUtil.getLong("forum_time", -1);
			break;
		case wuye_news:
			refreshTime = SPUtil.getLong("wuye_news_time", -1);
			break;
		case shop:
			refreshTime = SPUtil.getLong("shop_time", -1);
			break;
		default:
			break;
		}
		return refreshTime;
	}
	
	public static void setLastRefreshTime(RefreshType type,long mills){
		switch(type){
		case common_news:
			SPUtil.saveLong("common_news_time", mills);
			break;
		case forum:
			SPUtil.saveLong("forum_time", mills);
			break;
		case wuye_news:
			SPUtil.saveLong("wuye_news_time", mills);
			break;
		case shop:
			SPUtil.saveLong("shop_time", mills);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取用户的绑定的城市
	 */
	public static String getCity(){
		return SPUtil.getString(CITY);
	}
	/**
	 * 保存用户的绑定的城市
	 */
	public static void setCity(String city){
		SPUtil.saveString(CITY, city);
	}
	/**
	 * 获取用户的绑定的社区
	 */
	public static String getSite(){
		return SPUtil.getString(SITE);
	}
	/**
	 * 保存用户的绑定的社区
	 */
	public static void setSite(String community){
		SPUtil.saveString(SITE, community);
	}
	/**
	 * 获取用户的绑定的房屋
	 */
	public static String getHouse(){
		return SPUtil.getString(HOUSE);
	}
	/**
	 * 保存用户的绑定的房屋
	 */
	public static void setHouse(String room){
		SPUtil.saveString(HOUSE, room);
	}
	/**
	 * 获取用户的绑定的区域大区
	 */
	public static String getRegion(){
		return SPUtil.getString("user_region");
	}
	/**
	 * 保存用户的区域大区
	 */
	public static void setRegion(String region){
		SPUtil.saveString("user_region", region);
	}
	/**
	 * 获取用户的绑定的小区楼号
	 */
	public static String getBuilding(){
		// Unlike getCity, getSite and getHouse, this passes "" as an explicit default.
		return SPUtil.getString("user_building","");
	}
	/**
	 * 保存用户的小区楼号
	 */
	public static void setBuilding(String building){
		SPUtil.saveString("user_building", building);
	}
	/**
	 * 判断App是否是第一次启动
	 */
	public static boolean isFirstStart(){
		// The first call returns true and saves false, so every later call returns false,
		// including a second call in the same launch; callers should call it once and keep the
		// result.
		boolean flag = SPUtil.getBoolean(FIRST_START, true);
		if(flag){
			SPUtil.saveBoolean(FIRST_START, false);
		}
		return flag;
	}
	
	/**
	 * 获取用户名称
	 */
	public static String getUserName(){
		return SPUtil.getString(USER_NAME,"");
	}
	
	/**
	 * 设置用户名称
	 */
	public static void setUserName(String name){
		SPUtil.saveString(USER_NAME, name);
	}
	
	
	/**
	 * 获取用户头像
	 */
	public static String getUserImg(){
		return SPUtil.getString("user_img","");
	}
	
	/**
	 * 设置用户头像
	 */
	public static void setUserImg(String img){
		SPUtil.saveString("user_img", img);
	}
	
	/**
	 * 判断用户是否绑定成功
	 */
	public static boolean isHouseBindSuccess(){
		return SPUtil.getBoolean("house_bind_flag", false);
	}
	/**
	 * 保存用户绑定信息
	 * @param flag true:已绑定；false:未绑定
	 */
	public static void setHouseBindStatus(boolean flag){
		SPUtil.saveBoolean("house_bind_flag", flag);
	}
	
	/**
	 * 判断用户是否登录成功
	 */
	public static boolean isLoginSuccess(){
		return SPUtil.getBoolean("login_flag", false);
	}
	
	/**
	 * 保存用户登录信息
	 * @param flag true:登录成功；false:登录失败或未登录
	 */
	public static void setLoginSuccess(boolean flag){
		SPUtil.saveBoolean("login_flag", flag);
	}
	
	/**
	 * 获取是否使用默认的背景图片
	 */
	public static boolean isUseDefaultBGImage(){
		// True until setUseDefaultBgImage saves a value.
		return SPUtil.getBoolean("default_bg", true);
	}
	
	/**
	 * 设置是否使用默认的背景图片
	 */
	public static void setUseDefaultBgImage(boolean flag){
		SPUtil.saveBoolean("default_bg", flag);
	}
}
