package com.brivetec.carcrm.receiver.push;

import com.igexin.sdk.PushService;

/**
 * The app's push service, handed to the push SDK at login.
 */
public class GTPushService extends PushService {
}
