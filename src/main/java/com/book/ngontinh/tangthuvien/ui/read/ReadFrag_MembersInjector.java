/*
 * Dagger members injector for ReadFrag. It holds a provider of presenters, and on each
 * injectMembers call it takes a presenter from that provider and passes it to the base fragment's
 * injector, which sets the presenter on the instance.
 */
package com.book.ngontinh.tangthuvien.ui.read;

import com.book.ngontinh.tangthuvien.base.BaseFragment_MembersInjector;
import com.book.ngontinh.tangthuvien.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReadFrag_MembersInjector implements MembersInjector<ReadFrag> {
  private final Provider<BasePresenter> mPresenterProvider;

  public ReadFrag_MembersInjector(Provider<BasePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ReadFrag> create(Provider<BasePresenter> mPresenterProvider) {
    return new ReadFrag_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ReadFrag instance) {
    // get() is called once per injection; whether it returns a new or a shared presenter depends
    // on how the provider is bound.
    BaseFragment_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
