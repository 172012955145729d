/*
 * Binds saved positions to list rows with an edit icon; each row shows a contact name, gender
 * label, telephone and address. The constructor chooses colors once from the enabled flag. The
 * clickable flag decides at inflation whether the edit icon gets the shared PositionClickListener
 * or is hidden. Each bind tags the icon with its row position, so PositionListener receives the
 * tapped index.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.data.bean.Position;
import com.lanvitro.bluishwhite.util.SpanTextBuilder;

import java.util.ArrayList;

public class PositionAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Position> positions;
    private LayoutInflater inflater;
    /**
     * Package-private so PositionClickListener can read it; while it is null, taps on the edit
     * icon do nothing.
     */
    PositionListener itemListener;

    private boolean clickable;
    private int nameColor;
    private int addressColor;
    private String maleLabel;
    private String femaleLabel;

    private View.OnClickListener clickListener = new PositionClickListener(this);

    public PositionAdapter(Context context, ArrayList<Position> positions, boolean enabled,
            boolean clickable) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.positions = positions;
        this.clickable = clickable;
        loadStyle(enabled);
    }

    /**
     * Enabled lists use the dark color for names and the middle color for addresses; disabled
     * lists use the light color for both.
     */
    private void loadStyle(boolean enabled) {
        nameColor = context.getResources().getColor(
                enabled ? R.color.text_black_dark : R.color.text_black_light);
        addressColor = context.getResources().getColor(
                enabled ? R.color.text_black_middle : R.color.text_black_light);

        maleLabel = context.getString(R.string.field_man);
        femaleLabel = context.getString(R.string.field_woman);
    }

    public void setItemListener(PositionListener listener) {
        this.itemListener = listener;
    }

    @Override
    public int getCount() {
        return (positions != null && !positions.isEmpty() ? positions.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return positions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Position addr = positions.get(position);

        PositionHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_position, null);
            holder = new PositionHolder(this);
            holder.nameText = (TextView) convertView.findViewById(R.id.position_name_text);
            holder.addressText = (TextView) convertView.findViewById(R.id.position_address_text);
            holder.editIcon = (ImageView) convertView.findViewById(R.id.position_edit_icon);

            // INVISIBLE rather than GONE keeps the icon's space in the layout, so rows line up the
            // same way whether or not they are clickable.
            if (clickable) {
                holder.editIcon.setOnClickListener(clickListener);
            } else {
                holder.editIcon.setVisibility(View.INVISIBLE);
            }
            convertView.setTag(holder);
        } else {
            holder = (PositionHolder) convertView.getTag();
        }

        // Set on every bind, even when the icon has no listener, because a recycled row may now
        // stand at another index.
        holder.editIcon.setTag(R.id.tag_position, Integer.valueOf(position));

        if (addr != null) {
            // A gender of exactly "1" uses the male label; any other value, including null, uses
            // the female label.
            holder.nameText.setText(SpanTextBuilder.joinNameParts(addr.getName(),
                    "1".equals(addr.getGendar()) ? maleLabel : femaleLabel, addr.getContactTel()));
            holder.nameText.setTextColor(nameColor);
            holder.addressText.setText(addr.getAddressName());
            holder.addressText.setTextColor(addressColor);
        }

        return convertView;
    }

}
