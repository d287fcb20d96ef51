/*
 * One entry of the upload response; it has no setters, so Gson fills its fields from the JSON
 * array.
 */
package com.galmetra.android.defaults.app.business.domain;

/**
 * 文件服务保存的一个文件
 */
public class FileUploadResult {

    private String fileId;
    private String fileName;
    private String fileUrl;

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
