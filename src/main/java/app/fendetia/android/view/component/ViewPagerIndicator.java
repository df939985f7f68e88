package app.fendetia.android.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * One dot a page of the ViewPager; the current page's dot is selected.
 */
public class ViewPagerIndicator extends LinearLayout {

    private ViewPager viewPager;
    private int spacing;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * spacing is the gap between dots, in pixels.
     */
    public void setViewPager(ViewPager viewPager, int spacing) {
        this.viewPager = viewPager;
        this.spacing = spacing;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /**
     * Rebuilds the dots from the pager's page count, each showing drawable (a selector).
     */
    public void notifyDataSetChanged(int drawable) {
        removeAllViews();
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(drawable);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(spacing / 2, 0, spacing / 2, 0);
            addView(dot, params);
        }
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
