package com.gyf.cactus.callback;

/**
 * Stand-in for Cactus' keep-alive callback: doWork when the keep-alive starts (with how many
 * times it has been registered), onStop when it ends.
 */
public interface CactusCallback {

    void onStop();

    void doWork(int times);
}
