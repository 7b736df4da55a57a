/*
 * Helpers for the storage permission flow. They hold a fixed list of required storage permissions
 * and a grant check that treats devices before Marshmallow as granted. They also keep a stored
 * flag for whether a request was made and scan a map of permission to status. The map's values are
 * the STATUS_ constants below. buildDialogInfo reads it through hasNeverAskAgain to decide whether
 * the message gets a settings hint.
 */
package com.zenberia.multispace.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.zenberia.multispace.R;
import com.zenberia.multispace.settings.AppSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PermissionUtils {
    /**
     * 用户允许了请求许可
     */
    public static final int STATUS_GRANTED = 0;

    /**
     * 用户拒绝(但还没勾选不再询问)请求许可
     */
    public static final int STATUS_DENIED = -1;

    /**
     * 用户拒绝并勾选了不再询问，那么下次再请求权限时时会直接返回拒绝
     */
    public static final int STATUS_BLOCKED = -2;

    private static final String KEY_REQUESTED_FLAG = "key_required_permission_requested_flag";

    /**
     * Filled once in the static block. READ_EXTERNAL_STORAGE exists as a permission only from API
     * 16, so older devices list just the write permission.
     */
    public static final List<String> REQUIRED_PERMISSIONS = new ArrayList<>();

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            REQUIRED_PERMISSIONS.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        REQUIRED_PERMISSIONS.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * An empty array needs nothing, and below API 23 permissions are granted at install, so both
     * cases return true. Otherwise the check goes to the framework class of the same simple name,
     * hence the full package path.
     */
    public static boolean checkPermissions(@NonNull String[] permissions) {
        if (permissions.length == 0) {
            return true;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        return com.zenberia.framework.utils.permission.PermissionUtils.hasPermissions(permissions);
    }

    /**
     * Returns the one stored flag no matter which permissions are passed; only a null or empty
     * array short-circuits to false.
     */
    public static boolean isPermissionRequested(String[] permission) {
        if (permission == null || permission.length == 0) {
            return false;
        }

        return AppSettings.getFlagByKey(KEY_REQUESTED_FLAG);
    }

    /**
     * Any value other than STATUS_GRANTED counts, so both DENIED and BLOCKED do. A null or empty
     * map gives false. Values are cast because the map is raw.
     */
    public static boolean hasAnyDenied(Map result) {
        if (result == null) {
            return false;
        }

        for (Object key : result.keySet()) {
            if (STATUS_GRANTED != (Integer) result.get(key)) {
                return true;
            }
        }

        return false;
    }

    public static boolean hasNeverAskAgain(Map<String, Integer> result) {
        if (result == null) {
            return false;
        }
        for (String key : result.keySet()) {
            if (STATUS_BLOCKED == result.get(key)) {
                return true;
            }
        }
        return false;
    }

    public static void resetRequestedFlag() {
        AppSettings.markKeyAsSet(KEY_REQUESTED_FLAG);
    }

    /**
     * 构造权限弹框信息
     * @param context Context
     * @param permissionResult Map<请求的权限,该权限的请求结果>
     * @return 权限弹框信息
     */
    @NonNull
    public static PermissionDialogInfo buildDialogInfo(@NonNull Context context,
                                                       @NonNull Map<String, Integer>
                                                               permissionResult) {
        // Only the message and the button texts are set; title stays null.
        PermissionDialogInfo dialogInfo = new PermissionDialogInfo();

        //message
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append(context.getString(R.string.permission_request_result_desc));
        // Example: {WRITE_EXTERNAL_STORAGE: -2} gives the description, a newline, then the
        // settings route text. With only 0 or -1 values the message is the description alone.
        if (hasNeverAskAgain(permissionResult)) {
            // 有用户拒绝并勾选了不再提醒
            messageBuilder.append('\n');
            messageBuilder.append(context.getString(R.string.permission_request_result_setting_route));
        }
        dialogInfo.message = messageBuilder.toString();

        //button text
        dialogInfo.negativeText = context.getString(R.string.permission_request_result_cancel);
        dialogInfo.positiveText = context.getString(R.string.permission_request_result_ok);

        return dialogInfo;
    }
}
