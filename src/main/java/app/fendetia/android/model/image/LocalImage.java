/*
 * Shows a bundled drawable in an ImageView; a negative resource id, which is the field's default,
 * leaves the view unchanged.
 */
package app.fendetia.android.model.image;

import android.content.Context;
import android.widget.ImageView;

public class LocalImage implements AvailableNetworkingImage {
    int resourceId = -1;

    public LocalImage(int resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public void displayImage(Context context, ImageView imageView) {
        if (resourceId < 0) {
            return;
        }
        imageView.setImageResource(resourceId);
    }
}
