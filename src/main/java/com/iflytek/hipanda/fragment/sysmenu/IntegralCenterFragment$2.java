/*
 * Click handler that opens SystemMenuWindow on its "otherLogin" child window and then reports the
 * sign-in click through ClickEventReporter.
 */
package com.iflytek.hipanda.fragment.sysmenu;

import android.content.Intent;
import android.view.View;

import com.iflytek.hipanda.view.SystemMenuWindow;
import com.iflytek.umeng.ClickEventReporter;

class IntegralCenterFragment$2 implements View.OnClickListener
{
    final IntegralCenterFragment fragment;

    IntegralCenterFragment$2(IntegralCenterFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(this.fragment.getActivity(), SystemMenuWindow.class);
        intent.putExtra("CHILD_WINDOW_NAME", "otherLogin");
        // Because the host activity, not the fragment, starts the window, result code 100 comes
        // back to the activity's onActivityResult.
        this.fragment.getActivity().startActivityForResult(intent, 100);
        ClickEventReporter.reportUserMenuSignIn(this.fragment.getActivity());
    }
}
