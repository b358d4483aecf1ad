/*
 * Implements ChapterComponent through a Builder that must be given a ChapterModule before build().
 * inject hands the fragment to injectChapterFrag, which writes a presenter into the base
 * fragment's field and then a ChapterRecyclerAdapter into ChapterFrag's own adapter field, both
 * taken from the module's factories.
 */
package com.book.ngontinh.tangthuvien.injector.component;

import com.book.ngontinh.tangthuvien.base.BaseFragment_MembersInjector;
import com.book.ngontinh.tangthuvien.injector.modules.ChapterModule;
import com.book.ngontinh.tangthuvien.injector.modules.ChapterModule_ProvideAdapterFactory;
import com.book.ngontinh.tangthuvien.injector.modules.ChapterModule_ProvidePresenterFactory;
import com.book.ngontinh.tangthuvien.ui.chapper.ChapterFrag;
import com.book.ngontinh.tangthuvien.ui.chapper.ChapterFrag_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerChapterComponent implements ChapterComponent {
  private ChapterModule chapterModule;

  private DaggerChapterComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.chapterModule = builder.chapterModule;
  }

  @Override
  public void inject(ChapterFrag frag) {
    injectChapterFrag(frag);
  }

  private ChapterFrag injectChapterFrag(ChapterFrag instance) {
    BaseFragment_MembersInjector.injectMPresenter(
        instance, ChapterModule_ProvidePresenterFactory.proxyProvidePresenter(chapterModule));
    // ChapterModule's adapter provider also sets a layout manager on the module's RecyclerView, so
    // that setup runs again on every inject.
    ChapterFrag_MembersInjector.injectMAdapter(
        instance, ChapterModule_ProvideAdapterFactory.proxyProvideAdapter(chapterModule));
    return instance;
  }

  public static final class Builder {
    private ChapterModule chapterModule;

    private Builder() {}

    public ChapterComponent build() {
      // Building without a module fails fast with an IllegalStateException that names
      // ChapterModule.
      if (chapterModule == null) {
        throw new IllegalStateException(ChapterModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerChapterComponent(this);
    }

    public Builder chapterModule(ChapterModule chapterModule) {
      this.chapterModule = Preconditions.checkNotNull(chapterModule);
      return this;
    }
  }
}
