/*
 * Holds the image view of one background row, looked up once per inflated item so each bind reuses
 * it.
 */
package com.obbetix.indian.army.suits.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.obbetix.indian.army.suits.R;

public class BgRecyclerViewHolders extends RecyclerView.ViewHolder {

    public ImageView ivBackground;

    public BgRecyclerViewHolders(View itemView) {
        super(itemView);

        ivBackground=itemView.findViewById(R.id.ivBackground);
    }
}
