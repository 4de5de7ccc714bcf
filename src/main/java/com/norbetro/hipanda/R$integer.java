/*
 * Holds one compile-time int constant, which is copied into every class that reads it.
 */
package com.norbetro.hipanda;

public final class R$integer {
    public static final int icon_crop_size = 2131165184;

}
