/*
 * Holds the host address and port given at construction and one public String per server endpoint;
 * each request handler reads its field through NetApplication.getInstance().getAllUrlInfo() while
 * it is being built, so the value current at that moment is the one used.
 */
package cn.talreno.network.bean;

import java.io.Serializable;

/**
 * Server addresses of every interface. GetAPIInfoModel fills the fields from the getAPIInfo reply;
 * until then they are null. Saved with AppInfoBean, so it must stay serializable.
 */
public class UrlInfoBean implements Serializable {
	/**
	 * Fixed so that instances saved earlier still deserialize after the class changes; changing
	 * this number makes Java reject those saved objects with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Set only by the constructor and never checked, so null or empty values are kept as given.
	 */
	public String hostIp;
	public String hostPort;

	/**
	 * All endpoint fields are public, mutable and start null; a handler built before they are
	 * filled passes null as its url, and DeleteOrderHandler shares urlBillOrders with the GET
	 * handlers, differing only in method.
	 */
	public String businessAdminServerUrl, mOssBucketName, mOssHost, techAddImgMergeSealUrl, urlAccountOrderInfo;
	public String urlAccreditResult, urlAddApplyAccredit, urlAddFeedback, urlAddFileSealByEventCert, urlAddMenuOrder;
	public String urlAddOrders, urlAgreement, urlAliPayNotify, urlAliPaySign, urlAnalysisIDCard;
	public String urlAutoCreateTempSeal, urlBillMenus, urlBillOrders, urlBusinessAccountPosition, urlBusinessDownPage;
	public String urlBusinessLogin, urlBusinessSendVerifyCode, urlCheckCode, urlCheckPrice, urlCheckSignPasswd;
	public String urlCompressSeal, urlConsumeRecord, urlConvertDoc, urlConvertDocNoOss, urlCreateAccount;
	public String urlDeleteDoc, urlDeleteReceiverInfo, urlDeleteSeal, urlDocDownLoad, urlDownload;
	public String urlEntSign, urlFileGet, urlFileSave, urlGetEmailCheckStatus, urlGetEntDocList;
	public String urlGetEntImagesByPdf, urlGetEntList, urlGetFaceSolution, urlGetOptlog, urlGetOssToken;
	public String urlGetPdfPage, urlGetSealList, urlGetSelfUserInfo, urlGetTaUserInfo, urlGetTemplateInfo;
	public String urlGetTemplatePage, urlGetTypeDocList, urlGetUnReadDocs, urlGetZipSealInfo, urlHelp;
	public String urlJunYuFaceAllCompare, urlJunYuFaceCompare, urlJunYuFaceOcr, urlLLAsynchNotify, urlLinkFaceCompare;
	public String urlLinkFaceIdCard, urlLinkFaceSelfieIdNumberVerfication, urlLinkFaceWaterMarkVerfication, urlLlPayNotify, urlLlPaySign;
	public String urlLogin, urlLogout, urlSaveAccountSeal, urlSaveApp, urlSaveFile;
	public String urlSaveFileByOss, urlSaveReceiverInfo, urlSaveSignLog, urlSaveTemplatePdf, urlSendCodeEmail;
	public String urlSendCodeMobile, urlSendEmail, urlSendRegEmail, urlSetAlert, urlSign;
	public String urlTechAddAccount, urlTechAddFileSeal, urlTechAddTempSeal, urlTechGetDoc, urlTechSaveSignedFile;
	public String urlTechSaveSignlog, urlTechSignHash, urlTechSignPdf, urlTenPayNotify, urlTrustSign;
	public String urlUpdateDefaultSeal, urlUpdateDocInfo, urlUpdatePasswd, urlUpdateSignPwd, urlUpdateSignPwdUrl;
	public String urlUpdateUserInfo, urlValidateQuestion, urlValidateToken;

	public UrlInfoBean(String hostIp, String hostPort) {
		this.hostIp = hostIp;
		this.hostPort = hostPort;
	}
}
