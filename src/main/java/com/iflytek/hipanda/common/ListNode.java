/*
 * Singly linked node holding a string key, an object value and the next node.
 */
package com.iflytek.hipanda.common;

final class ListNode {
    Object value;
    String key;
    ListNode next;
}
