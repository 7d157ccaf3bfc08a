/*
 * Deferred Facebook steps run once a session opens; each constant holds one post message, shared
 * by all users of that constant.
 */
package com.sollelix.android.module.sns.facebook;

enum PendingAction {
    NONE, POST_PHOTO, POST_STATUS_UPDATE, GET_PROFILE;

    private String postMessage;

    public final String getPostMessage() {
        return postMessage;
    }

    public final void setPostMessage(String postMessage) {
        this.postMessage = postMessage;
    }
}
