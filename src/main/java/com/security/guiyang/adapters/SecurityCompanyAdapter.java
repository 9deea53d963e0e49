/*
 * Binds security-company records to list rows showing the company name, its legal person and its
 * telephone number.
 */
package com.security.guiyang.adapters;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.security.guiyang.R;
import com.security.guiyang.model.SecurityCompanyModel;

import java.util.List;

public class SecurityCompanyAdapter extends BaseQuickAdapter<SecurityCompanyModel, BaseViewHolder> implements LoadMoreModule {

    public SecurityCompanyAdapter(List<SecurityCompanyModel> data){
        super(R.layout.list_item_security_company, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SecurityCompanyModel item) {
        helper.setText(R.id.nameText, item.name);
        // getContext is the adapter's own context, so this adapter needs none passed in. The name
        // and phone are inserted into localized format strings rather than shown bare.
        helper.setText(R.id.legalPersonText, getContext().getString(R.string.company_legal_person_desc_s, item.legalPersonName));
        helper.setText(R.id.telephoneText, getContext().getString(R.string.company_telephone_s, item.telephone));


    }
}
