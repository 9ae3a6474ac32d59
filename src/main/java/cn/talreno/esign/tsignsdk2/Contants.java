/*
 * Defines the shared constants the SDK uses, grouped by purpose. These are keys for JSON fields
 * and stored or passed values, numeric status and type codes, screen request codes, and server
 * error codes. TESeal uses ERR_CODE and MSG as the field names of the error object it passes to
 * SDKResponse.responseError. Most groups are plain numbers or strings, so two constants in
 * different groups can share a value without conflict unless they end up in the same map or
 * switch.
 */
package cn.talreno.esign.tsignsdk2;

/**
 * 常量设置类
 */
public class Contants {

	/**
	 * Field names for error objects; TESeal.login copies BaseResponse.errCode and msg under
	 * ERR_CODE and MSG before reporting a failure.
	 */
	public static final String ERR_CODE = "errCode";
	public static final String MSG = "msg";
	public static final String ERR_SHOW = "errShow";

	/**
	 * Login password length bounds, 6 to 15, held as short; any check against them must compare a
	 * length in characters.
	 */
	public static final short PWD_MAX_LENGTH = 15;// 登录密码最大值
	public static final short PWD_MIN_LENGTH = 6;// 登录密码最小值
	/**
	 * Location prefixes. A plain startsWith(HTTP) test also matches values starting with HTTPS,
	 * since "https" begins with "http".
	 */
	public static final String OSS = "oss://";
	public static final String OSS_LARGE = "oss_large://";
	public static final String HTTP = "http";
	public static final String HTTPS = "https";
	// 个人
	public final static String PERSONTASK = "person";
	// 记录用户名，密码类型
	public static final String PASSWD_TYPE = "passwd_type";
	// 用户名
	public static final String USER_NAME = "user_name";
	// 邮箱
	public static final String USER_EMAIL = "user_email";
	// 注册码
	public static final String REG_CHECK_CODE = "check_code";

	/**
	 * Email setup progresses through 1, 2, 3, 4 in order, so a larger number means a later step.
	 */
	public static final int SET_EMAIL_STATUS_NOT_SENT = 1; // 设置邮箱状态：邮件还未发送
	public static final int SET_EMAIL_STATUS_SENT = 2; // 设置邮箱状态：邮件已发送
	public static final int SET_EMAIL_STATUS_NOT_PASSWORD = 3; // 设置邮箱状态:邮箱通过验证，设置密码前
	public static final int SET_EMAIL_STATUS_AUTHENTICATED = 4; // 设置邮箱状态：邮箱已通过验证

	public static final String TOKEN = "token";

	// 文件类型
	public static final String DOCUMENT_TYPE = "doc_type";
	// 文件图片地址
	public static final String DOCUMENT_IMAGE_URL = "image_file_url";

	/**
	 * Key for the review list of image addresses; DOCUMENT_IMAGE_FILE_REVIEW below is its
	 * single-file counterpart.
	 */
	public static final String DOCUMENT_IMAGE_URLS_REVIEW = "image_file_url_review";
	// 文件图片地址
	public static final String DOCUMENT_IMAGE_FILE_REVIEW = "image_file_review";

	// 文件名称
	public static final String DOCUMENT_NAME = "doc_name";
	// 文件发送方
	public static final String DOCUMENT_SENDER = "doc_sender";
	// 文件接收方
	public static final String DOCUMENT_RECIPIENTS = "doc_recipients";
	// 文件时间
	public static final String DOCUMENT_TIME_STRING = "doc_time_string";
	// 文件发送方号码
	public static final String DOCUMENT_PHONE = "doc_phone";
	// 文件ID号
	public static final String DOCUMENT_ID = "doc_id";
	// 文件签署人列表
	public static final String DOCUMENT_SIGNER_LIST = "doc_signer_list";
	// 文件发送时间
	public static final String DOCUMENT_TIME = "doc_time";
	// 是否已读
	public static final String DOCUMENT_MARK_READ = "doc_mark_read";
	// 文件只读
	public static final String DOCUMENT_READ_ONLY = "doc_read_only";
	// 文件
	public static final String DOCUMENT_FILE = "doc_file";
	/**
	 * Key for the path of the first-page preview image of a document.
	 */
	public static final String DOCUMENT_FIRST_PAGE_IMG_PATH = "doc_first_page_path";
	/**
	 * Key for the whole document record. DOCUMENT_ID and INTENT_DOC_ID are both "doc_id", so
	 * writing both into one map keeps only the last value.
	 */
	public static final String DOCUMENT_ALL = "doc_all_info";
	// 文件存储到OSS的Key
	public static final String DOCUMENT_OSS_KEY = "doc_osskey";

	// 客户logo地址
	public static final String USER_LOGO_OSS_KEY = "logo";

	/**
	 * Eight security-question prompts, indexed 0 to 7. Final fixes only the array reference, so
	 * the elements can still be reassigned at runtime.
	 */
	public static final String[] Questions = { "我爸爸的名字", "我妈妈的名字", "我初中班主任的名字",
			"我最喜欢的电影", "我妻子的名字", "我老公的名字", "我的出生地", "我小学的校名" };

	// 0 username&password
	// 非强制情况登录方式
	public static final String LOGIN_TYPE_USERNAME_PASSWORD = "0";
	// 3 强制手机校验码登录
	public static final String LOGIN_TYPE_MOBILE_CHECK = "3";
	/** 登录密码 */
	public static final int LOGIN_PWD = 0x00000; // 0
	/** 签署密码 */
	public static final int SIGN_PWD = LOGIN_PWD + 1; // 1

	/** 印章类型：手写 */
	public static final String SEAL_TYPE_HAND = "0";
	/** 印章类型：默认 */
	public static final String SEAL_TYPE_DEFAULT = "1";
	/** 印章类型：模版 */
	public static final String SEAL_TYPE_TEMPLATE = "2";
	/** 印章类型：历史印章 */
	public static final String SEAL_TYPE_HISTORY = "3";

	// 印章颜色
	// 红色
	public static final int PENCOLOR_RED = 1;
	// 蓝色
	public static final int PENCOLOR_BLUE = 2;
	// 黑色
	public static final int PENCOLOR_BLACK = 3;

	/**
	 * Key for seal data, written in camel case unlike the snake_case keys around it.
	 */
	public static final String SEAL_DATA = "sealData";

	/////////////////////////////// 身份认证
	/////////////////////////////// <started>///////////////////////////////
	/** 未提交身份认证信息 */
	public static final String REAL_AUTH_UNAPPLY = "1";
	/** 半自动已提交，未初审（待转账） */
	public static final String REAL_AUTH_HALF_UNPASSED_WAIT_PAY = "14";

	/** 半自动未受理，待人工审 */
	public static final String REAL_AUTH_HALF_UNTREATED = "12";

	/** 已审核，资料已保存 */
	public static final String REAL_AUTH_PASSED = "9";

	/** 未审核，待审核 */
	public static final String REAL_AUTH_UNTREATED = "2";
	/** 未通过，已支付 */
	public static final String REAL_AUTH_UNPASSED_PAYED = "5";
	/** 未通过，待支付 */
	public static final String REAL_AUTH_UNPASSED_WAIT_PAY = "4";
	/** 审核拒绝 */
	public static final String REAL_AUTH_REFUSE = "3";

	/** 半自动未提交身份认证信息 */
	public static final String REAL_AUTH_HALF_UNAPPLY = "8";

	/** 半自动审核拒绝 */
	public static final String REAL_AUTH_HALF_REFUSE = "13";
	/** 半自动未通过，已支付 */
	public static final String REAL_AUTH_HALF_UNPASSED_PAYED = "15";

	/////////////////////////////// 身份认证
	/////////////////////////////// <finished>///////////////////////////////

	// #########################认证类型##########################################
	// 手机校验码
	public static final String AUTH_TYPE_MOBILE_CHECK = "1";
	// 手机验证码
	public static final String AUTH_TYPE_MOBILE_MSG_AUTH = "2";
	// 邮箱认证密码
	public static final String AUTH_TYPE_EMAIL_PWD = "3";
	// 手机认证密码
	public static final String AUTH_TYPE_MOBILE_PWD = "4";

	// #########################印章来源########################################
	// 模板
	public static final int SEAL_TYPE_ORG = 1;
	// 法定代表人书写
	public static final int SEAL_TYPE_LEGAL = 2;
	// 个人书写
	public static final int SEAL_TYPE_PERSON = 3;

	/** 印章类型：默认 */
	public static final int DEFAULT_SEAL_FLAG = 0x00001;
	/** 印章类型：非默认 */
	public static final int UN_DEFAULT_SEAL_FLAG = DEFAULT_SEAL_FLAG - 1;

	// 创建签名来源模板
	public static final int SIGN_CREATE_TEMPLETE = 1;
	// 创建签名来源图片
	public static final int SIGN_CREATE_PIC = 2;
	// 创建签名来源手写
	public static final int SIGN_CREATE_HAND = 3;

	// 发送个人通知 ，打开列表
	public static final int REQUEST_CODE_ADD_RECEIVER = 111;
	// 打开文档阅读
	public static final int REQUEST_CODE_DOCUMENT_REVIEW = 112;
	// 转到手写页面
	public static final int REQUEST_HAND_SIGN = 113;
	// 打开文件浏览器
	public static final int REQUEST_OPEN_FILE_EXPLORE = 114;
	// 拍照签名
	public static final int REQUEST_CAMERA_SIGN = 115;
	// 下面三个为手写签名处使用到的常量
	// 手写签名得到的图片路径
	public static final String INTENT_HAND_SIGN_FILE_PATH = "hand_sign_file_path";
	// 创建手写签名
	public static final int REQUEST_CODE_CREATE_HAND_SIGN = 116;
	// 选择或者拍摄 照片
	public static final int REQUEST_IMAGE_SETHEAD_CODE = 117;
	// 拍照好后 执行 裁剪
	public static final int REQUEST_CAMERA_SETHEAD_CODE = 118;
	// 从裁剪完后 finish掉
	public static final int REQUEST_SETHEAD_FINISH_CODE = 119;

	// 页数
	public static final String INTENT_PAGE_NUM = "page_number";
	// 调转到拍照界面的时候附带的文件的地址 的信息
	// 文件路径
	public static final String INTENT_FILE_PATH = "file_path";
	/**
	 * Key for where a signature is placed, passed along with INTENT_FILE_PATH and INTENT_PAGE_NUM.
	 */
	public static final String INTENT_SIGN_POSITION = "sign_position";

	// 文件签加密码-选择图片
	public static final String INTENT_SEAL_IMG_ID = "seal_img_id";
	/**
	 * X and Y coordinates of the chosen seal image, read together with INTENT_SEAL_IMG_ID.
	 */
	public static final String INTENT_SEAL_IMG_X = "seal_img_x";
	/**
	 * Must be read and written together with INTENT_SEAL_IMG_X for the position to be complete.
	 */
	public static final String INTENT_SEAL_IMG_Y = "seal_img_y";

	// signEmail标志
	public static final String INTENT_SIGN_EMAIL = "sign_email";
	// 身份证
	public static final String INTENT_ID_CARD = "id_card";
	// 文件类型相关的标志
	public static final String INTENT_DOC_TYPE = "i_doc_type";
	// 文件ID
	public static final String INTENT_DOC_ID = "doc_id";
	// 是否发送消息
	public static final String INTENT_IS_SEND_MSG = "is_send_msg";
	// Wifi密码设置界面传来的时间时间
	public static final String INTENT_WEEK_TIME_PICKER_WEEK = "week";
	/**
	 * Paired with INTENT_WEEK_TIME_PICKER_WEEK; a picked schedule carries both the week and the
	 * time keys.
	 */
	public static final String INTENT_WEEK_TIME_PICKER_TIME = "time";

	/**
	 * Region codes are not in declaration order: mainland 0, Hong Kong 1, Macau 2, Taiwan 3,
	 * overseas 4.
	 */
	public static final int TAIWAN = 3; // 台湾地区
	public static final int HONGKONG = 1; // 香港地区
	public static final int AO_MEN = 2; // 澳门地区
	public static final int FOREIGN = 4; // 海外地区
	public static final int DA_LU = 0; // 大陆

	// 发送给我，发送给他，已完成，草稿，云空间
	public static final int DOC_TYPE_DARFT = 0x00001;
	/**
	 * Derived from DOC_TYPE_DARFT (1): complete is 2, cloud 3, waiting for me 4, waiting for the
	 * other party 5. Changing DOC_TYPE_DARFT shifts all four.
	 */
	public static final int DOC_TYPE_COMPLETE = DOC_TYPE_DARFT + 1;
	public static final int DOC_TYPE_CLOUD = DOC_TYPE_DARFT + 2;
	public static final int DOC_TYPE_WAIT_FOR_ME = DOC_TYPE_DARFT + 3;
	public static final int DOC_TYPE_WAIT_FOR_TA = DOC_TYPE_DARFT + 4;
	// 发送给我，发送给他，已完成，草稿，云空间
	public static final String DOC_TYPE_DARFT_ = "doc_type_darft";
	/**
	 * String counterparts of the integer document types, one per int constant above.
	 */
	public static final String DOC_TYPE_COMPLETE_ = "doc_type_complete";
	public static final String DOC_TYPE_CLOUD_ = "doc_type_cloud";
	public static final String DOC_TYPE_WAIT_FOR_ME_ = "doc_type_wait_for_me";
	public static final String DOC_TYPE_WAIT_FOR_TA_ = "doc_type_wait_for_ta";

	// ===合同签署状态===//
	public static final int SIGN_PASS = 1;// 同意合同
	/**
	 * Contract sign states: 1 agreed, 2 pending, 3 refused.
	 */
	public static final int SIGN_WAIT = 2;// 待合同
	public static final int SIGN_REFUSE = 3;// 拒绝合同

	// 用户信息 token过去 接口error return
	public static final int ERR_TOKEN_INVALID = 1030;
	/**
	 * Error codes returned by the server interface; 1030 marks an expired token and 1007 a missing
	 * user.
	 */
	public static final int ERR_USER_NO_EXIST = 1007;
	// HandSignActivity 播放文档超时 error
	public static final int ERR_DOCUMENT_NO_RESPONSE = 0x10001;
	/**
	 * ERR_DOCUMENT_NO_RESPONSE is 0x10001, which is 65537. That places it above every server code
	 * listed here, so it cannot collide with them.
	 */
	public static final int ERR_TOKEN_NULL = 5001;
	public static final int ERR_TOKEN_NO_EXIST = 5004;
	public static final int ERR_DEVICE_ID_INVALID = 2022;
}
