/*
 * Stand-in for the push SDK (com.umeng.message): a push message with its extra key/values.
 */
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {

    public Map<String, String> extra = new HashMap<>();
}
