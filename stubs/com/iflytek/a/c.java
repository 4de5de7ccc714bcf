// Stand-in for an iFlytek MSC init counter (com.iflytek.a.c): a_3 is reported as "msc.init".
package com.iflytek.a;

public class c {

    public static int a_3 = 0;
}
