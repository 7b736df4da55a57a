/*
 * STAND-IN for the virtualization engine (see client/core/VirtualCore.java): the thread that serves the engine's calls.
 */
package com.elrozo.virtual.server.ipc;

import android.os.HandlerThread;

public class IpcThread extends HandlerThread {

    public IpcThread(String name) {
        super(name);
    }
}
