/*
 * Dagger component, scoped PerFragment, whose inject fills a StoryDetailFrag's presenter and
 * adapter from a StoryDetailModule.
 */
package com.book.ngontinh.tangthuvien.injector.component;

import com.book.ngontinh.tangthuvien.injector.PerFragment;
import com.book.ngontinh.tangthuvien.injector.modules.StoryDetailModule;
import com.book.ngontinh.tangthuvien.ui.storydetail.StoryDetailFrag;

import dagger.Component;

@PerFragment
@Component(modules = StoryDetailModule.class)
public interface StoryDetailComponent {
    void inject(StoryDetailFrag frag);
}
