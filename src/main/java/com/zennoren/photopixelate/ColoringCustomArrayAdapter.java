/*
 * Fills list rows with a label taken from the given string array and an icon picked by the same
 * position from a fixed table, inflating custom_data_view only for new rows and caching its two
 * child views in a tag holder for reuse.
 */
package com.zennoren.photopixelate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ColoringCustomArrayAdapter extends ArrayAdapter<String> {

    private static class Holder {
        public TextView textView;
        public ImageView image;        
    }

    /**
     * Indexed by row position alongside values, so values must hold at most ten entries or getView
     * throws ArrayIndexOutOfBoundsException.
     */
    Integer[] icons = {R.mipmap.square, R.mipmap.circule, R.mipmap.dimond, R.mipmap.sqndcl,
                        R.mipmap.sqnddm, R.mipmap.cndd, R.mipmap.sndcndd, R.mipmap.cnds, R.mipmap.sqnddm, R.mipmap.cndd };

    private LayoutInflater mInflater;

    String[] values;

    public ColoringCustomArrayAdapter(Context context,  String[] values) {
        super(context, R.layout.custom_data_view, values);
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.values = values;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        // Reuse views
        if(rowView == null){
            rowView = mInflater.inflate(R.layout.custom_data_view, parent, false);

            // Configure view holder
            Holder viewHolder = new Holder();
            viewHolder.textView = rowView.findViewById(R.id.textView);
            viewHolder.image = rowView.findViewById(R.id.img);
            rowView.setTag(viewHolder);
        }

        // Fill data
        Holder holder = (Holder) rowView.getTag();
        holder.textView.setText(values[position]);
        holder.image.setImageResource(icons[position]);

        return rowView;
    }

}
