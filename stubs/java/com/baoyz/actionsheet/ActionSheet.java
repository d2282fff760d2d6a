// Stand-in for ActionSheet (not served): only the members this app calls.
package com.baoyz.actionsheet;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet of buttons over the bottom of the activity: the other buttons, then cancel. A button
 * tap is reported by index and closes the sheet; cancel or a tap outside closes it as cancelled.
 */
public class ActionSheet extends Fragment implements View.OnClickListener {
    private static final String ARG_CANCEL_TITLE = "cancel_title";
    private static final String ARG_OTHER_TITLES = "other_titles";
    private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";
    private static final int CANCEL_INDEX = -1;
    private ActionSheetListener mListener;
    private View mView;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        Bundle args = getArguments();
        // Sizes and colors are fixed in this stub, while the library takes them from the theme's
        // action sheet style.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFF0F0F0);
        panel.setClickable(true);
        String[] titles = args.getStringArray(ARG_OTHER_TITLES);
        for (int i = 0; i < titles.length; i++) {
            panel.addView(createButton(context, titles[i], i, density));
        }
        panel.addView(createButton(context, args.getString(ARG_CANCEL_TITLE), CANCEL_INDEX, density));

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0x80000000);
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (args.getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE)) {
            root.setOnClickListener(this);
        }
        root.setTag(CANCEL_INDEX);
        mView = root;
        ((ViewGroup) getActivity().getWindow().getDecorView()).addView(mView);
        return null;
    }

    private TextView createButton(Context context, String title, int index, float density) {
        TextView button = new TextView(context);
        button.setText(title);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(0xFFFFFFFF);
        button.setPadding(0, (int) (14 * density), 0, (int) (14 * density));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) ((index == CANCEL_INDEX ? 8 : 1) * density);
        button.setLayoutParams(params);
        button.setTag(index);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        if (index != CANCEL_INDEX && mListener != null) {
            mListener.onOtherButtonClick(this, index);
        }
        // Here the sheet disappears at once; the library first animates it out (fade and slide)
        // and only then removes it.
        dismiss(index == CANCEL_INDEX);
    }

    private void dismiss(boolean isCancel) {
        ((ViewGroup) mView.getParent()).removeView(mView);
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (mListener != null) {
            mListener.onDismiss(this, isCancel);
        }
    }

    public static class Builder {
        private final FragmentManager mFragmentManager;
        private String mCancelButtonTitle;
        private String[] mOtherButtonTitles = new String[0];
        private boolean mCancelableOnTouchOutside;
        private ActionSheetListener mListener;

        Builder(FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            mCancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mOtherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        public ActionSheet show() {
            Bundle args = new Bundle();
            args.putString(ARG_CANCEL_TITLE, mCancelButtonTitle);
            args.putStringArray(ARG_OTHER_TITLES, mOtherButtonTitles);
            args.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, mCancelableOnTouchOutside);
            ActionSheet sheet = new ActionSheet();
            sheet.setArguments(args);
            sheet.mListener = mListener;
            mFragmentManager.beginTransaction().add(sheet, "actionSheet").commitAllowingStateLoss();
            return sheet;
        }
    }

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }
}
