/*
 * Lazily creates one advert holder on the application context. init fetches the advert for the
 * current store and, if that succeeds, downloads its picture through Volley's shared ImageLoader.
 * respAdvert and bitmapAdvert stay null until those callbacks fire. releaseInstance drops the
 * holder, so the next getInstance starts with empty fields.
 */
package com.ralsavo.customer.models.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.ralsavo.customer.jr.JRAPIImpl;
import com.ralsavo.customer.views.ViewUtils;
import com.dorrivio.common.network.jsonrequest.VolleySingleton;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.response.RespAdvert;
import com.dorrivio.common.utils.Utils;

public class ManagerAdvert {

    private static ManagerAdvert instance = null;
    private Context mAppContext = null;
    private RespAdvert respAdvert;
    private Bitmap bitmapAdvert;

    private ManagerAdvert(Context app) {
        mAppContext = app;
    }

    public static ManagerAdvert getInstance() {
        if (instance == null) {
            instance = new ManagerAdvert(Utils.getApplicationContext());
        }
        return instance;
    }

    public static void releaseInstance() {
        instance = null;
    }

    public void init() {
        loadAdvertBitmapFromNet();
    }

    public Bitmap getBitmapAdvert() {
        return bitmapAdvert;
    }

    public RespAdvert getRespAdvert() {
        return respAdvert;
    }

    public void loadAdvertBitmapFromNet() {
        JRAPIImpl jrapiImpl = JRAPIImpl.getInstance();
        // This needs a current store from ManagerStore, because the advert is looked up by that
        // store's ID.
        jrapiImpl.getAdvert(ManagerStore.getInstance().getCurrentStore().getId(), new JsonRequest.OnResponseListener<RespAdvert>() {
            @Override
            public void onParseSucceed(RespAdvert receive) {
                // The reply is stored before its picture is checked, so an unusable pic still
                // replaces the old reply while the old bitmap stays.
                respAdvert = receive;
                // The order of checks matters: the null check guards the length call, and the
                // empty check runs before URL validation.
                if (respAdvert != null && respAdvert.pic.length() != 0 && ViewUtils.isImageUrlValid(respAdvert.pic)) {

                    ImageLoader imageLoader = VolleySingleton.getInstance(mAppContext).getImageLoader();
                    imageLoader.get(respAdvert.pic, new ImageLoader.ImageListener() {
                        @Override
                        public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
                            // Volley may first call this immediately with a null bitmap and call
                            // it again once the image loads, so the field takes each value in
                            // turn.
                            bitmapAdvert = imageContainer.getBitmap();
                        }

                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                        }
                    });
                }
            }

            @Override
            public void onParseFailed(@Nullable JsonRequest.ResponseHeader header) {
            }

            @Override
            public void onResponseError(String str) {
            }
        });
    }

}
