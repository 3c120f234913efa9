package cn.xiazou.xiazou;

import android.app.Activity;

import unnamed.MethodResult;

public class UmAuthTrampoline extends Activity {
    public static MethodResult pendingResult;
}
