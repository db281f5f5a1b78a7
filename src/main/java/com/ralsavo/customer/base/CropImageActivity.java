/*
 * Base activity that takes a picture from a gallery result or a camera result, crops it square
 * with the Crop library and hands the cropped image to the subclass. A result for
 * CONSULT_DOC_PICTURE or CONSULT_DOC_CAMERA starts a crop under request code CORP_CAMERA_IMAGE,
 * and that crop's own result reaches onImageDone. Both Uri fields are written to and read back
 * from the instance state, so they survive the activity being recreated while another activity is
 * in front.
 */
package com.ralsavo.customer.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.soundcloud.android.crop.Crop;
import com.ralsavo.customer.views.ViewUtils;

import java.io.File;

public abstract class CropImageActivity extends BaseActivity {
    public static final int CONSULT_DOC_PICTURE = 1000;
    public static final int CONSULT_DOC_CAMERA = 1001;
    public static final int CORP_CAMERA_IMAGE = 1002;

    private Uri uriImageCropped;
    private Uri outputFileUriByCamera;
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            uriImageCropped = savedInstanceState.getParcelable("uriImageCropped");
            outputFileUriByCamera = savedInstanceState.getParcelable("outputFileUriByCamera");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("uriImageCropped", uriImageCropped);
        outState.putParcelable("outputFileUriByCamera", outputFileUriByCamera);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results for any request code are dropped silently, with no toast.
        if (resultCode == RESULT_OK) {
            // Each crop writes to the same cache file, as the avatar crop does.
            uriImageCropped = Uri.fromFile(new File(getCacheDir(), "cropped"));
            if (requestCode == CONSULT_DOC_PICTURE) {
                if(data == null) {
                    ViewUtils.showToast("请重新选择图片");
                    return;
                }
                Crop.of(data.getData(), uriImageCropped).asSquare().start(this, CORP_CAMERA_IMAGE);
            }

            if(requestCode == CONSULT_DOC_CAMERA) {
                // Crops from outputFileUriByCamera rather than from data, so that field must
                // already hold the location the camera wrote to.
                Crop.of(outputFileUriByCamera, uriImageCropped).asSquare().start(this, CORP_CAMERA_IMAGE);
            }

            if (requestCode == CORP_CAMERA_IMAGE) {
                if (data != null) {
                    onImageDone(Crop.getOutput(data));
                } else {
                    ViewUtils.showToast("请重新选择图片");
                }
            }
        }
    }

    /**
     * Receives the Uri that Crop.getOutput extracts from the crop result, which points to the
     * cropped file.
     */
    public abstract void onImageDone(Uri uri);
}
