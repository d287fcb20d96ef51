/*
 * Helpers for the "me" screens. They open the camera, the system album and the crop screen with
 * fixed request codes (200 for the camera, 300 for the album, 500 for cropping). They turn album
 * content URIs into file paths and upload a compressed local image to a URL fetched from
 * UcService. They also build web links and titles for function codes and decide whether a coin
 * icon is shown. The caller drives the order: a camera result goes to openCropActivity with the
 * same path, and an album result goes to systemAlbumJumpToCropActivity, which resolves the path
 * through getPicturePath.
 */
package com.galmetra.android.defaults.me.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.constants.AppEnvConstants;
import com.galmetra.android.defaults.app.business.domain.FileUploadResult;
import com.galmetra.android.defaults.app.business.domain.FormFile;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.utils.DeviceInfoUtil;
import com.galmetra.android.defaults.app.utils.FileUploadUtil;
import com.galmetra.android.defaults.app.utils.ImageCompressUtil;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.me.ui.MeCropImageActivity;
import com.galmetra.android.defaults.uc.api.UcService;
import com.galmetra.android.mc.file.FileUtil;
import com.galmetra.android.mc.util.DateUtil;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.functions.Func1;

public class MeUtil {
    /**
     * The camera writes the full image to photoPath, so the caller must keep that same path to
     * hand to openCropActivity when result 200 arrives. Any failure, such as no camera app, is
     * only logged, and then no result comes back at all.
     */
    public void openCamera(Activity activity, String photoPath) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
            activity.startActivityForResult(intent, 200);
        } catch (Exception e) {
            LogUtil.error("打开系统照相机异常", e);
        }
    }

    /**
     * Same as the Activity version, but the result with code 200 is delivered to this fragment's
     * onActivityResult.
     */
    public void openCamera(Fragment fragment, String photoPath) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
            fragment.startActivityForResult(intent, 200);
        } catch (Exception e) {
            LogUtil.error("打开系统照相机异常", e);
        }
    }

    /**
     * The picker's result (code 300) carries a content URI in the returned Intent, which
     * systemAlbumJumpToCropActivity turns into a path; failures are only logged.
     */
    public void openSystemAlbum(Activity activity) {
        try {
            Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(picture, 300);
        } catch (Exception e) {
            LogUtil.error("打开系统相册失败", e);
        }

    }

    public void openSystemAlbum(Fragment fragment) {
        try {
            Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            fragment.startActivityForResult(picture, 300);
        } catch (Exception e) {
            LogUtil.error("打开系统相册失败", e);
        }
    }

    /**
     * 打开裁剪图片页面
     */
    public void openCropActivity(Activity activity,String photoPath) {
        // RETURN_TYPE "CAMERA" marks for MeCropImageActivity that the path came from the camera;
        // the cropped result comes back under request code 500.
        Intent intent = new Intent(activity, MeCropImageActivity.class);
        intent.putExtra("RETURN_TYPE", "CAMERA");
        intent.putExtra("PHOTO_PATH", photoPath);
        activity.startActivityForResult(intent, 500);
    }

    public void openCropActivity(Fragment fragment,String photoPath) {
        // The fragment must be attached, since getActivity() supplies the Context for the Intent.
        Intent intent = new Intent(fragment.getActivity(), MeCropImageActivity.class);
        intent.putExtra("RETURN_TYPE", "CAMERA");
        intent.putExtra("PHOTO_PATH", photoPath);
        fragment.startActivityForResult(intent, 500);
    }

    /**
     * 系统相册返回，裁剪图片
     */
    public void systemAlbumJumpToCropActivity(Activity activity,Intent data) {
        // The returned Intent can be null, for example when the user cancels the picker, and then
        // nothing is opened.
        if (data != null) {
            // 得到图片的全路径。没有查到路径时不打开裁剪页面
            String picturePath = getPicturePath(activity.getContentResolver(), data.getData());
            if (picturePath == null) {
                return;
            }

            Intent intent = new Intent(activity, MeCropImageActivity.class);
            // "SYSTEM_ALBUM" tells the crop screen the path points at an existing album image
            // rather than a file written by the camera.
            intent.putExtra("RETURN_TYPE", "SYSTEM_ALBUM");
            intent.putExtra("PHOTO_PATH", picturePath);
            activity.startActivityForResult(intent, 500);
        }
    }

    public void systemAlbumJumpToCropActivity(Fragment fragment,Intent data) {
        if (data != null) {
            // 得到图片的全路径
            String picturePath = getPicturePath(fragment.getActivity().getContentResolver(), data.getData());
            if (picturePath == null) {
                return;
            }

            Intent intent = new Intent(fragment.getActivity(), MeCropImageActivity.class);
            intent.putExtra("RETURN_TYPE", "SYSTEM_ALBUM");
            intent.putExtra("PHOTO_PATH", picturePath);
            fragment.startActivityForResult(intent, 500);
        }
    }

    /**
     * 相册返回的 content URI 转成图片文件路径（裁剪页面和封面都要路径）。没有 cursor、没有行或没有
     * 路径列时返回 null；cursor 用完即关闭
     */
    public static String getPicturePath(ContentResolver resolver, Uri uri) {
        // The DATA column of the images table holds the on-disk file path for the picked image.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = resolver.query(uri, filePathColumn, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // getColumnIndex gives -1 when the provider lacks the column, and moveToFirst is false
            // for an empty cursor; either case yields null instead of an exception.
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            return cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
        } finally {
            // Closing in finally releases the cursor even when getString throws.
            cursor.close();
        }
    }

    /**
     * 将本地图片上传到文件服务
     */
    public Observable<List<String>> getFileServerId(final String localPath) {
        // Nothing runs until subscription. The upload URL is fetched first, then call() compresses
        // and uploads synchronously on the thread that emitted the URL, so the subscriber chooses
        // the schedulers. Any exception thrown in call() becomes an onError for the subscriber.
        UcService ucService = ServiceManager.getService(UcService.class);
        Observable<String> urlObservable = ucService.getImgUploadUrl(true);
        Observable<List<String>> result = urlObservable.flatMap(new Func1<String, Observable<List<String>>>() {


            @Override
            public Observable<List<String>> call(String complexUrl) {
                List<FormFile> formFileList = new ArrayList<>();
                FormFile formFile = new FormFile();
                // The compressed image is read from localPath and sent as the form data instead of
                // the original file bytes.
                InputStream inputStream = ImageCompressUtil.compressImage(localPath);
                formFile.setData(inputStream);
                File file = new File(localPath);
                // The server-side name is a random UUID with its four hyphens removed (32 hex
                // characters) plus the local extension; e.g. "IMG_1.jpg" becomes "<32 hex>.jpg".
                formFile.setFileName(UUID.randomUUID().toString().replaceAll("-", "") + "." + FileUtil.getExtensionName(file.getName()));
                // The part is sent under form field "file" with a generic binary content type,
                // whatever the real image format is.
                formFile.setFormName("file");
                formFile.setContentType("application/octet-stream");
                formFileList.add(formFile);
                // The list holds one file, and FileUploadUtil.upLoadGetFileId turns the server
                // response into the returned strings.
                List<String> fileUrlList = new FileUploadUtil().upLoadGetFileId(complexUrl, formFileList);
                return Observable.just(fileUrlList);
            }
        });
        return result;
    }


    /**
     * 将本地图片上传到文件服务
     */
    public Observable<List<String>> getFileServerPath(final String localPath) {
        // Identical to getFileServerId except that the response is read through upLoadGetFileUrl.
        UcService ucService = ServiceManager.getService(UcService.class);
        Observable<String> urlObservable = ucService.getImgUploadUrl(true);
        Observable<List<String>> result = urlObservable.flatMap(new Func1<String, Observable<List<String>>>() {

            @Override
            public Observable<List<String>> call(String complexUrl) {
                List<FormFile> formFileList = new ArrayList<>();
                FormFile formFile = new FormFile();
                InputStream inputStream = ImageCompressUtil.compressImage(localPath);
                formFile.setData(inputStream);
                File file = new File(localPath);
                formFile.setFileName(UUID.randomUUID().toString().replaceAll("-", "") + "." + FileUtil.getExtensionName(file.getName()));
                formFile.setFormName("file");
                formFile.setContentType("application/octet-stream");
                formFileList.add(formFile);
                // Only this call differs from the id variant; the returned strings come from
                // upLoadGetFileUrl.
                List<String> fileUrlList = new FileUploadUtil().upLoadGetFileUrl(complexUrl, formFileList);
                return Observable.just(fileUrlList);
            }
        });
        return result;
    }


    /**
     * 文件上传，返回结果
     */
    public Observable<List<FileUploadResult>> getFileResult(final String localPath) {
        // Identical upload flow, but upLoadGetFileResult maps the response to FileUploadResult
        // objects instead of strings.
        UcService ucService = ServiceManager.getService(UcService.class);
        Observable<String> urlObservable = ucService.getImgUploadUrl(true);
        Observable<List<FileUploadResult>> result = urlObservable.flatMap(new Func1<String, Observable<List<FileUploadResult>>>() {

            @Override
            public Observable<List<FileUploadResult>> call(String complexUrl) {
                List<FormFile> formFileList = new ArrayList<>();
                FormFile formFile = new FormFile();
                InputStream inputStream = ImageCompressUtil.compressImage(localPath);
                formFile.setData(inputStream);
                File file = new File(localPath);
                formFile.setFileName(UUID.randomUUID().toString().replaceAll("-", "") + "." + FileUtil.getExtensionName(file.getName()));
                formFile.setFormName("file");
                formFile.setContentType("application/octet-stream");
                formFileList.add(formFile);
                List<FileUploadResult> fileUrlList = new FileUploadUtil().upLoadGetFileResult(complexUrl, formFileList);
                return Observable.just(fileUrlList);
            }
        });

        return result;
    }


    /**
     * 我的functionCode链接
     */
    public static String getFunctionLink(String funCode) {
        StringBuilder functionLink = new StringBuilder();
        String functionParam = "";
        functionLink.append("http://");
        functionLink.append(AppEnvConstants.host);
        if ("sign_center".equals(funCode)) {
            // The "#/" fragment comes after the "?" so the page name in functionParam lands in the
            // fragment part of the URL.
            functionLink.append("/wx/html/front/index.do?");
            functionLink.append("#/");
            functionParam = "mySign";
        }else if ("my_card".equals(funCode)) {
            functionLink.append("/imall/html/user/mobile");
            functionLink.append("/");
            functionParam = "myCard.do?";
        }else if ("my_level".equals(funCode)) {
            functionLink.append("/wx/html/front/index.do?");
            functionLink.append("#/");
            functionParam = "myLevel";
        }else if ("my_collection".equals(funCode)) {
            functionLink.append("/wx/html/front/index.do?");
            functionLink.append("#/");
            functionParam = "myCollection";
        }else if ("my_cos".equals(funCode)) {
            functionLink.append("/wx/html/front/index.do?");
            functionLink.append("#/");
            functionParam = "myCos";
        }else if ("imall_exchange_record".equals(funCode)) {
            functionLink.append("/imall/html/user/mobile");
            functionLink.append("/");
            functionParam = "exchangeRecord.do?";
        } else if ("my_publish".equals(funCode)) {
            functionLink.append("/wx/html/front/index.do?");
            functionLink.append("#/");
            functionParam = "myPublish";
        } else if ("my_comment".equals(funCode)) {
            functionLink.append("/wx/html/front/index.do?");
            functionLink.append("#/");
            functionParam = "myComment";
        }else if ("guang_hua_fulishe".equals(funCode)) {
            functionLink.append("/imall/html/user/mobile");
            functionLink.append("/");


            functionLink.append("mobileIndex.do?");
            functionLink.append("channel=ME");
            // The device info and OS version are concatenated into the query exactly as
            // DeviceInfoUtil returns them.
            functionLink.append("&device_info="+ DeviceInfoUtil.getDeviceInfo());
            functionLink.append("&os_version="+DeviceInfoUtil.getPhoneOsVersion());
        }

        // Appended for every code; it is empty both for unknown codes and for guang_hua_fulishe.
        functionLink.append(functionParam);

        return functionLink.toString();
    }

    /**
     * 功能对应的标题
     */
    public static String getFunctionTitle(String functionCode) {
        // The same nine codes as getFunctionLink map to string resources; any other code yields an
        // empty title.
        String functionTitle = "";
        if ("sign_center".equals(functionCode)) {
            functionTitle = ResourcesUtils.getString(R.string.me_main_function_sign);
        } else if ("my_card".equals(functionCode)) {
            functionTitle = ResourcesUtils.getString(R.string.me_main_function_card);
        } else if ("my_level".equals(functionCode)) {
            functionTitle = ResourcesUtils.getString(R.string.me_main_function_level);
        } else if ("imall_exchange_record".equals(functionCode)) {
            functionTitle = ResourcesUtils.getString(R.string.me_main_function_exchange_record);
        } else if ("my_cos".equals(functionCode)) {
            functionTitle = ResourcesUtils.getString(R.string.me_main_function_service);
        } else if ("my_collection".equals(functionCode)) {
            functionTitle = ResourcesUtils.getString(R.string.me_main_function_my_collection);
        } else if ("my_publish".equals(functionCode)) {
            functionTitle = ResourcesUtils.getString(R.string.me_main_function_my_publish);
        } else if ("my_comment".equals(functionCode)) {
            functionTitle = ResourcesUtils.getString(R.string.me_main_function_my_comment);
        }else if ("guang_hua_fulishe".equals(functionCode)) {
            functionTitle = ResourcesUtils.getString(R.string.me_main_function_fulishe);
        }
        return functionTitle;
    }

    /**
     * 是否展示金币icon
     */
    public static boolean showCoin() {
        // Four corp codes always show the coin. Two more show it only once DateUtil.after passes
        // the first cutoff string, and after the second cutoff every corp code, null included,
        // shows it. MainApplication.getUserInfo() is dereferenced directly here.
        String corpCode = MainApplication.getUserInfo().getCorpCode();
        return "default".equals(corpCode)|| "tdl".equals(corpCode) || "hongshanshu".equals(corpCode)
                || "ladeng.com".equals(corpCode) || (DateUtil.after("2017-01-17 00:00:00") && ("galmetra.com".equals(corpCode) || "slz".equals(corpCode))) ||
                DateUtil.after("2017-02-14 00:00:00");

    }


}
