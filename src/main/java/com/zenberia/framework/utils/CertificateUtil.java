/*
 * Checks a certificate's dates through checkValidity, treating null or any thrown
 * CertificateException as not valid.
 */
package com.zenberia.framework.utils;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public class CertificateUtil {

    // true only for a certificate within its validity period
    public static boolean isCertificateValid(X509Certificate cert) {
        if (cert == null) {
            return false;
        }
        try {
            cert.checkValidity();
            return true;
        } catch (CertificateException e) {
            return false;
        }
    }
}
