/*
 * Exposes the app's network layer as static calls on one shared TESealNetwork object.
 * createInstance must run first: it stores the context and the project id, and it can point
 * NetApplication at another host and port. getInstance, setLogin and isSessionValid then work on
 * that same object. Most other methods only build a request handler from their arguments and
 * return nothing, so their results come back through the TSealNetworkListener passed in. A few
 * calls give their answer directly instead: getOSSTokenSync posts JSON itself and returns text,
 * the two pay-sign methods and getSecurityToken return what their helper returns, and
 * getSignerList answers from a fixed list without making a request.
 */
package cn.talreno.network;

import android.content.Context;
import android.os.Bundle;

import cn.talreno.network.enums.Bill.EnumBillType;
import cn.talreno.network.enums.Bill.EnumBoolean;
import cn.talreno.network.enums.Bill.EnumState;
import cn.talreno.network.enums.Enterprise.EnumImageSize;
import cn.talreno.network.enums.EnumDocumentOpt;
import cn.talreno.network.enums.EnumEntDocType;
import cn.talreno.network.enums.EnumHandSignColor;
import cn.talreno.network.enums.EnumPayMethod;
import cn.talreno.network.enums.Template.EnumSaveTemplatePdfType;
import cn.talreno.network.enums.Template.EnumTemplateType;
import cn.talreno.network.handler.AddAccountHandler;
import cn.talreno.network.handler.AddApplyAccreditHandler;
import cn.talreno.network.handler.AddDocReceiverHandler;
import cn.talreno.network.handler.AddDraftHandler;
import cn.talreno.network.handler.AddFeedbackHandler;
import cn.talreno.network.handler.AddFileSealByEventCertHandler;
import cn.talreno.network.handler.AddOrderHandler;
import cn.talreno.network.handler.AddSealHandler;
import cn.talreno.network.handler.AnalysisIDCardHandler;
import cn.talreno.network.handler.AutoCreateTempSealHandler;
import cn.talreno.network.handler.Bill.AccountOrderInfoHandler;
import cn.talreno.network.handler.Bill.AddMenuOrderHandler;
import cn.talreno.network.handler.Bill.AliPaySignHandler;
import cn.talreno.network.handler.Bill.BillMenusHandler;
import cn.talreno.network.handler.Bill.BillOrdersHandler;
import cn.talreno.network.handler.Bill.ConsumeRecordHandler;
import cn.talreno.network.handler.Bill.DeleteOrderHandler;
import cn.talreno.network.handler.Bill.LlPaySignHandler;
import cn.talreno.network.handler.CompressSealByBase64Handler;
import cn.talreno.network.handler.CompressSealHandler;
import cn.talreno.network.handler.Convert2PDFForFileHandler;
import cn.talreno.network.handler.Convert2PDFHandler;
import cn.talreno.network.handler.DelDocReceiverHandler;
import cn.talreno.network.handler.DeleteDocumentHandler;
import cn.talreno.network.handler.DeleteSealHandler;
import cn.talreno.network.handler.DownlaodHandler;
import cn.talreno.network.handler.Enterprise.BusinessAppSendLoginCodeHandler;
import cn.talreno.network.handler.Enterprise.BusinessAppSendVerifyCode;
import cn.talreno.network.handler.Enterprise.BusinessGetUserInfoHandler;
import cn.talreno.network.handler.Enterprise.BusinessLoginHandler;
import cn.talreno.network.handler.Enterprise.BusinessSendVerifyCode;
import cn.talreno.network.handler.Enterprise.EntSignHandler;
import cn.talreno.network.handler.Enterprise.GetAccountPosition;
import cn.talreno.network.handler.Enterprise.GetEntDetailHandler;
import cn.talreno.network.handler.Enterprise.GetEntDocDetailHandler;
import cn.talreno.network.handler.Enterprise.GetEntDocListHandler;
import cn.talreno.network.handler.Enterprise.GetEntImageByPdfHandler;
import cn.talreno.network.handler.Enterprise.GetEntListHandler;
import cn.talreno.network.handler.Enterprise.SendCodeBusinessHandler;
import cn.talreno.network.handler.FileSaveHandler;
import cn.talreno.network.handler.ForgetPasswdGetCheckCodeHandler;
import cn.talreno.network.handler.GetDocDownLoadUrlHandler;
import cn.talreno.network.handler.GetDocListHandler;
import cn.talreno.network.handler.GetDocListTotalInfoHandler;
import cn.talreno.network.handler.GetPdfPageImageHandler;
import cn.talreno.network.handler.GetSelfUserInfoHandler;
import cn.talreno.network.handler.GetSetEmailStatusHandler;
import cn.talreno.network.handler.GetTemplatePageHandler;
import cn.talreno.network.handler.GetUserInfoTAHandler;
import cn.talreno.network.handler.JunYuFace.JunYuAllCompareHandler;
import cn.talreno.network.handler.JunYuFace.JunYuFaceCompareHandler;
import cn.talreno.network.handler.JunYuFace.JunYuFaceOcrHandler;
import cn.talreno.network.handler.LoginHandler;
import cn.talreno.network.handler.LogoutHandler;
import cn.talreno.network.handler.RegAuthCheckCodeHandler;
import cn.talreno.network.handler.RegSetEmalHandler;
import cn.talreno.network.handler.ReportAppInfoHandler;
import cn.talreno.network.handler.SaveFileHandler;
import cn.talreno.network.handler.SaveTemplatePdfHandler;
import cn.talreno.network.handler.SendCodeMsgHandler;
import cn.talreno.network.handler.SendSignOkEmail;
import cn.talreno.network.handler.SetAccreditResultHandler;
import cn.talreno.network.handler.SetAlertHandler;
import cn.talreno.network.handler.SetDefaultSealHandler;
import cn.talreno.network.handler.SetLoginPwdHandler;
import cn.talreno.network.handler.SetPasswordHandler;
import cn.talreno.network.handler.SetSignPwdHandler;
import cn.talreno.network.handler.SetUserinfoHandler;
import cn.talreno.network.handler.SignLogHandler;
import cn.talreno.network.handler.TechAddAccountHandler;
import cn.talreno.network.handler.TechAddFileSealHandler;
import cn.talreno.network.handler.TechOpenApi.TechMergeSealHandler;
import cn.talreno.network.handler.TechSaveSignedFileHandler;
import cn.talreno.network.handler.TechSignPdfHandler;
import cn.talreno.network.handler.TrustSignHandler;
import cn.talreno.network.handler.UpdateDocInfoHandler;
import cn.talreno.network.handler.UploadHandler;
import cn.talreno.network.handler.ValidateHandler;
import cn.talreno.network.handler.ValidatePriceHandler;
import cn.talreno.network.handler.ValidateQuestionHandler;
import cn.talreno.network.handler.ValidateTokenHandler;
import cn.talreno.network.handler.YiTuFace.YiTuFaceAllCompare;
import cn.talreno.network.handler.YiTuFace.YiTuFaceOcrHandler;
import cn.talreno.network.handler.faceSDK.FaceCompareHandler;
import cn.talreno.network.handler.faceSDK.GetSecurityToken;
import cn.talreno.network.handler.faceSDK.OcrHandler;
import cn.talreno.network.handler.itsm.GetAPIInfoHandler;
import cn.talreno.network.handler.itsm.GetInterfaceVersionHandler;
import cn.talreno.network.handler.linkFace.LinkFaceIdCardHandler;
import cn.talreno.network.handler.signDocumentHandler;
import cn.talreno.network.util.https.HttpsPostJson;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * setLogin is the only instance method; every other entry point is static. The one object built by
 * createInstance holds only session state: the login flag, the project id and the context, which
 * isSessionValid checks together. The annotation and the NBSJSONObjectInstrumentation parsing call
 * come from the imported monitoring library.
 */
@NBSInstrumented
public class TESealNetwork {
    /**
     * The project id (the app id TESeal.createInstance was given), taken by createInstance. Read
     * only by isSessionValid, which treats a null or empty value as no session.
     */
    private String mAppid;
    /**
     * Context passed to the first createInstance call; later calls do not replace it. Within this
     * class, only isSessionValid reads it, and only to check that it is non-null.
     */
    private Context mParentCtx;
    /**
     * Created lazily and stays null until createInstance runs. Callers must therefore run
     * createInstance before isSessionValid or the two download methods, because those read through
     * this field directly.
     */
    private static TESealNetwork mTESealNetwork = null;
    /**
     * Login flag. It stays false until setLogin(true) is called. Through isSessionValid it gates
     * only downloadDocument and downloadImage; every other request is built whatever its value.
     */
    private boolean mIsLogin = false;


    /**
     * Only the first call builds the instance. Later calls return the existing object and ignore
     * all three arguments, including a different host or port. Within that first call, a null
     * hostip or a port of 0 leaves NetApplication's current value unchanged; for example,
     * createInstance(null, 8443, ctx) changes only the port.
     */
    public static TESealNetwork createInstance(String hostip, int hostport, Context context){
        if (null == mTESealNetwork){
            mTESealNetwork = new TESealNetwork();
            mTESealNetwork.mParentCtx = context;
            // The project id is read once here. If NetApplication later reports a different id,
            // mAppid still holds the one read at creation.
            mTESealNetwork.mAppid = NetApplication.getInstance().getProjectId();
            if (hostip!= null) {
                NetApplication.getInstance().setHostIp(hostip);
            }
            if (hostport!=0) {
                NetApplication.getInstance().setHostPort(hostport);
            }
        }

        return mTESealNetwork;
    }

    /**
     * Never creates the instance itself; it returns null until createInstance has been called.
     */
    public  static TESealNetwork getInstance(){
        return mTESealNetwork;
    }


    /**********************************
     * 电子证书接口
     **********************************/

    public static void getImageForUrl(String urlStr, TSealNetworkListener networkListener){
    }

    /**
     * Passes the document id, signer id and placement coordinates to AddDocReceiverHandler in
     * parameter order. Nothing is checked here, so the handler gets negative or zero values
     * unchanged.
     */
    public static void addDocReceiver(int dociId, String signerId, int posX , int posY, TSealNetworkListener networkListenerl) {
        new AddDocReceiverHandler(dociId, signerId , posX , posY , networkListenerl);
    }

    /**
     * Counterpart to addDocReceiver. It takes the same document id and signer id, but no position.
     */
    public static void delDocReceiver(int dociId, String signerId, TSealNetworkListener networkListenerl) {
        new DelDocReceiverHandler(dociId, signerId , networkListenerl);
    }

    /**
     * opt picks the document operation from EnumDocumentOpt. docstr is passed on as a plain String
     * and is not parsed here, so any format it needs is up to the caller.
     */
    public static void UpdateDocumentInfo(int docId, String docTitle, String signType,String docstr,
                                          EnumDocumentOpt opt, TSealNetworkListener networkListener){
        new UpdateDocInfoHandler(docId,docTitle,signType,docstr,opt,networkListener);
    }
    /**
     *
     * @param: loginName 请求内容
     *
     * @return: 阿里云的oss存储的Token数据
     */
    public static String getOSSTokenSync(String loginName){
        // Unlike the handler-based calls, this one runs on the caller's thread and waits for the
        // HTTPS reply before returning. The body pairs the given content with the token, the
        // token's MD5 and the device id held by NetApplication. These are read at call time, so
        // the request carries whatever session values are stored at that moment.
        String urlRequest = NetApplication.getInstance().getAllUrlInfo().urlGetOssToken;
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("content",loginName);
            jsonParam.put("token",NetApplication.getInstance().getToken());
            jsonParam.put("md5",NetApplication.getInstance().getTokenMD5());
            jsonParam.put("equipId",NetApplication.getInstance().getDeviceUuid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpsPostJson httpsPostJson = new HttpsPostJson();
        // The raw response text is kept as the default return value. The code below replaces it
        // only when the reply parses as JSON and reports success.
        String osstoken = httpsPostJson.sendHttps(urlRequest,jsonParam);
        try {
            // Parses the reply into a JSONObject. Text that is not valid JSON throws
            // JSONException, which the catch below swallows, so the raw text is returned
            // unchanged.
            JSONObject object = NBSJSONObjectInstrumentation.init(osstoken);
            if(object.has("errCode")){
                // Only errCode 0 together with an osstoken field yields the bare token. For
                // example, a reply of {"errCode":0,"osstoken":"t1"} returns t1. A reply of
                // {"errCode":5}, or one with no errCode, returns the whole reply text as received.
                if(object.getInt("errCode") == 0){
                    if(object.has("osstoken")){
                        osstoken = object.getString("osstoken");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return osstoken;
    }
    /**
     *
     * 获取授权TSign需要使用的Token
     *
     * @param: loginName 登录账号
     * @param: loginPassword 登录密码
     * @param: clientId
     * @param: clientSecret
     * @param: timeStamp 时间戳
     * @param: equipId 设备Id
     * @param: TsVersion
     * @param: appVer
     * @param:sysVer
     * @param:networkListener 所有接口均支持的回调接口
     * @return: none
     */

    public static void getOauth2Token(String loginName, String loginPassword, String clientId,
                                      String clientSecret, long timeStamp, String equipId, double TsVersion,
                                      String appVer, String sysVer,TSealNetworkListener networkListener){

        // Passes all ten values, in parameter order, to LoginHandler. This overload is the only
        // one that supplies the caller's timeStamp.
        new LoginHandler(loginName,loginPassword,clientId,clientSecret,timeStamp,equipId,TsVersion,appVer,sysVer,networkListener);
    }
    public static void getOauth2Token(String loginName, String loginPassword, String clientId,
                                      String clientSecret, String equipId, double TsVersion,
                                      String appVer, String sysVer,TSealNetworkListener networkListener){

        // Differs from the overload above only in passing null where timeStamp goes. The handler
        // therefore gets no timestamp from this path.
        new LoginHandler(loginName,loginPassword,clientId,clientSecret,null,equipId,TsVersion,appVer,sysVer,networkListener);
    }
    /**
     *
     * 获取用户的账号信息
     *
     * @param:networkListener 所有接口均支持的回调接口
     * @return: none
     */

    public static void getSelfUserInfo(TSealNetworkListener networkListener){
        new GetSelfUserInfoHandler(networkListener);
    }

    /**
     *
     * 查询邮箱状态
     *
     * @param:email 用户的邮箱
     * @param:networkListener 所有接口均支持的回调接口
     * @return:onComplete,如果该邮箱合法,回调结果里result的resultCategroy为EnumEmailStatus.EnumEmailStatus_Yes,并带有用户具体的accountID。
     * @return:onError,如果该邮箱非法。
     * @return:其他，网络、服务器异常等。
     */
    public static void getEamilStatus(String email, TSealNetworkListener networkListener){
        // The email is passed through as given; no format check is made here.
        new GetSetEmailStatusHandler(email,networkListener);
    }

    /**
     *
     * 获取apiUrl接口
     *
     * @param:url 自定义请求url地址
     * @param:appId 自定义appid，未使用
     * @param:sysVer 系统版本号
     * @param:mobileModel 手机型号
     * @param:WorkFlow
     * @param:jsonStr Json字符串用于发送到服务端
     * @param:networkListener 所有接口均支持的回调接口
     */
    public static void getAPIInfo(String url, String appId, String sysVer, int mobileModel, String WorkFlow, String jsonStr, TSealNetworkListener networkListener){
        new GetAPIInfoHandler(url,sysVer,mobileModel,WorkFlow,jsonStr,networkListener);
    }
/**
 *
 * 获取接口兼容性版本号
 *

 * @param:networkListener 所有接口均支持的回调接口
 * @return:onComplete,返回现在tsign维护的版本号
 * @return:其他，网络、服务器异常等。
 */
    public static void getInterfaceVersion(TSealNetworkListener networkListener){
        new GetInterfaceVersionHandler(networkListener);
    }
/**
 *
 * 上报app信息
 *
 * @param:jsonStr 使用HttpsJson拼接需要上报的数据
 * @param:appId 应用Id
 * @param:equipId 设备Id
 * @param:equipNumber 手机IMI
 * @param:securityToken 阿里云Security字符串
 * @param:equipInfo 上报设备信息
 * @param:networkListener 所有接口均支持的回调接口
 * @return:onComplete,返回上报结果
 * @return:其他，网络、服务器异常等。
 */
    public static void reportAppInfo(String jsonStr,String appId,String equipId,int equipNumber,String securityToken,String equipInfo,TSealNetworkListener networkListener){
        // Sends the six values to ReportAppInfoHandler in parameter order. Because jsonStr, appId,
        // equipId, securityToken and equipInfo are all Strings, swapping two of them at a call
        // site compiles but sends the wrong fields.
        new ReportAppInfoHandler(jsonStr,appId,equipId,equipNumber,securityToken,equipInfo,networkListener);
    }

    /**
     *
     * 忘记密码获取短信验证
     *
     * @param:loginName 用户登录账号(一般都是邮箱)
     * @param:codeType 接口必传:为0
     * @param:networkListener 所有接口均支持的回调接口
     */

    public static void forgetPasswordGetCheckCodeByEmail(String loginName, int codeType, TSealNetworkListener networkListener){
        // codeType is passed on exactly as given; this method neither forces nor checks the value
        // of 0 that the doc comment asks for.
        new ForgetPasswdGetCheckCodeHandler(loginName, codeType, networkListener);
    }


    /**
     *
     * 发送邮件激活账户，并带上用户的账户信息和密码（密文传输）
     *
     * @param:account 用户的邮箱或手机号
     * @param:upwd 用户的密码
     * @param:networkListener 所有接口均支持的回调接口
     * @return:onComplete,如果该邮箱合法,回调结果为null，需要提示用户查看邮箱激活
     * @return:onError,如果该邮箱非法。
     * @return:其他，网络、服务器异常等。
     */
    public static void regSetEmail(String account, String upwd,TSealNetworkListener networkListener){
        // The account and password go straight to RegSetEmalHandler. No encryption or check
        // happens in this method.
        new RegSetEmalHandler(account, upwd, networkListener);
    }
    /**
     *
     * 注册设置密码信息
     *
     * @param:account 用户的邮箱或手机
     * @param:upwd 用户设置的密码
     * @param:smsCode 手机收到的验证码
     * @param:smsType
     * @param:name 用户昵称
     * @param:networkListener 所有接口均支持的回调接口
     */
    public static void setPassword(String account, String upwd, String smsCode, String smsType, String name,int serviceStatus, TSealNetworkListener networkListener){
        // serviceStatus, which the doc comment above leaves out, is passed as the sixth argument,
        // between name and the listener.
        new SetPasswordHandler(account, upwd, smsCode, smsType, name, serviceStatus,networkListener);
    }

    /**
     *
     * 用户添加印章
     *

     * @param:sealData 印章源数据
     * @param:width 宽度
     * @param:height 高度
     * @param:sealType 印章类型
     * @param:networkListener 所有接口均支持的回调接口
     */
    public static void addSeal(String sealData, int width, int height, int sealType, TSealNetworkListener networkListener) {
        // This int overload and the String overload below build AddSealHandler the same way and
        // differ only in the type of sealType. No conversion between the two forms happens here.
        new AddSealHandler(sealData, width, height, sealType, networkListener);
    }

    /**
     *
     * 用户添加印章
     *

     * @param:sealData 印章源数据
     * @param:width 宽度
     * @param:height 高度
     * @param:sealType 印章类型
     * @param:networkListener 所有接口均支持的回调接口
     */
    public static void addSeal(String sealData, int width, int height, String sealType, TSealNetworkListener networkListener){
        new AddSealHandler(sealData, width, height, sealType, networkListener);
    }

    /**
     *
     * 删除印章
     *

     * @param:sealId 印章Id
     * @param:networkListener 所有接口均支持的回调接口
     */
    public static void deleteSeal(int sealId, TSealNetworkListener networkListener) {
        new DeleteSealHandler(sealId, networkListener);
    }
    public static void compressSeal(String url, int compressionW, int compressionH, TSealNetworkListener networkListener){
        // Takes a location for the seal image, while compressSealByBase64 below takes the encoded
        // image data itself. Both pass the target width and height through unchanged.
        new CompressSealHandler(url,compressionW,compressionH,networkListener);
    }
    public static void compressSealByBase64(String sealData, int compressionW, int compressionH, TSealNetworkListener networkListener){
        new CompressSealByBase64Handler(sealData,compressionW,compressionH,networkListener);
    }
    /**
     *
     * 修改登录密码
     *
     * @param:upwd 用户登录密码
     * @param:networkListener 所有接口均支持的回调接口
     */

    public static void setLoginPwd(String upwd, TSealNetworkListener networkListener){
        // The new login password goes to SetLoginPwdHandler as given. setSignPwd below follows the
        // same path for the signing password.
        new SetLoginPwdHandler(upwd,networkListener);
    }

    /**
     *
     * 修改签署密码
     *
     * @param:upwd 用户签署密码
     * @param:networkListener 所有接口均支持的回调接口
     */
    public static void setSignPwd(String upwd, TSealNetworkListener networkListener){
        new SetSignPwdHandler(upwd,networkListener);
    }
    /**
     *
     * 保存默认印章
     *
     * @param:sealId 印章Id
     * @param:networkListener 所有接口均支持的回调接口
     */
    public static void saveDefaultSeal(int sealId, TSealNetworkListener networkListener){
        new SetDefaultSealHandler(sealId,networkListener);
    }

    /**
     *
     * 注册列表提交用户的验证信息
     *
     * @param:checkCode 验证码
     * @param:account 用户注册邮箱或者手机
     * @param:ts_Account
     * @param:networkListener 所有接口均支持的回调接口
     */

    public static void authCheckCode(String checkCode, String account, String ts_Account, TSealNetworkListener networkListener){
        // Sends the check code, the account and ts_Account to RegAuthCheckCodeHandler.
        // authCheckCodeWithout below sends the same three values.
        new RegAuthCheckCodeHandler(checkCode,account,ts_Account,networkListener);
    }

    /**
     *
     * 注册列表提交用户的验证信息
     *
     * @param:checkCode 验证码
     * @param:account 用户注册邮箱或者手机
     * @param:ts_Account
     * @param:networkListener 所有接口均支持的回调接口
     */

    public static void authCheckCodeWithout(String checkCode, String account, String ts_Account, TSealNetworkListener networkListener){
        // The only difference from authCheckCode is the extra false argument, which selects
        // another RegAuthCheckCodeHandler constructor.
        new RegAuthCheckCodeHandler(checkCode,account,ts_Account,false,networkListener);
    }

    /**
     *
     * 用户注销
     *
     * @param:networkListener 所有接口均支持的回调接口
     */
    public static void logout( TSealNetworkListener networkListener){
        new LogoutHandler(networkListener);
    }

    /**
     *
     * 上传合同
     *
     * @param:ctx 上下文
     * @param:bundle 打包要上传合同的信息
     * @param:networkListener 所有接口均支持的回调接口
     */
    public static void uploadDocument(Context ctx, Bundle bundle, TSealNetworkListener networkListener){
        // Reads four fixed keys from the bundle. Bundle.getString returns null for a missing key,
        // and that null goes to UploadHandler without a check, so every key must be set before the
        // call.
        String fileStr = bundle.getString("PARAM_UPLOAD_FILEPATH");
        String docTitle = bundle.getString("PARAM_UPLOAD_FILE_NAME");
        String fileType = bundle.getString("PARAM_UPLOAD_FILE_SUFFIX");
        String orderNO = bundle.getString("PARAM_UPLOAD_FILE_ORDERNUM");
        new UploadHandler(fileStr,docTitle,fileType,orderNO,networkListener);
    }

    /**
     *
     * 获取全部文档艘藏信息
     *
     * @param:sAccountID 账号流水号
     * @param:signerId TSEALID
     * @param:networkListener 所有接口均支持的回调接口
     */
    public static void getDocListTotalInfo(String sAccountID, String signerId, TSealNetworkListener networkListener){
        new GetDocListTotalInfoHandler(sAccountID, signerId, networkListener);
    }

    /**
     * Returns true only when all four conditions hold: the flag set by setLogin(true), a project
     * id captured by createInstance that is non-null and non-empty, and a non-null context. For
     * example, after createInstance with a context and a project id of p1 but before
     * setLogin(true), it returns false.
     */
    public static boolean isSessionValid()
    {
        if (mTESealNetwork.mIsLogin
                && (null != mTESealNetwork.mAppid)
                && !mTESealNetwork.mAppid.isEmpty()
                && (null != mTESealNetwork.mParentCtx))
            return true;

        return  false;
    }

    /**
     *
     * 合同下载
     *
     * @param:strPageIndex strDocId合同Id
     * @param:strScale 比例
     * @param:networkListener 所有接口均支持的回调接口
     */
    public static void downloadDocument(String strPageIndex, String strScale,TSealNetworkListener networkListener){
        // When the session check fails, no handler is built and networkListener is never called. A
        // caller waiting on the listener receives no callback at all in that case.
        if(isSessionValid()) {
            new DownlaodHandler(strPageIndex, strScale, networkListener);
        }
    }

    /**
     * The only place in this class that writes mIsLogin. It is an instance method, so it is
     * reached through getInstance() after createInstance has run.
     */
    public void setLogin(boolean bLogin)
    {
        mIsLogin = bLogin;
    }

    /**
     *
     * 下载合同
     *
     * @param:strDocId 合同Id
     * @param:strPageIndex 页码
     * @param:networkListener 所有接口均支持的回调接口
     */
    public static void downloadImage(String strDocId, String strPageIndex, TSealNetworkListener networkListener){
        if(isSessionValid()) {
            // The trailing 0 picks a different DownlaodHandler constructor from the two-argument
            // form used by downloadDocument. As there, a failed session check means nothing is
            // sent and no callback runs.
            new DownlaodHandler(strDocId, strPageIndex, 0, networkListener);
        }
    }

    /**
     *
     * 删除合同
     *
     * @param:strDocId 合同Id
     * @param:networkListener 所有接口均支持的回调接口
     */
    public static void deleteDocument(int strDocId, TSealNetworkListener networkListener){
        // The document id is an int here despite its str prefix. It is passed on unchanged.
        new DeleteDocumentHandler(strDocId, networkListener);
    }
    /**
     *
     * 保存草稿
     *
     * @param:filepath 文件路径
     * @param:filename 文件名
     * @param:networkListener 所有接口均支持的回调接口
     */
    public static void addDraft(String filepath, String filename, TSealNetworkListener networkListener){
        new AddDraftHandler(filepath, filename, networkListener);
    }

    /**
     *
     * 文档转pdf
     *
     * @param:filestr 文件
     * @param:filename 文件名
     */
    public static void convert2pdf(final String filestr, final String filename, final String fileType, String currentSaveName,String loadurl, TSealNetworkListener networkListener){
        // All five values go through unchanged. The final modifiers on filestr, filename and
        // fileType only stop reassignment inside this method.
        new Convert2PDFHandler(filestr, filename, fileType, currentSaveName,loadurl,networkListener);
    }

    /**
     *
     * 文档转pdf,按文件路径
     *
     * @param:filepath 文件路径
     * @param:docTitle 文件名
     */
    public static void convert2pdfForFilePath(final String filepath, final String docTitle, String type,TSealNetworkListener networkListener){
        // A path-based counterpart of convert2pdf. It passes the file path, title and type String
        // to Convert2PDFForFileHandler.
        new Convert2PDFForFileHandler(filepath, docTitle,type,networkListener);
    }

    /**
     *
     * 发送签署成功邮件
     *
     * @param:dociId 文档Id
     * @param:networkListener 所有接口均支持的回调接口
     */
    public static void sendSignOkEmail(int dociId,TSealNetworkListener networkListener){
        new SendSignOkEmail(dociId,networkListener);
    }

    /**
     *
     * 发送签署成功邮件
     *
     * @param:dociId 文档Id
     * @param:payMethod 支付方式
     * @param:networkListener 所有接口均支持的回调接口
     */
    public static void sendSignOkEmail(int dociId, EnumPayMethod payMethod, TSealNetworkListener networkListener){
        // Same as the overload above, except that the payment method is passed as well.
        new SendSignOkEmail(dociId,payMethod,networkListener);
    }

    /**
     *
     *
     * 保存文件
     *
     * @param:filename 文件名
     * @param:dociId 文档Id
     * @param:signType 签署类型
     * @param:signFlag 签署标识
     * @param:isUseFrame 是否使用边框
     * @param:xpos x坐标
     * @param:networkListener 所有接口均支持的回调接口
     */
    public static void saveFile(String filename,int dociId, String signType,String signFlag, String isUseFrame,int xpos, TSealNetworkListener networkListener)
    {
        // isUseFrame is a String, and only an x coordinate is taken. All six values are passed in
        // parameter order.
        new SaveFileHandler(filename,dociId,signType,signFlag,isUseFrame,xpos,networkListener);
    }


    /**
     *
     * 获取签署人列表
     *
     * @param:networkListener 所有接口均支持的回调接口
     * @return：onComplete,返回签署人列表
     */
    public static void getSignerList(TSealNetworkListener networkListener){
        // Makes no request. It builds a fixed two-entry array, each entry with name, email and
        // logo fields, stores it under the key result, and calls onComplete on the caller's thread
        // before returning.
        JSONObject result = new JSONObject();
        JSONArray signerData = new JSONArray();
        JSONObject signer_1 = new JSONObject();
        try {
            signer_1.put("name", "张三");
            signer_1.put("email", "signer1@mail.example");
            signer_1.put("logo", "http://www.company.example/upload/logo.jpg");
            signerData.put(signer_1);

            JSONObject signer_2 = new JSONObject();
            signer_2.put("name", "李四");
            signer_2.put("email", "signer2@mail.example");
            signer_2.put("logo", "http://www.company.example/upload/logo.jpg");
            signerData.put(signer_2);


            result.put("result", signerData);
        } catch (JSONException e) {

            // JSONObject.put only throws for a null name or a non-finite number, and neither can
            // occur with these literal values, so this branch does not run with the current
            // entries.
            e.printStackTrace();
        }
        // networkListener is called with no null guard, so a null listener throws here.
        networkListener.onComplete(result);
    }

    /**
     *
     * 获取文件对应页码的图片
     *
     * @param:pageNo 页码
     * @param:pageSize 分辨率
     * @param:filepath 文件路径
     * @param:networkListener 所有接口均支持的回调接口
     * @return：onComplete,返回引擎获取到的图片Base64表示的字符串
     */
    public static void getPdfImageForPageNumber(int pageNo, String pageSize, String filepath, TSealNetworkListener networkListener){
        // pageSize is a String, not a number, and is passed as given together with the page number
        // and file path.
        new GetPdfPageImageHandler(pageNo, pageSize, filepath, networkListener);
    }

    /**
     *
     * 获取证件图片的上传json字符串
     *
     * @param:uploadJsonStr 用户上传证件信息的json字符串
     * @param:networkListener 所有接口均支持的回调接口
     */
    public static void setUserinfo(String uploadJsonStr, TSealNetworkListener networkListener){
        // uploadJsonStr is passed on as an unparsed String, so its JSON shape is the caller's
        // responsibility.
        new SetUserinfoHandler(uploadJsonStr,networkListener);
    }


    /**
     *
     * 发送短信验证码
     *
     * @param:mobilePhone 合同下载校验的手机
     * @param:smsType 短信类型
     * @param:networkListener 所有接口均支持的回调接口
     */
    public static void sendCodeMsg(String mobilePhone, int smsType, TSealNetworkListener networkListener ){
        // sendCodeMsgWithoutToken below builds the same handler from the same two values, plus a
        // trailing false.
        new SendCodeMsgHandler(mobilePhone,smsType,networkListener);
    }
    public static void sendCodeMsgWithoutToken(String mobilePhone, int smsType, TSealNetworkListener networkListener ){
        // The only difference from sendCodeMsg is the false argument, which selects another
        // SendCodeMsgHandler constructor.
        new SendCodeMsgHandler(mobilePhone,smsType,false,networkListener);
    }

    /**
     *
     * 发送短信验证码
     *
     * @param:param
     * @param:type
     * @param:networkListener
     */
    public static void sendCodeBusiness(String param,int type,TSealNetworkListener networkListener){
        // Passes false as the third argument, the same form sendCodeMsgWithoutToken uses with its
        // own handler.
        new SendCodeBusinessHandler(param,type,false,networkListener);
    }

    /**
     *
     * 文件签署接口
     *
     * @param:dociId 文档流水号
     * @param:sealId 印章流水号
     * @param:keyword 关键字
     * @param:signType 签署类型
     * @param:xpos x坐标
     * @param:ypos y坐标
     * @param:networkListener 所有接口均支持的回调接口
     */
    public static void signDocument(int dociId, String sealId, String keyword, int signType, float xpos, float ypos, TSealNetworkListener networkListener){
        // Coordinates are floats and are not range-checked here. sealId is a String while dociId
        // is an int.
        new signDocumentHandler(dociId, sealId, keyword, signType, xpos, ypos, networkListener);
    }

    /**
     *
     * 文件签署接口
     *
     * @param:dociId 文档流水号
     * @param:sealId 印章流水号
     * @param:keyword 关键字
     * @param:signName 签名
     * @param:signType 签署类型
     * @param:xpos x坐标
     * @param:ypos y坐标
     * @param:networkListener 所有接口均支持的回调接口
     */
    public static void signDocument(int dociId, String sealId, String keyword, String signName, int signType, float xpos, float ypos, TSealNetworkListener networkListener){
        // Adds signName before signType; otherwise it builds signDocumentHandler from the same
        // values as the overload above.
        new signDocumentHandler(dociId, sealId, keyword, signName, signType, xpos, ypos, networkListener);
    }



    /**
     *
     * 获取完成的合同列表
     *
     * @param:accountId 用户账号ID
     * @param:ts_signerId TSINGID
     * @param:strPage 页数
     * @param:strPageSize 页面尺寸
     * @param:strSorts 排序类型
     * @param:networkListener 所有接口均支持的回调接口
     */
    public static void getCompleteSignDocList(String accountId, String ts_signerId, int strPage, int strPageSize, int strSorts, TSealNetworkListener networkListener){
        // GetDocListHandler serves two lookups. This one selects by account and signer, with page,
        // page size and sort type. getDocByDocId below selects by a single int document id. The
        // argument types decide which constructor runs.
        new GetDocListHandler(accountId, ts_signerId, strPage, strPageSize, strSorts, networkListener);
    }

    /**
     *
     * 根据流水号获取合同
     *
     * @param:dociId 文档流水号
     * @param:strPage 页数
     * @param:strPageSize 页面尺寸
     * @param:networkListener 所有接口均支持的回调接口
     */
    public static void getDocByDocId(int dociId, int strPage, int strPageSize, TSealNetworkListener networkListener){
        // Takes no account or signer id. Only the document id and the two paging values reach the
        // handler.
        new GetDocListHandler(dociId, strPage, strPageSize, networkListener);
    }


    /**
     *
     * 根据用户输入的身份证号码获取页面信息
     *
     * @param:ID 身份证号
     * @param:networkListener
     */
    public static void getUserInfoTA(String ID, TSealNetworkListener networkListener){
        new GetUserInfoTAHandler(ID, networkListener);
    }

    /**
     *
     * 验证签署密码
     *
     * @param:keyWords
     * @param:networkListener
     */
    public static void validateSignPwd(final String keyWords, TSealNetworkListener networkListener){
        new ValidateHandler(keyWords, networkListener);
    }


    /**
     *
     * 在第三方创建账户
     *
     * @param:account_id
     * @param:name
     * @param:mobile
     * @param:position
     * @param:networkListener
     */
    public static void addAccount(String account_id, String name, String mobile, String position , TSealNetworkListener networkListener){
        // The four account fields go to AddAccountHandler in parameter order. All are Strings, so
        // the order at the call site matters.
        new AddAccountHandler(account_id, name , mobile , position, networkListener);
    }
    /**
     *
     * 在第三方发起申请合同指定接收人签署合同
     *
     * @param:docId
     * @param:accountId
     * @param:accounts
     * @param:networkListener
     */
    public static void addApplyAccredit(int docId, String accountId, String accounts, TSealNetworkListener networkListener){
        // accounts is a single String rather than a list, and it is passed on without being split
        // or parsed here.
        new AddApplyAccreditHandler(docId, accountId, accounts, networkListener);
    }
    /**
     *
     * 解析身份证图片
     *
     * @param:imgStr
     * @param:networkListener
     */
    public static void analysisIDCard(String imgStr, TSealNetworkListener networkListener){
        new AnalysisIDCardHandler(imgStr, networkListener);
    }
    /**
     *
     * 模板
     *
     * @param:templateId 模板ID
     * @param:signTplParms
     * @param:sealImage
     * @param:networkListener
     */
    public static void SaveTemplatePdf(int templateId, String signTplParms, EnumSaveTemplatePdfType sealImage, TSealNetworkListener networkListener){
        // signTplParms is passed as a raw String, and the third argument is an
        // EnumSaveTemplatePdfType value.
        new SaveTemplatePdfHandler(templateId, signTplParms, sealImage, networkListener);
    }
    /**
     *
     * 设置授权结果
     *
     * @param:docId 文档ID
     * @param:status 状态
     * @param:networkListener
     */
    public static void setAccreditResult(int docId, String status, TSealNetworkListener networkListener){
        // status is a String and is passed on without any check against a fixed set of values.
        new SetAccreditResultHandler(docId, status, networkListener);
    }

    /**
     *
     * 添加意见反馈
     *
     * @param:deviceInfo、文件信息\文件路径\城市\详细信息
     * @param:filePath
     * @param:city
     * @param:details
     * @param:networkListener
     */
    public static void addFeedback(String deviceInfo, String filePath, String city, String details, TSealNetworkListener networkListener){
        // The four feedback values, including a file path, are passed as given. Nothing here
        // checks whether the path exists.
        new AddFeedbackHandler(deviceInfo, filePath, city, details, networkListener);
    }
    /**
     *
     * 更新消息中心信息
     *
     * @param:type 类型
     * @param:status 状态
     * @param:id id
     * @param:pageSize
     * @param:page
     * @param:obj
     * @param:networkListener
     */
    public static void setAlert(int type, int status, int id, int pageSize, String page, String obj, TSealNetworkListener networkListener){
        // page is a String while pageSize is an int. Both are passed, with type, status, id and
        // obj, in parameter order.
        new SetAlertHandler(type, status, id, pageSize, page, obj, networkListener);
    }
    /**
     *
     * 验证Token是否过期
     *
     * @param:networkListener
     */
    public static void validateToken(TSealNetworkListener networkListener){
        new ValidateTokenHandler(networkListener);
    }

    /**
     *
     * 验证信任签名
     *
     * @param:networkListener
     */
    public static void trustSign(TSealNetworkListener networkListener){
        new TrustSignHandler(networkListener);
    }

    /**
     *
     * 验证问题
     *
     * @param:questionType 题目类型
     * @param:problem
     * @param:networkListener
     */
    public static void validateQuestion(int questionType, String problem,TSealNetworkListener networkListener){
        new ValidateQuestionHandler(questionType, problem, networkListener);
    }
    /**
     *
     * 创建证书是否需要支付
     *
     * @param:code
     * @param:networkListener
     */
    public static void validatePrice(double code,TSealNetworkListener networkListener){
        // code is a double and is passed straight to ValidatePriceHandler.
        new ValidatePriceHandler(code, networkListener);
    }
    /**
     *
     * 获取合同的下载相关的参数
     *
     * @param:docId 合同号
     * @param:accountId 用户的流水号
     * @param:networkListener
     */
    public static void getDocDownLoadUrl(int docId, String accountId,TSealNetworkListener networkListener){
        new GetDocDownLoadUrlHandler(docId, accountId, networkListener);
    }

    /**
     *
     * 创建证书的回调
     *
     * @param:orderId 流水号
     * @param:payState 支付状态
     * @param:networkListener
     */
    public static void addOrder(int orderId, int payState, TSealNetworkListener networkListener){
        // Both the order id and the payment state are ints and are passed on unchanged.
        new AddOrderHandler(orderId, payState, networkListener);
    }
    /**
     *
     * 添加自动创建印章后，保存印章数据
     *
     * @param:sealdata 印章数据
     * @param:sealtype
     * @param:appId
     * @param:openId
     * @param:loginName
     * @param:compressionW 宽度
     * @param:compressionH 高度
     * @param:networkListener
     */
    public static void AutoCreateTempSeal(String sealdata, String sealtype, int appId, String openId, String loginName, int compressionW, int compressionH,TSealNetworkListener networkListener){
        // appId here is an int taken from the caller. It is separate from the String project id
        // stored in mAppid and is not compared with it.
        new AutoCreateTempSealHandler(sealdata, sealtype, appId, openId, loginName, compressionW, compressionH, networkListener);
    }
    /**
     *
     * 上传文件接口
     *
     * @param:json 参数
     * @param:networkListener
     */
    public static void fileSave(String json, TSealNetworkListener networkListener){
        // json is passed on as an unparsed String.
        new FileSaveHandler(json, networkListener);
    }

    /**
     *
     * 新的账号添加接口
     *
     * @param:accountId 账号
     * @param:name
     * @param:cardNo
     * @param:cardType
     * @param:networkListener
     */
    public static void addAccountTech(String accountId, String name, String cardNo, String cardType,TSealNetworkListener networkListener){
        // Passes the id, name, card number and card type, all Strings, to TechAddAccountHandler in
        // parameter order.
        new TechAddAccountHandler(accountId, name, cardNo, cardType, networkListener);
    }

    /**
     *
     * 新的印章添加接口
     *
     * @param:url
     * @param:sealtype
     * @param:loginName
     * @param:networkListener
     */
    public static void addFileSealTech(String url, String sealtype, String loginName,TSealNetworkListener networkListener){
        new TechAddFileSealHandler(url, sealtype, loginName, networkListener);
    }
    public static void addFileSealByEventCert(String strImageStr, String strPageSize, String strCompressSize, String strServiceStatus,TSealNetworkListener networkListener){
        // All four inputs are Strings, including the page size, compression size and service
        // status, and none is converted to a number here.
        new AddFileSealByEventCertHandler(strImageStr,strPageSize,strCompressSize,strServiceStatus,networkListener);
    }
    /**
     *
     * 新的文档签署接口
     *
     * @param:accountId 账号
     * @param:strFilePath
     * @param:signatureType
     * @param:other
     * @param:arg1
     * @param:networkListener
     */
    public static void signPdfTech(String accountId, String strFilePath,String signatureType,String other,JSONArray arg1,TSealNetworkListener networkListener){
        // arg1 is passed to TechSignPdfHandler as the caller's own JSONArray object, not a copy
        // made here.
        new TechSignPdfHandler(accountId, strFilePath,signatureType,other,arg1, networkListener);
    }

    /**
     *
     * 新的模板页接口
     *
     * @param:templateId 模板号
     * @param:pageIndex 页码
     * @param:sealImage 模板类型
     * @param:networkListener
     */
    public static void getTemplatePage(int templateId, int pageIndex, EnumTemplateType sealImage, TSealNetworkListener networkListener){
        // The template type comes from EnumTemplateType, while the template id and page index are
        // plain ints.
        new GetTemplatePageHandler(templateId, pageIndex, sealImage, networkListener);
    }
    /**
     *
     * 保存文件接口
     *
     * @param:accountId 账号
     * @param:ts_tsignId tsignID
     * @param:compressionInfo
     * @param:fileName 文件名字
     * @param:fileId 文件号
     * @param:networkListener
     */
    public static void saveSignedFileTech(String accountId, String ts_tsignId, String compressionInfo,String fileName,String fileId,TSealNetworkListener networkListener){
        // The account id, the second id, compression info, file name and file id are all Strings,
        // passed on in parameter order.
        new TechSaveSignedFileHandler(accountId, ts_tsignId,compressionInfo,fileName,fileId, networkListener);
    }

    /**
     *
     * 获取签署历史
     *
     * @param:docId 合同号
     * @param:networkListener
     */
    public static void getSignLog(int docId, TSealNetworkListener networkListener){
        new SignLogHandler(docId, networkListener);
    }

    /**
     *
     * 新的身份证接口
     *
     * @param:imgBase64 base64
     * @param:networkListener
     */
    public static void linkFackIdCard(String imgBase64, TSealNetworkListener networkListener){
        // Takes only the Base64 image. junYuFacOcr and yiTuFaceOcr also take an account id.
        new LinkFaceIdCardHandler(imgBase64, networkListener);
    }

    /**
     *
     * 新的身份证接口
     *
     * @param:accid 账号
     * @param:imgBase64 base64
     * @param:networkListener
     */
    public static void junYuFacOcr(String accid, String imgBase64,TSealNetworkListener networkListener){
        new JunYuFaceOcrHandler(accid, imgBase64,networkListener);
    }
    /**
     *
     * 钧宇人脸三次对比
     *
     * @param:accid 账号
     * @param:photoBase64Data
     * @param:photoBase64Data_type
     * @param:voideName
     * @param:bestImage0
     * @param:bestImage0_type
     * @param:bestImage1
     * @param:bestImage1_type
     * @param:bestImage_bent
     * @param:bestImage_benm
     * @param:networkListener
     */
    public static void junYuAllCompare(String accid, String photoBase64Data, String photoBase64Data_type, String voideName, String bestImage0,
                                       String bestImage0_type, String bestImage1, String bestImage1_type, String bestImage_bent, String bestImage_benm, TSealNetworkListener networkListener){
        // Ten image and type strings follow the account id in parameter order. Because they are
        // all Strings, swapping two at a call site compiles but sends the wrong data.
        new JunYuAllCompareHandler(accid, photoBase64Data, photoBase64Data_type, voideName, bestImage0, bestImage0_type, bestImage1, bestImage1_type,
                bestImage_bent, bestImage_benm, networkListener);
    }
    /**
     *
     * 钧宇人脸两次比对
     *
     * @param:accid 账号
     * @param:photoBase64Data
     * @param:photoBase64Data_type
     * @param:bestImage0
     * @param:networkListener
     */
    public static void junYuFaceCompare(String accid, String photoBase64Data, String photoBase64Data_type,String bestImage0,
                                        TSealNetworkListener networkListener){
        // A shorter form of junYuAllCompare that carries only the photo, its type and one best
        // image.
        new JunYuFaceCompareHandler(accid, photoBase64Data, photoBase64Data_type, bestImage0, networkListener);
    }
    /**
     *
     * 企业登录
     *
     * @param:networkListener
     */
    public static void businessLogin(TSealNetworkListener networkListener){
        // Takes only the listener, so any credentials this request needs must come from state held
        // outside this class.
        new BusinessLoginHandler(networkListener);
    }


    /**
     *
     * 获取用户信息
     *
     * @param:networkListener
     */
    public static void businessGetUserInfo(TSealNetworkListener networkListener){
        new BusinessGetUserInfoHandler(networkListener);
    }


    /**
     *
     * 选择企业列表
     *
     * @param:getDocType 获取文件类型
     * @param:pageIndex 页码
     * @param:pageSize 每页记录
     * @param:networkListener
     */
    public static void getEntList(EnumEntDocType getDocType, int pageIndex, int pageSize, TSealNetworkListener networkListener){
        // The document type is an EnumEntDocType, and paging uses a page index and page size
        // passed as ints.
        new GetEntListHandler(getDocType,pageIndex, pageSize, networkListener);
    }



    /**
     *
     * 文档列表
     *
     * @param:entId 文件Id
     * @param:getDocType 文档类型
     * @param:pageIndex 页号
     * @param:pageSize 每页记录数
     * @param:networkListener
     */
    public static void getEntDocList(String entId, EnumEntDocType getDocType, int pageIndex, int pageSize, TSealNetworkListener networkListener){
        // Adds the enterprise id to the same type and paging values used by getEntList.
        new GetEntDocListHandler(entId, getDocType, pageIndex, pageSize, networkListener);
    }

/**
 *
 * 获取企业的相关数据
 *
 * @param:entId	 文件Id
 * @param:networkListener
 */
    public static void getEnterpriseDetail(String entId, TSealNetworkListener networkListener){
        new GetEntDetailHandler(entId, networkListener);
    }
    /**
     *
     * 文档详情
     *
     * @param:docId 文档Id
     * @param:networkListener
     */
    public static void getEntDocDetail(String docId, TSealNetworkListener networkListener){
        new GetEntDocDetailHandler(docId, networkListener);
    }
    /**
     *
     * 用户签署
     *
     * @param:pkcsData 证书
     * @param:docId
     * @param:signCode
     * @param:Signature 签名
     * @param:networkListener
     */
    public static void entSign(JSONArray pkcsData, String docId, String signCode, String Signature, TSealNetworkListener networkListener){
        // pkcsData is the caller's own JSONArray. docId, signCode and Signature are Strings passed
        // in parameter order.
        new EntSignHandler(pkcsData, docId, signCode, Signature, networkListener);
    }

    /**
     *
     * 证书账户信息
     *
     * @param:docId 文档Id
     * @param:networkListener
     */
    public static void getAccountPosition(String docId, TSealNetworkListener networkListener){
        new GetAccountPosition(docId, networkListener);
    }

    /**
     *
     * 查询菜单
     *
     * @param:agentid
     * @param:start
     * @param:limit
     * @param:type
     * @param:status
     * @param:pkgType
     * @param:validDays
     * @param:payMethod
     * @param:networkListener
     */
    public static void billMenus(String agentid, long start, long limit, EnumBillType type, EnumState status, EnumBoolean pkgType,
                                 int validDays, int payMethod, TSealNetworkListener networkListener){
        // start and limit are longs here, while billOrders and consumeRecord take int paging
        // values. validDays and payMethod are plain ints, whereas type, status and pkgType are
        // enums.
        new BillMenusHandler(agentid, start, limit, type, status, pkgType, validDays, payMethod, networkListener);
    }

    /**
     *
     * 账号信息
     *
     * @param:onlyRealCert 只有证书
     * @param:start 资源
     * @param:limit 限制大小
     * @param:networkListener
     */
    public static void billOrders(boolean onlyRealCert, int start, int limit, TSealNetworkListener networkListener){
        // BillOrdersHandler has two constructors. This one pages with start and limit and a
        // boolean filter; the overload below takes only an account id.
        new BillOrdersHandler(onlyRealCert, start, limit, networkListener);
    }
    /**
     *
     * 获取制作订单
     *
     * @param:accountId 账号流水号
     * @param:networkListener
     */
    public static void billOrders(String accountId,TSealNetworkListener networkListener){
        new BillOrdersHandler(accountId, networkListener);
    }

    /**
     *
     * 添加菜单
     *
     * @param:menuId 菜单流水号
     * @param:channel
     * @param:payMethod
     * @param:networkListener
     */
    public static void addMenuOrder(String menuId, String channel, int payMethod, TSealNetworkListener networkListener){
        // payMethod is an int here, unlike the EnumPayMethod accepted by sendSignOkEmail.
        new AddMenuOrderHandler(menuId, channel, payMethod, networkListener);
    }

    /**
     *
     * 通过制定文档的方式获取印章
     *
     * @param:entId 文档Id
     * @param:esFilePath
     * @param:getDocType
     * @param:networkListener
     */
    public static void getEntImageByPdf(String entId, String esFilePath, EnumImageSize getDocType, TSealNetworkListener networkListener){
        new GetEntImageByPdfHandler(entId, esFilePath, getDocType, networkListener);
    }

    /**
     *
     * 消费记录
     *
     * @param:orderId 订单号
     * @param:agentId
     * @param:start 开始
     * @param:limit 最大值
     * @param:networkListener
     */
    public static void consumeRecord(String orderId, String agentId, int start, int limit, TSealNetworkListener networkListener){
        // Combines an order id and an agent id with int paging values for ConsumeRecordHandler.
        new ConsumeRecordHandler(orderId, agentId, start, limit, networkListener);
    }

    /**
     *
     * 获取订单信息
     *
     * @param:accountId 账号流水号
     * @param:networkListener
     */
    public static void accountOrderInfo(String accountId, TSealNetworkListener networkListener){
        new AccountOrderInfoHandler(accountId, networkListener);
    }

    /**
     *
     * 发送短信验证码
     *
     * @param:param
     * @param:networkListener
     */
    public static void businessSendVerfiyCode(String param,TSealNetworkListener networkListener){
        new BusinessSendVerifyCode(param, networkListener);
    }

    /**
     *
     * 发送APP的验证码，当使用APP登陆时使用
     *
     * @param:param
     * @param:networkListener
     */
    public static void businessAppSendVerfiyCode(String param,TSealNetworkListener networkListener){
        new BusinessAppSendVerifyCode(param, networkListener);
    }

    /**
     *
     * 发送APP登陆时的验证码
     *
     * @param:param
     * @param:networkListener
     */
    public static void businessAppSendLoginCode(String param,TSealNetworkListener networkListener){
        new BusinessAppSendLoginCodeHandler(param, networkListener);
    }

    /**
     *
     * 获取连连支付签名
     *
     * @param:json
     * @return:
     */
    public static String llPaySign(JSONObject json){
        // Synchronous: returns whatever LlPaySignHandler.getSign computes from json, with no
        // listener and no handler object.
        return LlPaySignHandler.getSign(json);
    }
    /**
     *
     * 获取支付宝支付签名
     *
     * @param:tmpStr
     * @return:
     */
    public static String aliPaySign(String tmpStr){
        // Synchronous, like llPaySign: returns the String from AliPaySignHandler.getSign for
        // tmpStr directly.
        return AliPaySignHandler.getSign(tmpStr);
    }

    /**
     *
     * 删除未支付订单接口
     *
     * @param:accountID 账号Id
     * @param:networkListener
     */
    public static void deleteOrder(String accountID,TSealNetworkListener networkListener){
        // Takes only an account id. The handler decides which orders are affected.
        new DeleteOrderHandler(accountID, networkListener);
    }
/**
 *
 * 两个笔迹签名手签融合
 *
 * @param:filename 签名文件名称
 * @param:signType 类型
 * @param:currentPage 当前页码
 * @param:pageSize 页码大小
 * @param:targetpath 保存路径
 * @param:mergeColor 融合颜色
 * @param:networkListener
 */
    public static void TechMergeSeal(String filename,String signType,String currentPage,String pageSize,String targetpath,EnumHandSignColor mergeColor,TSealNetworkListener networkListener){
        // currentPage and pageSize are Strings here, not ints, and the merge colour comes from
        // EnumHandSignColor.
        new TechMergeSealHandler(filename,signType,currentPage,pageSize,targetpath,mergeColor,networkListener);
    }

    /**
     *
     * 新的身份证接口
     *
     * @param:accid 账号Id
     * @param:imgBase64
     * @param:networkListener
     */
    public static void yiTuFaceOcr(String accid, String imgBase64, TSealNetworkListener networkListener){
        // Takes the same account id and Base64 image as junYuFacOcr, but builds YiTuFaceOcrHandler
        // instead.
        new YiTuFaceOcrHandler(accid, imgBase64, networkListener);
    }


    /**
     *
     * 新的二次对比
     *
     * @param:accid 账号Id
     * @param:photoBase64Data
     * @param:photoBase64Data_type
     * @param:voideName
     * @param:bestImage0
     * @param:bestImage0_type
     * @param:bestImage1
     * @param:bestImage1_type
     * @param:bestImage_benmingbi
     * @param:bestImage_benming
     * @param:faceCheck
     * @param:networkListener
     */
    public static void yituAllCompare(String accid, String photoBase64Data, String photoBase64Data_type, String voideName,
                                      String bestImage0, String bestImage0_type, String bestImage1, String bestImage1_type,
                                      String bestImage_benmingbi, String bestImage_benming, String faceCheck, TSealNetworkListener networkListener){
        // Eleven String values follow the account id, the last being faceCheck. The handler
        // receives them by position, so argument order at the call site must match this signature
        // exactly.
        new YiTuFaceAllCompare(accid, photoBase64Data, photoBase64Data_type, voideName, bestImage0, bestImage0_type, bestImage1,
                bestImage1_type, bestImage_benmingbi, bestImage_benming, faceCheck, networkListener);
    }

    public static void ocr(final String base64, TSealNetworkListener networkListener){
        // Takes only the Base64 image and the listener; no account id is sent from here.
        new OcrHandler(base64, networkListener);
    }

    /**
     *
     * 人脸对比
     *
     * @param:sdkId
     * @param:photoBase64Data
     * @param:photoBase64Data_type
     * @param:voideName
     * @param:token
     * @param:bestImage0
     * @param:bestImage0_type
     * @param:beidentityNum
     * @param:docId
     * @param:networkListener
     */
    public static void faceCompare(String sdkId,String photoBase64Data, String photoBase64Data_type,String voideName,String token,
                                   String bestImage0, String bestImage0_type,String beidentityNum,int docId, TSealNetworkListener networkListener){

        // Nine values plus the listener. docId is an int and is the only non-String input, passed
        // just before the listener.
        new FaceCompareHandler(sdkId, photoBase64Data, photoBase64Data_type, voideName, token, bestImage0, bestImage0_type, beidentityNum,docId,networkListener);
    }

    /**
     *
     * EkycWebSDK
     *
     */
    public static JSONObject getSecurityToken(){
        // Synchronous: returns the JSONObject from GetSecurityToken.getSecurityToken straight to
        // the caller, without a listener.
        return GetSecurityToken.getSecurityToken();
    }
}
