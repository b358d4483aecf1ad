/*
 * Implements CommentComponent through a Builder that must be given a CommentModule before build().
 * inject passes the fragment to injectCommentFrag, which first writes a presenter into the base
 * fragment's field and then a CommentAdapter into CommentFrag's adapter field, both taken from the
 * module's factories.
 */
package com.book.ngontinh.tangthuvien.injector.component;

import com.book.ngontinh.tangthuvien.base.BaseFragment_MembersInjector;
import com.book.ngontinh.tangthuvien.injector.modules.CommentModule;
import com.book.ngontinh.tangthuvien.injector.modules.CommentModule_ProvideAdapterFactory;
import com.book.ngontinh.tangthuvien.injector.modules.CommentModule_ProvidePresenterFactory;
import com.book.ngontinh.tangthuvien.ui.comment.CommentFrag;
import com.book.ngontinh.tangthuvien.ui.comment.CommentFrag_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerCommentComponent implements CommentComponent {
  private CommentModule commentModule;

  private DaggerCommentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.commentModule = builder.commentModule;
  }

  @Override
  public void inject(CommentFrag frag) {
    injectCommentFrag(frag);
  }

  private CommentFrag injectCommentFrag(CommentFrag instance) {
    // The presenter is built with the story ID and the comment item held by the module.
    BaseFragment_MembersInjector.injectMPresenter(
        instance, CommentModule_ProvidePresenterFactory.proxyProvidePresenter(commentModule));
    // CommentModule's adapter provider also sets up the XRecyclerView, including its layout
    // manager, progress styles and pull refresh, so that setup runs on every inject.
    CommentFrag_MembersInjector.injectMAdapter(
        instance, CommentModule_ProvideAdapterFactory.proxyProvideAdapter(commentModule));
    return instance;
  }

  public static final class Builder {
    private CommentModule commentModule;

    private Builder() {}

    public CommentComponent build() {
      // Building without a module fails fast with an IllegalStateException that names
      // CommentModule.
      if (commentModule == null) {
        throw new IllegalStateException(CommentModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerCommentComponent(this);
    }

    public Builder commentModule(CommentModule commentModule) {
      this.commentModule = Preconditions.checkNotNull(commentModule);
      return this;
    }
  }
}
