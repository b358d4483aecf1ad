/*
 * Fills StoryDetailFrag's injected fields from two providers: the presenter goes through the base
 * fragment's injector and the author adapter is set directly.
 */
package com.book.ngontinh.tangthuvien.ui.storydetail;

import com.book.ngontinh.tangthuvien.adapters.AuthorAdapter;
import com.book.ngontinh.tangthuvien.base.BaseFragment_MembersInjector;
import com.book.ngontinh.tangthuvien.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoryDetailFrag_MembersInjector implements MembersInjector<StoryDetailFrag> {
  private final Provider<BasePresenter> mPresenterProvider;

  private final Provider<AuthorAdapter> mAdapterProvider;

  public StoryDetailFrag_MembersInjector(Provider<BasePresenter> mPresenterProvider,
      Provider<AuthorAdapter> mAdapterProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAdapterProvider = mAdapterProvider;
  }

  public static MembersInjector<StoryDetailFrag> create(
      Provider<BasePresenter> mPresenterProvider, Provider<AuthorAdapter> mAdapterProvider) {
    return new StoryDetailFrag_MembersInjector(mPresenterProvider, mAdapterProvider);
  }

  /**
   * Pulls one value from each provider on every call, presenter first then adapter; whether those
   * values are fresh or shared depends on the providers.
   */
  @Override
  public void injectMembers(StoryDetailFrag instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMAdapter(instance, mAdapterProvider.get());
  }

  /**
   * Static so the adapter can be set without an injector instance; the field must stay non-private
   * for this assignment to compile.
   */
  public static void injectMAdapter(StoryDetailFrag instance, AuthorAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }
}
