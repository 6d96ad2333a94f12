package com.zalnera.android.data.model;

public class UploadResponse {
    public boolean hasUpload;
    public int status;
    public boolean success;
    public String uploadUrl;

    public UploadResponse parse(String arg0) {
        return null;
    }

}
