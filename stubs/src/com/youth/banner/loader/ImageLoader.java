/* Stand-in for Banner 1.4 (not served; Banner 2.x has another API): a pager of images shown through the given ImageLoader, turning every delay, with circle indicators. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
