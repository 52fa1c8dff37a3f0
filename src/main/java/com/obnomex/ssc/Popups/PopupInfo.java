/*
 * Shows a dialog with an optional title, image and text, filled in one of two ways. With type 2
 * the title, description and image URL are passed in directly. With type 1 only a numeric code is
 * passed, and the description is looked up under that code in a JSON object kept in preferences.
 * Both constructors copy their values into the arguments bundle, and onCreate reads them back so a
 * recreated dialog shows the same content. onCreateDialog binds the views before setContent adds
 * children to them.
 */
package com.obnomex.ssc.Popups;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.obnomex.libs.helpers.HelperUtils;
import com.obnomex.libs.helpers.ImageHelper;
import com.obnomex.ssc.Helpers.Preference;
import com.obnomex.ssc.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PopupInfo extends DialogFragment {

	private TextView tvTitle;
	private LinearLayout ll;
	private String title, desc, imgUrl;
	private int code;
	/**
	 * 1 means look up the description by code and 2 means the content was passed in. Any other
	 * value, such as 0 when no arguments are present, leaves the container empty.
	 */
	private int mType;

	/** The system makes the dialog anew with this one; onCreate reads its content from the arguments. */
	public PopupInfo() {
	}

	public PopupInfo(String title, String desc, String imgUrl) {
		this.title = title;
		this.desc = desc;
		this.imgUrl = imgUrl;
		mType = 2;
		// Called after the fields are set, so the bundle gets their values. A type-1 dialog stores
		// null strings, and a type-2 dialog stores code 0.
		keepArguments();
	}

	public PopupInfo(int code) {
		this.code = code;
		mType = 1;
		keepArguments();
	}

	/** Keeps what the dialog shows where the system restores it. */
	private void keepArguments() {
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("desc", desc);
		args.putString("img_url", imgUrl);
		args.putInt("code", code);
		args.putInt("type", mType);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			title = getArguments().getString("title");
			desc = getArguments().getString("desc");
			imgUrl = getArguments().getString("img_url");
			code = getArguments().getInt("code");
			mType = getArguments().getInt("type");
		}
	}

	public ImageView addImageView(String url) {
		ImageView img = new ImageView(getActivity());
		// Width fills the container and height is fixed by a dimension resource, so the image's
		// size doesn't depend on the picture.
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) getResources().getDimension(R.dimen.imgXLarge));
		img.setLayoutParams(lp);
		ImageHelper.loadImage(getActivity(), url, img);
		return img;
	}

	public TextView addText(String text) {
		TextView tv = new TextView(getActivity());
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(lp);
		tv.setTextAppearance(getActivity(),
				android.R.style.TextAppearance_DeviceDefault_Medium);
		tv.setTextColor(Color.WHITE);
		tv.setText(text);
		return tv;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		View prompsView = getActivity().getLayoutInflater().inflate(
				R.layout.dialog_paynow, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(prompsView);
		builder.setCancelable(true);

		tvTitle = (TextView) prompsView.findViewById(R.id.tvTitle);
		ll = (LinearLayout) prompsView.findViewById(R.id.llContainer);
		((Button) prompsView.findViewById(R.id.btnClose))
				.setOnClickListener(ListenerClickClose);

		// Runs after findViewById, because setContent writes into tvTitle and ll.
		if (mType == 2) {
			setContent();
		} else if (mType == 1) {
			getContent();
		}
		return builder.create();
	}

	/**
	 * The key is the code as text, so code 5 reads the entry "5". When the stored JSON is empty, a
	 * toast is shown and setContent is skipped, so the title view keeps what the layout gives it.
	 * A missing key or bad JSON falls back to the no-info message, which is still shown.
	 */
	public void getContent() {
		title = getString(R.string.ssc_title_info);
		try {
			String json = Preference.getInstance(getActivity()).getInfo();
			if (HelperUtils.isEmpty(json)) {
				Toast.makeText(getActivity(), R.string.ssc_alert_no_info,
						Toast.LENGTH_SHORT).show();
				return;
			}
			JSONObject jObj = new JSONObject(json);
			desc = jObj.getString(Integer.toString(code));
		} catch (JSONException e) {
			desc = getString(R.string.ssc_alert_no_info);
		}
		setContent();
	}

	public void setContent() {
		// An empty title hides the view, so no blank line takes space above the content.
		if (!HelperUtils.isEmpty(title)) {
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(title);
		} else {
			tvTitle.setVisibility(View.GONE);
		}
		if (!HelperUtils.isEmpty(imgUrl)) {
			ll.addView(addImageView(imgUrl));
		}
		if (!HelperUtils.isEmpty(desc)) {
			ll.addView(addText(desc));
		}
	}

	/**
	 * Only dismisses; nothing else is changed.
	 */
	public View.OnClickListener ListenerClickClose = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			getDialog().dismiss();
		}
	};

}
