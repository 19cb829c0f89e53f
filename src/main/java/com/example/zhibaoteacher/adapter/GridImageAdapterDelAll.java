package com.example.zhibaoteacher.adapter;

import android.content.Context;

import com.example.zhibaoteacher.activity.AllPicActivity;

/** All the photos of a post; a photo is deleted through AllPicActivity, over the post's detail screen. */
public class GridImageAdapterDelAll extends GridImageAdapterDel {

    public GridImageAdapterDelAll(Context context, onAddPicClickListener mOnAddPicClickListener) {
        super(context, mOnAddPicClickListener);
    }

    /**
     * Same rule as the parent: the last photo is never deleted, and AllPicActivity.show() runs
     * instead. AllPicActivity.instance must be set.
     */
    @Override
    protected void delete(int position) {
        if (getData().size() == 1) {
            AllPicActivity.instance.show();
        } else {
            AllPicActivity.instance.delPic(position);
        }
    }
}
