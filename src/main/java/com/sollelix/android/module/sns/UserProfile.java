package com.sollelix.android.module.sns;

/**
 * 소셜 서비스 사용자 정보.
 */
public final class UserProfile {

    public final String id;

    public final String name;

    public final String imageUrl;

    /**
     * Stored as given; FacebookGraphTask passes 30 and an empty email.
     */
    public final int imageSize;

    public final String email;

    public UserProfile(String id, String name, String imageUrl, int imageSize, String email) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.imageSize = imageSize;
        this.email = email;
    }
}
