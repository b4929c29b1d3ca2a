/*
 * Handles the JSON reply of an upload request. A status of 200 yields a stored file id, which goes
 * with the uploadBinder's URL, parameters and request type into a follow-up request answered by
 * the activity's uploadResponseHandler. Any other status, unparsable JSON or a transport failure
 * ends in showUploadFailed. Bytes sent so far move the progress bar's secondary bar.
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

class ImgUploadJsonHandler extends AsyncHttpResponseHandler {
    final ImgShowActivity activity;

    ImgUploadJsonHandler(ImgShowActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, Header[] headers, byte[] content) {
        LogUtil.log(ImgShowActivity.TAG + " " + "[onSuccess]", new String(content));
        try {
            JSONObject object = new JSONObject(new String(content));
            // A missing or non-numeric status throws JSONException and is handled as bad server
            // data.
            int status = object.getInt("status");
            if (200 == status) {
                // "data" is itself read as a JSON string and mapped by fastjson; a missing key
                // throws JSONException.
                BeanUserFile beanUserFile = JSON.parseObject(object.getString("data"), BeanUserFile.class);
                String photoId = beanUserFile.getId();
                LogUtil.log("beanUserFile.getId()", beanUserFile.getId());
                ApiClient.sendRequest(activity, ImgShowActivity.uploadBinder.getUploadUrl(), ImgShowActivity.uploadBinder.buildParams(photoId), ImgShowActivity.uploadBinder.getUploadType(), activity.uploadResponseHandler);
            } else {
                String message = object.getString("message");
                // The server's message goes only to the log; the user sees the generic failure UI.
                Log.i(ImgShowActivity.TAG, PhoneCallUtil.decodeResponse(message));
                activity.showUploadFailed();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.log(ImgShowActivity.TAG, "服务器返回数据异常");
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
        // 512 of 2048 bytes gives 0.25 × 100 = 25 on the secondary bar.
        activity.progressBar.setSecondaryProgress((int) ((float) bytesWritten / totalSize * 100));
    }


}
