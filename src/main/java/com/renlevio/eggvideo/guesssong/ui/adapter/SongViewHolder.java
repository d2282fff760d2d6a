/*
 * Holder for a song row. bind stores the song bean and fills in the image, name and author. A
 * single click listener, set in the constructor, reports the bean bound last to an optional
 * SongClickListener.
 */
package com.renlevio.eggvideo.guesssong.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.guesssong.bean.UgcSongListBean;
import com.renlevio.eggvideo.utils.image.ImageLoaderHolder;

public class SongViewHolder extends RecyclerView.ViewHolder {
    private ImageView songImage;
    private TextView songName;
    private TextView singerName;

    private UgcSongListBean.DatabodyBean song;
    private SongClickListener clickListener;

    public SongViewHolder(View itemView) {
        super(itemView);

        // Installed once per holder and reads the song field at click time, so recycling needs no
        // new listener. Clicks are ignored until setClickListener supplies a target, and a click
        // before the first bind passes null.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onSongClick(song);
                }
            }
        });

        songImage = (ImageView) itemView.findViewById(R.id.song_image);
        songName = (TextView) itemView.findViewById(R.id.song_name);
        singerName = (TextView) itemView.findViewById(R.id.song_singer);
    }

    public void setClickListener(SongClickListener song) {
        this.clickListener = song;
    }

    /**
     * The bean is stored before the views are filled so that clicks report it. songBean must not
     * be null, since its getters are called.
     */
    public void bind(UgcSongListBean.DatabodyBean songBean) {
        this.song = songBean;

        ImageLoaderHolder.loadUrl(CBApp.getAppContext(),  songBean.getImageUrl(), songImage);
        songName.setText(songBean.getSingName());
        singerName.setText(songBean.getAuthor());
    }

    /**
     * Receives the bound DatabodyBean, which is null when the row is clicked before any bind.
     */
    public interface SongClickListener {
        void onSongClick(UgcSongListBean.DatabodyBean song);
    }
}
