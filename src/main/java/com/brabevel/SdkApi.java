/*
 * The hooks an SDK plug-in may offer; SdkApiDefaults holds their no-op bodies.
 */
package com.brabevel;

public interface SdkApi {
}
