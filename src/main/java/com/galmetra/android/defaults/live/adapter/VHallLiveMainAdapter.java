/*
 * Builds the rows of the live-room list: each new page is fetched from VHallLiveService, and each
 * row shows poster, anchor, title, status badge, a time or viewer-count line, and a lock icon. The
 * list component calls loadData to get a page and getItemView to draw a row, reading rows from the
 * inherited itemList. getItemView reuses recycled rows through a ViewHolder kept in the view's
 * tag, so bindViewHolder must reset every field it shows. How the status text and badge look
 * depends on the activity's status string.
 */
package com.galmetra.android.defaults.live.adapter;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LogUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.live.api.VHallLiveService;
import com.galmetra.android.defaults.live.constants.LiveStatusConstants;
import com.galmetra.android.defaults.live.domain.VHallActivityInfo;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.listview.BaseListViewAdapter;
import com.galmetra.android.mc.comp.listview.Page;
import com.galmetra.android.mc.comp.listview.TbcListView;
import com.galmetra.android.mc.util.DateUtil;

/**
 * Needs a Context for inflating rows and loading images, and the TbcListView that the base adapter
 * serves.
 */
public class VHallLiveMainAdapter extends BaseListViewAdapter<VHallActivityInfo> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public VHallLiveMainAdapter(TbcListView tbcListView,Context context){
        super(tbcListView);
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Runs a blocking Retrofit call with execute(), so it waits for the network. It returns null
     * on any exception, and Retrofit's body() is null on a non-success response, so callers must
     * handle a null page.
     */
    @Override
    public Page<VHallActivityInfo> loadData(Page<VHallActivityInfo> page) {
        //清空已有数据
        page.setRows(null);
        // Stays null if getting the service or the request throws, and null is then returned.
        Page<VHallActivityInfo> result = null;
        try {
            VHallLiveService vHallLiveService = ServiceManager.getCallService(VHallLiveService.class);
            // The status argument is null, and Retrofit leaves null @Query values out of the URL,
            // so the server gets no status filter. User id and corp code come from MainApplication
            // on each call.
            result = vHallLiveService.loadVHallActivityList(null,page, MainApplication.getUserId_2(),MainApplication.getCorpCode()).execute().body();
        } catch (Exception e) {
            LogUtil.error("获取发现模块中运营活动失败，接口为：listOperationalActivityInfo",e);
        }
        return result;
    }

    @Override
    protected void updateMainView(Message msg) {

    }

    /**
     * Standard ListView recycling: inflate and cache lookups only when there is no convertView,
     * otherwise reuse the holder stored in its tag.
     */
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(null == convertView){
            // Inflated with a null parent, so the list attaches it later.
            convertView = mLayoutInflater.inflate(R.layout.live_main_recycler_view_item, null);
            viewHolder = initViewHolder(convertView);
            // Keeping the holder in the tag lets later reuses skip findViewById, which the else
            // branch relies on.
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        VHallActivityInfo activityInfo = itemList.get(position);
        bindViewHolder(activityInfo,viewHolder);
        return convertView;
    }

    /**
     * A recycled row still holds the previous item's text, badge and lock state, so each branch
     * sets the views it covers. For example, a LIVING item whose online count is null shows the
     * watch-count string formatted with 0.
     */
    private void bindViewHolder(VHallActivityInfo activityInfo,ViewHolder viewHolder){
        //Poster
        ImageLoader.setImageView(viewHolder.posterImageView, activityInfo.getPosterUrl(),
                R.drawable.live_list_item_default_cover, mContext);

        //Anchor Portrait
        ImageLoader.setRoundImageView(viewHolder.anchorPortraitImageView, activityInfo.getAnchorFaceUrl(),
                R.drawable.user_head_img_default_cover, mContext);

        //Anchor Name
        viewHolder.anchorNameTextView.setText(activityInfo.getAnchorName());

        //Name
        viewHolder.nameTextView.setText(activityInfo.getActivityName());

        //Status
        if(StringUtils.isNotBlank(activityInfo.getStatus())){
            // Turns the raw status code into a display label through
            // LiveStatusConstants.STATUSMAP. The code must match a map key exactly.
            viewHolder.statusTextView.setText(LiveStatusConstants.STATUSMAP.get(activityInfo.getStatus()));

            // WAIT and FINISH both put the start time in the count line as "yyyy-MM-dd HH:mm:ss".
            // If there is no start time they clear it, so no text from a reused row stays.
            if("WAIT".equals(activityInfo.getStatus())){
                Long startTime = activityInfo.getStartTime();
                if(startTime != null){
                    viewHolder.watchCountTextView.setText(DateUtil.formatDate(startTime, "yyyy-MM-dd HH:mm:ss"));
                }else{
                    viewHolder.watchCountTextView.setText("");
                }

                //设置等待的自定义drawable
                viewHolder.statusTextView.setBackground(ResourcesUtils.getDrawable(R.drawable.live_main_recycler_view_item_live_status_wait_shape));
            }else if("LIVING".equals(activityInfo.getStatus())){
                //在线人数
                if(activityInfo.getOnLine() != null){
                    viewHolder.watchCountTextView.setText(ResourcesUtils.getString(R.string.live_main_recycler_view_item_watch_count,activityInfo.getOnLine()));
                }else{
                    viewHolder.watchCountTextView.setText(ResourcesUtils.getString(R.string.live_main_recycler_view_item_watch_count,0));
                }
                //设置直播中的自定义drawable
                viewHolder.statusTextView.setBackground(ResourcesUtils.getDrawable(R.drawable.live_main_recycler_view_item_live_status_living_shape));
            }else if("FINISH".equals(activityInfo.getStatus())){
                Long startTime = activityInfo.getStartTime();
                if(startTime != null){
                    viewHolder.watchCountTextView.setText(DateUtil.formatDate(startTime, "yyyy-MM-dd HH:mm:ss"));
                }else{
                    viewHolder.watchCountTextView.setText("");
                }

                //设置已结束的自定义drawable
                viewHolder.statusTextView.setBackground(ResourcesUtils.getDrawable(R.drawable.live_main_recycler_view_item_live_status_finish_shape));
            }
        }else{
            //设置未知状态的自定义drawable
            viewHolder.statusTextView.setBackground(ResourcesUtils.getDrawable(R.drawable.live_main_recycler_view_item_live_status_finish_shape));
            //如果为空显示“未知状态”
            viewHolder.statusTextView.setText("未知状态");
            //不过设置人数的时候显示“0”
            viewHolder.watchCountTextView.setText(ResourcesUtils.getString(R.string.live_main_recycler_view_item_enroll_count,0));
        }

        //锁
        if(activityInfo!= null && StringUtils.isNotBlank(activityInfo.getPassword())){
            // Shown only when the room has a non-blank password. Otherwise GONE, which also frees
            // the icon's layout space.
            viewHolder.lockImageView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.lockImageView.setVisibility(View.GONE);
        }
    }


    /**
     * Runs once per inflated row. It caches the seven child views so binding does not search the
     * view tree again.
     */
    private ViewHolder initViewHolder(View convertView){
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.posterImageView = (ImageView)convertView.findViewById(R.id.live_main_recycler_view_item_live_poster);
        viewHolder.anchorPortraitImageView = (ImageView)convertView.findViewById(R.id.live_main_recycler_view_item_live_anchor_portrait);
        viewHolder.anchorNameTextView = (TextView)convertView.findViewById(R.id.live_main_recycler_view_item_live_anchor_name);
        viewHolder.statusTextView = (TextView)convertView.findViewById(R.id.live_main_recycler_view_item_live_status);
        viewHolder.nameTextView = (TextView)convertView.findViewById(R.id.live_main_recycler_view_item_live_name);
        viewHolder.watchCountTextView = (TextView)convertView.findViewById(R.id.live_main_recycler_view_item_live_watch_count);
        viewHolder.lockImageView = (ImageView)convertView.findViewById(R.id.live_main_recycler_view_item_live_lock);
        return viewHolder;
    }

    /**
     * Static, so a holder keeps no reference to the adapter. It only groups the cached child views
     * of one row.
     */
    private static class ViewHolder{
        ImageView posterImageView;
        ImageView anchorPortraitImageView;
        TextView anchorNameTextView;
        TextView statusTextView;
        ImageView lockImageView;
        TextView nameTextView;
        TextView watchCountTextView;
    }


}
