/*
 * Subclasses Firebase's messaging service without overriding anything, so the library's default
 * handling applies.
 */
package com.sybezo.fcm;

import com.google.firebase.messaging.FirebaseMessagingService;

public class FcmMessagingService extends FirebaseMessagingService {
}
