/*
 * Wraps one CommentModule. Both get() and the static proxyProvideAdapter call
 * module.provideAdapter(), and a null adapter throws NullPointerException with the message below
 * instead of being injected. Generated components can use the static form without a factory
 * instance.
 */
package com.book.ngontinh.tangthuvien.injector.modules;

import com.book.ngontinh.tangthuvien.adapters.CommentAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for {@link CommentModule#provideAdapter()}: each get() asks the module for a new instance.
 */
public final class CommentModule_ProvideAdapterFactory implements Factory<CommentAdapter> {
  private final CommentModule module;

  public CommentModule_ProvideAdapterFactory(CommentModule module) {
    this.module = module;
  }

  @Override
  public CommentAdapter get() {
    return proxyProvideAdapter(module);
  }

  public static CommentAdapter proxyProvideAdapter(CommentModule instance) {
    return Preconditions.checkNotNull(instance.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
