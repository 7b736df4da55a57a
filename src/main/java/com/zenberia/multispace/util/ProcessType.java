/*
 * Classifies the running process once, at startup, into one of four kinds and keeps the result in
 * static flags that the getters read. detectProcess must run before any getter. Until it does,
 * every flag is false and getProcessApplicationName returns the va label. The process name is
 * found by matching the current pid among the running app processes. The tests then run in order:
 * package equals the arm32 addon package, process name equals the package name, process name
 * contains the service suffix, and otherwise va. Each call sets exactly one flag.
 */
package com.zenberia.multispace.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * @ Encapsulate process type, including main process, va process, server
 * process, 32 bit plug-in process, and va application type.
 */
public class ProcessType {
    //进程名称后缀
    public static final String SERVICE_SUFFIX = ":service";
    // The main process is named after the package.
    public static boolean mainProcess = false;
    // va process（com.xxx.xxx).
    public static boolean vaProcess = false;
    // Process whose name contains SERVICE_SUFFIX.
    public static boolean serviceProcess = false;
    // Process of the 32 bit plugin package.
    public static boolean plugin32Process = false;
    // process application name
    private static final String MAIN_APPLICATION = "main_application";
    private static final String VA_APPLICATION = "va_application";
    private static final String SERVICE_APPLICATION = "service_application";
    private static final String PLUGIN_32BIT_APPLICATION = "32bit_plugin_application";

    /**
     * Whether the current process is a va process.
     *
     * @return whether
     */
    public static boolean isVaProcess() {
        return vaProcess;
    }

    /**
     * Confirm the name of the current process.
     *
     * @param context context
     * @return processName
     */
    private static String currentProcessName(Context context) {
        // No matching pid throws a RuntimeException, so detectProcess fails rather than
        // classifying a null name.
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        /**
         * getRunningAppProcesses() will return current android running process
         * information. There is a process name for each process information.
         * First get pid (id number). According to id ，find the correct process
         * information
         */
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }
        if (processName == null) {
            throw new RuntimeException("processName = null");
        }
        return processName;
    }

    /**
     * Whether the current process is the main process.
     *
     * @return whether
     */
    public static boolean isMainProcess() {
        return mainProcess;
    }

    /*
     * Dedicated to initialization: Confirm the name of the current process and
     * set which type of process it is.
     */
    public static void detectProcess(Context context) {
        String currentProcessName = currentProcessName(context);
        // The package test comes first, so every process of the arm32 addon package counts as the
        // plugin process whatever its name, even one ending in the service suffix.
        if (context.getPackageName().equals("com.zenberia.multispace.android.addon.arm32")) {
            ProcessType.plugin32Process = true;//Current process:32 bit plugin
        } else if (currentProcessName.equals(context.getPackageName())) {
            ProcessType.mainProcess = true; //Current process:main package
        } else if (currentProcessName.contains(SERVICE_SUFFIX)) {
            ProcessType.serviceProcess = true;//Current process:main package:service
        } else {
            ProcessType.vaProcess = true; //Current process:com.xxx.xxx
        }
    }

    /*
     * Current process:main package:service
     */
    public static boolean isServiceProcess() {
        return serviceProcess;
    }

    /*
     * process application name
     */
    public static String getProcessApplicationName() {
        // The order here is main, service, plugin, with va as the fallback. With no flag set, the
        // va label is returned.
        if (isMainProcess()) {
            return MAIN_APPLICATION;
        } else if (isServiceProcess()) {
            return SERVICE_APPLICATION;
        } else if (isPlugin32Process()) {
            return PLUGIN_32BIT_APPLICATION;
        }
        return VA_APPLICATION;
    }

    /*
     * Current process:32 bit plugin
     */
    public static boolean isPlugin32Process() {
        return plugin32Process;
    }
}
