package com.zenberia.multispace.network;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API数据请求器的接口类
 */

public interface ModuleRequest {

    /**
     * 构造请求的子模块参数，如果当前无子模块需要请求，则返回null
     */
    JSONObject buildParams() throws JSONException;

    /**
     * 子模块请求回调
     *
     * @param success    本次接口请求是否成功，结合后续参数使用
     * @param moduleData 子模块数据已JSONObject对象形式，返回到当前子模块使用
     * @return 本次请求处理是否成功
     */
    boolean onResult(boolean success, JSONObject moduleData);

    /**
     * 返回某个子模块名字
     */
    String getModuleName();

}
