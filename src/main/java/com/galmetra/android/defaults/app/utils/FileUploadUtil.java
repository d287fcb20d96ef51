/*
 * Uploads form files in one multipart POST and parses the JSON array reply into FileUploadResult
 * objects. The other two methods keep only each result's id or URL, in the same order. Network
 * errors and non-2xx replies surface as IllegalStateException.
 */
package com.galmetra.android.defaults.app.utils;

import com.galmetra.android.defaults.app.business.domain.FileUploadResult;
import com.galmetra.android.defaults.app.business.domain.FormFile;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Okio;

/**
 * 文件上传：把表单文件以 multipart POST 发到上传地址，上传失败时抛出异常
 */
public class FileUploadUtil {

    public List<String> upLoadGetFileId(String url, List<FormFile> formFileList) {
        List<String> fileIdList = new ArrayList<>();
        for (FileUploadResult result : upLoadGetFileResult(url, formFileList)) {
            fileIdList.add(result.getFileId());
        }
        return fileIdList;
    }

    public List<String> upLoadGetFileUrl(String url, List<FormFile> formFileList) {
        List<String> fileUrlList = new ArrayList<>();
        for (FileUploadResult result : upLoadGetFileResult(url, formFileList)) {
            fileUrlList.add(result.getFileUrl());
        }
        return fileUrlList;
    }

    /**
     * This is a blocking network call, so run it off the main thread.
     */
    public List<FileUploadResult> upLoadGetFileResult(String url, List<FormFile> formFileList) {
        try {
            MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (FormFile formFile : formFileList) {
                // Each stream is read fully into memory, so each part costs its whole size in
                // heap.
                byte[] data = Okio.buffer(Okio.source(formFile.getData())).readByteArray();
                bodyBuilder.addFormDataPart(formFile.getFormName(), formFile.getFileName(),
                        RequestBody.create(MediaType.parse(formFile.getContentType()), data));
            }
            Request request = new Request.Builder().url(url).post(bodyBuilder.build()).build();
            // A new client is built on every call, and try-with-resources closes the response on
            // every path, including the throw.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    // The message includes the status code and the body text, e.g. 500 plus the
                    // server's message.
                    throw new IllegalStateException("文件上传失败：" + response.code() + " " + response.body().string());
                }
                return new Gson().fromJson(response.body().string(), new TypeToken<List<FileUploadResult>>() {
                }.getType());
            }
        } catch (IOException e) {
            // IOExceptions from reading files or from the network are wrapped, so callers handle a
            // single unchecked type.
            throw new IllegalStateException("文件上传失败", e);
        }
    }
}
