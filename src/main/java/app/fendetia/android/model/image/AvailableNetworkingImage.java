package app.fendetia.android.model.image;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image that can put itself into an ImageView, from a drawable or from the network.
 */
public interface AvailableNetworkingImage {
    void displayImage(Context context, ImageView imageView);
}
