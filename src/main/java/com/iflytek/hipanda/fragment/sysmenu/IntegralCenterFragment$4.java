/*
 * Click handler that opens the fragment's exchange dialog only when
 * CommonUtil.isLoginForResultWithToken passes for the host activity.
 */
package com.iflytek.hipanda.fragment.sysmenu;

import android.view.View;

import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.umeng.ClickEventReporter;

class IntegralCenterFragment$4 implements View.OnClickListener
{
    final IntegralCenterFragment fragment;

    IntegralCenterFragment$4(IntegralCenterFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View view)
    {
        if (CommonUtil.isLoginForResultWithToken(this.fragment.getActivity()))
            this.fragment.showExchangeDialog();
        // The report sits outside the if, so each click is counted even when the login check
        // fails.
        ClickEventReporter.reportIntegralCenterExchange(this.fragment.getActivity());
    }
}
