/*
 * Binds song rows for a picker list and tracks which row is selected and which is marked as
 * playing. setSelectedPosition records a tap and rebinds both the newly selected row and the
 * previously playing one. convertSong then works out each row's number-or-icon display and
 * checkbox from selectedPosition, playingPosition, isPlaying and the one-shot selectionChanged
 * flag, and may update those fields itself. setPlaying lets the caller overwrite isPlaying, which
 * decides how the next tap on the same row toggles.
 */
package com.renlevio.eggvideo.guesssong.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.guesssong.bean.UgcSongListBean;

import java.util.List;

public class SelectorSongListAdapter extends BaseQuickAdapter {
    private int selectedPosition = -1;
    private int playingPosition = -1;
    private boolean isPlaying = false;
    private boolean selectionChanged = false;

    public SelectorSongListAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        UgcSongListBean.DatabodyBean data = (UgcSongListBean.DatabodyBean) item;
        convertSong(helper, data);
    }

    /**
     * Binding applies a pending selection to the play state once; later rebinds only show it.
     */
    protected void convertSong(BaseViewHolder helper, UgcSongListBean.DatabodyBean data) {
        com.bumptech.glide.Glide.with(mContext).load(data.getImageUrl()).into(((ImageView) helper.getView(R.id.song_image)));
        helper.setText(R.id.song_name, data.getSingName()).setText(R.id.song_singer, data.getAuthor());
        // Row numbers are padded to two digits: positions 0 to 8 show 01 to 09, and position 9
        // shows 10.
        if (helper.getPosition() < 9){
            helper.setText(R.id.textView3 , "0" + (helper.getPosition() + 1));
        }else {
            helper.setText(R.id.textView3 , "" + (helper.getPosition() + 1));
        }
        if(data.isShowRedPacket()){
            helper.setVisible(R.id.iv_red_packer_view , true);
        }else{
            helper.setVisible(R.id.iv_red_packer_view , false);
        }
        // Registers song_image for the base adapter's item-child click callback.
        helper.addOnClickListener(R.id.song_image);
        // Resets the playing row to its number first; the selection branch below may override
        // this.
        if (playingPosition == helper.getPosition()) {
            helper.setVisible(R.id.textView3, true).setVisible(R.id.iv_video_is_play, false);
            helper.setChecked(R.id.cb_play_btn , false);
        }
        if (selectedPosition == helper.getPosition()) {
            // Only the first bind after a selection of the playing row flips isPlaying; later
            // rebinds of that row keep the current play icon and checkbox state.
            boolean wasPlaying = selectionChanged ? isPlaying : !isPlaying;
            selectionChanged = false;
            // Trace from the start: selecting row 3 takes the outer else, which sets
            // playingPosition 3 and isPlaying false, shows the icon and checks the box. Tapping
            // row 3 again gives wasPlaying false, so isPlaying becomes true and the number
            // returns; a third tap flips it back.
            if (selectedPosition == playingPosition) {
                if (wasPlaying) {
                    isPlaying = false;
                    helper.setVisible(R.id.textView3, false).setVisible(R.id.iv_video_is_play, true);
                    helper.setChecked(R.id.cb_play_btn , true);
                } else {
                    isPlaying = true;
                    playingPosition = selectedPosition;
                    helper.setChecked(R.id.cb_play_btn , false);
                    helper.setVisible(R.id.textView3, true).setVisible(R.id.iv_video_is_play, false);
                }
            } else {
                isPlaying = false;
                playingPosition = selectedPosition;
                helper.setVisible(R.id.textView3, false).setVisible(R.id.iv_video_is_play, true);
                helper.setChecked(R.id.cb_play_btn , true);
            }
        } else {
            helper.setVisible(R.id.textView3, true).setVisible(R.id.iv_video_is_play, false);
            helper.setChecked(R.id.cb_play_btn , false);
        }
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        this.selectionChanged = true;
        // Rebinding the old playing row too sends it into the unselected branch, so it shows its
        // number again whichever of the two rows binds first.
        notifyItemChanged(selectedPosition);
        notifyItemChanged(playingPosition);
    }

    public void setPlaying(boolean isPlaying) {
        // Only stored; it takes effect at the next selection bind of the playing row.
        this.isPlaying = isPlaying;
    }
}
