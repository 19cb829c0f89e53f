/*
 * Binds a list of LocalMedia to grid cells of a RecyclerView and appends one trailing cell whose
 * tap goes to the add-picture listener. How each photo cell looks and what its delete mark does
 * are read from SchoolTimeDetailActivity's static instance at bind time, so that screen must be
 * alive while the adapter binds. Subclasses replace delete() to send the removal to another
 * screen. Photo taps go to an optional OnItemClickListener with the cell's position.
 */
package com.example.zhibaoteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.zhibaoteacher.R;
import com.example.zhibaoteacher.activity.SchoolTimeDetailActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of a post: each with the number of children it is collected for (compressPath), unless
 * the post is a parent's, and a delete mark for the post's publisher; an add cell while fewer than
 * selectMax photos are shown.
 */
public class GridImageAdapterDel extends RecyclerView.Adapter<GridImageAdapterDel.ViewHolder> {

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    private final Context context;
    private final onAddPicClickListener mOnAddPicClickListener;
    /**
     * Held by reference: setList swaps the list without a notify call, so the caller must refresh
     * the RecyclerView itself.
     */
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Stays 0 until setSelectMax is called, and with 0 getItemCount never adds the add cell.
     */
    private int selectMax;
    private OnItemClickListener mItemClickListener;

    public GridImageAdapterDel(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public List<LocalMedia> getData() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    /** Whether the photos carry their collect count: not on a parent's post. */
    protected boolean showCollectNum() {
        return SchoolTimeDetailActivity.instance.getSF().equals("");
    }

    /** The delete mark: the post's publisher removes a photo, but not its last one. */
    protected void delete(int position) {
        SchoolTimeDetailActivity detail = SchoolTimeDetailActivity.instance;
        if (list.size() == 1) {
            detail.show();
        } else {
            detail.delPic(position);
        }
    }

    @Override
    public int getItemCount() {
        // With selectMax 9 and 3 photos there are 4 cells, the last being the add cell; with 9
        // photos there are 9 cells and no add cell.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The add cell always sits at index list.size(), just after the last photo.
        if (position == list.size()) {
            // Holders are reused, so the add cell clears any photo and hides the count and delete
            // mark left from an earlier bind.
            holder.ivPic.setImageDrawable(null);
            holder.tvAdd.setVisibility(View.VISIBLE);
            holder.tvNum.setVisibility(View.GONE);
            holder.tvDel.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> mOnAddPicClickListener.onAddPicClick());
            return;
        }
        LocalMedia media = list.get(position);
        // Likewise a photo cell hides the add text that a reused holder may still show.
        holder.tvAdd.setVisibility(View.GONE);
        Glide.with(context).load(media.getPath()).centerCrop().into(holder.ivPic);
        if (showCollectNum()) {
            holder.tvNum.setVisibility(View.VISIBLE);
            holder.tvNum.setText(media.getCompressPath());
        } else {
            holder.tvNum.setVisibility(View.GONE);
        }
        // Read from SchoolTimeDetailActivity.instance on each bind, so that instance must be set
        // whenever this adapter binds.
        holder.tvDel.setVisibility(SchoolTimeDetailActivity.instance.isPublisher() ? View.VISIBLE : View.GONE);
        // position is captured at bind time; after a removal the cells must be rebound so that
        // each mark deletes the right index.
        holder.tvDel.setOnClickListener(v -> delete(position));
        holder.itemView.setOnClickListener(v -> {
            // Photo taps do nothing until setOnItemClickListener has been called.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, position);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPic;
        TextView tvAdd;
        TextView tvNum;
        TextView tvDel;

        ViewHolder(View view) {
            super(view);
            ivPic = view.findViewById(R.id.ivPic);
            tvAdd = view.findViewById(R.id.tvAdd);
            tvNum = view.findViewById(R.id.tvNum);
            tvDel = view.findViewById(R.id.tvDel);
        }
    }
}
