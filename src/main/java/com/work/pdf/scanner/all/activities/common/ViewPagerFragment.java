package com.work.pdf.scanner.all.activities.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A page of a ViewPager: inflates getLayoutId and calls onLazyLoad once, the first time the page
 * is resumed (shown) after its view is made.
 */
public abstract class ViewPagerFragment extends Fragment {

    public View rootView;
    public boolean viewCreated;
    public boolean loaded;

    public abstract int getLayoutId();

    public abstract void onLazyLoad();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewCreated && !loaded) {
            loaded = true;
            onLazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        loaded = false;
    }

    @Nullable
    public View findView(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
