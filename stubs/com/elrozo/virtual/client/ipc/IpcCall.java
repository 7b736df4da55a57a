/*
 * STAND-IN for the virtualization engine (see client/core/VirtualCore.java): a call to the host's provider (V32BitPluginHelper).
 */
package com.elrozo.virtual.client.ipc;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

public final class IpcCall {

    private IpcCall() {
    }

    public static final class Builder {
        private final Context context;
        private final Uri uri;
        private final Bundle extras = new Bundle();
        private String method;

        public Builder(Context context, String hostPackage) {
            this.context = context;
            this.uri = Uri.parse("content://" + hostPackage + ".virtual.service.plugin32");
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder put(String key, String value) {
            extras.putString(key, value);
            return this;
        }

        public Builder put(String key, int value) {
            extras.putInt(key, value);
            return this;
        }

        public Builder put(String key, int[] value) {
            extras.putIntArray(key, value);
            return this;
        }

        /** A file descriptor or a notification. */
        public Builder put(String key, Parcelable value) {
            extras.putParcelable(key, value);
            return this;
        }

        /** The provider's answer, or null when there is none or the provider can't be reached. */
        public Bundle call() {
            try {
                return callOrThrow();
            } catch (IllegalAccessException e) {
                return null;
            }
        }

        public Bundle callOrThrow() throws IllegalAccessException {
            try {
                return context.getContentResolver().call(uri, method, null, extras);
            } catch (RuntimeException e) {
                throw new IllegalAccessException("host provider unreachable: " + e.getMessage());
            }
        }
    }
}
