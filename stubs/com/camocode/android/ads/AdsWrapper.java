// Stand-in for the camocode ads SDK (not served here). No ad is ever shown: interstitial and end ads
// call their listener back at once, as if the user closed them; a banner is a plain View added to the
// given group; a reward ad is available only when a test says so.
package com.camocode.android.ads;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.camocode.android.ads.banner.BannerPosition;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for AdsWrapper, called members only.
 */
public class AdsWrapper {
    private static final int BANNER_HEIGHT_DP = 50;
    private static final Map<Activity, View> banners = new WeakHashMap<>();
    private static boolean rewardedVideoAvailable;

    public static void init(Activity activity) {
    }

    public static void loadInterstitial(Activity activity) {
    }

    public static void loadInterstitialWithAction(Activity activity, ActionAdListener listener) {
        listener.startAction();
    }

    public static void loadInterstitialEnd(Activity activity, EndAdListener listener) {
        listener.onClick();
    }

    /**
     * Adds a plain banner view at the top or bottom of the group, then reports it loaded.
     */
    public static void loadBanner(Activity activity, ViewGroup group, BannerPosition position, BannerAdListener listener) {
        boolean top = position == BannerPosition.BANNER_TOP;
        View banner = new View(activity);
        int height = getBannerHeight(activity);
        if (group instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.addRule(top ? RelativeLayout.ALIGN_PARENT_TOP : RelativeLayout.ALIGN_PARENT_BOTTOM);
            group.addView(banner, params);
        } else if (group instanceof FrameLayout) {
            group.addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height,
                    top ? Gravity.TOP : Gravity.BOTTOM));
        } else if (group instanceof LinearLayout) {
            group.addView(banner, top ? 0 : group.getChildCount(),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        } else {
            group.addView(banner, top ? 0 : group.getChildCount(),
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        banners.put(activity, banner);
        listener.onAdLoaded();
    }

    public static void showBanner(Activity activity) {
        View banner = banners.get(activity);
        if (banner != null) {
            banner.setVisibility(View.VISIBLE);
        }
    }

    public static void hideBanner(Activity activity) {
        View banner = banners.get(activity);
        if (banner != null) {
            banner.setVisibility(View.GONE);
        }
    }

    public static int getBannerHeight(Activity activity) {
        return Math.round(BANNER_HEIGHT_DP * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Test hook: whether a reward ad is loaded.
     */
    public static void setRewardedVideoAvailable(boolean available) {
        rewardedVideoAvailable = available;
    }

    public static boolean isRewardedVideoLoaded(Activity activity) {
        return rewardedVideoAvailable;
    }

    public static void showRewardedVideo(Activity activity, RewardedVideoListener listener) {
        if (rewardedVideoAvailable) {
            listener.onRewarded();
        } else {
            listener.onFailed();
        }
    }

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
