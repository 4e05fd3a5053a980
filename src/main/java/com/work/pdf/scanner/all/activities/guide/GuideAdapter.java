/*
 * Pager adapter over a fixed list of ready-made views. instantiateItem adds the view at a position
 * and returns that same view as the page key, which is why isViewFromObject compares by identity.
 * destroyItem only detaches the view, so it is reused with its listeners intact when the page
 * returns.
 */
package com.work.pdf.scanner.all.activities.guide;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GuideAdapter extends PagerAdapter {

    /**
     * Held by reference, not copied, so getCount reflects the caller's list as it is now.
     */
    public List<View> pages;

    public GuideAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(pages.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }
}
