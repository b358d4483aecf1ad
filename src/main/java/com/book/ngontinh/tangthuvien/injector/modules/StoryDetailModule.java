/*
 * Dagger module for the story detail screen. It keeps the fragment, the story ID and the author
 * RecyclerView. It supplies a StoryDetailPresenter bound to that ID and an AuthorAdapter attached
 * to the recycler view.
 */
package com.book.ngontinh.tangthuvien.injector.modules;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.book.ngontinh.tangthuvien.adapters.AuthorAdapter;
import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.ui.storydetail.StoryDetailFrag;
import com.book.ngontinh.tangthuvien.ui.storydetail.StoryDetailPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class StoryDetailModule {
    private final StoryDetailFrag fragment;
    private String storyID;
    private RecyclerView rcvAuthor;

    public StoryDetailModule(StoryDetailFrag fragment, String storyID, RecyclerView rcvAuthor) {
        this.fragment = fragment;
        this.storyID = storyID;
        this.rcvAuthor = rcvAuthor;
    }

    @Provides
    public BasePresenter providePresenter() {
        // The story ID comes from the constructor and may be null; it is handed on without any
        // check.
        return new StoryDetailPresenter(fragment, storyID);
    }

    @Provides
    public AuthorAdapter provideAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getActivity());
        // The authors scroll horizontally. getActivity must be non-null, so call this while the
        // fragment is attached.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvAuthor.setLayoutManager(layoutManager);
        return new AuthorAdapter(rcvAuthor);
    }
}
