/*
 * Wraps one ChapterModule. Both get() and the static proxyProvideAdapter call
 * module.provideAdapter(), and a null adapter throws NullPointerException with the message below
 * instead of being injected. Generated components can use the static form without a factory
 * instance.
 */
package com.book.ngontinh.tangthuvien.injector.modules;

import com.book.ngontinh.tangthuvien.adapters.ChapterRecyclerAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for {@link ChapterModule#provideAdapter()}: each get() asks the module for a new instance.
 */
public final class ChapterModule_ProvideAdapterFactory implements Factory<ChapterRecyclerAdapter> {
  private final ChapterModule module;

  public ChapterModule_ProvideAdapterFactory(ChapterModule module) {
    this.module = module;
  }

  @Override
  public ChapterRecyclerAdapter get() {
    return proxyProvideAdapter(module);
  }

  public static ChapterRecyclerAdapter proxyProvideAdapter(ChapterModule instance) {
    return Preconditions.checkNotNull(instance.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
