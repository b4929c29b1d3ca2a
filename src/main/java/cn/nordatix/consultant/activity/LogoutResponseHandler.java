/*
 * Response handler for the logout request that LogoutDialogListener builds; onSuccess and
 * onFailure are both empty, so the server's reply, whatever its status, triggers nothing here.
 */
package cn.nordatix.consultant.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class LogoutResponseHandler extends AsyncHttpResponseHandler {

    final LogoutDialogListener parent;

    LogoutResponseHandler(LogoutDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {

    }
}
