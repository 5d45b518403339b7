/*
 * onCreate sets the switch from the stored value through SessionManager, and each toggle writes
 * the new value back at once. The preference is therefore the only state, and the back arrow just
 * finishes the activity.
 */
package com.mironex.documentreader;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.mironex.documentreader.mangerfilemangermydataother.SessionManager;

/**
 * The settings screen: one switch, "setting_filepath", which shows the path line in file rows.
 */
public class mangerDataMAyaSettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mangeractivity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Settings");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final SessionManager session = new SessionManager(this);
        Switch filePath = findViewById(R.id.setting_filepath);
        // A key that was never written reads as false, so the switch starts off.
        filePath.setChecked(session.getBooleanPreferences("setting_filepath", false));
        filePath.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved on every change, with no confirm step.
                session.setBooleanPreferences("setting_filepath", isChecked);
            }
        });
    }
}
