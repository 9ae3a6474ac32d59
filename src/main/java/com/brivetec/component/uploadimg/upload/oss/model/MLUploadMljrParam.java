/*
 * Request parameters for the mapper/fileupload/forApp endpoint: a File to send, plus publickey,
 * owner and caller strings on top of the inherited API fields.
 */
package com.brivetec.component.uploadimg.upload.oss.model;

import com.brivetec.component.uploadimg.http.MLApiRequestParam;
import com.brivetec.moon.sdk.http.annotation.HttpRequest;

import java.io.File;

@HttpRequest("mapper/fileupload/forApp")
public class MLUploadMljrParam extends MLApiRequestParam {

    public String publickey;
    public String owner;
    public File file;
    public String caller;
}
