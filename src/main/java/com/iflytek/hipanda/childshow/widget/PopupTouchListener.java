/*
 * Gives pressed-state feedback to four buttons in a RecordOperationPopup's menu: edit, cancel,
 * delete and share. Each button has a normal image and a second image, both found by id in the
 * popup's contentView at the moment of each touch. On ACTION_DOWN the normal image is hidden and
 * the second one shown, and on ACTION_UP they swap back. The button's view id chooses the image
 * pair, so a view with any other id is left unchanged. Returning false leaves the touch
 * unconsumed, so the buttons' click listeners still receive the tap.
 */
package com.iflytek.hipanda.childshow.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.iflytek.hipanda.R;

class PopupTouchListener implements View.OnTouchListener {
    final RecordOperationPopup popup;

    PopupTouchListener(RecordOperationPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The same listener is attached to several buttons, so the touched view's id decides which
        // pair of images to swap.
        int id = v.getId();
        if (id == R.id.panda_popup_menu_edit_btn) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The images are looked up again on each event, so contentView must already be
                // inflated, which the popup's constructor does before attaching this listener.
                ImageView imageView = (ImageView) popup.contentView.findViewById(R.id.panda_popup_menu_edit_img);
                ImageView imageView2 = (ImageView) popup.contentView.findViewById(R.id.panda_popup_menu_edit_img2);
                imageView.setVisibility(View.GONE);
                imageView2.setVisibility(View.VISIBLE);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                ImageView imageView = (ImageView) popup.contentView.findViewById(R.id.panda_popup_menu_edit_img);
                ImageView imageView2 = (ImageView) popup.contentView.findViewById(R.id.panda_popup_menu_edit_img2);
                imageView.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.GONE);
            }
        } else if (id == R.id.panda_popup_menu_cancle_btn) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ImageView imageView = (ImageView) popup.contentView.findViewById(R.id.panda_popup_menu_cancle_img);
                ImageView imageView2 = (ImageView) popup.contentView.findViewById(R.id.panda_popup_menu_cancle_img2);
                imageView.setVisibility(View.GONE);
                imageView2.setVisibility(View.VISIBLE);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                ImageView imageView = (ImageView) popup.contentView.findViewById(R.id.panda_popup_menu_cancle_img);
                ImageView imageView2 = (ImageView) popup.contentView.findViewById(R.id.panda_popup_menu_cancle_img2);
                imageView.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.GONE);
            }
        } else if (id == R.id.panda_popup_menu_delete_btn) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ImageView imageView = (ImageView) popup.contentView.findViewById(R.id.panda_popup_menu_delete_img);
                ImageView imageView2 = (ImageView) popup.contentView.findViewById(R.id.panda_popup_menu_delete_img2);
                imageView.setVisibility(View.GONE);
                imageView2.setVisibility(View.VISIBLE);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                ImageView imageView = (ImageView) popup.contentView.findViewById(R.id.panda_popup_menu_delete_img);
                ImageView imageView2 = (ImageView) popup.contentView.findViewById(R.id.panda_popup_menu_delete_img2);
                imageView.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.GONE);
            }
        } else if (id == R.id.info_share_content_md_btn) {
            // The share button exists only in the second layout. The popup attaches this listener
            // to it only when the button is found.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ImageView imageView = (ImageView) popup.contentView.findViewById(R.id.info_share_content_md_iv);
                ImageView imageView2 = (ImageView) popup.contentView.findViewById(R.id.info_share_content_md_iv2);
                imageView.setVisibility(View.GONE);
                imageView2.setVisibility(View.VISIBLE);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                ImageView imageView = (ImageView) popup.contentView.findViewById(R.id.info_share_content_md_iv);
                ImageView imageView2 = (ImageView) popup.contentView.findViewById(R.id.info_share_content_md_iv2);
                imageView.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.GONE);
            }
        }
        // Returning false lets the view go on to treat the gesture as a click.
        return false;
    }
}
