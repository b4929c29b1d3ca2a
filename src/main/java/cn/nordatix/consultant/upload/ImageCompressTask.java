/*
 * Decodes the photo at imagePath, shrinks it through BitmapUtil, writes it as a JPEG into the
 * app's image folder and hands that file to ApiClient.uploadFile with the activity's progress
 * handler. Its failures are posted back with runOnUiThread, so it can run on a worker thread. Each
 * failing step (a null decode, a write error or a missing file) shows the failure UI and stops the
 * run, so no upload starts from a half-written file.
 */
package cn.nordatix.consultant.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.nordatix.consultant.api.ApiClient;
import cn.nordatix.consultant.app.StoragePaths;
import cn.nordatix.consultant.util.BitmapUtil;
import cn.nordatix.consultant.util.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

//压缩图片一系列操作
class ImageCompressTask implements Runnable {
    final ImgShowActivity activity;
    private final String imagePath;

    ImageCompressTask(ImgShowActivity activity,
                      String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        Bitmap originBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A full decode is wanted here; true would return null and fill in only the bounds.
        options.inJustDecodeBounds = false;
        originBitmap = BitmapFactory.decodeFile(imagePath, options);
        // A deleted or undecodable photo gives null and fails the upload on the UI thread.
        if (originBitmap == null) {
            activity.runOnUiThread(activity::showUploadFailed);
            return;
        }
        Bitmap compressedBitmap = BitmapUtil
                .compressBitmap(originBitmap);
        // 先在相应目录生成压缩之后的文件，然后上传
        File compressedImage = FileUtil
                .createFile(StoragePaths.IMAGE_DIR, "idcard2.jpg");
        // Every run writes the same file name, and FileOutputStream truncates it first, so runs
        // must not overlap or one upload could send another photo's bytes.
        try (BufferedOutputStream os = new BufferedOutputStream(
                new FileOutputStream(compressedImage))) {
            // Quality 100 keeps JPEG loss lowest; the size reduction comes from compressBitmap,
            // not from this step.
            compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                    os);
            os.flush();
            // The compressed bitmap's pixels are freed once written, so it must not be touched
            // after this line.
            compressedBitmap.recycle();
        } catch (IOException e) {
            e.printStackTrace();
            activity.runOnUiThread(activity::showUploadFailed);
            return;
        }
        // The upload runs only once the file is written.
        try {
            // The result arrives later through uploadProgressHandler; only a missing file is
            // reported here.
            ApiClient.uploadFile(compressedImage, activity.uploadProgressHandler);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            activity.runOnUiThread(activity::showUploadFailed);
        }
    }
}
