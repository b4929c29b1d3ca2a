package cn.nordatix.consultant.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Shrinks bitmaps in size and byte count by re-encoding them as JPEG.
 */
public class BitmapUtil {

    /**
     * 压缩图片
     *
     * @param bitmap 原始图片
     * @return 压缩后的图片
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        // 创建输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 压缩图片
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // 判断图片大小，如果大于1M，压缩一半
        if (baos.toByteArray().length / 1024 > 1024) {
            // Integer division: this runs once the first encode reaches 1025 KB, i.e. 1049600
            // bytes.
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        }
        // 释放资源
        bitmap.recycle();
        // 转时输入流
        ByteArrayInputStream inputStream = new ByteArrayInputStream(baos.toByteArray());
        // Recycles the input bitmap above, so the caller must not use it after this call.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 只加载图片尺寸到options
        options.inJustDecodeBounds = true;
        // 获取图片尺寸
        BitmapFactory.decodeStream(inputStream, null, options);
        options.inJustDecodeBounds = false;
        // 目标宽度与高度
        float targetWidth = 480;
        float targetHeight = 800;
        // 压缩采样
        int scale = 1;
        // For example, a 1920x1080 landscape image gives 1920 / 480 = 4, so it is decoded at about
        // 480x270. A square image takes the first branch and is scaled by its width.
        if (options.outWidth >= options.outHeight && options.outWidth > targetWidth) {
            scale = (int) (options.outWidth / targetWidth);
        } else if (options.outWidth < options.outHeight && options.outHeight > targetHeight) {
            scale = (int) (options.outHeight / targetHeight);
        }
        // Keeps inSampleSize at least 1 even if a cast result is zero.
        scale = scale > 0 ? scale : 1;
        options.inSampleSize = scale;
        // 使用采样后加载图片
        return compressQuality(BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options));
    }

    /**
     * 压缩图片质量
     *
     * @param bitmap 原始图片
     * @return 压缩后的图片
     */
    public static Bitmap compressQuality(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int quality = 100;
        // Lowers quality by 10 each pass until the JPEG is under 101 KB (103424 bytes) or quality 0
        // has been tried. The first pass re-encodes at 100.
        while (baos.toByteArray().length / 1024 > 100 && quality >= 0) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            quality -= 10;
        }
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
    }
}
