/*
 * Dagger module that keeps the BookCaseFragment it was built with and supplies a BookCasePresenter
 * for it under the BasePresenter type.
 */
package com.book.ngontinh.tangthuvien.injector.modules;

import com.book.ngontinh.tangthuvien.base.BasePresenter;
import com.book.ngontinh.tangthuvien.ui.bookcase.BookCaseFragment;
import com.book.ngontinh.tangthuvien.ui.bookcase.BookCasePresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class BookCaseModule {
    private final BookCaseFragment fragment;

    public BookCaseModule(BookCaseFragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    public BasePresenter providePresenter() {
        // The binding is unscoped, so each request creates a fresh presenter.
        return new BookCasePresenter(fragment);
    }
}
