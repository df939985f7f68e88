/*
 * Pages a list of AvailableNetworkingImage in a ViewPager. It builds a cropping ImageView for each
 * page on demand, lets the image load itself into it, and drops the view when the pager discards
 * the page.
 */
package app.fendetia.android.view.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.fendetia.android.model.image.AvailableNetworkingImage;

import java.util.List;

/**
 * One page an image: each page is an ImageView that the image fills itself.
 */
public class ImageViewAdapter extends PagerAdapter {

    private Context context;
    private List<AvailableNetworkingImage> images;

    public ImageViewAdapter(Context context, List<AvailableNetworkingImage> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Each page's key object is the ImageView itself, which is why isViewFromObject compares
        // by identity and destroyItem can cast the object back to a View.
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the page and trims any overflow while keeping the aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        images.get(position).displayImage(context, imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
