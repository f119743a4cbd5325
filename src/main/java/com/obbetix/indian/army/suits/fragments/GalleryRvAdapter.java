/*
 * Shows image files as 300x300 thumbnails and tracks a selection of them for deletion. A
 * delete-mode flag shows or hides each row's checkbox, the checkboxes toggle files in deleteList,
 * and deleteSelected removes the chosen files from disk and from the displayed list before leaving
 * delete mode. Each thumbnail is tagged with its position for the shared click listener.
 */
package com.obbetix.indian.army.suits.fragments;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.obbetix.indian.army.suits.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GalleryRvAdapter extends RecyclerView.Adapter<GalleryRvHolders> {

    private List<File> itemList;
    private Context context;
    /**
     * Selected files; contains and remove compare File objects by path.
     */
    private List<File> deleteList = new ArrayList<>();
    private View.OnClickListener mOnClickListener;
    private boolean delete;

    public GalleryRvAdapter(Context context, List<File> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    public GalleryRvAdapter setOnClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        return this;
    }

    /**
     * Appends without a duplicate check, unlike the checkbox toggle in onBindViewHolder.
     */
    public void addFile(File file) {
        deleteList.add(file);
    }

    public void clearList() {
        deleteList.clear();
        setDeleteMode(false);
        notifyDataSetChanged();
    }

    public List<File> getDeleteList() {
        return deleteList;
    }

    /**
     * Notifies so every bound row rebinds and shows or hides its checkbox.
     */
    public void setDeleteMode(boolean is) {
        this.delete = is;
        notifyDataSetChanged();
    }

    public boolean isDeleteMode() {
        return delete;
    }

    /**
     * itemList is the list given to the constructor, so removals also shrink the caller's list.
     */
    public void deleteSelected() {
        for (File file : deleteList) {
            file.delete();
            itemList.remove(file);
        }
        deleteList.clear();
        setDeleteMode(false);
        notifyDataSetChanged();
    }

    @Override
    public GalleryRvHolders onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery, null);
        return new GalleryRvHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(GalleryRvHolders holder, final int position) {
        Picasso.with(context).load(Uri.fromFile(itemList.get(position))).resize(300,300
                ).into(holder.ivGallery);
        // Holds the adapter position at bind time, not the file.
        holder.ivGallery.setTag(position);
        holder.acCheckBoxDelete.setVisibility(delete ? View.VISIBLE : View.GONE);
        // Recycled holders must reflect the current selection
        holder.acCheckBoxDelete.setChecked(deleteList.contains(itemList.get(position)));
        if (mOnClickListener != null) {
            holder.ivGallery.setOnClickListener(mOnClickListener);
            // Toggles the file at the position captured when the row was bound; attached only when
            // a click listener is set.
            holder.acCheckBoxDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    File file = itemList.get(position);
                    if (deleteList.contains(file)) {
                        deleteList.remove(file);
                    } else {
                        deleteList.add(file);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }

}
