/*
 * STAND-IN for the virtualization engine (see client/core/VirtualCore.java): memory use of processes.
 */
package com.elrozo.virtual.client.ipc;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;

import com.elrozo.virtual.client.core.VirtualCore;

public final class ProcessMemory {

    private ProcessMemory() {
    }

    /** The total PSS of the processes, in kB. */
    public static long getMemory(int[] pids, int flags) {
        Context context = VirtualCore.get().getContext();
        if (pids == null || pids.length == 0 || context == null) {
            return 0;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        long total = 0;
        Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(pids);
        if (infos != null) {
            for (Debug.MemoryInfo info : infos) {
                if (info != null) {
                    total += info.getTotalPss();
                }
            }
        }
        return total;
    }
}
