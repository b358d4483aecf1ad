/*
 * Declares PerActivity as a javax.inject scope annotation retained at runtime.
 */
package com.book.ngontinh.tangthuvien.injector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
