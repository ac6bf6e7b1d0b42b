/* Stand-in for AppIntro's AppIntroViewPager (AppIntro 4.1.0 is built on the pre-AndroidX support
 * library, so its pager cannot hold androidx fragments): the pager AppIntro2 finds under the id
 * view_pager. The app only inflates it and reads its layout params, so it is a plain androidx
 * ViewPager under the library's name. */
package com.github.paolorotolo.appintro;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class AppIntroViewPager extends ViewPager {

    /** Used when the pager is inflated from a layout. */
    public AppIntroViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
