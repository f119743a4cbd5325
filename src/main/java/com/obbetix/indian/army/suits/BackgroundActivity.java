package com.obbetix.indian.army.suits;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obbetix.indian.army.suits.fragments.BgRecyclerViewAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * A grid of drawables; a tap returns the drawable's id under "extra_img_id" and closes.
 */
public class BackgroundActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new BgRecyclerViewAdapter(this, getImageIds()).setOnClickListener(this));
    }

    protected List<Integer> getImageIds() {
        return Arrays.asList(R.drawable.bg_1, R.drawable.bg_2);
    }

    @Override
    public void onClick(View view) {
        setResult(RESULT_OK, new Intent().putExtra("extra_img_id", (Integer) view.getTag()));
        finish();
    }
}
