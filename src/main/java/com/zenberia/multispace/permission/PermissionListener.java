/*
 * Callbacks for a permission wait: access obtained, or the wait timed out.
 */
package com.zenberia.multispace.permission;

public interface PermissionListener {
    /**
     * 回调接口
     * 成功获取了权限
     */
    void onGranted();

    /**
     * 超时
     */
    void onTimeout();
}
