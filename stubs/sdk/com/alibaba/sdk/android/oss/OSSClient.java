// Stand-in for the Aliyun OSS Android SDK (not available): stores an object with one HTTP PUT to
// <endpoint>/<bucket>/<objectKey> carrying the federation token; public URLs are built locally the same way.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OSSClient implements OSS {

    private final String endpoint;
    private final OSSFederationCredentialProvider credentialProvider;
    private OSSFederationToken token;

    public OSSClient(Context context, String endpoint, OSSFederationCredentialProvider credentialProvider) {
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
    }

    /**
     * This returns nothing, whereas the SDK's putObject returns a PutObjectResult.
     */
    @Override
    public void putObject(PutObjectRequest request) throws ClientException, ServiceException {
        // A token is fetched again once it has expired (expiration in epoch seconds).
        if (token == null || token.getExpiration() <= System.currentTimeMillis() / 1000)
            token = credentialProvider.getFederationToken();
        if (token == null)
            throw new ClientException("获取上传凭证失败", null);
        File file = new File(request.getUploadFilePath());
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(presignPublicObjectURL(request.getBucketName(), request.getObjectKey())).openConnection();
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(file.length());
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setRequestProperty("x-oss-security-token", token.getSecurityToken());
            long done = 0;
            byte[] buf = new byte[8192];
            InputStream in = new FileInputStream(file);
            OutputStream out = conn.getOutputStream();
            try {
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    done += n;
                    if (request.getProgressCallback() != null)
                        request.getProgressCallback().onProgress(request, done, file.length());
                }
            } finally {
                in.close();
                out.close();
            }
            int code = conn.getResponseCode();
            conn.disconnect();
            if (code < 200 || code > 299)
                throw new ServiceException(code, "上传失败(" + code + ")");
        } catch (IOException e) {
            throw new ClientException(e.getMessage(), e);
        }
    }

    @Override
    public String presignPublicObjectURL(String bucketName, String objectKey) {
        // Builds a path-style URL with the bucket as the first path segment. The SDK instead puts
        // the bucket in the host name, as bucket.endpoint.
        return endpoint + "/" + bucketName + "/" + objectKey;
    }
}
