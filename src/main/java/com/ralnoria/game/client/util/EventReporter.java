/*
 * Forwards event ids, and optionally a label and string parameters, to TalkingData's
 * TCAgent.onEvent using the given context.
 */
package com.ralnoria.game.client.util;

import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

import java.util.Map;

/**
 * Sends events to the second statistics sink (TalkingData).
 */
public class EventReporter {
    public static void report(Context context, String eventId) {
        TCAgent.onEvent(context, eventId);
    }

    public static void reportEvent(Context context, String eventId, String label, Map<String, String> params) {
        TCAgent.onEvent(context, eventId, label, params);
    }
}
