// Stand-in for the yyydjk BannerLayout library (not served by any registry): a FrameLayout with
// a ViewPager that shows the given image URLs (loaded with Glide) or drawable resources one after
// the other, moving on every few seconds while attached, and reports clicks with the position.
package com.yyydjk.library;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BannerLayout extends FrameLayout {

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The interval is fixed here and no custom XML attribute is read. The library takes auto-play,
     * scroll duration and indicator settings from its own attributes and draws indicator dots,
     * which this stub does not draw.
     */
    private static final long INTERVAL_MS = 4000;

    private final ViewPager pager;
    private final List<Object> items = new ArrayList<Object>();
    private OnBannerItemClickListener onBannerItemClickListener;
    private boolean attached;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size(), true);
            }
            schedule();
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewUrls(List<String> urls) {
        setItems(urls);
    }

    public void setViewRes(List<Integer> resIds) {
        setItems(resIds);
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        onBannerItemClickListener = listener;
    }

    private void setItems(List<?> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        pager.setAdapter(new BannerAdapter());
        schedule();
    }

    private void schedule() {
        removeCallbacks(advance);
        if (attached && items.size() > 1) {
            postDelayed(advance, INTERVAL_MS);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Object item = items.get(position);
            if (item instanceof Integer) {
                imageView.setImageResource((Integer) item);
            } else {
                Glide.with(container.getContext()).load((String) item).into(imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerItemClickListener != null) {
                        onBannerItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
