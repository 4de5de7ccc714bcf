/*
 * Dialog button listener that sends the expense confirm window to the integral center, whatever
 * buttonId was pressed.
 */
package com.iflytek.hipanda.view;

import com.iflytek.hipanda.common.DialogHelper.DialogBtnListener;

class ExpenseDialogButtonListener implements DialogBtnListener {

    final ExpenseConfirmWindow window;

    ExpenseDialogButtonListener(ExpenseConfirmWindow window) {
        this.window = window;
    }

    @Override
    public void onButtonClick(int buttonId) {
        window.navigateToIntegralCenter();
    }
}
