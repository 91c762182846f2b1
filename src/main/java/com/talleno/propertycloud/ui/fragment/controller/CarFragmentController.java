package com.talleno.propertycloud.ui.fragment.controller;

/**
 * Work a release screen hands off and must stop when the screen goes away.
 */
public interface CarFragmentController {
    /**
     * Called when the screen goes away; it must stop the work handed off to this controller.
     */
    void release();
}
