/*
 * Compound view that lets the user pick images through PictureSelector and shows them in a
 * RecyclerView with a trailing "add" tile. mList is the one list behind the adapter and always
 * ends with exactly one add tile, which getSelectedPaths and getSelectionMedia skip by stopping
 * one short of the end. Tapping the add tile opens the gallery preloaded with the current media,
 * and a non-empty result rebuilds mList with the add tile re-appended. Tapping a picture opens a
 * preview, and tapping its delete area removes it. The hosting context must be an Activity, since
 * both picker calls cast getContext().
 */
package com.security.guiyang.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.security.guiyang.R;
import com.security.guiyang.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SelectImageView extends LinearLayout {
    private RecyclerView mRecyclerView;
    private ImageAdapter mAdapter;
    private List<Image> mList;

    public SelectImageView(Context context) {
        super(context);
        initView();
    }

    public SelectImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SelectImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mRecyclerView = inflate(getContext(), R.layout.view_select_image, SelectImageView.this).findViewById(R.id.mRecyclerView);
        mList = new ArrayList<>();
        // 列表末尾始终保留一个“添加”项
        mList.add(new Image(null, true));
        mAdapter = new ImageAdapter(mList);
        mRecyclerView.setAdapter(mAdapter);
        // Only clicks on these two child views reach mOnItemChildClickListener.
        mAdapter.addChildClickViewIds(R.id.mImage, R.id.mDelLayout);
        mAdapter.setOnItemChildClickListener(mOnItemChildClickListener);
    }

    class ImageAdapter extends BaseQuickAdapter<SelectImageView.Image, BaseViewHolder> {

        private RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.image_loading);

        public ImageAdapter(List<Image> list) {
            super(R.layout.list_item_select_image, list);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder holder, @Nullable Image image) {
            // The add tile never shows a delete control, so the listener cannot remove it.
            holder.setGone(R.id.mDelLayout, image.showAdd);
            if (image.showAdd) {
                holder.setImageResource(R.id.mImage, R.mipmap.select_image_add_image);
            } else {
                Glide.with(getContext())
                        .load(image.getShowPath())
                        .apply(options)
                        .into((ImageView) holder.getView(R.id.mImage));
            }
        }
    }

    public List<String> getSelectedPaths() {
        List<String> paths = new ArrayList<>();
        // Stops before the last element, the add tile; with two pictures mList has size 3 and this
        // returns two paths.
        for (int i = 0; i < mList.size() - 1; i++) {
            paths.add(mList.get(i).getShowPath());
        }
        return paths;
    }

    private OnItemChildClickListener mOnItemChildClickListener = (adapter, view, position) -> {
        SelectImageView.Image image = (SelectImageView.Image) adapter.getItem(position);
        if (view.getId() == R.id.mImage) {
            if (image.showAdd) {
                selectionMedia();
            } else {
                // position matches the index in getSelectionMedia because the add tile is the last
                // element and is the only one left out.
                PictureSelector.create(((Activity) getContext()))
                        .themeStyle(R.style.picture_default_style)
                        .isNotPreviewDownload(true)
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(position, getSelectionMedia());
            }
        } else if (view.getId() == R.id.mDelLayout) {
            // Relies on the adapter operating on mList itself, as passed in initView, so
            // getSelectedPaths sees the removal.
            mAdapter.remove(position);
        }
    };

    class Image {
        public LocalMedia media;
        public boolean showAdd;

        public Image(LocalMedia media, boolean showAdd) {
            this.media = media;
            this.showAdd = showAdd;
        }

        public String getShowPath() {
            if (showAdd) return "";
            else {
                // The middle test reduces to "not compressed", and since cut-and-uncompressed is
                // handled first it applies only to uncut, uncompressed media, which use the
                // Android Q copy when present and otherwise the original path; every compressed
                // item uses the compressed path whether cut or not.
                return media.isCut() && !media.isCompressed() ?
                        media.getCutPath() :
                        !media.isCompressed() && (!media.isCut() || !media.isCompressed()) ?
                                TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath() :
                                media.getCompressPath();
            }
        }
    }

    private List<LocalMedia> getSelectionMedia() {
        List<LocalMedia> selectionMedias = new ArrayList<>();
        for (int i = 0; i < mList.size() - 1; i++) {
            selectionMedias.add(mList.get(i).media);
        }
        return selectionMedias;
    }

    private void selectionMedia() {
        PictureSelector.create(((Activity) getContext()))
                .openGallery(PictureMimeType.ofImage())
                .isReturnEmpty(true)
                .isAndroidQTransform(true)
                .selectionData(getSelectionMedia())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // A null or empty result leaves the current pictures unchanged, even
                        // though isReturnEmpty lets the picker return with nothing selected.
                        if (result != null && !result.isEmpty()) {
                            mList.clear();
                            for (LocalMedia media : result) {
                                mList.add(new Image(media, false));
                            }
                            // Re-appending the add tile restores the rule that it is the last
                            // element.
                            mList.add(new Image(null, true));
                            mAdapter.replaceData(mList);
                            LogUtils.d("mAdapter.setNewData(mList); size " + mList.size());
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}
