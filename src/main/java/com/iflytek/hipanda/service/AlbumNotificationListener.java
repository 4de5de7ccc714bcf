/*
 * Turns a downloaded album's JSON into a tappable status-bar notification that opens the play
 * control window on one item of that album. onSuccess hands the response string to
 * showAlbumNotification, which parses it, converts the items to a Music list and looks for the
 * entry whose id equals albumIds[1]. Only when that entry is found does it build the launch
 * Intent, wrap it in a PendingIntent, attach a custom layout to the shared Notification and post
 * it through the NotificationManager. All the state it needs comes in through the constructor and
 * is never reassigned.
 */
package com.iflytek.hipanda.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.pojo.AlbumAndItemsDTO;
import com.iflytek.hipanda.pojo.BestAlbumDTO;
import com.iflytek.hipanda.pojo.DTOHelper;
import com.iflytek.hipanda.pojo.Music;
import com.iflytek.hipanda.pojo.NotifyTop;
import com.iflytek.hipanda.view.PlayMusicControlWindow;

import java.util.ArrayList;
import java.util.Iterator;

class AlbumNotificationListener extends Listener {

    public void onSuccess(Object o) {
        showAlbumNotification((String) o);
    }

    public void showAlbumNotification(String albumAndItem) {
        try {
            AlbumAndItemsDTO albumAndItemsDTO = JSON.parseObject(albumAndItem, AlbumAndItemsDTO.class);
            if (albumAndItemsDTO != null) {
                BestAlbumDTO dto = albumAndItemsDTO.getInfo();
                // The converted list is cast to ArrayList so the whole list can be put into the
                // Intent as a Serializable extra below.
                ArrayList<Music> items = (ArrayList) DTOHelper.bestAlbumToMusicList(albumAndItemsDTO.getItems());
                Music cur = null;
                int index = 0;
                // index counts the entries skipped before the match. For example, if the wanted id
                // is the third entry, index ends at 2. When no entry matches, cur stays null and
                // the method returns without posting anything.
                for (Iterator<Music> iterator = items.iterator(); iterator.hasNext(); ) {
                    Music music = iterator.next();
                    if (albumIds[1].equals(music.getId())) {
                        cur = music;
                        break;
                    }
                    index++;
                }
                if (cur != null) {
                    Intent intent1 = new Intent(notificationService, PlayMusicControlWindow.class);
                    intent1.addFlags(0x14000000);
                    intent1.putExtra("CHILD_WINDOW_FROM", "NotificationBar");
                    intent1.putExtra("CHILD_WINDOW_NAME", "PlayMusicControlWindow");
                    intent1.putExtra("CHILD_WINDOW_TITLE", notifyTop.getTitle());
                    intent1.putExtra("items", items);
                    intent1.putExtra("index", index);
                    intent1.putExtra("cur", cur);
                    intent1.putExtra("dto", dto);
                    intent1.putExtra("from", "notification");
                    intent1.putExtra("NOTIFY_ID", notifyTop.getNotifyId());
                    Bundle bd = new Bundle();
                    // The notify id is passed a second time inside a Bundle under its own key, in
                    // addition to the NOTIFY_ID extra above.
                    bd.putSerializable("CHILD_WINDOW_DATA_ID", notifyTop.getNotifyId());
                    intent1.putExtras(bd);
                    String contentTitle = notifyTop.getTitle();
                    String contentSummary = notifyTop.getSummary();
                    // The request code is the hash of the notify id string, so each notify id gets
                    // its own PendingIntent. FLAG_CANCEL_CURRENT replaces an earlier one for the
                    // same id, so tapping it carries these extras rather than stale ones.
                    PendingIntent pi = PendingIntent.getActivity(notificationService, String.valueOf(notifyTop.getNotifyId()).hashCode(),
                            intent1,
                            PendingIntent.FLAG_CANCEL_CURRENT);
                    // This also sets the content intent. The contentView assigned further down
                    // then replaces the default layout but keeps pi as the tap action.
                    notification.setLatestEventInfo(notificationService.getApplicationContext(), contentTitle, contentSummary, pi);
                    // This is a plain assignment, so it overwrites any flags already on the shared
                    // Notification object.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notification.defaults = Notification.DEFAULT_SOUND;
                    // 设定自定义的布局文件
                    RemoteViews views = new RemoteViews(notificationService.getPackageName(), R.layout.notification);
                    views.setTextViewText(R.id.notification_title, notifyTop.getTitle());
                    views.setTextViewText(R.id.notification_content, notifyTop.getSummary());
                    notification.contentView = views;
                    // If the notify id is not a valid integer, the parse fails silently and the
                    // notification is posted under id 0. Every such notification then shares and
                    // replaces that slot.
                    int id = 0;
                    try {
                        id = Integer.parseInt(notifyTop.getNotifyId());
                    } catch (Exception e) {
                    }
                    notificationManager.notify(
                            id,
                            notification);
                } else {
                    return;
                }
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onError(NetroidError error) {
    }

    private final NotificationService notificationService;
    private final Notification notification;
    private final NotificationManager notificationManager;
    private final NotifyTop notifyTop;
    /**
     * Only the element at index 1 is read. It is the item id matched against each Music in the
     * album.
     */
    private final String albumIds[];

    AlbumNotificationListener(NotificationService service, String[] strings, NotifyTop notifyTop1, Notification notification1, NotificationManager notificationmanager) {
        super();
        notificationService = service;
        albumIds = strings;
        notifyTop = notifyTop1;
        notification = notification1;
        notificationManager = notificationmanager;
    }
}
