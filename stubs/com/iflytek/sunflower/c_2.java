// Stand-in for the iFlytek "sunflower" analytics store (com.iflytek.sunflower.c_2): e() / f() drop the
// pending events / errors; the stand-in keeps none.
package com.iflytek.sunflower;

public class c_2 {

    public static void e() {
    }

    public static void f() {
    }
}
