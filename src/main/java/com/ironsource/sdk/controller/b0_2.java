package com.ironsource.sdk.controller;

/**
 * The shrinker's outlined helpers filed under this name (not IronSource API): u concatenates two
 * strings.
 */
public final class b0_2 {
    public static String u(String first, String second) {
        return first + second;
    }
}
