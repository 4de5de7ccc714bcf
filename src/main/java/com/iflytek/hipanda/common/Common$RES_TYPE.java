package com.iflytek.hipanda.common;
