/*
 * Holder for a PK result: the winner hint formats the databody count into the winner_pk_peoples
 * string, and bounceNumber shows the money value as text.
 */
package com.renlevio.eggvideo.guesssong.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renlevio.eggvideo.CBApp;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.bean.AnswerResultBean;

public class PkWinnerViewHolder extends RecyclerView.ViewHolder {
    public TextView winnerHint;
    public TextView bounceNumber;

    public PkWinnerViewHolder(View itemView) {
        super(itemView);

        winnerHint = itemView.findViewById(R.id.winner_hint);
        bounceNumber = itemView.findViewById(R.id.bounce_number);
    }

    public void bind(AnswerResultBean bean) {
        // bean and its databody must not be null, and the string resource must hold a format
        // specifier that accepts the count.
        winnerHint.setText(String.format(CBApp.getAppContext().getString(R.string.winner_pk_peoples), bean.getDatabody().getCount()));
        bounceNumber.setText(String.valueOf(bean.getDatabody().getMoney()));
    }
}
