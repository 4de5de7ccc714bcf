/*
 * Shows the messages of one page object as list rows. The page's list is read on every call, so
 * counts and rows follow changes to it after a refresh. Each getView inflates a new row and marks
 * unread messages. It then picks either a bundled icon or a remote one, flags messages whose begin
 * time falls today, and shows the begin date in a short month-day form.
 */
package com.iflytek.hipanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.CommonUtil;
import com.iflytek.hipanda.pojo.NotifyMessage;
import com.iflytek.hipanda.pojo.PageDTO;

/**
 * notify messages
 */
public class NotifyMessageAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader imageLoader = new ImageLoader();
    PageDTO<NotifyMessage> page;

    public NotifyMessageAdapter(Context context,PageDTO<NotifyMessage> page){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.page = page;
    }

    @Override
    public int getCount() {
        return page.getList().size();
    }

    @Override
    public Object getItem(int i) {
        return page.getList().get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        NotifyMessage message = page.getList().get(i);
        View v = LayoutInflater.from(context).inflate(R.layout.item_messages, null);
        v.setPadding(1, 1, 1, 1);

        ImageView mark = (ImageView) v.findViewById(R.id.message_mark_today);
        ImageView icon = (ImageView) v.findViewById(R.id.message_item_icon);
        TextView title = (TextView) v.findViewById(R.id.message_item_title);
        TextView summary = (TextView) v.findViewById(R.id.message_item_summary);
        TextView date = (TextView) v.findViewById(R.id.message_item_date);
        // A null read flag counts as unread. The read marker is only ever made visible here, so
        // its hidden state comes from the layout.
        if (null == message.getIsRead() || !message.getIsRead()) {
            ImageView notice = (ImageView) v.findViewById(R.id.message_mark_read);
            notice.setVisibility(View.VISIBLE);
        }
        // getNotifyId must not be null, because equals is called on it. One fixed id gets the
        // bundled icon, and every other message loads its title icon URL through the loader.
        if (message.getNotifyId().equals("childshowmessage")) {
            icon.setImageResource(R.drawable.hipanda_message);
        } else {
            this.imageLoader.loadImage(message.getTitleIcon(), this, icon);
        }
        title.setText(message.getTitle());

        // 处理是否是今天的消息
        String beginTime = message.getBeginTime();
        // beginTime is parsed with the yyyy-MM-dd HH:mm:ss pattern. A time on today's date shows
        // the today mark; otherwise the mark is removed from the layout.
        if (CommonUtil.isToday(beginTime, null, "yyyy-MM-dd HH:mm:ss")) {
            mark.setVisibility(View.VISIBLE);
        } else {
            mark.setVisibility(View.GONE);
        }
        // The same time string is parsed with the same pattern and reduced to month and day, with
        // the literal characters of the target pattern around them.
        date.setText(CommonUtil.format(beginTime, "yyyy-MM-dd HH:mm:ss", "MM月dd日"));
        summary.setText(message.getSummary());
        return v;
    }
}
