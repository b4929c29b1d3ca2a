/*
 * Supplies the URL, parameters and type of the request sent with an uploaded file's id, and takes
 * its reply or a cancellation.
 */
package cn.nordatix.consultant.upload;

import com.loopj.android.http.RequestParams;

/**
 * 上传回调接口
 */
public interface UploadCallback {
    String getUploadUrl();

    RequestParams buildParams(String photoId);

    int getUploadType();

    void handleResponse(byte[] responseBody);

    void cancel();
}
