/*
 * Shows and edits the signed-in user's avatar, nickname and gender. Gender is picked from an
 * action sheet and sent to the server. The nickname is edited in NickNameActivity and reread in
 * onResume. The avatar comes from a chooser of camera apps and the gallery, goes through a square
 * crop and an upload, and the new URL is then stored and reloaded. Request code 9162 and the
 * camera output URI link chooseAvatar to onActivityResult, which hands the picked image to
 * beginCrop and the crop result to handleCrop.
 */
package com.ralsavo.customer.feature.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.soundcloud.android.crop.Crop;
import com.ralsavo.customer.R;
import com.ralsavo.customer.base.BaseActivity;
import com.ralsavo.customer.helper.QiniuUploadHelper;
import com.ralsavo.customer.models.manager.ManagerAccount;
import com.ralsavo.customer.views.ActionSheetDialog;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.models.User;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespDummy;
import com.dorrivio.common.network.response.RespPicUrl;
import com.dorrivio.common.utils.DDUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AccountInfoActivity extends BaseActivity {

    /**
     * Filled in by the generated ViewBinder from the ids given here.
     */
    @Bind(R.id.account_info_avatar)
    RoundedImageView mAvatarImageView;
    @Bind(R.id.account_info_nickname_textview)
    TextView mNickNameTextView;
    @Bind(R.id.account_info_gender_textview)
    TextView mGenderTextView;

    /**
     * Holds the latest action sheet pick; updateGender sends only the values 1 or 2.
     */
    private int mGender = 0;        // 0:未知 1：男 2：女

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_account_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bound views are used right after this call. The nickname is left to onResume, which
        // always follows onCreate.
        super.onCreate(savedInstanceState);
        setAvatar();
        setGender();
    }

    private void initView() {
        setAvatar();
        setNickName();
        setGender();
    }

    private void setNickName() {
        User current = getCurrentUser();
        // A null user, a null name or an empty name all show the R.string.set prompt.
        if (current != null && current.getName() != null && !current.getName().isEmpty()) {
            mNickNameTextView.setText(current.getName());
        } else {
            mNickNameTextView.setText(getString(R.string.set));
        }
    }

    private void setGender() {
        User current = getCurrentUser();
        // Gender 1 shows male and 2 shows female. A null user, 0 or any other value falls through
        // to the R.string.set prompt.
        if (current != null && current.getGender() != 0) {
            if (current.getGender() == 1) {
                mGenderTextView.setText(getString(R.string.gender_male));
                return;
            } else if (current.getGender() == 2) {
                mGenderTextView.setText(getString(R.string.gender_female));
                return;
            }
        }
        mGenderTextView.setText(getString(R.string.set));
    }

    private void setAvatar() {
        // Requires a non-null current user, since getAvatarUrlSmall is called on it directly;
        // my_avatar is the default drawable passed to the loader.
        User user = getCurrentUser();
        ViewUtils.loadUrlImageToRoundedImageView(this, mAvatarImageView,
                user.getAvatarUrlSmall() , R.drawable.my_avatar);
    }

    @OnClick(R.id.account_info_avatar_layout)
    void pressSetAvatar() {
        chooseAvatar();
    }

    @OnClick(R.id.account_info_nickname_layout)
    void pressSetNickName() {
        Intent intent = new Intent(AccountInfoActivity.this, NickNameActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.account_info_gender_layout)
    void pressSetGender() {
        // Each item sets the label at once, records 1 or 2 in mGender and calls updateGender.
        // Cancelling or tapping outside closes the sheet with no change.
        ActionSheetDialog dialog = new ActionSheetDialog(this);
        dialog.builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem(getString(R.string.gender_male), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                mGenderTextView.setText(getString(R.string.gender_male));
                                mGender = 1;
                                updateGender();
                            }
                        })
                .addSheetItem(getString(R.string.gender_female), ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                mGenderTextView.setText(getString(R.string.gender_female));
                                mGender = 2;
                                updateGender();
                            }
                        })
                .show();
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and on every return to this screen, so the nickname and avatar are
        // reread from the current user, for instance after NickNameActivity closes.
        super.onResume();
        setAvatar();
        setNickName();
    }

    private void updateGender() {
        if (mGender == 1 || mGender == 2) {
            // No request is sent when the pick matches the stored gender, for example choosing
            // male when the user already has 1.
            if (getCurrentUser().getGender() != mGender) {
                // Copied into a final local so the callback stores the value that was sent, even
                // if mGender changes before the response arrives.
                final int gender = mGender;
                // show dialog
                final Dialog dialog = ViewUtils.showLoadingDialog(this);
                getJRAPI().updateUserInfo(null, mGender, null, new JsonRequest.OnResponseListener<RespDummy>() {
                    @Override
                    public void onParseSucceed(RespDummy dummy) {
                        // cancel dialog and update ui
                        ViewUtils.cancelLoadingDialog(dialog);
                        // The stored gender changes only when the request succeeds.
                        ManagerAccount.getInstance().setUserGender(gender);
                        ViewUtils.showToast(R.string.updating_gender_success);
                    }

                    @Override
                    public void onParseFailed(@Nullable JsonRequest.ResponseHeader res) {
                        // A null header leaves no message to show, so only the dialog is closed.
                        ViewUtils.cancelLoadingDialog(dialog);
                        if (res != null) {
                            ViewUtils.showToast(res.msg);
                        }
                    }

                    @Override
                    public void onResponseError(String msg) {
                        ViewUtils.cancelLoadingDialog(dialog);
                        ViewUtils.showToast(msg);
                    }
                });
            }
        }
    }

    /**
     * Resolved once when the class loads; each call to chooseAvatar empties it before a new photo
     * is chosen.
     */
    private static final File PHOTO_DIR = new File(DDUtils.getDDSdcardDir());
    /**
     * File URI handed to camera apps as their output target. onActivityResult falls back to it
     * when the result carries no data URI.
     */
    private Uri outputFileUriByCamera;

    private String getPhotoFileName() {
        // The current time in milliseconds gives a new name on each pick: a string of digits
        // followed by .jpg.
        return System.currentTimeMillis() + ".jpg";
    }

    private void chooseAvatar() {

        if (!PHOTO_DIR.exists()) {
            // mkdir creates only the last directory level, so this needs the parent path to exist
            // already.
            PHOTO_DIR.mkdir();
        } else {
            String[] children = PHOTO_DIR.list();

            // File.list returns null when the path is not a readable directory, and this check
            // skips that case.
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    new File(PHOTO_DIR, children[i]).delete();
                }
            }
        }

        // onActivityResult tests the same literal, so both must change together.
        final int REQUEST_CODE = 9162;
        String fname = getPhotoFileName();
        File sdImageMainDirectory = new File(PHOTO_DIR, fname);
        outputFileUriByCamera = Uri.fromFile(sdImageMainDirectory);
        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        // One intent is built per camera activity found, each pinned to its component and carrying
        // the output URI, so the chooser lists each camera app separately.
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUriByCamera);
            intent.setData(outputFileUriByCamera);
            cameraIntents.add(intent);

        }
        final Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");
        // EXTRA_INITIAL_INTENTS puts the camera intents in the chooser alongside, and ahead of,
        // the apps that answer the gallery request.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));
        startActivityForResult(chooserIntent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9162 && resultCode == Activity.RESULT_OK) {
            // A gallery pick returns the image URI in data. A camera that writes to EXTRA_OUTPUT
            // may return none, so the preset file is cropped instead.
            if (data != null && data.getData() != null) {
                beginCrop(data.getData());
            } else {
                beginCrop(outputFileUriByCamera);
            }
        } else if (requestCode == Crop.REQUEST_CROP)
            handleCrop(resultCode, data);
    }

    private void beginCrop(Uri source) {
        // Always the same file in the cache directory, so each crop replaces the last one.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        // asSquare fixes the crop aspect ratio at 1:1.
        Crop.of(source, destination).asSquare().start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        // A cancelled crop is neither RESULT_OK nor RESULT_ERROR, so it is ignored silently.
        if (resultCode == RESULT_OK) {
            // show dialog
            final Dialog dialog = ViewUtils.showLoadingDialog(this, "正在上传头像");
            // The loading dialog is handed to the upload helper, and every outcome dismisses it here.
            QiniuUploadHelper.upload(Crop.getOutput(result), dialog, new JsonRequest.OnResponseListener<RespPicUrl>() {
                @Override
                public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
                    dialog.dismiss();
                }

                @Override
                public void onParseSucceed(RespPicUrl picUrl) {
                    dialog.dismiss();
                    Toast.makeText(AccountInfoActivity.this, "上传成功", Toast.LENGTH_LONG).show();
                    // The URL is stored before setAvatar runs, because setAvatar reloads the image
                    // from the current user.
                    ManagerAccount.getInstance().setUserAvatarUrl(picUrl.getPic());

                    setAvatar();
                }

                @Override
                public void onResponseError(String message) {
                    dialog.dismiss();
                }
            });
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes this screen; other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
