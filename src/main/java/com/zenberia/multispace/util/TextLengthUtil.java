/*
 * Tells whether typed text holds any character beyond ASCII: "café" does, because é is 0xE9, and
 * an empty text does not.
 */
package com.zenberia.multispace.util;

/**
 * Length rules of texts the user types.
 */
public class TextLengthUtil {

    /** Wide (non-ASCII) characters take twice the room, so such texts get the short limit. */
    public static boolean needsShortLimit(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 0x7f) {
                return true;
            }
        }
        return false;
    }
}
