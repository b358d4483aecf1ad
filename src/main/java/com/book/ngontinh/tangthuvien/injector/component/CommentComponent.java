/*
 * Dagger component, scoped PerFragment, whose inject fills a CommentFrag's presenter and adapter
 * from a CommentModule.
 */
package com.book.ngontinh.tangthuvien.injector.component;

import com.book.ngontinh.tangthuvien.injector.PerFragment;
import com.book.ngontinh.tangthuvien.injector.modules.CommentModule;
import com.book.ngontinh.tangthuvien.ui.comment.CommentFrag;

import dagger.Component;

@PerFragment
@Component(modules = CommentModule.class)
public interface CommentComponent {
    void inject(CommentFrag frag);
}
