/*
 * Turns three parallel string arrays into list rows. The base adapter takes its row count from
 * big, and getView inflates the list_single layout for each row and writes the entries at that
 * position from big, med1 and med2 into its three text views.
 */
package com.telbefen.xpressresume.SubMenu_pkg;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telbefen.xpressresume.R;

public class CustomList extends ArrayAdapter<String> {
 
    private final Activity context;
    private final String[] big;
    private final String[] med1;
    private final String[] med2;
    public CustomList(Activity context,
                      String[] big, String[] med1, String[] med2) {
        super(context, R.layout.list_single, big);
        this.context = context;
        this.big = big;
        this.med1 = med1;
        this.med2 = med2;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView= inflater.inflate(R.layout.list_single, null, true);
        TextView BigtxtTitle = (TextView) rowView.findViewById(R.id.big_txt);
        TextView Med1txtTitle = (TextView) rowView.findViewById(R.id.medium1);
        TextView Med2txtTitle = (TextView) rowView.findViewById(R.id.medium2);
        
        BigtxtTitle.setText(big[position]);
        // med1 and med2 need at least as many entries as big, because the row count comes from big
        // alone and a shorter array throws here.
        Med1txtTitle.setText(med1[position]);
        Med2txtTitle.setText(med2[position]);
 
        return rowView;
    }
}
