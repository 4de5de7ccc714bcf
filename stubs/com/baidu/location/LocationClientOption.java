// Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption), with the obfuscated
// member names the app uses. The options are kept but change nothing in the stand-in LocationClient.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	private LocationMode locationMode;
	private boolean openGps;
	private int scanSpan;
	private String prodName;
	private boolean needAddress;

	public LocationClientOption() {
	}

	public void setLocationMode(LocationMode mode) {
		this.locationMode = mode;
	}

	/** Whether to use GPS. */
	public void b(boolean openGps) {
		this.openGps = openGps;
	}

	/** Scan interval in milliseconds. */
	public void a(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	/** Product name. */
	public void a(String prodName) {
		this.prodName = prodName;
	}

	/** Whether an address is wanted. */
	public void a(boolean needAddress) {
		this.needAddress = needAddress;
	}
}
