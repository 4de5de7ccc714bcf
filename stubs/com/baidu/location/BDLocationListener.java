// Stand-in for the Baidu location SDK (com.baidu.location.BDLocationListener), with the obfuscated
// member name the app uses: a(BDLocation) receives a location fix.
package com.baidu.location;

public interface BDLocationListener {
	void a(BDLocation location);
}
