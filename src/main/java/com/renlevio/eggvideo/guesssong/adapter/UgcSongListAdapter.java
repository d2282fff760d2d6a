/*
 * Pages a song list with a trailing load-more footer. Song rows bind by position; while hasMore is
 * true, getItemCount adds one row and getItemViewType makes the last one the footer. The footer
 * holder is created once and cached, so setLoadState can later change its text and loading state
 * without a rebind. setSongs and addSongs change the data without notifying, while setHasMore
 * notifies only when the flag actually changes.
 */
package com.renlevio.eggvideo.guesssong.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.guesssong.bean.UgcSongListBean;
import com.renlevio.eggvideo.guesssong.ui.adapter.LoadMoreViewHolder;
import com.renlevio.eggvideo.guesssong.ui.adapter.SongViewHolder;

import java.util.ArrayList;
import java.util.List;

public class UgcSongListAdapter extends RecyclerView.Adapter {

    private List<UgcSongListBean.DatabodyBean> songs = new ArrayList<>();
    private boolean hasMore = true;
    /**
     * Cached the first time the footer type is created and reused after that; until then it is
     * null and setLoadState does nothing.
     */
    private LoadMoreViewHolder footerHolder = null;
    private static final int TYPE_FOOTER = 11;
    private SongViewHolder.SongClickListener songClickListener = null;

    private static final int TYPE_ITEM = 12;

    /**
     * The three values setLoadState accepts; any other value is ignored.
     */
    public static final int STATE_LOADING = 1;
    public static final int STATE_LOAD_MORE = 2;
    public static final int STATE_NO_MORE = 3;

    public void setItemClickListener(SongViewHolder.SongClickListener itemClickListener) {
        songClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows even while hasMore is set, so no footer appears
        // before the first page; e.g. 20 songs with hasMore give 21 rows.
        if (songs != null && !songs.isEmpty()) {
            return hasMore ? songs.size() + 1 : songs.size();
        }
        return 0;
    }

    public void setLoadState(int state) {
        switch (state) {
            case STATE_LOADING:
                if (footerHolder != null) {
                    footerHolder.setLoadText("正在加载...");
                    footerHolder.setLoading(true);
                }
                break;
            case STATE_LOAD_MORE:
                if (footerHolder != null) {
                    footerHolder.setLoadText("上拉加载更多");
                    footerHolder.setLoading(false);
                }
                break;
            case STATE_NO_MORE:
                if (footerHolder != null) {
                    footerHolder.setLoadText("没有更多了～");
                    footerHolder.setLoading(false);
                }
                break;
        }
    }

    /**
     * No notify here; callers must refresh the adapter after replacing the list.
     */
    public void setSongs(List<UgcSongListBean.DatabodyBean> songs) {
        this.songs = songs;
    }

    /**
     * Appends in place to the current list object, so a list given to setSongs is itself extended;
     * a null batch changes nothing, and no notify is sent.
     */
    public void addSongs(List<UgcSongListBean.DatabodyBean> newSongs) {
        if (newSongs != null) {
            if (this.songs == null) {
                this.songs = new ArrayList<>();
            }
            this.songs.addAll(newSongs);
        }
    }

    public void setHasMore(boolean hasMore) {
        // Rebinds only on a real change; setting the current value again does nothing.
        if (this.hasMore != hasMore) {
            this.hasMore = hasMore;
            notifyDataSetChanged();
        }
    }

    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public int getItemViewType(int position) {
        // With 20 songs and hasMore, position 20 is the footer and positions 0 to 19 are songs.
        return hasMore && position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_FOOTER:
                // Returns the cached footer holder instead of inflating a new one.
                if (footerHolder == null) {
                    footerHolder = (new LoadMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ugc_select_song_load_more, parent, false)));
                }
                holder = footerHolder;
                break;
            case TYPE_ITEM:
                SongViewHolder viewHolder = new SongViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ugc_select_song_item, parent, false));
                viewHolder.setClickListener(songClickListener);
                holder = viewHolder;
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            // Footer rows are skipped here, since their content comes from setLoadState.
            if (holder instanceof SongViewHolder) {
                ((SongViewHolder) holder).bind(songs.get(position));
            }
        }
    }
}
