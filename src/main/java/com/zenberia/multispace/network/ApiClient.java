/*
 * Batches ModuleRequest objects into one form-encoded POST and hands each module its own slice of
 * the server's "modules" reply. The async and sync entry points all go through postModules. It
 * copies a device-info JSON built once when the class loads, adds a timestamp and a "modules"
 * object keyed by module name, encodes the result twice with FileHelper and posts it as the "data"
 * form field. A reply counts as successful only when the HTTP status is successful and its "errno"
 * is 0. One OkHttpClient is created lazily and shared by every call.
 */
package com.zenberia.multispace.network;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.os.Build;
import android.text.TextUtils;

import com.zenberia.framework.utils.collection.CollectionUtils;
import com.zenberia.framework.utils.FileHelper;
import com.zenberia.framework.utils.FormatUtils;
import com.zenberia.framework.utils.ThreadUtils;
import com.zenberia.framework.utils.hardware.Logger;
import com.zenberia.multispace.base.DeviceRegion;
import com.zenberia.multispace.util.CpuUtils;
import com.zenberia.multispace.util.DeviceIdUtils;
import com.zenberia.multispace.util.MemoryUtils;
import com.zenberia.multispace.util.StorageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 轻量级的模式化接口数据请求器：
 */
public class ApiClient {

    /**
     * Tag used for every log line written by this class.
     */
    private static final String TAG = "HttpClient";
    /**
     * Created lazily by getInstance without locking.
     */
    private static ApiClient instance;
    /**
     * Created lazily by getHttpClient and shared by every request this class sends, so all calls
     * use one OkHttp client.
     */
    private static OkHttpClient httpClient;

    interface ApiDefaults {
        String EMPTY_STRING = "";
    }

    private ApiClient() {
    }

    /**
     * Creates the single instance on the first call and returns the same object afterwards.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * 获取单例模式下的请求器客户端
     */
    public static OkHttpClient getHttpClient() {
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        return httpClient;
    }

    /**
     * 数据请求
     */
    public void requestModuleAsync(final ModuleRequest module) {
        // The network call runs off the main thread, and the callback is posted back to the main
        // thread so onResult can touch UI state.
        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Null here means the post failed, the batch was empty or the server's errno was
                // not 0.
                final JSONObject jso = postModule(module);
                if (module != null) {
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            JSONObject result = null;
                            if (jso != null) {
                                // The reply is keyed by module name, so each module sees only its
                                // own sub-object; it is null when the server left that key out.
                                result = jso.optJSONObject(module.getModuleName());
                            }
                            // The success flag describes the whole batch, so a module can get true
                            // together with a null result when its key is missing from the reply.
                            module.onResult(jso != null, result);
                        }
                    });
                }
            }
        });
    }

    /**
     * 数据请求
     */
    public void requestModulesAsync(final List<ModuleRequest> modules) {
        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                // All modules travel in a single request and share one reply.
                final JSONObject jsonObject = postModules(modules);
                if (modules != null) {
                    ThreadUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            // Modules are called back in list order, and all receive the same
                            // success flag.
                            for (ModuleRequest module : modules) {
                                JSONObject result = null;
                                if (jsonObject != null) {
                                    result = jsonObject.optJSONObject(module.getModuleName());
                                }
                                module.onResult(jsonObject != null, result);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 单个模块的请求
     */
    private JSONObject postModule(ModuleRequest module) {
        // Wraps the single module in a list so it shares the batch path.
        return postModules(CollectionUtils.asArrayList(module));
    }

    /**
     * 同步请求单个模块
     *
     * @param module 请求内容
     * @return 返回数据Json
     */
    public JSONObject requestModuleSync(ModuleRequest module) {
        // A null module is logged and yields null without any network call.
        if (module != null) {
            List<ModuleRequest> moduleList = new ArrayList<ModuleRequest>(1);
            moduleList.add(module);

            // Returns the whole "modules" object rather than this module's sub-object, and never
            // calls onResult.
            return postModules(moduleList);
        }
        Logger.error(TAG, "shit, module is null");
        return null;
    }

    /**
     * 执行请求并返回是否成功
     *
     * @param requestObject 请求内容
     */
    public boolean isRequestSuccessful(Request requestObject) {
        // The outer catch covers failures from execute and from closing the response alike,
        // turning both into false.
        try {
            // Try-with-resources closes the response; only the status is read and the body is
            // ignored.
            try (Response response = getHttpClient().newCall(requestObject).execute()) {
                return response.isSuccessful();
            }
        } catch (Throwable e) {
            Logger.warn(TAG, e);
        }
        return false;
    }

    /**
     * @param moduleList 请求的模块列表
     * @return 服务器返回的模块数据，失败时为null
     */
    private JSONObject postModules(List<ModuleRequest> moduleList) {
        // A null or empty list stops here, before any network work.
        if (CollectionUtils.isEmpty(moduleList)) {
            Logger.error(TAG, "shit, module list is empty");
            return null;
        }
        // A fresh copy of the cached device fields with the current timestamp; if it is null, the
        // put below throws, the catch handles it and the batch returns null.
        JSONObject baseParams = buildBaseParams();
        String data;
        String url;

        try {

            JSONObject postModules = new JSONObject();
            // Modules with an empty name or null params get no entry in the request, yet callers
            // still call them back, with a null result.
            for (ModuleRequest module : moduleList) {
                if (!TextUtils.isEmpty(module.getModuleName())) {
                    // buildParams may run up to three times per module (check, put, log), so it
                    // has to return equivalent data on each call.
                    if (module.buildParams() != null) {
                        postModules.put(module.getModuleName(), module.buildParams());
                        Logger.debug(TAG, module.getModuleName(), module.buildParams().toString());
                    } else {
                        Logger.error(TAG, String.format("shit, module %s post null object", module.getModuleName()));
                    }
                } else {
                    Logger.error(TAG, String.format("shit, module %s got empty moduleName",
                            module.getClass().getSimpleName()));
                }
            }
            baseParams.put("modules", postModules);

        } catch (Throwable e) {
            // A JSONException thrown by any module's buildParams aborts the whole batch, not just
            // that module.
            Logger.error(TAG, "shit, construct post data failed, module list: " + moduleList.toString(), e);
            return null;
        }

        // encode two times
        data = FileHelper.encode(baseParams.toString());
        // The second pass encodes the output of the first; the string posted as "data" is this
        // doubly encoded value.
        data = FileHelper.encode(data);

        url = String.format("", signParams(data));

        FormBody body = new FormBody.Builder()
                .add("data", data)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        try {
            // Blocks until the server answers, so only the async wrappers are fit for the main
            // thread.
            Response response = getHttpClient().newCall(request).execute();
            // The body is read before the status is checked so that error replies can be logged
            // with their content.
            String responseBody = response.body().string();
            if (response.isSuccessful() && !TextUtils.isEmpty(responseBody)) {
                JSONObject jsonResponse = null;
                try {
                    jsonResponse = new JSONObject(responseBody);
                } catch (Throwable e) {
                    Logger.error(TAG, "invalid response: " + responseBody, e);
                }
                if (jsonResponse != null) {
                    // A missing errno falls back to -1 and counts as failure; only an exact 0
                    // succeeds.
                    boolean successfullyRequested = (jsonResponse.optInt(ResponseKeys.ERRNO, -1) == 0);
                    Logger.debug(TAG, String.format("success to get result from sampleco server, errno=%d, msg=%s",
                            jsonResponse.optInt(ResponseKeys.ERRNO, -1), jsonResponse.optString("msg")));

                    if (successfullyRequested) {
                        // Can be null if the reply lacks "modules", and callers treat that the
                        // same as a failed post.
                        return jsonResponse.optJSONObject("modules");
                    }
                }
            } else {
                Logger.error(TAG, "post failed, responseCode:" + response.code() + " str:" + responseBody);
            }

        } catch (Throwable e) {
            Logger.error(TAG, "post failed becoz of unknown reason", e);
        }
        // POST FAILED
        return null;
    }

    /**
     * Serialized template of the device fields; buildBaseParams parses a new object from it each
     * time, so per-request keys never leak into the shared template.
     */
    private static String baseParams;

    static {
        // Device facts are gathered once, when the class loads, and stay fixed for the life of the
        // process.
        JSONObject baseParams = new JSONObject();
        try {

            baseParams.put("model", Build.MODEL);
            baseParams.put("brand", Build.BRAND);
            baseParams.put("appVer", 6);
            baseParams.put("channel", "multispace");
            baseParams.put("mid", DeviceIdUtils.getDeviceId());
            baseParams.put("cpu_id", CpuUtils.getCpuId());
            baseParams.put("ram_size", MemoryUtils.getTotalMemory());
            baseParams.put("rom_size", FormatUtils.formatSize(StorageUtils.getRomSize()));
            baseParams.put("lang", DeviceRegion.languageCode);
            baseParams.put("user_country", DeviceRegion.countryCode);
            baseParams.put("area", "apse");
            ApiClient.baseParams = baseParams.toString();

        } catch (JSONException e) {
            Logger.error(TAG, e);

        }
    }

    public static JSONObject buildBaseParams() {
        try {
            JSONObject baseParams = new JSONObject(ApiClient.baseParams);

            // A per-request timestamp in milliseconds is added only to the copy.
            baseParams.put("t", System.currentTimeMillis());

            return baseParams;

        } catch (Throwable e) {
            Logger.warn(TAG, "build base object failed", e);
            return null;
        }
    }

    /**
     * @param moduleList 需要请求的模块列表
     * @return 请求结果状态
     */
    public boolean requestModulesSync(List<ModuleRequest> moduleList) {
        // Synchronous twin of requestModulesAsync: callbacks run on the calling thread, and the
        // return value is true only when a "modules" object came back.
        JSONObject jsonObject = postModules(moduleList);
        if (moduleList != null) {
            for (ModuleRequest module : moduleList) {
                JSONObject result = null;
                if (jsonObject != null) {
                    result = jsonObject.optJSONObject(module.getModuleName());
                }
                module.onResult(jsonObject != null, result);
            }
        }
        return (jsonObject != null);
    }

    private static final String MID = "mobile";
    private static final String PREFIX = "sampleco_";
    private static final String SUFFIX = "_sstart";

    // 对请求数据做签名
    private static String signParams(String data) {
        // The data is hashed, placed between PREFIX and "_" + MID + SUFFIX, and hashed again; a
        // data hash H gives the inner string "sampleco_H_mobile_sstart".
        return FileHelper.hash(PREFIX +
                FileHelper.hash(data) + "_" + MID + SUFFIX);
    }

    /**
     * Returns the body only for a successful status; an error status or any exception yields null.
     */
    public String getResponseBody(Request request) {
        try {
            Response response = getHttpClient().newCall(request).execute();
            String body = response.body().string();
            if (response.isSuccessful()) {
                return body;
            }
        } catch (Throwable e) {
            Logger.warn(TAG, e);
        }
        return null;
    }

}
