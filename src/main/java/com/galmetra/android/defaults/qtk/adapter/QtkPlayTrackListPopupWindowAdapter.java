/*
 * A RecyclerView adapter for a popup list of tracks that shows each track's title, with a playing
 * icon only on the row whose data id equals the id given at construction. Taps on a title are
 * passed to the Context given to the constructor, which must implement
 * RecyclerViewItemClickListener. The list and the playing id are kept as passed in.
 */
package com.galmetra.android.defaults.qtk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.List;

public class QtkPlayTrackListPopupWindowAdapter extends RecyclerView.Adapter<QtkPlayTrackListPopupWindowAdapter.DimensionContentListViewHolder> {

    private Context mContext;
    private List<Track> trackList;
    private long currentPlayingItemId;

    public QtkPlayTrackListPopupWindowAdapter(Context context, List<Track> trackList, long currentPlayingItemId) {
        this.mContext = context;
        this.trackList = trackList;
        this.currentPlayingItemId = currentPlayingItemId;
    }

    @Override
    public DimensionContentListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qtk_play_track_list_popup_window_item, null);
        return new DimensionContentListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DimensionContentListViewHolder holder, int position) {
        Track track = trackList.get(position);

        holder.titleTextView.setText(track.getTrackTitle());

        // Exactly one row is marked when the id matches a track; if none matches, every row hides
        // the icon.
        if (currentPlayingItemId == track.getDataId()) {
            holder.playingImageView.setVisibility(View.VISIBLE);
        } else {
            holder.playingImageView.setVisibility(View.GONE);
        }

        holder.titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast throws ClassCastException when the context does not implement the
                // listener interface.
                RecyclerViewItemClickListener recyclerViewItemClickListener = (RecyclerViewItemClickListener) mContext;
                // This reports the position the row had when it was bound.
                recyclerViewItemClickListener.onClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of failing.
        return trackList != null ? trackList.size() : 0;
    }

    public class DimensionContentListViewHolder extends RecyclerView.ViewHolder{

        ImageView playingImageView;
        TextView titleTextView;

        public DimensionContentListViewHolder(View itemView) {
            super(itemView);
            playingImageView = (ImageView) itemView.findViewById(R.id.qtk_play_track_list_popup_window_item_playing_icon);
            titleTextView = (TextView) itemView.findViewById(R.id.qtk_play_track_list_popup_window_item_title);
        }
    }

    public interface RecyclerViewItemClickListener{
        void onClick(int position);
    }

}
