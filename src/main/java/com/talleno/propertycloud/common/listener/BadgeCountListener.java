package com.talleno.propertycloud.common.listener;

import com.talleno.propertycloud.common.widgets.DefaultBadgeView;

/**
 * Keeps one badge showing a message count as the count changes.
 */
public class BadgeCountListener {
    private final DefaultBadgeView badge;

    public BadgeCountListener(DefaultBadgeView badge) {
        this.badge = badge;
    }

    public void onCountChanged(int count) {
        badge.setCount(count);
    }
}
