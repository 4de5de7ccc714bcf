// Stand-in for the iFlytek MSC cloud SDK log level (in the SDK the nested enum Setting.LOG_LEVEL; the
// in-tree copy of com.iflytek.cloud.Setting names it unqualified, so it is top-level here).
package com.iflytek.cloud;

public enum LOG_LEVEL {
    none, detail, normal, low
}
