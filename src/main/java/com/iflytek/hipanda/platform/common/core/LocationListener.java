/*
 * Passes location results to LocationHelper: a null result triggers another request; otherwise the
 * result is stored, the client is stopped, and a non-empty f() value is saved as the city when
 * user settings exist.
 */
package com.iflytek.hipanda.platform.common.core;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.iflytek.hipanda.platform.PlatformHub;

public class LocationListener implements BDLocationListener {

  final LocationHelper    helper;

  public LocationListener (LocationHelper helper) {
    this.helper = helper;
  }

  @Override
  public void a(BDLocation location) {
    if (location == null) {
      this.helper.requestLocation(this.helper.context);
    }
    else {
      this.helper.lastLocation = location;
      this.helper.stop();

      if (!TextUtils.isEmpty(location.f()) && PlatformHub.getUserSettings() != null) {
        PlatformHub.getUserSettings().setCity(location.f());
      }
    }

  }

}
