/*
 * Click handler that opens the pay album through ActivityUtils and then reports a
 * view-original-gifts click, with no login check first.
 */
package com.iflytek.hipanda.fragment.sysmenu;

import android.view.View;

import com.iflytek.hipanda.common.ActivityUtils;
import com.iflytek.umeng.ClickEventReporter;

class IntegralCenterFragment$5 implements View.OnClickListener
{
    final IntegralCenterFragment fragment;

    IntegralCenterFragment$5(IntegralCenterFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View view)
    {
        ActivityUtils.gotoPayAlbum(this.fragment.getActivity());
        // The report runs after gotoPayAlbum returns, so a throw from that call would skip it.
        ClickEventReporter.reportIntegralCenterViewOriginalGifts(this.fragment.getActivity());
    }
}
