package com.work.pdf.scanner.all.utils.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.tracking.event.AbstractActivityHelper.BooleanCallback;

import com.common.statistics.WaterfallLoader;
import com.common.statistics.api.AdsCallback;
import com.common.statistics.constant.PlatformType;
import com.common.statistics.platform.base.BaseAdUtils;
import com.common.statistics.repository.beans.AdsStatus;
import com.common.statistics.utils.AdsRequest;
import com.common.statistics.utils.action.Action0;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Fills a screen's ad container with a native ad. Up to five slots (ad id and network) are given;
 * the first one tried is drawn by the weights, the rest follow by priority, highest first. The
 * waterfall runs through WaterfallLoader; a loaded view goes into the container, and when nothing
 * fills the container is hidden.
 */
public class NativeAdUtil {

    public Activity activity;
    public ViewGroup container;
    public int style;
    public String senseName;
    public int[] adWeights = {100, 0, 0, 0, 0};
    public int[] adPriorities = {5, 4, 3, 2, 1};
    public WaterfallLoader loader;
    public BaseAdUtils shownAd;

    public NativeAdUtil(Activity activity, ViewGroup container, int style, String senseName) {
        this.activity = activity;
        this.container = container;
        this.style = style;
        this.senseName = senseName;
    }

    public void setAdWeights(int[] weights) {
        adWeights = weights;
    }

    public void setAdPriorities(int[] priorities) {
        adPriorities = priorities;
    }

    public void setPercent(int[] weights) {
        setAdWeights(weights);
    }

    public void setSecondPercent(int[] priorities) {
        setAdPriorities(priorities);
    }

    public void loadNativeAd(Action0 onLoaded, Action0 onFailed, BooleanCallback isAlive,
                             String id1, int network1, String id2, int network2, String id3, int network3,
                             String id4, int network4, String id5, int network5) {
        String[] ids = {id1, id2, id3, id4, id5};
        int[] networks = {network1, network2, network3, network4, network5};
        List<AdsStatus> statuses = waterfall(ids, networks);
        AdsCallback callback = new AdsCallback() {
            @Override
            public void onAdLoadWithAdid(BaseAdUtils ad, View view, AdsStatus status, String sense, String adid) {
                if (isAlive != null && !isAlive.call()) {
                    ad.onDestroy();
                    return;
                }
                shownAd = ad;
                if (view != null && container != null) {
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    container.removeAllViews();
                    container.addView(view);
                    container.setVisibility(View.VISIBLE);
                }
                if (onLoaded != null) onLoaded.call();
            }

            @Override
            public void onAdLoadFailed(AdsStatus status, String sense, String adid, String message) {
                if (isAlive != null && !isAlive.call()) return;
                if (container != null) container.setVisibility(View.GONE);
                if (onFailed != null) onFailed.call();
            }
        };
        loader = new WaterfallLoader(activity);
        loader.loadads(new AdsRequest(activity, senseName, statuses, callback));
    }

    /** The native entries of the non-empty slots: one drawn by weight, then the rest by priority. */
    public List<AdsStatus> waterfall(String[] ids, int[] networks) {
        List<Integer> slots = new ArrayList<>();
        int total = 0;
        for (int i = 0; i < ids.length; i++) {
            if (!TextUtils.isEmpty(ids[i])) {
                slots.add(i);
                total += Math.max(0, weight(adWeights, i));
            }
        }
        List<AdsStatus> list = new ArrayList<>();
        if (slots.isEmpty()) return list;
        int first = -1;
        if (total > 0) {
            int draw = new Random().nextInt(total);
            for (int i : slots) {
                draw -= Math.max(0, weight(adWeights, i));
                if (draw < 0) {
                    first = i;
                    break;
                }
            }
        }
        if (first >= 0) slots.remove(Integer.valueOf(first));
        slots.sort((a, b) -> weight(adPriorities, b) - weight(adPriorities, a));
        if (first >= 0) slots.add(0, first);
        for (int i : slots) {
            list.add(new AdsStatus(networks[i], PlatformType.NATIVE, ids[i]));
        }
        return list;
    }

    static int weight(int[] values, int i) {
        return values != null && i < values.length ? values[i] : 0;
    }

    public void onDestroy() {
        if (shownAd != null) {
            shownAd.onDestroy();
            shownAd = null;
        }
    }
}
