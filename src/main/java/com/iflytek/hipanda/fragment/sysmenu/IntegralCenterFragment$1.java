/*
 * Runnable that puts the fragment's bitmap into its header image view, and does nothing while that
 * bitmap is still null.
 */
package com.iflytek.hipanda.fragment.sysmenu;

class IntegralCenterFragment$1 implements Runnable
{
    final IntegralCenterFragment fragment;

    IntegralCenterFragment$1(IntegralCenterFragment fragment)
    {
        this.fragment = fragment;
    }

    public void run()
    {
        if (this.fragment.bitmap != null)
            this.fragment.mHeaderView.setImageBitmap(this.fragment.bitmap);
    }
}
