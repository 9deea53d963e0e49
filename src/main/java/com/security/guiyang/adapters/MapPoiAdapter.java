/*
 * Feeds a list of POI search results to a drop-down, one two-line row per place with its title
 * above its snippet. The list is swapped whole by refresh or clear, and each of them redraws the
 * rows. The Filter never narrows the list, and it turns a picked place back into its title for the
 * text box.
 */
package com.security.guiyang.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

/**
 * The drop-down of the place search box: title and address of each place found. The places come
 * already matched by the POI search, so the filter keeps them all.
 */
public class MapPoiAdapter extends BaseAdapter implements Filterable {

    private ArrayList<PoiItem> mList;
    private final Context mContext;

    public MapPoiAdapter(ArrayList<PoiItem> list, Context context) {
        mList = list;
        mContext = context;
    }

    public void clear() {
        // A fresh empty list, so the list the caller handed to the constructor or to refresh is
        // left untouched.
        mList = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void refresh(ArrayList<PoiItem> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public PoiItem getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given and inflates the platform two-line layout only
        // otherwise.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        PoiItem item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getTitle());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getSnippet());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Whatever the constraint, the result is the whole current list; for example,
                // three places in gives three rows out.
                results.values = mList;
                results.count = mList.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The results are not read; the rows are redrawn from mList.
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((PoiItem) resultValue).getTitle();
            }
        };
    }
}
