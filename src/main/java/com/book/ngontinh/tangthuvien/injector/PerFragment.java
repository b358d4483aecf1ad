/*
 * Scope annotation retained at runtime; all five fragment components here are marked with it.
 */
package com.book.ngontinh.tangthuvien.injector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerFragment {
}
