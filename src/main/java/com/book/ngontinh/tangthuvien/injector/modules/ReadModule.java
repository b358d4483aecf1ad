/*
 * Dagger module that keeps the ReadFrag it was built with and supplies a ReadPresenter for it as
 * BasePresenter.
 */
package com.book.ngontinh.tangthuvien.injector.modules;

import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.ui.read.ReadFrag;
import com.book.ngontinh.tangthuvien.ui.read.ReadPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class ReadModule {
    private final ReadFrag fragment;

    public ReadModule(ReadFrag fragment) {
        this.fragment = fragment;
    }

    @Provides
    public BasePresenter providePresenter() {
        // The binding is unscoped, so a new presenter is created per request.
        return new ReadPresenter(fragment);
    }
}
