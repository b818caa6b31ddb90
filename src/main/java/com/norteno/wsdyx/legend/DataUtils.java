/*
 * Wraps BaseSDKUtils.toMD5 so callers get the digest without having to handle the checked
 * NoSuchAlgorithmException.
 */
package com.norteno.wsdyx.legend;

import com.norteno.wsdyx.legend.utils.BaseSDKUtils;

import java.security.NoSuchAlgorithmException;

public class DataUtils {

    public static String getMD5String(String data) {
        try {
            return BaseSDKUtils.toMD5(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
