/*
 * Fetches the tool records on an I/O thread, then on the main thread turns each record map into
 * one formatted line for a plain list. loadRecords is static and takes the list as its argument,
 * so it can fill any ListView.
 */
package com.qz.video.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.easylive.sdk.network.observer.ResponseObserver;
import com.facial.spring.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import core.common.base.api.tool.ToolRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** The backpack's tool records: what was used, given and received. */
public class PackageRecordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        setContentView(list);
        loadRecords(list);
    }

    /** Fills the list with the records, newest first. */
    public static void loadRecords(ListView list) {
        // The subscription is not kept, so leaving the screen does not cancel the request.
        ToolRepository.INSTANCE.getToolRecords().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseObserver<List<Map<String, String>>>() {
                    @Override
                    public void onSuccess(@Nullable List<Map<String, String>> data) {
                        List<String> lines = new ArrayList<>();
                        for (Map<String, String> r : data) {
                            // Inserting each line at index 0 reverses the server's order: records
                            // A, B, C arrive and show as C, B, A.
                            lines.add(0, list.getContext().getString(R.string.tool_record, r.get("time"), r.get("tool_name"),
                                    r.get("number"), r.get("action"), r.get("user")));
                        }
                        // A new adapter is set on every load and replaces whatever the list showed
                        // before.
                        list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_1, lines));
                    }
                });
    }
}
