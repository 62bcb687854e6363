package com.app.nmtvs.data.model;

/**
 * Feedback from the FAQ screen, sent to the app's backend as JSON.
 */
public class Feedback {

    private String message;
    private String email;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
