/*
 * Runs a four-page first-launch guide in a pager and then hands off to MainActivity. initView
 * builds all four pages up front, each with its own factory method, and gives the list to
 * GuideAdapter, which only attaches and detaches those ready-made views. On the first three pages,
 * the btn_start handler calls setCurrentItem to move to the next index. Each of the three exits
 * (tv_next on pages two and three, btn_start on page four) saves key_app_splash as true, starts
 * MainActivity and finishes, so the flag is stored whichever exit is taken.
 */
package com.work.pdf.scanner.all.activities.guide;

import app.util.DensityUtils;
import app.util3.FixedSpeedScroller;
import app.util3.PrefsHelper;
import app.util3.TouchScaleListener;

import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.work.pdf.scanner.all.MainActivity;
import com.work.pdf.scanner.all.R;
import com.work.pdf.scanner.all.activities.common.BaseActivity;
import com.work.pdf.scanner.all.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    public NoScrollViewPager viewPager;
    public GuideAdapter adapter;
    public LayoutInflater inflater;
    /**
     * Order in this list is the pager index used by the setCurrentItem calls, from 0 for the first
     * page to 3 for the start page. GuideAdapter reads this same list object.
     */
    public final List<View> pageViews = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.view_pager);
        FixedSpeedScroller scroller = new FixedSpeedScroller(this);
        // The duration is set on the scroller before installOn attaches it to the pager.
        scroller.setScrollDuration(500);
        scroller.installOn(viewPager);
        inflater = LayoutInflater.from(this);
        // Cleared first so that a repeated initView does not append a second set of four pages,
        // which would shift every index the buttons rely on.
        pageViews.clear();
        pageViews.add(createFirstPage(inflater));
        pageViews.add(createSecondPage(inflater));
        pageViews.add(createThirdPage(inflater));
        pageViews.add(createStartPage(inflater));
        adapter = new GuideAdapter(pageViews);
        viewPager.setAdapter(adapter);
        // Applied after the adapter is set. Page changes in this class come from the
        // setCurrentItem calls in the button handlers.
        viewPager.setNoScroll(true);
    }

    /**
     * Page 0. btn_start moves to index 1, and the two text links pass URLs from string resources
     * to openUrl.
     */
    public final View createFirstPage(LayoutInflater inflater) {
        View first = inflater.inflate(R.layout.layout_guide_first_page, null);
        View btnStart1 = first.findViewById(R.id.btn_start);
        TextView tv_tos = first.findViewById(R.id.tv_tos);
        TextView tv_privacy = first.findViewById(R.id.tv_privacy);
        btnStart1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        tv_tos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(getString(R.string.link_terms_of_service));
            }
        });
        tv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(getString(R.string.link_privacy_policy));
            }
        });
        btnStart1.setOnTouchListener(new TouchScaleListener());
        return first;
    }

    /**
     * Page 1. btn_start moves to index 2, while tv_next leaves the guide early. The image is sized
     * from the screen width.
     */
    public final View createSecondPage(LayoutInflater inflater) {
        View second = inflater.inflate(R.layout.layout_guide_second_page, null);
        View btnSkip2 = second.findViewById(R.id.btn_start);
        TextView tv_next = second.findViewById(R.id.tv_next);
        tv_next.setOnTouchListener(new TouchScaleListener());
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are the same three steps as the other exits. finish removes the guide from
                // the back stack, so Back from MainActivity does not return to it.
                PrefsHelper.getInstance().saveBoolean("key_app_splash", true);
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                finish();
            }
        });
        ImageView iv = second.findViewById(R.id.iv);
        ViewGroup.LayoutParams layoutParams2 = iv.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        // The width is the screen width in pixels minus what DensityUtils.dpToPx(this, 48)
        // returns.
        layoutParams2.width = getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(this, 48);
        // Multiplication runs before division, so the integer ratio is not cut to zero. For
        // example, width 936 gives 936*942 = 881712, and 881712/960 truncates to 918.
        layoutParams2.height = layoutParams2.width * 942 / 960;
        iv.setLayoutParams(layoutParams2);
        btnSkip2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(2);
            }
        });
        btnSkip2.setOnTouchListener(new TouchScaleListener());
        return second;
    }

    /**
     * Page 2. btn_start moves to index 3, the last page, and tv_next exits the same way as on page
     * 1.
     */
    public final View createThirdPage(LayoutInflater inflater) {
        View third = inflater.inflate(R.layout.layout_guide_third_page, null);
        View btnSkip3 = third.findViewById(R.id.btn_start);
        TextView tv_next = third.findViewById(R.id.tv_next);
        tv_next.setOnTouchListener(new TouchScaleListener());
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsHelper.getInstance().saveBoolean("key_app_splash", true);
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                finish();
            }
        });
        ImageView iv = third.findViewById(R.id.iv);
        ViewGroup.LayoutParams layoutParams2 = iv.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        layoutParams2.width = getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(this, 48);
        // Same scaling with 1083/1089: width 936 gives 1013688/1089, which truncates to 930.
        layoutParams2.height = layoutParams2.width * 1083 / 1089;
        iv.setLayoutParams(layoutParams2);

        btnSkip3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(3);
            }
        });
        btnSkip3.setOnTouchListener(new TouchScaleListener());
        return third;
    }

    /**
     * The last page has no further index, so its only button exits the guide.
     */
    public final View createStartPage(LayoutInflater inflater) {
        View forth = inflater.inflate(R.layout.layout_guide_forth_page, null);
        View btnStart4 = forth.findViewById(R.id.btn_start);
        ImageView iv = forth.findViewById(R.id.iv);
        ViewGroup.LayoutParams layoutParams2 = iv.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        layoutParams2.width = getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(this, 48);
        // Width 936 gives 936*960 = 898560, and 898560/966 truncates to 930.
        layoutParams2.height = layoutParams2.width * 960 / 966;
        iv.setLayoutParams(layoutParams2);
        btnStart4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsHelper.getInstance().saveBoolean("key_app_splash", true);
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                finish();
            }
        });
        btnStart4.setOnTouchListener(new TouchScaleListener());
        return forth;
    }

    /**
     * Opens the URL with ACTION_VIEW. If no app can handle it, startActivity throws; the exception
     * is only printed and the guide stays on screen.
     */
    public final void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
