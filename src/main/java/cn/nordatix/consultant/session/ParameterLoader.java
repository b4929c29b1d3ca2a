/*
 * Makes the app's parameter set available at startup and signals readiness with
 * ParametersLoadedEvent. When offline, it uses the stored parameters or, if there are none, the
 * bundled raw file. When online, it fetches everything if no update time has been stored;
 * otherwise it first asks the server for its update time and refetches only on a mismatch. The
 * network results go to response handlers, which save them in SessionStore and post the event.
 * SessionStore must have its context set before init runs.
 */
package cn.nordatix.consultant.session;

import android.content.Context;

import cn.nordatix.consultant.R;
import cn.nordatix.consultant.api.ApiClient;
import cn.nordatix.consultant.event.ParametersLoadedEvent;
import cn.nordatix.consultant.util.NetworkUtil;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class ParameterLoader {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
        /*若网络不可用*/
        if (!NetworkUtil.isNetworkAvailable()) {
            /*
                本地已有参数时直接通知加载完成,
                否则读取内置的参数文件并写入到SessionStore中
            */
            if (null != SessionStore.getInstance().getParameters()) {
                // Posted synchronously during init, so subscribers must already be registered on
                // the default EventBus to receive it.
                EventBus.getDefault().post(new ParametersLoadedEvent());
            } else {
                // The raw text is stored unparsed; getParameters parses it on read.
                SessionStore.getInstance().setParameters(readRawParameters());
                EventBus.getDefault().post(new ParametersLoadedEvent());
            }

        } else {
            /*若从未更新过版本, 则直接从远端获取参数*/
            if (-1L == SessionStore.getInstance().getParametersUpdateTime()) {
                // With no stored update time, everything is downloaded, and the server's update
                // time is requested separately so that later starts can run the version check.
                fetchParameters();
                /*更新当前版本号*/
                syncUpdateTime();
            } else {
                /*此处会经过参数版本号核对, 过程如下:
                    1.从服务器获取当前版本号
                    2.与本地保存的版本号比较, 若不同则重新获取参数
                 */
                checkParameterVersion();
            }
        }
    }

    /**
     * Reads the bundled parameter file as UTF-8 and joins its lines with no separator, so line
     * breaks are dropped; on a read error, the text gathered so far is returned.
     */
    private static String readRawParameters() {
        InputStream inputStream = appContext.getResources().openRawResource(R.raw.parameter);
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);

        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    private static void checkParameterVersion() {
        ApiClient.getParameterUpdateTime(new ParameterTimeCheckHandler());
    }

    static void fetchParameters() {
        ApiClient.getParameters(new ParameterResponseHandler());
    }

    public static void syncUpdateTime() {
        ApiClient.getParameterUpdateTime(new UpdateTimeHandler());
    }
}
