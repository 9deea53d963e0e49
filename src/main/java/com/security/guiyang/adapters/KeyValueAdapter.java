/*
 * Shows each key/value pair as two text fields in a list row. The adapter keeps no state of its
 * own, so convert only copies the two strings into the row.
 */
package com.security.guiyang.adapters;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.security.guiyang.R;
import com.security.guiyang.model.KeyValueModel;

import java.util.List;

public class KeyValueAdapter extends BaseQuickAdapter<KeyValueModel, BaseViewHolder> implements LoadMoreModule {

    public KeyValueAdapter(List<KeyValueModel> data){
        super(R.layout.list_item_key_value, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, KeyValueModel item) {

        helper.setText(R.id.keyText, item.key);
        helper.setText(R.id.valueText, item.value);


    }
}
