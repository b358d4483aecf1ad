/*
 * Fills a ChapterFrag's injected fields for Dagger: injectMembers takes one value from each
 * provider and sets the presenter through the BaseFragment injector, then the adapter. The
 * constructor and create only store the two providers. injectMAdapter assigns the field directly,
 * which needs mAdapter to stay non-private in ChapterFrag.
 */
package com.book.ngontinh.tangthuvien.ui.chapper;

import com.book.ngontinh.tangthuvien.adapters.ChapterRecyclerAdapter;
import com.book.ngontinh.tangthuvien.base.BaseFragment_MembersInjector;
import com.book.ngontinh.tangthuvien.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChapterFrag_MembersInjector implements MembersInjector<ChapterFrag> {
  private final Provider<BasePresenter> mPresenterProvider;

  private final Provider<ChapterRecyclerAdapter> mAdapterProvider;

  public ChapterFrag_MembersInjector(
      Provider<BasePresenter> mPresenterProvider,
      Provider<ChapterRecyclerAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<ChapterFrag> create(
      Provider<BasePresenter> mPresenterProvider,
      Provider<ChapterRecyclerAdapter> mAdapterProvider) {
    return new ChapterFrag_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  @Override
  public void injectMembers(ChapterFrag instance) {
    // Each call asks the providers again; whether the same objects come back depends on their
    // scope.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  public static void injectMAdapter(ChapterFrag instance, ChapterRecyclerAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
