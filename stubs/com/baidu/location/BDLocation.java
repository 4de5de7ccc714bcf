// Stand-in for the Baidu location SDK (com.baidu.location.BDLocation), with the obfuscated member
// names the app uses: b() latitude, c() longitude, f() city.
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final String city;

	public BDLocation(double latitude, double longitude, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
	}

	/** Latitude. */
	public double b() {
		return latitude;
	}

	/** Longitude. */
	public double c() {
		return longitude;
	}

	/** City name, or null. */
	public String f() {
		return city;
	}
}
