/*
 * Wraps one StoryDetailModule. Both get() and the static proxyProvideAdapter call
 * module.provideAdapter(), and a null adapter throws NullPointerException with the message below
 * instead of being injected. Generated components can use the static form without a factory
 * instance.
 */
package com.book.ngontinh.tangthuvien.injector.modules;

import com.book.ngontinh.tangthuvien.adapters.AuthorAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for {@link StoryDetailModule#provideAdapter()}: each get() asks the module for a new instance.
 */
public final class StoryDetailModule_ProvideAdapterFactory implements Factory<AuthorAdapter> {
  private final StoryDetailModule module;

  public StoryDetailModule_ProvideAdapterFactory(StoryDetailModule module) {
    this.module = module;
  }

  @Override
  public AuthorAdapter get() {
    return proxyProvideAdapter(module);
  }

  public static AuthorAdapter proxyProvideAdapter(StoryDetailModule instance) {
    return Preconditions.checkNotNull(instance.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
