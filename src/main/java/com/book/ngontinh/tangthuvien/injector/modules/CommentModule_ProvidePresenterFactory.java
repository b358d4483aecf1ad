/*
 * Wraps one CommentModule. Both get() and the static proxyProvidePresenter call
 * module.providePresenter(), and a null result throws NullPointerException with the message below
 * instead of being injected. Generated components can use the static form without a factory
 * instance.
 */
package com.book.ngontinh.tangthuvien.injector.modules;

import com.book.ngontinh.tangthuvien.base.BasePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for {@link CommentModule#providePresenter()}: each get() asks the module for a new instance.
 */
public final class CommentModule_ProvidePresenterFactory implements Factory<BasePresenter> {
  private final CommentModule module;

  public CommentModule_ProvidePresenterFactory(CommentModule module) {
    this.module = module;
  }

  @Override
  public BasePresenter get() {
    return proxyProvidePresenter(module);
  }

  public static BasePresenter proxyProvidePresenter(CommentModule instance) {
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
