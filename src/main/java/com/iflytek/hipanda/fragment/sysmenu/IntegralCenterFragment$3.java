/*
 * Click handler that calls the fragment's sign method only when CommonUtil.isLogin returns true
 * for the host activity, so otherwise the click does nothing here.
 */
package com.iflytek.hipanda.fragment.sysmenu;

import android.view.View;

import com.iflytek.hipanda.common.CommonUtil;

class IntegralCenterFragment$3 implements View.OnClickListener
{
    final IntegralCenterFragment fragment;

    IntegralCenterFragment$3(IntegralCenterFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View view)
    {
        if (CommonUtil.isLogin(this.fragment.getActivity()))
            this.fragment.sign();
    }
}
