/*
 * Wraps one ChapterModule. Both get() and the static proxyProvidePresenter call
 * module.providePresenter(), and a null result throws NullPointerException with the message below
 * instead of being injected. Generated components can use the static form without a factory
 * instance.
 */
package com.book.ngontinh.tangthuvien.injector.modules;

import com.book.ngontinh.tangthuvien.base.BasePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for {@link ChapterModule#providePresenter()}: each get() asks the module for a new instance.
 */
public final class ChapterModule_ProvidePresenterFactory implements Factory<BasePresenter> {
  private final ChapterModule module;

  public ChapterModule_ProvidePresenterFactory(ChapterModule module) {
    this.module = module;
  }

  @Override
  public BasePresenter get() {
    return proxyProvidePresenter(module);
  }

  public static BasePresenter proxyProvidePresenter(ChapterModule instance) {
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
