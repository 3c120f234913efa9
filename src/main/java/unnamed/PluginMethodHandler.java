/*
 * Dispatches platform method calls from several channels to Android services, and `mode` picks
 * which group of methods an instance answers: 0 crash reporting and a start check, 1 the
 * update-download service and its progress notification, 2 a notification ding, 3 device, media
 * and storage queries, 4 one-tap login, 5 the camera, 6 the cache, and any other value GPS
 * tracking and file export. Each branch reads `call.method`, checks its arguments, and replies
 * through `resultSink` with success, error or notImplemented. Slow media, crop and export work
 * runs on a new thread that is handed `resultSink` to reply later. Branches share state with
 * `MainActivity` and `UmAuthTrampoline` through their fields and, for the verify helper, the
 * activity's monitor.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;

import cn.xiazou.xiazou.MainActivity;
import cn.xiazou.xiazou.TrackLocationService;
import cn.xiazou.xiazou.UmAuthTrampoline;
import cn.xiazou.xiazou.UpdateDownloadService;
import cn.xiazou.xiazou.XzApp;

import com.umeng.umcrash.UMCrash;
import com.umeng.umverify.UMVerifyHelper;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.TreeSet;

/**
 * MainActivity 各个方法通道的处理器，由 mode 选择具体处理哪一个通道。
 */
public final class PluginMethodHandler implements MethodCallHandler {
    /**
     * Used both as the Context for system services and as the holder of shared state: pending
     * camera result and file, GNSS listener and source, and the verify helper.
     */
    public final MainActivity activity;
    /**
     * Fixed for the life of the instance; values 0 to 6 select a channel, and any other value
     * falls to the tracking and export branch.
     */
    public final int mode;

    /**
     * One instance is created per channel; the same activity may back several instances that
     * differ only in mode.
     */
    public PluginMethodHandler(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Picks the channel by mode, then the method by name; each switch on `method.hashCode()` is
     * followed by an `equals` check on the name, so a hash match with a different name falls
     * through to notImplemented.
     */
    @Override
    public final void onMethodCall(MethodCall call, MethodResult resultSink) {
        // Every case ends in a return, so no case ever falls into the next.
        switch (mode) {
            case 0: {
                MainActivity mainActivity = this.activity;
                String method = call.method;
                // Replies true only if crash reporting is enabled, the arguments are a Map, and
                // the custom log was generated; any other path replies false rather than an error.
                if (method.equals("report")) {
                    Object arguments = call.arguments;
                    Boolean ok = false;
                    // With `XzApp.crashReportEnabled` false, the arguments are not read at all and
                    // the reply is false.
                    if (XzApp.crashReportEnabled) {
                        try {
                            Map map;
                            if (arguments instanceof Map) {
                                map = (Map) arguments;
                            } else {
                                map = null;
                            }
                            // A non-Map argument, such as a plain String, gives a null map and
                            // leaves ok false without throwing.
                            if (map != null) {
                                String name = MainActivity.getMapString("name", map);
                                // An empty or missing name becomes "DartException", so the log
                                // always carries a non-empty label.
                                if (name.length() == 0) {
                                    name = "DartException";
                                }
                                // The label goes through `StringUtils.truncate` with a bound of
                                // 100 before it is used as the custom log type.
                                String clamped = StringUtils.truncate(100, name);
                                String message = MainActivity.getMapString("message", map);
                                String rawStack = MainActivity.getMapString("stack", map);
                                // The message and the stack parsed by the activity become a
                                // `CrashThrowable`. If parsing or logging throws, the empty catch
                                // keeps ok false.
                                UMCrash.generateCustomLog(new CrashThrowable(message, mainActivity.parseStack(rawStack)), clamped);
                                ok = true;
                            }
                        } catch (Exception e) {
                        }
                    }
                    // Replies on every path through "report", including when an exception was
                    // swallowed.
                    resultSink.success(ok);
                    return;
                } else if (method.equals("start")) {
                    Context appContext = mainActivity.getApplicationContext();
                    // Returns the Boolean from `AppCheck.check` on the application context as is.
                    Boolean safe = AppCheck.check(appContext);
                    resultSink.success(safe);
                    return;
                } else {
                    resultSink.notImplemented();
                    return;
                }
            }
            case 1: {
                Context context = this.activity;
                String method = call.method;
                // Handles "start", "stop" and "progress" for the update download; any other name
                // reaches the notImplemented call below.
                int hashCode = method.hashCode();
                if (hashCode != -1001078227) {
                    if (hashCode != 3540994) {
                        if (hashCode == 109757538 && method.equals("start")) {
                            Boolean started = true;
                            try {
                                Intent intent = new Intent(context, UpdateDownloadService.class);
                                // From Android O the service is started through
                                // `ServiceStarter.startForeground`; older versions use a plain
                                // `startService`.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    ServiceStarter.startForeground(context, intent);
                                } else {
                                    context.startService(intent);
                                }
                            } catch (Exception e) {
                                // Only an exception while starting makes the reply false; a normal
                                // return counts as started.
                                started = false;
                            }
                            resultSink.success(started);
                            return;
                        }
                    } else if (method.equals("stop")) {
                        context.stopService(new Intent(context, UpdateDownloadService.class));
                        resultSink.success(true);
                        return;
                    }
                } else if (method.equals("progress")) {
                    // Progress must arrive as a Number; a double such as 42.9 becomes 42 through
                    // `intValue`, and a String or null gives false.
                    Object arguments = call.arguments;
                    Number progressArg;
                    if (arguments instanceof Number) {
                        progressArg = (Number) arguments;
                    } else {
                        progressArg = null;
                    }
                    Integer progress = null;
                    if (progressArg != null) {
                        progress = Integer.valueOf(progressArg.intValue());
                    }
                    Boolean ok;
                    // A missing or non-numeric progress replies false and posts no notification.
                    if (progress == null) {
                        ok = false;
                    } else {
                        // Keeps the percentage within 0 to 100, so 150 shows as 100 and -5 as 0.
                        int clamped = MathUtils.clamp(progress.intValue(), 0, 100);
                        try {
                            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1003, ProgressNotifications.build(context, clamped));
                        } catch (Exception e) {
                        }
                        // Set to true even when `notify` threw, so true means a valid number was
                        // received, not that the notification was shown.
                        ok = true;
                    }
                    resultSink.success(ok);
                    return;
                }
                resultSink.notImplemented();
                return;
            }
            case 2: {
                Context context2 = this.activity;
                if (call.method.equals("message")) {
                    // The reply reports only whether the sound played; vibration is tried
                    // independently and does not change it.
                    Boolean dinged = false;
                    try {
                        // Uses the device's default notification sound; a null ringtone leaves
                        // dinged false without an error.
                        Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        Ringtone ringtone = RingtoneManager.getRingtone(context2, notificationUri);
                        // The ringtone gets notification usage and sonification content type
                        // before it plays, so it is routed as a notification sound.
                        if (ringtone != null) {
                            AudioAttributes soundAttrs = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
                            ringtone.setAudioAttributes(soundAttrs);
                            ringtone.play();
                            dinged = true;
                        }
                    } catch (Exception e) {
                    }
                    // Vibration runs in its own try block, so a failure here does not undo a sound
                    // that already played.
                    try {
                        int ringerMode = ((AudioManager) context2.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
                        // Vibration is skipped only in silent ringer mode; vibrate and normal
                        // modes both vibrate.
                        if (ringerMode != AudioManager.RINGER_MODE_SILENT) {
                            Vibrator vibrator = (Vibrator) context2.getSystemService(Context.VIBRATOR_SERVICE);
                            // The durations in milliseconds alternate off and on: no delay, 40 on,
                            // 60 off, 40 on, which gives two short pulses.
                            long[] pattern = {0, 40, 60, 40};
                            // From Android O a waveform effect with notification usage is used;
                            // older versions get the raw pattern, where -1 means no repeat.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                VibrationEffect waveform = ApiCompat.createWaveform(pattern);
                                AudioAttributes vibeAttrs = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
                                vibrator.vibrate(waveform, vibeAttrs);
                            } else {
                                vibrator.vibrate(pattern, -1);
                            }
                        }
                    } catch (Exception e2) {
                    }
                    // Replies true only if the ringtone reached `play`.
                    resultSink.success(dinged);
                } else {
                    resultSink.notImplemented();
                }
                return;
            }
            case 3: {
                MainActivity mainActivity2 = this.activity;
                String method = call.method;
                // Each case first confirms the exact name and breaks to the notImplemented call at
                // the end on a mismatch.
                switch (method.hashCode()) {
                    case -1164166480: {
                        Context context3 = mainActivity2;
                        if (!method.equals("deviceTotalRam")) break;
                        ActivityManager am = (ActivityManager) context3.getSystemService(Context.ACTIVITY_SERVICE);
                        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                        // `getMemoryInfo` fills `info` in place; `totalMem` is returned in bytes
                        // as a Long.
                        am.getMemoryInfo(info);
                        Long totalMem = Long.valueOf(info.totalMem);
                        resultSink.success(totalMem);
                        return;
                    }
                    case -878192644: {
                        if (!method.equals("imageSize")) break;
                        String path = (String) call.argument("path");
                        // A null or empty path is rejected before any file access.
                        if (path == null || path.length() == 0) {
                            resultSink.error("bad_args", "path 缺失", null);
                            return;
                        } else {
                            try {
                                BitmapFactory.Options opts = new BitmapFactory.Options();
                                // With `inJustDecodeBounds` set, `decodeFile` reads only the
                                // header: no pixels are allocated, and the size lands in
                                // `outWidth` and `outHeight`.
                                opts.inJustDecodeBounds = true;
                                BitmapFactory.decodeFile(path, opts);
                                int outWidth = opts.outWidth;
                                // A readable 4000 by 3000 image replies {"w": 4000, "h": 3000}; a
                                // file that cannot be decoded leaves non-positive sizes and goes
                                // to the bad_image error below.
                                if (outWidth > 0 && opts.outHeight > 0) {
                                    Integer widthKv = Integer.valueOf(outWidth);
                                    Integer heightKv = Integer.valueOf(opts.outHeight);
                                    KeyValuePair[] sizePairs = {new KeyValuePair("w", widthKv), new KeyValuePair("h", heightKv)};
                                    Map map2 = MapUtils.mapOf(sizePairs);
                                    resultSink.success(map2);
                                    return;
                                }
                                // Also reached when only one dimension is positive, because both
                                // must exceed 0.
                                resultSink.error("bad_image", "无法读取图片", null);
                                return;
                            } catch (Exception e3) {
                                String message2 = e3.getMessage();
                                resultSink.error("bad_image", message2, null);
                                return;
                            }
                        }
                    }
                    case -442550831: {
                        if (!method.equals("marketingName")) break;
                        // System properties that may hold a marketing name, tried in this order.
                        List<String> props = ListUtils.listOf(new String[]{"ro.config.marketing_name", "ro.product.marketname", "ro.vivo.market.name", "ro.oppo.market.name", "ro.product.model.display"});
                        String marketing = null;
                        try {
                            Class<?> spClass = Class.forName("android.os.SystemProperties");
                            Method getter = spClass.getMethod("get", String.class);
                            Iterator<String> it = props.iterator();
                            // Stops at the first property whose trimmed value is non-empty. A
                            // blank value is not kept, so if every property is null or blank the
                            // loop leaves marketing null.
                            while (true) {
                                if (!it.hasNext()) {
                                    marketing = null;
                                    break;
                                }
                                Object raw = getter.invoke(null, it.next());
                                if (raw != null) {
                                    marketing = StringUtils.trim((String) raw).toString();
                                } else {
                                    marketing = null;
                                }
                                // Example: if the first property is "" and the second is " Phone X
                                // ", the loop breaks with "Phone X".
                                if (marketing != null) {
                                    if (marketing.length() != 0) {
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e4) {
                            // Reflection failures on `SystemProperties` are not reported as
                            // errors; the reply is simply null.
                            marketing = null;
                        }
                        resultSink.success(marketing);
                        return;
                    }
                    case -369319522: {
                        Context context4 = mainActivity2;
                        if (!method.equals("storageVolumes")) break;
                        try {
                            StorageStatsManager statsManager = (StorageStatsManager) context4.getSystemService(Context.STORAGE_STATS_SERVICE);
                            // The reply is a map with keys "total" and "free", holding the values
                            // from `ApiCompat.getTotalBytes` and `ApiCompat.getFreeBytes`; any
                            // exception becomes a storage_error carrying its message.
                            Long totalBytes = ApiCompat.getTotalBytes(statsManager);
                            Long freeBytes = ApiCompat.getFreeBytes(statsManager);
                            KeyValuePair[] volumePairs = {new KeyValuePair("total", totalBytes), new KeyValuePair("free", freeBytes)};
                            Map volumeMap = MapUtils.mapOf(volumePairs);
                            resultSink.success(volumeMap);
                            return;
                        } catch (Exception e6) {
                            String message4 = e6.getMessage();
                            resultSink.error("storage_error", message4, null);
                            return;
                        }
                    }
                    case 116990076: {
                        if (!method.equals("isHarmony")) break;
                        Boolean isHarmony;
                        try {
                            // Reads the property through reflection on
                            // `android.os.SystemProperties`, the same way as marketingName.
                            Class<?> spClass2 = Class.forName("android.os.SystemProperties");
                            Object raw2 = spClass2.getMethod("get", String.class).invoke(null, "ro.build.version.harmony");
                            String prop = (String) raw2;
                            // The flag first means "property missing or empty", then it is
                            // negated. So the reply is true only for a non-empty value: "" gives
                            // false, and a non-empty value gives true.
                            isHarmony = false;
                            if (prop == null) {
                                isHarmony = true;
                            } else if (prop.length() == 0) {
                                isHarmony = true;
                            }
                            isHarmony = Boolean.valueOf(!isHarmony.booleanValue());
                        } catch (Exception e5) {
                            // Any failure, including a missing class or method, reports false
                            // rather than an error.
                            isHarmony = false;
                        }
                        resultSink.success(isHarmony);
                        return;
                    }
                    case 231231214: {
                        MainActivity act = mainActivity2;
                        if (!method.equals("readMediaHead")) break;
                        Number assetNum = (Number) call.argument("assetId");
                        // A missing assetId stays 0 and fails the positive check below.
                        long assetId = 0;
                        if (assetNum != null) {
                            assetId = assetNum.longValue();
                        }
                        Number maxNum = (Number) call.argument("maxLen");
                        // When maxLen is absent it defaults to 131072; a supplied value is passed
                        // on without any range check.
                        int maxLen = maxNum != null ? maxNum.intValue() : 131072;
                        if (assetId <= 0) {
                            resultSink.error("bad_args", "assetId 缺失", null);
                            return;
                        }
                        // Returns without replying; the reply is left to `MediaHeadReader`, which
                        // gets `resultSink`.
                        new Thread(new MediaHeadReader(assetId, act, maxLen, resultSink)).start();
                        return;
                    }
                    case 668400897: {
                        MainActivity act3 = mainActivity2;
                        if (!method.equals("videoFrames")) break;
                        String videoPath = (String) call.argument("path");
                        List timesArg = (List) call.argument("times");
                        // A missing list of times becomes empty, so it is caught by the isEmpty
                        // check below.
                        if (timesArg == null) {
                            timesArg = CollectionUtils.EMPTY_LIST;
                        }
                        List frameTimes = timesArg;
                        Number widthArg = (Number) call.argument("width");
                        int targetWidth = widthArg != null ? widthArg.intValue() : 0;
                        // Requires a non-empty path, at least one time and a positive width; each
                        // is replaced by a default when absent, so a missing argument always fails
                        // here.
                        if (videoPath == null
                            || videoPath.length() == 0
                            || frameTimes.isEmpty()
                            || targetWidth <= 0) {
                            resultSink.error("bad_args", "抽帧参数缺失", null);
                            return;
                        } else {
                            new Thread(new VideoFrameExtractor(videoPath, frameTimes, targetWidth, act3, resultSink)).start();
                            return;
                        }
                    }
                    case 1273436331: {
                        MainActivity act4 = mainActivity2;
                        if (!method.equals("cropImage")) break;
                        String srcPath = (String) call.argument("srcPath");
                        Number imgWNum = (Number) call.argument("imgW");
                        int imgW = imgWNum != null ? imgWNum.intValue() : 0;
                        Number imgHNum = (Number) call.argument("imgH");
                        int imgH = imgHNum != null ? imgHNum.intValue() : 0;
                        Number outWNum = (Number) call.argument("outW");
                        int outW = outWNum != null ? outWNum.intValue() : 0;
                        Number outHNum = (Number) call.argument("outH");
                        int outH = outHNum != null ? outHNum.intValue() : 0;
                        Number leftNum = (Number) call.argument("left");
                        double left = leftNum != null ? leftNum.doubleValue() : 0.0;
                        Number topNum = (Number) call.argument("top");
                        double top = topNum != null ? topNum.doubleValue() : 0.0;
                        Number cropWNum = (Number) call.argument("width");
                        double cropW = cropWNum != null ? cropWNum.doubleValue() : 0.0;
                        Number cropHNum = (Number) call.argument("height");
                        double cropH = cropHNum != null ? cropHNum.doubleValue() : 0.0;
                        // Image size, output size and crop size must all be positive. Left and top
                        // default to 0.0 and are not checked, so the offsets may be zero.
                        if (srcPath != null
                            && srcPath.length() != 0
                            && imgW > 0
                            && imgH > 0
                            && outW > 0
                            && outH > 0
                            && !(cropW <= 0.0)
                            && !(cropH <= 0.0)) {
                            new Thread(new ImageCropper(srcPath, act4, imgW, imgH, left, top, cropW, cropH, outW, outH, resultSink)).start();
                            return;
                        } else {
                            resultSink.error("bad_args", "裁剪参数缺失", null);
                            return;
                        }
                    }
                    case 1379081360: {
                        if (!method.equals("loadThumb")) break;
                        Number assetArg = (Number) call.argument("assetId");
                        long assetId2 = assetArg != null ? assetArg.longValue() : 0;
                        Number wNum = (Number) call.argument("w");
                        int w = wNum != null ? wNum.intValue() : 0;
                        Number hNum = (Number) call.argument("h");
                        int h = hNum != null ? hNum.intValue() : 0;
                        Number typeArg = (Number) call.argument("type");
                        // Only type 2 counts as audio; a missing type or any other value gives
                        // false.
                        boolean isAudio = (typeArg != null ? typeArg.intValue() : 0) == 2;
                        // The asset id and both target dimensions must be positive, and any of
                        // them may be missing and default to 0.
                        if (assetId2 <= 0 || w <= 0 || h <= 0) {
                            resultSink.error("bad_args", "参数缺失", null);
                            return;
                        } else {
                            // The thumbnail is produced on a new thread, and `ThumbnailLoader`
                            // gets `resultSink` to reply.
                            Thread thumbLoader = new Thread(new ThumbnailLoader(mainActivity2, isAudio, assetId2, w, h, resultSink));
                            thumbLoader.start();
                            return;
                        }
                    }
                    case 1966752935: {
                        if (!method.equals("appStorageUsage")) break;
                        // Below Android O the method replies null instead of an error.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            try {
                                StorageStatsManager stats = (StorageStatsManager) mainActivity2.getSystemService(Context.STORAGE_STATS_SERVICE);
                                int appUid = mainActivity2.getApplicationInfo().uid;
                                StorageStats appStats = ApiCompat.getAppStats(stats, appUid);
                                // Usage is the app bytes plus the data bytes, so 40,000,000 and
                                // 10,000,000 reply {"app": 50000000}.
                                long usage = appStats.getAppBytes() + appStats.getDataBytes();
                                Long usageKv = Long.valueOf(usage);
                                Map usageMap = Collections.singletonMap("app", usageKv);
                                resultSink.success(usageMap);
                                return;
                            } catch (Exception e7) {
                                String message3 = e7.getMessage();
                                resultSink.error("storage_error", message3, null);
                                return;
                            }
                        }
                        // Reached only when the SDK check fails; success and errors above return
                        // earlier.
                        resultSink.success(null);
                        return;
                    }
                    case 2109219915: {
                        if (!method.equals("assetImage")) break;
                        Number idArg = (Number) call.argument("assetId");
                        long assetId3 = idArg != null ? idArg.longValue() : 0;
                        if (assetId3 <= 0) {
                            resultSink.error("bad_args", "assetId 缺失", null);
                            return;
                        } else {
                            new Thread(new AssetImageLoader(assetId3, mainActivity2, resultSink)).start();
                            return;
                        }
                    }
                    default:
                        break;
                }
                resultSink.notImplemented();
                return;
            }
            case 4: {
                MainActivity mainActivity3 = this.activity;
                String method = call.method;
                int hashCode2 = method.hashCode();
                if (hashCode2 != -1374960344) {
                    if (hashCode2 != -140861240) {
                        if (hashCode2 == 262604693 && method.equals("umAccelerate")) {
                            UMVerifyHelper verifyHelper;
                            // The helper is read under the activity's monitor, the same lock
                            // umPrivacyAgreed uses.
                            synchronized (mainActivity3) {
                                verifyHelper = mainActivity3.getVerifyHelper();
                            }
                            // A null helper replies {"ok": false} rather than an error, so callers
                            // always get a map with "ok".
                            if (verifyHelper == null) {
                                Boolean okFalse = false;
                                Map notReady = Collections.singletonMap("ok", okFalse);
                                resultSink.success(notReady);
                                return;
                            }
                            try {
                                // {"ok": true} means only that `accelerateLoginPage` returned
                                // without throwing; 5000 is passed as its first argument, and the
                                // outcome goes to `AccelerateCallback`.
                                verifyHelper.accelerateLoginPage(5000, new AccelerateCallback(13));
                                Boolean okTrue = true;
                                Map started = Collections.singletonMap("ok", okTrue);
                                resultSink.success(started);
                                return;
                            } catch (Exception e8) {
                                Boolean okFalse2 = false;
                                Map failed = Collections.singletonMap("ok", okFalse2);
                                resultSink.success(failed);
                                return;
                            }
                        }
                    } else if (method.equals("umLoginToken")) {
                        // The reply is handed off through a static field to the trampoline
                        // activity, and this method returns without replying. Only one sink is
                        // held, so a second call before the first completes replaces the stored
                        // one.
                        UmAuthTrampoline.pendingResult = resultSink;
                        Intent authIntent = new Intent(mainActivity3, UmAuthTrampoline.class);
                        mainActivity3.startActivity(authIntent);
                        return;
                    }
                } else if (method.equals("umPrivacyAgreed")) {
                    Boolean agreed = false;
                    synchronized (mainActivity3) {
                        UMVerifyHelper verifyHelper2 = mainActivity3.getVerifyHelper();
                        // Reports true exactly when a verify helper exists at the moment of the
                        // call.
                        boolean helperActive = verifyHelper2 != null;
                        agreed = Boolean.valueOf(helperActive);
                    }
                    Map agreedMap = Collections.singletonMap("ok", agreed);
                    resultSink.success(agreedMap);
                    return;
                }
                resultSink.notImplemented();
                return;
            }
            case 5: {
                MainActivity mainActivity4 = this.activity;
                if (call.method.equals("takePhoto")) {
                    // While a camera request is pending, further calls get "busy". This handler
                    // clears the pending fields itself only when launching fails.
                    if (mainActivity4.pendingCameraResult != null) {
                        resultSink.error("busy", "相机已在打开中", null);
                    } else {
                        try {
                            // Photos go to a "camera" folder under the app cache; `mkdirs` is not
                            // checked, because a failure surfaces later through the catch.
                            File cameraDir = new File(mainActivity4.getCacheDir(), "camera");
                            cameraDir.mkdirs();
                            long timestamp = System.currentTimeMillis();
                            // The current time in milliseconds makes the file name, so calls in
                            // different milliseconds get different files.
                            String fileName = "xz_camera_" + timestamp + ".jpg";
                            File photoFile = new File(cameraDir, fileName);
                            String packageName = mainActivity4.getPackageName();
                            // The authority is the package name plus ".xz.camera", and
                            // `FileUriProvider` uses it to turn the file into a content URI.
                            String authority = packageName + ".xz.camera";
                            Uri photoUri = FileUriProvider.getUri(mainActivity4, authority, photoFile);
                            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera app writes to `EXTRA_OUTPUT`, and the read and write
                            // grant flags give it access to the content URI.
                            Intent intent2 = captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            String clipLabel = "photo";
                            // Attaching the URI as ClipData makes the grant flags apply to it when
                            // the intent is delivered.
                            ClipData clipData = ClipData.newRawUri(clipLabel, photoUri);
                            intent2.setClipData(clipData);
                            // Both pending fields are set before `startActivityForResult`, so they
                            // are in place when the result for request code 7301 arrives.
                            mainActivity4.pendingCameraResult = resultSink;
                            mainActivity4.pendingPhotoFile = photoFile;
                            int requestCode = 7301;
                            mainActivity4.startActivityForResult(intent2, requestCode);
                        } catch (Exception e9) {
                            // On failure, such as no app for the capture intent, both pending
                            // fields are reset so later calls are not treated as busy.
                            mainActivity4.pendingCameraResult = null;
                            mainActivity4.pendingPhotoFile = null;
                            String errMsg = e9.getMessage();
                            resultSink.error("no_camera", errMsg, null);
                        }
                    }
                } else {
                    resultSink.notImplemented();
                }
                return;
            }
            case 6: {
                Context context4 = this.activity;
                String method = call.method;
                if (method.equals("size")) {
                    Context appCtx = context4.getApplicationContext();
                    CacheManager cache = CacheProvider.get(appCtx);
                    long totalSize;
                    // The total size is read under the cache manager's lock.
                    synchronized (cache) {
                        totalSize = cache.totalSize;
                    }
                    Long sizeVal = Long.valueOf(totalSize);
                    resultSink.success(sizeVal);
                } else if (method.equals("clear")) {
                    Context appCtx2 = context4.getApplicationContext();
                    CacheManager cacheManager = CacheProvider.get(appCtx2);
                    HashSet<String> cacheKeys;
                    synchronized (cacheManager) {
                        // The keys are copied under the lock, so the removal loop iterates over a
                        // snapshot rather than the live index.
                        cacheKeys = new HashSet<String>(cacheManager.index.map.keySet());
                    }
                    Iterator<String> keyIt = cacheKeys.iterator();
                    while (keyIt.hasNext()) {
                        String cacheKey = keyIt.next();
                        synchronized (cacheManager) {
                            NavigableSet<CacheEntry> entrySet;
                            // Each bucket's entries are copied into a new TreeSet. A missing or
                            // empty bucket gives an empty set, so that key removes nothing.
                            synchronized (cacheManager) {
                                CacheBucket bucket = cacheManager.index.getBucket(cacheKey);
                                if (bucket != null) {
                                    if (!bucket.entries.isEmpty()) {
                                        entrySet = new TreeSet<CacheEntry>(bucket.entries);
                                    } else {
                                        entrySet = new TreeSet<CacheEntry>();
                                    }
                                } else {
                                    entrySet = new TreeSet<CacheEntry>();
                                }
                            }
                            // Entries are removed one at a time from the snapshot while the
                            // manager's monitor is held.
                            Iterator<CacheEntry> entryIt = entrySet.iterator();
                            while (entryIt.hasNext()) {
                                CacheEntry entry = entryIt.next();
                                cacheManager.remove(entry);
                            }
                        }
                    }
                    // Replies null after every key has been processed.
                    resultSink.success(null);
                } else {
                    resultSink.notImplemented();
                }
                return;
            }
            default: {
                MainActivity mainActivity5 = this.activity;
                String method = call.method;
                int hashCode3 = method.hashCode();
                if (hashCode3 != 3540994) {
                    if (hashCode3 != 109757538) {
                        if (hashCode3 == 208765776 && method.equals("exportFile")) {
                            String filename = (String) call.argument("name");
                            // Missing arguments default to the name "xiazou.gpx", empty content
                            // and the GPX MIME type.
                            if (filename == null) {
                                filename = "xiazou.gpx";
                            }
                            String exportContent = (String) call.argument("content");
                            if (exportContent == null) {
                                exportContent = "";
                            }
                            String mime = (String) call.argument("mime");
                            if (mime == null) {
                                mime = "application/gpx+xml";
                            }
                            // Export needs Android Q or later; older versions get an "unsupported"
                            // error.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                resultSink.error("unsupported", "系统版本过低", null);
                                return;
                            } else {
                                new Thread(new FileExporter(mainActivity5, filename, mime, resultSink, exportContent)).start();
                                return;
                            }
                        }
                    } else if (method.equals("start")) {
                        Number intervalArg = (Number) call.argument("interval");
                        // The update interval in milliseconds defaults to 5000 when not given.
                        long interval = 5000;
                        if (intervalArg != null) {
                            interval = intervalArg.longValue();
                        }
                        // When a listener is already registered, start does nothing more and still
                        // replies true.
                        if (mainActivity5.gnssListener == null) {
                            // The foreground tracking service is started first; a failure is only
                            // logged, and registration of the listener goes ahead.
                            try {
                                Intent serviceIntent = new Intent(mainActivity5, TrackLocationService.class);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    ServiceStarter.startForeground(mainActivity5, serviceIntent);
                                } else {
                                    mainActivity5.startService(serviceIntent);
                                }
                            } catch (Exception e10) {
                                String errMsg2 = e10.getMessage();
                                Log.w("xiazouGNSS", "fgs start fail: " + errMsg2);
                            }
                            // The GPS listener is registered only if `gnssSource` is non-null and
                            // the GPS provider is enabled. Otherwise the reply is still true, but
                            // no updates flow.
                            LocationManager locationManager = (LocationManager) mainActivity5.getSystemService(Context.LOCATION_SERVICE);
                            LocationSource eventSink = mainActivity5.gnssSource;
                            if (eventSink != null) {
                                boolean providerEnabled = false;
                                try {
                                    providerEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                                } catch (Exception e11) {
                                    providerEnabled = false;
                                }
                                Log.i("xiazouGNSS", "start interval=" + interval + "ms providerEnabled=" + providerEnabled);
                                if (providerEnabled) {
                                    GnssLocationListener listener = new GnssLocationListener(mainActivity5, eventSink);
                                    try {
                                        Looper mainLooper = Looper.getMainLooper();
                                        // Updates arrive on the main looper with a minimum
                                        // distance of 0, so they are limited only by the interval.
                                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0f, listener, mainLooper);
                                        mainActivity5.gnssListener = listener;
                                    } catch (Exception e12) {
                                        String errMsg3 = e12.getMessage();
                                        Log.w("xiazouGNSS", "requestLocationUpdates failed: " + errMsg3);
                                        // The listener is stored only after registration succeeds,
                                        // so a failed attempt leaves the next start free to try
                                        // again.
                                        mainActivity5.gnssListener = null;
                                    }
                                }
                            }
                        }
                        // Replies true on every start path, whether or not location updates were
                        // actually registered.
                        resultSink.success(true);
                        return;
                    }
                } else if (method.equals("stop")) {
                    // Delegates the teardown of the listener and service to
                    // `stopLocationTracking`, and replies true without checking whether tracking
                    // was running.
                    mainActivity5.stopLocationTracking();
                    resultSink.success(true);
                    return;
                }
                resultSink.notImplemented();
                return;
            }
        }
    }
}
