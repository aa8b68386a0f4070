/*
 * Holds the app's fixed settings as static constants: logo drawable IDs, on-device storage paths,
 * server address pieces, response codes, and names for stored and sent fields. Every field is
 * static final, so each value is set once when the class first loads and is shared by every
 * caller. The path fields are built from the external storage root, and the endpoint names are
 * built to be appended to URL_HEAD. The string constants fall into groups by prefix: stored keys
 * (KEY_), method names (M_), request parameter names (K_), and expected result codes.
 */
package com.ixdator.cbt.config;

import android.os.Environment;

import com.ixdator.cbt.R;

/**
 * Only static members are declared here, so callers read values as Config.X and never need an
 * instance.
 */
public class Config {

	//car brand logos
	public static final int[] CAR_BANDS = {R.drawable.a_aodi,R.drawable.b_baojun,R.drawable.b_baoma,R.drawable.b_baoshijie,R.drawable.b_beijingqiche,R.drawable.b_benchi,R.drawable.b_benteng,R.drawable.b_bentian,R.drawable.b_biyadi,R.drawable.b_biaozhi,R.drawable.b_bieke,R.drawable.c_changanjiaoche,R.drawable.c_changcheng,R.drawable.d_ds,R.drawable.d_dazhong,R.drawable.d_daoqi,R.drawable.d_dongfengfengshen,R.drawable.d_dongfengfengxing,R.drawable.d_dongnan,R.drawable.f_feiyate,R.drawable.f_fengtian,R.drawable.f_fute,R.drawable.g_guanzhi,R.drawable.g_guangqichuanqi,R.drawable.h_hafu,R.drawable.h_haima,R.drawable.h_hongqi,R.drawable.h_huatai,R.drawable.j_jeep,R.drawable.j_jilidihao,R.drawable.j_jianghuai,R.drawable.j_jiangling,R.drawable.j_jianglingqingqi,R.drawable.j_jiebao,R.drawable.j_jinbei,R.drawable.j_jinlong,R.drawable.j_jinlv,R.drawable.j_jiulong,R.drawable.k_ktm,R.drawable.k_kaersen,R.drawable.k_kasheng,R.drawable.k_kawei,R.drawable.k_kairui,R.drawable.k_kaidilake,R.drawable.k_kaiyi,R.drawable.k_kenisaike,R.drawable.k_kelaisile,R.drawable.l_lanbojini,R.drawable.l_laolunshi,R.drawable.l_laosilaisi,R.drawable.l_leiding,R.drawable.l_lekesasi,R.drawable.l_leinuo,R.drawable.l_linian,R.drawable.l_lifan,R.drawable.l_lianhua,R.drawable.l_liebao,R.drawable.l_linken,R.drawable.l_lingmu,R.drawable.l_ludifangzhou,R.drawable.l_lufeng,R.drawable.l_luhu,R.drawable.l_lutesi,R.drawable.m_mg,R.drawable.m_mini,R.drawable.m_mazida,R.drawable.m_mashaladi,R.drawable.m_maibahe,R.drawable.m_maikailun,R.drawable.m_mogen,R.drawable.n_nazhijie,R.drawable.n_nanjingjinlong,R.drawable.o_ouge,R.drawable.o_oubao,R.drawable.o_oulang,R.drawable.q_qirui,R.drawable.q_qichen,R.drawable.q_qiya,R.drawable.r_richan,R.drawable.r_rongwei,R.drawable.r_ruhu,R.drawable.r_ruilin,R.drawable.s_smart,R.drawable.s_sanling,R.drawable.s_shanqitongjia,R.drawable.s_shangqidatong,R.drawable.s_shenbao,R.drawable.s_shijue,R.drawable.s_shuanglong,R.drawable.s_siming,R.drawable.s_sibalu,R.drawable.s_sikeda,R.drawable.t_taikate,R.drawable.t_tesila,R.drawable.t_tengshi,R.drawable.w_weilin,R.drawable.w_weiziman,R.drawable.w_wowo,R.drawable.w_wuling,R.drawable.x_xiyate,R.drawable.x_xiandai,R.drawable.x_xinkai,R.drawable.x_xuefulan,R.drawable.x_xuetielong,R.drawable.y_yema,R.drawable.y_yiqi,R.drawable.y_yiweike,R.drawable.y_yingfeinidi,R.drawable.z_zhonghua,R.drawable.z_zhongtai};
	
	/**
	 * Environment.getExternalStorageDirectory() is read once, during class initialization, so
	 * these paths stay fixed for the life of the process even if the storage root changes later.
	 */
	public final static String PATH_AD = Environment.getExternalStorageDirectory().toString() + "/CBT/ad";
	public final static String PATH_DATA = Environment.getExternalStorageDirectory().toString() + "/CBT/data";
	/**
	 * Chained from PATH_DATA, so with a storage root R this resolves to R +
	 * "/CBT/data/chebotong.sqlite"; changing PATH_DATA moves the database and every tmp*.data file
	 * below it together.
	 */
	public final static String PATH_CBT_DB = PATH_DATA + "/chebotong.sqlite";
	
	/**
	 * These temporary data files all sit in the same directory as the database, and each has its
	 * own file name, so they don't overwrite each other.
	 */
	public final static String PATH_MY_QUES = PATH_DATA + "/tmpQData.data";
	public final static String PATH_ALL_ASK = PATH_DATA + "/tmpAData.data";

	public final static String PATH_REPAIR_NEED = PATH_DATA + "/tmpRData.data";
	public final static String PATH_WASH_NEED = PATH_DATA + "/tmpWData.data";
	public final static String PATH_INSURANCE_NEED = PATH_DATA + "/tmpIData.data";

	
	//{"code":"0000","msg":"执行成功","data":{"id":8}}
	public final static String CODE = "code";
	/**
	 * These keys match the JSON sample above: MSG holds the text, DATA holds the nested object,
	 * and ID is the key inside that object (8 in the sample).
	 */
	public final static String MSG = "msg";
	public final static String DATA = "data";
	public final static String ID = "id";

	/**
	 * Ends with "/" so a URL_TYPE_* value can be appended directly, giving ".../api/user.action".
	 * The system property cbt.url.head, where set, points the app at another server (the stand-in).
	 */
	public final static String URL_HEAD = System.getProperty("cbt.url.head", "https://app.example/service/api/");

	/**
	 * Each value becomes the last segment of a request address, so URL_HEAD + URL_TYPE_CAR gives
	 * ".../api/car.action"; a leading "/" here would produce a double slash.
	 */
	public final static String URL_TYPE_USER = "user.action";
	public final static String URL_TYPE_MSG = "msg.action";
	public final static String URL_TYPE_DEMAND = "demand.action";
	public final static String URL_TYPE_CAR = "car.action";
	public final static String URL_TYPE_ORDER = "order.action";
	public final static String URL_TYPE_COUPON = "coupon.action";
	public final static String URL_TYPE_VERSION = "version.action";
	public final static String URL_TYPE_SUGGEST = "suggest.action";
	public final static String URL_TYPE_QANDA = "cbtQanda.action";
	public final static String URL_TYPE_AD = "ctbad.action";

	
	/**
	 * Codes are kept as strings, not ints, because the leading zeros matter: parsing "0000" gives
	 * 0 and "1002" gives 1002, which would no longer equal the text sent back under the CODE key.
	 */
	public final static String SUC_CODE = "0000";
	public final static String FAIL_PHONE_NUM_ERROR = "1002";
	public final static String FAIL_PWD_ERROR = "1003";
	public final static String FAIL_EXIST_ERROR = "1004";
	public final static String FAIL_CODE_ERROR = "1005";
	public final static String FAIL_TOKEN_DISABLE_ERROR = "1006";
	public final static String FAIL_TOKEN_EXPIRE_ERROR = "1007";
	public final static String FAIL_OLD_PWD_ERROR = "1008";
	public final static String FAIL_SERVER_ERROR = "9999";
	
	/**
	 * KEY_TOKEN has the same text as K_TOKEN, and KEY_USER_ID has the same text as ID, but they
	 * are separate constants, so editing one leaves the others unchanged.
	 */
	public final static String KEY_TOKEN = "token";
	public final static String KEY_PHONE = "phone";
	public final static String KEY_EXPIRES_IN = "expire_time";
	public final static String KEY_TOUKEN_OUT_TIME = "tokenOutTime";
	public final static String KEY_UUID = "uuid";
	public final static String KEY_LOGIN = "login";
	public final static String KEY_USER_ID = "id";
	public final static String KEY_SET_PUSH = "push";
	public final static String KEY_SET_CAR_UUID = "car_uuid";
	

	/**
	 * Only the string values leave the app; constant names can be renamed freely, but the values
	 * must keep their exact spelling (for example "updatePws" and "sendInsuranceNedd"), since any
	 * change alters the text that is sent.
	 */
	public final static String M_TMP_REGIST = "handelTmpRegist";
	public final static String M_REGIST = "handelRegist";
	public final static String M_CODE = "sendVerifyCode";
	public final static String M_LOGOUT = "loginOut";
	public final static String M_CHECK_TOKEN = "tokenIsValid";
	public final static String M_UPDATE_PWD = "updatePws";
	public final static String M_RESET_PWD = "resetPassWord";
	public final static String M_LOGIN = "loginRegist";
	public final static String M_MSG = "queryMyMsgList";
	public final static String M_NEED_LIST = "queryNeedList";
	public final static String M_NEED_DETAIL = "queryNeedInfo";
	public final static String M_PAY = "sendPaymentOrder";
	public final static String M_CACEL_ORDER = "abolishBusinessOrder";
	public final static String M_REFUND = "cancelBusinessOrder";
	public final static String M_ORDER_INFO = "queryBusinessOrderInfo";
	public final static String M_ORDER_LIST = "queryBusinessOrderList";
	public final static String M_SEND_COMMENT = "evaluateBusinessOrder";
	public final static String M_COMMENTS = "merchantsEvaluation";
	public final static String M_COUPON = "queryCouponList";
	public final static String M_COUPON_DETAIL = "queryCouponInfo";
	public final static String M_PLAN_SHOP = "queryNeedSolutionList";
	public final static String M_CREATE_ORDER = "createBusinessOrder";
	public final static String M_SURE_ORDER = "verifyBusinessOrder";
	public final static String M_SHOP_INFO = "queryCbtMerchantInfo";
	public final static String M_SOLUTION_INFO = "querySolutionfo";
	public final static String M_VERSION = "queryMaxVersion";
	public final static String M_SUGGEST = "wireCbtSuggest";
	public final static String M_MY_QUES = "queryMyCbtQandaList";
	public final static String M_SEND_QUES = "sendCbtQanda";
	public final static String M_ALL_QUES = "queryAllCbtQandaList";
	public final static String M_ADD_CAR = "addCar";
	public final static String M_DELETE_CAR = "deleteCar";
	public final static String M_QUERY_CAR_LIST = "queryCarList";
	public final static String M_DEFAULT_CAR = "setDefaultCar";
	public final static String M_SEND_UP_KEEP_NEED = "sendUpkeepNeed";
	public final static String M_PUSH_ORDER = "queryPushBusinessOrderList";
	public final static String M_SEND_WASH_NEED = "sendWashCarNeed";
	public final static String M_SEND_INSURANCE_NEED = "sendInsuranceNedd";
	public final static String M_AD = "queryCtbAdList";


	
	/**
	 * SET_SP and APP_SP hold different text, so data stored under one name is kept apart from data
	 * stored under the other.
	 */
	public final static String SET_SP = "set_sp";

	public final static String APP_SP = "info_sp"; 

	/**
	 * Table names inside the SQLite file at PATH_CBT_DB; they must match the tables that exist in
	 * that file.
	 */
	public final static String CBT_CAR_INFO_TABLE = "CBTDb_cbt_constant_obj"; 
	public final static String CBT_REPAIR_INFO_TABLE = "CBTDb_UpKeepItems"; 

	/**
	 * "gcj02" names a coordinate system, so latitude and longitude values are in that system, not
	 * raw GPS.
	 */
	public final static String BD_COOR_TYPE = "gcj02";
	
	public final static String QUES_UUID = "question_uuid";

	//call back key
	public final static String VERIFY_CODE = "verifyCode";

	//url k_v
	public final static String K_TOKEN = "token";
	/**
	 * K_PHONE and K_MOBILE are separate parameter names with different text, so choosing the wrong
	 * one sends a different field name.
	 */
	public final static String K_PHONE = "phone";
	public final static String K_MOBILE = "mobile";
	public final static String K_UUID = "uuid";
	public final static String K_U_UUID = "u_uuid";
	public final static String K_BRAND_UID = "brand_uid";
	public final static String K_MODEL_UID = "model_uid";
	public final static String K_PART_UID = "part_uid";
	public final static String K_PRODUCE_DATE_UID = "produce_date_uid";
	public final static String K_MERCHANT_UUID = "merchant_uuid";
	public final static String K_TERMINAL_NUM = "termianlSerialNum";
	public final static String K_TJM = "tjm";
	public final static String K_PAGE = "page";
	public final static String K_MILEAGE = "mileage";
	public final static String K_FLAG = "flag";
	public final static String K_M = "m";
	public final static String K_SINCE = "since";
	public final static String K_NEED_DESC = "need_description";
	public final static String K_REG_SOURCE = "regSource";
	public final static String  K_NEED_UUID = "need_uuid";
	public final static String K_TITLE = "title";
	public final static String K_FORM = "form";
	public final static String  K_NEED_TYPE = "need_type";
	public final static String K_TYPE = "type";
	public final static String K_YZM = "yzm";
	public final static String K_ORDER_FLAG = "order_flag";
	public final static String K_CONTENT = "content";
	public final static String K_ORDER_UUID = "order_uuid";
	public final static String k_PAY_TYPE = "pay_type";
	public final static String K_REFUND_REASON = "refund_reason";
	public final static String  K_COMMENT_STAR = "comment_star";
	public final static String  K_COMMENT_CONTENT = "comment_content";
	public final static String  K_COUPON_UUID = "coupon_uuid";
	public final static String  K_ADD_MONEY = "addition_money";
	public final static String  K_SOLUTION_UUID = "solution_uuid";
	public final static String  K_MAX = "max";
	public final static String  K_TEMP_UUID = "temp_uuid";
	public final static String  K_COUNT = "count";
	public final static String  K_PASSWORD = "password";
	public final static String  K_LATITUDE = "latitude";
	public final static String  K_LONGITUDE = "longitude";
	public final static String  K_EMISSIONS_UID = "emissions_uid";
	public final static String  K_NEW_PWD = "new_login_pwd";
	public final static String  K_OLD_PWD = "old_login_pwd";

	//date format
	public final static String DATA_FORMATE = "yy-MM-dd HH:mm:ss";
	/**
	 * Used as a key name only; the date pattern on the line above uses two-digit years, so
	 * "24-03-05 08:00:00" carries no century.
	 */
	public final static String TIME_ID = "time_id";
	
	//pattern
	public final static String PATTERN_STR_BUDGET_FEE = "^((([1-9]\\d{0,6}\\.)|(0\\.))\\d{1,2})|[1-9]\\d{0,6}|0$";
	/**
	 * With String.matches the whole input must fit one branch: a whole number from 1 up to nine
	 * digits, or a whole-number part followed by "." and one or two digits. For example, "12.5"
	 * and "0.05" match, while "012" and "1.234" do not, and a lone "0" matches only the pattern
	 * above, which also limits the whole-number part to seven digits.
	 */
	public final static String PATTERN_STR_BUDGET_FEE1 = "^((([1-9]\\d{0,8}\\.)|(0\\.))\\d{1,2})|[1-9]\\d{0,8}$";
}
