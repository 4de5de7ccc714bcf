/*
 * Holds the fixed integer resource ID for the menu named main.
 */
package com.iflytek.hipanda;

public final class R$menu {
    public static final int main = 2131492864;
}
