/*
 * Describes one multipart part for FileUploadUtil: the form field name, the file name, the content
 * type and the stream that holds the bytes.
 */
package com.galmetra.android.defaults.app.business.domain;

import java.io.InputStream;

/**
 * 上传表单中的一个文件
 */
public class FormFile {

    /**
     * Read to the end into memory when the request body is built.
     */
    private InputStream data;
    private String fileName;
    /**
     * Used as the multipart form field name.
     */
    private String formName;
    private String contentType;

    public InputStream getData() {
        return data;
    }

    public void setData(InputStream data) {
        this.data = data;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * Parsed with MediaType.parse, e.g. image/jpeg.
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
