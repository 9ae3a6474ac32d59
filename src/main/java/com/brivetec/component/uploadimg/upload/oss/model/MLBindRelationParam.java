/*
 * Request parameters sent to the mapper/relation/records endpoint, carrying a caller name and a
 * file info list packed into one string.
 */
package com.brivetec.component.uploadimg.upload.oss.model;

import com.brivetec.component.uploadimg.http.MLApiRequestParam;
import com.brivetec.moon.sdk.http.annotation.HttpRequest;

@HttpRequest("mapper/relation/records")
public class MLBindRelationParam extends MLApiRequestParam {

    public String caller;
    public String fileInfoList;
}
