/*
 * Shows an image fetched from a URL in an ImageView through Glide, which loads it asynchronously;
 * a null URL leaves the view untouched.
 */
package app.fendetia.android.model.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class NetworkingImage implements AvailableNetworkingImage {
    String url;
    public NetworkingImage(String url) {
        this.url = url;
    }

    @Override
    public void displayImage(Context context, ImageView imageView) {
        if (url == null) {
            return;
        }

        Glide.with(context)
                .load(url)
                .into(imageView);
    }
}
