package com.norbetro.hipanda;

public final class R {}
