/*
 * Holds the ReadModule given to the builder. On inject it asks that module for a presenter through
 * the module's factory and stores it in the fragment's mPresenter through
 * BaseFragment_MembersInjector. build refuses to run without a module, so a component always has
 * one.
 */
package com.book.ngontinh.tangthuvien.injector.component;

import com.book.ngontinh.tangthuvien.base.BaseFragment_MembersInjector;
import com.book.ngontinh.tangthuvien.injector.modules.ReadModule;
import com.book.ngontinh.tangthuvien.injector.modules.ReadModule_ProvidePresenterFactory;
import com.book.ngontinh.tangthuvien.ui.read.ReadFrag;

import dagger.internal.Preconditions;

/**
 * Builds ReadComponent; every inject call gives the reader a new ReadPresenter from the module.
 */
public final class DaggerReadComponent implements ReadComponent {
  private ReadModule readModule;

  private DaggerReadComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.readModule = builder.readModule;
  }

  @Override
  public void inject(ReadFrag frag) {
    injectReadFrag(frag);
  }

  /**
   * A module that returns null fails here with NullPointerException, before the field is set.
   */
  private ReadFrag injectReadFrag(ReadFrag instance) {
    BaseFragment_MembersInjector.injectMPresenter(
        instance, ReadModule_ProvidePresenterFactory.proxyProvidePresenter(readModule));
    return instance;
  }

  public static final class Builder {
    private ReadModule readModule;

    private Builder() {}

    /**
     * Throws IllegalStateException when readModule was never set.
     */
    public ReadComponent build() {
      if (readModule == null) {
        throw new IllegalStateException(ReadModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerReadComponent(this);
    }

    public Builder readModule(ReadModule readModule) {
      // A null module throws NullPointerException at once rather than at build.
      this.readModule = Preconditions.checkNotNull(readModule);
      return this;
    }
  }
}
