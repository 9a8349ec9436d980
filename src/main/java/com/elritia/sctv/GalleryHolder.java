/*
 * Tag object GalleryAdapter attaches to each banner view, so a recycled view hands back its
 * ImageView directly.
 */
package com.elritia.sctv;

import android.widget.ImageView;

public final class GalleryHolder
{
    public ImageView image;
    final GalleryAdapter owner;

    public GalleryHolder(GalleryAdapter owner)
    {
      this.owner = owner;
    }
}
