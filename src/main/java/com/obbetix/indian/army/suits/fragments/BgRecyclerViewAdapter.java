/*
 * Shows a list of drawable resource IDs as background thumbnails, each loaded with Picasso at
 * 300x300. Every thumbnail is tagged with its resource ID so the one shared click listener can
 * tell which background was picked.
 */
package com.obbetix.indian.army.suits.fragments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.obbetix.indian.army.suits.R;

import java.util.List;

public class BgRecyclerViewAdapter
        extends RecyclerView.Adapter<BgRecyclerViewHolders> {

    private List<Integer> itemList;
    private Context context;
    private View.OnClickListener mOnClickListener;

    public BgRecyclerViewAdapter(Context context, List<Integer> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    /**
     * Returns this for chaining; set it before rows bind, since binding attaches the listener only
     * when it is non-null.
     */
    public BgRecyclerViewAdapter setOnClickListener(View.OnClickListener onClickListener){
        this.mOnClickListener=onClickListener;
        return this;
    }

    @Override
    public BgRecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means layout parameters on the item layout's root are ignored.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_background, null);
        return new BgRecyclerViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(BgRecyclerViewHolders holder, int position) {
        Picasso.with(context).load(itemList.get(position)).resize(300,300).into(holder.ivBackground);
        holder.ivBackground.setTag(itemList.get(position));
        if(mOnClickListener!=null)
            holder.ivBackground.setOnClickListener(mOnClickListener);
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

}
