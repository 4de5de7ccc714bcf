/*
 * Wraps a location client that reports to a LocationListener, and holds the last received location
 * with a device id and a user id. The constructor reads the device id from the telephony service,
 * then creates and configures the client. requestLocation stops the client once a location with a
 * non-empty f() is stored; otherwise it creates the client if needed and calls b() or d()
 * depending on c(). getLocationText only starts a request when no location is stored, and returns
 * an empty string while none is.
 */
package com.iflytek.hipanda.platform.common.core;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {
  Context                  context;
  BDLocation               lastLocation = null;
  public LocationClient    locationClient     = null;
  /**
   * Created in the field initialiser, before the constructor body registers it with the client.
   */
  public LocationListener  locationListener = new LocationListener(this);
  private String deviceId  = "";
  private String userId    = "0";
  private String locationType = "3";
  private String address = "";
  private String district = "";

  public LocationHelper(Context context) {
    this.context = context;
    this.deviceId = readDeviceId(context);
    // locationClient starts as null, so this branch always runs in the constructor.
    if (locationClient == null) {
      locationClient = new LocationClient(context);
      locationClient.b(locationListener);
      this.initClient();
    }
  }

  private void initClient() {
    LocationClientOption option = new LocationClientOption();
    option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
    option.b(true);
    option.a(60 * 1000);
    option.a("com.iflytek.hipanda");
    option.a(true);
    locationClient.setLocOption(option);
  }

  public void stop() {
    if (locationClient != null && locationListener != null) {
      locationClient.c(locationListener);
      locationClient.e();
    }
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getLocationType() {
    return locationType;
  }

  public String getDeviceId2() {
    return deviceId;
  }

  public boolean isUserIdValid() {
    // A user id counts as valid unless it is the default 0 or empty.
    return !("0".equals(userId)) && !"".equals(userId);
  }

  private String readDeviceId(Context context) {
    TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    String imei = telephonyManager.getDeviceId();
    return imei;
  }

  public void requestLocation(Context context) {
    if (lastLocation != null && !TextUtils.isEmpty(lastLocation.f())) {
      this.stop();
    }
    else {
      if (locationClient == null) {
        locationClient = new LocationClient(context);
        locationClient.b(locationListener);
        this.initClient();
      }
      if (locationClient != null) {
        if (locationClient.c()) {
          locationClient.b();
        }
        else {
          locationClient.d();
        }
      }
    }
  }

  public String getLocationText(Context context) {
    String location = "";
    if (lastLocation == null) {
      this.requestLocation(context);
    }
    if (lastLocation != null) {
      // Both values are cast to float and joined as latitude=…,longitude=…, in that order.
      location += "latitude=" + (float)lastLocation.b() + "," + "longitude=" + (float)lastLocation.c();
    }
    return location;
  }

}
