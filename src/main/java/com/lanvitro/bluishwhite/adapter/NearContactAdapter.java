/*
 * Shows nearby contacts as rows with a circular network avatar, a name and a call button,
 * recycling rows through a holder kept in the view tag. A single click listener is shared by every
 * call button. Each bind stores the row position on the button so a click can report which contact
 * it was. Avatars load through the supplied Volley ImageLoader.
 */
package com.lanvitro.bluishwhite.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.lanvitro.bluishwhite.R;
import com.lanvitro.bluishwhite.data.JsonNearContact.Contact;
import com.lanvitro.bluishwhite.util.AppUtils;
import com.lanvitro.bluishwhite.widget.CircleNetworkImage;

import java.util.List;

/**
 * This class implements the NearContactAdapter component.
 * 
 */
public class NearContactAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;

	private List<Contact> contacts;
	private ImageLoader imageLoader;

	private View.OnClickListener clickListener = new ContactClickListener(this);

	/**
	 * Package-private so the contact click listener can read it at click time.
	 */
	OnItemActionListener onItemActionListener;

	public NearContactAdapter(Context context, List<Contact> contacts,
			ImageLoader imageLoader, OnItemActionListener mapListener) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);

		this.contacts = contacts;
		this.imageLoader = imageLoader;
		this.onItemActionListener = mapListener;
	}

	@Override
	public int getCount() {
		return (contacts != null && !contacts.isEmpty() ? contacts.size() : 0);
	}

	@Override
	public Object getItem(int pos) {
		return contacts.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View vc, ViewGroup parent) {
		ContactViewHolder holder = null;
		ContactViewHolder temp = null;

		if (vc == null) {
			vc = this.inflater.inflate(R.layout.list_item_contact, null);
			temp = new ContactViewHolder(this);
			temp.avatarImage = (CircleNetworkImage) vc
					.findViewById(R.id.contact_avatar_image);
			temp.nameText = (TextView) vc.findViewById(R.id.label);
			temp.callButton = (ImageView) vc.findViewById(R.id.contact_call_image);

			temp.avatarImage.setDefaultImageResId(R.drawable.contact_default_avatar);
			
			temp.callButton.setOnClickListener(this.clickListener);
			vc.setTag(temp);
		} else {
			temp = (ContactViewHolder) vc.getTag();
		}
		holder = temp;

		Contact contact = contacts.get(pos);

		// Rewritten on every bind because a recycled row's button still carries the position of
		// the contact it showed before.
		holder.callButton.setTag(R.id.VIEW_TAG_DATA, pos);

		// Non-http avatar values are never handed to the loader; the scheme-only string is set
		// instead, which still replaces any URL left from the row's previous contact.
		if (AppUtils.isHttpUrl(contact.getEmpAvatar())) {
			holder.avatarImage.setImageUrl(contact.getEmpAvatar(),
					this.imageLoader);
		} else {
			holder.avatarImage.setImageUrl("http://", this.imageLoader);
		}
		holder.nameText.setText(contact.getEmpName());

		return vc;
	}

}
