// Stand-in for the DisplayingBitmaps sample's RecyclingBitmapDrawable, which the app calls as
// unnamed.AnimatableDrawable: the drawable that ImageFetcher sets, told by RecyclingImageView
// whether it is on screen.
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class AnimatableDrawable extends BitmapDrawable {

    public AnimatableDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    /**
     * Told when a view starts or stops showing this drawable. Nothing needs doing: the bitmap is
     * left to the garbage collector (the sample recycled bitmaps by hand only before Android 3.0).
     */
    public void setAnimating(boolean isDisplayed) {
    }
}
