/*
 * Dagger component for the book case screen: built from a BookCaseModule, its inject call fills a
 * BookCaseFragment's presenter field.
 */
package com.book.ngontinh.tangthuvien.injector.component;

import com.book.ngontinh.tangthuvien.injector.PerFragment;
import com.book.ngontinh.tangthuvien.injector.modules.BookCaseModule;
import com.book.ngontinh.tangthuvien.ui.bookcase.BookCaseFragment;

import dagger.Component;

@PerFragment
@Component(modules = BookCaseModule.class)
public interface BookCaseComponent {
    void inject(BookCaseFragment frag);
}
