package com.iflytek.hipanda.subject.register;

/**
 * How the register screen is to be opened: {@link #isModify} makes the info
 * page start in the modify state of a logged in user (reset once used).
 */
public class RegisterState {
	public static boolean isModify = false;
}
