/*
 * Opens a named asset through the Context that BaseApplication.onCreate stores, so it works only
 * after that has run.
 */
package com.norteno.wsdyx.legend;

import java.io.IOException;
import java.io.InputStream;

public class JSBase64Utils {

    /**
     * 读取本地预置的 js 资源，没有该文件时返回 null
     */
    public static InputStream getJSBase64Map(String fileName) {
        try {
            return BaseApplication.context.getAssets().open(fileName);
        } catch (IOException e) {
            return null;
        }
    }
}
