/*
 * Carries the threads array as a List of Thread, which is null if the key is missing.
 */
package com.book.ngontinh.tangthuvien.models.api;

import com.book.ngontinh.tangthuvien.models.Thread;

import java.util.List;

public class ThreadsOPO extends BaseOPO {
	private List<Thread> threads;

	public List<Thread> getThreads() {
		return threads;
	}
}
