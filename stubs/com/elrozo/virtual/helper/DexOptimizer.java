/*
 * STAND-IN for the virtualization engine (see client/core/VirtualCore.java): ahead-of-time compilation of a clone's code. Compiling is the device's ART's work, which the stand-in does not do: it only prepares the output folder.
 */
package com.elrozo.virtual.helper;

import java.io.File;
import java.io.IOException;

public final class DexOptimizer {

    private DexOptimizer() {
    }

    public static void optimize(String dexPath, String odexPath) throws IOException {
        File parent = new File(odexPath).getParentFile();
        if (!new File(dexPath).isFile() || (parent != null && !parent.isDirectory() && !parent.mkdirs())) {
            throw new IOException("cannot optimize " + dexPath);
        }
    }
}
