/*
 * Shows text in a TextView and, when the item is favorited or downloaded, adds a second line. That
 * line holds a small icon for each flag, drawn over placeholder spaces.
 */
package com.iflytek.hipanda.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.iflytek.hipanda.R;

public class FavoriteDownloadLableUtil {


    public static void giveFavDownloadLable(Context context, TextView view, String text, boolean isFavorite, boolean isDownload) {
        boolean isNeedAddLableInfo = isFavorite || isDownload;

        view.setText(text);
        view.getLineCount();
        if (isNeedAddLableInfo) {//如果收藏或下载，则在下一行添加图标
            // Each flag adds three spaces after the newline, and its icon replaces the middle one.
            String addStr = text + "\n";
            if (isFavorite)
                addStr += "   ";
            if (isDownload)
                addStr += "   ";

            SpannableStringBuilder builder = new SpannableStringBuilder(addStr);
            if (isFavorite) {
                final float leftScale = 0.65f;
                Drawable leftFavIcon = context.getResources().getDrawable(R.drawable.icon_farvorite_tag);
                // Icon drawn at 65% of its natural size; bounds start 4 px down and the bottom
                // gets one extra px.
                leftFavIcon.setBounds(0, 4, (int) (leftFavIcon.getIntrinsicWidth() * leftScale), (int) (leftFavIcon.getIntrinsicHeight() * leftScale) + 1);
                ImageSpan leftFavImageSpan = new ImageSpan(leftFavIcon, ImageSpan.ALIGN_BASELINE);
                // For text "abc" the newline sits at 3 and the favorite spaces at 4 to 6, so the
                // span covers index 5, which is text.length()+2.
                int start = text.length() + 2;
                builder.setSpan(leftFavImageSpan, start, start + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            if (isDownload) {
                final float leftScale = 0.65f;
                Drawable leftDownLoadIcon = context.getResources().getDrawable(R.drawable.icon_download_tag);
                leftDownLoadIcon.setBounds(0, 4, (int) (leftDownLoadIcon.getIntrinsicWidth() * leftScale), (int) (leftDownLoadIcon.getIntrinsicHeight() * leftScale) + 1);

                ImageSpan leftDownloadImageSpan = new ImageSpan(leftDownLoadIcon, ImageSpan.ALIGN_BASELINE);
                int start = 2 + text.length();
                // A favorite icon pushes the download group three places later, so for "abc" the
                // span moves to index 8.
                if (isFavorite)
                    start += 3;
                builder.setSpan(leftDownloadImageSpan, start, start + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            }

            // Replaces the plain text set earlier with the spanned version.
            view.setText(builder);
            view.setLineSpacing(1.0f, 1.0f);
        }
    }
}
