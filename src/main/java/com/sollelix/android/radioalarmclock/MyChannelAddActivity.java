package com.sollelix.android.radioalarmclock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.sollelix.android.radioalarmclock.database.ChannelDatabase;
import com.sollelix.android.radioalarmclock.database.Favorite;

/**
 * Adds a station of the user's own by name and stream address (type "self"), or edits one
 * (extras editMode, favorite; hint: a free default name).
 * Dialogs: 0 saved, 1 no name, 2 no address, 3 the address is already a station.
 */
public class MyChannelAddActivity extends BaseActivity implements View.OnClickListener {
	private ChannelDatabase channelDatabase;
	private EditText nameText;
	private EditText urlText;
	private boolean editMode;
	private Favorite favorite;
	private boolean dialogShowing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_channel_add);
		channelDatabase = new ChannelDatabase(getApplicationContext());
		nameText = (EditText) findViewById(R.id.my_channel_name);
		urlText = (EditText) findViewById(R.id.my_channel_url);
		findViewById(R.id.my_channel_save).setOnClickListener(this);
		editMode = getIntent().getBooleanExtra("editMode", false);
		if (editMode) {
			favorite = getIntent().getParcelableExtra("favorite");
			nameText.setText(favorite.name);
			urlText.setText(favorite.channel);
		} else {
			nameText.setHint(getIntent().getStringExtra("hint"));
		}
		setTitle(editMode ? R.string.my_station_edit : R.string.my_station_add);
	}

	@Override
	public void onClick(View view) {
		if (dialogShowing) {
			return;
		}
		String name = nameText.getText().toString().trim();
		String url = urlText.getText().toString().trim();
		if (name.length() == 0) {
			showMessage(1);
			return;
		}
		if (url.length() == 0) {
			showMessage(2);
			return;
		}
		boolean saved;
		if (editMode) {
			saved = true;
			for (Favorite other : channelDatabase.open().getFavoritesByChannel(url)) {
				saved &= other.uid == favorite.uid;
			}
			if (saved) {
				favorite.name = name;
				favorite.channel = url;
				channelDatabase.updateFavorite(favorite);
			}
		} else {
			Favorite station = new Favorite();
			station.type = "self";
			station.name = name;
			station.channel = url;
			station.cid = -1;
			station.genre = "";
			saved = channelDatabase.open().insertFavorite(station);
		}
		showMessage(saved ? 0 : 3);
	}

	private void showMessage(int id) {
		dialogShowing = true;
		showDialog(id);
	}

	/** The dialog is closed. */
	final void onDialogClosed() {
		dialogShowing = false;
	}

	/** Empties the form for another station. */
	final void refreshChannels() {
		editMode = false;
		favorite = null;
		nameText.setText("");
		urlText.setText("");
		setTitle(R.string.my_station_add);
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id) {
		case 0:
			builder.setMessage(R.string.my_station_saved)
					.setPositiveButton(R.string.com_ok, new StationSavedAddMoreListener(this))
					.setNegativeButton(R.string.com_done, new StationSavedDoneListener(this))
					.setOnCancelListener(new StationSavedCancelListener(this));
			break;
		case 1:
			builder.setMessage(R.string.my_station_no_name)
					.setPositiveButton(R.string.com_ok, new NoNameOkListener(this))
					.setOnCancelListener(new NoNameCancelListener(this));
			break;
		case 2:
			builder.setMessage(R.string.my_station_no_url)
					.setPositiveButton(R.string.com_ok, new NoUrlOkListener(this))
					.setOnCancelListener(new NoUrlCancelListener(this));
			break;
		case 3:
			builder.setMessage(R.string.my_station_exists)
					.setPositiveButton(R.string.com_ok, new StationExistsOkListener(this))
					.setOnCancelListener(new StationExistsCancelListener(this));
			break;
		default:
			return super.onCreateDialog(id, args);
		}
		return builder.create();
	}
}
