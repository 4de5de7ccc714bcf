/*
 * Declares a public class with no members or behavior.
 */
package com.iflytek.hipanda.platform.common.control;

public class PlayerDefaults {
}
