package com.sollelix.android.radioalarmclock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

/**
 * Edits an alarm's name (extra and result "name"); an empty name shows dialog 1.
 */
public class SettingsAlarmNameActivity extends BaseActivity {

    boolean dialogShowing;
    private EditText nameEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_alarm_name);
        setTitle(R.string.alarms_name);
        nameEdit = (EditText) findViewById(R.id.alarm_name_edit);
        nameEdit.setText(getIntent().getStringExtra("name"));
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        if (id == 1) {
            AlertDialog.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                    ? new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK) : new AlertDialog.Builder(this);
            builder.setMessage(R.string.alarms_enter_name);
            builder.setPositiveButton(R.string.com_ok, new SetNameDialogClickListener(this));
            builder.setOnCancelListener(new SetNameDialogCancelListener(this));
            return builder.create();
        }
        return super.onCreateDialog(id, args);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return createOkCancelMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_ok:
                BaseActivity.playClickSound();
                String name = nameEdit.getText().toString().trim();
                if (name.length() == 0) {
                    dialogShowing = true;
                    showDialog(1);
                } else {
                    setResult(RESULT_OK, new Intent().putExtra("name", name));
                    finish();
                }
                return true;
            case R.id.item_cancel:
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
