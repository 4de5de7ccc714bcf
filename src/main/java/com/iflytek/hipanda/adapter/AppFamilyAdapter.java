/*
 * Builds one list row per app-family entry. getView inflates the row, bindButton fills its title,
 * summary, icon and action button, and an AppFamilyClickListener on the button passes the entry to
 * whatever ItemClickListener has been set. For APP entries the button's state comes from the
 * entry's process string first. If that is empty, it comes from whether the package is installed
 * and how the installed version compares with the entry's version, then from whether the
 * downloaded file already exists. bindButton writes the installed and downloaded flags back onto
 * the same entry object, so the DTO the click listener later receives carries that state.
 */
package com.iflytek.hipanda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iflytek.component.ImageLoader;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.common.APKHelper;
import com.iflytek.hipanda.common.FileHelper;
import com.iflytek.hipanda.common.Strings;
import com.iflytek.hipanda.common.VersionCodeHelper;
import com.iflytek.hipanda.pojo.AppFamilyDTO;

import java.util.List;

public class AppFamilyAdapter extends BaseAdapter {
    /**
     * Read by AppFamilyClickListener at click time, so a listener set after the rows are bound
     * still takes effect; while it is null, button clicks do nothing.
     */
    ItemClickListener itemClickListener;
    public void setItemClickListener(ItemClickListener listener){
        itemClickListener=listener;
    }
    private LayoutInflater inflater;
    private Context context;
    private final List<AppFamilyDTO> items;
    /**
     * Static, so one loader is shared by every instance of this adapter.
     */
    private static final ImageLoader imageLoader = new ImageLoader();
    private final APKHelper apkHelper;
    /**
     * The list is kept by reference, so changes the caller makes to it appear after
     * notifyDataSetChanged. apkHelper answers the installed-package and version questions in
     * bindButton.
     */
    public AppFamilyAdapter(Context context, List<AppFamilyDTO> items, APKHelper apkHelper) {
        this.apkHelper=apkHelper;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }
    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AppFamilyDTO appFamilyDTO = items.get(position);
        // A new row is inflated on each call, so every button gets its own listener bound to this
        // position's entry.
        View view = inflater.inflate(R.layout.app_family_item,null);

        Button btn = bindButton(view,appFamilyDTO);
        btn.setOnClickListener(new AppFamilyClickListener( this,appFamilyDTO));
        return view;
    }
    public Button bindButton(View view, AppFamilyDTO cfg) {
        TextView title = (TextView) view.findViewById(R.id.name_title);
        TextView summary = (TextView) view.findViewById(R.id.name_summary);
        final ImageView icon = (ImageView) view.findViewById(R.id.name_icon);
        String img = cfg.getTitleIcon();
        // A null or empty icon URL falls back to the bundled app icon; otherwise the shared loader
        // fills the ImageView and is given this adapter.
        if (Strings.isNullOrEmpty(img)) {
            icon.setImageResource(R.drawable.app_icon);
        } else {
            imageLoader.loadImage(img, AppFamilyAdapter.this, icon);
        }
        Button button = (Button) view.findViewById(R.id.downloadwrap);
        ProgressBar progressBar=(ProgressBar) view.findViewById(R.id.progressBar2);
        title.setText(cfg.getTitle());
        summary.setText(cfg.getSummary());
        switch (cfg.getType()) {
            case APP:
                String process=cfg.getProcess();
                // An empty process string means no download state is recorded for the entry, so
                // the state is worked out from the installed package and the file system.
                if(Strings.isNullOrEmpty(process)){
                    if (apkHelper.isInstalled(cfg.getPackagename())) {
                        // Both version strings are turned into comparable integers. An upgrade is
                        // offered only when the entry's number is strictly greater than the
                        // installed one, so equal versions count as installed.
                        int lVerCode = VersionCodeHelper.versionCode(apkHelper.getVersionName(cfg.getPackagename()));
                        int sVerCode = VersionCodeHelper.versionCode(cfg.getVersionCode());
                        if (sVerCode > lVerCode) {
                            button.setText(R.string.is_upgrade);
                            button.setBackgroundResource(R.drawable.yellow_btn_background);
                            cfg.setDownloaded(false);
                        } else {
                            button.setText(R.string.is_install);
                            button.setBackgroundResource(R.drawable.yellow_btn_background);
                            cfg.setInstalled(true);
                        }
                    } else {
                        // The local file name comes from the resource URL, so an APK already
                        // stored under that name is offered for installation instead of being
                        // downloaded again.
                        String filename = FileHelper.getFileNameWithURL(cfg.getResurl());
                        if(FileHelper.appHasExist(filename)){
                            button.setText(R.string.is_install_now);
                            button.setBackgroundResource(R.drawable.yellow_btn_background);
                            cfg.setDownloaded(true);
                        }else{
                            button.setText(R.string.is_download);
                            button.setBackgroundResource(R.drawable.green_btn_background);
                        }
                    }
                }else{
                    // A non-empty process string is matched against three literal values. The
                    // in-progress and paused values clear the button background and push the
                    // stored progress value into the bar. Any other value leaves the button as
                    // inflated.
                    if("正在下载".equals(process)){
                        button.setText(R.string.is_download_doing);
                        button.setBackgroundDrawable(null);
                        progressBar.setProgress(cfg.getProcess_val());
                    }else if("暂停下载".equals(process)){//暂停
                        button.setText(R.string.is_download_pause);
                        button.setBackgroundDrawable(null);
                        progressBar.setProgress(cfg.getProcess_val());
                    }else if("完成".equals(process)){
                        button.setText(R.string.is_install_now);
                        button.setBackgroundResource(R.drawable.yellow_btn_background);
                        cfg.setDownloaded(true);
                    }
                }
                break;
            // HTML entries only get a fixed label and a green background; every other type keeps
            // the layout's defaults.
            case HTML://网页形式
                button.setText(R.string.is_install);
                button.setBackgroundResource(R.drawable.green_btn_background);
                break;
            default:
                break;
        }
        return button;
    }

}
