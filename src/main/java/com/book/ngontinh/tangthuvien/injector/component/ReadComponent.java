/*
 * Dagger component, scoped PerFragment, that injects a ReadFrag from the bindings of a ReadModule.
 */
package com.book.ngontinh.tangthuvien.injector.component;

import com.book.ngontinh.tangthuvien.injector.PerFragment;
import com.book.ngontinh.tangthuvien.injector.modules.ReadModule;
import com.book.ngontinh.tangthuvien.ui.read.ReadFrag;

import dagger.Component;

@PerFragment
@Component(modules = ReadModule.class)
public interface ReadComponent {
    void inject(ReadFrag frag);
}
