/*
 * Crops the image at the PHOTO_PATH extra to its centred square when the user confirms. It saves
 * the square as a JPEG in the image disk cache directory. It returns the new path with the
 * RETURN_TYPE extra passed back unchanged, so the caller can tell which source the image came
 * from.
 */
package com.galmetra.android.defaults.me.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.AppPathUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片：确认后取图片居中的正方形，保存到图片缓存目录，返回裁剪后的路径和来源类型
 */
public class MeCropImageActivity extends BaseAppCompatActivity {

    private String mPhotoPath;
    private String mReturnType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_crop_image);
        mPhotoPath = getIntent().getStringExtra("PHOTO_PATH");
        mReturnType = getIntent().getStringExtra("RETURN_TYPE");
        ((ImageView) findViewById(R.id.me_crop_image)).setImageBitmap(BitmapFactory.decodeFile(mPhotoPath));
        findViewById(R.id.me_crop_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImage();
            }
        });
    }

    private void cropImage() {
        // The file is decoded again at full size for cropping instead of reusing the bitmap on
        // screen.
        Bitmap source = BitmapFactory.decodeFile(mPhotoPath);
        // The side of the square is the shorter edge, and the offsets centre it. A 1200x800 image
        // gives size 800 with x offset 200 and y offset 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2, (source.getHeight() - size) / 2, size, size);
        // The current time in the name keeps each crop from overwriting an earlier one.
        File cropFile = new File(AppPathUtil.getImageDiskCacheDir(this), "crop_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the stream on success and on failure.
        try (FileOutputStream out = new FileOutputStream(cropFile)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // On a write failure the screen stays open with no result set, so the user can try
            // again.
            ActivityUtils.showShortToast(this, "图片保存失败");
            return;
        }
        Intent data = new Intent();
        data.putExtra("PHOTO_PATH", cropFile.getPath());
        data.putExtra("RETURN_TYPE", mReturnType);
        setResult(RESULT_OK, data);
        finish();
    }
}
