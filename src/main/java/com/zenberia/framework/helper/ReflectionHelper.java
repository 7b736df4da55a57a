/*
 * Calls methods on an object by name at run time, with the name read from a short table and the
 * parameter types chosen to fit the given arguments. Each method looks the method up on the
 * instance's class, invokes it with the arguments in the same order, and wraps any Throwable in a
 * RuntimeException, so callers see only unchecked failures.
 */
package com.zenberia.framework.helper;

import android.util.DisplayMetrics;

import com.applovin.exoplayer2.e.a._u6dfu6e3u6e0u6e1u6e1;
import com.applovin.exoplayer2.e.i._u6e2u6e4u6e2;
import com.applovin.exoplayer2.i.d._u6e3u6e8u6e1;
import com.bykv.vk.openvk.component.video.a._u6e8u6e7u6e8u6e6;
import com.bykv.vk.openvk.component.video.a.a.b._u6dfu6e7u6e1u6e4u6e8;
import com.bykv.vk.openvk.component.video.a.e._u6dfu6e2u6e7u6e3u6e7;
import com.bytedance.metasec._u6e8u6e7u6e2u6e2;
import com.bytedance.sdk.openadsdk.b._u6e4u6e3u6e2u6e1;

import java.io.File;
import java.lang.reflect.Method;

import runtime.support.base.common.core.reflect.ClassAccess;

public class ReflectionHelper {
    private static final short[] encodedStrings = {1206, 1191, 1189, 1197, 1191, 1185, 1187, 1174, 1191, 1204, 1205, 1187, 1204, 1050, 1046, 1045, 1045, 1052, 1050, 1037, 1082, 1052, 1035, 1037, 1040, 1055, 1040, 1050, 1048, 1037, 1052, 1034};

    public static Object invokeWithFileAndMetrics(Object instance, File file, String methodName, DisplayMetrics metrics, int retValForException) {
        try {
            Class<?> cls = ClassAccess.classOf(instance);
            // The first 13 table entries give the name. The fourth parameter type comes from a
            // helper, and the int is boxed through another helper to match it.
            Method method = _u6e2u6e4u6e2._۟۟ۨۦۢ(cls, _u6e8u6e7u6e8u6e6._ۢۡۤ۟(encodedTable(), 0, 13, 1222),
                    new Class[]{File.class, String.class, DisplayMetrics.class,
                            _u6e4u6e3u6e2u6e1._ۣ۟۠۟()});
            return _u6dfu6e3u6e0u6e1u6e1._۟ۥۧۡۥ(method, instance, new Object[]{file, methodName, metrics, _u6dfu6e7u6e1u6e4u6e8._ۨۨ۟ۤ(retValForException)});
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    /**
     * The first parameter type is the runtime class of arg, not a declared type. The result is
     * cast to Boolean before being unwrapped.
     */
    public static boolean invokeBooleanWithArg(Object instance, Object arg, int defaultVal) {
        try {
            Class<?> cls = ClassAccess.classOf(instance);
            Method method = _u6e2u6e4u6e2._۟۟ۨۦۢ(cls, _u6e8u6e7u6e2u6e2._ۧۢ۠ۡ(encodedTable(), 13, 19, 1145),
                    new Class[]{ClassAccess.classOf(arg), _u6e4u6e3u6e2u6e1._ۣ۟۠۟()});
            return _u6dfu6e2u6e7u6e3u6e7._۟ۥۥۥ۟((Boolean) _u6dfu6e3u6e0u6e1u6e1._۟ۥۧۡۥ(method, instance, new Object[]{arg, _u6dfu6e7u6e1u6e4u6e8._ۨۨ۟ۤ(defaultVal)}));
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the table only while the helper's value is positive, and null otherwise.
     */
    public static short[] encodedTable() {
        return _u6e3u6e8u6e1._۟ۥ۠ۥۣ() > 0 ? encodedStrings : null;
    }
}
