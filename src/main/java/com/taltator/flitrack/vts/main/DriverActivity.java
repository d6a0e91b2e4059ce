/*
 * Lists the drivers passed in as JSON text under the DRIVER_INFO intent extra, and closes when the
 * back button is tapped. setData parses the text into two parallel lists, with a driver's name and
 * number at the same index, and hands both lists to the adapter.
 */
package com.taltator.flitrack.vts.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.adapters.DriverAdapter;
import com.taltator.flitrack.vts.widgets.BaseActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DriverActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rvDriver;
    private ArrayList<String> alDriverName, alDriverNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver);

        alDriverName = new ArrayList<>();
        alDriverNo   = new ArrayList<>();

        FloatingActionButton fabBack = (FloatingActionButton) findViewById(R.id.fabBack);
        rvDriver = (RecyclerView)findViewById(R.id.rvDriver);
        rvDriver.setLayoutManager(new LinearLayoutManager(this));
        Intent i = getIntent();

        // Without this extra, no adapter is set and the list stays empty.
        if (i.getStringExtra("DRIVER_INFO") != null) {
            setData(i.getStringExtra("DRIVER_INFO"));
        }
        fabBack.setOnClickListener(this);
    }

    private void setData(String DRIVER_INFO) {
        try {
            JSONArray array = new JSONArray(DRIVER_INFO);
            // Each element must be an object holding both DRIVER_NAME and DRIVER_NO. For example,
            // an array with one such object gives one row, whose name and number are read as
            // strings.
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);

                String DRIVER_NAME = object.getString("DRIVER_NAME");
                String DRIVER_NO = object.getString("DRIVER_NO");

                alDriverName.add(DRIVER_NAME);
                alDriverNo.add(DRIVER_NO);
            }
            DriverAdapter adapter = new DriverAdapter(getApplicationContext(),alDriverName,alDriverNo);
            rvDriver.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("error_in_Driver", e.getMessage());
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabBack:
                // Closing the screen returns to whatever started it.
                finish();
                break;
        }
    }
}
