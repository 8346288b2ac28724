// Stand-in for ViewPagerBottomSheet's biz.laenger.android.vpbs.BottomSheetUtils (library not served here): makes
// the bottom sheet around a ViewPager follow the scrolling child of the page shown after each page change.
package biz.laenger.android.vpbs;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class BottomSheetUtils {

    private BottomSheetUtils() {
    }

    public static void setupViewPager(ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A jump without scrolling has put the page in place by the next frame.
                viewPager.post(() -> follow(viewPager));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    follow(viewPager);
                }
            }
        });
    }

    private static void follow(ViewPager viewPager) {
        ViewPagerBottomSheetBehavior<?> behavior = findBehavior(viewPager);
        if (behavior != null) {
            behavior.invalidateScrollingChild();
        }
    }

    private static ViewPagerBottomSheetBehavior<?> findBehavior(View view) {
        View current = view;
        while (current != null) {
            ViewGroup.LayoutParams params = current.getLayoutParams();
            if (params instanceof CoordinatorLayout.LayoutParams
                    && ((CoordinatorLayout.LayoutParams) params).getBehavior() instanceof ViewPagerBottomSheetBehavior) {
                return (ViewPagerBottomSheetBehavior<?>) ((CoordinatorLayout.LayoutParams) params).getBehavior();
            }
            ViewParent parent = current.getParent();
            current = parent instanceof View ? (View) parent : null;
        }
        return null;
    }
}
