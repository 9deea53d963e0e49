/*
 * Binds departments to list rows, each showing one formatted string built from the department name
 * and its staff count. The Context is passed in and kept, rather than taken from the adapter, and
 * it is used only to resolve that format string.
 */
package com.security.guiyang.adapters;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.security.guiyang.R;
import com.security.guiyang.model.DepartmentModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DepartmentAdapter extends BaseQuickAdapter<DepartmentModel, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;

    public DepartmentAdapter(List<DepartmentModel> data, Context context) {
        super(R.layout.list_item_contacts_department, data);
        mContext = context;
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, @Nullable DepartmentModel item) {
        helper.setText(R.id.nameAndStaffNumText, mContext.getString(R.string.contacts_department_name_staff_num, item.name, item.staffNum));
    }
}
