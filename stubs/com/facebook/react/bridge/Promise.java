// Stand-in for React Native's Promise: lets a native method settle the JavaScript promise returned
// to its caller. Only resolve is used by this project.
package com.facebook.react.bridge;

/**
 * Unlike React Native's Promise, this stub declares no reject methods.
 */
public interface Promise {
    void resolve(Object value);
}
