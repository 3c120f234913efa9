/*
 * The application class; it holds the crash-reporting switch that AppCheck.check turns on.
 */
package cn.xiazou.xiazou;

import android.app.Application;

public class XzApp extends Application {
    public static boolean crashReportEnabled;
}
