/*
 * Serializable holder for one location string, set through the constructor.
 */
package com.example.librarieshub.model;

import java.io.Serializable;

public class VoiceModel implements Serializable {
   public String location;

    public VoiceModel(String voiceStr) {
        this.location = voiceStr;
    }

    public String getLocation() {
        return location;
    }
}
