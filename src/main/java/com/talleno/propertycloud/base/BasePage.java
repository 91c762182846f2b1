package com.talleno.propertycloud.base;

/**
 * A page of the other version's screens: its mode says which bar it shows at the top, none, the
 * title bar with a back button, or a search box.
 */
public interface BasePage {

    /**
     * Each name must match an ActionBarType constant, since BaseFragment2 looks it up by name.
     */
    enum PageMode {
        NONE,
        DEFAULT,
        SEARCH
    }

    PageMode getPageMode();
}
