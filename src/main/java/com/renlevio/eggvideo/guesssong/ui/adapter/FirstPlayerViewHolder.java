/*
 * RecyclerView holder for the first player entry. It looks up the cover, avatar and name views
 * once, and bind fills them from a QuizQuestion through Glide. When the question is null, bind
 * hides the avatar-and-name zone.
 */
package com.renlevio.eggvideo.guesssong.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.guesssong.model.QuizQuestion;

import de.hdodenhof.circleimageview.CircleImageView;

public class FirstPlayerViewHolder extends RecyclerView.ViewHolder {
    private View avatarZone;
    private ImageView videoImage;
    private CircleImageView avatarImage;
    private TextView usernameText;

    public FirstPlayerViewHolder(View itemView) {
        super(itemView);

        avatarZone = itemView.findViewById(R.id.first_avatar_name_zone);
        videoImage = itemView.findViewById(R.id.first_video_img);
        avatarImage = itemView.findViewById(R.id.first_avatar_img);
        usernameText = itemView.findViewById(R.id.first_username);
    }

    /**
     * A null question only hides the zone. The views are not cleared, so a recycled holder keeps
     * the images and name from its previous bind.
     */
    public void bind(QuizQuestion question) {
        if (question == null) {
            avatarZone.setVisibility(View.GONE);
        } else {
            avatarZone.setVisibility(View.VISIBLE);
            // The loads use the application context, so these Glide requests are not tied to an
            // activity or fragment lifecycle.
            Glide.with(CBApp.getAppContext()).load(question.videoCoverUrl).into(videoImage);
            Glide.with(CBApp.getAppContext()).load(question.userAvatar).into(avatarImage);
            usernameText.setText(question.userNickname);
        }
    }
}
