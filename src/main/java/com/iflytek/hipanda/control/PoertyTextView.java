/*
 * Shows a poem's title and lines for a media item in a fixed-size box that starts hidden. bindItem
 * chooses between a fixed message, a loading state that asks the item to fetch its text through
 * PoetryTextListener, and showing the text right away through updateText.
 */
package com.iflytek.hipanda.control;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.data.MediaItem;
import com.iflytek.hipanda.util.DisplayUtil;
import com.iflytek.msc.d.f;

public class PoertyTextView extends LinearLayout
{
    MediaItem item;

    public PoertyTextView(Context context)
    {
        super(context);
        init();
    }

    public PoertyTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init()
    {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(2130903081, this, true);

        // The text box is fixed at 240 x 157 dp, with a 15 dp left and 40 dp top margin, converted
        // to pixels by DisplayUtil.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DisplayUtil.dp2px(240),
                DisplayUtil.dp2px(157));
        params.setMargins(DisplayUtil.dp2px(15), DisplayUtil.dp2px(40), 0, 0);
        findViewById(R.id.poetry_text).setLayoutParams(params);

        setVisibility(GONE);
    }

    void updateText(String title, String word)
    {
        Log.i("PoertyTextView", "updateText title=" + title
                + "  word=" + word);
        // If the title or words are empty, nothing changes and the earlier text stays on screen.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(word))
        {
            // Each ';' and ',' starts a new line. Example: "a,b;c" becomes "a", "b" and "c" on
            // three lines.
            String words = word.replace(';', '\n').replace(',', '\n');
            findViewById(R.id.poetry_title).setVisibility(VISIBLE);
            findViewById(R.id.poetry_words_layout).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.poetry_title)).setText(title);
            ((TextView) findViewById(R.id.poetry_words)).setText(words);
        }
    }

    public final void bindItem(MediaItem item, boolean showText)
    {

        // The item field is stored only on this branch; a null item or showText false leaves the
        // earlier item in place.
        if (item != null && showText)
        {
            this.item = item;

            String title = item.getTitle();
            String words = item.getWords();
            Log.i("PoertyTextView", " title=" + title
                    + " words=" + words);
            // Empty words with a pending sync show a placeholder title, hide the words, and start
            // loadText; empty words without a sync go to updateText, which then changes nothing.
            if (TextUtils.isEmpty(words) && item.needsTextSync())
            {
                findViewById(R.id.poetry_title).setVisibility(VISIBLE);
                findViewById(R.id.poetry_words_layout).setVisibility(GONE);
                ((TextView) findViewById(R.id.poetry_title))
                        .setText(2130968781);
                f.a("needSynText");
                item.loadText(new PoetryTextListener(this));
            }
            else
            {
                updateText(title, words);
            }
        }
        else
        {
            // A null item or showText false shows a fixed title message and hides the words area.
            findViewById(R.id.poetry_title).setVisibility(VISIBLE);
            findViewById(R.id.poetry_words_layout).setVisibility(GONE);
            ((TextView) findViewById(R.id.poetry_title))
                    .setText(2130968780);

        }
    }
}
