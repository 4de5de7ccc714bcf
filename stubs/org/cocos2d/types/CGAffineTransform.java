// Stand-in for the cocos2d-android engine: CGAffineTransform, the six matrix entries a, b, c, d, tx, ty.
package org.cocos2d.types;

public class CGAffineTransform {
	public double a = 1;
	public double b;
	public double c;
	public double d = 1;
	public double tx;
	public double ty;
}
