/*
 * Runnable that calls Search.startPendingSearch for the Search owned by its
 * SearchAnimationListener.
 */
package com.galsanix.kisekaelauncher;

final class SearchEndTask implements Runnable {
    final SearchAnimationListener listener;

    SearchEndTask(SearchAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        Search.startPendingSearch(this.listener.search);
    }
}
