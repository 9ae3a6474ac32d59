/*
 * Stores an API version together with the ITSM URL and project id it belongs to, and resets it to
 * -1 (unknown) when either value changes.
 */
package cn.talreno.esign.tsignsdk2.bean;

import cn.talreno.network.util.androidCommonMaster.StringUtils;

public class ApiVersionBean extends SavePreferencesBean {
    public int apiVersion = -1;
    public String itsmUrl;
    public String projectId;



    /**
     * Returns true on the first mismatch; null is passed on to StringUtils.isEquals for
     * comparison.
     */
    public boolean judgeItsmAndProjectChange(String nowItsmUrl,String nowProjectId){
        if(!StringUtils.isEquals(itsmUrl,nowItsmUrl)){
            apiVersion=-1;
            return true;
        }
        if(!StringUtils.isEquals(projectId,nowProjectId)){
            apiVersion=-1;
            return true;
        }
        return false;
    }

}
