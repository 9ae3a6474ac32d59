/*
 * Persisted application settings: two host/port pairs with defaults, the latest version string, a
 * nested ApiVersionBean and a UrlInfoBean of download and agreement URLs. Storing and loading come
 * from SavePreferencesBean, which Java-serializes the whole object, so the nested beans are saved
 * and restored together with it.
 */
package cn.talreno.esign.tsignsdk2.bean;

import cn.talreno.network.bean.UrlInfoBean;

public class AppInfoBean extends SavePreferencesBean {

    String hostPort = "8443";
    String hostIp = "openapi3.service.example";
    String latestVer;//最新版本号

    String hostPortTech = "443";
    String hostIpTech = "openapi2.service.example";


    /**
     * Replaced wholesale by setApiVersionBean; setApiVersion below instead mutates whatever
     * instance is held here.
     */
    ApiVersionBean apiVersionBean=new ApiVersionBean();

    public ApiVersionBean getApiVersionBean() {
        return apiVersionBean;
    }

    public void setApiVersionBean(ApiVersionBean apiVersionBean) {
        this.apiVersionBean = apiVersionBean;
    }

    /**
     * The URL and project id are stored before parsing, so they change even when apiVersion is not
     * a number; apiVersion is then -1 (unknown), so the next check fetches the API info again.
     */
    public void setApiVersion(String apiVersion,String nowProjectId,String nowItsmUrl) {
       try {
           apiVersionBean.itsmUrl=nowItsmUrl;
           apiVersionBean.projectId=nowProjectId;
           apiVersionBean.apiVersion=Integer.parseInt(apiVersion);
       }catch (NumberFormatException e){
            e.printStackTrace();
            apiVersionBean.apiVersion=-1;
        }
    }




    public String getHostPort() {
        return hostPort;
    }

    public void setHostPort(String hostPort) {
        this.hostPort = hostPort;
    }

    public String getHostIp() {
        return hostIp;
    }

    public void setHostIp(String hostIp) {
        this.hostIp = hostIp;
    }

    public String getLatestVer() {
        return latestVer;
    }

    public void setLatestVer(String latestVer) {
        this.latestVer = latestVer;
    }

    public String getHostPortTech() {
        return hostPortTech;
    }

    public void setHostPortTech(String hostPortTech) {
        this.hostPortTech = hostPortTech;
    }

    public String getHostIpTech() {
        return hostIpTech;
    }

    public void setHostIpTech(String hostIpTech) {
        this.hostIpTech = hostIpTech;
    }


    /**
     * Field initializers run in declaration order, so this is built from the default hostIp and
     * hostPort assigned above; later setHostIp or setHostPort calls do not replace it, only
     * setAllUrlInfo does.
     */
    private UrlInfoBean mUrlInfoBean=new UrlInfoBean(hostIp, hostPort);

    /**
     * Reads from the current UrlInfoBean, so the value follows setAllUrlInfo and not the host
     * fields.
     */
    public String getUrlDownload() {
        return mUrlInfoBean.urlDownload;
    }

    public String getUrlAgreement() {
        return mUrlInfoBean.urlAgreement;
    }

    @Override
    public void save2Preferences() {
        // Adds nothing to the parent; the object is stored under the key "AppInfoBean".
        super.save2Preferences();
    }

    public void setAllUrlInfo(UrlInfoBean allUrlInfo) {
        this.mUrlInfoBean = allUrlInfo;
    }
    public UrlInfoBean getAllUrlInfo() {
        return mUrlInfoBean;
    }

}
