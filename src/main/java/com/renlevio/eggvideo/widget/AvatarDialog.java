/*
 * Shows a fixed-size avatar dialog in one of two modes chosen by setAvatar before it is shown. In
 * mode 0 its button opens an action sheet to take or upload a photo, reports the choice to the
 * listener and requests the matching permissions. In mode 1 it says the new avatar awaits manual
 * review, and its button calls the listener's onConfirm. The button dismisses the dialog in both
 * modes.
 */
package com.renlevio.eggvideo.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;
import com.renlevio.eggvideo.R;
import com.renlevio.eggvideo.utils.DensityUtils;
import com.renlevio.eggvideo.utils.permission.PermissionHelper2;

import de.hdodenhof.circleimageview.CircleImageView;

public class AvatarDialog extends Dialog{
    public Activity activity;
    private String avatarUrl;
    /**
     * Read once in onCreate: 0 is the picker mode, 1 is the review notice, and any other value
     * loads no image and makes the button call onConfirm.
     */
    private int status=0;
    private FragmentManager fragmentManager;
    private AvatarDialogListener listener;
    private TextView titleText;
    /**
     * Only this constructor stores fragmentManager and listener, which the button handler and
     * action sheet use. It also makes the dialog non-cancelable, so it closes only through the
     * button.
     */
    public AvatarDialog(@NonNull Activity context, @StyleRes int themeResId, FragmentManager fragmentManager, AvatarDialogListener listener) {
        super(context, themeResId);
        this.activity=context;
        this.fragmentManager=fragmentManager;
        this.listener=listener;
        this.setCancelable(false);
    }
    public AvatarDialog(@NonNull Activity context, FragmentManager fragmentManager) {
        super(context);
        this.activity=context;
    }

    protected AvatarDialog(@NonNull Activity context, boolean cancelable, @Nullable OnCancelListener cancelListener, FragmentManager fragmentManager) {
        super(context, cancelable, cancelListener);
        this.activity=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater=LayoutInflater.from(activity);
        View view=inflater.inflate(R.layout.dialog_avatar,null);
        setContentView(view);
        CircleImageView circleImage=view.findViewById(R.id.avatar_crirc);
        Button replace=view.findViewById(R.id.replace_avatar);
        // These lookups go through the dialog rather than the inflated view, which works because
        // setContentView has just attached it.
        ImageView exclamation=findViewById(R.id.avatar_exclamation);
        TextView text1=findViewById(R.id.avatar_text1);
        TextView text2=findViewById(R.id.avatar_text2);
        // For example, setAvatar(url, 1) loads the image, hides the exclamation mark and swaps the
        // texts and button label. setAvatar(url, 0) only loads the image and keeps the layout's
        // texts.
        if(status==1){
            if(avatarUrl!=null){
                Glide.with(activity).load(avatarUrl).into(circleImage);
            }
            exclamation.setVisibility(View.GONE);
            text1.setText("新头像已提交人工审核");
            text2.setText("审核结果将通过恋唱小助手通知你");
            replace.setText("我知道了");
        }else if(status==0){
            if(avatarUrl!=null){
            Glide.with(activity).load(avatarUrl).into(circleImage);}
        }
        Window selfWindow=this.getWindow();
        WindowManager.LayoutParams params=selfWindow.getAttributes();
        // The size is set after setContentView, as 340 by 436 dp converted to pixels for this
        // screen density.
        int height= DensityUtils.dp2px(activity,436);
        int width=DensityUtils.dp2px(activity,340);
        params.height=height;
        params.width=width;
        selfWindow.setAttributes(params);
        view.setBackgroundResource(R.drawable.dialog_report);
        replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog dismisses right after the action sheet is shown, so the sheet's
                // callbacks reach the listener after this dialog is gone.
                if(status==0){
                    showImagePicker(fragmentManager);
                }else{
                    listener.onConfirm();
                }
                dismiss();
            }
        });
    }
    /**
     * Must be called before the first show, because onCreate reads these values only once.
     */
    public void setAvatar(String avatar,int status){
        this.status=status;
        avatarUrl=avatar;

    }
    /**
     * onCancel fires only when the action sheet reports its dismiss flag, and onSourceSelected
     * receives the sheet's button index.
     */
    public interface AvatarDialogListener{
        void onConfirm();
        void onCancel();
        void onSourceSelected(int source);
    }

    private void showImagePicker(FragmentManager fragmentManager) {
        // This sets the theme on the host activity itself, so it stays in effect after the sheet
        // closes.
        activity.setTheme(R.style.ActionSheetStyleiOS7);
        ActionSheet.createBuilder(activity,fragmentManager)
                .setCancelButtonTitle(this.activity.getString(R.string.cancel))
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean dismiss) {
                        if (dismiss) {
                            listener.onCancel();
                        }
                    }
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Index 0 is the take-photo button and 1 is upload, matching the order
                        // given to setOtherButtonTitles. The listener hears the choice before
                        // permissions are requested.
                        listener.onSourceSelected(index);
                        requestPhotoPermissions(index);
                    }
                })
                .setOtherButtonTitles(this.activity.getString(R.string.takephoto),this.activity.getString(R.string.upload))
                .show();
    }
    /**
     * 拍照需要相机和读写权限，从相册选择需要读写权限
     */
    public void requestPhotoPermissions(int index){
        // Any index other than 0 gets the storage-only request.
        if(index==0){
            PermissionHelper2.requestPermissions(activity,Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }else{
            PermissionHelper2.requestPermissions(activity,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }
}
