/*
 * Shows song rows for either a search result or a default view. In search mode every row is a
 * song; otherwise position 0 is a not-found hint, position 1 a hot-songs divider, and the songs
 * follow, shifted by two. getItemCount, getItemViewType and onBindViewHolder must agree on this
 * layout, and all three read searchMode and songs at call time.
 */
package com.renlevio.eggvideo.guesssong.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.guesssong.bean.UgcSongListBean;
import com.renlevio.eggvideo.guesssong.ui.adapter.EmptyViewHolder;
import com.renlevio.eggvideo.guesssong.ui.adapter.PlaceholderViewHolder;
import com.renlevio.eggvideo.guesssong.ui.adapter.SongViewHolder;

import java.util.ArrayList;
import java.util.List;

public class UgcSearchAdapter extends RecyclerView.Adapter {

    private boolean searchMode = false;
    private List<UgcSongListBean.DatabodyBean> songs = new ArrayList<>();
    private SongViewHolder.SongClickListener itemClickListener = null;

    private static final int TYPE_NOT_FOUND_HINT = 14;
    private static final int TYPE_HOT_SPLIT = 15;
    private static final int TYPE_SONG = 13;

    /**
     * Does not notify the adapter; callers must refresh it after changing mode, since both row
     * count and row types depend on it.
     */
    public void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    /**
     * Like setSearchMode, this does not notify; callers must refresh the adapter.
     */
    public void setSongs(List<UgcSongListBean.DatabodyBean> songs) {
        this.songs = songs;
    }

    /**
     * The listener is handed to each song holder when it is created, so holders made before this
     * call keep the earlier listener.
     */
    public void setItemClickListener(SongViewHolder.SongClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // E.g. 3 songs give 3 rows in search mode and 5 otherwise; a null list gives 0 rows, or
        // just the two header rows.
        return searchMode ? (songs != null ? songs.size() : 0) : (songs != null ? songs.size() + 2 : 2);
    }

    @Override
    public int getItemViewType(int position) {
        // Outside search mode, positions 0 and 1 are always header rows, whatever the song count.
        return searchMode ? TYPE_SONG : (position == 0 ? TYPE_NOT_FOUND_HINT : (position == 1 ? TYPE_HOT_SPLIT : TYPE_SONG));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_SONG:
                SongViewHolder songViewHolder = new SongViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ugc_select_song_item, parent, false));
                songViewHolder.setClickListener(itemClickListener);
                holder = songViewHolder;
                break;
            case TYPE_NOT_FOUND_HINT:
                holder = new PlaceholderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ugc_search_not_finded_hint, parent, false));
                break;
            case TYPE_HOT_SPLIT:
                holder = new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ugc_search_hot_songs_splite, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            if (holder instanceof SongViewHolder) {
                // Outside search mode the first two rows are headers, so position 2 binds
                // songs.get(0) and position 4 binds the third song.
                if (searchMode) {
                    ((SongViewHolder) holder).bind(songs.get(position));
                } else {
                    ((SongViewHolder) holder).bind(songs.get(position - 2));
                }
            } else if (holder instanceof PlaceholderViewHolder) {
                // Nothing to bind.
            } else if (holder instanceof EmptyViewHolder) {
                // Nothing to bind.
            }
        }
    }
}
