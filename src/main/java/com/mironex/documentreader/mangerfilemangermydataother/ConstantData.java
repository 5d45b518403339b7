/*
 * Mutable static fields shared across the whole process, with no synchronization.
 */
package com.mironex.documentreader.mangerfilemangermydataother;

public class ConstantData {
    public static String ACTION = "";

    public static int adsCounter = 0;
}
