package com.mivorio.dev685316.app792115;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

/**
 * A screen whose content holds a recycler (R.id.recycler), laid out in columns, starting at two.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    protected abstract RecyclerView.Adapter createAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: it sets the content view that holds R.id.recycler.
        initActivity();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        // Two is only the starting count; the layout manager may choose another for the screen.
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
        recyclerView.setAdapter(createAdapter());
    }
}
