package com.ironsource.sdk.controller;

/**
 * The shrinker's outlined helpers filed under this name (not IronSource API): u concatenates two
 * strings, E checks that a value is not null.
 */
public final class b0_2 {
    public static String u(String first, String second) {
        return first + second;
    }

    public static void E(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
