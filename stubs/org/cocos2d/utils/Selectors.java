// Stand-in for the cocos2d-android engine: how the engine calls a "selector" (a method named by a String) on a
// target object by reflection - menu items, CCCallFunc* actions and schedule(String, float) use it.
// The method is looked up by name and parameter count on the target's class and its superclasses.
package org.cocos2d.utils;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class Selectors {
	private static final String TAG = "cocos2d";

	private Selectors() {
	}

	public static Method find(Object target, String name, int paramCount) {
		if (target == null || name == null) {
			return null;
		}
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.getName().equals(name) && m.getParameterTypes().length == paramCount) {
					m.setAccessible(true);
					return m;
				}
			}
		}
		return null;
	}

	/** Calls target.name(args...); a missing method or an exception it throws is logged, as the engine did. */
	public static void invoke(Object target, String name, Object... args) {
		Method m = find(target, name, args.length);
		if (m == null) {
			Log.e(TAG, "no method " + name + " with " + args.length + " parameter(s) on " + target);
			return;
		}
		invoke(target, m, args);
	}

	/** Calls the method `name` that takes the most of the given leading arguments (a menu item's selector may take
	 * (sender, data), (sender) or nothing). */
	public static void invokeLeading(Object target, String name, Object... args) {
		for (int n = args.length; n >= 0; n--) {
			Method m = find(target, name, n);
			if (m != null) {
				Object[] used = new Object[n];
				System.arraycopy(args, 0, used, 0, n);
				invoke(target, m, used);
				return;
			}
		}
		Log.e(TAG, "no method " + name + " on " + target);
	}

	public static void invoke(Object target, Method m, Object... args) {
		try {
			m.invoke(target, args);
		} catch (InvocationTargetException e) {
			Log.e(TAG, "selector " + m.getName() + " failed", e.getCause());
		} catch (Exception e) {
			Log.e(TAG, "cannot call selector " + m.getName(), e);
		}
	}
}
