/*
 * Request parameters for the mapper/oss/getToken endpoint, adding only a caller string to the
 * inherited API fields.
 */
package com.brivetec.component.uploadimg.upload.oss.model;

import com.brivetec.component.uploadimg.http.MLApiRequestParam;
import com.brivetec.moon.sdk.http.annotation.HttpRequest;

@HttpRequest("mapper/oss/getToken")
public class MLGetChannelInfo extends MLApiRequestParam {

    public String caller;

}
