/*
 * Dagger component, scoped PerFragment, whose inject fills a ChapterFrag's presenter and adapter
 * from a ChapterModule.
 */
package com.book.ngontinh.tangthuvien.injector.component;

import com.book.ngontinh.tangthuvien.injector.PerFragment;
import com.book.ngontinh.tangthuvien.injector.modules.ChapterModule;
import com.book.ngontinh.tangthuvien.ui.chapper.ChapterFrag;

import dagger.Component;

@PerFragment
@Component(modules = ChapterModule.class)
public interface ChapterComponent {
    void inject(ChapterFrag frag);
}
