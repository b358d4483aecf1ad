/*
 * Injects BookCaseFragment by taking a presenter from the given provider and passing it to
 * BaseFragment_MembersInjector, which sets the fragment's presenter.
 */
package com.book.ngontinh.tangthuvien.ui.bookcase;

import com.book.ngontinh.tangthuvien.base.BaseFragment_MembersInjector;
import com.book.ngontinh.tangthuvien.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookCaseFragment_MembersInjector implements MembersInjector<BookCaseFragment> {
  private final Provider<BasePresenter> mPresenterProvider;

  public BookCaseFragment_MembersInjector(Provider<BasePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BookCaseFragment> create(
      Provider<BasePresenter> mPresenterProvider) {
    return new BookCaseFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BookCaseFragment instance) {
    // The provider is asked on every injection, so whether fragments share one presenter depends
    // on that provider.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
