/*
 * Lets the user filter a chapter list by name and returns the chosen chapter's id to the calling
 * activity. The list arrives through the application's temporary object and is copied twice. One
 * copy stays whole, and the other is rewritten on each query change. The adapter shows that
 * rewritten list, so positions from clicks index the filtered result.
 */
package com.book.ngontinh.tangthuvien.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SearchView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.book.ngontinh.tangthuvien.ApplicationTVV;
import com.book.ngontinh.tangthuvien.R;
import com.book.ngontinh.tangthuvien.adapters.ChapterRecyclerAdapter;
import com.book.ngontinh.tangthuvien.base.BaseActivity;
import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.models.Chapter;
import com.book.ngontinh.tangthuvien.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class SearchChapterAct extends BaseActivity<BasePresenter> implements SearchView.OnQueryTextListener, ChapterRecyclerAdapter.ICallBack {

    private final String TAG = SearchChapterAct.class.getSimpleName();

    /**
     * The adapter holds this same list, so it is cleared and refilled in place and never
     * reassigned.
     */
    private List<Chapter> mItemList = new ArrayList<Chapter>();

    /**
     * Full copy that every query filters against, so deleting characters brings chapters back.
     */
    private List<Chapter> mItemListStatic = new ArrayList<Chapter>();

    private ChapterRecyclerAdapter mAdapter;
    private RecyclerView recyclerView;

    public static final String KEY_CHAPTER_ID = "KEY_CHAPTER_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void onCreateBaseActivity() {
        // Anything other than a List leaves both lists empty. The cast to List<Chapter> is
        // unchecked.
        Object object = ((ApplicationTVV) getApplication()).getObjectTemp();
        if (object != null && object instanceof List) {
            List<Chapter> list = (List<Chapter>) object;
            Log.d(TAG, "ObjectTemp from Application: " + list.size());
            for (int i = 0; i < list.size(); i++) {
                mItemList.add(list.get(i));
                mItemListStatic.add(list.get(i));
            }
        }

        initView();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        mAdapter = new ChapterRecyclerAdapter(this, mItemList);
        mAdapter.registerCallBack(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        SearchView searchView = findViewById(R.id.searchView);
        searchView.onActionViewExpanded();
        searchView.setOnQueryTextListener(this);
    }

    /**
     * Matching is a case-insensitive substring test on the chapter name. An empty query keeps
     * every chapter, and query "1" matches both "Part 1" and "Part 12".
     */
    private List<Chapter> filter(List<Chapter> models, String query) {
        query = query.toLowerCase();

        final List<Chapter> filteredModelList = new ArrayList<>();
        for (Chapter model : models) {
            final String text = model.getName().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initFragmentController() {

    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submission to SearchView's default handling. Filtering happens on
        // every text change instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        final List<Chapter> filteredModelList = filter(mItemListStatic, newText);
        mItemList.clear();
        mItemList.addAll(filteredModelList);
        mAdapter.notifyDataSetChanged();
        // The list jumps back to the top so the first match is visible after each change.
        recyclerView.scrollToPosition(0);
        return true;
    }

    @Override
    public void onClickItem(int position, View view) {
        // The position refers to the filtered list currently shown, not to the full copy.
        Chapter item = mItemList.get(position);
        Log.d(TAG, "> Selected Chapter ID: " + item.getId());
        Log.d(TAG, "> Selected Chapter name: " + item.getName() + ": " + item.getTitle());

        Intent intent = new Intent();
        // The caller reads the chosen id under KEY_CHAPTER_ID from the RESULT_OK intent.
        intent.putExtra(KEY_CHAPTER_ID, item.getId());
        setResult(RESULT_OK, intent);

        finish();
    }
}
