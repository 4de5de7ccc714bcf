// Stand-in for the cocos2d-android engine (obfuscated build): org.cocos2d.types.c = CGAffineTransform,
// the six matrix entries a, b, c, d, tx (e), ty (f).
package org.cocos2d.types;

public class c {
	public double a = 1;
	public double b;
	public double c;
	public double d = 1;
	public double e;
	public double f;
}
