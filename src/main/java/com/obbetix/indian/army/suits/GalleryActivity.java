package com.obbetix.indian.army.suits;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.obbetix.indian.army.suits.fragments.GalleryRvAdapter;
import com.obbetix.indian.army.suits.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The saved pictures. A tap opens one; the Delete item first enters delete mode, then deletes the
 * ticked pictures. Back in delete mode leaves it.
 */
public class GalleryActivity extends AppCompatActivity implements View.OnClickListener {

    private List<File> files;
    private GalleryRvAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        files = new ArrayList<>(Arrays.asList(FileUtils.getSavedDir(this).listFiles()));
        adapter = new GalleryRvAdapter(this, files).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        File file = files.get((Integer) view.getTag());
        startActivity(new Intent(this, DisplayActivity.class).putExtra("image", file.getAbsolutePath()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_gallery, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_delete) {
            return super.onOptionsItemSelected(item);
        }
        if (adapter.isDeleteMode()) {
            adapter.deleteSelected();
        } else {
            adapter.setDeleteMode(true);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (adapter.isDeleteMode()) {
            adapter.clearList();
        } else {
            super.onBackPressed();
        }
    }
}
