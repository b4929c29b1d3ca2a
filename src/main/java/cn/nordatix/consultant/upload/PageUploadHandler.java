/*
 * Receives the reply to each photo upload from UploadPageActivity and drives the batch one photo
 * at a time. It bumps the counter, then either shows the finished state and closes with
 * RESULT_UPLOAD_DONE once every selected photo is done, or starts the next photo. Replies and
 * failures go to the static uploadBinder held by ImgShowActivity, which must be set before this
 * handler runs.
 */
package cn.nordatix.consultant.upload;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import cn.nordatix.consultant.util.LogUtil;

class PageUploadHandler extends AsyncHttpResponseHandler {
    final UploadPageActivity activity;

    PageUploadHandler(UploadPageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code, Header[] headers, byte[] content) {
        LogUtil.log("OnSuccess", "OnSuccess");
        activity.uploadedCount++;
        // The counter counts successes only, so when it equals the batch size every photo has been
        // sent.
        if (activity.uploadedCount == activity.selectedPhotos.size()) {
            //所有的照片都上传完成了
            activity.contentView.setText("照片上传完毕（" + activity.uploadedCount + "/" + activity.selectedPhotos.size() + "）");
            activity.confirmButton.setVisibility(View.VISIBLE);
            activity.spanView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            // The result code is RESULT_UPLOAD_DONE, not RESULT_OK, and callers must check for this
            // value.
            activity.setResult(UploadPageActivity.RESULT_UPLOAD_DONE);
            activity.finish();
        } else {
            //处理下一张图片
            activity.uploadPhoto(activity.selectedPhotos.valueAt(activity.uploadedCount).path);//上传下一张图片
            activity.contentView.setText("上传进度（" + activity.uploadedCount + "/" + activity.selectedPhotos.size() + "）");
            // The float cast keeps the fraction: 1 of 4 gives 25, where int maths would give 0.
            activity.progressBar.setProgress((int) ((float) activity.uploadedCount / activity.selectedPhotos.size() * 100));
        }

        // The binder gets every reply, the last one included, after finish has been called.
        ImgShowActivity.uploadBinder.handleResponse(content);
    }

    @Override
    public void onFailure(int code, Header[] headers, byte[] content, Throwable error) {
        // Any failure cancels the binder and stops the batch; no retry follows.
        ImgShowActivity.uploadBinder.cancel();
        error.printStackTrace();
        activity.showUploadFailed();
    }

}
