/* Stand-in for AppIntro's AppIntro2 (AppIntro 4.1.0 is built on the pre-AndroidX support library
 * and cannot take androidx fragments): an activity that shows the fragments handed to addSlide,
 * one per page, in the AppIntroViewPager with id view_pager of the layout from getLayoutId().
 * The layout's controls, looked up by id name, move between the slides: skip calls onSkipPressed,
 * back goes to the previous slide, next goes to the following one (on the last slide it calls
 * onDonePressed), done calls onDonePressed. A row of dots in indicator_container marks the
 * current slide. Every slide that becomes current is reported to onSlideChanged, the first one
 * with no old slide. Showing or hiding the controls is left to the subclass. */
package com.github.paolorotolo.appintro;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro2 extends FragmentActivity {

    private static final int DOT_SIZE_DP = 8;
    private static final int DOT_MARGIN_DP = 4;

    private final List<Fragment> slides = new ArrayList<>();
    private AppIntroViewPager pager;
    private SlidesAdapter adapter;
    /** Holds one dot per slide. */
    private LinearLayout dots;
    private int selectedDotColor = 0xFFFFFFFF;
    private int unselectedDotColor = 0x80FFFFFF;
    /** The slide last reported to onSlideChanged, -1 before the first. */
    private int reportedPosition = -1;

    /**
     * The layout set as content view. It must hold an AppIntroViewPager with id view_pager, the
     * controls skip, back, next and done, and a ViewGroup with id indicator_container.
     */
    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        pager = findViewById(idOf("view_pager"));
        adapter = new SlidesAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                slideSelected(position);
            }
        });

        setClickListener("skip", v -> onSkipPressed(currentSlide()));
        setClickListener("done", v -> onDonePressed(currentSlide()));
        setClickListener("back", v -> {
            if (pager.getCurrentItem() > 0)
                pager.setCurrentItem(pager.getCurrentItem() - 1);
        });
        setClickListener("next", v -> {
            if (pager.getCurrentItem() < slides.size() - 1)
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            else
                onDonePressed(currentSlide());
        });

        dots = new LinearLayout(this);
        dots.setOrientation(LinearLayout.HORIZONTAL);
        ((ViewGroup) findViewById(idOf("indicator_container"))).addView(dots, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** By now the subclass has added its slides in onCreate: the first one shown is reported. */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        slideSelected(pager.getCurrentItem());
    }

    /** Appends a slide after the ones already added. Call after super.onCreate. */
    public void addSlide(@NonNull Fragment fragment) {
        slides.add(fragment);
        adapter.notifyDataSetChanged();
        int size = dp(DOT_SIZE_DP);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(dp(DOT_MARGIN_DP), 0, dp(DOT_MARGIN_DP), 0);
        View dot = new View(this);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        dot.setBackground(circle);
        dots.addView(dot, params);
        updateDots();
    }

    /** Colours of the current slide's dot and of the others. */
    public void setIndicatorColor(int selectedIndicatorColor, int unselectedIndicatorColor) {
        selectedDotColor = selectedIndicatorColor;
        unselectedDotColor = unselectedIndicatorColor;
        updateDots();
    }

    /** Called when a slide becomes current; oldFragment is null for the first slide shown. */
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
    }

    /** Called when the skip control is pressed. Does nothing here: the subclass decides. */
    public void onSkipPressed(@Nullable Fragment currentFragment) {
    }

    /** Called when done, or next on the last slide, is pressed. Does nothing here. */
    public void onDonePressed(@Nullable Fragment currentFragment) {
    }

    private void slideSelected(int position) {
        if (position == reportedPosition || position < 0 || position >= slides.size())
            return;
        Fragment old = reportedPosition >= 0 && reportedPosition < slides.size() ? slides.get(reportedPosition) : null;
        reportedPosition = position;
        updateDots();
        onSlideChanged(old, slides.get(position));
    }

    @Nullable
    private Fragment currentSlide() {
        int position = pager.getCurrentItem();
        return position < slides.size() ? slides.get(position) : null;
    }

    private void updateDots() {
        int current = pager.getCurrentItem();
        for (int i = 0; i < dots.getChildCount(); i++) {
            GradientDrawable circle = (GradientDrawable) dots.getChildAt(i).getBackground();
            circle.setColor(i == current ? selectedDotColor : unselectedDotColor);
        }
    }

    private void setClickListener(String idName, View.OnClickListener listener) {
        findViewById(idOf(idName)).setOnClickListener(listener);
    }

    /** The app's R class is generated from its own resources, so the ids are looked up by name. */
    private int idOf(String name) {
        return getResources().getIdentifier(name, "id", getPackageName());
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** Pages are the added slides, in order. */
    private final class SlidesAdapter extends FragmentPagerAdapter {

        SlidesAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return slides.get(position);
        }

        @Override
        public int getCount() {
            return slides.size();
        }
    }
}
