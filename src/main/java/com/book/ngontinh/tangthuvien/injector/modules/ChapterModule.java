/*
 * Dagger module for the chapter list. It keeps the fragment, its RecyclerView and the chapter list
 * passed in. It provides a ChapterPresenter as BasePresenter, plus a ChapterRecyclerAdapter over
 * that same list reference.
 */
package com.book.ngontinh.tangthuvien.injector.modules;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.book.ngontinh.tangthuvien.adapters.ChapterRecyclerAdapter;
import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.models.Chapter;
import com.book.ngontinh.tangthuvien.ui.chapper.ChapterFrag;
import com.book.ngontinh.tangthuvien.ui.chapper.ChapterPresenter;

import dagger.Module;
import dagger.Provides;

import java.util.List;

@Module
public class ChapterModule {
    private final ChapterFrag fragment;
    private List<Chapter> mItemList;
    private RecyclerView rcvChapter;

    public ChapterModule(ChapterFrag fragment, RecyclerView rcvChapter, List<Chapter> itemList) {
        this.fragment = fragment;
        this.rcvChapter = rcvChapter;
        this.mItemList = itemList;
    }

    @Provides
    public BasePresenter providePresenter() {
        return new ChapterPresenter(fragment);
    }

    @Provides
    public ChapterRecyclerAdapter provideAdapter() {
        // As a side effect, the recycler view gets a vertical linear layout manager before the
        // adapter exists. getContext is null unless the fragment is attached, so call this only
        // after attachment.
        rcvChapter.setLayoutManager(new LinearLayoutManager(fragment.getContext()));
        return new ChapterRecyclerAdapter(fragment.getContext(), mItemList);
    }
}
