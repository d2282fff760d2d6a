/*
 * Feeds a horizontal strip of video thumbnails: callers append VideoEditInfo items, each bound row
 * loads the item's path into its ImageView through Glide, and the most recently inflated row view
 * is handed to AutoLocateHorizontalView as its current view.
 */
package com.renlevio.eggvideo.guesssong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.guesssong.bean.VideoEditInfo;
import com.renlevio.eggvideo.guesssong.ui.view.AutoLocateHorizontalView;

import java.util.ArrayList;
import java.util.List;

public class VideoEditAdapter extends RecyclerView.Adapter implements AutoLocateHorizontalView.SelectionListener {

    private Context context;
    /**
     * Append-only backing list; addVideos never removes or deduplicates, so repeated calls with
     * the same items show them twice.
     */
    private List<VideoEditInfo> videos = new ArrayList<>();
    /**
     * Overwritten on every onCreateViewHolder, so it holds the newest inflated row, not
     * necessarily the selected or visible one; null until the first row is created.
     */
    private View lastInflatedView;

    public VideoEditAdapter(Context context) {
        this.context = context;
    }

    public void addVideos(List<VideoEditInfo> videos){
        this.videos.addAll(videos);
        notifyDataSetChanged();
    }

    @Override
    public View getCurrentView() {
        return lastInflatedView;
    }

    @Override
    public void onSelectionChanged(boolean isSelected, int layoutPosition, RecyclerView.ViewHolder vh, int adapterPosition) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        lastInflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_video_edit_adapter, parent, false);
        return new VideoEditHolder(lastInflatedView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoEditHolder videoEditHolder = (VideoEditHolder) holder;
        // Each bind reloads from the path at this position into the holder's thumbnail view.
        Glide.with(context)
                .load(videos.get(position).path)
                .into(videoEditHolder.thumbView);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    class VideoEditHolder extends RecyclerView.ViewHolder {

        private ImageView thumbView;

        public VideoEditHolder(View itemView) {
            super(itemView);
            thumbView = (ImageView) itemView.findViewById(R.id.iv_video_edit);
        }
    }
}
