/*
 * Offers only the static call, which asks the given ReadModule for its presenter and throws
 * NullPointerException on null; DaggerReadComponent uses it on each inject.
 */
package com.book.ngontinh.tangthuvien.injector.modules;

import com.book.ngontinh.tangthuvien.base.BasePresenter;

import dagger.internal.Preconditions;

/**
 * Dagger factory for ReadModule.providePresenter; hands out the reader's presenter.
 */
public final class ReadModule_ProvidePresenterFactory {

  public static BasePresenter proxyProvidePresenter(ReadModule instance) {
    return Preconditions.checkNotNull(
        instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
