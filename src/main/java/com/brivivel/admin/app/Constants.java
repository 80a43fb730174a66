/*
 * Holds the default page size, the server endpoint addresses and the two broadcast actions that
 * drive location tracking. Each endpoint is a constant string joined onto ROOT when the class is
 * initialised, so callers read a ready-made URL and never build paths themselves. The action
 * strings are what LocationClockReceiver compares against to decide whether to start or stop the
 * location service.
 */
package com.brivivel.admin.app;

/**
 * App 常量
 */
public final class Constants {

	// 默认分页大小
	public static final int DEFAULT_PAGE_SIZE = 10;

	/**
	 * Every constant below except QINIU is built by concatenation on ROOT, so changing ROOT moves
	 * all of them at once.
	 */
	public static final class URL {

		/**
		 * ROOT ends with a slash and the paths below have none at the start, so joining them
		 * yields exactly one separator, for example ROOT + "oaLogin/login.do".
		 */
		public final static String ROOT = "http://api.portal.example/";
		/**
		 * Nothing in this class is built on QINIU; even GET_UPLOAD_TOKEN is built on ROOT.
		 */
		public final static String QINIU = "http://media.portal.example/";

		public final static String LOGIN = ROOT + "oaLogin/login.do";

		// 用户中心相关接口
		public final static String GET_USER_LIST = ROOT + "userMng/queryUserList.do";
		public final static String GET_SITE = ROOT + "cityRegion/getSite.do";
		public final static String GET_REGION = ROOT + "cityRegion/getRegion.do";
		public final static String GET_BUILDING = ROOT + "siteHouseInfo/getBuilding.do";
		public final static String GET_HOUSE = ROOT + "siteHouseInfo/getHouse.do";

		// 意见箱相关接口
		public final static String QUERY_USER_CONTENT = ROOT + "userCenter/queryUserContent.do";

		// 个人中心相关接口
		public final static String QUERY_USER_INFO = ROOT + "oaUserCenter/queryUserInfo.do";
		public final static String MODIFY_PASSWORD = ROOT + "oaUserCenter/changeUserPwd.do";
		public final static String MODIFY_USERIMG = ROOT + "oaUserCenter/changeUserImg.do";
		public final static String RESET_PASSWORD = ROOT + "oaUserCenter/forgetUserPwd.do";
		public final static String GET_RESET_ACTIVE_CODE = ROOT + "oaUserCenter/getActiveCode.do";

		/**
		 * Location endpoints share the memberLocationMng path prefix.
		 */
		public final static String MEMBER_LOCATION = ROOT + "memberLocationMng/memberLocation.do";
		public final static String QUERY_LOCATION = ROOT + "memberLocationMng/queryLocation.do";

		// 访客相关接口
		public final static String GET_VISITOR_LIST = ROOT + "visitorMng/queryVisitorList.do";
		public final static String VISITOR_ENTRY = ROOT + "visitorMng/entryOperate.do";
		public final static String VISITOR_LEAVE = ROOT + "visitorMng/leaveOperate.do";

		// 车辆相关接口
		public final static String GET_CAR_LIST = ROOT + "vehicleMng/queryVehicleList.do";
		public final static String GET_CAR_DETAIL = ROOT + "vehicleMng/queryVehicleInfo.do";

		// 停车相关接口
		public final static String GET_PART_LIST = ROOT + "parkMng/queryParkList.do";
		public final static String GET_PART_DETAIL = ROOT + "parkMng/queryParkInfo.do";

		// 报修相关接口
		public final static String GET_REPAIR_LIST = ROOT + "repairMng/repairDisList.do";
		public final static String GET_REPAIR_DETAIL = ROOT + "repairMng/repairDetail.do";
		public final static String REPAIR_FEEDBACK = ROOT + "repairMng/repairFeedback.do";

		// 获取七牛云服务器Token
		public final static String GET_UPLOAD_TOKEN = ROOT + "qiniu/upTokenGet.do";
	}

	/**
	 * LocationClockReceiver dispatches by exact string equality, so any change here must be
	 * mirrored wherever intents carrying these actions are built.
	 */
	public static final String ACTION_START_LOCATION = "com.brivivel.action.START_LOCATION_ACTION";
	public static final String ACTION_END_LOCATION = "com.brivivel.action.END_LOCATION_ACTION";

}
