/*
 * Caches one gallery row's image view and delete checkbox, found once per inflated item so the
 * adapter can set image, tag, visibility and checked state on each bind.
 */
package com.obbetix.indian.army.suits.fragments;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.obbetix.indian.army.suits.R;

public class GalleryRvHolders extends RecyclerView.ViewHolder {

    public ImageView ivGallery;
    public AppCompatCheckBox acCheckBoxDelete;

    public GalleryRvHolders(View itemView) {
        super(itemView);

        ivGallery = itemView.findViewById(R.id.ivGallery);
        acCheckBoxDelete = itemView.findViewById(R.id.acCheckBoxDelete);
    }
}
