/*
 * Implements BookCaseComponent. A caller gets a Builder from builder(), supplies a BookCaseModule
 * and calls build(), which copies the module into the component. Each inject call then asks the
 * module's presenter factory for a presenter and writes it into the presenter field declared on
 * the base fragment.
 */
package com.book.ngontinh.tangthuvien.injector.component;

import com.book.ngontinh.tangthuvien.base.BaseFragment_MembersInjector;
import com.book.ngontinh.tangthuvien.injector.modules.BookCaseModule;
import com.book.ngontinh.tangthuvien.injector.modules.BookCaseModule_ProvidePresenterFactory;
import com.book.ngontinh.tangthuvien.ui.bookcase.BookCaseFragment;

import dagger.internal.Preconditions;

public final class DaggerBookCaseComponent implements BookCaseComponent {
  private BookCaseModule bookCaseModule;

  private DaggerBookCaseComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.bookCaseModule = builder.bookCaseModule;
  }

  @Override
  public void inject(BookCaseFragment frag) {
    injectBookCaseFragment(frag);
  }

  private BookCaseFragment injectBookCaseFragment(BookCaseFragment instance) {
    // Nothing is cached between calls, so every inject obtains a new presenter from the module.
    BaseFragment_MembersInjector.injectMPresenter(
        instance, BookCaseModule_ProvidePresenterFactory.proxyProvidePresenter(bookCaseModule));
    return instance;
  }

  public static final class Builder {
    private BookCaseModule bookCaseModule;

    private Builder() {}

    public BookCaseComponent build() {
      // The module has to be passed in before build because its constructor needs a fragment, so
      // Dagger cannot create one by default.
      if (bookCaseModule == null) {
        throw new IllegalStateException(BookCaseModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerBookCaseComponent(this);
    }

    public Builder bookCaseModule(BookCaseModule bookCaseModule) {
      this.bookCaseModule = Preconditions.checkNotNull(bookCaseModule);
      return this;
    }
  }
}
