/*
 * Implements StoryDetailComponent. A Builder must receive a StoryDetailModule before build(), and
 * the component then keeps that module for its lifetime. Each inject call routes through
 * injectStoryDetailFrag, which writes a presenter into the base fragment's field and an
 * AuthorAdapter into StoryDetailFrag's adapter field, taking both from the module's factories.
 */
package com.book.ngontinh.tangthuvien.injector.component;

import com.book.ngontinh.tangthuvien.base.BaseFragment_MembersInjector;
import com.book.ngontinh.tangthuvien.injector.modules.StoryDetailModule;
import com.book.ngontinh.tangthuvien.injector.modules.StoryDetailModule_ProvideAdapterFactory;
import com.book.ngontinh.tangthuvien.injector.modules.StoryDetailModule_ProvidePresenterFactory;
import com.book.ngontinh.tangthuvien.ui.storydetail.StoryDetailFrag;
import com.book.ngontinh.tangthuvien.ui.storydetail.StoryDetailFrag_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerStoryDetailComponent implements StoryDetailComponent {
  private StoryDetailModule storyDetailModule;

  private DaggerStoryDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.storyDetailModule = builder.storyDetailModule;
  }

  @Override
  public void inject(StoryDetailFrag frag) {
    injectStoryDetailFrag(frag);
  }

  private StoryDetailFrag injectStoryDetailFrag(StoryDetailFrag instance) {
    // The presenter is created with the story ID stored in the module, so every injection targets
    // the same story.
    BaseFragment_MembersInjector.injectMPresenter(
        instance, StoryDetailModule_ProvidePresenterFactory.proxyProvidePresenter(storyDetailModule));
    // The adapter provider also gives the author RecyclerView a horizontal layout manager, so that
    // setup repeats on each inject.
    StoryDetailFrag_MembersInjector.injectMAdapter(
        instance, StoryDetailModule_ProvideAdapterFactory.proxyProvideAdapter(storyDetailModule));
    return instance;
  }

  public static final class Builder {
    private StoryDetailModule storyDetailModule;

    private Builder() {}

    public StoryDetailComponent build() {
      // Building without a module fails fast with an IllegalStateException that names
      // StoryDetailModule.
      if (storyDetailModule == null) {
        throw new IllegalStateException(StoryDetailModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerStoryDetailComponent(this);
    }

    public Builder storyDetailModule(StoryDetailModule storyDetailModule) {
      this.storyDetailModule = Preconditions.checkNotNull(storyDetailModule);
      return this;
    }
  }
}
