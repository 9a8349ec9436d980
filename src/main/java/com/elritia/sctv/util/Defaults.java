/*
 * Holds one mutable global, videoLayout, starting at 1.
 */
package com.elritia.sctv.util;

public final class Defaults {

    public static int videoLayout = 1;

}
