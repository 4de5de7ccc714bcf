/*
 * Declares the DESUtil class with no fields or methods.
 */
package com.iflytek.hipanda.common;

public class DESUtil
{
}
