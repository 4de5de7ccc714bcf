package com.iflytek.hipanda;

public final class R {
}
