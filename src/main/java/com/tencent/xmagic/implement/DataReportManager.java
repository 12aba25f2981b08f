/*
 * Collects usage reports, wraps each with device and app info, and uploads them in batches over
 * HTTP from a background thread. reportData builds an envelope and enqueues it, then
 * scheduleUpload starts a worker, throttled to once per 60 s unless forced and limited to one at a
 * time by the reporting flag. The worker enqueues a one-time license report, then uploadReports
 * merges the whole queue into its first item and posts it. A failed post puts the merged item back
 * at the head. The queue is guarded by its own monitor and the flag by the instance monitor.
 */
package com.tencent.xmagic.implement;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.xmagic.http.JsonHttpClient;
import com.tencent.xmagic.telicense.TELicenseCheck;

import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.light.device.DeviceInstance;
import org.light.device.LightDeviceProperty;
import org.light.utils.LightLogUtil;

public class DataReportManager {

    private DataReportManager() {
        /**
         * 内部类必须是static的。（多实例）
         * 不是static的，对象的创建是要依赖其外部类，
         * 外部类没有实例化对象，就不能进行内部类对象的实例化
         */
    }
    /**
     * INSTANCE is created when this holder class is first initialized, on the first getInstance
     * call.
     */
    public static class SingletonHolder {
        private static final DataReportManager INSTANCE = new DataReportManager();

        public static DataReportManager get() {
            return INSTANCE;
        }
    }

    public static DataReportManager getInstance() {
        return SingletonHolder.get();
    }

    /**
     * 待上传数据
     */
    private final Deque<JSONObject> queue = new LinkedList<>();

    /**
     * 上报数据不在主线程执行
     * 同一时间点，只允许一次上报
     */
    private boolean reporting = false;

    /**
     * 鉴权信息是个静态值，生命周期内单次上报
     */
    private boolean licenseReported = false;

    /**
     * 每隔60s上报一次数据
     */
    private long lastReportTime = 0;

    private JSONObject deviceInfo;

    /**
     * 构建bussinessData信息
     *
     * @param key   key
     * @param value value
     */
    public void reportKeyValue(Context context, String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            // key或value为空，属于非法数据不上报
            // 尝试在上报时机，将license信息进行一次上报
            scheduleUpload(context, false);
            return;
        }

        try {
            JSONObject json = new JSONObject();
            json.put(key, value);

            reportData(context, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报数据
     *
     * @param contentData 要上报的数据，Json格式
     */
    public void reportData(Context context, String contentData) {

        // 1. 构造上报json
        JSONObject json = buildReportJson(context, contentData);
        // 2. 加入上报队列
        enqueue(json);
        // 3. 开启上报work线程
        scheduleUpload(context, false);
    }

    /**
     * 以队列中的首项为基准，额外合并后续所有上报项后上传
     * 失败时将合并后的数据重新放回队首，在下一次上传时重试
     */
    private void uploadReports() {

        // 拼接上报URL
        String bussinessUrl = "https://beauty-effects-sdkml.tlivesource.com";
        // Region 1 selects the alternative host; any other value keeps the default.
        int region = TELicenseCheck.getInstance().getLastLicenseRegion();
        if (region == 1) {
            bussinessUrl = "https://beauty-effects-sdkov.tlivesource.com";
        }

        JSONObject json = null;
        // The queue is drained under its lock and every later item's content keys are added to, or
        // overwrite, the first item's content. For example, {a:1} then {b:2, a:3} becomes {a:"3",
        // b:"2"}, because values are copied with getString. The first item's base info and
        // data_time are kept.
        synchronized (queue) {
            json = queue.pollFirst();
            if (json != null) {
                while (!queue.isEmpty()) {
                    JSONObject merge = queue.pollFirst();
                    try {
                        mergeJson(json, merge);
                    } catch (JSONException e) {
                        // On a malformed item, keys copied before the error stay and the rest of
                        // that item is discarded.
                        LightLogUtil.d("DataReportManager", "mergeJson e=" + e);
                    }
                }
            }
        }
        if (json == null) {
            return;
        }

        LightLogUtil.d("DataReportManager", "final http request,json=" + json);
        // http
        String postRet = JsonHttpClient.postJson(bussinessUrl, json);
        LightLogUtil.d("DataReportManager", "final http response=" + postRet);
        // Success needs a non-empty body that parses as JSON with int32_result equal to 0. A
        // missing field defaults to -1 and counts as failure, and so does a non-200 status,
        // because postJson then returns an empty string.
        boolean ret = true;
        if (!TextUtils.isEmpty(postRet)) {
            try {
                JSONObject jsonRet = new JSONObject(postRet);
                int ret_result = jsonRet.optInt("int32_result", -1);
                ret = (ret_result == 0);
            } catch (JSONException e) {
                LightLogUtil.d("DataReportManager", "parse result json, e=" + e);
                ret = false;
            }
        } else {
            ret = false;
        }

        LightLogUtil.d("DataReportManager", "report result = " + ret);
        if (!ret) {
            synchronized (queue) {
                // The merged item goes back to the head, so the next upload merges newer reports
                // into it and retries.
                queue.addFirst(json);
            }
        }
}

    /**
     * 调度上报事件
     * 在自己的worker线程中，操作队列，上传json
     */
    public void scheduleUpload(Context context, boolean forceUpload) {

        if (!forceUpload){
            // lastReportTime starts at 0, so the first unforced call passes. Later unforced calls
            // within 60000 ms of the last worker start are ignored, and their data waits in the
            // queue.
            if (System.currentTimeMillis() - lastReportTime < 60000) {
                return;
            }
        }

        // Check-and-set under the instance lock admits one worker; that worker clears the flag
        // after uploading.
        synchronized (this) {
            if (reporting) {
                return;
            }
            reporting = true;
        }

        // The timestamp marks the worker start, not a success, so unforced calls do not retry a
        // failed upload for another 60 s.
        lastReportTime = System.currentTimeMillis();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 上传license(整个生命周期只上传一次)
                enqueue(buildLicenseJson(context));

                // 从队列中异步获取上报数据
                uploadReports();

                synchronized (DataReportManager.this) {
                    reporting = false;
                }
            }
        }).start();
    }

    /**
     * 将待上传数据入队
     */
    private void enqueue(JSONObject json) {
        if (json == null)
            return;

        synchronized (queue) {
            // Oldest items go first. Because the check runs before adding, the queue holds at most
            // 101 items (101 → drop to 100 → add → 101).
            while (queue.size() > 100) {
                queue.removeFirst();
            }
            queue.addLast(json);
        }
    }

    /**
     *  合并第二个队列元素的内容到第一个，不考虑兼容已有重复的内容，仅支持两个队列元素合并
     */
    private void mergeJson(JSONObject json, JSONObject merge) throws JSONException {
        if (merge == null) {
            return;
        }

        // Both items must have the envelope shape from buildReportJson; a missing data array or
        // content object throws JSONException to the caller.
        JSONObject content1 = json.getJSONArray("data").getJSONObject(0).getJSONObject("content");
        JSONObject content2 = merge.getJSONArray("data").getJSONObject(0).getJSONObject("content");
        Iterator<String> iterator = content2.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            content1.put(key, content2.getString(key));
        }
    }

    /**
     * 构建待上报json数据
     */
    private JSONObject buildReportJson(Context context, String contentData) {

        // Returns null on empty content or when any step throws, such as contentData that is not a
        // JSON object; enqueue ignores null.
        if (TextUtils.isEmpty(contentData)) {
            // 内容为空，不构建上报json
            return null;
        }

        JSONObject ret = null;
        try {
            // 设备、软件信息
            JSONObject info = buildBaseInfo(context);
            info.put("data_time", System.currentTimeMillis() / 1000);
            info.put("content", new JSONObject(contentData));

            // services json
            JSONObject json = new JSONObject();
            json.put("module_id", 1011);
            json.put("command", 40306);
            JSONArray dataArray = new JSONArray();
            dataArray.put(info);
            json.put("data", dataArray);

            LightLogUtil.d("DataReportManager", "onDataReady, report json=" + json);
            ret = json;
        } catch (Exception e) {
            e.printStackTrace();
            LightLogUtil.d("DataReportManager", "generateReportJson failed" + e.toString());
        }

        return ret;
    }

    /**
     * Device and app fields are built once and cached. Each call returns a copy made by a toString
     * round trip, so callers that add data_time and content never change the cache.
     */
    private synchronized JSONObject buildBaseInfo(Context context) throws JSONException {
        if (deviceInfo != null) {
            return new JSONObject(deviceInfo.toString());
        }

        deviceInfo = new JSONObject();
        // 操作系统
        deviceInfo.put("platform", 2);
        // 操作系统版本
        deviceInfo.put("system_version", "" + LightDeviceProperty.VERSION.SDK_INT);
        // 设备名
        deviceInfo.put("dev_name", DeviceInstance.getInstance().getDeviceName());
        // 设备ID
        deviceInfo.put("dev_uuid", DeviceInstance.getInstance().getDeviceId());
        // 设备等级
        deviceInfo.put("dev_level", BaseEffectManager.getDeviceLevel(context).getValue());

        // 包名
        PackageManager manager = context.getPackageManager();
        String pkgName = context.getPackageName();
        String versionName = "";
        try {
            PackageInfo info = manager.getPackageInfo(pkgName, 0);
            // versionName stays empty if the package lookup fails.
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // 应用名
        String appName = context.getApplicationContext().getApplicationInfo().loadLabel(manager).toString();
        deviceInfo.put("pkg_name", pkgName);
        deviceInfo.put("app_name", appName);
        deviceInfo.put("app_version", versionName);
        // 鉴权信息中的 appId
        deviceInfo.put("app_id", getAppId());
        // sdk版本号
        deviceInfo.put("sdk_version", "3.8.0.9");

        return new JSONObject(deviceInfo.toString());
    }

    /**
     * 构建可上报license信息
     */
    private JSONObject buildLicenseJson(Context context) {
        if (licenseReported) {
            return null;
        }

        // license鉴权异常情况下，不上报结果
        int licenseCheck = TELicenseCheck.getInstance().finalLicenseCheckResult;
        // With this value no report is built and licenseReported stays false, so a later worker
        // checks again.
        if (licenseCheck == -99999999) {
            return null;
        }

        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("license_check", String.valueOf(licenseCheck));
            json = buildReportJson(context, json.toString());
            // Set once the report is built, before upload; if that upload fails, the item is still
            // retried from the queue head.
            licenseReported = true;
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }

        return json;
    }

    /**
     * 获取鉴权申请ApplicationId
     *
     * @return appid
     */
    private String getAppId() {
        String appId = "";

        // The appId is an empty string when getFaceAnalyzeLicense returns null or has no appId
        // field.
        JSONObject json = TELicenseCheck.getInstance().getFaceAnalyzeLicense();
        if (json == null) {
            return appId;
        }
        appId = json.optString("appId", "");
        return appId;
    }
}
