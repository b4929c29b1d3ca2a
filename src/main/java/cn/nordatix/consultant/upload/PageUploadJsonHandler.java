/*
 * Handles the JSON reply of an upload request from UploadPageActivity. A status of 200 yields a
 * stored file id, which is sent through ImgShowActivity's static uploadBinder as a follow-up
 * request answered by the activity's uploadResponseHandler. Any other status, bad JSON or a
 * transport failure calls showUploadFailed. Progress fills the secondary bar, and starting the
 * request shows the activity's upload dialog.
 */
package cn.nordatix.consultant.upload;

import android.util.Log;

import cn.nordatix.consultant.api.ApiClient;
import cn.nordatix.consultant.bean.BeanUserFile;
import cn.nordatix.consultant.util.LogUtil;
import cn.nordatix.consultant.util.PhoneCallUtil;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class PageUploadJsonHandler extends AsyncHttpResponseHandler {
    final UploadPageActivity activity;

    PageUploadJsonHandler(UploadPageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, Header[] headers, byte[] content) {
        LogUtil.log(UploadPageActivity.TAG + " " + "[onSuccess]", new String(content));
        try {
            JSONObject object = new JSONObject(new String(content));
            // A missing or non-numeric status throws JSONException and is handled as bad server
            // data.
            int status = object.getInt("status");
            if (200 == status) {
                // "data" is a nested JSON string mapped by fastjson; a missing key throws
                // JSONException.
                BeanUserFile beanUserFile = JSON.parseObject(object.getString("data"), BeanUserFile.class);
                String photoId = beanUserFile.getId();
                LogUtil.log("beanUserFile.getId()", beanUserFile.getId());
                // The URL, parameters and request type come from ImgShowActivity's static binder,
                // not from this activity.
                ApiClient.sendRequest(activity, ImgShowActivity.uploadBinder.getUploadUrl(), ImgShowActivity.uploadBinder.buildParams(photoId), ImgShowActivity.uploadBinder.getUploadType(), activity.uploadResponseHandler);
            } else {
                String message = object.getString("message");
                LogUtil.log(UploadPageActivity.TAG, PhoneCallUtil.decodeResponse(message));
                activity.showUploadFailed();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.log(UploadPageActivity.TAG, "服务器返回数据异常");
            activity.showUploadFailed();
        }

    }

    @Override
    public void onFailure(int code, Header[] headers, byte[] content, Throwable error) {
        Log.i("onFailure", "onFailure");
        error.printStackTrace();
        activity.showUploadFailed();
    }

    @Override
    public void onProgress(long bytesWritten, long totalSize) {
        // 300 of 1200 bytes gives 0.25 × 100 = 25 on the secondary bar.
        activity.progressBar.setSecondaryProgress((int) ((float) bytesWritten / totalSize * 100));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog appears as each request starts, so it must already be built by the activity.
        activity.uploadDialog.show();
    }

}
