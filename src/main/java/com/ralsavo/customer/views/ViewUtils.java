/*
 * Gathers static UI helpers. Toasts use the application context, so they need no activity. Most
 * dialogs start from buildDialog, while the auto-close box and the loading HUD are built directly.
 * Image loading goes through one lazily created Volley ImageLoader backed by a byte-sized
 * LruCache. A weak map links each ImageView to its in-flight request, so reloading a view cancels
 * the request it made before. Size helpers convert dp to px by density and rounding, then write
 * width or height into the view's layout params.
 */
package com.ralsavo.customer.views;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.dorrivio.common.network.jsonrequest.JsonRequest;
import com.dorrivio.common.network.jsonrequest.VolleySingleton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ralsavo.customer.R;
import com.ralsavo.customer.utils.ContextUtils;
import com.ralsavo.customer.views.dialog.DialogCallback;
import com.ralsavo.customer.views.dialog.HUD;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shared view helpers: toasts, message/confirm/loading dialogs, dp conversion, view sizes,
 * image loading (Volley ImageLoader on the app's request queue) and notifications.
 * Image loading and dialogs must be called on the main thread.
 */
public class ViewUtils {
    private static final String TAG = "ViewUtils";
    /**
     * From API 26 on, every notification posted here uses this single channel.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "push";
    private static final int AUTO_CLOSE_DELAY_MS = 2000;

    /**
     * Built on first use by getImageLoader and shared by all image loads, together with its memory
     * cache.
     */
    private static ImageLoader sImageLoader;
    /** The request each ImageView waits for, so a recycled view drops its older request. */
    private static final Map<ImageView, ImageLoader.ImageContainer> sPendingLoads = new WeakHashMap<>();

    /**
     * Called by loadBitmap with a non-null bitmap; nothing is called when the load fails.
     */
    public interface BitmapLoadedListener {
        void OnLoaded(Bitmap bitmap);
    }

    // ---------------------------------------------------------------- toasts

    public static void showToast(String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(String msg, int duration) {
        Toast.makeText(ContextUtils.getApplicationContext(), msg, duration).show();
    }

    public static void showToast(int resId) {
        Toast.makeText(ContextUtils.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Toasts the server's message of a failed reply; a missing header gets a generic message.
     */
    public static void toastResponseHeader(JsonRequest.ResponseHeader header) {
        // A null header shows a fixed generic text; otherwise the server's msg is shown as it is.
        if (header == null) {
            showToast("服务器返回数据出错");
        } else {
            showToast(header.msg);
        }
    }

    // ---------------------------------------------------------------- dialogs

    public static MaterialDialog.Builder buildDialog(Context context) {
        // The message and confirm dialogs below all start from this builder.
        return UtilsView.buildDialog(context);
    }

    public static void showMsgDialog(Context context, String msg) {
        buildDialog(context)
                .content(msg)
                .positiveText("确定")
                .show();
    }

    public static void showMsgDialog(Context context, String title, String msg) {
        buildDialog(context)
                .title(title)
                .content(msg)
                .positiveText("确定")
                .show();
    }

    /**
     * Confirm dialog without title. A null negativeText leaves only the positive button.
     * The positive button calls callback.confirm(), the negative one callback.cancel().
     */
    public static void showDialogNotitle(Context context, String content, String negativeText,
                                         String positiveText, final DialogCallback callback) {
        MaterialDialog.Builder builder = buildDialog(context)
                .content(content)
                .positiveText(positiveText)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The callback may be null, in which case the button only closes the
                        // dialog.
                        if (callback != null) {
                            callback.confirm();
                        }
                    }
                });
        // Without negative text, no negative button or handler is added.
        if (negativeText != null) {
            builder.negativeText(negativeText)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            if (callback != null) {
                                callback.cancel();
                            }
                        }
                    });
        }
        builder.show();
    }

    /** Message without title and one button that only closes the dialog. */
    public static void showDialogNotitleDismissButton(Context context, String content, String buttonText) {
        buildDialog(context)
                .content(content)
                .negativeText(buttonText)
                .show();
    }

    /** Message without title and one confirming button that closes the dialog. */
    public static void showDialogNotitleConfirmButton(Context context, String content, String buttonText) {
        buildDialog(context)
                .content(content)
                .positiveText(buttonText)
                .show();
    }

    /** Titled message with one button that only closes the dialog. */
    public static void showDialogDismissButton(Context context, String title, String content, String buttonText) {
        buildDialog(context)
                .title(title)
                .content(content)
                .negativeText(buttonText)
                .show();
    }

    /**
     * Shows an icon above a short text in a dark box; it closes itself after two seconds.
     */
    public static void showDialogAutoClose(Context context, int iconRes, String text) {
        // This dialog is built by hand as a plain Dialog with no title, not through the builder.
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // Rounded to whole pixels, so 20dp at density 2 is 40 px.
        int padding = (int) (20 * density + 0.5f);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(8 * density);
        box.setBackgroundDrawable(bg);

        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        box.addView(icon, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (10 * density + 0.5f);
        box.addView(textView, lp);

        dialog.setContentView(box);
        if (dialog.getWindow() != null) {
            // The transparent window background lets only the rounded box show, not the default
            // dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
        // The close runs on the main looper after AUTO_CLOSE_DELAY_MS, which is two seconds.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The isShowing check skips a dialog the user has already closed.
                if (dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (IllegalArgumentException e) {
                        // The window went away with its activity.
                        Log.w(TAG, "auto close: " + e);
                    }
                }
            }
        }, AUTO_CLOSE_DELAY_MS);
    }

    public static Dialog showLoadingDialog(Context context) {
        return showLoadingDialog(context, "加载中...");
    }

    /**
     * Shows a progress HUD with the message and returns it; the back key closes it, a touch
     * outside does not.
     */
    public static Dialog showLoadingDialog(Context context, String msg) {
        HUD hud = new HUD(context).setMessage(msg);
        // Back closes the HUD; because touches outside do not, the caller should keep the returned
        // dialog for cancelLoadingDialog.
        hud.setCancelable(true);
        hud.setCanceledOnTouchOutside(false);
        hud.show();
        return hud;
    }

    public static void cancelLoadingDialog(Dialog dialog) {
        // Null-safe and guarded by isShowing, so repeated or late calls do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Colours the wheel and the edit field of a NumberPicker; colorRes is a colour resource id.
     */
    public static boolean setNumberPickerTextColor(NumberPicker numberPicker, int colorRes) {
        // The resource id is resolved to a colour value here; UtilsView applies it and supplies
        // the boolean result.
        int color = numberPicker.getContext().getResources().getColor(colorRes);
        return UtilsView.setNumberPickerTextColor(numberPicker, color);
    }

    // ---------------------------------------------------------------- sizes

    public static int dp2px(int dp) {
        // Uses the system density, so no context is needed. Adding 0.5 rounds, for example 3dp at
        // density 1.5 is 4.5, which becomes 5 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    private static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Sets the view's layout width and height in pixels (or MATCH_PARENT/WRAP_CONTENT). */
    public static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A view that has no params yet gets plain ViewGroup params with both values.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        } else {
            lp.width = width;
            lp.height = height;
        }
        // Setting the params back, even when only their fields changed, requests a new layout so
        // the size takes effect.
        view.setLayoutParams(lp);
    }

    public static void setWidthInDp(Context context, View view, int dp) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int px = dp2px(context, dp);
        if (lp == null) {
            // With no params yet, the other dimension becomes WRAP_CONTENT.
            lp = new ViewGroup.LayoutParams(px, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            lp.width = px;
        }
        view.setLayoutParams(lp);
    }

    public static void setHeightInDp(Context context, View view, int dp) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        int px = dp2px(context, dp);
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, px);
        } else {
            lp.height = px;
        }
        view.setLayoutParams(lp);
    }

    // ---------------------------------------------------------------- images

    private static ImageLoader getImageLoader() {
        if (sImageLoader == null) {
            // The cache gets an eighth of the heap, capped at 32 MB; a 128 MB heap gives 16 MB and
            // a 512 MB heap gives 32 MB. The cap keeps the value within int range.
            int cacheBytes = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, 32L * 1024 * 1024);
            final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(cacheBytes) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // The entry size is counted in bytes so it matches the byte budget; a 100x100
                    // ARGB_8888 bitmap counts 400 * 100 = 40000.
                    return value.getRowBytes() * value.getHeight();
                }
            };
            sImageLoader = new ImageLoader(VolleySingleton.getInstance().getRequestQueue(),
                    new ImageLoader.ImageCache() {
                        @Override
                        public Bitmap getBitmap(String url) {
                            // Lookups use the key that ImageLoader passes, not necessarily the raw
                            // url given by the caller.
                            return cache.get(url);
                        }

                        @Override
                        public void putBitmap(String url, Bitmap bitmap) {
                            cache.put(url, bitmap);
                        }
                    });
        }
        return sImageLoader;
    }

    /**
     * Shows defaultRes at once, then the image at url; defaultRes stays when the url is empty
     * or the load fails.
     */
    public static void loadUrlImageToImageView(Context context, final ImageView imageView,
                                               String url, final int defaultRes) {
        // Cancelling the view's earlier request stops a slower, older image from replacing the new
        // one when it arrives.
        ImageLoader.ImageContainer old = sPendingLoads.remove(imageView);
        if (old != null) {
            old.cancelRequest();
        }
        // The default image is set before every load, so a reused view never keeps showing its
        // previous picture while waiting.
        imageView.setImageResource(defaultRes);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader.ImageContainer container = getImageLoader().get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // ImageLoader first calls back at once with a null bitmap when the image is not
                // cached, so only a real bitmap is shown. The pending entry is removed only if it
                // still belongs to this request.
                if (response.getBitmap() != null) {
                    imageView.setImageBitmap(response.getBitmap());
                    if (sPendingLoads.get(imageView) == response) {
                        sPendingLoads.remove(imageView);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.w(TAG, "image load failed: " + error);
                // On failure the default image is shown again.
                imageView.setImageResource(defaultRes);
            }
        });
        // A bitmap here means a cache hit that was already delivered synchronously, so only a load
        // still in flight is tracked.
        if (container.getBitmap() == null) {
            sPendingLoads.put(imageView, container);
        }
    }

    /** Loads a round avatar; RoundedImageView does the rounding. */
    public static void loadUrlImageToRoundedImageView(Context context, RoundedImageView imageView,
                                                      String url, int defaultRes) {
        loadUrlImageToImageView(context, imageView, url, defaultRes);
    }

    /**
     * Loads a goods detail picture: the view keeps the picture's aspect ratio, so a full-width
     * view grows to the picture's height.
     */
    public static void loadGoodImageToImageView(Context context, ImageView imageView, String url) {
        // adjustViewBounds makes the view's bounds follow the drawable's aspect ratio.
        imageView.setAdjustViewBounds(true);
        loadUrlImageToImageView(context, imageView, url, R.mipmap.goods_default_big);
    }

    /** Fetches the image at url and hands the bitmap to the listener once it has arrived. */
    public static void loadBitmap(String url, final BitmapLoadedListener listener) {
        // Requests made here are not tracked or cancelled, and the first null-bitmap callback is
        // ignored.
        getImageLoader().get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null && listener != null) {
                    listener.OnLoaded(response.getBitmap());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.w(TAG, "bitmap load failed: " + error);
            }
        });
    }

    /** True for an absolute http(s) URL with a host. */
    public static boolean isImageUrlValid(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && !TextUtils.isEmpty(uri.getHost());
    }

    // ---------------------------------------------------------------- misc

    /** Logs the current call stack under the tag. */
    public static void printStackTrace(String tag) {
        // The Throwable is only created to capture the current stack for the log and is never
        // thrown.
        Log.d(tag, Log.getStackTraceString(new Throwable("call stack")));
    }

    /**
     * Posts a notification that opens intent when tapped; sound, when not null, is played with it.
     */
    public static void popNotification(Context context, int smallIcon, int largeIcon, String title,
                                       String content, Uri sound, Intent intent, int id) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without the notification service nothing is posted.
        if (manager == null) {
            return;
        }
        // Channels exist only from API 26; older versions use the builder's own sound and ignore
        // the channel id.
        if (Build.VERSION.SDK_INT >= 26) {
            // The channel's user-visible name comes from the title of the notification being
            // posted.
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, title,
                    NotificationManager.IMPORTANCE_DEFAULT);
            if (sound != null) {
                channel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            }
            manager.createNotificationChannel(channel);
        }
        // Using id as the request code gives each notification id its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing one with the same id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(content)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        if (sound != null) {
            // This sound applies before API 26; from 26 on, the channel's sound is used instead.
            builder.setSound(sound);
        }
        // Posting again with the same id replaces the earlier notification.
        manager.notify(id, builder.build());
    }
}
