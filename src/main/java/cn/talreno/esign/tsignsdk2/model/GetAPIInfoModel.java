/*
 * Decides whether the cached server endpoint table is stale and refreshes it when needed.
 * getAPIInfo calls doUpdateApi in three cases: the stored version record no longer matches the
 * configured API-info URL or project, the server reports a newer interface version, or the version
 * check itself fails. Otherwise getAPIInfo completes at once with a null result. doUpdateApi sends
 * device details to the API-info service. On success it fills the shared AppInfoBean's hosts,
 * ports and URL fields, records the new version and saves the bean back. It then completes the
 * caller's listener with the raw response, and it forwards fetch errors and cancellations
 * unchanged.
 */
package cn.talreno.esign.tsignsdk2.model;

import cn.talreno.esign.tsignsdk2.SDKApplication;
import cn.talreno.esign.tsignsdk2.TESeal;
import cn.talreno.esign.tsignsdk2.bean.AppInfoBean;
import cn.talreno.network.NetApplication;
import cn.talreno.network.TESealNetwork;
import cn.talreno.network.TSealNetworkListener;
import cn.talreno.network.bean.UrlInfoBean;
import cn.talreno.network.util.androidCommonMaster.JSONUtils;

import org.json.JSONObject;

public class GetAPIInfoModel {
    /**
     * The listener receives onComplete(null) when the cache is current, or onComplete with the
     * response after a refresh. It receives onError or onCancel when the network calls report
     * them.
     */
    public static void getAPIInfo(final TSealNetworkListener listener) {
        // This check runs before any network call. Changing the configured API-info URL or project
        // id therefore forces a full fetch without asking the server for its version.
        if (SDKApplication.getInstance().getAppInfo().getApiVersionBean().judgeItsmAndProjectChange(NetApplication.getInstance().getUrlGetApiInfo(), NetApplication.getInstance().getProjectId())) {//如果版本的ITSM地址或项目已改变
            doUpdateApi(listener);
        } else {
            TESealNetwork.getInterfaceVersion(new TSealNetworkListener() {
                @Override
                public void onComplete(JSONObject jsonObject) {
                    // A missing data field reads as 0. Stored 5 and server 6 gives 5 < 6 and a
                    // refresh, while stored 6 and server 6 completes with null.
                    int versionFromInterface = JSONUtils.getInt(jsonObject, "data", 0);
                    AppInfoBean appInfoBean = SDKApplication.getInstance().getAppInfo();
                    if (appInfoBean.getApiVersionBean().apiVersion < versionFromInterface) {
                        doUpdateApi(listener);
                    } else {
                        // Null means the cached URLs are still current, so callers get no response
                        // body on this path.
                        listener.onComplete(null);
                    }
                }

                @Override
                public void onError(JSONObject jsonObject) {
                    // A failed version check falls back to the full fetch instead of reporting the
                    // error. Only a failed fetch reaches the caller's onError.
                    doUpdateApi(listener);
                }

                @Override
                public void onCancel(JSONObject jsonObject) {
                    // A cancelled version check is forwarded as is, and no fetch is attempted.
                    listener.onCancel(jsonObject);
                }
            });
        }
    }

    /**
     * Fetches the endpoint table and rewrites the cached AppInfoBean in place. Each field is read
     * with a built-in default for its key, so a response that lacks keys still leaves those fields
     * set to their defaults.
     */
    private static void doUpdateApi(final TSealNetworkListener listener) {
        // The device identity values sent with the request come from the application held by
        // TESeal.
        SDKApplication application = TESeal.getInstance().getSdkApplication();
        String macAddress = application.getMacAddress();
        String equipID = application.getEquipId();
        int versionCode = application.getVersionCode();
        String channel = application.getChannel();
        String wifiList = application.getWifiList();
        TESealNetwork.getAPIInfo(macAddress, equipID,
                application.getOS(), versionCode, wifiList, channel,
                new TSealNetworkListener() {
                    @Override
                    public void onComplete(JSONObject jsonObject) {
                        // Both base URLs must be built before the URL fields below, because those
                        // fields concatenate paths onto them.
                        String techBaseUrl;
                        AppInfoBean appInfoBean = SDKApplication.getInstance().getAppInfo();
                        appInfoBean.setHostIpTech(JSONUtils.getString(jsonObject, "host_tech", "203.0.113.10"));
                        if (jsonObject.has("tech_https_port")) {
                            appInfoBean.setHostPortTech(JSONUtils.getString(jsonObject, "tech_https_port", "443"));
                            techBaseUrl = "https://" + appInfoBean.getHostIpTech() + ":" + appInfoBean.getHostPortTech();
                        } else {
                            appInfoBean.setHostPortTech(JSONUtils.getString(jsonObject, "port_tech", "80"));
                            techBaseUrl = "http://" + appInfoBean.getHostIpTech() + ":" + appInfoBean.getHostPortTech();
                        }

                        appInfoBean.setHostIp(JSONUtils.getString(jsonObject, "host", "api.example"));
                        String baseUrl;
                        // The main host follows the same rule. If https_port is present the base
                        // uses https with that port, otherwise http with port, which defaults to
                        // 80.
                        if (jsonObject.has("https_port")) {
                            appInfoBean.setHostPort(JSONUtils.getString(jsonObject, "https_port", "8443"));
                            baseUrl = "https://" + appInfoBean.getHostIp() + ":" + appInfoBean.getHostPort();
                        } else {
                            appInfoBean.setHostPort(JSONUtils.getString(jsonObject, "port", "80"));
                            baseUrl = "http://" + appInfoBean.getHostIp() + ":" + appInfoBean.getHostPort();
                        }
                        // The URL holder comes from the same bean and is filled in place, so it is
                        // saved with the bean at the end.
                        UrlInfoBean allUrlInfo = appInfoBean.getAllUrlInfo();
                        appInfoBean.setLatestVer(JSONUtils.getString(jsonObject, "latest", "1.0"));
                        // These entries are absolute URLs and are stored as given, without baseUrl
                        // in front.
                        allUrlInfo.urlDownload = JSONUtils.getString(jsonObject, "androidDownUrl", "");
                        allUrlInfo.urlAgreement = JSONUtils.getString(jsonObject, "agreementURL", "");
                        allUrlInfo.urlLogin = JSONUtils.getString(jsonObject, "loginUrl", "https://auth.example/tgoauth2/authorize!login");
                        allUrlInfo.urlLogout = JSONUtils.getString(jsonObject, "logoutUrl", "https://auth.example/tgoauth2/access-token!validateToken");
                        allUrlInfo.urlHelp = JSONUtils.getString(jsonObject, "helpUrl", "http://help.example/tcloud/web!help");
                        allUrlInfo.urlCheckCode = baseUrl + JSONUtils.getString(jsonObject, "checkCodeUrl", "/openapi/rest/email/validate");
                        allUrlInfo.urlCompressSeal = baseUrl + JSONUtils.getString(jsonObject, "getZipSealInfoUrl", "/openapi/rest/seal/compressSeal");
                        allUrlInfo.urlSaveApp = baseUrl + JSONUtils.getString(jsonObject, "saveAppUrl", "/esign/rest/appequip!saveAppequip");
                        allUrlInfo.urlSendRegEmail = baseUrl + JSONUtils.getString(jsonObject, "sendRegEmailUrl", "/openapi/rest/email/regist");
                        allUrlInfo.urlGetEmailCheckStatus = baseUrl + JSONUtils.getString(jsonObject, "getEmailCheckStatusUrl", "/openapi/rest/email/status");
                        allUrlInfo.urlUpdatePasswd = baseUrl + JSONUtils.getString(jsonObject, "updatePasswdUrl", "/openapi/rest/account/savepwd");
                        // The replace applies only to the path read for updateSignPwdUrl. Any CR
                        // LF pair in it is removed before it is appended to baseUrl.
                        allUrlInfo.urlUpdateSignPwdUrl = baseUrl + JSONUtils.getString(jsonObject, "updateSignPwdUrl", "/openapi/rest/account/savepwd/entSign").replace("\r\n", "");
                        allUrlInfo.urlGetOssToken = baseUrl + JSONUtils.getString(jsonObject, "getOssTokenUrl", "/openapi/rest/oss/token");
                        allUrlInfo.urlUpdateUserInfo = baseUrl + JSONUtils.getString(jsonObject, "updateUserInfoUrl", "/openapi/rest/account/update");
                        allUrlInfo.urlSaveFile = baseUrl + JSONUtils.getString(jsonObject, "saveFileUrl", "/openapi/rest/doc/add");
                        allUrlInfo.urlSaveFileByOss = baseUrl + JSONUtils.getString(jsonObject, "addDocByOss", "/openapi/rest/doc/addByOss");
                        allUrlInfo.urlGetSelfUserInfo = baseUrl + JSONUtils.getString(jsonObject, "getAccountInfoUrl", "/openapi/rest/account/info");
                        allUrlInfo.urlGetTaUserInfo = baseUrl + JSONUtils.getString(jsonObject, "getTaUserInfoUrl", "/openapi/rest/account/otherinfo");
                        allUrlInfo.urlSaveReceiverInfo = baseUrl + JSONUtils.getString(jsonObject, "saveReceiverInfoUrl", "/openapi/rest/doc/addReceiver");
                        // This reads the same getZipSealInfoUrl key as urlCompressSeal, so both
                        // fields get the same URL.
                        allUrlInfo.urlGetZipSealInfo = baseUrl + JSONUtils.getString(jsonObject, "getZipSealInfoUrl", "/openapi/rest/seal/compressSeal");
                        allUrlInfo.urlSaveAccountSeal = baseUrl + JSONUtils.getString(jsonObject, "saveAccountSealUrl", "/openapi/rest/seal/addSeal");
                        allUrlInfo.urlSendCodeEmail = baseUrl + JSONUtils.getString(jsonObject, "sendCodeEmailUrl", "/openapi/rest/email/regist/code");
                        allUrlInfo.urlGetPdfPage = baseUrl + JSONUtils.getString(jsonObject, "getPdfPageUrl", "/openapi/rest/doc/image");
                        allUrlInfo.urlCheckSignPasswd = baseUrl + JSONUtils.getString(jsonObject, "checkSignPasswdUrl", "/openapi/rest/account/validatepwd");
                        allUrlInfo.urlSign = baseUrl + JSONUtils.getString(jsonObject, "signUrl", "/openapi/rest/countersign/signPdf");
                        allUrlInfo.urlSendEmail = baseUrl + JSONUtils.getString(jsonObject, "sendEmailUrl", "/openapi/rest/doc/sendDocEmail");
                        allUrlInfo.urlSendCodeMobile = baseUrl + JSONUtils.getString(jsonObject, "sendCodeMobileUrl", "/openapi/rest/mobile/random");
                        allUrlInfo.urlGetUnReadDocs = baseUrl + JSONUtils.getString(jsonObject, "getUnReadDocsUrl", "/openapi/rest/doc/unreadcount");
                        allUrlInfo.urlGetTypeDocList = baseUrl + JSONUtils.getString(jsonObject, "getTypeDocListUrl", "/openapi/rest/doc/find");
                        allUrlInfo.urlDeleteDoc = baseUrl + JSONUtils.getString(jsonObject, "deleteDocUrl", "/openapi/rest/doc/deleteDoc");
                        allUrlInfo.urlUpdateDefaultSeal = baseUrl + JSONUtils.getString(jsonObject, "updateDefaultSealUrl", "/openapi/rest/seal/saveDefaultSeal");
                        // This uses the same key as urlUpdateSignPwdUrl but does not strip CR LF.
                        // The two fields match unless the server value contains that pair.
                        allUrlInfo.urlUpdateSignPwd = baseUrl + JSONUtils.getString(jsonObject, "updateSignPwdUrl", "/openapi/rest/account/savepwd/entSign");
                        allUrlInfo.urlDeleteSeal = baseUrl + JSONUtils.getString(jsonObject, "deleteSealUrl", "/openapi/rest/seal/deleteSeal");
                        allUrlInfo.urlUpdateDocInfo = baseUrl + JSONUtils.getString(jsonObject, "updateDocInfoUrl", "/openapi/rest/doc/updateDoc");
                        allUrlInfo.urlDeleteReceiverInfo = baseUrl + JSONUtils.getString(jsonObject, "deleteReceiverInfoUrl", "/openapi/rest/doc/deleteReceiver");
                        allUrlInfo.urlAutoCreateTempSeal = baseUrl + JSONUtils.getString(jsonObject, "autoCreateTempSealUrl", "/openapi/rest/seal/addTemplate");
                        // The conversion endpoints here, like the monitoring, ID-card and
                        // token-validation ones further down, are absolute and are not joined to
                        // baseUrl.
                        allUrlInfo.urlConvertDoc = JSONUtils.getString(jsonObject, "ConvertDocUrl", "http://convert.example/doc_conv_oss.php");
                        allUrlInfo.urlConvertDocNoOss = JSONUtils.getString(jsonObject, "ConvertDocNoOssUrl", "http://convert.example/doc_conv_file.php");
                        allUrlInfo.urlGetSealList = baseUrl + JSONUtils.getString(jsonObject, "getSealListUrl", "/openapi/rest/seal/findByCert");
                        allUrlInfo.urlSaveSignLog = baseUrl + JSONUtils.getString(jsonObject, "saveSignLogUrl", "/openapi/rest/countersign/save");
                        allUrlInfo.urlCreateAccount = baseUrl + JSONUtils.getString(jsonObject, "createAccountUrl", "/openapi/rest/account/add");
                        allUrlInfo.urlGetTemplateInfo = baseUrl + JSONUtils.getString(jsonObject, "getTemplateInfo", "/openapi/rest/template/info");
                        allUrlInfo.urlSaveTemplatePdf = baseUrl + JSONUtils.getString(jsonObject, "saveTemplatePdf", "/openapi/rest/template/savepdf");
                        allUrlInfo.urlAddApplyAccredit = JSONUtils.getString(jsonObject, "addApplyAccreditUrl", "http://monitor.example/tgmonitor//project/accredit!addApplyAccredit");
                        allUrlInfo.urlAccreditResult = JSONUtils.getString(jsonObject, "accreditResultUrl", "http://monitor.example/tgmonitor/project/accredit!accreditResult");
                        allUrlInfo.urlAnalysisIDCard = JSONUtils.getString(jsonObject, "analysisIDCardUrl", "http://convert.example/idcard/upload_idcard.php");
                        allUrlInfo.urlAddFeedback = baseUrl + JSONUtils.getString(jsonObject, "addFeedback", "/openapi/rest/feedback/add");
                        allUrlInfo.urlSetAlert = baseUrl + JSONUtils.getString(jsonObject, "setAlertUrl", "/openapi/rest/alert/set");
                        allUrlInfo.urlValidateToken = JSONUtils.getString(jsonObject, "validateTokenUrl", "http://auth.example/tgoauth2/access-token!validateToken");
                        allUrlInfo.urlTrustSign = baseUrl + JSONUtils.getString(jsonObject, "trustSignUrl", "/openapi/rest/mobile/trustsign");
                        allUrlInfo.urlAddOrders = baseUrl + JSONUtils.getString(jsonObject, "addOrdersUrl", "/openapi/rest/orders/add");
                        allUrlInfo.urlLLAsynchNotify = baseUrl + JSONUtils.getString(jsonObject, "llAsynchNotifyUrl", "/openapi/rest/payNotify/llAsynchNotify");
                        allUrlInfo.urlValidateQuestion = baseUrl + JSONUtils.getString(jsonObject, "validateQuestionUrl", "/openapi/rest/account/validateQuestion");
                        allUrlInfo.urlCheckPrice = baseUrl + JSONUtils.getString(jsonObject, "checkPriceUrl", "/openapi/rest/account/validateprice");
                        allUrlInfo.urlDocDownLoad = baseUrl + JSONUtils.getString(jsonObject, "downloadUrl", "/openapi/rest/doc/downurl");
                        // Both file entries look up the same key. When the response lacks that
                        // key, each falls back to its own default path, file/save or file/get.
                        allUrlInfo.urlFileSave = baseUrl + JSONUtils.getString(jsonObject, "这个在ITSM上没配置,然而每次从都是使用本地的默认值", "/openapi/rest/file/save");
                        allUrlInfo.urlFileGet = baseUrl + JSONUtils.getString(jsonObject, "这个在ITSM上没配置,然而每次从都是使用本地的默认值", "/openapi/rest/file/get");

                        // Tech endpoints are joined to techBaseUrl, which can differ from baseUrl
                        // in host, port and scheme.
                        allUrlInfo.urlTechAddAccount = techBaseUrl + JSONUtils.getString(jsonObject, "techAddAccountUrl", "/openapi_tech/rest/account/add");
                        allUrlInfo.urlTechAddTempSeal = techBaseUrl + JSONUtils.getString(jsonObject, "techAddTempSealUrl", "/openapi_tech/rest/seal/addTemplateSeal");
                        allUrlInfo.urlTechAddFileSeal = techBaseUrl + JSONUtils.getString(jsonObject, "techAddFileSealUrl", "/openapi_tech/rest/seal/addFileSeal");
                        allUrlInfo.urlTechSignHash = techBaseUrl + JSONUtils.getString(jsonObject, "techSignHashUrl", "/openapi_tech/rest/entSign/signHash");
                        allUrlInfo.urlTechSignPdf = techBaseUrl + JSONUtils.getString(jsonObject, "techSignPdfUrl", "/openapi_tech/rest/entSign/pdf");
                        allUrlInfo.urlTechSaveSignlog = techBaseUrl + JSONUtils.getString(jsonObject, "techSaveSignlogUrl", "/openapi_tech/rest/entSign/saveSignLog");
                        allUrlInfo.urlTechSaveSignedFile = techBaseUrl + JSONUtils.getString(jsonObject, "techSaveSignedFile", "/openapi_tech/rest/doc/saveSignedFile");
                        allUrlInfo.urlTechGetDoc = techBaseUrl + JSONUtils.getString(jsonObject, "techGetDocUrlUrl", "/openapi_tech/rest/doc/downurl");
                        allUrlInfo.techAddImgMergeSealUrl = techBaseUrl + JSONUtils.getString(jsonObject, "techAddImgMergeSealUrl", "/openapi_tech/rest/seal/addImageMergeSeal");

                        allUrlInfo.urlGetTemplatePage = baseUrl + JSONUtils.getString(jsonObject, "getTemplatePageUrl", "/openapi/rest/template/page");
                        allUrlInfo.urlUpdateDocInfo = baseUrl + JSONUtils.getString(jsonObject, "updateDocInfoUrl", "/openapi/rest/doc/updateDoc");
                        allUrlInfo.urlGetOptlog = baseUrl + JSONUtils.getString(jsonObject, "getOptlogUrl", "/openapi/rest/doc/optlog");
                        allUrlInfo.urlGetFaceSolution = baseUrl + JSONUtils.getString(jsonObject, "getFaceSolutionUrl", "/openapi/rest/face/getSolution");
                        allUrlInfo.urlLinkFaceCompare = baseUrl + JSONUtils.getString(jsonObject, "linkFaceFaceCompareUrl", "/openapi/rest/linkFace/compare");
                        allUrlInfo.urlLinkFaceWaterMarkVerfication = baseUrl + JSONUtils.getString(jsonObject, "linkFaceWaterMarkCompareUrl", "/openapi/rest/linkFace/watermarkVerification");
                        allUrlInfo.urlLinkFaceSelfieIdNumberVerfication = baseUrl + JSONUtils.getString(jsonObject, "linkFaceIDVerifyUrl", "/openapi/rest/linkFace/selfie_idnumber_verification");
                        allUrlInfo.urlLinkFaceIdCard = baseUrl + JSONUtils.getString(jsonObject, "linkFaceIDCardVerifyUrl", "/openapi/rest/linkFace/idcard");
                        allUrlInfo.urlJunYuFaceOcr = baseUrl + JSONUtils.getString(jsonObject, "junyuFaceOcrUrl", "/openapi/rest/face/junyu/ocr");
                        allUrlInfo.urlJunYuFaceAllCompare = baseUrl + JSONUtils.getString(jsonObject, "junyuFaceAllCompareUrl", "/openapi/rest/face/junyu/allCompare");

                        allUrlInfo.urlJunYuFaceCompare = baseUrl + JSONUtils.getString(jsonObject, "junyuFaceCompareUrl", "/openapi/rest/junyu/compare");
                        // The business admin base is read once and fixed service paths are
                        // appended to it. The server can move the whole group, but not a single
                        // path.
                        allUrlInfo.businessAdminServerUrl = JSONUtils.getString(jsonObject, "businessAdminServerUrl", "http://admin.example/businessadmin");
                        allUrlInfo.urlBusinessLogin = allUrlInfo.businessAdminServerUrl + "/service/ba/account/login";
                        allUrlInfo.urlGetEntList = allUrlInfo.businessAdminServerUrl + "/service/ba/enterprise";
                        allUrlInfo.urlGetEntDocList = allUrlInfo.businessAdminServerUrl + "/service/ba/doc";
                        // This entry is read directly rather than built on the admin base, and it
                        // defaults to empty.
                        allUrlInfo.urlGetEntImagesByPdf = JSONUtils.getString(jsonObject, "pdfToImageUrl", "");
                        allUrlInfo.urlEntSign = allUrlInfo.businessAdminServerUrl + "/service/ba/doc/sign";
                        allUrlInfo.urlBusinessDownPage = allUrlInfo.businessAdminServerUrl + "/index.jsp";
                        allUrlInfo.urlBusinessSendVerifyCode = allUrlInfo.businessAdminServerUrl + "/service/ba/account/sendVerifyCode";
                        allUrlInfo.urlBusinessAccountPosition = allUrlInfo.businessAdminServerUrl + "/service/ba/account/position";

                        // The billing base defaults to empty. In that case the fields below hold
                        // bare paths such as "/service/bs/menus".
                        String billingSystemServerUrl = JSONUtils.getString(jsonObject, "billingsystemServerUrl", "");
                        allUrlInfo.urlBillMenus = billingSystemServerUrl + "/service/bs/menus";
                        allUrlInfo.urlBillOrders = billingSystemServerUrl + "/service/bs/accountmenus";
                        allUrlInfo.urlAddMenuOrder = billingSystemServerUrl + "/service/bs/accountmenus/subscribe";
                        allUrlInfo.urlConsumeRecord = billingSystemServerUrl + "/service/bs/consumeRecords";
                        allUrlInfo.urlAliPayNotify = billingSystemServerUrl + "/service/bs/pay/ali/notify";
                        allUrlInfo.urlTenPayNotify = billingSystemServerUrl + "/service/bs/pay/tenpay/notify";
                        allUrlInfo.urlLlPayNotify = billingSystemServerUrl + "/service/bs/pay/llpay/notify";
                        allUrlInfo.urlAccountOrderInfo = billingSystemServerUrl + "/service/bs/account/orderInfo";
                        allUrlInfo.urlLlPaySign = billingSystemServerUrl + "/service/bs/pay/llpay/getMysign";
                        allUrlInfo.urlAliPaySign = billingSystemServerUrl + "/service/bs/pay/ali/getMysign";

                        // Like the other tech endpoints, this path is joined to techBaseUrl.
                        allUrlInfo.urlAddFileSealByEventCert = techBaseUrl + JSONUtils.getString(jsonObject, "techAddSealByEventCertUrl", "/openapi_tech/rest/seal/addFileSealByEventCert");

                        // The OSS host and bucket are plain names, not URLs, and each has a
                        // built-in default.
                        allUrlInfo.mOssHost = JSONUtils.getString(jsonObject, "OSS_HOST", "oss-cn-hangzhou.aliyuncs.com");
                        allUrlInfo.mOssBucketName = JSONUtils.getString(jsonObject, "OSS_BUCKET_NAME", "esign-oss-release");
                        // Records the version read from data (as a string, default "0") together
                        // with the current project id and API-info URL.
                        appInfoBean.setApiVersion(JSONUtils.getString(jsonObject, "data", "0"), NetApplication.getInstance().getProjectId(), NetApplication.getInstance().getUrlGetApiInfo());
                        // The updated bean is saved through the application held by TESeal before
                        // the caller is notified.
                        TESeal.getInstance().getSdkApplication().setAppInfo(appInfoBean);
                        // The raw response is passed on here, unlike the null sent on the
                        // no-update path.
                        listener.onComplete(jsonObject);
                    }

                    @Override
                    public void onError(JSONObject jsonObject) {
                        // Fetch failures reach the caller unchanged. No cached field has been
                        // modified at that point, since only onComplete writes them.
                        listener.onError(jsonObject);
                    }

                    @Override
                    public void onCancel(JSONObject jsonObject) {
                        listener.onCancel(jsonObject);
                    }
                });
    }
}
