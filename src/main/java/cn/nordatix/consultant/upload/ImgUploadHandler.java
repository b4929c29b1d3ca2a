/*
 * Receives the reply to each photo upload and drives the batch one photo at a time. It bumps the
 * activity's counter, then either shows the finished state and closes with RESULT_OK once every
 * selected photo is done, or starts the next photo. Each reply is passed to the static
 * uploadBinder. A failure cancels the binder and shows the failure UI, ending the batch.
 */
package cn.nordatix.consultant.upload;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import cn.nordatix.consultant.util.LogUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class ImgUploadHandler extends AsyncHttpResponseHandler {
    final ImgShowActivity activity;

    ImgUploadHandler(ImgShowActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, Header[] headers, byte[] content) {
        LogUtil.log("OnSuccess", "OnSuccess");
        // The counter counts successes only, so it is also the index of the next photo to send.
        activity.uploadedCount++;
        if (activity.uploadedCount == ImgShowActivity.selectedPhotos.size()) {
            //所有的照片都上传完成了
            activity.contentTextView.setText("照片上传完毕（" + activity.uploadedCount + "/" + ImgShowActivity.selectedPhotos.size() + "）");
            activity.confirmButton.setVisibility(View.VISIBLE);
            activity.spanTextView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            //处理下一张图片
            activity.uploadFile(ImgShowActivity.selectedPhotos.valueAt(activity.uploadedCount).path);//上传下一张图片
            activity.contentTextView.setText("上传进度（" + activity.uploadedCount + "/" + ImgShowActivity.selectedPhotos.size() + "）");
            // The float cast avoids integer division: 2 of 5 done gives 0.4 × 100 = 40, where int
            // maths would give 0.
            activity.progressBar.setProgress((int) ((float) activity.uploadedCount / ImgShowActivity.selectedPhotos.size() * 100));
        }

        Log.i("onSuccess", new String(content));
        // The binder sees every reply, the last one included, after finish has been called.
        ImgShowActivity.uploadBinder.handleResponse(content);

    }

    @Override
    public void onFailure(int code, Header[] headers, byte[] content, Throwable error) {
        ImgShowActivity.uploadBinder.cancel();
        error.printStackTrace();
        Log.i("onFailure", content != null ? new String(content) : "");
        activity.showUploadFailed();
    }

}
