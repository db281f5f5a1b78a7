/*
 * Account settings screen that shows the current user's avatar, nickname and gender from
 * AccountManager and lets the user change each one. The nickname row opens NickNameActivity, and
 * onResume redraws avatar and nickname so an edit made there shows on return. Gender is picked
 * from an action sheet and sent to the server through updateGender. The avatar goes through
 * several steps: chooseAvatar offers camera or gallery under request 9162, onActivityResult passes
 * the image to beginCrop for a square crop, and the result under 6709 reaches handleCrop, which
 * uploads the file and stores and shows the returned picture URL.
 */
package com.ralsavo.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.makeramen.roundedimageview.RoundedImageView;
import com.soundcloud.android.crop.Crop;
import com.ralsavo.common.VolleySingleton;
import com.ralsavo.common.network.response.DummyResponse;
import com.ralsavo.common.network.response.ServiceResponseForPicUrl;
import com.ralsavo.customer.common.QiniuUploadManager;
import com.ralsavo.customer.models.AccountManager;
import com.ralsavo.customer.models.User;
import com.ralsavo.customer.utils.Utils;
import com.ralsavo.customer.views.ActionSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AccountInfoActivity extends BaseActivity {

    /**
     * Scratch folder on external storage for camera shots. chooseAvatar empties it each time, so
     * only the newest capture file is kept.
     */
    private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + File.separator + "ralsavo" + File.separator);

    @Bind(R.id.account_info_gender_textview)
    TextView mGenderTextView;
    @Bind(R.id.account_info_nickname_textview)
    TextView mNickNameTextView;
    @Bind(R.id.account_info_avatar)
    RoundedImageView mAvatarImageView;

    /**
     * Set in chooseAvatar before the chooser starts. onActivityResult reads it back when the
     * returning app gives no data URI.
     */
    private Uri outputFileUriByCamera;
    /**
     * Gender code from the action sheet: 0 means nothing picked, 1 is male and 2 is female, the
     * same codes setGender reads from User.
     */
    private int mGender = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate draws only avatar and gender. The nickname is drawn in onResume, which runs
        // right after onCreate.
        ButterKnife.bind(this);
        setAvatar();
        setGender();
    }

    private void initView() {
        setAvatar();
        setNickName();
        setGender();
    }

    private void setNickName() {
        User user = AccountManager.getInstance().getUser();
        // With no user, or a null or empty name, the row shows the generic "set" prompt.
        if (user != null && user.getName() != null && !user.getName().isEmpty()) {
            mNickNameTextView.setText(user.getName());
        } else {
            mNickNameTextView.setText(getString(R.string.set));
        }
    }

    private void setGender() {
        User user = AccountManager.getInstance().getUser();
        // Only codes 1 and 2 get a label. No user, 0 or any other code falls through to the "set"
        // prompt; for example, a gender of 3 fails both checks and reaches the last line.
        if (user != null && user.getGender() != 0) {
            if (user.getGender() == 1) {
                mGenderTextView.setText(getString(R.string.gender_male));
                return;
            }
            if (user.getGender() == 2) {
                mGenderTextView.setText(getString(R.string.gender_female));
                return;
            }
        }
        mGenderTextView.setText(getString(R.string.set));
    }

    private void setAvatar() {
        User user = AccountManager.getInstance().getUser();
        if (user != null && user.getAvatarUrl() != null && !user.getAvatarUrl().isEmpty()) {
            // Passing 0 as both default and error image means the listener sets no placeholder.
            // The view keeps its current image until the bitmap arrives, and also when loading
            // fails.
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(mAvatarImageView, 0, 0);
            VolleySingleton.getInstance(this).getImageLoader().get(user.getAvatarUrl(), listener);
        } else {
            // With no avatar URL, the bundled placeholder avatar is shown.
            mAvatarImageView.setImageResource(R.mipmap.my_avatar);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_account_info;
    }

    @OnClick(R.id.account_info_avatar_layout)
    void pressSetAvatar() {
        chooseAvatar();
    }

    @OnClick(R.id.account_info_nickname_layout)
    void pressSetNickName() {
        Intent intent = new Intent(this, NickNameActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.account_info_gender_layout)
    void pressSetGender() {
        // Each sheet item first updates the label, then records the code and calls updateGender,
        // so the label changes before any server reply.
        new ActionSheetDialog(this)
                .builder()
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
        super.onResume();
        setAvatar();
        setNickName();
    }

    private void updateGender() {
        // Only codes 1 and 2 are acted on, so a 0 left over from no selection does nothing.
        if (mGender == 1 || mGender == 2) {
            // A request is sent only when the choice differs from the stored gender. For example,
            // picking male while the stored gender is already 1 sends nothing. getUser must return
            // a user here, or this line throws a NullPointerException.
            if (AccountManager.getInstance().getUser().getGender() != mGender) {
                final Dialog dialog = com.ralsavo.customer.utils.Utils.showLoadingDialog(this);
                // When the request succeeds, the loading dialog is closed and a toast confirms the
                // change.
                AccountManager.getInstance().updateUserGender(mGender, new Response.Listener<DummyResponse>() {
                    @Override
                    public void onResponse(DummyResponse dummyResponse) {
                        Utils.cancelLoadingDialog(dialog);
                        Utils.showToast(R.string.updating_gender_success);
                    }
                });
            }
            // The local gender is set right away, before any reply, so choosing the same value
            // again sends no second request.
            AccountManager.getInstance().setUserGender(mGender);
        }
    }

    // ============================== upload image ==============================

    private String getPhotoFileName() {
        // The name is the current millisecond timestamp, for example 1500000000000.jpg, so each
        // capture gets a fresh file name.
        return System.currentTimeMillis() + ".jpg";
    }

    private void chooseAvatar() {
        // On first use this creates the folder, and mkdir creates only that last level. Otherwise
        // it deletes every file left from earlier captures.
        if (!PHOTO_DIR.exists()) {
            PHOTO_DIR.mkdir();
        } else {
            String[] children = PHOTO_DIR.list();
            for (int i = 0; children != null && i < children.length; i++) {
                new File(PHOTO_DIR, children[i]).delete();
            }
        }
        final String fname = getPhotoFileName();
        File sdImageMainDirectory = new File(PHOTO_DIR, fname);
        // The output URI is kept in a field because the camera app may return without a data URI.
        // In that case onActivityResult falls back to this file.
        outputFileUriByCamera = Uri.fromFile(sdImageMainDirectory);

        // Camera.
        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = getPackageManager();
        // One explicit intent is built for each camera activity found, and all of them write to
        // the same output file. If no camera app is installed the list is empty and only the
        // gallery picker is offered.
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUriByCamera);
            intent.setData(outputFileUriByCamera);
            cameraIntents.add(intent);
        }

        // Filesystem.
        final Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);

        // Chooser of filesystem options.
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");

        // Add the camera options.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));

        // onActivityResult checks for request code 9162 to recognise this chooser's result.
        startActivityForResult(chooserIntent, 9162);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A non-null data URI means the user picked an image. Otherwise the photo is taken to be
        // in the file given to the camera.
        if (requestCode == 9162 && resultCode == Activity.RESULT_OK) {
            // Check if this is from camera or gallery.
            if (data != null && data.getData() != null) {
                beginCrop(data.getData());
            } else {
                beginCrop(outputFileUriByCamera);
            }
        } else if (requestCode == 6709) {
            // Results under 6709 go to handleCrop whatever the result code, because handleCrop
            // deals with both success and crop errors.
            handleCrop(resultCode, data);
        }
    }

    private void beginCrop(Uri source) {
        // The crop output always goes to the same cache file named cropped, overwriting the last
        // one. asSquare forces a 1:1 crop.
        Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
        Crop.of(source, destination).asSquare().start(this);
    }

    private void handleCrop(int resultCode, Intent result) {
        // On success, the cropped file's URI is taken from the result and uploaded while a loading
        // dialog is shown.
        if (resultCode == RESULT_OK) {
            final Dialog dialog = Utils.showLoadingDialog(this, "正在上传头像");
            QiniuUploadManager.getInstance().upload(Crop.getOutput(result), new Response.Listener<ServiceResponseForPicUrl>() {

                @Override
                public void onResponse(ServiceResponseForPicUrl picUrl) {
                    dialog.dismiss();
                    Toast.makeText(AccountInfoActivity.this, "上传成功", Toast.LENGTH_LONG).show();
                    // The returned picture URL is stored on the local user, and setAvatar then
                    // reloads the avatar from that URL.
                    AccountManager.getInstance().setUserAvatarUrl(picUrl.getPic());
                    setAvatar();
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    dialog.dismiss();
                    Utils.showToast(R.string.network_communication_error);
                }
            });
         } else if (resultCode == Crop.RESULT_ERROR) {
            // This branch runs for a crop error and shows its message. Any other result code, such
            // as a cancel, does nothing.
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // The toolbar home button closes this screen, and every other item goes to the base
        // handler.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
