/*
 * Holds the app's package name and version, read from the package manager when init is called with
 * the application. init must run before getVersionName, because the static fields keep their
 * defaults until then. If the lookup throws, the empty catch leaves versionName null.
 */
package cn.nordatix.consultant.util;

import cn.nordatix.consultant.app.NordatixConsultantApplication;

public class AppVersion {
    private static NordatixConsultantApplication app;
    private static String packageName;
    private static String versionName;
    private static int versionCode;
    private static AppVersion instance = new AppVersion();

    public static void init(NordatixConsultantApplication application) {
        app = application;
        loadPackageInfo();
    }

    public static AppVersion getInstance() {
        return instance;
    }

    private AppVersion() {
        instance = getInstance();
    }

    private static void loadPackageInfo() {
        try {
            packageName = app.getPackageName();
            versionName = app.getPackageManager().getPackageInfo(packageName, 0).versionName;
            versionCode = app.getPackageManager().getPackageInfo(packageName,0).versionCode;
        } catch (Exception e) {
        }

    }

    public String getVersionName() {
        return versionName;
    }


}
