/*
 * Parses the upload configuration JSON into public string fields through Gson: endpoint, region,
 * bucket, directories, roots, callback body and temporary credentials. It returns null on a
 * parsing error or null input.
 */
package com.torberio.activity.home.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class UploadParamsResponse implements Serializable {
    public String accessKeyId;
    public String accessKeySecret;
    public String bucket;
    public String callbackBody;
    public String endpoint;
    public String picRoot;
    public String region;
    public String stsToken;
    public String uploadDir;
    public String uploadFile;
    public String webRoot;

    public static UploadParamsResponse objectFromData(String str) {
        try {
            return new Gson().fromJson(str, UploadParamsResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
