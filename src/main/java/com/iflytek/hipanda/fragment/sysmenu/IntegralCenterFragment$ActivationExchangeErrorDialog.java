package com.iflytek.hipanda.fragment.sysmenu;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

public class IntegralCenterFragment$ActivationExchangeErrorDialog extends Dialog
{
    final IntegralCenterFragment fragment;
    String message;
    Context theContext;
    String title;

    public IntegralCenterFragment$ActivationExchangeErrorDialog(IntegralCenterFragment fragment, Context theContext, String title, String message)
    {
        super(theContext, 2131296290);
        this.fragment = fragment;
        this.theContext = theContext;
        this.title = title;
        this.message = message;
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(2130903066);
        ((TextView)findViewById(2131427433)).setText(this.title);
        ((TextView)findViewById(2131427460)).setText(this.message);
        findViewById(2131427458).setOnClickListener(new IntegralCenterFragment$ActivationExchangeErrorDialog$1(this));
        findViewById(2131427461).setOnClickListener(new IntegralCenterFragment$ActivationExchangeErrorDialog$2(this));
    }
}
