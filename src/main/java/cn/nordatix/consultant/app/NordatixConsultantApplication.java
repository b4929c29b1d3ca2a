/*
 * Runs once per process start, before any activity is created: onCreate calls super and then hands
 * this application context to the session store and the image loader, toast, network, version,
 * dialog and media-store helpers, so they can work without an activity.
 */
package cn.nordatix.consultant.app;

import android.app.Application;

import cn.nordatix.consultant.session.ImageLoader;
import cn.nordatix.consultant.session.SessionStore;
import cn.nordatix.consultant.upload.MediaStoreHelper;
import cn.nordatix.consultant.util.AppVersion;
import cn.nordatix.consultant.util.DialogUtil;
import cn.nordatix.consultant.util.NetworkUtil;
import cn.nordatix.consultant.util.ToastUtil;

/**
 * Application.
 *
 */
public class NordatixConsultantApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SessionStore.setAppContext(this);
        ImageLoader.getInstance().init(this);
        ToastUtil.init(this);
        NetworkUtil.init(this);
        AppVersion.init(this);
        DialogUtil.init(this);
        MediaStoreHelper.getInstance().init(this);
    }
}
