/*
 * Closes Closeable objects and ignores any IOException, skipping arguments for which
 * mangerObjectUtil.isNull returns true; the varargs form closes each element in turn.
 */
package com.mironex;

import com.mironex.documentreader.mangerObjectUtil;

import java.io.Closeable;
import java.io.IOException;

public class mangerCloseUtil {

    public static void close(Closeable closeable) {
        if(!mangerObjectUtil.isNull(closeable))
            try { closeable.close(); }catch (IOException e) { }
    }

    public static void close(Closeable... closeables) {
        if(!mangerObjectUtil.isNull(closeables)) {
            for (Closeable closeable : closeables) {
                close(closeable);
            }
        }
    }

}
