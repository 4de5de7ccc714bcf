/*
 * Dialog that shows a title and message passed in by IntegralCenterFragment when a code exchange
 * is refused, with two views that both close it.
 */
package com.iflytek.hipanda.fragment.sysmenu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.iflytek.hipanda.R;

public class ActivationExchangeErrorDialog extends Dialog
{
    final IntegralCenterFragment fragment;
    String message;
    Context theContext;
    String title;

    public ActivationExchangeErrorDialog(IntegralCenterFragment fragment, Context theContext, String title, String message)
    {
        super(theContext, R.style.normal_dialog);
        this.fragment = fragment;
        this.theContext = theContext;
        this.title = title;
        this.message = message;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Title and message are applied only after setContentView, because the text views exist
        // only once the layout is inflated.
        setContentView(R.layout.dialog_activation_code_error);
        ((TextView)findViewById(2131427433)).setText(this.title);
        ((TextView)findViewById(2131427460)).setText(this.message);
        findViewById(2131427458).setOnClickListener(new ActivationExchangeErrorCloseListener(this));
        findViewById(2131427461).setOnClickListener(new ActivationExchangeErrorCloseListener(this));
    }
}
