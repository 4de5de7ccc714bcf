/*
 * Holds the one integer resource id, with type byte 0x07 and entry 0.
 */
package com.iflytek.hipanda;

public final class R$integer {
    public static final int icon_crop_size=0x7f070000;
}
