/*
 * Dagger members injector for CommentFrag: injectMembers first sets the presenter inherited from
 * BaseFragment, then the comment adapter. Each call fetches fresh values from the two providers
 * given at creation.
 */
package com.book.ngontinh.tangthuvien.ui.comment;

import com.book.ngontinh.tangthuvien.adapters.CommentAdapter;
import com.book.ngontinh.tangthuvien.base.BaseFragment_MembersInjector;
import com.book.ngontinh.tangthuvien.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentFrag_MembersInjector implements MembersInjector<CommentFrag> {
    private final Provider<BasePresenter> mPresenterProvider;

    private final Provider<CommentAdapter> mAdapterProvider;

    public CommentFrag_MembersInjector(
            Provider<BasePresenter> mPresenterProvider,
            Provider<CommentAdapter> mAdapterProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.mAdapterProvider = mAdapterProvider;
    }

    public static MembersInjector<CommentFrag> create(
            Provider<BasePresenter> mPresenterProvider,
            Provider<CommentAdapter> mAdapterProvider) {
        return new CommentFrag_MembersInjector(mPresenterProvider, mAdapterProvider);
    }

    @Override
    public void injectMembers(CommentFrag instance) {
        // The presenter is injected as a BasePresenter. CommentFrag casts it to CommentPresenter
        // when it uses it, so the provider has to supply that type.
        BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
        injectMAdapter(instance, mAdapterProvider.get());
    }

    /**
     * Writes the package-private field directly, so it only works from the same package as
     * CommentFrag.
     */
    public static void injectMAdapter(CommentFrag instance, CommentAdapter mAdapter) {
        instance.mAdapter = mAdapter;
    }
}
